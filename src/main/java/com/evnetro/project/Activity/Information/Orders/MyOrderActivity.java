/*
 * Shows the user's orders as three swipeable pages under a custom tab strip, with one order
 * fragment per tab and the tab titles taken from string resources. initEventAndData registers the
 * activity with AppManager, builds the fragments and the pager, then binds the tab strip to the
 * pager. The toolbar back button closes the screen through AppManager. An intent extra "type"
 * equal to 2 opens the second tab instead of the first.
 */
package com.evnetro.project.Activity.Information.Orders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Fragment.OderFragment;
import com.evnetro.project.R;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.NavitationLayout;
import com.evnetro.project.adapter.ViewPagerAdapter;
import com.youngfeng.snake.annotations.EnableDragToClose;

import java.util.ArrayList;
import java.util.List;

@EnableDragToClose()
public class MyOrderActivity extends BaseActivity implements View.OnClickListener{

    private TextView title;
    private ImageView back;
    private ViewPager viewPager1;
    private List<Fragment> fragments1;
    private OderFragment orderfragmnet;
    private ViewPagerAdapter viewPagerAdapter1;
    private NavitationLayout navitationLayout;
    private String[] titles1 = new String[3];

    @Override
    public void onClick(View v) {
        // Closes through AppManager rather than finish(), so this matches the addActivity
        // registration made in initEventAndData.
        if (v.getId() == R.id.btn_toolbar_back) {
            AppManager.getAppManager().finishActivity();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myorder;
    }

    @Override
    protected void initEventAndData() {
        // The titles must be filled before setViewPager receives this array, and index i labels
        // fragment i.
        titles1[0] = getResources().getString(R.string.order_all_text);
        titles1[1] = getResources().getString(R.string.order_wait_text);
        titles1[2] = getResources().getString(R.string.order_finish_text);
        AppManager.getAppManager().addActivity(this);
        setTitle(getResources().getString(R.string.myordertitle_text));
        back = (ImageView) findViewById(R.id.btn_toolbar_back);
        back.setOnClickListener(this);
        viewPager1 = (ViewPager) findViewById(R.id.viewpager1);
        navitationLayout = (NavitationLayout) findViewById(R.id.bar1);
        fragments1 = new ArrayList<>();
        // Three fragments, one per title; the loop index 0, 1 or 2 is stored on each new fragment
        // before it is added.
        for (int i = 0; i < 3; i++) {
            orderfragmnet = new OderFragment();
            orderfragmnet.t = i;
            fragments1.add(orderfragmnet);
        }
        viewPagerAdapter1 = new ViewPagerAdapter(getSupportFragmentManager(), fragments1);
        // A limit of 3 on each side covers every other page, so switching tabs never destroys one
        // of the three fragments.
        viewPager1.setOffscreenPageLimit(3);
        viewPager1.setAdapter(viewPagerAdapter1);
        navitationLayout.setViewPager(this, titles1,viewPager1,  R.color.color2, R.color.color1, 14,16,0,0,true);
        navitationLayout.setBgLine(this, 1, R.color.white);
        navitationLayout.setNavLine(this, 3, R.color.color6,0);
        // "type" defaults to 1 when absent, so only an explicit 2 selects index 1 (the second
        // tab); any other value stays on index 0.
        if(getIntent().getExtras().getInt("type",1)==2){
            viewPager1.setCurrentItem(1);
        }
    }
}
