/*
 * Process-wide registry holding one DownloadController per APK URL, so every advert pointing at
 * the same URL shares one download and its state.
 */
package com.zj.zjdsp.internal.download;

import com.zj.zjdsp.internal.advert.Advert;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个下载地址一个下载任务；下载完成后任务移除，文件保留
 */
public class DownloadManager {
    public static final Map<String, DownloadController> CONTROLLERS = new HashMap<>();

    public static synchronized DownloadController getController(Advert advert) {
        // An existing controller keeps the advert it was created with; later adverts with the same
        // URL reuse it as is.
        DownloadController controller = CONTROLLERS.get(advert.clickAction.apkUrl);
        if (controller == null) {
            controller = new DownloadController(advert);
            CONTROLLERS.put(advert.clickAction.apkUrl, controller);
        }
        return controller;
    }

    public static synchronized void delete(Advert advert) {
        // Drops only the registry entry; any downloaded file stays on disk, and the next lookup
        // creates a fresh controller.
        CONTROLLERS.remove(advert.clickAction.apkUrl);
    }
}
