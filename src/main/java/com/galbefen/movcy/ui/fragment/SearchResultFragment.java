/*
 * Shows the search result tabs for one query inside a ViewPager. The query arrives through
 * newInstance and onCreate. onActivityCreated then builds the tab set, whose size depends on the
 * DOWNLOAD_MODE preference and the cached WEBVIEW_TYPE value, and picks the starting page from the
 * activity intent's musicType extra. The optional SearchFragment listener is told to show search
 * history only while the first tab is selected.
 */
package com.galbefen.movcy.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.adapter.TitledFragmentPagerAdapter;
import com.galbefen.movcy.ui.widget.ClearEditText;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.CacheUtils;

import java.util.ArrayList;

public class SearchResultFragment extends SubscriptionBaseFragment {

    public static final String SEARCH_WORD_KEY = "SEARCH_WORD";
    @BindView(R.id.igpp)
    TabLayout mTabLayout;
    @BindView(R.id.ilas)
    public ViewPager mViewPager;
    @BindView(R.id.igxz)
    LinearLayout ly_go_youtube;
    @BindView(R.id.injl)
    TextView tv_search_context;
    public String searchWord;
    /**
     * The capacity of 4 matches the largest tab set.
     */
    ArrayList<Fragment> fragments = new ArrayList<Fragment>(4);
    private String[] tabTitles;
    private SearchFragment listener;
    private ClearEditText searchInput;

    /**
     * Needs the activity's search box and the bound views, so it runs from onActivityCreated.
     * Titles and fragments are added in the same order because the pager adapter pairs them by
     * index. Download mode with WEBVIEW_TYPE 1 gives four tabs: all, video, local and artist.
     * Download mode with any other type gives three, without video. Without download mode there
     * are two: all and artist.
     */
    private void initTabs() {
        searchInput = (ClearEditText) getActivity().findViewById(R.id.ikwi);
        String searchContext = String.format(StringResources.getInstance().getString(145), searchInput.getText().toString());
        tv_search_context.setText(searchContext);
        ly_go_youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps to the second page and reports search event 9.
                mViewPager.setCurrentItem(1);
                PointReporter.reportSearchEvent(9, "", "", searchWord);
            }
        });
        final boolean downloadMode = PrefUtils.getBoolean(getActivity(), "DOWNLOAD_MODE", false);
        SearchBestMatchFragment itemAll = SearchBestMatchFragment.newInstance(searchWord);
        // Created every time but added to the pager only when WEBVIEW_TYPE is 1.
        YoutubeSearchFragment itemVideo = YoutubeSearchFragment.newInstance(1);
        SearchPlayListFragment itemLocal = SearchPlayListFragment.newInstance(searchWord);
        SearchRadioFragment itemArtist = SearchRadioFragment.newInstance(searchWord);
        String allStr = StringResources.getInstance().getString(222);
        String videoStr = StringResources.getInstance().getString(131);
        String localFileStr = StringResources.getInstance().getString(185);
        String artistStr = StringResources.getInstance().getString(614);

        int type = (Integer) CacheUtils.get(AppContext.getInstance(), "WEBVIEW_TYPE", 0);
        // Cleared first so that a second call does not stack fragments onto the old list.
        fragments.clear();
        if (downloadMode) {
            fragments.add(itemAll);
            if (type == 1) {
                tabTitles = new String[]{allStr, videoStr, localFileStr, artistStr};
                fragments.add(itemVideo);
            } else {
                tabTitles = new String[]{allStr, localFileStr, artistStr};
            }
            fragments.add(itemLocal);
            fragments.add(itemArtist);
        } else {
            tabTitles = new String[]{allStr, artistStr};
            fragments.add(itemAll);
            fragments.add(itemArtist);
        }
        // 创建ViewPager适配器
        TitledFragmentPagerAdapter myAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        for (int i = 0; i < tabTitles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[i]));
        }
        mViewPager.setAdapter(myAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 shows the listener's history. Any other page hides it and, in download
                // mode, reports event 8. The go-to bar is hidden either way.
                if (i == 0) {
                    ly_go_youtube.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.setHistoryVisibility(View.VISIBLE);
                    }
                } else {
                    if (downloadMode) {
                        PointReporter.reportSearchEvent(8, "", "", searchWord);
                    }
                    ly_go_youtube.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.setHistoryVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // musicType is used directly as the page index, except that 3 without download mode maps
        // to page 1, which is the artist tab of the two-tab set; for example, musicType 2 opens
        // the third page.
        int musicType = getActivity().getIntent().getIntExtra("musicType", 0);
        if (musicType == 3) {
            if (downloadMode) {
                mViewPager.setCurrentItem(musicType);
            } else {
                mViewPager.setCurrentItem(1);
            }
        } else {
            mViewPager.setCurrentItem(musicType);
        }
    }

    /**
     * Stores the query in the arguments, where onCreate reads it back; searchWord stays null when
     * no arguments were set.
     */
    public static SearchResultFragment newInstance(String query) {
        Bundle args = new Bundle();
        args.putString(SEARCH_WORD_KEY, query);
        SearchResultFragment instance = new SearchResultFragment();
        instance.setArguments(args);
        return instance;
    }

    /**
     * The listener may stay null; onPageSelected checks before using it.
     */
    public void setListener(SearchFragment listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.o7register_tracked;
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            searchWord = getArguments().getString(SEARCH_WORD_KEY);
        }
    }
}
