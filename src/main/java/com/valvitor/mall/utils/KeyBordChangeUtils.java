/*
 * Watches an activity's window with a global layout listener on its decor view and tells
 * registered listeners when the soft keyboard changes between shown and hidden. Each layout pass
 * compares its result with the last state, so listeners hear only changes. onDestory detaches the
 * watcher and drops the listeners.
 */
package com.valvitor.mall.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells listeners when the soft keyboard of an activity shows or hides, and how tall it is: the
 * window's visible part shrinks by the keyboard's height.
 */
public class KeyBordChangeUtils {

    public interface OnSoftKeyboardStateChangedListener {
        void OnSoftKeyboardStateChanged(boolean visible, int keyboardHeight);
    }

    private final List<OnSoftKeyboardStateChangedListener> mKeyboardStateListeners = new ArrayList<>();
    private View rootView;
    private boolean keyboardVisible;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            rootView.getWindowVisibleDisplayFrame(visible);
            int screenHeight = rootView.getRootView().getHeight();
            // The gap below the visible frame: for example, a root height of 2000 px with a
            // visible bottom of 1200 gives 800.
            int keyboardHeight = screenHeight - visible.bottom;
            // Counts as a keyboard only above a quarter of the height, so 800 of 2000 is shown
            // while a 100 px gap is not.
            boolean nowVisible = keyboardHeight > screenHeight / 4;
            if (nowVisible != keyboardVisible) {
                keyboardVisible = nowVisible;
                // Iterates over a copy so a listener may register others while it is being called.
                for (OnSoftKeyboardStateChangedListener listener : new ArrayList<>(mKeyboardStateListeners)) {
                    listener.OnSoftKeyboardStateChanged(nowVisible, nowVisible ? keyboardHeight : 0);
                }
            }
        }
    };

    public KeyBordChangeUtils(Activity activity) {
        // With a null activity nothing is watched and listeners never fire.
        if (activity != null) {
            rootView = activity.getWindow().getDecorView();
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public void addSoftKeyboardChangedListener(OnSoftKeyboardStateChangedListener listener) {
        // Null and duplicate listeners are ignored.
        if (listener != null && !mKeyboardStateListeners.contains(listener)) {
            mKeyboardStateListeners.add(listener);
        }
    }

    public List<OnSoftKeyboardStateChangedListener> getmKeyboardStateListeners() {
        return mKeyboardStateListeners;
    }

    /** Stops listening to the window. */
    public void onDestory() {
        mKeyboardStateListeners.clear();
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            rootView = null;
        }
    }
}
