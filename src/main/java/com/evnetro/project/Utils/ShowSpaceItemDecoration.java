/*
 * Gives every RecyclerView item the same left and right offset and no top or bottom offset; with
 * space 8, neighbours in a horizontal row sit 16 apart.
 */
package com.evnetro.project.Utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ShowSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public ShowSpaceItemDecoration(int space) {
        this.space=space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top=0;
        outRect.left=space;
        outRect.right=space;
        outRect.bottom=0;
    }
}
