/*
 * Calls onLoadMore when a RecyclerView comes to rest with its last item fully visible after a
 * scroll with dy > 0. onScrolled records the direction of the latest scroll, and
 * onScrollStateChanged checks it once scrolling goes idle.
 */
package com.evnetro.project.Listiner;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private boolean isSlidingUpward = false;
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // A layout manager that is not a LinearLayoutManager makes this cast throw
        // ClassCastException.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastItem = manager.findLastCompletelyVisibleItemPosition();
        int totalItemCount = manager.getItemCount();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItem == (totalItemCount - 1) && isSlidingUpward) {
            onLoadMore();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        isSlidingUpward = dy > 0;
    }

    public abstract void onLoadMore();
}
