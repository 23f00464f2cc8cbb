/*
 * Renders each course package as a card with a level label, a name and a nested vertical list of
 * its courses. It turns taps inside that nested list into the booking, rescheduling or
 * course-detail screens. For each row, convert builds a new Lession1List_Adapter, feeds it a
 * possibly trimmed copy of the package's courses, and handles that child adapter's clicks by
 * looking the course up by position in the package. The expand icon's click is only registered
 * here, so the owner of this adapter handles it. getItemViewType gives every data row its own view
 * type.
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
import com.evnetro.project.Activity.Lession.BookLessionActivity;
import com.evnetro.project.Activity.Lession.LessionDetailActivity;
import com.evnetro.project.Beans.UnfinishPackageBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Tools;
import com.evnetro.project.Utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class Lession1_Adapter extends BaseQuickAdapter<UnfinishPackageBean.DataBean, BaseViewHolder> {
    /**
     * Read while binding packages whose packageType isn't 1, where it alone decides whether the
     * expand icon shows. A change takes effect only when a row is bound again.
     */
    public boolean tiyanflag = false;

    public Lession1_Adapter() {
        super(R.layout.system_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, final UnfinishPackageBean.DataBean item) {
        ImageView imageView = helper.getView(R.id.unmore_L);
        helper.addOnClickListener(R.id.unmore_L);

        // The expand icon shows when the package has any courses. For packages that aren't type 1,
        // tiyanflag replaces this choice below.
        if (item.getList().size() > 0) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        TextView levelName = helper.getView(R.id.level_name);
        // Type 1 packages are labelled by levelNo, from L0 to L5. Every other type gets the "体验"
        // label.
        if (item.getPackageType() == 1) {
            if (item.getLevelNo() == 0) {
                levelName.setText("L0");
            }
            if (item.getLevelNo() == 1) {
                levelName.setText("L1");
            }
            if (item.getLevelNo() == 2) {
                levelName.setText("L2");
            }

            if (item.getLevelNo() == 3) {
                levelName.setText("L3");
            }
            if (item.getLevelNo() == 4) {
                levelName.setText("L4");
            }
            if (item.getLevelNo() == 5) {
                levelName.setText("L5");
            }
        } else {
            levelName.setText("体验");
            if (tiyanflag) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

        TextView name = helper.getView(R.id.course_name);
        name.setText(item.getName());

        List<UnfinishPackageBean.DataBean.ListBean> courselistnewBeanList=new ArrayList<>();
        courselistnewBeanList.clear();
        // package types 2 and 3 show at most the first two courses
        if (item.getPackageType() == 2 || item.getPackageType() == 3) {
            // Example: a type 3 package with 5 courses shows courses 0 and 1, and one with 2
            // courses shows both. Because the copy is always a prefix, a child position still
            // points at the same course in item.getList().
            if (item.getList().size() > 2) {
                for (int i = 0; i < 2; i++) {
                    courselistnewBeanList.add(item.getList().get(i));
                }
            } else {
                courselistnewBeanList.addAll(item.getList());
            }
        }else {
            courselistnewBeanList.addAll(item.getList());
        }

        RecyclerView recyclerView = helper.getView(R.id.recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // convert runs on every rebind, so the spacing decoration is added only when none exists.
        // Adding it each time would stack the gaps.
        if (recyclerView.getItemDecorationCount() <= 0) {
            recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        }
        Lession1List_Adapter lession1List_adapter = new Lession1List_Adapter();
        lession1List_adapter.setNewData(courselistnewBeanList);
        recyclerView.setAdapter(lession1List_adapter);

        lession1List_adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.chakan:
                        // classStatus 1 opens booking with courseId, makeId and the remaining days
                        // as strings. Any other value opens the course detail. Each path records
                        // its own event name.
                        if (item.getList().get(position).getClassStatus() == 1) {
                            Intent intent1 = new Intent(mContext, BookLessionActivity.class);
                            intent1.putExtra("courseId", "" + item.getList().get(position).getId());
                            intent1.putExtra("makeId", "" + item.getList().get(position).getMakeId());
                            intent1.putExtra("day", "" + item.getList().get(position).getExpiryDay());
                            mContext.startActivity(intent1);
                            Tools.Point(mContext, "Go_Book");
                        } else {
                            Intent intent = new Intent(mContext, LessionDetailActivity.class);
                            intent.putExtra("courseId", "" + item.getList().get(position).getId());
                            intent.putExtra("makeId", "" + item.getList().get(position).getMakeId());
                            mContext.startActivity(intent);
                            Tools.Point(mContext, "Go_Lession");
                        }
                        break;

                    case R.id.gogaiyue_L:
                        Intent intent1 = new Intent(mContext, BookLessionActivity.class);
                        intent1.putExtra("courseId", "" + item.getList().get(position).getId());
                        intent1.putExtra("makeId", "" + item.getList().get(position).getMakeId());
                        intent1.putExtra("day", "" + item.getList().get(position).getExpiryDay());
                        mContext.startActivity(intent1);
                        Tools.Point(mContext, "Go_UpdateBook");
                        break;

                    case R.id.content_L:
                       // Taps on the body of a course with putStatus 0 do nothing.
                       if (item.getList().get(position).getPutStatus()!=0){
                           Intent intent = new Intent(mContext, LessionDetailActivity.class);
                           intent.putExtra("courseId", "" + item.getList().get(position).getId());
                           intent.putExtra("makeId", "" + item.getList().get(position).getMakeId());
                           mContext.startActivity(intent);
                           Tools.Point(mContext, "Go_LessionDetail");
                       }
                        break;
                }
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // The base adapter reports type 0 for normal data rows. Mapping them to -2 - position (row
        // 0 becomes -2, row 3 becomes -5) gives each row a distinct type, so RecyclerView never
        // recycles one package's row, with its nested list, for another. Other types from the base
        // adapter pass through unchanged.
        int type = super.getItemViewType(position);
        return type == 0 ? -2 - position : type;
    }
}
