/*
 * Adds horizontal spacing to a two-column vertical list driven by a BaseQuickAdapter and leaves
 * the header row alone. Even and odd adapter positions get mirrored offsets, so each row has an
 * outer margin on both edges and one gap in the middle.
 */
package com.valvitor.mall.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mall.utils.DensityUtil;

/**
 * BaseQuickAdapter 垂直滑动 左右间距处理 统一间距处理 左右左右
 */

public class BaseQuickAdapterLeftRightVerticatDecoration extends RecyclerView.ItemDecoration {
    private int itemSpace = 0;

    private int leftRightSpace = 0;

    public BaseQuickAdapterLeftRightVerticatDecoration(int mItemSpace, int mLeftRightSpace) {
        // Only half the gap is stored because both neighbouring cells add it: mItemSpace 10 gives
        // each cell half of 10 dp in pixels, which makes 10 dp between them.
        this.itemSpace = DensityUtil.getInstance().dip2px(mItemSpace) / 2;
        this.leftRightSpace = DensityUtil.getInstance().dip2px(mLeftRightSpace);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int itemPosition = parent.getChildAdapterPosition(view);
        //  头部不需要处理
        if (((BaseQuickAdapter) parent.getAdapter()).getItemViewType(itemPosition) != BaseQuickAdapter.HEADER_VIEW) {
            // The parity of the adapter position picks the column. Even positions put the outer
            // margin on the left and half the gap on the right, and odd positions do the reverse.
            if (itemPosition % 2 == 0) {
                outRect.left = leftRightSpace;
                outRect.right = itemSpace;
            } else {
                outRect.left = itemSpace;
                outRect.right = leftRightSpace;
            }
        }

    }
}
