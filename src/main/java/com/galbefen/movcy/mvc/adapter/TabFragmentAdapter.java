/*
 * Hands a fixed list of fragments to a ViewPager by index, with the page count taken from the
 * list's current size; FragmentStatePagerAdapter saves state for and removes fragments away from
 * the current page.
 */
package com.galbefen.movcy.mvc.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class TabFragmentAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> pages;

    public TabFragmentAdapter(FragmentManager fm, List<Fragment> items) {
        super(fm);
        this.pages = items;
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public Fragment getItem(int i) {
        return this.pages.get(i);
    }
}
