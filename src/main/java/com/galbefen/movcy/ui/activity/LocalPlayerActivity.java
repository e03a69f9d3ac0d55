/*
 * Runs a player screen for local audio and video files. onCreate reads the path, path type and
 * playlist id from the intent and passes them to one of several loaders. Each loader builds the
 * shared playList bean. For audio, it also fills both PlayQueue2 and the LocalPlayerManager queue
 * with the same filtered Music list, registers this activity with PlayerController and calls
 * initPlayer to start the chosen track. For video, isQueueMode stays false, the queue is left
 * alone, and previous, next and play-mode actions only move the bean's index and change the
 * layout. Player callbacks then drive the seek bar, the time labels, the disc view and the
 * notification.
 */
package com.galbefen.movcy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.LocalPlayListBean;
import com.galbefen.movcy.data.bean.LocalMusicItem;
import com.galbefen.movcy.data.bean.PlayMode;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.data.event.RemoveLocalEvent;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.localplayer.Music;
import com.galbefen.movcy.localplayer.PlayModeEnum;
import com.galbefen.movcy.localplayer.PlayerController;
import com.galbefen.movcy.localplayer.PlayerListener;
import com.galbefen.movcy.localplayer.PlayerNotifier;
import com.galbefen.movcy.localplayer.PlayService;
import com.galbefen.movcy.localplayer.PlayQueue2;
import com.galbefen.movcy.localplayer.database.LocalPlayerManager;
import com.galbefen.movcy.localplayer.preferences.LocalPlayerControl;
import com.galbefen.movcy.permission.PermissionCallback;
import com.galbefen.movcy.ui.adapter.FileListAdapter;
import com.galbefen.movcy.ui.popwindow.PlayListPopup;
import com.galbefen.movcy.ui.widget.LocalDiscView;
import com.galbefen.movcy.util.Utility;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.MusicConverter;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.DateFormatter;
import com.galbefen.movcy.util.LogUtil;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.CacheUtils;

import com.shapps.mintubeapp.event.DimenHelper;
import com.shapps.mintubeapp.event.RxBus;

import gdut.bsx.share2.Share2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Receives PlayerController progress and state callbacks, seek bar drags and LocalDiscView status
 * changes, and turns each into view updates or player commands.
 */
public class LocalPlayerActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, PlayerListener, LocalDiscView.PlayInfoListener, PlayerController.PlayerCallback {

    private static final String INIT_BANNER_AD_TAG = "initBannerAd==";

    /**
     * Static, so every instance of the activity shares one timer; startProgressTimer cancels the
     * existing one before replacing it.
     */
    protected static Timer progressTimer;
    @BindView(R.id.iqwr)
    LocalDiscView discView;
    @BindView(R.id.ihel)
    RelativeLayout framBanner;
    @BindView(R.id.iqqi)
    ImageView ivClose;
    protected Handler mainHandler;
    @BindView(R.id.ionv)
    RelativeLayout rl_ad_view;
    @BindView(R.id.iksc)
    ImageView ivBackblur;
    //分享
    private ImageView shareButton;
    ArrayList<File> fileList;
    /**
     * Extra holding the absolute path of the file to open; loaders treat a missing or empty value
     * as "use the last cached path".
     */
    public static final String EXTRA_PATH_LOCAL = "PATH_LOCAL";
    /**
     * Extra selecting the loader in onCreate: 2 goes to loadLocalPlayList, 0 and 1 go to
     * loadSingleFile, 3, 4 and 5 go to loadPlaylistByPosition, and any other value (including the
     * default -1 when absent) goes to loadFromQueue.
     */
    public static final String EXTRA_PATH_TYPE = "PATH_TYPE";
    /**
     * Extra with the playlist id that loadSingleFile uses when the path type is 1; it reads as 0
     * when absent.
     */
    public static final String EXTRA_PATH_PLAYLIST = "PATH_PLAYLIST";

    @BindView(R.id.ijhw)
    ImageView ivFullScreen;
    @BindView(R.id.ibyy)
    RelativeLayout rlVideoCtn;
    /**
     * Path requested by the intent; the loaders replace an empty value with the cached
     * LOCAL_PLAY_POSITION path before looking it up in the list.
     */
    private String localPath;
    /**
     * Path of the item currently shown, kept by setCurrentPath and read by the share button, which
     * only shares when it is non-empty.
     */
    private String currentPath;
    @BindView(R.id.ihkz)
    ImageView ivNextView;
    @BindView(R.id.ieiz)
    ImageView ivPauseView;
    @BindView(R.id.irbe)
    ImageView ivPerView;

    @BindView(R.id.ibxa)
    ImageView ivPlayType;
    @BindView(R.id.ibws)
    ImageView ivPlayList;

    CallbackManager callbackManager;
    private NativeAd nativeAd;
    @BindView(R.id.iqng)
    LinearLayout llNativeAdCtn;
    @BindView(R.id.icqv)
    LinearLayout llAdCtn;
    private Ad ad;
    @BindView(R.id.ibzv)
    SeekBar mSeekBar;

    private NativeAdLayout nativeAdLayout;

    private View bannerView;


    @BindView(R.id.inwj)
    TextView tvName;

    @BindView(R.id.ipeg)
    RelativeLayout rlRootAdCtn;
    ProgressTimerTask progressTask;
    @BindView(R.id.ignh)
    TextView tvCurrent;
    @BindView(R.id.ibix)
    TextView tvTotal;



    /**
     * Task that startProgressTimer schedules to run immediately and then every 300 ms.
     */
    public class ProgressTimerTask extends TimerTask {

        @Override
        public void run() {

        }
    }

    /**
     * Cycles the stored queue play mode LOOP to SHUFFLE to SINGLE and back to LOOP, with a toast
     * for the new mode; for example a stored LOOP becomes SHUFFLE. Both callers use it only in
     * queue mode; any other stored value is written back unchanged without a toast.
     */
    private void switchPlayMode() {
        PlayModeEnum pme = PlayModeEnum.valueOf(LocalPlayerControl.getPlayMode());
        switch (pme) {
            case LOOP:
                pme = PlayModeEnum.SHUFFLE;
                ToastUtil.showToast(LocalPlayerActivity.this, StringResources.getInstance().getString(72));
                break;
            case SHUFFLE:
                pme = PlayModeEnum.SINGLE;
                ToastUtil.showToast(LocalPlayerActivity.this, StringResources.getInstance().getString(662));
                break;
            case SINGLE:
                pme = PlayModeEnum.LOOP;
                ToastUtil.showToast(LocalPlayerActivity.this, StringResources.getInstance().getString(327));
                break;
            default:
                break;
        }
        // The mode is saved before refreshPlayModeIcon runs, because that method reads the icon
        // level back from the stored value.
        LocalPlayerControl.setPlayMode(pme.value());
        refreshPlayModeIcon();
    }

    /**
     * Chooses between the video layout and the audio layout from the file type of the path; a null
     * path gets the audio layout.
     */
    private void applyPlayerLayout(String path) {
        if (path != null && Utility.getFileType(path) == Utility.FileType.VIDEO) {
            // Video: the container spans the width at 200 dp high, with 30 px side margins
            // (setMargins takes pixels), and the disc view is hidden so it does not cover the
            // video.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenHelper.dpToPx(LocalPlayerActivity.this, 200));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.setMargins(30, 0, 30, 0);
            this.rlVideoCtn.setLayoutParams(params);
            this.discView.setVisibility(View.INVISIBLE);
            this.ivFullScreen.setVisibility(View.VISIBLE);
        } else {
            // Audio: the video container shrinks to 1 x 1 px rather than being hidden, and the
            // disc view and fullscreen button swap visibility.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(1, 1);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.rlVideoCtn.setLayoutParams(params);
            this.discView.setVisibility(View.VISIBLE);
            this.ivFullScreen.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the first index whose absolute path equals localPath, or 0 when the list is null,
     * empty or has no match. For example, with paths [a, b, c] and localPath b it returns 1; with
     * localPath d it returns 0.
     */
    private int findIndexOfPath(List<LocalMusicItem> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getAbsPath().equals(localPath)) {
                    LogUtil.log("dlj==index=" + i);
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * The stored mode number is used directly as the drawable level, matching the 0/1/2 levels
     * that updatePlayModeUi sets for LIST, SHUFFLE and SINGLE.
     */
    private void refreshPlayModeIcon() {
        int index = LocalPlayerControl.getPlayMode();
        LogUtil.debug("=dlj=", "play_mode=" + index);
        ivPlayType.setImageLevel(index);
    }

    /**
     * Records whether the intent gave no path; while true, initPlayer shows the chosen track
     * without telling PlayerController to play it. selectFile clears it so that a pick from the
     * list does play.
     */
    boolean isPathEmpty;

    PlayListPopup playListPopup;

    private void updatePlayMode(LocalPlayListBean viewBean) {
        PlayMode playMode = viewBean.getPlayMode();
        updatePlayModeUi(playMode);
    }

    /**
     * While true, updatePlayModeUi only changes the icon. The two user mode toggles set it to
     * false, and nothing here sets it back, so every later update also reports the event and shows
     * a toast.
     */
    boolean userChangedMode = true;

    /**
     * Maps LIST, SHUFFLE and SINGLE to icon levels 0, 1 and 2, and after a user toggle also
     * reports player event 4 and shows a toast naming the mode.
     */
    private void updatePlayModeUi(PlayMode playMode) {
        if (!userChangedMode) {
            PointReporter.reportPlayerEvent(4, isQueueMode ? 2 : 1);
        }
        switch (playMode) {
            case LIST:
                ivPlayType.setImageLevel(0);
                if (!userChangedMode) {
                    ToastUtil.showToast(this, StringResources.getInstance().getString(327));
                }
                break;
            case SHUFFLE:
                ivPlayType.setImageLevel(1);
                if (!userChangedMode) {
                    ToastUtil.showToast(this, StringResources.getInstance().getString(72));
                }
                break;
            case SINGLE:
                ivPlayType.setImageLevel(2);
                if (!userChangedMode) {
                    ToastUtil.showToast(this, StringResources.getInstance().getString(662));
                }
                break;
        }
    }

    /**
     * Checks isDestroyed only from API 17, the first level that has it; on older devices only null
     * and finishing count.
     */
    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed());
    }

    /**
     * Hands the whole queue to the disc view, picks the Music at index and, unless isPathEmpty,
     * tells PlayerController to play it. It then caches its path as LOCAL_PLAY_POSITION, which
     * later loaders fall back to, and refreshes the mode icon and track info.
     */
    private void initPlayer(final int index) {
        LogUtil.debug("=dlj=", "initPlayer=" + index);
        if (PlayQueue2.getInstance().getMusicList() == null
                && PlayQueue2.getInstance().getMusicList().size() < index || index < 0) {
            return;
        }

        if (discView != null) {
            discView.setMusicList(PlayQueue2.getInstance().getMusicList(), index);
        }
        LogUtil.debug("=dlj=", "initPlayer=2");

        Music playMusic = null;

        if (PlayQueue2.getInstance().getMusicList() != null && PlayQueue2.getInstance().getMusicList().size() > 0) {
            int targeIndex = index;
            // An index at or past the end falls back to the first track; for example, index 5 in a
            // 3-item queue plays item 0.
            if (PlayQueue2.getInstance().getMusicList().size() <= index) {
                targeIndex = 0;
            }
            playMusic = (Music) PlayQueue2.getInstance().getMusicList().get(targeIndex);
        }

        if (!isPathEmpty && playMusic != null) {
            LogUtil.debug("=dlj=", "initPlayer=3");
            PlayerController.getInstance().playMusic(playMusic);
        }
        if (playMusic != null) {
            setCurrentPath(playMusic.getPath() + "");
            CacheUtils.putCache(this, "LOCAL_PLAY_POSITION", playMusic.getPath());
            refreshPlayModeIcon();
            if (playMusic != null) {
                updateMusicInfo(playMusic);
            } else {
                updateMusicInfo(PlayerController.getInstance().getCurrentMusic());
            }
        }
    }

    /**
     * Used when navigating locally in non-queue mode: it updates the layout and current path
     * through setCurrentPath, then shows the file name cleaned by FileUtil.getDisplayName (the
     * cleanup is skipped for an empty name).
     */
    private void playPath(String path) {
        setCurrentPath(path);
        String fileName = new File(path).getName();
        if (!TextUtils.isEmpty(fileName)) {
            fileName = FileUtil.getDisplayName(fileName);
        }
        this.tvName.setText(fileName + "");
    }

    /**
     * Loader for path type 2: fetches the playlist around localPath on the IO scheduler and
     * handles it on the main thread. A null or empty result changes nothing.
     */
    private Subscription loadLocalPlayList() {

        // isPathEmpty is set before the fallback so that it reflects the intent, not the cached
        // value.
        isPathEmpty = TextUtils.isEmpty(localPath);
        if (isPathEmpty) {
            localPath = (String) CacheUtils.getCache(this, "LOCAL_PLAY_POSITION", "");
        }

        return com.galbefen.movcy.data.AppRepository.getInstance().getLocalPlayList(localPath, this).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LocalPlayListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LocalPlayListBean viewBean) {
                        if (viewBean != null && viewBean.getSongs() != null && viewBean.getSongs().size() > 0) {

                            playList = viewBean;

                            List<LocalMusicItem> list = viewBean.getSongs();


                            int index = 0;

                            // The index stays 0 when no song matches, so the first song is used.
                            if (!TextUtils.isEmpty(localPath)) {

                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getAbsPath().equals(localPath)) {
                                        index = i;
                                        break;
                                    }
                                }
                            } else {
                                currentPath = (String) CacheUtils.getCache(LocalPlayerActivity.this, "LOCAL_PLAY_POSITION", "");
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getAbsPath().equals(currentPath)) {
                                        index = i;
                                        break;
                                    }
                                }

                            }

                            if (list != null && list.size() > 0) {
                                LogUtil.debug("=dlj=", "size2=" + list.size());
                                // If either path is a video, the player queue is not touched; only
                                // the bean's index, the layout and the title change, and the
                                // play-mode icon follows the bean's mode.
                                if ((localPath != null && Utility.getFileType(localPath) == Utility.FileType.VIDEO)
                                        || (currentPath != null && Utility.getFileType(currentPath) == Utility.FileType.VIDEO)) {
                                    isQueueMode = false; // video play do not enter queue mode
                                    if (localPath != null) {
                                        currentPath = localPath;
                                    }

                                    playList.setPlayingIndex(index);
                                    LocalMusicItem currentSong = playList.getSongs().get(index);
                                    playPath(currentSong.getAbsPath());
                                    updatePlayMode(playList);
                                } else {
                                    isQueueMode = true;

                                    playList.setPlayingIndex(index);
                                    // The filtered list goes into both PlayQueue2 and the
                                    // LocalPlayerManager queue, each cleared first, so the two
                                    // hold the same items in the same order.
                                    List<Music> filtered_list = MusicConverter.itemsToMusicFiltered(list, localPath);
                                    PlayQueue2.getInstance().getMusicList().clear();
                                    PlayQueue2.getInstance().getMusicList().addAll(filtered_list);
                                    LocalPlayerManager.getInstance().getQueue().clear();
                                    LocalPlayerManager.getInstance().getQueue().replaceAll(filtered_list);
                                    // The callback is registered only when nothing is playing yet.
                                    if (!PlayerController.getInstance().isPlaying()) {
                                        PlayerController.getInstance().registerCallback(LocalPlayerActivity.this);
                                    }
                                    // index counts positions in the unfiltered song list, while
                                    // the queue holds the filtered one. An index past the queue
                                    // size stops here before any listener is attached; an index
                                    // equal to the size reaches initPlayer, which falls back to
                                    // item 0.
                                    if (index < 0 || index > PlayQueue2.getInstance().getMusicList().size()) {
                                        return;
                                    }
                                    // The player listener and seek bar listener are attached only
                                    // after the queue is filled, so progress callbacks refer to
                                    // the new queue.
                                    PlayerController.getInstance().attachListener(LocalPlayerActivity.this);
                                    mSeekBar.setOnSeekBarChangeListener(LocalPlayerActivity.this);
                                    initPlayer(index);
                                }
                            }
                        }

                    }
                });

    }

    /**
     * Loader for path types 3, 4 and 5: same flow as loadLocalPlayList, but the list comes from
     * getLocalPlayList3, which is also given pathType, and the delivered bean is handled while
     * holding its monitor.
     */
    private Subscription loadPlaylistByPosition() {

        isPathEmpty = TextUtils.isEmpty(localPath);
        if (isPathEmpty) {
            localPath = (String) CacheUtils.getCache(this, "LOCAL_PLAY_POSITION", "");
        }

        return com.galbefen.movcy.data.AppRepository.getInstance().getLocalPlayList3(localPath, pathType, this).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LocalPlayListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LocalPlayListBean viewBean) {
                        // Holds the bean's lock for the whole update, so other code that
                        // synchronizes on the same bean waits until the queue and index are in
                        // place.
                        synchronized (viewBean) {
                            if (viewBean != null && viewBean.getSongs() != null && viewBean.getSongs().size() > 0) {

                                playList = viewBean;

                                List<LocalMusicItem> list = viewBean.getSongs();


                                int index = 0;

                                if (!TextUtils.isEmpty(localPath)) {

                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i).getAbsPath().equals(localPath)) {
                                            index = i;
                                            break;
                                        }
                                    }
                                } else {
                                    currentPath = (String) CacheUtils.getCache(LocalPlayerActivity.this, "LOCAL_PLAY_POSITION", "");
                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i).getAbsPath().equals(currentPath)) {
                                            index = i;
                                            break;
                                        }
                                    }

                                }


                                if (playList != null) {
                                    // Writes the index field directly before the branch; both
                                    // branches then set it again through setPlayingIndex.
                                    playList.playingIndex = index;
                                }

                                if (list != null && list.size() > 0) {
                                    LogUtil.debug("=dlj=", "size2=" + list.size());
                                    if ((localPath != null && Utility.getFileType(localPath) == Utility.FileType.VIDEO)
                                            || (currentPath != null && Utility.getFileType(currentPath) == Utility.FileType.VIDEO)) {
                                        isQueueMode = false; // video play do not enter queue mode
                                        if (localPath != null) {
                                            currentPath = localPath;
                                        }

                                        playList.setPlayingIndex(index);
                                        LocalMusicItem currentSong = playList.getSongs().get(index);
                                        playPath(currentSong.getAbsPath());
                                        updatePlayMode(playList);
                                    } else {
                                        isQueueMode = true;

                                        playList.setPlayingIndex(index);
                                        List<Music> filtered_list = MusicConverter.itemsToMusicFiltered(list, localPath);
                                        PlayQueue2.getInstance().getMusicList().clear();
                                        PlayQueue2.getInstance().getMusicList().addAll(filtered_list);
                                        LocalPlayerManager.getInstance().getQueue().clear();
                                        LocalPlayerManager.getInstance().getQueue().replaceAll(filtered_list);
                                        if (!PlayerController.getInstance().isPlaying()) {
                                            PlayerController.getInstance().registerCallback(LocalPlayerActivity.this);
                                        }
                                        if (index < 0 || index > PlayQueue2.getInstance().getMusicList().size()) {
                                            return;
                                        }
                                        PlayerController.getInstance().attachListener(LocalPlayerActivity.this);
                                        mSeekBar.setOnSeekBarChangeListener(LocalPlayerActivity.this);
                                        initPlayer(index);
                                    }
                                }
                            }
                        }

                    }
                });

    }

    /**
     * Path type 0 builds a one-song playlist from localPath and plays it at index 0; path type 1
     * hands over to loadPlaylistById with the intent's playlist id. onCreate calls this method
     * only for those two types.
     */
    private void loadSingleFile() {
        isPathEmpty = TextUtils.isEmpty(localPath);
        if (isPathEmpty) {
            localPath = (String) CacheUtils.getCache(this, "LOCAL_PLAY_POSITION", "");
        }

        if (pathType == 0) {
            isQueueMode = true;
            playList = new LocalPlayListBean();
            List<LocalMusicItem> songList = new ArrayList<>(1);
            LocalMusicItem song = new LocalMusicItem();
            // Only the name is taken from the File; whether the file exists is not checked here.
            File file = new File(localPath);
            song.setAbsPath(localPath);
            song.setFileName(file.getName() + "");
            songList.add(song);
            playList.setSongs(songList);
            playList.setPlayingIndex(0);
            // The filtered result can be empty; initPlayer then finds no Music and changes
            // nothing.
            List<Music> filtered_list = MusicConverter.itemsToMusicFiltered(songList, localPath);
            PlayQueue2.getInstance().getMusicList().clear();
            PlayQueue2.getInstance().getMusicList().addAll(filtered_list);
            LocalPlayerManager.getInstance().getQueue().clear();
            LocalPlayerManager.getInstance().getQueue().replaceAll(filtered_list);
            if (!PlayerController.getInstance().isPlaying()) {
                PlayerController.getInstance().registerCallback(LocalPlayerActivity.this);
            }

            PlayerController.getInstance().attachListener(this);
            mSeekBar.setOnSeekBarChangeListener(this);
            initPlayer(0);


        } else if (pathType == 1) {
            loadPlaylistById(playlistId);
        }
    }


    /**
     * Reuses whatever PlayQueue2 already holds, for example when reopening the screen while
     * playback continues, and finds the track by localPath.
     */
    private void loadFromQueue() {
        isPathEmpty = TextUtils.isEmpty(localPath);
        if (isPathEmpty) {
            localPath = (String) CacheUtils.getCache(this, "LOCAL_PLAY_POSITION", "");
        }

        // With neither an intent path nor a cached one there is nothing to locate, so the screen
        // closes before touching the player.
        if (TextUtils.isEmpty(localPath)) {
            finish();
            return;
        }

        isQueueMode = true;
        playList = new LocalPlayListBean();
        List<LocalMusicItem> list = MusicConverter.musicToItems(PlayQueue2.getInstance().getMusicList());
        playList.setSongs(list);
        // The playing index comes from findIndexOfPath, so an unknown path selects item 0.
        playList.setPlayingIndex(findIndexOfPath(list));
        if (!PlayerController.getInstance().isPlaying()) {
            PlayerController.getInstance().registerCallback(LocalPlayerActivity.this);
        }
        PlayerController.getInstance().attachListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        initPlayer(playList.playingIndex);
        // Rotation is started here directly, since an already-running track may never send
        // onPlayStarted to this new listener.
        discView.startRotate();
    }

    /**
     * Local (non-queue) next: the bean's next() picks the song and playPath shows it; a null bean
     * does nothing.
     */
    private void playNextSong() {
        LocalPlayListBean viewBean = playList;
        if (viewBean != null) {
            playPath(viewBean.next().getAbsPath());
        }
    }

    /**
     * Local (non-queue) previous; unlike playNextSong, a missing playlist shows a toast.
     */
    private void playLastSong() {
        if (playList != null) {
            playPath(playList.last().getAbsPath());
        } else {
            ToastUtil.showToast(LocalPlayerActivity.this, StringResources.getInstance().getString(53));
        }
    }

    /**
     * Called half a second after the disc view reports NEXT, and only when skipPending was set.
     */
    private void skipToNext() {
        PlayerController.getInstance().playNextAuto();
    }

    private void skipToPrevious() {
        PlayerController.getInstance().playPrevious();
    }

    /**
     * Refreshes everything tied to the current track: the read flag of the matching download row,
     * the duration read from the file's metadata, the layout, the title, the seek bar and the time
     * labels. Any Throwable is rethrown unchanged.
     */
    private void updateMusicInfo(Music musicInfo) {
        try {
            if (musicInfo == null) {
                return;
            }
            // Looks up download rows whose address equals the track path. Only the first row is
            // touched, and only when its read flag is set, so an already-clear row causes no
            // write.
            List<DownloadItem> findAll = (List) LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadItem.class).whereEquals("address", String.valueOf(musicInfo.getPath())));
            if (findAll != null && findAll.size() > 0) {
                DownloadItem record = findAll.get(0);
                if (record.isRead()) {
                    record.setRead(false);
                    LiteOrmHelper.getInstance().update(record, ConflictAlgorithm.Replace);
                }
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            //使用MediaMetadataRetriever进行检索
            LogUtil.debug("=dlj=", "===sync=getAbsPath=" + musicInfo.getPath() + "===");
            try {
                // A path the retriever cannot open throws, and the catch keeps the Music's
                // previous duration; release in finally frees the retriever in both cases.
                retriever.setDataSource(musicInfo.getPath());
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                LogUtil.debug("=dlj=", "===sync=duration=" + duration + "===");
                // When the file has no duration entry, extractMetadata returns null, Long.valueOf
                // throws, and the catch keeps the old duration.
                musicInfo.setDuration(Long.valueOf(duration));
            } catch (Exception e) {
            } finally {
                retriever.release();
            }

            applyPlayerLayout("" + musicInfo.getPath());

            String fileName = "" + musicInfo.getTitle();
            // Strips the extension, for example "song.mp3" to "song". A title with no dot, or only
            // a leading dot, is shown whole, and the disc view's current song is then not updated.
            int dot = fileName.lastIndexOf(".");
            if (dot > 0) {
                fileName = fileName.substring(0, dot);
                tvName.setText("" + fileName);
                discView.setCurrentSong((int) musicInfo.getSongId());
            } else {
                tvName.setText(fileName);
            }

            mSeekBar.setProgress((int) PlayerController.getInstance().getCurrentPosition());
            mSeekBar.setSecondaryProgress(0);
            // The seek bar range is the duration in milliseconds, which is also the unit
            // onProgressUpdate and seekTo use.
            mSeekBar.setMax((int) musicInfo.getDuration());
            // Resetting lastProgress to 0 makes the label update again once progress reaches 1000.
            lastProgress = 0;
            this.tvCurrent.setText(StringResources.getInstance().getString(624));
            this.tvTotal.setText(DateFormatter.formatDuration(musicInfo.getDuration()));
            setCurrentPath("" + musicInfo.getPath());
            // The pause button is shown as selected whenever a track is loaded, whether it is
            // playing or paused.
            if (PlayerController.getInstance().isPlaying() || PlayerController.getInstance().isPaused()) {
                ivPauseView.setSelected(true);
            } else {
                ivPauseView.setSelected(false);
            }
        } catch (Throwable th) {
            // rethrows checked exceptions (e.g. from release()) without declaring them
            throw rethrow(th);
        }
    }

    /**
     * Erasure turns the cast to T into a no-op, so the original Throwable, checked or not, is
     * thrown as is. The RuntimeException return type only lets callers write "throw rethrow(th)"
     * so the compiler treats that path as ending.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public void onMusicInfoChanged(String artistName, String musicName) {

    }

    @Override
    public void onMusicPicChanged(String albumArtUrl) {

    }

    /**
     * After the info refresh, looks for a "hqdefault.jpg" next to the track and shows it as the
     * blurred background. The placeholder drawable is used while loading, and nothing is loaded
     * once the activity is finishing or destroyed.
     */
    @Override
    public void onMusicPrepared(Music music) {
        updateMusicInfo(music);

        if (ivBackblur != null) {
            File file = new File("" + music.getPath());
            if (file.exists()) {
                File coverFile = new File(file.getParent() + "/hqdefault.jpg");
                if (coverFile.exists() && !isActivityInvalid(this)) {
                    ImageLoader.displayFile(LocalPlayerActivity.this, ivBackblur, coverFile, R.drawable.p14tempers_reachable);
                }
            }
        }

    }

    /**
     * Marks the button as playing, starts the disc rotation and switches the notification to its
     * playing icon.
     */
    @Override
    public void onPlayStarted() {
        ivPauseView.setSelected(true);
        discView.startRotate();
        PlayerNotifier.getInstance().setStateIcon(R.drawable.q13subscribe_durations);
    }

    /**
     * The disc rotation is not paused here; togglePlayPause pauses it when the user stops
     * playback.
     */
    @Override
    public void onPlayStopped() {
        ivPauseView.setSelected(false);
        PlayerNotifier.getInstance().setStateIcon(R.drawable.q1checked_cancel);
    }

    @Override
    public void onPlaylistChanged(List<Music> playlist, int currentIndex) {
        // Ignores an empty list or an index outside it; for example, size 3 with index 3 is
        // skipped.
        if (playlist != null && playlist.size() > 0 && playlist.size() > currentIndex) {
            discView.setMusicList(playlist, currentIndex);
        }
    }

    private void toPause() {
        showAD();
    }

    private void toPlay() {
        showAD();
    }

    /**
     * The rotation change is based on the state before the toggle: a playing track pauses the
     * disc, and anything else starts it.
     */
    private void togglePlayPause() {
        if (PlayerController.getInstance().isPlaying()) {
            discView.pauseRotate();
            toPause();
        } else {
            toPlay();
            discView.startRotate();
        }
        PlayerController.getInstance().togglePlayPause();
    }

    /**
     * The layout switches before the field changes, so a video path gets its container as soon as
     * it becomes current.
     */
    private void setCurrentPath(String path) {
        applyPlayerLayout(path);
        currentPath = path;
        showAD();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.r11admirer_edge;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * A cancelled Timer cannot be scheduled again, so a new Timer and task are created each time,
     * after stopping the old ones.
     */
    public void startProgressTimer() {
        stopProgressTimer();
        progressTimer = new Timer();
        progressTask = new ProgressTimerTask();
        progressTimer.schedule(progressTask, 0L, 300L);
    }

    /**
     * Cancels both the timer thread and the task; the fields keep their old references, which
     * startProgressTimer replaces.
     */
    public void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (progressTask != null) {
            progressTask.cancel();
        }
    }

    private void showAD() {

    }

    public void initBannerAd() {

    }

    /**
     * PLAY, PAUSE and STOP store whether the local player is on under IS_LOCAL_PLAYER_ON.
     */
    @Override
    public void onPlayStatusChanged(LocalDiscView.MusicChangedStatus status) {
        switch (status) {
            case PLAY:
                PrefUtils.putBoolean(LocalPlayerActivity.this, "IS_LOCAL_PLAYER_ON", true);
                break;
            case PAUSE:
                PrefUtils.putBoolean(LocalPlayerActivity.this, "IS_LOCAL_PLAYER_ON", false);
                break;
            // Waits 500 ms, then skips only if skipPending is still set, and clears it so one
            // press or bus event causes at most one skip; a NEXT with no pending flag does not
            // skip.
            case NEXT:
                ThreadUtils.runOnMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (skipPending) {
                            skipToNext();
                            skipPending = false;
                        }
                    }
                }, 500);
                break;
            case LAST:

                // The same delayed, one-shot pattern as NEXT applies here.
                ThreadUtils.runOnMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (skipPending) {
                            skipToPrevious();
                            skipPending = false;
                        }
                    }
                }, 500);
                break;
            case STOP:
                PrefUtils.putBoolean(LocalPlayerActivity.this, "IS_LOCAL_PLAYER_ON", false);
                break;
            default:
                break;
        }
    }

    /**
     * Forwards every result to the CallbackManager created in onCreate, so results arriving before
     * onCreate finishes would find it null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Reports player event 1 (with 2 for queue mode, 1 otherwise) before closing.
     */
    @OnClick(2131297074)
    public void onClickBack(View view) {
        PointReporter.reportPlayerEvent(1, isQueueMode ? 2 : 1);
        finish();
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status bar flag exists from API 19 and is set before super.onCreate.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        super.onCreate(savedInstanceState);
        // Asks the background player to close before this screen takes over playback, then
        // initializes PlayerController and the play service, which every loader relies on.
        sendBroadcast(new Intent("com.galbefen.movcy.player.BackgroundPlayer.CLOSE"));
        PlayerController.getInstance().init(this);
        PlayService.startPlayService(this, null);
        callbackManager = CallbackManager.Factory.create();
        nativeAdLayout = new NativeAdLayout(this);
        nativeAdLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        AppUtils.insertRedPointPlaylist("download", "download", false, false);
        mainHandler = new Handler();
        if (ivBackblur != null) {
            ImageLoader.display(LocalPlayerActivity.this, ivBackblur, R.drawable.p14tempers_reachable);
        }
        fileList = new ArrayList<>();

        localPath = getIntent().getStringExtra(EXTRA_PATH_LOCAL);
        // pathType decides the loader below; without the extra it is -1, which goes to
        // loadFromQueue.
        pathType = getIntent().getIntExtra(EXTRA_PATH_TYPE, -1);
        playlistId = getIntent().getLongExtra(EXTRA_PATH_PLAYLIST, 0);
        shareButton = findViewById(R.id.iroh);
        // The asynchronous loaders are registered through addSubscription; loadSingleFile and
        // loadFromQueue run directly, and type 1 subscribes later through loadPlaylistById.
        if (pathType == 2) {
            addSubscription(loadLocalPlayList());
        } else if (pathType == 0 || pathType == 1) {
            loadSingleFile();
        } else if (pathType != 4 && pathType != 3 && pathType != 5) {
            loadFromQueue();
        } else {
            addSubscription(loadPlaylistByPosition());
        }


        bindRxEvents();
        // The disc view listener is attached after the loader call, so the disc view's status
        // reports reach onPlayStatusChanged only from here on.
        discView.setPlayInfoListener(this);
        PlayerController.getInstance().attachListener(this);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing waits for the write-storage permission and then offers the current file
                // through the system share sheet with a wildcard content type; an empty current
                // path shares nothing.
                requestWriteStorage(new PermissionCallback() {
                    @Override
                    public void onSucceed(int requestCode) {
                        if (currentPath != null && !TextUtils.isEmpty(currentPath)) {
                            new Share2.Builder(LocalPlayerActivity.this)
                                    .setContentType("*/*")    //文件类型
                                    .setShareFileUri(gdut.bsx.share2.FileUtil.getFileUri(LocalPlayerActivity.this, null, new File(currentPath)))    //传输的文件的Uri
                                    .setTitle(StringResources.getInstance().getString(331))
                                    .build()
                                    .shareBySystem();
                        }
                    }
                });
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the ad container and sets bannerClosed.
                if (framBanner != null) {
                    bannerClosed = true;
                    rl_ad_view.removeAllViews();
                    ivClose.setVisibility(View.GONE);
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        // The playlist is saved on the IO scheduler before super.onDestroy; the subscription is
        // not added to the activity's list, so it is not tied to the screen.
        org.greenrobot.eventbus.EventBus.getDefault().post("onDownLoadListBack");
        if (playList != null) {
            com.galbefen.movcy.data.AppRepository.getInstance().saveLocalPlayList(playList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
        super.onDestroy();
        inBackground = true;
        stopProgressTimer();
        // Dismisses the popup so its window does not outlive the activity.
        if (playListPopup != null) {
            playListPopup.dismiss();
            playListPopup = null;
        }
        PlayerNotifier.getInstance().release();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // onPause, onStop and onDestroy mark the screen as in the background; onResume clears the
        // flag.
        inBackground = true;
    }

    private int lastProgress;

    /**
     * Updates the time label only when progress has moved at least 1000 ms from the last shown
     * value. For example, with last 0, progress 900 changes nothing, while 1200 shows the new time
     * and stores 1200.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == mSeekBar) {
            if (Math.abs(progress - (lastProgress)) >= 1000) {
                tvCurrent.setText(DateFormatter.formatProgress(progress));
                lastProgress = progress;
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Stores 2 under RECENT_PLAYER on each resume.
        CacheUtils.putCache(this, "RECENT_PLAYER", 2);
        inBackground = false;
    }

    boolean insideScreen = true;


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // While seeking is true, onProgressUpdate stops moving the thumb so the player does not
        // fight the user's drag.
        if (seekBar == mSeekBar) {
            seeking = true;
        }
    }

    private boolean seeking;

    @Override
    protected void onStop() {
        super.onStop();
        inBackground = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == mSeekBar) {
            seeking = false;
            // A drag is applied to the player only while it is playing or paused. Otherwise the
            // bar snaps back to 0.
            if (PlayerController.getInstance().isPlaying() || PlayerController.getInstance().isPaused()) {
                int progress = seekBar.getProgress();
                PlayerController.getInstance().seekTo(progress);
            } else {
                seekBar.setProgress(0);
            }
        }
    }

    private int retryCount = 0;
    private int startOffset = 0;


    /**
     * Listens on the shared RxBus on the main thread: Integer 1 plays the previous local song, and
     * Integer 3 sets skipPending and plays the next one. Messages are compared with boxed
     * Integers, so other numeric types do not match.
     */
    public void bindRxEvents() {
        addSubscription(RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object msg) {
                        if (msg.equals(1)) {
                            playLastSong();
                        } else if (msg.equals(3)) {
                            skipPending = true;
                            playNextSong();
                        } else {
                            msg.equals(2);
                        }
                    }
                }).subscribe(RxBus.getErrorSubscriber()));
    }

    /**
     * Previous and next first set skipPending, so the LAST or NEXT status that follows through
     * onPlayStatusChanged is acted on. Outside queue mode they navigate locally instead of asking
     * the disc view to skip.
     */
    @OnClick({2131297419, 2131298068, 2131296938, 2131297243, 2131298031})
    public void onControlClick(View view) {
        switch (view.getId()) {
            case R.id.irbe:
                skipPending = true;
                PointReporter.reportPlayerEvent(5, isQueueMode ? 2 : 1);
                if (!isQueueMode) {
                    playLastSong();
                } else {
                    discView.skipPrevious();
                }
                break;
            case R.id.ihkz:
                skipPending = true;
                PointReporter.reportPlayerEvent(6, isQueueMode ? 2 : 1);
                if (!isQueueMode) {
                    playNextSong();
                } else {
                    discView.skipNext();
                }
                break;
            case R.id.ieiz:
                PointReporter.reportPlayerEvent(7, isQueueMode ? 2 : 1);
                // Play/pause is reported but ignored outside queue mode.
                if (!isQueueMode) {
                    break;
                }
                togglePlayPause();
                break;
            case R.id.ijhw:
                break;
            case R.id.iqqi:
                if (framBanner != null) {
                    rl_ad_view.removeAllViews();
                    ivClose.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressUpdate(int position) {
        // The thumb only moves when the user is not dragging; the notification progress is updated
        // in every case, using the current music's duration as its total.
        if (!seeking) {
            mSeekBar.setProgress(position);
        }
        PlayerNotifier.getInstance().updateProgress(position,(int) PlayerController.getInstance().getCurrentMusic().getDuration());
    }

    @Override
    public void onBufferUpdate(int percent) {
        // A percent of 0 is skipped.
        if (percent != 0)
            mSeekBar.setSecondaryProgress(mSeekBar.getMax() * percent / 100);
    }

    /**
     * Set by previous/next presses and RxBus message 3; the delayed runnables in
     * onPlayStatusChanged consume it and reset it.
     */
    private boolean skipPending = false;

    /**
     * Callbacks that PlayListPopup uses to read and change the selection and to remove songs from
     * playList.
     */
    private FileListAdapter.FileActionListener listener = new FileListAdapter.FileActionListener() {


        // Outside queue mode, returns the bean's song at playingIndex, or null when the index is
        // -1 or past the end. In queue mode, returns a new item carrying only the path of
        // PlayerController's current music, with no path if there is none.
        @Override
        public LocalMusicItem getSelectedFile() {
            if (!isQueueMode) {
                if (playList != null && playList.playingIndex != -1
                        && playList.getSongs() != null && playList.getSongs().size() > playList.playingIndex) {
                    return playList.getSongs().get(playList.getPlayingIndex());
                }
                return null;
            } else {
                LocalMusicItem selectedItem = new LocalMusicItem();
                if (PlayerController.getInstance().getCurrentMusic() != null) {
                    selectedItem.setAbsPath(PlayerController.getInstance().getCurrentMusic().getPath());
                }
                return selectedItem;
            }
        }

        @Override
        public int getSelectedPosition() {
            return playList.getPlayingIndex();
        }

        // Moves the bean's index to the chosen row, then either shows it locally or, in queue
        // mode, clears isPathEmpty so that initPlayer really plays it. The popup closes
        // afterwards.
        @Override
        public void selectFile(int position, LocalMusicItem info) {
            if (playList != null) {
                playList.playingIndex = position;
            }
            if (!isQueueMode) {
                playPath(info.getAbsPath());
            } else {
                isPathEmpty = false;
                initPlayer(position);
            }

            if (playListPopup != null) {
                playListPopup.dismiss();
            }
        }

        // Returns false for a song not in the playlist. Otherwise it compares paths before removal
        // to decide whether the removed song was the selected one, removes it, and announces a
        // RemoveLocalEvent on the bus.
        @Override
        public boolean removeFile(final int pos, LocalMusicItem info) {
            if (!playList.getSongs().contains(info)) {
                return false;
            }

            boolean isSelectedItem = false;
            if (getSelectedFile() != null && getSelectedFile().getAbsPath() != null) {
                isSelectedItem = getSelectedFile().getAbsPath().equals(info.getAbsPath());
            }

            playList.removeSong(info);

            RxBus.getInstance().post(new RemoveLocalEvent(info, pos, isSelectedItem));
            // If playingIndex still falls inside the shortened list, that song is shown, or in
            // queue mode position pos is played, but only when the removed song was the current
            // one. If the index falls outside, the screen closes.
            if (playList != null && playList.getSongs() != null && playList.getSongs().size() > playList.getPlayingIndex()) {
                LocalMusicItem newPlaying = playList.getSongs().get(playList.getPlayingIndex());
                if (!isQueueMode) {
                    playPath(newPlaying.getAbsPath());
                } else if (isSelectedItem) {
                    PlayerController.getInstance().playAt(pos);
                }
            } else {
                finish();
            }
            return true;
        }


    };

    /**
     * Before the popup opens, the bean's mode is synced from the stored number (0 LIST, 1 SHUFFLE,
     * 2 SINGLE, anything else LIST), and a new popup is built on every call.
     */
    private void showPlayListPopup() {
        if (playList == null) {
            return;
        }
        int m = LocalPlayerControl.getPlayMode();
        PlayMode mode;
        switch (m) {
            case 0:
                mode = PlayMode.LIST;
                break;
            case 1:
                mode = PlayMode.SHUFFLE;
                break;
            case 2:
                mode = PlayMode.SINGLE;
                break;
            default:
                mode = PlayMode.LIST;
                break;
        }
        playList.playMode = mode;

        playListPopup = new PlayListPopup(this, playList, listener);

        playListPopup.setAnimationStyle(R.style.mypopwindow_anim_style);
        playListPopup.setPlaylistListener(new PlayListPopup.PlayListPopupCallback() {
            @Override
            public PlayMode getPlayMode() {
                // Outside queue mode, only the bean's mode cycles and the icon updates. In queue
                // mode, the stored mode cycles and is mapped back to a PlayMode with the same
                // 0/1/2 table.
                if (!isQueueMode) {
                    // switch mode only in UI
                    playList.playMode = PlayMode.switchNextMode(playList.playMode);
                    userChangedMode = false;
                    updatePlayModeUi(playList.playMode);
                    return playList.getPlayMode();
                } else {
                    switchPlayMode();
                    int i = LocalPlayerControl.getPlayMode();
                    PlayMode mode;
                    switch (i) {
                        case 0:
                            mode = PlayMode.LIST;
                            break;
                        case 1:
                            mode = PlayMode.SHUFFLE;
                            break;
                        case 2:
                            mode = PlayMode.SINGLE;
                            break;
                        default:
                            mode = PlayMode.LIST;
                            break;
                    }
                    return mode;
                }
            }

            @Override
            public void onClearClick() {
                // Clearing the list from the popup closes the player screen.
                finish();
            }

        });

        playListPopup.showAtBottom();


    }

    /**
     * Playlist bean shared by the loaders, the navigation methods and the popup, and saved in
     * onDestroy when it is set.
     */
    LocalPlayListBean playList;

    /**
     * True once a loader has put audio into PlayerController's queue; false for video or before
     * loading, which sends navigation, mode and selection through the bean instead.
     */
    private boolean isQueueMode = false;

    public void loadNativeAd() {
        nativeAd.loadAd();
    }

    private int pathType = 0;
    private long playlistId = -1L;

    /**
     * Handles the play-mode button (cycled on the bean outside queue mode, in stored preferences
     * in queue mode) and the list button, which reports event 10 and opens the popup.
     */
    @OnClick({2131296782, 2131296781})
    public void onTypeAndListClick(View view) {
        switch (view.getId()) {
            case R.id.ibxa:
                if (!isQueueMode) {
                    if (playList != null) {
                        PlayMode mode = playList.playMode;
                        if (mode != null) {
                            mode = PlayMode.switchNextMode(playList.playMode);
                            playList.playMode = mode;
                            userChangedMode = false;
                            updatePlayModeUi(playList.playMode);
                        }
                    }
                } else {
                    switchPlayMode();
                }
                break;
            case R.id.ibws:
                PointReporter.reportPlayerEvent(10, isQueueMode ? 2 : 1);
                showPlayListPopup();
                break;
            default:
                return;
        }
    }

    /**
     * Loads the songs of a saved playlist on the IO scheduler, selects the one matching localPath
     * (or item 0), fills both queues with the filtered Music list and starts it through
     * initPlayer.
     */
    public void loadPlaylistById(long playlistId) {
        addSubscription(AppRepository.getInstance().queryPlayListMusic(playlistId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LocalMusic>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<LocalMusic> musics) {
                        isQueueMode = true;
                        // load from playlist
                        playList = new LocalPlayListBean();
                        List<LocalMusicItem> songList = MusicConverter.localMusicToItems(musics);
                        playList.setSongs(songList);
                        playList.setPlayingIndex(findIndexOfPath(songList));
                        List<Music> filtered_list = MusicConverter.itemsToMusicFiltered(songList, localPath);
                        PlayQueue2.getInstance().getMusicList().clear();
                        PlayQueue2.getInstance().getMusicList().addAll(filtered_list);
                        LocalPlayerManager.getInstance().getQueue().clear();
                        LocalPlayerManager.getInstance().getQueue().replaceAll(filtered_list);
                        if (!PlayerController.getInstance().isPlaying()) {
                            PlayerController.getInstance().registerCallback(LocalPlayerActivity.this);
                        }

                        PlayerController.getInstance().attachListener(LocalPlayerActivity.this);
                        mSeekBar.setOnSeekBarChangeListener(LocalPlayerActivity.this);
                        initPlayer(playList.playingIndex);
                    }
                }));
    }

    /**
     * Tracks whether the screen is in the background, following the lifecycle callbacks above.
     */
    boolean inBackground = false;

    /**
     * Set when the close button on the banner removes the ad views.
     */
    boolean bannerClosed = false;
}
