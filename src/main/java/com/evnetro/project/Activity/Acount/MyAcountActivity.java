/*
 * Shows the user's lesson-hour balance and expiry in a header above a paged list of lesson items,
 * each of which opens a web page for that item. onResume reloads the balance and page 1,
 * pull-to-refresh reloads page 1 only, and scrolling to the end requests the next page. Every
 * response comes back through onSuccess, which either fills the header or appends list items.
 * closeRefresh stops the spinner. page and mList are shared state, and every reload resets them
 * together before page 1 is requested.
 */
package com.evnetro.project.Activity.Acount;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Activity.WebviewActivity;
import com.evnetro.project.Adapter.MyAccountList_Adapter;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.KESHIBean;
import com.evnetro.project.Beans.KeshiListBean;
import com.evnetro.project.Contants.Contants;
import com.evnetro.project.Listiner.EndlessRecyclerOnScrollListener;
import com.evnetro.project.Listiner.RetrofitListener;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tools;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.SpaceItemDecoration;

import java.util.ArrayList;

public class MyAcountActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener, RetrofitListener {
    private MyAccountList_Adapter AccountAdapter;
    private RecyclerView myAccount_list;
    private View HeardView;
    private TextView count, time;
    private SwipeRefreshLayout mRefreshLayout;
    private ImageView back;
    private TextView title;
    private KESHIBean keshiBean;
    private KeshiListBean keshiListBean;
    /**
     * Items from all loaded pages; the adapter is bound to this same list.
     */
    private ArrayList<KeshiListBean.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * 1-based number of the last page requested.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myacount;
    }

    @Override
    protected void initEventAndData() {
        Tools.Point(this, "Buy_Time");
        mRefreshLayout = findViewById(R.id.refreshlayout);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.appyellewcolor),
                getResources().getColor(R.color.appyellewcolor),
                getResources().getColor(R.color.appyellewcolor));
        mRefreshLayout.setOnRefreshListener(onRefresh());
        AppManager.getAppManager().addActivity(this);
        title = findViewById(R.id.title);
        title.setText("我的账户");
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        // Inflated without a parent and then attached as the adapter's header, so it scrolls with
        // the list.
        HeardView = LayoutInflater.from(this).inflate(R.layout.activity_myaccount_heard, null);
        count = HeardView.findViewById(R.id.count);
        time = HeardView.findViewById(R.id.time);
        myAccount_list = (RecyclerView) findViewById(R.id.myAccount_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyAcountActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myAccount_list.setLayoutManager(linearLayoutManager);
        myAccount_list.addItemDecoration(new SpaceItemDecoration(15));
        AccountAdapter = new MyAccountList_Adapter();
        AccountAdapter.setNewData(mList);
        AccountAdapter.setHeaderView(HeardView);
        myAccount_list.setAdapter(AccountAdapter);
        // page is advanced before the request, so the first load-more after a reload asks for page
        // 2.
        myAccount_list.addOnScrollListener(new EndlessRecyclerOnScrollListener() {

            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onLoadMore() {
                page++;
                NetWorkUtil.Getkeshilist(MyAcountActivity.this, page, MyAcountActivity.this);
            }
        });
        AccountAdapter.setOnItemChildClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mList.clear();
        page = 1;
        NetWorkUtil.GetkeshiInformation(this, this);
        NetWorkUtil.Getkeshilist(this, page, this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.image_L) {
            Tools.Point(this, "Choice_LessionTime");
            Intent intent = new Intent(this, WebviewActivity.class);
            // The web page gets the fixed class URL plus the item's id, and the item's name as its
            // title.
            intent.putExtra("url", Contants.CLASSDAYTURL);
            intent.putExtra("id", mList.get(position).getId());
            intent.putExtra("title", mList.get(position).getName());
            startActivity(intent);
        }
    }

    private SwipeRefreshLayout.OnRefreshListener onRefresh() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the list is reloaded; the header balance is not refetched here.
                page = 1;
                mList.clear();
                NetWorkUtil.Getkeshilist(MyAcountActivity.this, page, MyAcountActivity.this);
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Finishes through AppManager, which this activity registered with in
                // initEventAndData.
                AppManager.getAppManager().finishActivity(MyAcountActivity.this);
                break;
        }
    }

    @Override
    public void onSuccess(Object response) {
        if (response instanceof KESHIBean) {
            keshiBean = (KESHIBean) response;
            // Hours are shown as text. The expiry line is hidden when getExpireTime is empty, but
            // the date it shows comes from getExpireTimeStr.
            count.setText(keshiBean.getData().getHour() + "");
            if (TextUtils.isEmpty(keshiBean.getData().getExpireTime())) {
                time.setVisibility(View.GONE);
            } else {
                time.setVisibility(View.VISIBLE);
                time.setText("有效期至" + keshiBean.getData().getExpireTimeStr());
            }

        }
        if (response instanceof KeshiListBean) {
            keshiListBean = (KeshiListBean) response;
            // Each page is appended. Emptying the list happens in onResume and onRefresh, before
            // page 1 is requested.
            mList.addAll(keshiListBean.getData().getList());
            AccountAdapter.setNewData(mList);
        }
    }

    @Override
    public void onError(String errorCode) {
        Tools.ShowToast(this, errorCode);
    }

    @Override
    public void closeRefresh() {
        // Hides the pull-to-refresh spinner.
        mRefreshLayout.setRefreshing(false);
    }
}
