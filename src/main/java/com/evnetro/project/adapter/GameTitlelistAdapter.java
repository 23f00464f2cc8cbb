/*
 * Binds each CatalogueListBean to an item_gametitlelist row showing its cover and catalogue name.
 * The item's show flag marks a row visually: its cover grows and the color_R layer appears. Taps
 * on content_L are forwarded to the host's child-click listener.
 */
package com.evnetro.project.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.TitleTypeBean;
import com.evnetro.project.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class GameTitlelistAdapter extends BaseQuickAdapter<TitleTypeBean.DataBean.CatalogueListBean, BaseViewHolder> {

    public GameTitlelistAdapter() {
        super(R.layout.item_gametitlelist);
    }

    @Override
    protected void convert(BaseViewHolder helper, TitleTypeBean.DataBean.CatalogueListBean item) {
        RoundedImageView image = (RoundedImageView) helper.getView(R.id.gameimage);
        Glide.with(mContext).load(item.getCover()).centerInside().into(image);
        TextView text = (TextView) helper.getView(R.id.gametext);
        text.setText(item.getCatalogueName());
        RelativeLayout color_R = ((RelativeLayout) helper.getView(R.id.color_R));
        helper.addOnClickListener(R.id.content_L);

        // The image's own LayoutParams object is edited and then set back; setLayoutParams is what
        // requests a relayout, and changing the fields alone would not.
        ViewGroup.LayoutParams para = image.getLayoutParams();
        // Shown rows use qb_px_58 for both sides and others use qb_px_44. Both branches set size
        // and visibility, so a recycled row never keeps the other state.
        if (item.isShow()) {
            color_R.setVisibility(View.VISIBLE);
            para.height = mContext.getResources().getDimensionPixelSize(R.dimen.qb_px_58);
            para.width = mContext.getResources().getDimensionPixelSize(R.dimen.qb_px_58);
            image.setLayoutParams(para);
        } else {
            para.height = mContext.getResources().getDimensionPixelSize(R.dimen.qb_px_44);
            para.width = mContext.getResources().getDimensionPixelSize(R.dimen.qb_px_44);
            image.setLayoutParams(para);
            color_R.setVisibility(View.GONE);
        }
    }
}
