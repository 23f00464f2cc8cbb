/*
 * Binds lesson rows to the item_lession layout, drawing each row either as a chest strip or as a
 * lesson card on the left or right side. convert first hides or resets every panel a reused holder
 * might still show, then turns on only the panels this item needs. The card uses a "select"
 * variant when the item's id equals LessionFragment.locationCourseId. A chest tap sends an unlock
 * request through NetWorkUtil.LockBox, and a per-request listener routes the reply to this
 * adapter's onSuccess, onError or closeRefresh. Before it calls onSuccess, that listener sets
 * tappedBoxImage, which onSuccess reads right away to decide whether to draw the opened chest.
 */
package com.evnetro.project.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.LockBoxBean;
import com.evnetro.project.Beans.UseLessionListBean;
import com.evnetro.project.Fragment.LessionFragment;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.RetrofitListener;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Acts as the RetrofitListener that receives unlock replies. Its own callbacks are not passed to
 * the network call directly; the per-request listener in convert forwards to them after preparing
 * tappedBoxImage.
 */
public class LessionAdapter extends BaseQuickAdapter<UseLessionListBean, BaseViewHolder> implements RetrofitListener {
    /**
     * Holds the last unlock reply of type LockBoxBean. Each successful reply overwrites it, and it
     * is read only inside onSuccess, right after it is assigned.
     */
    private LockBoxBean lockBoxBean;
    /**
     * The chest image for the unlock response being handled. onSuccess draws on this view. It is
     * null when the tapped row now shows another item.
     */
    private ImageView tappedBoxImage;

    /**
     * Passes only the row layout id to the base adapter, so the list starts without data here.
     */
    public LessionAdapter() {
        super(R.layout.item_lession);
    }

    /**
     * Runs once per bind of a row, including when a recycled holder is bound to a different item.
     * Every panel is therefore reset first and then chosen again from the item's flags. Rows with
     * showBox get only the chest strip. Rows with showUnit always go on the left. Other rows go
     * right for odd index and left for even index.
     */
    @Override
    protected void convert(BaseViewHolder helper, final UseLessionListBean item) {
        // The four outer panels (plain and selected, left and right) all start hidden. Without
        // this, a recycled row could keep the panel of the item it showed before and display two
        // cards at once.
        LinearLayout left_R= (LinearLayout) helper.getView(R.id.left_R);
        LinearLayout leftselect_R= (LinearLayout) helper.getView(R.id.leftselect_R);
        LinearLayout right_R= (LinearLayout) helper.getView(R.id.right_R);
        LinearLayout rightselect_R= (LinearLayout) helper.getView(R.id.rightselect_R);
        left_R.setVisibility(View.GONE);
        leftselect_R.setVisibility(View.GONE);
        rightselect_R.setVisibility(View.GONE);
        right_R.setVisibility(View.GONE);
        RelativeLayout left_L= (RelativeLayout) helper.getView(R.id.left_L);
        RelativeLayout leftselect_L= (RelativeLayout) helper.getView(R.id.leftselect_L);
        RelativeLayout right_L= (RelativeLayout) helper.getView(R.id.right_L);
        RelativeLayout rightselect_L= (RelativeLayout) helper.getView(R.id.rightselect_L);
        // The dark "back" overlays and the expired "lost" marks also start hidden. They are shown
        // again only for locked or expired items below.
        RelativeLayout rightselectback_R=helper.getView(R.id.rightselectback_R);
        rightselectback_R.setVisibility(View.GONE);
        RelativeLayout leftselectback_R=helper.getView(R.id.leftselectback_R);
        leftselectback_R.setVisibility(View.GONE);
        RelativeLayout leftback_R=helper.getView(R.id.leftback_R);
        leftback_R.setVisibility(View.GONE);
        RelativeLayout rightback_R=helper.getView(R.id.rightback_R);
        rightback_R.setVisibility(View.GONE);
        RelativeLayout leftselectUnit_R= (RelativeLayout) helper.getView(R.id.leftselectUnitname_R);
        RelativeLayout rightselectUnit_R= (RelativeLayout) helper.getView(R.id.rightselectUnitname_R);
        RelativeLayout leftUnit_R= (RelativeLayout) helper.getView(R.id.leftUnitname_R);
        RelativeLayout rightUnit_R= (RelativeLayout) helper.getView(R.id.rightUnitname_R);
        ImageView leftselectlost=helper.getView(R.id.leftselectlost);
        leftselectlost.setVisibility(View.GONE);
        ImageView rightselectlost=helper.getView(R.id.rightselectlost);
        rightselectlost.setVisibility(View.GONE);
        ImageView leftlost=helper.getView(R.id.leftlost);
        leftlost.setVisibility(View.GONE);
        ImageView rightlost=helper.getView(R.id.rightlost);
        rightlost.setVisibility(View.GONE);
        RelativeLayout leftUnitname= (RelativeLayout) helper.getView(R.id.leftunitname);
        TextView leftUnitnameText= (TextView) helper.getView(R.id.leftunitname_text);

        RelativeLayout rightUnitname= (RelativeLayout) helper.getView(R.id.rightunitname);
        TextView rightUnitnameText= (TextView) helper.getView(R.id.rightunitname_text);

        RelativeLayout rightselectUnitname= (RelativeLayout) helper.getView(R.id.rightselectunitname);
        TextView rightselectUnitnameText= (TextView) helper.getView(R.id.rightselectunitname_text);

        RelativeLayout leftselectUnitname= (RelativeLayout) helper.getView(R.id.leftselectunitname);
        TextView leftselectUnitnameText= (TextView) helper.getView(R.id.leftselectunitname_text);

        ImageView leftselectimage=helper.getView(R.id.leftselectimage);
        ImageView leftimage=helper.getView(R.id.leftimage);
        ImageView rightselectimage=helper.getView(R.id.rightselectimage);
        ImageView rightimage=helper.getView(R.id.rightimage);

        // The connecting line images are made visible again on each bind, because an earlier bind
        // of this holder may have set them INVISIBLE.
        leftselectimage.setVisibility(View.VISIBLE);
        leftimage.setVisibility(View.VISIBLE);
        rightselectimage.setVisibility(View.VISIBLE);
        rightimage.setVisibility(View.VISIBLE);

        // When showline is false, only the two left line images are set to INVISIBLE, which keeps
        // their space in the layout. The right line images stay visible.
        if(!item.isShowline()){
            leftselectimage.setVisibility(View.INVISIBLE);
            leftimage.setVisibility(View.INVISIBLE);
        }

        ImageView rightlession_lockimage=helper.getView(R.id.rightlession_lockimage);
        ImageView leftlession_lockimage=helper.getView(R.id.leftlession_lockimage);
        ImageView rightselectlession_lockimage=helper.getView(R.id.rightselectlession_lockimage);
        ImageView leftselectlession_lockimage=helper.getView(R.id.leftselectlession_lockimage);

        RoundedImageView leftselectlession_image=helper.getView(R.id.leftselectlession_image);
        RoundedImageView leftlession_image=helper.getView(R.id.leftlession_image);
        RoundedImageView rightselectlession_image=helper.getView(R.id.rightselectlession_image);
        RoundedImageView rightlession_image=helper.getView(R.id.rightlession_image);

        LinearLayout leftselectlessionimage_L=helper.getView(R.id.leftselectlessionimage_L);
        TextView leftselectlession_title=helper.getView(R.id.leftselectlession_title);
        TextView leftselectlession_content=helper.getView(R.id.leftselectlession_content);
        ImageView leftselectlessionimage1=helper.getView(R.id.leftselectlessionimage1);
        ImageView leftselectlessionimage2=helper.getView(R.id.leftselectlessionimage2);
        ImageView leftselectlessionimage3=helper.getView(R.id.leftselectlessionimage3);

        TextView rightselectlession_title=helper.getView(R.id.rightselectlession_title);
        TextView rightselectlession_content=helper.getView(R.id.rightselectlession_content);
        LinearLayout rightselectlessionimage_L=helper.getView(R.id.rightselectlessionimage_L);
        ImageView rightselectlessionimage1=helper.getView(R.id.rightselectlessionimage1);
        ImageView rightselectlessionimage2=helper.getView(R.id.rightselectlessionimage2);
        ImageView rightselectlessionimage3=helper.getView(R.id.rightselectlessionimage3);

        TextView rightlession_title=helper.getView(R.id.rightlession_title);
        TextView rightlession_content=helper.getView(R.id.rightlession_content);
        LinearLayout rightlessionimage_L=helper.getView(R.id.rightlessionimage_L);
        ImageView rightlessionimage1=helper.getView(R.id.rightlessionimage1);
        ImageView rightlessionimage2=helper.getView(R.id.rightlessionimage2);
        ImageView rightlessionimage3=helper.getView(R.id.rightlessionimage3);

        TextView leftlession_title=helper.getView(R.id.leftlession_title);
        TextView leftlession_content=helper.getView(R.id.leftlession_content);
        LinearLayout leftlessionimage_L=helper.getView(R.id.leftlessionimage_L);
        ImageView leftlessionimage1=helper.getView(R.id.leftlessionimage1);
        ImageView leftlessionimage2=helper.getView(R.id.leftlessionimage2);
        ImageView leftlessionimage3=helper.getView(R.id.leftlessionimage3);

        // The chest strip starts hidden and is shown only for showBox rows that also have a box.
        LinearLayout baoxiang_L=helper.getView(R.id.baoxiang_L);
        baoxiang_L.setVisibility(View.GONE);

        TextView count=helper.getView(R.id.count);
        ImageView baoxiang_image=helper.getView(R.id.baoxiang_image);
        // Stores the bound item on the chest image, using the view id as the tag key. The unlock
        // callback compares this tag with the item it captured to tell whether the row has since
        // been rebound to another item.
        baoxiang_image.setTag(R.id.baoxiang_image, item);

        // A showBox row shows no lesson card, because all cards were hidden above. If haveBox is
        // false, the row shows nothing at all.
        if(item.isShowBox()){
            if(item.isHaveBox()){
                baoxiang_L.setVisibility(View.VISIBLE);
                // The opened or closed chest picture comes from the item's openBox flag, so a
                // rebind redraws whatever the item records rather than what an earlier tap drew.
                if(item.isOpenBox()){
                    baoxiang_image.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.openbaoxiang_icon));
                }else{
                    baoxiang_image.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.baoxiang_icon));
                }
                // Shows earned over total flowers for the unit. For example, 5 earned out of 9
                // reads "5/9".
                count.setText(item.getUnitHaveFlower()+"/"+item.getUnitTotalFlower());
            }else{
                baoxiang_L.setVisibility(View.GONE);
            }
        }else {
            // Rows that start a unit are always laid out on the left, whatever their index, and
            // both right panels stay hidden.
            if(item.isShowUnit()){
                right_R.setVisibility(View.GONE);
                rightselect_R.setVisibility(View.GONE);
                // Compares the item id with the static LessionFragment.locationCourseId. A match
                // shows the selected left card instead of the plain one.
                if(item.getId() == LessionFragment.locationCourseId){
                    left_R.setVisibility(View.GONE);
                    leftselect_R.setVisibility(View.VISIBLE);
                    // The expired mark is only turned on here; the reset above is what turns it
                    // off for items that are not expired.
                    if(item.isExpire()){
                        leftselectlost.setVisibility(View.VISIBLE);
                    }
                    if(item.isShowUnit()){
                        leftselectUnitname.setVisibility(View.VISIBLE);
                        leftselectUnitnameText.setText(item.getUnitName());
                    }else{
                        leftselectUnitname.setVisibility(View.GONE);
                    }

                    // An unlocked item shows the filled line icon and its flower row. A locked
                    // item shows the plain icon, the lock image and the dark back overlay in place
                    // of the flowers.
                    if(item.isUnlock()){
                        leftselectimage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.rightselectrode_icon));
                        leftselectlessionimage_L.setVisibility(View.VISIBLE);
                        leftselectlession_lockimage.setVisibility(View.GONE);
                    }else{
                        leftselectimage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.rightrode_icon));
                        leftselectlessionimage_L.setVisibility(View.GONE);
                        leftselectlession_lockimage.setVisibility(View.VISIBLE);
                        leftselectback_R.setVisibility(View.VISIBLE);
                    }

                    // Glide loads the cover URL into the rounded image, center-cropped, and
                    // replaces whatever the reused view showed before.
                    Glide.with(mContext).load(item.getCourseCover()).centerCrop().into(leftselectlession_image);
                    leftselectlession_title.setText(item.getCourseNoStr());
                    leftselectlession_content.setText(item.getName());

                    // Sizes the unit name box to fit its text. The width is the measured text
                    // width in pixels, truncated to int, plus the qb_px_30 dimension. For example,
                    // a text 120.6 px wide and a dimension of 30 px give 150.
                    ViewGroup.LayoutParams layoutParams = leftselectUnit_R.getLayoutParams();
                    layoutParams.width =(int) leftselectUnitnameText.getPaint().measureText(leftselectUnitnameText.getText().toString())+mContext.getResources().getDimensionPixelSize(R.dimen.qb_px_30);
                    leftselectUnit_R.setLayoutParams(layoutParams);

                    // Fills the three flower images from left to right by flower count: 0 shows
                    // none earned and 3 shows all earned. For a count of 2, images 1 and 2 are
                    // earned and image 3 is default. A count outside 0 to 3 changes no image, so
                    // the row keeps the flowers of whatever this holder showed before.
                    if(item.getFlower() == 0){
                        leftselectlessionimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                        leftselectlessionimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                        leftselectlessionimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                    }else if(item.getFlower() == 1){
                        leftselectlessionimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                        leftselectlessionimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                        leftselectlessionimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                    }else if(item.getFlower() == 2){
                        leftselectlessionimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                        leftselectlessionimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                        leftselectlessionimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                    }else if(item.getFlower() == 3){
                        leftselectlessionimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                        leftselectlessionimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                        leftselectlessionimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                    }
                }else{

                    // Plain left card for a showUnit row that is not the located course. It
                    // follows the same steps as the selected card but writes to the left_* views.
                    if(item.isExpire()){
                        leftlost.setVisibility(View.VISIBLE);
                    }
                    left_R.setVisibility(View.VISIBLE);
                    leftselect_R.setVisibility(View.GONE);

                    if(item.isShowUnit()){
                        leftUnitname.setVisibility(View.VISIBLE);
                        leftUnitnameText.setText(item.getUnitName());
                    }else{
                        leftUnitname.setVisibility(View.GONE);
                    }

                    if(item.isUnlock()){
                        leftimage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.rightselectrode_icon));
                        leftlessionimage_L.setVisibility(View.VISIBLE);
                        leftlession_lockimage.setVisibility(View.GONE);
                    }else{
                        leftimage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.rightrode_icon));
                        leftlessionimage_L.setVisibility(View.GONE);
                        leftlession_lockimage.setVisibility(View.VISIBLE);
                        leftback_R.setVisibility(View.VISIBLE);
                    }
                    Glide.with(mContext).load(item.getCourseCover()).centerCrop().into(leftlession_image);
                    leftlession_title.setText(item.getCourseNoStr());
                    leftlession_content.setText(item.getName());

                    // Same width rule as the selected card: measured text width plus qb_px_30.
                    // Here it is applied to the plain left unit box.
                    ViewGroup.LayoutParams layoutParams = leftUnit_R.getLayoutParams();
                    layoutParams.width =(int) leftUnitnameText.getPaint().measureText(leftUnitnameText.getText().toString())+mContext.getResources().getDimensionPixelSize(R.dimen.qb_px_30);
                    leftUnit_R.setLayoutParams(layoutParams);

                    // Flowers are filled from the left here as well. For example, a count of 1
                    // marks only image 1.
                    if(item.getFlower() == 0){
                        leftlessionimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                        leftlessionimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                        leftlessionimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                    }else if(item.getFlower() == 1){
                        leftlessionimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                        leftlessionimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                        leftlessionimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                    }else if(item.getFlower() == 2){
                        leftlessionimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                        leftlessionimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                        leftlessionimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                    }else if(item.getFlower() == 3){
                        leftlessionimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                        leftlessionimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                        leftlessionimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                    }
                }
            }else{
                // Logs each non-unit row's index under the tag "index" before choosing a side.
                Log.e("index",item.getIndex()+"");
                // Odd index puts the card on the right and even index, including 0, on the left.
                // Java's remainder keeps the sign, so -1 % 2 is -1, which is not 0, and a negative
                // odd index also goes right.
                if(item.getIndex()%2 != 0){
                    left_R.setVisibility(View.GONE);
                    leftselect_R.setVisibility(View.GONE);
                    // Right side, located course: shows the selected right card and keeps both
                    // left panels hidden.
                    if(item.getId() == LessionFragment.locationCourseId){
                        right_R.setVisibility(View.GONE);
                        rightselect_R.setVisibility(View.VISIBLE);
                        if(item.isExpire()){
                            rightselectlost.setVisibility(View.VISIBLE);
                        }
                        if(item.isShowUnit()){
                            rightselectUnitname.setVisibility(View.VISIBLE);
                            rightselectUnitnameText.setText(item.getUnitName());
                        }else{
                            rightselectUnitname.setVisibility(View.GONE);
                        }
                        // Right cards use the left-named line icons, while left cards use the
                        // right-named ones. Locked items again get the lock image and dark overlay
                        // instead of flowers.
                        if(item.isUnlock()){
                            rightselectimage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.leftselectrode_icon));
                            rightselectlessionimage_L.setVisibility(View.VISIBLE);
                            rightselectlession_lockimage.setVisibility(View.GONE);
                        }else{
                            rightselectimage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.leftrode_icon));
                            rightselectlessionimage_L.setVisibility(View.GONE);
                            rightselectlession_lockimage.setVisibility(View.VISIBLE);
                            rightselectback_R.setVisibility(View.VISIBLE);
                        }

                        Glide.with(mContext).load(item.getCourseCover()).centerCrop().into(rightselectlession_image);
                        rightselectlession_title.setText(item.getCourseNoStr());
                        rightselectlession_content.setText(item.getName());

                        ViewGroup.LayoutParams layoutParams = rightselectUnit_R.getLayoutParams();
                        layoutParams.width =(int) rightselectUnitnameText.getPaint().measureText(rightselectUnitnameText.getText().toString())+mContext.getResources().getDimensionPixelSize(R.dimen.qb_px_30);
                        rightselectUnit_R.setLayoutParams(layoutParams);

                        // Flowers on the right side fill from the right end toward the left. A
                        // count of 1 marks only image 3, and a count of 2 marks images 2 and 3.
                        // This mirrors the left side, where a count of 1 marks image 1.
                        if(item.getFlower() == 0){
                            rightselectlessionimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                            rightselectlessionimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                            rightselectlessionimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                        }else if(item.getFlower() == 1){
                            rightselectlessionimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                            rightselectlessionimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                            rightselectlessionimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                        }else if(item.getFlower() == 2){
                            rightselectlessionimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                            rightselectlessionimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                            rightselectlessionimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                        }else if(item.getFlower() == 3){
                            rightselectlessionimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                            rightselectlessionimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                            rightselectlessionimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                        }
                    }else{
                        // Plain right card for an odd-index row that is not the located course.
                        if(item.isExpire()){
                            rightlost.setVisibility(View.VISIBLE);
                        }
                        right_R.setVisibility(View.VISIBLE);
                        rightselect_R.setVisibility(View.GONE);

                        if(item.isShowUnit()){
                            rightUnitname.setVisibility(View.VISIBLE);
                            rightUnitnameText.setText(item.getUnitName());
                        }else{
                            rightUnitname.setVisibility(View.GONE);
                        }

                        if(item.isUnlock()){
                            rightimage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.leftselectrode_icon));
                            rightlessionimage_L.setVisibility(View.VISIBLE);
                            rightlession_lockimage.setVisibility(View.GONE);
                        }else{
                            rightimage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.leftrode_icon));
                            rightlessionimage_L.setVisibility(View.GONE);
                            rightlession_lockimage.setVisibility(View.VISIBLE);
                            rightback_R.setVisibility(View.VISIBLE);
                        }

                        Glide.with(mContext).load(item.getCourseCover()).centerCrop().into(rightlession_image);
                        rightlession_title.setText(item.getCourseNoStr());
                        rightlession_content.setText(item.getName());

                        // Text width plus qb_px_30, the same rule as the other three unit boxes.
                        ViewGroup.LayoutParams layoutParams = rightUnit_R.getLayoutParams();
                        layoutParams.width =(int) rightUnitnameText.getPaint().measureText(rightUnitnameText.getText().toString())+mContext.getResources().getDimensionPixelSize(R.dimen.qb_px_30);
                        rightUnit_R.setLayoutParams(layoutParams);

                        // Right-side fill order again: for 1 only image 3 is earned, for 2 images
                        // 2 and 3, and for 3 all three.
                        if(item.getFlower() == 0){
                            rightlessionimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                            rightlessionimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                            rightlessionimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                        }else if(item.getFlower() == 1){
                            rightlessionimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                            rightlessionimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                            rightlessionimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                        }else if(item.getFlower() == 2){
                            rightlessionimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                            rightlessionimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                            rightlessionimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                        }else if(item.getFlower() == 3){
                            rightlessionimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                            rightlessionimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                            rightlessionimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                        }
                    }

                }else{
                    // Even index: shows a left card and keeps both right panels hidden, the same
                    // as a showUnit row except for where the unit name text comes from.
                    right_R.setVisibility(View.GONE);
                    rightselect_R.setVisibility(View.GONE);
                    if(item.getId() == LessionFragment.locationCourseId){
                        left_R.setVisibility(View.GONE);
                        leftselect_R.setVisibility(View.VISIBLE);
                        if(item.isExpire()){
                            leftselectlost.setVisibility(View.VISIBLE);
                        }
                        // Here isShowUnit is false, so the unit name box is hidden and its text is
                        // not set on this path.
                        if(item.isShowUnit()){
                            leftselectUnitname.setVisibility(View.VISIBLE);
                            leftselectUnitnameText.setText(item.getUnitName());
                        }else{
                            leftselectUnitname.setVisibility(View.GONE);
                        }

                        if(item.isUnlock()){
                            leftselectimage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.rightselectrode_icon));
                            leftselectlessionimage_L.setVisibility(View.VISIBLE);
                            leftselectlession_lockimage.setVisibility(View.GONE);
                        }else{
                            leftselectimage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.rightrode_icon));
                            leftselectlessionimage_L.setVisibility(View.GONE);
                            leftselectlession_lockimage.setVisibility(View.VISIBLE);
                            leftselectback_R.setVisibility(View.VISIBLE);
                        }
                        Glide.with(mContext).load(item.getCourseCover()).centerCrop().into(leftselectlession_image);
                        leftselectlession_title.setText(item.getCourseNoStr());
                        leftselectlession_content.setText(item.getName());

                        // The width is measured from whatever text the unit name view currently
                        // holds. On this path that text was not set for the current item.
                        ViewGroup.LayoutParams layoutParams = leftselectUnit_R.getLayoutParams();
                        layoutParams.width =(int) leftselectUnitnameText.getPaint().measureText(leftselectUnitnameText.getText().toString())+mContext.getResources().getDimensionPixelSize(R.dimen.qb_px_30);
                        leftselectUnit_R.setLayoutParams(layoutParams);

                        // Left-side fill order: for 1 only image 1 is earned, for 2 images 1 and
                        // 2, and for 3 all three.
                        if(item.getFlower() == 0){
                            leftselectlessionimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                            leftselectlessionimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                            leftselectlessionimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                        }else if(item.getFlower() == 1){
                            leftselectlessionimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                            leftselectlessionimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                            leftselectlessionimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                        }else if(item.getFlower() == 2){
                            leftselectlessionimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                            leftselectlessionimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                            leftselectlessionimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                        }else if(item.getFlower() == 3){
                            leftselectlessionimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                            leftselectlessionimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                            leftselectlessionimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                        }
                    }else{
                        // Plain left card for an even-index row that is not the located course.
                        if(item.isExpire()){
                            leftlost.setVisibility(View.VISIBLE);
                        }
                        left_R.setVisibility(View.VISIBLE);
                        leftselect_R.setVisibility(View.GONE);
                        if(item.isShowUnit()){
                            leftUnitname.setVisibility(View.VISIBLE);
                            leftUnitnameText.setText(item.getUnitName());
                        }else{
                            leftUnitname.setVisibility(View.GONE);
                        }

                        if(item.isUnlock()){
                            leftimage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.rightselectrode_icon));
                            leftlessionimage_L.setVisibility(View.VISIBLE);
                            leftlession_lockimage.setVisibility(View.GONE);
                        }else{
                            leftimage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.rightrode_icon));
                            leftlessionimage_L.setVisibility(View.GONE);
                            leftlession_lockimage.setVisibility(View.VISIBLE);
                            leftback_R.setVisibility(View.VISIBLE);
                        }
                        Glide.with(mContext).load(item.getCourseCover()).centerCrop().into(leftlession_image);
                        leftlession_title.setText(item.getCourseNoStr());
                        leftlession_content.setText(item.getName());

                        ViewGroup.LayoutParams layoutParams = leftUnit_R.getLayoutParams();
                        layoutParams.width =(int) leftUnitnameText.getPaint().measureText(leftUnitnameText.getText().toString())+mContext.getResources().getDimensionPixelSize(R.dimen.qb_px_30);
                        leftUnit_R.setLayoutParams(layoutParams);

                        // Left-side fill order, the same as the other left cards.
                        if(item.getFlower() == 0){
                            leftlessionimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                            leftlessionimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                            leftlessionimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                        }else if(item.getFlower() == 1){
                            leftlessionimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                            leftlessionimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                            leftlessionimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                        }else if(item.getFlower() == 2){
                            leftlessionimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                            leftlessionimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                            leftlessionimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.defultflawer));
                        }else if(item.getFlower() == 3){
                            leftlessionimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                            leftlessionimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                            leftlessionimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.successflawer));
                        }
                    }
                }

            }
        }

        // A new listener is set on every bind, so it always captures the item currently shown in
        // this row. Each request keeps its own tapped view, and onSuccess only draws on it while
        // the view still shows the tapped item.
        baoxiang_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the chest image that was tapped, so the reply can later check that view's
                // tag against the item captured by this bind.
                final ImageView tapped=baoxiang_image;
                // The unit id is sent as a string. The response is passed on to this adapter's
                // onSuccess or onError.
                NetWorkUtil.LockBox(mContext,item.getUnitId()+"",new RetrofitListener() {
                    @Override
                    public void onSuccess(Object object) {
                        // Runs before the adapter's onSuccess, which reads the field right away.
                        // If the tag still points to the captured item, the tapped view is kept.
                        // If the row was rebound, say from item A to item B before the reply came,
                        // the tag is B and the field becomes null. In that case onSuccess draws no
                        // open chest but can still show its dialog.
                        tappedBoxImage=tapped.getTag(R.id.baoxiang_image)==item?tapped:null;
                        LessionAdapter.this.onSuccess(object);
                    }

                    @Override
                    public void onError(String text) {
                        // Error text from the request is passed straight to the adapter, which
                        // shows it as a toast.
                        LessionAdapter.this.onError(text);
                    }

                    @Override
                    public void closeRefresh() {
                        // Forwards the refresh-end signal; the adapter's handler does nothing.
                        LessionAdapter.this.closeRefresh();
                    }
                });
            }
        });

        // Registers the four card containers as child click targets with the base adapter. The
        // adapter's item-child click listener then receives taps on them, whichever card is
        // visible.
        helper.addOnClickListener(R.id.left_L);
        helper.addOnClickListener(R.id.leftselect_L);
        helper.addOnClickListener(R.id.right_L);
        helper.addOnClickListener(R.id.rightselect_L);
    }

    /**
     * Handles an unlock reply. Objects that are not a LockBoxBean, and replies whose isSuccess is
     * false, are ignored. Type 1 shows the reply's warning text as a toast. Type 0 draws the
     * opened chest on tappedBoxImage when that is not null and then shows the unlock dialog. Any
     * other type does nothing.
     */
    @Override
    public void onSuccess(Object object) {
        if(object instanceof LockBoxBean){
            lockBoxBean= (LockBoxBean) object;
            if(lockBoxBean.isSuccess()){
                if(lockBoxBean.getData().getType() == 1){
                    Tool.ShowToast(mContext,lockBoxBean.getData().getWarning());
                }else if(lockBoxBean.getData().getType() == 0){
                    // tappedBoxImage is null when the tapped row now shows another item, so the
                    // open chest is not drawn on the wrong item. The image change is not stored in
                    // the item, so a later rebind draws the chest from the item's openBox flag
                    // again.
                    if(tappedBoxImage != null){
                        tappedBoxImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.openbaoxiang_icon));
                    }
                    // Casts mContext to Activity to show the dialog, so this adapter must be
                    // created with an Activity context; any other context type would throw
                    // ClassCastException here.
                    Tool.LockBoxDialog((Activity) mContext);
                }
            }
        }
    }

    /**
     * Shows the error text from the request as a toast in the adapter's context.
     */
    @Override
    public void onError(String text) {
        Tool.ShowToast(mContext, text);
    }

    /**
     * Left empty because this adapter has no refresh indicator to stop.
     */
    @Override
    public void closeRefresh() {

    }
}
