/*
 * Builds a full-width bottom dialog of actions for one online song. The constructor inflates the
 * layout, binds the title and list, keeps the given song unless a response entry at songIndex
 * replaces it, then builds the menu and wires list clicks. Clicks are dispatched by row position,
 * so the order in which initMenu adds items decides what each row does. A row may report analytics
 * when the search params come from home, notify the callback, and then queue the song in the
 * shared play list, open a playlist dialog, or ask for a permission before a download. Callback,
 * search info, key and playlist index are read only on click, so their setters can run after
 * construction.
 */
package com.galbefen.movcy.ui.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.MenuItem2;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.bean.SongListResponse;
import com.galbefen.movcy.mvc.model.ListParams;
import com.galbefen.movcy.newplayer.SyncBeans;
import com.galbefen.movcy.newplayer.playlist.PlayQueue;
import com.galbefen.movcy.ui.adapter.IconTextAdapter;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.DownloadHelper;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.util.PermissionHelper2;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.ServiceUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog listing the actions available for an online song.
 */
public class PlayOptionsDialog extends Dialog {

    // UI Components
    TextView titleText;
    ListView optionsList;
    
    // State
    Song currentSong;
    List<Song> songs;
    Song nextSong;
    private Activity activity;
    private CallbackManager callbackManager;
    private int songIndex;
    private SongListResponse response;
    private IconTextAdapter adapter;
    ArrayList<MenuItem2> menuItems;

    private static final int DEFAULT_CODE = 67;
    private PlayOptionsCallback callback;
    private ListParams searchInfo;
    private PopupWindow popupWindow;
    /**
     * Passed unchanged to the download dialog; stays 0 unless setPlaylistIndex is called.
     */
    private int playlistIndex = 0;
    /**
     * Key for the DataHolder search point whose counters are bumped on queue and playlist clicks;
     * empty until setSearchKey is called.
     */
    private String searchKey = "";
    /**
     * Entry type 105 suppresses the playlist event report; the value is also handed to
     * UIHelper.playPlayList.
     */
    private final int entryType;
    /**
     * Forwarded to AppUtils.shareLink from the first row.
     */
    private final int entryPoint;

    /**
     * Callback interface for play options
     */
    public interface PlayOptionsCallback {
        void onPlayNext();
        
        void onDownload();
        
        void onPlaylistDismissed(boolean success);
        
        void onAddedToPlaylist();
    }

    /**
     * All views and the menu are built here, so the menu reflects the DOWNLOAD_MODE and
     * PRIORITY_SWITCH_STATUS values at construction time.
     */
    public PlayOptionsDialog(Activity activity, CallbackManager callbackManager, Song currentSong, int entryType, int entryPoint) {
        super(activity, R.style.NoBackGroundDialog);
        this.activity = activity;
        this.currentSong = currentSong;
        this.callbackManager = callbackManager;
        this.entryType = entryType;
        this.entryPoint = entryPoint;
        initView();
    }

    /**
     * Needs menuItems already filled by initMenu, since the adapter is created over that list.
     */
    private void initList() {
        adapter = new IconTextAdapter(activity, menuItems);
        optionsList.setAdapter(adapter);
        optionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow initMenu's add order: row 0 always exists, rows 1 and 2 exist
                // only when download mode or the priority switch is on. Rows 0 and 1 call the
                // callback without a null check, so it must be set before those rows are clicked.
                switch (position) {
                    case 0:
                        if (searchInfo != null && searchInfo.isFromHome) {
                            PointReporter.reportHomeSongAction(43, "", "", false, searchInfo.youtubeId);
                        }
                        callback.onDownload();
                        AppUtils.shareLink(activity, "song", currentSong.getYoutube_id(), entryPoint);
                        break;
                    case 1:
                        if (searchInfo != null && searchInfo.isFromHome) {
                            PointReporter.reportHomeSongAction(44, "", "", false, searchInfo.youtubeId);
                        }
                        callback.onPlayNext();
                        // Increments the next-music counter of the search point for the current
                        // searchKey.
                        DataHolder.getInstance().getSearchPoint(searchKey).setNext_music_numAdd();
                        PlayList playList = DataSource.playList;
                        // 防止空指针
                        if (playList != null && playList.songs != null && playList.songs.size() > 0) {
                            // Inserts right after the playing song, e.g. playingIndex 2 in a list
                            // of 5 puts the song at index 3. The bound accepts size itself, which
                            // appends at the end.
                            int addPosition = playList.playingIndex;
                            addPosition += 1;
                            if (DataSource.playList.songs != null && addPosition >= 0 && addPosition <= DataSource.playList.songs.size()) {
                                DataSource.playList.addSong(currentSong, addPosition);
                                playInBackground(currentSong);
                                ToastUtil.showToast(activity, StringResources.getInstance().getString(681));
                            } else {
                                ToastUtil.showToast(activity, StringResources.getInstance().getString(211));
                                // Returning here skips dismiss, so the dialog stays open when the
                                // insert position is rejected.
                                return;
                            }
                        } else {
                            // With no usable shared play list, a one-song list is built from the
                            // id and name and played directly instead of being queued.
                            String youtubeId = currentSong.getYoutube_id();
                            String songName = currentSong.getSong_name();
                            Song song = new Song(songName, songName, "", songName, youtubeId);
                            PlayList tempList = new PlayList(song);
                            tempList.prepare();
                            ToastUtil.showToast(activity, StringResources.getInstance().getString(681));
                            UIHelper.playPlayList(activity, tempList, -2, entryType, 1, null);
                        }
                        dismiss();
                        break;
                    case 2:
                        if (searchInfo != null && searchInfo.isFromHome) {
                            PointReporter.reportHomeSongAction(45, "", "", false, searchInfo.youtubeId);
                        }
                        // The first argument of the playlist event is 2 for a logged-in user and 1
                        // otherwise.
                        if (entryType != 105) {
                            if (UserDataCache.isLoggedIn()) {
                                PointReporter.reportPlaylistEvent(2, 11);
                            } else {
                                PointReporter.reportPlaylistEvent(1, 11);
                            }
                        }
                        if (callback != null) {
                            callback.onAddedToPlaylist();
                        }
                        DataHolder.getInstance().getSearchPoint(searchKey).setPlaylist_music_numAdd();
                        showAddToPlaylist();
                        dismiss();
                        break;
                    case 3:
                        // The download dialog opens only when the permission listener fires, while
                        // dismiss below runs at once without waiting for the grant.
                        PermissionHelper2.requestSinglePermission(activity, 2, new PermissionHelper2.PermissionGrantedListener() {
                            @Override
                            public void onPermissionGranted(int requestCode) {
                                if (currentSong != null) {
                                    // Records the click source in preferences before the download
                                    // dialog opens.
                                    PrefUtils.putString(App.getAppContext(), "DOWN_CLICK_YOUTUBE_SOURCE", "1");
                                    String youtubeId = currentSong.getYoutube_id();
                                    String songName = currentSong.getSong_name();
                                    UIHelper.showDownloadDialog(activity, youtubeId, songName, callbackManager, playlistIndex, searchKey);
                                }
                            }
                        });
                        dismiss();
                        break;
                    case 4: // Download Video (mp4)
                        PermissionHelper2.requestSinglePermission(activity, 2, new PermissionHelper2.PermissionGrantedListener() {
                            @Override
                            public void onPermissionGranted(int requestCode) {
                                if (currentSong != null) {
                                    PrefUtils.putString(App.getAppContext(), "DOWN_CLICK_YOUTUBE_SOURCE", "1");
                                    // Format 3 makes buildDownloadInfo produce a video item with
                                    // an mp4 suffix.
                                    startDownload(3);
                                }
                            }
                        });
                        dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Returns null when the song has no YouTube id. Format 0 gives an audio item with suffix mp3;
     * format 3 gives a video item with suffix mp4 and turns any "mp3" in the name into "mp4"; any
     * other format leaves the suffix empty. The suffix is appended to the id, e.g. id abc with
     * format 3 becomes abcmp4.
     */
    private DownloadItem buildDownloadInfo(int videoFormat) {
        DownloadItem downloadInfo = new DownloadItem();
        String songName = currentSong.getSong_name();
        if (currentSong.getYoutube_id() != null) {
            String suffix = "";
            if (videoFormat == 0) {
                downloadInfo.setAudio(true);
                suffix = "mp3";
            } else if (videoFormat == 3) {
                downloadInfo.setAudio(false);
                if (songName.contains("mp3")) {
                    songName = songName.replace("mp3", "mp4");
                }
                suffix = "mp4";
            }
            downloadInfo.setYoutubeId(currentSong.getYoutube_id() + suffix);
            if (songName != null) {
                downloadInfo.setFileName(songName);
            } else {
                downloadInfo.setFileName("");
            }
            downloadInfo.setIsfree(false);
            downloadInfo.setVideofrom(0);
            downloadInfo.videoFormat = videoFormat;
            return downloadInfo;
        }
        return null;
    }

    /**
     * Sets the title only when a song is present. The first row is always added and the next two
     * only when the DOWNLOAD_MODE preference or the cached PRIORITY_SWITCH_STATUS flag is true, so
     * the list has one or three rows.
     */
    private void initMenu() {
        if (currentSong != null) {
            titleText.setText(String.format(StringResources.getInstance().getString(587), currentSong.getSong_name()));
        }
        menuItems = new ArrayList<>(5);
        MenuItem2 downloadItem = new MenuItem2();
        downloadItem.setResId(R.drawable.u7decreases_devilry);
        downloadItem.setText(StringResources.getInstance().getString(408));
        menuItems.add(downloadItem);
        if (PrefUtils.getBoolean(activity, "DOWNLOAD_MODE", false)
                || (Boolean) CacheUtils.get(activity, "PRIORITY_SWITCH_STATUS", Boolean.FALSE)) {
            MenuItem2 queueItem = new MenuItem2();
            queueItem.setResId(R.drawable.g25display_more);
            queueItem.setText(StringResources.getInstance().getString(476));
            menuItems.add(queueItem);
            MenuItem2 customPlaylistItem = new MenuItem2();
            customPlaylistItem.setResId(R.drawable.f3meta_danser);
            customPlaylistItem.setText(StringResources.getInstance().getString(159));
            menuItems.add(customPlaylistItem);
        }
        PrefUtils.getBoolean(activity, "DOWNLOAD_MODE", false);
        ((Boolean) CacheUtils.get(activity, "PRIORITY_SWITCH_STATUS", Boolean.FALSE)).booleanValue();
        initList();
    }

    /**
     * Replaces currentSong with the response entry at songIndex only when the response holds more
     * songs than songIndex. nextSong is set only when a following entry exists. Otherwise the
     * constructor's song is kept, and initMenu runs in every case.
     */
    private void loadSongs() {
        if (response != null && response.getData() != null && response.getData().getSongs_info() != null && response.getData().getSongs_info().size() > songIndex) {
            songs = response.getData().getSongs_info();
            currentSong = songs.get(songIndex);
            if (songs.size() > songIndex + 1) {
                nextSong = songs.get(songIndex + 1);
            }
        }
        initMenu();
    }

    /**
     * loadSongs runs after both views are found because initMenu writes the title and fills the
     * list.
     */
    private void bindViews(View v) {
        titleText = (TextView) v.findViewById(R.id.ipnq);
        optionsList = (ListView) v.findViewById(R.id.ijsg);
        loadSongs();
    }

    /**
     * Acts only when the song has a YouTube id and the background player service is already
     * running. It then wraps the song in a one-song queue, saves it in DataHolder under
     * play_queue_youtube and starts the background player with it.
     */
    private void playInBackground(Song currentSong) {
        if (currentSong != null && !TextUtils.isEmpty(currentSong.getYoutube_id()) && ServiceUtils.isServiceRunning(activity, "com.galbefen.movcy.newplayer.player.BackgroundPlayer")) {
            PlayQueue playQueue = SyncBeans.initPlayList(new PlayList(currentSong));
            DataHolder.getInstance().save("play_queue_youtube", playQueue);
            UIHelper.startBackgroundPlayer(activity, playQueue);
        }
    }

    /**
     * requestWindowFeature comes before setContentView because Android requires window features to
     * be requested before content is added.
     */
    private void initView() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View v = LayoutInflater.from(activity).inflate(R.layout.k8active_actions, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(v);
        bindViews(v);
    }

    /**
     * DownloadHelper.shouldUseDownloadManager picks the dialog: PlaylistAddDialog with a one-song
     * list, or AddToPlaylistDialog, whose result dismisses this dialog and forwards the success
     * flag to the callback when one is set.
     */
    private void showAddToPlaylist() {
        if (DownloadHelper.shouldUseDownloadManager(activity)) {
            ArrayList<Song> selectedSongs = new ArrayList<>();
            selectedSongs.add(currentSong);
            PlaylistAddDialog dialog = new PlaylistAddDialog(activity, selectedSongs, 2);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else {
            AddToPlaylistDialog dialog = new AddToPlaylistDialog(activity, currentSong, null);
            dialog.setResultListener(new AddToPlaylistDialog.ResultListener() {
                @Override
                public void onResult(boolean success) {
                    PlayOptionsDialog.this.dismiss();
                    if (callback != null) {
                        callback.onPlaylistDismissed(success);
                    }
                }
            });
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Passes whatever buildDownloadInfo returns, including null for a song without a YouTube id,
     * to the download manager.
     */
    private void startDownload(int videoFormat) {
        DownloadItem downloadInfo = buildDownloadInfo(videoFormat);
        DownloadManager2.getInstance().addTask(downloadInfo, activity);
    }

    public void setCallback(PlayOptionsCallback callback) {
        this.callback = callback;
    }

    public void setSearchInfo(ListParams searchInfo) {
        this.searchInfo = searchInfo;
    }

    /**
     * The animation, full screen width and bottom-center gravity are applied to the window after
     * super.show() has run.
     */
    @Override
    public void show() {
        super.show();
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams attributes = window.getAttributes();

        attributes.width = ScreenUtils.getScreenWidth(activity);
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public void setPlaylistIndex(int playlistIndex) {
        this.playlistIndex = playlistIndex;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
