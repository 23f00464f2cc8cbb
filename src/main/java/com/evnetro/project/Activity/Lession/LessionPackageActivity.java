/*
 * Shows a vertical list of lesson packages fetched from the network in one of two categories and
 * returns the chosen package's id to the calling screen. InitView wires the views and gives the
 * adapter the shared datalist, then requests category 1. NetWorkUtil reports back through
 * onSuccess or onError, because this activity is passed in as the RetrofitListener. onSuccess
 * refills datalist and switches between the list and the empty placeholder null_R. Tapping a row's
 * package_L area sets RESULT_OK with that row's id and finishes; tapping Package_R toggles a
 * per-row flag.
 */
package com.evnetro.project.Activity.Lession;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.PackageListBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SpaceItemDecoration;
import com.evnetro.project.adapter.LessionPackage_Adapter;
import com.youngfeng.snake.annotations.EnableDragToClose;

import java.util.ArrayList;

@EnableDragToClose()
public class LessionPackageActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {

    private ImageView type1, type2, back;
    private RecyclerView mRecycleView;
    private RelativeLayout null_R;
    /**
     * The adapter is handed this same list object and it is never reassigned, so clearing and
     * refilling it is what changes the rows on screen.
     */
    private ArrayList<PackageListBean.DataBean> datalist = new ArrayList<PackageListBean.DataBean>();
    private LessionPackage_Adapter adapter;
    private Intent intent;
    private PackageListBean packageListBean;
    private int PackageType;

    @Override
    protected void initEventAndData() {
        InitView();
    }

    private void InitView() {
        AppManager.getAppManager().addActivity(this);
        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with at least one extra; a missing "packagetype" key falls back to 1.
        PackageType = this.getIntent().getExtras().getInt("packagetype", 1);
        type1 = (ImageView) findViewById(R.id.type1);
        null_R = (RelativeLayout) findViewById(R.id.null_R);
        type2 = (ImageView) findViewById(R.id.type2);
        type2.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        type1.setOnClickListener(this);
        mRecycleView = (RecyclerView) findViewById(R.id.mRecycleView);
        LinearLayoutManager catergoryManager = new LinearLayoutManager(this);
        catergoryManager.setOrientation(RecyclerView.VERTICAL);
        mRecycleView.setLayoutManager(catergoryManager);
        mRecycleView.addItemDecoration(new SpaceItemDecoration(16));
        adapter = new LessionPackage_Adapter();
        adapter.setNewData(datalist);
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // The first load always asks for category 1.
        GetData(1);
    }

    private void GetData(int packagetype) {
        NetWorkUtil.GetPackageList(LessionPackageActivity.this, packagetype, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lessionpackage;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.type2:
                // The request goes out before the icons change, but the rows only change when
                // onSuccess arrives.
                GetData(2);
                ChangeColor(2);
                break;
            case R.id.type1:
                GetData(1);
                ChangeColor(1);
                break;
            case R.id.back:
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

    /**
     * An argument of 1 gives type1 and type2 one pair of icons; any other value gives them the
     * other pair.
     */
    private void ChangeColor(int i) {
        if (i == 1) {
            type1.setImageDrawable(getResources().getDrawable(R.mipmap.jingpin_icon));
            type2.setImageDrawable(getResources().getDrawable(R.mipmap.uzhuti_icon));
        } else {
            type1.setImageDrawable(getResources().getDrawable(R.mipmap.ujingpin_icon));
            type2.setImageDrawable(getResources().getDrawable(R.mipmap.zhuti_icon));
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.package_L:
                intent = new Intent();
                // position indexes datalist directly, which lines up with the rows because the
                // adapter shows this same list; the id is sent as a String.
                intent.putExtra("id", "" + datalist.get(position).getId());
                setResult(RESULT_OK, intent);
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.Package_R:
                // Every row's flag is cleared first, and the tapped row is set true only if it was
                // false, so at most one row is flagged. For example, flags [false, true, false]
                // with row 1 tapped become all false; tapping row 0 instead gives [true, false,
                // false].
                if (datalist.get(position).isType()) {
                    for (int i = 0; i < datalist.size(); i++) {
                        datalist.get(i).setType(false);
                    }
                    datalist.get(position).setType(false);
                } else {
                    for (int i = 0; i < datalist.size(); i++) {
                        datalist.get(i).setType(false);
                    }
                    datalist.get(position).setType(true);
                }
                // The same list is passed again so the adapter redraws with the changed flags.
                adapter.setNewData(datalist);
                break;
        }
    }

    @Override
    public void onSuccess(Object response) {
        if (response instanceof PackageListBean) {
            // The list is cleared before success is checked, so a failed response also leaves it
            // empty, and the else branch then shows the placeholder.
            datalist.clear();
            packageListBean = ((PackageListBean) response);
            if (packageListBean.isSuccess()) {
                datalist.addAll(packageListBean.getData());
                adapter.setNewData(datalist);
                // A successful but empty response is treated like a failure on screen: the
                // placeholder shows and the list hides.
                if (datalist.size() == 0) {
                    null_R.setVisibility(View.VISIBLE);
                    mRecycleView.setVisibility(View.GONE);
                } else {
                    null_R.setVisibility(View.GONE);
                    mRecycleView.setVisibility(View.VISIBLE);
                }
            } else {
                null_R.setVisibility(View.VISIBLE);
                mRecycleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(String msg) {
        // Network errors only show a toast; the list contents and visibility stay as they were.
        Tool.ShowToast(this, msg);
    }

    @Override
    public void closeRefresh() {

    }
}
