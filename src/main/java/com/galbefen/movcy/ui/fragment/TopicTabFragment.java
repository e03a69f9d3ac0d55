/*
 * Builds a two-tab pager and, when the first tab is shown, sends a show report and subscribes to a
 * push topic until a subscription succeeds. initTabs runs from onActivityCreated and creates both
 * child fragments, the titles and the pager adapter, then listens for page changes. onPageSelected
 * stores the index in currentPage and calls onPageShown. setUserVisibleHint also calls onPageShown
 * when this fragment becomes visible. A successful subscription stores the cached flag
 * FE_MV_SUCCESS_TOPIC, which stops further attempts.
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

/**
 * Hosts two tabs in a ViewPager: index 0 is a HomeFeedFragment and index 1 is a
 * MovieListFragment built with argument 2. Page indices here must match the order fragments are
 * added in initTabs.
 */
public class TopicTabFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private String[] tabTitles;
    /**
     * This is the same list passed to the pager adapter. initTabs clears it before adding, so it
     * always holds exactly the two current fragments.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    private HomeFeedFragment firstFragment;
    private MovieListFragment secondFragment;
    /**
     * Starts at 0, so a visibility change before any page selection is treated as the first tab
     * being shown.
     */
    private int currentPage = 0;

    /**
     * Runs from onActivityCreated each time the view is created. The list is cleared first so a
     * repeated call does not duplicate the tabs.
     */
    private void initTabs() {
        // Tab titles are looked up from StringResources by ids 388 and 704. Their array order
        // matches the fragment order.
        String mv_topic = StringResources.getInstance().getString(388);
        String free_hd = StringResources.getInstance().getString(704);
        firstFragment = new HomeFeedFragment();
        secondFragment = MovieListFragment.newInstance(2);
        tabTitles = new String[]{mv_topic, free_hd};
        fragments.clear();
        fragments.add(firstFragment);
        fragments.add(secondFragment);
        TitledFragmentPagerAdapter pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), fragments, tabTitles);

        for (int i = 0; i < tabTitles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[i]));
        }
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Only onPageSelected does any work. It records the new index before calling onPageShown,
        // which reads currentPage.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
                onPageShown();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Index 0 reports with a last argument of 4 and subscribes unless the cached flag is already
     * true. Index 1 reports with 2. Any other index does nothing.
     */
    private void onPageShown() {
        if (currentPage == 0) {
            PointReporter.reportLoadError(1, "show", 4);
            // The default Boolean.FALSE means that, while nothing is cached, the subscription is
            // attempted.
            boolean FE_MV_SUCCESS_TOPIC = (Boolean) CacheUtils.getCache(AppContext.getContext(), "FE_MV_SUCCESS_TOPIC", Boolean.FALSE);
            if (!FE_MV_SUCCESS_TOPIC) {
                subscribeTopic("behavm_tpicclk");
            }
        } else if (currentPage == 1) {
            PointReporter.reportLoadError(1, "show", 2);
        }
    }

    /**
     * An empty topic returns early. The flag is stored only when the task succeeds, so a failed
     * attempt is retried the next time the first tab is shown. The log line is written whatever
     * the result.
     */
    private void subscribeTopic(String topic) {
        if (topic != null && topic.isEmpty()) {
            return;
        }
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            CacheUtils.putCache(AppContext.getContext(), "FE_MV_SUCCESS_TOPIC", Boolean.TRUE);
                        }
                        Log.d("subscription_theme", "FE_MV_SUCCESS_TOPIC");
                    }
                });
    }

    /**
     * Reads the pager directly rather than currentPage, and returns 0 when the view is not bound.
     */
    public int getCurrentPage() {
        if (null != mViewPager) {
            return mViewPager.getCurrentItem();
        }
        return 0;
    }

    /**
     * Ignored when the view is not bound. When the page actually changes, the pager fires
     * onPageSelected, which updates currentPage and runs onPageShown.
     */
    public void setCurrentPage(int page) {
        if (null != mViewPager) {
            mViewPager.setCurrentItem(page);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_tab;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTabs();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * When the fragment becomes visible, the page recorded in currentPage gets its show handling
     * again, including the subscription check for index 0.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onPageShown();
        }
    }
}
