/*
 * Callback interface with one method, taking no arguments and returning nothing, for a refresh
 * event.
 */
package com.valvitor.mall.widget.supersmartrefreshlayout.listerners;

public interface OnMARefreshListener {
    void onRefresh();
}
