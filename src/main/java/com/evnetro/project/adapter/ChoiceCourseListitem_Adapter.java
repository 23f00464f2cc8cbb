/*
 * Binds each course row of a study list into one of three card layouts (selected, unlocked or
 * locked) and turns taps on those cards into course-click requests whose responses it handles.
 * convert first resets the optional views, then picks the card by comparing the row number with
 * StudyListAct.locationposion and checking the unlock flag, and fills in cover, titles, flower
 * count, check-in and test marks, and live-class times by course type. Every card's click listener
 * calls NetWorkUtil.ClicknewCouseList with packageid and the item id, passing the adapter itself
 * as the RetrofitListener, so results arrive in onSuccess or onError. onSuccess branches on the
 * response to show toasts or dialogs, open a web page or StudyDetailsAct, or hand off to an
 * external app. The context must be a StudyListAct, because a locked-card tap casts it to that
 * class and dialogs cast it to Activity.
 */
package com.evnetro.project.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Activity.Lession.StudyDetailsAct;
import com.evnetro.project.Activity.Lession.StudyListAct;
import com.evnetro.project.Activity.WebViews.WebviewActivity;
import com.evnetro.project.Beans.BookTimeBean;
import com.evnetro.project.Beans.BookZhiboBean;
import com.evnetro.project.Beans.ClickBean;
import com.evnetro.project.Beans.EnterRoomBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.RetrofitListener;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Each row is a CourseListBean nested inside EnterRoomBean; the adapter also acts as the
 * RetrofitListener for the requests its own click listeners send.
 */
public class ChoiceCourseListitem_Adapter extends BaseQuickAdapter<EnterRoomBean.DataBean.CourseListVOBean.UnitListBean.CourseListBean, BaseViewHolder> implements RetrofitListener {
    /**
     * Sent as the package id with every course-click request from any of the three cards.
     */
    public int packageid;
    /**
     * Passed as the first argument to StudyListAct.ListmoveShowFinger when a locked card is
     * tapped, next to the row's own adapter position.
     */
    public int listposition;
    private Intent intent;

    /**
     * Holds the most recent click response; it is replaced each time a ClickBean arrives in
     * onSuccess.
     */
    private ClickBean clickBean;
    private BookZhiboBean bookZhiboBean;

    /**
     * The layout passed here is inflated for every row by BaseQuickAdapter, which then calls
     * convert with the holder and the row's bean.
     */
    public ChoiceCourseListitem_Adapter() {
        super(R.layout.choicelessionlist_item);

    }


    /**
     * Runs for every bind, including rebinding a recycled holder, so every view whose state
     * depends on the item must be set here or it keeps the previous row's state.
     */
    @Override
    protected void convert(BaseViewHolder helper, EnterRoomBean.DataBean.CourseListVOBean.UnitListBean.CourseListBean item) {
        RelativeLayout Select_Lession = helper.getView(R.id.select_lession);
        RelativeLayout Nomal_Lession = helper.getView(R.id.nomal_lession);
        RelativeLayout Lock_Lession = helper.getView(R.id.lock_lession);
        ImageView Classiger = helper.getView(R.id.classiger);
        // The GIF is loaded on every bind even though the view is hidden below; it becomes visible
        // only on the selected card when showfinger is set and the course is not a live class.
        Glide.with(mContext).asGif().load(R.drawable.classfiger).centerCrop().into(Classiger);


        LinearLayout SelectFlowerLayout = helper.getView(R.id.selectflower_L);//选中课程小花
        ImageView NomalFlawImage1 = helper.getView(R.id.nomalflaw_image1);
        ImageView NomalFlawImage2 = helper.getView(R.id.nomalflaw_image2);
        ImageView NomalFlawImage3 = helper.getView(R.id.nomalflaw_image3);

        LinearLayout FlawLayout = helper.getView(R.id.flaw_L);//非选中课程小花
        ImageView FlawImage1 = helper.getView(R.id.flaw_image1);
        ImageView FlawImage2 = helper.getView(R.id.flaw_image2);
        ImageView FlawImage3 = helper.getView(R.id.flaw_image3);

        RoundedImageView LessionImage = helper.getView(R.id.lession_image);//选中课程图片
        RoundedImageView NomallessionImage = helper.getView(R.id.nomallession_image);//未选中但是已解锁课程图片
        RoundedImageView LocklessionImage = helper.getView(R.id.locklession_image);//未选中且未解锁课程图片


        TextView LessionTitle = helper.getView(R.id.lession_title);//选中课程header
        TextView ZhiboContent = helper.getView(R.id.zhibo_content);//上课时间

        TextView NomalZhiboContent = helper.getView(R.id.nomalzhibo_content);//未选中上课时间
        TextView NomallessionTitle = helper.getView(R.id.nomallession_title);//未选中但是已解锁课程header
        TextView LocklessionTitle = helper.getView(R.id.locklession_title);//未选中但是未解锁课程header

        TextView LessionContent = helper.getView(R.id.lession_content);
        TextView NomallessionContent = helper.getView(R.id.nomallession_content);
        TextView LocklessionContent = helper.getView(R.id.locklession_content);//课程内容

        LinearLayout ZhiboLayout = helper.getView(R.id.zhibo_L);//上课时间布局
        LinearLayout NomalZhiboLayout = helper.getView(R.id.nomalzhibo_L);//未选中但是已解锁直播课时间布局

        RelativeLayout ZhiboR = helper.getView(R.id.zhibo_R);
        RelativeLayout NomalZhiboR = helper.getView(R.id.nomalzhibo_R);

        TextView ZhiboContent1 = helper.getView(R.id.zhibo_content1);//选中上课另外一节
        TextView NomalZhiboContent1 = helper.getView(R.id.nomalzhibo_content1);//未选中上课另外一节

        ImageView ZhiboTitle = helper.getView(R.id.zhibo_title);//直播课icon
        ImageView NomalZhiboTitle = helper.getView(R.id.nomalzhibo_title);//未选中直播课icon

        TextView LessionType = helper.getView(R.id.lession_type);//测验

        TextView NomalLessionType = helper.getView(R.id.nomallession_type);//测验

        ImageView DaKaImage = helper.getView(R.id.dakaimage);//签到课
        // The check-in marks, the finger GIF and all live-class time rows start hidden on each
        // bind, so a recycled holder never shows marks or times left over from another course.
        DaKaImage.setVisibility(View.GONE);

        ImageView NomalDaKaImage = helper.getView(R.id.nomaldakaimage);//未选中的签到课
        NomalDaKaImage.setVisibility(View.GONE);

        Classiger.setVisibility(View.GONE);
        ZhiboLayout.setVisibility(View.GONE);
        ZhiboR.setVisibility(View.GONE);
        ZhiboTitle.setVisibility(View.GONE);

        NomalZhiboLayout.setVisibility(View.GONE);
        NomalZhiboR.setVisibility(View.GONE);
        NomalZhiboTitle.setVisibility(View.GONE);


        // Exactly one of the three cards ends up visible: the selected card when the row number
        // matches the static position held by StudyListAct, otherwise the unlocked card or the
        // locked card.
        if (item.getRowNum() == StudyListAct.locationposion) {//如果是选中的课程
            if (item.isShowfinger()) {//显示小手
                Classiger.setVisibility(View.VISIBLE);
            } else {
                Classiger.setVisibility(View.GONE);
            }


            Nomal_Lession.setVisibility(View.GONE);
            Lock_Lession.setVisibility(View.GONE);
            Select_Lession.setVisibility(View.VISIBLE);
            NomalDaKaImage.setVisibility(View.GONE);
            // The check-in mark on the selected card only appears when the item reports a finished
            // check-in; the unselected card's mark is forced hidden so both never show together.
            if (item.isFinshClockTag()) {//是否是签到课并且完成
                DaKaImage.setVisibility(View.VISIBLE);
            } else {
                DaKaImage.setVisibility(View.GONE);
            }

            if (item.isShowFlower()) {//是否显示课程小花
                SelectFlowerLayout.setVisibility(View.VISIBLE);
                // Flower count maps to lit icons: 0 lights none, 1 lights the first, 2 lights the
                // first two, and any other value, such as 3, lights all three.
                if (item.getFlower() == 0) {
                    NomalFlawImage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_false));
                    NomalFlawImage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_false));
                    NomalFlawImage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_false));
                } else if (item.getFlower() == 1) {
                    NomalFlawImage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_true));
                    NomalFlawImage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_false));
                    NomalFlawImage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_false));
                } else if (item.getFlower() == 2) {
                    NomalFlawImage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_true));
                    NomalFlawImage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_true));
                    NomalFlawImage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_false));
                } else {
                    NomalFlawImage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_true));
                    NomalFlawImage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_true));
                    NomalFlawImage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_true));
                }
            } else {
                SelectFlowerLayout.setVisibility(View.GONE);
            }
            // Cover, number string and name are filled for every selected card, including live
            // classes, before the type-specific branch below.
            Glide.with(mContext).load(item.getCourseCover()).centerCrop().into(LessionImage);
            LessionTitle.setText(item.getCourseNoStr());
            LessionContent.setText(item.getName());

            //是否是测验
            if (item.isTest()) {
                LessionType.setVisibility(View.VISIBLE);
            } else {
                LessionType.setVisibility(View.GONE);
            }


            // For a live class (type 3) the branch overrides choices made above: it hides the
            // finger, the flowers and the test tag even if the item asked for them, and shows the
            // live icon instead.
            if (item.getCourseType() == 3) {//课程类型为直播课
                ZhiboTitle.setVisibility(View.VISIBLE);

                // The first time row is shown only for a non-empty class time; TextUtils.isEmpty
                // treats null and "" the same, so either leaves the row hidden.
                if (!TextUtils.isEmpty(item.getTakeClassTime())) {
                    ZhiboLayout.setVisibility(View.VISIBLE);
                    ZhiboContent.setText(item.getTakeClassTime());
                    ZhiboR.setVisibility(View.GONE);
                } else {
                    ZhiboLayout.setVisibility(View.GONE);

                }

                if (!TextUtils.isEmpty(item.getLiveCourseStr())) {
                    ZhiboContent1.setText(item.getLiveCourseStr());
                    ZhiboR.setVisibility(View.VISIBLE);
                } else {
                    ZhiboR.setVisibility(View.GONE);
                }


                Classiger.setVisibility(View.GONE);//隐藏小手
                Nomal_Lession.setVisibility(View.GONE);
                Lock_Lession.setVisibility(View.GONE);
                SelectFlowerLayout.setVisibility(View.GONE);
                Select_Lession.setVisibility(View.VISIBLE);
                LessionType.setVisibility(View.GONE);//测验显示icon
            } else {
                // Non-live courses never show the live icon or the second time row; type 2 can
                // still show the first time row when a class time is present.
                ZhiboLayout.setVisibility(View.GONE);
                ZhiboR.setVisibility(View.GONE);
                ZhiboTitle.setVisibility(View.GONE);
                if (item.getCourseType() == 2) {


                    if (!TextUtils.isEmpty(item.getTakeClassTime())) {
                        ZhiboLayout.setVisibility(View.VISIBLE);
                        ZhiboContent.setText(item.getTakeClassTime());
                        ZhiboR.setVisibility(View.GONE);
                    } else {
                        ZhiboLayout.setVisibility(View.GONE);
                    }

                }
            }
        } else {//未选中
            // On an unselected card the selected card's finger and check-in mark are cleared
            // first, so only the unselected card's own check-in mark can show.
            Classiger.setVisibility(View.GONE);
            Select_Lession.setVisibility(View.GONE);
            DaKaImage.setVisibility(View.GONE);



            if (item.isFinshClockTag()) {//是否是签到课并且是完成状态
                NomalDaKaImage.setVisibility(View.VISIBLE);
            } else {
                NomalDaKaImage.setVisibility(View.GONE);
            }


            // A live class is always drawn on the unlocked card, whatever its unlock flag, without
            // flowers or a test tag.
            if (item.getCourseType() == 3) {//是否是直播课
                Nomal_Lession.setVisibility(View.VISIBLE);
                Lock_Lession.setVisibility(View.GONE);
                FlawLayout.setVisibility(View.GONE);
                Glide.with(mContext).load(item.getCourseCover()).centerCrop().into(NomallessionImage);
                NomallessionTitle.setText(item.getCourseNoStr());
                NomallessionContent.setText(item.getName());
                NomalLessionType.setVisibility(View.GONE);
                //上课时间
                if (!TextUtils.isEmpty(item.getTakeClassTime())) {
                    // The same rule as on the selected card: class time in the first row,
                    // live-course string in the second, each hidden when its string is null or
                    // empty.
                    NomalZhiboLayout.setVisibility(View.VISIBLE);
                    NomalZhiboContent.setText(item.getTakeClassTime());
                    NomalZhiboR.setVisibility(View.GONE);
                } else {
                    NomalZhiboLayout.setVisibility(View.GONE);
                }


                //课程类型为直播课时显示第二个直播课时间
                if (!TextUtils.isEmpty(item.getLiveCourseStr())) {
                    NomalZhiboContent1.setText(item.getLiveCourseStr());
                    NomalZhiboR.setVisibility(View.VISIBLE);
                } else {
                    NomalZhiboR.setVisibility(View.GONE);
                }
                // The live icon is set after the time rows and is shown for every unselected live
                // class, even when both time strings are empty.
                NomalZhiboTitle.setVisibility(View.VISIBLE);

            } else {

                // These calls set the time views inside the unlocked layout.
                if (item.getCourseType() == 2) {

                    // The type 2 class time is set before the unlock check, so it is applied
                    // whether the course ends up on the unlocked or the locked card.
                    if (!TextUtils.isEmpty(item.getTakeClassTime())) {
                        NomalZhiboLayout.setVisibility(View.VISIBLE);
                        NomalZhiboContent.setText(item.getTakeClassTime());
                        NomalZhiboR.setVisibility(View.GONE);
                    } else {
                        NomalZhiboLayout.setVisibility(View.GONE);
                    }

                }

                // The unlock flag chooses between the two unselected cards; locked courses show
                // only cover, number string and name, without flowers or a test tag.
                if (item.isIsUnlock()) {//是否解锁
                    Nomal_Lession.setVisibility(View.VISIBLE);
                    Lock_Lession.setVisibility(View.GONE);

                    if (item.isShowFlower()) {//未选中但解锁的课程小花是否显示
                        FlawLayout.setVisibility(View.VISIBLE);
                        // The same flower mapping as the selected card, but applied to the
                        // unselected card's own three icons.
                        if (item.getFlower() == 0) {
                            FlawImage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_false));
                            FlawImage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_false));
                            FlawImage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_false));
                        } else if (item.getFlower() == 1) {
                            FlawImage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_true));
                            FlawImage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_false));
                            FlawImage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_false));
                        } else if (item.getFlower() == 2) {
                            FlawImage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_true));
                            FlawImage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_true));
                            FlawImage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_false));
                        } else {
                            FlawImage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_true));
                            FlawImage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_true));
                            FlawImage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_true));
                        }
                    } else {
                        FlawLayout.setVisibility(View.GONE);
                    }

                    // Unlocked cards get the same cover, number string and name as the selected
                    // card, loaded into the unselected card's image and text views.
                    Glide.with(mContext).load(item.getCourseCover()).centerCrop().into(NomallessionImage);
                    NomallessionTitle.setText(item.getCourseNoStr());
                    NomallessionContent.setText(item.getName());


                    if (item.isTest()) {
                        NomalLessionType.setVisibility(View.VISIBLE);
                    } else {
                        NomalLessionType.setVisibility(View.GONE);
                    }

                } else {

                    // The locked card is chosen only for non-live courses whose unlock flag is
                    // false.
                    Nomal_Lession.setVisibility(View.GONE);
                    Lock_Lession.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(item.getCourseCover()).centerCrop().into(LocklessionImage);
                    LocklessionTitle.setText(item.getCourseNoStr());
                    LocklessionContent.setText(item.getName());
                }
            }
        }


        //点击选中的图标
        Select_Lession.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The finger GIF is hidden at once on tap, before the request result arrives.
                Classiger.setVisibility(View.GONE);
                Tool.CreatVoice(mContext);
                NetWorkUtil.ClicknewCouseList(mContext,packageid, item.getId(), ChoiceCourseListitem_Adapter.this);

            }
        });

        //点击未选中但是解锁的课程
        Nomal_Lession.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Tool.CreatVoice(mContext);
                // Same request as the selected card; what the user sees next depends only on the
                // response handled in onSuccess.
                NetWorkUtil.ClicknewCouseList(mContext, packageid, item.getId(), ChoiceCourseListitem_Adapter.this);
            }
        });

        //点击没解锁的课程
        Lock_Lession.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((StudyListAct) mContext).ListmoveShowFinger(listposition, helper.getPosition());
                Tool.CreatVoice(mContext);
                ((StudyListAct) mContext).Fristlocation(((StudyListAct) mContext).unitposition,((StudyListAct) mContext).courseposition);
                NetWorkUtil.ClicknewCouseList(mContext,packageid, item.getId(), ChoiceCourseListitem_Adapter.this);
            }
        });


    }

    /**
     * Responses are matched by runtime type, so one listener serves both the course-click requests
     * and any booking result that arrives as a BookZhiboBean.
     */
    @Override
    public void onSuccess(Object o) {

        // A successful booking opens WebviewActivity with the returned data as the url and an
        // empty title; a failure shows the returned message as a toast.
        if(o instanceof BookZhiboBean) {
            bookZhiboBean = (BookZhiboBean) o;
            if (bookZhiboBean.isSuccess()) {
                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("url", bookZhiboBean.getData());
                intent.putExtra("title", "");
                mContext.startActivity(intent);
            } else {
                Tool.ShowToast(mContext, bookZhiboBean.getMsg());

            }


        }


        if (o instanceof ClickBean) {
            clickBean = (ClickBean) o;
            // An unsuccessful ClickBean produces no visible feedback here; only a successful one
            // is dispatched by response type.
            if (clickBean.isSuccess()) {
                // Response type 0 means the server wants a message shown; the dialog type chooses
                // between a toast and one of several dialogs.
                if (clickBean.getData().getReponseType() == 0) {
                    //在弹窗显示提示内容
                    if (clickBean.getData().getDialogType() == 0 || clickBean.getData().getDialogType() == 7 || clickBean.getData().getDialogType() == 8 || clickBean.getData().getDialogType() == 9 || clickBean.getData().getDialogType() == 10 || clickBean.getData().getDialogType() == 11 || clickBean.getData().getDialogType() == 12) {
                        Tool.ShowToast(mContext, clickBean.getData().getReponseMsg(), clickBean.getData().getDialogType());
                    } else if (clickBean.getData().getDialogType() == 6) {
                        // Type 6 shows a two-button dialog with cancel and open buttons; the 6
                        // argument and this adapter are passed on to Tool.ShowDialog.
                        Tool.ShowDialog((Activity) mContext, clickBean.getData().getReponseMsg(), mContext.getResources().getString(R.string.tishi_text), mContext.getResources().getString(R.string.concel), mContext.getResources().getString(R.string.gokaitong_text), null, 6, this);
                    } else if (clickBean.getData().getDialogType() == 14) {//类型为14直接弹窗告诉开课时间

                        // Type 14 shows the booking dialog with only a close button and no bean;
                        // both mode arguments are 0.
                        Tool.BookLessionDialog((Activity) mContext, clickBean.getData().getReponseMsg(), mContext.getResources().getString(R.string.zhibostart_text), mContext.getResources().getString(R.string.colse_text), 0, null, this, 0);


                    } else if (clickBean.getData().getDialogType() == 15) {//弹窗提示未开课并且可以进入对应的入门课

                        // Type 15 needs a bean carrying the package id, taken from the static
                        // StudyListAct.enterRoomBean rather than from this adapter's packageid
                        // field; both mode arguments are 1.
                        BookTimeBean bean = new BookTimeBean();
                        bean.setPackageid(StudyListAct.enterRoomBean.getData().getCourseListVO().getPackageId() + "");
                        Tool.BookLessionDialog((Activity) mContext, clickBean.getData().getReponseMsg(), mContext.getResources().getString(R.string.zhibostart_text), mContext.getResources().getString(R.string.bookgotolession_text), 1, bean, this, 1);


                    } else if (clickBean.getData().getDialogType() == 16) { //弹窗提示预约成功
                        // Type 16 passes null for the title and offers only a cancel button.
                        Tool.BookLessionDialog((Activity) mContext, clickBean.getData().getReponseMsg(), null, mContext.getResources().getString(R.string.concel), 0, null, this, 0);
                    } else if(clickBean.getData().getDialogType() == 17) {
                        // Type 17 uses Tool.ShowDialog with mode 7 and a close and a load button.
                        Tool.ShowDialog((Activity)mContext,clickBean.getData().getReponseMsg(),mContext.getResources().getString(R.string.haiweidaolessiontime),mContext.getResources().getString(R.string.loadded_colse),mContext.getResources().getString(R.string.go_load),null,7,this);
                    }

                } else if (clickBean.getData().getReponseType() == 1) {//跳课程详情
                    // Response type 1 opens StudyDetailsAct with the response's makeId as the "id"
                    // extra.
                    intent = new Intent(mContext, StudyDetailsAct.class);
                    intent.putExtra("id", clickBean.getData().getMakeId());
                    mContext.startActivity(intent);
                } else if (clickBean.getData().getReponseType() == 3) {//直播课不做处理
                } else if (clickBean.getData().getReponseType() == 4) {//classin课程跳转


                    // Response type 4 checks for the app with package "cn.eeo.classin" and opens
                    // it when the check succeeds, otherwise opens the app market for that package.
                    if (Tool.isApplicationAvilible(mContext, "cn.eeo.classin")) {
                        Tool.launchAppDetail(mContext, "cn.eeo.classin", "cn.eeo.classin");
                    } else {
                        Tool.launchAppMarket(mContext,"cn.eeo.classin");
                    }
                }
            }
        }
    }

    /**
     * Any request failure is shown to the user as a toast with the message it supplies.
     */
    @Override
    public void onError(String msg) {
        Tool.ShowToast(mContext, msg);
    }

    /**
     * Required by RetrofitListener; this adapter has no refresh indicator to stop, so the body is
     * empty.
     */
    @Override
    public void closeRefresh() {

    }


}
