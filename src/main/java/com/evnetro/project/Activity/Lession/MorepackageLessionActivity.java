/*
 * Shows the units of one lesson package as a horizontal strip of title tabs above a ViewPager that
 * holds one MoreLessonitemfragment per unit. On start it reads the package id and a type flag from
 * the launching intent and requests the matching unit list. The reply arrives in onSuccess, which
 * fills the shared title1 list and builds the pager. Tab taps and page swipes go through the same
 * steps: clear every title's selected flag, set the chosen one, and keep the tab strip and the
 * pager on the same index. When the package has no units, a single hidden tab and page are built
 * instead, seeded from a course object passed in the intent when one is present.
 */
package com.evnetro.project.Activity.Lession;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Adapter.Package_lession_title_Adapter;
import com.evnetro.project.Adapter.ViewPagerAdapter;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.FinishPackageListBean;
import com.evnetro.project.Beans.MoreUnfinishLessionBean;
import com.evnetro.project.Beans.MoreUnitLessionBean;
import com.evnetro.project.Beans.MorefinishLessionBean;
import com.evnetro.project.Beans.UnfinishPackageBean;
import com.evnetro.project.Fragment.MoreLessonitemfragment;
import com.evnetro.project.Listiner.RetrofitListener;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tools;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.SpaceItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
*     更多课包列表
* */

public class MorepackageLessionActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {

    private TextView title;
    private ImageView back;

    /**
     * Backing list for both the tab adapter and the pager, so item i here always pairs with page
     * i. Each item's type field marks the selected tab.
     */
    private List<MoreUnitLessionBean.DataBean.ListBean> title1 = new ArrayList<>();
    private RecyclerView recycleview;
    private Package_lession_title_Adapter adapter;
    /**
     * Built only in onSuccess, one fragment per entry of title1, in the same order.
     */
    private List<Fragment> fragments1;
    private ViewPagerAdapter viewPagerAdapter1;
    private MoreLessonitemfragment fragment1;
    private FragmentManager fManager;
    private ViewPager viewPager1;
    private MoreUnitLessionBean unitListBean;

    /**
     * Package id from the intent extra "id", or 0 when absent; it is sent as a string to the list
     * request.
     */
    private int packageid = 0;

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.back) {
            finish();
        }
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        fManager = getSupportFragmentManager();
        title = findViewById(R.id.title);
        title.setText(getIntent().getExtras().getString("title", ""));
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        recycleview = findViewById(R.id.recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleview.setLayoutManager(linearLayoutManager);
        recycleview.addItemDecoration(new SpaceItemDecoration(13));
        adapter = new Package_lession_title_Adapter();
        // The adapter is bound to the still-empty title1 here, so a later addAll plus setNewData
        // in onSuccess is enough to show the tabs.
        adapter.setNewData(title1);
        recycleview.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        packageid = getIntent().getExtras().getInt("id", 0);
        // type picks the request: 1 loads the unfinished list and 2 the finished list. Any other
        // value sends no request, so onSuccess never runs and the screen stays empty.
        int type = getIntent().getExtras().getInt("type", 1);
        if (type == 1) {
            NetWorkUtil.GetMoreunfinishpackagelist(this, packageid + "", this);
        } else if (type == 2) {
            NetWorkUtil.GetMorefinishpackagelist(this, packageid + "", this);
        }

    }

    /**
     * Handles a tap on a tab title. It clears every flag and marks the tapped one. When the index
     * differs from the current page, setCurrentItem moves the pager, and the pager then calls
     * onPageSelected because this activity is its listener.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int i = view.getId();
        if (i == R.id.title) {
            for (int j = 0; j < title1.size(); j++) {
                title1.get(j).type = false;
            }
            title1.get(position).type = true;
            viewPager1.setCurrentItem(position);
            recycleview.scrollToPosition(position);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Swipe counterpart of a tab tap. It leaves exactly one flag set, at index i, and scrolls the
     * strip so that tab stays visible. notifyDataSetChanged redraws every tab because both the old
     * and the new tab change.
     */
    @Override
    public void onPageSelected(int i) {
        for (int j = 0; j < title1.size(); j++) {
            title1.get(j).type = false;
        }
        title1.get(i).type = true;
        recycleview.scrollToPosition(i);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Only MoreUnitLessionBean replies are handled. There are three paths: the package has units;
     * it has none but the caller passed a course object under "data"; or it has neither.
     */
    @Override
    public void onSuccess(Object data) {
        if (data instanceof MoreUnitLessionBean) {
            unitListBean = (MoreUnitLessionBean) data;
            if(unitListBean.getData().getList().size()>0){
                recycleview.setVisibility(View.VISIBLE);
                // The first unit starts selected, which matches the pager's default page 0.
                unitListBean.getData().getList().get(0).type = true;
                title1.addAll(unitListBean.getData().getList());
                adapter.setNewData(title1);
                fragments1 = new ArrayList<>();
                viewPager1 = (ViewPager) findViewById(R.id.viewpager1);
                for (int i = 0; i < title1.size(); i++) {
                    fragment1 = new MoreLessonitemfragment();
                    // Each fragment gets its unit id as a string. The type and package id are read
                    // again from the extras with the same defaults used in initEventAndData.
                    fragment1.unitid = title1.get(i).getId() + "";
                    fragment1.type = getIntent().getExtras().getInt("type", 1);
                    fragment1.packageid = getIntent().getExtras().getInt("id", 0);
                    fragments1.add(fragment1);
                }
                viewPagerAdapter1 = new ViewPagerAdapter(getSupportFragmentManager(), fragments1);
                // The offscreen limit equals the page count, so every page stays alive once
                // created. For example, with 5 units all 5 fragments are kept, not just the
                // neighbours of the current page.
                viewPager1.setOffscreenPageLimit(title1.size());
                viewPager1.setAdapter(viewPagerAdapter1);
                viewPager1.setOnPageChangeListener(this);
            }else{
                // Empty unit list: fall back to a course object the caller may have put in the
                // "data" extra.
                Serializable obj = getIntent().getExtras().getSerializable("data");
                if(obj!=null){
                    recycleview.setVisibility(View.GONE);
                    MoreUnitLessionBean.DataBean.ListBean listBean = new MoreUnitLessionBean.DataBean.ListBean();
                    // One blank title item gives the pager exactly one page. The tab strip is
                    // hidden, so the blank item is never shown.
                    title1.add(listBean);
                    fragments1 = new ArrayList<>();
                    viewPager1 = (ViewPager) findViewById(R.id.viewpager1);
                    for (int i = 0; i < title1.size(); i++) {

                        fragment1 = new MoreLessonitemfragment();
                        // The extra's class depends on type. With 1 it is cast to
                        // UnfinishPackageBean.DataBean.ListBean and copied field by field into an
                        // unfinished detail bean. Otherwise it is cast to FinishPackageListBean's
                        // CourseInfoVOsBean and copied into a finished detail bean.
                        if (getIntent().getExtras().getInt("type", 1) == 1) {
                            MoreUnfinishLessionBean.DataBean dataBean = new MoreUnfinishLessionBean.DataBean();
                            UnfinishPackageBean.DataBean.ListBean listBean1 = (UnfinishPackageBean.DataBean.ListBean) obj;
                            dataBean.setClassStatus(listBean1.getClassStatus());
                            dataBean.setCourseCover(listBean1.getCourseCover());
                            dataBean.setCourseNoStr(listBean1.getCourseNoStr());
                            dataBean.setExpiryDay(listBean1.getExpiryDay());
                            dataBean.setId(listBean1.getId());
                            // Subject id is not copied from the source; it is set to the constant
                            // 3.
                            dataBean.setSubjectId(3);
                            dataBean.setMakeId(listBean1.getMakeId() + "");
                            dataBean.setMakeTimestr(listBean1.getMakeTimestr());
                            dataBean.setName(listBean1.getName());
                            dataBean.setPutStatus(listBean1.getPutStatus());
                            dataBean.setStatus(listBean1.getStatus());
                            dataBean.setShowReroute(listBean1.isShowReroute());
                            // On this path the fragment gets a prebuilt bean in place of a unit
                            // id, and unitid is left unset.
                            fragment1.dataBean = dataBean;
                        } else {
                            MorefinishLessionBean.DataBean dataBean1 = new MorefinishLessionBean.DataBean();
                            FinishPackageListBean.DataBean.CourseInfoVOsBean listBean2 = (FinishPackageListBean.DataBean.CourseInfoVOsBean) obj;
                            dataBean1.setClassStatus(listBean2.getClassStatus());
                            dataBean1.setCourseNoStr(listBean2.getCourseNoStr());
                            dataBean1.setExerciseStatus(listBean2.getExerciseStatus());
                            dataBean1.setId(listBean2.getId());
                            dataBean1.setMakeId(listBean2.getMakeId());
                            dataBean1.setMakeTimestr(listBean2.getMakeTimestr());
                            dataBean1.setMomentStatus(listBean2.isMomentStatus());
                            dataBean1.setName(listBean2.getName());
                            dataBean1.setCourseType(listBean2.getCourseType());
                            dataBean1.setPackageId(listBean2.getPackageId());
                            dataBean1.setPkStatus(listBean2.getPkStatus());
                            dataBean1.setPlaybackStatus(listBean2.isPlaybackStatus());
                            dataBean1.setPreviewStatus(listBean2.getPreviewStatus());
                            dataBean1.setReportStatus(listBean2.isReportStatus());
                            fragment1.dataBean1 = dataBean1;
                        }

                        fragment1.type = getIntent().getExtras().getInt("type", 1);
                        fragment1.packageid = getIntent().getExtras().getInt("id", 0);
                        fragments1.add(fragment1);
                    }
                    viewPagerAdapter1 = new ViewPagerAdapter(getSupportFragmentManager(), fragments1);
                    viewPager1.setOffscreenPageLimit(title1.size());
                    recycleview.setVisibility(View.GONE);
                    viewPager1.setAdapter(viewPagerAdapter1);
                    viewPager1.setOnPageChangeListener(this);

                }else{
                    // No units and no extra: one blank, hidden page whose detail bean is null, so
                    // the fragment receives only the type and the package id.
                    MoreUnitLessionBean.DataBean.ListBean listBean = new MoreUnitLessionBean.DataBean.ListBean();
                    title1.add(listBean);
                    fragments1 = new ArrayList<>();
                    viewPager1 = (ViewPager) findViewById(R.id.viewpager1);
                    for (int i = 0; i < title1.size(); i++) {

                        fragment1 = new MoreLessonitemfragment();
                        if (getIntent().getExtras().getInt("type", 1) == 1) {
                            fragment1.dataBean = null;
                        } else {
                            fragment1.dataBean1 = null;
                        }

                        fragment1.type = getIntent().getExtras().getInt("type", 1);
                        fragment1.packageid = getIntent().getExtras().getInt("id", 0);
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
    public void onError(String errorMessage) {
        // Request failures are shown as a toast and change no state.
        Tools.ShowToast(this, errorMessage);
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_morepackagelession;
    }


}
