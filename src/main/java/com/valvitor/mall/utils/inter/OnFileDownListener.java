package com.valvitor.mall.utils.inter;

/**
 * The download progress callback of DownFileUtils: the app's OnFileDownListener (status 0 while
 * running with the percent done, 1 when the file is saved, with its UriFileDownModel as the tag).
 */
public interface OnFileDownListener extends com.valvitor.mall.inter.OnFileDownListener {
}
