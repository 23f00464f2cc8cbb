/*
 * Binds one study package per row: a level label or a trial label, the package name, a report
 * icon, and a nested vertical list of its courses built from a fresh SystemList_Adapter. Package
 * types 2 and 3 show at most two courses. A click on a nested course's view button logs the event
 * and opens WebviewActivity with that course's make id. The public tiyanflag field decides whether
 * non-level packages show the report icon, so the icon only changes after a flag change when rows
 * are rebound.
 */
package com.evnetro.project.Adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Activity.WebviewActivity;
import com.evnetro.project.Beans.StudyListBean;
import com.evnetro.project.Contants.Contants;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Tools;
import com.evnetro.project.Utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class System_Adapter extends BaseQuickAdapter<StudyListBean.DataBean, BaseViewHolder> {
    /**
     * This flag is read on each bind of a package whose type is not 1. When true, the report icon
     * is shown for that row.
     */
    public boolean tiyanflag = false;

    public System_Adapter() {
        super(R.layout.system_item);
    }
    /**
     * Every package row gets its own view type, below the library's header, footer, loading and
     * empty types, so a holder made for one row is not rebound to another.
     */
    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        // For example, position 0 gives -2 and position 3 gives -5. A non-zero type from the
        // library, such as a header or footer, passes through unchanged.
        return type == 0 ? -2 - position : type;
    }
    @Override
    protected void convert(BaseViewHolder helper, final StudyListBean.DataBean item) {
        ImageView unmore_L=helper.getView(R.id.unmore_L);
        Glide.with(mContext).load(R.mipmap.morereport_icon).centerCrop().into(unmore_L);
        // Clicks on the icon go to the parent's child-click listener with this row's position.
        helper.addOnClickListener(R.id.unmore_L);

        // The course count sets the icon's visibility only when the list exists. For non-level
        // packages, the tiyanflag check below overrides it.
        if (item.getCourseInfoVOs()!=null) {
            if (item.getCourseInfoVOs().size() > 0) {
                unmore_L.setVisibility(View.VISIBLE);
            } else {
                unmore_L.setVisibility(View.GONE);
            }
        }
        TextView textView = helper.getView(R.id.level_name);

        // Only package type 1 gets a level label, and only level numbers 0 through 5 set one.
        if (item.getPackageType() == 1) {
            if (item.getLevelNo() == 0) {
                textView.setText("L0");
            }
            if (item.getLevelNo() == 1) {
                textView.setText("L1");
            }
            if (item.getLevelNo() == 2) {
                textView.setText("L2");
            }
            if (item.getLevelNo() == 3) {
                textView.setText("L3");
            }
            if (item.getLevelNo() == 4) {
                textView.setText("L4");
            }
            if (item.getLevelNo() == 5) {
                textView.setText("L5");
            }
        } else {
            // Every other package type shows the fixed label "体验" (trial).
            textView.setText("体验");
            if (tiyanflag) {
                unmore_L.setVisibility(View.VISIBLE);
            } else {
                unmore_L.setVisibility(View.GONE);
            }
        }
        TextView course_name = helper.getView(R.id.course_name);
        course_name.setText(item.getName());
        // For package types 2 and 3, the list takes at most the first two courses, so five courses
        // give two rows. Other types take every course, and a null course list leaves it empty.
        List<StudyListBean.DataBean.CourseInfoVOsBean> list = new ArrayList<>();
        list.clear();
        if (item.getCourseInfoVOs() != null && (item.getPackageType() == 2 || item.getPackageType() == 3)) {
            if (item.getCourseInfoVOs().size() > 2){
                for (int i = 0; i < 2; i++) {
                    list.add(item.getCourseInfoVOs().get(i));
                }
            }else{
                list.addAll(item.getCourseInfoVOs());
            }
        }else if (item.getCourseInfoVOs() != null) {
            list.addAll(item.getCourseInfoVOs());
        }
        RecyclerView recycleview = helper.getView(R.id.recycleview);
        // A new layout manager and a new nested adapter are made on each bind, replacing the ones
        // the reused RecyclerView held before.
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recycleview.setLayoutManager(manager);
        // The same RecyclerView is rebound many times, so the 10-unit spacing is added only once;
        // repeated adds would stack the gaps.
        if (recycleview.getItemDecorationCount() <= 0) {
            recycleview.addItemDecoration(
                    new SpaceItemDecoration(10));
        }
        SystemList_Adapter adapter = new SystemList_Adapter();
        adapter.setNewData(list);
        recycleview.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.chakan:
                        Tools.Point(mContext,"Center_Lessionreport_Look");
                        Intent intent = new Intent(mContext, WebviewActivity.class);
                        intent.putExtra("url", Contants.StudyReport);
                        intent.putExtra("title", "");
                        Log.e("sss",item.getCourseInfoVOs().get(position).getMakeId()+"");
                        // The position counts rows of the trimmed list, which is a prefix of
                        // getCourseInfoVOs, so the full list at that index gives the same course.
                        intent.putExtra("id", item.getCourseInfoVOs().get(position).getMakeId());
                        mContext.startActivity(intent);
                        break;
                }
            }
        });

    }

}
