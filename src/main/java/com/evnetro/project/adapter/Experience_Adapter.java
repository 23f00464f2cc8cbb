/*
 * Binds one String per experience_item row. convert looks up the row's views and registers chakan
 * so that its taps reach the host.
 */
package com.evnetro.project.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class Experience_Adapter extends BaseQuickAdapter<String, BaseViewHolder> {
public Experience_Adapter() {
        super(R.layout.experience_item);
        }

@Override
    protected void convert(BaseViewHolder helper, String item) {
        //头像
        RoundedImageView order_image=helper.getView(R.id.order_image);

        //名字
        TextView name=helper.getView(R.id.name);

        //真名
        TextView realname=helper.getView(R.id.realname);
        //体验课内容
        ImageView experienceimaeg=helper.getView(R.id.experienceimaeg);
        //查看
        TextView chakan=helper.getView(R.id.chakan);
        //时间
        TextView time=helper.getView(R.id.time);
        // Taps on chakan go to the item child click listener the host sets on this adapter, along
        // with the row position for finding its item.
        helper.addOnClickListener(R.id.chakan);
        }

        }
