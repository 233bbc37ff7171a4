/* Stand-in for the songhang SmartRecyclerAdapter, which no registry here serves: wraps any
   RecyclerView.Adapter and adds one header view before its items (full width in grids), passing
   every change of the wrapped adapter on at the shifted positions. */
package com.headerfooter.songhang.library;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Wraps another RecyclerView.Adapter behind at most one header at position 0. Every position and
 * change notification of the wrapped adapter is shifted by the header count, and the header gets
 * the full span in grid and staggered layouts. This stub offers only a header, unlike the library,
 * which also takes a footer view.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SmartRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = Integer.MIN_VALUE;

    private final RecyclerView.Adapter mRealAdapter;
    private View mHeaderView;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int header = getHeaderCount();
            for (int i = 0; i < itemCount; i++) {
                notifyItemMoved(fromPosition + header + i, toPosition + header + i);
            }
        }
    };

    public SmartRecyclerAdapter(RecyclerView.Adapter adapter) {
        mRealAdapter = adapter;
        adapter.registerAdapterDataObserver(mObserver);
    }

    public int getHeaderCount() {
        return mHeaderView == null ? 0 : 1;
    }

    public void setHeaderView(View view) {
        boolean had = mHeaderView != null;
        mHeaderView = view;
        if (had && view != null) {
            notifyItemChanged(0);
        } else if (had) {
            notifyItemRemoved(0);
        } else if (view != null) {
            notifyItemInserted(0);
        }
    }

    private boolean isHeader(int position) {
        return mHeaderView != null && position == 0;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + mRealAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        return mRealAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public long getItemId(int position) {
        if (isHeader(position)) {
            return RecyclerView.NO_ID;
        }
        return mRealAdapter.getItemId(position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // A holder of its own (a frame) for the header, which is put into it on bind.
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FixedViewHolder(frame);
        }
        return mRealAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FixedViewHolder) {
            ((FixedViewHolder) holder).show(mHeaderView);
            return;
        }
        mRealAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (holder instanceof FixedViewHolder) {
            onBindViewHolder(holder, position);
            return;
        }
        mRealAdapter.onBindViewHolder(holder, position - getHeaderCount(), payloads);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRealAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup previous = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeader(position)) {
                        return grid.getSpanCount();
                    }
                    return previous == null ? 1 : previous.getSpanSize(position - getHeaderCount());
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRealAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof FixedViewHolder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            return;
        }
        mRealAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (!(holder instanceof FixedViewHolder)) {
            mRealAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (!(holder instanceof FixedViewHolder)) {
            mRealAdapter.onViewRecycled(holder);
        }
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        if (holder instanceof FixedViewHolder) {
            return super.onFailedToRecycleView(holder);
        }
        return mRealAdapter.onFailedToRecycleView(holder);
    }

    static final class FixedViewHolder extends RecyclerView.ViewHolder {

        FixedViewHolder(FrameLayout frame) {
            super(frame);
        }

        void show(View view) {
            FrameLayout frame = (FrameLayout) itemView;
            if (view.getParent() == frame) {
                return;
            }
            frame.removeAllViews();
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int height = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
            frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }
}
