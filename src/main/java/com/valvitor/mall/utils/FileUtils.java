package com.valvitor.mall.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.valvitor.mall.entity.MediaModel;
import com.valvitor.mall.utils.inter.FileSuccessListener;
import com.valvitor.mall.utils.inter.OnCopyPublicFile2PackageListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Files of the app: its own cache folders, copies of picked files, compressed pictures and upload
 * parts. Copying and compressing run on a worker thread; their listeners hear back on the main
 * thread.
 */
public class FileUtils {

    /** The longest side a compressed picture keeps. */
    private static final int PRESS_MAX_SIDE = 1280;

    private static final FileUtils instance = new FileUtils();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static FileUtils getInstance() {
        return instance;
    }

    /** The app's own cache folder of this kind (e.g. Environment.DIRECTORY_PICTURES), made if missing. */
    public String getSandboxPublickDiskCacheDir(Context context, String type) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, type);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The image file as a form part named key. */
    public MultipartBody.Part toRequestBodyOfImage(String key, File file) {
        return MultipartBody.Part.createFormData(key, file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
    }

    /**
     * Copies the files (picked from the public folders, by their Uri) into the app's cache folder of
     * this kind under their names; the listener gets the copies that were made, in order.
     */
    public void copyPublicDir2SandboxPackageCacheDir(final Context context, final List<MediaModel> medias, final String type,
                                                     final OnCopyPublicFile2PackageListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<File> copies = new ArrayList<>();
                File dir = new File(getSandboxPublickDiskCacheDir(context, type));
                for (MediaModel media : medias) {
                    File copy = new File(dir, media.getName());
                    try (InputStream in = context.getContentResolver().openInputStream(media.getUri());
                         OutputStream out = new FileOutputStream(copy)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        copies.add(copy);
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCopyPublicFile2Package(copies);
                    }
                });
            }
        }).start();
    }

    /**
     * Compresses the pictures (longest side at most 1280, JPEG) into new files beside them; a file
     * that is not a picture is kept as it is. The listener gets the files in order.
     */
    public void commFilePressPic(final List<File> files, final FileSuccessListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<File> pressed = new ArrayList<>();
                for (File file : files) {
                    pressed.add(pressPic(file));
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.successResult(pressed);
                    }
                });
            }
        }).start();
    }

    private File pressPic(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > PRESS_MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }
        File out = new File(file.getParentFile(), "press_" + file.getName());
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return file;
        } finally {
            bitmap.recycle();
        }
    }
}
