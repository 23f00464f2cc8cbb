/*
 * Shows each String as the text of the num view in a familylock_item row and forwards taps on num
 * to the host's child-click listener.
 */
package com.evnetro.project.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.R;

public class FamilyLock_Adapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FamilyLock_Adapter() {
        super(R.layout.familylock_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView num = (TextView) helper.getView(R.id.num);
        num.setText(item);
        helper.addOnClickListener(R.id.num);
    }
}
