package com.valvitor.mall.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard. The instance is kept in a static field that screens may
 * clear when they close.
 */
public class KeyBordUtils {

    public static KeyBordUtils keyBordUtils;

    public static KeyBordUtils getInstance() {
        if (keyBordUtils == null) {
            keyBordUtils = new KeyBordUtils();
        }
        return keyBordUtils;
    }

    /** Hides the keyboard that is typing into the view. */
    public void hideSoftKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
