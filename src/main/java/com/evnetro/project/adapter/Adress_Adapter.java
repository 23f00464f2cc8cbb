/*
 * Binds each address entry to one row of the address list: name, phone, a default marker and the
 * joined address. The row body and the edit icon are registered as child click targets, so the
 * screen's item-child listener decides what each tap does.
 */
package com.evnetro.project.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.AdressListBean;
import com.evnetro.project.R;

public class Adress_Adapter extends BaseQuickAdapter<AdressListBean.DataBean, BaseViewHolder> {
    public Adress_Adapter(){
        super(R.layout.adress_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdressListBean.DataBean item) {
        TextView name=(TextView)helper.getView(R.id.name);
        LinearLayout context_l=helper.getView(R.id.context_L);
        // Registering by view id sends taps on the row body to the screen's
        // OnItemChildClickListener with this row's position.
        helper.addOnClickListener(R.id.context_L);
        name.setText(item.getName());
        TextView phone=(TextView)helper.getView(R.id.phone);
        phone.setText(item.getPhone());
        TextView moren=(TextView)helper.getView(R.id.moren);
        // Non-default rows use GONE rather than INVISIBLE, so the marker takes no space in them.
        if(item.isHasDefault()){
            moren.setVisibility(View.VISIBLE);
        }else{
            moren.setVisibility(View.GONE);
        }
        TextView adress=(TextView)helper.getView(R.id.adress);
        // The four parts are joined with no separator between them.
        adress.setText(item.getProvinceName()+item.getCityName()+item.getDistrictName()+item.getAddress());
        ImageView update=(ImageView)helper.getView(R.id.update);
        helper.addOnClickListener(R.id.update);
    }
}
