// Stand-in for Umeng common SDK's UMUtils (the Umeng service can't be had here).
package com.umeng.commonsdk.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;

public class UMUtils {
    /** True in the process named after the package (the app's main process). */
    public static boolean isMainProgress(Context context) {
        String process = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
        return process == null || process.equals(context.getPackageName());
    }
}
