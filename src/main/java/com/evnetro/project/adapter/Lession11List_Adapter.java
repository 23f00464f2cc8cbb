/*
 * Binds one course entry from the unfinished-lessons data into the lesson card layout, working out
 * which badges, labels and buttons show from the item's numeric fields putStatus, subjectId,
 * status and classStatus. The checks in convert run in sequence, and several touch the same view,
 * so a later check overrides an earlier one. Taps on the card body, the action button and the
 * reschedule link are only registered here as child clicks. Whatever OnItemChildClickListener the
 * owner sets on this adapter decides what they do.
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
import com.evnetro.project.Beans.MoreUnfinishLessionBean;
import com.evnetro.project.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class Lession11List_Adapter extends BaseQuickAdapter<MoreUnfinishLessionBean.DataBean, BaseViewHolder> {
    public Lession11List_Adapter() {
        super(R.layout.lession1_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, final MoreUnfinishLessionBean.DataBean item) {

        RelativeLayout rootLayout=helper.getView(R.id.lines);
        RoundedImageView imageView = helper.getView(R.id.order_image);
        LinearLayout contentL = helper.getView(R.id.content_L);
        ImageView unlock = helper.getView(R.id.lock_image);
        // Registering the id makes a tap on the card body reach the child-click listener along
        // with this row's position.
        helper.addOnClickListener(R.id.content_L);

        // A putStatus of 0 shows the lock icon here and, further down, forces the remaining-days
        // row to hide.
        if (item.getPutStatus()==0){
            unlock.setVisibility(View.VISIBLE);
        }else {
            unlock.setVisibility(View.GONE);
        }

        Glide.with(mContext).load(item.getCourseCover()).centerCrop().into(imageView);
        ImageView free = helper.getView(R.id.free);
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

        // The remaining-days row passes through three subject rules and then the putStatus rule,
        // which wins. Example: subjectId 2, status 1, classStatus 1, putStatus 1 and expiryDay 5
        // shows "5天". The same item with classStatus 2 hides it, and any item with putStatus 0
        // ends up hidden.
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
        // For subject 3 only status 2 hides the row, so classStatus has no effect here, unlike the
        // subject 2 branch above.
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
        // classStatus picks the action button's label and style: 1 shows "去约课", 2 shows "去上课", and
        // 0 hides the button. Any other value leaves it visible with whatever text it already had.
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
        // For subject 2, status 3 or 4 hides the button even when classStatus made it visible.
        if (item.getSubjectId() == 2) {
            if(item.getStatus()==3||item.getStatus()==4){
                chakan.setVisibility(View.GONE);
            }
        }
        helper.addOnClickListener(R.id.chakan);

        ImageView nofinish = helper.getView(R.id.nofinish_image);
        // Status picks the marker image: 2, 3 and 4 each load their own icon, and anything else
        // hides it. Status 2 also recolors the action button, and because this runs after the
        // classStatus styling, it replaces that text color and background.
        if (item.getStatus()==2){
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

        // The bottom strip holding the time and the reschedule link hides only when both of them
        // are hidden. This check must stay after both of their visibilities are set.
        if (time.getVisibility() == View.GONE && gotobook.getVisibility() == View.GONE) {
            rootLayout.setVisibility(View.GONE);
        } else {
            rootLayout.setVisibility(View.VISIBLE);
        }

    }
}
