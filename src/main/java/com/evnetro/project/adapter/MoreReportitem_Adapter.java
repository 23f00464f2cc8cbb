/*
 * Binds lesson report entries, showing entry time, cover, name and course number, plus two
 * actions. The chakan view calls Tool.Point with an event key, logs the make id, then opens
 * WebviewActivity on Contants.StudyReport with that id. The review view opens ClassWebviewActivity
 * on the playback URL. It is enabled and colored as active only when a playback URL exists.
 */
package com.evnetro.project.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Activity.WebViews.ClassWebviewActivity;
import com.evnetro.project.Activity.WebViews.WebviewActivity;
import com.evnetro.project.Beans.MoreReportListBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.Tool;

public class MoreReportitem_Adapter extends BaseQuickAdapter<MoreReportListBean.DataBean, BaseViewHolder> {
    /**
     * Holds the last intent built by either click handler. Each click overwrites it before
     * starting the activity, so nothing carries over between clicks.
     */
    private Intent intent;

    public MoreReportitem_Adapter() {
        super(R.layout.reportitem_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MoreReportListBean.DataBean item) {
        TextView time = helper.getView(R.id.time);

        time.setText(mContext.getResources().getString(R.string.intotime_text) + item.getIntoTimestr());
        ImageView report_image = helper.getView(R.id.report_image);
        Glide.with(mContext).load(item.getCourseCover()).centerCrop().into(report_image);

        TextView report_title = helper.getView(R.id.report_title);
        report_title.setText(item.getName());
        TextView report_content = helper.getView(R.id.report_content);

        report_content.setText(item.getCourseNoStr());
        TextView chakan = helper.getView(R.id.chakan);
        chakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Tool.Point(mContext, "Center_Lessionreport_Look");
                Log.e("sss", "" + item.getMakeId());
                intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("url", Contants.StudyReport);
                intent.putExtra("title", "");
                intent.putExtra("id", item.getMakeId());
                mContext.startActivity(intent);

            }
        });
        TextView review = helper.getView(R.id.review);

        // TextUtils.isEmpty treats null as well as "" as missing, so both cases disable review and
        // use color57.
        if (TextUtils.isEmpty(item.getPlaybackUrl())) {
            review.setEnabled(false);
            review.setTextColor(mContext.getResources().getColor(R.color.color57));
        } else {
            review.setEnabled(true);
            review.setTextColor(mContext.getResources().getColor(R.color.color54));
        }
        // The listener is set in both cases, but a disabled view does not deliver clicks. It
        // therefore fires only when a playback URL is present.
        review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                intent = new Intent(mContext, ClassWebviewActivity.class);
                intent.putExtra("url", item.getPlaybackUrl());
                intent.putExtra("title", "");
                mContext.startActivity(intent);
            }
        });
    }


}
