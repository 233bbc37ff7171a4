package com.valvitor.mall.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvitor.mall.utils.DensityUtil;

/**
 * Spacing of the row of category chips: the space (dp) between chips and after the last one.
 */
public class HorizontalSpaceItemSmlTitleDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public HorizontalSpaceItemSmlTitleDecoration(int space) {
        this.space = DensityUtil.getInstance().dip2px(space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = space;
        }
        if (parent.getAdapter() != null && parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.right = space;
        }
    }
}
