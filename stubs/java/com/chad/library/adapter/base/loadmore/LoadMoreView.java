/* Stand-in for BaseRecyclerViewAdapterHelper's LoadMoreView, which no registry here serves: the
   "loading / no more" row that BaseQuickAdapter shows below its items while loading more is on.
   A subclass may give its own layout (getLayoutId) and the ids of its three parts; by default the
   row is built in code. */
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;

    // ids of the parts of the row built in code, when no layout is given
    private final int codeLoadingId = View.generateViewId();
    private final int codeFailId = View.generateViewId();
    private final int codeEndId = View.generateViewId();

    public void setLoadMoreStatus(int status) {
        this.loadMoreStatus = status;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /** A layout for the row; 0 (the default) builds it in code. */
    protected int getLayoutId() {
        return 0;
    }

    protected int getLoadingViewId() {
        return 0;
    }

    protected int getLoadFailViewId() {
        return 0;
    }

    protected int getLoadEndViewId() {
        return 0;
    }

    /** Creates the row's view. */
    public View createView(ViewGroup parent) {
        if (getLayoutId() != 0) {
            return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        }
        Context context = parent.getContext();
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setPadding(pad, pad, pad, pad);

        LinearLayout loading = new LinearLayout(context);
        loading.setId(codeLoadingId);
        loading.setOrientation(LinearLayout.HORIZONTAL);
        loading.setGravity(Gravity.CENTER);
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        loading.addView(bar);
        TextView loadingText = new TextView(context);
        loadingText.setText("正在加载...");
        loadingText.setPadding(pad, 0, 0, 0);
        loading.addView(loadingText);
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView fail = new TextView(context);
        fail.setId(codeFailId);
        fail.setGravity(Gravity.CENTER);
        fail.setText("加载失败，请点我重试");
        root.addView(fail, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView end = new TextView(context);
        end.setId(codeEndId);
        end.setGravity(Gravity.CENTER);
        end.setText("没有更多数据");
        root.addView(end, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    /** Shows the part of the row that matches the current status. */
    public void convert(BaseViewHolder holder) {
        boolean code = getLayoutId() == 0;
        int loadingId = code ? codeLoadingId : getLoadingViewId();
        int failId = code ? codeFailId : getLoadFailViewId();
        int endId = code ? codeEndId : getLoadEndViewId();
        show(holder, loadingId, loadMoreStatus == STATUS_LOADING || loadMoreStatus == STATUS_DEFAULT);
        show(holder, failId, loadMoreStatus == STATUS_FAIL);
        show(holder, endId, loadMoreStatus == STATUS_END);
    }

    private static void show(BaseViewHolder holder, int id, boolean visible) {
        if (id != 0) {
            holder.setGone(id, visible);
        }
    }
}
