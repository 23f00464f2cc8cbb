/*
 * Binds account list goods: the name, a cover loaded through Glide, and three prices (price, unit
 * price and an unline price drawn struck through). All three prices share one DecimalFormat and a
 * ￥ prefix. Taps on image_L go to the host's child-click listener.
 */
package com.evnetro.project.adapter;

import android.graphics.Paint;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.KeshiListBean;
import com.evnetro.project.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.DecimalFormat;

public class MyAccountList_Adapter extends BaseQuickAdapter<KeshiListBean.DataBean.ListBean, BaseViewHolder> {
    public MyAccountList_Adapter() {
        super(R.layout.myaccount_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final KeshiListBean.DataBean.ListBean item) {
        RoundedImageView imageView = helper.getView(R.id.goodsimage);
        LinearLayout linearLayout = helper.getView(R.id.image_L);

        TextView name = helper.getView(R.id.name);
        name.setText(item.getName());
        helper.addOnClickListener(R.id.image_L);
        Glide.with(mContext).load(item.getCoverUrl()).centerCrop().into(imageView);
        TextView price = helper.getView(R.id.price);
        // "###.##" prints at most two decimals with half-even rounding, drops trailing zeros and
        // has no grouping. For example, 12.0 gives "12", 3.456 gives "3.46" and 1234.5 gives
        // "1234.5".
        DecimalFormat df =new DecimalFormat("###.##");
        price.setText("￥"+ df.format(item.getPrice()));
        TextView sprice = helper.getView(R.id.sprice);
        sprice.setText("￥" + df.format(item.getUnitPrice()));
        TextView oprice = helper.getView(R.id.oprice);
        oprice.setText("￥" + df.format(item.getUnlinePrice()));

        // Strike-through is added to the paint's other flags.
        oprice.getPaint().setFlags(oprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }


}
