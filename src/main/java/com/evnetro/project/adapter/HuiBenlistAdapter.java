/*
 * Binds each HuiBenListBean.DataBean.ListBean to an item_huibenlist row showing its cover and
 * name. Taps on content_L are forwarded to the host's child-click listener.
 */
package com.evnetro.project.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.HuiBenListBean;
import com.evnetro.project.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class HuiBenlistAdapter extends BaseQuickAdapter<HuiBenListBean.DataBean.ListBean, BaseViewHolder> {

    public HuiBenlistAdapter() {
        super(R.layout.item_huibenlist);
    }

    @Override
    protected void convert(BaseViewHolder helper, HuiBenListBean.DataBean.ListBean item) {
        RoundedImageView image = (RoundedImageView) helper.getView(R.id.image);
        helper.addOnClickListener(R.id.content_L);
        // centerCrop fills the rounded frame and trims whatever overflows, so covers of any aspect
        // ratio fill the same area.
        Glide.with(mContext).load(item.getCover()).centerCrop().into(image);
        TextView name = (TextView) helper.getView(R.id.name);
        name.setText(item.getName());
        LinearLayout content_L = (LinearLayout) helper.getView(R.id.content_L);
        helper.addOnClickListener(R.id.content_L);
    }
}
