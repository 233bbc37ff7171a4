package com.valvitor.mall.widget.swipetoloadlayout;

/**
 * Told when the user pulls a SuperRefreshRecyclerView down to reload it.
 */
public interface OnRefreshListener {
    void onRefresh();
}
