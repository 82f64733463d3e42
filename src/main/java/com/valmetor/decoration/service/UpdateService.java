/*
 * Downloads an APK from the "apkUrl" start extra into the external cache directory on a background
 * thread, shows its progress in a custom notification, and opens the system installer when the
 * download ends. onStartCommand builds the notification channel and notification, creates
 * UpdateHandler on the calling thread's looper, then starts the download thread. The thread talks
 * to the handler only through AppUtils.sendMessage with codes 2 (progress), 1 (complete) and 0
 * (failure). The handler updates the RemoteViews, posts UpdateEvent when "necessary" is set, and
 * finally installs or gives up and stops the service. The progress, cancelled and apkFile fields
 * are shared: the download thread writes them and the handler reads them.
 */
package com.valmetor.decoration.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.base.utils.LogUtils;
import com.base.utils.ToastUtils2;
import com.valmetor.decoration.R;
import com.valmetor.decoration.event.UpdateEvent;
import com.valmetor.decoration.util.AppUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

/**
 * ============================================================
 * Description:应用内更新Service
 * ============================================================
 */

public class UpdateService extends Service {
    private NotificationManager notificationManager;
    private Notification notification;
    private RemoteViews notificationView;
    private String downloadDir = null;
    private File apkFile;
    private boolean cancelled = false;
    /**
     * This field holds the last reported percentage. The worker raises it in steps of 5 or more,
     * and the handler resets it to 0 after completion.
     */
    private int progress = 0;
    /**
     * The same id is used for every notify and cancel, so each update replaces one notification.
     */
    private int notificationId = 1234;
    /**
     * Because the file name is fixed, each download overwrites the previous file.
     */
    private String apkFileName = "yueju.apk";
    private UpdateHandler updateHandler;
    Context context;
    Intent intent;
    /**
     * Set from the "necessary" extra. Only when it is true are UpdateEvent posts made for
     * progress, completion and failure.
     */
    private boolean necessary = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        this.intent = intent;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 26 and above a channel is required. Its id must match the one passed to
        // setChannelId below.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Create a NotificationChannel
            NotificationChannel notificationChannel = new NotificationChannel("channel_valmetor", "yueju", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The custom layout holds the tvProcess text and the pbDownload bar that the handler
        // updates.
        notificationView = new RemoteViews(getPackageName(), R.layout.updatenotification);
        Intent emptyIntent = new Intent();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        PendingIntent pendIntent = PendingIntent.getActivity(
                context, 0, emptyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContent(notificationView)
                .setContentIntent(pendIntent)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setTicker(getString(R.string.app_name))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle("悦居装修服务版")
                .setContentText("下载进度");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder.setChannelId("channel_valmetor");
        }
        notification = builder.build();
        // contentView is assigned again after build so the custom RemoteViews are the view that is
        // shown.
        notification.contentView = notificationView;
        notificationManager.notify(notificationId, notification);
        // onStartCommand runs on the service's main thread, so the handler processes messages
        // there. The worker thread therefore changes the notification only through messages.
        updateHandler = new UpdateHandler(Looper.myLooper(), this);
        // Sends an initial progress message so the notification shows 0% before any bytes arrive.
        AppUtils.sendMessage(2, updateHandler, 0);
        // A restart by the system may deliver a null intent; in that case only the notification is
        // shown and no download starts.
        if (intent != null) {
            necessary = intent.getBooleanExtra("necessary", false);
            downloadApk(intent.getStringExtra("apkUrl"));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
    }

    /**
     * 下载文件方法，放在线程里面调用
     */

    private void downloadApk(final String url) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The download runs only with mounted external storage; otherwise the thread
                    // returns without sending any message.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Environment.getExternalStorageDirectory();
                        File temDir = getCacheDir();
                        LogUtils.log("Morgan", "cache dir is " + temDir.getAbsolutePath());
                        // Only the external cache directory is used, and files go to its "apk"
                        // subfolder. The internal cache dir is only logged.
                        temDir = getExternalCacheDir();
                        LogUtils.log("Morgan", "external dir is " + temDir.getAbsolutePath());
                        downloadDir = temDir.getPath() + "/apk/";


                        LogUtils.log("Morgan", "temp path dir is " + downloadDir);
                        if (!url.equals("")) {
                            URL downloadUrl = new URL(url);
                            // 打开连接
                            HttpURLConnection conn = (HttpURLConnection) downloadUrl.openConnection();
                            InputStream is = null;
                            FileOutputStream fos = null;
                            try {
                            // 连接
                            conn.connect();
                            // 获取文件大小
                            int length = conn.getContentLength();

                            // 创建输入流
                            is = conn.getInputStream();

                            File file = new File(downloadDir);
                            // 判断文件目录是否存在
                            if (!file.exists()) {
                                file.mkdirs();
                            }

                            BufferedInputStream in = new BufferedInputStream(is);
                            apkFile = new File(downloadDir, apkFileName);
                            if (!apkFile.exists()) {
                                apkFile.createNewFile();
                            }
                            fos = new FileOutputStream(apkFile);
                            BufferedOutputStream bos = new BufferedOutputStream(fos);
                            long total = 0;
                            byte[] buffer = new byte[1024];
                            int len;
                            // Reads 1KB chunks until end of stream or until cancelled becomes
                            // true.
                            while ((len = in.read(buffer)) != -1 && !cancelled) {
                                bos.write(buffer, 0, len);
                                total += len;
                                // For example, 512000 of 1024000 bytes gives 0.5 and 50%. A
                                // message is sent only when the percent is at least 5 above the
                                // last reported one, so going from 10 to 14 sends nothing and 15
                                // sends.
                                double fraction = (double) total / (double) length;
                                int percent = (int) (fraction * 100);
                                if (percent - progress >= 5) {
                                    progress = percent;
                                    // 向handler发消息
                                    AppUtils.sendMessage(2, updateHandler, progress);
                                }
                            }
                            bos.flush();
                            bos.close();
                            fos.flush();
                            fos.close();
                            is.close();
                            in.close();
                            } finally {
                                if (fos != null) {
                                    try {
                                        fos.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                                if (is != null) {
                                    try {
                                        is.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                                conn.disconnect();
                            }
                        }
                    } else {
                        return;
                    }
                } catch (MalformedURLException e) {
                    AppUtils.sendMessage(0, updateHandler, getResources().getString(R.string.download_failed));
                    return;
                } catch (IOException e) {
                    AppUtils.sendMessage(0, updateHandler, getResources().getString(R.string.io_abnormal));
                    return;
                }
                // The completion message is sent only when the download was not cancelled.
                if (!cancelled) {
                    AppUtils.sendMessage(1, updateHandler, getResources().getString(R.string.download_complete));
                }
            }
        }.start();
    }

    /**
     * 安装下载好的应用程序
     */
    private void installApk(File file, Context ctn) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // From API 24 the file must be shared through a FileProvider content URI with a read
        // grant. The authority string must match the provider declared in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri = FileProvider.getUriForFile(ctn, "downloads.com.valmetor.decoration", file);//在AndroidManifest中的android:authorities值
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            Uri uri = Uri.fromFile(file);
            // NEW_TASK is needed because the installer is started from a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        ctn.startActivity(intent);
    }

    /**
     * 处理下载消息：0 下载失败，1 下载完成，2 进度更新
     */
    class UpdateHandler extends Handler {
        private Context context;

        public UpdateHandler(Looper looper, Context context) {
            super(looper);
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // Code 2 shows the shared progress field rather than the message payload, so
                    // the displayed value may already be newer than the one sent.
                    notificationView.setTextViewText(R.id.tvProcess, getResources().getString(R.string.downloaded) + progress + "%");
                    notificationView.setProgressBar(R.id.pbDownload, 100, progress, false);
                    if (necessary) {
                        EventBus.getDefault().post(new UpdateEvent(progress, false));
                    }
                    notification.contentView = notificationView;
                    notificationManager.notify(notificationId, notification);
                    break;
                case 1:
                    // Code 1 shows the completion text and posts a finished event. It then resets
                    // progress, removes the notification, opens the installer for apkFile and
                    // stops the service.
                    notificationView.setTextViewText(R.id.tvProcess, msg.obj.toString());
                    notificationView.setProgressBar(R.id.pbDownload, 100, progress, false);
                    if (necessary) {
                        EventBus.getDefault().post(new UpdateEvent(progress, true));
                    }
                    notification.contentView = notificationView;
                    notificationManager.notify(notificationId, notification);
                    progress = 0;
                    notificationManager.cancel(notificationId);
                    installApk(apkFile, context);//下载完成安装
                    stopSelf();
                    break;
                case 0:
                    // Code 0 shows a fixed toast and, for necessary updates, posts an event with
                    // progress -1 and finished true. It then removes the notification and stops
                    // the service.
                    ToastUtils2.show(context, "若多次下载失败，请删除APP,从应用宝下载最新版");
                    if (necessary) {
                        EventBus.getDefault().post(new UpdateEvent(-1, true));
                    }
                    notificationManager.cancel(notificationId);
                    stopSelf();
                    break;
            }
        }
    }
}
