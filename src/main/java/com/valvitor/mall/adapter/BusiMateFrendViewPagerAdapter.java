/*
 * Serves a fixed list of fragments to a ViewPager, one per page in list order, with the page count
 * taken from the list size.
 */
package com.valvitor.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the find tab: one fragment per page, in the order given.
 */
public class BusiMateFrendViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList;

    public BusiMateFrendViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // position must be below the list's size, or get throws IndexOutOfBoundsException.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, but getItem would still fail on it.
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
