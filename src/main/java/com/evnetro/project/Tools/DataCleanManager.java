/*
 * Measures and clears the app's internal cache directory and, when external storage is mounted,
 * its external cache directory. getTotalCacheSize sums file lengths through the recursive
 * getFolderSize and turns the byte count into text with getFormatSize. clearAllCache deletes both
 * trees through the recursive deleteDir.
 */
package com.evnetro.project.Tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用程序缓存管理器
 */
public class DataCleanManager {

    /**
     * 功能描述:获取应用程序缓存的总大小
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 功能描述:清除应用程序缓存
     */
    public static boolean clearAllCache(Context context) {
        // deleteDir removes the cache directory itself as well as its contents.
        boolean cleared = deleteDir(context.getCacheDir());
        // The external deletion is the left operand of the && below, so it runs even when the
        // internal one failed.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The result combines the internal and the external-cache deletion results.
            return deleteDir(context.getExternalCacheDir()) && cleared;
        }else{
            return cleared;
        }
    }

    /**
     * 功能描述:删除文件夹
     */
    private static boolean deleteDir(File dir) {
        boolean allDeleted = true;
        if (dir != null && dir.isDirectory()) {
            // Children are deleted first because File.delete() fails on a non-empty directory.
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                // Keeps deleting the remaining entries even if one child fails to delete.
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    allDeleted = false;
                }
            }
        }
        return dir.delete() && allDeleted;
    }
    /**
     * 功能描述:递归计算文件夹大小
     */
    public static long getFolderSize(File file)throws Exception
    {
        long size = 0;
        try {
            // Any exception, such as listFiles returning null for a missing or unreadable
            // directory, is caught and printed, and the bytes counted so far are returned.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++)
            {
                if(fileList[i].isDirectory()){
                    size= size + getFolderSize(fileList[i]);
                }else{
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
    /**
     * 功能描述:转换SIZE格式的
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Anything under 1024 bytes, for example a 500-byte cache, is reported as 0.00M.
        if (kiloByte < 1) {
            return "0.00M";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // 1536 bytes gives kiloByte 1.5, which HALF_UP at two places turns into '1.50KB';
            // toPlainString keeps the number out of exponent notation.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2,
                    BigDecimal.ROUND_HALF_UP).toPlainString()
                    + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2,
                    BigDecimal.ROUND_HALF_UP).toPlainString()
                    + "M";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2,
                    BigDecimal.ROUND_HALF_UP).toPlainString()
                    + "GB";
        }
        // Here the double goes straight into BigDecimal rather than through Double.toString, so
        // its exact binary value is what gets rounded.
        return new BigDecimal(teraBytes)
                .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }
}
