/*
 * Extends the library's FalsifyHeader so that outside code can watch the header move. onMoving
 * first runs the parent's handling, then passes the same five arguments to the listener set
 * through setOnSuperOnMoveingListener, if there is one.
 */
package com.valvitor.mall.widget.supersmartrefreshlayout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.FalsifyHeader;

public class SuperSmartFalsifyHeader extends FalsifyHeader {

    /**
     * Passing null removes the listener, since onMoving checks for null before it calls.
     */
    public void setOnSuperOnMoveingListener(OnSuperOnMoveingListener onSuperOnMoveingListener) {
        this.onSuperOnMoveingListener = onSuperOnMoveingListener;
    }

    public SuperSmartFalsifyHeader(Context context) {
        super(context);
    }

    public SuperSmartFalsifyHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {
        // The parent call runs first, so its behavior is complete before the listener is told
        // about the move.
        super.onMoving(isDragging, percent, offset, height, extendHeight);
        if (onSuperOnMoveingListener != null) {
            onSuperOnMoveingListener.onMoving(isDragging, percent, offset, height, extendHeight);
        }
    }

    public interface OnSuperOnMoveingListener {
        /**
         * 头部移动时回调，参数与 onMoving 相同
         */
        void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight);
    }
    /**
     * Holds at most one listener, and setting a new one replaces the old one.
     */
    private OnSuperOnMoveingListener onSuperOnMoveingListener;
}
