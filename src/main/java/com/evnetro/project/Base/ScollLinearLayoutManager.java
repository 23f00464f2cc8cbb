/*
 * A LinearLayoutManager whose smooth scrolls use a custom LinearSmoothScroller. Its time per pixel
 * is MILLISECONDS_PER_INCH divided by the screen dpi, and setSpeedSlow replaces that constant.
 */
package com.evnetro.project.Base;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class  ScollLinearLayoutManager extends LinearLayoutManager{

    private Context contxt;
    /**
     * Milliseconds to scroll one inch, so larger values scroll slower.
     */
    private float MILLISECONDS_PER_INCH = 25f;


    public ScollLinearLayoutManager(Context context) {
        super(context);
        contxt=context;

    }


    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {

                // Delegates to the manager, which gives the direction toward the target for the
                // current orientation.
                return ScollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }


            @Override

            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {

                // Divides by densityDpi, e.g. 25 / 320 = 0.078 ms per pixel.
                return MILLISECONDS_PER_INCH /displayMetrics.densityDpi;
            }
        };

        linearSmoothScroller.setTargetPosition(position);

        startSmoothScroll(linearSmoothScroller);

    }



    /**
     * A new value applies to scrollers created after the call, since each reads the field when
     * computing its speed.
     */
    public void setSpeedSlow(float msPerInch) {
        // Adds 0.3 × density, e.g. msPerInch = 10 with density 3 gives 10.9.
        MILLISECONDS_PER_INCH =msPerInch+contxt.getResources().getDisplayMetrics().density*0.3f;
    }
}
