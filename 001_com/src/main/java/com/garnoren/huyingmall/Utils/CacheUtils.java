/*
 * Measures and empties the app's internal and external cache directories. getTotalCacheSize adds
 * up both trees through the recursive getFolderSize and formats the byte count as B, KB or MB.
 * clearAllCache runs deleteContents on both directories, which removes everything inside them but
 * keeps the directories themselves.
 */
package com.garnoren.huyingmall.Utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 描述：缓存大小与清除缓存
 */
public class CacheUtils {

    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir may return null, for example when shared storage is unavailable;
        // getFolderSize counts a null directory as 0 bytes.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Example: 1536 bytes gives "1.50KB". Locale.CHINA keeps the decimal point fixed
            // whatever the device locale is.
            return String.format(Locale.CHINA, "%.2fKB", size / 1024.0);
        }
        return String.format(Locale.CHINA, "%.2fMB", size / 1024.0 / 1024.0);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        File[] files = file == null ? null : file.listFiles();
        if (files == null) {
            // listFiles returns null for a plain file, so the file's own length is counted
            // instead.
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File child : files) {
            size += getFolderSize(child);
        }
        return size;
    }

    public static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteContents(child);
                // Children are emptied before they are deleted, because File.delete fails on a
                // directory that still has contents.
                child.delete();
            }
        }
    }
}
