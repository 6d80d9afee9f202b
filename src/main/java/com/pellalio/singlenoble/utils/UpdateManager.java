/*
 * Compares a version number from the server with this install's versionCode. Only when the
 * server's number is greater does it show a confirm dialog, and confirming queues the package with
 * the system DownloadManager. The Context given to the constructor serves both the dialog and the
 * system services.
 */
package com.pellalio.singlenoble.utils;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.growingio.android.sdk.autoburry.VdsAgent;

// 版本更新：服务端版本号大于本机时提示，确认后由系统下载器下载安装包，下载完成的通知点开即安装
public class UpdateManager {
    private final Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    public void showNoticeDialog(String desc, int version, String url) {
        try {
            // Equal or lower versions return silently, so server 2 against installed 2 shows
            // nothing. A failed lookup of this app's own package info also ends without a dialog.
            if (version <= context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode) return;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        Dialog dialog = DialogUtils.getInstance().reminderTitleDialog(context, "发现新版本", desc, () -> download(url));
        dialog.show();
        // The dialog is handed to VdsAgent as well, after it is shown.
        VdsAgent.showDialog(dialog);
    }

    private void download(String url) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        dm.enqueue(new DownloadManager.Request(Uri.parse(url))
                .setMimeType("application/vnd.android.package-archive")
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "update.apk")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED));
        ToastUtil.getInstance().showShortToast("正在后台下载新版本");
    }
}
