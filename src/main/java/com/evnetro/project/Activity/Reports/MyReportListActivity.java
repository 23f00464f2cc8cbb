/*
 * Shows study reports as two ReportListFragment pages, type 1 and type 2, in a ViewPager. Pages
 * change either by swiping or by tapping the jingpin_L and zhuti_L headers. Both paths end in
 * Change, which takes a one-based tab number and restyles the two header texts and underline views
 * so only the matching one is highlighted. initEventAndData binds the back button, builds the
 * pages through InitView, then calls Change(1) to mark the first tab.
 */
package com.evnetro.project.Activity.Reports;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Fragment.ReportListFragment;
import com.evnetro.project.R;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.adapter.ViewPagerAdapter;
import com.youngfeng.snake.annotations.EnableDragToClose;

import java.util.ArrayList;
import java.util.List;

@EnableDragToClose
public class MyReportListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private LinearLayout jingpin_L;
    private LinearLayout zhuti_L;
    private RelativeLayout line1, line2;
    private TextView textView1, textView2;
    private ViewPager mViewpager;
    private ViewPagerAdapter adapter;


    /**
     * Each fragment's type is set before the adapter is created; type 1 is page 0 and type 2 is
     * page 1.
     */
    private ReportListFragment reportListFragment1, reportListFragment2;
    private List<Fragment> list = new ArrayList<>();
    private View heardline;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myreport;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.jingpin_L:
                mViewpager.setCurrentItem(0);
                // When the page actually changes, onPageSelected runs Change again with the same
                // tab; this direct call covers a tap on the tab already shown.
                Change(1);
                break;
            case R.id.zhuti_L:
                mViewpager.setCurrentItem(1);
                Change(2);
                break;

        }

    }

    private void InitView() {

        mViewpager = (ViewPager) findViewById(R.id.Viewpager);
        heardline = (View) findViewById(R.id.heardline);
        heardline.setVisibility(View.GONE);
        reportListFragment1 = new ReportListFragment();
        reportListFragment1.type = 1;
        list.add(reportListFragment1);
        reportListFragment2 = new ReportListFragment();
        reportListFragment2.type = 2;
        list.add(reportListFragment2);
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), list);
        mViewpager.setAdapter(adapter);
        // Change needs the header views bound further down; the first Change call comes only after
        // InitView returns.
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based and tabs one-based, so page 1 maps to Change(2).
                Change(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        jingpin_L = (LinearLayout) findViewById(R.id.jingpin_L);
        jingpin_L.setOnClickListener(this);
        zhuti_L = (LinearLayout) findViewById(R.id.zhuti_L);
        zhuti_L.setOnClickListener(this);
        line1 = (RelativeLayout) findViewById(R.id.line1);
        line2 = (RelativeLayout) findViewById(R.id.line2);
        textView1 = (TextView) findViewById(R.id.text1);
        textView2 = (TextView) findViewById(R.id.text2);

    }

    /**
     * Every header is reset first; a tab other than 1 or 2 leaves both headers in color3 with both
     * underlines invisible.
     */
    private void Change(int tab) {
        textView1.setTextColor(getResources().getColor(R.color.color3));
        textView2.setTextColor(getResources().getColor(R.color.color3));
        line1.setVisibility(View.INVISIBLE);
        line2.setVisibility(View.INVISIBLE);
        if (tab == 1) {
            textView1.setTextColor(getResources().getColor(R.color.color1));
            line1.setVisibility(View.VISIBLE);

        } else if (tab == 2) {
            textView2.setTextColor(getResources().getColor(R.color.color1));
            line2.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        setTitle(getResources().getString(R.string.studyreport_title));
        back = (ImageView) findViewById(R.id.btn_toolbar_back);
        back.setOnClickListener(this);
        InitView();
        // The initial highlight must be set here, because ViewPager does not call onPageSelected
        // for the first page it shows.
        Change(1);


    }
}
