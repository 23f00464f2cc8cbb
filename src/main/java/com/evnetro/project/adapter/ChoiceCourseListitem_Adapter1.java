/*
 * Binds each course row to one of three sibling layouts (selectLession, nomalLession,
 * lockLession), chosen by whether the row number equals the static StudyListAct.locationposion, by
 * getCourseType and by isIsUnlock. All three layouts post the same request through
 * NetWorkUtil.ClicknewCouseList with packageid and the item id, and pass this adapter as the
 * RetrofitListener. The reply comes back to onSuccess, which branches on the reply's class and
 * then on its reponse and dialog type codes to show a toast or dialog, or to open another screen
 * or app. The public packageid and listposition fields must be set by the owner before rows are
 * tapped. The lock click and several dialogs cast mContext, so the adapter relies on being hosted
 * by a StudyListAct Activity.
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
import com.evnetro.project.Beans.CouseBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.RetrofitListener;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Row model is the nested CourseListBean; implementing RetrofitListener lets the click requests
 * report straight back into this adapter.
 */
public class ChoiceCourseListitem_Adapter1 extends BaseQuickAdapter<CouseBean.DataBean.UnitListBean.CourseListBean, BaseViewHolder> implements RetrofitListener {
    /**
     * Reused only for the StudyDetailsAct launch in onSuccess; each reply of that kind overwrites
     * it.
     */
    private Intent intent;
    /**
     * Holds the most recent BookZhiboBean reply; it is replaced on every such reply.
     */
    private BookZhiboBean bookZhiboBean;
    /**
     * Holds the most recent ClickBean reply, replaced on every such reply.
     */
    private ClickBean clickBean;
    /**
     * Sent as the package argument of every click request; it stays 0 until the owner assigns it.
     */
    public int packageid;
    /**
     * Passed with the holder position to StudyListAct.ListmoveShowFinger when a locked row is
     * tapped.
     */
    public int listposition;

    /**
     * Every row inflates the same choicelessionlist_item layout, which contains all three variants
     * at once.
     */
    public ChoiceCourseListitem_Adapter1() {
        super(R.layout.choicelessionlist_item);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CouseBean.DataBean.UnitListBean.CourseListBean item) {
        final RelativeLayout selectLession = helper.getView(R.id.select_lession);
        final RelativeLayout nomalLession = helper.getView(R.id.nomal_lession);
        RelativeLayout lockLession = helper.getView(R.id.lock_lession);
        final ImageView classiger = helper.getView(R.id.classiger);

        // The finger GIF is loaded on every bind even though it starts hidden; only the selected,
        // non type 3 row with isShowfinger set makes it visible.
        Glide.with(mContext).asGif().load(R.drawable.classfiger).centerCrop().into(classiger);
        LinearLayout selectflowerL = helper.getView(R.id.selectflower_L);
        ImageView nomalflawimage1 = helper.getView(R.id.nomalflaw_image1);
        ImageView nomalflawimage2 = helper.getView(R.id.nomalflaw_image2);
        ImageView nomalflawimage3 = helper.getView(R.id.nomalflaw_image3);
        LinearLayout flawL = helper.getView(R.id.flaw_L);
        ImageView flawimage1 = helper.getView(R.id.flaw_image1);
        ImageView flawimage2 = helper.getView(R.id.flaw_image2);
        ImageView flawimage3 = helper.getView(R.id.flaw_image3);


        RoundedImageView selectlession_image = helper.getView(R.id.lession_image);
        RoundedImageView nomallession_image = helper.getView(R.id.nomallession_image);
        RoundedImageView locklession_image = helper.getView(R.id.locklession_image);

        TextView selectlession_title = helper.getView(R.id.lession_title);
        TextView selectzhobo_title = helper.getView(R.id.zhibo_content);
        TextView nomalzhobo_title = helper.getView(R.id.nomalzhibo_content);
        TextView nomallession_title = helper.getView(R.id.nomallession_title);
        TextView locklession_title = helper.getView(R.id.locklession_title);


        TextView selectlession_content = helper.getView(R.id.lession_content);
        TextView nomallession_content = helper.getView(R.id.nomallession_content);
        TextView locklession_content = helper.getView(R.id.locklession_content);
        final LinearLayout zhibo_L = helper.getView(R.id.zhibo_L);
        final LinearLayout nomalzhibo_L = helper.getView(R.id.nomalzhibo_L);
        final RelativeLayout zhibo_R = helper.getView(R.id.zhibo_R);
        final RelativeLayout nomalzhibo_R = helper.getView(R.id.nomalzhibo_R);
        TextView zhibo_content1 = helper.getView(R.id.zhibo_content1);
        TextView nomalzhibo_content1 = helper.getView(R.id.nomalzhibo_content1);
        ImageView zhibo_title = helper.getView(R.id.zhibo_title);
        ImageView nomalzhibo_title = helper.getView(R.id.nomalzhibo_title);
        TextView select_ceshi = helper.getView(R.id.lession_type);
        TextView nomal_ceshi = helper.getView(R.id.nomallession_type);
        final ImageView dakaimage = helper.getView(R.id.dakaimage);
        // These resets must come before the branches below; without them a recycled holder would
        // keep daka, zhibo or finger views from the item it showed before.
        dakaimage.setVisibility(View.GONE);
        ImageView nomaldaka = helper.getView(R.id.nomaldakaimage);
        nomaldaka.setVisibility(View.GONE);
        classiger.setVisibility(View.GONE);
        zhibo_L.setVisibility(View.GONE);
        zhibo_R.setVisibility(View.GONE);
        zhibo_title.setVisibility(View.GONE);
        nomalzhibo_L.setVisibility(View.GONE);
        nomalzhibo_R.setVisibility(View.GONE);
        nomalzhibo_title.setVisibility(View.GONE);
        // The selected row is the one whose getRowNum equals the static
        // StudyListAct.locationposion, so changing that field and refreshing the list moves the
        // highlight.
        if (item.getRowNum() == StudyListAct.locationposion) {
            if (item.isShowfinger()) {
                classiger.setVisibility(View.VISIBLE);
            } else {
                classiger.setVisibility(View.GONE);
            }
            nomalLession.setVisibility(View.GONE);
            lockLession.setVisibility(View.GONE);
            selectLession.setVisibility(View.VISIBLE);
            nomaldaka.setVisibility(View.GONE);


            // In the selected layout the daka mark follows isFinshClockTag; the nomal variant
            // nomaldaka is forced off.
            if (item.isFinshClockTag()) {
                dakaimage.setVisibility(View.VISIBLE);
            } else {
                dakaimage.setVisibility(View.GONE);
            }

            // Flower count maps to the three images: 0 lights none, 1 lights the first, 2 the
            // first two, and any other value (3, 5 or even -1) falls to the else and lights all
            // three.
            if (item.isShowFlower()) {
                selectflowerL.setVisibility(View.VISIBLE);
                if (item.getFlower() == 0) {
                    nomalflawimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_false));
                    nomalflawimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_false));
                    nomalflawimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_false));
                } else if (item.getFlower() == 1) {
                    nomalflawimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_true));
                    nomalflawimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_false));
                    nomalflawimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_false));
                } else if (item.getFlower() == 2) {
                    nomalflawimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_true));
                    nomalflawimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_true));
                    nomalflawimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_false));
                } else {
                    nomalflawimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_true));
                    nomalflawimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_true));
                    nomalflawimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_true));
                }
            } else {
                selectflowerL.setVisibility(View.GONE);
            }
            // Cover, number string and name are filled for every selected row; a type 3 row keeps
            // them and only changes the extra views below.
            Glide.with(mContext).load(item.getCourseCover()).centerCrop().into(selectlession_image);
            selectlession_title.setText(item.getCourseNoStr());
            selectlession_content.setText(item.getName());

            if (item.isTest()) {
                select_ceshi.setVisibility(View.VISIBLE);
            } else {
                select_ceshi.setVisibility(View.GONE);
            }

            // Course type picks the extra line: type 2 may show the takeClassTime line, type 3
            // goes to the else branch, and any other type leaves every zhibo view hidden.
            if (item.getCourseType() != 3) {
                zhibo_L.setVisibility(View.GONE);
                zhibo_R.setVisibility(View.GONE);
                zhibo_title.setVisibility(View.GONE);
                if (item.getCourseType() == 2) {
                    // For type 2 only the time part is used; zhibo_R stays hidden even when
                    // getLiveCourseStr has text.
                    if (!TextUtils.isEmpty(item.getTakeClassTime())) {
                        zhibo_L.setVisibility(View.VISIBLE);
                        selectzhobo_title.setText(item.getTakeClassTime());
                        zhibo_R.setVisibility(View.GONE);
                    } else {
                        zhibo_L.setVisibility(View.GONE);
                    }


                }
            } else {
                // Type 3 always shows zhibo_title, then shows the time line and the
                // getLiveCourseStr line independently, each only when its string is non-empty.
                zhibo_title.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getTakeClassTime())) {
                    zhibo_L.setVisibility(View.VISIBLE);
                    selectzhobo_title.setText(item.getTakeClassTime());
                    zhibo_R.setVisibility(View.GONE);
                } else {
                    zhibo_L.setVisibility(View.GONE);
                }


                if (!TextUtils.isEmpty(item.getLiveCourseStr())) {
                    zhibo_content1.setText(item.getLiveCourseStr());
                    zhibo_R.setVisibility(View.VISIBLE);
                } else {
                    zhibo_R.setVisibility(View.GONE);
                }

                // Type 3 overrides the flags set above: finger, flowers and the isTest label are
                // hidden even if the item asks for them, while the selected layout stays shown.
                classiger.setVisibility(View.GONE);
                nomalLession.setVisibility(View.GONE);
                lockLession.setVisibility(View.GONE);
                selectflowerL.setVisibility(View.GONE);
                selectLession.setVisibility(View.VISIBLE);
                select_ceshi.setVisibility(View.GONE);
            }


        } else {

            // Every row that is not the selected one arrives here; the selected layout and its
            // daka image are hidden and nomaldaka follows isFinshClockTag.
            classiger.setVisibility(View.GONE);
            selectLession.setVisibility(View.GONE);
            dakaimage.setVisibility(View.GONE);
            if (item.isFinshClockTag()) {
                nomaldaka.setVisibility(View.VISIBLE);
            } else {
                nomaldaka.setVisibility(View.GONE);
            }

            // A type 3 row always uses the nomal layout, whether or not isIsUnlock is set, and
            // never shows flowers or the isTest label.
            if (item.getCourseType() == 3) {
                nomalLession.setVisibility(View.VISIBLE);
                lockLession.setVisibility(View.GONE);
                flawL.setVisibility(View.GONE);
                Glide.with(mContext).load(item.getCourseCover()).centerCrop().into(nomallession_image);
                nomallession_title.setText(item.getCourseNoStr());
                nomallession_content.setText(item.getName());
                nomal_ceshi.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(item.getTakeClassTime())) {
                    nomalzhibo_L.setVisibility(View.VISIBLE);
                    nomalzhobo_title.setText(item.getTakeClassTime());
                    nomalzhibo_R.setVisibility(View.GONE);
                } else {
                    nomalzhibo_L.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(item.getLiveCourseStr())) {
                    nomalzhibo_content1.setText(item.getLiveCourseStr());
                    nomalzhibo_R.setVisibility(View.VISIBLE);
                } else {
                    nomalzhibo_R.setVisibility(View.GONE);
                }

                nomalzhibo_title.setVisibility(View.VISIBLE);
            } else {

                // For other types the type 2 time line is set first, and then isIsUnlock decides
                // between the nomal and lock layouts.
                if (item.getCourseType() == 2) {
                    if (!TextUtils.isEmpty(item.getTakeClassTime())) {
                        nomalzhibo_L.setVisibility(View.VISIBLE);
                        nomalzhobo_title.setText(item.getTakeClassTime());
                        nomalzhibo_R.setVisibility(View.GONE);
                    } else {
                        nomalzhibo_L.setVisibility(View.GONE);
                    }


                }
                // Unlocked rows get the nomal layout with flowers, cover, number, name and the
                // optional isTest label; flowers use the same count mapping as the selected
                // layout.
                if (item.isIsUnlock()) {
                    nomalLession.setVisibility(View.VISIBLE);
                    lockLession.setVisibility(View.GONE);
                    if (item.isShowFlower()) {
                        flawL.setVisibility(View.VISIBLE);
                        if (item.getFlower() == 0) {
                            flawimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_false));
                            flawimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_false));
                            flawimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_false));
                        } else if (item.getFlower() == 1) {
                            flawimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_true));
                            flawimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_false));
                            flawimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_false));
                        } else if (item.getFlower() == 2) {
                            flawimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_true));
                            flawimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_true));
                            flawimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_false));
                        } else {
                            flawimage1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_true));
                            flawimage2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_true));
                            flawimage3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.flawer_true));
                        }
                    } else {
                        flawL.setVisibility(View.GONE);
                    }
                    Glide.with(mContext).load(item.getCourseCover()).centerCrop().into(nomallession_image);
                    nomallession_title.setText(item.getCourseNoStr());
                    nomallession_content.setText(item.getName());

                    if (item.isTest()) {
                        nomal_ceshi.setVisibility(View.VISIBLE);
                    } else {
                        nomal_ceshi.setVisibility(View.GONE);
                    }

                } else {
                    // Locked rows show only cover, number string and name; flowers, isTest and the
                    // time line views inside the nomal layout are not touched here.
                    nomalLession.setVisibility(View.GONE);
                    lockLession.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(item.getCourseCover()).centerCrop().into(locklession_image);
                    locklession_title.setText(item.getCourseNoStr());
                    locklession_content.setText(item.getName());
                }
            }


        }

        //被解锁选中课程
        selectLession.setOnClickListener(new View.OnClickListener() {//被解锁选中课程
            @Override
            public void onClick(View v) {
                // The finger is hidden at once on tap, before the click request's reply arrives.
                classiger.setVisibility(View.GONE);
                Tool.CreatVoice(mContext);

                // The reply is handled asynchronously in onSuccess or onError below; nothing here
                // waits for it.
                NetWorkUtil.ClicknewCouseList(mContext, packageid, item.getId(), ChoiceCourseListitem_Adapter1.this);
            }
        });
//被解锁 但是未选中课程 或者是带听课时间的直播课程
        nomalLession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Tool.CreatVoice(mContext);


                NetWorkUtil.ClicknewCouseList(mContext, packageid, item.getId(), ChoiceCourseListitem_Adapter1.this);
            }
        });
        //未解锁课程
        lockLession.setOnClickListener(new View.OnClickListener() {
            // Casts mContext to StudyListAct. It calls ListmoveShowFinger with listposition and
            // the holder position, then Fristlocation with the activity's unitposition and
            // courseposition, and only then posts the same click request as the other layouts.
            @Override
            public void onClick(View v) {
                ((StudyListAct)mContext).ListmoveShowFinger(listposition,helper.getPosition());

                Tool.CreatVoice(mContext);
                ((StudyListAct)mContext).Fristlocation(((StudyListAct) mContext).unitposition,((StudyListAct) mContext).courseposition);
                NetWorkUtil.ClicknewCouseList(mContext, packageid, item.getId(), ChoiceCourseListitem_Adapter1.this);
            }
        });

    }

    /**
     * Replies are told apart by class with instanceof, so one listener serves both request kinds;
     * any other class is ignored.
     */
    @Override
    public void onSuccess(Object data) {


        // On success the reply's data string becomes the url extra of WebviewActivity with an
        // empty title; on failure the server message is shown as a toast.
        if (data instanceof BookZhiboBean) {
            bookZhiboBean = (BookZhiboBean) data;
            if (bookZhiboBean.isSuccess()) {

                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("url", bookZhiboBean.getData());
                intent.putExtra("title", "");
                mContext.startActivity(intent);

            } else {
                Tool.ShowToast(mContext, bookZhiboBean.getMsg());

            }

        }

        // A ClickBean whose isSuccess is false produces no feedback, since this branch has no
        // else.
        if (data instanceof ClickBean) {
            clickBean = (ClickBean) data;

            if (clickBean.isSuccess()) {

                // reponseType 0 means show a message: the dialog type picks a toast or one of the
                // dialog helpers, and this adapter is passed so the dialog can call back into it.
                if (clickBean.getData().getReponseType() == 0) {
                    // Types 0 and 7 to 12 become a toast that also receives the type code; codes
                    // not listed in this chain, such as 1 to 5 or 13, show nothing.
                    if (clickBean.getData().getDialogType() == 0 || clickBean.getData().getDialogType() == 7 || clickBean.getData().getDialogType() == 8 || clickBean.getData().getDialogType() == 9 || clickBean.getData().getDialogType() == 10 || clickBean.getData().getDialogType() == 11 || clickBean.getData().getDialogType() == 12) {
                        Tool.ShowToast(mContext, clickBean.getData().getReponseMsg(), clickBean.getData().getDialogType());

                    } else if (clickBean.getData().getDialogType() == 6) {
                        // Type 6 opens a two button dialog with request code 6.
                        Tool.ShowDialog((Activity) mContext, clickBean.getData().getReponseMsg(), mContext.getResources().getString(R.string.tishi_text), mContext.getResources().getString(R.string.concel), mContext.getResources().getString(R.string.gokaitong_text), null, 6, this);

                    } else if (clickBean.getData().getDialogType() == 14) {//文案弹窗
                        Tool.BookLessionDialog((Activity) mContext, clickBean.getData().getReponseMsg(), null, mContext.getResources().getString(R.string.colse_text), 0, null, this, 0);


                    } else if (clickBean.getData().getDialogType() == 15) {
                        // For type 15 the package id comes from the static StudyListAct.couseBean,
                        // converted to a string, not from this adapter's packageid field, so
                        // couseBean must already be loaded.
                        BookTimeBean bookTimeBean = new BookTimeBean();
                        bookTimeBean.setPackageid(StudyListAct.couseBean.getData().getPackageId() + "");

                        Tool.BookLessionDialog((Activity) mContext, clickBean.getData().getReponseMsg(), mContext.getResources().getString(R.string.zhibostart_text), mContext.getResources().getString(R.string.bookgotolession_text), 1, bookTimeBean, this, 2);

                    } else if (clickBean.getData().getDialogType() == 16) {
                        Tool.BookLessionDialog((Activity) mContext, clickBean.getData().getReponseMsg(), null, mContext.getResources().getString(R.string.concel), 0, null, this, 0);


                    }else if (clickBean.getData().getDialogType() == 17) {
                        // Type 17 opens a two button dialog with request code 7.
                        Tool.ShowDialog((Activity) mContext, clickBean.getData().getReponseMsg(), mContext.getResources().getString(R.string.haiweidaolessiontime), mContext.getResources().getString(R.string.loadded_colse), mContext.getResources().getString(R.string.go_load), null, 7, this);


                    }

                } else if (clickBean.getData().getReponseType() == 1) {//学习详情界面
                    // reponseType 1 opens StudyDetailsAct and passes getMakeId under the key id;
                    // reponseType 3 falls through the empty branch and does nothing.
                    intent = new Intent(mContext, StudyDetailsAct.class);
                    intent.putExtra("id", clickBean.getData().getMakeId());
                    mContext.startActivity(intent);

                } else if (clickBean.getData().getReponseType() == 3) {
                } else if (clickBean.getData().getReponseType() == 4) {//打开ClassIn，未安装则跳转应用市场
                    // reponseType 4 checks whether the named package is installed: if it is,
                    // launchAppDetail is called, otherwise the app market page for that package is
                    // opened.
                    if (Tool.isApplicationAvilible(mContext, "cn.eeo.classin")) {
                        Tool.launchAppDetail(mContext, "cn.eeo.classin", "cn.eeo.classin");

                    } else {
                        Tool.launchAppMarket(mContext, "cn.eeo.classin");
                    }


                }


            }

        }
    }

    /**
     * Request failures show the error string as a toast; no view state is reset.
     */
    @Override
    public void onError(String error) {
        Tool.ShowToast(mContext, error);

    }

    /**
     * No refresh control belongs to this adapter, so this callback does nothing.
     */
    @Override
    public void closeRefresh() {

    }
}
