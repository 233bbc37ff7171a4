/* Stand-in for the leochuan CustomLayoutManager's ScrollHelper, which no registry here serves:
   smoothly scrolls a RecyclerView until a given item view sits in its centre. */
package com.leochuan;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class ScrollHelper {

    private ScrollHelper() {
    }

    /** Does nothing when the view or the layout manager is missing. */
    public static void smoothScrollToTargetView(RecyclerView recyclerView, View targetView) {
        if (recyclerView == null || targetView == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null) {
            return;
        }
        if (manager instanceof ScaleLayoutManager) {
            int position = manager.getPosition(targetView);
            int offset = ((ScaleLayoutManager) manager).getOffsetToPosition(position);
            if (manager.canScrollHorizontally()) {
                recyclerView.smoothScrollBy(offset, 0);
            } else {
                recyclerView.smoothScrollBy(0, offset);
            }
            return;
        }
        if (manager.canScrollHorizontally()) {
            int center = recyclerView.getWidth() / 2;
            int childCenter = (manager.getDecoratedLeft(targetView) + manager.getDecoratedRight(targetView)) / 2;
            recyclerView.smoothScrollBy(childCenter - center, 0);
        } else if (manager.canScrollVertically()) {
            int center = recyclerView.getHeight() / 2;
            int childCenter = (manager.getDecoratedTop(targetView) + manager.getDecoratedBottom(targetView)) / 2;
            recyclerView.smoothScrollBy(0, childCenter - center);
        }
    }
}
