/*
 * Shows the songs of one playlist and lets the user play them, select several, delete them or add
 * them to another playlist. onCreate reads the arguments and the login flag, and that flag picks
 * the load path. When logged out, loadData sorts the song list passed in the arguments. When
 * logged in, it fetches the playlist by albumId, and the result arrives in onDataLoaded. Edit mode
 * is switched by the header's manage view and turns on a select-all box owned by the host activity
 * plus a bottom bar. Deletes run against local repository lists by list type, or against the
 * remote playlist when logged in, and each posts an RxBus event so other screens refresh.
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
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.PlaylistResponse;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.PlaylistType;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.bean.StatusResponse;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.data.event.PlayListUpdatedEvent;
import com.galbefen.movcy.callback.PermissionCallback;
import com.galbefen.movcy.newplayer.playlist.PlayQueueItem;
import com.galbefen.movcy.ui.adapter.SongListAdapter3;
import com.galbefen.movcy.ui.popwindow.AddToPlaylistDialog;
import com.galbefen.movcy.ui.popwindow.PlayerOptionsDialog;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.LogUtil3;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.CacheUtils;
import com.shapps.mintubeapp.event.RxBus;
import com.shapps.mintubeapp.event.RefreshEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PlaylistDetailFragment2 extends PlaylistDetailFragment {

    /**
     * Bottom bar; updateSelectionUi shows it only while edit mode is on.
     */
    @BindView(R.id.ikxs)
    View mBtmView;
    @BindView(R.id.irin)
    View mAddto;
    @BindView(R.id.irew)
    View mDelt;
    /**
     * Empty-state text; onLoadFailed and onDataLoaded fill it from StringResources by source.
     */
    @BindView(R.id.ifgp)
    TextView tv_desc_nodata;
    @BindView(R.id.invz)
    View mEmpty;

    View manageView, playAllView, headerView3;

    TextView editView;

    /**
     * isLoggedIn picks remote or local loading and deleting; onCreate forces it false for list
     * type 0.
     */
    boolean pendingLoad = false, isLoggedIn = false;

    /**
     * sourceFrom4 is passed to reporting and playback and chooses the empty-state text; listType
     * chooses the delete branch and the reporting done for type 0.
     */
    int sourceFrom4, listType;

    /**
     * Flipped only by toggleEditMode, which keeps the select-all box, bottom bar and adapter
     * selection mode in step with it.
     */
    boolean inEditMode = false;

    /**
     * Looked up in the host activity, not in this fragment's view, so it can be null if the
     * activity has no such view.
     */
    CheckBox selectAllBox4;

    /**
     * Current song list. onDataLoaded sets it to null when the response holds no songs, then
     * replaces that null with an empty list before handing it to the adapter.
     */
    private java.util.List<Song> songs;

    private SongListAdapter3 adapter4;
    String title;
    private String albumId;

    /**
     * Arguments key for a serializable song list, read only on the logged-out path.
     */
    public static final String PLAY_LIST_ARG_KEY = "KEY_PLAY_LIST";

    /**
     * Keeps the adapter in adapter4 so the fragment can reach its selection and data; this
     * fragment handles both item and child clicks.
     */
    @Override
    protected BaseQuickAdapter createAdapter() {
        adapter4 = new SongListAdapter3(new ArrayList());
        adapter4.setOnItemClickListener(this);
        adapter4.setOnItemChildClickListener(this);
        return adapter4;
    }

    /**
     * Logged out: the song list comes from the arguments and callback2 gets null, because the list
     * is kept in the songs field. Logged in: the private loadData fetches remotely and reports
     * through loadCallback instead of callback2.
     */
    @Override
    protected void loadData(Callback2 callback2) {
        if (!isLoggedIn) {
            // Unchecked cast. A missing key yields null, which reports failure with "Empty".
            songs = (List<Song>) getArguments().getSerializable(PLAY_LIST_ARG_KEY);
            if (songs != null) {
                // Duplicates are removed in place before sorting, so the order lost in the HashSet
                // does not matter.
                songs = dedupeSongs(songs);
                // newest first
                Collections.sort(songs, new Comparator<Song>() {
                    @Override
                    public int compare(Song o1, Song o2) {
                        // Newer dates come first; a missing updatedAt sorts after any date, and two
                        // missing or equal dates compare as equal.
                        if (o1.updatedAt == null) return o2.updatedAt == null ? 0 : 1;
                        if (o2.updatedAt == null) return -1;
                        return o2.updatedAt.compareTo(o1.updatedAt);
                    }
                });
            }
            // songs can only be null here if the arguments held none. An empty list still counts
            // as success.
            if (songs == null) {
                callback2.onFailed("Empty");
            } else {
                callback2.onSuccess(null);
            }
        } else {
            loadData();
        }

    }

    /**
     * Listens to every RxBus event on the main thread. Only the string event
     * "FAV_OR_UNFAV_PLAYLIST" reloads the list, and only while logged in.
     */
    @Override
    protected Subscription createSubscription() {
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (isLoggedIn) {
                            if (o.equals("FAV_OR_UNFAV_PLAYLIST")) {
                                loadData();
                            }
                        }

                    }
                }).subscribe(RxBus.defaultSubscriber());
    }

    /**
     * Runs only when there are no songs. Source 7 shows string 5 and source 8 shows string 28. A
     * logged-in favorite-song list also shows string 28, whatever its source. Example: with the
     * default source 4 and a logged-out list, no empty text is set. The error view is hidden in
     * every case.
     */
    @Override
    protected void onLoadFailed(String query) {
        if (songs == null||songs.size()==0) {
            switch (sourceFrom4) {
                case 7:
                    if(mEmpty!=null){
                        mEmpty.setVisibility(View.VISIBLE);
                    }
                    // The text is set only while the fragment is attached; the visibility change
                    // above only needs mEmpty to be bound.
                    if(isAdded()) {
                        tv_desc_nodata.setText(StringResources.getInstance().getString(5));
                    }
                    break;
                case 8:
                    if(mEmpty!=null){
                        mEmpty.setVisibility(View.VISIBLE);
                    }
                    if(isAdded()) {
                        tv_desc_nodata.setText(StringResources.getInstance().getString(28));
                    }
                    break;
            }

            if (isLoggedIn && listType == PlaylistType.FAVORITESONG.ordinal()) {
                if(mEmpty!=null){
                    mEmpty.setVisibility(View.VISIBLE);
                }
                if(isAdded()) {
                    tv_desc_nodata.setText(StringResources.getInstance().getString(28));
                }
            }
        }
        if (error != null) {
            error.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. Only list type 0 adds a report, with code 1 or 2
        // by view id.
        super.onClick(v);
        if (listType == 0) {
            if (v.getId() == R.id.irnj) {
                PointReporter.reportYoutubeKid(1, "0");
            } else if (v.getId() == R.id.inob) {
                PointReporter.reportYoutubeKid(2, "0");
            }
        }
    }

    /**
     * Both buttons act on the adapter's current selection. Delete goes to the local repository
     * when logged out and to the remote playlist when logged in. Add to playlist does nothing when
     * nothing is selected, but delete passes the selection on as it is.
     */
    @OnClick({R.id.irew, R.id.irin})
    public void onClickOperate(View view) {
        List<Song> selectedList = adapter4.getSongList();
        switch (view.getId()) {
            case R.id.irew:
                // delete
                if (!isLoggedIn) {
                    deleteSongs(listType, selectedList);
                    break;
                }
                removeSongsFromPlaylist(selectedList);
                break;
            case R.id.irin:
                // add to playlist
                if (selectedList != null && selectedList.size() > 0) {
                    // The selected songs are wrapped in a new PlayList starting at index 0, and no
                    // single song is passed.
                    PlayList list = new PlayList();
                    list.addSong(selectedList, 0);
                    showAddToPlaylistDialog(null, list);
                }
                break;
        }
    }

    /**
     * Sends the selected song ids, joined by AppUtils, with albumId in one remote call. A
     * transport failure or a null body shows toast 543 and leaves edit mode and the list
     * unchanged.
     */
    private void removeSongsFromPlaylist(List<Song> songs) {
        String ids = AppUtils.joinSongIds(songs);

        DataSource.userDelPlaylistSong(albumId, ids, new ICallback<StatusResponse>() {
            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                // The super calls run before this fragment's own handling in both callbacks.
                super.onFailure(call, t);
                if (isAdded() && getActivity() != null) {
                    ToastUtil.show(getActivity(), StringResources.getInstance().getString(543));
                }
                LogUtil3.log(t.getMessage()+"");
            }

            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                super.onResponse(call, response);
                if (response == null || response.body() == null) {
                    if (isAdded() && getActivity() != null) {
                        ToastUtil.show(getActivity(), StringResources.getInstance().getString(543));
                    }
                    return;
                }

                StatusResponse result = response.body();
                // Only status 200 reloads the list and leaves edit mode. Any other status shows
                // the failure toast.
                if (result.getStatus() == 200) {
                    if (isAdded() && getActivity() != null) {
                        ToastUtil.show(getActivity(), StringResources.getInstance().getString(579));
                    }
                    // The reload result comes through loadCallback to onDataLoaded. Clearing the
                    // selection and toggling here assumes edit mode is on, since toggleEditMode
                    // flips it.
                    loadData();
                    if (adapter4 != null) {
                        adapter4.selectAll(false);
                        toggleEditMode();
                    }
                    // Also reaches this fragment's own createSubscription, which reloads the
                    // list again while logged in.
                    RxBus.getInstance().post("FAV_OR_UNFAV_PLAYLIST");
                    return;
                }
                if (isAdded() && getActivity() != null) {
                    ToastUtil.show(getActivity(), StringResources.getInstance().getString(543));
                }
            }
        });
    }

    /**
     * Local delete chosen by list type: 0 is recent songs, 1 is favorites, 2 is a favorite
     * playlist and 3 is a self-created list, the last two keyed by albumId. Any other type does
     * nothing. On success each branch posts a refresh event, shows the returned songs, clears the
     * selection and flips edit mode off.
     */
    private void deleteSongs(int listType, List<Song> songIds) {
        switch (listType) {
            case 0:
                if (DataSource.recentPlayList != null && DataSource.recentPlayList.songs != null) {
                    final List<Song> items = DataSource.recentPlayList.songs;
                    // Snapshot taken before removal, so onError can restore the shared list in
                    // place.
                    final List<Song> before = new ArrayList<>(items);
                    // Nothing is removed and no save is made unless every selected song is in the
                    // recent list. One song not found cancels the whole delete.
                    if (DataSource.recentPlayList.songs.containsAll(songIds)) {
                        DataSource.recentPlayList.songs.removeAll(songIds);
                    } else return;
                    // The shared in-memory list is changed before the write is saved. A failed
                    // save puts those songs back and tells the user.
                    AppRepository.getInstance().update(DataSource.recentPlayList)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<PlayList>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    items.clear();
                                    items.addAll(before);
                                    ToastUtil.show(getActivity(), e.getLocalizedMessage());
                                }

                                @Override
                                public void onNext(PlayList playList) {
                                    // The adapter shows the songs the repository returned, not the
                                    // in-memory list edited above.
                                    RxBus.getInstance().post(new RefreshEvent());
                                    adapter4.setData(playList.songs);
                                    adapter4.selectAll(false);
                                    toggleEditMode();
                                    // When the saved list is empty, the empty state with string 5
                                    // is shown.
                                    if (playList == null || playList.songs == null || playList.songs.size() == 0) {
                                        mEmpty.setVisibility(View.VISIBLE);
                                        tv_desc_nodata.setText(StringResources.getInstance().getString(5));
                                    }
                                }
                            });
                }
                break;
            case 1:
                if (DataSource.favoritePlayList != null && DataSource.favoritePlayList.songs != null) {
                    final List<Song> items = DataSource.favoritePlayList.songs;
                    final List<Song> before = new ArrayList<>(items);
                    // Same all-or-nothing check and rollback as the recent list, using the
                    // favorites list in DataSource.
                    if (DataSource.favoritePlayList.songs.containsAll(songIds)) {
                        DataSource.favoritePlayList.songs.removeAll(songIds);
                    } else return;
                    AppRepository.getInstance().deleteSongsAtFavList(songIds)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<List<Song>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    items.clear();
                                    items.addAll(before);
                                    ToastUtil.show(getActivity(), e.getLocalizedMessage());
                                }

                                @Override
                                public void onNext(List<Song> songs) {
                                    // Other screens are told through the "delfav" string event
                                    // rather than a PlayListUpdatedEvent.
                                    RxBus.getInstance().post("delfav");
                                    adapter4.setData(songs);
                                    adapter4.selectAll(false);
                                    toggleEditMode();
                                }
                            });
                }
                break;
            case 2:
                // Here the repository removes the songs itself; no in-memory list is changed
                // first. Errors are ignored, so the list and edit mode stay as they were.
                AppRepository
                        .getInstance()
                        .deleteSongsAtFavPlayList(songIds, albumId).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<Song>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(List<Song> songs) {
                                PlayList list = new PlayList();
                                // The update event names the playlist by albumId, so listeners can
                                // match it.
                                list.albumId = PlaylistDetailFragment2.this.albumId;
                                list.songs = songs;
                                RxBus.getInstance().post(new PlayListUpdatedEvent(list));
                                adapter4.setData(songs);
                                adapter4.selectAll(false);
                                toggleEditMode();

                            }
                        });


                break;
            case 3: {
                // Same flow as a favorite playlist, but for a self-created list. Errors are
                // likewise ignored.
                AppRepository.getInstance().deleteSongsAtSelfCreateList(songIds, albumId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<Song>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(List<Song> songs) {
                                PlayList list = new PlayList();
                                // For a self-created list the event carries albumId in the name
                                // field rather than in albumId.
                                list.name = albumId;
                                list.songs = songs;
                                RxBus.getInstance().post(new PlayListUpdatedEvent(list));
                                adapter4.setData(songs);
                                adapter4.selectAll(false);
                                toggleEditMode();
                            }
                        });

            }
            break;
        }
    }


    /**
     * Reads all arguments before loading starts. listType is stored under PlaylistType's simple
     * class name and defaults to 0 when missing.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default source is 4 when the caller passes none, and 4 has no empty-state text in
        // onLoadFailed.
        sourceFrom4 = getArguments().getInt("SOURCE_FROM", 4);
        listType = getArguments().getInt(PlaylistType.class.getSimpleName());
        title = getArguments().getString("BUNDLE_KEY_TITLE", null);
        LogUtil3.log("Asbw==type>>" + listType);
        albumId = getArguments().getString("ALBUMID");
        LogUtil3.log("Asbw==ALBUMID>>" + albumId);
        if (getActivity() != null)
            selectAllBox4 = (CheckBox) getActivity().findViewById(R.id.inaz);
        // Ticking the activity's select-all box selects or clears every row in the adapter.
        // Unticking it in toggleEditMode also clears the selection through this listener.
        if (selectAllBox4 != null) {
            selectAllBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (adapter4 != null) {
                        adapter4.selectAll(isChecked);
                    }
                }
            });
        }
        // Login state is read once here from App.prefs and is not re-read after a later login or
        // logout.
        isLoggedIn = App.prefs.getBoolean("IS_LOGIN", false);
        // list type 0 always works on the local data
        if (listType == 0) {
            isLoggedIn = false;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The iroy child asks for a permission first. Only a Song row with a non-empty youtube id is
     * reported, with the source, code 8 and position, and then DOWN_CLICK_YOUTUBE_SOURCE is stored
     * as "2". The ieyh child opens the song menu.
     */
    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case R.id.iroy:
                requestPermission(new PermissionCallback() {
                    @Override
                    public void onSucceed(int requestCode) {

                        Song thisSong = null;
                        if (adapter.getItem(position) instanceof Song) {
                            thisSong = (Song) adapter.getItem(position);
                        }
                        // Rows that are not Song items, or positions the adapter has no item for,
                        // are ignored.
                        if (thisSong == null) return;
                        if (thisSong != null && !TextUtils.isEmpty(thisSong.getYoutube_id()) && getActivity() != null) {
                            // List type 0 also reports the download tap with code 4; other types
                            // only send the source report below.
                            if (listType == 0)
                                PointReporter.reportYoutubeKid(4, "" + thisSong.getYoutube_id());

                            PointReporter.reportSourceKidList("" + sourceFrom4, "8", "" + thisSong.getYoutube_id(), "", "" + position);

                            PrefUtils.putString(App.getAppContext(), "DOWN_CLICK_YOUTUBE_SOURCE", "2");
                            Song downloadSong = new Song(thisSong.getSong_name(), "", "", thisSong.getArtist_name(), thisSong.getYoutube_id());
                            List<Song> downloadSongs = new ArrayList<>();
                            downloadSongs.add(downloadSong);
                        }
                    }
                });
                break;
            case R.id.ieyh:
                Song song = null;
                if (adapter.getItem(position) instanceof Song) {
                    song = (Song) adapter.getItem(position);

                }
                // Row menu reporting uses code 5 and again only for list type 0.
                if (song == null) return;
                if (listType == 0)
                    PointReporter.reportYoutubeKid(5, "" + song.getYoutube_id());
                showSongMenu(song);
                break;
        }
    }

    /**
     * Tapping a row plays the whole list from that row; non-Song items are ignored.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Song child = null;
        if (adapter.getItem(position) instanceof Song) {
            child = (Song) adapter.getItem(position);
        }
        if (child == null) return;

        PlayList playList = new PlayList();
        // A copy of the adapter's current data is passed with the clicked position. position is
        // taken as the index into that data.
        playList.songs = new ArrayList<Song>(adapter.getData());
        playList.playingIndex = position;
        if (listType == 0)
            PointReporter.reportYoutubeKid(3, "" + child.getYoutube_id());
        // Playback is started with sourceFrom4 as its source; the other numbers are passed through
        // unchanged.
        UIHelper.playPlaylistSetup(getContext(), playList, sourceFrom4, 110, 1, null);
    }


    /**
     * The header must be added here, after the view exists, because toggleEditMode writes to
     * editView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initHeaderView();

        // List type 2 hides the delete button, so only add-to-playlist stays reachable in edit
        // mode.
        if (listType == 2) mDelt.setVisibility(View.GONE);
        else mDelt.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates the header with play-all and manage controls and adds it to the adapter. Its label
     * starts as string 449, the same text toggleEditMode restores when leaving edit mode.
     */
    private void initHeaderView() {
        headerView3 = LayoutInflater.from(getActivity())
                .inflate(R.layout.c15gesture_underline, null);
        adapter4.addHeaderView(headerView3);
        playAllView = headerView3.findViewById(R.id.ihnj);
        manageView = headerView3.findViewById(R.id.icie);
        editView = (TextView) headerView3.findViewById(R.id.iqsh);
        editView.setText(StringResources.getInstance().getString(449));

        playAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PlayList list = new PlayList();
                // Concatenation turns a missing title into the text "null".
                list.name = "" + title;

                list.addSong(adapter4.getData(), 0);

                // Songs are added before this check. An empty adapter shows toast 181 and plays
                // nothing.
                if (adapter4.getData() == null || adapter4.getData().size() <= 0) {
                    if (isAdded() && getActivity() != null)
                        ToastUtil.show(getActivity(), StringResources.getInstance().getString(181));
                    return;
                }
                // Play-all always starts at the first song, and prepare runs before the list is
                // handed to UIHelper.
                list.playingIndex = 0;
                list.prepare();
                UIHelper.showAdForPlaylistPlay(getActivity(), list, 0, -2, true, 110, 1, null);
            }
        });
        manageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips edit mode on or off.
                toggleEditMode();
            }
        });
    }

    /**
     * Remote fetch for the logged-in path. The token and user id come from CacheUtils and default
     * to "". An empty or null albumId fails at once with "Empty" and makes no request. Results go
     * to the base class's loadCallback.
     */
    private void loadData() {
        String tpid = (String) CacheUtils.getCache(getActivity(), "LOGIN_TPID", "");
        String userId = (String) CacheUtils.getCache(getActivity(), "LOGIN_USERID", "");
        if (!TextUtils.isEmpty(albumId)) {
            DataSource.onShowPlayList(albumId, userId, tpid, new ICallback<PlaylistResponse>() {
                @Override
                public void onFailure(Call<PlaylistResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    loadCallback.onFailed("Empty");
                }

                @Override
                public void onResponse(Call<PlaylistResponse> call, Response<PlaylistResponse> response) {
                    super.onResponse(call, response);
                    // A null body reports failure with "Empty".
                    if (response == null || response.body() == null) {
                        loadCallback.onFailed("Empty");
                        return;
                    }
                    PlaylistResponse bean = response.body();
                    loadCallback.onSuccess(bean);

                }
            });
        } else {
            loadCallback.onFailed("Empty");
        }
    }

    /**
     * A null info leaves songs as it stands, such as the list read from the arguments. Info with
     * no songs sets songs to null. Example: an empty songs_info from source 8 shows mEmpty with
     * string 28, onLoadFailed repeats that and hides the error view, and the adapter gets an empty
     * list.
     */
    @Override
    protected void onDataLoaded(PlaylistResponse info) {
        if (info != null) {
            if (info.getData() != null && info.getData().getSongs_info() != null && info.getData().getSongs_info().size() > 0) {
                songs = info.getData().getSongs_info();
            } else {

                songs = null;
            }
        }
        if (songs == null||songs.size()==0) {
            switch (sourceFrom4) {
                case 7:
                    if(mEmpty!=null){
                        mEmpty.setVisibility(View.VISIBLE);
                    }
                    // Unlike onLoadFailed, these lines set the text without checking isAdded.
                    tv_desc_nodata.setText(StringResources.getInstance().getString(5));
                    break;
                case 8:
                    if(mEmpty!=null){
                        mEmpty.setVisibility(View.VISIBLE);
                    }
                    tv_desc_nodata.setText(StringResources.getInstance().getString(28));
                    break;
            }
            onLoadFailed("Empty");
        }

        // The adapter is never given null; no data becomes an empty list.
        if (songs == null) {
            songs = new ArrayList<>();
        }
        adapter4.setData(songs);
    }

    /**
     * Entering edit mode shows the select-all box and relabels the manage text as string 589.
     * Leaving it hides and unticks the box. inEditMode is updated before the bottom bar and
     * adapter read it.
     */
    private void toggleEditMode() {
        if (!inEditMode) {
            if (selectAllBox4 != null) selectAllBox4.setVisibility(View.VISIBLE);
            editView.setText(StringResources.getInstance().getString(589));
            inEditMode = true;

        } else {
            if (selectAllBox4 != null) {
                selectAllBox4.setVisibility(View.GONE);
                selectAllBox4.setChecked(false);
            }
            editView.setText(StringResources.getInstance().getString(449));
            inEditMode = false;
        }
        updateSelectionUi(inEditMode);
        adapter4.setSelectionMode(inEditMode);
    }

    /**
     * Only the bottom bar's visibility changes here; mBtmView may be unbound, so it is checked for
     * null.
     */
    private void updateSelectionUi(boolean inEditMode) {
        if (inEditMode) {
            if (mBtmView != null) {
                mBtmView.setVisibility(View.VISIBLE);
            }

        } else {
            if (mBtmView != null) {
                mBtmView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removes duplicates by Song's equals and hashCode, and loses the order. The same list is
     * changed in place and returned, so it must be mutable. Example: [A, B, A] becomes two
     * entries, A and B, in no fixed order.
     */
    public static List dedupeSongs(List<Song> songs) {
        HashSet<Song> set = new HashSet<>(songs);
        songs.clear();
        songs.addAll(set);
        return songs;
    }

    /**
     * Builds the player options dialog with a click listener that does nothing, and shows it only
     * if it is not already showing.
     */
    private void showSongDialog(String youtubeId, String fileName, PlayQueueItem item, boolean isLocal, String sourceTitle) {
        PlayerOptionsDialog optionsDialog = new PlayerOptionsDialog(getActivity(), youtubeId, fileName, item, isLocal, sourceTitle);
        optionsDialog.setClickListener(new PlayerOptionsDialog.OnMenuItemClickListener() {
            @Override
            public void click(int which) {
            }
        });
        if (!optionsDialog.isShowing()) {
            optionsDialog.show();
        }
    }


    /**
     * Closing the dialog in any way clears the selection and flips edit mode. This assumes edit
     * mode was on, as it is when the bottom bar's add button is used.
     */
    private void showAddToPlaylistDialog(Song song, PlayList playList) {
        AddToPlaylistDialog dialog = new AddToPlaylistDialog(getActivity(), song, playList);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (adapter4 != null) {
                    adapter4.selectAll(false);
                    toggleEditMode();
                }
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

}
