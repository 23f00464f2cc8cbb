/*
 * Binds one course of a study list to a card showing its cover, teacher photo, course name, course
 * number, teacher name and start time. A badge image is shown only for course type 3. The view
 * button opens the study report page in WebviewActivity for the course's make id.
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
import com.evnetro.project.Beans.StudyListBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Views.CircleImageView;
import com.makeramen.roundedimageview.RoundedImageView;

public class SystemList_Adapter extends BaseQuickAdapter<StudyListBean.DataBean.CourseInfoVOsBean,BaseViewHolder> {
    public SystemList_Adapter() {
        super(R.layout.lessionreportlession_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final StudyListBean.DataBean.CourseInfoVOsBean item) {
     // Both images load with center-crop: the cover into a RoundedImageView and the teacher photo
     // into a CircleImageView.
     final RoundedImageView image=helper.getView(R.id.order_image);
        CircleImageView teacherimage=helper.getView(R.id.teacherimage);
        Glide.with(mContext).load(item.getCourseCover()).centerCrop().into(image);
        Glide.with(mContext).load(item.getPhotoPath()).centerCrop().into(teacherimage);
        TextView title=helper.getView(R.id.name);
        TextView text=helper.getView(R.id.fname);
        title.setText(item.getName());
        text.setText(item.getCourseNoStr());
        TextView realname=helper.getView(R.id.realname);
        realname.setText(item.getTeacherName());
        ImageView experience=helper.getView(R.id.experienceimaeg);
        // Visibility is set in both branches because a recycled row would otherwise keep the badge
        // state of its previous course.
        if (item.getCourseType()==3){
            experience.setVisibility(View.VISIBLE);
        }else {
            experience.setVisibility(View.GONE);
        }
       TextView look=helper.getView(R.id.chakan);
       look.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Each click builds a new Intent carrying the report URL constant, an empty title
               // and the make id captured from the final item.
               Intent intent=new Intent(mContext, WebviewActivity.class);
               intent.putExtra("url",Contants.StudyReport);//听课报告链接
               intent.putExtra("title","");
               intent.putExtra("id",item.getMakeId());
               mContext.startActivity(intent);
           }
       });
        TextView time=helper.getView(R.id.time);
        // The start time is appended directly to the localized prefix string.
        time.setText(mContext.getResources().getString(R.string.startlessiontime_text)+item.getMakeTimestr());
    }
}
