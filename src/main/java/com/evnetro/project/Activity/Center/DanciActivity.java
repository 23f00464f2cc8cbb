/*
 * Shows a swipeable pager of word cards built from the serializable "list" extra in the launching
 * intent, with one DanciFragment per entry. Each fragment carries that entry's audio URL, Chinese
 * text, English text and cover. The pager's scroller is swapped by reflection for a slower
 * fixed-duration one, every page is kept in memory, and the pager opens at the intent's "position"
 * extra.
 */
package com.evnetro.project.Activity.Center;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.WordListBean;
import com.evnetro.project.Fragment.DanciFragment;
import com.evnetro.project.R;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.MediaPlayerUtil;
import com.evnetro.project.Views.FixedSpeedScroller;
import com.evnetro.project.adapter.ViewPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DanciActivity extends BaseActivity implements View.OnClickListener {
    private ImageView fanhui;
    /**
     * Public and static, so it outlives the activity unless onDestroy clears it.
     */
    public  static ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private DanciFragment danciFragment;
    public List<Fragment> fragments;
    private TextView title;
    private ArrayList<WordListBean.DataBean.ListBean> list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_danci;
    }

    @Override
    protected void initEventAndData() {
        hideStatusBar();
        AppManager.getAppManager().addActivity(this);



        getIntent().getExtras().getInt("id",0);

        list = (ArrayList<WordListBean.DataBean.ListBean>) getIntent().getExtras().getSerializable("list");

        fanhui = findViewById(R.id.fanhui);
        title = findViewById(R.id.title);
        title.setText(getIntent().getExtras().getString("title",""));
        fanhui.setOnClickListener(this);

        viewPager = findViewById(R.id.viewpager);

        try {
            // Replaces ViewPager's private mScroller with a FixedSpeedScroller that runs a 700 ms
            // accelerating animation. If the field is missing or inaccessible, the exception is
            // swallowed and the default scroller stays.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(this,
                    new AccelerateInterpolator());
            mScroller.setmDuration(700);
            mField.set(viewPager, mScroller);
        } catch (Exception e) {
        }

        fragments = new ArrayList<Fragment>();
        // The intent must carry a "list" extra. Each fragment gets its position and the shared
        // fragments list, which keeps filling as the loop runs.
        for (int i = 0; i <list.size(); i++) {
            danciFragment = new DanciFragment();
            danciFragment.index = i;
            danciFragment.fragments = fragments;

            danciFragment.audiocontext = list.get(i).getMusicUrl();
            danciFragment.dancifanyicontext = list.get(i).getChinese();
            danciFragment.dancititlecontext = list.get(i).getEnglish();
            danciFragment.imagecontext = list.get(i).getCover();

            fragments.add(danciFragment);
        }

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        // The offscreen limit equals the page count, so no page is torn down while swiping. With
        // 10 words, up to 10 pages on each side are retained.
        viewPager.setOffscreenPageLimit(list.size());
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(getIntent().getExtras().getInt("position",0));
        hideStatusBar();

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fanhui){
            AppManager.getAppManager().finishActivity();
            MediaPlayerUtil.getMediaPlayer().stopPlay();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static only if it is still this activity's own pager, so a newer instance's
        // reference is left alone.
        if (viewPager == findViewById(R.id.viewpager)) {
            viewPager = null;
        }
        super.onDestroy();
    }
}
