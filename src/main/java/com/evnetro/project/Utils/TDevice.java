package com.evnetro.project.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.MediaController;

/**
 * Device helpers: app version, phone number checks, keyboard and navigation bar.
 */
public class TDevice {

    /**
     * The versionName of this app, or "" if the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * A mainland mobile number: 11 digits, starting with 1 and then 3 to 9.
     */
    public static boolean isMobileNO1(String mobiles) {
        return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
    }

    public static void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * When the screen shows a navigation bar, the controller is padded by its height so that its
     * buttons stay above it.
     */
    public static void deviceHasNavigationBar(MediaController mediaController, Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics shown = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(shown);
        if (real.heightPixels > shown.heightPixels || real.widthPixels > shown.widthPixels) {
            int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (id > 0) {
                mediaController.setPadding(0, 0, 0, activity.getResources().getDimensionPixelSize(id));
            }
        }
    }
}
