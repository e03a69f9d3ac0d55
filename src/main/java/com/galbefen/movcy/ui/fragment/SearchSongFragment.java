/*
 * Shows paged song search results for one search word in a list with pull-to-refresh and
 * load-more, plus an optional best-match playlist header. After the view is created, initViews5
 * builds the adapter and header and calls loadData, whose callback appends rows through
 * appendSongs, switches between the loading, content and empty views and, for page 1, shows the
 * best match. The page field is shared by refresh, load-more and the request callback, and that
 * callback drops a successful reply whose page is no longer current. Download messages from
 * EventBus update matching rows in place, and taps on rows start playback, open a song menu, start
 * a download or toggle a favorite.
 */
package com.galbefen.movcy.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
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
import com.litesuits.orm.db.assit.QueryBuilder;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.callback.PermissionCallback;
import com.galbefen.movcy.ads.BannerAdManager;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.net.ExpCallback;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.SearchPoint;
import com.galbefen.movcy.data.bean.BestMatchPlaylist;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.SearchResult;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.data.event.PlayListUpdatedEvent;
import com.galbefen.movcy.downservice.FileInfo;
import com.galbefen.movcy.newplayer.SyncBeans;
import com.galbefen.movcy.newplayer.playlist.PlayQueue;
import com.galbefen.movcy.newplayer.playlist.PlayQueueItem;
import com.galbefen.movcy.ui.activity.SearchActivity2;
import com.galbefen.movcy.ui.adapter.OnItemActionListener;
import com.galbefen.movcy.ui.adapter.SearchSongAdapter;
import com.galbefen.movcy.ui.popwindow.PlayOptionsDialog;
import com.galbefen.movcy.ui.popwindow.PlayerOptionsDialog;
import com.galbefen.movcy.util.AlbumFavoriteHelper;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.DialogHelper;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.ServiceUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.UIHelper;
import com.shapps.mintubeapp.event.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as its own item-click, refresh, load-more and item-action listener, so every list
 * callback the adapter and swipe layout raise ends up in this class.
 */
public class SearchSongFragment extends SubscriptionBaseFragment
        implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, OnItemActionListener<SearchResult.SearchYoutubeBeanNew2> {
    /**
     * Argument key for the search word; both factory methods write it and onCreate reads it.
     */
    public static final String SEARCH_WORD_KEY = "SEARCH_WORD";
    Unbinder unbinder;
    @BindView(R.id.ilhc)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.icyb)
    RecyclerView mRecyclerview;
    @BindView(R.id.ihfc)
    RelativeLayout mLayoutLoading;
    @BindView(R.id.inzx)
    View error;
    private SearchSongAdapter adapter;
    /**
     * Search word from the arguments; it goes to the adapter, to every search request and to the
     * point reports.
     */
    public String searchWord;

    /**
     * Read from "ARG_WORD_TYPE"; it stays 0 for fragments made by newInstance, because
     * Bundle.getInt defaults to 0. Only sendStatistics uses it.
     */
    private int wordType;

    /**
     * Per-word statistics object from DataHolder, set only when arguments exist; onItemClick and
     * the download permission callback use it without a null check, so they rely on the fragment
     * having arguments.
     */
    private SearchPoint searchPoint;

    /**
     * Borrowed from SearchActivity2 in initViews5; stays null under any other host activity.
     */
    private RelativeLayout rightDownloadView;

    /**
     * Download-count badge borrowed from SearchActivity2; stays null under any other host
     * activity.
     */
    private TextView searchNumView;

    /**
     * Created in showBestMatch for each best match shown; the header's favorite click reads it.
     */
    private AlbumFavoriteHelper playlistController;
    private PlayList playList;

    /**
     * Created in onViewCreated and handed to PlayOptionsDialog; onActivityResult forwards every
     * result to it.
     */
    CallbackManager callbackManager;

    /**
     * Statistics source; starts as "-1" and onCreate replaces it with the cached "source" value
     * unless that value is empty.
     */
    private String source = "-1";
    private String searchSource = "";
    /**
     * One-based page of the current search. Load-more increments it before the request and refresh
     * resets it to 1, and appendSongs treats page 1 as "replace the list".
     */
    private int page = 1;
    private int pageSize = 20;

    private int pageOffset = 0;

    private int loadState; //1 有结果搜索 2 无结果
    private int bestMatchState; //1 有专集搜索 2 无专辑搜索

    /**
     * Host that is told to refresh when the song menu closes; may be null.
     */
    private SearchHostFragment listener;

    /**
     * Shows the options menu for one song after destroying the banner ad. Closing the dialog for
     * any reason calls the host's onResumeRefresh, and a finished playlist pick closes the dialog
     * itself.
     */
    private void showSongMenu(Song songBean) {
        BannerAdManager.getInstance().destroyBanner();
        final PlayOptionsDialog dialog = new PlayOptionsDialog(getActivity(), callbackManager, songBean, 104, 4);
        dialog.setCallback(new PlayOptionsDialog.PlayOptionsCallback() {
            @Override
            public void onPlayNext() {

            }

            @Override
            public void onAddedToPlaylist() {

            }

            @Override
            public void onDownload() {

            }

            @Override
            public void onPlaylistDismissed(boolean success) {
                if (dialog.isShowing() == true) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onResumeRefresh();
                }
            }
        });
        dialog.setPlaylistIndex(1);
        dialog.setSearchKey(searchWord);
        if (dialog.isShowing() == false) {
            dialog.show();
        }
    }

    /**
     * Builds a PlayerOptionsDialog for one queue item and shows it only if it is not already
     * showing; its menu click handler is empty.
     */
    private void showPlaylistDialog(String youtubeId, String fileName, PlayQueueItem item,
                                    boolean isLocal, String sourceTitle) {
        PlayerOptionsDialog optionsDialog = new PlayerOptionsDialog(getActivity(), youtubeId, fileName, item,
                isLocal, sourceTitle);
        optionsDialog.setClickListener(new PlayerOptionsDialog.OnMenuItemClickListener() {

            @Override
            public void click(int position) {

            }
        });
        if (optionsDialog.isShowing() == false) {
            optionsDialog.show();
        }
    }

    /**
     * Finds the first row whose youtube_id equals the event's normalized id, copies the event
     * status into it and redraws only that row with the "tag" payload so a partial bind can update
     * it. The work is posted to the main thread because it touches the adapter.
     */
    private void updateDownloading(FileInfo fileInfo) {
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (adapter == null) {
                    return;
                }
                if (adapter.getData().size() <= 0)
                    return;
                List<SearchResult.SearchYoutubeBeanNew2> list = adapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    SearchResult.SearchYoutubeBeanNew2 bean = list.get(i);
                    if (TextUtils.equals(bean.youtube_id, DownloadManager2.getInstance().normalizeYoutubeId(fileInfo.youtubeId))) {
                        bean.setDownType(3);
                        bean.setDownStatus(fileInfo.status);
                        // Adapter positions count header views, so when a header is present the
                        // data index is moved up by one before notifying; for example, data index
                        // 2 becomes adapter position 3.
                        if (adapter.getHeaderLayoutCount() == 0) {
                            adapter.notifyItemChanged(i, "tag");
                        } else {
                            i++;
                            if (i <= list.size()) {
                                adapter.notifyItemChanged(i, "tag");
                            }
                        }
                        return;
                    }
                }
            }
        });
    }

    /**
     * Uses the same matching and position shift as updateDownloading, but also copies total size
     * and progress, and always sets the down status to 2.
     */
    private void updateDownloadProgress(FileInfo fileInfo) {
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (adapter == null) {
                    return;
                }
                if (adapter.getData().size() <= 0)
                    return;
                List<SearchResult.SearchYoutubeBeanNew2> list = adapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    SearchResult.SearchYoutubeBeanNew2 bean = list.get(i);
                    if (TextUtils.equals(bean.youtube_id, DownloadManager2.getInstance().normalizeYoutubeId(fileInfo.youtubeId))) {
                        bean.setDownType(3);
                        bean.setTotalSize(fileInfo.totalSize);
                        bean.setProgress(fileInfo.progress);
                        bean.setDownStatus(2);
                        if (adapter.getHeaderLayoutCount() == 0) {
                            adapter.notifyItemChanged(i, "tag");
                        } else {
                            i++;
                            if (i <= list.size()) {
                                adapter.notifyItemChanged(i, "tag");
                            }
                        }
                        return;
                    }
                }
            }
        });

    }

    /**
     * Best-match header views; initHeaderView fills them, and they are null until it runs.
     */
    private LinearLayout headerLayout;
    private TextView headerHintText;
    private TextView headerTitle;
    private ImageView headerCover;
    private View headerView;

    @Override
    protected int getLayoutId() {
        return R.layout.k9show_duration;
    }

    /**
     * Left empty; view setup is done in initViews5, which onViewCreated calls.
     */
    @Override
    protected void initViews() {

    }

    /**
     * Turns the page-1 best match into the list header. It builds a PlayList used for favorite
     * tracking and loads its favorite state into the hint text, then adds the header only when the
     * artist name is non-empty, setting bestMatchState to 1, or to 2 otherwise. A null playlist
     * returns before anything changes, and the header views must already exist from
     * initHeaderView.
     */
    private void showBestMatch(BestMatchPlaylist playlist) {
        if (playlist == null) {
            return;
        }
        playList = new PlayList();
        playList.name = playlist.getArtist_name();
        // The numeric playlist id is joined with "" to make the string album id, so 42 becomes
        // "42".
        playList.albumId = playlist.getPlaylist_id() + "";
        playList.cover = playlist.getPlaylist_cover();
        playList.prepare();
        playlistController = new AlbumFavoriteHelper(getActivity(), headerHintText, playList);
        playlistController.loadFavoriteState();
        // View work is skipped once the fragment is no longer added, because getActivity would
        // then give no activity for the image loader.
        if (playlist != null && isAdded()) {
            ImageLoader.loadImage(getActivity(), headerCover, playlist.getPlaylist_cover(), R.mipmap.h18quick_backward);
            headerTitle.setText(playlist.getArtist_name());
            headerLayout.setVisibility(View.VISIBLE);
            headerLayout.setTag(playlist);
            if (TextUtils.isEmpty(playlist.getArtist_name()) == false) {
                adapter.removeHeaderView(headerView); //避免重复添加
                adapter.addHeaderView(headerView);
                // Scrolls to the top so the newly added header is in view even if the list had
                // been scrolled.
                mRecyclerview.scrollToPosition(0);
                bestMatchState =1;

            }else {
                bestMatchState =2;
            }
        }
    }

    /**
     * Inflates the best-match header and wires its two click targets, but does nothing when the
     * adapter is missing, so it has to run after the adapter is created. It only inflates the
     * header; showBestMatch attaches it later.
     */
    private void initHeaderView() {
        if (adapter != null) {
            headerView = LayoutInflater.from(getContext()).inflate(R.layout.j17state_player,null);
            headerLayout = (LinearLayout) headerView.findViewById(R.id.ipgl);
            headerCover = (ImageView) headerView.findViewById(R.id.inpk);
            headerTitle = (TextView) headerView.findViewById(R.id.inwj);
            TextView titleText = (TextView) headerView.findViewById(R.id.ibcx);
            titleText.setText(StringResources.getInstance().getString(568));
            headerHintText = (TextView) headerView.findViewById(R.id.ihnb);
            headerHintText.setText(StringResources.getInstance().getString(410));
            LinearLayout headerIFavoriteLayout = (LinearLayout) headerView.findViewById(R.id.igey);
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is the BestMatchPlaylist that showBestMatch stored; it is null
                    // before that, so a tap does nothing.
                    BestMatchPlaylist albumInfo = (BestMatchPlaylist) headerLayout.getTag();
                    if (albumInfo != null) {
                        PointReporter.reportSearchPointType(4, "0", "" + albumInfo.getPlaylist_id(), searchWord);
                        UIHelper.openPlaylistWithCover(getActivity(), albumInfo.getArtist_name(), albumInfo.getPlaylist_id()+"", 0,
                                albumInfo.getPlaylist_cover(), -1);
                    }
                }
            });
            headerIFavoriteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //按当前状态
                    if (playlistController.isFavorite) {//点击状态是已收藏删除
                        PointReporter.reportSearchPointType(13, "0", "" + playList.albumId, searchWord);
                    } else {//点击状态未收藏
                        PointReporter.reportSearchPointType(12, "0", "" + playList.albumId, searchWord);
                    }
                    // playlistController is set here because the header is added to the list only
                    // after showBestMatch creates the controller. The report above is chosen by
                    // the old state, and the flag is flipped before toggleFavorite so the helper
                    // acts on the new state.
                    playlistController.isFavorite = !playlistController.isFavorite;
                    playlistController.toggleFavorite();
                    playlistController.reportPushRegistration();
                }
            });
        }
    }

    /**
     * Adds one more header view from a separate layout; it needs the adapter and does nothing
     * without it.
     */
    private void addPlaceholderHeader() {
        if (adapter != null) {
            View placeholderView = LayoutInflater.from(getContext()).inflate(R.layout.t12eggnog_pages,null);
            LinearLayout placeholderLayout = (LinearLayout) placeholderView.findViewById(R.id.ioej);
            adapter.addHeaderView(placeholderView);
        }
    }

    /**
     * Sets up the list and starts the first search. The order matters: initHeaderView needs the
     * adapter, and the loadData callback needs both the adapter and the header views.
     */
    private void initViews5() {
        if (getActivity() instanceof SearchActivity2) {
            SearchActivity2 activity2 = (SearchActivity2) getActivity();
            rightDownloadView = activity2.search_right_download;
            searchNumView = activity2.tv_search_num;
            // The badge shows the current download task count and is hidden when that count is
            // zero.
            if (DataHolder.getInstance().getTaskDownSize() == 0) {
                searchNumView.setVisibility(View.GONE);
            } else {
                searchNumView.setVisibility(View.VISIBLE);
                searchNumView.setText(DataHolder.getInstance().getTaskDownSize() + "");
            }
        }

        mRecyclerview.setLayoutManager(new LinearLayoutManager(this.getContext()));
        mRecyclerview.setItemViewCacheSize(20);
        // The adapter starts with an empty list, and appendSongs fills it.
        adapter = new SearchSongAdapter(getContext(), new ArrayList<>(), searchWord);
        // Keeps the header and footer visible alongside the empty view.
        adapter.setHeaderFooterEmpty(true, true);
        adapter.setOnItemClickListener(this);
        adapter.setEnableLoadMore(true);
        mRecyclerview.setAdapter(adapter);
        // Binds load-more to this RecyclerView so that scrolling near the end calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mRecyclerview);
        initHeaderView();
        adapter.setEmptyView(R.layout.l18collins_class);
        adapter.setItemClickListener(this);
        mSwipeLayout.setOnRefreshListener(this);
        // The loading view hides the list until the first reply arrives and the callback calls
        // showContent or showEmpty.
        showLoading();
        loadData(searchWord);
        //加载数据
        Map<String, DownloadItem> map = new HashMap<>();
        // Reads the stored download records whose downStatus is 8 and keys them by id, so the
        // adapter can match them to rows.
        List<DownloadItem> downloadInfos = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadItem.class).whereEquals("downStatus", Integer.valueOf(8)));
        if (downloadInfos != null) {
            for (DownloadItem downloadInfo : downloadInfos) {
                String youtubeId = downloadInfo.getYoutubeId();
                if (downloadInfo.getDownStatus() == 8 && !TextUtils.isEmpty(youtubeId)) {
                    // Drops the last three characters of the stored id before using it as the map
                    // key; for example, a 14-character id keeps its first 11. Ids of three
                    // characters or fewer are skipped, because indexLast would not be positive.
                    int indexLast = youtubeId.length() - 3;
                    if (indexLast > 0 && youtubeId.length() > indexLast) {
                        youtubeId = youtubeId.substring(0, indexLast);
                        map.put(youtubeId, downloadInfo);
                    }
                }
            }
            // Set whenever the query returns a list, so an empty query result still gives the
            // adapter an empty map.
            adapter.setDownloadInfoMap(map);
        }


    }

    /**
     * Host that receives onResumeRefresh when the song menu closes.
     */
    public void setListener(SearchHostFragment listener) {
        this.listener = listener;
    }

    /**
     * Sends one search-detail report with the source, pageOffset, the latest loadState and the
     * word type; loadState is still 0 if no reply has set it yet.
     */
    public void sendStatistics(){
        PointReporter.reportSearchDetail(source,1,""+pageOffset,loadState,searchWord,"null",1,wordType);
    }

    /**
     * Shows the message and ends load-more, so after a failure the footer stops asking for further
     * pages.
     */
    private void showLoadError(String errorMsg){
        ToastUtil.showToast(getContext(),errorMsg);
        if (adapter != null) {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Stores only the word, so wordType reads as 0 for this fragment.
     */
    public static SearchSongFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString(SEARCH_WORD_KEY, param1);
        SearchSongFragment fragment = new SearchSongFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the word type under "ARG_WORD_TYPE" as well as the word.
     */
    public static SearchSongFragment newInstanceWithType(String param1,int type) {
        Bundle args = new Bundle();
        args.putString(SearchSongFragment.SEARCH_WORD_KEY, param1);
        args.putInt("ARG_WORD_TYPE", type);
        SearchSongFragment fragment = new SearchSongFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // callbackManager is created in onViewCreated, so this forwarding expects the view to have
        // been created already.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            searchWord = getArguments().getString(SEARCH_WORD_KEY);
            wordType = getArguments().getInt("ARG_WORD_TYPE");
            // Fetches the statistics object for this word; it is not fetched when there are no
            // arguments.
            searchPoint = DataHolder.getInstance().getSearchPoint(searchWord);
        }
        if (getContext() != null) {
            // Defaults to "-1" when nothing is cached.
            String cachedSource = (String) CacheUtils.getCache(getContext(), "source", "-1");
            if (!TextUtils.isEmpty(cachedSource)) {
                source = cachedSource;
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds the @BindView fields to the view the base class returns; they stay
        // valid until onDestroyView unbinds them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroy() {
        // Pairs with the guarded register call in onViewCreated; the isRegistered check there
        // stops a recreated view from registering twice.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Takes download messages from EventBus and drops them, without queuing, while the fragment is
     * not visible to the user. Codes 5, 6 and 7 go to updateDownloading and 16 to
     * updateDownloadProgress; other codes are ignored, and obj is cast to FileInfo.
     */
    @Subscribe
    public void onEvent(Message message) {
        if (!getUserVisibleHint()) {
            return;
        }
        if (message == null) {
            return;
        }
        switch (message.what) {
            case 5:
                updateDownloading((FileInfo) message.obj);
                break;
            case 6:
                updateDownloading((FileInfo) message.obj);
                break;
            case 7:
                updateDownloading((FileInfo) message.obj);
                break;
            case 16:
                updateDownloadProgress((FileInfo) message.obj);
                break;
        }
    }

    /**
     * Hides the loading and error views and shows the list; each view is null-checked because a
     * reply can arrive after unbinding.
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

    /**
     * Shows only the loading view, hiding both the list and the error view.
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
     * Hides the loading view, but hides the list only when it holds no data, so a failed load-more
     * leaves the earlier pages on screen.
     */
    protected void showEmpty() {
        if (mLayoutLoading != null) {
            mLayoutLoading.setVisibility(View.GONE);
        }

        if (mRecyclerview != null && (adapter == null || adapter.getData().isEmpty())) {
            mRecyclerview.setVisibility(View.GONE);
        }

        // The error view is shown only when the adapter holds nothing. Otherwise the loaded list
        // stays visible.
        if (error != null && adapter != null && adapter.getData().isEmpty()) {
            error.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, final View view, int position) {
        // Records that a search result has been tapped for playback.
        CacheUtils.putCache(getActivity(), "IS_FIRST_CLICK_SEARCH_PLAYING", true);

        SearchResult.SearchYoutubeBeanNew2 songBean = (SearchResult.SearchYoutubeBeanNew2) adapter.getData().get(position);
        if (songBean instanceof SearchResult.SearchYoutubeBeanNew2) {
            // Records the played id on the search point before playback starts.
            searchPoint.setPlaylistMusicMap(songBean.youtube_id);
            Song song = new Song(songBean.name + "", songBean.artist_name + "", "", songBean.artist_name + "", songBean.youtube_id + "");
            song.setDuration(songBean.length + "");
            song.setViews(songBean.browser_count + "");
            String albumId = "0";
            String songId = "0";

            PointReporter.reportSearchItemClick(position + "", song.youtube_id, "");
            PointReporter.reportSearchPlay("3", position + "", "" + song.getAlbum_name());
            // songId stays "0" unless the item has a nonzero id and a youtube_id; albumId here is
            // always "0".
            if (songBean != null && songBean.id != 0 && songBean.youtube_id != null) {
                songId = songBean.youtube_id;
            }

            PointReporter.reportSearchPointType(5, songId, albumId, searchWord);

            PlayList playList = new PlayList(song);
            playList.name= song.song_name;
            playList.prepare();
            // PLAY_BACK_CHOOSE defaults to -1, which counts as nonzero. With a nonzero choice and
            // neither download mode nor the priority switch on, the song starts as a new playlist.
            // Otherwise, while the background player service is running, the song is inserted
            // right after the playing one (playingIndex 3 puts it at 4) and the queue is passed on
            // through DataHolder; when the service is not running, the song starts as a new
            // playlist.
            int music_type = (int) CacheUtils.getCache(AppContext.getAppContext(), "PLAY_BACK_CHOOSE", -1);
            boolean isPrioritySwitch = PrefUtils.getBoolean(AppContext.getAppContext(), "DOWNLOAD_MODE", false)
                    || (Boolean) CacheUtils.getCache(AppContext.getAppContext(), "PRIORITY_SWITCH_STATUS", false);
            if (music_type != 0) {
                if (!isPrioritySwitch) {
                    UIHelper.playPlaylistSetup(getContext(), playList, 22, 104, 1, null);
                } else {
                    if (ServiceUtils.isServiceRunning(AppContext.getAppContext(), "com.galbefen.movcy.newplayer.player.BackgroundPlayer")) {
                        if (DataSource.playList != null) {
                            DataSource.playList.addSong(song, DataSource.playList.playingIndex + 1);
                        }
                        PlayQueue playQueue = SyncBeans.initPlayList(playList);
                        DataHolder.getInstance().save("play_queue_youtube", playQueue);
                        // Only this branch writes MUSIC_TYPE as 1.
                        CacheUtils.putCache(AppContext.getAppContext(), "MUSIC_TYPE", 1);
                        UIHelper.enqueueAddNextShowAd(getContext(), playQueue, 1, 104);
                    } else {
                        UIHelper.playPlaylistSetup(getContext(), playList, 22, 104, 1, null);
                    }
                }
            } else {
                if (ServiceUtils.isServiceRunning(AppContext.getAppContext(), "com.galbefen.movcy.newplayer.player.BackgroundPlayer")) {
                    PlayQueue playQueue = SyncBeans.initPlayList(playList);
                    if (DataSource.playList != null) {
                        DataSource.playList.addSong(song, DataSource.playList.playingIndex + 1);
                    }
                    DataHolder.getInstance().save("play_queue_youtube", playQueue);
                    UIHelper.enqueueAddNextShowAd(getContext(), playQueue, 1, 104);
                } else {
                    UIHelper.playPlaylistSetup(getContext(), playList, 22, 104, 1, null);
                }
            }

        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Increments page before the request, and loadData captures this value for its stale-reply
        // check.
        page++;
        loadData(searchWord);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes appendSongs clear the list before adding the fresh results.
        page = 1;
        searchSource = "";
        loadData(searchWord);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration is guarded because a fragment whose view is recreated keeps the same
        // instance and is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Created before initViews5 so that it exists before any row can open a dialog.
        callbackManager = CallbackManager.Factory.create();
        initViews5();
    }

    @Override
    public void onItemAction(final int position, final SearchResult.SearchYoutubeBeanNew2 item, View parentView) {
        // Dispatches on the tapped child view: one id opens the song menu, the other downloads or
        // toggles a favorite.
        if (parentView.getId() == R.id.ieyh) {
            if (item != null) {
                String songId = "0";
                if (item != null && item.id != 0 && item.youtube_id != null) {
                    songId = "" + item.youtube_id;
                }

                PointReporter.reportSearchPointType(6, songId, "0", searchWord);
                // This menu song carries only the name and id, with duration and views fixed to
                // "0".
                Song song = new Song(item.name + "", "", "", "", item.youtube_id + "");
                song.setDuration("0");
                song.setViews("0");
                showSongMenu(song);
            }
        } else if (parentView.getId() == R.id.igvg) {
            CacheUtils.putCache(getActivity(), "IS_FIRST_CLICK_SEARCH_DOWNLOAD", true);
            if (getActivity() instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) getActivity();
                boolean isDownMode = PrefUtils.getBoolean(getActivity(), "DOWNLOAD_MODE", false);
                boolean isPrioritySwitch = (boolean) CacheUtils.getCache(getActivity(), "PRIORITY_SWITCH_STATUS", false);
                // Download is offered only in download mode or with the priority switch on;
                // otherwise this button toggles the favorite.
                if (isDownMode || isPrioritySwitch) {
                    baseActivity.requestWriteStorage(new PermissionCallback() {
                        @Override
                        public void onSucceed(int requestCode) {
                            // The permission reply can come after the fragment is detached, so it
                            // returns early and avoids using getActivity in that state.
                            if (!isAdded()) return;
                            if (item == null) return;
                            if (item.youtube_id == null) return;
                            Song song = new Song(item.name, "", "", item.artist_name, item.youtube_id);
                            List<Song> songs = new ArrayList<>();
                            songs.add(song);
                            DialogHelper.showDownloadDialog(getActivity(), songs, 7, new DialogHelper.PosClickListener(

                            ) {
                                @Override
                                public void onPosClickListener() {
                                    if (adapter != null) {
                                        // Redraws every row after the download is confirmed, so
                                        // download markers can refresh.
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                            PointReporter.reportSearchPointType(7, item.youtube_id + "", "0", searchWord);
                            // Marks that a download happened for this search and increments its
                            // download count.
                            searchPoint.setIf_down_music(1);
                            searchPoint.setDown_music_numAdd();
                        }
                    });
                } else {
                    favoriteSong(position);
                }
            }

        }


    }

    /**
     * Asks the repository for the opposite of the row's current favorite flag, does the work on
     * the io scheduler and handles the result on the main thread. Only onNext flips the local
     * flag, shows one of two messages and posts PlayListUpdatedEvent, so an error leaves the row
     * unchanged. position indexes the adapter data directly.
     */
    private void favoriteSong(int position) {
        final SearchResult.SearchYoutubeBeanNew2 songItem = adapter.getData().get(position);
        Song song = new Song(songItem.name, "", "",
                songItem.artist_name, songItem.youtube_id);
        List<Song> songs = new ArrayList<>();
        songs.add(song);
        PlayList playList = new PlayList();
        playList.addSong(songs, 0);

        AppRepository.getInstance().setSongAsFavorite(playList,
                !songItem.favorite).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlayList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(PlayList playList) {
                        if (!songItem.favorite) {
                            songItem.favorite = true;

                            ToastUtil.showToast(getActivity(),
                                    StringResources.getInstance().getString(147));
                        } else {
                            songItem.favorite = false;

                            ToastUtil.showToast(getActivity(),
                                    StringResources.getInstance().getString(4));
                        }
                        RxBus.getDefault().post(new PlayListUpdatedEvent(playList));
                    }
                });
    }

    private void appendSongs(SearchResult response) {
        List<SearchResult.SearchYoutubeBeanNew2> items = response.data.song;
        // Page 1 replaces the list. One ad placeholder marked by cover "AD" is put in sixth place
        // when the page has more than 5 songs, or appended otherwise: 20 songs become 21 with the
        // placeholder at index 5, and 3 songs get it at index 3. An empty first page gets no
        // placeholder.
        if (page == 1) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            if (items.size() > 0) {
                //插入广告占位项
                SearchResult.SearchYoutubeBeanNew2 adSong = new SearchResult.SearchYoutubeBeanNew2();
                adSong.cover = "AD";
                if (items.size() > 5) {
                    items.add(5, adSong);
                } else {
                    items.add(adSong);
                }
            }
        }
        // Appends to whatever the adapter already holds, so on later pages each reply is added
        // after the earlier ones.
        adapter.addData(items);
        if (adapter != null) {
            adapter.loadMoreComplete();
            // An empty page tells the adapter there is no more data, which stops further load-more
            // requests.
            if (items.size()==0){
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * Requests one page of results for the key, using the page value at the time of the call, and
     * reports the elapsed time when a reply succeeds.
     */
    public void loadData(String searchKey) {
        final long startTime = System.currentTimeMillis();
        // Captured so that onSuccess can spot a reply for an older page.
        final int requestPage = page;
        MovieDataManager.searchSongBest(page, searchKey, new ExpCallback() {
            @Override
            public void onExpFailed(int code, String message, String msg) {
                showLoadError(message);
                showEmpty();
                // Of the two failure paths, only this one sets loadState to 2; onFailed leaves it
                // unchanged.
                loadState = 2; //加载出错
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                System.out.println("");
            }

            @Override
            public void onFailed(int code, String message) {
                showLoadError(message);
                showEmpty();
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                System.out.println("");
            }

            @Override
            public void onSuccess(int code, String jsonString) {
                // Drops a stale success reply; for example, if page 2 is in flight and a refresh
                // sets page back to 1, the page-2 reply is ignored. The failure paths do not make
                // this check.
                if (requestPage != page) {
                    return;
                }
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                PointReporter.reportSearchTime(System.currentTimeMillis() - startTime + "");
                SearchResult response = JsonUtils.fromJson2(jsonString, SearchResult.class);
                // A reply without data or without a song list counts as no results, and shows the
                // "no_data" message with the empty state.
                if (response.data != null&&response.data.song!=null) {
                    loadState = 1;
                    appendSongs(response);
                    showContent();
                    // The best match is shown only for page 1, so load-more replies never touch
                    // the header.
                    if (page==1){
                        showBestMatch(response.data.best_match);
                    }
                } else {
                    loadState = 2;
                    showLoadError("no_data");
                    showEmpty();
                }
                System.out.println("");
            }
        });
    }

}
