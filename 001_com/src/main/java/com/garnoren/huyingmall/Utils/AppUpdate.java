/*
 * Runs as a started service that downloads an APK from the URL in the "down_url" extra into a
 * DiamondAlliance folder under the app's cache directory, through a NoHttp queue that allows one
 * download at a time. Callbacks go to a DownloadProgressListener and a DownloadHandler, both built
 * around this service, and initNotification fills the notification fields they share. The static
 * installApk and getInstallIntent turn the downloaded file into an install intent.
 */
package com.garnoren.huyingmall.Utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.RemoteViews;

import com.garnoren.huyingmall.R;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.io.File;

public class AppUpdate extends Service {

    /**
     * Static, so every instance shares the last URL started, and each start command overwrites it.
     */
    private static String downloadUrl;
    private DownloadRequest downloadRequest;
    private static DownloadQueue downloadQueue;
    private File downloadDir;
    int notificationId = 0x1234;
    @SuppressLint("HandlerLeak")
    Handler handler = new DownloadHandler(this);
    Notification notification;
    NotificationManager notificationManager;
    RemoteViews remoteViews;//自定义通知栏布局
    File apkFile;//下载下来的文件
    String apkPath;//文件存储路径地址

    /**
     * A null intent, which the system passes when it restarts the service, skips all work.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            downloadUrl = intent.getStringExtra("down_url");

            Context ctx = getApplicationContext();
            File downloadDirFiles;
            // Example: with package name p and external storage mounted, the file lands at
            // <external>/Android/data/p/cache/DiamondAlliance/DiamondAlliance.apk; otherwise it
            // lands in the internal cache's DiamondAlliance folder.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (ctx == null) {
                    downloadDirFiles = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + "com.garnoren.project" + "/cache/");
                } else {
                    String packageName = ctx.getPackageName();
                    String cachePath = "/Android/data/" + packageName + "/cache/";
                    downloadDirFiles = new File(Environment.getExternalStorageDirectory().getPath() + cachePath);
                }
            } else {
                downloadDirFiles = ctx.getCacheDir();
            }
            String path = downloadDirFiles.getPath();
            downloadDir = new File(path + File.separator + "DiamondAlliance");
            // A start while a request is running acts as a cancel. A request that exists but is
            // neither started nor finished, still waiting in the queue, matches neither branch, so
            // nothing happens.
            if (downloadRequest != null && downloadRequest.isStarted() && !downloadRequest.isFinished()) {//取消队列
                downloadRequest.cancel();
            } else if (downloadRequest == null || downloadRequest.isFinished()) {//创建新的任务
                // The file name is fixed, so every download writes to the same path. By NoHttp's
                // parameter order, the two flags turn off range resume and delete an old file
                // first.
                downloadRequest = NoHttp.createDownloadRequest(downloadUrl, downloadDir.getAbsolutePath(),
                        "DiamondAlliance.apk", false, true);
                if (downloadQueue == null)
                    downloadQueue = NoHttp.newDownloadQueue(1);//1:设置同时允许几个下载
                downloadQueue.add(0, downloadRequest, downloadListener);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private DownloadListener downloadListener = new DownloadProgressListener(AppUpdate.this);

    public static void installApk(File apkFile, Context context) {
        Log.e("download", "版本更新获取sd卡的安装包的路径：" + apkFile.getAbsolutePath());
        Intent install = getInstallIntent(apkFile);
        context.startActivity(install);
    }

    public static Intent getInstallIntent(File apkFile) {
        Intent install = new Intent(Intent.ACTION_VIEW);

        Uri uriForFile;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri(android 7.0需要这样的方法跨应用访问)
            uriForFile = FileProvider.getUriForFile(Application.getContext(),
                    Application.getContext().getPackageName() + ".fileprovider",
                    apkFile);
            // setFlags replaces all flags, so it must stay before the addFlags call below, or
            // NEW_TASK would be lost. The authority must match a FileProvider declared as
            // packageName + ".fileprovider".
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uriForFile = Uri.fromFile(apkFile);
        }
        install.addCategory(Intent.CATEGORY_DEFAULT);
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setDataAndType(uriForFile, getMimeType(apkFile));
        return install;
    }

    private static String getMimeType(File file) {
        // 获取文件file的MediaType
        String fileName = file.getName();
        String extName = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
        if (extName.equals("apk")) {
            return "application/vnd.android.package-archive";
        } else
            return "*/*";
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
        // A null token removes every pending callback and message, so nothing reaches the handler
        // after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    // Builds and shows the download progress notification with the custom layout
    static void initNotification(AppUpdate update) {
        update.notificationManager = (NotificationManager) update.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("1", "Channel_DownLoad", NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            update.notificationManager.createNotificationChannel(channel);
            builder = new Notification.Builder(update.getApplicationContext(), "1");
        } else {
            builder = new Notification.Builder(update.getApplicationContext());
        }
        builder.setTicker(update.getString(R.string.start_download)).setContent(update.remoteViews)
                .setSmallIcon(R.mipmap.ic_logo).setAutoCancel(true);
        update.notification = builder.build();
        // On the first call remoteViews is still null when it is passed to setContent, so the
        // layout is created after build and assigned to contentView directly; later calls reuse
        // it.
        if (update.remoteViews == null) {
            update.remoteViews = new RemoteViews(update.getPackageName(), R.layout.view_download_notification);
            update.notification.contentView = update.remoteViews;
        }
        update.notificationManager.notify(update.notificationId, update.notification);
    }

}
