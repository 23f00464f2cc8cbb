/*
 * Binds each PackageListBean.DataBean to a lessionpackage_item card. The card shows the cover,
 * title, subtitle, word and sentence counts, expiry days, course progress and a description image.
 * The item's type flag expands or collapses the card: when it is true, detail_R is visible and the
 * card uses a different background and arrow icon. Taps on package_L and Package_R are both
 * forwarded to the host's child-click listener, and this adapter never changes type itself.
 */
package com.evnetro.project.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.PackageListBean;
import com.evnetro.project.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class LessionPackage_Adapter extends BaseQuickAdapter<PackageListBean.DataBean, BaseViewHolder> {

    public LessionPackage_Adapter() {
        super(R.layout.lessionpackage_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PackageListBean.DataBean item) {
        RoundedImageView package_image = (RoundedImageView) helper.getView(R.id.package_image);
        LinearLayout package_L = (LinearLayout) helper.getView(R.id.package_L);
        helper.addOnClickListener(R.id.package_L);
        Glide.with(mContext).load(item.getCoverUrl()).centerCrop().into(package_image);
        TextView title = (TextView) helper.getView(R.id.package_title);
        title.setText(item.getName());
        TextView content = (TextView) helper.getView(R.id.package_content);
        content.setText(item.getSubhead());
        TextView word = (TextView) helper.getView(R.id.word);
        word.setText(item.getWordsNum());
        TextView juzi = (TextView) helper.getView(R.id.juzi);
        juzi.setText(item.getSentenceNum());

        ImageView detail_text = (ImageView) helper.getView(R.id.detail_text);
        // The description image is loaded on every bind, whether or not detail_R is visible.
        Glide.with(mContext).load(item.getDescriptionUrl()).centerCrop().into(detail_text);

        TextView count = (TextView) helper.getView(R.id.count);
        TextView time = (TextView) helper.getView(R.id.time);
        LinearLayout time_L = (LinearLayout) helper.getView(R.id.time_L);
        // A null expiry hides the whole time row.
        if (item.getExpiryDay() == null) {
            time_L.setVisibility(View.GONE);
        } else {
            time_L.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(item.getExpiryDay() + "")) {
            time.setText("0天");
        } else {
            // For example, an expiry of 30 shows as "30天".
            time.setText(item.getExpiryDay() + "天");
        }
        // A null finished count shows as 0. For example, null finished with 12 courses gives
        // "0/12", while 5 finished gives "5/12".
        if (item.getFinishedNum() == null) {
            count.setText("0" + "/" + item.getCourseNum());
        } else {
            count.setText(item.getFinishedNum() + "/" + item.getCourseNum());
        }
        ImageView image_detail = (ImageView) helper.getView(R.id.image_detail);
        RelativeLayout Packcage_R = (RelativeLayout) helper.getView(R.id.Package_R);
        RelativeLayout detail_R = (RelativeLayout) helper.getView(R.id.detail_R);
        // Every branch sets the background, visibility and icon, so a recycled card never keeps
        // the other state.
        if (item.isType()) {
            Packcage_R.setBackground(mContext.getResources().getDrawable(R.drawable.white_0dp));
            detail_R.setVisibility(View.VISIBLE);
            image_detail.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.detailup_icon));
        } else {
            Packcage_R.setBackground(mContext.getResources().getDrawable(R.drawable.color55_boomcircular10dp));
            detail_R.setVisibility(View.GONE);
            image_detail.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.detail_icon));
        }
        helper.addOnClickListener(R.id.Package_R);
    }
}
