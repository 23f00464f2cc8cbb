/*
 * Adds spacing around items of a RecyclerView that uses a LinearLayoutManager, only through item
 * offsets; onDraw just calls the base class. In a vertical list each item gets a top and left gap,
 * the right gap depends on the adapter position, and the last item's bottom is zeroed. In a
 * horizontal list each item gets top, left and bottom gaps.
 */
package com.evnetro.project.Utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class NewSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int leftRight;
    private int topBottom;


    public NewSpaceItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The cast needs a LinearLayoutManager; any other layout manager makes this line throw
        // ClassCastException.
        LinearLayoutManager layoutManager= (LinearLayoutManager) parent.getLayoutManager();
        if(layoutManager.getOrientation()==LinearLayoutManager.VERTICAL){  //竖向
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.bottom = 0;
            }
            outRect.top = topBottom;

            // Even positions get no right gap and odd ones do: with leftRight 10, item 0 gets left
            // 10, right 0, and item 1 gets left 10, right 10.
            if (parent.getChildAdapterPosition(view)%2==0){
                outRect.right =0;
            }else {
                outRect.right = leftRight;
            }
            outRect.left = leftRight;
        }else {   //横向
            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.bottom = topBottom;
        }

    }
}
