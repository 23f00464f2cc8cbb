package com.evnetro.project.Utils;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab strip for a ViewPager: one title per page, a background line along the bottom and an
 * indicator line that follows the pager under the current title. Tapping a title turns the page.
 */
public class NavitationLayout extends RelativeLayout {

    private LinearLayout titleLayout;
    private TextView[] titleViews;
    private View bgLine;
    private View navLine;
    private int navLineWidth;
    private int unselectedColor, selectedColor, textSize, selectedTextSize;
    private int selected;

    public NavitationLayout(Context context) {
        this(context, null);
    }

    public NavitationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavitationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(titleLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Title widths are known only after layout, so the indicator is placed again then.
        titleLayout.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                moveNavLine(selected, 0);
            }
        });
    }

    /**
     * Builds one title per entry of titles. Colours are resource ids, text sizes are in sp and
     * margin is the gap in dp on each side of a title. currentPosition is the page shown first.
     * With average the titles share the width equally, otherwise each is as wide as its text.
     */
    public void setViewPager(Context context, String[] titles, final ViewPager viewPager, @ColorRes int unselectedColor,
                             @ColorRes int selectedColor, int textSize, int selectedTextSize, int margin,
                             int currentPosition, boolean average) {
        this.unselectedColor = context.getResources().getColor(unselectedColor);
        this.selectedColor = context.getResources().getColor(selectedColor);
        this.textSize = textSize;
        this.selectedTextSize = selectedTextSize;
        titleLayout.removeAllViews();
        titleViews = new TextView[titles.length];
        int gap = dp(margin);
        for (int i = 0; i < titles.length; i++) {
            TextView title = new TextView(context);
            title.setText(titles[i]);
            title.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = average
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.leftMargin = gap;
            params.rightMargin = gap;
            final int position = i;
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            titleLayout.addView(title, params);
            titleViews[i] = title;
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                moveNavLine(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                selectTitle(position);
            }
        });
        viewPager.setCurrentItem(currentPosition);
        selectTitle(viewPager.getCurrentItem());
    }

    /**
     * The line along the bottom of the strip, height in dp.
     */
    public void setBgLine(Context context, int height, @ColorRes int color) {
        if (bgLine == null) {
            bgLine = new View(context);
            addView(bgLine, indexOfChild(titleLayout) + 1);
        }
        bgLine.setBackgroundColor(context.getResources().getColor(color));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, dp(height));
        params.addRule(ALIGN_PARENT_BOTTOM);
        bgLine.setLayoutParams(params);
    }

    /**
     * The indicator under the current title, height and width in dp; a width of 0 makes it as
     * wide as the title.
     */
    public void setNavLine(Activity activity, int height, @ColorRes int color, int width) {
        if (navLine == null) {
            navLine = new View(activity);
            addView(navLine);
        }
        navLine.setBackgroundColor(activity.getResources().getColor(color));
        navLineWidth = dp(width);
        LayoutParams params = new LayoutParams(navLineWidth, dp(height));
        params.addRule(ALIGN_PARENT_BOTTOM);
        navLine.setLayoutParams(params);
        moveNavLine(selected, 0);
    }

    private void selectTitle(int position) {
        selected = position;
        for (int i = 0; i < titleViews.length; i++) {
            titleViews[i].setTextColor(i == position ? selectedColor : unselectedColor);
            titleViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, i == position ? selectedTextSize : textSize);
        }
    }

    /**
     * Places the indicator under the title at position, moved offset (0..1) of the way to the next.
     */
    private void moveNavLine(int position, float offset) {
        if (navLine == null || titleViews == null || position >= titleViews.length) {
            return;
        }
        TextView title = titleViews[position];
        int width = navLineWidth > 0 ? navLineWidth : title.getWidth();
        float left = title.getLeft() + (title.getWidth() - width) / 2f;
        if (offset > 0 && position + 1 < titleViews.length) {
            TextView next = titleViews[position + 1];
            left += (next.getLeft() + (next.getWidth() - width) / 2f - left) * offset;
        }
        LayoutParams params = (LayoutParams) navLine.getLayoutParams();
        if (params.width != width) {
            params.width = width;
            navLine.setLayoutParams(params);
        }
        navLine.setTranslationX(left);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
