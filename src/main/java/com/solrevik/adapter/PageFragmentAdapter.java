package com.solrevik.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager adapter over a fixed list of fragments: page i is fragmentList.get(i). TradeFm uses it
 * for its seven channel pages.
 */
public class PageFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference; its size is the page count, and page i is always the fragment at index i.
     */
    private List<Fragment> fragmentList;

    public PageFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance every time; the pager creates nothing new here.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
