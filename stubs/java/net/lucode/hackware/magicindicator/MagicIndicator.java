/* Stand-in for MagicIndicator, which no registry here serves: a FrameLayout that shows a pager
   navigator (CommonNavigator) and hands it the ViewPager's page events, either from
   ViewPager listeners that call onPageScrolled/onPageSelected/onPageScrollStateChanged, or from a
   SimpleViewPagerDelegate given to setDelegate. */
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

public class MagicIndicator extends FrameLayout {

    private IPagerNavigator mNavigator;
    private SimpleViewPagerDelegate mDelegate;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(IPagerNavigator navigator) {
        if (mNavigator == navigator) {
            return;
        }
        if (mNavigator != null) {
            mNavigator.onDetachFromMagicIndicator();
        }
        mNavigator = navigator;
        removeAllViews();
        if (navigator instanceof View) {
            addView((View) navigator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (navigator != null) {
            navigator.onAttachToMagicIndicator();
            if (mDelegate != null && mDelegate.getViewPager() != null) {
                navigator.onPageSelected(mDelegate.getViewPager().getCurrentItem());
            }
        }
    }

    public IPagerNavigator getNavigator() {
        return mNavigator;
    }

    /** Follows the delegate's ViewPager from now on (and switches it when a title is tapped that
     *  has no click listener of its own). */
    public void setDelegate(SimpleViewPagerDelegate delegate) {
        if (mDelegate != null) {
            mDelegate.detach();
        }
        mDelegate = delegate;
        if (delegate != null) {
            delegate.attach(this);
        }
    }

    /** Asks the followed ViewPager (if any) to show this page. */
    public void selectPage(int index) {
        if (mDelegate != null && mDelegate.getViewPager() != null) {
            mDelegate.getViewPager().setCurrentItem(index);
        } else {
            onPageSelected(index);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }
}
