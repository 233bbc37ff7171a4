/*
 * Shows a popup that presents one PopupIndexModel either as scrollable text with an action button
 * or as a tappable image, always with a title and a close icon. The constructor stores the
 * activity weakly and runs init. Init picks the mode from the model, wires clicks to this class
 * and hands the built view to AbsHMatchPopuWindow through initAbsPopuWindow. Taps come back
 * through onClick, which reports a status and the same model to an optional listener. The button
 * and close icon also dismiss the window, while an image tap leaves it open.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.model.PopupIndexModel;
import com.valvitor.mall.popuwin.base.AbsHMatchPopuWindow;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;

import java.lang.ref.WeakReference;

public class ImageTextValuePopuWindow extends AbsHMatchPopuWindow implements View.OnClickListener {

    //点击图片
    public static final int IMAGE_TEXTVALUE_POPUWINDOW_STATUS_0 = 0;
    //点击按钮或关闭按钮
    public static final int IMAGE_TEXTVALUE_POPUWINDOW_STATUS_1 = 1;

    private WeakReference<Activity> activityWeakReference;
    /**
     * Optional; when null, clicks still run and close taps still dismiss, and only the report is
     * skipped.
     */
    private OnImageTextValueButtonKnowListener onImageTextValueButtonKnowListener;
    //标题
    private TextView tvTitle;
    //滚动View
    private ScrollView scrollView;
    //显示图片View
    private ImageView imageView;
    //跳转按钮
    private Button btButton;
    //关闭按钮
    private ImageView ivCloase;
    //滚动文字显示
    private TextView tvContent;

    public void setOnImageTextValueButtonKnowListener(OnImageTextValueButtonKnowListener onImageTextValueButtonKnowListener) {
        this.onImageTextValueButtonKnowListener = onImageTextValueButtonKnowListener;
    }

    /**
     * Read by init without a null check, so it must be non-null at construction; the same instance
     * is passed back on every listener call.
     */
    private PopupIndexModel popupIndexModel;

    public interface OnImageTextValueButtonKnowListener {
        public void onImageTextValueButtonKnow(int status, PopupIndexModel popupIndexModel);
    }


    public ImageTextValuePopuWindow(Activity activity, PopupIndexModel popupIndexModel) {
        activityWeakReference = new WeakReference<Activity>(activity);
        // Both fields are assigned before init because init dereferences the activity reference
        // and reads the model.
        this.popupIndexModel = popupIndexModel;
        this.init();
    }

    @Override
    public boolean isClickEmptyPlaceClose() {
        return false;
    }

    @Override
    public WeakReference<Activity> getActivityWeakReference() {
        return activityWeakReference;
    }

    @Override
    public void init() {
        View view = this.activityWeakReference.get().getLayoutInflater().inflate(R.layout.popuwindow_image_textvalue, null, false);
        this.tvTitle = (TextView) view.findViewById(R.id.tv_popuwindow_image_textvalue_title);
        this.scrollView = (ScrollView) view.findViewById(R.id.sv_popuwindow_image_textvalue);
        this.imageView = (ImageView) view.findViewById(R.id.iv_popuwindow_image_textvalue_imageview);
        this.btButton = (Button) view.findViewById(R.id.bt_popuwindow_image_textvalue_button);
        this.ivCloase = (ImageView) view.findViewById(R.id.iv_popuwindow_image_textvalue_closed);
        this.tvContent = (TextView) view.findViewById(R.id.tv_popuwindow_image_textvalue_content);
        // Only content_type 0 selects the text layout; any other value, such as 1 or 2, takes the
        // image branch.
        if (popupIndexModel.getContent_type() == 0) {
            //显示文本
            this.scrollView.setVisibility(View.VISIBLE);
            this.imageView.setVisibility(View.GONE);
            this.btButton.setText(StringUtils.getInstance().isEmptyValue(this.popupIndexModel.getLink_words()));
            this.btButton.setOnClickListener(this);
            this.btButton.setVisibility(View.VISIBLE);
            this.tvContent.setText(StringUtils.getInstance().isEmptyValue(popupIndexModel.getContent()));
        } else {
            //显示图片
            this.scrollView.setVisibility(View.GONE);
            this.imageView.setVisibility(View.VISIBLE);
            // The image only gets a click listener in this branch, so status 0 can only be
            // reported for image popups.
            this.imageView.setOnClickListener(this);
            Glide.with(activityWeakReference.get())
                    .load(SPUtils.returnHaveHttpoHttps(popupIndexModel.getImage()))
                    .asBitmap()
                    .into(this.imageView);
            // The button is hidden here, so in image mode only the close icon can report status 1.
            this.btButton.setVisibility(View.GONE);
        }
        this.tvTitle.setText(StringUtils.getInstance().isEmptyValue(popupIndexModel.getPopup_title()));
        this.ivCloase.setOnClickListener(this);
        // Runs last, after every child view is configured, so the base class receives the finished
        // view.
        this.initAbsPopuWindow(view);
    }

    @Override
    public void OnPopuWindowDissListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_popuwindow_image_textvalue_closed:
            case R.id.bt_popuwindow_image_textvalue_button:
                if (onImageTextValueButtonKnowListener != null) {
                    // The listener is told before dismiss, so it runs while the window is still on
                    // screen.
                    onImageTextValueButtonKnowListener.onImageTextValueButtonKnow(IMAGE_TEXTVALUE_POPUWINDOW_STATUS_1, popupIndexModel);
                }
                this.getPopupWindow().dismiss();
                break;
            // Reports status 0 but does not dismiss; the window stays open after this tap.
            case R.id.iv_popuwindow_image_textvalue_imageview:
                if (onImageTextValueButtonKnowListener != null) {
                    onImageTextValueButtonKnowListener.onImageTextValueButtonKnow(IMAGE_TEXTVALUE_POPUWINDOW_STATUS_0, popupIndexModel);
                }
                break;
        }
    }
}
