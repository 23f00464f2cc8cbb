/*
 * Binds one course of a study report: its entry time, cover image, name and course number, plus
 * two actions. The view button opens the report page in WebviewActivity, keyed by the course's
 * make id. The review button opens the playback URL in ClassWebviewActivity and is usable only
 * when that URL is non-empty. Both listeners capture the final item, so each row's buttons act on
 * the course that row was last bound to.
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
import com.evnetro.project.Beans.StudyReportListBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.Tool;

public class Reportitem_Adapter extends BaseQuickAdapter<StudyReportListBean.DataBean.CourseInfoVOsBean,BaseViewHolder> {
    /**
     * Shared by both click handlers; each click creates a new Intent before starting the activity.
     */
    private Intent intent;

    public Reportitem_Adapter() {
        super(R.layout.reportitem_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final StudyReportListBean.DataBean.CourseInfoVOsBean item) {
        TextView time=helper.getView(R.id.time);
        time.setText(mContext.getResources().getString(R.string.intotime_text)+item.getIntoTimestr());
        ImageView image=helper.getView(R.id.report_image);
        Glide.with(mContext).load(item.getCourseCover()).centerCrop().into(image);
        TextView title=helper.getView(R.id.report_title);
        title.setText(item.getName());
        TextView content=helper.getView(R.id.report_content);
        content.setText(item.getCourseNoStr());
        TextView look=helper.getView(R.id.chakan);
        look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the tap under a fixed key before navigating.
                Tool.Point(mContext,"Center_Lessionreport_Look");
                Log.e("sss",item.getMakeId()+"");
                intent=new Intent(mContext, WebviewActivity.class);
                intent.putExtra("url",Contants.StudyReport);//听课报告链接
                intent.putExtra("title","");
                intent.putExtra("id",item.getMakeId());
                mContext.startActivity(intent);
            }
        });
        TextView review=helper.getView(R.id.review);
        // Both branches set the enabled state and color because a recycled row would otherwise
        // keep the previous course's state. A disabled view does not deliver clicks, so the
        // listener below fires only when a playback URL exists.
        if (TextUtils.isEmpty(item.getPlaybackUrl())){
            review.setEnabled(false);
            review.setTextColor(mContext.getResources().getColor(R.color.color57));
        }else {
            review.setEnabled(true);
            review.setTextColor(mContext.getResources().getColor(R.color.color54));
        }
        review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(mContext, ClassWebviewActivity.class);
                intent.putExtra("url",item.getPlaybackUrl());//回看课程
                mContext.startActivity(intent);
            }
        });
    }
}
