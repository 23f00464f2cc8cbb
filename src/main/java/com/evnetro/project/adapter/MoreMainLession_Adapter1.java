/*
 * Binds MoremainLessionBean entries to the same moremainlession_item layout, filling name,
 * subhead, ¥-prefixed prices, a struck-through experience price and the sold/limit line. Card taps
 * are only registered with addOnClickListener, so the host's child-click listener decides what a
 * tap does.
 */
package com.evnetro.project.adapter;

import android.graphics.Paint;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.MoremainLessionBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Tool;

public class MoreMainLession_Adapter1 extends BaseQuickAdapter<MoremainLessionBean.DataBean,BaseViewHolder> {
   

    public MoreMainLession_Adapter1() {
        super(R.layout.moremainlession_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MoremainLessionBean.DataBean item) {
        TextView name = helper.getView(R.id.name);
        TextView context = helper.getView(R.id.context);
        TextView showprice = helper.getView(R.id.showprice);
        TextView oldprice = helper.getView(R.id.oldprice);

        // The flags are replaced, not combined: the paint keeps only strike-through and
        // anti-aliasing.
        oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        TextView count =helper.getView(R.id.count);

        name.setText(item.getName());
        context.setText(item.getSubhead());

        showprice.setText("¥"+ Tool.subZeroAndDot(item.getPrice()+""));
        oldprice.setText("¥"+Tool.subZeroAndDot(item.getExperiencePrice()+""));
        // Floating-point division turns a limit of 15000 into "1.5" before it goes through
        // Tool.subZeroAndDot.
        Double limitedQuantity =(double)item.getLimitedQuantity();
        // The count text reads, in order: yishou_text, the sold quantity, jianxianshou_text, the
        // scaled limit, then wan_text.
        count.setText(mContext.getResources().getString(R.string.yishou_text)+item.getSoldQuantity()+mContext.getResources().getString(R.string.jianxianshou_text)+Tool.subZeroAndDot(limitedQuantity/10000+"")+
                mContext.getResources().getString(R.string.wan_text));

        LinearLayout content_L = helper.getView(R.id.content_L);
        helper.addOnClickListener(R.id.content_L);
    }


}
