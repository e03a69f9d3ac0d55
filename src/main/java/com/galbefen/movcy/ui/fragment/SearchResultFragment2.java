/*
 * Runs a combined search for one word and shows the results as stacked sections in a recycler
 * view, with a banner ad and retry and no-data views around it. onCreateView binds the views, and
 * onActivityCreated reads the arguments, sets up the adapter and fetches page 1 through
 * MovieDataManager.searchUnion. Each JSON reply is parsed into a SearchResultBean; buildSections
 * splits its movie, song and playlist lists into fixed-size chunks inside HomeSection entries, and
 * refreshAdapter hands the shared sections list to HomeSectionAdapter2. The page field is shared
 * by retry, refresh and load-more: each sets it before calling loadData, and a failed later page
 * rolls it back. Adapter callbacks report events through PointReporter, open a song menu, start
 * playback through DataSource.playList, or offer a download once storage permission is granted.
 */
package com.galbefen.movcy.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.ads.BannerAdManager;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.SearchPoint;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.SearchResultBean;
import com.galbefen.movcy.data.bean.HomeSection;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.mvc.fragment.BaseInitialFragment;
import com.galbefen.movcy.permission.PermissionCallback;
import com.galbefen.movcy.ui.adapter.HomeSectionAdapter2;
import com.galbefen.movcy.ui.adapter.MovieGridAdapter3;
import com.galbefen.movcy.ui.adapter.SearchPlaylistAdapter;
import com.galbefen.movcy.ui.adapter.SearchYoutubeAdapter;
import com.galbefen.movcy.ui.popwindow.SongMenuDialog;
import com.galbefen.movcy.ui.widget.BetterRecyclerView;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.DialogHelper;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.UIHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultFragment2 extends BaseInitialFragment implements OnRefreshListener, OnLoadMoreListener, SearchYoutubeAdapter.OnResultActionListener, MovieGridAdapter3.OnMovieClickListener, SearchPlaylistAdapter.OnItemActionListener {
    @BindView(R.id.ifpe)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ikca)
    BetterRecyclerView recyclerView;
    @BindView(R.id.ifnu)
    View ly_progress;
    @BindView(R.id.igke)
    Button btnRetry;
    @BindView(R.id.iasu)
    View ly_no_data;
    @BindView(R.id.ilur)
    LinearLayout ll_adcontainer;
    @BindView(R.id.icrg)
    TextView tv_progress;
    private String searchWord;
    /**
     * One-based page passed to searchUnion; 1 means the next successful reply replaces all
     * sections instead of appending.
     */
    private int page = 1;
    private int pageSize = 30;
    private boolean loaded = false;
    Unbinder unbinder;
    private SearchPagerFragment parentFragment;
    private HomeSectionAdapter2 adapter;
    /**
     * Created in initViews; the adapter receives this same list on every refreshAdapter call.
     */
    private List<HomeSection> sections;
    private SearchPoint searchPoint;
    private String source;
    private int wordType;
    private SearchHostFragment playbackListener;
    /**
     * From the "gopageNum" argument; 0 puts the movie section first, and any other value puts
     * songs first and movies last.
     */
    private int gotoPageNum;

    /**
     * The null check matters because the reply can arrive after onDestroyView, when unbind has set
     * the bound view fields to null.
     */
    private void finishLoading(boolean hasMore) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.N();
            if (!hasMore) {
                smartRefreshLayout.a(true);
            }
        }
    }

    private void finishRefreshing() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * The caller has already checked that databean.data is non-null, but each of the three lists
     * may be null or empty, and such a list adds no section. Each section gets isShowLine true
     * only when another section will follow it in the chosen order. For example, with gotoPageNum
     * 0, 13 movies and no songs or playlists, the result is one type 0 section holding chunks of
     * 6, 6 and 1, with isShowLine false.
     */
    private void buildSections(SearchResultBean databean) {
        SearchResultBean.SearchMovieDetailBean1 data = databean.data;
        List<SearchResultBean.SearceAllSearchMovieDetail> mtt_list = data.mtt_list;
        List<SearchResultBean.SearceAllPlayListBean> play_list = data.play_list;
        List<SearchResultBean.SearceAllSearchYoutubeBean> sng_list = data.sng_list;
        if (gotoPageNum == 0) {
            if (mtt_list != null && mtt_list.size() > 0) {
                List<List<SearchResultBean.SearceAllSearchMovieDetail>> pages = new ArrayList<>();
                List<SearchResultBean.SearceAllSearchMovieDetail> subList = null;
                for (int i = 0; i < mtt_list.size(); i++) {
                    SearchResultBean.SearceAllSearchMovieDetail movie = mtt_list.get(i);
                    // A new chunk starts at every index divisible by 6, so index 0 always creates
                    // subList before the first add.
                    if (i % 6 == 0) {
                        subList = new ArrayList<>();
                        pages.add(subList);
                    }
                    subList.add(movie);
                }
                HomeSection section = new HomeSection();
                section.type = 0;
                section.mtt_list = pages;

                // Movies come first here, so a line is shown under them if songs or playlists will
                // follow.
                if ((sng_list != null && sng_list.size() > 0) || (play_list != null && play_list.size() > 0)) {
                    section.isShowLine = true;
                } else {
                    section.isShowLine = false;
                }
                sections.add(section);
            }

            if (sng_list != null && sng_list.size() > 0) {
                List<List<SearchResultBean.SearceAllSearchYoutubeBean>> pages = new ArrayList<>();
                List<SearchResultBean.SearceAllSearchYoutubeBean> subList = null;
                for (int i = 0; i < sng_list.size(); i++) {
                    SearchResultBean.SearceAllSearchYoutubeBean song = sng_list.get(i);
                    // Songs are grouped five per chunk; 12 songs give chunks of 5, 5 and 2.
                    if (i % 5 == 0) {
                        subList = new ArrayList<>();
                        pages.add(subList);
                    }
                    subList.add(song);
                }
                HomeSection section = new HomeSection();
                section.type = 1;
                section.sng_list = pages;
                if (play_list != null && play_list.size() > 0) {
                    section.isShowLine = true;
                } else {
                    section.isShowLine = false;
                }
                sections.add(section);
            }

            if (play_list != null && play_list.size() > 0) {
                List<List<SearchResultBean.SearceAllPlayListBean>> pages = new ArrayList<>();
                List<SearchResultBean.SearceAllPlayListBean> subList = null;
                for (int i = 0; i < play_list.size(); i++) {
                    SearchResultBean.SearceAllPlayListBean playlist = play_list.get(i);
                    // Playlists are grouped two per chunk; 3 playlists give chunks of 2 and 1.
                    if (i % 2 == 0) {
                        subList = new ArrayList<>();
                        pages.add(subList);
                    }
                    subList.add(playlist);
                }
                HomeSection section = new HomeSection();
                section.type = 2;
                section.play_list = pages;
                section.isShowLine = false;
                sections.add(section);
            }
        } else {
            // Order for any non-zero gotoPageNum is songs, then playlists, then movies, with the
            // same chunk sizes as above.
            if (sng_list != null && sng_list.size() > 0) {
                List<List<SearchResultBean.SearceAllSearchYoutubeBean>> pages = new ArrayList<>();
                List<SearchResultBean.SearceAllSearchYoutubeBean> subList = null;
                for (int i = 0; i < sng_list.size(); i++) {
                    SearchResultBean.SearceAllSearchYoutubeBean song = sng_list.get(i);
                    if (i % 5 == 0) {
                        subList = new ArrayList<>();
                        pages.add(subList);
                    }
                    subList.add(song);
                }
                HomeSection section = new HomeSection();
                section.type = 1;
                section.sng_list = pages;
                if ((play_list != null && play_list.size() > 0) || (mtt_list != null && mtt_list.size() > 0)) {
                    section.isShowLine = true;
                } else {
                    section.isShowLine = false;
                }
                sections.add(section);
            }

            if (play_list != null && play_list.size() > 0) {
                List<List<SearchResultBean.SearceAllPlayListBean>> pages = new ArrayList<>();
                List<SearchResultBean.SearceAllPlayListBean> subList = null;
                for (int i = 0; i < play_list.size(); i++) {
                    SearchResultBean.SearceAllPlayListBean playlist = play_list.get(i);
                    if (i % 2 == 0) {
                        subList = new ArrayList<>();
                        pages.add(subList);
                    }
                    subList.add(playlist);
                }
                HomeSection section = new HomeSection();
                section.type = 2;
                section.play_list = pages;
                if (mtt_list != null && mtt_list.size() > 0) {
                    section.isShowLine = true;
                } else {
                    section.isShowLine = false;
                }
                sections.add(section);
            }

            if (mtt_list != null && mtt_list.size() > 0) {
                List<List<SearchResultBean.SearceAllSearchMovieDetail>> pages = new ArrayList<>();
                List<SearchResultBean.SearceAllSearchMovieDetail> subList = null;
                for (int i = 0; i < mtt_list.size(); i++) {
                    SearchResultBean.SearceAllSearchMovieDetail movie = mtt_list.get(i);
                    if (i % 6 == 0) {
                        subList = new ArrayList<>();
                        pages.add(subList);
                    }
                    subList.add(movie);
                }
                HomeSection section = new HomeSection();
                section.type = 0;
                section.mtt_list = pages;
                section.isShowLine = false;
                sections.add(section);
            }
        }
    }

    private void initViews() {
        // The list must exist before loadData's callback clears it or appends to it.
        sections = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.e0(this);
        // Pull-to-refresh is disabled here, but an onRefresh callback still restarts from page 1 if it
        // fires.
        smartRefreshLayout.I(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemViewCacheSize(300);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // parentFragment is null here unless onCreateView found a SearchPagerFragment parent.
        adapter = new HomeSectionAdapter2(activity, parentFragment);
        adapter.setFilter(searchWord);
        recyclerView.setAdapter(adapter);
        // This fragment serves as the song, movie and playlist listener at once.
        adapter.setCallbacks(this, this, this);
        Map<String, DownloadItem> downloadedMap = new HashMap<>();
        // Loads the DownloadItem rows stored with downStatus 8 so the adapter can mark matching
        // song entries.
        QueryBuilder<DownloadItem> queryBuilder = QueryBuilder.create(DownloadItem.class).whereEquals("downStatus", 8);
        List<DownloadItem> downloadedTracks = LiteOrmHelper.getInstance().query(queryBuilder);
        if (downloadedTracks != null) {
            for (DownloadItem track : downloadedTracks) {
                String id = track.getYoutubeId();
                if (track.getDownStatus() == 8 && !TextUtils.isEmpty(id)) {
                    // Key by the id without its last three characters
                    int index = id.length() - 3;
                    // index > 0 requires an id of at least four characters; "abcdef" gives the key
                    // "abc", and an id of length 3 or less is skipped.
                    if (index > 0 && id.length() > index) {
                        String key = id.substring(0, index);
                        downloadedMap.put(key, track);
                    }
                }
            }
            // The map is handed over only when the query returns a list, even if that list
            // produced no entries.
            adapter.setSectionData(downloadedMap);
        }
    }

    /**
     * The progress view appears and retry hides before the request, and the callback reverses
     * both.
     */
    private void loadData() {
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        MovieDataManager.searchUnion(searchWord, page, new ApiCallback3() {

            @Override
            public void onFailed(int errno, String strMsg) {
                // A null view field means the view was destroyed while the request was running, so
                // the reply is dropped.
                if (ly_progress == null)
                    return;
                ly_progress.setVisibility(View.GONE);
                finishRefreshing();
                finishLoading(true);
                Button ibtnRetry = btnRetry;
                if (ibtnRetry != null)
                    ibtnRetry.setVisibility(View.VISIBLE);
                // Only a failure on the first page shows the no-data view; a failed later page
                // leaves the loaded sections visible.
                if (page == 1) {
                    ly_no_data.setVisibility(View.VISIBLE);
                }
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onSuccess(int code, String bean) {
                if (ly_progress == null)
                    return;
                ly_progress.setVisibility(View.GONE);
                ly_no_data.setVisibility(View.GONE);
                finishRefreshing();
                finishLoading(true);
                // Clearing only on page 1 makes retry and refresh replace the results while later
                // pages append.
                if (page == 1) {
                    sections.clear();
                }
                SearchResultBean databean = JsonUtils.fromJson2(bean, SearchResultBean.class);
                if (databean != null && databean.data != null) {
                    buildSections(databean);
                    refreshAdapter();
                } else {
                    // An unparsable reply on a later page keeps the existing sections and shows
                    // nothing extra.
                    if (page == 1) {
                        ly_no_data.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * These three keys are read back in onActivityCreated, and a missing int argument reads as 0.
     */
    public static SearchResultFragment2 newInstance(String word, int wordType, int gopagenum) {
        Bundle args = new Bundle();
        args.putString("SEARCH_WORD", word);
        args.putInt("ARG_WORD_TYPE", wordType);
        args.putInt("gopageNum", gopagenum);
        SearchResultFragment2 fragment = new SearchResultFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every update rebinds the whole list, since appended pages are not reported as item ranges.
     */
    private void refreshAdapter() {
        adapter.setSections(sections);
        adapter.notifyDataSetChanged();
    }

    private void showSongMenu(final Song song) {
        // The banner is destroyed before the dialog opens; the dismiss listener below lets the
        // host react once it closes.
        BannerAdManager.getInstance().destroyBanner();

        SongMenuDialog popup = new SongMenuDialog(getActivity(), null, song, 105, 4);
        popup.setListener(new SongMenuDialog.MenuCallback() {

            @Override
            public void onSongChosen(Song item) {
                // The last reportFItem argument is 2 for song events here and elsewhere, 1 for
                // movie events and 3 for playlist events.
                PointReporter.reportFItem(5, song.youtube_id, wordType, searchWord, 2);
            }

            @Override
            public void onShare() {
                PointReporter.reportFItem(6, song.youtube_id, wordType, searchWord, 2);
            }

            @Override
            public void onQueueNext() {

            }

            public void onDownload() {
                PointReporter.reportFItem(7, song.youtube_id, wordType, searchWord, 2);
            }
        });
        popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (playbackListener != null) {
                    playbackListener.onSongMenuDismissed();
                }
            }
        });
        popup.setSourceType(1);
        popup.setSearchKey(searchWord);
        // show() is skipped if the dialog is already showing.
        if (!popup.isShowing())
            popup.show();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must be read before initViews, because the adapter filter and the
        // searchPoint lookup use searchWord.
        if (getArguments() != null) {
            searchWord = getArguments().getString("SEARCH_WORD");
            wordType = getArguments().getInt("ARG_WORD_TYPE");
            gotoPageNum = getArguments().getInt("gopageNum");
        }
        searchPoint = DataHolder.getInstance().getSearchPoint(searchWord);
        // source is overwritten only by a non-empty cached value; otherwise it stays null and the
        // report below sends "5".
        String cachedSource = (String) CacheUtils.getCache(getContext(), "source", "");
        if (!TextUtils.isEmpty(cachedSource)) {
            source = cachedSource;
        }
        initViews();
        loadData();

        PointReporter.reportSearchDetail(TextUtils.equals(source, "6") ? "6" : "5", 9, "0", 1, searchWord, "null", 2, SearchContainerFragment.searchType);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View root = inflater.inflate(R.layout.u11author_glowered, container, false);
        unbinder = ButterKnife.bind(this, root);
        // parentFragment is set here because onCreateView runs before onActivityCreated, where
        // initViews passes it to the adapter.
        Fragment fm = getParentFragment();
        if (fm != null && fm instanceof SearchPagerFragment) {
            parentFragment = (SearchPagerFragment) fm;
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls every bound view field, which the null checks in loadData's callback and
        // finishLoading depend on.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAd();
    }

    public void setPlaybackListener(SearchHostFragment playbackListener) {
        this.playbackListener = playbackListener;
    }

    /**
     * Called on each resume, so the banner is requested again whenever the fragment returns to the
     * foreground.
     */
    public void refreshAd() {
        BannerAdManager.getInstance().showSecondBanner(ll_adcontainer);
    }

    @OnClick(R.id.igke)
    public void retryClick() {
        // Restarts from the first page, so a success after a failed first load replaces the
        // section list.
        page = 1;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is incremented before the request; onFailed decrements it again if the request
        // fails.
        page++;
        loadData();
    }

    @Override
    public void onDownloadClick(final SearchResultBean.SearceAllSearchYoutubeBean song) {
        PointReporter.reportFItem(2, song.youtube_id, wordType, searchWord, 2);
        CacheUtils.putCache(getActivity(), "IS_FIRST_CLICK_SEARCH_DOWNLOAD", true);
        if (getActivity() instanceof BaseActivity) {
            final BaseActivity activity = (BaseActivity) getActivity();
            boolean isDownloadMode = PrefUtils.getBoolean(getActivity(), "DOWNLOAD_MODE", false);
            boolean showPrio = (boolean) CacheUtils.getCache(getActivity(), "PRIORITY_SWITCH_STATUS", false);
            if (isDownloadMode || showPrio) {
                activity.requestWriteStorage(new PermissionCallback() {
                    @Override
                    public void onSucceed(int requestCode) {
                        // The permission result may arrive after the fragment is detached, when
                        // getActivity() would no longer be usable.
                        if (isAdded()) {
                            if (song != null) {
                                String id = song.youtube_id;
                                if (id != null) {
                                    Song track = new Song(song.name, "", "", song.artist_name, id);
                                    List<Song> tracks = new ArrayList<>();
                                    tracks.add(track);
                                    DialogHelper.showDownloadDialog(getActivity(), tracks, 7, new DialogHelper.PosClickListener() {
                                        @Override
                                        public void onPosClickListener() {
                                            if (adapter != null)
                                                adapter.notifyDataSetChanged();
                                        }
                                    });
                                    // These searchPoint counters are updated as soon as the dialog
                                    // is shown, before any choice is made in it.
                                    searchPoint.setIf_down_music(1);
                                    searchPoint.setDown_music_numAdd();
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onItemClick(SearchResultBean.SearceAllSearchYoutubeBean val) {
        if (val != null) {
            // String concatenation turns a null name or youtube_id into the text "null" rather
            // than passing null.
            Song song = new Song("" + val.name, "", "", "", "" + val.youtube_id);
            song.setDuration("0");
            song.setViews("0");
            showSongMenu(song);
        }
    }

    @Override
    public void onItemClick(SearchResultBean.SearceAllPlayListBean playListBean) {
        PointReporter.reportFItem(1, "" + playListBean.getId(), wordType, searchWord, 3);
    }

    @Override
    public void onPlayToggled(SearchResultBean.SearceAllPlayListBean playListBean, boolean isAd) {
        if (isAd) {
            PointReporter.reportFItem(8, "" + playListBean.getId(), wordType, searchWord, 3);
        } else {
            PointReporter.reportFItem(3, "" + playListBean.getId(), wordType, searchWord, 3);
        }
    }

    @Override
    public void initData() {
        tv_progress.setText(AppContext.getString(R.string.text_loading));
        btnRetry.setText(AppContext.getString(R.string.retry));
    }

    @Override
    public void onMovieClick(SearchResultBean.SearceAllSearchMovieDetail movieDetails) {
        PointReporter.reportFItem(1, movieDetails.id, wordType, searchWord, 1);
    }

    @Override
    public void onItemPlay(SearchResultBean.SearceAllSearchYoutubeBean bean) {
        PointReporter.reportFItem(1, bean.youtube_id, wordType, searchWord, 2);
        String youtubeId = bean.youtube_id;
        String title = bean.name;
        Song track = new Song(title, title, "", title, youtubeId);
        PlayList playList = new PlayList(track);
        playList.prepare();
        if (DataSource.playList == null)
            DataSource.playList = new PlayList();
        // An index of -1 is moved to 0 so the song is inserted at a valid position of the shared
        // playlist.
        if (DataSource.playList.playingIndex == -1)
            DataSource.playList.playingIndex++;
        DataSource.playList.addSong(track, DataSource.playList.playingIndex);
        // Hands the shared DataSource.playList, not the local playList built above, to the
        // ad-then-play flow.
        UIHelper.showAdForPlaylistPlay(activity, DataSource.playList, 1, -2, false, 104, 1, null);
    }

    @Override
    public void onRefresh3() {
        PointReporter.reportFItem(4, "", wordType, searchWord, 2);
    }

    @Override
    public void onRefresh() {
        PointReporter.reportFItem(4, "", wordType, searchWord, 3);
    }

    @Override
    public void onRefresh2() {
        PointReporter.reportFItem(4, "", wordType, searchWord, 1);
    }
}
