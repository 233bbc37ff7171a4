package com.valvitor.mall.widget.swipetoloadlayout;

/**
 * Told when the user scrolls a SuperRefreshRecyclerView to its last row, to load the next page.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
