/*
 * Binds each protect-eye time option as a label plus a check icon and forwards taps on the icon to
 * the child-click listener set by the caller.
 */
package com.evnetro.project.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.ProtecteyeTimeBean;
import com.evnetro.project.R;

public class Setting_Time_Adapter extends BaseQuickAdapter<ProtecteyeTimeBean, BaseViewHolder> {
    public Setting_Time_Adapter() {
        super(R.layout.setting_time_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProtecteyeTimeBean item) {
        TextView textView = helper.getView(R.id.time);
        textView.setText(item.getContext());
        ImageView imageView = helper.getView(R.id.check);
        // Either branch sets the drawable, so a recycled row never keeps the icon of the option it
        // showed before.
        if (item.getCheck()) {
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.protect_eye_checkiocn));
        } else {
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.protect_eye_uncheckiocn));
        }
        helper.addOnClickListener(R.id.check);
    }
}
