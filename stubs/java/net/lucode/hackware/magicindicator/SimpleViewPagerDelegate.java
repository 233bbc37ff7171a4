/* Stand-in for MagicIndicator's SimpleViewPagerDelegate, which no registry here serves: ties a
   MagicIndicator to a ViewPager, passing the pager's scroll / selection events to the indicator. */
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

public class SimpleViewPagerDelegate {

    private final ViewPager mViewPager;
    private MagicIndicator mIndicator;

    private final ViewPager.OnPageChangeListener mListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mIndicator != null) {
                mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (mIndicator != null) {
                mIndicator.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mIndicator != null) {
                mIndicator.onPageScrollStateChanged(state);
            }
        }
    };

    public SimpleViewPagerDelegate(ViewPager viewPager) {
        this.mViewPager = viewPager;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    void attach(MagicIndicator indicator) {
        mIndicator = indicator;
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mListener);
            mViewPager.addOnPageChangeListener(mListener);
            indicator.onPageSelected(mViewPager.getCurrentItem());
        }
    }

    void detach() {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mListener);
        }
        mIndicator = null;
    }
}
