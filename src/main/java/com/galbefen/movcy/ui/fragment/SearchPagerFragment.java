/*
 * Hosts a tabbed pager of search-result child fragments for one search word. The factory methods
 * put the word, a word type and a start page into the arguments, onCreate reads them, and
 * onViewCreated calls setupTabs. setupTabs chooses the child fragments and tab titles from the
 * download-mode preference, a cached priority switch, the ad manager state and a cached webview
 * type. A page-change listener matches the selected tab's title against the known titles to
 * subscribe messaging topics, hide the jump row, tell the host listener and fire child statistics.
 * setListener must run before the view is created, because setupTabs hands the listener to the
 * child fragments only once.
 */
package com.galbefen.movcy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galbefen.movcy.R;
import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.ui.adapter.TitledFragmentPagerAdapter;
import com.galbefen.movcy.ui.widget.ClearEditText;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;

import java.util.ArrayList;

public class SearchPagerFragment extends SubscriptionBaseFragment {

    /**
     * Read from the arguments in onCreate and passed to every child factory and to the jump-row
     * report.
     */
    public String searchWord;
    @BindView(R.id.igpp)
    TabLayout mTabLayout;
    @BindView(R.id.ilas)
    public ViewPager mViewPager;
    @BindView(R.id.igxz)
    LinearLayout ly_go_youtube;
    @BindView(R.id.injl)
    TextView tv_search_context;

    public static final String KEY_SEARCH_WORD = "SEARCH_WORD";
    /**
     * The same literal key is read by SearchRadioFragment, so both fragments agree on the word
     * type.
     */
    public static final String KEY_WORD_TYPE = "ARG_WORD_TYPE";
    public static final String KEY_PAGE_NUM = "gopageNum";

    private ClearEditText searchEditText;

    private SearchHostFragment listener;


    /**
     * Each field holds the type declared beside it, whatever its name says; setupTabs assigns some
     * of them only in some branches, so the page listener null-checks them before use.
     */
    private SearchSongFragment historyFragment;
    private SearchResultFragment2 topicFragment;
    private YoutubeSearchFragment radioFragment;
    private SearchRadioFragment articleFragment;
    private SearchPlayListFragment videoFragment;
    private SearchMovieFragment webFragment;
    /**
     * The default of 1 holds only without arguments: onCreate uses getInt, which gives 0 when the
     * key is missing, so newInstance(String) ends with wordType 0.
     */
    private int wordType = 1;

    private String[] tabTitles;
    /**
     * Zero means no preselected page; setupTabs applies a nonzero value only when it is a valid
     * tab index.
     */
    private int pageNum;

    /**
     * Pager positions follow the order of this list, index for index with tabTitles; setupTabs
     * clears and refills it each time it runs.
     */
    ArrayList<Fragment> fragments = new ArrayList<>(4);

    /**
     * Only the word is stored, so onCreate sets wordType and pageNum to 0.
     */
    public static SearchPagerFragment newInstance(String searchWord) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SEARCH_WORD, searchWord);
        SearchPagerFragment searchFragment = new SearchPagerFragment();
        searchFragment.setArguments(bundle);
        return searchFragment;
    }

    public static SearchPagerFragment newInstanceWithType(String searchWord,int wordType) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SEARCH_WORD, searchWord);
        bundle.putInt(KEY_WORD_TYPE, wordType);
        SearchPagerFragment searchFragment = new SearchPagerFragment();
        searchFragment.setArguments(bundle);
        return searchFragment;
    }

    public static SearchPagerFragment newInstance(String searchWord,int wordType ,int pageNum) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SEARCH_WORD, searchWord);
        bundle.putInt(KEY_WORD_TYPE, wordType);
        bundle.putInt(KEY_PAGE_NUM, pageNum);
        SearchPagerFragment searchFragment = new SearchPagerFragment();
        searchFragment.setArguments(bundle);
        return searchFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            searchWord = getArguments().getString(KEY_SEARCH_WORD);
            // getInt returns 0 for a missing key, which replaces the field's initial value of 1.
            wordType = getArguments().getInt(KEY_WORD_TYPE);
            pageNum = getArguments().getInt(KEY_PAGE_NUM);
        }
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupTabs needs the bound tab layout and pager, and the host activity's search field, so
        // it runs once the view exists.
        setupTabs();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Logs an app event every time the host activity is created around this fragment.
        AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
        logger.logEvent("search_music");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.o7register_tracked;
    }

    @Override
    protected void initViews() {

    }

    // Builds the result tabs and their fragments from the download mode and ad settings.
    private void setupTabs() {
        fragments.clear();
        // The host activity must contain a ClearEditText with this id, because the next line reads
        // its text without a null check.
        searchEditText = (ClearEditText) getActivity().findViewById(R.id.ikwi);
        // The context line is built from the live text of the search field, not from searchWord.
        String contextText = String.format(StringResources.getInstance().getString(145),searchEditText.getText().toString());
        tv_search_context.setText(contextText);
        ly_go_youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to pager position 2 and reports event type 9 with the search word.
                mViewPager.setCurrentItem(2);
                PointReporter.reportSearchPointType(9,"","",searchWord);
            }
        });
        String tabSearch = StringResources.getInstance().getString(358);
        String tabTopic = StringResources.getInstance().getString(222);
        String tabYoutube=(AdManager.getInstance().isMttType())?     StringResources.getInstance().getString(30):StringResources.getInstance().getString(124)  ;
        String tabYoutubeWebview = StringResources.getInstance().getString(131);
        String tabVideo = StringResources.getInstance().getString(185);
        String tabArticle = StringResources.getInstance().getString(614);
        boolean isDownloadMode = PrefUtils.getBoolean(getActivity(), "DOWNLOAD_MODE", false);
        // The cached value comes back as an Object and is cast to Boolean; when download mode is
        // on, the cache is not read.
        boolean priority = isDownloadMode || (Boolean) CacheUtils.getCache(getActivity(), "PRIORITY_SWITCH_STATUS", false);

        // priority already includes isDownloadMode, so this flag is true exactly when priority is.
        boolean isNeedYoutubeMode = isDownloadMode || priority;
        if (isNeedYoutubeMode) {
            // All six children are created here even when some are not added, so the listener
            // hand-off below always finds historyFragment and topicFragment.
            topicFragment = SearchResultFragment2.newInstance(searchWord,wordType, pageNum);
            historyFragment = SearchSongFragment.newInstanceWithType(searchWord,wordType);
            webFragment = SearchMovieFragment.newInstance(searchWord,wordType);
            radioFragment = YoutubeSearchFragment.newInstance(wordType);
            videoFragment = SearchPlayListFragment.newInstance(searchWord,wordType);
            articleFragment = SearchRadioFragment.newInstanceWithType(searchWord,wordType);

            int webview_type = (int) CacheUtils.getCache(AppContext.getInstance(), "WEBVIEW_TYPE", 0);

            // Worked cases: rewarded ready with adType 1 and webview_type 1 gives six pages
            // (topic, web, history, radio, video, article); with adType 0 and webview_type 0 it
            // gives web, history, video, article under tabYoutube, tabTopic, tabVideo, tabArticle.
            if(AdManager.getInstance().isRewardedReady()) {
                if(AdManager.getInstance().adType==1){
                    fragments.add(topicFragment);
                }
                fragments.add(webFragment);
                fragments.add(historyFragment);
                if(webview_type==1){
                    if(AdManager.getInstance().adType==1){
                        tabTitles = new String[]{tabSearch,tabYoutube,tabTopic,tabYoutubeWebview,tabVideo,tabArticle};
                    }else{
                        tabTitles = new String[]{tabYoutube,tabTopic,tabYoutubeWebview,tabVideo,tabArticle};
                    }
                    fragments.add(radioFragment);
                }else{
                    if(AdManager.getInstance().adType==1){
                        tabTitles = new String[]{tabSearch,tabYoutube,tabTopic,tabVideo,tabArticle};
                    }else{
                        tabTitles = new String[]{tabYoutube,tabTopic,tabVideo,tabArticle};
                    }

                }
                fragments.add(videoFragment);
                fragments.add(articleFragment);
            }else{
                fragments.add(historyFragment);
                if(webview_type==1){
                    tabTitles = new String[]{tabTopic,tabYoutubeWebview,tabVideo,tabArticle};
                    fragments.add(radioFragment);
                }else{
                    tabTitles = new String[]{tabTopic,tabVideo,tabArticle};
                }
                fragments.add(videoFragment);
                fragments.add(articleFragment);
            }
            historyFragment.setListener(listener);
            topicFragment.setPlaybackListener(listener);
        } else {
            // Only two pages are built here; the other child fields are not assigned in this
            // branch.
            historyFragment = SearchSongFragment.newInstanceWithType(searchWord,wordType);
            articleFragment = SearchRadioFragment.newInstanceWithType(searchWord,wordType);
            fragments.add(historyFragment);
            fragments.add(articleFragment);
            tabTitles = new String[]{tabTopic, tabArticle};
        }


        // The adapter pairs fragments.get(i) with tabTitles[i].
        TitledFragmentPagerAdapter pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), fragments, tabTitles);

        for (int i = 0; i < tabTitles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[i]));
        }

        mViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, replacing the tabs
        // added in the loop above.
        mTabLayout.setupWithViewPager(mViewPager);

        boolean finalIsNeedYoutubeMode = isNeedYoutubeMode;
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (tabTitles == null || tabTitles.length<=0) {
                    return;
                }

                // Tabs are matched by title text, so if two titles ever had equal text, the first
                // matching branch would win.
                if (TextUtils.equals(tabTopic, tabTitles[position])) {
                    subscribeTopic("behavs_serchres","MU_SEARCH_TOPIC");
                    ly_go_youtube.setVisibility(View.GONE);
                    if(listener!=null){
                        // Tells the host which page kind is now showing, using code 0 here and 8
                        // for the webview tab.
                        listener.onPageChanged(0);
                    }
                    if(historyFragment!=null){
                        historyFragment.sendStatistics();
                    }
                    if (radioFragment != null) {
                        radioFragment.restartWebViewIfNeeded();
                    }
                }else if (TextUtils.equals(tabYoutubeWebview, tabTitles[position])) {
                    CacheUtils.putCache(getActivity(), "IS_FIRST_SHOW_YOUTUBE_WEBVIEW", true);

                    ly_go_youtube.setVisibility(View.GONE);
                    if(listener!=null){
                        listener.onPageChanged(8);
                    }
                    if (radioFragment != null) {
                        radioFragment.resumeWebView();
                    }
                }else if (TextUtils.equals(tabVideo, tabTitles[position])) {
                    ly_go_youtube.setVisibility(View.GONE);
                    if (videoFragment != null) {
                        videoFragment.trackExposure();
                    }
                    if (radioFragment != null) {
                        radioFragment.restartWebViewIfNeeded();
                    }
                }  else if (TextUtils.equals(tabArticle, tabTitles[position])) {
                    if (articleFragment != null) {
                        articleFragment.trackPage();
                    }
                } else if(TextUtils.equals(tabYoutube, tabTitles[position])) {
                    subscribeTopic("behavm_serchres","MU_SEARCH_TOPIC");
                }
                // Runs for every selected position, after the title-specific handling.
                checkYoutubeGuide(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // With adType 1 no page is preselected, so the pager stays at position 0.
        if(AdManager.getInstance().adType ==1) return;

        // The start page comes from the host activity's intent; pagetype 3 overrides pageNum.
        int pagetype = getActivity().getIntent().getIntExtra("pagetype",0);
        if(pagetype==3){
            if(!isNeedYoutubeMode){
                if(AdManager.getInstance().isRewardedReady()) {
                    mViewPager.setCurrentItem(0);
                }else{
                    // In the two-page branch, position 1 is the SearchRadioFragment page.
                    mViewPager.setCurrentItem(1);
                }
            }
        }else if(pageNum!=0 && pageNum<tabTitles.length){
            mViewPager.setCurrentItem(pageNum);
        }
    }

    /**
     * Marks key as true in the cache only if the subscription succeeds, and logs the key whatever
     * the outcome. Both callers pass the same key, so success of either one sets it.
     */
    private void subscribeTopic(String topic,String key){
        if(topic!=null && topic.isEmpty())return;
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if(task.isSuccessful()){
                    CacheUtils.putCache(AppContext.getInstance(),key,true);
                }
                Log.d("subscription_theme",key);
            }
        });
    }

    //设置监听
    /** Shows the results tab's banner again (it is taken down while a song menu is open). */
    public void refreshAd() {
        if (topicFragment != null) {
            topicFragment.refreshAd();
        }
    }

    /**
     * Also handed to the child fragments by setupTabs, so call it before the view is created.
     */
    public void setListener(SearchHostFragment listener) {
        this.listener = listener;
    }

    /**
     * position must be a valid index into tabTitles. The title test uses the same resource string
     * as tabYoutubeWebview.
     */
    public void checkYoutubeGuide(int position) {
        if (tabTitles == null || tabTitles.length < 1 ) {
            return;
        }
        if (!TextUtils.equals(StringResources.getInstance().getString(131), tabTitles[position])) {
            return;
        }

        if (getActivity() == null) {
            return;
        }
        // A cached flag that lets the method return early once it is set.
        boolean isGuided = (boolean) CacheUtils.getCache(getActivity(), "YOUTOBE_GUIDE_SEARCH_FIRST", false);
        if (isGuided) {
            return;
        }

        if (radioFragment == null) {
            return;
        }
    }


}
