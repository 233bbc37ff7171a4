package com.valvitor.mall.popuwin.base;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

/**
 * The base of the popups that cover the whole screen: the content fills it, dimmed, and holds its
 * panel. A subclass builds its content in init() and hands it to initAbsPopuWindow; a tap on the
 * content's empty place (outside the panel, whose views take their own taps) closes the popup when
 * isClickEmptyPlaceClose says so; the back key always does.
 */
public abstract class AbsHMatchPopuWindow {

    private PopupWindow popupWindow;

    public abstract WeakReference<Activity> getActivityWeakReference();

    public abstract void init();

    public abstract boolean isClickEmptyPlaceClose();

    /** Called once the popup has closed. */
    public abstract void OnPopuWindowDissListener();

    public void initAbsPopuWindow(View view) {
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        if (isClickEmptyPlaceClose()) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                OnPopuWindowDissListener();
            }
        });
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /** Shows the popup over the screen of its activity, if that is still open. */
    public void showPowuWindow() {
        Activity activity = getActivityWeakReference().get();
        if (activity != null && !activity.isFinishing()) {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
