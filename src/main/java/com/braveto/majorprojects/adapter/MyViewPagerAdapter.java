/*
 * Serves a fixed list of Fragments to a ViewPager, one page per list entry. Each page's title is
 * taken from a parallel array at the same position.
 */
package com.braveto.majorprojects.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager的Fragment适配器，标题给TabLayout用
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragmentList;
    /**
     * Read by position in getPageTitle, so it needs an entry for every index below
     * fragmentList.size().
     */
    private String[] titles;

    public MyViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList, String[] titles) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
