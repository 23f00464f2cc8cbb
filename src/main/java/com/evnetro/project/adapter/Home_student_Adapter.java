/*
 * Binds home-screen items for the student view into a card with an image and a title, and turns a
 * tap on the card into an action chosen by the item's URL type. The adapter is built with only the
 * layout; BaseQuickAdapter supplies the list data and calls convert once for each row it binds.
 */
package com.evnetro.project.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Activity.WebViews.WebviewActivity;
import com.evnetro.project.Beans.Home_View_Bean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Tool;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * student学员端数据列表
 */
public class Home_student_Adapter extends BaseQuickAdapter<Home_View_Bean.DataBean.ItemsBean, BaseViewHolder> {
    public Home_student_Adapter( ) {
        super(R.layout.fragment_studentview_item);

    }

    //把数据一一对应
    @Override
    protected void convert(BaseViewHolder helper, final Home_View_Bean.DataBean.ItemsBean item) {
        RoundedImageView imageView= helper.getView(R.id.sutdent_image);
        // The placeholder shows while the remote image loads, and the image is center-cropped to
        // fill the rounded view.
        Glide.with(mContext).load(item.getFilePath())
                .placeholder(R.mipmap.imagetext1)
                .centerCrop().into(imageView);
        TextView textView=helper.getView(R.id.student_title);
          textView.setText(item.getTitle());

        LinearLayout Item_L=helper.getView(R.id.item_L);
        Item_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 opens the in-app web page, passing the item's link and title as extras.
                // Types 0, 2 and 3 only show a toast naming the type, and any other value does
                // nothing.
                if(item.getUrlType()==1){
                    Intent intent = new Intent(mContext, WebviewActivity.class);
                    intent.putExtra("url", item.getUrlCon());
                    intent.putExtra("title", item.getTitle());
                    mContext.startActivity(intent);
                }else if(item.getUrlType()==0){
                    Tool.ShowToast(mContext,"UrlType为0：无跳转");
                }else if(item.getUrlType()==2){
                    Tool.ShowToast(mContext,"UrlType为2：页面");
                }else if(item.getUrlType()==3){
                    Tool.ShowToast(mContext,"UrlType为3：课程");
                }
            }
        });
    }
}
