/*
 * Shows a paged list of theme packages with pull-to-refresh and load-more from SmartRefreshLayout,
 * and opens an item's H5 page in WebviewActivity. page and RefreshType are state shared between
 * the two gesture listeners and the network callbacks. Each listener sets RefreshType and adjusts
 * page before calling GetData. onSuccess and onError then read RefreshType to decide which spinner
 * to close and whether to roll page back. Results are appended to mListData, the same list the
 * adapter displays.
 */
package com.evnetro.project.Activity.Lession;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Activity.WebViews.WebviewActivity;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.MoremainLessionBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SpaceItemDecoration;
import com.evnetro.project.adapter.MoreMainLession_Adapter1;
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
public class MoremainLessionAct extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {
    private ImageView btn_toolbar_back;
    private RelativeLayout null_R;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;
    private MoreMainLession_Adapter1 moreMainLession_adapter;
    private Intent intent;
    private ArrayList<MoremainLessionBean.DataBean> mListData = new ArrayList<MoremainLessionBean.DataBean>();
    private MoremainLessionBean moremainLessionBean;
    /**
     * Page numbers start at 1 and are sent to the server as a String.
     */
    private int page = 1;
    private int RefreshType = 0; //0默认加载 1下拉刷新 2上拉加载

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_moremainlession;
    }

    /**
     * Always requests the current value of page, so callers must set page before calling this.
     */
    private void GetData() {
        NetWorkUtil.GetThemepackageList(MoremainLessionAct.this, "" + page, this);
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        // getExtras() must be non-null, so the launching intent needs at least one extra; a
        // missing "title" becomes an empty title.
        setTitle(this.getIntent().getExtras().getString("title", ""));
        btn_toolbar_back = (ImageView) findViewById(R.id.btn_toolbar_back);
        btn_toolbar_back.setOnClickListener(this);
        null_R = (RelativeLayout) findViewById(R.id.null_R);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshlayout);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Row spacing comes from the qb_px_8 dimension, converted to pixels.
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.qb_px_8)));
        moreMainLession_adapter = new MoreMainLession_Adapter1();
        moreMainLession_adapter.setNewData(mListData);
        recyclerView.setAdapter(moreMainLession_adapter);
        moreMainLession_adapter.setOnItemChildClickListener(this);

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is emptied and pushed to the adapter before the request, so the screen
                // stays blank until page 1 arrives; onSuccess then appends page 1 into the empty
                // list.
                RefreshType = 1;
                page = 1;
                mListData.clear();
                moreMainLession_adapter.setNewData(mListData);
                GetData();
            }
        });
        //上拉加载
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                RefreshType = 2;
                // page moves forward before the request; a failed or unsuccessful load-more moves
                // it back. For example, page 2 becomes 3, the request fails, page returns to 2,
                // and the next load-more asks for 3 again.
                page = page + 1;
                GetData();
            }
        });
        // The first load runs with RefreshType 0, so its callbacks close neither spinner.
        GetData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.content_L:
                intent = new Intent(this, WebviewActivity.class);
                // position indexes mListData, which is the list the adapter shows.
                intent.putExtra("url", mListData.get(position).getH5Url());
                intent.putExtra("title", "");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSuccess(Object response) {

        if (response instanceof MoremainLessionBean) {
            moremainLessionBean = ((MoremainLessionBean) response);
            if (moremainLessionBean.isSuccess()) {
                // Results are always appended: after a refresh the list was already cleared, so
                // page 1 replaces the old rows, while load-more adds to them; an empty page adds
                // nothing.
                mListData.addAll(moremainLessionBean.getData());
                moreMainLession_adapter.setNewData(mListData);
            } else if (RefreshType == 2) {
                page = page - 1;
            }
            // The matching spinner is closed whether or not the server reported success.
            if (RefreshType == 1) {
                mRefreshLayout.finishRefresh();
            } else if (RefreshType == 2) {
                mRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onError(String msg) {
        // The toast uses the application context rather than the activity.
        Tool.ShowToast(getApplicationContext(), msg);
        if (RefreshType == 1) {
            mRefreshLayout.finishRefresh();
        } else if (RefreshType == 2) {
            // Same rollback as in onSuccess, so a failed load-more asks for the same page again
            // next time.
            page = page - 1;
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void closeRefresh() {

    }
}
