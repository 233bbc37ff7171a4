/*
 * A titleless dialog built in code: a frame holding a 100 dp RingView and a centred percent label.
 * setProgress stores the value in the ring and asks it to redraw, while setProgressText sets the
 * label on its own, so callers update both. Touching outside does not close it.
 */
package com.valvitor.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valvitor.mall.utils.DensityUtil;

/**
 * A dialog that shows a download's progress as a ring that fills up, with the percent inside.
 */
public class DownCircleProgressDialog extends Dialog {

    private final RingView ringView;
    private final TextView progressText;

    public DownCircleProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The ring's side, 100 dp converted to pixels.
        int size = DensityUtil.getInstance().dip2px(100);
        FrameLayout content = new FrameLayout(context);
        ringView = new RingView(context);
        content.addView(ringView, new FrameLayout.LayoutParams(size, size));
        progressText = new TextView(context);
        progressText.setTextColor(Color.parseColor("#333333"));
        progressText.setText("0%");
        content.addView(progressText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(content);
        setCanceledOnTouchOutside(false);
    }

    /** Progress in percent (0 to 100). */
    public void setProgress(float progress) {
        // Not clamped here; 100 fills the ring and 50 fills half of it.
        ringView.progress = progress;
        ringView.invalidate();
    }

    public void setProgressText(String text) {
        progressText.setText(text);
    }

    private static class RingView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();
        private float progress;

        RingView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(DensityUtil.getInstance().dip2px(6));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Insets the oval by the full stroke width so the stroke, drawn centred on the oval's
            // edge, stays inside the view.
            float inset = paint.getStrokeWidth();
            oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
            paint.setColor(Color.parseColor("#EEEEEE"));
            // A full grey circle is drawn first as the track, then the red arc over it.
            canvas.drawArc(oval, 0, 360, false, paint);
            paint.setColor(Color.parseColor("#E6393E"));
            // Starts at -90 degrees, the top, and sweeps clockwise; progress 25 gives 360 × 25 /
            // 100 = 90 degrees, a quarter ring ending at the right.
            canvas.drawArc(oval, -90, 360 * progress / 100, false, paint);
        }
    }
}
