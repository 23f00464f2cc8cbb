/*
 * Renders a course card for each home-page item: name, subhead, a current price, a struck-through
 * experience price and a sold/limit line built from string resources. Each price is turned into a
 * string, passed through Tool.subZeroAndDot and prefixed with ¥. A tap on the card is handled
 * inside the adapter. It opens WebviewActivity with the item's H5 URL and an empty title, using
 * the intent field as scratch space.
 */
package com.evnetro.project.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Activity.WebViews.WebviewActivity;
import com.evnetro.project.Beans.Home_View_Bean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Tool;

public class MoreMainLession_Adapter extends BaseQuickAdapter<Home_View_Bean.DataBean.ItemsBean,BaseViewHolder> {
   
    private Intent intent;

    public MoreMainLession_Adapter() {
        super(R.layout.moremainlession_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Home_View_Bean.DataBean.ItemsBean item) {
        TextView name = helper.getView(R.id.name);
        TextView context = helper.getView(R.id.context);
        TextView showprice = helper.getView(R.id.showprice);
        TextView oldprice = helper.getView(R.id.oldprice);

        // setFlags replaces the paint's flags rather than adding to them, so the paint keeps only
        // strike-through and anti-aliasing.
        oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        TextView count =helper.getView(R.id.count);

        name.setText(item.getName());
        context.setText(item.getSubhead());

        showprice.setText("¥"+ Tool.subZeroAndDot(item.getPrice()+""));
        oldprice.setText("¥"+Tool.subZeroAndDot(item.getExperiencePrice()+""));
        // Dividing a double keeps the fraction, so a limit of 25000 becomes "2.5" and 30000
        // becomes "3.0" before Tool.subZeroAndDot. The result is then followed by wan_text.
        Double limitedQuantity =(double)item.getLimitedQuantity();
        count.setText(mContext.getResources().getString(R.string.yishou_text)+item.getSoldQuantity()+mContext.getResources().getString(R.string.jianxianshou_text)+Tool.subZeroAndDot(limitedQuantity/10000+"")+
                mContext.getResources().getString(R.string.wan_text));

        LinearLayout content_L = helper.getView(R.id.content_L);
        // A new listener is set on every bind and replaces the one a recycled view held, so a tap
        // always opens the item currently shown.
        content_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("url",item.getH5Url());
                intent.putExtra("title","");
                mContext.startActivity(intent);
            }
        });
    }


}
