/*
 * Serves ViewPager pages from a list of WJMiaoShaFragment instances, one per position, with the
 * page count taken from the list's size.
 */
package com.valvitor.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valvitor.mall.fragment.WJMiaoShaFragment;

import java.util.List;

/**
 * One page per flash-sale time slot, in the order of the given list.
 */
public class WjMiaoShaViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * FragmentPagerAdapter keeps the fragments it has made in the FragmentManager and calls
     * getItem only for pages it has not created yet. Replacing entries in this list may therefore
     * not reach pages already made.
     */
    private final List<WJMiaoShaFragment> fragments;

    public WjMiaoShaViewPagerAdapter(FragmentManager fragmentManager, List<WJMiaoShaFragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
