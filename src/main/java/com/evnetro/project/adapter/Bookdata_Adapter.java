/*
 * Binds one BookDataTimeBean per list row. The row shows the bean's week text and two parts of its
 * dash-separated name, and the bean's type sets the row's style.
 */
package com.evnetro.project.Adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.BookDataTimeBean;
import com.evnetro.project.R;

public class Bookdata_Adapter extends BaseQuickAdapter<BookDataTimeBean, BaseViewHolder> {
    public Bookdata_Adapter() {
        super(R.layout.bookdata_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookDataTimeBean item) {
        TextView xingqqi=helper.getView(R.id.xingqqi);
        xingqqi.setText(item.getWeek());
        TextView data=helper.getView(R.id.data);
        TextView datatime=helper.getView(R.id.datatime);
        // The name needs at least three dash-separated parts or this throws; for "x-05-12" the
        // labels read "05/" and "12".
        String[] firstComplete = item.getName().split("-");

        data.setText(firstComplete[1]+"/");
        datatime.setText(""+firstComplete[2]);
        RelativeLayout data_R=helper.getView(R.id.data_R);
        // Taps on data_R go to the item child click listener that the host sets on this adapter.
        helper.addOnClickListener(R.id.data_R);
        // Type 0 gets the white circle and color3 week text, and every other type gets the other
        // circle and color1. The two date labels stay color1 either way.
        if(item.getType()==0){
            data_R.setBackground(mContext.getResources().getDrawable(R.drawable.background_bookdatacicrlewhitedp));
            xingqqi.setTextColor(mContext.getResources().getColor(R.color.color3));
            data.setTextColor(mContext.getResources().getColor(R.color.color1));
            datatime.setTextColor(mContext.getResources().getColor(R.color.color1));
        }else {
            data_R.setBackground(mContext.getResources().getDrawable(R.drawable.background_bookdatacicrledp));
            xingqqi.setTextColor(mContext.getResources().getColor(R.color.color1));
            data.setTextColor(mContext.getResources().getColor(R.color.color1));
            datatime.setTextColor(mContext.getResources().getColor(R.color.color1));
        }
    }
}
