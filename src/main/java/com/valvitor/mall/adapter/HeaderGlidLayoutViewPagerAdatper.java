/*
 * Backs a ViewPager with a fixed list of HeaderGlidLayoutFragment pages, one page per list entry.
 */
package com.valvitor.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valvitor.mall.fragment.HeaderGlidLayoutFragment;

import java.util.List;

public class HeaderGlidLayoutViewPagerAdatper extends FragmentPagerAdapter {

    private List<HeaderGlidLayoutFragment> layoutFragments;

    public HeaderGlidLayoutViewPagerAdatper(FragmentManager supportFragmentManager, List<HeaderGlidLayoutFragment> layoutFragments) {
        super(supportFragmentManager);
        this.layoutFragments = layoutFragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance instead of creating a new one. FragmentPagerAdapter asks for
        // it only when the manager does not already hold that page's fragment.
        return layoutFragments.get(position);
    }

    @Override
    public int getCount() {
        return layoutFragments.size();
    }
}
