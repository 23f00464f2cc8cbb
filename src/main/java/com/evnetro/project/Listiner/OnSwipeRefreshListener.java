/*
 * Callbacks for a pull-to-refresh control, during and after refreshing.
 */
package com.evnetro.project.Listiner;

public interface OnSwipeRefreshListener
{

    /**正在刷新*/
    void onRefreshing();
    /**刷新完毕*/
    void onRefreshFinish();
}
