/*
 * Shows a music track list in which each row has a position number, a name and a playing-indicator
 * image. The item's play flag decides whether the number or the indicator is visible, and which
 * color the name uses. Taps on content_L go to the host's child-click listener, which receives the
 * position to act on.
 */
package com.evnetro.project.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.MusicListBean;
import com.evnetro.project.R;

public class MusiclistAdapter extends BaseQuickAdapter<MusicListBean.DataBean.ListBean, BaseViewHolder> {

    public MusiclistAdapter() {
        super(R.layout.item_musiclist);


    }

    @Override
    protected void convert(BaseViewHolder helper, final MusicListBean.DataBean.ListBean item) {
        ImageView imageView = helper.getView(R.id.gameimage);
        TextView name = helper.getView(R.id.gametext);
        name.setText(item.getName());
        TextView gamenum =helper.getView(R.id.gamenum);

        // two-digit track number: 01..09, then 10, 11, ...
        if(helper.getPosition()<9) {
            gamenum.setText("0"+(helper.getPosition()+1));
        }else {
            gamenum.setText(""+(helper.getPosition()+1));
        }

        // Both branches set visibility and color, so a reused row does not keep the color64
        // highlight or the indicator from another track.
        if (item.isPlay()){
            gamenum.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            name.setTextColor(mContext.getResources().getColor(R.color.color64));
        }else{
            gamenum.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            name.setTextColor(mContext.getResources().getColor(R.color.color1));
        }


        LinearLayout contentAll = helper.getView(R.id.content_L);
        helper.addOnClickListener(R.id.content_L);
    }


}
