/*
 * Backs a ViewPager with fragments held in a map the caller owns. getItem looks a fragment up by
 * its position key, getCount is the map size, and page titles come from an optional array set
 * after construction.
 */
package com.solvevex.beehive.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solvevex.beehive.base.BaseFragment;

import java.util.HashMap;

/**
 * Pages of a ViewPager taken from a map keyed by position 0..n-1; the titles feed the TabLayout.
 * The activity argument is not needed by the pages themselves.
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

    private HashMap<Integer, BaseFragment> fragments;
    private String[] titles;

    public FragmentViewPagerAdapter(Activity activity, FragmentManager fm, HashMap<Integer, BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // A position with no key in the map yields null here.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The map size is the page count, so every key from 0 to size-1 must be present.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Once set, titles must hold at least getCount entries; until setTitles is called, every
        // tab gets a null title.
        return titles == null ? null : titles[position];
    }
}
