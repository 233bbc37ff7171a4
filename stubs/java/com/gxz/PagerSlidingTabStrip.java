/* Stand-in for the com.gxz PagerSlidingTabStrip, which no registry here serves: a row of tabs for
   a ViewPager, one per page titled by the adapter's getPageTitle. Tapping a tab shows its page; the
   selected tab is coloured and underlined, and the underline follows the pager's scrolling. */
package com.gxz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows one equal-width tab per page of a ViewPager, recolours the selected tab and draws an
 * underline that slides between tabs as the pager scrolls. In this stub the attrs passed to the
 * constructor go only to HorizontalScrollView, so colours, indicator height and padding are fixed
 * here, unlike the library, which reads them from XML attributes.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mPager;
    private int mCurrentPosition;
    private float mCurrentOffset;
    private int mSelectedPosition;
    private final int mTextColor = 0xFF333333;
    private final int mSelectedTextColor = 0xFFFF292A;
    private int mIndicatorHeight;
    private int mTabPadding;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mCurrentPosition = position;
            mCurrentOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            mSelectedPosition = position;
            updateTabStyles();
            scrollToTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE && mPager != null) {
                mCurrentPosition = mPager.getCurrentItem();
                mCurrentOffset = 0f;
                invalidate();
            }
        }
    };

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = context.getResources().getDisplayMetrics().density;
        mIndicatorHeight = (int) (2 * density);
        mTabPadding = (int) (12 * density);
        mIndicatorPaint.setStyle(Paint.Style.FILL);
        mIndicatorPaint.setColor(mSelectedTextColor);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Builds one tab per page of the pager's adapter (which must be set) and follows the pager. */
    public void setViewPager(ViewPager pager) {
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        if (mPager != null) {
            mPager.removeOnPageChangeListener(mPageListener);
        }
        mPager = pager;
        pager.addOnPageChangeListener(mPageListener);
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        if (mPager == null || mPager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = mPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        mSelectedPosition = mPager.getCurrentItem();
        mCurrentPosition = mSelectedPosition;
        mCurrentOffset = 0f;
        updateTabStyles();
        invalidate();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setPadding(mTabPadding, 0, mTabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPager != null) {
                    mPager.setCurrentItem(position);
                }
            }
        });
        mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View child = mTabsContainer.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == mSelectedPosition ? mSelectedTextColor : mTextColor);
            }
            child.setSelected(i == mSelectedPosition);
        }
    }

    private void scrollToTab(int position) {
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = mTabsContainer.getChildAt(mCurrentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
        if (next != null && mCurrentOffset > 0f) {
            left += (next.getLeft() - left) * mCurrentOffset;
            right += (next.getRight() - right) * mCurrentOffset;
        }
        int height = getHeight();
        canvas.drawRect(left, height - mIndicatorHeight, right, height, mIndicatorPaint);
    }
}
