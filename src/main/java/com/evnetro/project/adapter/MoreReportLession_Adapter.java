/*
 * Shows one lesson-report row: the course cover and teacher photo loaded with Glide, the lesson
 * name, the course number text, the teacher name and a fixed label before the lesson time. An
 * experience badge appears only for courses whose type is 3. Tapping chakan opens WebviewActivity
 * on the Contants.StudyReport page. It passes the item's make id as the "id" extra along with an
 * empty title.
 */
package com.evnetro.project.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Activity.WebViews.WebviewActivity;
import com.evnetro.project.Beans.MoreReportBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Views.CircleImageView;
import com.makeramen.roundedimageview.RoundedImageView;

public class MoreReportLession_Adapter extends BaseQuickAdapter<MoreReportBean.DataBean, BaseViewHolder> {

    public MoreReportLession_Adapter() {
        super(R.layout.lessionreportlession_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MoreReportBean.DataBean item) {
        RoundedImageView imageView = helper.getView(R.id.order_image);
        CircleImageView circleImageView = helper.getView(R.id.teacherimage);

        Glide.with(mContext).load(item.getCourseCover()).centerCrop().into(imageView);
        Glide.with(mContext).load(item.getPhotoPath()).centerCrop().into(circleImageView);
        TextView name = helper.getView(R.id.name);
        TextView fname = helper.getView(R.id.fname);
        name.setText(item.getName());
        fname.setText(item.getCourseNoStr());
        TextView teacher = helper.getView(R.id.realname);
        teacher.setText(item.getTeacherName());
        ImageView imageViewexche = helper.getView(R.id.experienceimaeg);
        // Both branches set visibility because holders are reused. Without the GONE branch, a
        // recycled row could keep the badge from an earlier type-3 item.
        if (item.getCourseType() == 3) {
            imageViewexche.setVisibility(View.VISIBLE);
        } else {
            imageViewexche.setVisibility(View.GONE);
        }
        TextView chakan = helper.getView(R.id.chakan);
        // The listener closes over the final item and is replaced on each rebind, so every row
        // opens the report for its own make id.
        chakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("url", Contants.StudyReport);
                intent.putExtra("title", "");
                intent.putExtra("id", item.getMakeId());
                mContext.startActivity(intent);
            }
        });

        TextView textView = helper.getView(R.id.time);
        textView.setText("上课时间：" + item.getMakeTimestr());

    }


}
