/*
 * Shows one list of songs (recently played, favorites, a saved album playlist or a local playlist,
 * chosen by the listType extra) and lets the user play, select, download, delete and favorite
 * them. onCreate reads the extras, binds and wires the views and builds the adapter over the
 * shared songs list. Each onResume then calls loadData, which fills songs from the matching source
 * and ends in refreshList, which rebuilds the playList that the play actions start from. Download
 * events arrive through the EventBus onEvent handler and update single rows, and favorite changes
 * arrive over RxBus in subscribeEvents. Edit mode, select mode and the select-all checkbox decide
 * which bottom actions are shown and what the adapter reports as selected.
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
import com.galbefen.movcy.cache.PlaylistManager;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.database.FavoriteTrackDao;
import com.galbefen.movcy.dialog.LoadingDialog;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.net.ObjectCallback;
import com.galbefen.movcy.download.PlaylistSyncManager;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.LocalSong;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.PlaylistEntity;
import com.galbefen.movcy.data.bean.PlaylistHeader;
import com.galbefen.movcy.data.bean.PlaylistType;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.bean.StatusResponse;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.data.event.FavoriteChangeEvent;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.data.event.PlayListUpdatedEvent;
import com.galbefen.movcy.data.newnet.ApiCallback2;
import com.galbefen.movcy.data.newnet.RequestSources;
import com.galbefen.movcy.downservice.FileInfo;
import com.galbefen.movcy.mvc.model.PlaylistDetailResponse;
import com.galbefen.movcy.mvc.model.PlaylistResponse;
import com.galbefen.movcy.mvc.model.SongInfo;
import com.galbefen.movcy.mvc.model.UserInfo;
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
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.LogUtil;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.UIHelper;
import com.shapps.mintubeapp.event.RxBus;
import com.shapps.mintubeapp.event.RefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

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

public class SongListActivity extends BaseActivity {
    /**
     * These extra keys are what callers put in the launching intent: KEY_ID_EXTRA carries the
     * playlist id as a string, TITLE_EXTRA the title shown in the header, and COVER_IMG_EXTRA an
     * image location that initView loads only when it is non-empty.
     */
    public static final String TITLE_EXTRA = "title";
    public static final String PLAY_LIST_EXTRA = "KEY_PLAY_LIST";
    public static final String COVER_IMG_EXTRA = "COVER_IMG";
    public static final String SOURCE_FROM_EXTRA = "SOURCE_FROM";
    /**
     * Used only as a prefix for this activity's log output.
     */
    private String tag = com.galbefen.movcy.ui.activity.SongListActivity.class.getSimpleName();
    public static final String KEY_ID_EXTRA = "key_id";
    public static final String KEY_TYPE_EXTRA = "KEY_type";
    /**
     * Read from KEY_TYPE_EXTRA with a default of 0. loadData treats any value other than 0, 2 and
     * 3 as favorites, and the report calls send 7 for 0 and 8 for every other value.
     */
    public int listType;

    /**
     * Replaced by a new instance on every refreshList. The play actions set its playingIndex and
     * pass it on, and toggleSave creates or deletes it in the repository.
     */
    private PlayList playList;
    PlaylistHeader headerData;
    /**
     * Read from SOURCE_FROM_EXTRA with a default of 4, and passed unchanged to the playback
     * helpers.
     */
    public int sourceFrom;
    /**
     * Created in onCreate before any dialog can use it. onActivityResult forwards every result to
     * it, and each song options dialog is given it.
     */
    CallbackManager callbackManager;
    @BindView(R.id.inob)
    View mVEdit;
    @BindView(R.id.iloz)
    View mVAddToplaylist;
    @BindView(R.id.igcz)
    View edit_search;
    @BindView(R.id.icgf)
    View favParent;
    @BindView(R.id.iinx)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.ifia)
    Toolbar mToolbar;
    @BindView(R.id.ipsy)
    CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.iixp)
    ImageView mIvRight;
    @BindView(R.id.ibaa)
    ImageView mIvDrop;
    @BindView(R.id.iajo)
    ImageView mIvCover;
    @BindView(R.id.iohc)
    ImageView mIvSave;
    @BindView(R.id.irlw)
    TextView tv_shuffle;
    @BindView(R.id.ieva)
    TextView mTvSave;
    /**
     * The select-all checkbox. Its listener, set in setupToolbar, calls selectAll on the adapter,
     * so checking it from code also changes the adapter's selection.
     */
    @BindView(R.id.inaz)
    CheckBox mCbExit;
    @BindView(R.id.igzh)
    TextView mTvTitle;
    @BindView(R.id.ijul)
    LinearLayout mPlayAll;
    @BindView(R.id.ijzp)
    View mRlCtn;
    @BindView(R.id.ihzp)
    RecyclerView mListView;
    @BindView(R.id.ichg)
    TextView mTvDesc;
    @BindView(R.id.iouz)
    TextView mTvSongs;
    @BindView(R.id.inqe)
    CoordinatorLayout rootAnimation;
    @BindView(R.id.inzx)
    View error;
    @BindView(R.id.ieoz)
    View loading;
    @BindView(R.id.icqx)
    RelativeLayout search_right_download;
    @BindView(R.id.ikpa)
    TextView tv_download;
    /**
     * The download count badge. setupDownloadButton and the delayed refresh after a download set
     * it from DataHolder's task count, and DownloadBroadCastReceiver lowers it by one.
     */
    @BindView(R.id.ireb)
    TextView tv_search_num;
    @BindView(R.id.iczx)
    TextView tv_select_title;
    @BindView(R.id.inin)
    TextView tv_share_title;
    @BindView(R.id.iigl)
    View ly_all_edit_child_view;
    @BindView(R.id.iazq)
    View ly_all_edit_view;
    @BindView(R.id.ikar)
    View ly_all_search_view;
    @BindView(R.id.ijav)
    View ly_botton_download_view;
    @BindView(R.id.ioil)
    View ly_add_to_download;
    @BindView(R.id.icos)
    View ly_add_save_list;
    @BindView(R.id.iflw)
    View ly_download_all;
    @BindView(R.id.igox)
    View ly_share;
    @BindView(R.id.iiwe)
    AppCompatImageView iv_add_to_download;
    @BindView(R.id.iiyq)
    AppCompatImageView iv_save_list;

    @BindView(R.id.ikeb)
    TextView tv_add_to_download;
    @BindView(R.id.iflo)
    TextView tv_save_list;
    @BindView(R.id.iqhq)
    TextView tv_cancel;
    @BindView(R.id.igon)
    TextView tv_edit_cancel;
    @BindView(R.id.ilhp)
    TextView tv_select_num;
    @BindView(R.id.igip)
    TextView tv_select;
    @BindView(R.id.ijlo)
    TextView tv_gosearch;
    @BindView(R.id.injl)
    TextView tv_search_context;
    /**
     * Its visibility also acts as a mode switch for onItemClick, which inserts a tapped song into
     * the global queue while it is visible. loadData and the search cancel button hide it.
     */
    @BindView(R.id.ifar)
    View ly_go_link;
    /**
     * Holds the banner shown by showAds. The song popup removes the banner while it is open, and
     * its dismiss listener shows it again.
     */
    @BindView(R.id.ifgn)
    LinearLayout adContainer;

    /**
     * Created by setupAdapter, which initView calls. A new intent therefore replaces it with a
     * fresh adapter attached to the same songs list.
     */
    private SongListAdapter songAdapter;
    /**
     * Flipped by toggleEditMode and by the edit cancel button. Each flip is pushed to the
     * adapter's select mode and to setEditMode, which swaps the edit bars.
     */
    boolean editMode = false;
    /**
     * Gates the bottom download and delete buttons. setSelectMode also recolors those buttons and
     * shows or hides the selected count.
     */
    private boolean selectMode = false;
    /**
     * Set to true when songs have been saved through addSongsToPlaylist.
     */
    private boolean needsRefresh = false;
    /**
     * Set in onResume and cleared in onStop, so it stays true while the activity is paused but
     * still partly visible.
     */
    private boolean isResumed = false;
    /**
     * The loaders clear and refill this same instance rather than replacing it. refreshList passes
     * it to the adapter and copies it into a new playList.
     */
    private ArrayList<Song> songs = new ArrayList<>();
    private String playlistId;
    private String playlistTitle;
    boolean isLoggedIn;
    public String coverUrl;
    private boolean isFavorite = false;
    /**
     * Filled by row checkbox taps in onActionClick, and replaced by a sampled list in
     * loadLocalFavorites. The bottom download and delete actions read the adapter's selection, not
     * this list.
     */
    List<Song> selectedSongs = new ArrayList<>();
    private LoadingDialog loadingDialog;
    /**
     * Cleared and refilled by the download query in loadData, then handed to the adapter through
     * setDownloadTasks so the rows can show download marks.
     */
    private Map<String, DownloadItem> downloadedMap = new HashMap<>();
    /**
     * The LocalSong rows of a local playlist as last loaded. It stays null until loadData runs
     * with listType 3, and the local delete path reads it right after its reload.
     */
    private ArrayList<LocalSong> playListItems;
    /**
     * onDestroy unregisters it only once it has been assigned.
     */
    private DownloadBroadCastReceiver downloadReceiver;

    /**
     * Each broadcast it receives lowers the number in the download badge by one. Nothing in the
     * intent is read beyond the null check.
     */
    public class DownloadBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Each broadcast counts down the visible badge by one. A hidden badge is left
                // alone, so counting resumes only after setupDownloadButton or the delayed refresh
                // shows it again.
                if (tv_search_num.getVisibility() == View.VISIBLE) {
                    // The badge text is parsed as an int, so the badge must hold a plain number
                    // while visible. When the count reaches zero the badge is hidden instead of
                    // showing "0".
                    int min_download_num = Integer.valueOf(tv_search_num.getText().toString()) - 1;
                    // A badge showing 5 becomes 4 and stays visible, and a badge showing 1 reaches
                    // 0 and is hidden.
                    if (min_download_num == 0) {
                        tv_search_num.setVisibility(View.GONE);
                    } else {
                        tv_search_num.setVisibility(View.VISIBLE);
                        tv_search_num.setText("" + min_download_num);
                    }
                }
            }
        }
    }

    /**
     * Starts the download of the given songs directly. The last argument is 3 for the recently
     * played list and 4 for any other type, the same mapping the download dialogs use.
     */
    private void downloadSongs(Context context, List<Song> songList) {
        DialogHelper.startDownload(context, songList, listType == 0 ? 3 : 4);
    }

    /**
     * Opens the options dialog for one song. The banner is removed while the dialog is open, and
     * the dismiss listener puts it back.
     */
    private void showSongPopup(final Song song) {
        BannerAdManager.getInstance().destroyBanner();
        // The origin code depends on listType: 0 gives 5, 1 gives 6, and both 2 and 3 give 7.
        int origin = listType == 0 ? 5 : (listType == 1 ? 6 : 7);
        // The dialog is given callbackManager, which onActivityResult feeds. The other numbers are
        // passed through unchanged.
        final SongOptionsDialog2 popup = new SongOptionsDialog2(this, callbackManager, song, 103, 3, origin);
        popup.setListener(new SongOptionsDialog2.OptionsCallback() {
            @Override
            public void onQueueNext() {

            }

            // The dialog is dismissed after the add result whether added is true or false.
            @Override
            public void onResult(boolean added) {
                if (popup.isShowing()) {
                    popup.dismiss();
                }
            }

            // Wraps the single song in a list and sends it through the same deleteSongs path as a
            // multi-row delete, using the current listType.
            @Override
            public void delete() {
                ArrayList<Song> songList = new ArrayList<>();
                songList.add(song);
                deleteSongs(listType, songList);
            }

            @Override
            public void onShare() {
            }
        });
        // Showing the banner on dismiss balances the destroyBanner call at the top. onDismiss runs
        // however the dialog is closed.
        popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showAds();
            }
        });

        if (!popup.isShowing()) {
            popup.show();
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout whose ids the @BindView fields and the @OnClick handlers refer to.
        return R.layout.y1recovery_hangman;
    }

    /**
     * Runs from onCreate and again from onNewIntent. Each call shows the loading view, builds a
     * new adapter, attaches it and sets the title. Cover images load only when coverUrl is
     * non-empty, so a new intent without a cover keeps the images already shown.
     */
    protected void initView() {
        showLoading();
        // A tap on the error view shows the loading view first and then retries the whole load.
        error.setOnClickListener(v -> {
            showLoading();
            loadData();
        });
        setupAdapter();

        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(songAdapter);
        // The row count changes with every load, so the list is not told that its size is fixed.
        mListView.setHasFixedSize(false);
        if (!(coverUrl == null) && coverUrl.length() > 0) {
            ImageLoader.loadImage(this.getBaseContext(), mIvCover, coverUrl);
            ImageLoader.loadBackground(this.getBaseContext(), mIvDrop, coverUrl);
        }
        mTvTitle.setText(playlistTitle);
    }

    /**
     * Applies a download status change to the matching row. The work is posted to the UI thread
     * because songs and the adapter are only changed there.
     */
    private void onDownloadStatus(final FileInfo fileInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null FileInfo or an empty list drops the event without any change.
                if (fileInfo != null && songs.size() > 0) {
                    // Events that arrive while the activity is stopped are dropped, and onResume
                    // reloads the list anyway.
                    if (!isResumed) {
                        return;
                    }
                    for (int i = 0; i < songs.size(); i++) {
                        Song song = songs.get(i);
                        // The incoming id is passed through parseYoutubeId before comparing, and
                        // only the first matching row is updated because of the return below.
                        if (TextUtils.equals(song.getYoutube_id(), DownloadManager2.getInstance().parseYoutubeId(fileInfo.youtubeId))) {


                            // Down type 3 is set on any row that receives an event, whatever type
                            // it had, and the status is copied unchanged from the FileInfo.
                            song.setDownType(3);
                            song.setDownStatus(fileInfo.status);

                            // The "tag" payload makes this a partial rebind of one row rather than
                            // a full redraw.
                            songAdapter.notifyItemChanged(i, "tag");

                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * Uses the same lookup and the same stopped-activity check as onDownloadStatus, but copies
     * size and progress from the event.
     */
    private void onDownloadProgress(final FileInfo fileInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fileInfo != null && songs.size() > 0) {
                    if (!isResumed) {
                        return;
                    }
                    for (int i = 0; i < songs.size(); i++) {
                        Song song = songs.get(i);
                        if (TextUtils.equals(song.getYoutube_id(), DownloadManager2.getInstance().parseYoutubeId(fileInfo.youtubeId))) {
                            song.setDownType(3);
                            // totalSize and progress are copied as given, and the partial rebind
                            // below redraws them.
                            song.setTotalSize(fileInfo.totalSize);
                            song.setProgress(fileInfo.progress);
                            // While progress arrives, status is forced to 2 whatever status the
                            // FileInfo carries.
                            song.setDownStatus(2);

                            songAdapter.notifyItemChanged(i, "tag");
                            return;
                        }
                    }
                }

            }
        });
    }

    /**
     * The add-to-playlist view follows edit directly. The two edit bars are swapped only when the
     * checkbox is bound, so their state stays tied to it.
     */
    private void setEditMode(boolean edit, boolean changeTab) {
        mVAddToplaylist.setVisibility(edit ? View.VISIBLE : View.GONE);
        if (mCbExit != null) {
            if (!edit) {
                // Leaving edit mode unchecks select-all. If the box was checked, this fires its
                // listener and deselects every row in the adapter.
                mCbExit.setChecked(false);
            }
            ly_all_edit_child_view.setVisibility(edit ? View.VISIBLE : View.GONE);
            ly_all_edit_view.setVisibility(edit ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The favorites delete path uses this when a user is logged in. It saves the songs through
     * PlaylistSyncManager with request code 0 and reloads the page on success. A failure changes
     * nothing on screen.
     */
    private void addSongsToPlaylist(List<Song> selectedSongs1) {
        PlaylistSyncManager.saveSongsToPlaylistWithCallback(this, 0, selectedSongs1, new ObjectCallback() {
            @Override
            public void onSuccess(int requestCode, Object obj) {
                needsRefresh = true;
                loadData();
            }

            @Override
            public void onFailed(int requestCode, String error) {
            }
        });
    }

    /**
     * type follows listType. 0 is recently played, 1 is favorites, 2 is a saved playlist, and 3 is
     * a local playlist kept in LiteOrm. Any other value does nothing.
     */
    private void deleteSongs(final int type, List<Song> selectedSongs1) {
        // Every branch reads selectedSongs1 as a separate list, so the caller may clear its own
        // selection without affecting a delete in progress.
        switch (type) {
            case 0://最近播放
                if (DataSource.recentPlayList != null) {
                    final List<Song> playlistSongs = DataSource.recentPlayList.songs;
                    // The removal only runs when every selected song is still in the recent list.
                    // Otherwise nothing is deleted and nothing is refreshed.
                    if ((playlistSongs != null) && playlistSongs.containsAll(selectedSongs1)) {
                        // The snapshot is taken before the removal so that onError can put back
                        // exactly the songs that were there.
                        final List<Song> before = new ArrayList<>(playlistSongs);
                        // The shared list changes before the repository call, so any other reader
                        // of recentPlayList sees the removal at once, even if the update later
                        // fails.
                        DataSource.recentPlayList.songs.removeAll(selectedSongs1);
                        AppRepository.getInstance().update(DataSource.recentPlayList)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<PlayList>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        playlistSongs.clear();
                                        playlistSongs.addAll(before);
                                        ToastUtil.showToast(SongListActivity.this, e.getLocalizedMessage());
                                        refreshList(null);
                                    }

                                    @Override
                                    public void onNext(PlayList playList) {
                                        // On success a RefreshEvent goes out on RxBus, and the
                                        // page reloads from the list the repository returned
                                        // rather than from its own edit.
                                        RxBus.getDefault().post(new RefreshEvent());
                                        songs.clear();
                                        songs.addAll(playList.songs);
                                        refreshList(null);
                                    }
                                });
                    }
                }
                break;
            // The logged-in branch goes through addSongsToPlaylist. The anonymous branch edits the
            // local favoritePlayList with the same snapshot and rollback steps as the recent list.
            case 1:
                //删除收藏
                if (UserDataCache.isLoggedIn()) {
                    addSongsToPlaylist(selectedSongs1);
                } else {
                    if (DataSource.favoritePlayList != null) {
                        final List<Song> playlistSongs = DataSource.favoritePlayList.songs;
                        if ((playlistSongs != null) && playlistSongs.containsAll(selectedSongs1)) {
                            final List<Song> before = new ArrayList<>(playlistSongs);
                            DataSource.favoritePlayList.songs.removeAll(selectedSongs1);
                            AppRepository.getInstance().update(DataSource.favoritePlayList)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<PlayList>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            playlistSongs.clear();
                                            playlistSongs.addAll(before);
                                            ToastUtil.showToast(SongListActivity.this, e.getLocalizedMessage());
                                            refreshList(null);
                                        }

                                        @Override
                                        public void onNext(PlayList playList) {
                                            // Two notices go out on RxBus: the plain "delfav"
                                            // string, and a PlayListUpdatedEvent with a null
                                            // playlist that is posted after the page has
                                            // refreshed.
                                            RxBus.getDefault().post("delfav");
                                            songs.clear();
                                            songs.addAll(playList.songs);
                                            refreshList(null);
                                            RxBus.getDefault().post(new PlayListUpdatedEvent(null));
                                        }
                                    });
                        }
                    }
                }
                break;
            case 2:
                // Saved album playlists are changed in the repository by playlistId. Errors are
                // ignored, so a failed delete leaves the rows on screen as they were.
                AppRepository.getInstance().deleteSongsAtFavPlayList(selectedSongs1, playlistId)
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
                                // The repository returns the songs that remain. They go out
                                // wrapped in a PlayList with the album id, and the adapter shows
                                // them directly with the selection cleared.
                                PlayList newPlaylist = new PlayList();
                                newPlaylist.albumId = playlistId;
                                newPlaylist.songs = songs;
                                RxBus.getDefault().post(new PlayListUpdatedEvent(newPlaylist));
                                songAdapter.setData(songs);
                                songAdapter.selectAll(false);
                                songAdapter.notifyDataSetChanged();
                            }
                        });
                break;
            case 3:
                // A null or empty selection skips the whole block, including the reload and the
                // event.
                if ((selectedSongs1 != null) && (selectedSongs1.size()) > 0) {
                    for (Song el : selectedSongs1) {
                        LiteOrmHelper.getInstance().delete(WhereBuilder.create(LocalSong.class).andEquals("id", el.id));
                    }
                    // loadData runs before the database row is updated, so that playListItems
                    // holds the rows left after the delete.
                    loadData();
                    // playlistId has to parse as an integer here, or Integer.valueOf throws
                    // NumberFormatException.
                    List<PlaylistEntity> insertPlaylist = LiteOrmHelper.getInstance().query(QueryBuilder.create(PlaylistEntity.class)
                            .whereIn("id", Integer.valueOf(playlistId)));
                    if (insertPlaylist != null && insertPlaylist.size() > 0) {
                        // This local coverUrl stays empty when the last row is not type 1 and its
                        // file is gone, and that empty string is then stored as the cover.
                        String coverUrl = "";
                        PlaylistEntity newAddPlaylist = insertPlaylist.get(0);
                        // The last row left supplies the new cover.
                        if (playListItems.size() > 0) {
                            LocalSong localSong = playListItems.get(playListItems.size() - 1);
                            if (localSong != null) {
                                // The song count drops by the number of selected songs, for
                                // example 10 minus 3 gives 7, whether or not every one was in the
                                // stored row.
                                newAddPlaylist.setSongNumber(newAddPlaylist.getSongNumber() - selectedSongs1.size());
                                if (localSong.getType() == 1) {
                                    // Online songs (type 1) take their cover from the thumbnail
                                    // URL built from the YouTube id. Other songs use hqdefault.jpg
                                    // beside the local file, and only if that file still exists.
                                    coverUrl = "https://i.ytimg.com/vi/" + localSong.getYoutubeId() + "/hqdefault.jpg";
                                } else {
                                    if (localSong != null) {
                                        File file = new File(localSong.getAddress());
                                        if (file.exists()) {
                                            coverUrl = file.getParent() + "/hqdefault.jpg";
                                        }
                                    }
                                }
                                newAddPlaylist.setCover(coverUrl);
                                // The modify time is stamped only when rows remain. The emptied
                                // branch leaves it as it was.
                                newAddPlaylist.setLastModify(System.currentTimeMillis());
                            }
                        } else {
                            // An emptied playlist gets a blank cover and a count of zero.
                            newAddPlaylist.setCover("");
                            newAddPlaylist.setSongNumber(0);
                        }
                        // ConflictAlgorithm.Abort makes the update fail on a constraint conflict
                        // instead of replacing the stored row.
                        LiteOrmHelper.getInstance().update(newAddPlaylist, ConflictAlgorithm.Abort);
                    }
                    // Listeners get a PlayList whose name field carries the local playlist id, and
                    // whose songs are the list loadData rebuilt above.
                    PlayList updatedPlaylist = new PlayList();
                    updatedPlaylist.name = playlistId;
                    updatedPlaylist.songs = songs;
                    RxBus.getDefault().post(new PlayListUpdatedEvent(updatedPlaylist));
                }
                break;
        }
    }

    private void onCloudDataLoaded(UserInfo userInfo) {
        // If the favorites are already saved to the database they are read from the disk cache.
        // Otherwise they are fetched from the server, and a successful fetch calls loadData again.
        if (userInfo.isSuccess_SaveToDb_FavoritSC) {
            LogUtils.info(tag + "..cha ben di ...");
            songs.clear();
            // Cached songs are looked up by the current user id. Each SongInfo becomes a new Song,
            // so the cache objects themselves are never shown.
            List<SongInfo> pDiskCacheItems = UserDataCache.getUniqueSongCacheItems(UserDataCache.getCurrentUid());
            for (SongInfo songInfo : pDiskCacheItems) {
                Song song = new Song();
                song.song_name = FileUtil.formatSongName(songInfo.song_name);
                song.album_name = songInfo.album_name;
                song.order = songInfo.order + "";
                song.artist_name = songInfo.artist_name;
                song.youtube_id = songInfo.youtube_id;
                // Cached songs are always rebuilt as type 1 entries with the order turned into a
                // string.
                song.type = 1;
                songs.add(song);
            }
            refreshList(null);
        } else {
            fetchNetCloudData(userInfo);
        }

    }

    /**
     * Two loads start here. An async query of download tasks only refreshes the download marks on
     * rows, while the song list for the current listType is filled and ends in refreshList. Both
     * end in notifyDataSetChanged, so either one may finish first. The favorites branch can itself
     * go to the network and call this method again.
     */
    private void loadData() {
        // Without a playlist id nothing loads, and the loading view set in initView stays up.
        if (playlistId == null) {
            return;
        }
        // Hiding the link view and clearing the search text takes the page out of its search state
        // on every reload.
        ly_go_link.setVisibility(View.GONE);
        tv_gosearch.setText("");
        addSubscription(AppRepository.getInstance().getDownloads(this)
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
                        if (downloadTasks != null) {
                            downloadedMap.clear();
                            for (DownloadItem task : downloadTasks) {
                                String id = task.getYoutubeId();
                                // Only tasks with status 8 go into the map. The map is cleared
                                // before each load, so it holds only the current tasks.
                                if (task.getDownStatus() == 8
                                        && !TextUtils.isEmpty(id)) {
                                    // 去掉 id 末尾3个字符后作为键
                                    int n = id.length() - 3;
                                    // The id is stored without its last three characters, so an id
                                    // of length 14 is stored under its first 11. Ids of three
                                    // characters or fewer are skipped because n would be zero or
                                    // negative. The second check always holds once n is positive.
                                    if (n > 0 && id.length() > n) {
                                        downloadedMap.put(id.substring(0, n), task);
                                    }
                                }
                            }
                            songAdapter.setDownloadTasks(downloadedMap);
                            songAdapter.notifyDataSetChanged();
                        }
                    }
                }));

        // Recent songs are copied from the shared recentPlayList. When it is null the page shows
        // an empty list.
        if (listType == 0) {//最近播放
            songs.clear();
            if (DataSource.recentPlayList != null) {
                songs.addAll(DataSource.recentPlayList.songs);
            }
            refreshList(null);
            return;
        }
        if (listType == 2) {//收藏的歌单
            songs.clear();
            // Every saved album whose albumId equals the page id adds its songs, so two saved
            // entries with the same id both appear in the list.
            for (PlayList saved : PlaylistManager.getAlbumPlaylists()) {
                if (saved.albumId.equals(playlistId)) {
                    songs.addAll(saved.songs);
                }
            }
            refreshList(null);
            return;
        }
        // playlistId is parsed with Integer.valueOf in this branch, so an id that is not a number
        // throws.
        if (listType == 3) {//本地歌单
            songs.clear();
            // The rows are kept so that a delete takes the new cover from the last row left.
            playListItems = new ArrayList<>(PlaylistManager.getPlaylistSongsBySongId(Integer.valueOf(playlistId)));
            for (LocalSong item : playListItems) {
                // Type 1 rows play from YouTube. Other rows play from their file while it exists,
                // and otherwise from YouTube when they have an id.
                boolean onFile = item.getType() != 1 && new File(item.getAddress()).exists();
                boolean online = !onFile && (item.getType() == 1 || !TextUtils.isEmpty(item.getYoutubeId()));
                // For example, a type 2 row whose file is missing but which has a YouTube id
                // becomes online and gets the YouTube thumbnail cover. With no id either, it gets
                // an empty cover and type 3.
                String cover = online ? "https://i.ytimg.com/vi/" + item.getYoutubeId() + "/hqdefault.jpg"
                        : (onFile ? new File(item.getAddress()).getParent() + "/hqdefault.jpg" : "");
                Song song = new Song(item.getTitle(), cover, "", item.getArtistName(), item.getYoutubeId());
                // The LocalSong id is kept on the Song so that the local delete path can remove
                // the stored row by it.
                song.setId(item.id);
                song.setType(online ? 1 : 3);
                songs.add(song);
            }
            refreshList(null);
            return;
        }
        // Favorites come from the cloud only when a user is cached. Otherwise they come from the
        // local favorite playlist.
        UserInfo userInfo = UserDataCache.getCurrentUser();
        if (userInfo != null) {
            onCloudDataLoaded(userInfo);
        } else {
            loadLocalFavorites();
        }
    }

    /**
     * Reads the launch intent. Missing extras leave playlistId, playlistTitle and coverUrl null,
     * listType 0 and sourceFrom 4. isLoggedIn comes from the stored IS_LOGIN flag, while loadData
     * and deleteSongs ask UserDataCache instead.
     */
    private void readIntentExtras() {
        playlistId = getIntent().getStringExtra(KEY_ID_EXTRA);
        playlistTitle = getIntent().getStringExtra(TITLE_EXTRA);
        listType = getIntent().getIntExtra(KEY_TYPE_EXTRA, 0);
        coverUrl = getIntent().getStringExtra(COVER_IMG_EXTRA);
        sourceFrom = getIntent().getIntExtra(SOURCE_FROM_EXTRA, 4);
        isLoggedIn = App.preferences.getBoolean("IS_LOGIN", false);
    }

    /**
     * Used when no user is cached. It reloads the favorite playlist into the shared DataSource
     * slot, so the anonymous delete path later edits that same object.
     */
    private void loadLocalFavorites() {
        songs.clear();
        DataSource.favoritePlayList = PlaylistManager.getFavoritePlaylist();
        List<Song> tracks;
        if (DataSource.favoritePlayList != null && DataSource.favoritePlayList.songs != null) {
            // The copy keeps the stored order as it is, but the Song objects are shared, so the
            // name formatting below changes the stored entries too.
            tracks = new ArrayList<>(DataSource.favoritePlayList.songs);
        } else {
            tracks = new ArrayList<>();
        }
        // Sampling only happens with more than two tracks. Note that it replaces the selectedSongs
        // list.
        if (tracks.size() > 2) {
            selectedSongs = FileUtil.sampleSongs(tracks);
        }
        // Stored favorites are reversed before display so the newest appear first, and the copy
        // keeps the stored order untouched.
        Collections.reverse(tracks);
        if (tracks.size() > 0) {
            for (Song song : tracks) {
                song.song_name = FileUtil.formatSongName(song.getSong_name());
            }
            this.songs.addAll(tracks);
        }
        refreshList(null);
    }

    /**
     * Fetches the user's favorites playlist by fav_plid and replaces the stored tracks for the
     * uid. It then calls loadData again on the main thread, and a failure or empty response only
     * reveals the current content.
     */
    private void fetchNetCloudData(UserInfo userInfo) {
        LogUtils.info(tag + "..getNetCloudData...");
        showLoading();
        MovieDataManager.fetchShowPlaylist(userInfo.fav_plid, new ApiCallback3() {
            @Override
            public void onFailed(int reqCode, String error) {
                LogUtils.error("getNetCloudData..拉取服务器数据...Favorites收藏歌单...失败!" + error);
                showContent();
                // Code -2 shows an extra toast. Other failures only log and reveal the content.
                if (reqCode == -2) {
                    ToastUtils.showShort(StringResources.getInstance().getString(334));
                }
            }

            @Override
            public void onSuccess(int requestCode, final String body) {
                // The body is parsed twice: once as the detail response for its song list, and
                // once as PlaylistResponse, which is serialized again and attached to each track
                // as expandStr.
                final PlaylistDetailResponse playlistDetail = JsonUtils.fromJson2(body, PlaylistDetailResponse.class);
                if ((playlistDetail == null) || (playlistDetail.data == null) || (playlistDetail.data.songs_info == null)) {
                    LogUtils.error("拉取服务器数据...Favorites收藏歌单...失败! data is null");
                    showContent();
                    return;
                }
                // Parsing and database writes run off the main thread, and then the UI is
                // refreshed and reloaded on the main thread.
                ThreadUtils.runInPool(new Runnable() {
                    @Override
                    public void run() {
                        List<SongInfo> songInfos = playlistDetail.data.songs_info;
                        PlaylistResponse response = JsonUtils.fromJson2(body, PlaylistResponse.class);
                        final String expand = JsonUtils.toJson2(response);
                        for (SongInfo info : songInfos) {
                            info.uid = userInfo.uid;
                            info.expandStr = expand;
                        }
                        //替换老的记录
                        FavoriteTrackDao.replaceTracks(userInfo.uid, songInfos);
                        // saveCollectFavorateToDb(false) runs on the same pool thread, after the
                        // stored tracks have been replaced.
                        PlaylistSyncManager.saveCollectFavorateToDb(false);
                        ThreadUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                showContent();
                                loadData();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Does the same reads as readIntentExtras, but from the intent given to onNewIntent, because
     * getIntent keeps returning the earlier intent unless setIntent is called.
     */
    private void readIntent(Intent intent) {
        playlistId = intent.getStringExtra(KEY_ID_EXTRA);
        playlistTitle = intent.getStringExtra(TITLE_EXTRA);
        listType = intent.getIntExtra(KEY_TYPE_EXTRA, 0);
        coverUrl = intent.getStringExtra(COVER_IMG_EXTRA);
        sourceFrom = intent.getIntExtra(SOURCE_FROM_EXTRA, 4);
        isLoggedIn = App.preferences.getBoolean("IS_LOGIN", false);
    }

    /**
     * Counts every playlist in the repository. The local save path calls it after a successful
     * create. Errors are ignored.
     */
    private void updatePlaylistCount() {
        addSubscription(AppRepository.getInstance().playLists()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PlayList>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<PlayList> playLists) {
                        // A null result counts as zero playlists.
                        int num = (playLists == null) ? 0 : playLists.size();
                        // The page status check fires only when the playlist count is even and
                        // positive, for example 2 or 4, and never for 0 or 3.
                        if (num > 0 && num % 2 == 0) {
                            AppUtils.checkPageStatus(PlaylistType.FAV_PLAYLISTS);
                        }
                    }

                    @Override
                    public void onStart() {
                    }
                }));
    }

    /**
     * Creates the adapter over songs in list mode 1. Button taps inside a row go to onActionClick,
     * and taps on the row itself go to onItemClick.
     */
    private void setupAdapter() {
        songAdapter = new SongListAdapter(this, songs);
        songAdapter.setListMode(1);
        songAdapter.setOnSongClickListener(new SongListAdapter.SongClickListener() {
            @Override
            public void onActionClick(final View view, final Song song, final int position) {
                switch (view.getId()) {
                    // Both ids open the same options popup, and each tap reports action code 5.
                    case R.id.ieyh:
                    case R.id.ingr:
                        showSongPopup(song);
                        PointReporter.reportSourceKidList("" + (listType == 0 ? 7 : 8), "5", "", "", "");
                        break;
                    case R.id.ipxx:
                        // The checkbox state decides the change. A song that is unchecked but not
                        // yet in the list is simply not removed.
                        boolean isCheck = ((CheckBox) view).isChecked();
                        // The checkbox has already toggled when this runs, so isChecked reads the
                        // new state.
                        if (isCheck) {
                            selectedSongs.add(song);
                        } else {
                            selectedSongs.remove(song);
                        }
                        break;
                    case R.id.igvg:
                        BannerAdManager.getInstance().destroyBanner();
                        boolean isDownloadMode = PrefUtils.getBoolean(SongListActivity.this,
                                "DOWNLOAD_MODE", false);
                        // The cast unboxes the stored value, so this key has to hold a Boolean.
                        boolean isPiroritySwitch = (boolean) CacheUtils.get(SongListActivity.this,
                                "PRIORITY_SWITCH_STATUS", Boolean.FALSE);
                        // In download or priority mode this button downloads after storage
                        // permission is granted. Otherwise it toggles the favorite state at this
                        // row's position.
                        if (isDownloadMode || isPiroritySwitch) {
                            requestWriteStorage(new PermissionCallback() {
                                @Override
                                public void onSucceed(int requestCode) {
                                    List<Song> selectedSongs1 = new ArrayList<>();
                                    selectedSongs1.add(song);
                                    // The download dialog gets a one-song list. Its
                                    // positive-button callback redraws every row so that the
                                    // download marks refresh.
                                    DialogHelper.showDownloadDialog(SongListActivity.this, selectedSongs1, listType == 0 ? 3 : 4, new DialogHelper.PosClickListener() {
                                        @Override
                                        public void onPosClickListener() {
                                            if (songAdapter != null) {
                                                songAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            // position is used as an index into songs, so the adapter's rows have
                            // to match songs one for one, or the wrong song is toggled.
                            toggleSongFavorite(position);
                        }
                        break;

                }
            }
            // 点击播放item
            @Override
            public void onItemClick(final View view, final Song song, final int position) {
                if (song == null)
                    return;

                PointReporter.reportSourceKidList("" + (listType == 0 ? 7 : 8), "4", "", "", "" + position);

                // This loading dialog is dismissed in onPause and in onResume, so it stays up
                // until the activity leaves the foreground or comes back to it.
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                // playingIndex is set on a pool thread, and playback then starts from the main
                // thread with that index already in place.
                ThreadUtils.runInPool(new Runnable() {
                    @Override
                    public void run() {
                        // If no playList has been built yet, a new empty one is made that carries
                        // only the index.
                        if (playList != null) {
                            playList.playingIndex = position;
                        } else {
                            playList = new PlayList();
                            playList.playingIndex = position;
                        }
                        ThreadUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                // While ly_go_link is visible, the tapped song is inserted after
                                // the current playing index of the global queue instead of
                                // replacing the queue.
                                if (ly_go_link.getVisibility() == View.VISIBLE) {
                                    boolean isDownloadMode = PrefUtils.getBoolean(SongListActivity.this,
                                            "DOWNLOAD_MODE", false);
                                    boolean isPiroritySwitch = (boolean) CacheUtils.get(SongListActivity.this,
                                            "PRIORITY_SWITCH_STATUS", Boolean.FALSE);
                                    // In normal mode the one-song list starts through
                                    // playPlaylistSetup. In download or priority mode it becomes a
                                    // PlayQueue, stored in DataHolder under play_queue_youtube and
                                    // passed to enqueueAddNextShowAd.
                                    if (!isDownloadMode && !isPiroritySwitch) {
                                        PlayList addSongs2List = new PlayList(song);
                                        addSongs2List.name = song.song_name;
                                        if (DataSource.playList != null) {
                                            // For example, if the global queue is playing index 4,
                                            // the song is inserted at 5, and both the global queue
                                            // and the new list then point at index 5.
                                            addSongs2List.playingIndex = DataSource.playList.playingIndex + 1;
                                            DataSource.playList.addSong(song, DataSource.playList.playingIndex + 1);
                                            DataSource.playList.playingIndex = DataSource.playList.playingIndex + 1;
                                        }
                                        addSongs2List.prepare();
                                        UIHelper.playPlaylistSetup(SongListActivity.this, addSongs2List,
                                                sourceFrom, 103, 1, playlistId);
                                    } else {
                                        PlayList addSongs2List = new PlayList(song);
                                        addSongs2List.name = song.song_name;
                                        if (DataSource.playList != null) {
                                            addSongs2List.playingIndex = DataSource.playList.playingIndex + 1;
                                            DataSource.playList.addSong(song, DataSource.playList.playingIndex + 1);
                                            DataSource.playList.playingIndex = DataSource.playList.playingIndex + 1;
                                        }
                                        addSongs2List.prepare();
                                        // SyncBeans turns the prepared PlayList into the PlayQueue
                                        // form that the enqueue call takes.
                                        PlayQueue playQueue = SyncBeans.initPlayList(addSongs2List);
                                        DataHolder.getInstance().save("play_queue_youtube", playQueue);
                                        UIHelper.enqueueAddNextShowAd(SongListActivity.this, playQueue, 1, 104);
                                    }
                                } else {
                                    // The normal path plays this page's playlist starting at the
                                    // tapped position, which is set off the main thread just
                                    // above.
                                    UIHelper.playPlaylistSetup(SongListActivity.this, playList, sourceFrom, 103, 1, playlistId);
                                }
                            }
                        });
                    }
                });
            }


        });

    }

    /**
     * Runs once from onCreate. The badge is set from the current DataHolder task count and hidden
     * at zero, and the corner view opens the download page.
     */
    private void setupDownloadButton() {
        mIvRight.setVisibility(View.VISIBLE);
        if (DataHolder.getInstance().getTaskDownSize() == 0) {
            tv_search_num.setVisibility(View.GONE);
        } else {
            tv_search_num.setVisibility(View.VISIBLE);
            tv_search_num.setText("" + DataHolder.getInstance().getTaskDownSize());
        }
        search_right_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.openDownloadTitlePage(SongListActivity.this);
            }
        });
        // The bottom download bar and the download-all button follow the same mode check as the
        // row download button in onActionClick.
        boolean isDownloadMode = PrefUtils.getBoolean(this, "DOWNLOAD_MODE", false);
        boolean isPiroritySwitch = (boolean) CacheUtils.get(SongListActivity.this,
                "PRIORITY_SWITCH_STATUS", Boolean.FALSE);
        // Priority mode shows the download views the same way download mode does.
        if (isDownloadMode || isPiroritySwitch) {
            isDownloadMode = true;
        }
        ly_botton_download_view.setVisibility(isDownloadMode ? View.VISIBLE : View.GONE);
        ly_download_all.setVisibility(isDownloadMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Puts the banner into adAdContainer through the shared BannerAdManager. It runs from onResume
     * and when the song popup closes.
     */
    private void showAds() {
        BannerAdManager.getInstance().showBanner(adContainer);
    }

    /**
     * Opens the player options sheet for one queue item. Menu clicks reach the listener and are
     * not acted on.
     */
    private void showOperatDialog(String content,String songId,PlayQueueItem localSong,boolean isPrivateSong,String folderName) {
        PlayerOptionsDialog bottomSheetDialog = new PlayerOptionsDialog(this,content,songId,localSong,isPrivateSong,folderName);
        bottomSheetDialog.setClickListener(new PlayerOptionsDialog.OnMenuItemClickListener() {
            @Override
            public void click(int id) {
            }
        });
        if (!bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
    }

    /**
     * Wires the select-all checkbox and the select label that flips it, and adds the app bar
     * listener that tracks collapseState and fades the header. It runs from onCreate and from
     * onNewIntent.
     */
    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        if (mCbExit != null) {
            mCbExit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    if (songAdapter != null) {
                        songAdapter.selectAll(checked);
                    }
                }
            });
            tv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flipping the checkbox rather than calling selectAll directly keeps the box
                    // and the adapter's selection in agreement through the one listener.
                    mCbExit.setChecked(!mCbExit.isChecked());
                }
            });
        }
        // The offset is 0 when the bar is fully expanded, and it grows more negative as the bar
        // collapses.
        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Offset 0 means fully expanded, and an absolute offset at or past the total
                // scroll range means collapsed.
                if (i == 0) {
                    if (collapseState != CollapsingToolbarLayoutState.EXPANDED) {
                        collapseState = CollapsingToolbarLayoutState.EXPANDED;//修改状态标记为展开
                    }
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    if (collapseState != CollapsingToolbarLayoutState.COLLAPSED) {
                        collapseState = CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为折叠
                    }
                } else {
                    if (collapseState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        if (collapseState == CollapsingToolbarLayoutState.COLLAPSED) {
                        }
                        collapseState = CollapsingToolbarLayoutState.INTERNEDIATE;//修改状态标记为中间
                    }
                }
                // Header content fades with the scroll. At half the range the alpha is 0.5, and
                // when fully collapsed it is 0.
                float progress = Math.abs(i) / (float) appBarLayout.getTotalScrollRange();
                mRlCtn.setAlpha(1 - progress);
            }
        });
    }

    /**
     * Sets the count label to zero songs without touching songs or the adapter.
     */
    private void resetSongCount(String menu) {
        if (mTvSongs != null) {
            mTvSongs.setText(String.format(StringResources.getInstance().getString(642), "0"));
        }
    }

    /**
     * Works on playList as the last refreshList built it, so it saves or deletes the songs
     * currently on the page under playlistId. isFavorite must already hold the new state when it
     * is called.
     */
    private void toggleSave() {
        // Without a login the album is saved to or deleted from the local repository. With a login
        // it goes to the server collections.
        if (!isLoggedIn) {
            if (isFavorite) {
                // Only the local create path counts playlists afterwards. The local delete path
                // posts its event and stops there.
                AppRepository.getInstance().create(playList)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PlayList>() {
                            @Override
                            public void onNext(PlayList playList) {
                                RxBus.getDefault().post(new PlayListUpdatedEvent(playList));
                                updatePlaylistCount();
                            }

                            @Override
                            public void onCompleted() {
                                // The flag is stored under a key built from the playlist id, so
                                // each album keeps its own saved state.
                                CacheUtils.put(SongListActivity.this, "FAVORITE_ALBUM" + playlistId, isFavorite);
                                mIvSave.setImageResource(isFavorite ? R.drawable.v2fetched_week : R.drawable.w4slider_operation);
                                mTvSave.setText(isFavorite ? StringResources.getInstance().getString(237) : StringResources.getInstance().getString(410));
                                // The last argument is true here and false in the delete branch.
                                // The third is false on both local paths, while the account path
                                // in addToCollections passes true.
                                AppUtils.insertRedPointPlaylist(playlistId + "", mTvTitle.getText().toString() + "", false, true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                DebugLog.logDebug(e.getLocalizedMessage());
                                ToastUtil.showToast(SongListActivity.this, e.getLocalizedMessage());
                            }

                            @Override
                            public void onStart() {
                            }
                        });
            } else {
                // The stored flag, icon and label are updated only in onCompleted, so a failed
                // delete leaves them showing the earlier state while isFavorite already holds the
                // new one.
                AppRepository.getInstance().delete(playList)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PlayList>() {
                            @Override
                            public void onNext(PlayList playList) {
                                RxBus.getDefault().post(new PlayListUpdatedEvent(playList));
                            }

                            @Override
                            public void onCompleted() {
                                CacheUtils.put(SongListActivity.this, "FAVORITE_ALBUM" + playlistId, isFavorite);
                                mIvSave.setImageResource(isFavorite ? R.drawable.v2fetched_week : R.drawable.w4slider_operation);
                                mTvSave.setText(isFavorite ? StringResources.getInstance().getString(237) : StringResources.getInstance().getString(410));
                                AppUtils.insertRedPointPlaylist(playlistId + "", mTvTitle.getText().toString() + "", false, false);

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.showToast(SongListActivity.this, e.getLocalizedMessage());
                            }

                            @Override
                            public void onStart() {
                            }
                        });
            }
        } else {
            if (isFavorite) {
                addToCollections(playlistId);
            } else {
                removeFromCollections(playlistId);
            }
        }
    }

    /**
     * Rebuilds everything that depends on songs: the search hint, the playList used by the play
     * actions, the adapter data, the song count label and the selected count. It then swaps the
     * loading view for the list. The header argument is not read.
     */
    private void refreshList(PlaylistHeader pheaderData) {
        // The title is filled into the hint template, so a null playlistTitle is formatted as the
        // text "null".
        String hint = String.format(StringResources.getInstance().getString(122), playlistTitle);
        tv_gosearch.setHint(hint);
        // The selection is cleared on every refresh, so earlier choices are dropped when the data
        // reloads.
        songAdapter.getSelectedSongs().clear();
        if (songs == null) {
            songs = new ArrayList<>();
        }
        // A new PlayList is built from the current songs each time, and both play actions use it.
        playList = new PlayList();
        playList.albumId = playlistId;
        // The new playList is built from songs after the selection has been cleared, so a play
        // action right after a reload starts from the fresh list.
        playList.addSong(songs, 0);
        playList.prepare();
        songAdapter.setData(songs);
        songAdapter.notifyDataSetChanged();
        mTvSongs.setText(String.format(StringResources.getInstance().getString(642), "" + songs.size()));
        showContent();
        String text = String.format(StringResources.getInstance().getString(393), songAdapter.getSelectedSongs().size());
        tv_select_num.setText(text);
    }

    /**
     * position must be a valid index into songs. The request sends a fresh copy of the song with
     * its favorite flag inverted.
     */
    private void toggleSongFavorite(int position) {
        // position must be a valid index into songs, or get throws IndexOutOfBoundsException.
        final Song song = songs.get(position);

        // Only the name, album, order, artist and YouTube id are copied into the request Song. Its
        // id, type and download fields are left out.
        Song addSong = new Song(song.song_name, song.album_name, song.order + "", song.artist_name, song.youtube_id);
        final List<Song> addSongs2List = new ArrayList<>();
        addSongs2List.add(addSong);
        PlayList favPlayList = new PlayList();
        favPlayList.addSong(addSongs2List, 0);
        // The requested state is the inverse of the row's flag: a row that is not a favorite sends
        // true, and a favorite sends false.
        AppRepository.getInstance().setSongAsFavorite(favPlayList, !song.favorite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlayList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(SongListActivity.this, e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
                    }

                    @Override
                    public void onNext(PlayList playList) {
                        // The local flag only changes once the repository call succeeds. An error
                        // leaves it unchanged and shows its message.
                        if (!song.favorite) {
                            song.favorite = true;
                            ToastUtil.showToast(SongListActivity.this, StringResources.getInstance().getString(147));
                        } else {
                            song.favorite = false;
                            ToastUtil.showToast(SongListActivity.this, StringResources.getInstance().getString(4));
                        }
                        RxBus.getDefault().post(new PlayListUpdatedEvent(playList));
                        // Each successful toggle reloads the page from its source, so the row
                        // shows whatever that source now holds.
                        loadData();
                    }
                });
    }

    /**
     * One handler serves every listed id. Most cases first report an action code, sending 7 for
     * the recent list and 8 for any other type.
     */
    @OnClick({R.id.igcz, R.id.icgf, R.id.ijul, R.id.ifsg, R.id.ijlo, R.id.ioil,
            R.id.icos, R.id.inzx, R.id.igon, R.id.inob, R.id.iqhq, R.id.iflw, R.id.igox})
    public void OnClickListener(View view) {
        switch (view.getId()) {
            case R.id.ifsg:
                finish();
                break;
            case R.id.icgf:
                // isFavorite is flipped before the save request. The account failure paths flip it
                // back, and the local path only stores it once the request completes.
                isFavorite = !isFavorite;
                // toggleSave reads the flipped flag to decide between save and delete.
                toggleSave();
                // The registration id is sent on every toggle, whether the album is being saved or
                // removed.
                saveRegistrationId();
                break;
            case R.id.inob:
                PointReporter.reportSourceKidList("" + (listType == 0 ? 7 : 8), "3", "", "", "");
                // Entering edit mode from this button shows the delete button. The download-all
                // path hides it.
                ly_add_save_list.setVisibility(View.VISIBLE);
                toggleEditMode();
                break;
            case R.id.iflw:
                PointReporter.reportSourceKidList("" + (listType == 0 ? 7 : 8), "11", "", "", "");

                ly_add_save_list.setVisibility(View.GONE);
                toggleEditMode();
                // Downloading all puts the page in edit mode and selects every song.
                mCbExit.setChecked(true);
                // The direct selectAll call covers the case where the box was already checked,
                // because then its listener does not fire again.
                songAdapter.selectAll(true);
                break;
            case R.id.ioil:
                PointReporter.reportSourceKidList("" + (listType == 0 ? 7 : 8), "15", "", "", "");
                // Download and delete act only while selectMode is true. That flag is set only
                // through the public setSelectMode.
                if (selectMode) {
                    // A copy of the adapter's selection is handed to the dialog, so later changes
                    // to the selection do not change what it downloads.
                    if (songAdapter != null && (songAdapter.getSelectedSongs() != null) && (songAdapter.getSelectedSongs().size()) > 0) {
                        List<Song> selectedSongList = new ArrayList<>();
                        selectedSongList.addAll(songAdapter.getSelectedSongs());
                        DialogHelper.showDownloadDialog(SongListActivity.this, selectedSongList, listType == 0 ? 3 : 4, new DialogHelper.PosClickListener() {
                            @Override
                            public void onPosClickListener() {
                                songAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
                // The download badge is refreshed after three seconds so that queued tasks are
                // counted.
                ThreadUtils.runOnMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same badge rule as setupDownloadButton, applied again once the three
                        // seconds have passed.
                        if (DataHolder.getInstance().getTaskDownSize() == 0) {
                            tv_search_num.setVisibility(View.GONE);
                        } else {
                            tv_search_num.setVisibility(View.VISIBLE);
                            tv_search_num.setText("" + DataHolder.getInstance().getTaskDownSize());
                        }
                    }
                }, 3000L);
                // Edit mode flips whether or not anything was downloaded, so this button also ends
                // the edit state.
                toggleEditMode();
                break;
            case R.id.ijul:
                PointReporter.reportSourceKidList("" + (listType == 0 ? 7 : 8), "1", "", "", "");
                // Play all needs at least one song, and otherwise returns without doing anything.
                if ((playList != null) && (playList.songs != null) && (playList.songs.size() >= 1)) {
                    // loadingDialog is created in onCreate, before any click can arrive.
                    loadingDialog.show();
                    ThreadUtils.runInPool(new Runnable() {
                        @Override
                        public void run() {
                            if (playList != null) {
                                playList.playingIndex = 0;
                            } else {
                                playList = new PlayList();
                                playList.playingIndex = 0;
                            }
                            // The play helper is called from the pool thread, and index 0 means
                            // playback starts from the first song.
                            UIHelper.showAdForPlaylistPlay(SongListActivity.this, playList, 0,
                                    sourceFrom, true, 103, 1, playlistId);
                        }
                    });
                } else {
                    return;
                }
                break;
            case R.id.igox://分享
                PointReporter.reportSourceKidList("" + (listType == 0 ? 7 : 8), "16", "", "", "");
                AppUtils.shareLink(SongListActivity.this, "app", "", 6);
                break;
            case R.id.inzx:
                showLoading();
                loadData();
                break;
            case R.id.igcz:
                PointReporter.reportSourceKidList("" + (listType == 0 ? 7 : 8), "13", "", "", "");

                // Opening search swaps the edit bar for the search bar. The cancel case below
                // swaps them back.
                ly_all_edit_view.setVisibility(View.GONE);
                ly_all_search_view.setVisibility(View.VISIBLE);
                break;
            case R.id.iqhq:
                ly_all_edit_view.setVisibility(View.VISIBLE);
                ly_all_search_view.setVisibility(View.GONE);
                ly_go_link.setVisibility(View.GONE);
                // Cancelling search shows the full songs list in the adapter again.
                songAdapter.setData(songs);
                break;
            case R.id.ijlo:
                // The search page gets the id, the title and the type, but not the cover or the
                // source code.
                Intent intent = new Intent(this, PlaylistSearchActivity.class);
                intent.putExtra(SongListActivity.KEY_ID_EXTRA, playlistId);
                intent.putExtra(SongListActivity.TITLE_EXTRA, playlistTitle);
                intent.putExtra(SongListActivity.KEY_TYPE_EXTRA, listType);
                startActivity(intent);
                break;
            case R.id.igon:
                PointReporter.reportSourceKidList("" + (listType == 0 ? 7 : 8), "7", "", "", "");
                // Same steps as toggleEditMode, written out in place.
                editMode = !editMode;
                if (songAdapter != null) {
                    songAdapter.setSelectMode(editMode);
                }
                setEditMode(editMode, false);
                break;
            case R.id.icos://删除
                if (selectMode) {
                    // A copy of the adapter's live selection list is passed in.
                    if (songAdapter != null && (songAdapter.getSelectedSongs() != null) && (songAdapter.getSelectedSongs().size()) > 0) {
                        deleteSongs(listType, new ArrayList<>(songAdapter.getSelectedSongs()));
                    }
                    // The delete button always flips edit mode while selectMode is true, even when
                    // nothing was selected.
                    toggleEditMode();
                }
                break;
        }
    }

    /**
     * Flips editMode and pushes it to the adapter and to the edit bars. Two calls in a row return
     * to the starting state.
     */
    private void toggleEditMode() {
        editMode = !editMode;
        if (songAdapter != null) {
            songAdapter.setSelectMode(editMode);
        }
        setEditMode(editMode, false);
    }

    /**
     * onCreate calls it with false, so the bottom buttons start unselected and the selected count
     * starts hidden. With true it reads the adapter's selection, so the adapter has to exist.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (selectMode) {
            iv_save_list.setSelected(true);
            tv_save_list.setTextColor(this.getResources().getColor(R.color.ckz));
            iv_add_to_download.setSelected(true);
            tv_add_to_download.setTextColor(this.getResources().getColor(R.color.ckz));
            tv_select_num.setVisibility(View.VISIBLE);
            String text = String.format(StringResources.getInstance().getString(393), songAdapter.getSelectedSongs().size());
            tv_select_num.setText(text);
        } else {
            iv_save_list.setSelected(false);
            tv_save_list.setTextColor(this.getResources().getColor(R.color.ckr));
            iv_add_to_download.setSelected(false);
            tv_add_to_download.setTextColor(this.getResources().getColor(R.color.ckr));
            tv_select_num.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Where the app bar sits. Only the offset listener writes it.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED, COLLAPSED, INTERNEDIATE
    }

    /**
     * Null until the first offset callback arrives.
     */
    private CollapsingToolbarLayoutState collapseState;

    /**
     * This page supplies no page name.
     */
    @Override
    protected String pageName() {
        return null;
    }

    /**
     * Each of these three helpers shows exactly one of loading, list and error, and skips any view
     * that is not bound.
     */
    protected void showContent() {
        if (loading != null) loading.setVisibility(View.GONE);
        if (mListView != null) mListView.setVisibility(View.VISIBLE);
        if (error != null) error.setVisibility(View.GONE);
    }

    protected void showError() {
        if (loading != null) loading.setVisibility(View.GONE);
        if (mListView != null) mListView.setVisibility(View.GONE);
        if (error != null) error.setVisibility(View.VISIBLE);
    }

    protected void showLoading() {
        if (loading != null) loading.setVisibility(View.VISIBLE);
        if (mListView != null) mListView.setVisibility(View.GONE);
        if (error != null) error.setVisibility(View.GONE);
    }

    /**
     * Adds the album to the account's collections by key. Success needs a body whose status is
     * 200. On success the icon and label follow isFavorite and "FAV_OR_UNFAV_PLAYLIST" goes out on
     * RxBus.
     */
    public void addToCollections(final String key) {
        DataSource.userAddCollections(key, new ICallback<StatusResponse>() {
            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                super.onFailure(call, t);
                // A failed request restores the flag that was flipped before saving.
                isFavorite = !isFavorite;
                ToastUtil.showToast(SongListActivity.this, StringResources.getInstance().getString(585));
            }

            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                super.onResponse(call, response);
                // A null response or body leaves isFavorite flipped, with no toast and no
                // rollback.
                if ((response == null) || (response.body() == null)) {
                    return;
                }
                if (response.body().getStatus() == 200) {
                    ToastUtil.showToast(SongListActivity.this, StringResources.getInstance().getString(368));
                    mIvSave.setImageResource(isFavorite ? R.drawable.v2fetched_week : R.drawable.w4slider_operation);
                    mTvSave.setText(isFavorite ? StringResources.getInstance().getString(237) : StringResources.getInstance().getString(410));
                    // The key is passed as both the id and the name, while the local path passes
                    // the header title as the name.
                    AppUtils.insertRedPointPlaylist(key, key, true, isFavorite);
                    RxBus.getDefault().post("FAV_OR_UNFAV_PLAYLIST");
                } else {
                    ToastUtil.showToast(SongListActivity.this, StringResources.getInstance().getString(585));
                    isFavorite = !isFavorite;
                }
            }
        });
    }

    /**
     * Works like addToCollections for removal, with its own messages, and it makes no
     * insertRedPointPlaylist call.
     */
    public void removeFromCollections(final String msg) {
        DataSource.userDelCollections(msg, new ICallback<StatusResponse>() {
            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                super.onFailure(call, t);
                isFavorite = !isFavorite;
                ToastUtil.showToast(SongListActivity.this, StringResources.getInstance().getString(543));
            }

            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                super.onResponse(call, response);
                if ((response == null) || (response.body() == null)) {
                    return;
                }
                if (response.body().getStatus() == 200) {
                    ToastUtil.showToast(SongListActivity.this, StringResources.getInstance().getString(579));
                    mIvSave.setImageResource(isFavorite ? R.drawable.v2fetched_week : R.drawable.w4slider_operation);
                    mTvSave.setText(isFavorite ? StringResources.getInstance().getString(237) : StringResources.getInstance().getString(410));
                    RxBus.getDefault().post("FAV_OR_UNFAV_PLAYLIST");
                } else {
                    isFavorite = !isFavorite;
                    ToastUtil.showToast(SongListActivity.this, StringResources.getInstance().getString(543));
                }
            }
        });
    }


    /**
     * Fills the fixed labels from StringResources. mTvSave starts with the same text that
     * toggleSave shows when isFavorite is false.
     */
    @Override
    protected void setViewText() {
        tv_download.setText(StringResources.getInstance().getString(137));
        tv_gosearch.setText(StringResources.getInstance().getString(105));
        tv_shuffle.setText(StringResources.getInstance().getString(102));
        tv_add_to_download.setText(StringResources.getInstance().getString(137));
        tv_save_list.setText(StringResources.getInstance().getString(661));
        tv_cancel.setText(StringResources.getInstance().getString(589));
        tv_edit_cancel.setText(StringResources.getInstance().getString(589));
        tv_select.setText(StringResources.getInstance().getString(540));
        tv_select_title.setText(StringResources.getInstance().getString(261));
        tv_share_title.setText(StringResources.getInstance().getString(331));
        mTvSave.setText(StringResources.getInstance().getString(410));
    }

    /**
     * Sends the stored registration id together with the album title and id. An empty stored id
     * sends nothing, and the result is only logged.
     */
    private void saveRegistrationId() {
        String regId = PrefUtils.getString(this, "JPUSH_REGID", "");
        if (TextUtils.isEmpty(regId)) {
            return;
        }
        // The title is read back from the header view, so it is whatever initView last set there.
        String playlistName = mTvTitle.getText().toString().trim() + "";
        LogUtil.debug("saveRegId", "=onSuccess=" + "params=[" + "regid" + ":" + regId + ";" + " name" + "=" + playlistName + ";" + " albumId" + "=" + playlistId + ";" + " songid" + "=" + "" + ";" + " youtubeId" + "=" + "" + "]");
        // The request is registered through addSubscription like the other repository calls.
        // Success and failure only write to the debug log.
        addSubscription(RequestSources.saveRagidAndPlaylist(1, regId, playlistName, playlistId + "", "0", "0"), new ApiCallback2<StatusResponse>() {
            @Override
            public void onSuccess(StatusResponse pamSuccess) {
                LogUtil.debug("saveRegId", "=onSuccess=" + pamSuccess.getStatus() + "=" + pamSuccess.getMsg());
            }

            @Override
            public void onFailure(String msg) {
                LogUtil.debug("saveRegId", "=onFailure=" + msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Every result is forwarded to callbackManager after the base class has handled it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets up the window first, then the base class, event registration, helpers, extras, views,
     * toolbar and download button in that order. The first data load is left to onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before super.onCreate sets the content.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 内容延伸到透明状态栏下
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // The steps after this read the bound views, so they must come after super.onCreate.
        super.onCreate(savedInstanceState);
        // The check keeps onCreate from registering twice, since EventBus throws when a subscriber
        // is registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Created here, before any dialog that needs it can open.
        callbackManager = CallbackManager.Factory.create();
        loadingDialog = new LoadingDialog(this);
        // The intent extras are read before initView, because initView uses the cover and title.
        readIntentExtras();
        initView();
        setupToolbar();
        setupDownloadButton();
        setSelectMode(false);
        // The broadcast carries no extras, so only its action matters to whoever receives it.
        Intent intent = new Intent();
        intent.setAction("com.comm.myreceiver");
        intent.setPackage(this.getPackageName());
        // This broadcast is sent only within this app's own package.
        this.sendBroadcast(intent);
        boolean isDownloadMode = PrefUtils.getBoolean(this, "DOWNLOAD_MODE", false);
        boolean isPiroritySwitch = (boolean) CacheUtils.get(this,
                "PRIORITY_SWITCH_STATUS", Boolean.FALSE);
        // The edit entry is shown only in download or priority mode, the same check that
        // setupDownloadButton uses.
        if (isDownloadMode || isPiroritySwitch) {
            mVEdit.setVisibility(View.VISIBLE);
        } else {
            mVEdit.setVisibility(View.GONE);
        }
        // Reports the page as shown, with 7 for the recent list and 8 for any other type.
        PointReporter.reportPageShow(listType == 0 ? 7 + "" : 8 + "", "");
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver only when one has been set, so a null field is skipped.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers on the posting thread by default, which is why the download handlers post
     * their work to the UI thread themselves.
     */
    @Subscribe
    public void onEvent(Message msg) {
        Log.d(tag, "onEvent: ------------");
        // Only messages with arg1 1001 are handled. what 5, 6 and 7 are all status changes and 16
        // is progress, and any other value is ignored.
        if (msg != null && msg.arg1 == 1001) {
            switch (msg.what) {
                case 5:
                    // The message object must be a FileInfo, or the cast throws.
                    onDownloadStatus((FileInfo) msg.obj);
                    break;
                case 6:
                    onDownloadStatus((FileInfo) msg.obj);

                    break;
                case 7:
                    onDownloadStatus((FileInfo) msg.obj);

                    break;
                case 16://进度
                    onDownloadProgress((FileInfo) msg.obj);
                    break;

            }
        }
    }

    /**
     * Reuses this activity for a new playlist. The fields are overwritten, the adapter is rebuilt,
     * and the list reloads without waiting for onResume.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // readIntent runs before initView, so initView shows the new cover and title.
        readIntent(intent);
        initView();
        setupToolbar();
        loadData();
    }

    /**
     * Dismissing here keeps the loading dialog from a play action from staying up behind the next
     * screen.
     */
    @Override
    protected void onPause() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onPause();
    }

    /**
     * Every resume dismisses the loading dialog, updates the playing indicator and shows the
     * banner before reloading.
     */
    @Override
    protected void onResume() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The playing indicator is drawn on the same mIvRight view that setupDownloadButton makes
        // visible.
        MediaHelper.updatePlayingIndicator(mIvRight);
        isResumed = true;
        super.onResume();
        showAds();
        // Data reloads on every resume, which also covers the first load after onCreate.
        loadData();
    }

    /**
     * Clearing isResumed here makes the download handlers drop events until the next resume.
     */
    @Override
    protected void onStop() {
        isResumed = false;
        super.onStop();
    }

    /**
     * Returns the subscription to the RxBus stream, observed on the main thread. Only
     * FavoriteChangeEvent is handled, and an early return inside doOnNext ends only the loop for
     * that one event.
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getDefault().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        // Rows are looked up in the adapter's current data, not in songs.
                        if (event instanceof FavoriteChangeEvent) {
                            Song song = ((FavoriteChangeEvent) event).song;
                            for (Song el : songAdapter.getData()) {
                                // Only the first row with a matching YouTube id is updated, and
                                // the row is not redrawn here.
                                if (el.youtube_id.equals(song.youtube_id)) {
                                    el.favorite = song.favorite;
                                    return;
                                }
                            }
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }


    /**
     * Resets playList's index to 0 and then asks UIHelper to resume the last playback, passing the
     * codes 102 and 1.
     */
    @OnClick(2131297381)
    public void onViewClicked() {
        if (playList != null) {
            playList.playingIndex = 0;
        } else {
            playList = new PlayList();
            playList.playingIndex = 0;
        }
        UIHelper.resumeLastPlayback(this, 102, 1);
    }
}
