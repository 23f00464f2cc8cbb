/*
 * Shows the user's course packages in a list whose header offers either a placement test or its
 * report, and runs the unlock flow for locked packages. The list loads through NetWorkUtil on
 * resume and when the fragment becomes visible. Replies arrive in onSuccess, which branches on the
 * reply's class. Tapping a lock saves the row index and asks for unlock eligibility; a successful
 * unlock plays a one-shot lock animation on that row, and after the GIF's total frame time a
 * Handler message removes it.
 */
package com.evnetro.project.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Activity.EnterInformationActivity;
import com.evnetro.project.Activity.Lession.UnitActivity;
import com.evnetro.project.Activity.WebviewActivity;
import com.evnetro.project.Adapter.LessionPackage_Adapter;
import com.evnetro.project.Base.BaseFragment;
import com.evnetro.project.Base.UserSession;
import com.evnetro.project.Beans.LessionPackageBean;
import com.evnetro.project.Beans.LockInforBean;
import com.evnetro.project.Beans.LockPackageInforBean;
import com.evnetro.project.Beans.PopBean;
import com.evnetro.project.Contants.Contants;
import com.evnetro.project.Listiner.OnSwipeRefreshListener;
import com.evnetro.project.Listiner.RetrofitListener;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tools;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.evnetro.project.Utils.SpaceItemDecoration;

import java.util.ArrayList;

/**
 * Implements RetrofitListener so network helpers and dialogs can deliver replies to onSuccess and
 * onError, and OnItemChildClickListener for the lock and detail buttons inside each row.
 */
public class CoursePackageFragment extends BaseFragment implements OnSwipeRefreshListener ,View.OnClickListener, RetrofitListener, BaseQuickAdapter.OnItemChildClickListener
{
    private TextView  fresh;
    private RelativeLayout Neterr_R;
    private LinearLayout null_R;
    private RecyclerView recycleview;
    private SwipeRefreshLayout mRefreshLayout;
    private LessionPackage_Adapter adapter;
    private View HeardView;
    private  RelativeLayout test_L;
    private LinearLayout starttest_L;
    private UserSession userSession;
    private LockInforBean lockInforBean;
    private LockPackageInforBean lockPackageInforBean;
    private LessionPackageBean lessionPackageBean;
    /**
     * Holds the row data shown by the adapter. Index i here is adapter position i + 1, because the
     * header view sits at position 0.
     */
    private ArrayList<LessionPackageBean.DataBean.ListBean> mList = new ArrayList<LessionPackageBean.DataBean.ListBean>();
    private Intent intent;
    /**
     * Stores the list index of the last tapped lock, which is read when the unlock reply arrives.
     * A second tap before that reply overwrites it.
     */
    private int ClickPotion=0;
    /**
     * Set once the views exist. setUserVisibleHint can be called before initFgBaseView, while the
     * views it touches are still null.
     */
    private boolean iscreate=false;



    @Override
    protected void initFgBaseView(View contentView)
    {
        iscreate=true;
        null_R=contentView.findViewById(R.id.null_R);

        Neterr_R=contentView.findViewById(R.id.Neterr_R);
        fresh=contentView.findViewById(R.id.fresh);
        fresh.setOnClickListener(this);

        // Inflated without a parent and given to the adapter as a header, so it scrolls with the
        // list and shifts every row down by one.
        HeardView = LayoutInflater.from(getActivity()).inflate(R.layout.lession_heard,null);
        test_L=HeardView.findViewById(R.id.test_L);
        starttest_L=HeardView.findViewById(R.id.starttest_L);


        test_L.setOnClickListener(this);
        starttest_L.setOnClickListener(this);


        mRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.refreshlayout);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.appyellewcolor), getResources().getColor(R.color.appyellewcolor), getResources().getColor(R.color.appyellewcolor));
        mRefreshLayout.setOnRefreshListener(onRefresh());
        // Pull-to-refresh is off and the refresh listener is empty. The spinner moves only through
        // onRefreshing, onRefreshFinish and closeRefresh.
        mRefreshLayout.setEnabled(false);

        recycleview= (RecyclerView)contentView.findViewById(R.id.recycleview);
        LinearLayoutManager mLinearLayoutManager=new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleview.setLayoutManager(mLinearLayoutManager);
        recycleview.addItemDecoration(new SpaceItemDecoration(16));
        //配置adapter
        adapter=new LessionPackage_Adapter();
        mList.clear();
        adapter.setNewData(mList);
        adapter.setHeaderView(HeardView);
        recycleview.setAdapter(adapter);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Moves animate over 500 ms, which covers the rows sliding up after an unlocked row is
        // removed.
        animator.setMoveDuration(500);
        recycleview.setItemAnimator(animator);
        adapter.setOnItemChildClickListener(this);


    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The session is reloaded on every resume, so basicEnglish reflects changes made on other
        // screens before the start-test button reads it.
        userSession=(UserSession) SharedPreferencesUtil.getBean(getActivity(),"user");
        // When offline, the error panel replaces both the list and the empty state. onClick and
        // setUserVisibleHint repeat this same branch.
        if (Tools.CheckNetWork(getActivity()))
        {
         Neterr_R.setVisibility(View.GONE);
          GetData();

        }else
        {
         Neterr_R.setVisibility(View.VISIBLE);
         null_R.setVisibility(View.GONE);
         mRefreshLayout.setVisibility(View.GONE);
        }



    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (!iscreate)
        {
            return;
        }
        // Becoming visible triggers a refetch, so switching tabs shows current packages. Together
        // with onResume this may fetch twice, but onSuccess clears mList before adding, so rows
        // are not duplicated.
        if (isVisibleToUser)
        {
            if (Tools.CheckNetWork(getActivity()))
            {
                Neterr_R.setVisibility(View.GONE);
                GetData();
            }else
            {
                Neterr_R.setVisibility(View.VISIBLE);
                null_R.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public int getFgLayoutId()
    {
        return R.layout.fragment_lesson_3;
    }





    /**
     * Clears the rows at once, so stale packages vanish while the request is in flight, then
     * requests the package list with this fragment as the callback.
     */
    public void GetData()
    {  mList.clear();
       adapter.notifyDataSetChanged();
       NetWorkUtil.GetLessionPackageList(getActivity(),this);


    }



    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    private SwipeRefreshLayout.OnRefreshListener onRefresh() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        };
    }

    @Override
    public void onRefreshing()
    {
        if (mRefreshLayout != null && !mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onRefreshFinish()
    {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

    }

    /**
     * Each instanceof check runs independently, and the branch taken depends on the reply's class.
     */
    @Override
    public void onSuccess(Object data)
    {
        if (data instanceof LessionPackageBean)
        {
            mList.clear();
            lessionPackageBean=(LessionPackageBean)data;
            // A user with a grading level sees the report entry (test_L); otherwise the start-test
            // entry is shown. The two are never shown together.
            if (lessionPackageBean.getData().isHasGradingLevel())
            { starttest_L.setVisibility(View.GONE);
              test_L.setVisibility(View.VISIBLE);
            }else
            { starttest_L.setVisibility(View.VISIBLE);
              test_L.setVisibility(View.GONE);
            }
            mList.addAll(lessionPackageBean.getData().getList());
            // The flag is copied before setNewData so that rows bound by that call already see it.
            adapter.falg=lessionPackageBean.getData().isIsRecommend();
            adapter.setNewData(mList);
            if (mList.size() ==0)
            {
              mRefreshLayout.setVisibility(View.GONE);
              null_R.setVisibility(View.VISIBLE);
            }else
            {
             mRefreshLayout.setVisibility(View.VISIBLE);
             null_R.setVisibility(View.GONE);
            }
        }

        if (data instanceof  LockInforBean)
        {
          lockInforBean=(LockInforBean)data;

            // The checks run in a fixed order and stop at the first failure: course hours, then
            // basic info, then grading level, then level match. Only a user who passes all four
            // sees the unlock confirmation.
            if (!lockInforBean.getData().isHasCourseNum())
            {
                //弹窗提示
                Tools.TshowDialog(getActivity());

            }else
            {
                if (!lockInforBean.getData().isHasBasicInfo())
                {
                    //填写基础信息 转到信息页面
                    intent = new Intent(getActivity(), EnterInformationActivity.class);
                    intent.putExtra("type",1);
                    // Request code 1000 is shared with the start-test button. onActivityResult
                    // offers the test once the form returns RESULT_OK.
                    startActivityForResult(intent,1000);

                }else
                {
                    if (!lockInforBean.getData().isHasGradingLevel())
                    {
                        //去测试页面
                        Tools.TestshowDialog(getActivity());

                    }else
                    {
                        if (!lockInforBean.getData().isIsMatchLevel())
                        {
                            //拦截弹窗
                            PopBean popBean=new PopBean();
                            // Concatenating with an empty string turns each value into text for
                            // the string-only PopBean; a null reference would become the text
                            // null.
                            popBean.setGradingLevel(""+lockInforBean.getData().getGradingLevel());
                            popBean.setPackageLevel(""+lockInforBean.getData().getPackageLevel());
                            popBean.setPackageId(""+lockInforBean.getData().getId());
                            // Dialog type 4 gets both levels and the package id with an empty
                            // message, while type 3 below gets only the package id and a
                            // confirmation text. Both receive this fragment as their callback.
                            Tools.TotleshowDialog(getActivity(),"",4,popBean,this);
                        }else
                        {
                            //展示解锁弹窗
                            PopBean popBean=new PopBean();
                            popBean.setPackageId(""+lockInforBean.getData().getId());
                            Tools.TotleshowDialog(getActivity(),"确定要解锁该课包吗？",3,popBean,this);
                        }

                    }

                }


            }


        }


        if (data instanceof LockPackageInforBean)
        {
          lockPackageInforBean=(LockPackageInforBean)data;
          // Copied into a final local so the anonymous Glide listener can use it, and so the later
          // removal targets the row tapped for this unlock even if ClickPotion changes meanwhile.
          final int removePotion=ClickPotion;

          if (lockPackageInforBean.isSuccess())
          {
              // Views are looked up at ClickPotion + 1 because of the header. With ClickPotion 2,
              // the third package row is at adapter position 3.
              ImageView image = (ImageView)adapter.getViewByPosition(recycleview,ClickPotion+1,R.id.lock_image);
              RelativeLayout  relativeLayout  = (RelativeLayout) adapter.getViewByPosition(recycleview,ClickPotion+1,R.id.back_R);
              relativeLayout.setVisibility(View.VISIBLE);
              // The back panel is made visible at half opacity over the row while the lock
              // animation plays.
              relativeLayout.setAlpha((float) 0.5);
              Glide.with(getActivity()).load(R.drawable.lock).listener(new RequestListener<Integer, GlideDrawable>() {
                  @Override
                  public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                      return false;
                  }

                  @Override
                  public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                      // The cast expects the lock drawable to decode as a GIF. The total duration
                      // is the sum of the frame delays: 20 frames of 50 ms give 1000 ms, and the
                      // removal is posted that far ahead.
                      GifDrawable gifDrawable = (GifDrawable) resource;
                      GifDecoder decoder = gifDrawable.getDecoder();
                      long totleDelay = 0;//总时长
                      for (int i = 0; i < gifDrawable.getFrameCount(); i++) {
                          totleDelay += decoder.getDelay(i);
                      }
                      Log.e("peter","动画时长"+totleDelay);
                      myhandler.sendMessageDelayed(myhandler.obtainMessage(1,removePotion,0),totleDelay); //动画播放完毕后移除该项
                      // Returning false lets Glide still place the drawable in the target, which
                      // was created with a maximum of one loop, so the animation plays once.
                      return false;
                  }
              }).into(new GlideDrawableImageViewTarget(image,1));

          }

        }


    }


    /**
     * Bound to the looper of the thread that constructs the fragment. Message 1 carries a list
     * index in arg1 and removes that row.
     */
    Handler myhandler =new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg)
        {
            if (msg.what==1)
            {
                // The index travels in arg1, captured when the unlock response arrived. The adapter is
                // notified at the header-shifted position, and the data is then removed at the raw
                // index.
                adapter.notifyItemRemoved(msg.arg1+1);
                mList.remove(msg.arg1);
            }


            // Returning false passes the message on to the Handler's own handleMessage, which this
            // plain Handler leaves empty.
            return false;
        }
    });




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the info form launched with code 1000 is handled here. After the form saves, the
        // freshly stored session decides whether to offer the test.
        if (requestCode == 1000)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                userSession=(UserSession)SharedPreferencesUtil.getBean(getActivity(),"user");
                if (!"0".equals(userSession.basicEnglish))
                {
                    Tools.TestshowDialog(getActivity());

                }


            }
        }
    }

    @Override
    public void onError(String msg) {
        // Request failures appear only as a toast, and the list and panels keep their current
        // state.
        Tools.ShowToast(getActivity(),msg);
    }

    @Override
    public void closeRefresh() {
        mRefreshLayout.setRefreshing(false);
    }





    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
    {
        // The position indexes mList directly, as both cases pass it to mList.get; the header
        // offset applies only to view lookups.
        switch (view.getId())
           {
               case R.id.lock:
                   Tools.Point(getActivity(),"Package_Unlock");
                   // Saved for the reply, where onSuccess uses it to find the row's views and
                   // schedule the row's removal.
                   ClickPotion=position;
                   // Requests unlock eligibility for this package. The LockInforBean reply drives
                   // the check chain in onSuccess.
                   NetWorkUtil.GetLockInformation(getActivity(),""+mList.get(position).getId(),this);
                   break;
               case R.id.look_more:
                   intent= new Intent(getActivity(),UnitActivity.class);
                   intent.putExtra("title",mList.get(position).getName());
                   // The package id goes as a string extra under packageid, and the package name
                   // goes as the screen title.
                   intent.putExtra("packageid",""+mList.get(position).getId());
                   startActivity(intent);
                   Tools.Point(getActivity(),"Look_Detail");
                   break;

           }

    }

    @Override
    public void onClick(View v)
    {

        switch (v.getId())
        {
            case R.id.fresh:
                if (Tools.CheckNetWork(getActivity()))
                {
                    Neterr_R.setVisibility(View.GONE);
                    GetData();

                }else
                {
                    Neterr_R.setVisibility(View.VISIBLE);
                    null_R.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.GONE);
                }

                break;


            case R.id.starttest_L:
                 Tools.Point(getActivity(),"startest");
                // A basicEnglish of "0" sends the user to the info form first; any other value
                // opens the test dialog directly.
                if (!"0".equals(userSession.basicEnglish))
                {
                    Tools.TestshowDialog(getActivity());

                }else
                {
                    //去填写信息
                    intent = new Intent(getActivity(), EnterInformationActivity.class);
                    intent.putExtra("type",1);
                    startActivityForResult(intent,1000);

                }



                break;

            case R.id.test_L:
                Tools.Point(getActivity(),"Report_enter");
                intent= new Intent(getActivity(),WebviewActivity.class);
                // Opens the report page in the web view with an empty title.
                intent.putExtra("url", Contants.TESTRESULTURL);
                intent.putExtra("title","");
                startActivity(intent);
                break;


        }

    }


}
