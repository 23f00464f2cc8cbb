/*
 * Shows each package's cover image, loaded from getCoverUrl with Glide, and registers the image as
 * a child click target so the owning screen handles the tap.
 */
package com.evnetro.project.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.NewPackageListBean;
import com.evnetro.project.R;

public class ChoicePackageList_Adapter extends BaseQuickAdapter<NewPackageListBean.DataBean.PackageListBean, BaseViewHolder> {
    public ChoicePackageList_Adapter() {
        super(R.layout.choicecourselist_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewPackageListBean.DataBean.PackageListBean item) {

        ImageView image = helper.getView(R.id.item_image);

        // centerCrop fills the image view and crops any part of the cover that overflows it.
        Glide.with(mContext).load(item.getCoverUrl()).centerCrop().into(image);

        helper.addOnClickListener(R.id.item_image);

    }
}
