/*
 * Gives a ViewPager a list of fragments with matching tab titles. A null list gives zero pages,
 * and a null title array gives empty titles. destroyItem is overridden to do nothing.
 */
package com.galbefen.movcy.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TitledFragmentPagerAdapter extends FragmentPagerAdapter {
    ArrayList<Fragment> fragments;
    String[] titles;

    public TitledFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null list reports zero pages, so getItem is never asked for a position.
        return fragments == null ? 0:fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null:fragments.get(position);
    }

    /**
     * super is not called here, so a fragment that leaves the offscreen range stays attached
     * instead of being detached.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles is given, it must have an entry for every fragment position. Otherwise this
        // throws ArrayIndexOutOfBoundsException.
        return titles == null ?"":titles[position];
    }
}
