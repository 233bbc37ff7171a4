/*
 * Shows a pay way's QR code in a centred full-screen popup built once in init(). setPayWayModel
 * sets the title and the way that the save button reports. setQrCodeImage draws the code into the
 * image view and broadcasts RELOADACTION, and getCreateBitMap reads that image back. Either button
 * closes the popup, and save first calls the listener when both a listener and a model are set.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.broadcaster.LocalBroadcastReceiver;
import com.valvitor.mall.entity.PayWayModel;
import com.valvitor.mall.utils.SPUtils;

import java.lang.ref.WeakReference;

/**
 * Shows a pay way's QR code to scan. "保存并打开" hands the way to the listener, which saves the
 * code (getCreateBitMap) and opens the paying app.
 */
public class QrCodePowuWindow implements View.OnClickListener {

    public interface OnQrCodePowuListener {
        void onQrCode(PayWayModel model);
    }

    /**
     * Width and height in pixels of the QR image requested from SPUtils.createQRImage.
     */
    private static final int CODE_SIZE = 480;

    private final Context mContext;
    /**
     * Held weakly so the popup does not keep the anchor view alive; once it is cleared,
     * showPowuWindow does nothing.
     */
    private final WeakReference<View> anchor;
    private PopupWindow popupWindow;
    private ImageView codeImgv;
    private TextView titleTxtv;
    private PayWayModel payWayModel;
    private OnQrCodePowuListener listener;

    public QrCodePowuWindow(Context context, View anchor) {
        mContext = context;
        this.anchor = new WeakReference<>(anchor);
        init();
    }

    private void init() {
        // mContext must be an Activity; the cast fails otherwise.
        View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.popuwindow_qr_code, null, false);
        codeImgv = view.findViewById(R.id.iv_popuwindow_qr_code);
        titleTxtv = view.findViewById(R.id.tv_popuwindow_qr_code_title);
        view.findViewById(R.id.bt_popuwindow_qr_code_save).setOnClickListener(this);
        view.findViewById(R.id.bt_popuwindow_qr_code_close).setOnClickListener(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dra_gray_6600000));
    }

    public void setOnQrCodePowuListener(OnQrCodePowuListener listener) {
        this.listener = listener;
    }

    public void setPayWayModel(PayWayModel model) {
        payWayModel = model;
        // A null model shows an empty title, and the save button then only closes the popup.
        titleTxtv.setText(model == null ? "" : model.getPayway());
    }

    /** Draws the code's text as the QR code shown, and tells the pay screen to ask whether it was paid. */
    public void setQrCodeImage(String qrCode) {
        // Clears the previous way's code before the new one is drawn.
        codeImgv.setImageDrawable(null);
        SPUtils.createQRImage(qrCode, codeImgv, CODE_SIZE, CODE_SIZE);
        // Sent on every call, whether or not the popup is showing.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(LocalBroadcastReceiver.RELOADACTION));
    }

    /** The QR code shown, as a picture. */
    public Bitmap getCreateBitMap() {
        Drawable drawable = codeImgv.getDrawable();
        // null when nothing is drawn yet or the drawable is not a BitmapDrawable.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void showPowuWindow() {
        if (!popupWindow.isShowing() && anchor.get() != null) {
            popupWindow.showAtLocation(anchor.get(), Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_popuwindow_qr_code_save && listener != null && payWayModel != null) {
            listener.onQrCode(payWayModel);
        }
        // Reached for both buttons, after the listener has run.
        popupWindow.dismiss();
    }
}
