/*
 * Binds each PersonInformationAgeBean to a personinformationage_item row. The age text is shown on
 * item_age, taps on item_age are forwarded to the host's child-click listener, and the bean's show
 * flag picks the row background.
 */
package com.evnetro.project.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.PersonInformationAgeBean;
import com.evnetro.project.R;

public class ChoicePersonAge_Adapter extends BaseQuickAdapter<PersonInformationAgeBean, BaseViewHolder> {

    public ChoicePersonAge_Adapter() {
        super(R.layout.personinformationage_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonInformationAgeBean item) {
        TextView age = (TextView) helper.getView(R.id.item_age);
        helper.addOnClickListener(R.id.item_age);
        age.setText(item.getAge());
        // Both branches set a background, so a recycled row never keeps the previous item's look;
        // changing isShow and rebinding the row is what switches it.
        if (item.isShow()) {
            age.setBackground(mContext.getResources().getDrawable(R.drawable.color34_bur3dpcircular5dp));
        } else {
            age.setBackground(mContext.getResources().getDrawable(R.drawable.color34_circular5dp));
        }
    }
}
