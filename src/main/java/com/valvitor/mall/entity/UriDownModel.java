package com.valvitor.mall.entity;

import android.net.Uri;

import java.io.File;

/**
 * A downloaded file: the File where one is available, otherwise its content Uri and file name.
 */
public class UriDownModel {

    private File file;
    private Uri uri;
    private String fileName;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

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
