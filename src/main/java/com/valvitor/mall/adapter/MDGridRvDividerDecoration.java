package com.valvitor.mall.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvitor.mall.utils.DensityUtil;

/**
 * Spacing of a grid: the space (dp) below each cell, so rows stand apart.
 */
public class MDGridRvDividerDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public MDGridRvDividerDecoration(int space) {
        this.space = DensityUtil.getInstance().dip2px(space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
