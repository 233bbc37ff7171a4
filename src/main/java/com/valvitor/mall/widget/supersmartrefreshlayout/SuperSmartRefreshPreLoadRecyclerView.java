/*
 * Refresh list whose load-more comes from a BaseQuickAdapter with preloading rather than from the
 * SmartRefreshLayout footer, which init switches off. init binds the adapter to the inner
 * RecyclerView and registers both callbacks. Each callback checks and sets the shared
 * isLoadingData flag and adjusts pageIndex before asking the caller for data. The caller passes
 * the page to finishLoad, which clears the flag, ends the animations, merges the rows into the
 * adapter's own list, and ends load-more when a page comes back short. init must run before the
 * other methods that use the adapter.
 */
package com.valvitor.mall.widget.supersmartrefreshlayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.valvitor.mall.R;
import com.valvitor.mall.widget.supersmartrefreshlayout.header.PreLoadLoadMoreView;
import com.valvitor.mall.widget.supersmartrefreshlayout.listerners.OnMALoadMoreListener;
import com.valvitor.mall.widget.supersmartrefreshlayout.listerners.OnMARefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SuperSmartRefreshPreLoadRecyclerView extends AbsSuperRefreshRecyclerView {

    private BaseQuickAdapter baseQuickAdapter;

    public SuperSmartRefreshPreLoadRecyclerView(Context context) {
        super(context);
    }

    public SuperSmartRefreshPreLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperSmartRefreshPreLoadRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View initView(Context context) {
        View view;
        // The field is already set here, because the base constructor reads it before calling this
        // method.
        if (isHeaderPureScrollMode) {
            view = LayoutInflater.from(context).inflate(R.layout.view_default_smartrefresh_header_purse_scrollmode_recyclerview, this);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.view_default_smartrefresh_preload_recyclerview, this);
        }
        return view;
    }


    public void init(RecyclerView.LayoutManager layoutManager, BaseQuickAdapter adapter, OnMARefreshListener onMARefreshListener, OnMALoadMoreListener onMALoadMoreListener) {

        recyclerView.setLayoutManager(layoutManager);
        smartRefreshLayout.setEnableLoadMore(false);
        this.baseQuickAdapter = adapter;
        baseQuickAdapter.setLoadMoreView(new PreLoadLoadMoreView());
        baseQuickAdapter.bindToRecyclerView(recyclerView);
        baseQuickAdapter.disableLoadMoreIfNotFullPage();
        // Load-more stays off when the first page does not fill the screen. Otherwise it is
        // requested once the user scrolls within two items of the end.
        baseQuickAdapter.setPreLoadNumber(2);
        baseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Skipped while any load is running, so pageIndex advances once per request;
                // finishLoad undoes the step if the page turns out empty or null.
                if (onMALoadMoreListener != null && !isLoadingData) {
                    isLoadingData = true;
                    pageIndex++;
                    onMALoadMoreListener.onLoadMore();
                }
            }
        }, recyclerView);


        if (onMARefreshListener != null) {
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    if (!isLoadingData) {
                        // Restarting at page 1 makes finishLoad replace the rows instead of
                        // appending them.
                        pageIndex = 1;
                        isLoadingData = true;
                        onMARefreshListener.onRefresh();
                    }
                }
            });
        }

    }

    public void finishDataLoadAndCloseAnimal() {
        isLoadingData = false;
        smartRefreshLayout.finishRefresh();
        baseQuickAdapter.loadMoreComplete();

    }


    @Override
    public void finishLoad(List data) {
        finishDataLoadAndCloseAnimal();
        if (data != null) {
            if (pageIndex == 1) {
                // Page 1 replaces the adapter's list in place and shows or hides the empty view
                // depending on whether any rows arrived.
                baseQuickAdapter.getData().clear();
                if (data.size() <= 0) {
                    showEmpty();
                } else {
                    hideEmpty();
                }
                baseQuickAdapter.getData().addAll(data);
                baseQuickAdapter.setNewData(baseQuickAdapter.getData());

            } else {
                if (data.size() > 0) {
                    baseQuickAdapter.getData().addAll(data);
                    baseQuickAdapter.notifyDataSetChanged();
                } else {
                    // An empty later page means nothing new exists, so the counter returns to the
                    // last page that had rows.
                    if (pageIndex > 1) pageIndex--;
                }
            }
        } else {
            if (pageIndex > 1) pageIndex--;
        }

        // A short page ends load-more. With pageCount 10, a page of 7 rows calls stopLoadMore.
        if (data != null && data.size() < getPageCount()) {
            stopLoadMore();
        }
    }

    @Override
    public void finishLoad() {
        finishDataLoadAndCloseAnimal();
    }

    @Override
    public void stopLoadMore() {
        isLoadingData = false;
        smartRefreshLayout.finishRefresh();
        baseQuickAdapter.loadMoreEnd();
    }

    @Override
    public void setSmareRefreshEnableRefresh(boolean enable) {
        smartRefreshLayout.setEnableRefresh(enable);
    }

    @Override
    public void setEnableLoadMore(boolean enable) {
        baseQuickAdapter.setEnableLoadMore(enable);
    }

    public void setPreLoadNumber(int preLoadNumber) {
        if (baseQuickAdapter != null) baseQuickAdapter.setPreLoadNumber(preLoadNumber);
    }

    public BaseQuickAdapter getBaseQuickAdapter() {
        return baseQuickAdapter;
    }

    /**
     * 返回完整的数据列表
     */
    public List getAllList() {
        // Before init there is no adapter, so an empty new list is returned.
        if (baseQuickAdapter != null) return baseQuickAdapter.getData();
        else return new ArrayList();
    }
}
