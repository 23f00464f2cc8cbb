/*
 * Shows each diploma in a teacher's details as a named image, using the same row layout and
 * binding as the qualification adapter but over DiplomaBean items. The image URL loads with Glide
 * center-crop into a rounded view.
 */
package com.evnetro.project.adapter;

import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.TeacherDetailBean;
import com.evnetro.project.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class TeacherDetailImage_Adapter1 extends BaseQuickAdapter<TeacherDetailBean.DataBean.DiplomaBean,BaseViewHolder>{

    public TeacherDetailImage_Adapter1() {
        super(R.layout.teacherzizhiimage_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherDetailBean.DataBean.DiplomaBean item) {
        RoundedImageView imageView=helper.getView(R.id.zizhiimage);
        TextView textView=helper.getView(R.id.name);
        textView.setText(item.getImgName());
        Glide.with(mContext).load(item.getImgUrl()).centerCrop().into(imageView);
        // Image taps reach the caller's child-click listener together with the row position.
        helper.addOnClickListener(R.id.zizhiimage);
    }
}
