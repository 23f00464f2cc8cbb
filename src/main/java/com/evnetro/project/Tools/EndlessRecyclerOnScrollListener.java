/*
 * Calls the abstract onLoadMore when scrolling stops with the last item fully visible, provided
 * the most recent scroll step had dy > 0. onScrolled records that direction, and
 * onScrollStateChanged checks it on SCROLL_STATE_IDLE.
 */
package com.evnetro.project.Tools;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滑动到底部的监听类
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    // 是否向上滑动
    private boolean isSlidingUpward = false;


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The cast needs a LinearLayoutManager or a subclass of it; any other manager throws
        // ClassCastException.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // 当加载完毕后，停止滑动，并且为最后一条列表项，执行加载操作
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 判断是否滑动到了最后一个item，并且是向上滑动
            // manager.findLastCompletelyVisibleItemPosition():获取最后一个完全可视的item position
            // manager.getItemCount() - 1：获取最后一个item position
            if (manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1 && isSlidingUpward) {
                // On an empty list both positions are -1, so only the direction flag keeps this
                // from firing.
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // dy>0表示向下滑动
        isSlidingUpward = dy > 0;
    }

    /**
     * 加载更多回调
     */
    public abstract void onLoadMore();
}
