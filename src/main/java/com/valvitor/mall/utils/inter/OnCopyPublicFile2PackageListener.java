package com.valvitor.mall.utils.inter;

/** Hears the copies (a List of File) that were made in the app's own folder. */
public interface OnCopyPublicFile2PackageListener {
    void onCopyPublicFile2Package(Object files);
}
