/*
 * Shows each package of a room as a cover image, loaded with Glide and centre-cropped. The image
 * is registered as a child click target, so the hosting screen handles the tap with the package's
 * position.
 */
package com.evnetro.project.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.EnterRoomBean;
import com.evnetro.project.R;

public class ChoiceCourseList_Adapter extends BaseQuickAdapter<EnterRoomBean.DataBean.PackageListBean, BaseViewHolder> {
    public ChoiceCourseList_Adapter(){
        super(R.layout.choicecourselist_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, EnterRoomBean.DataBean.PackageListBean item) {
        ImageView item_image=(ImageView) helper.getView(R.id.item_image);
        Glide.with(mContext).load(item.getCoverUrl()).centerCrop().into(item_image);
        helper.addOnClickListener(R.id.item_image);
    }
}
