/*
 * Hosts three child fragments in a ViewPager with matching tabs, and reports an impression each
 * time a page is shown. Tabs are built in onActivityCreated, after the views are bound. Page
 * changes update currentPage, and both page selection and setUserVisibleHint(true) call
 * reportPageShown, which reads that field. Showing the first page also subscribes to a messaging
 * topic until a successful subscription is recorded in the cache under FE_MV_SUCCESS_TOPIC.
 */
package com.galbefen.movcy.ui.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseFragment;
import com.galbefen.movcy.ui.adapter.TitledFragmentPagerAdapter;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;

import java.util.ArrayList;

public class HomeTabFragment extends BaseFragment {

    @BindView(R.id.igpp)
    TabLayout mTabLayout;
    @BindView(R.id.ilas)
    ViewPager mViewPager;

    /**
     * Child fragments in tab order. The list is cleared before it is refilled, so a repeated
     * setupTabs call does not append a second set.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    private HomeMovieFragment firstTabFragment;
    private TopicListFragment secondTabFragment;
    private MovieListFragment thirdTabFragment;

    private String[] titles;

    /**
     * Index of the last page selected by swiping or tapping a tab. It starts at 0, so a visibility
     * report before any selection counts as the first page.
     */
    private int currentPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.m25delay_attributes;
    }

    @Override
    protected void initViews() {
    }

    private void setupTabs() {
        titles = new String[]{StringResources.getInstance().getString(388), StringResources.getInstance().getString(203), StringResources.getInstance().getString(706)};
        firstTabFragment = new HomeMovieFragment();
        secondTabFragment = TopicListFragment.newInstance(1);
        thirdTabFragment = MovieListFragment.newInstance(1);
        fragments.clear();
        fragments.add(firstTabFragment);
        fragments.add(secondTabFragment);
        fragments.add(thirdTabFragment);
        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
        for (int i = 0; i < titles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(titles[i]));
        }
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // Only onPageSelected does work: it records the new index and reports it. The scroll
        // callbacks are left empty.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                reportPageShown();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Reports page impression event based on currently displayed page.
     */
    private void reportPageShown() {
        // Each page reports with its own number: page 0 uses 3, page 1 uses 1 and page 2 uses 5.
        // Any other index reports nothing.
        if (currentPage == 0) {
            PointReporter.reportLoadError(1, "show", 3);
            // The cached flag defaults to FALSE, so the subscription is attempted on every showing
            // of page 0 until one attempt succeeds.
            boolean firebaseSuccess = (Boolean) CacheUtils.getCache(AppContext.getContext(), "FE_MV_SUCCESS_TOPIC", Boolean.FALSE);
            if (!firebaseSuccess) {
                subscribeTopic("behavm_tpicclk");
            }
        } else if (currentPage == 1) {
            PointReporter.reportLoadError(1, "show", 1);
        } else if (currentPage == 2) {
            PointReporter.reportLoadError(1, "show", 5);
        }
    }

    private void subscribeTopic(String topic) {
        if (topic == null || !topic.isEmpty()) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            // Only a successful task sets the flag. A failed one leaves it false,
                            // so the next page-0 report tries again; the log line is written
                            // either way.
                            if (task.isSuccessful()) {
                                CacheUtils.putCache(AppContext.getContext(), "FE_MV_SUCCESS_TOPIC", Boolean.TRUE);
                            }
                            Log.d("subscription_theme", "FE_MV_SUCCESS_TOPIC");
                        }
                    });
        }
    }

    /**
     * Reads the ViewPager's own position rather than currentPage, and returns 0 when the views are
     * not bound.
     */
    public int getCurrentPage() {
        return mViewPager != null ? mViewPager.getCurrentItem() : 0;
    }

    public void setCurrentPage(int pageIndex) {
        if (mViewPager != null) mViewPager.setCurrentItem(pageIndex);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupTabs();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible triggers a report; hiding the fragment reports nothing.
        if (isVisibleToUser) {
            reportPageShown();
        }
    }
}
