/*
 * Binds a lesson card from UnitLessionListBean data. It shows a cover image loaded by Glide, the
 * lesson name and course number, an always-visible back image, and a submit button shown only when
 * status is not 0. Taps on the submit button go to the owning screen's child-click listener.
 */
package com.evnetro.project.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.UnitLessionListBean;
import com.evnetro.project.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**最新的课程
 */
public class Lession_Adapter extends BaseQuickAdapter<UnitLessionListBean.DataBean, BaseViewHolder> {
    public Lession_Adapter() {
        super(R.layout.lession_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UnitLessionListBean.DataBean item) {
        RoundedImageView image=helper.getView(R.id.image);
        ImageView imageBack=helper.getView(R.id.imageback);
        Glide.with(mContext).load(item.getCourseCover()).centerCrop().into(image);
        TextView title=helper.getView(R.id.title);
        title.setText(item.getName());
        TextView lessionTitle=helper.getView(R.id.lession_title);
        lessionTitle.setText(item.getCourseNoStr());
        TextView submit=helper.getView(R.id.submit);
        imageBack.setVisibility(View.VISIBLE);
        // Status 0 hides the button with INVISIBLE, which keeps its space in the layout. Any other
        // status shows it, and both branches are needed because rows are recycled.
        if(item.getStatus()==0){
            submit.setVisibility(View.INVISIBLE);
        }else{
            submit.setVisibility(View.VISIBLE);
        }
        // Registered on every bind. The owner handles the tap through OnItemChildClickListener,
        // and this adapter decides nothing about it.
        helper.addOnClickListener(R.id.submit);
    }


}
