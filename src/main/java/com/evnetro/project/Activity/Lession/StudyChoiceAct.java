/*
 * Shows a horizontal list of course packages, chosen by the "type" extra of the launching intent.
 * Type 1 loads its list through NetWorkUtil.EnterRoom into mlist with ChoiceCourseList_Adapter.
 * Type 2 loads through NetWorkUtil.GetnewPackageList into mlist1 with ChoicePackageList_Adapter,
 * and has two tabs that reload the list. Network results come back through onSuccess, which
 * refills the matching list and toggles the sanjian and null_image indicators. initEventAndData
 * binds the views first, then each onResume builds a new adapter and requests data again. Tapping
 * an item's image opens StudyListAct for that item and finishes this screen.
 */
package com.evnetro.project.Activity.Lession;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.EnterRoomBean;
import com.evnetro.project.Beans.NewPackageListBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SpaceItemDecoration;
import com.evnetro.project.adapter.ChoiceCourseList_Adapter;
import com.evnetro.project.adapter.ChoicePackageList_Adapter;

import java.util.ArrayList;

public class StudyChoiceAct extends BaseActivity implements BaseQuickAdapter
        .OnItemChildClickListener, View.OnClickListener, RetrofitListener {
    private TextView tab_text;
    private RecyclerView courselist;
    private RelativeLayout tab_R;
    private RelativeLayout content_R;
    private ImageView fanhui, sanjian, null_image, jingpintext, zhutitext, jingpintext1, zhutitext1;
    private int entryType = 1;
    /**
     * Tab last chosen by ChoiceChange, 1 or 2. onResume passes it to GetPackageData, so coming
     * back to this screen reloads the same tab.
     */
    private int currentTab = 1;
    private Intent intent;
    private EnterRoomBean enterRoomBean;
    private ChoiceCourseList_Adapter adapter;
    private ChoicePackageList_Adapter adapter1;
    private NewPackageListBean newPackageListBean;
    /**
     * Backing list for type 1. onItemChildClick reads ids from it by adapter position, so it must
     * keep the order it was given to the adapter in.
     */
    private ArrayList<EnterRoomBean.DataBean.PackageListBean> mlist = new ArrayList<>();
    /**
     * Backing list for type 2, refilled in place by onSuccess and cleared on each tab change.
     */
    private ArrayList<NewPackageListBean.DataBean.PackageListBean> mlist1 = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                // The shared player is paused before leaving, so its playback stops when this
                // screen is closed.
                if (Tool.PopPlayer != null) {
                    Tool.PopPlayer.pause();
                }
                Tool.CreatVoice(this);
                AppManager.getAppManager().finishActivity();
                break;
            // Clearing mlist1 and handing it to adapter1 empties the list at once, so the old
            // tab's items are not shown while the new tab's request is pending. zhutitext and
            // zhutitext1 both select tab 1.
            case R.id.zhutitext:
                Tool.CreatVoice(this);
                mlist1.clear();
                ChoiceChange(1);
                adapter1.setNewData(mlist1);
                courselist.scrollToPosition(0);
                GetPackageData(1);
                break;
            // jingpintext and jingpintext1 both select tab 2, following the same clear, switch,
            // scroll and reload steps.
            case R.id.jingpintext:
                Tool.CreatVoice(this);
                mlist1.clear();
                ChoiceChange(2);
                adapter1.setNewData(mlist1);
                courselist.scrollToPosition(0);
                GetPackageData(2);
                break;
            case R.id.zhutitext1:
                Tool.CreatVoice(this);
                mlist1.clear();
                ChoiceChange(1);
                adapter1.setNewData(mlist1);
                courselist.scrollToPosition(0);
                GetPackageData(1);
                break;
            case R.id.jingpintext1:
                Tool.CreatVoice(this);
                mlist1.clear();
                ChoiceChange(2);
                adapter1.setNewData(mlist1);
                courselist.scrollToPosition(0);
                GetPackageData(2);
                break;
        }
    }


    /**
     * The listener is this activity, whose onSuccess handles the EnterRoomBean result.
     */
    private void GetData() {
        NetWorkUtil.EnterRoom(this,
                StudyChoiceAct.this);
    }

    /**
     * type is the tab number, 1 or 2. The NewPackageListBean result reaches onSuccess.
     */
    private void GetPackageData(int type) {
        NetWorkUtil.GetnewPackageList(this, type,
                StudyChoiceAct.this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mystudychoice;
    }

    @Override
    protected void initEventAndData() {
        Tool.PlayVioce(127, this);
        AppManager.getAppManager().addActivity(this);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        tab_text = (TextView) findViewById(R.id.tab_text);
        tab_R = (RelativeLayout) findViewById(R.id.tab_R);
        content_R = (RelativeLayout) findViewById(R.id.content_R);
        //判断类型显示
        if (getIntent().getExtras().getInt("type", 1) == 1) {
            tab_R.setVisibility(View.GONE);
            tab_text.setVisibility(View.VISIBLE);
            content_R.setBackground(getResources().getDrawable(R.drawable.sutdychoicecolor_circular20dp));
        } else {
            tab_R.setVisibility(View.VISIBLE);
            tab_text.setVisibility(View.GONE);
            content_R.setBackground(getResources().getDrawable(R.drawable.sutdychoicecolor_circular20dp));
        }
        sanjian = (ImageView) findViewById(R.id.sanjian);
        null_image = (ImageView) findViewById(R.id.null_image);
        sanjian.setOnClickListener(this);
        fanhui.setOnClickListener(this);
        jingpintext = (ImageView) findViewById(R.id.jingpintext);
        jingpintext.setOnClickListener(this);
        zhutitext = (ImageView) findViewById(R.id.zhutitext);
        zhutitext.setOnClickListener(this);
        jingpintext1 = (ImageView) findViewById(R.id.jingpintext1);
        jingpintext1.setOnClickListener(this);
        zhutitext1 = (ImageView) findViewById(R.id.zhutitext1);
        zhutitext1.setOnClickListener(this);

        courselist = (RecyclerView) findViewById(R.id.courselist);
        courselist.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        // The list scrolls sideways, with a qb_px_10 gap added between items by
        // SpaceItemDecoration.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        courselist.setLayoutManager(manager);
        courselist.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.qb_px_10)));
        //默认显示类型1的切换状态
        ChoiceChange(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断类型显示
        if (getIntent().getExtras().getInt("type", 1) == 1) {
            adapter = new ChoiceCourseList_Adapter();
            adapter.setNewData(mlist);
            courselist.setAdapter(adapter);
            adapter.setOnItemChildClickListener(this);
            GetData();
        } else if (getIntent().getExtras().getInt("type", 1) == 2) {
            adapter1 = new ChoicePackageList_Adapter();
            adapter1.setNewData(mlist1);
            courselist.setAdapter(adapter1);
            adapter1.setOnItemChildClickListener(this);
            GetPackageData(currentTab);
        }
    }

    /**
     * Each tab state uses one image from each pair. Tab 1 shows jingpintext and zhutitext1, and
     * tab 2 shows zhutitext and jingpintext1. Values other than 1 or 2 change nothing, not even
     * currentTab.
     */
    private void ChoiceChange(int i) {
        if (i == 1) {
            currentTab = 1;
            jingpintext.setVisibility(View.VISIBLE);
            zhutitext.setVisibility(View.GONE);
            jingpintext1.setVisibility(View.GONE);
            zhutitext1.setVisibility(View.VISIBLE);
        } else if (i == 2) {
            currentTab = 2;
            jingpintext.setVisibility(View.GONE);
            zhutitext.setVisibility(View.VISIBLE);
            jingpintext1.setVisibility(View.VISIBLE);
            zhutitext1.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(Object data) {
        // Each result type is applied only when isSuccess() is true. Otherwise the list and both
        // indicators keep their previous state.
        if (data instanceof EnterRoomBean) {
            enterRoomBean = (EnterRoomBean) data;
            if (enterRoomBean.isSuccess()) {
                mlist.clear();
                mlist.addAll(enterRoomBean.getData().getPackageList());
                adapter.setNewData(mlist);
                // sanjian appears only for more than two items. For example, 3 items show it and 2
                // items hide it.
                if (mlist.size() > 2) {
                    sanjian.setVisibility(View.VISIBLE);
                } else {
                    sanjian.setVisibility(View.GONE);
                }
                if (mlist.size() == 0) {
                    null_image.setVisibility(View.VISIBLE);
                } else {
                    null_image.setVisibility(View.GONE);
                }

            }
        }
        // Same handling as the type 1 branch, applied to mlist1 and adapter1.
        if (data instanceof NewPackageListBean) {
            newPackageListBean = (NewPackageListBean) data;
            if (newPackageListBean.isSuccess()) {
                mlist1.clear();
                mlist1.addAll(newPackageListBean.getData().getPackageList());
                adapter1.setNewData(mlist1);
                if (mlist1.size() > 2) {
                    sanjian.setVisibility(View.VISIBLE);
                } else {
                    sanjian.setVisibility(View.GONE);
                }
                if (mlist1.size() == 0) {
                    null_image.setVisibility(View.VISIBLE);
                } else {
                    null_image.setVisibility(View.GONE);
                }

            }

        }
    }

    @Override
    public void onError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * position indexes mlist or mlist1 according to the type extra, matching the adapter that
     * onResume bound.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.item_image) {
            Tool.CreatVoice(this);
            intent = new Intent(this, StudyListAct.class);
            // The next screen always gets type 2, with the tapped item's id under the key couseid.
            intent.putExtra("type", 2);
            if (getIntent().getExtras().getInt("type", 1) == 1) {
                intent.putExtra("couseid", mlist.get(position).getId());
            } else {
                intent.putExtra("couseid", mlist1.get(position).getId());
            }

            startActivity(intent);
            AppManager.getAppManager().finishActivity();
        }
    }

    /**
     * Required by RetrofitListener. No action is taken here.
     */
    @Override
    public void closeRefresh() {

    }
}
