/*
 * Builds and shows a two-choice list dialog asking for the camera or the album, calling the
 * matching listener method on a tap.
 */
package com.valvitor.mall.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks where a picture comes from: the camera or the album. Shown once the listener is set.
 */
public class PhotoDialog {

    public interface PhotoDialogLister {
        void takePhoto();

        void choosePhoto();
    }

    private final Context context;
    private final String title;

    public PhotoDialog(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    /**
     * Shows the dialog at once; the returned PhotoDialog only allows chaining, as the dialog is
     * already on screen.
     */
    public PhotoDialog setPhotoDialogLister(final PhotoDialogLister lister) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is the camera; any other tap, here only item 1, goes to the
                        // album.
                        if (which == 0) {
                            lister.takePhoto();
                        } else {
                            lister.choosePhoto();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        return this;
    }
}
