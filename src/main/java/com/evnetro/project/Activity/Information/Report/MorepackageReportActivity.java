/*
 * Shows a study package's report one unit at a time, with a horizontal strip of unit titles kept
 * in step with a ViewPager of lesson fragments. Setup only binds the strip to an empty list and
 * requests the unit list for the package id in the intent; the pager is built in onSuccess once
 * units arrive. The shared list title1 backs both the strip and the pages, and its type flag marks
 * the selected unit. A title tap and a page swipe both clear every flag and set the chosen one. An
 * empty result gives one placeholder page and hides the strip.
 */
package com.evnetro.project.Activity.Information.Report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.MoreUnitLessionBean;
import com.evnetro.project.Fragment.MoreReportLessonitemfragment;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SpaceItemDecoration;
import com.evnetro.project.adapter.MoreReportUnit_Adapter;
import com.evnetro.project.adapter.ViewPagerAdapter;
import com.youngfeng.snake.annotations.EnableDragToClose;

import java.util.ArrayList;
import java.util.List;

@EnableDragToClose()
public class MorepackageReportActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {
    private TextView title;
    private ImageView back;
    private RecyclerView recycleview;
    private MoreReportUnit_Adapter adapter;
    /**
     * The same list is handed to the adapter, so element i is both strip item i and pager page i;
     * after a successful load exactly one element has type set to true.
     */
    private List<MoreUnitLessionBean.DataBean.ListBean> title1 = new ArrayList<>();
    private ViewPager viewPager1;
    private List<Fragment> fragments1;
    private MoreReportLessonitemfragment fragment1;
    private ViewPagerAdapter viewPagerAdapter1;
    private FragmentManager fManager;
    private MoreUnitLessionBean unitListBean;
    /**
     * Read from the "id" extra with default 0; it is sent as a string in the request and copied
     * into every fragment.
     */
    private int packageid=0;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_morepackagereport;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        fManager = getSupportFragmentManager();
        title = (TextView) findViewById(R.id.title);
        title.setText(getIntent().getExtras().getString("title",""));
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleview.setLayoutManager(manager);
        recycleview.addItemDecoration(new SpaceItemDecoration(13));
        adapter = new MoreReportUnit_Adapter();
        // The adapter starts on the empty shared list; onSuccess fills that same list and then
        // rebinds it.
        adapter.setNewData(title1);
        recycleview.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        packageid = getIntent().getExtras().getInt("id",0);
        // Results come back through onSuccess or onError on this listener, and viewPager1 stays
        // unassigned until onSuccess runs.
        NetWorkUtil.GetstudyUnitlist(this,packageid+"",this);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Clears every flag, marks the tapped unit and moves the pager; once the page change
        // listener is attached, the pager also calls onPageSelected when the page actually
        // changes, which repeats the flag update.
        if (view.getId() == R.id.title) {
            for(int i=0;i<title1.size();i++){
                title1.get(i).type =false;
            }
            title1.get(position).type =true;
            viewPager1.setCurrentItem(position);
            recycleview.scrollToPosition(position);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void closeRefresh() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the strip in step with swipes; e.g. swiping to page 2 sets title1[2].type true,
        // clears the others, scrolls the strip to item 2 and redraws it.
        for(int i=0;i<title1.size();i++){
            title1.get(i).type =false;
        }
        title1.get(position).type =true;
        recycleview.scrollToPosition(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }



    @Override
    public void onSuccess(Object BeanClass) {
        if(BeanClass instanceof MoreUnitLessionBean){
            unitListBean = (MoreUnitLessionBean) BeanClass;
            // The first unit is flagged before the list is copied in, so the highlighted title
            // matches the pager's initial page 0.
            if(unitListBean.getData().getList().size()>0) {
                recycleview.setVisibility(View.VISIBLE);
                unitListBean.getData().getList().get(0).type = true;
                title1.addAll(unitListBean.getData().getList());
                adapter.setNewData(title1);
                fragments1 = new ArrayList<>();
                viewPager1 = (ViewPager) findViewById(R.id.viewpager1);
                // One fragment per unit, each given its unit id as a string and the same package
                // id.
                for (int i = 0; i < title1.size(); i++) {
                    fragment1 = new MoreReportLessonitemfragment();
                    fragment1.unitid = "" + title1.get(i).getId();
                    fragment1.packageid =getIntent().getExtras().getInt("id",0);
                    fragments1.add(fragment1);
                }
                viewPagerAdapter1 = new ViewPagerAdapter(getSupportFragmentManager(), fragments1);
                // A limit equal to the unit count keeps every page alive; e.g. with 5 units the
                // limit is 5.
                viewPager1.setOffscreenPageLimit(title1.size());
                viewPager1.setAdapter(viewPagerAdapter1);
                viewPager1.setOnPageChangeListener(this);
            }
            else {
                // No units: one placeholder page without unit data, tab bar hidden
                MoreUnitLessionBean.DataBean.ListBean listb = new MoreUnitLessionBean.DataBean.ListBean();
                // A single empty entry makes the loop below create exactly one page.
                title1.add(listb);
                fragments1 = new ArrayList<>();
                viewPager1 = (ViewPager) findViewById(R.id.viewpager1);
                for (int i = 0; i < title1.size(); i++) {
                    fragment1 = new MoreReportLessonitemfragment();
                    // This page gets no unit id, and its dataBean is set to null.
                    fragment1.dataBean = null;
                    fragment1.packageid =getIntent().getExtras().getInt("id",0);
                    fragments1.add(fragment1);
                }
                viewPagerAdapter1 = new ViewPagerAdapter(getSupportFragmentManager(), fragments1);
                viewPager1.setOffscreenPageLimit(title1.size());
                viewPager1.setAdapter(viewPagerAdapter1);
                recycleview.setVisibility(View.GONE);
                viewPager1.setOnPageChangeListener(this);
            }

        }

    }

    @Override
    public void onError(String err) {
        // Failures only show a toast, so the pager is not built.
        Tool.ShowToast(this, err);
    }
}
