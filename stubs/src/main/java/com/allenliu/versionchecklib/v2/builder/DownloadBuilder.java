// Replaces AllenVersionChecker v2's com.allenliu.versionchecklib.v2.builder.DownloadBuilder (not
// served): shows the update text in a dialog; accepting downloads the URL with HttpURLConnection
// into the cache dir (versionchecklib/), declining calls the cancel and forced-update listeners.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.OnCancelListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The download runs on a thread named version-download: fetch streams the body into a .part file
 * and moves it over the target only after the whole read succeeds, and progress and the final
 * toast are posted back to the main thread. Unlike the library, which goes on to install the
 * downloaded APK, a finished or already cached file only raises a toast here.
 */
public class DownloadBuilder {
    private final UIData uiData;
    private OnCancelListener onCancelListener;
    private ForceUpdateListener forceUpdateListener;
    private boolean forceRedownload;
    private boolean showDownloadingDialog = true;
    private final Handler main = new Handler(Looper.getMainLooper());

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
        this.forceUpdateListener = forceUpdateListener;
        return this;
    }

    /** True downloads again even when the file is already in the cache dir. */
    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        this.showDownloadingDialog = showDownloadingDialog;
        return this;
    }

    /** No notification is posted here; the downloading dialog is the only progress shown. */
    public DownloadBuilder setShowNotification(boolean showNotification) {
        return this;
    }

    public void executeMission(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(uiData.title)
                .setMessage(uiData.content)
                .setCancelable(forceUpdateListener == null)
                .setPositiveButton("立即升级", (dialog, which) -> download(context))
                .setNegativeButton("取消", (dialog, which) -> declined())
                .setOnCancelListener(dialog -> declined())
                .show();
    }

    private void declined() {
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
        if (forceUpdateListener != null) {
            forceUpdateListener.onShouldForceUpdate();
        }
    }

    private void download(Context context) {
        String name = uiData.downloadUrl == null ? null : Uri.parse(uiData.downloadUrl).getLastPathSegment();
        final File file = new File(new File(context.getCacheDir(), "versionchecklib"), name == null || name.isEmpty() ? "update.apk" : name);
        if (file.exists() && !forceRedownload) {
            Toast.makeText(context, "下载完成", Toast.LENGTH_SHORT).show();
            return;
        }
        final AlertDialog progress = showDownloadingDialog
                ? new AlertDialog.Builder(context).setTitle(uiData.title).setMessage("正在下载 0%").setCancelable(false).show()
                : null;
        new Thread(() -> {
            boolean ok = fetch(file, percent -> main.post(() -> {
                if (progress != null) {
                    progress.setMessage("正在下载 " + percent + "%");
                }
            }));
            main.post(() -> {
                if (progress != null) {
                    progress.dismiss();
                }
                Toast.makeText(context, ok ? "下载完成" : "下载失败", Toast.LENGTH_SHORT).show();
            });
        }, "version-download").start();
    }

    private interface Progress {
        void onPercent(int percent);
    }

    private boolean fetch(File file, Progress progress) {
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(uiData.downloadUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            long total = connection.getContentLength();
            long done = 0;
            int shown = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != shown) {
                        shown = percent;
                        progress.onPercent(percent);
                    }
                }
            }
            return (!file.exists() || file.delete()) && part.renameTo(file);
        } catch (Exception e) {
            e.printStackTrace();
            part.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
