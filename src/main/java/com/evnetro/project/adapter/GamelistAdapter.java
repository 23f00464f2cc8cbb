/*
 * Binds each GameListBean.DataBean.ListBean to an item_gamelist row showing its cover and name,
 * forwarding taps on content_L to the host's child-click listener.
 */
package com.evnetro.project.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.GameListBean;
import com.evnetro.project.R;

public class GamelistAdapter extends BaseQuickAdapter<GameListBean.DataBean.ListBean, BaseViewHolder> {

    public GamelistAdapter() {
        super(R.layout.item_gamelist);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameListBean.DataBean.ListBean item) {
        LinearLayout root = (LinearLayout) helper.getView(R.id.content_L);
        // The cast requires content_L's layout params to be GridLayoutManager.LayoutParams; any
        // other kind throws ClassCastException when the row is bound.
        GridLayoutManager.LayoutParams para = (GridLayoutManager.LayoutParams) root.getLayoutParams();
        helper.addOnClickListener(R.id.content_L);
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);

        ImageView image = (ImageView) helper.getView(R.id.gameimage);
        // centerCrop fills the image view and trims the overflow, so covers of any shape fill the
        // same cell.
        Glide.with(mContext).load(item.getCover()).centerCrop().into(image);
        TextView text = (TextView) helper.getView(R.id.gametext);
        text.setText(item.getName());
    }
}
