/*
 * Binds each PersonInformationBaseBean to a personinformationbase_item row. The base text is shown
 * on item_base, taps on item_base are forwarded to the host's child-click listener, and the bean's
 * show flag picks the row background.
 */
package com.evnetro.project.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.PersonInformationBaseBean;
import com.evnetro.project.R;

public class ChoicePersonBase_Adapter extends BaseQuickAdapter<PersonInformationBaseBean, BaseViewHolder> {

    public ChoicePersonBase_Adapter() {
        super(R.layout.personinformationbase_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonInformationBaseBean item) {
        TextView age = (TextView) helper.getView(R.id.item_base);
        helper.addOnClickListener(R.id.item_base);
        age.setText(item.getBase());
        // Both branches set a background, so a recycled row never keeps the previous item's look;
        // changing isShow and rebinding the row is what switches it.
        if (item.isShow()) {
            age.setBackground(mContext.getResources().getDrawable(R.drawable.color34_bur3dpcircular5dp));
        } else {
            age.setBackground(mContext.getResources().getDrawable(R.drawable.color34_circular5dp));
        }
    }
}
