/*
 * Binds each movie list entry to the item_moivelist layout. Glide loads the cover URL into the
 * rounded image, center-cropped, and the name goes into text_item. Taps on the content_L container
 * are not handled here. They are registered with the adapter, so the host's child-click listener
 * receives them together with the item position.
 */
package com.evnetro.project.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.MoiveListBean;
import com.evnetro.project.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MoivelistAdapter extends BaseQuickAdapter<MoiveListBean.DataBean.ListBean, BaseViewHolder> {

    public MoivelistAdapter() {
        super(R.layout.item_moivelist);


    }
    @Override
    protected void convert(BaseViewHolder helper, final MoiveListBean.DataBean.ListBean item) {
        RoundedImageView imageView = helper.getView(R.id.image);
        helper.addOnClickListener(R.id.content_L);
        Glide.with(mContext).load(item.getCover()).centerCrop().into(imageView);
        TextView textView =helper.getView(R.id.text_item);
        textView.setText(item.getName());

        RelativeLayout contentAll = helper.getView(R.id.content_L);
        helper.addOnClickListener(R.id.content_L);
    }


}
