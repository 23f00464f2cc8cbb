/*
 * Binds each ChoiceImageBean.DataBean to a choiceuserimage_item row as a circular avatar loaded by
 * Glide, forwarding taps on the avatar to the host's child-click listener.
 */
package com.evnetro.project.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.ChoiceImageBean;
import com.evnetro.project.R;
import com.evnetro.project.Views.CircleImageView;

public class ChoiceUserimage_Adapter extends BaseQuickAdapter<ChoiceImageBean.DataBean, BaseViewHolder> {

    public ChoiceUserimage_Adapter() {
        super(R.layout.choiceuserimage_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChoiceImageBean.DataBean item) {
        CircleImageView avater = (CircleImageView) helper.getView(R.id.userimage);
        helper.addOnClickListener(R.id.userimage);
        // The type flag only decides the border color: color5 when true, transparent otherwise.
        // Both branches load the same avatar URL with fitCenter, so only the border differs
        // between them.
        if (item.type) {
            avater.setBorderColor(mContext.getResources().getColor(R.color.color5));
            Glide.with(mContext).load(item.getAvatarUrl()).fitCenter().into(avater);
        } else {
            avater.setBorderColor(mContext.getResources().getColor(R.color.transparent));
            Glide.with(mContext).load(item.getAvatarUrl()).fitCenter().into(avater);
        }
    }
}
