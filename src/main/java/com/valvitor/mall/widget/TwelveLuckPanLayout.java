package com.valvitor.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvitor.mall.R;
import com.valvitor.mall.utils.DensityUtil;

/**
 * The lucky-draw panel: a square split into a 4 x 4 grid whose twelve outer slots hold the prize
 * cells, numbered clockwise from the top-left corner (0 to 3 along the top, 4 to 6 down the right,
 * 7 to 9 back along the bottom, 10 and 11 up the left). Each cell sits 10dp inside its slot. A tap
 * on a cell reports its number to the listener.
 */
public class TwelveLuckPanLayout extends ViewGroup {

    private static final int CELLS = 12;

    public interface OnPoitionListener {
        void onPosition(int position);
    }

    private OnPoitionListener onPoitionListener;
    private int mRectParentWidth;

    public TwelveLuckPanLayout(Context context) {
        this(context, null);
    }

    public TwelveLuckPanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPoitionListener(OnPoitionListener onPoitionListener) {
        this.onPoitionListener = onPoitionListener;
    }

    /** The width (and height) of the panel. */
    public int getmRectParentWidth() {
        return mRectParentWidth;
    }

    /** Puts the twelve prize cells in the panel. */
    public void updateView() {
        removeAllViews();
        for (int i = 0; i < CELLS; i++) {
            final int position = i;
            ImageView cell = new ImageView(getContext());
            cell.setImageResource(R.drawable.icon_luck_draw_prize);
            cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPoitionListener != null) {
                        onPoitionListener.onPosition(position);
                    }
                }
            });
            addView(cell);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mRectParentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int cell = Math.max(0, mRectParentWidth / 4 - 2 * DensityUtil.getInstance().dip2px(10));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(mRectParentWidth, mRectParentWidth);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int slot = mRectParentWidth / 4;
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            int column = i <= 3 ? i : i <= 6 ? 3 : i <= 9 ? 9 - i : 0;
            int row = i <= 3 ? 0 : i <= 6 ? i - 3 : i <= 9 ? 3 : 12 - i;
            int left = column * slot + (slot - cell.getMeasuredWidth()) / 2;
            int top = row * slot + (slot - cell.getMeasuredHeight()) / 2;
            cell.layout(left, top, left + cell.getMeasuredWidth(), top + cell.getMeasuredHeight());
        }
    }
}
