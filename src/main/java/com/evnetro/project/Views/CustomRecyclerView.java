/*
 * Decides, move by move, whether the parent may take the current gesture. On the first touch it
 * blocks the parent. On each move it compares the distances from the down point and blocks the
 * parent only while the layout manager can scroll in the dominant direction.
 */
package com.evnetro.project.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that can sit inside another scrolling list: it keeps the drags along its own
 * scroll direction and leaves the others to its parent.
 */
public class CustomRecyclerView extends RecyclerView {

    private float downX, downY;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Blocking at the first touch stops the parent from taking the gesture before its
                // direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point rather than the previous move. A drag of 30 px
                // right and 10 px down counts as sideways, and a tie counts as vertical.
                boolean sideways = Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY);
                LayoutManager manager = getLayoutManager();
                // With no layout manager set, the parent is allowed to intercept.
                boolean mine = manager != null
                        && (sideways ? manager.canScrollHorizontally() : manager.canScrollVertically());
                getParent().requestDisallowInterceptTouchEvent(mine);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
