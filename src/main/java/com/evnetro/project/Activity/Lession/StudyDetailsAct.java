/*
 * Shows one course's lessons in a horizontal list with a header view, loading the course by the
 * "id" extra on every resume. onSuccess handles two results. DeailBean fills the title, star count
 * and lesson list. AppToCocosBean, requested when a lesson is tapped, either shows a dialog toast,
 * opens the live lesson page after camera and microphone permission, or opens the report page.
 * deailBean is shared state: the tap handler and the report branch both read it, so they depend on
 * an earlier successful detail load. MusicPlayService is sent a TimeBean command with flag 0 on
 * resume, unless Contants.voiceflag skips it once, and flag 1 before the live or report page
 * opens.
 */
package com.evnetro.project.Activity.Lession;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Activity.WebViews.ClassWebviewActivity;
import com.evnetro.project.Activity.WebViews.WebviewActivity;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.AppToCocosBean;
import com.evnetro.project.Beans.DeailBean;
import com.evnetro.project.Beans.TimeBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.MusicPlayService;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SpaceItemDecoration;
import com.evnetro.project.adapter.ChoiceHuanjieList_Adapter;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

public class StudyDetailsAct extends BaseActivity implements BaseQuickAdapter
        .OnItemChildClickListener, View.OnClickListener, RetrofitListener {
    private RecyclerView huanjielist;
    private TextView xx_num, title;
    private View Hreadview;
    private SpinKitView spin_kit;
    private Intent intent;
    private DeailBean deailBean;
    /**
     * Last lesson-open response. onRequestPermissionsResult reads its lesson URL, so it must be
     * set before the permission callback runs.
     */
    private AppToCocosBean appToCocosBean;
    private ChoiceHuanjieList_Adapter adapter;
    private ImageView fanhui;
    private LinearLayoutManager shi_layoutManager;
    private ArrayList<DeailBean.DataBean.ItemsBean> mlist = new ArrayList<>();
    private int node = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;


        }
    }

    /**
     * The course id comes from the id extra, defaulting to 0, and is sent as a string.
     */
    private void GetData() {
        NetWorkUtil.GetNewCourseDetail(this,
                 getIntent().getExtras().getInt("id", 0)+"", StudyDetailsAct.this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mystudydetails;
    }

    @Override
    protected void initEventAndData() {
        spin_kit = (SpinKitView) findViewById(R.id.spin_kit);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        xx_num = (TextView) findViewById(R.id.xx_num);
        fanhui.setOnClickListener(this);
        huanjielist = (RecyclerView) findViewById(R.id.huanjielist);
        title = (TextView) findViewById(R.id.title);
        huanjielist.setHasFixedSize(true);
        shi_layoutManager = new LinearLayoutManager(this);
        shi_layoutManager.setSmoothScrollbarEnabled(true);
        shi_layoutManager.setAutoMeasureEnabled(true);
        shi_layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        huanjielist.setLayoutManager(shi_layoutManager);
        huanjielist.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.qb_px_15)));

        // mlist is handed to the adapter before any data arrives, and onSuccess refills this same
        // list.
        adapter = new ChoiceHuanjieList_Adapter();
        adapter.setNewData(mlist);
        huanjielist.setAdapter(adapter);
        // The header goes in at index 0 with orientation 0, which is LinearLayout.HORIZONTAL,
        // matching the horizontal list.
        adapter.addHeaderView(getFootView(huanjielist), 0, 0);
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * Inflates studydetailshread without attaching it, and keeps a reference in Hreadview. The
     * adapter attaches it as the header.
     */
    private View getFootView(RecyclerView id_stickynavlayout_viewpager) {
        Hreadview = LayoutInflater.from(this).inflate(R.layout.studydetailshread, null, false);
        return Hreadview;
    }

    @Override
    protected void onResume() {
        super.onResume();
        GetData();
        // A true voiceflag skips the flag 0 command for this one resume and is reset, so the next
        // resume sends it again.
        if (!Contants.voiceflag) {
            Intent intent = new Intent(this, MusicPlayService.class);
            TimeBean timeBean = new TimeBean();
            timeBean.setFlag(0);
            intent.putExtra("command", timeBean);
            startService(intent);
        } else {
            Contants.voiceflag = false;
        }
    }

    @Override
    public void onSuccess(Object data) {
        // The spinner is hidden and mlist cleared on any detail result, before isSuccess is
        // checked.
        if (data instanceof DeailBean) {
            spin_kit.setVisibility(View.GONE);
            mlist.clear();
            deailBean = (DeailBean) data;
            if (deailBean.isSuccess()) {
                xx_num.setText(deailBean.getData().getStarNum() + "");
                title.setText(deailBean.getData().getName());
                // The loop stops before the last item, so only indices 0 to size-2 get showfinger
                // and show set to false, and every branch sets show to false. With 4 items,
                // indices 0, 1 and 2 are reset and index 3 keeps its parsed values. An empty list
                // skips the loop.
                for (int i = 0; i < deailBean.getData()
                        .getItems().size() - 1; i++) {
                    deailBean.getData()
                            .getItems().get(i).setShowfinger(false);
                    if (deailBean.getData()
                            .getItems().get(i).getStatus() == 1 || deailBean.getData()
                            .getItems().get(i).getStatus() == 2) {
                        if ((i + 1) >= deailBean.getData()
                                .getItems().size()){
                            deailBean.getData().getItems().get(i).setShow(false);
                        } else {
                            if ( deailBean.getData()
                                    .getItems().get(i + 1).getStatus() == 0) {
                                deailBean.getData()
                                        .getItems().get(i).setShow(false);
                            } else {
                                deailBean.getData()
                                        .getItems().get(i).setShow(false);
                            }
                        }
                    } else {
                        deailBean.getData()
                                .getItems().get(i).setShow(false);
                    }
                }
                mlist.addAll(deailBean.getData().getItems());

                adapter.setNewData(mlist);
            }
        }
        if (data instanceof AppToCocosBean) {
            appToCocosBean = (AppToCocosBean) data;
            if (appToCocosBean.isSuccess()) {
                if (appToCocosBean.getData().getReponseType() == 0) {//跳转对话框
                    // Only dialog types 0, 7, 12 and 13 produce a toast. Other dialog types
                    // produce nothing.
                    if (appToCocosBean.getData().getDialogType() == 0
                            || appToCocosBean.getData().getDialogType() == 7
                            || appToCocosBean.getData().getDialogType() == 12
                            || appToCocosBean.getData().getDialogType() == 13) {
                        Tool.ShowToast(this, appToCocosBean.getData().getReponseMsg(),
                                appToCocosBean.getData().getDialogType());
                    }
                } else if (appToCocosBean.getData().getReponseType() == 1) {//跳转直播
                    // From API 23 the live page opens from the permission callback; below API 23
                    // permissions are granted at install, so the callback is run with both granted.
                    if (Build.VERSION.SDK_INT >= 23) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                                1000);
                    } else {
                        onRequestPermissionsResult(1000, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
                    }
                } else if (appToCocosBean.getData().getReponseType() == 2) {//跳转报告
                    // Flag 1 is sent to the music service before the report page opens, the same
                    // command sent before the live page.
                    Intent intent = new Intent(this, MusicPlayService.class);
                    TimeBean timeBean = new TimeBean();
                    timeBean.setFlag(1);
                    intent.putExtra("command", timeBean);
                    startService(intent);
                    Intent intent1 = new Intent(this, WebviewActivity.class);
                    intent1.putExtra("url", Contants.StudyReport);
                    intent1.putExtra("title", "");
                    // The report page gets the makeId of the loaded course, so deailBean must hold
                    // a detail result here.
                    intent1.putExtra("id", deailBean.getData().getMakeId());
                    startActivity(intent1);
                }
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) {
            // Both permissions must be granted, checked in the requested order, camera then audio.
            // If either is denied, nothing opens and no message is shown.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                intent = new Intent(this, ClassWebviewActivity.class);
                intent.putExtra("url", appToCocosBean.getData().getToLessonVO().getToCoUrl());
                intent.putExtra("title", "");
                startActivity(intent);
                Intent intent1 = new Intent(this, MusicPlayService.class);
                TimeBean timeBean = new TimeBean();
                timeBean.setFlag(1);
                intent1.putExtra("command", timeBean);
                startService(intent1);
            }
        }
    }

    @Override
    public void onError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.name_L:
            case R.id.selectname_L:
                Tool.CreatVoice(this);
                // position indexes both mlist and deailBean's items, which hold the same items in
                // the same order after a successful load. The answer reaches onSuccess as an
                // AppToCocosBean.
                node = mlist.get(position).getLessonNode();
                NetWorkUtil.APPtoCOCOS(this, getIntent().getExtras().getInt("id", 0) + "",
                        deailBean.getData().getItems().get(position).getLessonNode() + "",
                        deailBean.getData().getCocosTag(),
                        deailBean.getData().getCourseId() + "", StudyDetailsAct.this);
                break;
            default:
                break;
        }
    }

    /**
     * Required by RetrofitListener. No action is taken here.
     */
    @Override
    public void closeRefresh() {

    }

}
