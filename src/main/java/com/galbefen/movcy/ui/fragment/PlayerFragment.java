/*
 * Shows a track list that prefers the user's recently played songs and falls back to a top-track
 * playlist fetched from the network. onActivityCreated reads the open type and playlist id from
 * the host activity's intent, sets up the list and calls reloadSongs. Pull-to-refresh, the retry
 * button and a broadcast receiver call reloadSongs as well. When the recent plays yield nothing,
 * requestTopTrack fetches a playlist id, requestSongs fetches that playlist, and appendSongs
 * converts and appends its songs. Every failed network step hides the progress view, ends the
 * refresh state and reports through PointReporter.
 */
package com.galbefen.movcy.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galbefen.movcy.R;
import com.galbefen.movcy.cache.PlaylistManager;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.BannerResponse;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.mvc.fragment.BaseInitialFragment;
import com.galbefen.movcy.mvc.model.PlaylistDetail;
import com.galbefen.movcy.mvc.model.SongListResponse;
import com.galbefen.movcy.mvc.model.SongInfo2;
import com.galbefen.movcy.ui.activity.SearchActivity;
import com.galbefen.movcy.ui.activity.CountrySearchActivity2;
import com.galbefen.movcy.ui.adapter.TrackListAdapter;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PlayerFragment extends BaseInitialFragment implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.ikca)
    RecyclerView recyclerView;
    Unbinder unbinder;
    private TrackListAdapter adapter;
    /**
     * This is the list handed to the adapter. loadRecentPlays clears it or swaps in a new list,
     * and appendSongs adds network songs to whichever list is current, then passes it to the
     * adapter again.
     */
    private List<Song> recentSongs = new ArrayList<>();

    @BindView(R.id.ifnu)
    View ly_progress;
    @BindView(R.id.igke)
    Button btnRetry;
    @BindView(R.id.ifpe)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ihwp)
    TextView tv_title;
    private List<SongInfo2> songList = new ArrayList<>();
    /**
     * sourceType and sourceId come from the activity intent; listType is derived from sourceType
     * in onActivityCreated.
     */
    private int sourceType;
    private String sourceId;
    private int listType;
    private CountryReceiver receiver;
    /**
     * Set to 1 when recent plays were shown and to 2 when the top-track fetch started. Because it
     * is static, all instances share it.
     */
    public static int loadState;

    /**
     * Each SongInfo2 becomes a Song carrying its name, artist and yid, with the two middle fields
     * empty. A response without data or songs_info only hides the progress view and leaves the
     * list unchanged.
     */
    private void appendSongs(String data, boolean refresh) {
        SongListResponse response = JsonUtils.fromJson2(data, SongListResponse.class);
        if (response == null || response.data == null || response.data.songs_info == null) {
            ly_progress.setVisibility(View.GONE);
            return;
        }
        PlaylistDetail songData = response.data;
        for (int i = 0; i < songData.songs_info.size(); i++) {
            SongInfo2 songInfo2 = songData.songs_info.get(i);
            Song songItem = new Song(songInfo2.song_name, "", "", songInfo2.artist_name, songInfo2.yid);
            recentSongs.add(songItem);
        }
        adapter.setTracks(recentSongs);
        adapter.notifyDataSetChanged();
        ly_progress.setVisibility(View.GONE);
    }

    /**
     * Calls N() on the layout, and also a(true) when isSuccess is false.
     */
    private void finishRefresh(boolean isSuccess) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.N();
            if (!isSuccess) {
                smartRefreshLayout.a(true);
            }
        }
    }

    private void finishLoadMore() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * On success the fetched songs are appended. On failure the retry button replaces the list
     * only while songList has no entries. Error code -2 is reported with state 2 and any other
     * code with 4, both tagged with string 455.
     */
    private void requestSongs(String pl_id_ytb) {
        MovieDataManager.fetchShowPlaylist(pl_id_ytb, new ApiCallback3() {
            @Override
            public void onFailed(int errorCode, String msg) {
                ly_progress.setVisibility(View.GONE);
                finishLoadMore();
                finishRefresh(true);
                if (songList.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    btnRetry.setVisibility(View.VISIBLE);
                }

                if (errorCode == -2) {
                    PointReporter.reportLoadPage(2, msg, StringResources.getInstance().getString(455));
                } else {
                    PointReporter.reportLoadPage(4, msg, StringResources.getInstance().getString(455));
                }
            }

            @Override
            public void onSuccess(int code, String data) {
                ly_progress.setVisibility(View.GONE);
                finishLoadMore();
                finishRefresh(true);
                appendSongs(data, false);
            }
        });
    }


    /**
     * First step of the fallback: it sets the title, then fetches data whose toptrack_plid names
     * the playlist and chains to requestSongs. When that first fetch succeeds, the progress view
     * stays up across both requests.
     */
    private void requestTopTrack() {
        tv_title.setText(StringResources.getInstance().getString(455));
        MovieDataManager.fetchMaininfoNewpageGenres(new ApiCallback3() {
            @Override
            public void onFailed(int errorCode, String msg) {
                ly_progress.setVisibility(View.GONE);
                finishLoadMore();
                finishRefresh(true);
                if (songList.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    btnRetry.setVisibility(View.VISIBLE);
                }
                if (errorCode == -2) {
                    PointReporter.reportLoadPage(2, msg, StringResources.getInstance().getString(455));
                } else {
                    PointReporter.reportLoadPage(4, msg, StringResources.getInstance().getString(455));
                }

            }

            @Override
            public void onSuccess(int code, String data) {
                BannerResponse banner = JsonUtils.fromJson2(data, BannerResponse.class);
                if (banner != null && banner.getData() != null) {
                    // Concatenating with "" turns the id into text whatever its type; for example,
                    // 123 becomes "123".
                    String toptrack_plid = banner.getData().getToptrack_plid() + "";
                    requestSongs(toptrack_plid);
                } else {
                    // A response that parses to no data counts as a failure, reported with state 3
                    // and an empty message.
                    ly_progress.setVisibility(View.GONE);
                    finishLoadMore();
                    finishRefresh(true);
                    if (songList.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        btnRetry.setVisibility(View.VISIBLE);
                    }
                    PointReporter.reportLoadPage(3, "", StringResources.getInstance().getString(455));
                }
            }
        });
    }


    /**
     * list ui,recyclerview
     */
    private void initRecyclerView() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.e0(this);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Up to 300 item views are cached off screen, and the list gets its own recycled view pool
        // instead of a shared one.
        recyclerView.setItemViewCacheSize(300);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        adapter = new TrackListAdapter(activity);
        // The adapter receives sourceType, sourceId and listType here, so they must already be
        // set, as onActivityCreated does before calling this.
        adapter.setMode(sourceType);
        adapter.setAlbumId(sourceId);
        adapter.setFromType(listType);
        recyclerView.setAdapter(adapter);
        // The receiver is registered once per instance, on the host activity, for broadcasts whose
        // action is CountrySearchActivity2.TAG; onDestroy unregisters it.
        if (receiver == null) {
            receiver = new CountryReceiver();
            IntentFilter intentFilter = new IntentFilter(CountrySearchActivity2.TAG);
            getActivity().registerReceiver(receiver, intentFilter);
        }
    }

    private void onResumeRefresh() {

    }

    /**
     * Shared entry for the first load, pull-to-refresh, retry and the receiver: it shows progress,
     * hides retry and always starts from the recent plays.
     */
    private void reloadSongs() {
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        loadRecentPlays();
    }

    public static PlayerFragment newInstance() {
        return new PlayerFragment();
    }

    public static PlayerFragment newInstanceWithArgs(String id) {
        Bundle bundle = new Bundle();
        // The id is stored under the "param" argument key.
        bundle.putString("param", id);
        PlayerFragment playerFragment = new PlayerFragment();
        playerFragment.setArguments(bundle);
        return playerFragment;
    }

    /**
     * Works on a copy of the recent playlist's songs and also publishes the playlist in
     * DataSource.recentPlayList. A history of more than two songs goes through
     * FileUtil.arrangeSongs, whose result replaces recentSongs; one or two songs are added in
     * order. For example, 5 songs are arranged, 2 are shown as they are, and an empty or missing
     * history starts the top-track fetch.
     */
    private void loadRecentPlays() {
        recentSongs.clear();
        PlayList playList;
        playList = PlaylistManager.getRecentlyPlaylist();
        DataSource.recentPlayList = playList;
        List<Song> tempList;
        if (DataSource.recentPlayList == null || DataSource.recentPlayList.songs == null) {
            tempList = new ArrayList<>();
        } else {
            List<Song> songItemList = new ArrayList<>(DataSource.recentPlayList.songs);
            tempList = songItemList;
        }
        if (tempList.size() > 2) {
            recentSongs = FileUtil.arrangeSongs(tempList);
        } else {
            recentSongs.addAll(tempList);
        }
        // fall back to the top tracks when there is no recent history
        if ((recentSongs != null) && (recentSongs.size() > 0)) {
            tv_title.setText(StringResources.getInstance().getString(101));
            adapter.setTracks(recentSongs);
            adapter.notifyDataSetChanged();
            ly_progress.setVisibility(View.GONE);
            loadState = 1;
            // No network request follows in this branch, so the refresh state ends here.
            finishRefresh(true);
        } else {
            requestTopTrack();
            loadState = 2;
        }
    }

    @Override
    public void initData() {
        tv_title.setText(StringResources.getInstance().getString(101));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.y0titles_timestamp, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The open type defaults to 0 when the extra is absent.
        sourceType = getActivity().getIntent().getIntExtra(SearchActivity.EXTRA_OPEN_TYPE, 0);
        sourceId = getActivity().getIntent().getStringExtra(SearchActivity.EXTRA_PLAY_LIST_ID);
        // Maps the open type to the list type used by the adapter and PointReporter: 1→5, 2→4,
        // 3→1, 4→2. Any other value leaves listType at its previous value, 0 on a new instance.
        if (sourceType == 1) {
            listType = 5;
        } else if (sourceType == 2) {
            listType = 4;
        } else if (sourceType == 3) {
            listType = 1;
        } else if (sourceType == 4) {
            listType = 2;
        }
        initRecyclerView();
        reloadSongs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered from the same activity it was registered on, then the
        // listType is reported.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        PointReporter.reportRadio(listType, 1, "", "", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeRefresh();
    }

    public void refreshData() {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reloadSongs();
    }

    @OnClick(R.id.igke)
    public void retryClick() {
        reloadSongs();
    }


    /**
     * There is no paging; a load-more gesture only ends the layout's refresh state.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        finishLoadMore();
    }

    /**
     * The receiver is an inner class so that onReceive can call reloadSongs on the enclosing
     * fragment.
     */
    public class CountryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            reloadSongs();
        }
    }
}
