package com.evnetro.project.Tools;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DataCleanManagerTest {

    @Test
    public void cacheSizeIsSummedFormattedAndCleared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File sub = new File(context.getCacheDir(), "img");
        sub.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(sub, "a.png"))) {
            out.write(new byte[1024]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), "b.png"))) {
            out.write(new byte[512]);
        }
        assertEquals("1.50KB", DataCleanManager.getTotalCacheSize(context));

        DataCleanManager.clearAllCache(context);
        assertEquals("0.00M", DataCleanManager.getTotalCacheSize(context));
    }

    @Test
    public void sizesPickTheirUnit() {
        assertEquals("0.00M", DataCleanManager.getFormatSize(1023));
        assertEquals("5.00M", DataCleanManager.getFormatSize(5 * 1024 * 1024));
        assertEquals("2.00GB", DataCleanManager.getFormatSize(2.0 * 1024 * 1024 * 1024));
    }
}
