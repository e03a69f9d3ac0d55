/*
 * Drives the full-screen player screen for the queue held by the bound background player service.
 * It mirrors that queue into a rotating disc view and shows lyrics, download state, native ads,
 * and share and favorite actions, reporting each user action through pointEvent. onCreate reads
 * the shared DataSource.playList and stops early when it has no current song; later methods work
 * against that shared list and the service's play queue. Player callbacks such as
 * onMetadataUpdate, onMusicPicChanged and onStateChanged keep the disc, the download button and
 * the favorite state in step with the track, while the disc's own NEXT and LAST callbacks push
 * selections back to the player. Static flags carry the chosen video or audio mode into
 * setplayMode, and the RxBus listener, the Rx disposables and the download broadcast receiver are
 * released in onDestroy.
 */
package com.galbefen.movcy.newplayer.player;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.viewpager.widget.ViewPager;

import com.facebook.CallbackManager;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAdLayout;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.callback.PermissionResultCallback;
import com.galbefen.movcy.ads.BannerAdManager;
import com.galbefen.movcy.ads.InterstitialAdHelper;
import com.galbefen.movcy.ads.NativeAdManager;
import com.galbefen.movcy.ads.ThumbnailAdManager;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.download.DownloadListHelper;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.net.ObjectCallback;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.StatusResponse;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.FavPlaylistResponse;
import com.galbefen.movcy.data.bean.FavStatusResponse;
import com.galbefen.movcy.data.bean.GeniusSearchBean;
import com.galbefen.movcy.data.bean.LyricBean;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.ShareInfoResponse;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.data.event.VotEvent;
import com.galbefen.movcy.data.newnet.ApiCallback;
import com.galbefen.movcy.data.newnet.ApiCallback2;
import com.galbefen.movcy.data.newnet.BaseResponse;
import com.galbefen.movcy.data.newnet.RequestSources;
import com.galbefen.movcy.localplayer.PlayerController;
import com.galbefen.movcy.localplayer.PlayerNotifier;
import com.galbefen.movcy.mvc.utils.grantor.PermissionCallback;
import com.galbefen.movcy.mvc.utils.grantor.PermissionsUtil;
import com.galbefen.movcy.newplayer.player.playback.DeferredMediaSource;
import com.galbefen.movcy.newplayer.playlist.PlayQueue;
import com.galbefen.movcy.newplayer.playlist.PlayQueueItem;
import com.galbefen.movcy.newplayer.util.ExoCacheTool;
import com.galbefen.movcy.ui.dialogs.DownloadPromptDialog;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.ui.dialogs.MoreMenuDialog;
import com.galbefen.movcy.ui.dialogs.NotificationPermissionDialog;
import com.galbefen.movcy.ui.dialogs.ShareDialog2;
import com.galbefen.movcy.ui.popwindow.PlayerOptionsDialog;
import com.galbefen.movcy.ui.widget.DiscView;
import com.galbefen.movcy.ui.widget.MyTypeTextView;
import com.galbefen.movcy.ui.widget.SectorProgressView;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.ClipboardHelper;
import com.galbefen.movcy.util.DialogHelper;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.InviteInfo;
import com.galbefen.movcy.util.LogUtil;
import com.galbefen.movcy.util.LogUtil3;
import com.galbefen.movcy.util.NotificationUtil;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.UIHelper;
import com.shapps.mintubeapp.event.RxBus;
import com.shapps.mintubeapp.event.RefreshEvent;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

import retrofit2.Call;
import retrofit2.Response;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The ViewPager listener turns a selected page into a forward or backward button click. The
 * DiscView.PlayInfoListener side receives the disc's track, info and picture changes.
 */
public final class BackgroundPlayerActivity extends ServicePlayerActivity
        implements ViewPager.OnPageChangeListener, DiscView.PlayInfoListener {

    /*管理全局 控制播放模式的参数*/
    public static boolean backgroundPlayerIsShow = false;
    /**
     * When this is true at creation, setplayMode applies isPlayingMusicType as it stands instead
     * of recomputing the mode from the cache. It then resets this flag to false, so the preset
     * applies to one launch only.
     */
    public static boolean isShowBackgroundPlayerActivity = false;
    /**
     * Set once the switch button has taken its switch-to-video path. While it stays true, every
     * later tap on that button opens the share dialog instead.
     */
    public static boolean TemporaryVariables = false;   //控制只使用一次临时变量
    /**
     * setplayMode treats 1 as video and 0 as audio. Any other value, which it writes as 3 when
     * video mode is off in the cache, disables the switch button and hides the download row.
     */
    public static int isPlayingMusicType = 1;//默认为video模式 0为audio

    private String TAG = BackgroundPlayerActivity.class.getSimpleName();

    private RelativeLayout rootAnimation;

    //界面头
    TextView tvLrc;
    View dot2;
    View function;
    private ImageButton mIvMore;
    private TextView tv_search_num;
    ImageView iv_close_lrc;
    private RelativeLayout search_right_download;
    CallbackManager callbackManager;

    /**
     * Read once in onCreate. It decides whether favorites go through the server (isSongFavStatus,
     * userSongFavOperation) or through the local favorite dialog.
     */
    private boolean isLogin = false;
    /**
     * This is the first entry of the user's sorted server playlists and stays null until
     * getFavPlayListId succeeds. While it is null, userSongFavOperation fetches it first instead
     * of toggling.
     */
    private FavPlaylistResponse.DataBean.PlaylistsBean favPlayList;

    /**
     * Holds the RxJava 1 subscriptions, such as the RxBus listener from subscribeEvents. They are
     * unsubscribed in onDestroy.
     */
    private CompositeSubscription mSubscriptions;
    private ObjectAnimator needleAnimation;
    private ObjectAnimator discAnimation;
    private String playlistid;
    private int page_type = 0;
    int type = 0;
    private int source1 = 0;
    private Spinner spinnerToolbar;
    private View adView;
    private NativeAdLayout adParent;
    LinearLayout mAdCtn;
    private ProgressBar iv_item_padding;

    /*广告*/
    private LinearLayout ll_ad_view;
    private AdapterHelper adapterHelper;
    private MoPubNative moPubNative;
    private NativeAd mNativeAd;
    ImageView ivClose;
    RelativeLayout ll_down;
    RelativeLayout rl_film_ctn;
    private Ad mAdInfo;

    private int music_type;
    private boolean music_type2;

    /**
     * Records which pane was showing before the last list/disc toggle. onCircleAndListSwitch uses
     * it to restore that pane when lyrics had replaced both.
     */
    private boolean oldVis = false;
    /**
     * Holds the RxJava 2 disposables for network calls started through addSubscription(Flowable,
     * Subscriber). It is created on the first add and cleared in onDestroy.
     */
    CompositeDisposable mCompositeDisposable;
    int source = 0;
    /**
     * Lets the first successful native ad load render at once, one time only. After that, ads are
     * rendered only from showAD calls triggered by playback actions.
     */
    private boolean isFirstHadShow = false;

    PlayList playList;
    /**
     * The item last passed to onMetadataUpdate. It is compared by reference to detect a track
     * change before the player's stream is added to recent plays.
     */
    private PlayQueueItem currentInfo;
    private String search_keyword;
    RelativeLayout framBanner;
    RelativeLayout rlClose;
    RelativeLayout rlRootAdCtn;
    ImageView tvDown;
    MyTypeTextView tv_already_down;
    ImageButton tvPlayer;
    View down_dot;
    private SectorProgressView bar_progress;
    private MoreMenuDialog playerMoreNewDialog;
    ShareDialog2 mInviteFriendsDialog;
    public LoadingDialog progressDialog;
    OrientationEventListener orientationEventListener;
    private DownloadBroadCastReceiver mReceiver;
    private ArrayList<VideoStream> sortedStreamVideosList;
    /**
     * Stays -1 until lyrics are fetched. It becomes 1 when lyric text (fetched, or an item
     * description) is in tvLrc, and 2 when lyrics were opened as a page. Only 1 lets
     * switchShowLrcAndFilm reuse the text already shown.
     */
    private int lrcType = -1;
    /**
     * These two fields hold the id and title of currentInfo when the last lyrics request finished.
     * A match on both, together with lrcType 1, skips a new request.
     */
    private String oldYtbId = "";
    private String oldSongName = "";
    private int count = 0;
    boolean backFinish = false;
    /**
     * The last poster URL that showVideoPoster loaded. Passing the same URL again skips the
     * reload.
     */
    String thurl = "";
    /**
     * Set by the forward and backward buttons so that the disc's following NEXT or LAST callback
     * does not select a track a second time. It is cleared after that callback.
     */
    private boolean isClick = false;
    /**
     * Allows showAlreadyText to type its message only once per activity instance.
     */
    private boolean isShowText = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrefUtils.putBoolean(this, "SHOW_MUSIC_GUIDE", false);

        /*停止其他播放源*/
        PlayerController.getInstance().stop();
        PlayerNotifier.getInstance().cancel();

        isLogin = App.prefs.getBoolean("IS_LOGIN", false);
        callbackManager = CallbackManager.Factory.create();
        // Shares the static playlist with DataSource. Without a current song, the rest of setup
        // (views, listeners, receiver) is skipped, so mReceiver stays null and onDestroy skips the
        // unregister.
        playList = DataSource.playList;
        if (playList == null || playList.getCurrentSong() == null) {
            return;
        }
        // The orientation listener is enabled before any view lookup. Its callback only reads
        // itemsList and the current configuration, and it null-checks itemsList.
        setOr();

        currentInfo = null;
        // The intent extras only feed PointReporter, through pointEvent and bindSuccess. A missing
        // MAIN_COME_FROM defaults to 4, and the other extras default to 0 or null.
        source = getIntent().getIntExtra("MAIN_COME_FROM", 4);
        source1 = getIntent().getIntExtra("MAIN_COME_FROM2", 0);
        playlistid = getIntent().getStringExtra("MAIN_COME_PLAYLIST_ID");
        page_type = getIntent().getIntExtra("MAIN_COME_PAGE_TYPE", 0);
        // When non-empty, the share and add-to-playlist actions bump counters in the search point
        // kept for this word.
        search_keyword = DataHolder.getInstance().getSearchWord();
        type = getIntent().getIntExtra("TYPE", 0);

        rootAnimation = findViewById(R.id.inqe);
        tvLrc = findViewById(R.id.ilaf);
        function = findViewById(R.id.iobj);
        iv_close_lrc = findViewById(R.id.iaci);
        /*下拉歌词可以滑动*/
        tvLrc.setMovementMethod(ScrollingMovementMethod.getInstance());
        rl_film_ctn = findViewById(R.id.iezy);
        tvDown = findViewById(R.id.ifvc);
        tv_already_down = findViewById(R.id.ieur);
        ll_down = findViewById(R.id.iibi);
        iv_item_padding = findViewById(R.id.ifeq);
        bar_progress = findViewById(R.id.iach);
        down_dot = findViewById(R.id.iozx);
        ll_ad_view = findViewById(R.id.illb);
        adParent = new NativeAdLayout(this);
        adParent.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        tvPlayer = findViewById(R.id.ievz);
        playbackSpeedButton = findViewById(R.id.iozo);
        mAdCtn = findViewById(R.id.ifus);
        search_right_download = findViewById(R.id.icqx);
        tv_search_num = findViewById(R.id.ireb);
        dot2 = findViewById(R.id.ibpn);
        switchShowDot2();
        rlRootAdCtn = findViewById(R.id.ipeg);
        rlClose = findViewById(R.id.inbw);
        framBanner = findViewById(R.id.ihel);
        ivClose = findViewById(R.id.iqqi);
        // Closing the banner empties the native ad container and hides the close button. showAD
        // only bails out while that button is visible, so a later playback action can render an ad
        // again.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (framBanner != null) {
                    isclosetype = true;
                    ll_ad_view.removeAllViews();
                    ivClose.setVisibility(View.GONE);
                }
            }
        });

        // Shows the download red dot until DOWN_CLICK_BEFORE is set by the first download tap.
        loadDownclickBefore();

        mDisc = findViewById(R.id.iqwr);
        mDisc.setPlayInfoListener(this);
        mIvMore = findViewById(R.id.ihec);

        // The badge shows the count of pending download tasks. The broadcast receiver lowers it by
        // one on each download-end broadcast and hides it at zero.
        if (DataHolder.getInstance().getTaskDownSize() == 0) {
            tv_search_num.setVisibility(View.GONE);
        } else {
            tv_search_num.setVisibility(View.VISIBLE);
            tv_search_num.setText("" + DataHolder.getInstance().getTaskDownSize());
        }
        search_right_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.openDownloadManager(BackgroundPlayerActivity.this);
                PointReporter.reportDownloadEntry(2, 3);
            }
        });
        // Tapping More clears the more-dot preference before opening the menu, so the dot state is
        // refreshed first.
        mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefUtils.putBoolean(App.getInstance(), "SHOW_MORE_DOT", false);
                switchShowDot2();
                onMoreClickListener();

            }
        });
        // In portrait this acts as back: it reports event 1 and runs onBackPressed with its
        // notification check. In landscape it only forces portrait and leaves the activity open.
        findViewById(R.id.ifsg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (ll_down != null) {
                        ll_down.getVisibility();
                    }
                    if (currentInfo != null) {
                        String title = "" + currentInfo.getId();
                    }
                    pointEvent(1);
                    onBackPressed();
                }
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });

        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Share reports event 8, posts a VotEvent and clears the share-dot preference. It only
        // shares when the current song has a YouTube id, passing mode 1 (the more-menu share
        // passes 2).
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pointEvent(8);
                RxBus.getDefault().post(new VotEvent());
                PrefUtils.putBoolean(BackgroundPlayerActivity.this, "SHOW_SHARE_DOT", false);
                if (playList != null && !TextUtils.isEmpty(playList.getCurrentSong().youtube_id)) {
                    AppUtils.share(BackgroundPlayerActivity.this, "song", playList.getCurrentSong().youtube_id, 1);
                }
                if (search_keyword != null && search_keyword.length() > 0) {
                    DataHolder.getInstance().getSearchPoint(search_keyword).setShare_music_numAdd();
                }
            }
        });

        initList();

        // The download row first asks for external storage read and write permissions.
        // goDownload(true) runs only when they are granted; a denial does nothing.
        ll_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pointEvent(14);
                PermissionsUtil.requestPermission(context, new PermissionCallback() {
                    @Override
                    public void permissionGranted(String[] permissions) {
                        goDownload(true);
                    }

                    @Override
                    public void permissionDenied(String[] permissions) {

                    }
                }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, false, null);

            }
        });
        // The switch-to-video path is taken only on the first tap, and only while the player URL
        // is a local path (no "http") containing ".mp3". It then calls onPlayNext followed by
        // onPlayPrevious and keeps the screen on. Every other tap reports event 36 and opens the
        // invite share dialog.
        tvPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!TemporaryVariables && player != null && player.getVideoUrl() != null
                        && !player.getVideoUrl().contains("http")
                        && player.getVideoUrl().contains(".mp3")) {
                    pointEvent(17);
                    showVideoOrAudio(MedioType.Video);   //切换为视频
                    TemporaryVariables = true;

                    if (player != null) {
                        player.onPlayNext();
                        player.onPlayPrevious();
                    }
                    //使屏幕总是亮
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    return;
                }
                pointEvent(36);
                showShareDialog();
            }
        });
        setAnimations();
        onLoadPlayBack2();
        // Subscribes to RxBus for the VIP refresh and queue refresh strings. The subscription is
        // stored in mSubscriptions so onDestroy can end it.
        addSubscription(subscribeEvents());
        Log.e(TAG, "onCreate");

        // Whenever the queue size changes, the disc is rebuilt from the queue's streams and index,
        // and the next-button state is refreshed. startPlayerListener installs an equivalent
        // listener again once the service is bound.
        if (player != null) {
            player.setChangedSizeListener(new BasePlayer.IChangedSizeListener() {
                @Override
                public void onChangeSize() {
                    if (mDisc != null && player != null) {
                        mDisc.setMusicDataList(player.getPlayQueue().getStreams(), player.getPlayQueue().getIndex());
                        mDisc.setCurrentItem(player.getPlayQueue().getItem());
                        setPlayNextState();
                    }
                }
            });
        }

        // Closing lyrics returns to the disc/film pane, hides the queue list and restores the
        // function bar.
        iv_close_lrc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvLrc.setVisibility(View.GONE);
                function.setVisibility(View.VISIBLE);
                iv_close_lrc.setVisibility(View.GONE);
                if (itemsList != null) {
                    itemsList.setVisibility(View.GONE);
                }
                rl_film_ctn.setVisibility(View.VISIBLE);
            }
        });

        initAd();

        // Playback speed is offered only for type 1 songs, and type 2 songs also lose the switch
        // button. onMusicPicChanged later sets both visible again whenever the queue item has an
        // id.
        Song songInfo = playList.getCurrentSong();
        if (songInfo.getType() != 1) {
            playbackSpeedButton.setVisibility(View.GONE);
        }
        if (songInfo.getType() == 2) {
            tvPlayer.setVisibility(View.GONE);
        }

        //广播注册
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.emiao.down.DOWNLOAD_END");
        intentFilter.addAction(SHOW_DL);
        mReceiver = new DownloadBroadCastReceiver();
        registerReceiver(mReceiver, intentFilter);
        setplayMode();


        // If an mp3 download record exists for the current item with a status other than 8 (the
        // value the completed-download queries in onMusicPicChanged match), a spinner replaces the
        // download icon. Any exception leaves the button unchanged, including a player that is not
        // bound yet.
        try {
            DownloadItem entity = downStatus(player.getPlayQueue().getItem().getId());
            if (entity != null) {
                int down_state = entity.getDownStatus();
                if (down_state != 8) {
                    tvDown.setVisibility(View.GONE);
                    iv_item_padding.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {

        }
        // offer to skip ahead after repeated playback link errors
         new Handler().postDelayed(new Runnable() {
             @Override
             public void run() {
                 if((boolean)CacheUtils.getCache(AppContext.getContext(), "MUSIC_TYPE_GO_BACK2", false)&&
                         DeferredMediaSource.errorLinkmap.size()>5){
                     CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE_GO_BACK2", false);
                     DialogHelper.showPlayErrorDialog(BackgroundPlayerActivity.this, new View.OnClickListener() {
                         @Override
                         public void onClick(View view) {
                             playNextMusic();
                         }
                     }, new View.OnClickListener() {
                         @Override
                         public void onClick(View view) {

                         }
                     });
                 }

             }
         }, 3000);

    }


    /**
     * Builds a download record from the shown title and the youtubeId field. up 0 marks audio with
     * the suffix "mp3"; up 3 marks video with the suffix "mp4" and renames a title ending in
     * "mp3". Any other value leaves the suffix empty. Example: youtubeId "abc", up 3, title
     * "Song.mp3" gives id "abcmp4" and file name "Song.mp4". Returns null when youtubeId is null.
     */
    private DownloadItem getDownVideoBean(int up) {
        DownloadItem videoBean = new DownloadItem();
        String downloadName = metadataTitle.getText().toString();
        if (youtubeId != null) {
            String youtubeId2 = "";
            if (up == 0) {
                videoBean.setAudio(true);
                youtubeId2 = "mp3";
            } else if (up == 3) {
                videoBean.setAudio(false);
                youtubeId2 = "mp4";
                if (downloadName.endsWith("mp3")) {
                    downloadName = downloadName.substring(0, downloadName.length() - 3) + "mp4";
                }
            }
            videoBean.setYoutubeId(this.youtubeId + youtubeId2);
            if (downloadName != null) {
                videoBean.setFileName(downloadName);
            } else {
                videoBean.setFileName("");
            }
            videoBean.setIsfree(false);
            videoBean.setVideofrom(0);
            videoBean.videoFormat = up;
            return videoBean;
        }
        return null;
    }


    private void startDownLoading(int up) {

        // Callers set youtubeId first, as the more-menu video option does with the queue item's id
        // captured at tap time.
        DownloadItem videoBean = getDownVideoBean(up);
        DownloadManager2.getInstance().startDownload(videoBean, this);
    }


    /*单曲循环*/
    @Override
    protected void onRepeatClick(){
        // After the base class toggles repeat, the disc list is rebuilt from the queue's current
        // streams and index.
        super.onRepeatClick();
        pointEvent(4);
        if (mDisc != null){
            if (player != null){
                mDisc.setMusicDataList(player.getPlayQueue().getStreams(), player.getPlayQueue().getIndex());
            }
        }
    }

    @Override
    protected void onCircleAndListSwitch(){
        super.onCircleAndListSwitch();
        pointEvent(10);
        if (itemsList != null && itemsList.getVisibility() == View.VISIBLE){
            LogUtil.d("onCircleAndListSwitch", "onCircleAndListSwitch=1");
            if (itemsList != null) {
                itemsList.setVisibility(View.GONE);
            }
            if (rl_film_ctn != null) {
                rl_film_ctn.setVisibility(View.VISIBLE);
            }
            if (tvLrc != null){
                tvLrc.setVisibility(View.GONE);
            }
            if (iv_close_lrc != null){
                iv_close_lrc.setVisibility(View.GONE);
            }
            if (function != null)
                function.setVisibility(View.VISIBLE);
            oldVis = true;
        } else {
            if (rl_film_ctn != null && rl_film_ctn.getVisibility() == View.VISIBLE){
                LogUtil.d("onCircleAndListSwitch", "onCircleAndListSwitch=2");
                if (itemsList != null) {
                    itemsList.setVisibility(View.VISIBLE);
                }
                if (rl_film_ctn != null) {
                    rl_film_ctn.setVisibility(View.GONE);
                }
                oldVis = false;
                if (tvLrc != null){
                    tvLrc.setVisibility(View.GONE);
                }
                if (function != null)
                    function.setVisibility(View.VISIBLE);
                if (iv_close_lrc != null){
                    iv_close_lrc.setVisibility(View.GONE);
                }
            } else {
                LogUtil.d("onCircleAndListSwitch", "onCircleAndListSwitch=3=" + oldVis);
                if (itemsList != null)
                    itemsList.setVisibility(oldVis ? View.VISIBLE : View.GONE);
                if (rl_film_ctn != null){
                    rl_film_ctn.setVisibility(oldVis ?  View.GONE : View.VISIBLE);
                }
                if (tvLrc != null){
                    tvLrc.setVisibility(View.GONE);
                }
                if (iv_close_lrc != null){
                    iv_close_lrc.setVisibility(View.GONE);
                }
                if (function != null)
                    function.setVisibility(View.VISIBLE);
            }
        }

        if (rl_film_ctn != null){
            rlRootAdCtn.setVisibility(View.GONE);
        }
    }


    @Override
    public void screenChangeType(boolean land){
        // Reports event 12 for landscape and 28 for portrait, after the base class has handled the
        // change.
        super.screenChangeType(land);
        if (land){
            pointEvent(12);
        }else{
            pointEvent(28);
        }
    }

    @Override
    protected void onPlayPre(){
        // Previous, pause, next and select each report their event and call showAD. showAD renders
        // a loaded native ad unless its close button is already showing, then requests the next
        // ad.
        super.onPlayPre();
        pointEvent(5);
        showAD();
        // The disc animates to the previous record only after the base class has moved the player.
        mDisc.playLast();
    }

    @Override
    protected void onPlayPause(){
        super.onPlayPause();
        pointEvent(7);
        showAD();

    }

    @Override
    protected void onPlayNext(){
        super.onPlayNext();
        pointEvent(6);
        showAD();
        mDisc.playNext();
    }
    @Override
    public void playselected() {
        // Reports event 33 and refreshes the ad. There is no base class call here.
        pointEvent(33);
        showAD();
    }


    @Override
    public void redrawState(){
        // After the base redraw, favorite status is re-read and the download dot is refreshed.
        super.redrawState();
        initRecentAndFav(currentInfo);
        loadDownclickBefore();
    }

    @Override
    public Intent getBindIntent(){
        // The activity binds to the BackgroundPlayer service, which supplies the player field used
        // throughout.
        return new Intent(this, BackgroundPlayer.class);
    }

    @Override
    public void startPlayerListener(){
        // Only BackgroundPlayer.BasePlayerImpl players accept the activity listener. The size
        // listener reads the playQueue field directly, with the same effect as the one set in
        // onCreate.
        if (player instanceof BackgroundPlayer.BasePlayerImpl) {
            if (player != null) {
                ((BackgroundPlayer.BasePlayerImpl) player).setActivityListener(this);
                player.setChangedSizeListener(new BasePlayer.IChangedSizeListener() {
                    @Override
                    public void onChangeSize() {
                        if (mDisc != null && player != null) {
                            mDisc.setMusicDataList(player.playQueue.getStreams(), player.playQueue.getIndex());
                            mDisc.setCurrentItem(player.playQueue.getItem());
                            setPlayNextState();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void stopPlayerListener(){
        // Detaches the activity listener so the service stops calling back into this activity.
        if (player instanceof BackgroundPlayer.BasePlayerImpl) {
            if (player != null) {
                ((BackgroundPlayer.BasePlayerImpl) player).removeActivityListener(this);
            }
        }
    }


    /**
     * First sets DataSource.playList.playingIndex to the song whose YouTube id matches the stream
     * id; with duplicates, the last match wins. Next, the current song is added to recent plays
     * only when it is type 1, and errors from that add are swallowed. A RefreshEvent is then
     * posted whenever the playlist, its current song and the recent list all exist.
     */
    private void addToRecentPlay(StreamInfo streamInfo1){
        if (streamInfo1 != null && playList != null && !TextUtils.isEmpty(streamInfo1.id)) {
            for (int i = 0; i < playList.songs.size(); i++) {
                if (streamInfo1.id.equals(playList.songs.get(i).getYoutube_id())) {
                    DataSource.playList.playingIndex = i;
                }
            }
        }
        if (playList == null || playList.getCurrentSong() == null || DataSource.recentPlayList == null) {
            return;
        }

        try {
            if (playList != null && playList.getCurrentSong() != null) {
                if (playList.getCurrentSong().getType() == 1) {
                    DataSource.recentPlayList
                            .addSong(playList.getCurrentSong());
                }
            }
        } catch (Exception e) {
        }
        RxBus.getDefault().post(new RefreshEvent());
    }

    /**
     * The item argument is not read; favorite state comes from initFavOrNot.
     */
    private void initRecentAndFav(PlayQueueItem info){
        initFavOrNot();
    }

    @Override
    public String getTag(){
        return TAG;
    }

    @Override
    public String getSupportActionTitle(){
        playList = DataSource.playList;
        if (playList == null || playList.getCurrentSong() == null) {
            return StringResources.getInstance().getString(578);
        } else {
            if (!TextUtils.isEmpty(playList.name)) {
                return playList.name;
            } else {
                return StringResources.getInstance().getString(578);
            }
        }
    }

    private void initList(){
        currentInfo = null;
        spinnerToolbar = (Spinner) findViewById(R.id.icof);
    }

    /**
     * isInvalidContext returns true while the activity is neither finishing nor destroyed, so the
     * dialog is only dismissed on a live activity.
     */
    public void dismissProgressDialog(){
        if (isInvalidContext() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void onUnsubscribe(){
        if (mCompositeDisposable != null) {
            // clear disposes the held requests but keeps the composite usable for later adds.
            mCompositeDisposable.clear();
        }
    }

    public void clearDisposable(){
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    public void addDisposable(Disposable subscription){
        // The composite is created lazily, so requests made before any other setup still get
        // tracked.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscription);
    }

    /**
     * The request runs on the io scheduler and every callback arrives on the main thread, so
     * callbacks can touch views. The Disposable is tracked so onDestroy can cancel pending work.
     */
    public <T> void addSubscription(Flowable<T> observable, Subscriber<T> subscriber){
        addDisposable(observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber::onNext, subscriber::onError, subscriber::onComplete, subscriber::onSubscribe));
    }

    /**
     * Only logged-in users with a matching playlist song are checked. The server gets the song id
     * and the queue item's id. On status 200 with at least one entry, isFav becomes true exactly
     * when the first entry's fav_flag is non-zero, and the value is copied onto the song.
     */
    private void isSongFavStatus(){
        if(player==null || player.playQueue==null || player.playQueue.getItem()==null){
            return;
        }
        if (playList != null && isLogin) {
            final String youtubeId = player.playQueue.getItem().getId();
            final Song favSong = playList.getCurrentSongNew(youtubeId);
            if (favSong == null) {
                return;
            }
            DataSource.isSongFavStatus(favSong.getId() + "", youtubeId + "", new ICallback<FavStatusResponse>() {
                @Override
                public void onFailure(Call<FavStatusResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    LogUtil3.log(t.getMessage()+"");
                }

                @Override
                public void onResponse(Call<FavStatusResponse> call, Response<FavStatusResponse> response) {
                    super.onResponse(call, response);
                    if (response == null || response.body() == null) {
                        return;
                    }
                    FavStatusResponse favStatusResponse = response.body();
                    if (favStatusResponse.getStatus() == 200) {
                        if (favStatusResponse.getData() != null) {
                            List<FavStatusResponse.DataBean> listFavStatus = favStatusResponse.getData();
                            if (listFavStatus.size() > 0) {
                                isFav = (listFavStatus.get(0).getFav_flag() != 0);
                                playList.getCurrentSongNew(youtubeId).favorite = isFav;
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Without favPlayList, this first calls getFavPlayListId, which calls back here on success, so
     * the toggle waits for that fetch. The action code is 0 to remove when isFav is set and 1 to
     * add otherwise.
     */
    private void userSongFavOperation(){
        if (favPlayList == null){
            getFavPlayListId();
        }else {
            if (playList.getCurrentSong() != null) {
                final String ytId = playList.getCurrentSong().getYoutube_id();
                final long currentSongId = playList.getCurrentSong().getId();
                String songName = "";
                String views = "", duration = "";
                // Name, duration and views are filled only for songs whose id is 0; other songs
                // send them empty. Views default to "0" and lose commas, so "1,234" is sent as
                // "1234".
                if (currentSongId == 0) {
                    songName = playList.getCurrentSong().getSong_name();
                    duration = playList.getCurrentSong().getDuration();
                    views = playList.getCurrentSong().getViews();
                }
                if (TextUtils.isEmpty(views)) {
                    views = "0";
                }
                DataSource.userSongFavOperation(favPlayList.getPlaylist_id(), isFav ? 0 : 1, currentSongId + "", ytId, songName, AppUtils.durationToSeconds(duration) + "", views.replace(",", ""), new ICallback<StatusResponse>() {
                    @Override
                    public void onFailure(Call<StatusResponse> call, Throwable t) {
                        super.onFailure(call, t);
                        LogUtil3.log(t.getMessage()+"");
                    }

                    @Override
                    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                        super.onResponse(call, response);
                        if (response == null || response.body() == null) {
                            return;
                        }
                        StatusResponse commonResponse = response.body();
                        // On status 200, isFav flips. An add shows string 147, reports event 2 and
                        // links the push registration id to the playlist through saveRagid. A
                        // removal reports event 9 and shows string 4. Both post
                        // FAV_OR_UNFAV_PLAYLIST for other screens; any other status shows the
                        // server message.
                        if (commonResponse.getStatus() == 200) {
                            isFav = !isFav;
                            if (isFav) {
                                ToastUtil.show(BackgroundPlayerActivity.this, StringResources.getInstance().getString(147));
                                pointEvent(2);
                                saveRagid(favPlayList.getName() + "", favPlayList.getPlaylist_id() + "", currentSongId + "", ytId + "");
                            } else {
                                pointEvent(9);
                                ToastUtil.show(BackgroundPlayerActivity.this, StringResources.getInstance().getString(4));
                            }
                            RxBus.getDefault().post("FAV_OR_UNFAV_PLAYLIST");
                        } else {
                            ToastUtil.show(BackgroundPlayerActivity.this, commonResponse.getMsg() + "");
                        }
                    }
                });
            }
        }
    }

    /**
     * Does nothing when no registration id is stored. Otherwise the id, playlist and song are sent
     * with type 2, and the result is only logged.
     */
    private void saveRagid(String pl_name, String pl_id, String songid, String youtubeuId){
        String regid = PrefUtils.getString(this, "JPUSH_REGID", "");
        if (TextUtils.isEmpty(regid)) {
            return;
        }
        LogUtil.d("saveRegId", "=onSuccess=params=[regid:" + regid + "; pl_name=" + pl_name + "; pl_id=" + pl_id + "; songid=" + songid + "; youtubeId=" + youtubeuId + "]");
        addSubscription(RequestSources.saveRagidAndPlaylist(2, regid + "", pl_name, pl_id + "", songid + "", youtubeuId + ""),
                new ApiCallback2<StatusResponse>() {
                    @Override
                    public void onFailure(String msg){
                        LogUtil.d("saveRegId", "=onFailure=" + msg);
                    }

                    @Override
                    public void onFinish(){
                    }

                    @Override
                    public void onSuccess(StatusResponse result){
                        LogUtil.d("saveRegId", "=onSuccess=" + result.getStatus() + "=" + result.getMsg());
                    }
                });
    }

    /**
     * Returns false once the activity is finishing, or destroyed on API 17 and above, and true
     * otherwise. The dialog helpers act only on true.
     */
    private boolean isInvalidContext(){
        boolean invalidContext = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed() || isFinishing()) {
                invalidContext = false;
            }
        } else {
            if (isFinishing()) {
                invalidContext = false;
            }
        }
        return invalidContext;
    }

    /**
     * Any dialog already shown is replaced by a new cancelable LoadingDialog; resId 0 selects the
     * default loading text. The field is returned even when nothing was shown, so it may hold an
     * older dialog or null.
     */
    public LoadingDialog showProgressDialog(@StringRes int resId){
        if (isInvalidContext()) {
            dismissProgressDialog();
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
            if (resId == 0) {
                progressDialog.setMessageText(AppContext.getString(R.string.text_loading));
            } else {
                progressDialog.setMessageRes(resId);
            }
            progressDialog.show();
        }
        return progressDialog;
    }

    /**
     * show loading dialog with text
     */
    public LoadingDialog showProgressDialog(CharSequence messageRes){
        // Follows the same replace-then-show sequence as the resource variant, setting the message
        // text directly.
        if (isInvalidContext()) {
            dismissProgressDialog();
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setMessage(messageRes);
            progressDialog.show();
        }
        return progressDialog;
    }

    /**
     * Starts the disc spin and swings the needle forward, where those animators exist.
     */
    private void playing(){
        if (discAnimation != null) {
            discAnimation.start();
        }
        if (needleAnimation != null) {
            needleAnimation.start();
        }
    }

    /**
     * Unlike playing, the needle animation runs in reverse while the disc spin starts.
     */
    private void toPlay(){
        if (discAnimation != null) {
            discAnimation.start();
        }
        if (needleAnimation != null) {
            needleAnimation.reverse();
        }
    }

    /**
     * Cancelling the disc spin freezes it mid-turn. Its range is then rebased to start from the
     * current angle, so the next start continues from there: a spin paused at 120 resumes over 120
     * to 480.
     */
    private void toPause(){
        if (discAnimation != null && discAnimation.isRunning()) {
            discAnimation.cancel();
            float values = (Float) discAnimation.getAnimatedValue();
            discAnimation.setFloatValues(values, values + 360f);
        }
        if (needleAnimation != null) {
            needleAnimation.start();
        }
    }

    /**
     * end jumps the disc spin to its final value instead of leaving it mid-turn.
     */
    private void playingPreOrNext(){
        if (discAnimation != null) {
            discAnimation.end();
        }
    }

    private void setAnimations(){
        playing();
    }

    /**
     * Needs a login and a stored login type. The server playlists are sorted by their natural
     * order and the first becomes favPlayList, then the favorite toggle is retried. An empty list
     * or a failure leaves favPlayList null, so the next tap fetches again.
     */
    private void getFavPlayListId(){
        if (isLogin) {
            String LOGIN_TYPE = (String) CacheUtils.getCache(this, "LOGIN_TPID", "");
            String userId = (String) CacheUtils.getCache(this, "LOGIN_USERID", "");
            if (!TextUtils.isEmpty(LOGIN_TYPE)) {
                DataSource.onLoadUserInfoPlayList(userId, LOGIN_TYPE, new ICallback<FavPlaylistResponse>() {
                    @Override
                    public void onFailure(Call<FavPlaylistResponse> call, Throwable t) {
                        super.onFailure(call, t);
                        LogUtil3.log(t.getMessage()+"");
                    }

                    @Override
                    public void onResponse(Call<FavPlaylistResponse> call, Response<FavPlaylistResponse> response) {
                        super.onResponse(call, response);
                        if (response == null || response.body() == null) {
                            return;
                        }
                        FavPlaylistResponse playlistResponse = response.body();
                        if (playlistResponse.getStatus() == 200 && playlistResponse.getData() != null && playlistResponse.getData().getPlaylists() != null) {
                            Collections.sort(playlistResponse.getData().getPlaylists());
                            if (playlistResponse.getData().getPlaylists().size() > 0) {
                                favPlayList = playlistResponse.getData().getPlaylists().get(0);
                                userSongFavOperation();
                            }
                        }
                    }

                });
            }
        }
    }


    /*切换 显示歌词与影院模式*/
    private void switchShowLrcAndFilm(){
        // Items whose id contains "/" get the no-lyrics toast at once. If the title and id match
        // the last finished request and lrcType is 1, the lyrics already in tvLrc are shown again.
        // Otherwise a loading dialog appears and lyric text is requested; an empty result or a
        // failure falls back to loadWebView.
        if(player==null || player.playQueue==null || player.playQueue.getItem()==null){
            return;
        }
        if(player.playQueue.getItem().getId()!=null &&
                player.playQueue.getItem().getId().indexOf("/")!=-1){
            showDialogNoLrc();
            return;
        }
        if(oldSongName!=null&&oldYtbId!=null
                &&player.playQueue.getItem().getTitle()!=null
                &&player.playQueue.getItem().getId()!=null
                &&oldSongName.equals(player.playQueue.getItem().getTitle())
                &&oldYtbId.equals(player.playQueue.getItem().getId())
                &&lrcType==1){
            tvLrc.setVisibility(View.VISIBLE);
            function.setVisibility( View.GONE);
            iv_close_lrc.setVisibility(View.VISIBLE);
            if (itemsList != null) {
                itemsList.setVisibility(View.GONE);
            }
            rl_film_ctn.setVisibility(View.GONE);
            return;
        }else{
            showProgressDialog(0);
            addSubscription(RequestSources.searchLrcBean(player.playQueue.getItem().getId(), player.playQueue.getItem().getTitle()),
                    new ApiCallback<BaseResponse<LyricBean>>() {
                @Override
                public void onFailure(String msg){
                    loadWebView();
                }

                @Override
                public void onFinish(){
                    // onFinish runs for success and failure alike, so the cache key is updated
                    // even after a failed lookup. Only a successful lookup sets lrcType to 1,
                    // which is what allows reuse.
                    if (currentInfo == null){
                        return;
                    }
                    oldYtbId = currentInfo.getId();
                    oldSongName = currentInfo.getTitle();
                }

                @Override
                public void onSuccess(BaseResponse<LyricBean> baseResponse){
                    if (baseResponse == null || baseResponse.getData() == null || baseResponse.getData().getLyric() == null
                            || TextUtils.isEmpty(baseResponse.getData().getLyric())) {
                        loadWebView();
                    } else {
                        String lyricStr = baseResponse.getData().getLyric();
                        tvLrc.setText(lyricStr);
                        lrcType = 1;
                        tvLrc.setVisibility( View.VISIBLE);
                        function.setVisibility( View.GONE);
                        iv_close_lrc.setVisibility( View.VISIBLE);
                        if (itemsList != null) {
                            itemsList.setVisibility( View.GONE);
                        }
                        rl_film_ctn.setVisibility( View.GONE);
                        dismissProgressDialog();
                    }

                }
            });
        }
    }

    /**
     * Searches by the current title. When meta status is 200 and there is at least one hit with a
     * URL, it opens that first hit in the lyrics page and sets lrcType to 2; any missing piece
     * shows the no-lyrics toast. onFinish dismisses the loading dialog opened by
     * switchShowLrcAndFilm.
     */
    private void loadWebView(){
        if (currentInfo == null || TextUtils.isEmpty(currentInfo.getTitle())){
            return;
        }
        addSubscription(RequestSources.getGenrusBean(currentInfo.getTitle()),
                new ApiCallback2<GeniusSearchBean>() {
                    @Override
                    public void onFailure(String msg) {
                        showDialogNoLrc();
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(GeniusSearchBean geniusSearchBean) {
                        if (geniusSearchBean == null || geniusSearchBean.getMeta() == null || geniusSearchBean.getMeta().getStatus() != 200){
                            showDialogNoLrc();
                        } else {
                            if (geniusSearchBean.getResponse() == null || geniusSearchBean.getResponse().getHits() == null || geniusSearchBean.getResponse().getHits().size() <= 0){
                                showDialogNoLrc();
                            } else {
                                if (geniusSearchBean.getResponse().getHits().get(0).getResult() != null) {
                                    String geniusUrl = geniusSearchBean.getResponse().getHits().get(0).getResult().getUrl();
                                    if(!TextUtils.isEmpty(geniusUrl)){
                                        lrcType = 2;
                                        UIHelper.openLyricsPage(BackgroundPlayerActivity.this, currentInfo.getTitle(), geniusUrl);
                                    }
                                } else {
                                    showDialogNoLrc();
                                }
                            }
                        }
                    }
                });

    }

    /**
     * Reports the missing lyrics with a short toast rather than a dialog.
     */
    private void showDialogNoLrc(){
        ToastUtils.showShort(StringResources.getInstance().getString(675));
    }

    /**
     * More Menu Click Listener
     */
    private void onMoreClickListener(){
        // When currentInfo is set, the queue item's uploader, title and id are first copied onto
        // the playlist's current Song, so the menu reflects the item actually playing. The dialog
        // is built once and then updated on each open. Type 2 songs use the playlist cover as
        // their image; other songs use the album name field.
        if (player == null || player.playQueue == null || player.playQueue.getItem() == null || playList == null) {
            return;
        }
        final Song songList = playList.getCurrentSong();
        if (currentInfo != null) {
            songList.setArtist_name(player.playQueue.getItem().getUploader());
            songList.setSong_name(player.playQueue.getItem().getTitle());
            songList.setYoutube_id(player.playQueue.getItem().getId());
        }
        if (playerMoreNewDialog == null) {
            playerMoreNewDialog = new MoreMenuDialog(this, songList, songList.getAlbum_name(), songList.youtube_id, callbackManager);
        }
        String img = songList.getAlbum_name();
        if (songList.getType() == 2) {
            img = playList.cover;
        }
        playerMoreNewDialog.updateData(songList, img, songList.youtube_id);

        playerMoreNewDialog.setListener(new MoreMenuDialog.ActionListener() {
            @Override
            public void onLrcClickListener(){
                // For type 2 items, the lyrics pane shows the item's description rendered from
                // HTML instead of fetched lyrics, and lrcType becomes 1. Other types go through
                // switchShowLrcAndFilm.
                if (songList.getType() == 2) {
                    if (currentInfo != null && !TextUtils.isEmpty(currentInfo.getDescription())){
                        tvLrc.setText(Html.fromHtml(currentInfo.getDescription()));
                        lrcType = 1;
                        tvLrc.setVisibility(View.VISIBLE);
                        function.setVisibility( View.GONE);
                        iv_close_lrc.setVisibility( View.VISIBLE);
                        if (itemsList != null) {
                            itemsList.setVisibility( View.GONE);
                        }
                        rl_film_ctn.setVisibility( View.GONE);
                        dismissProgressDialog();
                    }
                } else {
                    switchShowLrcAndFilm();
                }
            }

            @Override
            public void onPointEventListener(int value){
                // Menu codes are remapped before reporting. 18 also bumps the search playlist
                // counter. 22 reports 26 and shares with mode 2, passing an empty id when there is
                // none. 19 reports 24 and, once storage is granted, opens the download dialog and
                // then the menu popup again. 24 reports 26 and downloads the video (format 3) for
                // the id captured at tap time, if that id is longer than one character. All other
                // codes are reported unchanged.
                if (value == 18) {
                    if (search_keyword != null && search_keyword.length() > 0) {
                        DataHolder.getInstance().getSearchPoint(search_keyword).setPlaylist_music_numAdd();
                    }
                    pointEvent(value);
                } else if (value == 22) {
                    pointEvent(26);
                    RxBus.getDefault().post(new VotEvent());
                    PrefUtils.putBoolean(BackgroundPlayerActivity.this, "SHOW_SHARE_DOT", false);
                    if (playList != null && !TextUtils.isEmpty(playList.getCurrentSong().youtube_id)) {
                        AppUtils.share(BackgroundPlayerActivity.this, "song", playList.getCurrentSong().youtube_id, 2);
                    } else {
                        AppUtils.share(BackgroundPlayerActivity.this, "song", "", 2);
                    }
                    if (search_keyword != null && search_keyword.length() > 0) {
                        DataHolder.getInstance().getSearchPoint(search_keyword).setShare_music_numAdd();
                    }
                } else if (value == 19) {
                    pointEvent(24);
                    requestWriteStorage(new PermissionResultCallback() {
                        @Override
                        public void onSucceed(int permissStatus){
                            goDownload(false);
                            if (playerMoreNewDialog != null) {
                                playerMoreNewDialog.showMorePopup();
                            }
                        }
                    });
                } else if (value == 24) {
                    pointEvent(26);
                    final String youtube_id = player.playQueue.getItem().getId();
                    requestWriteStorage(new PermissionResultCallback() {
                        @Override
                        public void onSucceed(int permissStatus){
                            if (youtube_id != null && youtube_id.length() > 1) {
                                youtubeId = youtube_id;
                                startDownLoading(3);
                            }
                        }
                    });
                } else {
                    pointEvent(value);
                }
            }
        });
        if (playerMoreNewDialog != null && !playerMoreNewDialog.isShowing()){
            playerMoreNewDialog.show();
        }
    }

    public void showShareDialog(){
        // Shows a loading dialog, then fetches the invite info and stores link, text and client IP
        // in InviteInfo. The clipboard receives link plus the stored IDFA value plus para2 and
        // para3; the share text carries para2 only. The share dialog is built on the first success
        // and reused afterwards with that first text. Any exception here is swallowed.
        try {
            if (!isFinishing()) {
                final com.galbefen.movcy.ui.popwindow.LoadingDialog loadingDialog = new com.galbefen.movcy.ui.popwindow.LoadingDialog(this);
                loadingDialog.show();

                MovieDataManager.fetchTakePartInfo(new ApiCallback3() {
                    @Override
                    public void onFailed(int requestId, String message) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        ToastUtil.show(BackgroundPlayerActivity.this, StringResources.getInstance().getString(275));
                    }

                    @Override
                    public void onSuccess(int requestId, String response) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        ShareInfoResponse shareInfoResponse = JsonUtils.fromJson2(response, ShareInfoResponse.class);
                        if (shareInfoResponse.getData() != null) {
                            InviteInfo.inviteLink = shareInfoResponse.getData().getInvite_link();
                            InviteInfo.inviteText = shareInfoResponse.getData().getInvite_text();
                            InviteInfo.clientIp = shareInfoResponse.getData().getClient_ip();
                            ClipboardHelper.copy(InviteInfo.inviteLink + PrefUtils.getString(App.getContext(), "IDFA", "") + "&para2=" + InviteInfo.appId + "&para3=" + InviteInfo.clientIp);
                            String shareString = shareInfoResponse.getData().getInvite_text() + "\n" + shareInfoResponse.getData().getInvite_link() + PrefUtils.getString(App.getContext(), "IDFA", "") + "&para2=" + InviteInfo.appId;
                            if (mInviteFriendsDialog == null) {
                                mInviteFriendsDialog = new ShareDialog2(BackgroundPlayerActivity.this, shareString, 3);
                            }
                            mInviteFriendsDialog.show();
                        }
                    }
                });
            }
        } catch (Exception e) {

        }
    }


    /**
     * Looks up the audio record, whose youtube_id is the item id with "mp3" appended. Returns the
     * first match, or null when there is none.
     */
    private DownloadItem downStatus(String ytbId){
        QueryBuilder<DownloadItem> downSongs = QueryBuilder.create(DownloadItem.class).
                whereIn("youtube_id", ytbId + "mp3");
        List<DownloadItem> downloadEntities = LiteOrmHelper.getInstance().query(downSongs);
        if (downloadEntities != null && downloadEntities.size() > 0) {
            return downloadEntities.get(0);
        }
        return null;
    }


    private void initFavOrNot(){
        // Logged-in users get their state from the server through isSongFavStatus.
        if (!isLogin) {
            if (playList != null && player != null && player.playQueue != null && player.playQueue.getItem() != null) {
                if (player.playQueue.getItem().getType() == 1) {
                    List<Song> oldSongsList = LiteOrmHelper.getInstance().query(QueryBuilder.create(Song.class).
                            whereIn("youtube_id", player.playQueue.getItem().getId()));
                    if (oldSongsList.size() > 0) {
                        Song sInfo = oldSongsList.get(0);
                    }
                }
            }
        } else {
            isSongFavStatus();
        }
    }

    @Override
    protected void onFavOrRemoveFavSwitch(){
        super.onFavOrRemoveFavSwitch();
        if(player==null || player.playQueue==null || player.playQueue.getItem()==null
                ||player.playQueue.getItem().getId()==null){
            return;
        }
        pointEvent(3);
        if (!isLogin) {
            Song currentSong = playList.getCurrentSongNew(player.playQueue.getItem().getId());
            List<Song> favoriteSongs = new ArrayList<Song>();
            favoriteSongs.add(currentSong);
            DialogHelper.showFavorite(this, favoriteSongs, 6);
        } else {
            userSongFavOperation();
        }
    }

    @Override
    protected void onDownlaod(PlayQueueItem item) {
        super.onDownlaod(item);
        pointEvent(34);
        if (item != null) {
            PrefUtils.putBoolean(this, "DOWN_CLICK_BEFORE", true);
            if (item.getType() == 1) {
                if (!TextUtils.isEmpty(item.getId())) {
                    Song info = new Song(item.getTitle(), "", "", item.getUploader(), item.getId());
                    List<Song> infoList = new ArrayList<>();
                    infoList.add(info);
                    DialogHelper.showDownloadList(this, infoList, 6);
                }
            } else {
                String cover = playList != null ? playList.cover : "";
                if (!music_type2) {
                    showOperatDialog(item.getId(), item.getTitle(), item, false, cover);
                } else {
                    Song info = new Song(item.getTitle(), "", "", item.getUploader(), item.getId());
                    List<Song> infoList = new ArrayList<>();
                    infoList.add(info);
                    DialogHelper.showDownloadList(this, infoList, 6);
                }
            }
        }
    }

    private void showOperatDialog(String id, String title, PlayQueueItem item, boolean isMusicType, String cover) {
        // The options dialog's click listener is empty, so the dialog's own handling is all that
        // runs.
        PlayerOptionsDialog optionsDialog = new PlayerOptionsDialog(this, id, title, item, isMusicType, cover);
        optionsDialog.setClickListener(new PlayerOptionsDialog.OnMenuItemClickListener() {
            @Override
            public void click(int position) {
            }
        });
        if (!optionsDialog.isShowing()) {
            optionsDialog.show();
        }
    }

    @Override
    protected void bindSuccess() {
        showDownBtn();
        try {
            String title = player.playQueue.getItem().getTitle();
            if (music_type2) {
                PointReporter.reportPlayStart(page_type, "" + source, 1, youtubeId, type, source1, 1, "" + title, playlistid);
            } else {
                PointReporter.reportPlayStart(page_type, "" + source, 1, youtubeId, type, source1, 1, "" + title, playlistid);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void buildQueue(){
        // The disc is seeded from the queue adapter's items and the current index once the base
        // class has built the queue.
        super.buildQueue();
        if (mDisc != null) {
            if (player != null) {
                mDisc.setMusicDataList(player.getPlayQueueAdapter().getItems(), player.getPlayQueue().getIndex());
            }
        }
    }

    @Override
    protected void onStateChanged(int stateType){
        super.onStateChanged(stateType);
        // Only three state codes move the disc: 126 pauses it, 124 shows buffering and 128 plays
        // it. Every other state leaves it alone.
        switch (stateType) {
            case 126:
                if (mDisc != null) {
                    mDisc.pause();
                }
                Log.d("==aaaa======", "111111111");
                break;
            case 124:
                if (mDisc != null) {
                    mDisc.onBuffering();
                }
                Log.d("==aaaa======", "222222222");
                break;
            case 128:
                Log.d("==aaaa======", "333333333");
                if (mDisc != null) {
                    mDisc.play();
                }
                break;
        }
    }

    private void setplayMode(){
        // MUSIC_TYPE2 defaults to true, meaning video mode.
        music_type2 = (boolean) CacheUtils.getCache(AppContext.getContext(), "MUSIC_TYPE2", true);
        // A preset from the launching screen is applied once and then the flag is reset. The
        // screen is kept on for all three preset values.
        if (isShowBackgroundPlayerActivity) {
            if (isPlayingMusicType == 1) {
                if (function != null) {
                    function.setVisibility( View.VISIBLE);
                }
                showVideoOrAudio(MedioType.Video);
            } else if (isPlayingMusicType == 0) {
                showVideoOrAudio(MedioType.Audio);
            } else {
                tvPlayer.setClickable(false);
                CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE", 0);
                ll_down.setVisibility(View.GONE);
            }

            isShowBackgroundPlayerActivity = false;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            return;
        }

        isShowBackgroundPlayerActivity = false;
        // With video mode off, the switch button is disabled, MUSIC_TYPE is written as 0 and the
        // download row is hidden. Because of that write, the MUSIC_TYPE read just below returns 0
        // in this case.
        if (!music_type2) {
            if (tvPlayer != null) {
                tvPlayer.setClickable(false);
                CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE", 0);
                ll_down.setVisibility(View.GONE);
            }
        }
        music_type = (int) CacheUtils.getCache(AppContext.getContext(), "MUSIC_TYPE", 1);
        if (!music_type2) {
            isPlayingMusicType = 3;  //仅是为了赋值不为1或者2
        } else {
            isPlayingMusicType = 1;
        }
        // Video mode keeps the screen on, and audio mode lets it sleep again.
        if (music_type2) {
            if (function != null) {
                function.setVisibility( View.VISIBLE);
            }
            showVideoOrAudio(MedioType.Video);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            showVideoOrAudio(MedioType.Audio);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }


    @Override
    public void onMusicPicChanged(String imageUrl){
        Log.d("bacplay","onMusicPicChanged");
        if (tvDown!=null){
            iv_item_padding.setVisibility( View.GONE);
            tvDown.setVisibility( View.VISIBLE);
        if (player == null || player.getPlayQueue() == null || player.getPlayQueue().getItem() == null || player.getPlayQueue().getItem().getId() == null) {
            ll_down.setVisibility(View.GONE);
            tvPlayer.setVisibility(View.GONE);
            mIvMore.setVisibility(View.GONE);
            playbackSpeedButton.setVisibility(View.GONE);
            return;
        }
        /*显示下载状态*/
        QueryBuilder<DownloadItem> downSongs = QueryBuilder.create(DownloadItem.class).
                whereEquals("downStatus", 8).
                whereAppendAnd().whereEquals("youtube_id",player.getPlayQueue().getItem().getId()+"mp3");
        List<DownloadItem> downloadEntities = LiteOrmHelper.getInstance().query(downSongs);

        QueryBuilder<DownloadItem> downVideos = QueryBuilder.create(DownloadItem.class).
                whereEquals("downStatus", 8).
                whereAppendAnd().whereEquals("youtube_id",player.getPlayQueue().getItem().getId()+"mp4");
        List<DownloadItem> downloadVideoEntities = LiteOrmHelper.getInstance().query(downVideos);
            String Url= player.getPlayQueue().getItem().getUrl();
        /*优先获取视频*/
        if (downloadVideoEntities != null && downloadVideoEntities.size() > 0) {
            DownloadItem downloadEntity = downloadVideoEntities.get(0);
            //判断已读状态决定红点状态
            if(downloadEntity.isRead()){
                downloadEntity.setRead(false);
                LiteOrmHelper.getInstance().update(downloadEntity, ConflictAlgorithm.Replace);
            }
            Url= downloadEntity.address;
            if (!TextUtils.isEmpty(player.getPlayQueue().getItem().getId())) {
                tvDown.setBackgroundResource(R.drawable.e12label_host);
                down_dot.setVisibility( View.GONE);
                showAlreadyText("Video");
            }else{
                tvDown.setBackgroundResource(R.drawable.j7cudgel_page);
            }
        } else if (downloadEntities != null && downloadEntities.size() > 0) {
            DownloadItem downloadEntity = downloadEntities.get(0);
            if(downloadEntity.isRead()){
                downloadEntity.setRead(false);
                LiteOrmHelper.getInstance().update(downloadEntity, ConflictAlgorithm.Replace);
            }
            Url= downloadEntity.address;
            if (!TextUtils.isEmpty(player.getPlayQueue().getItem().getId())) {
                tvDown.setBackgroundResource(R.drawable.e12label_host);
                down_dot.setVisibility( View.GONE);
                showAlreadyText("Audio");
            }else{
                tvDown.setBackgroundResource(R.drawable.j7cudgel_page);
            }
        } else {
            // Type 3 items with no finished record are shown as already downloaded audio.
            // Otherwise the stream is handed to ExoCacheTool for preloading, and string 196 is
            // typed when that succeeds.
            if (player.getPlayQueue().getItem().getType() == 3) {
                tvDown.setBackgroundResource(R.drawable.e12label_host);
                down_dot.setVisibility( View.GONE);
                showAlreadyText("Audio");
            }else{
                tvDown.setBackgroundResource(R.drawable.j7cudgel_page);
            }
            ExoCacheTool.setPreload(player.getPlayQueue().getItem().getId(), new ObjectCallback() {
                @Override
                public void onSuccess(int requestId, Object response){
                    showAlreadyText(StringResources.getInstance().getString(196));
                }

                @Override
                public void onFailed(int requestId, String message){
                }
            });
        }

        // An mp3 record that is not finished swaps the icon for the spinner, overriding the icon
        // chosen above.
        try {
            DownloadItem entity = downStatus(player.getPlayQueue().getItem().getId());
            if (entity != null) {
                int down_state = entity.getDownStatus();
                if (down_state != 8) {
                    tvDown.setVisibility(View.GONE);
                    iv_item_padding.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {

        }
        ll_down.setVisibility(View.VISIBLE);
        tvPlayer.setVisibility(View.VISIBLE);
        mIvMore.setVisibility(View.VISIBLE);
        playbackSpeedButton.setVisibility(View.VISIBLE);
        // Picks the switch icon from the URL. A local mp3 path such as "/x/song.mp3" gets the
        // second icon. An "http" URL, any URL without ".mp3", or a null URL gets the first icon.
        if(Url==null||Url.contains("http") || !Url.contains(".mp3")){
            tvPlayer.setImageDrawable(getResources().getDrawable(R.drawable.q10logout_entitle));
        }else{
            tvPlayer.setImageDrawable(getResources().getDrawable(R.drawable.g6pouches_mode));
        }
        }
    }

    /**
     * Types its message only the first time per activity. "Video" and "Audio" map to string
     * entries 191 and 192, and any other text is typed as given. The label hides two seconds after
     * typing ends.
     */
    private void showAlreadyText(String text) {
        if (!isShowText) {
            return;
        }
        isShowText = false;
        if (TextUtils.equals(text, "Video")) {
            tv_already_down.startTyping(StringResources.getInstance().getString(191));
        } else if (TextUtils.equals(text, "Audio")) {
            tv_already_down.startTyping(StringResources.getInstance().getString(192));
        } else {
            tv_already_down.startTyping(text);
        }
        tv_already_down.setOnTypeViewListener(new MyTypeTextView.OnTypeViewListener() {
            @Override
            public void onTypeOver() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tv_already_down != null) {
                            tv_already_down.setVisibility(View.GONE);
                        }
                    }
                }, 2000);
            }
        });
    }

    @Override
    public void onMusicInfoChanged(String name, String info){
        LogUtil3.log("musicName  = " + name);
        showVideoPoster(null);
        Log.d("bacplay","onMusicInfoChanged");
    }

    @Override
    public void onMusicChanged(DiscView.MusicChangedStatus musicChangedStatus){
        /*切换曲目*/
        LogUtil.d("dlj=", "musicChangedStatus=" + musicChangedStatus);
        switch (musicChangedStatus) {
            case NEXT:
                if (player != null && player.getPlayQueue() != null && mDisc.getCurrentIndex() != player.getPlayQueue().getIndex()) {
                    if (!isClick){
                        if (player != null) {
                            player.onSelected(player
                                    .getPlayQueue().getStreams()
                                    .get(mDisc.getCurrentIndex()));
                            setPlayNextState();
                        }
                    }
                    isClick = false;
                }
                Log.d("debugMusic","NEXT");
                showVideoPoster(null);
                break;
            case LAST:
                if (player != null && player.getPlayQueue() != null && mDisc.getCurrentIndex() != player.getPlayQueue().getIndex()) {
                    if (!isClick){
                        if (player != null) {
                            player.onSelected(player
                                    .getPlayQueue().getStreams()
                                    .get(mDisc.getCurrentIndex()));
                            setPlayNextState();
                        }
                    }
                    isClick = false;
                }
                showVideoPoster(null);
                break;
            default:
                break;
        }
    }

    public void showVideoPoster(String fellow) {
        // The same URL as last time is skipped. A null URL while isrepeatButton is set consumes
        // that flag and skips one reload. Video mode loads the image with a placeholder and
        // remembers the URL; audio mode hides the poster.
        if (thurl != null && fellow != null && thurl.equals(fellow)) {
            return;
        } else if (fellow ==null && isrepeatButton) {  //单曲循环的时候，不做图片处理
            isrepeatButton = false;
            return;
        }
        if (music_type2) {
            if (player != null && player.getPlayQueue() != null) {
                ImageLoader.loadImage(this, iv_video_poster, fellow, R.drawable.e7fetched_constrain);
                thurl = fellow;
            }
        } else {
            iv_video_poster.setVisibility( View.GONE);
        }
    }

    @Override
    public void onMetadataUpdate(PlayQueueItem currentInfo){
        LogUtil3.log("========onMetadataUpdate============");
        if (this.currentInfo != currentInfo && player != null) {
            addToRecentPlay(player.currentInfo);
        }
        this.currentInfo = currentInfo;
        if (itemsList != null && itemsList.getVisibility() == View.VISIBLE) {
            if (player != null && player.getPlayQueue() != null) {
                itemsList.scrollToPosition(player.getPlayQueue().getIndex());
                PlayQueueItem item=player.playQueue.getItem();
                String title=item.getTitle();
                if (title == null || title.length() < 1) {
                    item.setTitle(this.currentInfo.getTitle());
                    item.setUploader(this.currentInfo.getTitle());
                    player.getPlayQueueAdapter().notifyDataSetChanged();
                }
            }
        }
        // The matching playlist song takes the metadata title as both artist and song name. The
        // switch button is hidden for type 2 songs, empty ids and ids containing "/".
        Song currentSong = playList.getCurrentSongNew(this.currentInfo.getId());
        if (currentSong != null) {
            currentSong.setArtist_name(this.currentInfo.getTitle());
            currentSong.setSong_name(this.currentInfo.getTitle());
            currentSong.setYoutube_id(this.currentInfo.getId());
            if (playerMoreNewDialog == null) {
                playerMoreNewDialog = new MoreMenuDialog(this, currentSong, "" + this.currentInfo.getThumbnailUrl(), currentSong.youtube_id, callbackManager);
            }
            playerMoreNewDialog.updateData(currentSong, "" + this.currentInfo.getThumbnailUrl(), currentSong.youtube_id);

            if (currentSong.getType() == 2 || TextUtils.isEmpty(currentSong.getYoutube_id()) || currentSong.getYoutube_id().contains("/")) {
                if (tvPlayer != null) {
                    tvPlayer.setVisibility(View.GONE);
                }
            } else {
                if (tvPlayer != null) {
                    tvPlayer.setVisibility(View.VISIBLE);
                }
            }
        }
        if(ll_down!=null){
            showDownBtn();
        }
        if (mDisc != null) {
            if (player != null){
                mDisc.selectPosition(player.getPlayQueue().getIndex());
            }
        }

        // playingIndex is recomputed from DataSource.playList; when ids repeat, the last match
        // wins.
        PlayList playList = DataSource.playList;
        if (playList != null && playList.songs != null && currentInfo != null && !TextUtils.isEmpty(currentInfo.getId())) {
            if (currentInfo.getId() != null) {
                for (int i = 0; i < DataSource.playList.songs.size(); i++) {
                    if (DataSource.playList.songs.get(i).getYoutube_id() != null
                            && DataSource.playList.songs.get(i).getYoutube_id().equals(currentInfo.getId())) {
                        DataSource.playList.playingIndex = i;
                    }
                }
            }
        }
        initRecentAndFav(currentInfo);
        // The base class runs after this class's own updates, and the poster follows from the
        // player's thumbnail.
        super.onMetadataUpdate(currentInfo);
        if (player != null) {
        showVideoPoster(player.getVideoThumbnail());
        }
    }

    private void onLoadPlayBack2(){
        int choosePlayBack = (int) CacheUtils.getCache(this, "PLAY_BACK_CHOOSE", 1);
        if (choosePlayBack == 0) {
            return;
        }
        boolean isOpenPriorityChoose = (boolean) CacheUtils.getCache(getApplicationContext(), "BUSINESS_MODE", false);
        if (isOpenPriorityChoose) {
        }
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        playList = DataSource.playList;
        if (playList == null || playList.getCurrentSong() == null) {
            return;
        }

        onLoadPlayBack2();
        Log.e(TAG, "New Intent");
        loadDownclickBefore();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The CallbackManager receives every result first, for its login and share flows.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // Request 1002 carries a purchase result. On RESULT_OK, the purchase JSON's productId is
        // compared with the monthly product; a match sets the VIP preference, reports success and
        // posts GP_BUY_VIP_REFRESH. Any other result code reports failure with code 2, and
        // malformed JSON is only logged.
        if (requestCode == 1002) {
            LogUtil.d(TAG, "===requestCode===:" + requestCode);
            if (data == null) {
                return;
            }
            data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            data.getStringExtra("INAPP_DATA_SIGNATURE");
            if (resultCode == RESULT_OK) {
                try {
                    JSONObject object = new JSONObject(purchaseData);
                    LogUtil.d(TAG, "===activityResult");
                    if (object.getString("productId").equals("youngtunes_pro_month")) {
                        PointReporter.reportPurchaseResult(8, 1, "no", 1);
                        PrefUtils.putBoolean(App.getInstance().getApplicationContext(), "GP_VIP_USER", true);
                        onSubOneMonthEnable(false);
                        RxBus.getDefault().post("GP_BUY_VIP_REFRESH");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                PointReporter.reportPurchaseResult(8, 2, "no", 1);
            }
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // backgroundPlayerIsShow is true only between onResume and onPause. RECENT_PLAYER is
        // written as 2 on each resume.
        backgroundPlayerIsShow = true;
        showAds();
        CacheUtils.putCache(this, "RECENT_PLAYER", 2);
    }


    @Override
    protected void onSelected(PlayQueueItem item){
        super.onSelected(item);
        if (mDisc != null) {
        mDisc.setCurrentItem(item);
        }
    }

    @Override
    protected void onPause(){
        // The flag is cleared before the base pause runs.
        backgroundPlayerIsShow = false;
        super.onPause();
    }

    @Override
    protected void onDestroy(){
        // Stops the animators, clears the RxJava 2 disposables, unsubscribes the RxJava 1 set,
        // disables the orientation listener and destroys the native ad request. Non-VIP users get
        // EXIT_SINGLE_PLAY incremented, and the receiver is unregistered only if onCreate
        // registered it.
        super.onDestroy();
        if (discAnimation != null) {
            discAnimation.cancel();
        }
        if (needleAnimation != null) {
            needleAnimation.cancel();
        }

        clearDisposable();
        onUnsubscribe();
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }

        NativeAdManager.getInstance().destroy(moPubNative);

        int playCount = PrefUtils.getInt(this, "EXIT_SINGLE_PLAY", 0);
        if (!AppUtils.isVip()) {
            PrefUtils.putInt(this, "EXIT_SINGLE_PLAY", ++playCount);
        }
        if(mReceiver!=null){
            unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onBackPressed(){
        List<DownloadItem> downEntities = DownloadListHelper.getLocalAudios();
        if (downEntities != null && downEntities.size() > 0) {
            if (!AppUtils.interceptBack(this)) {
                showNotice();
            }
        } else {
            showNotice();
        }
    }

    /**
     * When notifications are disabled and ONTIFICATION_OPEN is not set, a dialog appears. Its
     * confirm opens notification settings and keeps the activity, while cancel performs the normal
     * back. In every other case back happens at once.
     */
    private void showNotice(){
        boolean STATUS_ENABLED = NotificationUtil.isEnabled(this);
        boolean isShowNotifiaction = (boolean) CacheUtils.getCache(this, "ONTIFICATION_OPEN", false);
        if (!STATUS_ENABLED && !isShowNotifiaction) {
            new NotificationPermissionDialog(this, new NotificationPermissionDialog.NotificationCallback() {
                @Override
                public void onSure(){
                    NotificationUtil.openSettings(BackgroundPlayerActivity.this);
                }

                @Override
                public void onCancel(){
                    BackgroundPlayerActivity.super.onBackPressed();
                }
            }).show();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Setting DOWN_CLICK_BEFORE hides the download dot. The dialog's positive action swaps the
     * download icon for the spinner, and the dot is refreshed even when the item has no id.
     */
    private void goDownload(boolean isPlayDown){
        if (player == null || player.playQueue == null || player.playQueue.getItem() == null) {
            return;
        }
        PrefUtils.putBoolean(this, "DOWN_CLICK_BEFORE", true);
        PlayQueueItem playQueueItem = player.playQueue.getItem();
        if (!TextUtils.isEmpty(playQueueItem.getId())) {
            Song info = new Song(playQueueItem.getTitle(), "",
                    "", playQueueItem.getUploader(), playQueueItem.getId());
            final List<Song> infoList = new ArrayList<>();
            infoList.add(info);
            DialogHelper.showDownload(this, infoList, 6, new DialogHelper.PosClickListener() {
                @Override
                public void onPosClickListener(){
                    tvDown.setVisibility( View.GONE);
                    iv_item_padding.setVisibility( View.VISIBLE);
                }
            });
        }

        loadDownclickBefore();
    }

    @Override
    public void onClick(View v){
        super.onClick(v);
        if (v.getId() == forwardButton.getId()){
            isClick = true;
            if (player != null && !player.isPlaying()){
                player.onVideoPlayPause();
            }
        } else if (v.getId() == backwardButton.getId()){
            isClick = true;
            if (player != null && !player.isPlaying()){
                player.onVideoPlayPause();
            }
        } else if (v.getId() == playPauseButton.getId()){
            mDisc.playOrPause();
        }
    }


    /**
     * The events arrive as strings on the main thread. GP_MUSIC_BACK_REFRESH rebuilds the disc
     * from the queue only while isShowTop is set. Errors go to RxBus.errorAction so the stream
     * does not crash the activity.
     */
    protected Subscription subscribeEvents(){
        return RxBus.getDefault().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o){
                        if (o.equals("GP_BUY_VIP_REFRESH")) {
                            onSubOneMonthEnable(false);
                        } else if (o.equals("GP_BUY_VIP_YEAR_REFRESH")) {
                            onSubOneMonthEnable(false);
                        }else if (o.equals("GP_MUSIC_BACK_REFRESH")) {
                            if (mDisc != null) {
                                if (player != null && isShowTop) {
                                    mDisc.setMusicDataList(player.getPlayQueue().getStreams(), player.getPlayQueue().getIndex());
                                    mDisc.setCurrentItem(player.getPlayQueue().getItem());
                                    setPlayNextState();
                                }
                            }
                        }
                    }
                }).subscribe(RxBus.errorAction());
    }

    /**
     * A null subscription is ignored, and the set is created on first use.
     */
    protected void addSubscription(Subscription s){
        if (s == null) {
            return;
        }
        if (this.mSubscriptions == null) {
            this.mSubscriptions = new CompositeSubscription();
        }
        this.mSubscriptions.add(s);
    }

    /**
     * Runs only when PLAY_BACK_CHOOSE is unset (-1) or 1 and DOWNLOAD_MODE is off.
     */
    public void initShowDownTip(){
        int currentPlayerBack = (int) CacheUtils.getCache(App.getInstance().getApplicationContext(), "PLAY_BACK_CHOOSE", -1);
        if ((currentPlayerBack == -1 || currentPlayerBack == 1)
                && !PrefUtils.getBoolean(App.getInstance().getApplicationContext(), "DOWNLOAD_MODE", false)) {
            loadDownConfig();
        }
    }

    private void switchShowDot2(){
        PrefUtils.getBoolean(this, "SHOW_MORE_DOT", true);
    }

    /**
     * SHOW_DL opens the play-error dialog, offering the next track, and stops there. Any other
     * action lowers the download badge: "3" becomes "2", and "1" hides it.
     */
    public class DownloadBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent){
            if(intent!=null&&SHOW_DL.equals(intent.getAction())){
                DialogHelper.showPlayErrorDialog(BackgroundPlayerActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playNextMusic();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                return;
            }

            if(intent!=null&&tv_search_num.getVisibility() == View.VISIBLE){
                int size = Integer.valueOf(tv_search_num.getText().toString());
                size -= 1;

                if (size == 0) {
                    tv_search_num.setVisibility(View.GONE);
                } else {
                    tv_search_num.setVisibility(View.VISIBLE);
                    tv_search_num.setText(size + "");
                }
            }

            // When the finished task's parsed id matches the current item, a one-second timer with
            // 100 ms ticks adds 36 progress per tick, about ten ticks or a full 360. It then shows
            // the finished icon. A missing extra or an unbound player is swallowed by the catch.
            try {
                String task_toGoUserId = intent.getStringExtra("obj");
                String id = player.getPlayQueue().getItem().getId();
                task_toGoUserId = DownloadManager2.getInstance().parseYoutubeId(task_toGoUserId);

                if (TextUtils.equals(task_toGoUserId, id)) {
                    CountDownTimer countDownTimer = new CountDownTimer(1 * 1000, 100) {
                        int progress = 0;

                        @Override
                        public void onTick(long millisUntilFinished){
                            if (bar_progress != null && tvDown != null) {
                                progress += 36;
                                tvDown.setVisibility(View.GONE);
                                iv_item_padding.setVisibility( View.GONE);
                                bar_progress.setVisibility(View.VISIBLE);
                                bar_progress.setProgress(progress);
                            }
                        }

                        @Override
                        public void onFinish(){
                            tvDown.setVisibility(View.VISIBLE);
                            bar_progress.setVisibility(View.GONE);
                            iv_item_padding.setVisibility( View.GONE);
                            tvDown.setBackgroundResource(R.drawable.e12label_host);
                        }
                    };
                    countDownTimer.start();
                }
            } catch (Exception e) {

            }
        }
    }


    @Override
    public void onPageSelected(int position){
        changePosition(position);
    }

    /**
     * A selected page becomes a forward or backward click relative to the queue index; the same
     * index does nothing.
     */
    private void changePosition(int pos){
        if (player != null) {
            PlayQueue playQueue = player.getPlayQueue();
            int currentIndex = playQueue.getIndex();

            if (pos > currentIndex) {
                if (forwardButton != null) {
                    forwardButton.performClick();
                }
            } else if (pos < currentIndex) {
                if (backwardButton != null) {
                    backwardButton.performClick();
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){
    }

    @Override
    public void onPageScrollStateChanged(int state){
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        PlayList playList = this.playList;
        if (playList == null) {
            return;
        }
        Song songInfo = playList.getCurrentSong();
        if (songInfo == null) {
            return;
        }
        String youtube_id = songInfo.youtube_id;
        if (youtube_id == null || youtube_id.isEmpty()) {
            return;
        }
        boolean isFirstNoPlayDownload = (boolean) CacheUtils.getCache(App.getInstance(), "is_first_no_play_download", true);
        boolean isFirstDownload = (boolean) CacheUtils.getCache(App.getInstance(), "is_first_download", false);
        if (isFirstNoPlayDownload && !isFirstDownload) {

            new DownloadPromptDialog(BackgroundPlayerActivity.this, new DownloadPromptDialog.DownloadPromptListener() {
                @Override
                public void onClose(){
                    PointReporter.reportDownloadPrompt(1);
                }

                public void onDownload(){
                    PointReporter.reportDownloadPrompt(2);
                    goDownload(true);
                }
            }).show();
        }
        CacheUtils.putCache(App.getInstance(), "is_first_no_play_download", false);
    }

    /**
     * Reports an event with: 1 when the download row is visible and 2 otherwise; the current id;
     * the audio_webm preference; 2 when MUSIC_TYPE is 0 and 1 otherwise; and the queue title, or
     * "" when none exists.
     */
    public void pointEvent(int value){
        boolean avis = false;
        if (ll_down != null) {
            avis = ll_down.getVisibility() == View.VISIBLE;
        }
        String modle = "";
        if (currentInfo != null) {
            modle = "" + currentInfo.getId();
        }
        String wb = PrefUtils.getString(this, "audio_webm", "audio_webm");
        music_type = (int) CacheUtils.getCache(AppContext.getContext(), "MUSIC_TYPE", 1);
        if (player != null && player.getPlayQueue() != null && player.getPlayQueue().getItem() != null && player.getPlayQueue().getItem().getTitle() != null) {
            if (music_type == 0) {
                PointReporter.reportPlayerEvent(source + "", value + "", avis ? 1 : 2, modle, wb, 2, type, source1, 1, player.getPlayQueue().getItem().getTitle(), playlistid);
            } else {
                PointReporter.reportPlayerEvent(source + "", value + "", avis ? 1 : 2, modle, wb, 1, type, source1, 1, player.getPlayQueue().getItem().getTitle(), playlistid);
            }
        } else {
            if (music_type == 0) {
                PointReporter.reportPlayerEvent(source + "", value + "", avis ? 1 : 2, modle, wb, 2, type, source1, 1, "", playlistid);
            } else {
                PointReporter.reportPlayerEvent(source + "", value + "", avis ? 1 : 2, modle, wb, 1, type, source1, 1, "", playlistid);
            }

        }
    }
    /**
     * Holds the current favorite state. Server status sets it, and each successful toggle flips
     * it.
     */
    boolean isFav = false;
    /**
     * The id used to build download records. showDownBtn and the more-menu video option set it.
     */
    String youtubeId = "";

    boolean isclosetype = false;

    /**
     * The dot stays visible until DOWN_CLICK_BEFORE is set.
     */
    private void loadDownclickBefore(){
        if (PrefUtils.getBoolean(this, "DOWN_CLICK_BEFORE", false)) {
            if (down_dot != null) {
                down_dot.setVisibility( View.GONE);
            }
        } else {
            if (down_dot != null) {
                down_dot.setVisibility( View.VISIBLE);
            }
        }
    }


    private void loadDownConfig(){
    }

    private void showDownBtn() {
        if (player == null || player.playQueue == null || player.playQueue.getItem() == null) return;
        // Refreshes youtubeId from the queue item; without an item, youtubeId keeps its previous
        // value.
        youtubeId = player.playQueue.getItem().getId();
        String playUrl = player.playQueue.getItem().getUrl();
        int currentPlayerBack = (int) CacheUtils.getCache(this, "PLAY_BACK_CHOOSE", -1);
        if (currentPlayerBack != 0) {
            if (PrefUtils.getBoolean(this, "DOWNLOAD_MODE", false)) {
                return;
            }
            boolean isBusinessMode = (boolean) CacheUtils.getCache(this, "PRIORITY_SWITCH_STATUS", false);
        }
    }

    public void onSubOneMonthEnable(boolean isClearAPP){
        // Only true leads to initShowDownTip.
        if (isClearAPP){
            initShowDownTip();
        }
    }

    private void showAds(){
        BannerAdManager.getInstance().showBanner(adContainer);
    }

    @Override
    protected void showInternalSinglePlay() {

    }

    /**
     * The first successful load renders the ad at once, unless an interstitial is showing or an
     * earlier load already rendered one. A failed load is only logged.
     */
    private void initAd() {
        moPubNative = NativeAdManager.getInstance().createNativeRequest(context, "YOUR_MOPUB_AD_UNIT_ID", new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeFail(NativeErrorCode code) {
                Log.i("onNativeFail", code.toString());
            }

            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                Log.i("onNativeFail", "success");
                Log.i(BackgroundPlayerActivity.this.TAG, "onNativeLoad ..");
                mNativeAd = nativeAd;
                if (!InterstitialAdHelper.isShowing && !isFirstHadShow) {
                    isFirstHadShow = true;
                    showAD();
                }
            }
        });
        ThumbnailAdManager.getInstance().loadThumbnailAd();
        NativeAdManager.getInstance().requestAd(moPubNative);
    }

    private void showAD() {

        // A visible close button means an ad is already on screen, so nothing changes. The helper
        // is built once.
        if (ivClose.getVisibility() == View.VISIBLE) {
            return;
        }
        if (adapterHelper == null) {
            adapterHelper = new AdapterHelper(context, 0, 3);
        }
        // The last loaded native ad is rendered, even if it was shown before. The next ad and a
        // thumbnail ad are requested every time.
        if (mNativeAd != null) {
            ivClose.setVisibility(View.VISIBLE);
            NativeAdManager.getInstance().renderAdInto(ll_ad_view, mNativeAd, adapterHelper);
        }
        NativeAdManager.getInstance().requestAd(moPubNative);
        ThumbnailAdManager.getInstance().loadThumbnailAd();
    }

    /**
     * Sensor readings act only when the configuration is already landscape, the angle lies within
     * 10 to 350, and the queue list is hidden. A reading of 85 flips to reverse landscape and 275
     * to landscape, in both cases only while the current video is shown in video mode. Readings
     * near 180 are only logged.
     */
    private void setOr(){
        //设置屏幕变化监听
        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation){
                if (orientation == ORIENTATION_UNKNOWN) {  /* 手机平放时，检测不到有效的角度*/
                    return;
                }
                boolean isClosed = itemsList != null && itemsList.getVisibility() == View.VISIBLE;
                if (isClosed) {
                    return;
                }
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                        && orientation <= 350 && orientation >= 10) {
                    if (orientation > 80 && orientation < 100) {
                        Log.d("morientation", "左"); //90度
                        if (isShowCurrentVidio() && music_type2)
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else if (orientation > 170 && orientation < 190) { //180度
                        Log.d("morientation", "上");
                    } else if (orientation > 260 && orientation < 280) { //270度
                        Log.d("morientation", "右");
                        if (isShowCurrentVidio() && music_type2)
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            }
        };
        orientationEventListener.enable();
    }
}
