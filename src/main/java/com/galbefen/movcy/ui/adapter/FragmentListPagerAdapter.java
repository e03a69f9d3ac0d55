/*
 * Gives a ViewPager one page per fragment in the supplied list, in list order. The list is kept by
 * reference, so its size at each getCount call sets how many pages there are.
 */
package com.galbefen.movcy.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
