/*
 * Declares one callback that is handed a picture's Uri when invoked.
 */
package com.valvitor.mall.inter;

import android.net.Uri;

public interface OnPictureToalbumListener {

    void  onPictureToalbum(Uri url);
}
