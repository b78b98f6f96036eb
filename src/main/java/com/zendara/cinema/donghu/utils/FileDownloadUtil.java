/*
 * Downloads one file over HTTP on an AsyncTask, shows its percentage in a single ongoing
 * notification, and then hands the saved file to the package installer. download() stores the file
 * name in a field, posts a 0% notification and starts the task. The task publishes whole-percent
 * steps back to showProgress on the main thread. onPostExecute cancels the notification before it
 * toasts the outcome and calls install. The task reads the name field again when it creates the
 * file, so that field must not change until the task has opened it.
 */
package com.zendara.cinema.donghu.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import com.zendara.cinema.donghu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 功能：文件下载（版本更新安装包）
 * Progress is shown in a notification; when done the file is offered to the package installer.
 */
public class FileDownloadUtil {

    /**
     * Channel id, used both when the channel is created on Android O and later and in every
     * notification builder.
     */
    private static final String CHANNEL_ID = "download";
    /**
     * One fixed id, so each progress update replaces the same notification and a single cancel
     * removes it.
     */
    private static final int NOTIFY_ID = 1001;

    private final Context context;
    private final NotificationManager notificationManager;
    private String fileName;

    public FileDownloadUtil(Context context) {
        // The application context is kept so that the object, which lives on through the running
        // task, holds no reference to an Activity.
        this.context = context.getApplicationContext();
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels only exist from API 26, and this runs on every construction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * 开始下载，保存到外部存储的应用目录下
     */
    public void download(String url, String fileName) {
        this.fileName = fileName;
        ToastSingleton.getSingleton().showToast("开始下载");
        // Posts 0% at once, so the notification is visible before the first byte arrives.
        showProgress(0);
        new DownloadTask().execute(url);
    }

    private void showProgress(int progress) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.notify)
                .setContentTitle(fileName)
                .setContentText(progress + "%")
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setProgress(100, progress, false);
        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    /** 调起安装 */
    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // Needed because context is the application context rather than an Activity, and starting
        // an activity from outside an Activity requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    class DownloadTask extends AsyncTask<String, Integer, File> {

        @Override
        protected File doInBackground(String... urls) {
            try {
                // Only the first URL passed to execute is used.
                HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                // Any status other than 200 ends the task with null, which onPostExecute reports
                // as a failed download.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    conn.disconnect();
                    return null;
                }
                // The directory named by CommonUtil.getCommonFileName() sits under the external
                // storage root, and mkdirs also creates any missing parents.
                File dir = new File(Environment.getExternalStorageDirectory(), CommonUtil.getCommonFileName());
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // FileOutputStream truncates an existing file, so an earlier download with the
                // same name is overwritten.
                File file = new File(dir, fileName);
                // getContentLength gives -1 when the server sends no length, and the check below
                // then skips progress entirely.
                long size = conn.getContentLength();
                InputStream in = conn.getInputStream();
                FileOutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                long total = 0;
                int lastProgress = 0;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    total += len;
                    // 长度未知时不报进度
                    if (size > 0 && (int) (total * 100 / size) != lastProgress) {
                        lastProgress = (int) (total * 100 / size);
                        publishProgress(lastProgress);
                    }
                }
                out.close();
                in.close();
                conn.disconnect();
                return file;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            showProgress(values[0]);
        }

        @Override
        protected void onPostExecute(File file) {
            // Cancelled before either branch, so the ongoing notification never outlives the task.
            notificationManager.cancel(NOTIFY_ID);
            if (file == null) {
                ToastSingleton.getSingleton().showToast("下载失败");
                return;
            }
            ToastSingleton.getSingleton().showToast("下载完成");
            install(file);
        }
    }
}
