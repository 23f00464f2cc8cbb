// Stand-in for Tencent X5's ValueCallback (the X5 engine can't be had here).
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
