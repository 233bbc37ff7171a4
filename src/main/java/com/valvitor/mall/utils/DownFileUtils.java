package com.valvitor.mall.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valvitor.mall.entity.UriFileDownModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.utils.inter.OnFileDownListener;
import com.valvitor.mall.utils.inter.OnFileNameListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads files from the server into the phone's public folders (Download, Pictures, Movies...).
 */
public class DownFileUtils {

    /** Status while the download runs; progress is the percent done. */
    public static final int DOWN_STATUS_RUNNING = 0;
    /** Status once the file is saved; the tag is its UriFileDownModel (a UriDownModel). */
    public static final int DOWN_STATUS_DONE = 1;

    private static final String TAG = DownFileUtils.class.getSimpleName();
    private static final DownFileUtils instance = new DownFileUtils();

    public static DownFileUtils getInstance() {
        return instance;
    }

    /**
     * Downloads url on a worker thread into the public folder dirType (an Environment.DIRECTORY_
     * name), under the last part of the url's path, and makes it known to the media store. The
     * listener hears the percent as it grows, then the saved file; a failed download is logged.
     */
    public void downFileFromServiceToPublicDir(final String url, final Context context, final String dirType, final OnFileDownListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = download(url, Environment.getExternalStoragePublicDirectory(dirType), listener);
                    MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
                    UriFileDownModel model = new UriFileDownModel();
                    model.setFile(file);
                    model.setUri(Uri.fromFile(file));
                    model.setFileName(file.getName());
                    listener.onFileDownStatus(DOWN_STATUS_DONE, model, 100, file.length(), file.length());
                } catch (IOException e) {
                    Log.e(TAG, "download failed: " + url, e);
                }
            }
        }).start();
    }

    /**
     * Asks the server (a HEAD request, on a worker thread) for the name it gives the file at url,
     * and hands it to the listener on the main thread.
     */
    public void getFileNameFromServiceThread(final String url, final OnFileNameListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("HEAD");
                    final String name = serverFileName(connection, url);
                    connection.disconnect();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFileName(name);
                        }
                    });
                } catch (IOException e) {
                    Log.e(TAG, "no file name for " + url, e);
                }
            }
        }).start();
    }

    /**
     * Downloads url on a worker thread into the app's own folder of dirType
     * (FileUtils.getSandboxPublickDiskCacheDir). overwrite: replace a file already there (else it
     * is reported done at once); serverFileName: save under the name the server gives, else under
     * the last part of the url. The listener hears the percent, then DOWN_STATUS_DONE with the
     * file, on the main thread.
     */
    public void downFileFromServiceToSandboxDir(final String url, final String dirType, final boolean overwrite,
                                                final boolean serverFileName, final OnFileDownListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        final OnFileDownListener onMain = new OnFileDownListener() {
            @Override
            public void onFileDownStatus(final int status, final Object tag, final int progress, final long total, final long done) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFileDownStatus(status, tag, progress, total, done);
                    }
                });
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File dir = new File(FileUtils.getInstance().getSandboxPublickDiskCacheDir(SPMobileApplication.getInstance(), dirType));
                    HttpURLConnection head = (HttpURLConnection) new URL(url).openConnection();
                    head.setRequestMethod("HEAD");
                    String name = serverFileName ? serverFileName(head, url) : lastPathSegment(url);
                    head.disconnect();
                    File file = new File(dir, name);
                    if (overwrite || !file.exists()) {
                        file = download(url, dir, name, onMain);
                    }
                    UriFileDownModel model = new UriFileDownModel();
                    model.setFile(file);
                    model.setUri(Uri.fromFile(file));
                    model.setFileName(file.getName());
                    onMain.onFileDownStatus(DOWN_STATUS_DONE, model, 100, file.length(), file.length());
                } catch (IOException e) {
                    Log.e(TAG, "download failed: " + url, e);
                }
            }
        }).start();
    }

    /** The file name of the server's Content-Disposition, else the last part of the url. */
    private static String serverFileName(HttpURLConnection connection, String url) throws IOException {
        String disposition = connection.getHeaderField("Content-Disposition");
        int at = disposition == null ? -1 : disposition.indexOf("filename=");
        if (at < 0) {
            connection.getResponseCode();
            return lastPathSegment(url);
        }
        String name = disposition.substring(at + 9).trim();
        int end = name.startsWith("\"") ? name.indexOf('"', 1) + 1 : name.indexOf(';');
        name = (end <= 0 ? name : name.substring(0, end)).replace("\"", "").trim();
        name = name.substring(name.lastIndexOf('/') + 1);
        return name.isEmpty() || name.equals(".") || name.equals("..") ? lastPathSegment(url) : name;
    }

    private static String lastPathSegment(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return name == null || name.isEmpty() ? "download" : name;
    }

    private File download(String url, File dir, OnFileDownListener listener) throws IOException {
        return download(url, dir, lastPathSegment(url), listener);
    }

    private File download(String url, File dir, String name, OnFileDownListener listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot make " + dir);
            }
            File file = new File(dir, name);
            long total = connection.getContentLength();
            long done = 0;
            int shown = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != shown) {
                        shown = progress;
                        listener.onFileDownStatus(DOWN_STATUS_RUNNING, null, progress, total, done);
                    }
                }
            } catch (IOException e) {
                file.delete();
                throw e;
            }
            return file;
        } finally {
            connection.disconnect();
        }
    }
}
