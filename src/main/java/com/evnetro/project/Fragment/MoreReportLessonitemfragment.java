/*
 * Lists the study reports for one package and unit, fetched again on every resume, with an
 * optional current report placed first. Results come back through the RetrofitListener callbacks,
 * fill mList and are passed to the adapter. Tapping an item's chakan child opens the report page
 * in a web view using that item's make id. An empty list shows err_R, whose go button closes the
 * screen and sets Contants.JUMPtype.
 */
package com.evnetro.project.Fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Activity.WebViews.WebviewActivity;
import com.evnetro.project.Base.BaseFragment;
import com.evnetro.project.Beans.MoreReportBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SpaceItemDecoration;
import com.evnetro.project.adapter.MoreReportLession_Adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 更多反馈
 */
public class MoreReportLessonitemfragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {


    private RecyclerView recyclerView;
    private List<MoreReportBean.DataBean> mList = new ArrayList<>();
    private MoreReportLession_Adapter systemAdapter;
    private RelativeLayout err_R;
    private TextView go;
    private MoreReportBean moreReportBean;
    /**
     * Set by the creator before resume and sent as text; the default 0 is sent as "0".
     */
    public int packageid = 0;
    public String unitid = "";

    @Override
    protected void initFgBaseView(View view) {
        err_R = view.findViewById(R.id.err_R);
        go = view.findViewById(R.id.go);
        go.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        systemAdapter = new MoreReportLession_Adapter();
        recyclerView.setAdapter(systemAdapter);
        systemAdapter.setOnItemChildClickListener(this);
    }

    /**
     * When set, this report goes at the head of each fetched list.
     */
    public MoreReportBean.DataBean dataBean;

    @Override
    public void onResume() {
        super.onResume();
       // Fetching on every resume rebuilds the list after returning from the report web view.
       GetData();
    }
    public void GetData(){
        // Clearing and notifying before the request empties the old rows while the new ones load.
        mList.clear();
        systemAdapter.notifyDataSetChanged();
        NetWorkUtil.GetstudyMorelist(getActivity(), packageid + "", unitid, this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.chakan:
                Tool.Point(getActivity(), "Center_Lessionreport_Look");
                // The position indexes mList, which matches the adapter rows because mList is the
                // list given to setNewData.
                Log.e("sss", "" + mList.get(position).getMakeId());
                Intent classIntent = new Intent(getActivity(), WebviewActivity.class);
                classIntent.putExtra("url", Contants.StudyReport);
                classIntent.putExtra("title", "");
                classIntent.putExtra("id", mList.get(position).getMakeId());
                startActivity(classIntent);
                break;

        }
    }

    @Override
    public void onSuccess(Object result) {
        if (result instanceof MoreReportBean) {
            moreReportBean = (MoreReportBean) result;
            //如果有当前报告，放在列表首位
           if(dataBean!=null){
               // The report goes into each new response's list before the copy, so every fetch has
               // it exactly once at index 0.
               moreReportBean.getData().add(0,dataBean);
           }
            mList.clear();
            mList.addAll(moreReportBean.getData());
            systemAdapter.setNewData(mList);
            // With dataBean set, the list always has at least one row and err_R stays hidden.
            if (mList.size() > 0) {
                err_R.setVisibility(View.GONE);
            } else {
                err_R.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onError(String msg) {
        // A failed request only shows a toast, so the list GetData cleared stays empty and err_R
        // keeps its earlier visibility.
        Tool.ShowToast(getActivity(), msg);
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go:
                getActivity().finish();
                // finish() does not stop this method, so the flag is still set after the call.
                Contants.JUMPtype = 4;
                break;
        }
    }

    @Override
    public int getFgLayoutId() {
        return R.layout.fragment_report_packagemore;
    }

}
