/*
 * Callback interface with one method, taking no arguments and returning nothing, for a load-more
 * event.
 */
package com.valvitor.mall.widget.supersmartrefreshlayout.listerners;

public interface OnMALoadMoreListener {
    void onLoadMore();
}
