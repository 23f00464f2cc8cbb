/*
 * Shows each qualification in a teacher's details as a named image. The image URL loads with Glide
 * center-crop into a rounded view, and taps on the image go to the child-click listener set by the
 * caller.
 */
package com.evnetro.project.adapter;

import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.TeacherDetailBean;
import com.evnetro.project.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class TeacherDetailImage_Adapter extends BaseQuickAdapter<TeacherDetailBean.DataBean.QualificationBean,BaseViewHolder> {
    public TeacherDetailImage_Adapter() {
        super(R.layout.teacherzizhiimage_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherDetailBean.DataBean.QualificationBean item) {
        RoundedImageView imageView=helper.getView(R.id.zizhiimage);
        TextView textView=helper.getView(R.id.name);
        textView.setText(item.getImgName());
        Glide.with(mContext).load(item.getImgUrl()).centerCrop().into(imageView);
        // The listener receives the row position, which lets the caller find the qualification
        // that was tapped.
        helper.addOnClickListener(R.id.zizhiimage);
    }
}
