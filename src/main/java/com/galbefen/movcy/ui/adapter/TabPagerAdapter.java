/*
 * Feeds a ViewPager with the fragments and tab titles the caller supplies: page i shows the
 * fragment stored under key i, with titles[i] as its tab title.
 */
package com.galbefen.movcy.ui.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private SparseArray<Fragment> fragments;
    private String[] titles;

    public TabPagerAdapter(FragmentManager fm, SparseArray<Fragment> fragments, String[] titles) {

        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The count is the number of entries, so keys must run from 0 to size-1 without gaps. A
        // missing key makes getItem return null.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least getCount() entries.
        return titles[position];
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }
}
