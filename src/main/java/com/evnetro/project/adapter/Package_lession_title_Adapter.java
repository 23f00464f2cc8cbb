/*
 * Shows one level entry per row as a clickable title, passing clicks to the adapter's child-click
 * listener, and styles it from the entry's type flag: true gives 16sp white text on the app-colour
 * background, false gives 14sp text in color1 on the other background.
 */
package com.evnetro.project.Adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.MoreUnitLessionBean;
import com.evnetro.project.R;

public class Package_lession_title_Adapter extends BaseQuickAdapter<MoreUnitLessionBean.DataBean.ListBean, BaseViewHolder> {
    public Package_lession_title_Adapter() {
        super(R.layout.packagelessiontitle_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreUnitLessionBean.DataBean.ListBean item) {

        TextView textView=helper.getView(R.id.title);
        helper.addOnClickListener(R.id.title);
        textView.setText(item.getLevelName());
        // Both branches set size, colour and background, so a recycled row never keeps the look of
        // the entry it showed before.
        if (item.type){
            textView.setTextSize(16);
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.background_appcolor22dp));

        }else {
            textView.setTextSize(14);
            textView.setTextColor(mContext.getResources().getColor(R.color.color1));
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.background_tou22dp));

        }
    }
}
