/*
 * Shows paged search results for one search word and acts on a tapped result in the way the host
 * activity's intent asks: add it to a playlist, add it to the queue, or download it as mp3 or mp4.
 * onCreate reads the word, the type and the intent extras, and onViewCreated builds the list and
 * requests page 1. Each page comes back from MovieDataManager.searchSongBest as JSON, is parsed,
 * and is appended to the adapter; page 1 replaces what the list held. Pull-to-refresh goes back to
 * page 1, and reaching the end of the list asks for the next page. A best-match header can be
 * fetched separately through DataSource.getBestMatch, and most steps are reported through
 * PointReporter.
 */
package com.galbefen.movcy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.CallbackManager;
import com.galbefen.movcy.R;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.net.ExpCallback;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.SearchPoint;
import com.galbefen.movcy.data.bean.BestMatchResponse;
import com.galbefen.movcy.data.bean.SearchResult;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.data.event.PlayListUpdatedEvent;
import com.galbefen.movcy.newplayer.playlist.PlayQueueItem;
import com.galbefen.movcy.ui.activity.SearchActivity;
import com.galbefen.movcy.ui.adapter.YoutubeSearchAdapter;
import com.galbefen.movcy.ui.popwindow.PlayOptionsDialog;
import com.galbefen.movcy.ui.popwindow.PlayerOptionsDialog;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.LogUtil;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.CacheUtils;
import com.shapps.mintubeapp.event.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as its own item-click, refresh and load-more listener, so the adapter and swipe layout call
 * straight back into the methods below.
 */
public class SearchBestMatchFragment extends SubscriptionBaseFragment implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Argument key for the search word; newInstanceWithType also stores the word type under
     * "ARG_WORD_TYPE".
     */
    public static final String SEARCH_WORD_KEY = "SEARCH_WORD";
    public String searchWord;
    Unbinder unbinder;
    @BindView(R.id.icyb)
    RecyclerView mRecyclerview;
    @BindView(R.id.ilhc)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.ihfc)
    RelativeLayout mLayoutLoading;
    @BindView(R.id.inzx)
    View error;
    private YoutubeSearchAdapter adapter;
    /**
     * 1-based page of the current request; while it is 1, appendSearchResults replaces the list
     * instead of adding to it.
     */
    private int page = 1;
    private int pageSize = 20;
    CallbackManager callbackManager;
    private int intentSource;    //决定点击item的动作（add to playlist、添加到queue、下载mp3、下载mp4）
    /**
     * Report code derived in onCreate from intentSource: 1 gives 5, 2 gives 4, 3 gives 1 and 4
     * gives 2; any other value leaves 0.
     */
    private int sourceType;
    private String intentValue;  //播放列表id
    private int searchType;
    /**
     * Defaults to "-1" and is replaced in onCreate by the cached "source" value when that value is
     * not empty.
     */
    private String sourceTag = "-1";
    private SearchPoint searchPoint;
    private String nextPageToken = "";
    private View emptyView;
    private TextView textTitle;
    private RelativeLayout layoutContainer;


    /**
     * The list holds one song. format is "mp3" or "mp4", passed from onItemClick.
     */
    private void downloadSong(Song song, String format) {     //download
        ArrayList<Song> arrayList = new ArrayList<>();   //list里除了searchYoutube的song就没别的数据
        arrayList.add(song);
        AppUtils.downloadSongs(getActivity(), arrayList, format);
    }

    //添加最匹配的区域
    private void addBestMatchView() {
        // Builds the header only once the adapter exists, so it must run after setupRecycler; the
        // header is not attached here, and loadBestMatch adds it only after a usable response.
        if (adapter != null) {
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.j17state_player, null);
            final LinearLayout bestMatchLayout = (LinearLayout) headerView.findViewById(R.id.ipgl);
            final ImageView bestMatchImage = (ImageView) headerView.findViewById(R.id.inpk);
            final TextView bestMatchTitle = (TextView) headerView.findViewById(R.id.inwj);
            ((TextView) headerView.findViewById(R.id.ibcx)).setText(StringResources.getInstance().getString(568));
            ((TextView) headerView.findViewById(R.id.ihnb)).setText(StringResources.getInstance().getString(410));
            loadBestMatch(headerView, bestMatchLayout, bestMatchImage, bestMatchTitle, searchWord);
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the bean that loadBestMatch stores after a successful response,
                    // so a tap before then, or after a failed request, does nothing.
                    BestMatchResponse.DataBean.BestMatchBean bestMatchBean = (BestMatchResponse.DataBean.BestMatchBean) bestMatchLayout.getTag();
                    if (bestMatchBean != null) {
                        PointReporter.reportBestMatchClick(4, "0", bestMatchBean.getPlaylist_id() + "", searchWord);
                        // The numeric playlist id becomes a string by concatenation with "" before
                        // it is reported and passed to the opener.
                        UIHelper.openPlaylist(getActivity(), bestMatchBean.getArtist_name(), bestMatchBean.getPlaylist_id() + "", 0, bestMatchBean.getPlaylist_cover(), -1);
                    }
                }
            });
        }
    }

    //添加翻页的区域
    private void addPagesHeader() {
        // Unlike the best-match header, this header is attached as soon as it is inflated.
        if (adapter != null) {
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.t12eggnog_pages, null);
            final LinearLayout layout_pages = (LinearLayout) headerView.findViewById(R.id.ioej);
            adapter.addHeaderView(headerView);
        }
    }

    /**
     * Fills the best-match views from DataSource.getBestMatch. An unsuccessful HTTP status, a
     * network failure, a missing body, data or bean, or a fragment no longer added all hide the
     * layout and report with result code 2. On success it sets the image, title and tag, shows the
     * layout, and reports the playlist id. The header is added to the adapter and the list
     * scrolled to the top only when the artist name is non-empty; a final report then uses code 1.
     */
    private void loadBestMatch(final View headerView, final LinearLayout bestMatchLayout, final ImageView bestMatchImage, final TextView bestMatchTitle, String word) {
        DataSource.getBestMatch(word, new ICallback<BestMatchResponse>() {
            @Override
            public void onResponse(Call<BestMatchResponse> call, Response<BestMatchResponse> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    BestMatchResponse bestMatchResponse = response.body();
                    if (bestMatchResponse == null || bestMatchResponse.getData() == null || bestMatchResponse.getData().getBest_match() == null) {
                        PointReporter.reportSearchDetail(sourceTag, 1, "0", 2, searchWord, "null", 2, searchType);
                        bestMatchLayout.setVisibility(View.GONE);
                    } else {
                        BestMatchResponse.DataBean.BestMatchBean bestMatchBean = bestMatchResponse.getData().getBest_match();
                        // isAdded is checked because the code below calls getActivity for image
                        // loading, and the reply can arrive after the fragment has been detached.
                        if (bestMatchBean == null || !isAdded()) {
                            PointReporter.reportSearchDetail(sourceTag, 1, "0", 2, searchWord, "null", 2, searchType);
                            bestMatchLayout.setVisibility(View.GONE);
                        } else {
                            ImageLoader.loadImage(getActivity(), bestMatchImage, bestMatchBean.getPlaylist_cover(), R.mipmap.h18quick_backward);
                            bestMatchTitle.setText(bestMatchBean.getArtist_name());
                            PointReporter.reportSearchDetail(sourceTag, 1, bestMatchBean.getPlaylist_id() + "", 1, searchWord, "null", 2, searchType);
                            bestMatchLayout.setVisibility(View.VISIBLE);
                            bestMatchLayout.setTag(bestMatchBean);
                            // With an empty artist name the layout is already visible and tagged,
                            // but the header is never added to the list, so nothing is shown.
                            if (TextUtils.isEmpty(bestMatchBean.getArtist_name())) {
                                return;
                            }
                            adapter.addHeaderView(headerView);
                            // The header goes in at position 0, so scrolling there makes it
                            // visible even when the results are already scrolled.
                            mRecyclerview.scrollToPosition(0);
                            PointReporter.reportSearchDetail(sourceTag, 1, "0", 2, searchWord, "null", 1, searchType);
                        }
                    }
                } else {
                    PointReporter.reportSearchDetail(sourceTag, 1, "0", 2, searchWord, "null", 2, searchType);
                    bestMatchLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<BestMatchResponse> call, Throwable t) {
                super.onFailure(call, t);
                PointReporter.reportSearchDetail(sourceTag, 1, "0", 2, searchWord, "null", 2, searchType);
                bestMatchLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only the word is stored, so onCreate reads a searchType of 0, which is the default for
     * getInt.
     */
    public static SearchBestMatchFragment newInstance(String searchWord) {
        Bundle bundle = new Bundle();
        bundle.putString(SEARCH_WORD_KEY, searchWord);
        SearchBestMatchFragment searchFragment = new SearchBestMatchFragment();
        searchFragment.setArguments(bundle);
        return searchFragment;
    }

    /**
     * The type is stored under "ARG_WORD_TYPE" and reaches the search-detail reports through
     * searchType.
     */
    public static SearchBestMatchFragment newInstanceWithType(String searchWord, int type) {
        Bundle bundle = new Bundle();
        bundle.putString(SEARCH_WORD_KEY, searchWord);
        bundle.putInt("ARG_WORD_TYPE", type);
        SearchBestMatchFragment searchFragment = new SearchBestMatchFragment();
        searchFragment.setArguments(bundle);
        return searchFragment;
    }

    /**
     * Needs the values set in onCreate and the views bound in onCreateView; it is called from
     * onViewCreated, which meets both needs. It ends by showing the loading view and requesting
     * the first page.
     */
    private void setupRecycler() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerview.setItemViewCacheSize(20);
        adapter = new YoutubeSearchAdapter(getContext(), new ArrayList<SearchResult.SearchYoutubeBeanNew2>(), searchWord);
        adapter.setSourceIndex(intentSource);
        adapter.setKeyword(intentValue);
        adapter.setSourceType(sourceType);
        // Keeps headers and footers visible while the adapter shows its empty view, so a
        // best-match header can appear even when there are no results.
        adapter.setHeaderFooterEmpty(true, true);
        adapter.setOnItemClickListener(this);
        adapter.setEnableLoadMore(true);
        mRecyclerview.setAdapter(adapter);
        // The load-more listener is attached after setAdapter with the same RecyclerView, and it
        // calls onLoadMoreRequested when the last row is reached.
        adapter.setOnLoadMoreListener(this, mRecyclerview);
        adapter.setEmptyView(R.layout.l18collins_class);
        mSwipeLayout.setOnRefreshListener(this);
        // The loading view stays up until showContent or showError replaces it from the request
        // callbacks.
        showLoading();
        loadSearchResults(searchWord);
        new HashMap<>();
    }

    /**
     * Ends load-more so the adapter stops asking for further pages after a failure; adapter is
     * null only before setupRecycler has run.
     */
    private void onLoadFailed(String msg) {
        ToastUtil.showToast(getContext(), msg);
        if (adapter != null) {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Forwards activity results to the Facebook CallbackManager, which onViewCreated creates.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        callbackManager.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, searchWord stays null and searchType stays 0.
        if (getArguments() != null) {
            searchWord = getArguments().getString(SEARCH_WORD_KEY);
            searchType = getArguments().getInt("ARG_WORD_TYPE");
            searchPoint = DataHolder.getInstance().getSearchPoint(searchWord);
        }
        // A missing open-type extra gives 0, which matches no branch in onItemClick, so taps then
        // do nothing.
        intentSource = getActivity().getIntent().getIntExtra(SearchActivity.EXTRA_OPEN_TYPE, 0);
        intentValue = getActivity().getIntent().getStringExtra(SearchActivity.EXTRA_PLAY_LIST_ID);
        if (getContext() != null) {
            String source = (String) CacheUtils.getCache(getContext(), "source", "-1");
            if (!TextUtils.isEmpty(source)) {
                sourceTag = source;
            }
        }
        // For example, intentSource 3, which downloads mp3 in onItemClick, maps to report code 1.
        if (intentSource == 1) {
            sourceType = 5;
        } else if (intentSource == 2) {
            sourceType = 4;
        } else if (intentSource == 3) {
            sourceType = 1;
        } else if (intentSource == 4) {
            sourceType = 2;
        }
        PointReporter.reportWordSource(sourceType, 2, sourceTag, PlayerFragment.loadState);
    }

    /**
     * Binds the ButterKnife fields to the view built by the base class; the unbinder is released
     * in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.unbinder = ButterKnife.bind(this, onCreateView);
        return onCreateView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound views are null again, which is why later network callbacks
        // check mSwipeLayout and the other views before using them.
        this.unbinder.unbind();
    }

    /**
     * i indexes the adapter's data list. The Song is built from the item's description, artist and
     * YouTube id and then routed by intentSource: 1 playlist, 2 queue, 3 mp3, 4 mp4. The
     * first-click flag is cached on every tap.
     */
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

        PointReporter.reportWordSource(sourceType, 4, "", PlayerFragment.loadState);
        CacheUtils.putCache(getActivity(), "IS_FIRST_CLICK_SEARCH_PLAYING", true);
        SearchResult.SearchYoutubeBeanNew2 item = (SearchResult.SearchYoutubeBeanNew2) baseQuickAdapter.getData().get(i);
        Song song = new Song(item.description, "", "", item.artist_name, item.youtube_id);
        if (intentSource == 1) {
            addSongToPlaylist(song);
        } else if (intentSource == 2) {
            addSongToQueue(song);
        } else if (intentSource == 3) {
            downloadSong(song, "mp3");
        } else if (intentSource == 4) {
            downloadSong(song, "mp4");
        }
    }

    /**
     * The page is raised before the request, so a reply for an older page no longer matches page
     * and is dropped in onSuccess.
     */
    @Override
    public void onLoadMoreRequested() {
        page++;
        loadSearchResults(searchWord);
    }

    /**
     * Resetting page to 1 makes the next successful reply replace the whole list.
     */
    @Override
    public void onRefresh() {
        page = 1;
        nextPageToken = "";
        loadSearchResults(searchWord);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x1side_idiom;
    }

    protected void loadData() {
    }

    /**
     * The CallbackManager is created before setupRecycler, so it exists before any item or dialog
     * can use it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.callbackManager = CallbackManager.Factory.create();
        setupRecycler();
    }

    /**
     * Captures the page number at call time as requestPage, and the start time for the duration
     * report sent on success.
     */
    public void loadSearchResults(String word) {
        final long startTime = System.currentTimeMillis();
        final int requestPage = page;
        MovieDataManager.searchSongBest(page, word, new ExpCallback() {
            // Both failure paths behave the same: a toast, load-more ended, the error view shown
            // only if the list is empty, and the refresh spinner stopped.
            @Override
            public void onExpFailed(int code, String msg, String extra) {
                onLoadFailed(msg);
                showError();
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                System.out.println();
            }

            @Override
            public void onFailed(int code, String msg) {
                onLoadFailed(msg);
                showError();
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                System.out.println();
            }

            @Override
            public void onSuccess(int code, String json) {
                // A reply for a page other than the current one, such as a load-more answered
                // after a refresh, is dropped.
                if (requestPage != page) {
                    return;
                }
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                // Sends the elapsed request time in milliseconds as a string.
                PointReporter.reportSearchTime("" + (System.currentTimeMillis() - startTime));
                SearchResult result = JsonUtils.fromJson2(json, SearchResult.class);
                SearchResult.SearchYoutubeBeanNew1 data = result.data;
                // A reply without data or a song list counts as a failure with the message
                // "no_data", which also ends load-more.
                if (data != null && data.song != null) {
                    appendSearchResults(result);
                    showContent();
                } else {
                    onLoadFailed("no_data");
                    showError();
                }
                System.out.println();
            }
        });
    }

    /**
     * Hides the loading and error views and shows the list; each view is checked for null because
     * it may run after onDestroyView.
     */
    protected void showContent() {
        if (mLayoutLoading != null) {
            mLayoutLoading.setVisibility(View.GONE);
        }
        if (mRecyclerview != null) {
            mRecyclerview.setVisibility(View.VISIBLE);
        }
        if (error != null) {
            error.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.log("=============songs=============" + isVisibleToUser);
    }

    /**
     * Always hides the loading view; the list and error view change only when the adapter holds no
     * rows, so a failed load-more keeps the rows already shown.
     */
    protected void showError() {
        if (mLayoutLoading != null) {
            mLayoutLoading.setVisibility(View.GONE);
        }
        boolean noItems = adapter != null && adapter.getData().isEmpty();
        if (mRecyclerview != null && noItems) {
            mRecyclerview.setVisibility(View.GONE);
        }
        if (error != null) {
            // The error view appears only while the adapter holds no items. The list is hidden
            // only in that case.
            if (noItems) {
                error.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows only the loading view; showContent or showError later replace it.
     */
    protected void showLoading() {
        if (mLayoutLoading != null) {
            mLayoutLoading.setVisibility(View.VISIBLE);
        }
        if (mRecyclerview != null) {
            mRecyclerview.setVisibility(View.GONE);
        }
        if (error != null) {
            error.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the favorite mark on row i. It wraps the row's name, artist and id in a one-song
     * PlayList, asks AppRepository for the opposite of item.favorite on the io scheduler, and
     * handles the reply on the main thread. item.favorite flips only in onNext, so a failure
     * leaves it unchanged and shows the error text. Each success posts a PlayListUpdatedEvent on
     * RxBus.
     */
    private void toggleFavorite(int i) {

        final SearchResult.SearchYoutubeBeanNew2 item = (SearchResult.SearchYoutubeBeanNew2) adapter.getData().get(i);
        Song song = new Song(item.name, "", "", item.artist_name, item.youtube_id);
        List<Song> list = new ArrayList<>();
        list.add(song);
        PlayList playList = new PlayList();
        playList.addSong(list, 0);
        AppRepository.getInstance().setSongAsFavorite(playList, !item.favorite).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PlayList>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable th) {
                ToastUtil.showToast(getActivity(), th.getLocalizedMessage() != null ? th.getLocalizedMessage() : th.toString());
            }

            @Override
            public void onNext(PlayList playList) {
                if (!item.favorite) {
                    item.favorite = true;
                    ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(147));
                } else {
                    item.favorite = false;
                    ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(4));
                }
                RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
            }
        });
    }

    /**
     * Queues the single song through AppUtils.addToQueue and shows one toast on success and
     * another on failure; the playlist callbacks do nothing here.
     */
    private void addSongToQueue(final Song song) {
        final ArrayList<Song> list = new ArrayList<>();
        list.add(song);

        AppUtils.addToQueue(getActivity(), list, new AppUtils.PlaylistCallback() {
            @Override
            public void onSongsAddFailed() {
                ToastUtil.showToast(AppContext.getContext(), StringResources.getInstance().getString(682));
            }

            @Override
            public void onSongsAdded() {
                ToastUtil.showToast(AppContext.getContext(), StringResources.getInstance().getString(147));
            }

            @Override
            public void onPlaylistFailed() {

            }

            @Override
            public void onPlaylistCreated() {

            }
        });
    }

    /**
     * intentValue must hold a decimal playlist id when intentSource is 1, since Integer.valueOf
     * throws NumberFormatException for null or non-numeric text.
     */
    private void addSongToPlaylist(Song song) {
        PlayList playList = new PlayList();
        playList.id = Integer.valueOf(intentValue);
        ArrayList<Song> list = new ArrayList<>();
        list.add(song);
        AppUtils.addToPlaylist(playList, this.getActivity(), list, new AppUtils.PlaylistCallback() {
            @Override
            public void onSongsAddFailed() {
                ToastUtil.showToast(AppContext.getContext(), StringResources.getInstance().getString(154));

            }

            @Override
            public void onSongsAdded() {
                ToastUtil.showToast(AppContext.getContext(), StringResources.getInstance().getString(67));

            }

            @Override
            public void onPlaylistFailed() {

            }

            @Override
            public void onPlaylistCreated() {
            }
        });
    }

    /**
     * On page 1 the old rows are cleared first. Load-more is then marked complete, and an empty
     * song list ends it for good; for example, page 3 returning 0 songs adds nothing and stops
     * further requests.
     */
    private void appendSearchResults(SearchResult result) {
        if (page == 1) {
            adapter.getData().clear();
        }
        adapter.addData(result.data.song);
        if (adapter != null) {
            adapter.loadMoreComplete();
            if (result == null || result.data.song == null || result.data.song.size() == 0) {
                adapter.loadMoreEnd();
            }

        }
    }

    /**
     * Opens the play-options dialog for one song with this fragment's CallbackManager and search
     * word, and closes it when its playlist step is dismissed.
     */
    private void showSongOptions(Song song) {
        final PlayOptionsDialog dialog = new PlayOptionsDialog(getActivity(), callbackManager, song, 104, 4);
        dialog.setCallback(new PlayOptionsDialog.PlayOptionsCallback() {
            @Override
            public void onPlaylistDismissed(boolean success) {
                if (dialog.isShowing())
                    dialog.dismiss();
            }

            @Override
            public void onPlayNext() {
            }

            @Override
            public void onDownload() {

            }

            @Override
            public void onAddedToPlaylist() {

            }
        });
        dialog.setPlaylistIndex(1);
        dialog.setSearchKey(searchWord);
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * Shows the player options dialog for a queue item if it is not already showing; its menu
     * clicks are ignored.
     */
    private void showQueueItemMenu(String youtubeId, String fileName, PlayQueueItem item, boolean isLocal, String sourceTitle) {

        PlayerOptionsDialog dialog = new PlayerOptionsDialog(getActivity(), youtubeId, fileName, item, isLocal, sourceTitle);
        dialog.setClickListener(new PlayerOptionsDialog.OnMenuItemClickListener() {
            @Override
            public void click(int which) {

            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
