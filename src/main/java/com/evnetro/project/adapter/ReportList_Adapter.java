/*
 * Binds the lesson report entries of a lesson detail: entry time, the word, speak and star counts,
 * and a review image. Whether a playback URL exists sets the review image's enabled state and
 * icon. Taps on review and report_text go to the host's child-click listener.
 */
package com.evnetro.project.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.LessionDetailBean;
import com.evnetro.project.R;

public class ReportList_Adapter extends BaseQuickAdapter<LessionDetailBean.DataBean.ReportListBean, BaseViewHolder> {

    public ReportList_Adapter() {
        super(R.layout.report_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LessionDetailBean.DataBean.ReportListBean item) {
        TextView textView = helper.getView(R.id.time);
        textView.setText(mContext.getResources().getString(R.string.intotime_text) + item.getIntoTimestr());
        TextView count1 = helper.getView(R.id.count1);
        // Appending "" turns each count into a string for display.
        count1.setText(item.getWordsNum() + "");
        TextView count2 = helper.getView(R.id.count2);
        count2.setText(item.getSpeakNum() + "");
        TextView count3 = helper.getView(R.id.count3);
        count3.setText(item.getStarNum() + "");
        ImageView orderimage = helper.getView(R.id.review);
        // A null or "" playback URL disables review and shows dreview_icon; any other URL shows
        // review_icon. A disabled view does not deliver clicks, so the review click reaches the
        // host only when a URL exists.
        if (TextUtils.isEmpty(item.getPlaybackUrl())) {
            orderimage.setEnabled(false);

            Glide.with(mContext).load(R.mipmap.dreview_icon).fitCenter().into(orderimage);
        } else {
            orderimage.setEnabled(true);

            Glide.with(mContext).load(R.mipmap.review_icon).fitCenter().into(orderimage);
        }
        helper.addOnClickListener(R.id.review);
        helper.addOnClickListener(R.id.report_text);

    }
}
