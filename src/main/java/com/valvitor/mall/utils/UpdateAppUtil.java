package com.valvitor.mall.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import com.valvitor.mall.R;

/**
 * Downloads a new version of the app (the address the update info gave) with the system's
 * download manager, and hands the finished file to the package installer.
 */
public class UpdateAppUtil {

    private static final String APK_TYPE = "application/vnd.android.package-archive";
    /** The request code SPMainActivity answers with onAppDownFish (REQUEST_CODE_APP_INSTALL). */
    private static final int REQUEST_CODE_APP_INSTALL = 10;

    private final Activity activity;
    private long downloadId = -1;

    public UpdateAppUtil(Activity activity) {
        this.activity = activity;
    }

    /** Starts the download; when it has finished, onAppDownFish installs it. */
    public void downLoadApk(Activity activity, String url) {
        final DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(SPUtils.returnHaveHttpoHttps(url)));
        request.setTitle(activity.getString(R.string.app_name));
        request.setMimeType(APK_TYPE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, "update.apk");
        downloadId = downloadManager.enqueue(request);
        final Context appContext = activity.getApplicationContext();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
                    appContext.unregisterReceiver(this);
                    onAppDownFish();
                }
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // the download manager is another app: from Android 13 its broadcast must be let in by name
        if (Build.VERSION.SDK_INT >= 33) {
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            appContext.registerReceiver(receiver, filter);
        }
    }

    /**
     * The download has finished: installs it. Where the app may not install packages yet, it opens
     * that setting first; coming back from it calls this again.
     */
    public void onAppDownFish() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
            Intent settings = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(settings, REQUEST_CODE_APP_INSTALL);
            return;
        }
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri apk = downloadId < 0 ? null : downloadManager.getUriForDownloadedFile(downloadId);
        if (apk == null) {
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(apk, APK_TYPE);
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(install);
    }
}
