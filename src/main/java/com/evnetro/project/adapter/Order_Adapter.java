/*
 * Renders an order row with the product cover and name, the order number, the time lines and a
 * status area. The status area is driven by payStatus and tradeStatus. A payStatus of 10 shows the
 * pay button. A payStatus of 100 hides the button and shows a status image chosen by tradeStatus.
 * Taps on the pay button are registered for the host's child-click listener.
 */
package com.evnetro.project.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.OrderBean;
import com.evnetro.project.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class Order_Adapter extends BaseQuickAdapter<OrderBean.DataBean.ListBean, BaseViewHolder> {


    public Order_Adapter() {
        super(R.layout.order_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderBean.DataBean.ListBean item) {
        RoundedImageView orderimage = helper.getView(R.id.order_image);
        Glide.with(mContext).load(item.getSpuCoverUrl()).centerCrop().into(orderimage);
        TextView name = helper.getView(R.id.name);
        name.setText(item.getSpuName());
        TextView num = helper.getView(R.id.num);
        num.setText(mContext.getResources().getString(R.string.order_num_text) + item.getOrderNum());
        TextView textView = helper.getView(R.id.time);
        TextView time = helper.getView(R.id.time1);
        // The pay-time line starts hidden on every bind, so a reused row shows it only when
        // payStatus is 100.
        time.setVisibility(View.GONE);
        // payStatus 10 shows the trade time only, and 100 also shows the pay time. Other statuses
        // leave the time line empty.
        textView.setText("");
        if (item.getPayStatus() == 10) {
            textView.setText(mContext.getResources().getString(R.string.order_time_text) + item.getTradeTimeStr());
        }
        if (item.getPayStatus() == 100) {
            textView.setText(mContext.getResources().getString(R.string.order_time_text) + item.getTradeTimeStr());
            time.setVisibility(View.VISIBLE);
            time.setText(mContext.getResources().getString(R.string.pay_time_text) + item.getPayTimeStr());
        }

        ImageView status = helper.getView(R.id.orderimage);
        TextView textViewpay = helper.getView(R.id.pay);
        // Both status views start hidden, so a payStatus other than 10 or 100 shows neither of
        // them.
        status.setVisibility(View.GONE);
        textViewpay.setVisibility(View.GONE);
        if (item.getPayStatus() == 10) {
            status.setVisibility(View.GONE);
            textViewpay.setVisibility(View.VISIBLE);
        } else if (item.getPayStatus() == 100) {
            status.setVisibility(View.VISIBLE);
            textViewpay.setVisibility(View.GONE);
            // For example, payStatus 100 with tradeStatus 21 shows payed_image, hides the pay
            // button and shows both time lines.
            if (item.getTradeStatus() == 20 || item.getTradeStatus() == 21) {
                Glide.with(mContext).load(R.mipmap.payed_image).into(status);

            }
            if (item.getTradeStatus() == 100) {
                Glide.with(mContext).load(R.mipmap.orderfinish_icon).into(status);
            }
        }

        // This check ignores payStatus, so a tradeStatus of 90 loads ordercolse_icon into the
        // status image. That image is visible only when payStatus is 100.
        if (item.getTradeStatus() == 90) {
            Glide.with(mContext).load(R.mipmap.ordercolse_icon).into(status);
        }
        helper.addOnClickListener(R.id.pay);

    }
}
