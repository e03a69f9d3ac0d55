/*
 * Hosts a two-tab pager, TV shows first and movies second, with one search box whose text filters
 * the tab currently shown. setupTabs runs once the activity exists, reuses child fragments already
 * held by the child fragment manager, and builds the pager, tabs, page listener and text listener.
 * currentPage, updated by the page listener, is the state the text listener reads to decide whose
 * filter to call.
 */
package com.galbefen.movcy.ui.x;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseFragment;
import com.galbefen.movcy.ui.adapter.TitledFragmentPagerAdapter;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;

public class SearchFragment extends BaseFragment {

    @BindView(R.id.igpp)
    TabLayout mTabLayout;
    @BindView(R.id.ilas)
    ViewPager mViewPager;
    @BindView(R.id.igcz)
    EditText edit_search;
    @BindView(R.id.ijgo)
    ImageView imgSetting;

    private String[] tabTitles;
    private MoviesFragment moviesFragment;
    private TvFragment tvFragment;
    /**
     * Order here sets the page positions: index 0 is tvFragment and index 1 is moviesFragment.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    private int currentPage = 0;
    private void setupTabs() {
        // After re-creation the child fragment manager may already hold these fragments; reusing
        // them avoids a second instance beside the restored one.
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof MoviesFragment) {
                moviesFragment = (MoviesFragment) f;
            } else if (f instanceof TvFragment) {
                tvFragment = (TvFragment) f;
            }
        }
        if (moviesFragment == null) {
            moviesFragment = new MoviesFragment();
        }
        if (tvFragment == null) {
            tvFragment = new TvFragment();
        }
        tabTitles = new String[]{
                "TV Shows",
                "Movies"};
        fragments.add(tvFragment);
        fragments.add(moviesFragment);

        TitledFragmentPagerAdapter pagerAdapter = new TitledFragmentPagerAdapter(
                getChildFragmentManager(), fragments, tabTitles);
        for (int i = 0; i < tabTitles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[i]));
        }
        mViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager links tab taps and page swipes in both directions.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A page switch changes only the hint; the newly shown tab is filtered on the next
                // edit of the text.
                currentPage = position;
                if(position == 0){
                    edit_search.setHint(getResources().getString(R.string.Search_for_TV_shows));
                }else if (position == 1){
                    edit_search.setHint(getResources().getString(R.string.Search_for_Movies));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit sends the full current text to the fragment on the current page:
                // position 0 is TV, 1 is movies.
                if(currentPage == 0){
                    if(tvFragment!=null){
                        tvFragment.filter(editable.toString());
                    }
                }else if(currentPage == 1){
                    if(moviesFragment!=null){
                        moviesFragment.filter(editable.toString());
                    }
                }

            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupTabs();
    }

    @OnClick(R.id.ijgo)
    public void onClick() {
        UIHelper.openSettings(getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.z21loading_bourbons;
    }


    @Override
    protected void initViews() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
