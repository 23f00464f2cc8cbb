/*
 * Loads the study entries for unitid and packageid once, while the view is built, and lists them.
 * InitView sets up the list and adapter, then GetData sends NetWorkUtil.GetUnitStudyList with this
 * fragment as listener. A successful MoreReportListBean replaces the list contents, an error shows
 * a toast, and taps on item children do nothing.
 */
package com.evnetro.project.Fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Base.BaseFragment;
import com.evnetro.project.Beans.MoreReportListBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SpaceItemDecoration;
import com.evnetro.project.adapter.MoreReportitem_Adapter;

import java.util.ArrayList;

public class ReportFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {
    private MoreReportitem_Adapter adapter;
    private RecyclerView mRecycleView;
    private ArrayList<MoreReportListBean.DataBean> list = new ArrayList<>();
    private MoreReportListBean moreReportListBean;
    /**
     * Both public fields are read by GetData during view setup, so the owner must set them before
     * the view is created.
     */
    public String unitid;
    public String packageid;

    @Override
    public void closeRefresh() {

    }

    @Override
    public int getFgLayoutId() {
        return R.layout.report_fragment;
    }

    private void InitView(View mView) {
        mRecycleView = (RecyclerView) mView.findViewById(R.id.mRecycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.addItemDecoration(new SpaceItemDecoration(0));
        adapter = new MoreReportitem_Adapter();
        adapter.setNewData(list);
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // The request is made only here, so the list is not reloaded when the fragment resumes.
        GetData();
    }

    private void GetData() {
        NetWorkUtil.GetUnitStudyList(getActivity(), unitid, packageid, this);
    }

    @Override
    protected void initFgBaseView(View view) {
        InitView(view);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof MoreReportListBean) {
            moreReportListBean = (MoreReportListBean) o;
            // An unsuccessful response leaves the shown list as it was; clear then addAll refills
            // the same list instance the adapter was given.
            if (moreReportListBean.isSuccess()) {
                list.clear();
                list.addAll(moreReportListBean.getData());
                adapter.setNewData(list);
            }
        }
    }

    @Override
    public void onError(String e) {
        Tool.ShowToast(getActivity(), e);
    }
}
