/*
 * Inflates one choicebuyvip_item row per String but shows none of the string's text; it only
 * forwards taps on single to the host's child-click listener.
 */
package com.evnetro.project.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.R;

public class LessionBuy_Adapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LessionBuy_Adapter() {
        super(R.layout.choicebuyvip_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        LinearLayout single = (LinearLayout) helper.getView(R.id.single);
        helper.addOnClickListener(R.id.single);
    }
}
