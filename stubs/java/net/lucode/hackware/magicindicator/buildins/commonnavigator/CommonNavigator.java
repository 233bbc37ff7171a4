/* Stand-in for MagicIndicator's CommonNavigator, which no registry here serves: a row of page
   titles made by a CommonNavigatorAdapter, with the adapter's indicator drawn over them. Titles
   share the width equally in adjust mode, otherwise they keep their own width and scroll. The
   selected title and the indicator follow the page events given by the MagicIndicator. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private HorizontalScrollView mScrollView;
    private final List<PositionData> mPositionDataList = new ArrayList<>();
    private int mCurrentIndex;
    private int mTotalCount;

    public CommonNavigator(Context context) {
        super(context);
    }

    /** true: the titles share the whole width equally; false (default): each keeps its width and
     *  the row scrolls. */
    public void setAdjustMode(boolean adjustMode) {
        if (mAdjustMode != adjustMode) {
            mAdjustMode = adjustMode;
            if (mAdapter != null) {
                build();
            }
        }
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        build();
    }

    public IPagerTitleView getPagerTitleView(int index) {
        if (mTitleContainer == null || index < 0 || index >= mTitleContainer.getChildCount()) {
            return null;
        }
        View child = mTitleContainer.getChildAt(index);
        return child instanceof IPagerTitleView ? (IPagerTitleView) child : null;
    }

    private void build() {
        removeAllViews();
        mPositionDataList.clear();
        mScrollView = null;
        Context context = getContext();
        mTotalCount = mAdapter == null ? 0 : mAdapter.getCount();
        if (mCurrentIndex >= mTotalCount) {
            mCurrentIndex = Math.max(0, mTotalCount - 1);
        }

        FrameLayout content = new FrameLayout(context);
        if (mAdjustMode) {
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            addView(mScrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mScrollView.addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        mIndicator = mAdapter == null ? null : mAdapter.getIndicator(context);
        if (mIndicator instanceof View) {
            content.addView((View) mIndicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(mTitleContainer, new LayoutParams(
                mAdjustMode ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        for (int i = 0; i < mTotalCount; i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            if (!(title instanceof View)) {
                // keep positions aligned with indexes
                View empty = new View(context);
                mTitleContainer.addView(empty, titleParams());
                continue;
            }
            View view = (View) title;
            // Unlike the library's CommonNavigator, which adds no click listener of its own and
            // leaves clicks to the adapter's title views, this stub gives any title that has none
            // a listener that selects its page.
            if (!view.hasOnClickListeners()) {
                final int index = i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getParent() instanceof MagicIndicator) {
                            ((MagicIndicator) getParent()).selectPage(index);
                        } else {
                            onPageSelected(index);
                        }
                    }
                });
            }
            mTitleContainer.addView(view, titleParams());
        }
        applySelection();
        if (mIndicator != null && mTotalCount > 0) {
            mIndicator.onPageSelected(mCurrentIndex);
        }
        requestLayout();
    }

    private LinearLayout.LayoutParams titleParams() {
        if (mAdjustMode) {
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void applySelection() {
        for (int i = 0; i < mTotalCount; i++) {
            IPagerTitleView title = getPagerTitleView(i);
            if (title == null) {
                continue;
            }
            if (i == mCurrentIndex) {
                title.onSelected(i, mTotalCount);
            } else {
                title.onDeselected(i, mTotalCount);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mRight = v.getRight();
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                CharSequence text = tv.getText();
                int textWidth = text == null ? 0 : (int) tv.getPaint().measureText(text.toString());
                int centerX = data.mLeft + v.getWidth() / 2;
                data.mContentLeft = centerX - textWidth / 2;
                data.mContentRight = centerX + textWidth / 2;
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentRight = data.mRight;
            }
            mPositionDataList.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(new ArrayList<>(mPositionDataList));
        }
        scrollToCurrent();
    }

    private void scrollToCurrent() {
        if (mScrollView != null && mCurrentIndex < mPositionDataList.size()) {
            PositionData data = mPositionDataList.get(mCurrentIndex);
            int target = data.horizontalCenter() - mScrollView.getWidth() / 2;
            mScrollView.smoothScrollTo(Math.max(0, target), 0);
        }
    }

    // ---------------------------------------------------------------- IPagerNavigator

    @Override
    public void onAttachToMagicIndicator() {
        build();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        build();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTotalCount == 0) {
            return;
        }
        IPagerTitleView leaving = getPagerTitleView(position);
        IPagerTitleView entering = getPagerTitleView(position + 1);
        if (leaving != null) {
            // This stub always passes true as leftToRight, whatever way the page is dragged, where
            // the library's CommonNavigator works out the drag direction and passes that instead.
            leaving.onLeave(position, mTotalCount, positionOffset, true);
        }
        if (entering != null) {
            entering.onEnter(position + 1, mTotalCount, positionOffset, true);
        }
        // During a drag, only the titles and the indicator react here: by default the library's
        // CommonNavigator also scrolls its title row along with the page offset, while this stub
        // moves the row only on selection and layout, through scrollToCurrent.
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mTotalCount == 0 || position < 0) {
            return;
        }
        mCurrentIndex = Math.min(position, mTotalCount - 1);
        applySelection();
        if (mIndicator != null) {
            mIndicator.onPageSelected(mCurrentIndex);
        }
        scrollToCurrent();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }
}
