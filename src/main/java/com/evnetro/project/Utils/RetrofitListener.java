/*
 * Callback for a typed request result, an error message, and a hook to stop refreshing.
 */
package com.evnetro.project.Utils;

public interface RetrofitListener<T> {
    void onSuccess(T listModel);

    void onError(String msg);

    void closeRefresh();
}
