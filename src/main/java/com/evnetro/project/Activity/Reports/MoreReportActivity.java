/*
 * Shows reports for one package as ViewPager pages of ReportFragment, one page per study unit,
 * next to a horizontal strip of unit tabs. The "packageid" extra is sent through
 * NetWorkUtil.GetstudyUnitlist. onSuccess appends the returned units to list, marks the first one,
 * and builds one fragment for each unit with its unit id and the package id. Tapping a unit and
 * swiping a page run the same steps: clear every unit's type flag, set the chosen one, refresh the
 * adapter and scroll the strip. These steps work only because list index i and page i refer to the
 * same unit.
 */
package com.evnetro.project.Activity.Reports;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.MoreUnitLessionBean;
import com.evnetro.project.Fragment.ReportFragment;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SpaceItemDecoration;
import com.evnetro.project.adapter.Unit_Adapter;
import com.evnetro.project.adapter.ViewPagerAdapter;
import com.youngfeng.snake.annotations.EnableDragToClose;

import java.util.ArrayList;

@EnableDragToClose
public class MoreReportActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener, RetrofitListener,
        ViewPager.OnPageChangeListener {

    private ImageView back;
    private Unit_Adapter adapter;
    private RecyclerView mRecycleView;

    private ViewPager mViewPager;
    private ReportFragment reportFragment;


    private ViewPagerAdapter ViewPageradapter;

    private MoreUnitLessionBean moreUnitLessionBean;

    /**
     * The same list object is held by Unit_Adapter and read by both listeners; its type field is
     * used as the selected flag.
     */
    private ArrayList<MoreUnitLessionBean.DataBean.ListBean> list = new ArrayList<>();
    private String PackageId;
    private TextView title;

    /**
     * When there is at least one unit, this holds one fragment per entry in list, in the same
     * order.
     */
    private ArrayList<Fragment> Fragmentlist = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_morereport;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                AppManager.getAppManager().finishActivity();
                break;
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.Unit_L:

                // Every flag is cleared first, so after the next line exactly one unit is marked.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).type = false;
                }
                list.get(position).type = true;
                // The adapter parameter shadows the field; it is the Unit_Adapter this listener
                // was registered on.
                adapter.setNewData(list);
                mRecycleView.scrollToPosition(position);
                // If the page actually changes, ViewPager also calls onPageSelected, which repeats
                // the same flag update for the same position.
                mViewPager.setCurrentItem(position);
                break;
        }
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        InitView();


    }


    private void GetUnitData() {
        NetWorkUtil.GetstudyUnitlist(this, PackageId, this);
    }


    private void InitView() {

        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        // A missing "title" extra leaves the title empty.
        title.setText(getIntent().getExtras().getString("title", ""));
        back.setOnClickListener(this);


        mViewPager = (ViewPager) findViewById(R.id.mViewPager);

        mRecycleView = (RecyclerView) findViewById(R.id.UnitRecycleView);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleView.setLayoutManager(mLinearLayoutManager);
        mRecycleView.addItemDecoration(new SpaceItemDecoration(36));
        adapter = new Unit_Adapter();
        // The adapter is bound to the list while it is still empty; onSuccess fills the same
        // object and calls setNewData again.
        adapter.setNewData(list);
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);

        // PackageId must be read before GetUnitData, which sends it with the request.
        PackageId = getIntent().getExtras().getString("packageid", "");
        GetUnitData();

    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof MoreUnitLessionBean) {
            moreUnitLessionBean = (MoreUnitLessionBean) o;
            // Units are appended to what is already in list, not used to replace it.
            list.addAll(moreUnitLessionBean.getData().getList());
            if (list.size() > 0){
                mRecycleView.setVisibility(View.VISIBLE);
                // For example, three units give three fragments whose unitid is each unit's id as
                // a string, with unit 0 marked and shown as page 0.
                list.get(0).type = true;
                adapter.setNewData(list);
                for (int i = 0; i < list.size(); i++) {
                    reportFragment = new ReportFragment();
                    reportFragment.unitid = "" + list.get(i).getId();
                    reportFragment.packageid = PackageId;
                    Fragmentlist.add(reportFragment);
                }
            }else{
                mRecycleView.setVisibility(View.GONE);
                reportFragment = new ReportFragment();
                reportFragment.unitid ="";
                reportFragment.packageid = PackageId;
                Fragmentlist.add(reportFragment);
            }

            ViewPageradapter = new ViewPagerAdapter(getSupportFragmentManager(), Fragmentlist);
            mViewPager.setAdapter(ViewPageradapter);
            // A limit equal to the page count keeps every created fragment attached instead of
            // letting the ViewPager destroy pages far from the current one.
            mViewPager.setOffscreenPageLimit(Fragmentlist.size());

            mViewPager.setOnPageChangeListener(this);

        }
    }

    @Override
    public void onError(String msg) {
        Tool.ShowToast(this, msg);
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Mirrors onItemChildClick so that swiping moves the highlight in the strip, but it does
        // not call setCurrentItem.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).type = false;
        }
        list.get(position).type = true;
        adapter.setNewData(list);
        mRecycleView.scrollToPosition(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
