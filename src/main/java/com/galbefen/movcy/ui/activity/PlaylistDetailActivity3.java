/*
 * Shows one playlist's songs and lets the user play, download, favorite, save, search and delete
 * them. In refreshSongs this class loads the song cache and then the server when signed in, or
 * local database rows when signed out. Each loader fills the shared songs list on the main thread
 * and then calls refreshList, which rebuilds the adapter data, the playable playlist and the
 * header. Deletions go through removeSongs, whose branch is chosen by the type extra. Saving the
 * playlist goes through toggleSave, which writes locally or to the server depending on the sign-in
 * flag. Download updates arrive as EventBus messages and change rows only while the screen is
 * resumed.
 */
package com.galbefen.movcy.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.ads.BannerAdManager;
import com.galbefen.movcy.cache.MediaHelper;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.dialog.LoadingDialog;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.download.PlaylistSyncManager;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.LocalSong;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.PlaylistEntity;
import com.galbefen.movcy.data.bean.PlaylistType;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.bean.StatusResponse;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.database.PlaylistDao;
import com.galbefen.movcy.data.event.FavoriteChangeEvent;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.data.event.PlayListUpdatedEvent;
import com.galbefen.movcy.data.newnet.ApiCallback2;
import com.galbefen.movcy.data.newnet.RequestSources;
import com.galbefen.movcy.downservice.FileInfo;
import com.galbefen.movcy.mvc.model.PlaylistInfo;
import com.galbefen.movcy.mvc.model.PlaylistResponse;
import com.galbefen.movcy.mvc.model.SongInfo2;
import com.galbefen.movcy.mvc.model.SongListResponse;
import com.galbefen.movcy.mvc.model.SongRecord;
import com.galbefen.movcy.newplayer.SyncBeans;
import com.galbefen.movcy.newplayer.playlist.PlayQueue;
import com.galbefen.movcy.newplayer.playlist.PlayQueueItem;
import com.galbefen.movcy.permission.PermissionCallback;
import com.galbefen.movcy.ui.adapter.SongListAdapter;
import com.galbefen.movcy.ui.popwindow.PlayerOptionsDialog;
import com.galbefen.movcy.ui.popwindow.SongOptionsDialog2;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.DebugLog;
import com.galbefen.movcy.util.DialogHelper;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.LogUtil;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.UIHelper;
import com.shapps.mintubeapp.event.RxBus;
import com.shapps.mintubeapp.event.RefreshEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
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
 * Extras are read in onCreate and again in onNewIntent, and songs are reloaded on every onResume.
 * Field state such as songs, playlist and the selection is therefore replaced on each load rather
 * than merged.
 */
public class PlaylistDetailActivity3 extends BaseActivity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TYPE = "KEY_type";
    public static final String EXTRA_COVER_IMG = "COVER_IMG";
    public static final String EXTRA_SOURCE_FROM = "SOURCE_FROM";
    /**
     * The playlist id travels as a string. Paths that query the local database parse it with
     * Integer.valueOf, so there it must be a decimal integer or that pool task throws
     * NumberFormatException.
     */
    public static final String EXTRA_ID = "key_id";
    /**
     * Chooses the branch in removeSongs (0, 1, 2 or 3) and the menu code in showSongMenu. It
     * defaults to 3 when the extra is absent, which is the user-playlist branch.
     */
    public int type;
    public String coverUrl;
    /**
     * Passed unchanged to the player openers; it defaults to 4 when the extra is absent.
     */
    public int sourceFrom;
    /**
     * Read from the IS_LOGIN preference each time extras are loaded. It decides the first
     * isFavorite lookup in onCreate and the branch toggleSave takes, while other methods ask
     * UserDataCache.isLoggedIn() at the time of the call.
     */
    boolean loggedIn;
    @BindView(R.id.inqe)
    CoordinatorLayout rootAnimation;
    @BindView(R.id.iiyq)
    AppCompatImageView iv_save_list;
    @BindView(R.id.iflo)
    TextView tv_save_list;
    @BindView(R.id.inin)
    TextView tv_share_title;
    @BindView(R.id.ireb)
    TextView tv_search_num;
    @BindView(R.id.iiwe)
    AppCompatImageView iv_add_to_download;
    @BindView(R.id.ikeb)
    TextView tv_add_to_download;
    @BindView(R.id.iczx)
    TextView tv_select_title;
    @BindView(R.id.ilhp)
    TextView tv_select_num;
    @BindView(R.id.igip)
    TextView tv_select;
    @BindView(R.id.igon)
    TextView tv_edit_cancel;
    @BindView(R.id.icrf)
    TextView tv_play_all;
    @BindView(R.id.ikpa)
    TextView tv_download;
    @BindView(R.id.iqhq)
    TextView tv_cancel;
    @BindView(R.id.injl)
    TextView tv_search_context;
    @BindView(R.id.ijlo)
    TextView tv_gosearch;
    @BindView(R.id.igke)
    View btn_retry;
    @BindView(R.id.inaz)
    CheckBox mCbExit;
    @BindView(R.id.icqx)
    RelativeLayout search_right_download;
    //list item
    @BindView(R.id.ihzp)
    RecyclerView mListView;
    @BindView(R.id.iinx)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.ipsy)
    CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.icgf)
    View favParent;
    @BindView(R.id.iohc)
    ImageView mIvSave;
    @BindView(R.id.ieva)
    TextView mTvSave;
    @BindView(R.id.iixp)
    ImageView mIvRight;
    @BindView(R.id.inob)
    View mVEdit;
    @BindView(R.id.iloz)
    View mVAddToplaylist;
    @BindView(R.id.iajo)
    ImageView mIvCover;
    @BindView(R.id.ibaa)
    ImageView mIvDrop;
    @BindView(R.id.ichg)
    TextView mTvDesc;
    @BindView(R.id.igzh)
    TextView mTvTitle;
    @BindView(R.id.ieoz)
    View loading;
    @BindView(R.id.icos)
    View ly_add_save_list;

    @BindView(R.id.iigl)
    View ly_all_edit_child_view;
    @BindView(R.id.iflw)
    View ly_download_all;
    @BindView(R.id.ijav)
    View ly_botton_download_view;

    @BindView(R.id.igox)
    View ly_share;
    @BindView(R.id.ioil)
    View ly_add_to_download;

    @BindView(R.id.iazq)
    View ly_all_edit_view;

    @BindView(R.id.ikar)
    View ly_all_search_view;

    @BindView(R.id.ifar)
    View ly_go_link;
    @BindView(R.id.inzx)
    View error;


    @BindView(R.id.iouz)
    TextView mTvSongs;
    @BindView(R.id.ijzp)
    View mRlCtn;

    @BindView(R.id.ijul)
    LinearLayout mPlayAll;
    @BindView(R.id.ifia)
    Toolbar mToolbar;
    private CallbackManager callbackManager;
    @BindView(R.id.ifgn)
    LinearLayout adContainer;


    private String playlistId;
    private String title;
    private String logTag = PlaylistDetailActivity3.class.getSimpleName();
    /**
     * The one list the adapter was built with. Loaders replace its contents in place with clear
     * and addAll on the main thread instead of assigning a new list, and refreshList hands this
     * same list back to adapter.setData.
     */
    private ArrayList<Song> songs = new ArrayList<>();
    private SongListAdapter adapter;
    private boolean isFavorite = false;
    /**
     * Filled only by the row checkboxes in setupAdapter. The delete and download actions in
     * OnClickListener read adapter.getSelectedSongs() instead.
     */
    private List<Song> selectedSongs = new ArrayList<>();
    /**
     * Playable form of songs, rebuilt by refreshList whenever the list changes. Item clicks and
     * play-all set its playingIndex before opening the player.
     */
    private PlayList playlist;
    /**
     * Keys are ids of finished downloads with their last three characters cut off, as built in
     * refreshSongs, and the adapter reads this map to mark rows.
     */
    private Map<String, DownloadItem> downloadMap = new HashMap<>();
    boolean editMode = false;
    private ArrayList<LocalSong> localSongs;

    @BindView(R.id.igcz)
    View edit_search;
    private LoadingDialog loadingDialog;
    /**
     * Set only through setSelectionMode. While false, the icos and ioil handlers skip their delete
     * and download steps and only flip edit mode.
     */
    private boolean selectionMode = false;
    private CollapsingToolbarLayoutState collapseState;
    /**
     * True from onResume until onStop. Download callbacks that arrive outside that window are
     * dropped instead of touching rows.
     */
    private boolean resumed = false;

    /**
     * Sends a one-song playlist, built from a copy of the row, to the repository with the opposite
     * of the row's favorite flag. On success it flips the flag on the original row, shows the
     * matching toast and posts the stored result. The copy carries order as a string, so an order
     * of 7 becomes "7". Errors are ignored, so the row keeps its old flag.
     */
    private void toggleFavorite(int position) {
        final Song song = songs.get(position);
        Song item = new Song(song.song_name, song.album_name, "" +song.order,
                song.artist_name, song.youtube_id);
        List<Song> items = new ArrayList<>();
        items.add(item);
        PlayList playList = new PlayList();
        playList.addSong(items, 0);
        AppRepository.getInstance().setSongAsFavorite(playList, !song.favorite)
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
                    public void onNext(PlayList resultList) {
                        if (!song.favorite) {
                            song.favorite = true;
                            ToastUtil.showToast(PlaylistDetailActivity3.this, StringResources.getInstance().getString(147));
                        } else {
                            song.favorite = false;
                            ToastUtil.showToast(PlaylistDetailActivity3.this, StringResources.getInstance().getString(4));
                        }
                        RxBus.getDefault().post(new PlayListUpdatedEvent(resultList));
                    }
                });
    }

    /**
     * Sends the stored registration id with the page title and playlist id. It returns at once
     * when no id is stored, and the result is only logged.
     */
    private void uploadRegistrationId() {
        String regid = PrefUtils.getString(this, "JPUSH_REGID", "");
        if (TextUtils.isEmpty(regid)) {
            return;
        }
        String name = "" + mTvTitle.getText().toString().trim();
        String albumId = playlistId + "";
        String songId = "";

        LogUtil.log("saveRegId", "=onSuccess=params=[regid:" + regid + "; name=" + name + "; albumId=" + albumId + "; songid=" + songId + "; youtubeId=" + "" + "]");

        addSubscription(RequestSources.saveRagidAndPlaylist(1,
                regid, name, albumId, "0", "0"), new ApiCallback2<StatusResponse>() {

            @Override
            public void onFailure(String message) {
                LogUtil.log("saveRegId", "=onFailure=" + message);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(StatusResponse model) {
                LogUtil.log("saveRegId", "=onSuccess=" + model.getStatus() + "=" + model.getMsg());
            }
        });

    }

    /**
     * Flips editMode, hands it to the adapter and then swaps the bottom views. Because it toggles,
     * two calls restore the starting state, so each handler that enters or leaves edit mode calls
     * it exactly once.
     */
    private void toggleEditMode() {
        editMode = !editMode;
        if (adapter != null) {
            adapter.setSelectMode(editMode);
        }
        updateEditViews(editMode, false);
    }

    /**
     * Opens the download confirmation for the given songs with code 5, the same code the per-row
     * and bulk download paths pass.
     */
    private void downloadSongs(Context ctx, List<Song> songs) {
        DialogHelper.confirmDownload(ctx, songs, 5);
    }

    /**
     * Hides the banner while the song menu is open and shows it again when the dialog is
     * dismissed. The menu's delete action goes through removeSongs with this screen's type, so it
     * follows the same branch as a bulk delete.
     */
    private void showSongMenu(final Song song) {
        BannerAdManager.getInstance().destroyBanner();
        int kidsMode;
        // The menu code follows the type extra: type 0 gives 5, type 1 gives 6, and any other
        // value, including the default 3, gives 7.
        if (type == 0) {
            kidsMode = 5;// 最近播放
        } else if (type == 1) {
            kidsMode = 6;
        } else {
            kidsMode = 7;
        }
        final SongOptionsDialog2 dialog = new SongOptionsDialog2(PlaylistDetailActivity3.this, callbackManager, song, 103, 5, kidsMode);
        dialog.setListener(new SongOptionsDialog2.OptionsCallback() {
            @Override
            public void delete() {
                List<Song> list = new ArrayList<>();
                list.add(song);
                removeSongs(type, list);
            }

            @Override
            public void onShare() {

            }

            @Override
            public void onQueueNext() {

            }

            @Override
            public void onResult(boolean isFinish) {
                // Any result from the dialog closes it, and closing it triggers the dismiss
                // listener below, which restores the banner.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showAds();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Marks the download state on the first row whose youtube id matches the id that
     * DownloadManager2 derives from the event. It posts to the UI thread, so it can be called from
     * whatever thread the event arrives on, and it does nothing while the list is empty or the
     * screen is not resumed.
     */
    private void updateDownloadStatus(final FileInfo fileInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fileInfo == null || songs.size() <= 0 || !resumed) {
                    return;
                }
                for (int i = 0; i < songs.size(); i++) {
                    Song item = songs.get(i);
                    if (TextUtils.equals(item.getYoutube_id(),
                            DownloadManager2.getInstance().getVideoId(fileInfo.youtubeId))) {
                        item.setDownType(3);// 下载类型，当前集合都赋值3
                        item.setDownStatus(fileInfo.status);
                        // The "tag" payload lets the adapter rebind only part of the row instead
                        // of redrawing it in full.
                        adapter.notifyItemChanged(i, "tag");
                        break;
                    }
                }
            }
        });
    }

    /**
     * Uses the same matching as updateDownloadStatus, but copies total size and progress into the
     * row and sets download status 2 on every progress event.
     */
    private void updateDownloadProgress(final FileInfo fileInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fileInfo == null || songs.size() <= 0 || !resumed) {
                    return;
                }

                for (int i = 0; i < songs.size(); i++) {
                    Song item = songs.get(i);
                    if (TextUtils.equals(item.getYoutube_id(),
                            DownloadManager2.getInstance().getVideoId(fileInfo.youtubeId))) {
                        item.setDownType(3);// 下载类型，当前集合都赋值3
                        item.setTotalSize(fileInfo.totalSize);
                        item.setProgress(fileInfo.progress);
                        item.setDownStatus(2);
                        adapter.notifyItemChanged(i, "tag");
                        break;
                    }
                }
            }
        });
    }

    /**
     * Edit mode shows the add-to-playlist bar and the edit child view and hides the ad container
     * and the normal edit view. Leaving edit mode reverses all four.
     */
    private void updateEditViews(boolean isEditMode, boolean trigger) {
        mVAddToplaylist.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        if (isEditMode) {// 编辑模式
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        if (mCbExit != null) {
            // Unticking select-all fires the listener set in setupToolbar, which deselects every
            // row, but only when the box was ticked, since setChecked with an unchanged value
            // fires nothing.
            if (!isEditMode) mCbExit.setChecked(false);
            ly_all_edit_child_view.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            ly_all_edit_view.setVisibility(!isEditMode ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Deletes the given songs from the user's cached playlist on a pool thread, then removes them
     * from songs on the main thread, redraws and shows a toast. removeSongsFromServer calls it
     * after success and after every failure other than page -2.
     */
    private void removeSongsLocally(final ArrayList<Song> songs) {
        if (this.songs == null) return;

        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                // The list the adapter shows is changed on the main thread, just before
                // refreshList.
                List<SongRecord> removingSongs = new ArrayList<>();
                for (Song song : songs) {
                    // Each record carries only uid, playlist id and youtube id, and that is all
                    // deleteLocalPlaylistSongs receives.
                    SongRecord songRecord = new SongRecord();
                    songRecord.uid = UserDataCache.getCurrentUid();
                    songRecord.playlist_id = playlistId;
                    songRecord.youtube_id = song.youtube_id;
                    removingSongs.add(songRecord);
                }
                PlaylistSyncManager.deleteLocalPlaylistSongs(UserDataCache.getCurrentUid(), playlistId, removingSongs);

                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        PlaylistDetailActivity3.this.songs.removeAll(songs);
                        refreshList();
                        ToastUtils.showLong(StringResources.getInstance().getString(579));
                    }
                });
            }
        });
    }

    /**
     * Asks the server to drop the songs from this playlist, sending both a joined song-id string
     * and a comma-joined youtube-id string, and then mirrors the removal locally. An empty or null
     * list returns before any request.
     */
    private void removeSongsFromServer(final List<Song> songs) {
        if (songs == null || songs.size() == 0) {
            return;
        }

        // Joins the ids with commas and no trailing separator: youtube ids a, b and c give
        // "a,b,c", and a single song gives just its id.
        String songYoutubeIds = "";
        for (int idx = 0; idx < songs.size(); idx++) {
            Song trackInfo = songs.get(idx);
            if (idx == 0) {
                songYoutubeIds = trackInfo.youtube_id;
            } else {
                songYoutubeIds = songYoutubeIds + "," + trackInfo.youtube_id;
            }
        }
        String songIds = AppUtils.joinSongIds(songs);
        // The copy keeps the removal set fixed even if the caller's list changes meanwhile. For
        // example, refreshList clears adapter.getSelectedSongs(), which is the list the icos
        // handler passes in.
        final ArrayList<Song> cache = new ArrayList<Song>();
        cache.addAll(songs);
        MovieDataManager.deletePlaylistSong(UserDataCache.getCurrentUid(), playlistId, songIds, songYoutubeIds,
                new ApiCallback3() {
                    @Override
                    public void onSuccess(int page, String json) {
                        dismissProgressDialog();
                        removeSongsLocally(cache);
                    }

                    @Override
                    public void onFailed(int page, String msg) {
                        dismissProgressDialog();
                        // Only page -2 counts as a hard failure that keeps the songs and shows an
                        // error. Every other failure code still removes them from the local cache
                        // and the screen.
                        if (page == -2) {
                            ToastUtils.showLong(StringResources.getInstance().getString(543));
                        } else {
                            removeSongsLocally(cache);
                        }
                    }
                });
    }

    /**
     * Removes the given songs from the playlist kind named by type. Types 0 and 1 edit the shared
     * recent and favorite lists in DataSource, type 2 asks the repository to delete from a saved
     * playlist, and type 3 deletes from the user's own playlist on the server or in the local
     * database. Any other type does nothing.
     */
    private void removeSongs(int type, final List<Song> selectedSongs) {
        switch (type) {
            case 0:// 最近播放
                if (DataSource.recentPlayList != null) {
                    final List<Song> items = DataSource.recentPlayList.songs;
                    // Nothing is removed unless every selected song is still in the shared list.
                    // With one of three already gone, the whole call returns and the other two
                    // stay.
                    if (items == null || !items.containsAll(selectedSongs)) {
                        return;
                    }
                    // The snapshot lets onError put the shared list back as it was, since the
                    // removal below is applied before the save has run.
                    final List<Song> before = new ArrayList<>(items);
                    DataSource.recentPlayList.songs.removeAll(selectedSongs);
                    AppRepository.getInstance().update(DataSource.recentPlayList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PlayList>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            items.clear();
                            items.addAll(before);
                            ToastUtil.showToast(PlaylistDetailActivity3.this, e.getLocalizedMessage());
                            refreshList();
                        }

                        @Override
                        public void onNext(PlayList item) {
                            RxBus.getDefault().post(new RefreshEvent());
                            // On success the screen list is replaced by the saved playlist's
                            // songs, so it shows exactly what was stored rather than songs minus
                            // the selection.
                            songs.clear();
                            songs.addAll(item.songs);
                            refreshList();
                        }
                    });
                }
                break;
            case 1:// 收藏
                if (DataSource.favoritePlayList != null) {
                    final List<Song> items = DataSource.favoritePlayList.songs;
                    if (items == null || !items.containsAll(selectedSongs)) {
                        return;
                    }
                    final List<Song> before = new ArrayList<>(items);
                    DataSource.favoritePlayList.songs.removeAll(selectedSongs);
                    AppRepository.getInstance().update(DataSource.favoritePlayList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PlayList>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            items.clear();
                            items.addAll(before);
                            ToastUtil.showToast(PlaylistDetailActivity3.this, e.getLocalizedMessage());
                            refreshList();
                        }

                        @Override
                        public void onNext(PlayList item) {
                            // Other screens are told through a plain string event, and the null
                            // PlayListUpdatedEvent below is a second, separate notice.
                            RxBus.getDefault().post("delfav");
                            songs.clear();
                            songs.addAll(item.songs);
                            refreshList();
                            RxBus.getDefault().post(new PlayListUpdatedEvent(null));
                        }
                    });
                }
                break;
            case 2:
                // The repository returns the remaining songs. They go straight to the adapter and
                // in an event whose albumId is this playlist, but songs and playlist are not
                // rebuilt here.
                AppRepository.getInstance().deleteSongsAtFavPlayList(selectedSongs, playlistId).
                        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Song>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(PlaylistDetailActivity3.this, e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(List<Song> result) {
                        PlayList playList = new PlayList();
                        playList.albumId = playlistId;
                        playList.songs = result;
                        RxBus.getDefault().post(new PlayListUpdatedEvent(playList));
                        adapter.setData(result);
                        adapter.selectAll(false);
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
            // The progress dialog is shown before branching. The signed-in path closes it in the
            // server callbacks and the signed-out path closes it on the main thread after the
            // database work.
            case 3:
                showProgressDialog(0);
                if (UserDataCache.isLoggedIn()) {// 已登录
                    removeSongsFromServer(selectedSongs);
                } else {
                    if (selectedSongs == null || selectedSongs.size() == 0) {
                        return;
                    }

                    // Copied before the pool task starts, so the count subtracted below is the
                    // size of the selection at click time.
                    final ArrayList<Song> cache = new ArrayList<Song>(selectedSongs);
                    ThreadUtils.runInPool(new Runnable() {
                        @Override
                        public void run() {
                            for (Song song : cache) {
                                LiteOrmHelper.getInstance().delete(WhereBuilder
                                        .create(LocalSong.class)
                                        .andEquals("id", song.id));
                            }

                            // Reads this playlist's row so that its cover and song count can be
                            // brought in line with the deletion.
                            List<PlaylistEntity> datas = LiteOrmHelper.getInstance().query(QueryBuilder
                                    .create(PlaylistEntity.class)
                                    .whereIn("id", Integer.valueOf(playlistId)));
                            if (null != datas && datas.size() > 0) {
                                PlaylistEntity entity = datas.get(0);

                                // The rows left after the deletion are read again, in stored
                                // order, and the newest of them becomes the new cover. The song
                                // count is lowered by the number of songs removed.
                                List<LocalSong> remaining = LiteOrmHelper.getInstance().query(QueryBuilder
                                        .create(LocalSong.class)
                                        .whereIn("songId", Integer.valueOf(playlistId)));
                                // Example: a stored count of 10 with 3 songs removed leaves 7. A
                                // remaining last row of type 1 gives a thumbnail URL built from
                                // its youtube id. A file row whose file still exists gives
                                // hqdefault.jpg in the same folder, and a file row whose file is
                                // missing gives an empty cover.
                                if (null != remaining && remaining.size() > 0) {
                                    LocalSong latestSong = remaining.get(remaining.size() - 1);
                                    if (null != latestSong) {
                                        int originSongCount = entity.getSongNumber();
                                        entity.setSongNumber(originSongCount - cache.size());

                                        if (latestSong.getType() == 1) {
                                            entity.setCover("https://i.ytimg.com/vi/" + latestSong.getYoutubeId() + "/hqdefault.jpg");
                                        } else {
                                            File f = new File(latestSong.getAddress());
                                            if (f.exists()) {
                                                entity.setCover(f.getParent() + "/hqdefault.jpg");
                                            } else {
                                                entity.setCover("");
                                            }
                                        }
                                        entity.setLastModify(System.currentTimeMillis());
                                    }
                                } else {
                                    // With no rows left, the cover is cleared and the count set to
                                    // 0 outright instead of being reduced.
                                    entity.setCover("");
                                    entity.setSongNumber(0);
                                }
                                LiteOrmHelper.getInstance().update(entity, ConflictAlgorithm.Abort);
                            }

                            // The event names the playlist by its id and carries the screen's
                            // songs list as it is at this moment.
                            PlayList list = new PlayList();
                            list.name = playlistId;
                            list.songs = songs;
                            RxBus.getDefault().post(new PlayListUpdatedEvent(list));
                            // refreshSongs reloads from the database rather than editing songs in
                            // memory, so the screen shows what was actually stored.
                            ThreadUtils.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    refreshSongs();
                                }
                            });
                        }
                    });
                }
                break;
        }
    }

    /**
     * Shows cached records at once when this playlist is in the user cache, then always asks the
     * server. The remote result later replaces the cached rows on screen.
     */
    private void loadPlaylistSongs() {
        if (TextUtils.isEmpty(playlistId)) {
            return;
        }

        final boolean exist = UserDataCache.isUserPlaylistCached(UserDataCache.getCurrentUid(), playlistId);
        if (exist) {
            songs.clear();
            List<SongRecord> records = UserDataCache.getUniqueSongEntries(UserDataCache.getCurrentUid(), playlistId);
            for (SongRecord entry : records) {
                Song song = new Song();
                song.song_name = entry.song_name;
                song.album_name = entry.album_name;
                song.order = entry.order + "";
                song.artist_name = entry.artist_name;
                song.youtube_id = entry.youtube_id;
                song.type = 1;
                songs.add(song);
            }
            refreshList();
        }

        loadRemoteSongs();
    }

    /**
     * Reloads download markers and songs together. It hides the search link and clears its text
     * first, and it returns when no playlist id is set.
     */
    private void refreshSongs() {
        if (playlistId == null) return;
        ly_go_link.setVisibility(View.GONE);
        tv_gosearch.setText("");
        // The download query runs in parallel with the song load below, so download markers may
        // reach the adapter before or after the songs.
        addSubscription(AppRepository.getInstance().getDownloads(PlaylistDetailActivity3.this)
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
                    public void onNext(List<DownloadItem> items) {
                        if (items == null) return;
                        for (DownloadItem item : items) {
                            String id = item.getYoutubeId();
                            // Only items with status 8 are kept. For a 14-character id the last
                            // three characters are dropped and the first 11 become the key, while
                            // ids of three characters or fewer are skipped because start must be
                            // above 0.
                            if (item.getDownStatus() == 8
                                    && !TextUtils.isEmpty(id)) {
                                int start = id.length() - 3;
                                if (start > 0 && id.length() > start) {
                                    id = id.substring(0, id.length() - 3);
                                    downloadMap.put(id, item);
                                }
                            }
                        }
                        adapter.setDownloadTasks(downloadMap);
                        adapter.notifyDataSetChanged();
                    }
                }));
        // A user playlist (this screen itself) is kept locally while signed out; the catalogue
        // playlists that PlaylistDetailActivity and PlaylistDetailActivity2 show are the server's.
        if (UserDataCache.isLoggedIn() || getClass() != PlaylistDetailActivity3.class) {// 登录状态下，直接获取远程数据
            loadPlaylistSongs();
        } else {
            loadLocalSongs();
        }
    }

    /**
     * Reads the launch extras, falling back to BUNDLE_KEY_TITLE for the title, type 3 and source
     * 4. It also re-reads the login flag, so these values reflect the moment onCreate runs.
     */
    private void loadIntentExtras() {
        playlistId = getIntent().getStringExtra(EXTRA_ID);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!getIntent().hasExtra(EXTRA_TITLE)) {
            // UIHelper's openers name the title BUNDLE_KEY_TITLE.
            title = getIntent().getStringExtra("BUNDLE_KEY_TITLE");
        }
        type = getIntent().getIntExtra(EXTRA_TYPE, 3);
        coverUrl = getIntent().getStringExtra(EXTRA_COVER_IMG);
        sourceFrom = getIntent().getIntExtra(EXTRA_SOURCE_FROM, 4);
        loggedIn = App.prefs.getBoolean("IS_LOGIN", false);
    }

    /**
     * Builds songs from LocalSong rows stored under this playlist id, newest first, on a pool
     * thread. With no rows the task returns without calling refreshList, so songs keeps its
     * previous contents.
     */
    private void loadLocalSongs() {
        if (TextUtils.isEmpty(playlistId)) {
            return;
        }
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                localSongs = (ArrayList<LocalSong>) LiteOrmHelper.getInstance().query(QueryBuilder
                        .create(LocalSong.class)
                        .whereIn("songId", Integer.valueOf(playlistId)));

                if (localSongs == null || localSongs.size() == 0) {
                    return;
                }

                // The rows are collected on a pool thread and handed to songs on the main
                // thread, just before refreshList. They are reversed so that the newest come
                // first; removeSongs reads the rows again for its cover choice.
                final List<Song> loaded = new ArrayList<>();
                Collections.reverse(localSongs);
                // Rows of type 1 become streamed songs with a thumbnail URL. File rows whose file
                // exists become type 3 songs with a cover beside the file. File rows whose file is
                // missing become type 3 without a cover when they lack a youtube id, or otherwise
                // are shown as type 1 streamed songs.
                for (LocalSong song : localSongs) {
                    if (song.getType() == 1) {
                        Song item = new Song(song.getTitle(),
                                "https://i.ytimg.com/vi/" + song.getYoutubeId() + "/hqdefault.jpg",
                                "", song.getArtistName(), song.getYoutubeId());
                        item.setId(song.id);
                        item.setType(1);
                        item.youtube_id = song.youtubeId;
                        loaded.add(item);
                    } else {
                        // A file row keeps type 3 only while its file exists on disk. The cover
                        // path is hqdefault.jpg in the file's folder, whether or not that image
                        // exists.
                        File file = new File(song.getAddress());
                        if (file.exists()) {
                            String parent = file.getParent();
                            String imgPath = parent + "/hqdefault.jpg";
                            Song item = new Song(song.getTitle(),
                                    imgPath, "", song.getArtistName(), "");
                            item.setId(song.id);
                            String youtubeId = song.youtubeId;
                            if (null == youtubeId) {
                                // 没有 youtubeId 时用文件路径标识本地歌曲
                                item.order = song.address;
                                item.youtube_id = null;
                            } else {
                                item.youtube_id = youtubeId;
                            }
                            item.setType(3);
                            loaded.add(item);
                        } else {
                            if (TextUtils.isEmpty(song.getYoutubeId())) {
                                Song item = new Song(song.getTitle(),
                                        "", "", song.getArtistName(), "");
                                item.setId(song.id);
                                item.setType(3);
                                item.youtube_id = song.youtubeId;
                                loaded.add(item);
                            } else {
                                Song item = new Song(song.getTitle(),
                                        "https://i.ytimg.com/vi/" + song.getYoutubeId() + "/hqdefault.jpg",
                                        "", song.getArtistName(), song.getYoutubeId());
                                item.setId(song.id);
                                item.youtube_id = song.youtubeId;
                                item.setType(1);
                                loaded.add(item);
                            }

                        }
                    }
                }

                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        songs.clear();
                        songs.addAll(loaded);
                        refreshList();
                    }
                });
            }
        });
    }

    /**
     * Fetches the playlist from the server and shows a loading state until a result arrives. Songs
     * are built and the cache is written on a pool thread, then songs is replaced on the main
     * thread.
     */
    private void loadRemoteSongs() {
        if (TextUtils.isEmpty(playlistId)) {
            return;
        }
        showLoading();
        MovieDataManager.fetchShowPlaylist(playlistId, new ApiCallback3() {
            @Override
            public void onSuccess(int page, final String json) {
                final SongListResponse data = JsonUtils.fromJson2(json, SongListResponse.class);
                if (null == data) {
                    showContent();
                    return;
                }
                // A response that parses but has no data or song list just clears the loading
                // state and keeps whatever songs were shown.
                if (data.data == null
                        || data.data.songs_info == null) {
                    showContent();
                    return;
                }

                ThreadUtils.runInPool(new Runnable() {
                    @Override
                    public void run() {
                        List<SongRecord> entries = new ArrayList<>();
                        // The same JSON is parsed a second time as a PlaylistResponse and
                        // serialised once, and that string is copied into every record as
                        // expandStr.
                        PlaylistResponse resp = JsonUtils.fromJson2(json, PlaylistResponse.class);
                        String jsonString = JsonUtils.toJson2(resp);

                        // The new rows are collected on a pool thread and handed to songs on the
                        // main thread, just before refreshList.
                        final List<Song> fetched = new ArrayList<>();
                        for (SongInfo2 song : data.data.songs_info) {
                            Song item = new Song();
                            item.song_name = song.song_name;
                            item.album_name = song.album_name;
                            item.order = song.order + "";
                            item.artist_name = song.artist_name;
                            item.youtube_id = song.yid;
                            item.id = song.id;
                            item.type = 1;
                            fetched.add(item);

                            SongRecord entry = new SongRecord();
                            entry.uid = UserDataCache.getCurrentUid();
                            entry.playlist_id = playlistId;
                            entry.youtube_id = song.yid;
                            entry.id = song.id;
                            entry.album_name = song.album_name;
                            entry.artist_name = song.artist_name;
                            entry.length = song.length;
                            entry.order = song.order;
                            entry.song_name = song.song_name;
                            entry.expandStr = jsonString;
                            entries.add(entry);
                        }
                        // The cache is written before the screen list changes, so a later visit
                        // with the cache present shows these rows at once through
                        // loadPlaylistSongs.
                        PlaylistSyncManager.addSongsToPlaylist(UserDataCache.getCurrentUid(), playlistId, entries);

                        ThreadUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                songs.clear();
                                songs.addAll(fetched);
                                btn_retry.setVisibility(View.GONE);
                                refreshList();
                            }
                        });
                    }
                });


            }

            @Override
            public void onFailed(int page, String msg) {
                // Every failure clears the loading state, but only page -2 shows a toast, so other
                // failures leave the previous list silently.
                showContent();
                if (page == -2) {
                    ToastUtils.showLong(StringResources.getInstance().getString(334));
                }
            }
        });
    }

    private void showAds() {
        BannerAdManager.getInstance().showBanner(adContainer);
    }

    /**
     * Opens the player options dialog for one item and shows it only if it is not already showing.
     */
    private void showOperatDialog(String url, String name, PlayQueueItem item, boolean isDone, String filePath) {
        PlayerOptionsDialog dialog = new PlayerOptionsDialog(PlaylistDetailActivity3.this
                , url, name, item, isDone, filePath);
        dialog.setClickListener(new PlayerOptionsDialog.OnMenuItemClickListener() {
            @Override
            public void click(int type) {

            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    /**
     * Android does not replace getIntent() in onNewIntent unless setIntent is called, so the new
     * extras are read from the parameter. The defaults and title fallback match loadIntentExtras.
     */
    private void loadNewIntentExtras(Intent intent) {
        playlistId = intent.getStringExtra(EXTRA_ID);
        title = intent.getStringExtra(EXTRA_TITLE);
        if (!intent.hasExtra(EXTRA_TITLE)) {
            title = intent.getStringExtra("BUNDLE_KEY_TITLE");
        }
        type = intent.getIntExtra(EXTRA_TYPE, 3);
        coverUrl = intent.getStringExtra(EXTRA_COVER_IMG);
        sourceFrom = intent.getIntExtra(EXTRA_SOURCE_FROM, 4);
        loggedIn = App.prefs.getBoolean("IS_LOGIN", false);
    }

    /**
     * Counts the stored playlists and calls AppUtils.checkPageStatus only when the count is
     * positive and even. Four playlists trigger it, while three or zero do not, and errors are
     * ignored.
     */
    private void checkFavoritePlaylistCount() {
        addSubscription(AppRepository.getInstance().playLists().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<PlayList>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<PlayList> favoritePlaylists) {
                int log = favoritePlaylists == null ? 0 : favoritePlaylists.size();

                if (log > 0 && log % 2 == 0) {
                    AppUtils.checkPageStatus(PlaylistType.FAV_PLAYLISTS);
                }
            }

            @Override
            public void onStart() {

            }
        }));
    }

    /**
     * Wires row clicks. The more buttons open the song menu, the checkbox tracks selection, the
     * right-hand button downloads or favorites, and a tap on the row plays it.
     */
    private void setupAdapter() {
        adapter = new SongListAdapter(this, songs);
        adapter.setListMode(2);
        adapter.setKeyword(playlistId);
        adapter.setOnSongClickListener(new SongListAdapter.SongClickListener() {
            @Override
            public void onActionClick(View v, final Song song, final int position) {
                switch (v.getId()) {
                    case R.id.ieyh:
                    case R.id.ingr:
                        showSongMenu(song);
                        PointReporter.reportSourceKidList
                                ("9", "5", "", "", "");
                        break;
                    // Adds or removes the song in this activity's own selectedSongs by reading the
                    // checkbox's state after the click.
                    case R.id.ipxx:
                        if (((CheckBox) v).isChecked()) {
                            selectedSongs.add(song);
                        } else {
                            selectedSongs.remove(song);
                        }
                        break;

                    case R.id.igvg:
                        BannerAdManager.getInstance().destroyBanner();
                        // The same pair of flags, either one being enough, also decides in
                        // onCreate and updateDownloadButtons whether the download controls are
                        // shown. When both are off this button toggles the favorite flag instead.
                        boolean isDownloadMode = PrefUtils.getBoolean(PlaylistDetailActivity3.this, "DOWNLOAD_MODE", false);
                        boolean isPriority = (boolean) CacheUtils.getCache(PlaylistDetailActivity3.this, "PRIORITY_SWITCH_STATUS", false);
                        if (isDownloadMode || isPriority) {
                            // Download starts only after write-storage permission is granted, and
                            // confirming the dialog redraws the whole list.
                            requestWriteStorage(new PermissionCallback() {
                                @Override
                                public void onSucceed(int requestCode) {

                                    List<Song> temp = new ArrayList<>();
                                    temp.add(song);
                                    DialogHelper.confirmDownloadWithCallback(PlaylistDetailActivity3.this, temp, 5, new DialogHelper.PosClickListener() {
                                        @Override
                                        public void onPosClickListener() {
                                            if (adapter != null) adapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            });
                        } else {
                            toggleFavorite(position);
                        }
                        break;
                }
            }

            // Shows the loading dialog, sets the tapped position as the playing index on a pool
            // thread and opens a player from the main thread. onPause and onResume dismiss the
            // dialog again.
            @Override
            public void onItemClick(View v, final Song song, final int position) {
                if (song == null) return;

                PointReporter.reportSourceKidList
                        ("9", "4", "", "", position + "");

                if (null != loadingDialog) {
                    loadingDialog.show();
                }
                ThreadUtils.runInPool(new Runnable() {
                    @Override
                    public void run() {
                        // playlist is normally built by refreshList. A tap before any list has
                        // loaded gets an empty playlist with only the index set.
                        if (playlist == null) {
                            playlist = new PlayList();
                            playlist.playingIndex = position;
                        } else {
                            playlist.playingIndex = position;
                        }
                        ThreadUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                // While the search link is visible, the tapped song alone is
                                // opened and also inserted into the shared queue. Otherwise the
                                // whole playlist is opened at the tapped position.
                                if (PlaylistDetailActivity3.this.ly_go_link.getVisibility() == View.VISIBLE) {
                                    //是否是下载状态
                                    boolean isDownloadMode = PrefUtils.getBoolean(PlaylistDetailActivity3.this, "DOWNLOAD_MODE", false);
                                    boolean isPriority = (boolean) CacheUtils.getCache(PlaylistDetailActivity3.this, "PRIORITY_SWITCH_STATUS", false);
                                    boolean isUpdate = isDownloadMode || isPriority;
                                    if (!isUpdate) {
                                        PlayList item = new PlayList(song);
                                        item.name = song.song_name;
                                        PlayList list = DataSource.playList;
                                        // The song is inserted just after the current track, and
                                        // the shared index is then moved onto it.
                                        if (null != list) {
                                            // With the shared queue playing index 4, the song is
                                            // inserted at 5 and the shared index moves to 5. The
                                            // single-song playlist also records 5 as its own
                                            // index.
                                            item.playingIndex = list.playingIndex + 1;
                                            list.addSong(song, list.playingIndex + 1);
                                            DataSource.playList.playingIndex = DataSource.playList.playingIndex + 1;
                                        }
                                        item.prepare();
                                        UIHelper.openPlayer(PlaylistDetailActivity3.this, item, sourceFrom, 103, 1, playlistId);

                                    } else {
                                        PlayList item = new PlayList(song);
                                        item.name = song.song_name;
                                        PlayList list = DataSource.playList;
                                        // As in the branch above, the inserted song then becomes
                                        // the current track in the shared queue.
                                        if (null != list) {
                                            item.playingIndex = list.playingIndex + 1;
                                            list.addSong(song, list.playingIndex + 1);
                                            DataSource.playList.playingIndex = DataSource.playList.playingIndex + 1;
                                        }
                                        item.prepare();
                                        // The queue is stored in DataHolder under
                                        // play_queue_youtube before the queue player opens, so the
                                        // player can find it there.
                                        PlayQueue playQueue = SyncBeans.initPlayList(item);
                                        DataHolder.getInstance().save("play_queue_youtube", playQueue);
                                        UIHelper.openQueuePlayer(PlaylistDetailActivity3.this, playQueue, 1, 104);
                                    }
                                } else {
                                    UIHelper.openPlayer(PlaylistDetailActivity3.this, playlist, sourceFrom, 103, 1, playlistId);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Shows the right-hand icon and the pending download count badge, hidden at zero. It also
     * shows the bottom download bar and the download-all entry only when one of the two download
     * flags is on.
     */
    private void updateDownloadButtons() {
        mIvRight.setVisibility(View.VISIBLE);
        if (DataHolder.getInstance().getTaskDownSize() == 0) {
            tv_search_num.setVisibility(View.GONE);
        } else {
            tv_search_num.setVisibility(View.VISIBLE);
            tv_search_num.setText(DataHolder.getInstance().getTaskDownSize() + "");
        }

        search_right_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.openDownloadManager(PlaylistDetailActivity3.this);
            }
        });

        //是否是下载状态
        boolean isDownloadMode = PrefUtils.getBoolean(this, "DOWNLOAD_MODE", false);
        boolean isPriority = (boolean) CacheUtils.getCache(this, "PRIORITY_SWITCH_STATUS", false);
        boolean isUpdate = isDownloadMode || isPriority;
        ly_botton_download_view.setVisibility(isUpdate ? View.VISIBLE : View.GONE);
        ly_download_all.setVisibility(isUpdate ? View.VISIBLE : View.GONE);
    }

    /**
     * Makes mToolbar the action bar, ties the select-all checkbox and its label to the adapter,
     * and fades the header as the app bar collapses.
     */
    private void setupToolbar() {
        setSupportActionBar(mToolbar);

        if (null != mCbExit) {

            mCbExit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (adapter != null) {
                        adapter.selectAll(isChecked);
                    }
                }
            });

            tv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the label flips the checkbox, which in turn runs the listener above.
                    mCbExit.setChecked(!mCbExit.isChecked());
                }
            });
        }

        // Tracks the collapse state as expanded at offset 0, collapsed once the offset reaches the
        // full scroll range, and intermediate in between.
        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    if (collapseState != CollapsingToolbarLayoutState.EXPANDED) {
                        collapseState = CollapsingToolbarLayoutState.EXPANDED;
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (collapseState != CollapsingToolbarLayoutState.COLLAPSED) {
                        collapseState = CollapsingToolbarLayoutState.COLLAPSED;
                    }
                } else {
                    if (collapseState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        if (collapseState == CollapsingToolbarLayoutState.COLLAPSED) {
                        }
                        collapseState = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
                // The header fades with the scroll. With a range of 300, an offset of -150 gives
                // alpha 0.5, and -300 gives 0.
                float portion = Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
                mRlCtn.setAlpha(1 - portion);
            }
        });
    }

    /**
     * Applies the isFavorite value the click handler has already flipped. When loggedIn is false
     * it creates or deletes the playlist through the repository and records the choice locally.
     * When loggedIn is true it asks the server, and its callbacks flip isFavorite back on failure.
     */
    private void toggleSave() {
        if (!loggedIn) {
            if (isFavorite) {
                AppRepository.getInstance().create(playlist).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PlayList>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {
                        // The flag is stored under FAVORITE_ALBUM plus the id, which is the key
                        // onCreate reads when loggedIn is false. Icon and label are updated only
                        // after the repository call completes.
                        CacheUtils.putCache(PlaylistDetailActivity3.this, "FAVORITE_ALBUM" + playlistId, isFavorite);
                        mIvSave.setImageResource(isFavorite ? R.drawable.v2fetched_week : R.drawable.w4slider_operation);
                        mTvSave.setText(isFavorite ? StringResources.getInstance().getString(237) : StringResources.getInstance().getString(410));
                        AppUtils.insertRedPointPlaylist(playlistId + "", mTvTitle.getText().toString() + "", false, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLog.logDebug(e.getLocalizedMessage());
                        ToastUtil.showToast(PlaylistDetailActivity3.this, e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(PlayList playList) {
                        RxBus.getDefault().post(new PlayListUpdatedEvent(playList));
                        // Only creation runs the playlist count check; deletion does not.
                        checkFavoritePlaylistCount();
                    }
                });
            } else {
                AppRepository.getInstance().delete(playlist).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PlayList>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {
                        CacheUtils.putCache(PlaylistDetailActivity3.this, "FAVORITE_ALBUM" + playlistId, isFavorite);
                        mIvSave.setImageResource(isFavorite ? R.drawable.v2fetched_week : R.drawable.w4slider_operation);
                        mTvSave.setText(isFavorite ? StringResources.getInstance().getString(237) : StringResources.getInstance().getString(410));
                        AppUtils.insertRedPointPlaylist(playlistId + "", mTvTitle.getText().toString() + "", false, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(PlaylistDetailActivity3.this, e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(PlayList playList) {
                        RxBus.getDefault().post(new PlayListUpdatedEvent(playList));
                    }
                });
            }
        } else {
            if (isFavorite) {
                addToFavorites(playlistId);
            } else {
                removeFromFavorites(playlistId);
            }
        }
    }

    /**
     * Redraws everything that depends on songs. It clears the adapter selection, rebuilds playlist
     * with this id, title and cover, updates the count and selection labels, and takes the header
     * cover from the first song. An empty list shows the retry button and leaves the cover as it
     * was.
     */
    private void refreshList() {
        btn_retry.setVisibility(View.GONE);
        showContent();
        if (songs == null) {
            return;
        }
        // The search link text is a format string filled with the playlist title.
        String s = String.format(StringResources.getInstance().getString(122), title);
        tv_gosearch.setText(s);
        adapter.getSelectedSongs().clear();
        if (songs.size() == 0) {
            btn_retry.setVisibility(View.VISIBLE);
        } else {
            btn_retry.setVisibility(View.GONE);
        }
        // A new PlayList replaces the old one on every refresh, so a playingIndex set earlier is
        // lost until the next tap.
        playlist = new PlayList();
        playlist.albumId = playlistId;
        playlist.name = title;
        playlist.cover = coverUrl;
        playlist.addSong(songs, 0);
        playlist.prepare();

        showContent();
        adapter.setData(songs);
        adapter.notifyDataSetChanged();

        mTvSongs.setText(String.format(StringResources.getInstance().getString(642), songs.size() + ""));

        // The selection was cleared above, so this label reads zero, for example "0 selected", and
        // is then made invisible.
        String format = String.format(StringResources.getInstance().getString(393), adapter.getSelectedSongs().size());
        tv_select_num.setText(format);
        if (adapter.getSelectedSongs().size() < 1) {
            tv_select_num.setVisibility(View.INVISIBLE);
        }
        if (songs.size() <= 0) {
            return;
        }
        Song item = songs.get(0);
        String path = "https://i.ytimg.com/vi/" + item.getYoutube_id() + "/mqdefault.jpg";


        ImageLoader.loadImage(getBaseContext(), mIvCover, path);
        ImageLoader.loadBlurredImage(getBaseContext(), mIvDrop, path);
        // The first song's youtube id is stored under saveList_ plus the playlist id.
        PrefUtils.putString(this, "saveList_" + playlistId, item.getYoutube_id());
    }

    /**
     * Hides the loading and error views and shows the list, skipping any view that is null.
     */
    protected void showContent() {
        if (loading != null) loading.setVisibility(View.GONE);
        if (mListView != null) mListView.setVisibility(View.VISIBLE);
        if (error != null) error.setVisibility(View.GONE);
    }

    /**
     * Hides the loading view and the list and shows the error view, whose click runs refreshSongs.
     */
    protected void showError() {
        if (loading != null) loading.setVisibility(View.GONE);
        if (mListView != null) mListView.setVisibility(View.GONE);
        if (error != null) error.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the loading view and hides the error view, but leaves the list visible.
     */
    protected void showLoading() {
        if (loading != null) loading.setVisibility(View.VISIBLE);
        if (error != null) error.setVisibility(View.GONE);
    }


    /**
     * Asks the server to save the playlist for the user. On status 200 it updates the icon and
     * label, marks the playlist, stores it in the user cache and posts a plain string event. Any
     * other outcome flips isFavorite back and shows an error.
     */
    public void addToFavorites(final String albumId) {
        DataSource.userAddCollections(albumId, new ICallback<StatusResponse>() {

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                super.onFailure(call, t);
                isFavorite = !isFavorite;
                ToastUtil.showToast(PlaylistDetailActivity3.this, StringResources.getInstance().getString(585));
            }

            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                super.onResponse(call, response);
                // A null body reverts isFavorite, as a failed request does.
                if (response == null || response.body() == null) {
                    isFavorite = !isFavorite;
                    ToastUtil.showToast(PlaylistDetailActivity3.this, StringResources.getInstance().getString(585));
                    return;
                }
                if (response.body().getStatus() == 200) {
                    ToastUtil.showToast(PlaylistDetailActivity3.this, StringResources.getInstance().getString(368));
                    mIvSave.setImageResource(isFavorite ? R.drawable.v2fetched_week : R.drawable.w4slider_operation);
                    mTvSave.setText(isFavorite ? StringResources.getInstance().getString(237) : StringResources.getInstance().getString(410));
                    // The album id is passed as both the id and the name here, whereas the
                    // signed-out path passes the title text.
                    AppUtils.insertRedPointPlaylist(albumId, albumId, true, isFavorite);
                    // kept as the sign-in sync keeps it, so the page opened again reads it saved
                    PlaylistInfo saved = new PlaylistInfo();
                    saved.uid = UserDataCache.getCurrentUid();
                    saved.playlistType = 1;
                    saved.playlist_id = albumId;
                    saved.name = title;
                    saved.cover = coverUrl;
                    UserDataCache.savePlaylist(saved);
                    RxBus.getDefault().post("FAV_OR_UNFAV_PLAYLIST");
                } else {
                    ToastUtil.showToast(PlaylistDetailActivity3.this, StringResources.getInstance().getString(585));
                    isFavorite = !isFavorite;
                }
            }
        });
    }

    /**
     * Asks the server to remove the playlist from the user's saved list. On status 200 it updates
     * the cache, icon and label and posts the same string event as addToFavorites. Failures flip
     * isFavorite back.
     */
    public void removeFromFavorites(final String albumId) {
        DataSource.userDelCollections(albumId, new ICallback<StatusResponse>() {

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                super.onFailure(call, t);
                isFavorite = !isFavorite;
                ToastUtil.showToast(PlaylistDetailActivity3.this, StringResources.getInstance().getString(543));
            }

            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                super.onResponse(call, response);
                // As in addToFavorites, a null body reverts isFavorite.
                if (response == null || response.body() == null) {
                    isFavorite = !isFavorite;
                    ToastUtil.showToast(PlaylistDetailActivity3.this, StringResources.getInstance().getString(543));
                    return;
                }
                if (response.body().getStatus() == 200) {
                    ToastUtil.showToast(PlaylistDetailActivity3.this, StringResources.getInstance().getString(579));
                    UserDataCache.saveSongsToCollection(UserDataCache.getCurrentUid(), albumId);
                    mIvSave.setImageResource(isFavorite ? R.drawable.v2fetched_week : R.drawable.w4slider_operation);
                    mTvSave.setText(isFavorite ? StringResources.getInstance().getString(237) : StringResources.getInstance().getString(410));
                    RxBus.getDefault().post("FAV_OR_UNFAV_PLAYLIST");
                } else {
                    isFavorite = !isFavorite;
                    ToastUtil.showToast(PlaylistDetailActivity3.this, StringResources.getInstance().getString(543));
                }
            }
        });
    }


    /**
     * Routes every bound click by view id. Several branches report the action first through
     * PointReporter and then change views or edit mode.
     */
    @OnClick({R.id.icgf, R.id.ioil, R.id.icos, R.id.igcz, R.id.ifsg, R.id.ijul,
            R.id.inob, R.id.iflw, R.id.ijlo, R.id.iqhq, R.id.inzx, R.id.igox, R.id.igon})
    public void OnClickListener(View v) {

        if (v.getId() == R.id.icgf) {
            // The flag is flipped before toggleSave so it carries the wanted state. The failure
            // paths in the callbacks flip it back.
            isFavorite = !isFavorite;
            toggleSave();
            uploadRegistrationId();// 无论点赞和取消都上传
        } else if (v.getId() == R.id.ifsg) {
            finish();
        } else if (v.getId() == R.id.inob) {
            PointReporter.reportSourceKidList
                    ("9", "3", "", "", "");
            // The save-list entry is shown before entering edit mode; the download-all branch
            // hides it.
            ly_add_save_list.setVisibility(View.VISIBLE);
            toggleEditMode();
        } else if (v.getId() == R.id.igcz) {
            PointReporter.reportSourceKidList
                    ("9", "13", "", "", "");
            ly_all_edit_view.setVisibility(View.GONE);
            ly_all_search_view.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.ijlo) {
            // The search screen gets the same id, title and type keys this screen reads, written
            // as literals.
            Intent intent = new Intent(PlaylistDetailActivity3.this, PlaylistSearchActivity.class);
            intent.putExtra("key_id", playlistId);
            intent.putExtra("title", title);
            intent.putExtra("KEY_type", type);
            startActivity(intent);
        } else if (v.getId() == R.id.ijul) {//播放全部
            PointReporter.reportSourceKidList
                    ("9", "1", "", "", "");
            // Play-all does nothing until refreshList has built a playlist with at least one song.
            if (playlist == null || playlist.songs == null || playlist.songs.size() < 1) {
                return;
            }
            loadingDialog.show();
            ThreadUtils.runInPool(new Runnable() {
                @Override
                public void run() {
                    if (playlist != null) {
                        playlist.playingIndex = 0;
                    } else {
                        playlist = new PlayList();
                        playlist.playingIndex = 0;
                    }
                    // The player is opened from the pool thread after the index is reset to 0.
                    UIHelper.openPlayerAt(PlaylistDetailActivity3.this, playlist, 0, sourceFrom, true, 103, 1, playlistId);
                }
            });
        } else if (v.getId() == R.id.igox) {//分享
            PointReporter.reportSourceKidList
                    ("9", "16", "", "", "");
            AppUtils.shareLink(this, "app", "", 7);
        } else if (v.getId() == R.id.igon) {//编辑界面上的取消按钮
            PointReporter.reportSourceKidList
                    ("9", "7", "", "", "");
            toggleEditMode();
        } else if (v.getId() == R.id.iqhq) {//搜索界面上的取消
            // Cancelling search restores the edit view and gives the adapter the full songs list
            // again.
            ly_all_edit_view.setVisibility(View.VISIBLE);
            ly_all_search_view.setVisibility(View.GONE);
            ly_go_link.setVisibility(View.GONE);
            adapter.setData(songs);
        } else if (v.getId() == R.id.inzx) {//网络错误界面
            refreshSongs();
        } else if (v.getId() == R.id.icos) {//编辑里面的加入列表按钮
            // Deletes the adapter's current selection through the type 3 branch, whatever this
            // screen's type is, and then leaves edit mode.
            if (this.selectionMode) {

                if (adapter != null && adapter.getSelectedSongs() != null && adapter.getSelectedSongs().size() > 0) {
                    removeSongs(3, adapter.getSelectedSongs());
                }
                toggleEditMode();
            }
        } else if (v.getId() == R.id.iflw) {//全部下载
            PointReporter.reportSourceKidList
                    ("9", "11", "", "", "");
            // Enters edit mode through the toggle and ticks select-all, whose listener selects
            // every row. The direct selectAll call that follows does the same.
            ly_add_save_list.setVisibility(View.GONE);
            toggleEditMode();
            mCbExit.setChecked(true);
            adapter.selectAll(true);
        } else if (v.getId() == R.id.ioil) {//编辑里面的下载界面
            PointReporter.reportSourceKidList
                    ("9", "15", "", "", "");
            if (this.selectionMode) {//编辑界面
                if (adapter != null && adapter.getSelectedSongs() != null && adapter.getSelectedSongs().size() > 0) {
                    List<Song> temp = new ArrayList<>();
                    temp.addAll(adapter.getSelectedSongs());
                    DialogHelper.confirmDownloadWithCallback(this, temp, 5, new DialogHelper.PosClickListener() {
                        @Override
                        public void onPosClickListener() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
            // The badge count is read again three seconds later, so downloads queued from the
            // confirmation dialog are counted.
            ThreadUtils.runOnMainDelayed(new Runnable() {
                @Override
                public void run() {
                    if (DataHolder.getInstance().getTaskDownSize() == 0) {
                        tv_search_num.setVisibility(View.GONE);
                    } else {
                        tv_search_num.setVisibility(View.VISIBLE);
                        tv_search_num.setText(DataHolder.getInstance().getTaskDownSize() + "");
                    }
                }
            }, 3000);
            toggleEditMode();
        }

    }

    /**
     * Sets up the error and retry views to reload, builds the adapter, attaches it with a vertical
     * layout and shows the title. onNewIntent calls it again, which builds a fresh adapter over
     * the same songs list.
     */
    protected void initView() {
        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshSongs();
            }
        });
        setupAdapter();
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(adapter);
        mListView.setHasFixedSize(false);


        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_retry.setVisibility(View.GONE);
                refreshSongs();
            }
        });
        mTvTitle.setText(title);
    }

    /**
     * Sets the flag that gates delete and download in OnClickListener and colours both bottom
     * actions to match. Turning it on also shows the selection count.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        if (this.selectionMode) {
            iv_save_list.setSelected(true);
            tv_save_list.setTextColor(getResources().getColor(R.color.ckz));
            iv_add_to_download.setSelected(true);
            tv_add_to_download.setTextColor(getResources().getColor(R.color.ckz));
            tv_select_num.setVisibility(View.VISIBLE);
            String format = String.format(StringResources.getInstance().getString(393), adapter.getSelectedSongs().size());
            tv_select_num.setText(format);
        } else {
            iv_save_list.setSelected(false);
            tv_save_list.setTextColor(getResources().getColor(R.color.ckr));
            iv_add_to_download.setSelected(false);
            tv_add_to_download.setTextColor(getResources().getColor(R.color.ckr));
            tv_select_num.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the callback manager that is also handed to SongOptionsDialog2.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets up the window, reads the extras, sets the saved-state icon, builds the views and sends
     * an in-app broadcast. Songs are not loaded here, because onResume calls refreshSongs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires requestFeature before any content is added, so the window feature and
        // status bar flags are set ahead of super.onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);//无标题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);


        // Registration is guarded so a repeated onCreate does not register the same object twice.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        callbackManager = CallbackManager.Factory.create();
        loadingDialog = new LoadingDialog(this);
        loadIntentExtras();
        // loadIntentExtras must run first because this reads loggedIn and playlistId. When
        // loggedIn is true the answer comes from PlaylistDao, and otherwise from the
        // FAVORITE_ALBUM cache that toggleSave writes.
        isFavorite = loggedIn ? PlaylistDao.exists(UserDataCache.getCurrentUid(), 1, playlistId)
                : (boolean) CacheUtils.getCache(this, "FAVORITE_ALBUM" + playlistId, false);
        mIvSave.setImageResource(isFavorite ? R.drawable.v2fetched_week : R.drawable.w4slider_operation);
        mTvSave.setText(isFavorite ? StringResources.getInstance().getString(237) : StringResources.getInstance().getString(410));
        initView();
        setupToolbar();
        updateDownloadButtons();
        setSelectionMode(false);
        //发送广播
        Intent intent = new Intent();
        // setPackage limits delivery of this broadcast to receivers in this app's own package.
        intent.setAction("com.comm.myreceiver");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        boolean isDownloadMode = PrefUtils.getBoolean(this, "DOWNLOAD_MODE", false);
        boolean isPriority = (boolean) CacheUtils.getCache(this, "PRIORITY_SWITCH_STATUS", false);
        if (isDownloadMode || isPriority) {
            mVEdit.setVisibility(View.VISIBLE);
        } else {
            mVEdit.setVisibility(View.GONE);
        }
        PointReporter.reportSourcePlaylist("9", "");
    }


    @Override
    protected void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Only messages with arg1 1001 are handled. Codes 5, 6 and 7 update a row's status and 16
     * updates its progress. The update methods post to the UI thread, so the sending thread does
     * not matter.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(final Message message) {
        Log.d(logTag, "onEvent: ------------");
        if (message == null || message.arg1 != 1001) {
            return;
        }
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

    /**
     * Reuses this instance for a new playlist by rebuilding the adapter and toolbar wiring and
     * reloading the songs.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new extras are read first, so initView uses the new id and title.
        loadNewIntentExtras(intent);
        initView();
        setupToolbar();
        refreshSongs();
    }

    @Override
    protected void onPause() {
        // The loading dialog opened by a row tap or play-all is closed when the player covers this
        // screen.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        MediaHelper.updatePlayingIndicator(mIvRight);
        // resumed is set before refreshSongs, so download events that arrive during the reload are
        // applied.
        resumed = true;
        super.onResume();
        showAds();
        refreshSongs();
    }

    @Override
    protected void onStop() {
        resumed = false;
        super.onStop();
    }


    /**
     * Resets the playlist index to 0 and opens the playing page. The playlist itself is not passed
     * to UIHelper.
     */
    @OnClick(2131297381)
    public void onViewClicked() {
        if (playlist != null) {
            playlist.playingIndex = 0;
        } else {
            playlist = new PlayList();
            playlist.playingIndex = 0;
        }
        UIHelper.openPlayingPage(PlaylistDetailActivity3.this, 102, 1);
    }

    private enum CollapsingToolbarLayoutState {
        EXPANDED, COLLAPSED, INTERNEDIATE
    }

    /**
     * Fills the static labels from StringResources by numeric key.
     */
    @Override
    protected void setViewText() {
        tv_download.setText(StringResources.getInstance().getString(137));
        tv_gosearch.setText(StringResources.getInstance().getString(105));
        tv_play_all.setText(StringResources.getInstance().getString(102));
        tv_add_to_download.setText(StringResources.getInstance().getString(137));
        tv_save_list.setText(StringResources.getInstance().getString(661));
        tv_cancel.setText(StringResources.getInstance().getString(589));
        tv_edit_cancel.setText(StringResources.getInstance().getString(589));
        tv_select_title.setText(StringResources.getInstance().getString(261));
        tv_select.setText(StringResources.getInstance().getString(540));
        tv_share_title.setText(StringResources.getInstance().getString(331));
        mTvSave.setText(StringResources.getInstance().getString(410));
    }

    /**
     * Listens on RxBus on the main thread for FavoriteChangeEvent. It sets the favorite flag on
     * the first adapter row with the same youtube id, but does not ask the adapter to redraw.
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getDefault().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object item) {
                if (item instanceof FavoriteChangeEvent) {
                    final Song song = ((FavoriteChangeEvent) item).song;
                    // 当前Activity受收藏状态影响的时候要同时更新UI
                    for (Song item1 : adapter.getData()) {
                        // youtube_id may be null for local files; such rows are skipped.
                        if (item1.youtube_id != null && item1.youtube_id.equals(song.youtube_id)) {
                            item1.favorite = song.favorite;
                            break;
                        }
                    }
                }
            }
        }).subscribe(RxBus.getSubscriber());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.u9palettes_magnify;
    }

    @Override
    protected String pageName() {
        return null;
    }

    /**
     * Counts the visible download badge down by one for each broadcast and hides it at zero. Shown
     * as "3", it becomes "2"; shown as "1", it is hidden. A hidden badge is left alone.
     */
    public class DownloadBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            if (tv_search_num.getVisibility() == View.VISIBLE) {
                int text = Integer.valueOf(tv_search_num.getText().toString()) - 1;
                if (text == 0) {
                    tv_search_num.setVisibility(View.GONE);
                } else {
                    tv_search_num.setVisibility(View.VISIBLE);
                    tv_search_num.setText(text + "");
                }
            }
        }
    }

}
