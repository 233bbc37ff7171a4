package com.valvitor.mall.utils.inter;

/**
 * Hears the name under which the server keeps a file.
 */
public interface OnFileNameListener {
    void onFileName(String fileName);
}
