/*
 * Shows the songs of one playlist under a search box, filters them by title as the user types, and
 * lets the user play, download, favourite or delete songs. Intent extras supply the playlist id
 * and a list type. reloadSongs fills the shared songs list from the recent list, the favourites,
 * the user cache, the server or local database rows, chosen by type and login state.
 * refreshSongList then pushes songs into songAdapter and rebuilds playingPlaylist. Typing swaps
 * the adapter data between songs and filteredSongs and shows a row that opens a wider search.
 * initView must run before reloadSongs, because loading, filtering and deleting all write through
 * songAdapter.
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
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.database.PlaylistDao;
import com.galbefen.movcy.dialog.LoadingDialog;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.ads.BannerAdManager;
import com.galbefen.movcy.permission.PermissionCallback;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.PlaylistResponse;
import com.galbefen.movcy.data.bean.LocalSong;
import com.galbefen.movcy.data.bean.PlaylistEntity;
import com.galbefen.movcy.data.bean.PlaylistType;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.data.event.FavoriteChangeEvent;
import com.galbefen.movcy.data.event.PlayListUpdatedEvent;
import com.galbefen.movcy.mvc.model.PlaylistInfo;
import com.galbefen.movcy.mvc.model.SongInfo;
import com.galbefen.movcy.mvc.model.SongListResponse;
import com.galbefen.movcy.mvc.model.SongInfo2;
import com.galbefen.movcy.newplayer.SyncBeans;
import com.galbefen.movcy.newplayer.playlist.PlayQueue;
import com.galbefen.movcy.newplayer.playlist.PlayQueueItem;
import com.galbefen.movcy.ui.adapter.SongListAdapter;
import com.galbefen.movcy.ui.popwindow.PlayerOptionsDialog;
import com.galbefen.movcy.ui.popwindow.SongOptionsDialog2;
import com.galbefen.movcy.ui.widget.ClearEditText;
import com.galbefen.movcy.ui.widget.SimpleTextWatcher;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.DialogHelper;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.UIHelper;
import com.shapps.mintubeapp.event.RefreshEvent;
import com.shapps.mintubeapp.event.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PlaylistSearchActivity extends BaseActivity {
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    private String              TAG          = PlaylistSearchActivity.class.getSimpleName();
    /**
     * Intent extra keys read by loadIntentExtras and updateIntentExtras. KEY_TYPE picks the list
     * source and defaults to 3 when absent. KEY_SOURCE_FROM defaults to 4 and is passed on to
     * UIHelper.playPlaylistSetup when playback starts.
     */
    public static final String  KEY_COVER_IMG = "COVER_IMG";
    public static final String  KEY_TITLE     = "title";
    public static final String  KEY_ID        = "key_id";
    public static final String  KEY_TYPE      = "KEY_type";
    public static final String  KEY_SOURCE_FROM = "SOURCE_FROM";
    /**
     * Used as a server playlist id and, for local lists, parsed with Integer.valueOf for database
     * queries. A local list therefore needs a numeric id, or Integer.valueOf throws
     * NumberFormatException.
     */
    private String              playlistId;
    public int                  listType;
    public int                  sourceFrom;
    public String               coverImg;
    private String              title;
    private SongListAdapter     songAdapter;
    /**
     * The full, unfiltered list for the current playlist. reloadSongs clears and refills it, and
     * refreshSongList builds playingPlaylist from it, so row positions in this list match playback
     * indexes.
     */
    private List<Song> songs        = new ArrayList<>();
    private boolean             loaded       = false;
    /**
     * Songs whose row checkbox is ticked. A song is added when its box becomes checked and removed
     * when it is unchecked.
     */
    List<Song> selectedSongs = new ArrayList<>();
    /**
     * Reused buffer for search matches. filterSongs clears it before each non-empty term, so it
     * holds the matches for the latest term only.
     */
    ArrayList<Song> filteredSongs = new ArrayList<>();
    /**
     * Finished downloads, keyed by the download's id with its last three characters cut off. The
     * map is handed to the adapter so rows can show their download state.
     */
    private Map<String, DownloadItem> downloadStatusMap = new HashMap<>();
    /**
     * Rebuilt from songs on every refreshSongList. When the list is unfiltered, a row tap stores
     * its position here as playingIndex before playback starts.
     */
    private PlayList                playingPlaylist;
    private LoadingDialog           loadingDialog;
    /**
     * Filled only by loadDownloadedSongs. deleteSongs reads its last entry to pick a new cover for
     * the local playlist row.
     */
    private ArrayList<LocalSong>    localSongs;
    boolean                         isLogin;
    /**
     * Created in onCreate and passed to SongOptionsDialog2. onActivityResult forwards every result
     * to it so its callbacks can fire.
     */
    CallbackManager callbackManager;
    /**
     * When true, the next successful server load writes one PlaylistInfo record and resets the
     * flag, so the record is written at most once per set.
     */
    private boolean pendingCreate = false;
    PlaylistResponse pendingResponse;
    /**
     * Flipped by toggleAdVisibility, which also hands it to the adapter as the select mode and
     * uses it to hide or show the banner.
     */
    boolean adHidden = false;
    private boolean selectionMode = false;
    private CollapsingToolbarLayoutState toolbarState;
    /**
     * Opens the per-song options dialog. The banner is destroyed while the dialog is up and shown
     * again on dismiss. A delete from the dialog removes only this song, from whichever list type
     * is on screen.
     */
    private void showSongMenu(final Song song) {
        BannerAdManager.getInstance().destroyBanner();
        if (listType == 0) {
        }
        final SongOptionsDialog2 dialog = new SongOptionsDialog2(this, callbackManager, song, 103, 5, 7);
        dialog.setListener(new SongOptionsDialog2.OptionsCallback() {
            @Override
            public void onShare() {

            }

            @Override
            public void onResult(boolean deleted) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onQueueNext() {

            }

            @Override
            public void delete() {
                // Wrapped in a one-element list because deleteSongs works on batches.
                ArrayList<Song> songs = new ArrayList<Song>();
                songs.add(song);
                deleteSongs(listType, songs);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                showAds();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
    @BindView(R.id.ifgn)
    LinearLayout adContainer;

    /**
     * GONE rather than INVISIBLE, so a hidden banner container takes no layout space.
     */
    private void setAdVisible(boolean hide, boolean hasFocus) {
        if (hide) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Case-insensitive substring match on song_name against the full songs list. A null or empty
     * term hides the prompt row and puts the whole list back. Any other term shows the prompt row
     * with the term in it and gives the adapter only the matches, so adapter positions then index
     * filteredSongs, not songs.
     */
    private void filterSongs(String term) {
        if (term == null || term.length() < 1) {
            ly_go_link.setVisibility(View.GONE);
            if (songs != null) {
                if (songs != null) {
                    songAdapter.setData(songs);
                }
            }
            return;
        }
        ly_go_link.setVisibility(View.VISIBLE);
        String strsearch = String.format(StringResources.getInstance().getString(571), term);
        tv_search_context.setText(strsearch);
        filteredSongs.clear();
        for (int i = 0; i < songs.size(); i++) {
            Song song = songs.get(i);
            // Both sides are lower-cased, so the term "LOVE" matches a song named "Lovely Day",
            // while "day x" matches nothing in that name.
            if (song.song_name.toLowerCase().contains(term.toLowerCase())) {
                filteredSongs.add(song);
            }
        }
        songAdapter.setData(filteredSongs);
    }

    @BindView(R.id.ieoz)
    View loading;
    @BindView(R.id.inzx)
    View error;
    @BindView(R.id.ifar)
    View ly_go_link;
    @BindView(R.id.ihzp)
    RecyclerView mListView;
    @BindView(R.id.ikwi)
    ClearEditText mEtSearch;
    @BindView(R.id.iqhq)
    TextView tv_cancel;
    @BindView(R.id.igfo)
    TextView tv_error;
    @BindView(R.id.injl)
    TextView tv_search_context;
    /**
     * Removes songs in a way that depends on listType. Types 0 and 1 edit the shared in-memory
     * list at once, persist it and restore a backup if saving fails. Type 2 asks the repository to
     * delete. Type 3 deletes local database rows, reloads and updates the stored playlist row. Any
     * other type does nothing. Types 0 and 1 act only when every given song is still in the list.
     */
    private void deleteSongs(int listType, List<Song> list) {
        if (listType == 0) {
            if (DataSource.recentPlayList != null
                    && DataSource.recentPlayList.songs != null
                    && DataSource.recentPlayList.songs.containsAll(list)) {
                // Snapshot taken before the in-memory removal, because the list is changed before
                // the save runs and must be restorable if the save fails.
                final List<Song> backup = new ArrayList<>(DataSource.recentPlayList.songs);
                DataSource.recentPlayList.songs.removeAll(list);
                AppRepository.getInstance().update(DataSource.recentPlayList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PlayList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Restores the list exactly as it was before removeAll, so memory matches
                        // what was stored, then switches to the error view.
                        DataSource.recentPlayList.songs.clear();
                        DataSource.recentPlayList.songs.addAll(backup);
                        showError();
                    }

                    @Override
                    public void onNext(PlayList playList) {
                        RxBus.getDefault().post(new RefreshEvent());
                        // The repository's returned list replaces the local copy, so the screen
                        // shows what was saved and not the local edit.
                        songs.clear();
                        songs.addAll(playList.songs);
                        refreshSongList(null);
                    }
                });
            }
            return;
        } else if (listType == 1) {
            if (DataSource.favoritePlayList != null
                    && DataSource.favoritePlayList.songs != null
                    && DataSource.favoritePlayList.songs.containsAll(list)) {
                final List<Song> backup = new ArrayList<>(DataSource.favoritePlayList.songs);
                DataSource.favoritePlayList.songs.removeAll(list);
                AppRepository.getInstance().update(DataSource.favoritePlayList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PlayList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        DataSource.favoritePlayList.songs.clear();
                        DataSource.favoritePlayList.songs.addAll(backup);
                        showError();
                    }

                    @Override
                    public void onNext(PlayList playList) {
                        // A plain string event and a PlayListUpdatedEvent with no playlist are
                        // both posted, so listeners of either kind hear about the change.
                        RxBus.getDefault().post("delfav");
                        songs.clear();
                        songs.addAll(playList.songs);
                        refreshSongList(null);
                        RxBus.getDefault().post(new PlayListUpdatedEvent(null));
                    }
                });
            }
            return;
        } else if (listType == 2) {
            // Deletion is left entirely to the repository. The list it returns becomes the adapter
            // data directly, and all selections are cleared.
            AppRepository.getInstance().deleteSongsAtFavPlayList(list, playlistId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<Song>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    showError();
                }

                @Override
                public void onNext(List<Song> songs) {
                    // albumId carries the playlist id so listeners of PlayListUpdatedEvent can
                    // tell which playlist changed.
                    PlayList pl = new PlayList();
                    pl.albumId = playlistId;
                    pl.songs = songs;
                    RxBus.getDefault().post(new PlayListUpdatedEvent(pl));
                    songAdapter.setData(songs);
                    songAdapter.selectAll(false);
                    songAdapter.notifyDataSetChanged();
                }
            });
            return;
        } else if (listType == 3) {
            // A null or empty batch leaves both the database and the playlist row untouched.
            if (list == null || list.size() <= 0) {
                return;
            }
            for (Song song : list) {
                // Each LocalSong row is deleted by matching its id column to the song's id, one
                // delete per song.
                LiteOrmHelper.getInstance().delete(WhereBuilder.create(LocalSong.class).andEquals("id", song.id));
            }
        } else {
            return;
        }
        // Only type 3 gets this far. The list is reloaded before the playlist row is updated, so
        // the cover is chosen from the rows that are left.
        reloadSongs();
        {
            // Looks up the single playlist row whose id equals playlistId. Integer.valueOf throws
            // if playlistId is not numeric.
            ArrayList<PlaylistEntity> playlists = (ArrayList<PlaylistEntity>) LiteOrmHelper.getInstance().query(QueryBuilder.create(PlaylistEntity.class).whereIn("id", Integer.valueOf(playlistId)));
            if (playlists != null && playlists.size() > 0 && localSongs != null) {
                PlaylistEntity playlist = playlists.get(0);
                if (localSongs.size() > 0) {
                    LocalSong localSong = this.localSongs.get(this.localSongs.size() - 1);
                    if (localSong != null) {
                        // The stored count is reduced by the batch size, not recounted. For
                        // example, a playlist stored with 10 songs and a batch of 2 is saved with
                        // 8.
                        int size = playlist.getSongNumber() - list.size();
                        playlist.setSongNumber(size);
                        // The cover comes from the last remaining song. A type-1 song gets a
                        // thumbnail URL built from its video id. Any other song gets an image file
                        // beside its audio file, but only if that file exists; otherwise the cover
                        // is an empty string.
                        String albumPath = "";
                        if (localSong.getType() == 1) {
                            albumPath = "https://i.ytimg.com/vi/" + localSong.getYoutubeId() + "/" + "hqdefault.jpg";
                        } else if (localSong != null) {
                            File file = new File(localSong.getAddress());
                            if (file.exists()) {
                                albumPath = file.getParent() + "/" + "hqdefault.jpg";
                            }
                        }
                        playlist.setCover(albumPath);
                        playlist.setLastModify(System.currentTimeMillis());
                    }
                } else {
                    // No songs remain, so the cover is cleared and the count forced to 0 instead
                    // of being reduced.
                    playlist.setCover("");
                    playlist.setSongNumber(0);
                }
                LiteOrmHelper.getInstance().update(playlist, ConflictAlgorithm.Abort);
            }
            // Unlike the type-2 branch, the id goes into name and not albumId, and the reloaded
            // songs list is attached.
            PlayList pl = new PlayList();
            pl.name = playlistId;
            pl.songs = songs;
            RxBus.getDefault().post(new PlayListUpdatedEvent(pl));
        }
    }
    /**
     * The cancel view hides the keyboard before finishing. The prompt row opens
     * SearchResultActivity and passes the current search text and the playlist id as extras.
     */
    @OnClick({R.id.iqhq, R.id.ifar})
    public void OnClickListener(View view) {
        switch (view.getId()) {
            case R.id.iqhq: {
                AppContext.hideSoftInput(this, mEtSearch);
                finish();
                break;
            }
            case R.id.ifar: {
                Intent searchResults = new Intent(this, SearchResultActivity.class);
                CacheUtils.putCache(this, "source", "2");
                searchResults.putExtra("search_string", mEtSearch.getText().toString());
                searchResults.putExtra("playlist_id", playlistId);
                startActivity(searchResults);
                break;
            }
            case R.id.inzx: {
                showLoading();
                reloadSongs();
                break;
            }
        }
    }
    /**
     * Refills songs from the source that matches listType and login state. A null playlistId stops
     * the reload before anything changes. Finished downloads are looked up in the background in
     * parallel and applied to the adapter when they arrive. Sources that fill songs synchronously
     * are shown by the closing refreshSongList. The server path shows the list empty at first,
     * then refreshes again when its response arrives.
     */
    private void reloadSongs() {
        if (playlistId == null) {
            return;
        }
        // The prompt row is hidden and the search text emptied, so a reload starts with no search
        // term showing.
        ly_go_link.setVisibility(View.GONE);
        mEtSearch.setText("");
        addSubscription(AppRepository.getInstance().getDownloads(PlaylistSearchActivity.this)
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
            public void onNext(List<DownloadItem> downloadTasks) {
                // A null result leaves the adapter's download state as it was.
                if (downloadTasks == null) {
                    return;
                }
                for (DownloadItem task : downloadTasks) {
                    String str = task.getYoutubeId();
                    // Only tasks with status 8 and a non-empty id are kept.
                    if (task.getDownStatus() == 8 && !TextUtils.isEmpty(str)) {

                        // key finished downloads by the id without its last three characters
                        int length = str.length();
                        int idx = length - 3;
                        // For example, an id of 14 characters gives idx 11, and the first 11
                        // characters become the key. Ids of 3 characters or fewer give an idx of 0
                        // or less and are skipped.
                        if (idx > 0 && str.length() > idx) {
                            str = str.substring(0, idx);
                            downloadStatusMap.put(str, task);
                        }
                    }
                }
                songAdapter.setDownloadTasks(downloadStatusMap);
                songAdapter.notifyDataSetChanged();
            }
        }));
        // Cleared before loading, so each source below appends to an empty list.
        songs.clear();
        // For types 0 and 1, logged-in users get the cached song items instead of the favourites
        // list. For every other type, logged-in users load from the server and others from local
        // database rows.
        if (UserDataCache.isLoggedIn()) {
            switch (listType) {
                case 0:
                    loadRecentPlaylist();
                    break;
                case 1:
                    loadCachedSongs();
                    break;
                default:
                    if (playlistId != null && playlistId.length() > 0) {
                        loadSongsFromServer();
                    }
                    break;
            }
        } else {
            switch (listType) {
                case 0:
                    loadRecentPlaylist();
                    break;
                case 1:
                    loadFavoritesPlaylist();
                    break;
                default:
                    if (playlistId != null && playlistId.length() > 0) {
                        loadDownloadedSongs();
                    }
                    break;
            }
        }
        // Shows at once whatever the synchronous loaders produced. loadSongsFromServer calls
        // refreshSongList again when its request finishes.
        refreshSongList(null);
    }
    /**
     * Fetches the playlist from the server and appends one Song per entry to songs. A failure or
     * an empty response still refreshes, so the loading view is replaced by the list even when it
     * is empty.
     */
    private void loadSongsFromServer() {
        MovieDataManager.fetchShowPlaylist(playlistId, new ApiCallback3() {
            @Override
            public void onFailed(int i, String s) {
                refreshSongList(null);
            }

            @Override
            public void onSuccess(int i, String json) {
                // A null response, null data or an empty songs_info list adds nothing but still
                // reaches the refresh below.
                SongListResponse response = JsonUtils.fromJson2(json, SongListResponse.class);
                if (response != null && response.data != null && response.data.songs_info != null
                        && response.data.songs_info.size() > 0) {
                    for (int index = 0; index < response.data.songs_info.size(); index++) {
                        SongInfo2 song = response.data.songs_info.get(index);
                        // Server entries are marked type 1 and carry their yid both as the
                        // constructor's last argument and in youtube_id.
                        Song ytSong = new Song(song.song_name, song.album_name, "",
                                song.artist_name, song.yid);
                        ytSong.setId(song.id);
                        ytSong.setType(1);
                        ytSong.youtube_id = song.yid;
                        songs.add(ytSong);
                    }
                }
                // The flag is reset on the main thread before the background write, so a second
                // response in the meantime cannot write a duplicate record.
                if (pendingCreate) {
                    pendingCreate = false;
                    final int songCount = songs.size();
                    ThreadUtils.runInPool(new Runnable() {
                        @Override
                        public void run() {
                            PlaylistInfo playlistRecord = new PlaylistInfo();
                            playlistRecord.uid = UserDataCache
                                    .getCurrentUid();
                            playlistRecord.playlistType = 2;
                            playlistRecord.playlist_id = playlistId;
                            // The count is read on the main thread, from the list that was just
                            // filled.
                            playlistRecord.songs_cnts = songCount;
                            playlistRecord.name = title;
                            PlaylistDao
                                    .update(playlistRecord);
                            LocalBroadcastUtil.sendAction("CollectCreatePlaylist");
                        }
                    });
                }
                refreshSongList(null);
            }
        });
    }

    /**
     * Appends the current user's cached song items as Songs with empty album fields. Returns early
     * on a null or empty cache.
     */
    private void loadCachedSongs() {
        List<SongInfo> cachedSongs = UserDataCache
                .getUniqueSongCacheItems(UserDataCache.getCurrentUid());
        if (cachedSongs == null || cachedSongs.size() <= 0) {
            return;
        }
        for (int index = 0; index < cachedSongs.size(); index++) {
            SongInfo song = cachedSongs.get(index);
            Song ytSong = new Song(song.song_name, "", "",
                    song.artist_name, song.youtube_id);
            songs.add(ytSong);
        }
        // Reverses the whole list. Because reloadSongs cleared songs first, the result is the
        // cache order backwards.
        Collections.reverse(songs);
    }
    /**
     * Refreshes the screen from songs. It sets a search hint that includes the playlist title,
     * clears the adapter's selection, rebuilds playingPlaylist starting at index 0 and switches
     * from the loading or error view to the list.
     */
    private void refreshSongList(PlaylistResponse response) {
        String hint = String.format(StringResources.getInstance().getString(122), title);
        mEtSearch.setHint(hint);
        songAdapter.getSelectedSongs().clear();
        // Guards against a null songs list, so the playlist and adapter always receive a list.
        if (songs == null) {
            songs = new ArrayList<>();
        }
        playingPlaylist = new PlayList();
        playingPlaylist.albumId = playlistId;
        playingPlaylist.addSong(songs, 0);
        playingPlaylist.prepare();
        // list view
        songAdapter.setData(songs);
        songAdapter.notifyDataSetChanged();

        showList();
        StringResources.getInstance().getString(393);
    }
    /**
     * Asks the repository to set the opposite favourite state for the tapped row. position indexes
     * the adapter's current data, so it also works on a filtered list.
     */
    private void toggleFavorite(int position) {
        final Song song = songAdapter.getData().get(position);

        // A copy is sent with order turned into a string. The adapter's own Song object is only
        // changed after the repository confirms.
        Song ytSong = new Song(song.song_name, song.album_name,
                song.order + "", song.artist_name, song.youtube_id);
        List<Song> tmpSongs = new ArrayList<>();
        tmpSongs.add(ytSong);
        PlayList pendingUpdate = new PlayList();
        pendingUpdate.addSong(tmpSongs, 0);
        AppRepository
                .getInstance()
                .setSongAsFavorite(pendingUpdate, !song.favorite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlayList>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(PlayList list) {
                // The local flag is flipped only on success, so a failed request leaves the star
                // as it was and shows no toast.
                if (song.favorite == true) {
                    song.favorite = false;
                    ToastUtil.showToast(PlaylistSearchActivity.this, StringResources.getInstance()
                            .getString(4));
                } else {
                    song.favorite = true;
                    ToastUtil.showToast(PlaylistSearchActivity.this, StringResources.getInstance()
                            .getString(147));
                }
                // Tells other screens that favourites changed, passing the playlist the repository
                // returned.
                RxBus.getDefault().post(new PlayListUpdatedEvent(list));
            }
        });
    }

    /**
     * Reads the playlist's settings from the launching intent. A missing KEY_TYPE becomes 3 and a
     * missing KEY_SOURCE_FROM becomes 4. The login flag comes from shared preferences, not from
     * the intent.
     */
    private void loadIntentExtras() {
        playlistId = getIntent().getStringExtra(KEY_ID);
        title = getIntent().getStringExtra(KEY_TITLE);
        listType = getIntent().getIntExtra(PlaylistSearchActivity.KEY_TYPE,
                3);
        coverImg = getIntent().getStringExtra(KEY_COVER_IMG);
        sourceFrom = getIntent().getIntExtra(KEY_SOURCE_FROM, 4);
        isLogin = App.preferences.getBoolean("IS_LOGIN", false);
    }
    /**
     * Appends the shared favourites list if it exists. Nothing is added when it is null.
     */
    private void loadFavoritesPlaylist() {
        if (DataSource.favoritePlayList != null) {
            songs.addAll(DataSource.favoritePlayList.songs);
        }
    }

    /**
     * Same as loadIntentExtras but for a new intent, except that title is not read, so the title
     * from the first intent stays in use.
     */
    private void updateIntentExtras(Intent intent) {
        playlistId = intent.getStringExtra(KEY_ID);
        listType = intent.getIntExtra(PlaylistSearchActivity.KEY_TYPE,
                3);
        coverImg = intent.getStringExtra(KEY_COVER_IMG);
        sourceFrom = intent.getIntExtra(KEY_SOURCE_FROM, 4);
        isLogin = App.preferences.getBoolean("IS_LOGIN", false);
    }
    /**
     * Counts the stored playlists and calls AppUtils.checkPageStatus only when the count is
     * positive and even.
     */
    private void refreshPlaylistCount() {
        addSubscription(AppRepository.getInstance().playLists().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PlayList>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<PlayList> localPlaylists) {
                int playlistCnt = 0;
                if (localPlaylists == null) {
                    playlistCnt = 0;
                } else {
                    playlistCnt = localPlaylists.size();
                }

                // For example, 4 playlists trigger the check, while 3 or 0 do not.
                if (playlistCnt > 0 && playlistCnt % 2 == 0) {
                    AppUtils.checkPageStatus(PlaylistType.FAV_PLAYLISTS);
                }
            }

            @Override
            public void onStart() {
            }
        }));
    }
    /**
     * Appends the shared recent list if it exists. With more than 2 songs, songs is replaced by
     * the list that FileUtil.arrangeList returns.
     */
    private void loadRecentPlaylist() {
        if (DataSource.recentPlayList != null) {
            songs.addAll(DataSource.recentPlayList.songs);
            if (songs.size() > 2) {
                songs = FileUtil.arrangeList(songs);
            }
        }
    }
    /**
     * Builds Songs from the LocalSong rows whose songId equals playlistId. No rows leaves songs
     * empty. Each row's cover and type depend on its kind and on whether its file is still on
     * disk.
     */
    private void loadDownloadedSongs() {
        localSongs = (ArrayList<LocalSong>) LiteOrmHelper.getInstance()
                .query(QueryBuilder.create(LocalSong.class).whereIn("songId", Integer.valueOf(playlistId)));
        if (localSongs == null || localSongs.size() <= 0) {
            return;
        }

        for (LocalSong song : localSongs) {
            // Type-1 rows keep their type and get a thumbnail URL built from the video id.
            if (song.getType() == 1) {
                String yId = song.getYoutubeId();
                Song ytSong = new Song(song.getTitle(),
                        "https://i.ytimg.com/vi/" + yId + "/"
                                + "hqdefault.jpg", "", song.getArtistName(), song.getYoutubeId());
                ytSong.setId(song.id);
                ytSong.setType(1);
                ytSong.youtube_id = song.youtubeId;
                songs.add(ytSong);
            } else {
                // When the file exists, the song becomes type 3 and its cover is an image file in
                // the same folder. For example, a file in /music/a/ gets a cover path in
                // /music/a/.
                File file = new File(song.getAddress());
                if (file.exists()) {
                    String albumPath = file.getParent() + "/"
                            + "hqdefault.jpg";
                    Song ytSong = new Song(song.getTitle(), albumPath, "",
                            song.getArtistName(), "");
                    ytSong.setId(song.id);
                    ytSong.youtube_id = song.youtubeId;
                    ytSong.setType(3);
                    songs.add(ytSong);
                } else {
                    // A missing file with no video id leaves a type-3 song with no cover and an
                    // empty id.
                    if (TextUtils.isEmpty(song.getYoutubeId())) {
                        Song ytSong = new Song(song.getTitle(), "", "",
                                song.getArtistName(), "");
                        ytSong.setId(song.id);
                        ytSong.setType(3);
                        ytSong.youtube_id = song.youtubeId;
                        songs.add(ytSong);
                    } else {
                        // A missing file that has a video id is turned into a type-1 song with a
                        // remote thumbnail, so it can still be played by that id.
                        Song ytSong = new Song(song.getTitle(),
                                "https://i.ytimg.com/vi/" + song.getYoutubeId() + "/"
                                        + "hqdefault.jpg", "", song.getArtistName(), song.getYoutubeId());
                        ytSong.setId(song.id);
                        ytSong.youtube_id = song.youtubeId;
                        ytSong.setType(1);
                        songs.add(ytSong);
                    }
                }
            }
        }
    }
    /**
     * Creates the adapter over songs and routes its row actions. The checkbox keeps selectedSongs
     * in step, the menu button opens the options dialog, and the third button downloads or toggles
     * the favourite depending on settings.
     */
    private void setupAdapter() {
        songAdapter = new SongListAdapter(this, songs);
        songAdapter.setOnSongClickListener(new SongListAdapter.SongClickListener() {
            @Override
            public void onActionClick(View view, final Song song, final int position) {
                switch (view.getId()) {
                    case R.id.ipxx:
                        // The clicked view is the CheckBox itself, and its new checked state
                        // decides whether the song is added or removed.
                        CheckBox checkBox = (CheckBox) view;
                        if (checkBox.isChecked()) {
                            selectedSongs.add(song);
                        } else {
                            selectedSongs.remove(song);
                        }
                        break;
                    case R.id.ieyh:
                        showSongMenu(song);
                        PointReporter.reportSourceKidList("9", "5", "",
                                "", "");
                        break;
                    case R.id.igvg: {
                        BannerAdManager.getInstance().destroyBanner();
                        boolean downloadMode = PrefUtils.getBoolean(PlaylistSearchActivity.this,
                                "DOWNLOAD_MODE", false);
                        boolean prioritySwitch = (Boolean) CacheUtils.getCache(PlaylistSearchActivity.this,
                                "PRIORITY_SWITCH_STATUS",
                                Boolean.FALSE);
                        // If either preference is on, the button downloads the song once
                        // write-storage permission is granted. Otherwise it toggles the favourite.
                        if (downloadMode || prioritySwitch) {
                            requestWriteStorage(new PermissionCallback() {
                                @Override
                                public void onSucceed(int requestCode) {
                                    List<Song> list = new ArrayList<Song>();
                                    list.add(song);
                                    downloadSongs(PlaylistSearchActivity.this, list);
                                }
                            });
                        } else {
                            toggleFavorite(position);
                        }
                    }
                    break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemClick(View view, final Song song, final int position) {
                if (song == null) {
                    return;
                }
                PointReporter.reportSourceKidList("9", "4", "", "",
                        "" + position);
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                ThreadUtils.runInPool(new Runnable() {
                    @Override
                    public void run() {
                        // The tapped position is stored and then used on the main thread to
                        // start playback.
                        ThreadUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                // A null playingPlaylist is replaced by an empty one, so the index
                                // can always be stored.
                                if (playingPlaylist != null) {
                                    playingPlaylist.playingIndex = position;
                                } else {
                                    playingPlaylist = new PlayList();
                                    playingPlaylist.playingIndex = position;
                                }
                                // A visible prompt row means a search term is active and position
                                // indexes the filtered rows, not playingPlaylist. So only the
                                // tapped song is played, and it is also inserted into the global
                                // queue.
                                if (ly_go_link.getVisibility() == View.VISIBLE) {
                                    boolean downloadMode = PrefUtils.getBoolean(
                                            PlaylistSearchActivity.this, "DOWNLOAD_MODE", false);
                                    boolean prioritySwitch = ((Boolean) CacheUtils.getCache(
                                            PlaylistSearchActivity.this,
                                            "PRIORITY_SWITCH_STATUS",
                                            Boolean.FALSE)).booleanValue();
                                    if (downloadMode || prioritySwitch) {
                                        PlayList playList = new PlayList(
                                                song);
                                        playList.name = song.song_name;
                                        // The song goes right after the current song in
                                        // DataSource.playList, which then advances to it. For
                                        // example, with playingIndex 4 the song is inserted at 5,
                                        // and both that list and the new one get playingIndex 5.
                                        if (DataSource.playList != null) {
                                            playList.playingIndex = DataSource.playList.playingIndex + 1;
                                            DataSource.playList.addSong(song, DataSource.playList.playingIndex + 1);
                                            DataSource.playList.playingIndex++;
                                        }
                                        playList.prepare();
                                        // In download or priority mode, the one-song list is
                                        // turned into a PlayQueue, saved under
                                        // "play_queue_youtube" and handed to
                                        // UIHelper.enqueueAddNextShowAd.
                                        PlayQueue playQueue = SyncBeans
                                                .initPlayList(playList);
                                        DataHolder
                                                .getInstance()
                                                .save("play_queue_youtube",
                                                        playQueue);
                                        UIHelper.enqueueAddNextShowAd(PlaylistSearchActivity.this, playQueue, 1, 104);
                                    } else {
                                        PlayList playList = new PlayList(
                                                song);
                                        playList.name = song.song_name;
                                        if (DataSource.playList != null) {
                                            playList.playingIndex = DataSource.playList.playingIndex + 1;
                                            DataSource.playList.addSong(song, DataSource.playList.playingIndex + 1);
                                            DataSource.playList.playingIndex++;
                                        }
                                        playList.prepare();
                                        UIHelper.playPlaylistSetup(PlaylistSearchActivity.this, playList, sourceFrom, 103, 1, playlistId);
                                    }
                                } else {
                                    // Unfiltered case: the whole playlist plays from the tapped
                                    // position that was stored above.
                                    UIHelper.playPlaylistSetup(PlaylistSearchActivity.this, playingPlaylist, sourceFrom, 103, 1, playlistId);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    private void readPreferences() {
        PrefUtils.getBoolean(this, "DOWNLOAD_MODE", false);
        ((Boolean) CacheUtils.getCache(this,
                "PRIORITY_SWITCH_STATUS", Boolean.FALSE)).booleanValue();
    }

    /**
     * The result is forwarded so the CallbackManager used by the options dialog can deliver its
     * callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Order matters here. callbackManager and loadingDialog must exist before rows can be tapped,
     * and intent extras must be read before reloadSongs uses playlistId. initView creates
     * songAdapter, which setSelectionMode and reloadSongs then use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackManager = CallbackManager.Factory.create();
        loadingDialog = new LoadingDialog(this);

        // load intent extras
        loadIntentExtras();
        initView();
        readPreferences();
        setSelectionMode(false);

        // setPackage limits this broadcast to receivers inside this app.
        Intent intent = new Intent();
        intent.setAction("com.comm.myreceiver");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        Log.d("othersss", "sendddd");

        // report
        PointReporter.reportSourcePlaylist("9", "");

        reloadSongs();
    }

    /**
     * Called from onResume and whenever a song options dialog closes, putting the banner back into
     * adContainer.
     */
    private void showAds() {
        BannerAdManager.getInstance().showBanner(adContainer);
    }

    @Override
    protected String pageName() {
        return null;
    }

    private void showOperatDialog(String youtube_id, String songName, PlayQueueItem viewItem, boolean delMyList, String fromScreen) {
        PlayerOptionsDialog dialog = new PlayerOptionsDialog(this, youtube_id, songName, viewItem, delMyList, fromScreen);
        dialog.setClickListener(new PlayerOptionsDialog.OnMenuItemClickListener() {
            @Override
            public void click(final int position) {

            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.n10size_maximum;
    }

    /**
     * Shows the loading view and wires the retry view to reload. It creates the adapter and list,
     * gives the search box focus and connects text changes to filterSongs. It is safe to call
     * again, as onNewIntent does, but each call builds a new adapter.
     */
    protected void initView() {
        showLoading();
        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                reloadSongs();
            }
        });

        setupAdapter();
        this.mListView.setLayoutManager(new LinearLayoutManager(this));
        this.mListView.setAdapter(this.songAdapter);
        this.mListView.setHasFixedSize(false);
        this.mEtSearch.setVisibility(View.VISIBLE);
        this.mEtSearch.requestFocus();
        // The keyboard request is posted 500 ms later, after the view has been attached and
        // focused.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEtSearch, 0);
            }
        }, 500);
        this.mEtSearch.setOnCancelClickListener(new ClearEditText.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                mEtSearch.setText("");
            }
        });
        // Returning true consumes the keyboard's action key, so pressing it changes nothing;
        // filtering happens only as the text changes.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return true;
            }
        });
        // Every text change re-filters, so the list always matches the current search box
        // contents.
        this.mEtSearch.setListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                filterSongs(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Re-runs the view setup, then reads the new extras and reloads. title is kept from before
     * because updateIntentExtras does not read it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initView();

        // request data and update UI
        updateIntentExtras(intent);
        reloadSongs();
    }

    /**
     * The loading dialog shown by a row tap is dismissed when leaving or returning to the screen,
     * so it does not stay up after playback starts.
     */
    @Override
    protected void onPause() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onResume();
        showAds();
    }

    /**
     * Sets the generic search hint. refreshSongList later replaces it with a hint that includes
     * the title.
     */
    @Override
    protected void setViewText() {
        mEtSearch.setHint(StringResources.getInstance().getString(122));
        tv_cancel.setText(StringResources.getInstance().getString(589));
        tv_error.setText(AppContext.getString(R.string.click_to_retry));

    }

    /**
     * Listens on RxBus on the main thread. A FavoriteChangeEvent updates the favourite flag of the
     * first adapter row whose youtube_id matches and stops there. All other events are ignored.
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getDefault().toObservable().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof FavoriteChangeEvent) {
                            FavoriteChangeEvent event = (FavoriteChangeEvent) o;
                            Song song = event.song;
                            for (Song current : songAdapter.getData()) {
                                if (current.youtube_id.equals(song.youtube_id)) {
                                    current.favorite = song.favorite;
                                    return;
                                }
                            }
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }
    /**
     * The three views are mutually exclusive: showLoading, showList and showError each make
     * exactly one of them visible. The null checks allow calls before the views are bound.
     */
    protected void showLoading() {
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
        if (mListView != null) {
            mListView.setVisibility(View.GONE);
        }
        if (error != null) {
            error.setVisibility(View.GONE);
        }
    }

    protected void showList() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        if (mListView != null) {
            mListView.setVisibility(View.VISIBLE);
        }
        if (error != null) {
            error.setVisibility(View.GONE);
        }
    }

    protected void showError() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        if (mListView != null) {
            mListView.setVisibility(View.GONE);
        }
        if (error != null) {
            error.setVisibility(View.VISIBLE);
        }
    }

    /**
     * adHidden drives two things at once: when it is true the adapter enters select mode and the
     * banner is hidden, and when it is false both go back.
     */
    private void toggleAdVisibility() {
        adHidden = !adHidden;
        if (songAdapter != null) {
            songAdapter.setSelectMode(adHidden);
        }
        setAdVisible(adHidden, false);
    }

    /**
     * Stores the mode flag. When selecting, a label with the selected-song count is also formatted
     * from the adapter's selection.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        if (selectionMode) {
            String hint = String.format(StringResources.getInstance().getString(393),
                    this.songAdapter.getSelectedSongs().size());
        }
    }
    /**
     * Delegates the download, with the given songs, to DialogHelper.downloadSongs with the fixed
     * argument 5.
     */
    private void downloadSongs(Context context, List<Song> list) {
        DialogHelper.downloadSongs(context, list, 5);
    }

    private void saveSongs(Context context, List<Song> songs) {
        DialogHelper.saveSongs(context, songs, 5);
    }


}
