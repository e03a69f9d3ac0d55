/*
 * Shows a list of actions for one song in a full-width dialog at the bottom of the screen. The
 * constructor does all setup in a fixed order: inflate the layout, find the title and list views,
 * optionally take the song from a response, build the menu items and attach the click handler. A
 * click calls the registered OptionListener, changes the shared DataSource.playList or DataHolder
 * counters, and starts playback, playlist or download flows. Each click also logs an event whose
 * category comes from the model given to setModel, so setListener, setModel and setSearchKey must
 * be called after construction and before the user clicks.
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
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.MenuItem2;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.SongListResponse;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.mvc.model.ListParams;
import com.galbefen.movcy.newplayer.SyncBeans;
import com.galbefen.movcy.newplayer.playlist.PlayQueue;
import com.galbefen.movcy.ui.adapter.IconTextAdapter;
import com.galbefen.movcy.util.DownloadHelper;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.ServiceUtils;
import com.galbefen.movcy.util.ShareUtils;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.LanguageManager;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.util.PermissionUtils;
import com.galbefen.movcy.util.EventUtils;
import com.galbefen.movcy.util.SpUtils;
import com.galbefen.movcy.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class SongOptionsDialog extends Dialog {
    private static final int REQUEST_CODE = 67;
    private final int fromId;
    private final int songSource;
    private OptionListener listener;
    /**
     * Index into the response's song list; at its default of 0, loadSongs takes the first song.
     */
    private int songIndex;
    private Activity activity;
    private SongListResponse response;
    private PopupWindow popupWindow;
    TextView titleText;
    ListView optionsList;
    ArrayList<MenuItem2> menuItems;
    private IconTextAdapter menuAdapter;
    Song currentSong;
    Song nextSong;
    List<Song> songs;
    /**
     * Copied from the model's type. A value of 0 or 1 selects event category 1 or 2 when a click
     * is logged; any other value logs nothing.
     */
    private int sourceType;
    CallbackManager callbackManager;
    private ListParams model;
    private int flag = 0;
    /**
     * Key for DataHolder's search counters; it stays "" unless setSearchKey is called before a
     * click.
     */
    private String searchKey = "";

    /**
     * onShare, onPlayNext and onDelete are called without a null check, so a listener must be set
     * before those items are clicked.
     */
    public interface OptionListener {
        void onDelete();

        void onPlayNext();

        void onShare();

        void onPlaylistResult(boolean isSuccess);
    }

    public SongOptionsDialog(Activity activity,
                             CallbackManager callbackManager, Song song, int fromId, int songSource) {
        super(activity, R.style.NoBackGroundDialog);
        this.activity = activity;
        this.currentSong = song;
        this.callbackManager = callbackManager;
        this.fromId=fromId;
        this.songSource=songSource;
        initDialog();
    }

    /**
     * Must run after setupMenu has filled menuItems, because the adapter is built on that list.
     */
    private void setupList() {
        menuAdapter = new IconTextAdapter(activity, menuItems);
        optionsList.setAdapter(menuAdapter);
        optionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions follow the order items were added in setupMenu. Without download mode
                // or the priority switch only two items exist, and the last one (string 661,
                // delete) stands at position 1, so it is handled as position 3.
                if (menuItems.size() == 2 && position == 1) {
                    position = 3;
                }
                // With four items, positions map directly: 0 share, 1 play next, 2 add to
                // playlist, 3 delete.
                switch (position) {
                    case 0:
                        if (null != model) {
                            final boolean isFromHome = model.isFromHome;
                        }
                        listener.onShare();

                        ShareUtils.share(activity, "song", currentSong.getYoutube_id(), songSource);
                        if (sourceType == 0) {
                            EventUtils.logSongMenuClick(1, 8);
                        } else if (sourceType == 1) {
                            EventUtils.logSongMenuClick(2, 8);
                        }
                        break;
                    case 1:
                        if (null != model) {
                            final boolean isFromHome = model.isFromHome;
                        }
                        listener.onPlayNext();
                        // The play-next count grows before the queue is touched, so it is counted
                        // even when the insert below is refused.
                        DataHolder.getInstance().getSearchPoint(searchKey).setNext_music_numAdd();
                        PlayList playList = DataSource.playList;
                        List<Song> songs;
                        // A current playlist with songs gets this song inserted; otherwise a new
                        // one-song playlist is started.
                        if (playList != null && (songs = playList.songs) != null && songs.size() > 0) {
                            int index;
                            // Inserting right after the playing song makes it play next. For
                            // example, playingIndex 2 in a 5-song list gives index 3; while the
                            // last song plays, index 5 equals the size and the song is appended.
                            index = playList.playingIndex + 1;
                            List<Song> newSongList = DataSource.playList.songs;
                            // The index must lie in 0..size inclusive. Outside that range a toast
                            // is shown and the handler returns before dismiss, leaving this dialog
                            // open.
                            if (newSongList == null || index < 0
                                    || index > newSongList.size()) {
                                ToastUtils.showShort(LanguageManager.getInstance().getString(211));
                                return;
                            }
                            DataSource.playList.addSong(currentSong, index);
                            // Opens the play queue screen for the song, which happens only if the
                            // song has a YouTube id and the background player service is running.
                            openPlayQueue(currentSong);
                            ToastUtils.showShort(LanguageManager.getInstance().getString(681));
                        } else {
                            String youtubeId = currentSong.getYoutube_id();
                            String songName = currentSong.getSong_name();
                            // The new Song reuses the song name for three of its name arguments
                            // and leaves the third argument empty.
                            Song song = new Song(songName, songName, "", songName, youtubeId);
                            PlayList newPlaylist = new PlayList(song);
                            newPlaylist.prepare();
                            ToastUtils.showShort(LanguageManager.getInstance().getString(681));
                            UIHelper.startPlay(activity, newPlaylist, -2, fromId, 1,null);
                        }
                        // This case closes the dialog itself and returns, so its event is logged
                        // after dismissal.
                        dismiss();
                        if (sourceType == 0) {
                            EventUtils.logSongMenuClick(1, 9);
                        } else if (sourceType == 1) {
                            EventUtils.logSongMenuClick(2, 9);
                        }
                        return;
                    case 2:
                        if (null != model) {
                            final boolean isFromHome = model.isFromHome;
                        }
                        DataHolder.getInstance().getSearchPoint(searchKey).setPlaylist_music_numAdd();
                        showPlaylistDialog();
                        // The playlist dialog is shown first, then this one is dismissed. On the
                        // logged-out path, that dialog's result callback dismisses this one again
                        // and forwards the result.
                        dismiss();

                        if (sourceType == 0) {
                            EventUtils.logSongMenuClick(1, 10);
                        } else if (sourceType == 1) {
                            EventUtils.logSongMenuClick(2, 10);
                        }
                        return;
                    case 3:
                        // Delete does not dismiss here; the dialog stays open unless something
                        // else closes it.
                        listener.onDelete();
                        if (sourceType == 0) {
                            EventUtils.logSongMenuClick(1, 11);
                        } else if (sourceType == 1) {
                            EventUtils.logSongMenuClick(2, 11);
                        }
                        return;
                    case 4:
                        // Dismissal happens at once, without waiting for the permission result.
                        // The download starts only if permission is granted and a song is set.
                        PermissionUtils.requestPermission(activity, 2, new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onPermissionGranted(int requestCode) {
                                if (currentSong != null) {
                                    PrefUtils.putString(App.getInstance(), "DOWN_CLICK_YOUTUBE_SOURCE", "1");
                                    // Format 3 requests the mp4 video download.
                                    downloadVideo(3);
                                }
                            }
                        });
                        dismiss();
                        return;
                }
            }
        });
    }

    /**
     * Returns null when the song has no YouTube id. Otherwise the item's id is the YouTube id plus
     * the format suffix, e.g. id abc gives abcmp3 for format 0 and abcmp4 for format 3; any other
     * format adds nothing.
     */
    private DownloadItem buildDownloadInfo(int videoFormat) {
        DownloadItem downloadItem = new DownloadItem();
        String songName = currentSong.getSong_name();
        if (currentSong.getYoutube_id() != null) {

            int mode = videoFormat;

            String suffix = "";
            // 0 = audio (mp3), 3 = video (mp4)
            if (mode == 0) {
                suffix = "mp3";
                downloadItem.setAudio(true);
            } else if (mode == 3) {
                downloadItem.setAudio(false);
                suffix = "mp4";
                // For video, every mp3 in the file name becomes mp4, e.g. Song.mp3 becomes
                // Song.mp4.
                if (songName.contains("mp3")) {
                    songName = songName.replace("mp3", suffix);
                }
            } else {
                suffix = "";
            }
            downloadItem.setYoutubeId(currentSong.getYoutube_id() + suffix);
            if (songName != null) {
                downloadItem.setFileName(songName);
            } else {
                downloadItem.setFileName("");
            }
            downloadItem.setIsfree(false);
            downloadItem.setVideofrom(0);
            downloadItem.videoFormat = videoFormat;
            return downloadItem;
        }
        return null;
    }

    private void setupMenu() {
        if (currentSong != null) {
            // The title is only set when a song exists; format string 587 receives the song name.
            titleText.setText(String.format(LanguageManager.getInstance().getString(587), currentSong.getSong_name()));
        }
        // Item order fixes the positions used in setupList: item1 at 0, item2 and item3 at 1 and 2
        // when present, and item4 always last.
        menuItems = new ArrayList<>(5);
        MenuItem2 item1 = new MenuItem2();
        item1.setResId(R.drawable.u7decreases_devilry);
        item1.setText(LanguageManager.getInstance().getString(408));
        menuItems.add(item1);

        MenuItem2 item2;
        MenuItem2 item3;

        // The optional pair is added when either flag is true, giving four items. Otherwise there
        // are two, which setupList remaps.
        if (PrefUtils.getBoolean(activity, "DOWNLOAD_MODE",
                false) || (boolean) SpUtils.get(activity,
                "PRIORITY_SWITCH_STATUS", false)) {
            item2 = new MenuItem2();
            item2.setResId(R.drawable.g25display_more);
            item2.setText(LanguageManager.getInstance().getString(476));
            menuItems.add(item2);

            item3 = new MenuItem2();
            item3.setResId(R.drawable.f3meta_danser);
            item3.setText(LanguageManager.getInstance().getString(159));
            menuItems.add(item3);
        }

        boolean hasFullKey = PrefUtils.getBoolean(activity, "DOWNLOAD_MODE",
                false);
        boolean vipDownload = (boolean) SpUtils.get(activity,
                "PRIORITY_SWITCH_STATUS", false);

        MenuItem2 item4 = new MenuItem2();
        item4.setResId(R.drawable.g0completed_commuted);
        item4.setText(LanguageManager.getInstance().getString(661));
        menuItems.add(item4);

        setupList();
    }

    private void loadSongs() {
        // The response's song replaces the constructor's song only when the list is longer than
        // songIndex. nextSong is set only when another song follows it.
        if (response != null) {
            if (response.getData() != null
                    && response.getData().getSongs_info() != null
                    && response.getData().getSongs_info().size() > songIndex) {
                songs = response.getData().getSongs_info();
                currentSong = songs.get(songIndex);
                if (songs.size() > songIndex + 1) {
                    nextSong = songs.get(songIndex + 1);
                }
            }
        }
        // The menu is built even without a response, using the song passed to the constructor.
        setupMenu();
    }

    private void bindViews(View view) {
        titleText = (TextView) view.findViewById(R.id.ipnq);
        optionsList = (ListView) view.findViewById(R.id.ijsg);
        // Views are found before loadSongs, because setupMenu writes to the title and the list.
        loadSongs();
    }

    private void openPlayQueue(Song song) {
        if (null != song) {
            if (TextUtils.isEmpty(song.getYoutube_id())) {
                return;
            }
            // Both guards return silently, so no queue screen opens without a YouTube id or a
            // running player service.
            if (!ServiceUtils.isServiceRunning(activity, "com.galbefen.movcy.newplayer.player.BackgroundPlayer")) {
                return;
            }
            PlayList playlist = new PlayList(song);
            PlayQueue playQueue = SyncBeans.initPlayList(playlist);
            // The queue is stored in DataHolder under play_queue_youtube before its screen is
            // started.
            DataHolder.getInstance().save("play_queue_youtube", playQueue);
            UIHelper.startPlayQueue(activity, playQueue);
        }
    }


    private void initDialog() {
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        View rootView = LayoutInflater.from(activity).inflate(R.layout.k8active_actions, null, false);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(rootView);
        bindViews(rootView);
    }

    /**
     * Logged-in users get PlaylistAddDialog with no result callback, so the listener's
     * onPlaylistResult fires only on the logged-out path.
     */
    private void showPlaylistDialog() {
        if (UserUtils.isLoggedIn(activity)) {
            ArrayList<Song> songs = new ArrayList<>();
            songs.add(currentSong);
            PlaylistAddDialog dialog = new PlaylistAddDialog(
                    activity, songs, 2);
            if (!dialog.isShowing())
                dialog.show();
        } else {
            AddToPlaylistDialog dialog = new AddToPlaylistDialog(activity, currentSong,null);
            dialog.setResultListener(new AddToPlaylistDialog.ResultListener() {
                @Override
                public void onResult(boolean isSuccess) {
                    dismiss();
                    if (listener != null) {
                        listener.onPlaylistResult(isSuccess);
                    }
                }
            });
            if (!dialog.isShowing())
                dialog.show();
        }
    }

    private void downloadVideo(int videoFormat) {

        DownloadItem downloadItem = buildDownloadInfo(videoFormat);
        DownloadHelper.getInstance().download(downloadItem, activity);
    }

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }


    public void setModel(ListParams model) {
        // A null model is ignored and any earlier model and type are kept; with none set,
        // sourceType stays 0.
        if (model == null) {
            return;
        }
        this.model = model;
        this.sourceType = model.type;
    }


    @Override
    public void show() {
        super.show();
        //获取window的属性
        Window window = getWindow();
        // Animations are set after super.show(), once the dialog window is being displayed.
        window.setWindowAnimations(R.style.mypopwindow_anim_style);

        WindowManager.LayoutParams params = window.getAttributes();
        // The width is set to the full screen width and applied through setAttributes, then
        // gravity pins the dialog to the bottom centre.
        params.width = ScreenUtils.getScreenWidth(activity);
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
