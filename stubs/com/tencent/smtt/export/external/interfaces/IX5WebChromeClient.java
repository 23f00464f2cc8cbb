// Stand-in for Tencent X5's IX5WebChromeClient (the X5 engine can't be had here).
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
