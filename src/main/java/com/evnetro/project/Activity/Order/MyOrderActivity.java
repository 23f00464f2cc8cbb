/*
 * Order list screen with three swipeable tabs, each one an OderFragment. Each fragment learns
 * which tab it is from its t field (0, 1, 2), in the same order as titles1. NavitationLayout ties
 * the tab titles to the ViewPager so the titles and the pages move together. The back icon is the
 * only click handled here and it closes the screen.
 */
package com.evnetro.project.Activity.Order;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.project.Adapter.ViewPagerAdapter;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Fragment.OderFragment;
import com.evnetro.project.R;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.NavitationLayout;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {
    private  OderFragment orderfragmnet;
    private ImageView back;
    private NavitationLayout navitationLayout;
    private TextView title;
    private android.support.v4.view.ViewPager viewPager1;
    /**
     * The position of each title must match the fragment index set in the loop: 0 is "全部", 1 is
     * "待付款", 2 is "已完成".
     */
    private String[] titles1 = {"全部", "待付款", "已完成"};
    private List<Fragment> fragments1;
    private ViewPagerAdapter viewPagerAdapter1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_myorder;
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, so any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        title= (TextView) findViewById(R.id.title);
        title.setText("我的订单");
        back= (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        viewPager1= (android.support.v4.view.ViewPager) findViewById(R.id.viewpager1);
        navitationLayout= (NavitationLayout) findViewById(R.id.bar1);
        fragments1 = new ArrayList<>();
        // The count 3 must equal titles1.length. Otherwise a tab title would have no page, or a
        // page would have no title.
        for (int i = 0; i < 3; i++) {
            orderfragmnet=new OderFragment();
            // t is set on a fresh instance before the adapter sees it, so each fragment already
            // knows its tab index when it is created.
            orderfragmnet.t=i;
            fragments1.add(orderfragmnet);
        }
        viewPagerAdapter1 = new ViewPagerAdapter(getSupportFragmentManager(), fragments1);
        // A limit of 3 is at least the page count minus one. This keeps all three fragments alive,
        // so switching tabs does not recreate them or reset their t-based state.
        viewPager1.setOffscreenPageLimit(3);
        viewPager1.setAdapter(viewPagerAdapter1);
        // This needs viewPager1 to already have its adapter, which was set on the line before, so
        // the layout can follow its pages.
        navitationLayout.setViewPager(this, titles1, viewPager1, R.color.color2, R.color.color1, 14, 16, 0, 0, true);
        navitationLayout.setBgLine(this, 1, R.color.white);
        navitationLayout.setNavLine(this, 3, R.color.color6, 0);
    }
}
