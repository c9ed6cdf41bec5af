/*
 * Downloads one advert's APK into files/zjdsp on the shared HTTP executor and reports start,
 * success or failure to a listener on the main thread. start() bumps a generation counter. The
 * worker then copies the stream into a ".tmp" file, checking the running flag and generation after
 * each chunk. Only a complete copy is renamed to the final name, so isDownloaded() means finished.
 * pause() stops the loop, and resume() starts again from byte zero.
 */
package com.zj.zjdsp.internal.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zj.zjdsp.internal.advert.Advert;
import com.zj.zjdsp.internal.core.SdkManager;
import com.zj.zjdsp.internal.event.EventReporter;
import com.zj.zjdsp.internal.install.AppInstaller;
import com.zj.zjdsp.internal.net.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载 apk 到应用的 zjdsp 目录（先写 .tmp，完成后改名），暂停后从头重新下载
 */
public class DownloadController {
    public final Advert advert;
    public final File file;
    public Listener listener;
    public volatile boolean running;
    public final Handler main = new Handler(Looper.getMainLooper());
    private final Object downloadLock = new Object();
    private volatile int generation;

    public interface Listener {
        void onDownloadReady();

        void onStart();

        void onSuccess();

        void onFailure(String reason);
    }

    public DownloadController(Advert advert) {
        this.advert = advert;
        Context context = SdkManager.getInstance().getContext();
        // Without an explicit file name, the name is the hex form of the URL's hash code; a hash
        // of 255 gives "ff.apk". The same URL always maps to the same file.
        String name = TextUtils.isEmpty(advert.clickAction.apkFileName)
                ? Integer.toHexString(advert.clickAction.apkUrl.hashCode()) + ".apk" : advert.clickAction.apkFileName;
        this.file = new File(new File(context.getFilesDir(), "zjdsp"), name);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
        // A listener set after the file already exists is told immediately, on the calling thread.
        if (listener != null && isDownloaded()) {
            listener.onDownloadReady();
        }
    }

    public boolean isDownloaded() {
        return file.exists();
    }

    public boolean isAppInstallable() {
        return file.length() > 0;
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        // Each start gets a new generation. Workers from older generations see the mismatch and
        // stop without touching running or calling the listener.
        final int gen = ++generation;
        if (listener != null) {
            listener.onStart();
        }
        HttpClient.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final String error;
                synchronized (downloadLock) {
                    // downloadLock lets only one worker write the temp file at a time. A worker
                    // that was superseded while waiting for the lock returns "paused" without
                    // downloading.
                    error = generation == gen ? download(gen) : "paused";
                }
                synchronized (DownloadController.this) {
                    // Only the newest worker clears running, so a stale worker that finishes late
                    // cannot mark a newer download as stopped.
                    if (generation != gen) {
                        return;
                    }
                    running = false;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (error == null) {
                            listener.onSuccess();
                        } else {
                            EventReporter.report(advert, "EVENT_DOWNLOAD_FAIL", error);
                            listener.onFailure(error);
                        }
                    }
                });
            }
        });
    }

    public final String download(int gen) {
        File tmp = new File(file.getPath() + ".tmp");
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(advert.clickAction.apkUrl).openConnection();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked before each write, so a pause takes effect within one 8 KB chunk.
                    // The partial temp file stays until the next start truncates it.
                    if (!running || gen != generation) {
                        return "paused";
                    }
                    out.write(buffer, 0, n);
                }
            }
            // Null means success. Any exception becomes its message, or "null" when the exception
            // has no message.
            return tmp.renameTo(file) ? null : "rename failed";
        } catch (Throwable e) {
            return String.valueOf(e.getMessage());
        }
    }

    public void pause() {
        running = false;
    }

    public void resume() {
        start();
    }

    public void release() {
        listener = null;
    }

    public void install(File apk) {
        AppInstaller.installApkWithEvents(SdkManager.getInstance().getContext(), advert, apk != null ? apk : file);
    }
}
