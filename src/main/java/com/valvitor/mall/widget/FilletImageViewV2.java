/*
 * Clips an image view's own drawing to a rounded rectangle the size of the view, with a corner
 * radius of 5 dp fixed when the view is made.
 */
package com.valvitor.mall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view with rounded (filleted) corners of 5 dp.
 */
public class FilletImageViewV2 extends AppCompatImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public FilletImageViewV2(Context context) {
        this(context, null);
    }

    public FilletImageViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 5 dp in pixels from the screen density; at density 3 the radius is 15 px.
        radius = 5 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw, so it follows the view's current size.
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
