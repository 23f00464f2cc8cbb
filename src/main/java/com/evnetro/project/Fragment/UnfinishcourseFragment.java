/*
 * Shows the user's unfinished course packages in a list, plus a teacher avatar that can be dragged
 * around the screen. Loads are started from onResume, from the tab becoming visible, or from the
 * refresh button, and each goes through GetData, which fires two requests with this fragment as
 * the listener. onSuccess tells the two replies apart by their type. A package reply rebuilds
 * mList, which is the same list the adapter shows. A teacher reply shows or hides the avatar. The
 * flag frist marks whether a package reply has arrived yet. It decides whether
 * LessonFragment.Change runs and whether the stored "readunfinish" flag is set.
 */
package com.evnetro.project.Fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Activity.EnterInformationActivity;
import com.evnetro.project.Activity.Lession.MorepackageLessionActivity;
import com.evnetro.project.Activity.MainActivity;
import com.evnetro.project.Adapter.Lession1_Adapter;
import com.evnetro.project.Base.BaseFragment;
import com.evnetro.project.Beans.MyTeacherBean;
import com.evnetro.project.Beans.UnfinishPackageBean;
import com.evnetro.project.Listiner.RetrofitListener;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tools;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.evnetro.project.Utils.SpaceItemDecoration;
import com.evnetro.project.controls.Frag_Dialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UnfinishcourseFragment extends BaseFragment
		implements BaseQuickAdapter.OnItemChildClickListener, View.OnTouchListener, RetrofitListener, View.OnClickListener {
	private Lession1_Adapter lession1_adapter;
	private RecyclerView recyclerView;
	public List<UnfinishPackageBean.DataBean> mList = new ArrayList<>();
	private LinearLayout null_R;
	private Intent intent;
	private TextView  submit;
	private TextView fresh;
	private LinearLayout data_empty_R;
	private RelativeLayout Neterr_R;
	public ImageView teacherimage;
	/**
	 * Written by onTouch and returned from it: when true the touch is consumed, so a drag or long
	 * press does not also fire onClick.
	 */
	private boolean isclick;
	private int screenWidth,screenHeight;
	private int lastX,lastY;//坐标
	private MyTeacherBean myTeacherBean;
	private UnfinishPackageBean unfinishPackageBean;
	/**
	 * Indexes into unfinishPackageBean's data of the last type-3 and type-2 packages; each is only
	 * meaningful while its flag below is true.
	 */
	private int lingposion;
	private int tiposition;
	private boolean lingfalg=false;
	private boolean tifalg=false;
	/**
	 * Set in initFgBaseView; setUserVisibleHint can arrive before the views exist and must return
	 * early until then.
	 */
	private boolean  iscreat=false;
	private long startTime = 0;
	private long  endTime=0;
    private boolean frist=true;
	@Override
	protected void initFgBaseView(View view) {
		iscreat=true;
		DisplayMetrics d=getResources().getDisplayMetrics();
		screenWidth=d.widthPixels;
		// Usable drag height: 80 pixels less than the display, and onTouch takes a further 400 off
		// the bottom edge.
		screenHeight=d.heightPixels-80;
		null_R = (LinearLayout)view. findViewById(R.id.null_R);
		Neterr_R = (RelativeLayout) view.findViewById(R.id.Neterr_R);
		fresh = (TextView) view.findViewById(R.id.fresh);
		fresh.setOnClickListener(this);
		teacherimage=(ImageView)view. findViewById(R.id.teacherimage);
		// Draws the avatar above the list so it stays touchable while being dragged over it.
		teacherimage.bringToFront();
		teacherimage.setOnTouchListener(this);
		teacherimage.setOnClickListener(this);
		data_empty_R = (LinearLayout) view.findViewById(R.id.data_empty_R);
		submit = (TextView) view.findViewById(R.id.submit);
		submit.setOnClickListener(this);
		recyclerView = (RecyclerView)view. findViewById(R.id.recycleview);
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(manager);
		recyclerView.addItemDecoration(new SpaceItemDecoration(10));
		lession1_adapter = new Lession1_Adapter();
		// The adapter holds this same mList instance, so clearing mList and notifying empties what
		// is shown.
		lession1_adapter.setNewData(mList);
		recyclerView.setAdapter(lession1_adapter);
		lession1_adapter.setOnItemChildClickListener(this);

	}
 @Override
 public void onResume() {
  super.onResume();
  if (Tools.CheckNetWork(getActivity())) {//判断是否存在网络
   Neterr_R.setVisibility(View.GONE);
   GetData();
  } else {
 Neterr_R.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
  }
 }

    /**
     * Scrolls to the package whose lessons include the given id; the last match wins and no match
     * scrolls to 0. Example: id found in mList.get(2).getList() scrolls to position 2.
     */
    public  void  Scroll(int id)
	 {  int posotion=0;
     for (int i=0;i<mList.size();i++)
	 { for (int j=0;j<mList.get(i).getList().size();j++)
		 {  if (mList.get(i).getList().get(j).getId()==id)
		   posotion=i;
		 }

	 }
	 recyclerView.smoothScrollToPosition(posotion);
	 }


	/**
	 * Clears the list at once and resets both flags so a merge from an earlier reply is not
	 * reused; the two replies may come back in either order.
	 */
	public void GetData() {
		mList.clear();
		lession1_adapter.notifyDataSetChanged();
		lingfalg=false;
		tifalg=false;
		NetWorkUtil.GetUnfinishPackageList(getActivity(), this);//获取未完成课程列表
		NetWorkUtil.GetMyTeacherInformation(getActivity(),this);

	}
	@Override
	public int getFgLayoutId() {
		return R.layout.fragment_lesson_1;
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (!iscreat)
			return;
		if (isVisibleToUser) {//判断fragment是否可见
			if (Tools.CheckNetWork(getActivity())) {//判断是否存在网络
				Neterr_R.setVisibility(View.GONE);
				GetData();
				// frist is still true until a package reply has been handled, so the
				// "readunfinish" flag is only checked on later showings; once set, unfinish_R is
				// not hidden again here.
				if (!frist)
				{  if (!SharedPreferencesUtil.getBoolean(getActivity(),"readunfinish",false))
				{
					LessonFragment.unfinish_R.setVisibility(View.INVISIBLE);
					SharedPreferencesUtil.putBoolean(getActivity(),"readunfinish",true);
				}


				}

			} else {
				Neterr_R.setVisibility(View.VISIBLE);
				recyclerView.setVisibility(View.GONE);
			}

		}


	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
		switch (view.getId()) {
			case R.id.unmore_L:
				intent = new Intent(getActivity(), MorepackageLessionActivity.class);
				intent.putExtra("title", mList.get(i).getName());
				intent.putExtra("id", mList.get(i).getId());
				intent.putExtra("type", 1);
				// For a type-2 package, when a type-3 package was found, the first lesson at
				// tiposition is passed on; after the merge in onSuccess, that is the lesson moved
				// over from the type-3 package.
				if (unfinishPackageBean.getData().get(i).getPackageType() == 2)//领取的体验课
				{if (lingfalg)
				{
					intent.putExtra("data", (Serializable) unfinishPackageBean.getData().get(tiposition).getList().get(0));
				}}
				startActivity(intent);
				break;
			case R.id.submit:
				intent = new Intent(getActivity(), EnterInformationActivity.class);
				startActivity(intent);
				break;


		}
	}



	@Override
	public void onSuccess(Object data) {
		if (data instanceof UnfinishPackageBean) {
			// Cleared again so the list holds only this reply, even if GetData and the reply
			// interleave.
			mList.clear();
			unfinishPackageBean = (UnfinishPackageBean) data;//课程总集合
			if (unfinishPackageBean.getData()!=null)
			{
				for (int i = 0; i < unfinishPackageBean.getData().size(); i++) {
					if (unfinishPackageBean.getData().get(i).getPackageType() == 3)//进阶课
					{  lingposion=i;
						lingfalg=true;
					}
					if (unfinishPackageBean.getData().get(i).getPackageType() == 2)//领取的体验课
					{  tiposition=i;
						tifalg=true;

					}
				}

				// Example: types [3,2] give lingposion 0 and tiposition 1. The type-3 package's
				// first lesson is put at the front of the type-2 package's list. Index 0 is then
				// removed and tiposition drops to 0. With types [2,3], tiposition stays 0.
				if (lingfalg&&tifalg)//如果两个都存在，那么讲进阶课的课程添加到体验课中，然后删除讲阶课
				{
					unfinishPackageBean.getData().get(tiposition).getList().add(0,unfinishPackageBean.getData().get(lingposion).getList().get(0));
					unfinishPackageBean.getData().remove(lingposion);
					// 删除后体验课的下标随之前移
					if (lingposion < tiposition)
						tiposition--;


				}
				mList.addAll(unfinishPackageBean.getData());
				// Tells the adapter whether a type-2 package is present.
				lession1_adapter.tiyanflag=tifalg;
				lession1_adapter.setNewData(mList);
			}


			// Three display states: the list, null_R for no packages, and data_empty_R for code
			// "201", which is checked after and overrides the first two.
			if (mList.size() > 0) {
				data_empty_R.setVisibility(View.GONE);
				null_R.setVisibility(View.GONE);

				recyclerView.setVisibility(View.VISIBLE);
			} else {
				data_empty_R.setVisibility(View.GONE);
				null_R.setVisibility(View.VISIBLE);
				recyclerView.setVisibility(View.GONE);
				// LessonFragment.Change runs only for the first package reply with no packages.
				if (frist)
				LessonFragment.Change();
			}
			if ("201".equals(unfinishPackageBean.getCode())) {
				data_empty_R.setVisibility(View.VISIBLE);
				null_R.setVisibility(View.GONE);
				recyclerView.setVisibility(View.GONE);
				if (frist)
				LessonFragment.Change();
			} else {
				data_empty_R.setVisibility(View.GONE);
			}
            // Cleared only after a package reply, not after a teacher reply.
            frist=false;
			// A pending jump (JUMPtype 5) is used once: it is reset before scrolling to
			// MainActivity.lessionid.
			if (MainActivity.JUMPtype==5)
			{  MainActivity.JUMPtype=0;
				Scroll(MainActivity.lessionid);

			}
		}
		if (data instanceof MyTeacherBean)
		{	myTeacherBean=(MyTeacherBean)data;
			// The avatar shows only when the reply succeeded and carries data.
			if (myTeacherBean.isSuccess())
			{
				if (myTeacherBean.getData()!=null)
				teacherimage.setVisibility(View.VISIBLE);
				else
					teacherimage.setVisibility(View.GONE);
			}
			else
				teacherimage.setVisibility(View.GONE);
		}

	}


	@Override
	public void onError(String error) {
		// On error only a toast is shown; the current views and list stay as they were.
		Tools.ShowToast(getActivity(), error);

	}

	@Override
	public void closeRefresh() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{  case R.id.fresh:
			if (Tools.CheckNetWork(getActivity())) {//判断是否存在网络
				Neterr_R.setVisibility(View.GONE);
				GetData();
				if (!frist)
				{  if (!SharedPreferencesUtil.getBoolean(getActivity(),"readunfinish",false))
				{
					LessonFragment.unfinish_R.setVisibility(View.INVISIBLE);
					SharedPreferencesUtil.putBoolean(getActivity(),"readunfinish",true);
				}


				}
			} else {
				Neterr_R.setVisibility(View.VISIBLE);
				recyclerView.setVisibility(View.GONE);
			}
			break;
			case R.id.submit:
	         intent = new Intent(getActivity(), EnterInformationActivity.class);
	         intent.putExtra("type",0);
				// Started through the activity, so the result goes to the activity's
				// onActivityResult under ENTERINFORMATION_CODE.
				getActivity().startActivityForResult(intent, Frag_Dialog.ENTERINFORMATION_CODE);
             break;
			case R.id.teacherimage:
				// The avatar is visible only after a successful teacher reply, so myTeacherBean is
				// set when this is tapped.
				Tools.showDialog(getActivity(),"",  myTeacherBean);
				Tools.Point(getActivity(),"Self_teacher");
				break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				isclick=true;
				// The move since the last event, in raw screen coordinates, shifts all four edges
				// of the view.
				int dx = (int)event.getRawX() - lastX;
				int dy = (int)event.getRawY() - lastY;
				int l = v.getLeft() + dx;
				int b = v.getBottom() + dy;
				int r = v.getRight() + dx;
				int t = v.getTop() + dy;
				//下面判断移动是否超出屏幕
				if (l < 0) {
					l = 0;
					r = l + v.getWidth();
				}
				if (t < 0) {
					t = 0;
					b = t + v.getHeight();
				}
				if (r > screenWidth) {
					r = screenWidth;
					l = r - v.getWidth();
				}
				if (b > screenHeight -400) {
					b = screenHeight - 400;
					t = b - v.getHeight();
				}
				setRelativeViewLocation(v, l, t, r, b);
				// Saved so the next MOVE uses only the change since this event.
				lastX = (int) event.getRawX();
				lastY = (int) event.getRawY();
				break;
			case MotionEvent.ACTION_DOWN:
				lastX = (int) event.getRawX();
				lastY = (int) event.getRawY();
				// DOWN returns false so the view still gets the press and can report a click.
				isclick=false;
				startTime=System.currentTimeMillis();
				break;
			case MotionEvent.ACTION_UP:
				endTime=System.currentTimeMillis();
				// A press longer than 100 ms returns true on UP, which consumes it so onClick does
				// not fire; a quicker tap returns false and becomes a click.
				if((endTime-startTime)>100){
					isclick=true;
				}
				else isclick=false;

				break;
		}
		return isclick;
	}

	/**
	 * 改变坐标的方法
	 */
	private void setRelativeViewLocation(View v, int l, int t, int r, int b) {
		// Fixes the size to the given bounds and places the view by its left and top margins from
		// the parent's top-left corner; -1 is RelativeLayout.TRUE.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(r - l, b - t);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		layoutParams.setMargins(l, t, 0, 0);
		v.setLayoutParams(layoutParams);
	}
}
