/*
 * Shows one playlist's songs with a header offering play-all and an edit toggle; in edit mode a
 * bottom bar adds the selected songs to another playlist or removes them. onCreate reads the list
 * type, source, title and album id from the fragment arguments and decides whether the user counts
 * as logged in. Guests take their songs from a serialized argument, while logged-in users fetch
 * the playlist from the server through loadPlayList, which reports to loadCallback. Removal goes
 * either to the server or to the local store through removeSongs, and both paths clear the
 * selection and leave edit mode. A bus subscription reloads the server list, and a download scan
 * passes finished-download markers to the adapter.
 */
package com.galbefen.movcy.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.PlaylistResponse;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.PlayListType;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.bean.StatusResponse;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.data.event.PlayListUpdatedEvent;
import com.galbefen.movcy.dialog.LoadingDialog;
import com.galbefen.movcy.listener.OnSucceedListener;
import com.galbefen.movcy.newplayer.playlist.PlayQueueItem;
import com.galbefen.movcy.ui.adapter.FavSongListAdapter;
import com.galbefen.movcy.ui.popwindow.AddToPlaylistDialog;
import com.galbefen.movcy.ui.popwindow.PlayerOptionsDialog;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.LogUtil3;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.UIHelper;
import com.shapps.mintubeapp.event.RxBus;
import com.shapps.mintubeapp.event.RefreshEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Playlist songs; for logged-in users the playlist is loaded from the server.
 */
public class FavSongListFragment extends PlaylistDetailFragment {

    /**
     * Argument key under which guests' songs arrive as a Serializable list; loadData reads it.
     */
    public static final String PLAY_LIST_KEY = "KEY_PLAY_LIST";

    /**
     * Bottom action bar with the add-to and delete buttons; updateSelectionUi shows it only while
     * in edit mode.
     */
    @BindView(R.id.ikxs)
    View mBtmView;
    /**
     * Visible in edit mode only when the DOWNLOAD_MODE pref or the cached PRIORITY_SWITCH_STATUS
     * flag is true.
     */
    @BindView(R.id.irin)
    View mAddto;
    /**
     * Hidden for list type 2 by onViewCreated.
     */
    @BindView(R.id.irew)
    View mDelt;
    /**
     * Taken from the SOURCE_FROM argument with a default of 4. Values 7 and 8 choose the
     * empty-state text, and the value is passed on to playback and download reports.
     */
    int sourceFrom3;
    boolean loaded = false;
    /**
     * Empty-state container, shown together with tv_desc_nodata when there are no songs.
     */
    @BindView(R.id.invz)
    View mEmpty;

    /**
     * Looked up in the host activity's layout, not this fragment's, so it may be null; each use
     * checks for that.
     */
    CheckBox selectAllBox3;
    /**
     * Replaced only when the tapped item is a Song; it stays null until the first such tap.
     */
    Song clickedSong = null;
    /**
     * Set from the IS_LOGIN pref in onCreate but forced to false for list type 0. It chooses
     * between the argument and the server for loading, and between local and server removal.
     */
    boolean isLoggedIn = false;
    boolean editMode = false;
    /**
     * Server playlist id and local list key from the ALBUMID argument; if it is empty,
     * loadPlayList fails at once without a request.
     */
    private String albumId;
    /**
     * List type from the arguments; removeSongs documents values 0 to 3.
     */
    int listType;
    /**
     * Backing list shared by the adapter, play-all and item playback.
     */
    private List<Song> songs;
    private FavSongListAdapter adapter3;
    /**
     * Keyed by YouTube id with its suffix trimmed; loadDownloads only adds entries and passes the
     * whole map to the adapter.
     */
    private Map<String, DownloadItem> downloadMap = new HashMap<>();
    /**
     * Created in onCreate only if a context exists; onItemClick shows it and onPause/onResume
     * dismiss it.
     */
    private LoadingDialog loadingDialog;
    View playAllView;
    View editToggleView;
    TextView editToggleText;
    View headerView;
    /**
     * From BUNDLE_KEY_TITLE; concatenated into the play-all playlist name.
     */
    String title;
    /**
     * Empty-state message; its text depends on sourceFrom3 and, for logged-in favourites, on
     * listType.
     */
    @BindView(R.id.ifgp)
    TextView tv_desc_nodata;

    /**
     * Sends the joined ids of the selected songs to the server for removal from albumId. Status
     * 200 shows a toast, reloads the list, clears the selection, leaves edit mode and posts
     * FAV_OR_UNFAV_PLAYLIST, which this fragment's own subscription also receives. A body with any
     * other status gets no feedback.
     */
    private void removeSongsFromUserPlaylist(List<Song> songs) {
        String ids = AppUtils.joinSongIds(songs);
        DataSource.userDelPlaylistSong(albumId, ids, new ICallback<StatusResponse>() {
            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                super.onFailure(call, t);
                // The callback can arrive after the fragment has detached, and a toast needs a
                // live activity.
                if (isAdded() && getActivity() != null) {
                    ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(543));
                }
                LogUtil3.log("" + t.getMessage());
            }

            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                super.onResponse(call, response);
                if (response != null && response.body() != null) {
                    if (response.body().getStatus() == 200) {
                        if (isAdded() && getActivity() != null) {
                            ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(579));
                        }
                        loadPlayList();
                        //清空选择的
                        if (adapter3 != null) {
                            adapter3.selectAll(false);
                            // Flips rather than forces the mode; this works here because the
                            // delete button only shows while in edit mode, so the flip leaves edit
                            // mode.
                            toggleEditMode();
                        }
                        //更新favorite列表
                        RxBus.getInstance().post("FAV_OR_UNFAV_PLAYLIST");
                    }
                } else {
                    if (isAdded() && getActivity() != null) {
                        ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(543));
                    }
                }
            }
        });

    }


    /**
     * Removes duplicates by Song equality through a HashSet, rewriting the given list in place and
     * returning it. Order is not kept, so [A, B, A] comes back as A and B in hash order.
     */
    public static List distinctSongs(List<Song> songs) {
        HashSet h = new HashSet(songs);
        songs.clear();
        songs.addAll(h);
        return songs;
    }

    /**
     * Reacts on the main thread only to the exact string FAV_OR_UNFAV_PLAYLIST and only for
     * logged-in users, reloading from the server; guest lists ignore it.
     */
    @Override
    protected Subscription createSubscription() {
        return RxBus.getInstance()
                .toObservable().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (isLoggedIn && o.equals("FAV_OR_UNFAV_PLAYLIST")) {
                            loadPlayList();
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }


    @Override
    protected BaseQuickAdapter createAdapter() {
        // Starts empty; data arrives later through setData in onDataLoaded or removeSongs.
        adapter3 = new FavSongListAdapter(new ArrayList<Song>());
        adapter3.setOnItemClickListener(this);
        adapter3.setOnItemChildClickListener(this);
        return adapter3;
    }

    /**
     * Reads stored downloads on the io scheduler and delivers them on the main thread. Only items
     * with status 8 and a non-empty id are kept, keyed by the id minus its last three characters:
     * "abcdefghijk123" (14 chars) gives lastIndex 11 and key "abcdefghijk". Ids of three
     * characters or fewer give lastIndex <= 0 and are skipped.
     */
    private void loadDownloads() {
        addSubscription(AppRepository.getInstance().getDownloads(getActivity())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DownloadItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {


                    }

                    @Override
                    public void onNext(List<DownloadItem> downloads) {
                        if (downloads != null) {
                            for (DownloadItem d : downloads) {
                                String youtubeId = d.getYoutubeId();
                                int status = d.getDownStatus();
                                String newId = "";
                                if (status == 8
                                        && !TextUtils.isEmpty(youtubeId)) {
                                    // the stored id carries a 3-character suffix
                                    int lastIndex = youtubeId.length() - 3;
                                    if (lastIndex > 0
                                            && youtubeId.length() > lastIndex) {
                                        newId = youtubeId.substring(0, lastIndex);
                                        downloadMap.put(newId, d);
                                    }
                                }
                            }
                            // Runs for each emission, handing over everything collected so far.
                            adapter3.setDownloadStatuses(downloadMap);
                        }
                    }
                }));
    }


    /**
     * Guests get their songs from the serializable fragment argument and call onSuccess(null).
     * onDataLoaded then keeps the songs field, because data is null. Logged-in users load from
     * the server.
     */
    @Override
    protected void loadData(final Callback2 callback2) {
        if (!isLoggedIn) {
            songs = (List<Song>) getArguments().getSerializable(PLAY_LIST_KEY);
            if (songs != null) {
                for (Song song : songs) {
                    // Rewrites the names on the argument's Song objects themselves, so a second
                    // load formats already formatted names.
                    song.song_name = FileUtil.formatName(song.getSong_name());
                }
            }
            // A missing argument list counts as a failure; an empty but present list is passed on
            // as success.
            if (songs == null) {
                callback2.onFailed("Empty");
            } else {
                callback2.onSuccess(null);
            }
        } else {
            loadPlayList();
        }
    }

    /**
     * Needs adapter3, so it runs from onViewCreated after createAdapter. The header's play-all
     * button builds a PlayList from the adapter data starting at index 0; the edit toggle calls
     * toggleEditMode.
     */
    private void setupHeader() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.c15gesture_underline, null);
        adapter3.addHeaderView(headerView);
        playAllView = headerView.findViewById(R.id.ihnj);
        editToggleView = headerView.findViewById(R.id.icie);
        editToggleText = (TextView) headerView.findViewById(R.id.iqsh);
        editToggleText.setText(StringResources.getInstance().getString(449));
        playAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordAction(2);
                PlayList playList = new PlayList();
                playList.name = "" + title;
                // Songs are added before the emptiness check, so an empty list only produces the
                // toast below.
                playList.addSong(adapter3.getData(), 0);
                if (adapter3.getData() != null && adapter3.getData().size() > 0) {
                    playList.playingIndex = 0;
                    playList.prepare();
                    UIHelper.startPlayAll(getActivity(), playList, 0, -2, true,
                            109, 1, null);
                } else {
                    if (isAdded() && getActivity() != null) {
                        ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(181));
                    }
                }

            }
        });
        editToggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEditMode();
            }
        });
    }

    /**
     * Reads the cached third-party id and user id (empty when absent) and requests the playlist
     * for albumId. A network failure, a null response or a null body all report "Empty" to
     * loadCallback.
     */
    private void loadPlayList() {
        String tpId = (String) CacheUtils.get(getActivity(), "LOGIN_TPID", "");
        String userId = (String) CacheUtils.get(getActivity(), "LOGIN_USERID", "");

        if (!TextUtils.isEmpty(albumId)) {
            DataSource.onShowPlayList(albumId, userId, tpId
                    , new ICallback<PlaylistResponse>() {
                        @Override
                        public void onFailure(Call<PlaylistResponse> call, Throwable t) {
                            super.onFailure(call, t);
                            loadCallback.onFailed("Empty");
                        }

                        @Override
                        public void onResponse(Call<PlaylistResponse> call, Response<PlaylistResponse> response) {
                            super.onResponse(call, response);
                            // A null response or body is reported to loadCallback as a failure.
                            if (response != null && response.body() != null) {
                                PlaylistResponse rsp = response.body();
                                loadCallback.onSuccess(rsp);
                            } else {
                                loadCallback.onFailed("Empty");
                            }
                        }
                    }
            );
            // Without this return the request would be followed at once by the failure report
            // below.
            return;
        }
        loadCallback.onFailed("Empty");
    }


    /**
     * Opens a player options dialog for one item unless that dialog is already showing.
     */
    private void showPlayQueueDialog(String youtubeId, String fileName,
                                     PlayQueueItem item, boolean isLocal, final String sourceTitle) {
        final PlayerOptionsDialog popDialog = new PlayerOptionsDialog(getActivity(),
                youtubeId, fileName, item, isLocal, sourceTitle);
        popDialog.setClickListener(new PlayerOptionsDialog.OnMenuItemClickListener() {
            @Override
            public void click(int type) {

            }
        });

        if (!popDialog.isShowing()) {
            popDialog.show();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        if (adapter.getItem(position) instanceof Song) {
            clickedSong = (Song) adapter.getItem(position);
        }
        if (this.clickedSong == null) {
            return;
        }
        recordAction(1);
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                PlayList pl = new PlayList();
                // Shares the fragment's list instead of copying it.
                pl.songs = songs;
                pl.playingIndex = position;

                if (listType == 0) {
                    PointReporter.reportRecent(3, "" + clickedSong.getYoutube_id());
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            UIHelper.startPlay(getContext(), pl, sourceFrom3, 109,
                                    1, null);
                        }
                    });
                } else {
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            UIHelper.startPlay(getContext(), pl, sourceFrom3, 110,
                                    1, null);
                        }
                    });
                }
            }
        });

    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        final int vid = view.getId();
        switch (vid) {
            case R.id.ieyh: {
                Song song = null;
                if (adapter.getItem(position) instanceof Song) {
                    song = (Song) adapter.getItem(position);
                }
                if (song == null) {
                    return;
                }
                if (listType == 0) {
                    PointReporter.reportRecent(5, "" + song.getYoutube_id());
                }
                showSongMenu(song);
                break;
            }
            case R.id.iroy: {
                // The flag is saved and the adapter redrawn before the permission request, so this
                // happens whether or not permission is granted.
                PrefUtils.putBoolean(getActivity(), "DOWN_Establish_RED", true);
                adapter3.notifyDataSetChanged();
                requestPermission(new OnSucceedListener() {
                    @Override
                    public void onSucceed(int mark) {
                        Song song = null;
                        // The song is read again when permission succeeds, using the captured
                        // position against the adapter's current data.
                        if (adapter.getItem(position) instanceof Song) {
                            song = (Song) adapter.getItem(position);
                        }
                        if (song == null) {
                            return;
                        }
                        recordAction(7);
                        if (song == null
                                || TextUtils.isEmpty(song.getYoutube_id())
                                || getActivity() == null) {
                            return;
                        }
                        if (listType == 0) {
                            PointReporter.reportRecent(4, "" + song.getYoutube_id());
                        }
                        PointReporter.reportDownload(sourceFrom3 + "", "8", "" + song.getYoutube_id()
                                , "", "" + position);
                        //记录数据源
                        PrefUtils.putString(App.getInstance(), "DOWN_CLICK_YOUTUBE_SOURCE", "2");

                        Song songCopy = new Song(song.getSong_name(), "",
                                "", song.getArtist_name(), song.getYoutube_id());
                        List<Song> songs = new ArrayList<>();
                        songs.add(songCopy);
                    }
                });


                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (listType == 0) {
            if (v.getId() == R.id.irnj) {
                PointReporter.reportRecent(1, "0");
            } else if (v.getId() == R.id.inob) {
                PointReporter.reportRecent(2, "0");
            }
        }
    }

    @OnClick({R.id.irin, R.id.irew})
    public void onClickOperate(View view) {
        List<Song> list = adapter3.getSelectedSongs();
        switch (view.getId()) {
            case R.id.irin:
                recordAction(4);
                if (list != null && list.size() > 0) {
                    PlayList playList = new PlayList();
                    playList.addSong(list, 0);
                    showAddToPlaylistDialog(null, playList);
                }
                break;
            case R.id.irew:
                recordAction(5);
                if (!isLoggedIn) {
                    removeSongs(listType, list);
                } else {
                    removeSongsFromUserPlaylist(list);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getContext() != null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        sourceFrom3 = getArguments().getInt("SOURCE_FROM", 4);
        // The list type is keyed by PlayListType's simple class name and defaults to 0 when absent.
        listType = getArguments().getInt(PlayListType.class.getSimpleName());
        title = getArguments().getString("BUNDLE_KEY_TITLE", null);

        LogUtil3.log("Asbw==type>>" + listType);
        albumId = getArguments().getString("ALBUMID");
        LogUtil3.log("Asbw==ALBUMID>>" + albumId);
        if (getActivity() != null) {
            // The activity's view is searched during onCreate, which is why the checkbox may come
            // back null.
            selectAllBox3 = (CheckBox) getActivity().findViewById(R.id.inaz);
        }

        if (selectAllBox3 != null) {
            selectAllBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (adapter3 != null) {
                        adapter3.selectAll(isChecked);
                    }

                }
            });
        }

        //检测是否登录状态
        isLoggedIn = App.prefs.getBoolean("IS_LOGIN", false);
        // The recent list (type 0) is always local, so the login state is ignored for it.
        if (listType == 0) {
            isLoggedIn = false;
        }
        // Started at creation, so download markers can reach the adapter before or after the
        // songs.
        loadDownloads();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Closes the loading dialog that onItemClick opened, for example when the user returns
        // from the player.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onResume();
    }

    /**
     * Shows or hides the bottom bar; the add-to button's visibility is updated only when the bar
     * exists.
     */
    private void updateSelectionUi(boolean selectionModel) {
        if (selectionModel) {
            if (mBtmView != null) {
                if (PrefUtils.getBoolean(getActivity(), "DOWNLOAD_MODE", false)
                        || (boolean) CacheUtils.get(getActivity(), "PRIORITY_SWITCH_STATUS", false)) {
                    mAddto.setVisibility(View.VISIBLE);
                } else {
                    mAddto.setVisibility(View.GONE);
                }
                mBtmView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mBtmView != null) {
                mBtmView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * However the dialog closes, the selection is cleared and edit mode is flipped, which works
     * because the add-to button is only reachable in edit mode.
     */
    private void showAddToPlaylistDialog(Song song, PlayList playList) {
        AddToPlaylistDialog dialog = new AddToPlaylistDialog(getActivity(), song, playList);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (adapter3 != null) {
                    adapter3.selectAll(false);
                    toggleEditMode();
                }
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupHeader();

        // Deleting is not offered for list type 2.
        if (listType == 2) {
            mDelt.setVisibility(View.GONE);
        } else {
            mDelt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null response keeps the current songs field, which is how guest lists survive
     * onSuccess(null). A response with no songs clears the field.
     */
    @Override
    protected void onDataLoaded(PlaylistResponse data) {
        if (data != null) {
            if (data.getData() != null
                    && data.getData().getSongs_info() != null
                    && data.getData().getSongs_info().size() > 0) {
                songs = data.getData().getSongs_info();
            } else {
                songs = null;
            }
        }
		
        // Sources 7 and 8 get their own empty-state text. Other sources show nothing here apart
        // from what onLoadFailed adds.
        if (songs == null || songs.size() == 0) {
            switch (sourceFrom3) {
                case 7:
                    if (mEmpty != null) {
                        mEmpty.setVisibility(View.VISIBLE);
                    }
                    tv_desc_nodata.setText(StringResources.getInstance().getString(5));
                    break;
                case 8:
                    if (mEmpty != null) {
                        mEmpty.setVisibility(View.VISIBLE);
                    }
                    tv_desc_nodata.setText(StringResources.getInstance().getString(28));
                    break;

            }

            // An empty result is also passed to onLoadFailed, so the logged-in favourites message
            // and the hidden error view apply after a successful but empty load.
            onLoadFailed("Empty");

        }

        // Replaced with an empty list so the adapter and later click handlers never get null.
        if (songs == null) {
            songs = new ArrayList<>();
        }
        adapter3.setData(songs);
    }

    @Override
    protected void onLoadFailed(String trimmedQuery) {

        if (songs == null || songs.size() == 0) {
            switch (sourceFrom3) {
                case 7:
                    if (mEmpty != null) {
                        mEmpty.setVisibility(View.VISIBLE);
                    }
                    if (isAdded()) {
                        tv_desc_nodata.setText(StringResources.getInstance().getString(5));
                    }
                    break;
                case 8:
                    if (mEmpty != null) {
                        mEmpty.setVisibility(View.VISIBLE);
                    }
                    if (isAdded()) {
                        tv_desc_nodata.setText(StringResources.getInstance().getString(28));
                    }
                    break;

            }

            // Logged-in favourites (listType equal to FAVORITESONG's ordinal) show the same text
            // as source 8, whatever the source.
            if (isLoggedIn && listType == PlayListType.FAVORITESONG.ordinal()) {

                if (mEmpty != null) {
                    mEmpty.setVisibility(View.VISIBLE);
                }
                if (isAdded()) {
                    tv_desc_nodata.setText(StringResources.getInstance().getString(28));
                }
            }

        }

        // Hides the inherited error view on every failure, leaving only the empty state visible.
        if (error != null) {
            error.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlaylistAdded() {
        super.onPlaylistAdded();
        // Reports after the parent's handling.
        recordAction(8);
    }

    @Override
    public void onPlaylistRemoved() {
        super.onPlaylistRemoved();
        recordAction(9);
    }

    /**
     * Type 0 is the recent list, type 1 favourites, type 2 a favourite playlist and type 3 a
     * self-created list. Types 0 and 1 act only if every selected song is in the in-memory list.
     * The in-memory list is changed before the store call returns; a failed call puts the songs
     * back and tells the user. Errors of types 2 and 3 are dropped silently.
     */
    private void removeSongs(int listType, List<Song> songs) {
        switch (listType) {
            case 0:
                // The removal proceeds only if every selected song equals an entry of the list;
                // otherwise nothing happens.
                if (DataSource.recentPlayList != null && DataSource.recentPlayList.songs != null
                        && DataSource.recentPlayList.songs.containsAll(songs)) {
                    final List<Song> items = DataSource.recentPlayList.songs;
                    // Snapshot taken before removal so onError can restore the shared list in
                    // place.
                    final List<Song> before = new ArrayList<>(items);
                    DataSource.recentPlayList.songs.removeAll(songs);
                    // Persists the whole recent playlist; the emitted playlist then feeds the
                    // adapter.
                    AppRepository.getInstance().update(DataSource.recentPlayList)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                            Subscriber<PlayList>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    items.clear();
                                    items.addAll(before);
                                    ToastUtil.showToast(getActivity(), e.getLocalizedMessage());
                                }

                                @Override
                                public void onNext(PlayList list) {
                                    // Posts a RefreshEvent, shows the saved list, then clears the
                                    // selection and leaves edit mode.
                                    RxBus.getInstance().post(new RefreshEvent());
                                    //清空选择的
                                    adapter3.setData(list.songs);
                                    adapter3.selectAll(false);
                                    toggleEditMode();
                                    if (list == null || list.songs == null || list.songs.size() == 0) {
                                        mEmpty.setVisibility(View.VISIBLE);
                                        tv_desc_nodata.setText(StringResources.getInstance().getString(5));
                                    }
                                }
                            });
                }
                break;
            case 1:
                if (DataSource.favoritePlayList != null
                        && DataSource.favoritePlayList.songs != null
                        && DataSource.favoritePlayList.songs.containsAll(songs)
                        ) {
                    final List<Song> items = DataSource.favoritePlayList.songs;
                    final List<Song> before = new ArrayList<>(items);
                    DataSource.favoritePlayList.songs.removeAll(songs);
                    AppRepository.getInstance().deleteSongsAtFavList(songs).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Song>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            items.clear();
                            items.addAll(before);
                            ToastUtil.showToast(getActivity(), e.getLocalizedMessage());
                        }

                        @Override
                        public void onNext(List<Song> list) {
                            // Posts the string event "delfav" before showing the list returned by
                            // the store.
                            RxBus.getInstance().post("delfav");
                            //清空选择的
                            adapter3.setData(list);
                            adapter3.selectAll(false);

                            toggleEditMode();
                        }
                    });
                }
                break;
            case 2:
                AppRepository.getInstance().deleteSongsAtFavPlayList(songs, this.albumId)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Song>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<Song> list) {
                        PlayList pl = new PlayList();
                        // Type 2 listeners identify the playlist by albumId.
                        pl.albumId = albumId;
                        pl.songs = list;
                        RxBus.getInstance().post(new PlayListUpdatedEvent(pl));
                        //清空选择的
                        adapter3.setData(list);
                        adapter3.selectAll(false);
                        toggleEditMode();
                    }
                });
                break;
            case 3:
                AppRepository.getInstance().deleteSongsAtSelfCreateList(songs, this.albumId)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Song>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<Song> list) {
                        PlayList pl = new PlayList();
                        // Type 3 listeners identify the list by its name field, which here holds
                        // albumId.
                        pl.name = albumId;
                        pl.songs = list;
                        RxBus.getInstance().post(new PlayListUpdatedEvent(pl));
                        //清空选择的
                        adapter3.setData(list);
                        adapter3.selectAll(false);

                        toggleEditMode();
                    }
                });
                break;
        }
    }

    /**
     * Forwards an action code to the playlist report; this fragment uses codes 1 to 9.
     */
    private void recordAction(int action) {
        PointReporter.reportPlaylistAction(action);
    }

    /**
     * Flips edit mode and relies on setupHeader having run, because editToggleText is not
     * null-checked. Entering shows the select-all box and reports 3. Leaving hides it and unchecks
     * it, and unchecking a checked box fires its listener so adapter3.selectAll(false) runs; it
     * then reports 4.
     */
    private void toggleEditMode() {
        if (!editMode) {
            if (selectAllBox3 != null) {
                selectAllBox3.setVisibility(View.VISIBLE);
            }


            editToggleText.setText(StringResources.getInstance().getString(589));
            recordAction(3);
            editMode = true;
        } else {
            if (selectAllBox3 != null) {
                selectAllBox3.setVisibility(View.GONE);
                selectAllBox3.setChecked(false);
            }
            editToggleText.setText(StringResources.getInstance().getString(449));
            recordAction(4);
            editMode = false;
        }
        updateSelectionUi(editMode);
        // Adapter check mode and the bottom bar follow the same flag.
        adapter3.setCheckMode(editMode);
    }
}
