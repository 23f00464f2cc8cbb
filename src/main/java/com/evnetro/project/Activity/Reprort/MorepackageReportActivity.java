/*
 * Shows one package's report as a horizontal strip of unit titles kept in step with a ViewPager of
 * MoreReportLessonitemfragment pages. initEventAndData builds the strip over the still-empty list
 * title1 and requests the units of the package id from the intent. onSuccess fills title1 and
 * creates one page per unit. Tapping a title and swiping a page both leave exactly one entry's
 * type flag set, scroll the strip to it and refresh it. Without units, a single placeholder entry
 * gets one page and the strip is hidden; that page receives the course passed as "data" in the
 * intent, or nothing.
 */
package com.evnetro.project.Activity.Reprort;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Adapter.Package_lession_title1_Adapter;
import com.evnetro.project.Adapter.ViewPagerAdapter;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.MoreReportBean;
import com.evnetro.project.Beans.MoreUnitLessionBean;
import com.evnetro.project.Beans.StudyListBean;
import com.evnetro.project.Fragment.MoreReportLessonitemfragment;
import com.evnetro.project.Listiner.RetrofitListener;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tools;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MorepackageReportActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {
    private TextView title;
    private ImageView back;
    private RecyclerView recycleview;
    /**
     * Shared with the title adapter; the type flag marks the selected unit, and entry i always
     * matches page i because pages are built in list order.
     */
    private List<MoreUnitLessionBean.DataBean.ListBean> title1 = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter1;
    private ViewPager viewPager1;
    private FragmentManager fManager;
    private List<Fragment> fragments1;
    private MoreReportLessonitemfragment fragment1;
    private Package_lession_title1_Adapter adapter;
    private MoreUnitLessionBean unitListBean;
    private int packageid =0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_morepackagereport;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        fManager = getSupportFragmentManager();
        title = (TextView) findViewById(R.id.title);
        // getExtras() must not be null; the title and the id are both read from the extras.
        title.setText(getIntent().getExtras().getString("title",""));
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        LinearLayoutManager mRecyclerViewLayoutManager = new LinearLayoutManager(this);
        //设置方向
        mRecyclerViewLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleview.setLayoutManager(mRecyclerViewLayoutManager);
        //扩大间隔
        recycleview.addItemDecoration(new SpaceItemDecoration(13));
        adapter = new Package_lession_title1_Adapter();
        // The adapter holds title1 itself, so entries added in onSuccess show up without building
        // a new list.
        adapter.setNewData(title1);
        recycleview.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        packageid = getIntent().getExtras().getInt("id",0);
        // The package id is sent as a string; units arrive in onSuccess as a MoreUnitLessionBean.
        NetWorkUtil.GetstudyUnitlist(this,packageid+"",this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            //切换单元
            case R.id.title:
                for (int i = 0; i < title1.size(); i++) {
                    title1.get(i).type = false;
                }
                title1.get(position).type = true;
                // Changing the page also calls onPageSelected, which repeats the same marking, so
                // both paths end in the same state.
                viewPager1.setCurrentItem(position);
                recycleview.scrollToPosition(position);
                adapter.notifyDataSetChanged();
                break;
        }
    }


    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        for (int i = 0; i < title1.size(); i++) {
            title1.get(i).type = false;
        }
        title1.get(arg0).type = true;
        recycleview.scrollToPosition(arg0);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof MoreUnitLessionBean) {
            unitListBean = (MoreUnitLessionBean) o;
            //有单元
            if(unitListBean.getData().getList().size()>0){
                recycleview.setVisibility(View.VISIBLE);
                // The first unit is flagged before copying so its title starts highlighted,
                // matching page 0, which the pager shows first.
                unitListBean.getData().getList().get(0).type = true;
                title1.addAll(unitListBean.getData().getList());
                adapter.setNewData(title1);
                fragments1 = new ArrayList<>();
                viewPager1 = (ViewPager) findViewById(R.id.viewpager1);
                for (int i = 0; i < title1.size(); i++) {
                    fragment1 = new MoreReportLessonitemfragment();
                    //单元ID
                    fragment1.unitid =title1.get(i).getId()+"";
                    fragment1.packageid= getIntent().getExtras().getInt("id",0);
                    fragments1.add(fragment1);
                }
                viewPagerAdapter1 = new ViewPagerAdapter(getSupportFragmentManager(), fragments1);
                // The offscreen limit equals the page count, so every unit page stays created
                // while swiping; with 4 units, all 4 fragments are kept.
                viewPager1.setOffscreenPageLimit(title1.size());
                viewPager1.setAdapter(viewPagerAdapter1);
                viewPager1.setOnPageChangeListener(this);
            }else{//无单元
                // MyStudyreportActivity passes "data" only for an experience package (type 2)
                // after a claimed lesson was merged into it.
                if(getIntent().getExtras().getSerializable("data")!=null){
                    recycleview.setVisibility(View.GONE);
                    // A blank entry is added only so title1 has one element, which makes the loop
                    // below build exactly one page.
                    MoreUnitLessionBean.DataBean.ListBean listbean = new MoreUnitLessionBean.DataBean.ListBean();
                    title1.add(listbean);
                    fragments1 = new ArrayList<>();
                    viewPager1 = (ViewPager) findViewById(R.id.viewpager1);
                    for (int i = 0; i < title1.size(); i++) {
                        fragment1 = new MoreReportLessonitemfragment();
                        // The passed course is copied field by field into a
                        // MoreReportBean.DataBean, which the page receives instead of a unit id.
                        MoreReportBean.DataBean dataBean = new MoreReportBean.DataBean();
                        StudyListBean.DataBean.CourseInfoVOsBean courseInfoVOsBean=(StudyListBean.DataBean.CourseInfoVOsBean)getIntent().getExtras().getSerializable("data");

                        dataBean.setCourseNoStr(courseInfoVOsBean.getCourseNoStr());
                        dataBean.setId(courseInfoVOsBean.getId());
                        dataBean.setMakeId(courseInfoVOsBean.getMakeId());
                        dataBean.setMakeTimestr(courseInfoVOsBean.getMakeTimestr());
                        dataBean.setName(courseInfoVOsBean.getName());
                        dataBean.setCourseCover(courseInfoVOsBean.getCourseCover());
                        dataBean.setCourseType(courseInfoVOsBean.getCourseType());
                        dataBean.setPackageId(courseInfoVOsBean.getPackageId());
                        dataBean.setPhotoPath(courseInfoVOsBean.getPhotoPath());
                        dataBean.setTeacherName(courseInfoVOsBean.getTeacherName());


                        fragment1.dataBean =dataBean;
                        fragment1.packageid= getIntent().getExtras().getInt("id",0);
                        fragments1.add(fragment1);
                    }
                    viewPagerAdapter1 = new ViewPagerAdapter(getSupportFragmentManager(), fragments1);
                    viewPager1.setOffscreenPageLimit(title1.size());
                    viewPager1.setAdapter(viewPagerAdapter1);
                    recycleview.setVisibility(View.GONE);
                    viewPager1.setOnPageChangeListener(this);
                }else{
                    // No units and no course: the single page gets a null dataBean and no unit id,
                    // only the package id.
                    MoreUnitLessionBean.DataBean.ListBean listbean = new MoreUnitLessionBean.DataBean.ListBean();
                    title1.add(listbean);
                    fragments1 = new ArrayList<>();
                    viewPager1 = (ViewPager) findViewById(R.id.viewpager1);
                    for (int i = 0; i < title1.size(); i++) {
                        fragment1 = new MoreReportLessonitemfragment();
                        fragment1.dataBean =null;
                        fragment1.packageid= getIntent().getExtras().getInt("id",0);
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
    }

    @Override
    public void onError(String s) {
        Tools.ShowToast(this,s);
    }

    @Override
    public void closeRefresh() {

    }
}
