/*
 * Hosts three ViewPager tabs (unfinished lessons, finished lessons, course packages) under a
 * NavitationLayout bar. It shows badges on the unfinished and finished tabs until the matching
 * "readunfinish" or "readfinish" preference is set. The pager and badges are static, so
 * FinishcourseFragment can hide finish_R and the static Change can switch pages without holding a
 * reference to this fragment. onDestroyView clears these statics only when they still belong to
 * this instance.
 */
package com.evnetro.project.Fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.evnetro.project.Adapter.ViewPagerAdapter;
import com.evnetro.project.Base.BaseFragment;
import com.evnetro.project.Listiner.RetrofitListener;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tools;
import com.evnetro.project.Utils.NavitationLayout;
import com.evnetro.project.Utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class LessonFragment extends BaseFragment implements View.OnClickListener, RetrofitListener {
    /**
     * Static so other classes can reach them; these are null before initFgBaseView and after
     * onDestroyView.
     */
    public static ViewPager viewPager1;
    public static RelativeLayout unfinish_R, finish_R;
    private String[] titles1 = {"待上课", "已上课", "课包"};
    private ViewPagerAdapter viewPagerAdapter1;
    private List<Fragment> fragments1;
    private NavitationLayout navitationLayout;
    private UnfinishcourseFragment lesson1fragment;
    private FinishcourseFragment lesson2fragment;
    private CoursePackageFragment lesson3fragment;
/**
 * Page index selected after setup; chagePage also falls back to it when the first tab has lessons.
 */
public int type=0;
    @Override
    public int getFgLayoutId() {
        return R.layout.fragment_lesson;
    }


    @Override
    protected void initFgBaseView(View view) {
        unfinish_R = (RelativeLayout) view.findViewById(R.id.unfinish_R);
        finish_R = (RelativeLayout) view.findViewById(R.id.finish_R);
        // A badge is shown until its preference has been set to true, which for finish_R happens
        // in FinishcourseFragment.
        if (!SharedPreferencesUtil.getBoolean(getActivity(), "readunfinish", false)) {
            unfinish_R.setVisibility(View.VISIBLE);
        } else {
            unfinish_R.setVisibility(View.INVISIBLE);
        }
        if (!SharedPreferencesUtil.getBoolean(getActivity(), "readfinish", false)) {
            finish_R.setVisibility(View.VISIBLE);
        } else {
            finish_R.setVisibility(View.INVISIBLE);
        }
        viewPager1 = (ViewPager) view.findViewById(R.id.viewpager1);
        navitationLayout = (NavitationLayout) view.findViewById(R.id.bar1);
        fragments1 = new ArrayList<>();
        lesson1fragment = new UnfinishcourseFragment();
        fragments1.add(lesson1fragment);
        lesson2fragment = new FinishcourseFragment();
        fragments1.add(lesson2fragment);
        lesson3fragment = new CoursePackageFragment();
        fragments1.add(lesson3fragment);
        viewPagerAdapter1 = new ViewPagerAdapter(getChildFragmentManager(), fragments1);

        // A limit of 3 covers all three pages, so each child fragment stays alive while the user
        // switches tabs.
        viewPager1.setOffscreenPageLimit(3);
        viewPager1.setAdapter(viewPagerAdapter1);
        navitationLayout.setViewPager(getActivity(), titles1, viewPager1, R.color.color3, R.color.color1, 14, 19, 0, 15, true);
        navitationLayout.setBgLine(getActivity(), 1, R.color.transparent);
        navitationLayout.setNavLine(getActivity(), 4, R.color.appyellewcolor, 0);
        // The response is not used, because onSuccess is empty.
        NetWorkUtil.GetMyTeacherInformation(getActivity(), this);
        viewPager1.setCurrentItem(type);
    }

    /**
     * Example: if UnfinishcourseFragment's mList is empty, it jumps to index 2, the packages tab;
     * otherwise it goes to type. It does nothing until the fragments have been created.
     */
    public void chagePage() {
        if (lesson1fragment != null) {
            if (lesson1fragment.mList.size() == 0) {
                viewPager1.setCurrentItem(2);
            } else {
                viewPager1.setCurrentItem(type);
            }
        }
    }

    /**
     * Does nothing once the view is destroyed and viewPager1 is cleared.
     */
    public static void Change() {
        if (viewPager1 != null) {
            viewPager1.setCurrentItem(2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        View root = getView();
        // The identity check keeps a newer instance's views from being nulled when an older
        // instance is destroyed after it.
        if (root != null && viewPager1 == root.findViewById(R.id.viewpager1)) {
            viewPager1 = null;
            unfinish_R = null;
            finish_R = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public void onError(String err) {
        Tools.ShowToast(getActivity(), err);
    }
}
