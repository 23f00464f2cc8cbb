package com.evnetro.project.Utils.Video;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

/**
 * Reads the system screen brightness.
 */
public class BrightnessHelper {

    private ContentResolver resolver;

    public BrightnessHelper(Context context) {
        resolver = context.getContentResolver();
    }

    /**
     * System brightness 0..255; 255 when the setting cannot be read.
     */
    public int getBrightness() {
        return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 255);
    }
}
