/*
 * Binds item rows that each contain two layouts, name_L and selectname_L; isShow chooses which one
 * is visible. The finger GIF appears only on a shown row whose isShowfinger is set, status 0 shows
 * the lock overlay and status 2 shows both finish images. Both layouts are registered as child
 * click targets, so the owning screen handles taps.
 */
package com.evnetro.project.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.DeailBean;
import com.evnetro.project.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ChoiceHuanjieList_Adapter extends BaseQuickAdapter<DeailBean.DataBean.ItemsBean, BaseViewHolder> {
    public ChoiceHuanjieList_Adapter() {
        super(R.layout.choicehuanjielist_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DeailBean.DataBean.ItemsBean item) {
        // Holds the classiger finger GIF.
        final ImageView fingerimage = helper.getView(R.id.classiger);
        ImageView finishimage = helper.getView(R.id.finish_image);
        ImageView finishimage1 = helper.getView(R.id.finish_image1);


        // Only status 2 shows the two finish images; 0, 1 or any other value hides them.
        if (item.getStatus() == 2) {
            finishimage.setVisibility(View.VISIBLE);
            finishimage1.setVisibility(View.VISIBLE);
        } else {
            finishimage.setVisibility(View.GONE);
            finishimage1.setVisibility(View.GONE);
        }

        // The GIF is loaded on every bind and its visibility is decided below.
        Glide.with(mContext).asGif().load(R.drawable.classfiger).centerCrop().into(fingerimage);
        LinearLayout namel = helper.getView(R.id.name_L);
        helper.addOnClickListener(R.id.name_L);
        LinearLayout selectnamel = helper.getView(R.id.selectname_L);
        helper.addOnClickListener(R.id.selectname_L);
        final RelativeLayout lockR = helper.getView(R.id.lock_R);
        ImageView lockimage = helper.getView(R.id.lock_image);


        // The first VISIBLE call is overridden right away by isShowfinger, so on a shown row the
        // finger follows that flag alone.
        if (item.isShow()) {
            selectnamel.setVisibility(View.VISIBLE);
            namel.setVisibility(View.GONE);
            fingerimage.setVisibility(View.VISIBLE);
            if (item.isShowfinger()) {
                fingerimage.setVisibility(View.VISIBLE);
            } else {
                fingerimage.setVisibility(View.GONE);
            }
        } else {
            selectnamel.setVisibility(View.GONE);
            namel.setVisibility(View.VISIBLE);
            fingerimage.setVisibility(View.GONE);
        }

        // Name and description are written into both layouts, so switching isShow needs no further
        // binding.
        TextView title = helper.getView(R.id.title);

        title.setText(item.getName());
        TextView content = helper.getView(R.id.content);
        content.setText(item.getDescription());

        RoundedImageView lessionimage = helper.getView(R.id.lessionimage);
        Glide.with(mContext).load(item.getImgUrl()).centerCrop().into(lessionimage);

        TextView selecttitle = helper.getView(R.id.selecttitle);
        selecttitle.setText(item.getName());

        TextView selectcontent = helper.getView(R.id.selectcontent);

        // Appending an empty string turns a null description into the text null instead of passing
        // null to setText.
        selectcontent.setText(item.getDescription()+"");

        RoundedImageView selectlessionimage = helper.getView(R.id.selectlessionimage);
        Glide.with(mContext).load(item.getImgUrl()).centerCrop().into(selectlessionimage);

        // The lock views are reset first, so a status outside 0 to 2 leaves them hidden just like
        // 1 and 2.
        lockR.setVisibility(View.GONE);
        lockimage.setVisibility(View.GONE);
        if (item.getStatus() == 0) {
            lockR.setVisibility(View.VISIBLE);
            lockimage.setVisibility(View.VISIBLE);

        } else {
            if (item.getStatus() == 1) {
                lockR.setVisibility(View.GONE);
                lockimage.setVisibility(View.GONE);
            } else {
                if (item.getStatus() == 2) {
                    lockR.setVisibility(View.GONE);
                    lockimage.setVisibility(View.GONE);
                }
            }
        }

        helper.addOnClickListener(R.id.name_L);
        helper.addOnClickListener(R.id.selectname_L);


    }
}
