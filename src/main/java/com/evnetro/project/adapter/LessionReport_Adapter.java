/*
 * Binds each StudyListBean.DataBean to a lessionreport_item card showing a level or package label,
 * the package name and a nested list of its courses drawn by SystemList_Adapter. Taps on the
 * nested list's chakan view open WebviewActivity on Contants.StudyReport with the tapped course's
 * makeId. Taps on unmore_L go to the host's child-click listener. Any position whose base view
 * type is 0 gets its own view type, so RecyclerView does not reuse those rows' views at another
 * position.
 */
package com.evnetro.project.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Activity.WebViews.WebviewActivity;
import com.evnetro.project.Beans.StudyListBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class LessionReport_Adapter extends BaseQuickAdapter<StudyListBean.DataBean, BaseViewHolder> {
    public LessionReport_Adapter() {
        super(R.layout.lessionreport_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final StudyListBean.DataBean item) {
        ImageView unmore_L = (ImageView) helper.getView(R.id.unmore_L);
        Glide.with(mContext).load(R.mipmap.morereport_icon).centerCrop().into(unmore_L);
        helper.addOnClickListener(R.id.unmore_L);
        // With a null course list, the more button keeps whatever visibility it already had;
        // otherwise it is shown only when there is at least one course.
        if (item.getCourseInfoVOs() != null) {
            if (item.getCourseInfoVOs().size() > 0) {
                unmore_L.setVisibility(View.VISIBLE);
            } else {
                unmore_L.setVisibility(View.GONE);
            }
        }


        TextView level_name = (TextView) helper.getView(R.id.level_name);
        // Package type 1 maps levels 0 to 5 to "Level 0" through "Level 5"; any other level leaves
        // the label unchanged.
        if (item.getPackageType() == 1) {
            if (item.getLevelNo() == 0) {
                level_name.setText("Level 0");
            }
            if (item.getLevelNo() == 1) {
                level_name.setText("Level 1");
            }
            if (item.getLevelNo() == 2) {
                level_name.setText("Level 2");
            }
            if (item.getLevelNo() == 3) {
                level_name.setText("Level 3");
            }
            if (item.getLevelNo() == 4) {
                level_name.setText("Level 4");
            }
            if (item.getLevelNo() == 5) {
                level_name.setText("Level 5");
            }
        } else if (item.getPackageType() == 2) {
            level_name.setText("主题课");
            unmore_L.setVisibility(View.VISIBLE);
        } else if (item.getPackageType() == 3) {
            level_name.setText("试听课");
            unmore_L.setVisibility(View.GONE);
        }
        TextView course_name = (TextView) helper.getView(R.id.course_name);
        course_name.setText(item.getName());
        // The nested list gets its own list of courses, trimmed for types 2 and 3. For example, a
        // type 2 package with 5 courses shows courses 0 and 1, while a type 1 package shows all 5.
        List<StudyListBean.DataBean.CourseInfoVOsBean> datas = new ArrayList<>();
        datas.clear();
        // theme and trial packages show at most the first two courses
        if (item.getCourseInfoVOs() != null && (item.getPackageType() == 2 || item.getPackageType() == 3)) {
            if (item.getCourseInfoVOs().size() > 2) {
                for (int i = 0; i < 2; i++) {
                    datas.add(item.getCourseInfoVOs().get(i));
                }
            } else {
                datas.addAll(item.getCourseInfoVOs());
            }
        } else if (item.getCourseInfoVOs() != null) {
            datas.addAll(item.getCourseInfoVOs());
        }
        RecyclerView recycleView = (RecyclerView) helper.getView(R.id.recycleview);
        // A new layout manager and SystemList_Adapter are created on every bind, replacing
        // whatever the nested RecyclerView held before.
        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layout);
        // The decoration is added only when none exists, so rebinding the same view does not stack
        // another SpaceItemDecoration.
        if (recycleView.getItemDecorationCount() <= 0) {
            recycleView.addItemDecoration(new SpaceItemDecoration(10));
        }
        SystemList_Adapter adapter = new SystemList_Adapter();
        adapter.setNewData(datas);
        recycleView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.chakan) {
                    Tool.Point(mContext, "Center_Lessionreport_Look");
                    Intent intent = new Intent(mContext, WebviewActivity.class);
                    intent.putExtra("url", Contants.StudyReport);
                    intent.putExtra("title", "");
                    Log.e("sss", "" + item.getCourseInfoVOs().get(position).getMakeId());
                    // position indexes the nested list, but datas is always a prefix of
                    // getCourseInfoVOs, so the same index picks the same course. For example,
                    // tapping the second nested row sends the makeId of course 1.
                    intent.putExtra("id", item.getCourseInfoVOs().get(position).getMakeId());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        // A base type of 0 is replaced by a negative type unique to the position, e.g. position 0
        // becomes -2 and position 3 becomes -5; other types pass through unchanged. RecyclerView
        // reuses views only within a type, so each such row keeps its own nested list and
        // decoration.
        return type == 0 ? -2 - position : type;
    }
}
