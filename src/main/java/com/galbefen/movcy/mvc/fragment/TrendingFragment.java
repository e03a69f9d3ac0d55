/*
 * Shows one fixed server playlist as a refreshable song list. The last good response is cached and
 * drawn first, then the network result replaces it. loadTrending renders the cache, starts the
 * request and, on success, passes the body to renderSongs, which refills the song list the adapter
 * shows and stores the body back in the cache. Pull to refresh, load more and the empty-state
 * button all repeat the same full load. An item's menu button opens a play options dialog, using a
 * Facebook callback manager created on demand and fed activity results.
 */
package com.galbefen.movcy.mvc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.galbefen.movcy.R;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.SharedPrefs;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.mvc.adapter.DownloadSongAdapter;
import com.galbefen.movcy.mvc.model.ListParams;
import com.galbefen.movcy.mvc.model.PlaylistDetail;
import com.galbefen.movcy.mvc.model.SongInfo2;
import com.galbefen.movcy.mvc.model.SongListResponse;
import com.galbefen.movcy.ui.popwindow.PlayOptionsDialog;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TrendingFragment extends BaseInitialFragment implements DownloadSongAdapter.ItemMenuListener, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    private CallbackManager callbackManager;
    /**
     * Fixed playlist id sent to fetchShowPlaylist on every load.
     */
    private String trendingId = "588897";

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private Button emptyButton;
    private LinearLayout loadingLayout;

    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place and never
     * reassigned.
     */
    private List<SongInfo2> songs = new ArrayList<>();
    private DownloadSongAdapter adapter;

    /**
     * A body that fails to parse or has no data leaves songs as they were, so a cached list stays
     * on screen after a bad response. Load reports go out only for network bodies: code 3 when the
     * list ends up empty, 1 otherwise. The body is cached only when it came from the network,
     * parsed, and produced at least one song, so an empty response keeps the older cache.
     */
    private void renderSongs(String payload, boolean fromCache) {
        SongListResponse response = JsonUtils.fromJson2(payload, SongListResponse.class);
        PlaylistDetail detail = response == null ? null : response.data;
        if (detail != null) {
            songs.clear();
            if (detail.songs_info != null) {
                songs.addAll(detail.songs_info);
            }
            adapter.setPlaylist(detail);
        }

        if (songs.size() == 0) {
            if (!fromCache) {
                PointReporter.reportLoadPage(3, "", StringResources.getInstance().getString(365));
            }
            recyclerView.setVisibility(View.GONE);
            emptyButton.setVisibility(View.VISIBLE);
        } else {
            if (!fromCache) {
                PointReporter.reportLoadPage(1, "", StringResources.getInstance().getString(365));
            }
            recyclerView.setVisibility(View.VISIBLE);
            emptyButton.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            if (!fromCache && detail != null) {
                SharedPrefs.putString2("home_trending", payload);
            }
        }
    }

    private void stopLoading(boolean displayLoadMore) {
        refreshLayout.N();
        if (!displayLoadMore) {
            refreshLayout.a(true);
        }
    }

    private void stopRefreshing() {
        refreshLayout.T(1000);
    }

    /**
     * Needs setupList to have run first, because renderSongs uses the adapter. The cached copy is
     * shown before the request starts, and every refresh, load more and retry calls this same
     * method, so the list is always replaced whole, never appended.
     */
    private void loadTrending() {
        String cacheValue = SharedPrefs.getString2("home_trending", "");
        if (!TextUtils.isEmpty(cacheValue)) {
            renderSongs(cacheValue, true);
        }

        loadingLayout.setVisibility(View.VISIBLE);
        emptyButton.setVisibility(View.GONE);

        MovieDataManager.fetchShowPlaylist(trendingId, new ApiCallback3() {
            @Override
            public void onFailed(int status, String message) {
                // Both outcomes hide the loading view and call stopRefreshing and
                // stopLoading(true) before touching the list.
                loadingLayout.setVisibility(View.GONE);
                stopRefreshing();
                stopLoading(true);
                // The empty state appears only when nothing, not even a cached copy, is showing.
                // Status -2 is reported with code 2, and any other failure with code 4.
                if (songs.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    emptyButton.setVisibility(View.VISIBLE);
                }
                if (status == -2) {
                    PointReporter.reportLoadPage(2, message, StringResources.getInstance().getString(365));
                } else {
                    PointReporter.reportLoadPage(4, message, StringResources.getInstance().getString(365));
                }
            }

            @Override
            public void onSuccess(int code, String payload) {
                loadingLayout.setVisibility(View.GONE);
                stopRefreshing();
                stopLoading(true);
                renderSongs(payload, false);
            }
        });
    }

    /**
     * Registers this fragment as the refresh and empty-button listener; the adapter gets the same
     * songs list that renderSongs refills, with this fragment as its item menu listener.
     */
    private void setupList() {
        emptyButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.I(false);

        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DownloadSongAdapter(activity, songs, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The callback manager is created on the first menu open and reused afterwards, and
     * onActivityResult forwards results to it for Facebook flows started from the dialog. The
     * dialog is marked as opened from home with the song's YouTube id; a playlist dismissal closes
     * it, and the other callbacks do nothing.
     */
    private void showSongMenu(Song item) {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }

        PlayOptionsDialog dialog = new PlayOptionsDialog(activity, callbackManager, item, 103, 3);
        ListParams params = new ListParams();
        params.isFromHome = true;
        params.youtubeId = item.youtube_id;
        dialog.setSearchInfo(params);
        dialog.setCallback(new PlayOptionsDialog.PlayOptionsCallback() {
            @Override
            public void onPlaylistDismissed(boolean success) {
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
     * Only the menu button id opens the menu, and position indexes songs directly. The Song copy
     * takes order as text, so 5 becomes "5", and id is set after construction because the
     * constructor does not take it.
     */
    @Override
    public void onItemButtonClick(View view, int position) {

        if(view.getId() == R.id.ieyh){
            SongInfo2 song = songs.get(position);
            Song menuSong = new Song(song.song_name, song.album_name, "" + song.order, song.artist_name, song.yid);
            menuSong.id = song.id;
            showSongMenu(menuSong);

        }

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.v23button_comments, container, false);
        refreshLayout = root.findViewById(R.id.ifpe);
        recyclerView = root.findViewById(R.id.ikca);
        emptyButton = root.findViewById(R.id.igke);
        loadingLayout = root.findViewById(R.id.ifnu);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupList();
        loadTrending();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CallbackManager manager = callbackManager;
        if (manager != null) {
            manager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout2) {
        LogUtils.infoWithTag(tag, "onRefresh");
        loadTrending();
    }

    /**
     * Load more reloads the same playlist in full instead of fetching a further page.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout2) {
        LogUtils.infoWithTag(tag, "onLoadMore");
        loadTrending();
    }

    /**
     * The empty-state button retries the full load.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.igke) {
            loadTrending();
        }
    }

}
