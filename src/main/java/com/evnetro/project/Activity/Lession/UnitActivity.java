/*
 * Lists the units of a package in one list and the lessons of the selected unit in a second list
 * below it, and drives unlocking the package. Every onResume clears both lists and requests the
 * units. That reply selects the first unit and requests its lessons; tapping another unit requests
 * its lessons the same way. All replies come back through onSuccess, which branches on the reply's
 * class. Tapping the lock text requests lock information, whose flags pick a dialog or the
 * personal-info screen. A successful unlock reply, or an OK result from a lesson detail screen,
 * closes this screen.
 */
package com.evnetro.project.Activity.Lession;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Activity.EnterInformationActivity;
import com.evnetro.project.Adapter.Lession_Adapter;
import com.evnetro.project.Adapter.Unit_Adapter;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Base.UserSession;
import com.evnetro.project.Beans.LockInforBean;
import com.evnetro.project.Beans.LockPackageInforBean;
import com.evnetro.project.Beans.PopBean;
import com.evnetro.project.Beans.UnitLessionListBean;
import com.evnetro.project.Beans.UnitListBean;
import com.evnetro.project.Listiner.RetrofitListener;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tools;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.evnetro.project.Utils.SpaceItemDecoration;
import com.evnetro.project.Views.CustomRecyclerView;

import java.util.ArrayList;

public class UnitActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {

    private ImageView back;
    private TextView title;

    /**
     * Reloaded from preferences on each resume and after the info screen returns.
     */
    private UserSession userSession;
    private Intent intent;

    private NestedScrollView recycle_nest;
    private CustomRecyclerView recyclerView;
    private Lession_Adapter lession_adapter;
    private UnitLessionListBean unitLessionListBean;

    /**
     * Lessons of the currently selected unit, shown by lession_adapter.
     */
    private ArrayList<UnitLessionListBean.DataBean> mList1 = new ArrayList<>();

    private TextView locktext;
    private UnitListBean unitListBean;
    /**
     * Units of the package; the type field marks the selected unit.
     */
    private ArrayList<UnitListBean.DataBean> mList = new ArrayList<>();
    private RecyclerView unitrecycleview;
    private Unit_Adapter unit_adapter;

    /**
     * Package id from the string extra "packageid", or "" when absent; it is used for the unit,
     * lesson and lock requests.
     */
    private String packageid;
    /**
     * Empty-state view, shown when there are no units or the selected unit has no lessons.
     */
    private LinearLayout null_R;
    private LockInforBean lockInforBean;
    private LockPackageInforBean lockPackageInforBean;

    @Override
    public void onClick(View view) {
        // Both adapters and the two buttons report here; clicks are told apart only by view id.
        int i = view.getId();
        if (i == R.id.back) {
            finish();
        } else if (i == R.id.locktext) {
            //解锁
            NetWorkUtil.GetLockInformation(this, packageid, this);
        }
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        null_R = (LinearLayout) findViewById(R.id.null_R);
        recycle_nest = (NestedScrollView) findViewById(R.id.recycle_nest);
        title = findViewById(R.id.title);
        title.setText(getIntent().getExtras().getString("title", ""));
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        locktext = findViewById(R.id.locktext);
        locktext.setOnClickListener(this);
        packageid = getIntent().getExtras().getString("packageid", "");
        unitrecycleview = findViewById(R.id.unitrecycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        unitrecycleview.setLayoutManager(linearLayoutManager);
        unit_adapter = new Unit_Adapter();
        unit_adapter.setNewData(mList);
        unitrecycleview.setAdapter(unit_adapter);
        unit_adapter.setOnItemChildClickListener(this);

        // The lesson list sends its child clicks to the same onItemChildClick as the unit list.
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycleview);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager1);
        recyclerView.addItemDecoration(new SpaceItemDecoration(12));
        lession_adapter = new Lession_Adapter();
        lession_adapter.setNewData(mList1);
        recyclerView.setAdapter(lession_adapter);
        lession_adapter.setOnItemChildClickListener(this);



    }

    /**
     * Loading here rather than in initEventAndData means that returning from any launched screen
     * refetches the units and resets the selection to the first unit.
     */
    @Override
    protected void onResume() {
        super.onResume();
        userSession = (UserSession) SharedPreferencesUtil.getBean(this, "user");
        GetData();

    }

    /**
     * Clearing and notifying before the request keeps the addAll in onSuccess from appending to
     * stale rows.
     */
    private void GetData() {
        mList1.clear();
        mList.clear();
        lession_adapter.notifyDataSetChanged();
        unit_adapter.notifyDataSetChanged();
        NetWorkUtil.GetUnitList(this, packageid, this);
    }

    private SwipeRefreshLayout.OnRefreshListener onRefresh() {
        SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }
        };
        return listener;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int i = view.getId();
        // A lesson's submit button opens its detail with makeId "0". Request code 2000 is matched
        // in onActivityResult, where an OK result closes this screen.
        if (i == R.id.submit) {
            Tools.Point(this,"Look_Lession");
            intent = new Intent(this, LessionDetailActivity.class);
            intent.putExtra("courseId",mList1.get(position).getId()+"");
            intent.putExtra("makeId","0");
            startActivityForResult(intent,2000);
        }else if(i == R.id.unit_text){
            // Only the tapped unit's flag stays true, so one row is highlighted. That unit's
            // lessons are then requested, and they replace mList1 when the UnitLessionListBean
            // reply arrives.
            for(int j =0;j<mList.size();j++){
                if(j==position){
                    mList.get(j).type = true;
                }else{
                    mList.get(j).type = false;
                }
            }
            unit_adapter.setNewData(mList);
            NetWorkUtil.GetUnitLessionList(this,packageid,mList.get(position).getId()+"",this);
        }
    }

    /**
     * Each check is a separate if, so a reply is handled only by the block matching its class.
     */
    @Override
    public void onSuccess(Object data) {

        if(data instanceof UnitListBean){
            unitListBean = (UnitListBean) data;
            if(unitListBean.getData().size()>0){
                // The first unit starts selected because its lessons are the ones requested below.
                unitListBean.getData().get(0).type = true;
            }
            mList.addAll(unitListBean.getData());
            unit_adapter.setNewData(mList);
            // With no units, the empty view replaces both the unit list and the lesson area.
            if(mList.size()==0){
                null_R.setVisibility(View.VISIBLE);
                unitrecycleview.setVisibility(View.GONE);
                recycle_nest.setVisibility(View.GONE);
            }else{
                null_R.setVisibility(View.GONE);
                unitrecycleview.setVisibility(View.VISIBLE);
                recycle_nest.setVisibility(View.VISIBLE);
            }
            if(unitListBean.getData().size()>0){
                NetWorkUtil.GetUnitLessionList(this,packageid,unitListBean.getData().get(0).getId()+"",this);
            }
        }

        if(data instanceof UnitLessionListBean){
            // Cleared on every reply because units can be tapped repeatedly, each time loading a
            // new lesson list.
            mList1.clear();
            unitLessionListBean = (UnitLessionListBean) data;
            mList1.addAll(unitLessionListBean.getData());
            lession_adapter.setNewData(mList1);
            // An empty lesson list hides only the lesson area. The unit list stays visible, so
            // another unit can still be picked.
            if(mList1.size()==0){
                null_R.setVisibility(View.VISIBLE);
                recycle_nest.setVisibility(View.GONE);
            }else{
                null_R.setVisibility(View.GONE);
                recycle_nest.setVisibility(View.VISIBLE);
            }
        }

        if(data instanceof LockInforBean){
            lockInforBean = (LockInforBean) data;
            // The checks run in order and the first false flag wins. Missing course number: a
            // dialog. Missing basic info: the info screen, with request code 1000. Missing grading
            // level: the test dialog. Level mismatch: a mode-4 dialog carrying both levels.
            // Otherwise: a mode-3 confirm dialog, with this activity passed as the dialog's
            // listener.
            if(!lockInforBean.getData().isHasCourseNum()){
                Tools.TshowDialog(this);
            }else if(!lockInforBean.getData().isHasBasicInfo()){
                //跳转填写个人信息页面
                intent = new Intent(this, EnterInformationActivity.class);
                intent.putExtra("type",1);
                startActivityForResult(intent,1000);
            }else if(!lockInforBean.getData().isHasGradingLevel()){
                Tools.TestshowDialog(this);
            }else if(!lockInforBean.getData().isIsMatchLevel()){
                PopBean popBean = new PopBean();
                popBean.setGradingLevel(lockInforBean.getData().getGradingLevel()+"");
                popBean.setPackageLevel(lockInforBean.getData().getPackageLevel()+"");
                popBean.setPackageId(lockInforBean.getData().getId()+"");
                Tools.TotleshowDialog(this,"",4,popBean,this);
            }else{
                PopBean popBean = new PopBean();
                popBean.setPackageId(lockInforBean.getData().getId()+"");
                Tools.TotleshowDialog(this,"确定要解锁该课包吗？",3,popBean,this);
            }
        }

        if(data instanceof LockPackageInforBean){
            lockPackageInforBean =(LockPackageInforBean)data;
            // A failed unlock reply leaves the screen open with no message.
            if(lockPackageInforBean.isSuccess()){
                finish();
            }
        }
    }

    @Override
    public void onError(String errorMessage) {
        Tools.ShowToast(this,errorMessage);
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unit;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the info screen returns OK, the session is read again. If its basicEnglish is
        // anything other than "0", the test dialog is shown.
        if(requestCode == 1000 && resultCode == RESULT_OK){
            userSession = (UserSession)SharedPreferencesUtil.getBean(this,"user");
            if(!"0".equals(userSession.basicEnglish)){
                Tools.TestshowDialog(this);
            }
        }
        // An OK result from a lesson detail closes this screen too.
        if(requestCode == 2000 && resultCode == RESULT_OK){
            finish();
        }

    }
}
