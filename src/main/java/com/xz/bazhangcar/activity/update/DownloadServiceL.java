/*
 * Bound service that downloads the update package from App.pathUrl on a worker thread and then
 * opens the system installer for it. A client binds, may register a callback through the binder,
 * and calls start. The running flag and App.isDownload mark a download in progress until
 * finishDownload clears them. Progress goes to the callback as whole percents and completion as
 * "finish", both posted to the main thread. On that thread finishDownload also shows failure
 * toasts and stops the service.
 */
package com.xz.bazhangcar.activity.update;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.xz.bazhangcar.App;
import com.xz.bazhangcar.activity.VersionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包并打开安装
 */
public class DownloadServiceL extends Service {

    private final DownloadBinder mBinder = new DownloadBinder();
    /**
     * Bound to the main looper, so callbacks, toasts and startActivity run on the UI thread even
     * though the download runs elsewhere.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds one callback at a time; a later addCallback replaces the earlier one.
     */
    private VersionActivity.ICallbackResult mCallback;  //可为空
    /**
     * Set by start and cleared in finishDownload; while it is true, further start calls are
     * ignored.
     */
    private boolean running;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class DownloadBinder extends Binder {

        public void start() {
            // A second start during a download does nothing, and so does an empty URL.
            if (running || TextUtils.isEmpty(App.pathUrl)) {
                return;
            }
            running = true;
            App.isDownload = true;
            // The URL is copied before the thread starts, so a later change to App.pathUrl doesn't
            // affect this download.
            final String url = App.pathUrl;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download(url);
                }
            }).start();
        }

        public void addCallback(VersionActivity.ICallbackResult callback) {
            mCallback = callback;
        }
    }

    /**
     * 在子线程中下载，进度以百分比回调
     */
    private void download(String url) {
        File file = null;
        try {
            // getExternalFilesDir returns null when external storage is unavailable; the internal
            // cache is used then.
            File dir = getExternalFilesDir(null);
            if (dir == null) {
                dir = getCacheDir();
            }
            String name = Uri.parse(url).getLastPathSegment();
            // The file is named after the URL's last path segment, so ".../v2/app.apk" gives
            // "app.apk"; a URL with no path gives "update.apk".
            file = new File(dir, TextUtils.isEmpty(name) ? "update.apk" : name);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // This is -1 when the server sends no length, and that turns off the progress reports
            // below.
            int length = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int percent = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // A report is posted only when the whole percent changes, and percent starts at -1
                // so the first chunk always reports. With length 20000 and full 8192-byte reads:
                // 819200/20000 = 40, then 81, then 100. done is a long, so done * 100 stays exact
                // for large files.
                if (length > 0 && done * 100 / length != percent) {
                    percent = (int) (done * 100 / length);
                    report(percent);
                }
            }
            out.close();
            in.close();
            connection.disconnect();
        } catch (IOException e) {
            // Any I/O failure clears the file, and finishDownload treats a null file as a failed
            // download.
            file = null;
        }
        final File apk = file;
        // Handler posts run in order, so this runs after the last progress report that was queued.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                finishDownload(apk);
            }
        });
    }

    /**
     * The parameter is an Object because the same callback receives Integer percents and the
     * "finish" string.
     */
    private void report(final Object result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The callback is checked when the post runs, not when it was queued, so a
                // callback added mid-download still gets the later reports.
                if (mCallback != null) {
                    mCallback.OnBackResult(result);
                }
            }
        });
    }

    /**
     * 下载结束：成功则回调"finish"并打开安装
     */
    private void finishDownload(File apk) {
        // The flags are cleared first, so a new start is accepted once this runs, whether or not
        // the download worked.
        running = false;
        App.isDownload = false;
        if (apk == null) {
            Toast.makeText(this, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            if (mCallback != null) {
                mCallback.OnBackResult("finish");
            }
            // Opens the saved file with the package-archive MIME type. NEW_TASK is needed because
            // a Service has no activity task to start into.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "无法打开安装包", Toast.LENGTH_SHORT).show();
            }
        }
        // The service stops itself after both success and failure.
        stopSelf();
    }
}
