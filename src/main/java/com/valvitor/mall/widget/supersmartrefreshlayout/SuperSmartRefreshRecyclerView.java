/*
 * Refresh list whose pull-to-refresh and load-more both come from the SmartRefreshLayout. Rows are
 * kept in a list supplied by the caller, which finishLoad edits before notifying the adapter. init
 * sets the layout manager and adapter, then registers callbacks that take the shared isLoadingData
 * flag and adjust pageIndex before asking the caller for data. finishLoad closes both animations,
 * writes the page into that list, and marks the end of the data once a page comes back short.
 */
package com.valvitor.mall.widget.supersmartrefreshlayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.valvitor.mall.R;
import com.valvitor.mall.widget.supersmartrefreshlayout.listerners.OnMALoadMoreListener;
import com.valvitor.mall.widget.supersmartrefreshlayout.listerners.OnMARefreshListener;

import java.util.List;

public class SuperSmartRefreshRecyclerView extends AbsSuperRefreshRecyclerView {

    private List dataList;

    public SuperSmartRefreshRecyclerView(@NonNull Context context) {
        super(context);
    }

    public SuperSmartRefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperSmartRefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter adapter, OnMARefreshListener onMARefreshListener, OnMALoadMoreListener onMALoadMoreListener, List list) {
        recyclerView.setLayoutManager(layoutManager);
        // finishLoad edits this list directly and then notifies the adapter, so it must be the
        // list the adapter reads from.
        this.dataList = list;
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        if (onMARefreshListener != null) {
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    if (!isLoadingData) {
                        isLoadingData = true;
                        // Resetting to page 1 makes finishLoad clear the list before adding the
                        // new rows.
                        pageIndex = 1;
                        onMARefreshListener.onRefresh();
                    }
                }
            });
        }

        if (onMALoadMoreListener != null) {
            smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    if (!isLoadingData) {
                        isLoadingData = true;
                        // Advanced before the request so the caller can read getPageIndex;
                        // finishLoad steps it back when the page is empty or null.
                        pageIndex++;
                        onMALoadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }


    @Override
    public View initView(Context context) {
        View view;
        if (isHeaderPureScrollMode) {
            view = LayoutInflater.from(context).inflate(R.layout.view_default_smartrefresh_header_purse_scrollmode_recyclerview, this);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.view_default_smartrefresh_recyclerview, this);
        }
        return view;
    }


    public void finishDataLoadAndCloseAnimal() {
        isLoadingData = false;
        // Both animations are ended because the flag does not record which kind of load was
        // running.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void finishLoad() {
        finishDataLoadAndCloseAnimal();
    }

    @Override
    public void finishLoad(List data) {
        finishDataLoadAndCloseAnimal();
        if (data != null) {
            if (pageIndex == 1) {
                dataList.clear();
                if (data.size() <= 0) {
                    showEmpty();
                } else {
                    hideEmpty();
                }

            }
            // Page 1 always notifies, even with no rows, so the cleared list is redrawn; a later
            // empty page only undoes the increment.
            if (pageIndex != 1 && data.size() <= 0) {
                if (pageIndex > 1) pageIndex--;
            } else {
                if (data.size() > 0) dataList.addAll(data);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        } else {
            if (pageIndex > 1) pageIndex--;
        }

        // With pageCount 10, a page of 4 rows ends paging, and the footer switches to its
        // no-more-data state.
        if (data != null && data.size() < getPageCount()) {
            stopLoadMore();
        }
    }


    @Override
    public void stopLoadMore() {
        isLoadingData = false;
        smartRefreshLayout.finishLoadMoreWithNoMoreData();
    }


    @Override
    public void setSmareRefreshEnableRefresh(boolean enable) {
        smartRefreshLayout.setEnableRefresh(enable);
    }

    @Override
    public void setEnableLoadMore(boolean enable) {
        smartRefreshLayout.setEnableLoadMore(enable);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // This only swaps the adapter; finishLoad still edits the list given to init.
        recyclerView.setAdapter(adapter);
    }

    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
