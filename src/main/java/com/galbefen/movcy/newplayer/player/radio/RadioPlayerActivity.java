/*
 * Runs the radio and queue player screen on top of BaseRadioPlayerActivity and keeps the rotating
 * disc view (mDisc) in step with the bound player's play queue through state, size-change and
 * selection callbacks. Most user actions, such as next, previous, pause, share, download and
 * favourite, send a report through pointEvent, and the playback actions also call showAD, which
 * renders the cached native ad and requests the next one. Favourites go to the server or to a
 * local path depending on login state, and lyrics come from a lyric request with a search-page
 * fallback. The screen also has a sleep-timer picker and download dialogs. onCreate needs
 * DataSource.playList to have a current song; otherwise it returns before any view or listener is
 * set up, and onDestroy releases what it registered.
 */
package com.galbefen.movcy.newplayer.player.radio;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.OptionsPickerView;
import com.facebook.CallbackManager;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.ads.NativeAdManager;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.FavPlaylistResponse;
import com.galbefen.movcy.data.bean.FavStatusResponse;
import com.galbefen.movcy.data.bean.GeniusSearchBean;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.LyricBean;
import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.data.bean.StatusResponse;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.bean.TimeOption;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.data.event.VotEvent;
import com.galbefen.movcy.data.newnet.ApiCallback;
import com.galbefen.movcy.data.newnet.ApiCallback2;
import com.galbefen.movcy.data.newnet.BaseResponse;
import com.galbefen.movcy.data.newnet.RequestSources;
import com.galbefen.movcy.localplayer.PlayerController;
import com.galbefen.movcy.localplayer.PlayerNotifier;
import com.galbefen.movcy.newplayer.playlist.PlayQueueItem;
import com.galbefen.movcy.permission.PermissionCallback;
import com.galbefen.movcy.ui.adapter.CoverPagerAdapter;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.ui.dialogs.MoreMenuDialog;
import com.galbefen.movcy.ui.popwindow.PlayerOptionsDialog;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.DateFormatter;
import com.galbefen.movcy.util.DialogHelper;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.LogUtil;
import com.galbefen.movcy.util.LogUtil3;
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
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Also receives ViewPager page changes, and a selected page is turned into a forward or backward
 * button click by comparing it with the queue index.
 */
public final class RadioPlayerActivity extends BaseRadioPlayerActivity implements ViewPager.OnPageChangeListener {
    /**
     * Used as the log tag and returned by getTag.
     */
    private String TAG = RadioPlayerActivity.class.getSimpleName();
    /**
     * Static, so shared by every instance; setplayMode overwrites it with the cached MUSIC_TYPE
     * value, and it holds 3 until that first runs.
     */
    public static int isPlayingMusicType = 3;
    ImageButton tvPlayer;
    public static boolean isShowRadioPlayerActivity = false;
    private boolean isClick = false;
    public LoadingDialog progressDialog;
    /**
     * Read once in onCreate from the IS_LOGIN preference; it chooses between the local favourite
     * dialog and the server calls for song favourites and favourite status.
     */
    private boolean isLogin = false;
    /**
     * Records which view the last list/film toggle left showing, so onCircleAndListSwitch can
     * continue the alternation after lyrics hid both views.
     */
    private boolean oldVis = false;
    /**
     * Comes from the MAIN_COME_FROM extra (default 4) and is sent as the first field of every
     * report in pointEvent.
     */
    int source = 0;
    /**
     * Re-read from the MUSIC_TYPE cache before each report; 0 is reported as 2 and any other value
     * as 1.
     */
    private int music_type;
    TextView tvLrc;
    View function;
    ImageView iv_close_lrc;
    RelativeLayout rl_film_ctn;
    CoverPagerAdapter adapter;
    /**
     * Comes from the MUSIC_TYPE2 cache (default true) and selects video mode: it gates screen-on,
     * orientation following, the poster image and the download path.
     */
    private boolean music_type2;


    RelativeLayout ll_down;
    View down_dot;
    private ImageButton mIvMore;
    View dot2;
    private Spinner spinnerToolbar;


    private ObjectAnimator discAnimation;
    private ObjectAnimator needleAnimation;
    private RelativeLayout rootAnimation;
    private AdapterHelper adapterHelper;


    CallbackManager callbackManager;

    /*   ad add */
    private NativeAdLayout adParent;
    private View adView;
    private LinearLayout ll_ad_view;
    private MoPubNative moPubNative;
    private NativeAd mNativeAd;
    private boolean isFirstHadShow = false;
    NativeContentAd nativeContentAd;
    NativeAppInstallAd nativeAppInstallAd;
    LinearLayout mAdCtn;
    RelativeLayout rlRootAdCtn;
    RelativeLayout rlClose;
    RelativeLayout framBanner;
    private RelativeLayout search_right_download;
    private String search_keyword;
    private DownloadBroadCastReceiver mReceiver;
    private TextView tv_search_num;
    private ArrayList<VideoStream> sortedStreamVideosList;


    /**
     * Static, so it survives activity recreation within the process; once the video switch
     * succeeds it stays true, and later taps only show the toast.
     */
    public static boolean TemporaryVariables;
    ImageView ivClose;
    PlayList playList;
    /**
     * First playlist of the user's sorted playlist list, fetched lazily by getFavPlayListId;
     * userSongFavOperation cannot send a request until this is set.
     */
    private FavPlaylistResponse.DataBean.PlaylistsBean favPlayList;
    /**
     * Holds RxJava 1 subscriptions (the event bus); mCompositeDisposable below holds RxJava 2
     * disposables, and onUnsubscribe clears both.
     */
    private CompositeSubscription mSubscriptions;
    private int source1;
    private String playlistid;
    private int page_type;
    CompositeDisposable mCompositeDisposable;
    /**
     * Created and enabled in setOr and disabled in onDestroy, so it stops delivering sensor
     * callbacks once the screen is gone.
     */
    OrientationEventListener orientationEventListener;


    /**
     * Latest item passed to onMetadataUpdate; it is reset to null in onCreate and initList and
     * supplies the report id, the lyric search title and the last-fetched lyric key.
     */
    private PlayQueueItem currentInfo;
    int type;

    /**
     * The first successful load renders straight away through showAD; because showAD then asks for
     * another ad, later loads only replace mNativeAd, and the next playback action renders that
     * newer ad.
     */
    private MoPubNative.MoPubNativeNetworkListener moPubNativeNetworkListener = new MoPubNative.MoPubNativeNetworkListener() {
        @Override
        public void onNativeLoad(final NativeAd ad) {
            Log.i(TAG, "onNativeLoad ..");

            mNativeAd = ad;
            if (!isFirstHadShow) {
                isFirstHadShow = true;
                showAD();
            }
        }

        @Override
        public void onNativeFail(NativeErrorCode errorCode) {
            Log.i(TAG, "Native ad failed to load with error: " + errorCode.toString());
        }
    };

    /**
     * Created once, on the first metadata update or More tap, and reused; updateData refreshes its
     * song, cover and id each time.
     */
    private MoreMenuDialog playerMoreNewDialog;

    /**
     * Builds the request bound to the listener above and fires the first load; moPubNative must
     * exist before showAD runs, because showAD requests again on it.
     */
    private void initAd() {
        moPubNative = NativeAdManager.getInstance().createNativeRequest(context, "676a90125e6c44e3a2d248b794574989", moPubNativeNetworkListener);
        NativeAdManager.getInstance().requestAd(moPubNative);
    }

    private Ad mAdInfo;


    private int count = 0;
    boolean backFinish = false;
    /**
     * -1 until lyrics are shown, 1 when lyric text is in tvLrc, 2 when the lyrics page was opened;
     * only 1 lets switchShowLrcAndFilm redisplay the old text without a request.
     */
    private int lrcType = -1;
    /**
     * Together with oldYtbId, this is the title and id key of the last lyric fetch, written in the
     * request's onFinish from currentInfo.
     */
    private String oldSongName = "";
    private String oldYtbId = "";

    /**
     * Flipped only after the server answers status 200; userSongFavOperation sends action 0 when
     * this is true and 1 when it is false.
     */
    boolean isFav = false;
    /**
     * Set by showDownBtn and by the More-menu video download; getDownVideoBean reads it to name
     * the download.
     */
    String youtubeId = "";
    private boolean isBind = false;
    /**
     * Last poster URL loaded, so showVideoPoster can skip reloading the same image.
     */
    String thurl = "";

    /**
     * Capacities match what showTimer adds: hours 0 to 24 (25 items) and minutes 0 to 60 (61
     * items).
     */
    List<TimeOption> timeHour = new ArrayList<>(25);
    List<TimeOption> timeMinite = new ArrayList<>(61);
    /**
     * One entry per hour, and every entry is the same timeMinite list instance, so each hour
     * offers the same minute column.
     */
    List<List<TimeOption>> timeMiniteParent = new ArrayList<>();
    OptionsPickerView pvOptions;

    /**
     * Maps three player state codes onto the disc: 124 plays, 126 pauses and 128 stops its
     * rotation. Other codes only reach the base class, and a null mDisc is skipped.
     */
    @Override
    protected void onStateChanged(int state) {
        super.onStateChanged(state);

        switch (state) {
            case 124:
                if (mDisc != null) {
                    mDisc.play();
                }
                Log.d("==aaaa======", "222222222");
                break;

            case 126:

                if (mDisc != null) {
                    mDisc.pause();
                }
                Log.d("==aaaa======", "111111111");
                break;
            case 128:
                Log.d("==aaaa======", "333333333");
                if (mDisc != null) {
                    mDisc.stop();
                }
                break;
        }
    }






    /**
     * After the base class rebuilds the queue, the disc gets the adapter's items and the current
     * index so its pages line up with the queue.
     */
    @Override
    protected void buildQueue() {
        super.buildQueue();

        if (mDisc != null && player != null) {
            mDisc.setData(player.getPlayQueueAdapter().getItems(), player.getPlayQueue().getIndex());
        }
    }

    /**
     * Only a call from onResume re-runs initShowDownTip; the purchase and event paths pass false.
     */
    public void onSubOneMonthEnable(boolean isFromOnResume) {
        if (isFromOnResume) {
            initShowDownTip();
        }
    }

    public void initShowDownTip() {
        int type = (int) CacheUtils.getCache(App.getInstance().getApplicationContext(), "PLAY_BACK_CHOOSE", -1);

        if (type == -1 || type == 1) {
            PrefUtils.getBoolean(App.getInstance().getApplicationContext(), "DOWNLOAD_MODE", false);
        }
    }

    /**
     * Subscribes on the io scheduler and delivers on the main thread, so callers' callbacks may
     * touch views. The four subscriber callbacks are forwarded, and the returned Disposable is
     * tracked so that clearDisposable or onUnsubscribe cancels pending requests.
     */
    public <T> void addSubscription(Flowable<T> observable, org.reactivestreams.Subscriber<T> subscriber) {
        addDisposable(observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber::onNext, subscriber::onError, subscriber::onComplete, subscriber::onSubscribe));
    }

    /**
     * The composite is created on first use; clear() leaves it usable, so disposables added after
     * a clear are still tracked.
     */
    public void addDisposable(Disposable subscription) {
        if (this.mCompositeDisposable == null) {
            this.mCompositeDisposable = new CompositeDisposable();
        }

        this.mCompositeDisposable.add(subscription);
    }

    public void clearDisposable() {

        if (this.mCompositeDisposable != null) {
            this.mCompositeDisposable.clear();
        }
    }

    /**
     * A null subscription is ignored, and the composite is created lazily like its RxJava 2
     * counterpart.
     */
    protected void addSubscription(Subscription subscription) {
        if (subscription == null) return;

        if (this.mSubscriptions == null) {
            this.mSubscriptions = new CompositeSubscription();
        }

        this.mSubscriptions.add(subscription);
    }

    /**
     * A dialog is built only while the activity is live; any earlier dialog is dismissed first, so
     * one dialog is tracked. When the activity is finishing, the returned value is the previous
     * field, which may be null.
     */
    public LoadingDialog showProgressDialog(CharSequence desc) {
        if (isInvalidContext()) {
            dismissProgressDialog();
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);

            progressDialog.setMessage(desc);

            progressDialog.show();
        }
        return progressDialog;
    }


    /**
     * A resid of 0 selects the default loading text, which is what the lyric lookup passes.
     */
    public LoadingDialog showProgressDialog(@StringRes int resid) {
        if (isInvalidContext()) {
            dismissProgressDialog();
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);

            if (resid == 0) {
                progressDialog.setMessageText(AppContext.getString(R.string.text_loading));
            } else {
                progressDialog.setMessageRes(resid);
            }

            progressDialog.show();
        }
        return progressDialog;
    }

    public void dismissProgressDialog() {
        if (isInvalidContext() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * True while the activity is neither finishing nor destroyed; below API 17 isDestroyed does
     * not exist, so only finishing is checked there.
     */
    private boolean isInvalidContext() {
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            if (this.isDestroyed() || this.isFinishing()) {
                return false;
            }
        } else if (this.isFinishing()) {
            return false;
        }
        return true;
    }

    /**
     * Listens to string events on the bus, delivered on the main thread. Both purchase refresh
     * events call onSubOneMonthEnable(false). GP_MUSIC_BACK_REFRESH resyncs the disc data, current
     * item and next-button state, but only while isShowTop. Other events fall through, and
     * onCreate stores the subscription so that onUnsubscribe ends it.
     */
    protected Subscription subscribeEvents() {
        return RxBus.getDefault()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event.equals("GP_BUY_VIP_REFRESH")) {
                            onSubOneMonthEnable(false);
                        } else if (event.equals("GP_BUY_VIP_YEAR_REFRESH")) {
                            onSubOneMonthEnable(false);
                        } else if (event.equals("GP_MUSIC_BACK_REFRESH")) {
                            if (mDisc != null && player != null) {
                                if (isShowTop) {
                                    mDisc.setData(player.getPlayQueue().getStreams(), player.getPlayQueue().getIndex());
                                    mDisc.setCurrentItem(player.getPlayQueue().getItem());
                                    setPlayNextState();
                                }
                            }

                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }

    /**
     * Builds one analytics report. isEntre becomes 1 when the download area is visible and 2
     * otherwise, the id comes from currentInfo, and the title comes from the current queue item or
     * is empty. Example: action 6, download area gone, MUSIC_TYPE 0 gives
     * reportPlayClickDefault(source, "6", 2, id, postfix, 2, ...).
     */
    public void pointEvent(int action) {
        boolean isEntre = ll_down == null ? false : ll_down.getVisibility() == View.VISIBLE;
        String video_id = "";
        if (currentInfo != null) {
            video_id = "" + currentInfo.getId();
        }

        String postfix = PrefUtils.getString(this, "audio_webm", "audio_webm");
        music_type = (int) CacheUtils.getCache(AppContext.getContext(), "MUSIC_TYPE", 1);
        if (player != null && player.getPlayQueue() != null && player.getPlayQueue().getItem() != null && player.getPlayQueue().getItem().getTitle() != null) {
            if (music_type == 0) {
                PointReporter.reportPlayClickDefault("" + source, action + "", isEntre ? 1 : 2, video_id, postfix, 2, type, source1, 1, player.getPlayQueue().getItem().getTitle(), playlistid);
            } else {
                PointReporter.reportPlayClickDefault("" + source, action + "", isEntre ? 1 : 2, video_id, postfix, 1, type, source1, 1, player.getPlayQueue().getItem().getTitle(), playlistid);
            }
        } else {
            if (music_type == 0) {
                PointReporter.reportPlayClickDefault("" + source, action + "", isEntre ? 1 : 2, video_id, postfix, 2, type, source1, 1, "", playlistid);
            } else {
                PointReporter.reportPlayClickDefault("" + source, action + "", isEntre ? 1 : 2, video_id, postfix, 1, type, source1, 1, "", playlistid);
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        changePosition(position);
    }

    /**
     * Clicks forward or backward exactly once, whatever the distance. Queue index 3 and page 5
     * give one forward click, and an equal page clicks nothing, so a page change that already
     * matches the queue triggers no skip.
     */
    private void changePosition(int position) {
        if (player == null) {
            return;
        }
        int currentPosition = player.getPlayQueue().getIndex();
        if (position > currentPosition) {
            if (forwardButton != null) {
                forwardButton.performClick();
            }
        } else if (position < currentPosition) {
            if (backwardButton != null) {
                backwardButton.performClick();
            }
        }
    }

    /**
     * The dot stays visible until DOWN_CLICK_BEFORE is stored, which onDownlaod and goDownload do.
     */
    private void loadDownclickBefore() {

        if (PrefUtils.getBoolean(this, "DOWN_CLICK_BEFORE", false)) {
            if (down_dot != null) {
                down_dot.setVisibility(View.GONE);
            }

        } else {
            if (down_dot != null) {
                down_dot.setVisibility(View.VISIBLE);
            }
        }
    }

    private void switchShowDot2() {
        PrefUtils.getBoolean(this, "SHOW_MORE_DOT", true);
    }

    /**
     * Each download-end broadcast lowers the badge count read from its own text; at 0 the badge
     * hides, so 1 becomes hidden and 3 becomes "2". A hidden badge is left as it is.
     */
    public class DownloadBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && tv_search_num.getVisibility() == View.VISIBLE) {
                int n = Integer.valueOf(tv_search_num.getText().toString());
                n = n - 1;
                if (n == 0) {
                    tv_search_num.setVisibility(View.GONE);
                } else {
                    tv_search_num.setVisibility(View.VISIBLE);
                    tv_search_num.setText(n + "");
                }
            }
        }
    }


    /**
     * Stops the local PlayerController playback and cancels its notification before this screen's
     * player is used.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PlayerController.getInstance().stop();
        PlayerNotifier.getInstance().cancel();


        isLogin = App.preferences.getBoolean("IS_LOGIN", false);
        callbackManager = CallbackManager.Factory.create();
        playList = DataSource.playList;

        // With no current song, the method returns before views, listeners, the orientation
        // listener and the receiver are set up; mReceiver then stays null, and onDestroy skips
        // unregistering it.
        if (playList == null || playList.getCurrentSong() == null) {
            return;
        }


        // The orientation listener starts before the views are bound; its callback checks
        // itemsList for null.
        setOr();

        currentInfo = null;
        // The source, subsource, playlist id, page type and type extras are read once here;
        // onNewIntent does not re-read them.
        source = getIntent().getIntExtra("MAIN_COME_FROM", 4);
        source1 = getIntent().getIntExtra("MAIN_COME_FROM2", 0);
        playlistid = getIntent().getStringExtra("MAIN_COME_PLAYLIST_ID");
        page_type = getIntent().getIntExtra("MAIN_COME_PAGE_TYPE", 0);
        search_keyword = DataHolder.getInstance().getSearchWord();
        type = getIntent().getIntExtra("TYPE", 0);


        rootAnimation = findViewById(R.id.inqe);
        tvLrc = findViewById(R.id.ilaf);


        function = findViewById(R.id.iobj);

        iv_close_lrc = findViewById(R.id.iaci);
        // Lets long lyric text scroll inside tvLrc.
        tvLrc.setMovementMethod(ScrollingMovementMethod.getInstance());
        rl_film_ctn = findViewById(R.id.iezy);
        ll_down = findViewById(R.id.iibi);
        down_dot = findViewById(R.id.iozx);
        ll_ad_view = findViewById(R.id.illb);
        adParent = new NativeAdLayout(this);
        adParent.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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

        loadDownclickBefore();
        mDisc = findViewById(R.id.iqwr);
        mIvMore = findViewById(R.id.ihec);

        // The badge starts from DataHolder's pending download count and is hidden when that count
        // is 0.
        if (DataHolder.getInstance().getTaskDownSize() == 0) {
            tv_search_num.setVisibility(View.GONE);
        } else {
            tv_search_num.setVisibility(View.VISIBLE);
            tv_search_num.setText("" + DataHolder.getInstance().getTaskDownSize());
        }

        search_right_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.openDownloadPage(RadioPlayerActivity.this);
                PointReporter.reportTypeSource(2, 3);
            }
        });

        // The dot preference is cleared before the menu opens, so the dot stays off from then on.
        mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefUtils.putBoolean(App.getInstance(), "SHOW_MORE_DOT", false);
                switchShowDot2();
                onMoreClickListener();
            }
        });


        // In portrait, back reports action 1 and closes the screen; in landscape, it only rotates
        // to portrait, so leaving full-screen video takes one press and closing takes another.
        findViewById(R.id.ifsg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
                int ori = mConfiguration.orientation; //获取屏幕方向
                if (ori == Configuration.ORIENTATION_PORTRAIT) {
                    boolean isEntre = ll_down == null ? false : ll_down.getVisibility() == View.VISIBLE;

                    String id = "";
                    if (currentInfo != null) {
                        id = id + currentInfo.getId();
                    }
                    pointEvent(1);
                    finish();
                }
                if (ori == Configuration.ORIENTATION_LANDSCAPE) {

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

            }
        });


        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Sharing reports 8, posts a VotEvent and clears the share-dot preference. It shares only
        // when the current song has a YouTube id, and it counts a share against the search keyword
        // when the screen was opened from a search.
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pointEvent(8);

                RxBus.getDefault().post(new VotEvent());
                PrefUtils.putBoolean(RadioPlayerActivity.this, "SHOW_SHARE_DOT", false);
                if (playList != null && !TextUtils.isEmpty(playList.getCurrentSong().youtube_id)) {
                    AppUtils.share(RadioPlayerActivity.this, "song", playList.getCurrentSong().youtube_id, 1);
                }
                if (search_keyword != null && search_keyword.length() > 0) {
                    DataHolder.getInstance().getSearchPoint(search_keyword).setShare_music_numAdd();
                }
            }
        });


        initList();


        // Switches to video only once (TemporaryVariables still false) and only when the player
        // URL has no "http" and contains ".mp3". The player is then stepped to the next item and
        // back, and the screen is kept on; any other case shows a toast.
        tvPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pointEvent(17);
                if (TemporaryVariables == false && player != null && player.getVideoUrl() != null && !player.getVideoUrl().contains("http") && player.getVideoUrl().contains(".mp3")) {

                    showVideoOrAudio(MedioType.Video);

                    TemporaryVariables = true;
                    if (player != null) {
                        player.onPlayNext();
                        player.onPlayPrevious();
                    }

                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    ToastUtil.showToast(RadioPlayerActivity.this, StringResources.getInstance().getString(23));
                }
            }
        });


        setAnimations();
        onLoadPlayBack2();
        // Keeps the event-bus subscription so onUnsubscribe can end it in onDestroy.
        addSubscription(subscribeEvents());
        Log.e(TAG, "onCreate");
        if (player != null) {

            // A change in queue size resyncs the disc's data, current item and next-button state;
            // startPlayerListener installs the same listener again for the bound player.
            player.setChangedSizeListener(new BaseRadioPlayer.IChangedSizeListener() {

                @Override
                public void onChangeSize() {

                    if (mDisc != null && player != null) {
                        mDisc.setData(player.getPlayQueue().getStreams(), player.getPlayQueue().getIndex());
                        mDisc.setCurrentItem(player.getPlayQueue().getItem());
                        setPlayNextState();
                    }
                }
            });
        }

        // Closing lyrics restores the control row and the film area and hides the list, which is
        // the layout onCircleAndListSwitch treats as film visible.
        iv_close_lrc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvLrc.setVisibility(View.GONE);
                function.setVisibility(View.VISIBLE);
                iv_close_lrc.setVisibility(View.GONE);
                if (itemsList != null) {
                    itemsList.setVisibility(View.GONE);
                }

                rl_film_ctn.setVisibility(View.VISIBLE);
            }
        });

        //广告预加载
        initAd();

        // The speed button is shown only for type 1 songs, and the video switch is hidden for type
        // 2.
        Song songBean = playList.getCurrentSong();
        if (songBean.getType() != 1) {
            playbackSpeedButton.setVisibility(View.GONE);
        }
        if (songBean.getType() == 2) {
            tvPlayer.setVisibility(View.GONE);
        }

        // Counts completed downloads for the badge; it is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.emiao.down.DOWNLOAD_END");
        mReceiver = new DownloadBroadCastReceiver();
        registerReceiver(mReceiver, filter);


        // Runs last because it changes ll_down and tvPlayer, which must already be bound.
        setplayMode();
    }

    /**
     * The Facebook callback manager sees every result first. For request 1002, a missing Intent
     * ends the handling. On RESULT_OK, only the monthly product id sets the VIP preference and
     * posts the refresh event, and a JSON parse error is only printed. Any other result code
     * reports a failure.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002) {
            LogUtil.log(TAG, "===requestCode===:" + requestCode);

            if (data == null) {
                return;
            }
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

            if (resultCode == RESULT_OK) {
                JSONObject jsObj;
                try {
                    jsObj = new JSONObject(purchaseData);
                    LogUtil.log(TAG, "===activityResult:" + jsObj.toString());
                    String productId = jsObj.getString("productId");
                    if (productId.equals("youngtunes_pro_month")) {
                        PointReporter.reportMsgResult(8, 1, "no", 1);
                        PrefUtils.putBoolean(App.getInstance().getApplicationContext(), "GP_VIP_USER", true);
                        onSubOneMonthEnable(false);

                        RxBus.getDefault().post("GP_BUY_VIP_REFRESH");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                PointReporter.reportMsgResult(8, 2, "no", 1);
            }
        }
    }

    /**
     * When MUSIC_TYPE2 is false, MUSIC_TYPE is forced to 0 and the download area is hidden, but
     * only if tvPlayer is bound. The cached MUSIC_TYPE (default 1) then fills both music_type and
     * the static field. Video mode keeps the screen on, and audio mode clears that flag.
     */
    private void setplayMode() {

        music_type2 = (boolean) CacheUtils.getCache(AppContext.getContext(), "MUSIC_TYPE2", true);

        if (!music_type2) {
            if (tvPlayer != null) {
                tvPlayer.setClickable(false);
                CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE", 0);
                ll_down.setVisibility(View.GONE);
            }
        }
        music_type = (int) CacheUtils.getCache(AppContext.getContext(), "MUSIC_TYPE", 1);
        isPlayingMusicType = music_type;

        if (music_type2) {

            showVideoOrAudio(MedioType.Video);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮
        } else {

            showVideoOrAudio(MedioType.Audio);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕不常亮

        }

    }


    /**
     * Stops the animators and both subscription composites, destroys the ads, stops orientation
     * updates and unregisters the receiver. The EXIT_SINGLE_PLAY counter is raised for non-VIP
     * users only, so a stored 2 becomes 3, while a VIP leaves it unchanged.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (discAnimation != null) {
            discAnimation.cancel();
        }
        if (needleAnimation != null) {
            needleAnimation.cancel();
        }

        clearDisposable();
        onUnsubscribe();
        if (nativeContentAd != null) {
            nativeContentAd.destroy();
        }
        if (nativeAppInstallAd != null) {
            nativeAppInstallAd.destroy();
        }
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }

        // Destroy the Native ad when the activity is destroyed.
        NativeAdManager.getInstance().destroy(moPubNative);

        int count = PrefUtils.getInt(this, "EXIT_SINGLE_PLAY", 0);
        count = count + 1;
        if (!AppUtils.isVipUser()) {
            PrefUtils.putInt(this, "EXIT_SINGLE_PLAY", count);
        }

        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }


    private void setAnimations() {

        playing();
    }

    private void playing() {
        if (discAnimation != null) {
            discAnimation.start();
        }
        if (needleAnimation != null) {
            needleAnimation.start();
        }
    }

    /**
     * end() jumps the disc animator to its final value instead of freezing it mid-turn.
     */
    private void playingPreOrNext() {
        if (discAnimation != null) {
            discAnimation.end();
        }
    }

    /**
     * After cancel, the values are rebased on the frozen angle; a disc stopped at 120 degrees next
     * runs 120 to 480, so resuming does not snap back to 0. The needle animator is restarted here.
     */
    private void toPause() {
        if (discAnimation != null && discAnimation.isRunning()) {
            discAnimation.cancel();
            // continue the next rotation from the angle where it stopped
            float currentValue = (Float) discAnimation.getAnimatedValue();
            discAnimation.setFloatValues(currentValue, currentValue + 360.0F);
        }
        if (needleAnimation != null) {
            needleAnimation.start();
        }
    }

    /**
     * reverse() plays the needle animator backwards, the opposite of the forward run toPause
     * starts.
     */
    private void toPlay() {
        if (discAnimation != null) {
            discAnimation.start();
        }
        if (needleAnimation != null) {
            needleAnimation.reverse();
        }
    }

    /**
     * Orientation arrives in degrees, 0 to 359, or -1 when the device is flat, and changes are
     * ignored while the queue list is showing. Inside 10 to 350, only 81 to 99 gives reverse
     * landscape and 261 to 279 gives landscape; 45 changes nothing. Below 10 or above 350 (near
     * upright), the screen returns to portrait. Every change needs current video and music_type2.
     */
    private void setOr() {
        /**
         * 屏幕方向改变监听器
         */
        orientationEventListener = new OrientationEventListener(this) {

            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == -1) {
                    return;
                }
                if (itemsList != null && (itemsList.getVisibility() == View.VISIBLE ? true : false)) {
                    return;
                }
                if ((orientation <= 350 && orientation >= 10)) {
                    if ((orientation > 80 && orientation < 100)) {//左  （屏幕向左旋转）
                        Log.d("morientation", "左");
                        if (isShowCurrentVidio() && music_type2) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        }

                    } else if (orientation > 170 && orientation < 190)//上
                    {
                        Log.d("morientation", "上");

                    } else if (orientation > 260 && orientation < 280) //右（屏幕向右旋转）
                    {
                        Log.d("morientation", "右");


                        if (isShowCurrentVidio() && music_type2) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }
                } else if (isShowCurrentVidio() && music_type2) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }


            }
        };
        orientationEventListener.enable();
    }


    /**
     * Picking a queue entry reports 33 and refreshes the ad.
     */
    @Override
    public void playselected() {

        pointEvent(33);
        showAD();
    }


    /**
     * Only the shared playlist and the download dot are refreshed; the intent extras stay as read
     * in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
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
    protected void onPause() {
        super.onPause();
    }


    /**
     * Repeat reports 4 and re-sends the queue streams and index to the disc.
     */
    @Override
    protected void onRepeatClick() {
        super.onRepeatClick();
        pointEvent(4);

        if (mDisc != null && player != null) {
            mDisc.setData(player.getPlayQueue().getStreams(), player.getPlayQueue().getIndex());
        }
    }


    /**
     * This is a three-way toggle. A visible list switches to film (oldVis true), and a visible
     * film switches to the list (oldVis false). When lyrics hid both, oldVis picks the next step:
     * true shows the list and false shows the film. Every branch hides lyrics and shows the
     * control row.
     */
    @Override
    protected void onCircleAndListSwitch() {
        super.onCircleAndListSwitch();
        pointEvent(10);
        if (itemsList != null && (itemsList.getVisibility() == View.VISIBLE ? true : false)) {
            LogUtil.log("onCircleAndListSwitch", "onCircleAndListSwitch=1");
            if (itemsList != null) {
                itemsList.setVisibility(View.GONE);
            }
            if (rl_film_ctn != null) {
                rl_film_ctn.setVisibility(View.VISIBLE);
            }
            if (tvLrc != null) {
                tvLrc.setVisibility(View.GONE);
            }
            if (iv_close_lrc != null) {

                iv_close_lrc.setVisibility(View.GONE);
            }
            if (function != null) {
                function.setVisibility(View.VISIBLE);
            }
            oldVis = true;
        } else {
            if (rl_film_ctn != null && (rl_film_ctn.getVisibility() == View.VISIBLE ? true : false)) {
                LogUtil.log("onCircleAndListSwitch", "onCircleAndListSwitch=2");
                if (itemsList != null) {
                    itemsList.setVisibility(View.VISIBLE);
                }
                if (rl_film_ctn != null) {
                    rl_film_ctn.setVisibility(View.GONE);
                }
                oldVis = false;
                if (tvLrc != null) {
                    tvLrc.setVisibility(View.GONE);
                }
                if (function != null) {
                    function.setVisibility(View.VISIBLE);
                }
                if (iv_close_lrc != null) {
                    iv_close_lrc.setVisibility(View.GONE);
                }
            } else {
                LogUtil.log("onCircleAndListSwitch", "onCircleAndListSwitch=3=" + oldVis);
                if (itemsList != null) {
                    itemsList.setVisibility(oldVis ? View.VISIBLE : View.GONE);
                }
                if (rl_film_ctn != null) {
                    rl_film_ctn.setVisibility(oldVis ? View.GONE : View.VISIBLE);
                }

                if (tvLrc != null) {
                    tvLrc.setVisibility(View.GONE);
                }
                if (iv_close_lrc != null) {
                    iv_close_lrc.setVisibility(View.GONE);
                }
                if (function != null) {
                    function.setVisibility(View.VISIBLE);
                }
            }
        }


        // The ad container is hidden after any toggle whenever the film area is bound.
        if (rl_film_ctn != null) {
            rlRootAdCtn.setVisibility(View.GONE);
        }
    }

    /**
     * Next reports 6, refreshes the ad and advances the disc to match the player.
     */
    @Override
    protected void onPlayNext() {
        super.onPlayNext();
        pointEvent(6);
        showAD();
        mDisc.next();

    }

    @Override
    protected void onPlayPre() {
        super.onPlayPre();
        pointEvent(5);
        showAD();
        mDisc.previous();
    }

    @Override
    protected void onPlayPause() {
        super.onPlayPause();
        pointEvent(7);
        showAD();
    }


    /**
     * Acts only when the current queue item has an id. Guests get the add-to-playlist dialog for
     * the matching song, and logged-in users get the server toggle.
     */
    @Override
    protected void onFavOrRemoveFavSwitch() {
        super.onFavOrRemoveFavSwitch();
        if (player != null && player.playQueue != null && player.playQueue.getItem() != null && player.playQueue.getItem().getId() != null) {
            if (!isLogin) {
                Song bean = playList.getCurrentSongNew(player.playQueue.getItem().getId());
                List<Song> list = new ArrayList<>();
                list.add(bean);
                DialogHelper.showFavoriteDialog(this, list, 6);
            } else {
                userSongFavOperation();
            }
        }
    }


    /**
     * A cached ad is rendered with its close icon, and a new request always follows. On the first
     * load, the listener renders and this request fetches a second ad, which is stored for the
     * next call.
     */
    private void showAD() {
        if (adapterHelper == null) {
            adapterHelper = new AdapterHelper(context, 0, 3);
        }
        if (mNativeAd != null) {
            ivClose.setVisibility(View.VISIBLE);
            NativeAdManager.getInstance().renderAdInto(ll_ad_view, mNativeAd, adapterHelper);

        }

        NativeAdManager.getInstance().requestAd(moPubNative);


    }


    /**
     * For logged-in users, sends the playlist song id and the queue item's YouTube id. A
     * status-200 reply with at least one entry sets isFav (fav_flag 0 means false, any other value
     * true) and copies it onto the matching song; any other reply is ignored.
     */
    private void isSongFavStatus() {
        if (player == null || player.playQueue == null || player.playQueue.getItem() == null || playList == null) {
            return;
        }
        if (isLogin) {
            String youtubeId = player.playQueue.getItem().getId();
            String songId = playList.getCurrentSongNew(youtubeId).getId() + "";
            String thdSongId = youtubeId + "";

            DataSource.isSongFavStatus(songId, thdSongId, new ICallback<FavStatusResponse>() {
                @Override
                public void onFailure(retrofit2.Call<FavStatusResponse> response, Throwable t) {
                    super.onFailure(response, t);
                    LogUtil3.log(t.getMessage() + "");
                }

                @Override
                public void onResponse(retrofit2.Call<FavStatusResponse> call, retrofit2.Response<FavStatusResponse> response) {
                    super.onResponse(call, response);


                    if (null == response || null == response.body()) {
                        return;
                    }

                    FavStatusResponse resultBean = response.body();
                    if (resultBean.getStatus() != 200) {
                        return;
                    }

                    if (null == resultBean.getData()) {
                        return;
                    }

                    List<FavStatusResponse.DataBean> list = resultBean.getData();

                    if (list.size() > 0) {
                        isFav = list.get(0).getFav_flag() == 0 ? false : true;
                        playList.getCurrentSongNew(youtubeId).favorite = isFav;
                    }
                }


            });
        }
    }


    /**
     * Without favPlayList, getFavPlayListId fetches it and calls back here, so the first tap does
     * two requests. A songId of 0 sends name, duration and views; otherwise those stay empty.
     * Views lose commas ("1,234" becomes "1234"), and an empty value becomes "0".
     */
    private void userSongFavOperation() {

        if (favPlayList != null) {


            if (playList.getCurrentSong() == null) {
                return;
            }
            String playlistId = favPlayList.getPlaylist_id();
            String youtubeId = playList.getCurrentSong().getYoutube_id();
            long songId = playList.getCurrentSong().getId();
            String songName = "";
            String duration = "";
            String viewCount = "";
            if (songId == 0) {
                songName = playList.getCurrentSong().getSong_name();
                duration = playList.getCurrentSong().getDuration();
                viewCount = playList.getCurrentSong().getViews();
            }
            // The duration text is converted to a count of seconds and sent as a string.
            duration = AppUtils.parseDurationSeconds(duration) + "";
            if (TextUtils.isEmpty(viewCount)) {
                viewCount = "0";
            }
            viewCount = viewCount.replace(",", "");
            int action = isFav ? 0 : 1;
            DataSource.userSongFavOperation(playlistId, action, "" + songId, youtubeId, songName, duration, viewCount, new ICallback<StatusResponse>() {
                @Override
                public void onFailure(retrofit2.Call<StatusResponse> response, Throwable t) {
                    super.onFailure(response, t);
                    LogUtil3.log(t.getMessage() + "");
                }

                @Override
                public void onResponse(retrofit2.Call<StatusResponse> call, retrofit2.Response<StatusResponse> response) {
                    super.onResponse(call, response);


                    if (null == response || null == response.body()) {
                        return;
                    }
                    StatusResponse resultBean = response.body();
                    // On a non-200 status the server message is shown and isFav is kept, so the
                    // next tap repeats the same action.
                    if (resultBean.getStatus() != 200) {
                        ToastUtil.showToast(RadioPlayerActivity.this, resultBean.getMsg() + "");
                        return;
                    }

                    isFav = !isFav;


                    // An add reports 2 and links the song to the push registration; a removal
                    // reports 9. Both post FAV_OR_UNFAV_PLAYLIST so playlist screens can refresh.
                    if (isFav) {
                        ToastUtil.showToast(RadioPlayerActivity.this, StringResources.getInstance().getString(147));
                        pointEvent(2);
                        saveRagid(favPlayList.getName() + "", favPlayList.getPlaylist_id() + "", "" + songId, "" + youtubeId);
                    } else {
                        pointEvent(9);
                        ToastUtil.showToast(RadioPlayerActivity.this, StringResources.getInstance().getString(4));
                    }
                    RxBus.getDefault().post("FAV_OR_UNFAV_PLAYLIST");

                }


            });

        } else {
            getFavPlayListId();
        }
    }

    /**
     * Nothing is sent without a stored push registration id; the reply is only logged.
     */
    private void saveRagid(String playlistName, String playlistId, String songId, String youtubeId) {
        String regId = PrefUtils.getString(this, "JPUSH_REGID", "");
        if (TextUtils.isEmpty(regId)) {
            return;
        }
        LogUtil.log("saveRegId", "=onSuccess=params=[regid:" + regId + "; pl_name=" + playlistName + "; pl_id=" + playlistId
                + "; songid=" + songId + "; youtubeId=" + youtubeId + "]");
        RequestSources.saveRagidAndPlaylist(2, regId, playlistName, "" + playlistId, "" + songId, "" + youtubeId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback2<StatusResponse>() {
                    @Override
                    public void onFailure(String errorMsg) {
                        LogUtil.log("saveRegId", "=onFailure=" + errorMsg);
                    }

                    @Override
                    public void onSuccess(StatusResponse data) {
                        LogUtil.log("saveRegId", "=onSuccess=" + data.getStatus() + "=" + data.getMsg());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    /**
     * Needs a non-empty LOGIN_TPID. The playlists are sorted by their own ordering, the first is
     * kept and the favourite operation is retried. An empty list ends the chain silently, and the
     * retry cannot loop because favPlayList is non-null by then.
     */
    private void getFavPlayListId() {
        if (isLogin) {
            String tpid = (String) CacheUtils.getCache(this, "LOGIN_TPID", "");
            String userid = (String) CacheUtils.getCache(this, "LOGIN_USERID", "");
            if (TextUtils.isEmpty(tpid)) return;

            DataSource.onLoadUserInfoPlayList(userid, tpid, new ICallback<FavPlaylistResponse>() {
                @Override
                public void onFailure(retrofit2.Call<FavPlaylistResponse> response, Throwable t) {
                    super.onFailure(response, t);
                    LogUtil3.log(t.getMessage() + "");
                }

                @Override
                public void onResponse(retrofit2.Call<FavPlaylistResponse> call, retrofit2.Response<FavPlaylistResponse> response) {
                    super.onResponse(call, response);

                    if (null == response || null == response.body() || response.body().getStatus() != 200) {
                        return;
                    }

                    if (null == response.body().getData() || null == response.body().getData().getPlaylists()) {
                        return;
                    }

                    Collections.sort(response.body().getData().getPlaylists());

                    if (response.body().getData().getPlaylists().size() > 0) {
                        favPlayList = response.body().getData().getPlaylists().get(0);
                        userSongFavOperation();
                    }
                }
            });
        }
    }


    /**
     * Logged-in users get a server favourite-status check; the guest branch only queries the local
     * song table.
     */
    private void initFavOrNot() {
        if (!isLogin) {
            if (playList != null && player != null && player.playQueue != null && player.playQueue.getItem() != null && player.playQueue.getItem().getType() == 1) {
                List<Song> songList = LiteOrmHelper.getInstance().query(QueryBuilder.create(Song.class)
                        .whereIn("youtube_id", player.playQueue.getItem().getId()));
                if (songList.size() > 0) {
                    Song songBean = songList.get(0);
                }
            }
        } else {
            isSongFavStatus();
        }
    }


    /**
     * Fallback when no lyric text was found: searches by the current title, and the first hit's
     * URL opens the lyrics page with lrcType 2. A bad status, no hits or a null result shows the
     * no-lyrics toast, while an empty URL returns quietly. onFinish closes the progress dialog
     * that switchShowLrcAndFilm opened.
     */
    private void loadWebView() {
        if (currentInfo == null || TextUtils.isEmpty(currentInfo.getTitle())) {
            return;
        }


        addSubscription(RequestSources.getGenrusBean(currentInfo.getTitle()), new ApiCallback2<GeniusSearchBean>() {
            @Override
            public void onSuccess(GeniusSearchBean data) {


                if (data == null || data.getMeta() == null || data.getMeta().getStatus() != 200) {
                    showDialogNoLrc();
                } else {
                    if (data.getResponse() == null || data.getResponse().getHits() == null || data.getResponse().getHits().size() <= 0) {
                        showDialogNoLrc();
                        return;
                    }

                    if (data.getResponse().getHits().get(0).getResult() == null) {

                        showDialogNoLrc();
                    } else {
                        String url = data.getResponse().getHits().get(0).getResult().getUrl();
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        lrcType = 2;
                        UIHelper.openLyricsPage(RadioPlayerActivity.this, currentInfo.getTitle(), url);

                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {

                showDialogNoLrc();
            }

            @Override
            public void onFinish() {

               dismissProgressDialog();
            }
        });

    }

    private void showDialogNoLrc() {
        ToastUtils.showShort(StringResources.getInstance().getString(675));
    }

    /**
     * Clears both composites; onDestroy calls it after clearDisposable, and cleared composites
     * still accept new entries.
     */
    public void onUnsubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    private void initList() {


        currentInfo = null;
        spinnerToolbar = (Spinner) findViewById(R.id.icof);

    }

    /**
     * The base class handles the click first. Forward and backward also resume a paused player,
     * play/pause toggles the disc, and the heart and timer icons open their actions.
     */
    @Override
    public void onClick(View view) {

        super.onClick(view);
        if (view.getId() == forwardButton.getId()) {
            isClick = true;
            if (player != null && !player.isPlaying()) {
                player.onVideoPlayPause();
            }
        } else if (view.getId() == backwardButton.getId()) {
            isClick = true;
            if (player != null && !player.isPlaying()) {
                player.onVideoPlayPause();
            }
        } else if (view.getId() == playPauseButton.getId()) {
            mDisc.togglePlay();
        } else if (view.getId() == iv_favourite.getId()) {
            saveFavOrDeleteFav();
        } else if (view.getId() == iv_radio_timer.getId()) {
            showTimer();
        }
    }

    /**
     * The heart's current selection chooses the action. Logged-in users (per UserDataCache) go
     * through the server add or remove calls; guests toggle through the repository. The icon flips
     * only in onNext, so an error leaves it unchanged.
     */
    public void saveFavOrDeleteFav() {
        final boolean selected = iv_favourite.isSelected();
        if (UserDataCache.isLoggedIn()) {
            if (selected) {
                deleteFav();
            } else {
                saveFav();
            }

        } else {
            AppRepository.getInstance().setRadioFavorite(BaseRadioPlayer.playingId, !selected).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RadioBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(RadioBean radioBean) {
                    if (selected) {
                        ToastUtil.showToast(context, StringResources.getInstance().getString(20));
                        pointEvent(9);
                    } else {
                        ToastUtil.showToast(context, StringResources.getInstance().getString(99));
                        pointEvent(2);
                    }
                    iv_favourite.setSelected(!selected);
                }
            });
        }
    }

    private void deleteFav() {
        // The icon is cleared and action 9 is reported only on server success; a failure changes
        // nothing.
        MovieDataManager.removeFavRadio(UserDataCache.getCurrentUid(), BaseRadioPlayer.playingId.id, new ApiCallback3() {
            @Override
            public void onSuccess(int code, String msg) {
                iv_favourite.setSelected(false);
                ToastUtil.showToast(context, StringResources.getInstance().getString(20));
                pointEvent(9);
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    private void saveFav() {
        // The icon is set and action 2 is reported only on server success, mirroring deleteFav.
        MovieDataManager.addFavRadio(UserDataCache.getCurrentUid(), BaseRadioPlayer.playingId.id, new ApiCallback3() {
            @Override
            public void onSuccess(int code, String msg) {
                iv_favourite.setSelected(true);
                ToastUtil.showToast(context, StringResources.getInstance().getString(99));
                pointEvent(2);
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Stores 2 under RECENT_PLAYER on every resume.
        CacheUtils.putCache(this, "RECENT_PLAYER", 2);
    }

    /********************timer*********************/

    private void showTimer() {
        // Lists are rebuilt on each open, so repeated opens do not duplicate entries. Each label
        // is the number followed by a unit string.
        timeMinite.clear();
        timeHour.clear();
        timeMiniteParent.clear();
        for (int i = 0; i < 61; i++) {
            TimeOption timeOption = new TimeOption(i, i, i + StringResources.getInstance().getString(223));
            timeMinite.add(timeOption);
        }
        for (int i = 0; i < 25; i++) {
            TimeOption timeOption = new TimeOption(i, i, i + StringResources.getInstance().getString(279));
            timeHour.add(timeOption);
            timeMiniteParent.add(timeMinite);
        }
        initPickerTimer();
    }

    /**
     * A pick of 0 hours and 0 minutes is ignored. Otherwise the time is stored in seconds under
     * TIME_SLEEP and TIME_SLEEP_TIME_START is posted. Example: 1 h 30 min gives (3,600,000 +
     * 1,800,000) / 1000 = 5400.
     */
    private void initPickerTimer() {
        //时间选择器
        pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {


            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes the hour list and option2 the minute list of that hour, both
                // built by showTimer.
                int hour = timeHour.get(options1).getTime();
                int minite = timeMiniteParent.get(options1).get(option2).getTime();
                if (hour == 0 && minite == 0) {
                    return;
                }
                long time = (DateFormatter.hoursToMillis(hour) + DateFormatter.minutesToMillis(minite)) / 1000; // TIME_SLEEP is in seconds
                PrefUtils.putLong(context, "TIME_SLEEP", time);
                RxBus.getDefault().post("TIME_SLEEP_TIME_START");
                showTipToast(hour, minite);

            }
        })

                .p0("")
                .Q(-1)

                .T(17)

                .W(-3355444)
                .e0(0, 0)

                .Q(-1)

                .g0(14)

                .m0(-1)
                .n0(-3355444)


                .R(AppContext.getColor(R.color.cjs))
                .h0(AppContext.getColor(R.color.cjs))


                .j0(AppContext.getColor(R.color.cjs))

                .N(false)
                .Y(StringResources.getInstance().getString(279), StringResources.getInstance().getString(223), "")

                .P(0x66000000)
                .M();

        pvOptions.F(timeHour, timeMiniteParent);
        pvOptions.v();

    }

    /**
     * Leaves out a zero part: 0 h 15 min shows only "15" and the minute unit, and 2 h 0 min shows
     * only the hour part. The on/off phrase goes after the time when string 633 equals
     * "values-zh-rTW", and before it otherwise.
     */
    private void showTipToast(int hour, int minite) {


        if (hour == 0 && minite == 0) {

        } else {
            String hourTip = StringResources.getInstance().getString(279);

            String miniteTip = StringResources.getInstance().getString(223);

            String onOff = StringResources.getInstance().getString(214);

            String value = "";
            if (hour == 0) {
                value = minite + " " + miniteTip;
            } else if (minite == 0) {
                value = hour + " " + hourTip;
            } else {
                value = hour + " " + hourTip + " " + minite + " " + miniteTip;
            }
            if ("values-zh-rTW".equalsIgnoreCase(StringResources.getInstance().getString(633))) {
                ToastUtils.showLong(value + " " + onOff);
            } else {
                ToastUtils.showLong(onOff + " " + value);
            }
        }
    }

    /*   下载  */

    private void startDownLoading(int vformat) {

        // Builds the item from the current youtubeId and title and passes it to the download
        // manager with this activity.
        DownloadItem downloadBean = getDownVideoBean(vformat);
        DownloadManager2.getInstance().startDownload(downloadBean, this);


    }

    /**
     * Format 0 makes an mp3 audio item. Format 3 makes an mp4 video item and turns a title
     * "song.mp3" into "song.mp4". Other formats keep an empty suffix. The suffix is appended to
     * the id, so "abc" becomes "abcmp4", and the result is null when youtubeId is null.
     */
    private DownloadItem getDownVideoBean(int vformat) {
        String ytbId = youtubeId;

        DownloadItem bean = null;
        String title = metadataTitle.getText().toString();

        String suffix = "";
        if (ytbId != null) {
            bean = new DownloadItem();

            if (vformat == 0) {
                bean.setAudio(true);
                suffix = "mp3";
            } else if (vformat == 3) {
                bean.setAudio(false);
                suffix = "mp4";
                if (title.endsWith("mp3")) {
                    title = title.substring(0, title.length() - 3) + suffix;
                }
            }


            bean.setYoutubeId(youtubeId + suffix);
            if (title != null) {
                bean.setFileName(title);
            } else {
                bean.setFileName("");
            }
            bean.setIsfree(false);
            bean.setVideofrom(0);
            bean.videoFormat = vformat;

        }
        return bean;

    }

    /**
     * Entering full screen reports 12, and leaving it reports 28.
     */
    @Override
    public void screenChangeType(boolean toFullscreen) {
        super.screenChangeType(toFullscreen);
        if (toFullscreen) {
            pointEvent(12);
        } else {
            pointEvent(28);
        }
    }


    private void onLoadPlayBack2() {
        int music_type = (int) CacheUtils.getCache(this, "PLAY_BACK_CHOOSE", 1);

        if (music_type == 0) {
            return;
        }

        boolean isVip = (boolean) CacheUtils.getCache(getApplicationContext(), "BUSINESS_MODE", false);
    }

    /**
     * Works only with the background player implementation. It registers this activity, installs
     * the size listener, records the current YouTube id and moves the disc to the queue index.
     */
    @Override
    public void startPlayerListener() {
        if (player == null) {
            return;
        }

        if (player instanceof BackgroundRadioPlayer.BasePlayerImpl) {
            ((BackgroundRadioPlayer.BasePlayerImpl) player).setActivityListener(RadioPlayerActivity.this);
            buildCircle();
            player.setChangedSizeListener(new BaseRadioPlayer.IChangedSizeListener() {
                @Override
                public void onChangeSize() {

                    if (mDisc != null && player != null) {
                        mDisc.setData(player.playQueue.getStreams(), player.playQueue.getIndex());
                        mDisc.setCurrentItem(player.playQueue.getItem());
                        setPlayNextState();
                    }

                }
            });

            showDownBtn();

            if (mDisc != null && player != null) {
                mDisc.setCurrentIndex(player.getPlayQueue().getIndex());
            }
        }


    }

    /**
     * The state change here is copying the current queue item's id into youtubeId for later
     * downloads.
     */
    private void showDownBtn() {
        if (player == null || player.playQueue == null || player.playQueue.getItem() == null) {
            return;
        } else {
            youtubeId = player.playQueue.getItem().getId();
        }
        int playbackChoose = (int) CacheUtils.getCache(this, "PLAY_BACK_CHOOSE", -1);

        if (playbackChoose != 0) {

            boolean isShow = PrefUtils.getBoolean(this, "DOWNLOAD_MODE", false);
            if (isShow) {
                return;
            }
            boolean priority_switch_status = (boolean) CacheUtils.getCache(this, "PRIORITY_SWITCH_STATUS", false);
        }
    }

    /**
     * Removes the registration made in startPlayerListener, again only for the background player
     * implementation.
     */
    @Override
    public void stopPlayerListener() {
        if (player == null) {
            return;
        }

        if (player instanceof BackgroundRadioPlayer.BasePlayerImpl) {
            ((BackgroundRadioPlayer.BasePlayerImpl) player).removeActivityListener(this);
        }
    }

    /**
     * The disc moves to whichever item the base class reports as selected.
     */
    @Override
    protected void onSelected(PlayQueueItem item) {
        super.onSelected(item);
        if (mDisc != null) {
            mDisc.setCurrentItem(item);
        }
    }

    public void buildCircle() {

    }


    /**
     * Reports 34 and records that download was used. A type 1 item with an id opens the download
     * dialog. Other types open the options dialog with the playlist cover in audio mode, and the
     * download dialog in video mode.
     */
    @Override
    protected void onDownlaod(PlayQueueItem item) {
        super.onDownlaod(item);

        pointEvent(34);
        if (item != null) {
            PrefUtils.putBoolean(this, "DOWN_CLICK_BEFORE", true);
            if (item.getType() == 1) {
                String ytbId = item.getId();
                if (!TextUtils.isEmpty(ytbId)) {
                    Song songBean = new Song(item.getTitle(), "", "", item.getUploader(), ytbId);
                    List<Song> list = new ArrayList<>();
                    list.add(songBean);
                    DialogHelper.showDownloadDialog(this, list, 6);
                }

            } else {
                String cover = "";
                if (playList != null) {
                    cover = playList.cover;
                }

                if (!music_type2) {
                    showOperatDialog(item.getId(), item.getTitle(), item, false, cover);
                } else {
                    String ytbId = item.getId();
                    Song songBean = new Song(item.getTitle(), "", "", item.getUploader(), ytbId);
                    List<Song> list = new ArrayList<>();
                    list.add(songBean);
                    DialogHelper.showDownloadDialog(this, list, 6);
                }
            }


        }
    }

    /**
     * A URL equal to the last one returns before anything changes. In video mode the image is
     * loaded and remembered only while a queue exists, but the poster is shown either way; audio
     * mode hides it.
     */
    public void showVideoPoster(String thurl) {

        if (this.thurl != null && thurl != null && this.thurl.equals(thurl)) {
            return;
        }

        if (music_type2) {
            if (player != null && player.getPlayQueue() != null) {

                ImageLoader.loadImage(this, iv_video_poster, thurl, R.drawable.e7fetched_constrain);
                this.thurl = thurl;

            }
            iv_video_poster.setVisibility(View.VISIBLE);
        } else {
            iv_video_poster.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the shared playlist's playingIndex to the last song with the stream's id. Only type 1
     * songs go into recent play, and an add failure is swallowed. A refresh event is posted
     * whenever a recent list exists.
     */
    private void addToRecentPlay(StreamInfo info) {
        if (info != null && !TextUtils.isEmpty(info.id)) {
            for (int i = 0; i < playList.songs.size(); i++) {
                if (info.id.equals(playList.songs.get(i).getYoutube_id())) {
                    DataSource.playList.playingIndex = i;
                }
            }
        }
        if (playList != null && playList.getCurrentSong() != null && DataSource.recentPlayList != null) {
            try {
                if (playList.getCurrentSong().getType() == 1) {
                    DataSource.recentPlayList.addSong(playList.getCurrentSong());
                }
            } catch (Exception e) {
            }
            RxBus.getDefault().post(new RefreshEvent());
        }
    }

    /**
     * When the list is visible, it scrolls to the playing index, and an item with an empty title
     * takes the metadata title for both title and uploader.
     */
    @Override
    public void onMetadataUpdate(PlayQueueItem item) {

        LogUtil3.log("========onMetadataUpdate============");
        currentInfo = item;

        if (itemsList != null && (itemsList.getVisibility() == View.VISIBLE ? true : false)) {
            if (player != null && player.getPlayQueue() != null) {
                itemsList.scrollToPosition(player.getPlayQueue().getIndex());
                PlayQueueItem tmp = player.playQueue.getItem();
                String title = tmp.getTitle();
                if (title == null || title.length() < 1) {
                    tmp.setTitle(currentInfo.getTitle());
                    tmp.setUploader(currentInfo.getTitle());

                    player.getPlayQueueAdapter().notifyDataSetChanged();
                }
            }
        }

        // Song fields are overwritten from the metadata, then the More dialog is refreshed. The
        // video switch is hidden for type 2, for an empty id and for an id containing "/".
        final Song songBean = playList.getCurrentSongNew(currentInfo.getId());

        if (songBean != null) {


            songBean.setArtist_name(currentInfo.getTitle());
            songBean.setSong_name(currentInfo.getTitle());
            songBean.setYoutube_id(currentInfo.getId());

            if (playerMoreNewDialog == null) {

                playerMoreNewDialog = new MoreMenuDialog(this, songBean, "" + currentInfo.getThumbnailUrl(), songBean.youtube_id, callbackManager);
            }
            playerMoreNewDialog.updateData(songBean, "" + currentInfo.getThumbnailUrl(), songBean.youtube_id);

            if ((songBean.getType() == 2) || TextUtils.isEmpty(songBean.getYoutube_id()) || songBean.getYoutube_id().contains("/")) {
                if (tvPlayer != null) {
                    tvPlayer.setVisibility(View.GONE);
                }
            } else {
                if (tvPlayer != null) {
                    tvPlayer.setVisibility(View.VISIBLE);
                }
            }
        }

        // The last song whose YouTube id matches the item becomes the shared playlist's
        // playingIndex.
        if (DataSource.playList != null &&
                (DataSource.playList.songs != null && item != null && !TextUtils.isEmpty(item.getId()) && item.getId() != null)) {
            for (int i = 0; i < DataSource.playList.songs.size(); i++) {
                if (DataSource.playList.songs.get(i).getYoutube_id() != null && DataSource.playList.songs.get(i).getYoutube_id().equals(item.getId())) {
                    DataSource.playList.playingIndex = i;
                }
            }
        }

        // The favourite status is checked before the base class runs and before the poster is
        // refreshed.
        initFavOrNot();
        super.onMetadataUpdate(item);


        if (player != null) {
            showVideoPoster(player.getVideoThumbnail());
        }
    }


    boolean isclosetype = false;
    /**
     * Shown once per call unless it is already showing.
     */
    private void showOperatDialog(String id, String name, PlayQueueItem item, boolean isFroSong, String cover) {
        final PlayerOptionsDialog dialog = new PlayerOptionsDialog(this, id, name, item, isFroSong, cover);
        dialog.setClickListener(new PlayerOptionsDialog.OnMenuItemClickListener() {
            @Override
            public void click(int position) {
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
    /**
     * Needs a current queue item and a playlist. When metadata has arrived, the current song takes
     * the queue item's uploader, title and id. The album name serves as the cover, except for type
     * 2, which uses the playlist cover.
     */
    private void onMoreClickListener() {

        /**
         * 获取单曲信息
         */
        if (player == null || player.playQueue == null || player.playQueue.getItem() == null) {
            return;
        }

        if (playList == null) return;

        final Song songBean = playList.getCurrentSong();
        if (null != currentInfo) {
            songBean.setArtist_name(player.playQueue.getItem().getUploader());
            songBean.setSong_name(player.playQueue.getItem().getTitle());
            songBean.setYoutube_id(player.playQueue.getItem().getId());
        }


        if (playerMoreNewDialog == null) {

            playerMoreNewDialog = new MoreMenuDialog(this, songBean, songBean.getAlbum_name(), songBean.youtube_id, callbackManager);
        }
        String cover = songBean.getAlbum_name();
        if (songBean.getType() == 2) {
            cover = playList.cover;
        }
        playerMoreNewDialog.updateData(songBean, cover, songBean.youtube_id);
        playerMoreNewDialog.setListener(new MoreMenuDialog.ActionListener() {
            @Override
            public void onLrcClickListener() {
                // Type 2 items show their HTML description as lyrics, and a missing description
                // does nothing; other items go through the lyric lookup.
                if (songBean.getType() == 2) {
                    if (currentInfo != null && !TextUtils.isEmpty(currentInfo.getDescription())) {
                        tvLrc.setText(Html.fromHtml(currentInfo.getDescription()));
                        lrcType = 1;
                        tvLrc.setVisibility(View.VISIBLE);
                        function.setVisibility(View.GONE);
                        iv_close_lrc.setVisibility(View.VISIBLE);
                        if (itemsList != null) {
                            itemsList.setVisibility(View.GONE);
                        }
                        rl_film_ctn.setVisibility(View.GONE);

                        dismissProgressDialog();
                    }

                } else {
                    switchShowLrcAndFilm();
                }
            }

            @Override
            public void onPointEventListener(int action) {
                // Action 18 counts a playlist add for the search keyword and is reported as is.
                // Action 22 is a share, reported as 26 with share type 2.
                if (action == 18) {

                    if (search_keyword != null && search_keyword.length() > 0) {
                        DataHolder.getInstance().getSearchPoint(search_keyword).setPlaylist_music_numAdd();
                    }
                    pointEvent(action);
                } else if (action == 22) {

                    pointEvent(26);
                    RxBus.getDefault().post(new VotEvent());
                    PrefUtils.putBoolean(RadioPlayerActivity.this, "SHOW_SHARE_DOT", false);
                    if (playList != null && !TextUtils.isEmpty(playList.getCurrentSong().youtube_id)) {
                        AppUtils.share(RadioPlayerActivity.this, "song", playList.getCurrentSong().youtube_id, 2);
                    } else {
                        AppUtils.share(RadioPlayerActivity.this, "song", "", 2);
                    }
                    if (search_keyword != null && search_keyword.length() > 0) {
                        DataHolder.getInstance().getSearchPoint(search_keyword).setShare_music_numAdd();
                    }
                } else if (action == 19) {
                    // Action 19 is reported as 24; after storage permission it opens the download
                    // dialog and reopens the menu popup.
                    pointEvent(24);
                    requestWriteStorage(new PermissionCallback() {
                        @Override
                        public void onSucceed(int requestCode) {
                            goDownload(false);
                            if (playerMoreNewDialog != null)
                                playerMoreNewDialog.showMorePopup();
                        }
                    });

                } else if (action == 24) {
                    pointEvent(26);
                    // The id is captured before the permission prompt, so the mp4 download targets
                    // the item playing at tap time. Ids of length 1 or less are skipped.
                    final String youtube_id = player.playQueue.getItem().getId();
                    requestWriteStorage(new PermissionCallback() {
                        @Override
                        public void onSucceed(int requestCode) {
                            if (youtube_id != null && youtube_id.length() > 1) {
                                RadioPlayerActivity.this.youtubeId = youtube_id;
                                startDownLoading(3);
                            }
                        }
                    });

                } else {
                    pointEvent(action);
                }
            }
        });
        if (playerMoreNewDialog != null && !playerMoreNewDialog.isShowing()) {
            playerMoreNewDialog.show();
        }
    }

    /**
     * Ids containing "/" get the no-lyrics toast. The same title and id with lrcType 1 just reshow
     * the old text. Otherwise a progress dialog and a request follow, and empty text or a failure
     * falls back to loadWebView.
     */
    private void switchShowLrcAndFilm() {
        if (player == null || player.playQueue == null || player.playQueue.getItem() == null) {
            return;
        } else if (player.playQueue.getItem().getId() != null && player.playQueue.getItem().getId().indexOf("/") != -1) {
            showDialogNoLrc();
            return;
        } else {

            if (oldSongName != null && oldYtbId != null && player.playQueue.getItem().getTitle() != null
                    && player.playQueue.getItem().getId() != null && oldSongName.equals(player.playQueue.getItem().getTitle())
                    && oldYtbId.equals(player.playQueue.getItem().getId()) && lrcType == 1) {
                tvLrc.setVisibility(View.VISIBLE);
                function.setVisibility(View.GONE);
                iv_close_lrc.setVisibility(View.VISIBLE);
                if (itemsList != null) {
                    itemsList.setVisibility(View.GONE);
                }
                rl_film_ctn.setVisibility(View.GONE);
                return;
            }
            showProgressDialog(0);
            addSubscription(RequestSources.searchLrcBean(player.playQueue.getItem().getId(), player.playQueue.getItem().getTitle()), new ApiCallback<BaseResponse<LyricBean>>() {
                @Override
                public void onSuccess(BaseResponse<LyricBean> data) {
                    if (data == null || data.getData() == null || data.getData().getLyric() == null || TextUtils.isEmpty(data.getData().getLyric())) {

                        loadWebView();
                    } else {
                        String lyric = data.getData().getLyric();
                        tvLrc.setText(lyric);
                        lrcType = 1;
                        tvLrc.setVisibility(View.VISIBLE);
                        function.setVisibility(View.GONE);
                        iv_close_lrc.setVisibility(View.VISIBLE);
                        if (itemsList != null) {
                            itemsList.setVisibility(View.GONE);
                        }
                        rl_film_ctn.setVisibility(View.GONE);

                        dismissProgressDialog();
                    }

                }

                @Override
                public void onFailure(String errorMsg) {
                    loadWebView();

                }

                // Runs after success or failure and records the key from currentInfo, so a later
                // tap on the same song can skip the request.
                @Override
                public void onFinish() {

                    if (currentInfo == null) {
                        return;
                    }
                    oldYtbId = currentInfo.getId();
                    oldSongName = currentInfo.getTitle();

                }
            });
        }
    }

    /**
     * Marks download as used, opens the dialog when the current item has an id, and then refreshes
     * the dot so it hides.
     */
    private void goDownload(boolean isShowDisplay) {
        if (player != null && player.playQueue != null && player.playQueue.getItem() != null) {
            PrefUtils.putBoolean(this, "DOWN_CLICK_BEFORE", true);
            final PlayQueueItem item = player.playQueue.getItem();
            if (!TextUtils.isEmpty(item.getId())) {
                String ytbId = item.getId();
                Song songBean = new Song(item.getTitle(), "", "", item.getUploader(), ytbId);
                List<Song> list = new ArrayList<>();
                list.add(songBean);
                DialogHelper.showDownloadDialog(this, list, 6);
            }
            loadDownclickBefore();
        }



    }

    @Override
    public Intent getBindIntent() {
        return new Intent(this, BackgroundRadioPlayer.class);
    }

    /**
     * Re-reads the shared playlist. Its name is the title when it has a current song and a
     * non-empty name; otherwise string 578 is used.
     */
    @Override
    public String getSupportActionTitle() {
        playList = DataSource.playList;
        if (playList != null && playList.getCurrentSong() != null) {
            if (!TextUtils.isEmpty(playList.name)) {
                return playList.name;
            }
            return StringResources.getInstance().getString(578);
        }
        return StringResources.getInstance().getString(578);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * After the base redraw, the download dot is reapplied from the stored preference.
     */
    @Override
    public void redrawState() {
        super.redrawState();
        loadDownclickBefore();
    }

    private void loadAdvanceNativeAds() {

    }

    @Override
    protected void showInternalSinglePlay() {

    }
}
