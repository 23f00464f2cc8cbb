/*
 * Binds each lesson entry to a single background image loaded with Glide, falling back to a
 * placeholder when the entry has no image URL.
 */
package com.evnetro.project.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.UseLessionListBean;
import com.evnetro.project.R;

public class SplashAdapter extends BaseQuickAdapter<UseLessionListBean, BaseViewHolder> {

    public SplashAdapter() {
        super(R.layout.item_backlession);
    }

    @Override
    protected void convert(BaseViewHolder helper, UseLessionListBean item) {

        // Loads only when a URL exists. Otherwise any pending load is replaced and the
        // ImageView shows the placeholder.
        if (!TextUtils.isEmpty(item.getImageurl())) {
            Glide.with(mContext).load(item.getImageurl()).fitCenter().placeholder(R.mipmap.ww6).into((ImageView) helper.getView(R.id.item_bg));
        } else {
            // The cast selects Glide's load(String) overload; passing plain null would be
            // ambiguous between the overloads.
            Glide.with(mContext).load((String) null).placeholder(R.mipmap.ww6).into((ImageView) helper.getView(R.id.item_bg));
        }
    }
}
