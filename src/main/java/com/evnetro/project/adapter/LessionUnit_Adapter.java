/*
 * Binds each UnitListBean to an item_lessionunit label numbered from its adapter position rather
 * than from the bean. Units whose type flag is true are highlighted, and taps on the label are
 * forwarded to the host's child-click listener.
 */
package com.evnetro.project.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.LessionListBean;
import com.evnetro.project.R;

public class LessionUnit_Adapter extends BaseQuickAdapter<LessionListBean.DataBean.UnitListBean, BaseViewHolder> {

    public LessionUnit_Adapter() {
        super(R.layout.item_lessionunit);
    }

    @Override
    protected void convert(BaseViewHolder helper, LessionListBean.DataBean.UnitListBean item) {
        TextView unit_text = (TextView) helper.getView(R.id.unit_text);
        if (item.isType()) {
            unit_text.setBackground(mContext.getResources().getDrawable(R.drawable.white_80dp));
            unit_text.setTextColor(mContext.getResources().getColor(R.color.appyellewcolor));
        } else {
            // Clearing the background and resetting the text color keeps a recycled label from
            // showing the previous unit's highlight.
            unit_text.setBackground(null);
            unit_text.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        // unit numbers are 1-based and zero-padded to two digits
        if (helper.getPosition() >= 9) {
            // Position 9 shows "10", while position 8 takes the padded branch and shows "09".
            unit_text.setText((helper.getPosition() + 1) + "");
        } else {
            unit_text.setText("0" + (helper.getPosition() + 1));
        }
        helper.addOnClickListener(R.id.unit_text);
    }
}
