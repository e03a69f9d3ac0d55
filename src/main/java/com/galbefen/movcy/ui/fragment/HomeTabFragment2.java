/*
 * Hosts a two-page tabbed pager: a podcast home page at index 0 and a recommended playlist page at
 * index 1, labelled from the tab_thome string array. Once the activity exists, setupTabs adds a
 * tab for each label and then builds the pager, and the TabLayout is linked to it. The presenter
 * comes from createPresenter; the ready and listener hooks are empty.
 */
package com.galbefen.movcy.ui.fragment;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindArray;
import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.galbefen.movcy.R;
import com.galbefen.movcy.presenter.ContentPresenter;
import com.galbefen.movcy.mvp.view.ViewMarker;
import com.galbefen.movcy.mvp.other.BaseFragment;
import com.galbefen.movcy.ui.adapter.TabPagerAdapter;

public class HomeTabFragment2 extends BaseFragment<ContentPresenter>
        implements ViewMarker {


    @BindView(R.id.insq)
    TabLayout tabLayout;

    @BindView(R.id.iena)
    ViewPager fragPager;


    /**
     * Filled from resources by HomeTabFragment2_ViewBinding; the same labels are passed to
     * TabPagerAdapter.
     */
    @BindArray(R.array.tab_thome)
    String[] tabs;


    /**
     * Tabs are added only when both the layout and the labels are bound, but setupPager runs in
     * either case.
     */
    private void setupTabs() {
        if (this.tabLayout != null && tabs != null) {
            for (int i = 0; i < tabs.length; i++) {
                tabLayout.addTab(tabLayout.newTab().setText(tabs[i]));
            }
        }
        setupPager();
    }

    private void setupPager() {
        // Key 0 is the podcast home and key 1 the playlists; 3 is just the starting capacity.
        SparseArray<Fragment> fragment = new SparseArray<>(3);
        PodcastHomeFragment podcastHomeFragment = PodcastHomeFragment.newInstance(0);
        fragment.put(0, podcastHomeFragment);
        fragment.put(1, RecommendPlaylistFragment.newInstance());
        fragPager.setAdapter(new TabPagerAdapter(
            getChildFragmentManager(),fragment,tabs)
        );

        // Links the TabLayout to the pager so that the selected tab and the current page follow
        // each other.
        tabLayout.setupWithViewPager(fragPager);
        // fragment.size() is 2 here, so both pages stay created whichever one is selected.
        fragPager.setOffscreenPageLimit(fragment.size());
        // Opens on index 1, the playlists.
        fragPager.setCurrentItem(1);
    }


    /**
     * Sets an empty arguments bundle.
     */
    public static HomeTabFragment2 newInstance() {
        Bundle args = new Bundle();
        HomeTabFragment2 fragment = new HomeTabFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ContentPresenter createPresenter() {
        return new ContentPresenter(this);
    }

    @Override
    public void onPresenterReady() {

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupTabs();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.f14disable_alignment;
    }


}
