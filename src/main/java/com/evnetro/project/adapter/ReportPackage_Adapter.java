/*
 * Renders each report package as a titled row that hosts its own vertical list of courses. For
 * every bound package, convert builds a fresh Reportitem_Adapter over that package's course list
 * and attaches it to the row's nested RecyclerView. It registers this adapter as the inner
 * adapter's child-click listener. Taps on the row's "more" view go to whichever child-click
 * listener the caller set on this outer adapter.
 */
package com.evnetro.project.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.StudyReportListBean;
import com.evnetro.project.R;
import com.evnetro.project.Utils.SpaceItemDecoration;

public class ReportPackage_Adapter extends BaseQuickAdapter<StudyReportListBean.DataBean,BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Reassigned on every bind, so it refers to the inner adapter of the row bound most recently.
     */
    private Reportitem_Adapter adapter;

    public ReportPackage_Adapter() {
        super(R.layout.reportpackage_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyReportListBean.DataBean item) {
        RecyclerView mRecycleView=helper.getView(R.id.mRecycleView);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.addItemDecoration(new SpaceItemDecoration(0));
        adapter=new Reportitem_Adapter();
        adapter.setNewData(item.getCourseInfoVOs());
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        helper.addOnClickListener(R.id.more);
        TextView title=helper.getView(R.id.package_title);
        title.setText(item.getName());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
