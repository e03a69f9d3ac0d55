/*
 * Runs a cached-then-network song list like the country screen, but first asks MovieDataManager
 * for page settings to learn which playlist to load. It falls back to the current plid when that
 * call fails or returns no data. The fragment subscribes to EventBus in onActivityCreated and
 * unregisters in onDestroy. onEvent takes download Messages and writes status or progress into the
 * matching SongInfo2 before asking the adapter to rebind that row. Downloaded ids from
 * loadYoutubeIds reach the adapter through setCheckedIds, and onResume rebinds all rows.
 */
package com.galbefen.movcy.mvc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.galbefen.movcy.R;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.SharedPrefs;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.download.DownloadListHelper;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.bean.BannerResponse;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.downservice.FileInfo;
import com.galbefen.movcy.mvc.adapter.SongListAdapter3;
import com.galbefen.movcy.mvc.model.PlaylistDetail;
import com.galbefen.movcy.mvc.model.ListParams;
import com.galbefen.movcy.mvc.model.SongListResponse;
import com.galbefen.movcy.mvc.model.SongInfo2;
import com.galbefen.movcy.ui.popwindow.PlayOptionsDialog;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows the new-release playlist. Cached JSON is drawn first, then replaced by the network result.
 * OnRefreshListener and OnLoadMoreListener are the refresh layout's callback interfaces,
 * implemented by onRefresh and onLoadMore.
 */
public class NewReleaseFragment extends BaseInitialFragment implements SongListAdapter3.ItemClickListener,
        View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private Button emptyButton;
    private View loadingView;

    /**
     * Filled in place by handleSongList and changed per item by the download handlers; onItemClick
     * and the handlers index it by position, so its order must match the rows.
     */
    private List<SongInfo2> songs = new ArrayList<>();
    private SongListAdapter3 adapter;
    private CallbackManager callbackManager;
    /**
     * Ids of downloaded songs, replaced only on the main thread and passed to the adapter with
     * setCheckedIds.
     */
    private List<String> youtubeIds = new ArrayList<>();
    /**
     * Default playlist id; loadData overwrites it whenever the settings call returns data, and
     * later loads keep the last value.
     */
    private String plid = "15491";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.t11recovery_grumpily, container, false);
        refreshLayout = view.findViewById(R.id.ifpe);
        recyclerView = view.findViewById(R.id.ikca);
        emptyButton = view.findViewById(R.id.igke);
        loadingView = view.findViewById(R.id.ifnu);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The check keeps a repeated onActivityCreated from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initRecycler must come before loadData because handleSongList and the settings callback
        // both call into the adapter.
        initRecycler();
        loadData();
    }

    @Override
    public void initData() {
    }

    /**
     * fromCache only decides whether the load is reported and whether the JSON is written to
     * "home_new"; a reply that fails to parse leaves songs as they were.
     */
    private void handleSongList(String json, boolean fromCache) {
        SongListResponse response = JsonUtils.fromJson2(json, SongListResponse.class);
        PlaylistDetail detail = response == null ? null : response.data;
        if (detail != null) {
            songs.clear();
            List<SongInfo2> list = detail.songs_info;
            if (list != null) {
                songs.addAll(list);
            }
            adapter.setPlaylist(detail);
        }
        // Emptiness is judged from songs, so a failed parse after a full list still takes the
        // non-empty branch.
        if (songs.size() == 0) {
            if (!fromCache) {
                PointReporter.reportLoadPage(3, "", StringResources.getInstance().getString(677));
            }
            recyclerView.setVisibility(View.GONE);
            emptyButton.setVisibility(View.VISIBLE);
        } else {
            if (!fromCache) {
                PointReporter.reportLoadPage(1, "", StringResources.getInstance().getString(677));
            }
            recyclerView.setVisibility(View.VISIBLE);
            emptyButton.setVisibility(View.GONE);
            // Only a parsed network reply is cached, so cached loads never rewrite the cache.
            if (!fromCache && detail != null) {
                SharedPrefs.putString2("home_new", json);
            }
            loadYoutubeIds();
        }
    }

    private void finishRefresh(boolean noMore) {
        refreshLayout.N();
        if (!noMore) {
            refreshLayout.a(true);
        }
    }

    private void finishLoadMore() {
        refreshLayout.T(1000);
    }

    /**
     * Called after each non-empty list; the query runs on a pool thread, and only the final swap
     * touches youtubeIds, on the main thread.
     */
    private void loadYoutubeIds() {
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                List<DownloadItem> list = DownloadListHelper.queryDownloadedSongs();
                final List<String> ids = new ArrayList<>();
                for (DownloadItem song : list) {
                    String yid = song.getYoutubeId();
                    // A non-empty id is assumed to have at least three characters for the cut
                    // below.
                    if (!TextUtils.isEmpty(yid)) {
                        // strip the three-character suffix
                        yid = yid.substring(0, yid.length() - 3);
                        ids.add(yid);
                    }
                }
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first drops ids of songs that are no longer downloaded; the
                        // list is then handed to the adapter again before the full redraw.
                        youtubeIds.clear();
                        youtubeIds.addAll(ids);
                        adapter.setCheckedIds(youtubeIds);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Both callbacks hide the loading view and end any running refresh or load-more first. On
     * failure, a list already on screen stays, and the empty button shows only when songs is
     * empty.
     */
    private void requestSongList() {
        MovieDataManager.fetchShowPlaylist(plid, new ApiCallback3() {
            @Override
            public void onFailed(int errorCode, String msg) {
                loadingView.setVisibility(View.GONE);
                finishLoadMore();
                finishRefresh(true);
                if (songs.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    emptyButton.setVisibility(View.VISIBLE);
                }
                // Error code -2 is reported as 2 and any other failure as 4, under the same page
                // label that handleSongList uses.
                if (errorCode == -2) {
                    PointReporter.reportLoadPage(2, msg, StringResources.getInstance().getString(677));
                } else {
                    PointReporter.reportLoadPage(4, msg, StringResources.getInstance().getString(677));
                }
            }

            @Override
            public void onSuccess(int code, String jsonStr) {
                loadingView.setVisibility(View.GONE);
                finishLoadMore();
                finishRefresh(true);
                handleSongList(jsonStr, false);
            }
        });
    }

    /**
     * Three steps run in order: draw the cached JSON if any, fetch the page settings, then request
     * the song list with whatever plid holds by then. For example, if the settings reply has
     * newrelease_plid 20000, plid becomes "20000" and the adapter source is set to it before
     * requestSongList runs. If the settings call fails, the request uses the previous plid.
     */
    private void loadData() {
        String json = SharedPrefs.getString2("home_new", "");
        if (!TextUtils.isEmpty(json)) {
            handleSongList(json, true);
        }
        loadingView.setVisibility(View.VISIBLE);
        emptyButton.setVisibility(View.GONE);

        MovieDataManager.fetchMaininfoNewpageGenres(new ApiCallback3() {
            @Override
            public void onFailed(int errorCode, String msg) {
                // The loading view is hidden here even though the song request below is still
                // pending.
                loadingView.setVisibility(View.GONE);
                requestSongList();
            }

            @Override
            public void onSuccess(int code, String jsonStr) {
                BannerResponse response = JsonUtils.fromJson2(jsonStr, BannerResponse.class);
                // A missing response or missing data keeps the previous plid and adapter source.
                if (response != null && response.getData() != null) {
                    // This local shadows the field, so the field is written through
                    // NewReleaseFragment.this.
                    int plid = response.getData().getNewrelease_plid();
                    NewReleaseFragment.this.plid = "" + plid;
                    adapter.setSource(NewReleaseFragment.this.plid);
                }
                requestSongList();
            }
        });
    }

    /**
     * Only the refresh listener is registered. The adapter is given songs and youtubeIds, which
     * later code refills in place.
     */
    private void initRecycler() {
        emptyButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.I(false);

        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new SongListAdapter3(activity, songs, this);
        adapter.setCheckedIds(youtubeIds);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds a new dialog on each call; all of them share one CallbackManager, created on first
     * use.
     */
    private void showSongPopup(Song song) {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        PlayOptionsDialog dialog = new PlayOptionsDialog(activity, callbackManager, song, 103, 3);
        ListParams params = new ListParams();
        params.isFromHome = true;
        params.youtubeId = song.youtube_id;
        dialog.setSearchInfo(params);
        dialog.setCallback(new PlayOptionsDialog.PlayOptionsCallback() {
            @Override
            public void onPlaylistDismissed(boolean blurImage) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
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
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Only taps on the view with id ieyh open the popup. The order number becomes a string, and
     * the id is copied after construction because the constructor does not take it.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (view.getId() == R.id.ieyh) {
            SongInfo2 song2 = songs.get(position);
            Song song = new Song(song2.song_name, song2.album_name,
                    song2.order + "", song2.artist_name, song2.yid);
            song.id = song2.id;
            showSongPopup(song);
        }
    }

    @Override
    public void onClick(View v) {
        // The empty button reruns the whole loadData chain, settings call included.
        if (v.getId() == R.id.igke) {
            loadingView.setVisibility(View.VISIBLE);
            loadData();
        }
    }

    /**
     * Load-more and refresh both rerun loadData rather than fetching a further page.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        LogUtils.infoWithTag(tag, "onLoadMore");
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        LogUtils.infoWithTag(tag, "onRefresh");
        loadData();
    }

    /**
     * Unregisters the subscriber registered in onActivityCreated so no event reaches the fragment
     * after it is destroyed.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Before the first popup there is no manager, so results only go to super.
        if (callbackManager != null) callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume that comes before initRecycler has built the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void reportPageStat() {
        PointReporter.reportChartMusic(13, "", "", false, "");
    }

    /**
     * Receives android.os.Message objects posted on the default EventBus. A message is dropped
     * unless the fragment reports itself visible to the user and arg1 is 1001. For what 5, 6 and 7
     * it calls updateDownloadStatus, for 16 it calls updateDownloadProgress, and any other value
     * is ignored. In these cases obj is cast to FileInfo.
     */
    @Subscribe
    public void onEvent(Message message) {
        Log.d(tag, "onEvent: ------------");
        if (getUserVisibleHint() && message != null) {
            Log.d(tag, "onEvent: " + message.obj);
            if (message.arg1 == 1001) {
                switch (message.what) {
                    case 5:
                    case 6:
                    case 7:
                        updateDownloadStatus((FileInfo) message.obj);
                        break;
                    case 16:
                        updateDownloadProgress((FileInfo) message.obj);
                        break;
                }
            }
        }
    }

    /**
     * Matches a row by comparing its yid with the id DownloadManager2 derives from
     * fileInfo.youtubeId, skipping rows whose status is 300, and updates only the first match. For
     * example, with matching rows at 4 and 9 and row 4 at status 300, row 9 is updated; if neither
     * is at 300, only row 4 is. The matched row is set to type 3 and status 2, with the new size
     * and progress.
     */
    private void updateDownloadProgress(FileInfo fileInfo) {
        if (fileInfo != null && songs.size() > 0) {
            for (int i = 0; i < songs.size(); i++) {
                SongInfo2 song2 = songs.get(i);
                if (TextUtils.equals(song2.yid, DownloadManager2.getInstance().getYid(fileInfo.youtubeId))
                        && song2.getDownStatus() != 300) {
                    song2.setDownType(3);
                    song2.setTotalSize(fileInfo.totalSize);
                    song2.setProgress(fileInfo.progress);
                    song2.setDownStatus(2);
                    // Passing "tag" as a payload lets RecyclerView hand it to the adapter's
                    // payload-aware bind for this one row.
                    adapter.notifyItemChanged(i, "tag");
                    break;
                }
            }
        }
    }

    /**
     * Uses the same first-match lookup as updateDownloadProgress but without the 300 check, and
     * copies fileInfo.status into the row unchanged.
     */
    private void updateDownloadStatus(FileInfo fileInfo) {
        if (fileInfo != null && songs.size() > 0) {
            for (int i = 0; i < songs.size(); i++) {
                SongInfo2 song2 = songs.get(i);
                if (TextUtils.equals(song2.yid, DownloadManager2.getInstance().getYid(fileInfo.youtubeId))) {
                    song2.setDownType(3);
                    song2.setDownStatus(fileInfo.status);
                    adapter.notifyItemChanged(i, "tag");
                    break;
                }
            }
        }
    }
}
