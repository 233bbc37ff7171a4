/*
 * Wraps a full-screen, focusable PopupWindow around the pay password layout and relays the
 * finished password from the InputEditViewLayout to one listener. The popup is built once in the
 * constructor, shown in drowView's window from the bottom, and closed by the cancel icon.
 * Finishing the input does not close it, so the caller decides when to dismiss.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.valvitor.mall.R;
import com.valvitor.mall.widget.InputEditViewLayout;

/**
 * Bottom popup asking for the six-digit pay password; the digits go to the listener once all six
 * are typed. The box sits in a FrameLayout, so the caller can lift it above the keyboard.
 */
public class InputPasswordPopuWindow {

    public interface OnInputPaasworPopuWindowInputFinish {
        void onFinishInput(String inputString);
    }

    /**
     * Only used as the anchor whose window the popup is shown in.
     */
    private final View drowView;
    private final PopupWindow popupWindow;
    private final LinearLayout llPasswordParent;
    private final InputEditViewLayout inputEditViewLayout;
    /**
     * Not final: it may be set or replaced any time after construction, and is read only when the
     * input finishes.
     */
    private OnInputPaasworPopuWindowInputFinish onInputFinish;

    /** The context must be an Activity, whose inflater makes the popup's content. */
    public InputPasswordPopuWindow(Context context, View drowView) {
        this.drowView = drowView;
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.popuwindow_input_password, null, false);
        llPasswordParent = view.findViewById(R.id.ll_password_parent);
        inputEditViewLayout = view.findViewById(R.id.iel_password);
        // Focusable, so the password box can take keyboard input while the popup is up.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.PowuWindwnFromBottomTTop);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dra_gray_6600000));
        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only dismisses; the listener hears nothing.
                popupWindow.dismiss();
            }
        });
        inputEditViewLayout.setOnInputFinishListener(new InputEditViewLayout.OnInputFinishListener() {
            @Override
            public void onInputFinish(String password) {
                // With no listener set, the finished password is simply dropped.
                if (onInputFinish != null) {
                    onInputFinish.onFinishInput(password);
                }
            }
        });
    }

    public void setOnInputPaasworPopuWindowInputFinish(OnInputPaasworPopuWindowInputFinish listener) {
        onInputFinish = listener;
    }

    public void showPowuWindow() {
        // Repeat calls while the popup is open do nothing.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(drowView, Gravity.BOTTOM, 0, 0);
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public LinearLayout getLlPasswordParent() {
        return llPasswordParent;
    }

    public InputEditViewLayout getInputEditViewLayout() {
        return inputEditViewLayout;
    }
}
