package com.valvitor.mall.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvitor.mall.utils.DensityUtil;

/**
 * Spacing of a horizontal list: the space (dp) before the first item and after every item.
 */
public class HorizontalSpaceItemDecorationV2 extends RecyclerView.ItemDecoration {

    private final int space;

    public HorizontalSpaceItemDecorationV2(int space) {
        this.space = DensityUtil.getInstance().dip2px(space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = space;
        }
        outRect.right = space;
    }
}
