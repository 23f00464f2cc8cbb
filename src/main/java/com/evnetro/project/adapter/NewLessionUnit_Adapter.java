/*
 * Draws the unit selector, where each UnitClickBean becomes a numbered label. The item's flag
 * switches the label between a selected look (white_80dp background with appyellewcolor text) and
 * a plain look (no background with white text). Label taps go to the host's child-click listener.
 */
package com.evnetro.project.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.UnitClickBean;
import com.evnetro.project.R;

public class NewLessionUnit_Adapter extends BaseQuickAdapter<UnitClickBean, BaseViewHolder> {

    public NewLessionUnit_Adapter() {
        super(R.layout.item_lessionunit);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UnitClickBean item) {
        TextView textView = helper.getView(R.id.unit_text);
        if (item.isFlag()) {
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.white_80dp));
            textView.setTextColor(mContext.getResources().getColor(R.color.appyellewcolor));
        } else {
            // The background is cleared to null because a reused view may still hold white_80dp
            // from a previously selected unit.
            textView.setBackground(null);
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        // A zero is prefixed to single-digit indexes, so index 3 shows as 03.
        String index = String.valueOf(item.getIndex());
        textView.setText(index.length() < 2 ? "0" + index : index);
        helper.addOnClickListener(R.id.unit_text);
    }
}
