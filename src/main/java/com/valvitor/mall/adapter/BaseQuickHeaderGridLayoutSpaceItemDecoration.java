/*
 * Gives every non-header cell of a BaseQuickAdapter grid a top space and left and right spaces
 * that depend on the cell's span. The space is applied exactly as given, in pixels, with no dp
 * conversion.
 */
package com.valvitor.mall.adapter;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 设置BaseQuickAdapter中GridLayoutManager上下 左右间距
 */

public class BaseQuickHeaderGridLayoutSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;//间距
    private int columnCount;//一行显示多少个

    public BaseQuickHeaderGridLayoutSpaceItemDecoration(int space, int columnCount) {
        this.space = space;
        this.columnCount = columnCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Adapters of any other type get no offsets. The layout params cast below also needs the
        // view to be laid out by a GridLayoutManager.
        if (parent.getAdapter() instanceof BaseQuickAdapter) {
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int position = parent.getChildAdapterPosition(view);
            int itemViewType = ((BaseQuickAdapter) parent.getAdapter()).getItemViewType(position);
            if (itemViewType != BaseQuickAdapter.HEADER_VIEW) {
                outRect.top = space;

                // A span index of 0 modulo columnCount marks the first column. With space 20 and
                // columnCount 2, the first column gets left 20 and right 10, and every other
                // column gets left 10 and right 20.
                if (layoutParams.getSpanIndex() % columnCount == 0) {// === 0 左边
                    outRect.left = space;
                    outRect.right = space / columnCount;
                } else {
                    outRect.left = space / columnCount;
                    outRect.right = space;
                }
            }
        }
    }
}
