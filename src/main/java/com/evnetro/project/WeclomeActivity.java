/*
 * Shows four inflated intro pages in a ViewPager and keeps a row of page indicators in step with
 * the current page. The page list is built once, and an inline PagerAdapter adds and removes those
 * same View objects as the pager asks for them. ChangeType, called from the page-change listener,
 * updates the indicators image1 to image4. The open button on the last page goes to LoginActivity
 * with type 0 and finishes this activity.
 */
package com.evnetro.project;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evnetro.project.Activity.Login.LoginActivity;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Utils.AppManager;

import java.util.ArrayList;

public class WeclomeActivity extends BaseActivity {


    private ImageView open;
    /**
     * ViewPager
     */
    private ViewPager myviewpager;
    /**
     * 分页显示的View
     */
    private ArrayList<View> pageview;

    private LinearLayout image_L;
    private RelativeLayout image1, image2, image3, image4;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weclome;
    }

    @Override
    protected void initEventAndData() {

        AppManager.getAppManager().addActivity(WeclomeActivity.this);
        myviewpager = findViewById(R.id.myviewpager);
        //一个LayoutInflater实例来加载每个item的布局文件
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent; the adapter's instantiateItem attaches the pages later.
        View view01 = inflater.inflate(R.layout.item01, null);
        View view02 = inflater.inflate(R.layout.item02, null);
        View view03 = inflater.inflate(R.layout.item03, null);
        View view04 = inflater.inflate(R.layout.item04, null);
        // open lives inside the fourth page, so it is looked up on view04 rather than in the
        // activity layout.
        open = (ImageView) view04.findViewById(R.id.open);
        // The indicator views belong to the activity layout itself, not to any page.
        image_L = (LinearLayout) findViewById(R.id.image_L);
        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);
        image4 = findViewById(R.id.image4);

        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WeclomeActivity.this, LoginActivity.class);
                intent.putExtra("type",0);
                startActivity(intent);
                finish();

            }
        });
        //将要分页显示的View装入数组中
        pageview = new ArrayList<View>();
        pageview.add(view01);
        pageview.add(view02);
        pageview.add(view03);
        pageview.add(view04);
        myviewpager.setCurrentItem(0);
        // Called directly because the page shown at start does not reach onPageSelected, so the
        // first indicator is set here.
        ChangeType(0);
        //添加页卡切换监听器
        myviewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageSelected(int position) {

                ChangeType(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        //数据适配器
        PagerAdapter mPagerAdapter = new PagerAdapter() {


            // instantiateItem returns the page View itself as its key, so an identity comparison
            // is enough.
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                // Always 4, the pages added above.
                return pageview.size();
            }

            //显示指定position的页面
            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(pageview.get(position));
                // Pages are reused from the list rather than inflated again, so a page removed by
                // destroyItem is added back as the same object.
                return pageview.get(position);
            }

            //删除指定position的页面
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(pageview.get(position));
            }


        };
        //绑定适配器
        myviewpager.setAdapter(mPagerAdapter);
    }

    /**
     * Hides all four indicators and shows image_L, then shows one indicator for type 0 to 2; for
     * type 3, the last page, image_L is set GONE and image4 is shown instead. Any other type
     * leaves all indicators hidden.
     */
    public void ChangeType(int type) {
        image1.setVisibility(View.INVISIBLE);
        image2.setVisibility(View.INVISIBLE);
        image3.setVisibility(View.INVISIBLE);
        image4.setVisibility(View.INVISIBLE);
        image_L.setVisibility(View.VISIBLE);
        if (type == 3) {
            image_L.setVisibility(View.GONE);
            image4.setVisibility(View.VISIBLE);
        } else if (type == 0) {
            image1.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            image2.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            image3.setVisibility(View.VISIBLE);
        }
    }


}
