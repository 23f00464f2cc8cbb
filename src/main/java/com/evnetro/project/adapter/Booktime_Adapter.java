/*
 * Binds one morning time slot per booktime_item row, with the same status rules as
 * Booktime1_Adapter except for the text colors under status 0. convert sets each view property in
 * every handled branch because holders are reused across items. A skipped property would show the
 * previous item's state.
 */
package com.evnetro.project.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.BookTimeBean;
import com.evnetro.project.R;

public class Booktime_Adapter extends BaseQuickAdapter<BookTimeBean.DataBean.MorningListBean, BaseViewHolder> {

    public Booktime_Adapter() {
        super(R.layout.booktime_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookTimeBean.DataBean.MorningListBean item) {

        TextView time=helper.getView(R.id.time);
        ImageView image=helper.getView(R.id.image);
        ImageView haveimage=helper.getView(R.id.haveimage);
        time.setText(item.getName());
        // Clicks on time_R reach the item child click listener the host registers, not this
        // adapter.
        helper.addOnClickListener(R.id.time_R);
        // Only status 0 enables the text. A flag of 1 marks the slot with the toasttitleline
        // background and white text, and any other flag gives teacher1flag with color2 text.
        if(item.getStatus()==0){
            time.setEnabled(true);
            if(item.flag==1){
                image.setVisibility(View.GONE);
                haveimage.setVisibility(View.GONE);
                time.setBackground(mContext.getResources().getDrawable(R.drawable.background_toasttitleline_4dp));
                time.setTextColor(mContext.getResources().getColor(R.color.white));
            }else {
                image.setVisibility(View.GONE);
                haveimage.setVisibility(View.GONE);
                time.setBackground(mContext.getResources().getDrawable(R.drawable.background_teacher1flag4dp));
                time.setTextColor(mContext.getResources().getColor(R.color.color2));
            }
        }else if(item.getStatus()==1){
            image.setVisibility(View.GONE);
            haveimage.setVisibility(View.GONE);
            time.setBackground(mContext.getResources().getDrawable(R.drawable.booktimeerr_4dp));
            time.setTextColor(mContext.getResources().getColor(R.color.white));
            time.setEnabled(false);
        }else if(item.getStatus()==4){
            image.setVisibility(View.VISIBLE);
            haveimage.setVisibility(View.GONE);
            time.setBackground(mContext.getResources().getDrawable(R.drawable.background_teacher1flag4dp));
            time.setTextColor(mContext.getResources().getColor(R.color.color1));
            time.setEnabled(false);
        }else if(item.getStatus()==2){
            image.setVisibility(View.GONE);
            haveimage.setVisibility(View.VISIBLE);
            time.setBackground(mContext.getResources().getDrawable(R.drawable.background_teacher1flag4dp));
            time.setTextColor(mContext.getResources().getColor(R.color.color1));
            time.setEnabled(false);
        }else if(item.getStatus()==6){
            image.setVisibility(View.GONE);
            haveimage.setVisibility(View.VISIBLE);
            time.setBackground(mContext.getResources().getDrawable(R.drawable.background_teacher1flag4dp));
            time.setTextColor(mContext.getResources().getColor(R.color.color1));
            time.setEnabled(false);
        }

    }
}
