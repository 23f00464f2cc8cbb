/*
 * Binds one course of a package into the lesson card layout. Lession1_Adapter creates this adapter
 * for each package row, gives it that package's courses, and handles its child clicks. convert
 * derives each badge, label and button from putStatus, subjectId, status and classStatus. Later
 * checks run after earlier ones on the same views, so the later ones override them. The card body,
 * the action button and the reschedule link are registered as child-click views, and their
 * positions map back to the package's course list.
 */
package com.evnetro.project.Adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.UnfinishPackageBean;
import com.evnetro.project.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class Lession1List_Adapter extends BaseQuickAdapter<UnfinishPackageBean.DataBean.ListBean, BaseViewHolder> {
    public Lession1List_Adapter() {
        super(R.layout.lession1_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UnfinishPackageBean.DataBean.ListBean item) {
        RoundedImageView imageView = helper.getView(R.id.order_image);
        RelativeLayout rootLayout=helper.getView(R.id.lines);
        LinearLayout contentL = helper.getView(R.id.content_L);
        // The parent adapter opens the course detail for this id, but only when putStatus isn't 0.
        helper.addOnClickListener(R.id.content_L);

        ImageView unlock = helper.getView(R.id.lock_image);
        // putStatus 0 shows the lock icon, and later the remaining-days row is hidden as well.
        if (item.getPutStatus()==0){
            unlock.setVisibility(View.VISIBLE);
        }else {
            unlock.setVisibility(View.GONE);
        }
        Glide.with(mContext).load(item.getCourseCover()).centerCrop().into(imageView);

        ImageView free = helper.getView(R.id.free);
        free.setVisibility(View.VISIBLE);
        // Only subject 3 keeps the badge visible, whatever the line above set.
        if(item.getSubjectId()==3){
            free.setVisibility(View.VISIBLE);
        }else {
            free.setVisibility(View.GONE);
        }

        TextView name = helper.getView(R.id.name);
        name.setText(item.getName());

        TextView realname = helper.getView(R.id.realname);
        realname.setText(item.getCourseNoStr());

        LinearLayout shengyuL=helper.getView(R.id.shengyu_L);
        TextView shengyutime=helper.getView(R.id.shengyutime);

        // The remaining-days row is decided by subject first, then putStatus 0 hides it
        // regardless. Example: subjectId 3, status 1, expiryDay 12 and putStatus 1 shows "12天".
        // The same item with status 2 hides it. Subject 2 also hides it for status 2, 3 or 4, or
        // when classStatus is 2.
        if (item.getSubjectId() == 2) {
            if (item.getStatus()==2||item.getStatus()==3||item.getStatus()==4){
                shengyuL.setVisibility(View.GONE);
            }else {
                if (item.getClassStatus() == 2) {
                    shengyuL.setVisibility(View.GONE);
                } else {
                    shengyuL.setVisibility(View.VISIBLE);
                    shengyutime.setText(item.getExpiryDay() + "天");
                }
            }
        }
        if (item.getSubjectId() == 1) {
            shengyuL.setVisibility(View.GONE);
        }
        if (item.getSubjectId()==3){
            if (item.getStatus()==2){
                shengyuL.setVisibility(View.GONE);
            }else {
                shengyuL.setVisibility(View.VISIBLE);
                shengyutime.setText(item.getExpiryDay() + "天");
            }
        }
        if (item.getPutStatus()==0){
            shengyuL.setVisibility(View.GONE);
        }

        TextView chakan = helper.getView(R.id.chakan);
        chakan.setVisibility(View.VISIBLE);
        // The button label follows classStatus. In the parent adapter a tap with classStatus 1
        // opens booking, and any other value opens the course detail.
        if (item.getClassStatus() == 1) {
            chakan.setText("去约课");
            chakan.setTextColor(mContext.getResources().getColor(R.color.appyellewcolor));
            chakan.setBackground(mContext.getResources().getDrawable(R.drawable.background_appcolor33circular20dp));

        } else if (item.getClassStatus() == 2) {
            chakan.setText("去上课");
            chakan.setTextColor(mContext.getResources().getColor(R.color.color2));
            chakan.setBackground(mContext.getResources().getDrawable(R.drawable.background_appcolorcircular20dp));
        } else if (item.getClassStatus() == 0) {
            chakan.setVisibility(View.GONE);
        }
        // For subject 2 with status 3 or 4 the button is hidden, overriding the classStatus
        // choice.
        if (item.getSubjectId() == 2) {
            if(item.getStatus()==3||item.getStatus()==4){
                chakan.setVisibility(View.GONE);
            }
        }
        helper.addOnClickListener(R.id.chakan);

        ImageView nofinish = helper.getView(R.id.nofinish_image);
        // Status 2 restyles the action button after the classStatus branch, so its white text and
        // background are what end up shown.
        if (item.getStatus()==2){
            //过期
            nofinish.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.overdue_icon).fitCenter().into(nofinish);
            chakan.setTextColor(mContext.getResources().getColor(R.color.white));
            chakan.setBackground(mContext.getResources().getDrawable(R.drawable.background_circular20dp));
        }else if (item.getStatus()==3){
            nofinish.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.absent_icon).fitCenter().into(nofinish);
        }else if (item.getStatus()==4){
            nofinish.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.unfinish_icon).fitCenter().into(nofinish);
        }else if (item.getStatus()==1){
            nofinish.setVisibility(View.GONE);
        }else {
            nofinish.setVisibility(View.GONE);
        }

        LinearLayout gotobook = helper.getView(R.id.gogaiyue_L);
        // The reschedule link's click is registered whether or not the link is visible. The parent
        // opens booking for it and passes the remaining days along.
        if (item.isShowReroute()) {
            gotobook.setVisibility(View.VISIBLE);
        } else {
            gotobook.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.gogaiyue_L);

        TextView time = helper.getView(R.id.time);
        if (TextUtils.isEmpty(item.getMakeTimestr())) {
            time.setVisibility(View.GONE);
        } else {
            time.setVisibility(View.VISIBLE);
            time.setText(item.getMakeTimestr());
        }
        // The strip holding the time and the reschedule link collapses only when both are gone, so
        // this must run after both visibilities are set.
        if (time.getVisibility() == View.GONE && gotobook.getVisibility() == View.GONE) {
            rootLayout.setVisibility(View.GONE);
        } else {
            rootLayout.setVisibility(View.VISIBLE);
        }
    }
}
