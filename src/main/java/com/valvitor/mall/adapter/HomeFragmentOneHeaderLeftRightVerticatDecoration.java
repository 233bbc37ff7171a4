package com.valvitor.mall.adapter;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvitor.mall.utils.DensityUtil;

/**
 * Spacing of a two-column grid under a full-width header: the header (and any other full-width
 * row) gets none; items get the outer space (dp) on their outer side, half the inner space (dp) on
 * the side they share, and the inner space below.
 */
public class HomeFragmentOneHeaderLeftRightVerticatDecoration extends RecyclerView.ItemDecoration {

    private final int halfItemSpace;
    private final int itemSpace;
    private final int leftRightSpace;

    public HomeFragmentOneHeaderLeftRightVerticatDecoration(int itemSpace, int leftRightSpace) {
        this.itemSpace = DensityUtil.getInstance().dip2px(itemSpace);
        this.halfItemSpace = this.itemSpace / 2;
        this.leftRightSpace = DensityUtil.getInstance().dip2px(leftRightSpace);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)
                || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        if (params.getSpanSize() >= spanCount) {
            return;
        }
        if (params.getSpanIndex() == 0) {
            outRect.left = leftRightSpace;
            outRect.right = halfItemSpace;
        } else {
            outRect.left = halfItemSpace;
            outRect.right = leftRightSpace;
        }
        outRect.bottom = itemSpace;
    }
}
