/*
 * Shows each string as one tag label. The text is set unchanged, and the rows register no click
 * handling of their own.
 */
package com.evnetro.project.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.R;

public class TeacherFlag_Adapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public TeacherFlag_Adapter() {
        super(R.layout.teacherfalg_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView falg=helper.getView(R.id.falg);
        falg.setText(item);
    }
}
