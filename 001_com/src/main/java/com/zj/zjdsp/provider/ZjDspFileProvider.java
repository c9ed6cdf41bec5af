/*
 * Turns a file into a content URI under the authority "<package>.zjdsp.fileprovider", which must
 * match the provider's manifest entry.
 */
package com.zj.zjdsp.provider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.zj.zjdsp.internal.core.SdkManager;

import java.io.File;

/**
 * 把下载的 apk 交给安装器（xml/zjdsp_file_paths）
 */
public class ZjDspFileProvider extends FileProvider {

    public static Uri toUri(File file) {
        Context context = SdkManager.getInstance().getContext();
        try {
            return getUriForFile(context, context.getPackageName() + ".zjdsp.fileprovider", file);
        } catch (Throwable e) {
            return null;
        }
    }
}
