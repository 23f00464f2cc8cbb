/*
 * Binds one course package row: its name, a level label, and a nested vertical list of its lessons
 * drawn by Lession2List_Adapter. Each bind builds a new child adapter over a copy of the package's
 * lessons and sends taps on a lesson row to LessionDetailActivity. getItemViewType gives every
 * data row its own view type, so a package row is never recycled into another position.
 */
package com.evnetro.project.Adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Activity.Lession.LessionDetailActivity;
import com.evnetro.project.Beans.FinishPackageListBean;
import com.evnetro.project.R;
import com.evnetro.project.Utils.SpaceItemDecoration;

import java.util.ArrayList;

/**
 *课程adapter2
 */
public class Lession2_Adapter extends BaseQuickAdapter<FinishPackageListBean.DataBean, BaseViewHolder> {
    /**
     * Read during bind for packages whose type is not 1. When true, the unmore_L image is shown. A
     * change applies only to rows bound after it.
     */
    public boolean  tiyanfalg=false;

    public Lession2_Adapter() {
        super(R.layout.system_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FinishPackageListBean.DataBean item) {
        //课程名称
        TextView tv_name=helper.getView(R.id.course_name);
        tv_name.setText(item.getName());

        //课程级别
        TextView tv_level=helper.getView(R.id.level_name);
        ImageView more= helper.getView(R.id.unmore_L);
        // unmore_L is registered as a child-click target, so the parent's listener handles it.
        helper.addOnClickListener(R.id.unmore_L);
        // Package type 1 maps levelNo 0 to 5 to "L0" to "L5". Any other level leaves the label as
        // it was. Every other package type is labelled "体验" (trial), and only in that case is the
        // unmore_L image toggled.
        if(item.getPackageType()==1){
            if(item.getLevelNo()==0){
                tv_level.setText("L0");
            }
            if(item.getLevelNo()==1){
                tv_level.setText("L1");
            }
            if(item.getLevelNo()==2){
                tv_level.setText("L2");
            }
            if(item.getLevelNo()==3){
                tv_level.setText("L3");
            }
            if(item.getLevelNo()==4){
                tv_level.setText("L4");
            }
            if(item.getLevelNo()==5){
                tv_level.setText("L5");
            }
        }else{
            tv_level.setText("体验");
            if(tiyanfalg){
                more.setVisibility(View.VISIBLE);
            }else{
                more.setVisibility(View.GONE);
            }

        }
        // Copies the lessons so the child adapter holds its own list. A null lesson list gives an
        // empty list.
        ArrayList<FinishPackageListBean.DataBean.CourseInfoVOsBean> courseList=new ArrayList<>();
        courseList.clear();
        if(item.getCourseInfoVOs()!=null){
            courseList.addAll(item.getCourseInfoVOs());
        }
        RecyclerView recyclerView=helper.getView(R.id.recycleview);
        LinearLayoutManager manager=new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Adds the 10 spacing decoration only once, because the same RecyclerView can be bound
        // again and each added decoration would stack more spacing.
        if(recyclerView.getItemDecorationCount()<=0){
            recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        }
        Lession2List_Adapter  adapter=new Lession2List_Adapter();
        adapter.setNewData(courseList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
               // Indexes item.getCourseInfoVOs() directly with position. This matches courseList
               // because that list was copied in the same order.
               if(view.getId()==R.id.jump_L){
                   Intent intent=new Intent(mContext, LessionDetailActivity.class);
                   intent.putExtra("courseId",""+item.getCourseInfoVOs().get(position).getId());
                   intent.putExtra("makeId",""+item.getCourseInfoVOs().get(position).getMakeId());
                   mContext.startActivity(intent);
               }
            }
        });
    }
    /**
     * 重写方法
     * 每个position返回各自的类型
     */
    @Override
    public int getItemViewType(int position) {
        // When the base class reports type 0, it is replaced by a distinct negative type per
        // position: position 0 gives -2 and position 3 gives -5. Any non-zero type passes through
        // unchanged. RecyclerView reuses holders only within one view type.
        int type = super.getItemViewType(position);
        return type == 0 ? -2 - position : type;
    }
}
