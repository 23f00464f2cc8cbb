/*
 * Binds a music category entry. Glide loads the cover into the rounded item_image with center
 * cropping, and the name fills text_item. Taps on content_L are registered for the host's
 * child-click listener rather than handled in the adapter, so the host receives the position of
 * the tapped category.
 */
package com.evnetro.project.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.MusicListBean;
import com.evnetro.project.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MusicTypelistAdapter extends BaseQuickAdapter<MusicListBean.DataBean.ListBean, BaseViewHolder> {

    public MusicTypelistAdapter() {
        super(R.layout.item_musictypelist);


    }
    @Override
    protected void convert(BaseViewHolder helper, final MusicListBean.DataBean.ListBean item) {
        RoundedImageView imageView = helper.getView(R.id.item_image);
        helper.addOnClickListener(R.id.content_L);
        Glide.with(mContext).load(item.getCover()).centerCrop().into(imageView);
        TextView textView =helper.getView(R.id.text_item);
        textView.setText(item.getName());

        LinearLayout contentAll = helper.getView(R.id.content_L);
        helper.addOnClickListener(R.id.content_L);
    }


}
