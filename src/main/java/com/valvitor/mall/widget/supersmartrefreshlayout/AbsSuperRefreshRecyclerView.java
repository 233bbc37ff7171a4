/*
 * Base FrameLayout that wraps a RecyclerView inside a SmartRefreshLayout, adds an optional empty
 * view, and holds the paging state its subclasses share. During construction it reads one styled
 * boolean, lets the subclass inflate its layout through initView, looks up both child views by id,
 * and then prepares the empty view. Subclass callbacks set isLoadingData and move pageIndex, and
 * finishLoad clears the flag again. Refresh and load-more share that one flag, so a new request is
 * ignored until the current one is finished.
 */
package com.valvitor.mall.widget.supersmartrefreshlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvitor.mall.R;

import java.util.List;

public abstract class AbsSuperRefreshRecyclerView extends FrameLayout {
    protected SmartRefreshLayout smartRefreshLayout;
    protected RecyclerView recyclerView;
    //标记是否更在加载数据
    protected volatile boolean isLoadingData;
    //分页信息
    protected int pageCount = 10;
    /**
     * One-based page number: refresh resets it to 1, load-more raises it by one, and an empty or
     * null result for a later page lowers it again.
     */
    protected int pageIndex = 1;

    protected View emptyView;

    protected boolean isHeaderPureScrollMode = false;//Header是否是纯滚动模式

    public AbsSuperRefreshRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public AbsSuperRefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsSuperRefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        absViewinit(context, attrs);

    }

    private void absViewinit(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AbsSuperRefreshRecyclerView);
        // Read by index 0 and stored before initView runs, because subclasses choose their layout
        // from it.
        isHeaderPureScrollMode = typedArray.getBoolean(0, false);
        typedArray.recycle();
        // initView runs from this superclass constructor, before subclass field initializers. It
        // must inflate into this view a layout that holds both ids looked up below.
        View mInflaterView = initView(context);

        smartRefreshLayout = mInflaterView.findViewById(R.id.view_default_smartfresh_smarerefresh);

        recyclerView = mInflaterView.findViewById(R.id.view_default_smartfresh_recyclerView);

        // Load-more is not offered while the content is shorter than the visible area.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        initEmptyView(context);

    }


    public void initEmptyView(Context context) {
        // Inflated without attaching; showEmpty adds it only when needed.
        emptyView = LayoutInflater.from(context).inflate(R.layout.view_recyclerview_empty, this, false);
    }

    /**
     * 添加分割线
     */
    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        if (recyclerView != null) {
            recyclerView.addItemDecoration(decoration);
        }
    }

    /**
     * 添加滚动监听
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(onScrollListener);
        }
    }

    public abstract View initView(Context context);


    /**
     * 显示空布局
     */
    public void showEmpty() {
        // The parent checks make repeated show or hide calls harmless, because the view is added
        // at most once.
        if (null != emptyView && emptyView.getParent() == null) {
            addView(emptyView);
        }
    }

    /**
     * 隐藏空布局
     */
    public void hideEmpty() {
        if (null != emptyView && emptyView.getParent() != null) {
            removeView(emptyView);
        }
    }


    /**
     * 刷新动画结束
     */
    public abstract void finishLoad(List data);

    /**
     * 刷新动画结束
     */
    public abstract void finishLoad();

    /**
     * 停止加载，加载动画消失
     */
    public abstract void stopLoadMore();

    /**
     * 标志是否在加载数据
     */
    public boolean isRefreshing() {
        // True from the start of a refresh or load-more until finishLoad or stopLoadMore clears
        // it.
        return isLoadingData;
    }


    /**
     * 设置是否支持下拉刷新
     */
    public abstract void setSmareRefreshEnableRefresh(boolean enable);


    /**
     * 设置是否支持加载更多
     */
    public abstract void setEnableLoadMore(boolean enable);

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

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }
}
