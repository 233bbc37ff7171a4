/*
 * FalsifyHeader subclass that lets outside code follow header drag movement. Each onMoving call
 * runs the superclass handling first, then forwards the same five values to an optional listener
 * set through the setter.
 */
package com.valvitor.mall.widget.supersmartrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.FalsifyHeader;

public class SuperSmartFalsifyHeader extends FalsifyHeader {
    public interface OnSuperOnMoveingListener {
        void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);
    }

    private OnSuperOnMoveingListener onSuperOnMoveingListener;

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
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        // With no listener set, only the superclass behaviour runs.
        if (onSuperOnMoveingListener != null) {
            onSuperOnMoveingListener.onMoving(isDragging, percent, offset, height, maxDragHeight);
        }
    }

}
