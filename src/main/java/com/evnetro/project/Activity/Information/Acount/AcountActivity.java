/*
 * Shows the user's lesson-hour balance in a header above a paged RecyclerView of entries, with
 * pull-to-refresh and load-more. initEventAndData wires the refresh layout and adapter and fires
 * the first load. Replies come back through the RetrofitListener callbacks, where onSuccess tells
 * the two request kinds apart by bean type. page and loadMode are shared between the request
 * methods, onSuccess and closeRefresh. A refresh requests page 1 and clears the list when it
 * arrives, while load-more requests page+1 and appends.
 */
package com.evnetro.project.Activity.Information.Acount;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Activity.WebViews.WebviewActivity;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.KESHIBean;
import com.evnetro.project.Beans.KeshiListBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SpaceItemDecoration;
import com.evnetro.project.adapter.MyAccountList_Adapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youngfeng.snake.annotations.EnableDragToClose;

import java.util.ArrayList;

@EnableDragToClose()
public class AcountActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener,View.OnClickListener,RetrofitListener {



    /**
     * Inflated with no parent and attached as the adapter's header, so the hour count and expiry
     * text sit above every list row.
     */
    private View HeardView;

    private MyAccountList_Adapter AccountAdapter;

    private ImageView back;

    private TextView title;
    private TextView count;
    private TextView time;

    // 1 = pull to refresh, 2 = load more
    private int loadMode = 0;

    private RecyclerView myAccount_list;

    private KESHIBean keshiBean;

    private KeshiListBean keshiListBean;

    /**
     * The same list instance is handed to the adapter and changed in onSuccess, so a click
     * position in onItemChildClick is looked up directly in it.
     */
    private ArrayList<KeshiListBean.DataBean.ListBean> mList = new ArrayList<>();

    /**
     * Highest page number loaded so far; GetData resets it to 1.
     */
    private int page=1;

    private SmartRefreshLayout mRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myacount;
    }

    @Override
    protected void initEventAndData() {
        Tool.Point(this, "Buy_Time");
        AppManager.getAppManager().addActivity(this);

        mRefreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshlayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadMode = 1;
                GetData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMode = 2;
                GetMoreData();
            }
        });

        setTitle(getResources().getString(R.string.myccounttitle_text));

        back = (ImageView) findViewById(R.id.btn_toolbar_back);
        back.setOnClickListener(this);

        // count and time are looked up in this header view, not in the activity layout, since they
        // live inside it.
        HeardView = LayoutInflater.from(this).inflate(R.layout.activity_myaccount_heard, null);

        count = HeardView.findViewById(R.id.count);

        time = HeardView.findViewById(R.id.time);

        myAccount_list = (RecyclerView) findViewById(R.id.myAccount_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myAccount_list.setLayoutManager(layoutManager);
        myAccount_list.addItemDecoration(new SpaceItemDecoration(15));
        AccountAdapter = new MyAccountList_Adapter();
        // The adapter gets the shared mList before any data exists, so the list starts empty until
        // the first page arrives.
        AccountAdapter.setNewData(mList);
        AccountAdapter.setHeaderView(HeardView);
        myAccount_list.setAdapter(AccountAdapter);
        AccountAdapter.setOnItemChildClickListener(this);

        // loadMode is still 0 here, so this first page is appended to the empty list and
        // closeRefresh stops neither indicator.
        GetData();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = null;
        // Only the image_L child is handled; any other child click does nothing.
        switch (view.getId()) {
            case R.id.image_L:
                Tool.Point(this, "Choice_LessionTime");
                intent = new Intent(AcountActivity.this, WebviewActivity.class);
                intent.putExtra("url", Contants.CLASSDAYTURL);
                // The tapped row's id and name go to the web view along with the fixed
                // CLASSDAYTURL, under the keys "url", "id" and "title".
                intent.putExtra("id", mList.get(position).getId());
                intent.putExtra("title",mList.get(position).getName());
                startActivity(intent);
                break;
        }
    }

    /**
     * Static, so it needs no instance; it calls AppManager's no-argument finishActivity rather
     * than passing this activity.
     */
    public static void FinishView() {
        AppManager.getAppManager().finishActivity();
    }

    /**
     * Sends two requests, one for the balance header and one for list page 1, and both report back
     * to this activity.
     */
    private void GetData(){
        page=1;
        NetWorkUtil.GetkeshiInformation(this,this);
        NetWorkUtil.Getkeshilist(this,page,this);
    }

    private void GetMoreData(){
        // The next page is requested, and the page number is advanced only once that page
        // arrives, so after page 1 the next call asks for page 2.
        NetWorkUtil.Getkeshilist(this,page+1,this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity(this);
                break;
        }

    }

    @Override
    public void onSuccess(Object object) {
        if(object instanceof KESHIBean){
            keshiBean=(KESHIBean)object;
            // The hour count is shown as plain text.
            count.setText(keshiBean.getData().getHour()+"");
            // The expiry line is hidden when the expiry time is empty or the hour count is 0. For
            // example, hours 5 with an expiry set shows timeend_text followed by
            // getExpireTimeStr(), while hours 0 hides it even if an expiry is set.
            if (TextUtils.isEmpty(keshiBean.getData().getExpireTime())){
                time.setVisibility(View.GONE);
            }else {
                if (keshiBean.getData().getHour()==0){
                    time.setVisibility(View.GONE);
                }else {
                    time.setText(getResources().getString(R.string.timeend_text)+keshiBean.getData().getExpireTimeStr());
                    time.setVisibility(View.VISIBLE);
                }
            }
        }

        if(object instanceof KeshiListBean){
            // Only a refresh replaces the list. Load-more appends, and the first load (loadMode 0)
            // appends to the still-empty list.
            if(loadMode==1){
                mList.clear();
            }else if(loadMode==2){
                page++;
            }
            keshiListBean=(KeshiListBean)object;
            mList.addAll(keshiListBean.getData().getList());
            // setNewData is passed the same mList each time, so the adapter redraws from the
            // updated contents.
            AccountAdapter.setNewData(mList);
        }
    }

    @Override
    public void onError(String msg) {
        // Failures only show a toast; list and page stay as they were.
        Tool.ShowToast(this, msg);
    }

    @Override
    public void closeRefresh() {
        // When loadMode is 0 (the first load), neither indicator is running, so nothing is stopped.
        if(loadMode==1){
            mRefreshLayout.finishRefresh();
        }else if(loadMode==2){
            mRefreshLayout.finishLoadMore();
        }
    }
}
