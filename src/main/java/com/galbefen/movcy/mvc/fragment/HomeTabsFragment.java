/*
 * Builds the home screen's tab strip and pager. It picks the tab set from the download and
 * priority flags, the cached web view type and the region the server reports. onActivityCreated
 * builds the pager first, then asks the server for region info, then attaches the page listener.
 * The region changes the tabs only when setupPager runs again, either through loadRegion once the
 * region is known or through reloadTabs. buildTabs and buildFragments fill two parallel lists that
 * the adapter pairs by index, and onPageSelected maps the selected title to a fragment action or a
 * report. A reward-video banner is shown, hidden and restyled from the same flags and from a
 * cooldown kept in the cache.
 */
package com.galbefen.movcy.mvc.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.mvc.adapter.TabPagerAdapter;
import com.galbefen.movcy.mvc.model.RegionInfo;
import com.galbefen.movcy.ui.fragment.HomeFragment;
import com.galbefen.movcy.ui.fragment.ChartsFragment;
import com.galbefen.movcy.ui.fragment.LocalMusicFragment;
import com.galbefen.movcy.ui.fragment.YoutubeFragment;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class HomeTabsFragment extends BaseInitialFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private RecommendPlaylistFragment newsFragment;
    private TrendingFragment trendingFragment;
    private TopTracksFragment chartFragment;
    private NewReleaseFragment recommendFragment;
    private ChartsFragment radioFragment;
    private YoutubeFragment videoFragment;

    /**
     * Tab titles are read from StringResources when the fragment is constructed and are compared
     * with equals in onPageSelected, so if two of them resolved to the same text the earlier
     * branch there would always win.
     */
    private String tabWeb = StringResources.getInstance().getString(82);

    private String tabLocal = StringResources.getInstance().getString(365);

    private String tabTop = StringResources.getInstance().getString(400);

    private String tabCharts = StringResources.getInstance().getString(455);

    private String tabHome = StringResources.getInstance().getString(567);

    private String tabNews = StringResources.getInstance().getString(491);

    private String tabVideos = StringResources.getInstance().getString(677);

    private String tabRadio = StringResources.getInstance().getString(485);

    private String tabMore = StringResources.getInstance().getString(36);

    /**
     * tabTitles and fragments are parallel lists handed together to TabPagerAdapter, so entry i of
     * one goes with entry i of the other; both get seven entries, or eight when the Country tab is
     * included, and both take the same branches when built.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private HomeFragment discoverFragment;
    private LocalMusicFragment songListFragment;
    private CountryFragment countryFragment;
    private TabPagerAdapter pagerAdapter;
    /**
     * Mode codes: 101 when download mode or the priority switch is on, 102 otherwise; currentMode
     * records the mode the current tabs were built for, and reloadTabs compares against it to
     * decide whether a rebuild is needed.
     */
    private int modePriority = 101;
    private int modeDefault = 102;
    private int currentMode = 102;
    /**
     * Last selected page, saved in onPageSelected and restored by buildFragments after every
     * rebuild; it starts at 1, so the first build opens the second tab.
     */
    private int currentPage = 1;

    /**
     * Set once a region response parses; from then on loadRegion skips the server call and
     * rebuilds the pager instead.
     */
    private boolean regionLoaded = false;


    /**
     * True only when the last parsed region equals "es-US" ignoring case, for example "ES-us" also
     * matches; it adds the Country title and fragment on the next build.
     */
    private boolean isEsUs = false;
    private TextView adStatus;
    private TextView adTitle;
    private LinearLayout adBanner;

    private boolean adShown = false;
    /**
     * Set true in onResume when the banner is shown and false in onPause.
     */
    private boolean adVisible = false;
    private boolean adLoading = false;
    /**
     * Whether the reward cooldown has passed; updateAdBanner recomputes it each time before
     * choosing the banner's style.
     */
    private boolean adAvailable = true;

    public void onTabSelected(int position) {
    }

    /**
     * Subscribes this install to a Firebase Cloud Messaging topic; the guard skips an empty
     * string, and the completion listener only logs, so the outcome changes no state here.
     */
    private void subscribeTopic(String str) {
        if (str == null || (!str.isEmpty())) {
            FirebaseMessaging.getInstance().subscribeToTopic(str).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    String str = !task.isSuccessful() ? "失败了" : "";
                    Log.d(tag, str);
                }
            });
        }
    }

    private void onResetTabs() {
    }

    private void onHomeTabShown() {
    }

    /**
     * Returns early when the fragment is detached or activity is null. A failed request is ignored
     * and leaves regionLoaded false, so a later reloadTabs asks the server again.
     */
    private void loadRegion() {
        if (!isAdded()) return;
        if (regionLoaded) {
            setupPager();
            return;
        }
        if (activity == null) {
            return;
        }
        MovieDataManager.fetchMaininfoNewpageConfigurable(1, 10, new ApiCallback3() {
            @Override
            public void onFailed(int statusCode, String responseString) {
            }

            @Override
            public void onSuccess(int statusCode, String responseString) {
                // A body that does not parse yields null and changes nothing. Region and country
                // are written to preferences only when non-empty, so an empty field keeps whatever
                // value was stored before.
                RegionInfo result = JsonUtils.fromJson2(responseString, RegionInfo.class);
                if (result != null) {
                    regionLoaded = true;
                    if ("es-US".equalsIgnoreCase(result.region)) {
                        isEsUs = true;
                    } else {
                        isEsUs = false;
                    }

                    if (!TextUtils.isEmpty(result.region)) {
                        PrefUtils.putString(activity, "n_region", result.region);
                    }

                    if (!TextUtils.isEmpty(result.ip_2_country)) {
                        PrefUtils.putString(activity, "n_ip_2_country", result.ip_2_country);
                    }

                    String language = Locale.getDefault().getLanguage();

                    // Three topics follow: the device type with every '#' removed (skipped through
                    // the empty-string guard when there is none), the default locale language, and
                    // "mc_" plus the region with hyphens turned into underscores, so "es-US"
                    // becomes "mc_es_US".
                    if (ScreenUtils.getDeviceType() == null) {
                        subscribeTopic("");
                    } else {
                        String deviceType = ScreenUtils.getDeviceType().replace("#", "");
                        subscribeTopic(deviceType);
                    }
                    subscribeTopic(language);

                    String region = result.region;
                    subscribeTopic("mc_" + (region != null ? region.replace("-", "_") : ""));

                }
            }
        });
    }

    /**
     * Recomputes the mode from the download preference and the cached priority switch, then
     * rebuilds titles before fragments; buildFragments creates the adapter from both lists, so
     * tabTitles must already be filled.
     */
    private void setupPager() {
        if (!isAdded()) return;
        boolean downloadMode = PrefUtils.getBoolean(App.getInstance(), "DOWNLOAD_MODE", false);
        boolean priorityOn = (Boolean) CacheUtils.getCache(App.getInstance(), "PRIORITY_SWITCH_STATUS", false);
        if (downloadMode || priorityOn) {
            currentMode = modePriority;
        } else {
            currentMode = modeDefault;
        }
        buildTabs();
        buildFragments();
    }

    /**
     * Needs viewPager from onCreateView. The listener reads tabTitles and the fragment fields at
     * the moment a page is selected, so rebuilt tabs are picked up without registering it again.
     */
    private void setupPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Skips selections that arrive before any titles exist; position indexes tabTitles
                // directly, which relies on the adapter having exactly as many pages as there are
                // titles.
                if (tabTitles != null && tabTitles.size() != 0) {
                    currentPage = position;
                    String title = tabTitles.get(position);
                    if (tabCharts.equals(title)) {
                        if (chartFragment != null) {
                            chartFragment.showMessageDialog();
                        }
                    } else if (tabNews.equals(title)) {
                        if (newsFragment != null) {
                            newsFragment.reportPageView();
                        }
                    } else if (tabVideos.equals(title)) {
                        if (recommendFragment != null) {
                            recommendFragment.reportPageStat();
                        }
                    } else if (tabRadio.equals(title)) {
                        if (radioFragment != null) {
                            radioFragment.onHeaderClick();
                        }
                    } else if (tabWeb.equals(title)) {
                        PointReporter.reportChartMusic(41, "", "", false, "");
                    } else if (tabTop.equals(title)) {
                        PointReporter.reportChartMusic(49, "", "", false, "");
                    } else if (tabMore.equals(title)) {
                        PointReporter.reportChartMusic(50, "", "", false, "");
                    } else if (tabHome.equals(title)) {
                        PointReporter.reportChartMusic(51, "", "", false, "");
                    }
                    // This check locates the home page by its fragment's index in the built list,
                    // so a tab inserted before it does not shift the target.
                    if (discoverFragment != null && position == fragments.indexOf(discoverFragment)) {
                        discoverFragment.showLoading();
                    }
                    // Once a web view fragment has been created, its web view resumes when the web
                    // tab is selected and pauses on every other tab.
                    if (videoFragment != null) {
                        if (tabWeb.equals(title)) {
                            onHomeTabShown();
                            videoFragment.resumeWebView();
                        } else {
                            videoFragment.pauseWebView();
                        }
                    }
                }
            }
        });
        // With a limit of 6, all seven pages stay created from any position; with eight pages the
        // two end pages are seven apart, so showing one end can release the other.
        viewPager.setOffscreenPageLimit(6);
    }

    /**
     * Titles are rebuilt in a fixed order: tabHome, tabCharts, tabWeb or tabLocal, tabNews, the
     * literal "Country" when isEsUs, tabMore, tabVideos, tabRadio. The tabs removed here are
     * recreated from the adapter in buildFragments.
     */
    private void buildTabs() {
        if (!isAdded()) return;
        if (tabLayout == null) return;
        tabLayout.removeAllTabs();
        tabTitles.clear();

        tabTitles.add(tabHome);

        tabTitles.add(tabCharts);

        // This choice must match the one in buildFragments; only mode 101 together with
        // WEBVIEW_TYPE 1 takes the web branch, so mode 102 with type 1 still gets tabLocal.
        int webviewType = (Integer) CacheUtils.getCache(AppContext.getContext(), "WEBVIEW_TYPE", 0);

        if (currentMode == modePriority && webviewType == 1) {
            tabTitles.add(tabWeb);
        } else {
            tabTitles.add(tabLocal);
        }
        tabTitles.add(tabNews);

        if (isEsUs) {
            tabTitles.add("Country");
        }
        tabTitles.add(tabMore);

        tabTitles.add(tabVideos);

        tabTitles.add(tabRadio);

    }

    /**
     * Creates fresh fragment instances on every call and gives them, with tabTitles, to a new
     * adapter on the child fragment manager; the fields keep the newest instances for
     * onPageSelected. Each fragment is paired with the title at the same index, and the Country
     * and web branches use the same conditions as buildTabs.
     */
    private void buildFragments() {
        if (!isAdded()) return;
        fragments.clear();
        Bundle params = new Bundle();
        params.putString("openSourse", "");
        songListFragment = LocalMusicFragment.newInstanceWithArgs(params);
        fragments.add(songListFragment);

        chartFragment = new TopTracksFragment();
        fragments.add(chartFragment);

        int webviewType = (Integer) CacheUtils.getCache(AppContext.getContext(), "WEBVIEW_TYPE", 0);
        if (currentMode == modePriority && webviewType == 1) {
            videoFragment = YoutubeFragment.newInstance();
            fragments.add(videoFragment);
        } else {
            trendingFragment = new TrendingFragment();
            fragments.add(trendingFragment);
        }

        newsFragment = new RecommendPlaylistFragment();
        fragments.add(newsFragment);

        if (isEsUs) {
            countryFragment = new CountryFragment();
            fragments.add(countryFragment);
        }
        discoverFragment = new HomeFragment();
        fragments.add(discoverFragment);

        recommendFragment = new NewReleaseFragment();
        fragments.add(recommendFragment);

        radioFragment = ChartsFragment.newInstance();
        fragments.add(radioFragment);

        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        // setupWithViewPager recreates the tabs from the adapter's titles, and setCurrentItem
        // without smooth scrolling then reopens the saved page.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentPage, false);
    }

    /**
     * The banner counts as available when no end time is stored, or when at least ADTIME_TIME_NEW4
     * hours have passed since it. With 2.0 hours the gap must reach 7,200,000 ms, so an end time
     * one hour ago makes it unavailable.
     */
    private void updateAdBanner() {
        if (!isAdded()) return;
        if (adBanner == null || adTitle == null || adStatus == null) return;
        float hours = (Float) CacheUtils.getCache(App.getInstance(), "ADTIME_TIME_NEW4", 0.0f);
        long lastPlayedTime = (Long) CacheUtils.getCache(App.getInstance(), "ADTIME_REWARDED_VIDEOS_END_TIME", 0L);
        if (lastPlayedTime != 0) {
            long currentTime = new Date().getTime();
            if (currentTime - lastPlayedTime >= hours * 1000 * 60 * 60) {
                adAvailable = true;
            } else {
                adAvailable = false;
            }
        } else {
            adAvailable = true;
        }
        // The highlighted style needs both a loaded reward video and a passed cooldown. Otherwise
        // the muted style is used, the status view stays visible only if a video is loaded, and
        // with no video the title gets the loading text appended in parentheses.
        if (MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_REWARDED_VIDEO_AD_UNIT_ID") && adAvailable) {
            adBanner.setBackgroundColor(App.getInstance().getResources().getColor(R.color.cly));
            adTitle.setText(StringResources.getInstance().getString(474));
            adStatus.setTextColor(App.getInstance().getResources().getColor(R.color.cly));
            adStatus.setVisibility(View.VISIBLE);
        } else {
            adBanner.setBackgroundColor(App.getInstance().getResources().getColor(R.color.cci));
            String adText = StringResources.getInstance().getString(474);
            String loadingText = AppContext.getString(R.string.loadings);
            if (MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_REWARDED_VIDEO_AD_UNIT_ID")) {
                adTitle.setText(adText);
                adStatus.setVisibility(View.VISIBLE);
            } else {
                adTitle.setText(adText + "  (" + loadingText + ")");
                adStatus.setVisibility(View.GONE);
            }
            adStatus.setTextColor(App.getInstance().getResources().getColor(R.color.cci));
        }
    }

    /**
     * setupPager runs before the region is fetched, so the first build never has the Country tab;
     * loadRegion then starts the request, and the page listener is added last.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupPager();
        loadRegion();
        setupPageListener();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.u25placement_rigged, container, false);
        tabLayout = root.findViewById(R.id.ipey);
        viewPager = root.findViewById(R.id.ibxx);
        adBanner = root.findViewById(R.id.ipzo);
        adTitle = root.findViewById(R.id.igwv);
        adStatus = root.findViewById(R.id.icnn);
        return root;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        adVisible = false;
    }

    /**
     * The banner is shown and restyled only when download mode or the priority switch is on, and
     * only once onCreateView has set adBanner.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean downloadMode = PrefUtils.getBoolean(App.getInstance(), "DOWNLOAD_MODE", false);
        boolean priorityOn = (Boolean) CacheUtils.getCache(App.getInstance(), "PRIORITY_SWITCH_STATUS", false);
        if (downloadMode || priorityOn) {
            if (adBanner != null) {
                adVisible = true;
                adBanner.setVisibility(View.VISIBLE);
                updateAdBanner();
            }
        } else {
            adBanner.setVisibility(View.GONE);
        }
    }

    /**
     * This can only hide the banner: it is hidden when neither flag is on, or when a flag is on
     * but the ad manager's video flag is false; in every other case the visibility is left as it
     * was.
     */
    public void refreshAdVisibility() {
        if (!isAdded()) return;
        boolean downloadMode = PrefUtils.getBoolean(App.getInstance(), "DOWNLOAD_MODE", false);
        boolean priorityOn = (Boolean) CacheUtils.getCache(App.getInstance(), "PRIORITY_SWITCH_STATUS", false);
        boolean adFlagVideo = AdManager.getInstance().isVideoAdFlag();
        if (adBanner != null) {
            if (downloadMode || priorityOn) {
                if (!adFlagVideo) {
                    adBanner.setVisibility(View.GONE);
                }
            } else {
                adBanner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With the region known, the target mode is recomputed; if it equals currentMode the tabs are
     * kept and only the banner is checked before returning. A changed mode rebuilds through
     * setupPager. An unknown region starts loadRegion, whose success only records the region. Both
     * of those paths end with the same banner check.
     */
    public void reloadTabs() {
        if (!isAdded()) return;
        onResetTabs();
        if (regionLoaded) {
            int target = modeDefault;
            boolean downloadMode = PrefUtils.getBoolean(activity, "DOWNLOAD_MODE", false);
            boolean priorityOn = (Boolean) CacheUtils.getCache(activity, "PRIORITY_SWITCH_STATUS", false);
            if (downloadMode || priorityOn) {
                target = modePriority;
            }
            if (currentMode == target) {
                if (currentMode == modePriority) {
                    onHomeTabShown();
                }
                boolean adFlagVideo = AdManager.getInstance().isVideoAdFlag();
                if (adBanner != null) {
                    if (downloadMode || priorityOn) {
                        if (!adFlagVideo) {
                            adBanner.setVisibility(View.GONE);
                        }
                    } else {
                        adBanner.setVisibility(View.GONE);
                    }
                }
                return;
            }
            setupPager();
        } else {
            loadRegion();
        }
        boolean downloadMode = PrefUtils.getBoolean(App.getInstance(), "DOWNLOAD_MODE", false);
        boolean priorityOn = (Boolean) CacheUtils.getCache(App.getInstance(), "PRIORITY_SWITCH_STATUS", false);
        boolean adFlagVideo = AdManager.getInstance().isVideoAdFlag();
        if (adBanner != null) {
            if (downloadMode || priorityOn) {
                if (!adFlagVideo) {
                    adBanner.setVisibility(View.GONE);
                }
            } else {
                adBanner.setVisibility(View.GONE);
            }
        }
    }
}
