/*
 * Built with the server's download URL and both version strings, after which showNoticeDialog asks
 * the user. The positive button hands the URL to the system download service, which saves the file
 * under the app's external files Downloads folder. The forced flag decides both whether the dialog
 * can be cancelled and whether a dismiss button exists.
 */
package com.dallabex.duoshisi.utile;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

/**
 * 版本更新: offers the newer APK the server named; "立即更新" downloads it with the system
 * DownloadManager (its notification opens the installer). A forced update cannot be dismissed.
 */
public class UpdateManager {
    private Context mContext;
    private String apkUrl;
    private String newVersion;
    private String oldVersion;
    private boolean forceUpdate;

    public UpdateManager(Context context, String apkUrl, String newVersion, String oldVersion, Boolean forceUpdate) {
        this.mContext = context;
        this.apkUrl = apkUrl;
        this.newVersion = newVersion;
        this.oldVersion = oldVersion;
        // A null Boolean counts as not forced, so unboxing cannot throw.
        this.forceUpdate = forceUpdate != null && forceUpdate;
    }

    public void showNoticeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("发现新版本");
        builder.setMessage("当前版本: " + oldVersion + "\n最新版本: " + newVersion);
        // When forced, back presses and outside taps do nothing, and no negative button is added
        // below.
        builder.setCancelable(!forceUpdate);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                downloadApk();
            }
        });
        if (!forceUpdate) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.create().show();
    }

    private void downloadApk() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setTitle("版本更新 " + newVersion);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // For newVersion 2.1 the file is named update_2.1.apk, so downloading the same version
        // again targets the same name.
        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, "update_" + newVersion + ".apk");
        DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once and the download runs in the system service, so the toast only
        // confirms that it was queued.
        manager.enqueue(request);
        Toast.makeText(mContext, "正在下载新版本", Toast.LENGTH_SHORT).show();
    }
}
