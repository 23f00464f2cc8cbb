/*
 * Binds each Home_View_Bean.DataBean.ItemsBean to a fragment_shiview_item row showing its title
 * and cover. Tapping the row opens PlayVideoActivity for that item's file.
 */
package com.evnetro.project.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Activity.Lession.PlayVideoActivity;
import com.evnetro.project.Beans.Home_View_Bean;
import com.evnetro.project.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class Home_shi_Adapter extends BaseQuickAdapter<Home_View_Bean.DataBean.ItemsBean, BaseViewHolder> {

    public Home_shi_Adapter() {
        super(R.layout.fragment_shiview_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Home_View_Bean.DataBean.ItemsBean item) {
        TextView student_title = ((TextView) helper.getView(R.id.student_title));
        student_title.setText(item.getTitle());
        RelativeLayout back_R = (RelativeLayout) helper.getView(R.id.back_R);
        RoundedImageView back_image = (RoundedImageView) helper.getView(R.id.back_image);
        // The videoimage placeholder is shown while the cover is still loading.
        Glide.with(mContext).load(item.getCoverUrl()).placeholder(R.mipmap.videoimage).centerCrop().into(back_image);
        // The click is handled here rather than through the host's child-click listener. Because
        // item is final, the listener can capture it, and each bind replaces the listener so a
        // recycled row opens its current item.
        back_R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent video = new Intent(mContext, PlayVideoActivity.class);
                // The file path is passed under the "url" extra key.
                video.putExtra("url", item.getFilePath());
                mContext.startActivity(video);
            }
        });
    }
}
