/*
 * Shows one course's details, loaded by the courseId extra, with four step buttons and a list of
 * reports. Every onResume reloads the details through NetWorkUtil, and answers come back to
 * onSuccess, which dispatches on the bean type: detail beans refresh the header, step icons and
 * report list, while the other types answer a step tap with a toast, a dialog, a web page or a
 * repeated entry request. A step tap stores its number in ClickPosition before the request goes
 * out. The report list shows only the first report until the footer expands it. While
 * getNewClassStatus() is 2 and no reports exist, the details are reloaded every five seconds
 * through poll.
 */
package com.evnetro.project.Activity.Lession;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Activity.WebViews.ClassWebviewActivity;
import com.evnetro.project.Activity.WebViews.WebviewActivity;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.ClickCourseBean;
import com.evnetro.project.Beans.GoToLessionBean;
import com.evnetro.project.Beans.HaotimeMoneyBean;
import com.evnetro.project.Beans.LessionDetailBean;
import com.evnetro.project.Beans.ToolBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SpaceItemDecoration;
import com.evnetro.project.Views.CircleImageView;
import com.evnetro.project.adapter.ReportList_Adapter;
import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youngfeng.snake.annotations.EnableDragToClose;

import java.util.ArrayList;

@EnableDragToClose()
public class LessionDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener, RetrofitListener {
    private ImageView backimage;
    private RecyclerView report_RecycleView;
    private ReportList_Adapter adapter;
    private ShadowLayout report_null;
    private ImageView YUXI;
    private ImageView AI;
    private ImageView LIANXI;
    private ImageView PK;
    /**
     * Set once from the "courseId" extra in InitView and sent with every request this screen
     * makes.
     */
    private String courseId;
    private LessionDetailBean lessionDetailBean;
    private RoundedImageView lession_image;
    private TextView package_title;
    private TextView package_content;
    private CircleImageView teacher_image;
    private TextView teacher_text;
    private LinearLayout teacher_L;
    private RelativeLayout loading_R;
    private HaotimeMoneyBean haotimeMoneyBean;
    private GoToLessionBean goToLessionBean;
    private ClickCourseBean clickCourseBean;
    /**
     * Step number 1 to 4 of the last step button tapped; read again when a HaotimeMoneyBean
     * arrives, to repeat the entry request for that step.
     */
    private int ClickPosition;
    private View footview;
    private TextView foot_text;
    /**
     * True while the adapter shows the full list beanlist, false while it shows only the first
     * report in beanlist1; toggled by the footer.
     */
    private boolean flag = false;
    /**
     * All reports from the latest successful detail load.
     */
    private ArrayList<LessionDetailBean.DataBean.ReportListBean> beanlist = new ArrayList<>();
    /**
     * Holds at most one entry, the first report, for the collapsed view.
     */
    private ArrayList<LessionDetailBean.DataBean.ReportListBean> beanlist1 = new ArrayList<>();
    private Intent intent;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backimage:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.teacher_L:
                Tool.Point(this, "Teacher_Detail");
                // Nothing opens until the details have loaded, as with the step buttons.
                if (lessionDetailBean == null) {
                    break;
                }
                intent = new Intent(this, TeacherDetailActivity.class);
                // The teacher id is sent as a string built from getTeacherId().
                intent.putExtra("id", lessionDetailBean.getData().getTeacherId() + "");
                startActivity(intent);
                break;
            case R.id.YUXI:
                // Each step button records its number and sends the same number as a string, so
                // tapping LIANXI sets ClickPosition to 3 and requests with "3".
                ClickPosition = 1;
                GetLession("1");
                break;
            case R.id.AI:
                ClickPosition = 2;
                GetLession("2");
                break;
            case R.id.LIANXI:
                ClickPosition = 3;
                GetLession("3");
                break;
            case R.id.PK:
                ClickPosition = 4;
                GetLession("4");
                break;
        }
    }

    private void GetLession(String CocosFrompage) {
        // Before the first successful detail load this does nothing, so early taps are dropped;
        // makeId and cocosTag come from the latest details, and the answer returns through
        // onSuccess or onError.
        if (lessionDetailBean != null && lessionDetailBean.getData() != null) {
            NetWorkUtil.GoToLession(this, courseId, CocosFrompage, lessionDetailBean.getData().getMakeId() + "", lessionDetailBean.getData().getCocosTag(), this);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes beanlist even while the collapsed list is shown; this works because the
        // collapsed list's only row is beanlist's first entry, so row 0 maps to the same report
        // either way.
        switch (view.getId()) {
            case R.id.review:
                intent = new Intent(this, ClassWebviewActivity.class);
                intent.putExtra("url", beanlist.get(position).getPlaybackUrl());
                intent.putExtra("title", "");
                startActivity(intent);
                break;
            case R.id.report_text:
                Tool.Point(this, "Center_Lessionreport_Look");
                intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("url", Contants.StudyReport);
                intent.putExtra("title", "");
                // The report's makeId travels as the "id" extra next to the fixed StudyReport
                // address.
                intent.putExtra("id", beanlist.get(position).getMakeId());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initEventAndData() {
        InitView();
    }

    private void GetData() {
        // The answer returns through this activity's onSuccess or onError.
        NetWorkUtil.GetLeesionDetail_Infor(this, courseId, this);
    }

    /**
     * Reloads the details while the AI step is finished but its report is not there yet.
     */
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            GetData();
        }
    };

    @Override
    protected void onDestroy() {
        // poll is posted on loading_R, so it is removed from that same view; otherwise a pending
        // reload could still fire after the activity is gone.
        loading_R.removeCallbacks(poll);
        super.onDestroy();
    }

    private void InitView() {
        AppManager.getAppManager().addActivity(this);
        // getExtras() must be non-null; a missing "courseId" key leaves an empty id that is still
        // sent with each request.
        courseId = getIntent().getExtras().getString("courseId", "");
        backimage = (ImageView) findViewById(R.id.backimage);
        loading_R = (RelativeLayout) findViewById(R.id.loading_R);
        backimage.setOnClickListener(this);
        report_null = (ShadowLayout) findViewById(R.id.report_null);
        report_RecycleView = (RecyclerView) findViewById(R.id.report_RecycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        report_RecycleView.setLayoutManager(layoutManager);
        // Reports are spaced 32 px apart, a raw pixel value rather than a dimension resource.
        report_RecycleView.addItemDecoration(new SpaceItemDecoration(32));
        adapter = new ReportList_Adapter();
        // The list starts empty with a footer; each successful load replaces or removes that
        // footer.
        adapter.setNewData(beanlist1);
        report_RecycleView.setAdapter(adapter);
        adapter.addFooterView(getFootView(report_RecycleView));
        adapter.setOnItemChildClickListener(this);
        YUXI = (ImageView) findViewById(R.id.YUXI);
        YUXI.setOnClickListener(this);
        AI = (ImageView) findViewById(R.id.AI);
        AI.setOnClickListener(this);
        LIANXI = (ImageView) findViewById(R.id.LIANXI);
        LIANXI.setOnClickListener(this);
        PK = (ImageView) findViewById(R.id.PK);
        PK.setOnClickListener(this);
        lession_image = (RoundedImageView) findViewById(R.id.lession_image);
        package_title = (TextView) findViewById(R.id.package_title);
        package_content = (TextView) findViewById(R.id.package_content);
        teacher_image = (CircleImageView) findViewById(R.id.teacher_image);
        teacher_text = (TextView) findViewById(R.id.teacher_text);
        teacher_L = (LinearLayout) findViewById(R.id.teacher_L);
        teacher_L.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return to this screen, so step states and reports are
        // refreshed each time.
        GetData();
    }

    private View getFootView(RecyclerView recyclerView) {
        // Inflated against the RecyclerView's parent for layout params but not attached, since the
        // adapter attaches it. Each call makes a new footer and repoints footview and foot_text at
        // it, so the listener always updates the footer currently shown.
        footview = LayoutInflater.from(this).inflate(R.layout.lessiondetailreportlist_foot, (ViewGroup) recyclerView.getParent(), false);
        foot_text = footview.findViewById(R.id.foot_text);
        foot_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing swaps back to the one-report list and restores the
                // clicklookmore_title text, while expanding shows all reports; with 4 reports,
                // successive taps show 4 rows, then 1 row, then 4 again.
                if (flag) {
                    flag = false;
                    adapter.setNewData(beanlist1);
                    foot_text.setText(getResources().getString(R.string.clicklookmore_title));
                } else {
                    adapter.setNewData(beanlist);
                    foot_text.setText(getResources().getString(R.string.shouqi_title));
                    flag = true;;
                    flag = true;
                }
            }
        });
        return footview;
    }

    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof LessionDetailBean) {
            // On a failed response nothing is updated and the previous details and screen state
            // stay.
            if (((LessionDetailBean) obj).isSuccess()) {
                lessionDetailBean = (LessionDetailBean) obj;
                Glide.with(this).load(lessionDetailBean.getData().getCourseCover()).centerCrop().into(lession_image);
                Glide.with(this).load(lessionDetailBean.getData().getPhotoPath()).centerCrop().into(teacher_image);
                teacher_text.setText(getResources().getString(R.string.lessionteacher_text) + lessionDetailBean.getData().getTeacherName());
                package_title.setText(lessionDetailBean.getData().getCourseName());
                package_content.setText(lessionDetailBean.getData().getCourseNoStr());
                // Each of the four step statuses is mapped the same way: 0, 1 and 2 pick one of
                // three drawables, and any other value leaves the button's current image
                // unchanged.
                if (lessionDetailBean.getData().getPreviewStatus() == 0) {
                    YUXI.setImageDrawable(getResources().getDrawable(R.mipmap.qingjingyuxilock_icon));
                } else if (lessionDetailBean.getData().getPreviewStatus() == 1) {
                    YUXI.setImageDrawable(getResources().getDrawable(R.mipmap.qingjingyuxi_icon));
                } else if (lessionDetailBean.getData().getPreviewStatus() == 2) {
                    YUXI.setImageDrawable(getResources().getDrawable(R.mipmap.qingjingyuxifinish_icon));
                }
                if (lessionDetailBean.getData().getNewClassStatus() == 0) {
                    AI.setImageDrawable(getResources().getDrawable(R.mipmap.ailock_icon));
                } else if (lessionDetailBean.getData().getNewClassStatus() == 1) {
                    AI.setImageDrawable(getResources().getDrawable(R.mipmap.ai_icon));
                } else if (lessionDetailBean.getData().getNewClassStatus() == 2) {
                    AI.setImageDrawable(getResources().getDrawable(R.mipmap.aifinish_icon));
                }
                if (lessionDetailBean.getData().getExerciseStatus() == 0) {
                    LIANXI.setImageDrawable(getResources().getDrawable(R.mipmap.lianxilock_icon));
                } else if (lessionDetailBean.getData().getExerciseStatus() == 1) {
                    LIANXI.setImageDrawable(getResources().getDrawable(R.mipmap.lianxi_icon));
                } else if (lessionDetailBean.getData().getExerciseStatus() == 2) {
                    LIANXI.setImageDrawable(getResources().getDrawable(R.mipmap.lianxifinish_icon));
                }
                if (lessionDetailBean.getData().getPkStatus() == 0) {
                    PK.setImageDrawable(getResources().getDrawable(R.mipmap.pklock_icon));
                } else if (lessionDetailBean.getData().getPkStatus() == 1) {
                    PK.setImageDrawable(getResources().getDrawable(R.mipmap.pk_icon));
                } else if (lessionDetailBean.getData().getPkStatus() == 2) {
                    PK.setImageDrawable(getResources().getDrawable(R.mipmap.pkfinish_icon));
                }
                // Both lists are emptied before refilling, so repeated loads, including polls,
                // never duplicate reports.
                beanlist1.clear();
                beanlist.clear();
                report_RecycleView.setVisibility(View.VISIBLE);
                report_null.setVisibility(View.GONE);
                // With reports present the loading view is hidden and polling stops, because poll
                // is only posted from the branch below.
                if (lessionDetailBean.getData().getReportList().size() > 0) {
                    loading_R.setVisibility(View.GONE);
                    beanlist1.add(lessionDetailBean.getData().getReportList().get(0));
                    beanlist.addAll(lessionDetailBean.getData().getReportList());
                    // A footer is offered only when there are two or more reports, since with one
                    // report both lists hold the same thing; 3 reports give one collapsed row and
                    // a footer that expands to 3.
                    if (lessionDetailBean.getData().getReportList().size() == 1) {
                        adapter.removeAllFooterView();
                    } else {
                        adapter.removeAllFooterView();
                        adapter.addFooterView(getFootView(report_RecycleView));
                    }

                } else if (lessionDetailBean.getData().getNewClassStatus() == 2) {
                    // An empty report list with getNewClassStatus() equal to 2 keeps the loading
                    // view up, and each such response schedules exactly one more load.
                    loading_R.setVisibility(View.VISIBLE);
                    // Asks again in five seconds without holding up the screen meanwhile.
                    loading_R.postDelayed(poll, 5 * 1000);
                } else {
                    // An empty report list in any other state shows the empty-report card instead
                    // of the list.
                    loading_R.setVisibility(View.GONE);
                    report_RecycleView.setVisibility(View.GONE);
                    report_null.setVisibility(View.VISIBLE);
                }
                // After every successful load the adapter shows the collapsed list, whatever the
                // footer last showed.
                adapter.setNewData(beanlist1);
            }
        }
        if (obj instanceof GoToLessionBean) {
            goToLessionBean = (GoToLessionBean) obj;
            // A reponseType of 0 shows getReponseMsg() according to dialogType: 0 as a toast, 1
            // and 2 as dialogs with different button text, and 5 as a dialog that also carries a
            // ToolBean holding this courseId. The int after the ToolBean argument repeats the
            // dialog type.
            if (goToLessionBean.getData().getReponseType() == 0) {
                if (goToLessionBean.getData().getDialogType() == 0) {
                    Tool.ShowToast(this, goToLessionBean.getData().getReponseMsg());
                } else if (goToLessionBean.getData().getDialogType() == 1) {
                    Tool.ShowDialog(this, goToLessionBean.getData().getReponseMsg(), getResources().getString(R.string.tishi_text), getResources().getString(R.string.concel), getResources().getString(R.string.lianxita_text), null, 1, this);
                } else if (goToLessionBean.getData().getDialogType() == 2) {
                    Tool.ShowDialog(this, goToLessionBean.getData().getReponseMsg(), getResources().getString(R.string.tishi_text), getResources().getString(R.string.concel), getResources().getString(R.string.buy_text), null, 2, this);
                } else if (goToLessionBean.getData().getDialogType() == 3) {
                    ToolBean toolBean = new ToolBean();
                    toolBean.setCourseId(courseId);

                } else if (goToLessionBean.getData().getDialogType() == 4) {
                    ToolBean toolBean = new ToolBean();
                    toolBean.setCourseId(courseId);

                } else if (goToLessionBean.getData().getDialogType() == 5) {
                    ToolBean toolBean = new ToolBean();
                    toolBean.setCourseId(courseId);
                    Tool.ShowDialog(this, goToLessionBean.getData().getReponseMsg(), getResources().getString(R.string.tishi_text), getResources().getString(R.string.jixushangke_text), getResources().getString(R.string.fanhuixuexi_text), toolBean, 5, this);
                }
            } else if (goToLessionBean.getData().getToLessonVO() != null) {
                // Reached when reponseType is not 0 and getToLessonVO() is non-null; a null VO
                // shows nothing.
                try {
                    Thread.sleep(1000);
                    intent = new Intent(this, ClassWebviewActivity.class);
                    intent.putExtra("url", goToLessionBean.getData().getToLessonVO().getToCoUrl());
                    intent.putExtra("title", "");
                    startActivity(intent);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Handled like the GoToLessionBean message case, but gated on isSuccess() rather than
        // reponseType, and no branch here opens a lesson page.
        if (obj instanceof ClickCourseBean) {
            clickCourseBean = (ClickCourseBean) obj;
            if (clickCourseBean.isSuccess()) {
                if (clickCourseBean.getData().getDialogType() == 0) {
                    Tool.ShowToast(this, clickCourseBean.getData().getReponseMsg());
                } else if (clickCourseBean.getData().getDialogType() == 1) {
                    Tool.ShowDialog(this, clickCourseBean.getData().getReponseMsg(), getResources().getString(R.string.tishi_text), getResources().getString(R.string.concel), getResources().getString(R.string.lianxita_text), null, 1, this);
                } else if (clickCourseBean.getData().getDialogType() == 2) {
                    Tool.ShowDialog(this, clickCourseBean.getData().getReponseMsg(), getResources().getString(R.string.tishi_text), getResources().getString(R.string.concel), getResources().getString(R.string.buy_text), null, 2, this);
                } else if (clickCourseBean.getData().getDialogType() == 3) {
                    ToolBean toolBean = new ToolBean();
                    toolBean.setCourseId(courseId);

                } else if (clickCourseBean.getData().getDialogType() == 4) {
                    ToolBean toolBean = new ToolBean();
                    toolBean.setCourseId(courseId);

                } else if (clickCourseBean.getData().getDialogType() == 5) {
                    ToolBean toolBean = new ToolBean();
                    toolBean.setCourseId(courseId);
                    Tool.ShowDialog(this, clickCourseBean.getData().getReponseMsg(), getResources().getString(R.string.tishi_text), getResources().getString(R.string.jixushangke_text), getResources().getString(R.string.fanhuixuexi_text), toolBean, 5, this);
                }
            }
        }
        if (obj instanceof HaotimeMoneyBean) {
            haotimeMoneyBean = (HaotimeMoneyBean) obj;
            if (haotimeMoneyBean.isSuccess()) {
                // Repeats the entry request for the step stored in ClickPosition, such as "4"
                // after a PK tap, using the makeId from this response while cocosTag still comes
                // from the stored details.
                NetWorkUtil.GoToLession(this, courseId, ClickPosition + "", haotimeMoneyBean.getData().getMakeId() + "", lessionDetailBean.getData().getCocosTag(), this);
            }
        }
    }

    @Override
    public void onError(String code) {
        // The message is only toasted and no view state changes; because poll is rescheduled only
        // from onSuccess, a failed poll stops polling until the next onResume.
        Tool.ShowToast(this, code);
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lessiondetail;
    }
}
