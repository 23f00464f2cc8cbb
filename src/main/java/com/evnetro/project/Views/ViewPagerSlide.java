package com.evnetro.project.Views;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 禁止滑动的viewPage
 */
public class ViewPagerSlide extends ViewPager {

    /**
     * Defaults to false, so a new pager reports every touch event as unhandled until
     * setSlide(true) is called.
     */
    private boolean isSlide = false;

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public void setSlide(boolean isSlide) {
        this.isSlide = isSlide;
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super is only called when sliding is enabled, so the pager's own drag handling runs
        // only then; otherwise the event is reported as unhandled.
        return isSlide && super.onTouchEvent(event);
    }
}
