// Stand-in for Tencent X5's QbSdk (its engine is fetched from its maker at run time, which can't be had here): set-up calls reach no network, and pages always use the platform WebView.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.Map;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void forceSysWebView() {
    }

    public static void initTbsSettings(Map<String, Object> settings) {
    }

    /** No X5 core is ever loaded here. */
    public static boolean isTbsCoreInited() {
        return false;
    }

    public static void preInit(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onViewInitFinished(false);
        }
    }

    /** Reports at once that the platform WebView (not an X5 core) is in use. */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
