package com.valvitor.mall.entity;

import android.net.Uri;

/**
 * A picked or downloaded file to be copied into the app's cache: its content Uri and file name.
 */
public class MediaModel {

    private Uri uri;
    private String name;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
