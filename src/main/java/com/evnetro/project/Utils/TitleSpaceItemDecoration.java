/*
 * RecyclerView reserves these offsets around each child as it lays them out; because every item
 * gets only a bottom gap, neighbours sit one gap apart rather than two.
 */
package com.evnetro.project.Utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical gap of space pixels above the first title and below every title.
 */
public class TitleSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public TitleSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With space 16, the first item gets 16 above and 16 below, and each later item gets only
        // 16 below.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
        outRect.bottom = space;
    }
}
