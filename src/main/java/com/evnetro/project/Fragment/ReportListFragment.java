/*
 * Shows study-report packages for type, fetched once through NetWorkUtil.GetStudyList while the
 * view is built. A tap on a row's more view opens MoreReportActivity for that package. When the
 * reply is empty or unsuccessful, err_R takes the list's place, and the go button calls
 * AppManager's finishActivity and stores 4 in Contants.JUMPtype.
 */
package com.evnetro.project.Fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Activity.Reports.MoreReportActivity;
import com.evnetro.project.Base.BaseFragment;
import com.evnetro.project.Beans.StudyReportListBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SpaceItemDecoration;
import com.evnetro.project.adapter.ReportPackage_Adapter;

import java.util.ArrayList;

public class ReportListFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, RetrofitListener, View.OnClickListener {
    private ReportPackage_Adapter adapter;
    private RecyclerView mRecycleView;
    private ArrayList<StudyReportListBean.DataBean> datalist = new ArrayList<>();
    /**
     * Sent with the list request during view setup, so the owner must set it before the view is
     * created.
     */
    public int type;
    private StudyReportListBean studyReportListBean;
    private Intent intent;
    /**
     * Shown instead of the list when there are no packages or the server reports failure.
     */
    private RelativeLayout err_R;
    private TextView go;

    @Override
    public void closeRefresh() {

    }

    @Override
    public int getFgLayoutId() {
        return R.layout.reportlist_fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.more) {
            intent = new Intent(getActivity(), MoreReportActivity.class);
            // The package id is turned into a String by concatenation and passed under packageid,
            // with the package name under title.
            intent.putExtra("packageid", "" + datalist.get(position).getId());
            intent.putExtra("title", datalist.get(position).getName());
            startActivity(intent);
        }
    }

    private void GetData() {
        NetWorkUtil.GetStudyList(getActivity(), type, this);
    }

    @Override
    protected void initFgBaseView(View view) {
        InitView(view);
    }

    private void InitView(View mView) {
        err_R = (RelativeLayout) mView.findViewById(R.id.err_R);
        go = (TextView) mView.findViewById(R.id.go);
        go.setOnClickListener(this);
        mRecycleView = (RecyclerView) mView.findViewById(R.id.mRecycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.addItemDecoration(new SpaceItemDecoration(30));
        adapter = new ReportPackage_Adapter();
        adapter.setNewData(datalist);
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        GetData();
    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof StudyReportListBean) {
            studyReportListBean = (StudyReportListBean) o;
            // Empty and unsuccessful results end in the same state: list hidden, err_R shown.
            if (studyReportListBean.isSuccess()) {
                datalist.clear();
                datalist.addAll(studyReportListBean.getData());
                adapter.setNewData(datalist);
                if (datalist.size() > 0) {
                    mRecycleView.setVisibility(View.VISIBLE);
                    err_R.setVisibility(View.GONE);
                } else {
                    mRecycleView.setVisibility(View.GONE);
                    err_R.setVisibility(View.VISIBLE);
                }
            } else {
                mRecycleView.setVisibility(View.GONE);
                err_R.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onError(String e) {
        // Network errors only show a toast; the visibility of the list and err_R is left as it
        // was.
        Tool.ShowToast(getActivity(), e);
    }

    @Override
    public void onClick(View v) {
        // Records the tag Center_Lessionreport_Book with Tool.Point, calls AppManager's
        // finishActivity, then sets the static Contants.JUMPtype to 4.
        if (v.getId() == R.id.go) {
            Tool.Point(getActivity(), "Center_Lessionreport_Book");
            AppManager.getAppManager().finishActivity();
            Contants.JUMPtype = 4;
        }
    }
}
