/*
 * Fills one report card per MoreReportBean entry: it loads the course cover and the teacher photo
 * with Glide, then sets the name, course number, teacher name and class time. Its view button
 * opens WebviewActivity at the study report address for that entry. The handler is wired inside
 * convert, so a parent listener does not receive it.
 */
package com.evnetro.project.Adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Activity.WebviewActivity;
import com.evnetro.project.Beans.MoreReportBean;
import com.evnetro.project.Contants.Contants;
import com.evnetro.project.R;
import com.evnetro.project.Views.CircleImageView;
import com.makeramen.roundedimageview.RoundedImageView;

public class SystemList1_Adapter extends BaseQuickAdapter<MoreReportBean.DataBean, BaseViewHolder> {
    public SystemList1_Adapter() {
        super(R.layout.experience_item);
    }

    @Override
    protected void convert(BaseViewHolder helper,final MoreReportBean.DataBean item) {
        RoundedImageView order_image=helper.getView(R.id.order_image);
        CircleImageView teacherimage=helper.getView(R.id.teacherimage);
        // Both images are center-cropped into their views, and Glide replaces any load still
        // running for a reused view.
        Glide.with(mContext).load(item.getCourseCover()).centerCrop().into(order_image);
        Glide.with(mContext).load(item.getPhotoPath()).centerCrop().into(teacherimage);
        TextView name=helper.getView(R.id.name);
        TextView fname=helper.getView(R.id.fname);
        name.setText(item.getName());
        fname.setText(item.getCourseNoStr());
        TextView realname=helper.getView(R.id.realname);
        realname.setText(item.getTeacherName());
        ImageView experienceimaeg=helper.getView(R.id.experienceimaeg);
        // Only course type 3 shows the extra image. Every other value hides it with GONE, so a
        // reused row never keeps it visible.
        if (item.getCourseType()==3){
            experienceimaeg.setVisibility(View.VISIBLE);
        }else {
            experienceimaeg.setVisibility(View.GONE);
        }
        TextView chakan=helper.getView(R.id.chakan);
        // A new listener replaces the old one on each bind, and the final item makes the click use
        // the entry bound last.
        chakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,WebviewActivity.class);
                // The web page gets the study report address, an empty title and the entry's make
                // id under the key id.
                intent.putExtra("url", Contants.StudyReport);
                intent.putExtra("title","");
                intent.putExtra("id", item.getMakeId());
                mContext.startActivity(intent);
            }
        });
        TextView time=helper.getView(R.id.time);
        // The fixed label "上课时间" (class time) goes before the entry's formatted time string.
        time.setText("上课时间："+item.getMakeTimestr());
    }
}
