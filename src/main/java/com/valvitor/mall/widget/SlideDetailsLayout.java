/*
 * Shows either its first or its second child, switching with visibility rather than motion. After
 * inflation the second is hidden, so the layout starts closed. open and close both go through
 * show, which swaps the two visibilities, records the status and tells the listener, only when the
 * status really changes.
 */
package com.valvitor.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Two panes, one above the other: the front (first child) and the details (second child). open()
 * slides the details in over the front, close() back; the listener hears each change.
 */
public class SlideDetailsLayout extends LinearLayout {

    public enum Status {
        OPEN, CLOSE
    }

    public interface OnSlideDetailsListener {
        void onStatucChanged(Status status);
    }

    /**
     * Starts CLOSE to match onFinishInflate hiding the details pane.
     */
    private Status status = Status.CLOSE;
    private OnSlideDetailsListener listener;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        this.listener = listener;
    }

    public Status getStatus() {
        return status;
    }

    public void open() {
        show(Status.OPEN);
    }

    public void close() {
        show(Status.CLOSE);
    }

    private void show(Status newStatus) {
        // With fewer than two children, or when already in the asked status, nothing changes and
        // the listener is not called.
        if (getChildCount() < 2 || newStatus == status) {
            return;
        }
        status = newStatus;
        getChildAt(0).setVisibility(newStatus == Status.OPEN ? View.GONE : View.VISIBLE);
        getChildAt(1).setVisibility(newStatus == Status.OPEN ? View.VISIBLE : View.GONE);
        if (listener != null) {
            listener.onStatucChanged(newStatus);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            // Applies only to children from XML; this runs once inflation is done.
            getChildAt(1).setVisibility(View.GONE);
        }
    }
}
