/*
 * Binds one lesson row of a course catalogue: title, course number or free badge, scheduled time,
 * and a status icon or lock overlay for each of seven lesson stages. Tapping a stage either asks
 * the server for lesson-entry data through NetWorkUtil.GoToLession, asks for a video address
 * through NetWorkUtil.GetVideoUrl, or shows a wait dialog when that stage is still locked. Both
 * requests pass this adapter as the RetrofitListener, so every reply arrives in onSuccess, which
 * branches on the bean type: a GoToLessionBean opens an alert or the class web view, and a
 * GetVideoBean opens the video player. The click handler sets Open before the request goes out,
 * and onSuccess reads it later when it builds the web view intent. showDialog builds a separate
 * result pop-up whose buttons and actions depend on an integer type.
 */
package com.evnetro.project.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Activity.Acount.MyAcountActivity;
import com.evnetro.project.Activity.ClassWebviewActivity;
import com.evnetro.project.Activity.EnterInformationActivity;
import com.evnetro.project.Activity.Lession.BookLessionActivity;
import com.evnetro.project.Activity.PlayVideoActivity;
import com.evnetro.project.Activity.WebviewActivity;
import com.evnetro.project.Beans.FinishPackageListBean;
import com.evnetro.project.Beans.GetVideoBean;
import com.evnetro.project.Beans.GoToLessionBean;
import com.evnetro.project.Beans.PopBean;
import com.evnetro.project.Contants.Contants;
import com.evnetro.project.Listiner.RetrofitListener;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tools;

/**
 * 课程目录列表
 */
public class Lession2List_Adapter extends BaseQuickAdapter<FinishPackageListBean.DataBean.CourseInfoVOsBean, BaseViewHolder> implements RetrofitListener {

    /**
     * Holds the last intent built by onSuccess or by the type 2 submit branch of showDialog.
     */
    private Intent intent;
    /**
     * Last lesson-entry reply. The type 6 submit in showDialog reads its alert data, so an earlier
     * onSuccess must have stored a reply before that button is used.
     */
    private GoToLessionBean goToLessionBean;
    /**
     * Sent as the "open" extra to ClassWebviewActivity. Only the AI stage sets it to true, and
     * every other stage click resets it to false. All rows of this adapter share it, so the last
     * tap before a reply decides its value.
     */
    private boolean Open=false;
    /**
     * Stage code of the last tapped stage (1 preview, 2 AI, 3 exercise, 4 PK). It matches the
     * index string sent to GetLession.
     */
    private int index=0;
    private GetVideoBean getVideoBean; //获取视频地址返回数据
    /**
     * Every row uses R.layout.lession2_item. The data list is supplied afterwards through
     * setNewData, as Lession2_Adapter does.
     */
    public Lession2List_Adapter() {
        super(R.layout.lession2_item);
    }

    /**
     * Runs for each bound row. Each click listener captures this row's item, so a tap always
     * requests data for the course the row was bound with.
     */
    @Override
    protected void convert(BaseViewHolder helper, final FinishPackageListBean.DataBean.CourseInfoVOsBean item) {
          //标题
           TextView title= helper.getView(R.id.lesson_realname);
           ImageView  freeImage=helper.getView(R.id.free);
           title.setText(item.getName());
           //整个条目跳转
           RelativeLayout  jumpLayout=helper.getView(R.id.jump_L);
           // Registers the whole-row layout as a child-click target, so the owning adapter's
           // OnItemChildClickListener receives the tap. This adapter sets no such listener itself.
           helper.addOnClickListener(R.id.jump_L);

        //课程编号
        TextView name=helper.getView(R.id.lesson_name);
        name.setText(item.getCourseNoStr());
        // Course type 3 shows the free badge in place of the course number, and every other type
        // shows the number. Both branches set both views because a recycled row keeps its last
        // visibility.
        if(item.getCourseType()==3) {
            freeImage.setVisibility(View.VISIBLE);
            name.setVisibility(View.GONE);
        }else {
            freeImage.setVisibility(View.GONE);
            name.setVisibility(View.VISIBLE);
        }
        //时间
        TextView time=helper.getView(R.id.time);
        time.setText(item.getMakeTimestr());
        //预习
        ImageView prendImage=helper.getView(R.id.priview_image);
        //AI
        ImageView AIImage=helper.getView(R.id.AI_image);
        //PK
        ImageView PKImage=helper.getView(R.id.PK_image);
        //练习
        ImageView exImage=helper.getView(R.id.ex_image);
        //报告
        ImageView reportImage=helper.getView(R.id.report_imaeg);
        //回顾
        ImageView  reviewImage=helper.getView(R.id.review_image);
        //惊喜时刻
        ImageView actionImage=helper.getView(R.id.action_image);

        // Preview shows the in-progress icon only for status 1, so 0 or any other value shows the
        // success icon. AI, PK and exercise below work the other way and show success only for
        // status 2.
        if(item.getPreviewStatus()==1) {  //进行时
            Glide.with(mContext).load(R.mipmap.doing_icon).centerCrop().into(prendImage);
        }else {
            Glide.with(mContext).load(R.mipmap.seccess_icon).centerCrop().into(prendImage);
        }
        if(item.getClassStatus()==2) {  //完成时
            Glide.with(mContext).load(R.mipmap.seccess_icon).centerCrop().into(AIImage);
        }else {
            Glide.with(mContext).load(R.mipmap.doing_icon).centerCrop().into(AIImage);
        }

        if(item.getPkStatus()==2) {  //完成时
            Glide.with(mContext).load(R.mipmap.seccess_icon).centerCrop().into(PKImage);
        }else {
            Glide.with(mContext).load(R.mipmap.doing_icon).centerCrop().into(PKImage);
        }
        if(item.getExerciseStatus()==2) {  //完成时
            Glide.with(mContext).load(R.mipmap.seccess_icon).centerCrop().into(exImage);
        }else {
            Glide.with(mContext).load(R.mipmap.doing_icon).centerCrop().into(exImage);
        }

        // The report, review and moment images are lock overlays. When a stage is unlocked its
        // overlay is hidden with INVISIBLE, which keeps its space in the layout; when it is locked
        // the overlay is shown.
        if(item.isReportStatus()) {//报告已解锁
            reportImage.setVisibility(View.INVISIBLE);
        }else{  //报告未解锁
            reportImage.setVisibility(View.VISIBLE);
        }
        if(item.isMomentStatus()) { //惊喜时刻已解锁
            actionImage.setVisibility(View.INVISIBLE);
        }else{//惊喜时刻未解锁
            actionImage.setVisibility(View.VISIBLE);
        }
        if(item.isPlaybackStatus()) {//课程回顾已解锁
            reviewImage.setVisibility(View.INVISIBLE);
        }else{//课程回顾未解锁
            reviewImage.setVisibility(View.VISIBLE);
        }

        RelativeLayout  report_R=helper.getView(R.id.report_R);  //学习报告
        report_R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tools.Point is called with an event name before the unlock check, so taps on
                // locked stages are recorded too.
                Tools.Point(mContext,"Study_Report");
                if(item.isReportStatus()){
                    Intent  intent=new Intent(mContext, WebviewActivity.class);
                    // Opens the study report page in WebviewActivity with an empty title. The
                    // reservation id from getMakeId is sent as the "id" extra.
                    intent.putExtra("url", Contants.StudyReport);
                    intent.putExtra("title","");
                    intent.putExtra("id",item.getMakeId());
                    mContext.startActivity(intent);
                }else{
                    PopBean  bean=new PopBean();
                    // For a locked report, shows through Tools.TotleshowDialog, with kind 1 and an
                    // empty PopBean, a message that the report opens at midnight after the class
                    // ends. The cast needs mContext to be an Activity.
                    Tools.TotleshowDialog((Activity) mContext,"学习报告将于课程结束后0点开放，请耐心等待哦",1,bean,Lession2List_Adapter.this);
                }
            }
        });
        RelativeLayout  review_R=helper.getView(R.id.review_R);  //课程回顾
         review_R.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Tools.Point(mContext,"Lession_review");
                 if(item.isPlaybackStatus()) {
                     // Review asks for the video address with kind "1", and the moment stage below
                     // uses "2" for the same call. The reply reaches onSuccess as a GetVideoBean.
                     NetWorkUtil.GetVideoUrl(mContext, ""+item.getMakeId(), "1", Lession2List_Adapter.this);
                 }else {
                     PopBean  bean=new PopBean();
                     Tools.TotleshowDialog((Activity) mContext,"课程回放将于课程结束后0点开放，请耐心等待哦",1,bean,Lession2List_Adapter.this);
                      }
             }
         });

        RelativeLayout  action_R=helper.getView(R.id.action_R);  //惊喜时刻
        action_R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Point(mContext,"Suprise_Moment");
                if(item.isMomentStatus()) {
                    NetWorkUtil.GetVideoUrl(mContext, ""+item.getMakeId(), "2", Lession2List_Adapter.this);
                }else {
                    PopBean  bean=new PopBean();
                    Tools.TotleshowDialog((Activity) mContext,"精彩瞬间将于课程结束后0点开放，请耐心等待哦",1,bean,Lession2List_Adapter.this);
                }
            }
        });

         RelativeLayout AIR_R=helper.getView(R.id.AI_R);  //AI
         AIR_R.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Tools.Point(mContext,"AI");
                 // AI is the only stage that sets Open to true, so the web view launched from its
                 // reply gets "open"=true.
                 index=2;
                 Open=true;
                 // Stage codes sent as index are "1" preview, "2" AI, "3" exercise and "4" PK. The
                 // course id and makeId become strings by concatenation with "".
                 GetLession(""+item.getId(),"2",""+item.getMakeId());
             }
         });
        RelativeLayout preview_R=helper.getView(R.id.priview_R);  //预习
        preview_R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Point(mContext,"Prepare_Lessons");
                index=1;
                Open=false;
                GetLession(""+item.getId(),"1",""+item.getMakeId());
            }
        });

        RelativeLayout ex_R=helper.getView(R.id.ex_R);  //练习
        ex_R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Point(mContext,"Practise");
                index=3;
                Open=false;
                GetLession(""+item.getId(),"3",""+item.getMakeId());
            }
        });
        RelativeLayout PK_R=helper.getView(R.id.PK_R);  //pk
        PK_R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Point(mContext,"pk_time");
                index=4;
                Open=false;
                GetLession(""+item.getId(),"4",""+item.getMakeId());
            }
        });
    }

    /**
     * 进入课程
     * @param courseId
     * @param index
     * @param makeId
     */
    public void GetLession(String courseId,String index,String makeId){
        // Sends the lesson-entry request with this adapter as listener. The reply is handled later
        // in onSuccess or onError, not before this method returns.
        NetWorkUtil.GoToLession(mContext,courseId, index,makeId,this);
    }
    @Override
    public void onSuccess(Object object) {
        // One callback serves both kinds of request, so it dispatches on the runtime type of the
        // reply. If the reply is neither bean type, nothing happens.
        if(object instanceof  GoToLessionBean) {
            goToLessionBean=(GoToLessionBean)object;

            // When isIsSilent is false the server wants an alert instead of entering the lesson.
            // Dialog type 1 copies courseId, makeId and day into the PopBean and shows dialog kind
            // 11. Dialog type 2 shows kind 1 with an empty bean. Any other dialog type shows
            // nothing.
            if(!goToLessionBean.getData().getAlertData().isIsSilent()) { //弹出弹框
                if (goToLessionBean.getData().getAlertData().getDialogType() == 1) {
                    PopBean bean = new PopBean();
                    bean.setCourseId("" + goToLessionBean.getData().getAlertData().getCourseId());
                    bean.setMakeId("" + goToLessionBean.getData().getAlertData().getMakeId());
                    bean.setDay("" + goToLessionBean.getData().getAlertData().getDay());
                    Tools.TotleshowDialog((Activity) mContext, goToLessionBean.getData().getAlertData().getMessage(), 11, bean, this);
                }
                if (goToLessionBean.getData().getAlertData().getDialogType() == 2) {
                    PopBean bean = new PopBean();
                    Tools.TotleshowDialog((Activity) mContext, goToLessionBean.getData().getAlertData().getMessage(), 1, bean, this);
                }
            }else{ //进入课程
                // When the reply is silent but carries no lesson data, no screen is opened.
                if(goToLessionBean.getData().getToLessonData()!=null) { //进入课程
                    intent = new Intent(mContext, ClassWebviewActivity.class);
                    // Appends the alert's countdown to the lesson URL. For example, URL u with
                    // countdown 30 becomes u + "&&countdown=30".
                    intent.putExtra("url", goToLessionBean.getData().getToLessonData().getToCoUrl() + "&&countdown=" + goToLessionBean.getData().getAlertData().getCountdown());
                    // Sends the lesson data object as the "bean" extra. For putExtra to accept it,
                    // its type must be Serializable or Parcelable.
                    intent.putExtra("bean", goToLessionBean.getData().getToLessonData());
                    intent.putExtra("title", "");
                    intent.putExtra("open", Open);
                    mContext.startActivity(intent);
                }

            }
        }
        // getData holds the video address, which is passed straight to PlayVideoActivity as "url".
        if(object instanceof  GetVideoBean){  //获取视频
            getVideoBean=(GetVideoBean)object;
            Intent intent=new Intent(mContext, PlayVideoActivity.class);
            intent.putExtra("url",getVideoBean.getData());
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onError(String error) {
        // A failure in either request shows its message as a toast, unchanged.
        Tools.ShowToast(mContext,error);
    }

    /**
     * Required by RetrofitListener. It is left empty, so nothing happens when a request ends.
     */
    @Override
    public void closeRefresh() {

    }

    /**
     * Builds and shows a centred, screen-wide dialog from result_popwindow, where type decides
     * which buttons appear and what they do. Types 1, 5, 7, 8 and 9 show the single goback button.
     * Types 2, 3 and 6 show the two-button type_L row. Any other value leaves the layout's default
     * visibility.
     */
    public void showDialog(final Activity mContext, String content,final int type) {

        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);

        // The view is inflated with a null parent because setContentView attaches it to the dialog
        // window.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.result_popwindow, null);

        dialog.setContentView(contentView);

        TextView text=contentView.findViewById(R.id.content);
        TextView title=contentView.findViewById(R.id.title);
        text.setText(content);

        ImageView close=contentView.findViewById(R.id.close);
        // The close icon only dismisses. It is made visible explicitly only for type 5.
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView goback=contentView.findViewById(R.id.goback);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // After dismissing, goback opens the account page for type 5 (not enough lesson
                // hours left) and finishes the host Activity for type 7. For other types it only
                // dismisses.
                if(type==5){  //剩余课时不足
                    Intent intent=new Intent(mContext, MyAcountActivity.class);
                    mContext.startActivity(intent);
                }else if(type==7){
                    mContext.finish();
                }

            }
        });
        LinearLayout type_L=contentView.findViewById(R.id.type_L);
        TextView concel=contentView.findViewById(R.id.concel);
        concel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView submit=contentView.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
               // Type 2 opens the information form with "type"=1 for a result with request code
               // 1000, so the host Activity's onActivityResult receives the outcome. Type 6 opens
               // the booking screen with course id, makeId and day taken from the stored
               // goToLessionBean. For other types submit only dismisses.
               if(type==2){//去完善信息
                   intent = new Intent(mContext, EnterInformationActivity.class);
                   intent.putExtra("type", 1);
                   mContext.startActivityForResult(intent, 1000);
               }else if(type==6){  //预约课程
                   Intent  intent=new Intent(mContext, BookLessionActivity.class);
                   intent.putExtra("courseId",""+goToLessionBean.getData().getAlertData().getCourseId());
                   intent.putExtra("makeId",""+goToLessionBean.getData().getAlertData().getMakeId());
                   intent.putExtra("day",""+goToLessionBean.getData().getAlertData().getDay());
                   mContext.startActivity(intent);
               }

            }
        });

        if(type==1){
            goback.setVisibility(View.VISIBLE);
            type_L.setVisibility(View.GONE);
        }else if(type==2){
            goback.setVisibility(View.GONE);
            type_L.setVisibility(View.VISIBLE);
        }else if(type==3){
            goback.setVisibility(View.GONE);
            type_L.setVisibility(View.VISIBLE);
            // Type 3 relabels both buttons and recolours the cancel button and its background.
            concel.setText("再想想");
            concel.setTextColor(mContext.getResources().getColor(R.color.color5));
            concel.setBackground(mContext.getResources().getDrawable(R.drawable.background_linecolor5_17dp));
            submit.setText("解锁课包");
            submit.setTextColor(mContext.getResources().getColor(R.color.color2));
        }else if(type==5){
            goback.setVisibility(View.VISIBLE);
            type_L.setVisibility(View.GONE);
            // Type 5 changes the title and the goback label and shows the close icon.
            title.setText("剩余课时不足");
            goback.setText("购买课程");
            close.setVisibility(View.VISIBLE);
        }else if(type==6){
            goback.setVisibility(View.GONE);
            type_L.setVisibility(View.VISIBLE);
        }else if(type==7){
            goback.setVisibility(View.VISIBLE);
            type_L.setVisibility(View.GONE);

        }else if(type==8){
            goback.setVisibility(View.VISIBLE);
            type_L.setVisibility(View.GONE);
            // Types 8 and 9 only relabel goback. Their click still falls through to a plain
            // dismiss.
            goback.setText("立即解锁");
        }else if(type==9){
            goback.setText("立即预约");
            goback.setVisibility(View.VISIBLE);
            type_L.setVisibility(View.GONE);
        }
        //获得窗体对象
        Window window = dialog.getWindow();
        //设置窗体的对齐方式
        window.setGravity(Gravity.CENTER);

        // Tapping outside the dialog dismisses it.
        dialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();  //获取对话框当前的参数值

        // Makes the dialog as wide as the default display, measured in pixels.
        lp.width = mContext.getWindowManager().getDefaultDisplay().getWidth();

        // With CENTER gravity, y is an offset in pixels from the centred position.
        lp.y = 20;

        dialog.getWindow().setAttributes(lp);

        //将属性设置给窗体
        window.setAttributes(lp);
        // show comes last so the gravity and size set above are already in place when the dialog
        // appears.
        dialog.show();
    }

}
