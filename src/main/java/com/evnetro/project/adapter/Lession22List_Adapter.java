/*
 * Fills each row of a list of lesson records with status icons for four lesson stages and three
 * after-class extras, and wires each row's tappable areas. Taps on the preview, AI, exercise and
 * PK areas set the shared fields index and Open, then ask NetWorkUtil for lesson entry data. The
 * adapter is its own RetrofitListener, so replies come back to onSuccess, which shows a dialog or
 * opens the class web view with Open attached. Playback and moment taps request a video URL, which
 * onSuccess opens in the video player. index and Open are adapter-wide, so the last tap before a
 * reply arrives decides the Open value sent.
 */
package com.evnetro.project.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Activity.ClassWebviewActivity;
import com.evnetro.project.Activity.PlayVideoActivity;
import com.evnetro.project.Activity.WebviewActivity;
import com.evnetro.project.Beans.GetVideoBean;
import com.evnetro.project.Beans.GoToLessionBean;
import com.evnetro.project.Beans.IsBookLessionBean;
import com.evnetro.project.Beans.MorefinishLessionBean;
import com.evnetro.project.Beans.PopBean;
import com.evnetro.project.Contants.Contants;
import com.evnetro.project.Listiner.RetrofitListener;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tools;

/**
 * Each row binds one MorefinishLessionBean.DataBean, and network results for every row arrive
 * through the RetrofitListener callbacks below.
 */
public class Lession22List_Adapter extends BaseQuickAdapter<MorefinishLessionBean.DataBean, BaseViewHolder> implements RetrofitListener {

    /**
     * Holds the latest lesson entry reply; it is replaced on every GoToLessionBean result.
     */
    private GoToLessionBean goToLessionBean;
    private Intent intent;
    /**
     * True only after an AI tap and false after the other three stage taps; it is read when a
     * reply arrives and sent as the "open" extra.
     */
    private  boolean Open=false;
    private IsBookLessionBean isBookLessionBean;
    /**
     * Set to 1 to 4 on each stage tap, matching the classType string that tap sends.
     */
    private int index=0;
    private GetVideoBean getVideoBean;
    /**
     * Every row inflates lession2_item.
     */
    public Lession22List_Adapter() {
        super(R.layout.lession2_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MorefinishLessionBean.DataBean item) {
        ImageView jump=helper.getView(R.id.free);
        TextView lession_name=helper.getView(R.id.lesson_realname);
        lession_name.setText(item.getName());
        TextView lession_code=helper.getView(R.id.lesson_name);
        lession_code.setText(item.getCourseNoStr());

        // Course type 3 shows the free badge in place of the course number; any other type shows
        // the number.
        if(item.getCourseType()==3){
            jump.setVisibility(View.VISIBLE);
            lession_code.setVisibility(View.GONE);

        }else{
            jump.setVisibility(View.GONE);
            lession_code.setVisibility(View.VISIBLE);
        }

        TextView time=helper.getView(R.id.time);
        time.setText(item.getMakeTimestr());

        ImageView priview_image=helper.getView(R.id.priview_image);
        ImageView AI_image=helper.getView(R.id.AI_image);
        ImageView ex_image=helper.getView(R.id.ex_image);
        ImageView PK_image=helper.getView(R.id.PK_image);
        RelativeLayout jump_L=helper.getView(R.id.jump_L);
        // Registers jump_L with the base adapter's item-child click mechanism, so its handling
        // lives with whoever sets that listener, not in this class.
        helper.addOnClickListener(R.id.jump_L);
        ImageView report_imaeg=helper.getView(R.id.report_imaeg);
        ImageView   review_image=helper.getView(R.id.review_image);
        ImageView action_image=helper.getView(R.id.action_image);
        // Preview uses 1 for in-progress and any other value for done, while the other three
        // stages use 2 for done. For example, previewStatus 2 shows the success icon, and
        // classStatus 1 shows the doing icon.
        if(item.getPreviewStatus()==1){
            Glide.with(mContext).load(R.mipmap.doing_icon).centerCrop().into(priview_image);
        }else{
            Glide.with(mContext).load(R.mipmap.seccess_icon).centerCrop().into(priview_image);
        }
        if(item.getClassStatus()==2){
            Glide.with(mContext).load(R.mipmap.seccess_icon).centerCrop().into(AI_image);
        }else{
            Glide.with(mContext).load(R.mipmap.doing_icon).centerCrop().into(AI_image);
        }
        if(item.getPkStatus()==2){
            Glide.with(mContext).load(R.mipmap.seccess_icon).centerCrop().into(PK_image);
        }else{
            Glide.with(mContext).load(R.mipmap.doing_icon).centerCrop().into(PK_image);
        }
        if(item.getExerciseStatus()==2){
            Glide.with(mContext).load(R.mipmap.seccess_icon).centerCrop().into(ex_image);
        }else{
            Glide.with(mContext).load(R.mipmap.doing_icon).centerCrop().into(ex_image);
        }
        // An extra's icon is made INVISIBLE once that extra is available. INVISIBLE rather than
        // GONE keeps its space, so the row layout stays the same either way.
        if(item.isReportStatus()){
            report_imaeg.setVisibility(View.INVISIBLE);
        }else{
            report_imaeg.setVisibility(View.VISIBLE);
        }
        if(item.isMomentStatus()){
            action_image.setVisibility(View.INVISIBLE);
        }else{
            action_image.setVisibility(View.VISIBLE);
        }
        if(item.isPlaybackStatus()){
            review_image.setVisibility(View.INVISIBLE);
        }else{
            review_image.setVisibility(View.VISIBLE);
        }
        RelativeLayout report_R=helper.getView(R.id.report_R);
        // Rows are recycled, so each bind sets a new listener and replaces the one that captured
        // the previous item. The cast to Activity requires the adapter to run with an Activity
        // context.
        report_R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Point(mContext, "Study_Report");
                if(!item.isReportStatus()){
                    PopBean bean=new PopBean();
                    // Dialog type 1 with an empty PopBean shows the wait message, and the adapter
                    // is passed as its listener.
                    Tools.TotleshowDialog((Activity) mContext,"学习报告将于课程结束后0点开放，请耐心等待哦",1,bean,Lession22List_Adapter.this);
                }else{
                    Intent intent=new Intent(mContext, WebviewActivity.class);
                    intent.putExtra("url", Contants.StudyReport);
                    intent.putExtra("title","");
                    intent.putExtra("id",item.getMakeId());
                    mContext.startActivity(intent);
                }

            }
        });
        RelativeLayout review_R=helper.getView(R.id.review_R);
        review_R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(item.isPlaybackStatus()){
                    // The reply comes back to onSuccess as a GetVideoBean, which opens
                    // PlayVideoActivity.
                    NetWorkUtil.GetVideoUrl(mContext,""+item.getMakeId(),"1",Lession22List_Adapter.this);
                }else{
                    PopBean bean=new PopBean();
                    Tools.TotleshowDialog((Activity) mContext,"课程回放将于课程结束后0点开放，请耐心等待哦",1,bean,Lession22List_Adapter.this);
                }

            }
        });
        RelativeLayout action_R=helper.getView(R.id.action_R);
        action_R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(item.isMomentStatus()){
                    // Sends the same request as playback, makeId with type "1", so both extras
                    // open the same kind of video result.
                    NetWorkUtil.GetVideoUrl(mContext,""+item.getMakeId(),"1",Lession22List_Adapter.this);
                }else{
                    PopBean bean=new PopBean();
                    Tools.TotleshowDialog((Activity) mContext,"精彩瞬间将于课程结束后0点开放，请耐心等待哦",1,bean,Lession22List_Adapter.this);
                }

            }
        });
        RelativeLayout AI_R=helper.getView(R.id.AI_R);
        AI_R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Point(mContext, "AI");
                // These fields are written before the request because onSuccess reads Open only
                // when the reply arrives.
                index=2;
                Open = true;
                GetLession(""+item.getId(), "2",""+item.getMakeId());
            }
        });
        RelativeLayout priview_R=helper.getView(R.id.priview_R);
        priview_R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Point(mContext, "Prepare_Lessons");
                index=1;
                Open = false;
                GetLession(""+item.getId(), "1",""+item.getMakeId());
            }
        });
        RelativeLayout ex_R=helper.getView(R.id.ex_R);
        ex_R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Point(mContext, "Practise");
                index=3;
                Open = false;
                GetLession(""+item.getId(), "3",""+item.getMakeId());
            }
        });
        RelativeLayout PK_R=helper.getView(R.id.PK_R);
        PK_R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Point(mContext, "pk_time");
                index=4;
                Open = false;
                GetLession(""+item.getId(), "4",""+item.getMakeId());
            }
        });
    }
    /**
     * Thin wrapper whose result comes back through onSuccess or onError, not as a return value.
     */
    public void GetLession(String courseId,String classType,String makeUpId) {
        NetWorkUtil.GoToLession(mContext,courseId,classType,makeUpId,this);
    }

    @Override
    public void onSuccess(Object beans) {
        if (beans instanceof GoToLessionBean) {
            goToLessionBean = (GoToLessionBean) beans;
            // When the alert is not silent, dialogType 1 shows a type-6 dialog carrying courseId,
            // makeId and day, and dialogType 2 shows a plain type-1 dialog. Any other dialogType
            // shows nothing. A silent alert goes straight to the lesson.
            if(!(goToLessionBean.getData().getAlertData().isIsSilent() ) ){
                if(goToLessionBean.getData().getAlertData().getDialogType()==1){
                    PopBean bean=new PopBean();
                    bean.setCourseId(""+goToLessionBean.getData().getAlertData().getCourseId());
                    bean.setMakeId(""+goToLessionBean.getData().getAlertData().getMakeId());
                    bean.setDay(""+goToLessionBean.getData().getAlertData().getDay());
                    Tools.TotleshowDialog((Activity) mContext,goToLessionBean.getData().getAlertData().getMessage(),6,bean,Lession22List_Adapter.this);
                }
                if(goToLessionBean.getData().getAlertData().getDialogType()==2){
                    PopBean bean=new PopBean();
                    Tools.TotleshowDialog((Activity) mContext,goToLessionBean.getData().getAlertData().getMessage(),1,bean,Lession22List_Adapter.this);
                }
            }else{
                // With no toLessonData, a silent reply does nothing.
                if(goToLessionBean.getData().getToLessonData()!=null){
                    intent=new Intent(mContext,ClassWebviewActivity.class);
                    // The countdown is appended with a literal "&&countdown=". For example, a
                    // toCoUrl ending in "?a=1" with countdown 30 becomes "?a=1&&countdown=30".
                    intent.putExtra("url",goToLessionBean.getData().getToLessonData().getToCoUrl()+"&&countdown="+goToLessionBean.getData().getAlertData().getCountdown());
                    intent.putExtra("bean",goToLessionBean.getData().getToLessonData());
                    intent.putExtra("title","");
                    // Uses whatever Open was set by the most recent stage tap.
                    intent.putExtra("open",Open);
                    mContext.startActivity(intent);
                }

            }

        }
        if(beans instanceof GetVideoBean){
            getVideoBean=(GetVideoBean)beans;
            Intent intent=new Intent(mContext,PlayVideoActivity.class);
            // The reply's data is passed as the URL with no change.
            intent.putExtra("url",getVideoBean.getData());
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onError(String codenum) {
        // The error string from the network layer is shown as a toast, unchanged.
        Tools.ShowToast(mContext, codenum);
    }

    @Override
    public void closeRefresh() {

    }
}
