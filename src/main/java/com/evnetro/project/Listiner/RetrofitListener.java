/*
 * Result callbacks for a network request: the parsed data, an error message, or closeRefresh.
 */
package com.evnetro.project.Listiner;

public interface RetrofitListener<T> {

    /**请求成功时回调*/
    void onSuccess(T data);
    /**请求失败时回调*/
    void onError(String error);

    void closeRefresh();
}
