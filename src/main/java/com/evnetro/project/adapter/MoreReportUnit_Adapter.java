/*
 * Lists unit levels as selectable title chips, showing each level name. The item's type flag
 * switches each chip between a highlighted style and a plain style. Title taps go to the host's
 * child-click listener along with the position.
 */
package com.evnetro.project.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.MoreUnitLessionBean;
import com.evnetro.project.R;

public class MoreReportUnit_Adapter extends BaseQuickAdapter<MoreUnitLessionBean.DataBean.ListBean,BaseViewHolder>{

    public MoreReportUnit_Adapter() {
        super(R.layout.packagelessiontitle_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MoreUnitLessionBean.DataBean.ListBean item) {
        TextView title = helper.getView(R.id.title);
        helper.addOnClickListener(R.id.title);
        title.setText(item.getLevelName());
        // A true type gives the qb_px_6 size, white text and the appcolor_circular22dp background.
        // A false type gives qb_px_5, black text and the transparent_circular22dp background. Each
        // branch sets all three, so a reused view drops the other style completely.
        if (item.type){
            title.setTextSize(mContext.getResources().getDimensionPixelOffset(R.dimen.qb_px_6));
            title.setTextColor(mContext.getResources().getColor(R.color.white));
            title.setBackground(mContext.getResources().getDrawable(R.drawable.appcolor_circular22dp));
        }else{
            title.setTextSize(mContext.getResources().getDimensionPixelOffset(R.dimen.qb_px_5));
            title.setTextColor(mContext.getResources().getColor(R.color.black));
            title.setBackground(mContext.getResources().getDrawable(R.drawable.transparent_circular22dp));
        }
    }

}
