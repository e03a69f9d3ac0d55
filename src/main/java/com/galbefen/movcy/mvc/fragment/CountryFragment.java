/*
 * Shows one fixed playlist as a song list, drawing any copy cached in SharedPrefs under
 * "home_country" before asking MovieDataManager for a fresh one. Both sources go through
 * handleSongList, which refills the shared songs list and switches between the list and the empty
 * button. It also caches fresh non-empty results and then starts loadYoutubeIds to collect ids of
 * downloaded songs. initRecycler has to run before loadData because handleSongList calls into the
 * adapter. Tapping a row's action view builds a Song and opens PlayOptionsDialog, whose Facebook
 * CallbackManager is fed from onActivityResult.
 */
package com.galbefen.movcy.mvc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.mvc.adapter.SongListAdapter2;
import com.galbefen.movcy.mvc.model.PlaylistDetail;
import com.galbefen.movcy.mvc.model.ListParams;
import com.galbefen.movcy.mvc.model.SongListResponse;
import com.galbefen.movcy.mvc.model.SongInfo2;
import com.galbefen.movcy.ui.popwindow.PlayOptionsDialog;
import com.galbefen.movcy.util.PointReporter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CountryFragment extends BaseInitialFragment implements SongListAdapter2.OnSongActionListener,
        View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private Button emptyButton;
    private View loadingView;

    /**
     * Filled in place by handleSongList and read by position in onSongAction, so its order must
     * match the rows.
     */
    private List<SongInfo2> songs = new ArrayList<>();
    private SongListAdapter2 adapter;
    /**
     * Created on the first popup and reused afterwards; stays null until then.
     */
    private CallbackManager callbackManager;
    /**
     * Ids of downloaded songs; changed only on the main thread inside loadYoutubeIds.
     */
    private List<String> youtubeIds = new ArrayList<>();
    /**
     * Fixed playlist id sent on every request.
     */
    private String plid = "4210";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.g25control_prefers, container, false);
        refreshLayout = view.findViewById(R.id.ifpe);
        recyclerView = view.findViewById(R.id.ikca);
        emptyButton = view.findViewById(R.id.igke);
        loadingView = view.findViewById(R.id.ifnu);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initRecycler();
        loadData();
    }

    @Override
    public void initData() {
    }

    /**
     * Used for both cached and network JSON; fromCache only decides whether the load is reported
     * and whether the JSON is written back to the cache.
     */
    private void handleSongList(String json, boolean fromCache) {
        SongListResponse response = JsonUtils.fromJson2(json, SongListResponse.class);
        PlaylistDetail detail = response == null ? null : response.data;
        // A null parse result or missing data leaves songs untouched, so the screen keeps what it
        // showed. For example, with 20 cached songs on screen and an unparsable network reply,
        // songs still holds 20, the else branch reports 1, and the cache is not overwritten
        // because detail is null.
        if (detail != null) {
            songs.clear();
            List<SongInfo2> list = detail.songs_info;
            if (list != null) {
                songs.addAll(list);
            }
            adapter.setPlaylist(detail);
        }
        // Reports 3 for an empty network result and 1 for a non-empty one; cached loads are never
        // reported.
        if (songs.size() == 0) {
            if (!fromCache) {
                PointReporter.reportLoadPage(3, "", "Country");
            }
            recyclerView.setVisibility(View.GONE);
            emptyButton.setVisibility(View.VISIBLE);
        } else {
            if (!fromCache) {
                PointReporter.reportLoadPage(1, "", "Country");
            }
            recyclerView.setVisibility(View.VISIBLE);
            emptyButton.setVisibility(View.GONE);
            // Only a parsed network reply is cached, so the cached copy is never rewritten with
            // itself or with JSON that failed to parse.
            if (!fromCache && detail != null) {
                SharedPrefs.putString2("home_country", json);
            }
            // Recomputed each time a non-empty list is shown.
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
     * Both callbacks hide the loading view and end any running refresh or load-more before
     * touching the list.
     */
    private void requestSongList() {
        MovieDataManager.fetchShowPlaylist(plid, new ApiCallback3() {
            @Override
            public void onFailed(int errorCode, String msg) {
                loadingView.setVisibility(View.GONE);
                finishLoadMore();
                finishRefresh(true);
                // A failure keeps a non-empty list, such as one drawn from the cache, and shows
                // the empty button only when nothing is loaded.
                if (songs.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    emptyButton.setVisibility(View.VISIBLE);
                }
                // Error code -2 is reported as 2 and every other failure as 4.
                if (errorCode == -2) {
                    PointReporter.reportLoadPage(2, msg, "Country");
                } else {
                    PointReporter.reportLoadPage(4, msg, "Country");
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
     * Builds the ids on a pool thread and refills the id list on the main thread. The adapter got this same list in initRecycler, so
     * only a redraw on the main thread is needed.
     */
    private void loadYoutubeIds() {
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                // The download query runs on a pool thread, and ids is a fresh local list, so
                // youtubeIds itself is changed only on the main thread.
                List<DownloadItem> list = DownloadListHelper.queryDownloadedSongs();
                final List<String> ids = new ArrayList<>();
                for (DownloadItem song : list) {
                    String yid = song.getYoutubeId();
                    // Empty ids are skipped; a non-empty id is assumed to have at least three
                    // characters for the cut below.
                    if (!TextUtils.isEmpty(yid)) {
                        // strip the three-character suffix
                        yid = yid.substring(0, yid.length() - 3);
                        ids.add(yid);
                    }
                }
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first drops ids of songs that are no longer downloaded.
                        youtubeIds.clear();
                        youtubeIds.addAll(ids);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * The cached copy is drawn straight away, but the loading view is still shown and the empty
     * button hidden until the network call ends. An empty or missing cache goes straight to the
     * request.
     */
    private void loadData() {
        String json = SharedPrefs.getString2("home_country", "");
        if (!TextUtils.isEmpty(json)) {
            handleSongList(json, true);
        }
        loadingView.setVisibility(View.VISIBLE);
        emptyButton.setVisibility(View.GONE);

        requestSongList();
    }

    /**
     * Must run before loadData, since handleSongList calls adapter.setPlaylist and loadYoutubeIds
     * calls notifyDataSetChanged. Only the refresh listener is registered here.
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

        // The adapter is given the songs list and youtubeIds, which handleSongList and
        // loadYoutubeIds later refill in place.
        adapter = new SongListAdapter2(activity, songs, this);
        adapter.setFavoriteIds(youtubeIds);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds a new dialog on every call; all of them share one CallbackManager.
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
     * Only taps on the view with id ieyh open the popup. The song's order number becomes a string
     * by concatenation, and the id is copied after construction because the constructor does not
     * take it.
     */
    @Override
    public void onSongAction(View view, int position) {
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
        // The empty button reruns the whole load, cache read included.
        if (v.getId() == R.id.igke) {
            loadingView.setVisibility(View.VISIBLE);
            loadData();
        }
    }

    /**
     * Load-more and refresh both rerun loadData for the same playlist rather than fetching a
     * further page.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Before the first popup there is no manager, so results only go to super.
        if (callbackManager != null) callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
