/*
 * Shows the songs of one playlist with a live title filter, per-song actions and tap-to-play.
 * readExtras takes the playlist id, title, type and source from the launching intent, and initView
 * builds the adapter and search box. refreshData then loads finished downloads into downloadedMap
 * for the adapter and reloads `songs` from the intent's serialized song list. updatePlayList turns
 * that list into the PlayList used for playback and shows the content. removeSongs deletes songs
 * from the in-memory recent or favorite list, the repository playlist with this id, or local
 * database rows, and posts RxBus events so other screens can refresh. While a query is active the
 * adapter shows filteredSongs instead of `songs`, which changes what a tap plays.
 */
package com.galbefen.movcy.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.ads.BannerAdManager;
import com.galbefen.movcy.dialog.LoadingDialog;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.AlbumInfo;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.LocalSong;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.PlaylistEntity;
import com.galbefen.movcy.data.bean.PlaylistType;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.data.event.FavoriteChangeEvent;
import com.galbefen.movcy.data.event.PlayListUpdatedEvent;
import com.galbefen.movcy.newplayer.SyncBeans;
import com.galbefen.movcy.newplayer.playlist.PlayQueue;
import com.galbefen.movcy.newplayer.playlist.PlayQueueItem;
import com.galbefen.movcy.permission.PermissionCallback;
import com.galbefen.movcy.ui.adapter.SongListAdapter;
import com.galbefen.movcy.ui.popwindow.PlayOptionsDialog;
import com.galbefen.movcy.ui.popwindow.PlayerOptionsDialog;
import com.galbefen.movcy.ui.widget.ClearEditText;
import com.galbefen.movcy.ui.widget.SimpleTextWatcher;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.DialogHelper;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.UIHelper;
import com.shapps.mintubeapp.event.RxBus;
import com.shapps.mintubeapp.event.RefreshEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PlaylistSongsActivity extends BaseActivity {
    /**
     * Intent extra keys. readExtras reads several of them through equal string literals, and
     * refreshData reads EXTRA_PLAY_LIST as a serialized ArrayList of Song.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_PLAY_LIST = "KEY_PLAY_LIST";
    public static final String EXTRA_KEY_ID = "key_id";
    public static final String EXTRA_KEY_TYPE = "KEY_type";
    public static final String EXTRA_SOURCE_FROM = "SOURCE_FROM";
    public static final String EXTRA_COVER_IMG = "COVER_IMG";
    private String TAG = PlaylistSongsActivity.class.getSimpleName();

    private boolean pending = false;

    //ForPlaylist
    List<Song> selectedSongs = new ArrayList<>();


    //Search
    ArrayList<Song> filteredSongs = new ArrayList<>();

    //Others
    private Map<String, DownloadItem> downloadedMap = new HashMap<>();
    /**
     * Rows read by loadLocalSongs. removeSongs reads the size and last element when it picks a new
     * cover after local deletions.
     */
    private ArrayList<LocalSong> localTracks;

    private boolean selectionMode = false;
    private CollapsingToolbarLayoutState toolbarState;
    private SongListAdapter adapter;
    /**
     * loggedIn is read from App.prefs "IS_LOGIN" in readExtras and readIntentExtras.
     */
    AlbumInfo albumInfo;
    boolean loggedIn;







    //View
    @BindView(R.id.ieoz)
    View loading;
    @BindView(R.id.inzx)
    View error;
    @BindView(R.id.igfo)
    TextView tv_error;


    //Search
    @BindView(R.id.ikwi)
    ClearEditText mEtSearch;
    @BindView(R.id.iqhq)
    TextView tv_cancel;

    /**
     * Visible only while the search query is non-empty. Tapping it opens SearchResultActivity with
     * the query.
     */
    @BindView(R.id.ifar)
    View ly_go_link;
    @BindView(R.id.injl)
    TextView tv_search_context;

    @BindView(R.id.ihzp)
    RecyclerView mListView;
    @BindView(R.id.ifgn)
    LinearLayout adContainer;

    /**
     * Shown when a song is tapped and dismissed in both onPause and onResume.
     */
    private LoadingDialog loadingDialog;
    /**
     * Created in onCreate before anything else uses it. onActivityResult forwards results to it,
     * and PlayOptionsDialog receives it.
     */
    CallbackManager callbackManager;

    /**
     * Read from "key_id". Local lookups pass it to Integer.valueOf, so for those paths it must be
     * a decimal integer, or NumberFormatException is thrown.
     */
    private String playListId;
    private String playListTitle;

    /**
     * Master song list: the adapter is constructed with this list, refreshData clears and refills
     * it, and updatePlayList builds the playback PlayList from it.
     */
    private List<Song> songs = new ArrayList<>();

    /**
     * sourceFrom defaults to 4 and type to 3 when the intent lacks them. sourceFrom and playListId
     * are passed to UIHelper.playPlaylistSetup.
     */
    public int sourceFrom;
    public int type;
    public String coverImg;

    /**
     * Rebuilt by updatePlayList. A tap sets its playingIndex, and if it is still null at that
     * moment a new empty PlayList is created.
     */
    private PlayList playList;

    /**
     * Toggled by toggleEditMode. One flag drives both the adapter's select mode and the hiding of
     * the banner.
     */
    boolean adHidden = false;

    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }


    /**
     * Only `hidden` is read. GONE removes the banner container from layout, and VISIBLE restores
     * it.
     */
    private void setAdVisible(boolean hidden, boolean collapse) {

        if (hidden) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

    }

    private void filterSongs(String query) {
        if (query == null || query.length() < 1) {
            ly_go_link.setVisibility(View.GONE);
            if (!(songs == null || songs == null)) {
                adapter.setData(songs);
                return;
            }
            return;
        }
        ly_go_link.setVisibility(View.VISIBLE);
        // The row text is string resource 571 formatted with the raw query.
        String searchText = String.format(StringResources.getInstance().getString(571), new Object[]{query});
        tv_search_context.setText(searchText);

        // Clearing first stops matches from the previous keystroke from piling up.
        filteredSongs.clear();
        for (int i = 0; i < songs.size(); i++) {
            Song song = songs.get(i);
            if (song.song_name.toLowerCase().contains(query.toLowerCase())) {
                filteredSongs.add(song);
            }
        }
        adapter.setData(filteredSongs);
    }


    /**
     * `type` picks the store: 0 the in-memory recent list, 1 the in-memory favorite list, 2 the
     * repository playlist named by playListId, 3 LocalSong rows. Any other value does nothing.
     */
    private void removeSongs(int type, final List<Song> songs) {
        switch (type) {
            case 0:
                // The removal only goes ahead when the recent list exists and contains every song
                // passed in. Otherwise nothing is changed.
                if (!(DataSource.recentPlayList == null || DataSource.recentPlayList.songs == null || !DataSource.recentPlayList.songs.containsAll(songs))) {
                    DataSource.recentPlayList.songs.removeAll(songs);
                    // The write runs on the io scheduler, and the result comes back on the main
                    // thread because onNext touches views. onNext replaces `songs` with the stored
                    // list and rebuilds the screen. onError is empty, so a failed write leaves the
                    // screen unchanged.
                    AppRepository.getInstance().update(DataSource.recentPlayList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PlayList>() {
                        public void onCompleted() {
                        }

                        public void onError(Throwable e) {
                        }

                        public void onNext(PlayList playList) {
                            RxBus.getInstance().post(new RefreshEvent());
                            PlaylistSongsActivity.this.songs.clear();
                            PlaylistSongsActivity.this.songs.addAll(playList.songs);
                            PlaylistSongsActivity.this.updatePlayList(null);
                        }
                    });
                    return;
                }
                return;
            case 1:
                // Same containment guard as the recent case: a partial match removes nothing.
                if (!(DataSource.favoritePlayList == null || DataSource.favoritePlayList.songs == null || !DataSource.favoritePlayList.songs.containsAll(songs))) {
                    DataSource.favoritePlayList.songs.removeAll(songs);
                    AppRepository.getInstance().update(DataSource.favoritePlayList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PlayList>() {
                        public void onCompleted() {
                        }

                        public void onError(Throwable e) {
                        }

                        public void onNext(PlayList playList) {
                            // Besides reloading the list, this posts the plain string "delfav" and
                            // then a PlayListUpdatedEvent carrying null, for other subscribers.
                            RxBus.getInstance().post("delfav");
                            PlaylistSongsActivity.this.songs.clear();
                            PlaylistSongsActivity.this.songs.addAll(playList.songs);
                            PlaylistSongsActivity.this.updatePlayList(null);
                            RxBus.getInstance().post(new PlayListUpdatedEvent(null));
                        }
                    });
                    return;
                }
                return;
            case 2:
                // The repository removes the songs from the playlist with this id and emits the
                // remaining songs. onNext publishes them under albumId and shows them with every
                // selection cleared.
                AppRepository.getInstance().deleteSongsAtFavPlayList(songs, this.playListId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Song>>() {

                    public void onCompleted() {
                    }

                    public void onError(Throwable e) {
                    }

                    public void onNext(List<Song> aBoolean) {
                        PlayList pl = new PlayList();
                        pl.albumId = PlaylistSongsActivity.this.playListId;
                        pl.songs = aBoolean;
                        RxBus.getInstance().post(new PlayListUpdatedEvent(pl));

                        PlaylistSongsActivity.this.adapter.setData(aBoolean);
                        PlaylistSongsActivity.this.adapter.selectAll(false);
                        PlaylistSongsActivity.this.adapter.notifyDataSetChanged();
                    }
                });
                return;
            case 3:
                // LocalSong rows are deleted one by one by id, synchronously on the calling
                // thread. A null or empty list does nothing.
                if (songs != null && songs.size() > 0) {
                    for (Song a : songs) {
                        LiteOrmHelper.getInstance().delete(WhereBuilder.create(LocalSong.class).andEquals("id", a.id));
                    }
                    // refreshData clears the search text and reloads `songs` from the intent
                    // extra.
                    refreshData();
                    // The PlaylistEntity row with the same numeric id gets its song count and
                    // cover updated.
                    List<PlaylistEntity> entities = LiteOrmHelper.getInstance().query(QueryBuilder.create(PlaylistEntity.class).whereIn("id", Integer.valueOf(this.playListId)));
                    if (entities != null && entities.size() > 0) {
                        PlaylistEntity entity = entities.get(0);
                        String cover;
                        // The new cover comes from the last element of localTracks. Type 1 gives
                        // the YouTube hqdefault thumbnail URL built from its id. Otherwise, if the
                        // file at its address exists, the cover is hqdefault.jpg in the same
                        // directory, and if not, it is empty. The count drops by the number
                        // removed, for example from 10 to 7 after deleting 3.
                        if (this.localTracks.size() > 0) {
                            LocalSong lastSong = (LocalSong) this.localTracks.get(this.localTracks.size() - 1);
                            if (lastSong == null) {
                                cover = "";
                            } else {
                                entity.setSongNumber(entity.getSongNumber() - songs.size());
                                if (lastSong.getType() == 1) {
                                    cover = "https://i.ytimg.com/vi/" + lastSong.getYoutubeId() + "/hqdefault.jpg";
                                } else if (lastSong == null) {
                                    cover = "";
                                } else {
                                    File file = new File(lastSong.getAddress());
                                    if (file.exists()) {
                                        cover = file.getParent() + "/hqdefault.jpg";
                                    } else {
                                        cover = "";
                                    }
                                }
                                entity.setCover(cover);
                                entity.setLastModify(System.currentTimeMillis());
                            }
                        } else {
                            // With no tracks left in localTracks, the cover is cleared and the
                            // count is set to zero.
                            entity.setCover("");
                            entity.setSongNumber(0);
                        }
                        // With ConflictAlgorithm.Abort, a constraint conflict makes the SQLite
                        // update fail instead of replacing the row.
                        LiteOrmHelper.getInstance().update(entity, ConflictAlgorithm.Abort);
                    }
                    // Unlike case 2, the event here carries the id in `name` and the current
                    // `songs` list.
                    PlayList sl = new PlayList();
                    sl.name = this.playListId;
                    sl.songs = this.songs;
                    RxBus.getInstance().post(new PlayListUpdatedEvent(sl));
                    return;
                }
                return;
                
            default:
                return;
        }
    }

    //加载下载列表并刷新歌曲数据
    private void refreshData() {
        // With a null id nothing loads, so the loading view shown by initView stays up.
        if (this.playListId != null) {
            this.ly_go_link.setVisibility(View.GONE);
            this.mEtSearch.setText("");
            // Finished downloads are fetched on the io scheduler while the song list below is
            // refilled at once on the main thread, so the two can finish in either order.
            addSubscription(AppRepository.getInstance().getDownloads(this).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<DownloadItem>>() {
                public void onNext(List<DownloadItem> entities) {
                    if (entities != null) {
                        PlaylistSongsActivity.this.downloadedMap.clear();
                        Iterator it = entities.iterator();
                        while (it.hasNext()) {
                            DownloadItem entity = (DownloadItem) it.next();
                            String youtubeId = entity.getYoutubeId();
                            // Only tasks whose status equals 8 and that carry a non-empty YouTube
                            // id go into the downloaded map, which is cleared before each load.
                            if (entity.getDownStatus() == 8 && !TextUtils.isEmpty(youtubeId)) {
                                // The key drops the last three characters. For example, a
                                // 14-character id gives i = 11 and a key of its first 11
                                // characters. Ids of three characters or fewer give i <= 0 and are
                                // skipped.
                                int i = youtubeId.length() - 3;
                                if (i > 0 && youtubeId.length() > i) {
                                    PlaylistSongsActivity.this.downloadedMap.put(youtubeId.substring(0, i), entity);
                                }
                            }
                        }
                        // The whole list is redrawn so each row can look up its download.
                        PlaylistSongsActivity.this.adapter.setDownloadTasks(PlaylistSongsActivity.this.downloadedMap);
                        PlaylistSongsActivity.this.adapter.notifyDataSetChanged();
                    }
                }

                public void onCompleted() {
                }

                public void onError(Throwable e) {
                }
            }));

            // A missing extra makes addAll receive null and throw NullPointerException. The empty
            // catch then leaves `songs` empty and skips updatePlayList, so the loading view stays
            // visible.
            this.songs.clear();
            try {
                this.songs.addAll((ArrayList) getIntent().getSerializableExtra(EXTRA_PLAY_LIST));
            } catch (Exception e) {
            }
            // The screen is rebuilt only when at least one song was loaded.
            if (!(this.songs == null || this.songs.size() < 1)) {
                updatePlayList(null);
            }
        }
    }

    //获取参数
    private void readExtras() {
        this.playListId = getIntent().getStringExtra("key_id");
        this.playListTitle = getIntent().getStringExtra("title");
        // When absent, type defaults to 3 and sourceFrom to 4.
        this.type = getIntent().getIntExtra(EXTRA_KEY_TYPE, 3);
        this.coverImg = getIntent().getStringExtra("COVER_IMG");
        this.sourceFrom = getIntent().getIntExtra("SOURCE_FROM", 4);
        this.loggedIn = App.prefs.getBoolean("IS_LOGIN", false);
    }

    /**
     * Appends without clearing first. It expects DataSource.favoritePlayList and its songs to be
     * non-null.
     */
    private void loadFavoriteSongs() {
        this.songs.addAll(DataSource.favoritePlayList.songs);
    }

    /**
     * Mirrors readExtras for a new intent, except that it does not read the title, so
     * playListTitle keeps its earlier value.
     */
    private void readIntentExtras(Intent intent) {
        this.playListId = intent.getStringExtra("key_id");
        this.type = intent.getIntExtra(EXTRA_KEY_TYPE, 3);
        this.coverImg = intent.getStringExtra("COVER_IMG");
        this.sourceFrom = intent.getIntExtra("SOURCE_FROM", 4);
        this.loggedIn = App.prefs.getBoolean("IS_LOGIN", false);
    }

    /**
     * Loads every playlist and calls AppUtils.checkPageStatus only when the count is positive and
     * even. For example, 4 triggers it, while 3 or 0 do not.
     */
    private void checkPlayLists() {
        addSubscription(AppRepository.getInstance().playLists().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<PlayList>>() {

            public void onCompleted() {
            }

            public void onError(Throwable e) {
            }

            public void onNext(List<PlayList> playLists) {
                int size = 0;
                if (playLists != null) {
                    size = playLists.size();
                }
                if (size > 0 && size % 2 == 0) {
                    AppUtils.checkPageStatus(PlaylistType.FAV_PLAYLISTS);
                }
            }

            @Override
            public void onStart() {
            }
        }));
    }

    /**
     * Appends the recent songs. FileUtil.sortList is applied only with three or more songs, and
     * its result replaces the `songs` reference.
     */
    private void loadRecentSongs() {
        this.songs.addAll(DataSource.recentPlayList.songs);
        if (this.songs.size() > 2) {
            this.songs = FileUtil.sortList(this.songs);
        }
    }





    /**
     * Picks LocalSong rows whose songId equals the numeric playlist id and appends a Song for
     * each, without clearing `songs` first.
     */
    private void loadLocalSongs() {
        this.localTracks = (ArrayList) LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSong.class).whereIn("songId", Integer.valueOf(this.playListId)));
        if (this.localTracks != null && this.localTracks.size() > 0) {
            Iterator it = this.localTracks.iterator();
            while (it.hasNext()) {
                LocalSong track = (LocalSong) it.next();
                Song song;
                // Type 1 rows become YouTube songs with the hqdefault thumbnail URL built from
                // their id.
                if (track.getType() == 1) {
                    song = new Song(track.getTitle(), "https://i.ytimg.com/vi/" + track.getYoutubeId() + "/hqdefault.jpg", "", track.getArtistName(), track.getYoutubeId());
                    song.setId(track.id);
                    song.setType(1);
                    song.youtube_id = track.youtubeId;
                    this.songs.add(song);
                } else {
                    String cover;
                    File file = new File(track.getAddress());
                    // A local file that exists becomes a type 3 song whose cover is hqdefault.jpg
                    // beside the file.
                    if (file.exists()) {
                        cover = file.getParent() + "/hqdefault.jpg";
                        song = new Song(track.getTitle(), cover, "", track.getArtistName(), "");
                        song.setId(track.id);
                        song.youtube_id = track.youtubeId;
                        song.setType(3);
                        this.songs.add(song);
                    } else if (TextUtils.isEmpty(track.getYoutubeId())) {
                        cover = "";
                        song = new Song(track.getTitle(), cover, "", track.getArtistName(), "");
                        song.setId(track.id);
                        song.setType(3);
                        song.youtube_id = track.youtubeId;
                        this.songs.add(song);
                    } else {
                        Song youtubeSong = new Song(track.getTitle(), "https://i.ytimg.com/vi/" + track.getYoutubeId() + "/hqdefault.jpg", "", track.getArtistName(), track.getYoutubeId());
                        youtubeSong.setId(track.id);
                        youtubeSong.youtube_id = track.youtubeId;
                        youtubeSong.setType(1);
                        this.songs.add(youtubeSong);
                    }
                }
            }
        }
    }

    private void setupAdapter() {
        // The adapter starts out sharing the `songs` list instance. Later setData calls replace
        // what it shows.
        this.adapter = new SongListAdapter(this, this.songs);
        this.adapter.setOnSongClickListener(new SongListAdapter.SongClickListener() {
            @Override
            public void onItemClick(View view, final Song song, final int position) {
                if (song != null) {
                    if (PlaylistSongsActivity.this.loadingDialog != null) {
                        PlaylistSongsActivity.this.loadingDialog.show();
                    }
                    // playingIndex is set on a pool thread, and the view and playback work is
                    // posted back to the main thread.
                    ThreadUtils.runInPool(new Runnable() {
                        public void run() {
                            if (PlaylistSongsActivity.this.playList != null) {
                                PlaylistSongsActivity.this.playList.playingIndex = position;
                            } else {
                                PlaylistSongsActivity.this.playList = new PlayList();
                                PlaylistSongsActivity.this.playList.playingIndex = position;
                            }
                            ThreadUtils.runOnMain(new Runnable() {
                                public void run() {
                                    // A visible search row means the adapter is showing
                                    // filteredSongs, so `position` does not index the full
                                    // playlist. This branch therefore plays only the tapped song.
                                    if (PlaylistSongsActivity.this.ly_go_link.getVisibility() == View.VISIBLE) {
                                        boolean downloadMode = PrefUtils.getBoolean(PlaylistSongsActivity.this, "DOWNLOAD_MODE", false);
                                        boolean prioritySwitch = ((Boolean) CacheUtils.get(PlaylistSongsActivity.this, "PRIORITY_SWITCH_STATUS", Boolean.valueOf(false))).booleanValue();
                                        // In download mode, or with the priority switch on, the
                                        // song is wrapped in a PlayQueue, saved in DataHolder
                                        // under "play_queue_youtube", and passed to
                                        // UIHelper.enqueueAddNextShowAd. Otherwise it goes to
                                        // playPlaylistSetup.
                                        if (downloadMode || prioritySwitch) {
                                            PlayList pl = new PlayList(song);
                                            pl.name = song.song_name;
                                            // When a global playlist exists, the song is inserted
                                            // just after its current index, and that index is
                                            // advanced onto it. For example, index 4 inserts at 5
                                            // and leaves the global index at 5.
                                            if (DataSource.playList != null) {
                                                pl.playingIndex = DataSource.playList.playingIndex + 1;
                                                DataSource.playList.addSong(song, DataSource.playList.playingIndex + 1);
                                                PlayList playList = DataSource.playList;
                                                playList.playingIndex++;
                                            }
                                            pl.prepare();
                                            PlayQueue queue = SyncBeans.initPlayList(pl);
                                            DataHolder.getInstance().save("play_queue_youtube", queue);
                                            UIHelper.enqueueAddNextShowAd(PlaylistSongsActivity.this, queue, 1, 104);
                                            return;
                                        }
                                        PlayList pl = new PlayList(song);
                                        pl.name = song.song_name;
                                        if (DataSource.playList != null) {
                                            pl.playingIndex = DataSource.playList.playingIndex + 1;
                                            DataSource.playList.addSong(song, DataSource.playList.playingIndex + 1);
                                            PlayList playList = DataSource.playList;
                                            playList.playingIndex++;
                                        }
                                        pl.prepare();
                                        UIHelper.playPlaylistSetup(PlaylistSongsActivity.this, pl, PlaylistSongsActivity.this.sourceFrom, 103, 1, PlaylistSongsActivity.this.playListId);
                                        return;
                                    }
                                    // With no active filter, the whole playlist plays from the
                                    // tapped position.
                                    UIHelper.playPlaylistSetup(PlaylistSongsActivity.this, PlaylistSongsActivity.this.playList, PlaylistSongsActivity.this.sourceFrom, 103, 1, PlaylistSongsActivity.this.playListId);
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onActionClick(View view, final Song song, int position) {


                // Three row controls: the options button, the selection checkbox, and a button
                // that either downloads or toggles favorite.
                switch (view.getId()) {
                    case R.id.ieyh:
                        showPlayOptions(song);
                        return;

                    case R.id.ipxx:
                        // The checkbox's new state decides whether the song is added to or removed
                        // from selectedSongs.
                        if (((CheckBox) view).isChecked()) {
                            PlaylistSongsActivity.this.selectedSongs.add(song);
                            return;
                        } else {
                            PlaylistSongsActivity.this.selectedSongs.remove(song);
                            return;
                        }
                    case R.id.igvg:
                        // The banner is destroyed first. In download mode, or with the priority
                        // switch on, the song is downloaded only after write-storage permission
                        // succeeds. Otherwise its favorite flag is toggled.
                        BannerAdManager.getInstance().destroyBanner();
                        boolean downloadMode = PrefUtils.getBoolean(PlaylistSongsActivity.this, "DOWNLOAD_MODE", false);
                        boolean prioritySwitch = ((Boolean) CacheUtils.get(PlaylistSongsActivity.this, "PRIORITY_SWITCH_STATUS", Boolean.valueOf(false))).booleanValue();
                        if (downloadMode || prioritySwitch) {
                            PlaylistSongsActivity.this.requestWriteStorage(new PermissionCallback() {
                                @Override
                                public void onSucceed(int requestCode) {
                                    List<Song> songs = new ArrayList();
                                    songs.add(song);
                                    PlaylistSongsActivity.this.downloadSongs(PlaylistSongsActivity.this, songs);
                                }
                            });
                            return;
                        } else {
                            PlaylistSongsActivity.this.toggleFavorite(position);
                            return;
                        }
                }
            }
        });
    }

    /**
     * Sets the search hint from string resource 122 formatted with the playlist title and clears
     * the adapter's selection. It then rebuilds playList from `songs` starting at index 0 and
     * prepares it, hands the list to the adapter, and switches to the content view.
     */
    private void updatePlayList(AlbumInfo info) {
        String searchText = String.format(StringResources.getInstance().getString(122), new Object[]{this.playListTitle});
        this.mEtSearch.setHint(searchText);
        this.adapter.getSelectedSongs().clear();
        if (this.songs == null) {
            this.songs = new ArrayList();
        }
        this.playList = new PlayList();
        this.playList.albumId = this.playListId;
        this.playList.addSong(this.songs, 0);
        this.playList.prepare();
        this.adapter.setData(this.songs);
        this.adapter.notifyDataSetChanged();
        showContent();
        StringResources.getInstance().getString(393);
    }

    /**
     * The song is taken from the adapter's current data, so a position from a filtered view maps
     * to the right song. The repository is asked for the opposite of the current flag.
     * song.favorite flips only in onNext, so on error it stays unchanged and a toast shows the
     * error's localized message or, failing that, toString().
     */
    private void toggleFavorite(final int position) {
        final Song song = this.adapter.getData().get(position);
        Song songCopy = new Song(song.song_name, song.album_name, "" + song.order, song.artist_name, song.youtube_id);
        List<Song> toggleSongs = new ArrayList();
        toggleSongs.add(songCopy);
        PlayList favPlayList = new PlayList();
        favPlayList.addSong(toggleSongs, 0);
        AppRepository.getInstance().setSongAsFavorite(favPlayList, !song.favorite).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PlayList>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                ToastUtil.showToast(PlaylistSongsActivity.this, e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
            }

            public void onNext(PlayList playList) {
                if (song.favorite) {
                    song.favorite = false;
                    ToastUtil.showToast(PlaylistSongsActivity.this, StringResources.getInstance().getString(4));
                } else {
                    song.favorite = true;
                    ToastUtil.showToast(PlaylistSongsActivity.this, StringResources.getInstance().getString(147));
                }
                RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
            }
        });
    }


    /**
     * Each call flips adHidden. Turning select mode on hides the banner, and turning it off shows
     * it again.
     */
    private void toggleEditMode() {
        adHidden = !adHidden;
        if (adapter != null) {
            adapter.setSelectMode(adHidden);
        }
        setAdVisible(adHidden, false);
    }

    private void downloadSongs(Context context, List<Song> songs) {
        DialogHelper.showDownloadDialog(context, songs, 5);
    }

    private void exportSongs(Context context, List<Song> songs) {
        DialogHelper.showExportDialog(context, songs, 5);
    }

    /**
     * Called from onResume and when the options dialog is dismissed. showPlayOptions and the
     * download action destroy the banner beforehand.
     */
    private void showAds() {
        BannerAdManager.getInstance().showBanner(adContainer);
    }

    /**
     * The link row stores "source" = "2" in CacheUtils, then opens SearchResultActivity with the
     * current query and playlist id. Cancel hides the keyboard before finishing. The error view
     * reloads the data.
     */
    @OnClick({2131297996, 2131297004})
    public void OnClickListener(View view) {
        switch (view.getId()) {
            case R.id.ifar:
                Intent intent = new Intent(this, SearchResultActivity.class);
                CacheUtils.put(this, "source", "2");
                intent.putExtra("search_string", mEtSearch.getText().toString());
                intent.putExtra("playlist_id", playListId);
                startActivity(intent);
                return;
            case R.id.iqhq:
                AppContext.hideKeyboard(this, mEtSearch);
                finish();
                return;
            case R.id.inzx:
                showLoading();
                refreshData();
                return;
            default:
                return;
        }
    }


    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        if (this.selectionMode) {
            String.format(StringResources.getInstance().getString(393), new Object[]{Integer.valueOf(this.adapter.getSelectedSongs().size())});
        }
    }

    /**
     * Layout resource inflated for this screen.
     */
    protected int getLayoutId() {
        return R.layout.r12changed_idiom;
    }

    /**
     * Starts in the loading state and builds the adapter before attaching it. The soft keyboard is
     * requested 500 ms later through a Handler, once the search field has focus.
     */
    protected void initView() {
        showLoading();
        error.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PlaylistSongsActivity.this.showLoading();
                PlaylistSongsActivity.this.refreshData();
            }
        });
        setupAdapter();
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(adapter);
        mListView.setHasFixedSize(false);
        mEtSearch.setVisibility(View.VISIBLE);
        mEtSearch.requestFocus();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ((InputMethodManager) PlaylistSongsActivity.this.getSystemService("input_method")).showSoftInput(mEtSearch, 0);
            }
        }, 500);
        mEtSearch.setOnCancelClickListener(new ClearEditText.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                mEtSearch.setText("");
            }
        });
        // Returning true marks every IME action as handled, so Enter or Search does nothing beyond
        // the live filter.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        // The list is refiltered after every text change.
        mEtSearch.setListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                PlaylistSongsActivity.this.filterSongs(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Activity results go on to the Facebook CallbackManager, which onCreate must already have
     * created.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The order matters. callbackManager and loadingDialog exist before any view can use them,
     * readExtras supplies playListId before refreshData, and initView creates the adapter that
     * refreshData's callbacks use. setPackage limits the broadcast to this app's own package.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.callbackManager = CallbackManager.Factory.create();
        this.loadingDialog = new LoadingDialog(this);
        readExtras();
        initView();
        loadPreferences();
        setSelectionMode(false);

        Intent mintent = new Intent();
        mintent.setAction("com.comm.myreceiver");
        mintent.setPackage(getPackageName());
        sendBroadcast(mintent);

                Log.d("othersss","sendddd");

        refreshData();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * setIntent comes first, so refreshData's getIntent() reads the new extras. initView runs
     * again and replaces the adapter and listeners.
     */
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initView();
        readIntentExtras(intent);
        refreshData();
    }

    /**
     * The loading dialog shown on tap is closed whenever the screen leaves or returns, so it does
     * not stay up after playback starts.
     */
    protected void onPause() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
        super.onPause();
    }

    /**
     * The banner is requested again each time the screen resumes.
     */
    protected void onResume() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
        super.onResume();
        showAds();
    }

    private void loadPreferences() {
        boolean downloadMode = PrefUtils.getBoolean(this, "DOWNLOAD_MODE", false);
        boolean prioritySwitch = ((Boolean) CacheUtils.get(this, "PRIORITY_SWITCH_STATUS", Boolean.valueOf(false))).booleanValue();
    }


    /**
     * Builds a PlayerOptionsDialog for one item and shows it only if it is not already showing.
     * Menu clicks have no effect here.
     */
    private void showOperatDialog(final String youtubeId, final String fileUrl, final PlayQueueItem item, final boolean isLocal, final String albumArt) {
        PlayerOptionsDialog dialog = new PlayerOptionsDialog(PlaylistSongsActivity.this, youtubeId, fileUrl, item, isLocal, albumArt);
        dialog.setClickListener(new PlayerOptionsDialog.OnMenuItemClickListener() {


            public void click(int integer) {

            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }


    /**
     * The banner is destroyed while the options dialog is up, and the dismiss listener brings it
     * back. Of the callbacks, only onPlaylistDismissed acts: it closes the dialog.
     */
    private void showPlayOptions(final Song song) {
        BannerAdManager.getInstance().destroyBanner();
        final PlayOptionsDialog dialog = new PlayOptionsDialog(PlaylistSongsActivity.this, callbackManager, song, 103, 3);
        dialog.setCallback(new PlayOptionsDialog.PlayOptionsCallback() {
            @Override
            public void onDownload() {
            }

            @Override
            public void onPlayNext() {
            }

            @Override
            public void onAddedToPlaylist() {
            }

            @Override
            public void onPlaylistDismissed(boolean isPlaylistUpdated) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
               showAds();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Sets the unformatted hint from string resource 122. updatePlayList later replaces it with
     * the title-formatted hint.
     */
    protected void setViewText() {
        this.mEtSearch.setHint(StringResources.getInstance().getString(122));
        this.tv_cancel.setText(StringResources.getInstance().getString(589));
        this.tv_error.setText(AppContext.getString(R.string.click_to_retry));
    }

    /**
     * On the main thread, a FavoriteChangeEvent copies the favorite flag onto the first adapter
     * song with the same youtube_id and then stops. Other events are ignored.
     */
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            public void call(Object eventObject) {
                if (eventObject instanceof FavoriteChangeEvent) {
                    Song song = ((FavoriteChangeEvent) eventObject).song;
                    for (Song a : PlaylistSongsActivity.this.adapter.getData()) {
                        if (a.youtube_id.equals(song.youtube_id)) {
                            a.favorite = song.favorite;
                            return;
                        }
                    }
                }
            }
        }).subscribe(RxBus.defaultSubscriber());
    }

    /**
     * Error state: only the retry view is visible.
     */
    protected void showError() {
        if (this.loading != null) {
            this.loading.setVisibility(View.GONE);
        }
        if (this.mListView != null) {
            this.mListView.setVisibility(View.GONE);
        }
        if (this.error != null) {
            this.error.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loading state: only the progress view is visible.
     */
    protected void showLoading() {
        if (this.loading != null) {
            this.loading.setVisibility(View.VISIBLE);
        }
        if (this.mListView != null) {
            this.mListView.setVisibility(View.GONE);
        }
        if (this.error != null) {
            this.error.setVisibility(View.GONE);
        }
    }

    /**
     * Content state: only the song list is visible.
     */
    protected void showContent() {
        if (this.loading != null) {
            this.loading.setVisibility(View.GONE);
        }
        if (this.mListView != null) {
            this.mListView.setVisibility(View.VISIBLE);
        }
        if (this.error != null) {
            this.error.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null as this screen's page name.
     */
    protected String pageName() {
        return null;
    }
}
