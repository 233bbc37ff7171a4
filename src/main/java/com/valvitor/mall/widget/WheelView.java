/*
 * Scrolling picker built from a vertical column of fixed-height text rows. setItems pads the list
 * with offset blank rows at each end and sizes the view to 2 × offset + 1 rows, so the middle row
 * holds the choice. Scrolling recolours the row in the middle; 150 ms after a touch ends, snap
 * scrolls to the nearest whole row, records it and reports it to the listener. selectedIndex
 * counts the padding, while getSeletedIndex and setSeletion use positions in the list as given.
 */
package com.valvitor.mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvitor.mall.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: a column of items of which the middle row is the chosen one. offset blank rows
 * stand above and below the items, and the listener's index counts them (the first item is at
 * index offset).
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final LinearLayout views;
    private final List<String> items = new ArrayList<>();
    /**
     * Must be set before setItems, which pads and sizes by it; changing it later would mismatch
     * the padding.
     */
    private int offset = 1;
    /**
     * Index into the padded items list, so with offset 1 the first real item is 1.
     */
    private int selectedIndex = 1;
    private final int itemHeight;
    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        // Every row is 40dp tall; the scroll position maps to rows through this height.
        itemHeight = DensityUtil.getInstance().dip2px(40);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public LinearLayout getViews() {
        return views;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        onWheelViewListener = listener;
    }

    /** Shows the items, the first one chosen. */
    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        views.removeAllViews();
        for (String item : items) {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setSingleLine(true);
            text.setTextSize(16);
            text.setText(item);
            views.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        if (getLayoutParams() != null) {
            // E.g. offset 1 makes the view three rows, 120dp, tall; with no layout params yet the
            // height is left as set elsewhere.
            getLayoutParams().height = itemHeight * (offset * 2 + 1);
            requestLayout();
        }
        // Selects the first real item and scrolls to the top, where it sits in the middle row.
        select(offset);
        scrollTo(0, 0);
    }

    /** Chooses the item at this position of the list given to setItems. */
    public void setSeletion(final int position) {
        // E.g. position 2 with offset 1 selects padded index 3 and scrolls by 2 rows.
        select(position + offset);
        // Posted so the scroll runs after the new rows are laid out.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, position * itemHeight);
            }
        });
    }

    public int getSeletedIndex() {
        return selectedIndex - offset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Runs 150 ms after the finger lifts or the touch is cancelled.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    snap();
                }
            }, 150);
        }
        return handled;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Top visible row plus offset is the middle row, e.g. scrolled 1.6 rows with offset 1
        // gives round 2 plus 1, index 3; this only recolours, it does not report.
        highlight(Math.round((float) t / itemHeight) + offset);
    }

    /** Settles on the row nearest the middle and reports it. */
    private void snap() {
        // Rounds to the nearest whole row, e.g. 2.4 rows goes back to 2 and 2.5 on to 3.
        int row = Math.round((float) getScrollY() / itemHeight);
        smoothScrollTo(0, row * itemHeight);
        select(row + offset);
    }

    private void select(int index) {
        // Blank padding rows cannot be chosen; such indexes leave the choice as it was.
        if (index < offset || index >= items.size() - offset) {
            return;
        }
        selectedIndex = index;
        highlight(index);
        if (onWheelViewListener != null) {
            // Reports the padded index, not the list position.
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    private void highlight(int index) {
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == index ? Color.parseColor("#E6393E") : Color.parseColor("#BBBBBB"));
        }
    }
}
