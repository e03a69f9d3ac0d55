/*
 * Shows the songs of one playlist and lets the user play, select, move or remove them. When not
 * logged in, loadData builds Song objects from LocalSong rows in the LiteOrm store. When logged
 * in, reloadPlayListSongs fetches the list from the server, and the result comes back to
 * onDataLoaded, which fills the adapter. The header's manage button toggles edit mode, which shows
 * row checkboxes and a bottom bar. Its buttons either open the add-to-playlist dialog or remove
 * songs: through the server when logged in, otherwise through removeSongsByType by listType.
 * Tapping a song or Play All stores a PlayList in DataSource.playList, builds a PlayQueue and
 * passes both to UIHelper. onCreate must run first, because albumId, listType and loggedIn2 decide
 * which path every later method takes.
 */
package com.galbefen.movcy.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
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
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.dialog.LoadingDialog;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.PlaylistResponse;
import com.galbefen.movcy.data.bean.LocalSong;
import com.galbefen.movcy.data.bean.PlaylistEntity;
import com.galbefen.movcy.data.bean.PlayMode;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.PlaylistType;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.bean.StatusResponse;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.data.event.PlayListUpdatedEvent;
import com.galbefen.movcy.listener.PermissionCallback;
import com.galbefen.movcy.newplayer.SyncBeans;
import com.galbefen.movcy.newplayer.player.BackgroundPlayer;
import com.galbefen.movcy.newplayer.playlist.PlayQueue;
import com.galbefen.movcy.newplayer.playlist.PlayQueueItem;
import com.galbefen.movcy.newplayer.playlist.SongListPlayQueue;
import com.galbefen.movcy.newplayer.util.NavigationHelper;
import com.galbefen.movcy.ui.adapter.PlaylistSongAdapter;
import com.galbefen.movcy.ui.popwindow.AddToPlaylistDialog;
import com.galbefen.movcy.ui.popwindow.SongMenuDialog;
import com.galbefen.movcy.ui.popwindow.PlayerOptionsDialog;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.LogUtil3;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.CacheUtils;
import com.shapps.mintubeapp.event.RxBus;
import com.shapps.mintubeapp.event.RefreshEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.schabi.newpipe.extractor.playlist.PlaylistInfo;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PlaylistSongsFragment extends PlaylistDetailFragment {
    /**
     * Empty-state text label. Its string is chosen by sourceFrom2 or by list type when no songs
     * load; unlike mEmpty it is not null-checked before use.
     */
    @BindView(R.id.ifgp)
    TextView tv_desc_nodata;
    /**
     * Created in createAdapter. Most methods dereference it directly, so they assume the base
     * class has already asked for the adapter.
     */
    private PlaylistSongAdapter adapter2;
    private String TAG = PlaylistSongsFragment.class.getSimpleName();
    /**
     * Comes from the SOURCE_FROM argument, default 4. Only the values 7 and 8 change the
     * empty-state text in onDataLoaded and onLoadFailed.
     */
    int sourceFrom2;
    boolean loadPending = false;
    /**
     * Set from the IS_LOGIN setting in onCreate and forced to false for listType 0. It picks the
     * server or the local path for loading, deleting and building the play queue.
     */
    boolean loggedIn2 = false;
    /**
     * Holds the last tapped Song. onItemClick overwrites it only when the tapped item is a Song,
     * so otherwise the earlier value stays.
     */
    Song selectedSong = null;

    @BindView(R.id.invz)
    View mEmpty;
    @BindView(R.id.ikxs)
    View mBtmView;
    /**
     * Shown in edit mode only when download mode or the priority switch is on; see
     * updateSelectionUi.
     */
    @BindView(R.id.irin)//add to
            View mAddto;
    /**
     * Hidden in onViewCreated when listType is 2.
     */
    @BindView(R.id.irew)//del
            View mDelt;
    /**
     * Looked up in the activity's layout in onCreate rather than in this fragment's view. It can
     * be null, so every use checks it first.
     */
    CheckBox selectAllBox2;
    /**
     * Read from the argument keyed by PlaylistType's simple name and compared with PlaylistType
     * ordinals. Values 0 to 3 choose the branch in removeSongsByType, and 0 also turns on
     * PointReporter.reportYoutubeKid calls.
     */
    int listType;
    /**
     * Changed only by toggleEditMode, which flips it rather than setting a given value.
     */
    boolean editMode = false;
    /**
     * The list the adapter shows, also handed to PlayList.songs by reference. It is null until the
     * first load and is replaced, not modified, on each reload or local delete.
     */
    private List<Song> songs;
    private LoadingDialog loadingDialog;
    /**
     * From the ALBUMID argument. Local queries parse it with Integer.valueOf, so a non-numeric id
     * throws NumberFormatException on those paths.
     */
    private String albumId;
    /**
     * LocalSong rows from the latest local query. It is used to build a SongListPlayQueue when not
     * logged in and stays null on the server path.
     */
    private List<LocalSong> songEntities;

    /**
     * Header row built in setupHeaderViews; manageText shows the edit-mode label.
     */
    View headerView2, playAllButton, shuffleButton;
    TextView manageText;

    public static final String PLAY_LIST_KEY = "KEY_PLAY_LIST";
    String title;

    /**
     * Joins the ids of the given songs with AppUtils.joinSongIds and asks the server to remove
     * them from albumId. On success it also posts FAV_OR_UNFAV_PLAYLIST, and createSubscription
     * answers that event with a second reload, because this method is only reached while loggedIn2
     * is true.
     */
    private void deleteUserPlaylistSongs(List<Song> songs2Delete) {
        String deleteSongIds = AppUtils.joinSongIds(songs2Delete);
        DataSource.userDelPlaylistSong(albumId, deleteSongIds, new ICallback<StatusResponse>() {
            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                super.onFailure(call, t);
                // The callback can arrive after the fragment is detached, when getActivity is
                // null, so the toast is shown only while added.
                if (isAdded() && (getActivity() != null)) {
                    ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(543));
                }
                // Appending an empty string turns a null message into the text "null", so the
                // logger never receives null.
                LogUtil3.log(t.getMessage() + "");
            }

            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                super.onResponse(call, response);
                if (response != null && response.body() != null) {
                    // Only status 200 counts as success. Any other status in a non-null body shows
                    // the failure toast and leaves edit mode on.
                    if (response.body().getStatus() == 200) {
                        if (isAdded() && (getActivity() != null))
                            ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(579));
                        //success
                        reloadPlayListSongs();
                        // Clears the selection before leaving edit mode, so the next edit session
                        // starts with nothing checked.
                        if (adapter2 != null) {
                            adapter2.checkAll(false);
                            if (editMode)
                                toggleEditMode();
                        }
                        RxBus.getDefault().post("FAV_OR_UNFAV_PLAYLIST");
                    } else if (isAdded() && (getActivity() != null)) {
                        ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(543));
                    }

                } else {
                    if (isAdded() && (getActivity() != null)) {
                        ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(543));
                    }
                }

            }
        });
    }

    /**
     * Flips edit mode. Header text and a tracking event (3 when entering, 6 when leaving) are set
     * first; the flag flips next, and then the bottom bar and adapter take the new value.
     * manageText is used without a check, so this must not run before setupHeaderViews.
     */
    private void toggleEditMode() {
        if (!editMode) {
            if (selectAllBox2 != null)
                selectAllBox2.setVisibility(View.VISIBLE);
            manageText.setText(StringResources.getInstance().getString(589));
            logAction(3);
            editMode = true;
        } else {
            if (selectAllBox2 != null) {
                selectAllBox2.setVisibility(View.GONE);
                // Unchecking the box fires its listener from onCreate, which calls
                // adapter2.checkAll(false), so leaving edit mode also clears the row selection.
                selectAllBox2.setChecked(false);
            }
            logAction(6);
            manageText.setText(StringResources.getInstance().getString(449));
            editMode = false;
        }
        updateSelectionUi(editMode);
        adapter2.setEditMode(editMode);
    }

    /**
     * Local path: each LocalSong becomes a Song. Type 1 rows become streamed songs with a
     * thumbnail URL built from the YouTube id. Any other type becomes type 3 when its file exists,
     * with its cover taken as hqdefault.jpg in the same folder. If the file is missing, the row is
     * type 3 with no cover when it has no YouTube id, and a streamed type 1 song when it has one.
     * For example, a type 2 row at /m/a.mp3 that exists gives type 3 with cover /m/hqdefault.jpg.
     */
    @Override
    protected void loadData(Callback2 callback) {
        if (!loggedIn2) {
            if (albumId != null && albumId.length() > 0) {
                // Rows are matched on the songId column equal to the numeric albumId; the result
                // can be null or empty.
                songEntities = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSong.class).whereIn("songId", Integer.valueOf(albumId)));
                songs = new ArrayList<>();
                if (songEntities != null && songEntities.size() > 0) {
                    for (LocalSong localSong : songEntities) {
                        if (localSong.getType() == 1) {
                            Song song = new Song(localSong.getTitle(), "https://i.ytimg.com/vi/" + localSong.getYoutubeId() + "/hqdefault.jpg",
                                    "", localSong.getArtistName(), localSong.getYoutubeId());
                            song.setId(localSong.id);
                            song.setType(1);
                            song.youtube_id = localSong.getYoutubeId();
                            songs.add(song);
                        } else {
                            File file = new File(localSong.getAddress());
                            if (file.exists()) {
                                String coverPath = file.getParent() + "/hqdefault.jpg";
                                Song song = new Song(localSong.getTitle(), coverPath, "", localSong.getArtistName(), "");
                                song.setId(localSong.id);
                                song.youtube_id = localSong.getYoutubeId();
                                song.setType(3);
                                songs.add(song);
                            } else {
                                if (TextUtils.isEmpty(localSong.getYoutubeId())) {
                                    Song song = new Song(localSong.getTitle(), "", "", localSong.getArtistName(), "");
                                    song.setId(localSong.id);
                                    song.setType(3);
                                    song.youtube_id = localSong.getYoutubeId();
                                    songs.add(song);
                                } else {
                                    Song song = new Song(localSong.getTitle(), "https://i.ytimg.com/vi/" + localSong.getYoutubeId()
                                            + "/hqdefault.jpg", "", localSong.getArtistName(), localSong.getYoutubeId());
                                    song.setId(localSong.id);
                                    song.youtube_id = localSong.getYoutubeId();
                                    song.setType(1);
                                    songs.add(song);
                                }
                            }
                        }
                    }
                }
            }
            // songs stays null only when albumId is null or empty. An empty query result still
            // yields an empty list and goes through onSuccess.
            if (songs == null) {
                callback.onFailed("Empty");
            } else {
                // A null payload reaches onDataLoaded, which replaces songs only when its argument
                // is non-null, so the list built above is what gets shown.
                callback.onSuccess(null);
            }
        } else {
            // The server path ignores the callback argument and reports through the loadCallback
            // field instead.
            reloadPlayListSongs();
        }
    }

    /**
     * Fetches the server playlist using the cached login ids, which default to empty strings. The
     * result reaches onDataLoaded through loadCallback.
     */
    private void reloadPlayListSongs() {
        // Both cached values are cast to String, so they must have been stored as strings.
        String tpId = (String) CacheUtils.getCache(getActivity(), "LOGIN_TPID", "");
        String uid = (String) CacheUtils.getCache(getActivity(), "LOGIN_USERID", "");
        // An empty albumId fails the load at once without a network request.
        if (!TextUtils.isEmpty(albumId)) {
            DataSource.onShowPlayList(albumId, uid, tpId, new ICallback<PlaylistResponse>() {
                @Override
                public void onFailure(Call<PlaylistResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    loadCallback.onFailed("Empty");
                }

                @Override
                public void onResponse(Call<PlaylistResponse> call, Response<PlaylistResponse> response) {
                    super.onResponse(call, response);
                    // A null response or body is reported as a failed load, as a failed request is.
                    if (response == null || response.body() == null) {
                        loadCallback.onFailed("Empty");
                    } else {
                        PlaylistResponse results = response.body();
                        loadCallback.onSuccess(results);
                    }
                }
            });
        } else {
            loadCallback.onFailed("Empty");
        }
    }

    /**
     * Opens the add-to-playlist dialog for one song or a prepared PlayList. On dismiss it clears
     * the checks and calls toggleEditMode. Because that call flips the mode, it relies on the
     * dialog having been opened from edit mode, as onClickOperate does.
     */
    private void showAddToPlaylistDialog(Song song, PlayList playlist) {
        AddToPlaylistDialog addToPlaylistDialog = new AddToPlaylistDialog(getActivity(), song, playlist);
        addToPlaylistDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (adapter2 != null) {
                    adapter2.checkAll(false);
                    toggleEditMode();
                }
            }
        });
        // Guards against calling show on a dialog that is already visible.
        if (!addToPlaylistDialog.isShowing()) {
            addToPlaylistDialog.show();
        }
    }

    /**
     * Inflates the header with no parent, adds it to the adapter and wires its two buttons. It
     * runs from onViewCreated, and toggleEditMode needs the manageText it sets up.
     */
    private void setupHeaderViews() {
        headerView2 = LayoutInflater.from(getActivity()).inflate(R.layout.c15gesture_underline, null);
        adapter2.addHeaderView(headerView2);
        playAllButton = headerView2.findViewById(R.id.ihnj);
        shuffleButton = headerView2.findViewById(R.id.icie);

        manageText = headerView2.findViewById(R.id.iqsh);
        manageText.setText(StringResources.getInstance().getString(449));
        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logAction(2);
                Song song = null;
                if (adapter2.getItem(0) instanceof Song) {
                    song = adapter2.getItem(0);
                }
                // An empty list, or a first item that is not a Song, makes Play All do nothing.
                if (song == null) {
                    return;
                }
                PlayList playList = new PlayList();
                // This shares the fragment's list object, so later changes to that list object are
                // seen by the stored PlayList.
                playList.songs = songs;
                playList.playingIndex = 0;
                if (listType == 0) {
                    PointReporter.reportYoutubeKid(3, song.getYoutube_id() + "");
                }
                playList.numOfSongs = songs.size();
                // Makes this list the global current playlist before playback is handed off.
                DataSource.playList = playList;

                PlaylistInfo playlistInfo = new PlaylistInfo();
                // songEntities are filled only on the local path, so a server playlist's queue is
                // built from the PlayList above, as its songs are.
                final PlayQueue playQueue = loggedIn2 ? SyncBeans.initPlayList(playList) : new SongListPlayQueue(
                        playlistInfo.getServiceId(),
                        playlistInfo.url,
                        playlistInfo.getNextUrl(),
                        songEntities, playList.playingIndex);

                // Playback mode is on when either the DOWNLOAD_MODE preference or the cached
                // PRIORITY_SWITCH_STATUS is true. The cache cast assumes a Boolean was stored.
                boolean mode = PrefUtils.getBoolean(getActivity(), "DOWNLOAD_MODE", false)||(Boolean) CacheUtils.getCache(getActivity(),"PRIORITY_SWITCH_STATUS",false);
                if (mode) {
                    // With the mode on, the queue goes straight to playQueueAd. Otherwise the
                    // queue is parked in DataHolder under play_queue_youtube, after any older
                    // entry is removed, and showAdForPlaylistPlay receives the PlayList.
                    UIHelper.playQueueAd(getActivity(), playQueue, listType, 0, 111, 1);
                } else {
                    DataHolder.getInstance().remove("play_queue_youtube");
                    DataHolder.getInstance().save("play_queue_youtube", playQueue);
                    UIHelper.showAdForPlaylistPlay(getActivity(), playList, 0, 0, true, 111, 1, null);
                }
            }
        });

        // This second header button enters or leaves edit mode.
        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEditMode();
            }
        });
    }

    /**
     * A non-null response replaces songs with the server's songs_info, or with null when that list
     * is missing or empty; a null response keeps the current songs. If nothing remains, sources 7
     * and 8 show their empty text, and onLoadFailed then applies its own empty-state rules. For
     * example, logged in with listType set to the FAVORITESONG ordinal and sourceFrom2 = 4, an
     * empty result shows only the text set by onLoadFailed.
     */
    @Override
    protected void onDataLoaded(PlaylistResponse data) {
        if (data != null) {
            if (data.getData() != null && data.getData().getSongs_info() != null && data.getData().getSongs_info().size() > 0) {
                songs = data.getData().getSongs_info();
            } else {
                songs = null;
            }
        }

        if (songs == null || songs.size() == 0) {
            switch (sourceFrom2) {
                case 7:
                    if (mEmpty != null)
                        mEmpty.setVisibility(View.VISIBLE);
                    tv_desc_nodata.setText(StringResources.getInstance().getString(5));
                    break;
                case 8:
                    if (mEmpty != null)
                        mEmpty.setVisibility(View.VISIBLE);
                    tv_desc_nodata.setText(StringResources.getInstance().getString(28));
                    break;
            }
            onLoadFailed("Empty");
        }
        // The adapter always receives a list, never null.
        if (songs == null)
            songs = new ArrayList<Song>();
        adapter2.setData(songs);

    }

    /**
     * Removes duplicates in place by passing the list through a HashSet. Duplicates are decided by
     * Song's equals and hashCode, the original order is lost, and the same list object is
     * returned.
     */
    public static List removeDuplicates(List<Song> list) {
        HashSet set = new HashSet(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    /**
     * The types argument is not read. Empty-state text is applied only when songs is null or
     * empty. The base error view is hidden in every case, so this fragment shows its own empty
     * view instead.
     */
    @Override
    protected void onLoadFailed(String types) {
        if (songs == null || songs.size() == 0) {
            switch (sourceFrom2) {
                case 7:
                    if (mEmpty != null)
                        mEmpty.setVisibility(View.VISIBLE);
                    if (isAdded()) {
                        tv_desc_nodata.setText(StringResources.getInstance().getString(5));
                    }
                    break;
                case 8:
                    if (mEmpty != null)
                        mEmpty.setVisibility(View.VISIBLE);
                    if (isAdded()) {
                        tv_desc_nodata.setText(StringResources.getInstance().getString(28));
                    }
                    break;
            }
            // A logged-in favorites list shows its empty text whatever sourceFrom2 is.
            if (loggedIn2 && listType == PlaylistType.FAVORITESONG.ordinal()) {
                if (mEmpty != null)
                    mEmpty.setVisibility(View.VISIBLE);
                if (isAdded()) {
                    tv_desc_nodata.setText(StringResources.getInstance().getString(28));
                }
            }
        }
        if (error != null)
            error.setVisibility(View.GONE);
    }

    /**
     * The fragment itself receives item and child clicks. The adapter starts empty until
     * onDataLoaded or a delete calls setData.
     */
    @Override
    protected BaseQuickAdapter createAdapter() {
        adapter2 = new PlaylistSongAdapter(new ArrayList<Song>());
        adapter2.setOnItemClickListener(this);
        adapter2.setOnItemChildClickListener(this);
        return adapter2;
    }

    /**
     * Shows or hides the bottom edit bar. The add-to button appears only when the same
     * playback-mode condition used for playback is true.
     */
    private void updateSelectionUi(boolean editMode) {
        if (editMode) {
            if (mBtmView != null) {
                boolean mode = PrefUtils.getBoolean(getActivity(), "DOWNLOAD_MODE", false)||(Boolean) CacheUtils.getCache(getActivity(),"PRIORITY_SWITCH_STATUS",false);
                if (mode) {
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
     * Reads all arguments here, so getArguments must not be null. The select-all box is looked up
     * in the activity before this fragment's view exists, and its check state maps directly to
     * adapter2.checkAll.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getContext() != null)
            this.loadingDialog = new LoadingDialog(getContext());
        sourceFrom2 = getArguments().getInt("SOURCE_FROM", 4);
        listType = getArguments().getInt(PlaylistType.class.getSimpleName());
        title = getArguments().getString("BUNDLE_KEY_TITLE", null);

        LogUtil3.log("Asbw==type>>" + listType);
        albumId = getArguments().getString("ALBUMID");

        LogUtil3.log("Asbw==ALBUMID>>" + albumId);
        if (getActivity() != null)
            selectAllBox2 = (CheckBox) getActivity().findViewById(R.id.inaz);
        if (selectAllBox2 != null)
            selectAllBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (adapter2 != null)
                        adapter2.checkAll(isChecked);
                }
            });
        // listType 0 is always handled as a local list, even when the user is logged in.
        loggedIn2 = App.settings.getBoolean("IS_LOGIN", false);
        if (listType == 0)
            loggedIn2 = false;
    }

    private static void startPlayerService(Context activity, PlayQueue queue, boolean directPlayback) {
        if (directPlayback) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.startForegroundService(NavigationHelper.getPlayerEnqueueIntent(activity, BackgroundPlayer.class, queue));
            } else {
                activity.startService(NavigationHelper.getPlayerEnqueueIntent(activity, BackgroundPlayer.class, queue));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.startForegroundService(NavigationHelper.getPlayerIntent(activity, BackgroundPlayer.class, queue));
            } else {
                activity.startService(NavigationHelper.getPlayerIntent(activity, BackgroundPlayer.class, queue));
            }
        }
    }

    /**
     * Listens on the app-wide RxBus on the main thread. Only the string FAV_OR_UNFAV_PLAYLIST, and
     * only while logged in, triggers a server reload; every other event is ignored.
     */
    @Override
    protected Subscription createSubscription() {
        return RxBus.getDefault()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (loggedIn2 && event.equals("FAV_OR_UNFAV_PLAYLIST")) {
                            reloadPlayListSongs();
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    /**
     * Lets the base class handle the click first, then adds tracking for two views, only for
     * listType 0.
     */
    @Override
    public void onClick(View v) {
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
     * The first case opens the song menu for the row. The second marks a preference flag,
     * refreshes the rows and asks for a permission. Once it is granted, the song at the captured
     * position is read again; songs of type 3 with no YouTube id get string 116 as a toast.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ieyh:
                Song song = null;
                if (adapter.getItem(position) instanceof Song) {
                    song = (Song) adapter.getItem(position);
                }
                if (song == null) {
                    return;
                }
                if (listType == 0) {
                    PointReporter.reportYoutubeKid(5, song.getYoutube_id() + "");
                }
                showSongActions(song);
                break;
            case R.id.iroy:
                PrefUtils.putBoolean(getActivity(), "DOWN_PlayListNew_RED", true);
                adapter2.notifyDataSetChanged();
                requestPermission(new PermissionCallback() {
                    @Override
                    public void onSucceed(int requestCode) {
                        Song song = null;
                        if (adapter.getItem(position) instanceof Song) {
                            song = (Song) adapter.getItem(position);
                        }
                        if (song == null) {
                            return;
                        }
                        logAction(7);
                        if (song != null && song.getYoutube_id() != null && !TextUtils.isEmpty(song.getYoutube_id()) && (getActivity() != null)) {
                            Song aSong = new Song(song.getSong_name(), "", "", song.getArtist_name(), song.getYoutube_id());
                            List list = new ArrayList();
                            list.add(aSong);

                            if (listType == 0) {
                                PointReporter.reportYoutubeKid(4, song.getYoutube_id() + "");
                            }
                        } else if (song != null && song.getType() == 3) {
                            ToastUtil.showToast(getActivity(), StringResources.getInstance().getString(116));
                        }
                    }
                });
                break;
        }
    }

    /**
     * Builds a PlayList that starts at the tapped position and a matching queue on a pool thread,
     * then hands off on the main thread, because UIHelper works with the activity's UI. The
     * loading dialog shown here is closed in onPause and onResume, not in this method.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItem(position) instanceof Song) {
            selectedSong = (Song) adapter.getItem(position);
        }
        if (selectedSong == null) {
            return;
        }
        logAction(1);
        if (loadingDialog != null)
            loadingDialog.show();
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                final PlayList playList = new PlayList();
                playList.songs = PlaylistSongsFragment.this.songs;
                DataSource.playList.playMode = PlayMode.LIST;
                playList.playingIndex = position;
                if (listType == 0) {
                    PointReporter.reportYoutubeKid(3, selectedSong.getYoutube_id() + "");
                }
                playList.numOfSongs = songs.size();
                DataSource.playList = playList;
                PlaylistInfo playlistInfo = new PlaylistInfo();
                // Logged-in lists build their queue from the PlayList; local lists build it from
                // songEntities, the LocalSong rows behind the shown songs.
                final PlayQueue queue = loggedIn2 ? SyncBeans.initPlayList(playList) : new SongListPlayQueue(
                        playlistInfo.getServiceId(),
                        playlistInfo.url,
                        playlistInfo.getNextUrl(),
                        songEntities, playList.playingIndex);
                // Sets the cached MUSIC_TYPE2 flag to true before playback is handed off.
                CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE2", true);
                boolean mode = PrefUtils.getBoolean(getActivity(), "DOWNLOAD_MODE", false)||(Boolean) CacheUtils.getCache(getActivity(),"PRIORITY_SWITCH_STATUS",false);
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // mode is captured in the pool thread and read here. When the mode is on,
                        // a null queue skips playback.
                        if (mode) {
                            if (queue != null)
                                UIHelper.playQueueAd(getActivity(), queue, listType, 0, 111, 1);
                        } else {
                            UIHelper.showAdForPlaylistPlay(getActivity(), playList, 0, 0, true, 111, 1, null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Bound by ButterKnife to the two bottom-bar buttons and reads the adapter's checked songs.
     * Add-to copies the selection into a new PlayList for the dialog. Delete uses the server when
     * logged in and removeSongsByType otherwise.
     */
    @OnClick({R.id.irin, R.id.irew})
    public void onClickOperate(View v) {
        List<Song> selectedSongs = adapter2.getSelectedSongs();
        switch (v.getId()) {
            case R.id.irin:
                logAction(4);
                if (selectedSongs != null && selectedSongs.size() > 0) {
                    PlayList list = new PlayList();
                    list.addSong(selectedSongs, 0);
                    showAddToPlaylistDialog(null, list);
                }
                break;
            case R.id.irew:
                logAction(5);
                if (!loggedIn2) {
                    removeSongsByType(listType, selectedSongs);
                } else {
                    deleteUserPlaylistSongs(selectedSongs);
                }
                break;
        }
    }

    /**
     * Removes the selected songs from the store behind listType: 0 the recent list, 1 favorites, 2
     * a favorites playlist keyed by albumId, 3 a local playlist. Lists 0 and 1 change only when
     * every selected song is already in the in-memory list; containsAll is true for an empty
     * selection.
     */
    private void removeSongsByType(int listType2, List<Song> selectedSongs) {
        switch (listType2) {
            case 0:
                if (DataSource.recentPlayList != null && DataSource.recentPlayList.songs != null && DataSource.recentPlayList.songs.containsAll(selectedSongs)) {
                    // The in-memory list is changed before the database write, so a failed write
                    // puts the songs back and tells the user.
                    final List<Song> items = DataSource.recentPlayList.songs;
                    final List<Song> before = new ArrayList<>(items);
                    // The in-memory list is changed first, so the screen can show the new list as
                    // soon as the database update reports back.
                    DataSource.recentPlayList.songs.removeAll(selectedSongs);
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
                                    ToastUtil.showToast(getActivity(), e.getLocalizedMessage());
                                }

                                @Override
                                public void onNext(PlayList result) {
                                    // Other screens listening for RefreshEvent refresh their copy
                                    // of the recent list.
                                    RxBus.getDefault().post(new RefreshEvent());
                                    adapter2.setData(result.songs);
                                    adapter2.checkAll(false);
                                    toggleEditMode();
                                    // The empty text is shown only once the list is found empty
                                    // after the update.
                                    if (result == null || result.songs == null || result.songs.size() == 0) {
                                        mEmpty.setVisibility(View.VISIBLE);
                                        tv_desc_nodata.setText(StringResources.getInstance().getString(5));
                                    }
                                }
                            });
                }
                break;
            case 1:
                if (DataSource.favoritePlayList != null && DataSource.favoritePlayList.songs != null && DataSource.favoritePlayList.songs.containsAll(selectedSongs)) {
                    final List<Song> items = DataSource.favoritePlayList.songs;
                    final List<Song> before = new ArrayList<>(items);
                    DataSource.favoritePlayList.songs.removeAll(selectedSongs);
                    // Same optimistic order as the recent list: the in-memory favorites shrink
                    // first and are restored on error from the copy taken in the line above.
                    AppRepository.getInstance().deleteSongsAtFavList(selectedSongs)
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
                                    ToastUtil.showToast(getActivity(), e.getLocalizedMessage());
                                }

                                @Override
                                public void onNext(List<Song> songs) {
                                    // Posts the string delfav so that listeners on favorites know
                                    // songs were removed.
                                    RxBus.getDefault().post("delfav");
                                    adapter2.setData(songs);
                                    adapter2.checkAll(false);
                                    toggleEditMode();
                                }
                            });
                }
                break;
            case 2:
                // No in-memory copy changes here, so there is nothing to restore. Errors are
                // dropped silently, and the screen stays in edit mode.
                AppRepository.getInstance().deleteSongsAtFavPlayList(selectedSongs, albumId)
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
                                list.albumId = albumId;
                                list.songs = songs;
                                // The update event carries the playlist's albumId and the songs
                                // that remain.
                                RxBus.getDefault().post(new PlayListUpdatedEvent(list));
                                adapter2.setData(songs);
                                adapter2.checkAll(false);
                                toggleEditMode();
                            }
                        });
                break;
            // Deletes each selected LocalSong row by id, reloads the rows for albumId and rebuilds
            // songs with the same rules loadData uses. The playlist row is then updated: the song
            // count drops by the number selected, the cover is taken from the last remaining row,
            // and lastModify is set to now. For example, 5 songs with 2 removed gives a count of 3
            // and the cover of the third.
            case 3:
                if (selectedSongs != null && selectedSongs.size() > 0) {
                    for (Song songEntity : selectedSongs) {
                        LiteOrmHelper.getInstance().delete(WhereBuilder.create(LocalSong.class).andEquals("id", Integer.valueOf((int) songEntity.id)));
                    }
                    songEntities = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSong.class).whereIn("songId", Integer.valueOf(albumId)));
                    songs = new ArrayList<Song>();
                    if (songEntities != null) {
                        for (LocalSong localSong : songEntities) {
                            if (localSong.getType() == 1) {
                                Song song = new Song(localSong.getTitle(), "https://i.ytimg.com/vi/" + localSong.getYoutubeId() + "/hqdefault.jpg", "",
                                        localSong.getArtistName(), localSong.getYoutubeId());
                                song.setId(localSong.id);
                                song.setType(1);
                                songs.add(song);
                            } else {
                                File file = new File(localSong.getAddress());
                                if (file.exists()) {
                                    String coverPath = file.getParent() + "/hqdefault.jpg";
                                    Song song = new Song(localSong.getTitle(), coverPath, "", localSong.getArtistName(), "");
                                    song.setId(localSong.id);
                                    song.setType(3);
                                    songs.add(song);
                                } else {
                                    if (TextUtils.isEmpty(localSong.getYoutubeId())) {
                                        Song song = new Song(localSong.getTitle(), "", "", localSong.getArtistName(), "");
                                        song.setId(localSong.id);
                                        song.setType(3);
                                        songs.add(song);
                                    } else {
                                        Song song = new Song(localSong.getTitle(), "https://i.ytimg.com/vi/" + localSong.getYoutubeId()
                                                + "/hqdefault.jpg", "", localSong.getArtistName(), localSong.getYoutubeId());
                                        song.setId(localSong.id);
                                        song.setType(1);
                                        songs.add(song);
                                    }
                                }
                            }
                        }
                        List<PlaylistEntity> playlistEntities = LiteOrmHelper.getInstance().query(QueryBuilder.create(PlaylistEntity.class).whereIn("id", Integer.valueOf(albumId)));
                        if (playlistEntities != null && playlistEntities.size() > 0) {
                            PlaylistEntity playlistEntity = playlistEntities.get(0);
                            if (songEntities.size() > 0) {
                                LocalSong lastLocalSong = songEntities.get(songEntities.size() - 1);
                                if (lastLocalSong != null) {
                                    playlistEntity.setSongNumber(playlistEntity.getSongNumber() - selectedSongs.size());
                                    if (lastLocalSong.getType() == 1) {
                                        playlistEntity.setCover("https://i.ytimg.com/vi/" + lastLocalSong.getYoutubeId() + "/hqdefault.jpg");
                                    } else {
                                        if (lastLocalSong != null) {
                                            File file = new File(lastLocalSong.getAddress());
                                            if (file.exists()) {
                                                String coverPath = file.getParent() + "/hqdefault.jpg";
                                                playlistEntity.setCover(coverPath);
                                            } else {
                                                playlistEntity.setCover("");
                                            }
                                        }
                                    }
                                    playlistEntity.setLastModify(System.currentTimeMillis());
                                }
                            } else {
                                // No rows remain, so the count is set to 0 and the cover cleared
                                // rather than decremented.
                                playlistEntity.setCover("");
                                playlistEntity.setSongNumber(0);
                            }
                            LiteOrmHelper.getInstance().update(playlistEntity, ConflictAlgorithm.Abort);
                        }
                    }
                    PlayList list = new PlayList();
                    // This event identifies the list by name set to albumId, not by the albumId
                    // field used in case 2.
                    list.name = albumId;
                    list.songs = songs;
                    RxBus.getDefault().post(new PlayListUpdatedEvent(list));
                    adapter2.setData(songs);
                    adapter2.checkAll(false);
                    // Leaves edit mode, because this path is reached only from the edit bar.
                    toggleEditMode();
                }
                break;
        }
    }

    /**
     * Same local delete and playlist-row update as case 3 of removeSongsByType. It is called from
     * the song menu outside edit mode, so it clears checks but does not toggle edit mode.
     */
    private void removeLocalSongs(List<Song> selectedSongs) {
        if (selectedSongs != null && selectedSongs.size() > 0) {
            for (Song songEntity : selectedSongs) {
                LiteOrmHelper.getInstance().delete(WhereBuilder.create(LocalSong.class).andEquals("id", Integer.valueOf((int) songEntity.id)));
            }
            songEntities = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSong.class).whereIn("songId", Integer.valueOf(albumId)));
            songs = new ArrayList<Song>();
            if (songEntities != null) {
                for (LocalSong localSong : songEntities) {
                    if (localSong.getType() == 1) {
                        Song song = new Song(localSong.getTitle(), "https://i.ytimg.com/vi/" + localSong.getYoutubeId() + "/hqdefault.jpg", "",
                                localSong.getArtistName(), localSong.getYoutubeId());
                        song.setId(localSong.id);
                        song.setType(1);
                        songs.add(song);
                    } else {
                        File file = new File(localSong.getAddress());
                        if (file.exists()) {
                            String coverPath = file.getParent() + "/hqdefault.jpg";
                            Song song = new Song(localSong.getTitle(), coverPath, "", localSong.getArtistName(), "");
                            song.setId(localSong.id);
                            song.setType(3);
                            songs.add(song);
                        } else {
                            if (TextUtils.isEmpty(localSong.getYoutubeId())) {
                                Song song = new Song(localSong.getTitle(), "", "", localSong.getArtistName(), "");
                                song.setId(localSong.id);
                                song.setType(3);
                                songs.add(song);
                            } else {
                                Song song = new Song(localSong.getTitle(), "https://i.ytimg.com/vi/" + localSong.getYoutubeId()
                                        + "/hqdefault.jpg", "", localSong.getArtistName(), localSong.getYoutubeId());
                                song.setId(localSong.id);
                                song.setType(1);
                                songs.add(song);
                            }
                        }
                    }
                }
                List<PlaylistEntity> playlistEntities = LiteOrmHelper.getInstance().query(QueryBuilder.create(PlaylistEntity.class).whereIn("id", Integer.valueOf(albumId)));
                if (playlistEntities != null && playlistEntities.size() > 0) {
                    PlaylistEntity playlistEntity = playlistEntities.get(0);
                    if (songEntities.size() > 0) {
                        LocalSong lastLocalSong = songEntities.get(songEntities.size() - 1);
                        if (lastLocalSong != null) {
                            playlistEntity.setSongNumber(playlistEntity.getSongNumber() - selectedSongs.size());
                            if (lastLocalSong.getType() == 1) {
                                playlistEntity.setCover("https://i.ytimg.com/vi/" + lastLocalSong.getYoutubeId() + "/hqdefault.jpg");
                            } else {
                                if (lastLocalSong != null) {
                                    File file = new File(lastLocalSong.getAddress());
                                    if (file.exists()) {
                                        String coverPath = file.getParent() + "/hqdefault.jpg";
                                        playlistEntity.setCover(coverPath);
                                    } else {
                                        playlistEntity.setCover("");
                                    }
                                }
                            }
                            playlistEntity.setLastModify(System.currentTimeMillis());
                        }
                    } else {
                        playlistEntity.setCover("");
                        playlistEntity.setSongNumber(0);
                    }
                    LiteOrmHelper.getInstance().update(playlistEntity, ConflictAlgorithm.Abort);
                }
            }
            PlayList list = new PlayList();
            list.name = albumId;
            list.songs = songs;
            RxBus.getDefault().post(new PlayListUpdatedEvent(list));
            adapter2.setData(songs);
            adapter2.checkAll(false);
        }
    }

    private void showPlaylistPicker(String youtubeId, String fileName, PlayQueueItem item, boolean isLocal, String sourceTitle) {
        PlayerOptionsDialog optionsDialog = new PlayerOptionsDialog(getActivity(), youtubeId, fileName, item, isLocal, sourceTitle);
        optionsDialog.setClickListener(new PlayerOptionsDialog.OnMenuItemClickListener() {
            @Override
            public void click(int index) {

            }
        });

        if (!optionsDialog.isShowing()) {
            optionsDialog.show();
        }
    }

    /**
     * Sends a numbered tracking event. Each call site passes its own fixed id: 1 tap, 2 play all,
     * 3 and 6 enter and leave edit, 4 add, 5 delete, 7 to 10 from child buttons and the song menu.
     */
    private void logAction(int actionId) {
        PointReporter.reportKidEventN(actionId);
    }

    /**
     * Opens the per-song menu with the callbackManager inherited from the base class. Share and
     * queue-next only send tracking events, since the dialog does the work itself.
     */
    public void showSongActions(Song clickedSong) {
        final SongMenuDialog songMenuDialog = new SongMenuDialog(getActivity(), callbackManager, clickedSong, 111, 1);
        songMenuDialog.setListener(new SongMenuDialog.MenuCallback() {
            @Override
            public void onShare() {
                logAction(8);
            }

            @Override
            public void onQueueNext() {
                logAction(9);
            }

            // Removal goes through the server when logged in and through the local store
            // otherwise. The menu is dismissed in both outcomes.
            @Override
            public void onSongChosen(Song song) {
                logAction(10);
                if (song == null) {
                    if (songMenuDialog.isShowing()) {
                        songMenuDialog.dismiss();
                    }
                    return;
                }
                List<Song> selectedSongs = new ArrayList<Song>();
                selectedSongs.add(song);
                if (loggedIn2) {
                    deleteUserPlaylistSongs(selectedSongs);
                } else {
                    removeLocalSongs(selectedSongs);
                }
                if (songMenuDialog.isShowing()) {
                    songMenuDialog.dismiss();
                }
            }
        });
        if (!songMenuDialog.isShowing()) {
            songMenuDialog.show();
        }
    }

    /**
     * The header must be added after super has set up the view and adapter. The delete button is
     * hidden for listType 2 and shown for every other type.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupHeaderViews();
        if (listType == 2) {
            mDelt.setVisibility(View.GONE);
        } else {
            mDelt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the loading dialog opened by onItemClick before the fragment pauses.
     */
    @Override
    public void onPause() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        super.onResume();
    }
}
