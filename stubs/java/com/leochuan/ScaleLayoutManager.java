/* Stand-in for the leochuan CustomLayoutManager's ScaleLayoutManager, which no registry here
   serves: a LinearLayoutManager (horizontal or vertical) that leaves itemSpace between items,
   lets the first and last item reach the centre, scales items down toward minScale as they move
   away from the centre, and reports the centred item (getCurrentPosition) and the distance to
   centre any item (getOffsetToPosition). setMoveSpeed(0) stops scrolling. */
package com.leochuan;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class ScaleLayoutManager extends LinearLayoutManager {

    private final int mItemSpace;
    private float mMinScale = 0.8f;
    private float mMoveSpeed = 1.0f;

    private final RecyclerView.ItemDecoration mSpacing = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            boolean horizontal = getOrientation() == HORIZONTAL;
            int half = mItemSpace / 2;
            int before = half;
            int after = half;
            int position = parent.getChildAdapterPosition(view);
            int count = state.getItemCount();
            // Room before the first and after the last item, so that they too can be centred.
            if (position == 0 || position == count - 1) {
                int parentSize = horizontal
                        ? parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight()
                        : parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
                int childSize = childSize(view, parent, horizontal);
                int edge = Math.max(half, (parentSize - childSize) / 2);
                if (position == 0) before = edge;
                if (position == count - 1) after = edge;
            }
            if (horizontal) {
                outRect.set(before, 0, after, 0);
            } else {
                outRect.set(0, before, 0, after);
            }
        }
    };

    public ScaleLayoutManager(Context context, int itemSpace, int orientation) {
        super(context, orientation, false);
        mItemSpace = itemSpace;
    }

    private static int childSize(View view, RecyclerView parent, boolean horizontal) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int fixed = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : (horizontal ? lp.width : lp.height);
        if (fixed >= 0) {
            return fixed;
        }
        int parentSize = horizontal ? parent.getWidth() : parent.getHeight();
        if (fixed == ViewGroup.LayoutParams.MATCH_PARENT) {
            return parentSize;
        }
        int spec = View.MeasureSpec.makeMeasureSpec(Math.max(0, parentSize), View.MeasureSpec.AT_MOST);
        int other = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        if (horizontal) {
            view.measure(spec, other);
            return view.getMeasuredWidth();
        }
        view.measure(other, spec);
        return view.getMeasuredHeight();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.removeItemDecoration(mSpacing);
        view.addItemDecoration(mSpacing);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(mSpacing);
        super.onDetachedFromWindow(view, recycler);
    }

    /** Scale of an item one item-width away from the centre (1 = no scaling). */
    public void setMinScale(float minScale) {
        mMinScale = minScale;
        requestLayout();
    }

    /** 0 stops scrolling (drags and flings move nothing); any other value scrolls normally. */
    public void setMoveSpeed(float moveSpeed) {
        mMoveSpeed = moveSpeed;
    }

    /** Not needed: like any LinearLayoutManager this one lays out just the items that fit. */
    public void setMaxVisibleItemCount(int maxVisibleItemCount) {
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        applyScale();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (mMoveSpeed == 0f) {
            return 0;
        }
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        applyScale();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (mMoveSpeed == 0f) {
            return 0;
        }
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        applyScale();
        return scrolled;
    }

    private int parentCenter() {
        return getOrientation() == HORIZONTAL
                ? getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
                : getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
    }

    private int childCenter(View child) {
        return getOrientation() == HORIZONTAL
                ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2
                : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2;
    }

    private void applyScale() {
        if (mMinScale >= 1f) {
            return;
        }
        int center = parentCenter();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            int size = getOrientation() == HORIZONTAL ? child.getWidth() : child.getHeight();
            if (size <= 0) {
                continue;
            }
            float fraction = Math.min(1f, Math.abs(childCenter(child) - center) / (float) (size + mItemSpace));
            float scale = 1f - (1f - mMinScale) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    /** Adapter position of the item nearest the centre (0 when there is none). */
    public int getCurrentPosition() {
        int center = parentCenter();
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            int distance = Math.abs(childCenter(child) - center);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getPosition(child);
            }
        }
        return best;
    }

    /** Pixels to scroll (along the orientation) so that this position is centred. */
    public int getOffsetToPosition(int position) {
        View target = findViewByPosition(position);
        if (target != null) {
            return childCenter(target) - parentCenter();
        }
        int current = getCurrentPosition();
        View currentView = findViewByPosition(current);
        if (currentView == null) {
            return 0;
        }
        int step = (getOrientation() == HORIZONTAL
                ? getDecoratedMeasuredWidth(currentView) : getDecoratedMeasuredHeight(currentView));
        return childCenter(currentView) - parentCenter() + (position - current) * step;
    }
}
