// Stand-in for Snake (com.youngfeng.snake; not served by any registry here): drag-from-left-edge to close.
package com.youngfeng.snake;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import com.youngfeng.snake.annotations.EnableDragToClose;

public class Snake {

    /** Screens whose class carries @EnableDragToClose get their content put in a layout that a drag from the left edge slides away, closing the screen. */
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (!activity.getClass().isAnnotationPresent(EnableDragToClose.class)) return;
                ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
                View content = decor.getChildAt(0);
                if (content == null || content instanceof DragLayout) return;
                decor.removeView(content);
                DragLayout layout = new DragLayout(activity);
                layout.addView(content);
                decor.addView(layout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    private static class DragLayout extends FrameLayout {
        private final Activity activity;
        private final ViewDragHelper helper;

        DragLayout(Activity activity) {
            super(activity);
            this.activity = activity;
            helper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
                @Override
                public boolean tryCaptureView(View child, int pointerId) {
                    return false;
                }

                @Override
                public void onEdgeDragStarted(int edgeFlags, int pointerId) {
                    helper.captureChildView(getChildAt(0), pointerId);
                }

                @Override
                public int getViewHorizontalDragRange(View child) {
                    return getWidth();
                }

                @Override
                public int clampViewPositionHorizontal(View child, int left, int dx) {
                    return Math.max(0, Math.min(left, getWidth()));
                }

                @Override
                public void onViewReleased(View child, float xvel, float yvel) {
                    boolean close = child.getLeft() > getWidth() / 3 || xvel > helper.getMinVelocity() * 4;
                    helper.settleCapturedViewAt(close ? getWidth() : 0, 0);
                    invalidate();
                }

                @Override
                public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
                    if (getWidth() > 0 && left >= getWidth() && !DragLayout.this.activity.isFinishing()) {
                        DragLayout.this.activity.finish();
                        DragLayout.this.activity.overridePendingTransition(0, 0);
                    }
                }
            });
            helper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return helper.shouldInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            helper.processTouchEvent(event);
            return true;
        }

        @Override
        public void computeScroll() {
            if (helper.continueSettling(true)) {
                postInvalidateOnAnimation();
            }
        }
    }
}
