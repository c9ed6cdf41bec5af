/*
 * Stores string values as UTF-8 files, one file per key, in a "LocalCacheStore" folder under the
 * app cache directory. get creates the folder, put overwrites a key, getAsString returns null when
 * a key is missing or unreadable, and clear deletes the files.
 */
package com.garnoren.huyingmall.Utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 描述：本地文件缓存，每个键一个文件
 */
public class LocalCacheStore {

    private final File dir;

    private LocalCacheStore(File dir) {
        this.dir = dir;
    }

    public static LocalCacheStore get(Context context) {
        File dir = new File(context.getCacheDir(), "LocalCacheStore");
        dir.mkdirs();
        return new LocalCacheStore(dir);
    }

    public void put(String key, String value) {
        // The key becomes the file name as it is, so it must be a valid name with no path
        // separators. Write errors are only printed.
        try (FileOutputStream out = new FileOutputStream(new File(dir, key))) {
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取缓存，没有时返回null
     */
    public String getAsString(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int n = in.read(data);
            // Math.max stops a -1 end-of-stream result from reaching the String constructor.
            return new String(data, 0, Math.max(n, 0), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Only the folder's direct children are deleted. The folder stays, so later put
                // calls still work.
                file.delete();
            }
        }
    }
}
