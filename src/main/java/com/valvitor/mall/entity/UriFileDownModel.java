package com.valvitor.mall.entity;

import android.net.Uri;

/**
 * A file downloaded to a public directory: its content Uri and file name.
 */
public class UriFileDownModel {

    private Uri uri;
    private String fileName;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
