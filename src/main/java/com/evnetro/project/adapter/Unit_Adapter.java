/*
 * Lists unit levels by name and highlights any whose type flag is true with a different text color
 * and a visible underline view. Taps on the row container go to the child-click listener.
 */
package com.evnetro.project.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.MoreUnitLessionBean;
import com.evnetro.project.R;

public class Unit_Adapter extends BaseQuickAdapter<MoreUnitLessionBean.DataBean.ListBean, BaseViewHolder> {

    public Unit_Adapter() {
        super(R.layout.unit_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreUnitLessionBean.DataBean.ListBean item) {
        TextView text = (TextView) helper.getView(R.id.Unit_text);
        text.setText(item.getLevelName());
        RelativeLayout Unit_line = helper.getView(R.id.Unit_line);
        helper.addOnClickListener(R.id.Unit_L);
        if (item.type) {
            text.setTextColor(mContext.getResources().getColor(R.color.color1));
            Unit_line.setVisibility(View.VISIBLE);
        } else {
            text.setTextColor(mContext.getResources().getColor(R.color.color3));
            // INVISIBLE rather than GONE keeps the line's space, so a row keeps the same height
            // whether or not it is highlighted.
            Unit_line.setVisibility(View.INVISIBLE);
        }
    }
}
