/*
 * Shows each catalogue entry's name in a single text view and forwards taps on that view to the
 * child-click listener set by the hosting screen.
 */
package com.evnetro.project.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.SaiBean;
import com.evnetro.project.R;

public class Sai_listAdapter extends BaseQuickAdapter<SaiBean.DataBean.CatalogueListBean, BaseViewHolder> {

    public Sai_listAdapter() {
        super(R.layout.item_sailist);
    }

    @Override
    protected void convert(BaseViewHolder helper, SaiBean.DataBean.CatalogueListBean item) {
        TextView textView = helper.getView(R.id.gametext);
        textView.setText(item.getCatalogueName());
        helper.addOnClickListener(R.id.gametext);
    }
}
