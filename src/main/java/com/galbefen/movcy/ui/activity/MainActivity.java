/*
 * Runs the app's main screen: it builds a tab pager in one of two layouts and starts the server
 * requests whose results decide which layout and labels later launches get. The choice hangs on
 * DataSource.isDowbload(): when it is false, showExamineLayout builds two pages; otherwise
 * setupTabs builds four, ordered by StringResources.isNewLayout() and by the cached MOVIE_TYPE
 * flag. onCreate fires config, notice, invite, discovery and ad requests whose callbacks write
 * switches into CacheUtils, PrefUtils, AdManager and static fields, and fetchAdConfig can end in
 * loadLocalConfig calling recreate(), which runs the whole sequence again. Incoming intents are
 * routed through handleIntentAction, which fills a map of action strings to Runnables and then
 * reads the action, playlist and playlistType fields it has just set. Bottom-tab clicks,
 * page-change listeners and RxBus events all go through the same updateTabs/updateUiForPage pair,
 * which branch on the same mode test as the layout builder.
 */
package com.galbefen.movcy.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.adcolony.sdk.AdColony;
import com.brandio.ads.Controller;
import com.brandio.ads.consent.CompliantState;
import com.brandio.ads.exceptions.DIOError;
import com.facebook.CallbackManager;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.ironsource.mediationsdk.IronSource;
import com.jumpraw.wrap.JRWrap;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.AdColonyAdapterConfiguration;
import com.mopub.mobileads.IronSourceAdapterConfiguration;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.PangleAdapterConfiguration;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.base.BaseMainActivity;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.ads.BannerAdManager;
import com.galbefen.movcy.ads.InterstitialAdHelper;
import com.galbefen.movcy.ads.RewardedVideoManager;
import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.cache.MediaHelper;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.CheckStatusBean;
import com.galbefen.movcy.data.bean.DiscoveryResponse;
import com.galbefen.movcy.data.bean.GlobalConfigBean;
import com.galbefen.movcy.data.bean.AppConfigResponse;
import com.galbefen.movcy.data.bean.MainPlayBean;
import com.galbefen.movcy.data.bean.LocalMusicItem;
import com.galbefen.movcy.data.bean.NoticeList;
import com.galbefen.movcy.data.bean.InvitedCoinsResponse;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.ProbabilityBean;
import com.galbefen.movcy.data.bean.JobMessage;
import com.galbefen.movcy.data.bean.RedPointBean;
import com.galbefen.movcy.data.bean.SelfGuideBean;
import com.galbefen.movcy.data.bean.ShareInfoResponse;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.DownloadRequest;
import com.galbefen.movcy.data.bean.YoutubeConfigResponse;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.data.event.NoticeEvent;
import com.galbefen.movcy.data.event.PlayListUpdatedEvent;
import com.galbefen.movcy.data.event.VotEvent;
import com.galbefen.movcy.downservice.DownloadFileService;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.downservice.movieservice.TvDownloadManager;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.mvc.fragment.MusicFragment;
import com.galbefen.movcy.newplayer.player.BackgroundPlayerActivity;
import com.galbefen.movcy.newplayer.player.BackgroundPlayerFullScreenActivity;
import com.galbefen.movcy.newplayer.player.BasePlayer;
import com.galbefen.movcy.newplayer.player.event.PlayerEventListener;
import com.galbefen.movcy.newplayer.player.radio.RadioPlayerActivity;
import com.galbefen.movcy.newplayer.playlist.PlayQueueItem;
import com.galbefen.movcy.phone.PhoneCallListener;
import com.galbefen.movcy.receiver.NetWorkReceiver;
import com.galbefen.movcy.receiver.RedPointReceiver;
import com.galbefen.movcy.ui.adapter.FragmentListPagerAdapter;
import com.galbefen.movcy.ui.dialogs.BackgroundDownloadDialog;
import com.galbefen.movcy.ui.dialogs.InviteGuideDialog;
import com.galbefen.movcy.ui.dialogs.RemoveAdsDialog;
import com.galbefen.movcy.ui.dialogs.ShareDialog2;
import com.galbefen.movcy.ui.dialogs.UpdateNoticeDialog;
import com.galbefen.movcy.ui.fragment.HomeFragment;
import com.galbefen.movcy.ui.fragment.HomeTabFragment;
import com.galbefen.movcy.ui.fragment.MineFragment;
import com.galbefen.movcy.ui.fragment.TopicTabFragment;
import com.galbefen.movcy.ui.fragment.TrendingSearchFragment;
import com.galbefen.movcy.ui.fragment.YoutubeHomeFragment;
import com.galbefen.movcy.ui.notifications.NotificationHelper;
import com.galbefen.movcy.ui.popwindow.AdDialog;
import com.galbefen.movcy.ui.popwindow.LoadingDialog;
import com.galbefen.movcy.ui.widget.ClearEditText;
import com.galbefen.movcy.ui.widget.NoScrollViewPager;
import com.galbefen.movcy.ui.x.LocalMusicFragment;
import com.galbefen.movcy.ui.x.SearchFragment;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.AppKeyUtil;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.ClipboardHelper;
import com.galbefen.movcy.util.DownloadHelper2;
import com.galbefen.movcy.util.DownloadTaskManager;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.HandlerUtil;
import com.galbefen.movcy.util.JumpActionHelper;
import com.galbefen.movcy.util.LanguageUtil;
import com.galbefen.movcy.util.LogUtil2;
import com.galbefen.movcy.util.LogUtil3;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StoragePaths;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.TvUtil;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.view.ScrollTextView;
import com.shapps.mintubeapp.event.RxBus;
import com.shapps.mintubeapp.events.PlayerServiceEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamExtractor;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Activity hosting the main pager; the five PlayerEventListener callbacks below have empty bodies,
 * so player events reach this class but change nothing on screen.
 */
public class MainActivity extends BaseMainActivity implements PlayerEventListener {

    public static final String MESSAGE_RECEIVED_ACTION = "com.galbefen.movcy.MESSAGE_RECEIVED_ACTION";
    public static final String TITLE_EXTRA = "title";
    public static final String MESSAGE_EXTRA = "message";
    public static final String EXTRAS_KEY = "extras";

    private HomeWatcherReceiver homeWatcher;

    /**
     * Static so other classes can ask whether the main screen is in front without an instance; it
     * is set true at the start of onResume and false at the start of onPause.
     */
    public static boolean resumed;

    /**
     * Static index of the last page chosen through either page-change listener; it stays at Java's
     * default 0 until a page is selected, and goSearchMovie and the "download_editall" bus event
     * both branch on it.
     */
    public static int currentPage;

    /**
     * Filled from the global config's head_link.link_3 only when that value is non-null, so a
     * response without it keeps whatever an earlier response stored.
     */
    public static String headLink;

    /**
     * Container of the two-tab layout; showExamineLayout makes it visible and setupTabs hides it,
     * so exactly one of it and ll_normal shows after the layout is built.
     */
    @BindView(R.id.ikso)
    LinearLayout ll_examine;
    /**
     * The fragments below are created lazily on the first layout build and kept in fields, so a
     * later build in the same instance reuses them instead of making new ones.
     */
    private TrendingSearchFragment examineFragment;

    private MusicFragment musicFragment;

    private MineFragment mineFragment;

    private HomeFragment radioFragment;
    private TopicTabFragment tvFragment;
    private HomeTabFragment movieFragment;

    private LocalMusicFragment searchFragment;

    private SearchFragment trailerFragment;

    @BindView(R.id.iajl)
    public View ly_toolbar_title2;

    @BindView(R.id.ibkk)
    public TextView toolbar_title2;

    @BindView(R.id.iooa)
    TextView tv_filter;

    @BindView(R.id.icff)
    TextView tv_home_examine1;

    @BindView(R.id.icfl)
    TextView tv_home_examine2;

    @BindView(R.id.iaqc)
    ImageView iv_icon_setting;

    @BindView(R.id.iaer)
    ImageView action_setting;

    @BindView(R.id.iebh)
    RelativeLayout rl_radio_screen;

    @BindView(R.id.igpi)
    TextView mTvMsgBox;

    @BindView(R.id.iequ)
    LinearLayout tv_movie_gosearch;

    @BindView(R.id.ijlo)
    LinearLayout mTvGoSearch;

    @BindView(R.id.ijoj)
    TextView tv_home_search;
    @BindView(R.id.ifsi)
    TextView tv_home_new;

    @BindView(R.id.ikur)
    public TextView title;
    @BindView(R.id.ilas)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.ijnb)
    TextView tv_main_search;

    @BindView(R.id.ihsp)
    ImageView me;

    @BindView(R.id.irbf)
    RelativeLayout mRlRight;

    @BindView(R.id.icwc)
    RelativeLayout mRlTv;

    @BindView(R.id.ioss)
    RelativeLayout rl_no_ads;

    @BindView(R.id.ihwj)
    TextView tv_mine;

    @BindView(R.id.iins)
    TextView tv_setting;

    @BindView(R.id.ieov)
    TextView tv_home;
    @BindView(R.id.ieji)
    TextView tv_tv;

    @BindView(R.id.ikwi)
    ClearEditText mEtSearch;

    @BindView(R.id.iarq)
    LinearLayout mLlSearch;

    @BindView(R.id.iebj)
    ImageView action_tv;
    @BindView(R.id.ienw)
    ImageView action_home_examine2;
    @BindView(R.id.ienu)
    ImageView action_home_examine1;

    @BindView(R.id.ifyq)
    ImageView action_home_search;
    @BindView(R.id.ioqb)
    ImageView homeNew;

    @BindView(R.id.iggf)
    ImageView iv_icon_adtime;

    @BindView(R.id.ijvo)
    RelativeLayout rl_home_movie;

    @BindView(R.id.iokf)
    ScrollTextView sc_scrolltextview;
    @BindView(R.id.iecy)
    ImageView action_home_movie;
    @BindView(R.id.ibyu)
    TextView tv_home_movie;

    @BindView(R.id.iecu)
    FrameLayout fl_notice;

    @BindView(R.id.iqkn)
    TextView tv_message_size;
    @BindView(R.id.ibbs)
    ImageView home;

    @BindView(R.id.iger)
    RelativeLayout rl_home_search;
    @BindView(R.id.inxi)
    View view_down_dot;

    @BindView(R.id.igke)
    Button btn_retry;

    @BindView(R.id.ioal)
    TextView tv_record_go;
    @BindView(R.id.icec)
    TextView tv_record_txt;
    @BindView(R.id.inno)
    View view_line;

    @BindView(R.id.ibjn)
    RelativeLayout fl_record;

    /**
     * Registered for connectivity changes in onCreate and unregistered in onDestroy when non-null.
     */
    private NetWorkReceiver networkReceiver;

    private String TAG = MainActivity.class.getSimpleName();
    /**
     * Created in onCreate; onActivityResult forwards every result to it after the superclass call.
     */
    private CallbackManager callbackManager;

    Toolbar toolbar;
    Dialog dialog;
    /**
     * Time of the last back press that showed the exit toast; handleBackPress compares it against
     * a 2000 ms window.
     */
    private long lastBackPressTime;

    @BindView(R.id.iblv)
    LinearLayout ll_normal;

    @BindView(R.id.iafl)
    TextView tv_search_hint;

    @BindView(R.id.ibke)
    TextView tvMeDownedNew;

    @BindView(R.id.inoy)
    RelativeLayout ll_me;

    @BindView(R.id.ihyr)
    LinearLayout ll_home_examine2;

    @BindView(R.id.ihzb)
    LinearLayout ll_home_examine1;

    @BindView(R.id.iklb)
    LinearLayout mLlHomeNew;
    @BindView(R.id.ipki)
    LinearLayout mLlHome;

    @BindView(R.id.ilnb)
    ImageView ivFeedback;

    @BindView(R.id.iqcv)
    ImageView ivMine;

    @BindView(R.id.iorh)
    LinearLayout mIvIconTask;

    @BindView(R.id.ilsu)
    RelativeLayout mLlSetting;

    @BindView(R.id.ijrf)
    LinearLayout iv_movie_screen;

    /**
     * Set when settings are opened from the iaqc button and reset to false on the next onResume.
     */
    private boolean settingsOpened = false;

    private InviteGuideDialog guideDialog;

    long lastEventTime = 0L;
    /**
     * Passed as the last argument of every PointReporter.reportStatusType call; it starts at 1 and
     * the retry button sets it to 2 before fetching the config again, so reports after a retry
     * carry 2.
     */
    private int fromSource = 1;
    /**
     * Created in onCreate with this activity as its context.
     */
    LoadingDialog mainPopup;

    @BindView(R.id.ilij)
    ImageView mIvIconPlay;

    /**
     * Selects pager index 1 and then the sub-page inside HomeTabFragment; nothing happens when
     * movieFragment is null, which is the case when the tab build found the rewarded-ready flag
     * false.
     */
    public void showMovieItem(int page) {
        if (movieFragment != null) {
            mViewPager.setCurrentItem(1);
            movieFragment.setCurrentPage(page);
        }
    }

    // Navigation layer
    private boolean playing = false;
    private int searchSource = 1;
    /**
     * Maps intent action strings to the Runnables below; handleIntentAction puts the same six keys
     * on every call, so the map never grows past six entries.
     */
    Map<String, Runnable> navigationActions = new HashMap<>();
    /**
     * Snapshot of the last intent handled by handleIntentAction; it must be written before
     * runNavigationAction runs, because notifyToPlayerAction reads playlist and playlistType from
     * here.
     */
    String action;
    PlayList playlist;
    int playlistType;

    /**
     * Before opening the background player it writes four cache flags, copying the player's static
     * isPlayingMusicType into MUSIC_TYPE and setting the other three to true, and it passes the
     * same two fixed extras that nowRadioAction uses.
     */
    Runnable nowPlayingAction = new Runnable() {
        @Override
        public void run() {
            CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE", BackgroundPlayerActivity.isPlayingMusicType);
            CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE2", Boolean.TRUE);
            CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE_GO_BACK", Boolean.TRUE);
            CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE_GO_BACK2", Boolean.TRUE);
            Intent intent = new Intent(MainActivity.this, BackgroundPlayerActivity.class);
            intent.putExtra("MAIN_COME_FROM2", 113);
            intent.putExtra("MAIN_COME_PAGE_TYPE", 1);
            startActivity(intent);
        }
    };

    Runnable nowRadioAction = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(MainActivity.this, RadioPlayerActivity.class);
            intent.putExtra("MAIN_COME_FROM2", 113);
            intent.putExtra("MAIN_COME_PAGE_TYPE", 1);
            startActivity(intent);
        }
    };

    Runnable localPlayingAction = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(MainActivity.this, LocalPlayerActivity.class));
        }
    };

    /**
     * Does nothing when the triggering intent carried no "PLAYLIST" extra, because
     * handleIntentAction then stores null in playlist.
     */
    Runnable notifyToPlayerAction = new Runnable() {
        @Override
        public void run() {
            if (playlist != null) {
                UIHelper.showAdForPlaylistPlay(MainActivity.this, playlist, playlistType, -2, false, 114, 1, null);
            }
        }
    };

    Runnable notifyToMsgBoxAction = new Runnable() {
        @Override
        public void run() {
            UIHelper.openAihxScreen(MainActivity.this);
        }
    };

    /**
     * Jumps without animation to index 2, which holds MineFragment in both orders of the four-page
     * layout.
     */
    Runnable notifyToDownloadingAction = new Runnable() {
        @Override
        public void run() {
            mViewPager.setCurrentItem(2, false);
        }
    };

    private StateListener stateListener;

    /**
     * Registered for call-state changes in onCreate and deregistered with LISTEN_NONE in
     * onDestroy.
     */
    private PhoneCallListener phoneCallListener;

    /**
     * Starts the ad SDKs one after another: IronSource for rewarded and interstitial units,
     * AdManager, AdColony with three zone ids, then MoPub with one config map per mediated
     * network, then the interstitial and banner loads, and finally the com.brandio.ads Controller.
     * It runs on every onCreate, including the ones caused by recreate().
     */
    private void initAds() {
        IronSource.init(this, AppContext.getString(R.string.ironSource_appkey), IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.INTERSTITIAL);
        AdManager.getInstance().initAd(this);
        String[] strings = {AppContext.getString(R.string.ADcolony_ZONE_ID_1),
                AppContext.getString(R.string.ADcolony_ZONE_ID_2),
                AppContext.getString(R.string.ADcolony_ZONE_ID_3)};
        AdColony.configure(MainActivity.this, null, AppContext.getString(R.string.ADcolony_ID), strings);
        Map<String, String> pangleConfig = new HashMap<>();
        pangleConfig.put("app_id", AppContext.getString(R.string.Pangle_ID));//pangle
        Map<String, String> ironSourceConfig = new HashMap<>();
        ironSourceConfig.put("\u200bapplicationKey\u200b", AppContext.getString(R.string.ironSource_appkey));
        Map<String, String> fyberConfig = new HashMap<>();
        fyberConfig.put("appID", AppContext.getString(R.string.Fyber_ID));//fyber
        Map<String, String> adColonyConfig = new HashMap<>();
        adColonyConfig.put("appId", AppContext.getString(R.string.ADcolony_ID));//adcolony
        // Arrays.toString turns the three zone ids into one bracketed, comma-separated string such
        // as "[a, b, c]", because the config map only takes string values.
        adColonyConfig.put("allZoneIds", Arrays.toString(new String[]{AppContext.getString(R.string.ADcolony_ZONE_ID_1),
                AppContext.getString(R.string.ADcolony_ZONE_ID_2), AppContext.getString(R.string.ADcolony_ZONE_ID_3)}));

        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID")
                .withAdditionalNetwork(PangleAdapterConfiguration.class.getName()).withMediatedNetworkConfiguration(PangleAdapterConfiguration.class.getName(), pangleConfig)
                .withMediatedNetworkConfiguration(IronSourceAdapterConfiguration.class.getName(), ironSourceConfig)
                .withAdditionalNetwork(com.fyber.mediation.mopub.a.class.getName()).withMediatedNetworkConfiguration(com.fyber.mediation.mopub.a.class.getName(), fyberConfig)
                .withMediatedNetworkConfiguration(AdColonyAdapterConfiguration.class.getName(), adColonyConfig)
                .build();

        // The listener runs once MoPub has finished initializing. The consent dialog is loaded
        // only when gdprApplies is a non-null true and the manager says a dialog is due; a null
        // Boolean, meaning unknown, skips it.
        MoPub.initializeSdk(this, sdkConfiguration, new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                LogUtils.infoWithTag(TAG, "MoPub SDK initialized.");
                final PersonalInfoManager personalInfo = MoPub.getPersonalInformationManager();
                final Boolean gdprApplies = personalInfo.gdprApplies();
                if (gdprApplies != null && gdprApplies) {
                    if (personalInfo.shouldShowConsentDialog()) {
                        personalInfo.loadConsentDialog(new ConsentDialogListener() {
                            @Override
                            public void onConsentDialogLoaded() {
                                if (personalInfo != null) {
                                    personalInfo.showConsentDialog();

                                    MoPub.canCollectPersonalInformation();
                                }

                            }

                            @Override
                            public void onConsentDialogLoadFailed(@NonNull MoPubErrorCode moPubErrorCode) {
                                System.out.println();
                            }
                        });

                    }
                }

            }
        });

        // The interstitial and banner loads are issued as soon as initializeSdk returns; they do
        // not wait for the initialization callback above.
        InterstitialAdHelper.getInstance().loadInterstitial(this);
        BannerAdManager.getInstance().loadBannerWithListener();
        Controller controller = Controller.getInstance();
        // The guard keeps a recreated activity from initializing the Controller singleton a second
        // time; the listener and properties are set only before the first init call.
        if (!controller.isInitialized()) {
            com.brandio.ads.listeners.SdkInitListener initListener = new com.brandio.ads.listeners.SdkInitListener() {
                @Override
                public void onInit() {
                    System.out.println();

                }

                @Override
                public void onInitError(DIOError error) {
                    System.out.println();

                }
            };
            controller.setInitListener(initListener);
            com.brandio.ads.InitProperties info = new com.brandio.ads.InitProperties();
            info.e(false);
            info.d(CompliantState.UNKNOWN);
            controller.init(this, info, AppContext.getString(R.string.Display_io_APPID));
            controller.h0(true);
        }
    }

    /**
     * Builds the four-page pager. With the new layout the order is [movie or trending search,
     * music, mine, topic]; otherwise it is [music, movie or trending search, mine, topic]. Movie
     * is chosen over trending search when the cached MOVIE_TYPE, copied into AdManager's
     * rewarded-ready flag, is true. Mine at 2 and topic at 3 in both orders is what
     * updateBottomTabIcons, updateToolbarForPage and resolveTabIndexByView rely on.
     */
    private void setupTabs() {
        ll_normal.setVisibility(View.VISIBLE);
        ll_examine.setVisibility(View.GONE);
        mLlSetting.setVisibility(View.GONE);

        // Notice polling starts only in this layout; the two-page layout never calls it.
        fetchNoticeList();

        List<Fragment> pagerList = new ArrayList<>();

        if (StringResources.isNewLayout()) {
            // MOVIE_TYPE defaults to false and is written only by fetchAdConfig, so the first
            // launch shows trending search until a config response sets it and the activity is
            // recreated.
            boolean mType = (Boolean) CacheUtils.getCache(MainActivity.this, "MOVIE_TYPE", Boolean.FALSE);
            AdManager.getInstance().setRewardedReady(mType);
            if (AdManager.getInstance().isRewardedReady()) {
                rl_home_movie.setVisibility(View.VISIBLE);//movie
                mRlTv.setVisibility(View.VISIBLE);
                rl_home_search.setVisibility(View.GONE);//examine

                if (movieFragment == null) {
                    movieFragment = new HomeTabFragment();
                }
                pagerList.add(movieFragment);
            } else {
                rl_home_movie.setVisibility(View.GONE);
                mRlTv.setVisibility(View.GONE);
                rl_home_search.setVisibility(View.VISIBLE);

                if (examineFragment == null) {
                    examineFragment = new TrendingSearchFragment();
                }
                pagerList.add(examineFragment);

            }

            mLlHome.setVisibility(View.VISIBLE);//home
            mLlHomeNew.setVisibility(View.GONE);//home

            if (musicFragment == null) {
                musicFragment = new MusicFragment();
            }
            pagerList.add(musicFragment);

        } else {
            // In this order music is the first page, so the search and movie tab icons and label
            // start in their unselected drawables and colour.
            action_home_search.setImageResource(R.drawable.a23rating_masks);
            action_home_movie.setImageResource(R.drawable.r17public_hauled);
            tv_home_movie.setTextColor(ContextCompat.getColor(this, R.color.csl));
            mLlHome.setVisibility(View.GONE);//home
            mLlHomeNew.setVisibility(View.VISIBLE);//home

            if (musicFragment == null) {
                musicFragment = new MusicFragment();
            }
            pagerList.add(musicFragment);

            boolean mType = (Boolean) CacheUtils.getCache(MainActivity.this, "MOVIE_TYPE", Boolean.FALSE);
            AdManager.getInstance().setRewardedReady(mType);
            if (AdManager.getInstance().isRewardedReady()) {
                rl_home_movie.setVisibility(View.VISIBLE);//movie
                mRlTv.setVisibility(View.VISIBLE);
                rl_home_search.setVisibility(View.GONE);//examine

                if (movieFragment == null) {
                    movieFragment = new HomeTabFragment();
                }
                pagerList.add(movieFragment);
            } else {
                rl_home_movie.setVisibility(View.GONE);
                mRlTv.setVisibility(View.GONE);
                rl_home_search.setVisibility(View.VISIBLE);

                if (examineFragment == null) {
                    examineFragment = new TrendingSearchFragment();
                }
                pagerList.add(examineFragment);

            }
        }

        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        pagerList.add(mineFragment);

        if (tvFragment == null) {
            tvFragment = new TopicTabFragment();
        }
        pagerList.add(tvFragment);

        // Every fragment the FragmentManager already holds, for example ones restored from saved
        // state, is removed before the new adapter is installed, so stale instances are not left
        // attached next to the new list.
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                t.remove(f);
            }
            t.commit();
        }
        // The offscreen limit equals the page count, four here, so every page stays alive and
        // switching tabs never tears down a fragment's view.
        mViewPager.setOffscreenPageLimit(pagerList.size());

        mViewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), pagerList));

        // The toolbar title area acts only while page 3 is showing: it opens the country search
        // screen and reports the tap.
        ly_toolbar_title2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mViewPager.getCurrentItem() == 3) {
                    Intent intent = new Intent(MainActivity.this, CountrySearchActivity2.class);
                    startActivity(intent);
                    PointReporter.reportRadioCountry(2, "", "", "");
                }
            }
        });
        rl_radio_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // radioFragment is null-checked because nothing in this class assigns it, so the
                // more-options dialog opens only when it is set.
                if (radioFragment != null) {
                    radioFragment.showMoreDialog();
                }

            }
        });
        title.setVisibility(View.VISIBLE);

        // Each selection first hides all page-specific toolbar extras, records currentPage, and
        // then lets updateTabs and updateUiForPage turn back on only what the new page needs.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ly_toolbar_title2.setVisibility(View.GONE);
                iv_icon_setting.setVisibility(View.GONE);
                rl_radio_screen.setVisibility(View.GONE);
                view_line.setVisibility(View.VISIBLE);
                tv_movie_gosearch.setVisibility(View.GONE);
                iv_movie_screen.setVisibility(View.GONE);

                currentPage = position;

                updateTabs(position);
                updateUiForPage(position);
            }

        });
        // ViewPager fires onPageSelected only when the page changes, not for the initial item, so
        // the toolbar for page 0 is applied here directly.
        updateUiForPage(0);

    }

    /**
     * Every branch resets all tab icons and labels first and then highlights one tab. The new
     * layout highlights movie or search at 0 (depending on the rewarded-ready flag) and home at 1;
     * the other layout swaps those two positions. Positions 2 and 3 are the same in both orders.
     */
    private void updateBottomTabIcons(int position) {
        if (position == 0) {
            if (StringResources.isNewLayout()) {
                resetBottomTabs();
                if (AdManager.getInstance().isRewardedReady()) {
                    action_home_movie.setImageResource(R.drawable.m21tearless_storage);
                    tv_home_movie.setTextColor(ContextCompat.getColor(this, R.color.ckz));
                } else {
                    action_home_search.setImageResource(R.drawable.n1epigram_file);
                    tv_home_search.setTextColor(ContextCompat.getColor(this, R.color.ckz));
                }
            } else {
                resetBottomTabs();
                homeNew.setImageResource(R.drawable.a24verbose_evenings);
                tv_home_new.setTextColor(ContextCompat.getColor(this, R.color.ckz));
            }
        } else if (position == 1) {
            if (StringResources.isNewLayout()) {
                resetBottomTabs();
                home.setImageResource(R.drawable.a24verbose_evenings);
                tv_home.setTextColor(ContextCompat.getColor(this, R.color.ckz));
            } else {
                resetBottomTabs();
                if (AdManager.getInstance().isRewardedReady()) {
                    action_home_movie.setImageResource(R.drawable.m21tearless_storage);
                    tv_home_movie.setTextColor(ContextCompat.getColor(this, R.color.ckz));
                } else {
                    action_home_search.setImageResource(R.drawable.n1epigram_file);
                    tv_home_search.setTextColor(ContextCompat.getColor(this, R.color.ckz));
                }
            }
        } else if (position == 2) {
            resetBottomTabs();
            me.setImageResource(R.drawable.b6redirect_extension);
            tv_mine.setTextColor(ContextCompat.getColor(this, R.color.ckz));
        } else if (position == 3) {
            resetBottomTabs();
            action_tv.setImageResource(R.drawable.q21contained_concerted);
            tv_tv.setTextColor(ContextCompat.getColor(this, R.color.ckz));
        }
    }

    /**
     * Toolbar state per page mirrors the page order of setupTabs: the music page is 1 in the new
     * layout and 0 in the other, and the movie-or-search and topic pages share one branch.
     * Position 2, the mine page, is handled the same way after either branch.
     */
    private void updateToolbarForPage(int position) {
        fl_notice.setVisibility(View.GONE);

        ivMine.setVisibility(View.GONE);
        if (StringResources.isNewLayout()) {
            if (position == 1) {
                setSearchBarVisible(false);

                title.setVisibility(View.GONE);
                mTvGoSearch.setVisibility(View.VISIBLE);
                title.setText(AppContext.getString(R.string.app_name_bold));
                ivMine.setVisibility(View.GONE);
                mIvIconTask.setVisibility(View.GONE);
                mRlRight.setVisibility(View.VISIBLE);
                ivFeedback.setVisibility(View.GONE);
                mIvIconPlay.setVisibility(View.VISIBLE);
                rl_no_ads.setVisibility(View.GONE);
                MediaHelper.updatePlayingIndicator(mIvIconPlay);
                hideAdTimeIcon();
                if (musicFragment != null) {
                    musicFragment.onRetryComplete();
                }
            }
            // onItemSelected is sent to the music fragment for every position, not only its own,
            // so it always knows which page is current.
            if (musicFragment != null) {
                musicFragment.onItemSelected(position);
            }
            if (position == 0 || position == 3) {
                ly_toolbar_title2.setVisibility(View.GONE);
                mTvGoSearch.setVisibility(View.GONE);
                ivFeedback.setVisibility(View.GONE);
                mRlRight.setVisibility(View.GONE);
                mIvIconTask.setVisibility(View.GONE);
                rl_no_ads.setVisibility(View.GONE);

                if (examineFragment != null) {
                    examineFragment.reportPageView();
                }

                // With the rewarded-ready flag the movie search entry and right-hand area are
                // shown; without it the title, play icon and divider line are hidden, which leaves
                // the toolbar nearly empty for the trending search page.
                if (AdManager.getInstance().isRewardedReady()) {
                    title.setVisibility(View.GONE);
                    title.setText(StringResources.getInstance().getString(124));
                    mIvIconPlay.setVisibility(View.GONE);
                    mRlRight.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);

                    tv_movie_gosearch.setVisibility(View.VISIBLE);
                    iv_movie_screen.setVisibility(View.GONE);
                    MediaHelper.updatePlayingIndicator(mIvIconPlay);
                } else {
                    title.setVisibility(View.GONE);
                    mIvIconPlay.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);

                }

            }
        } else {
            // Same steps as the branch above with the music page at index 0, matching the other
            // tab order.
            if (position == 0) {
                setSearchBarVisible(false);

                title.setVisibility(View.GONE);
                mTvGoSearch.setVisibility(View.VISIBLE);
                title.setText(AppContext.getString(R.string.app_name_bold));
                ivMine.setVisibility(View.GONE);
                mIvIconTask.setVisibility(View.GONE);
                mRlRight.setVisibility(View.VISIBLE);
                ivFeedback.setVisibility(View.GONE);
                mIvIconPlay.setVisibility(View.VISIBLE);
                rl_no_ads.setVisibility(View.GONE);
                MediaHelper.updatePlayingIndicator(mIvIconPlay);
                hideAdTimeIcon();
                if (musicFragment != null) {
                    musicFragment.onRetryComplete();
                }
            }
            if (musicFragment != null) {
                musicFragment.onItemSelected(position);
            }
            if (position == 1 || position == 3) {
                ly_toolbar_title2.setVisibility(View.GONE);
                mTvGoSearch.setVisibility(View.GONE);
                ivFeedback.setVisibility(View.GONE);
                mRlRight.setVisibility(View.GONE);
                mIvIconTask.setVisibility(View.GONE);
                rl_no_ads.setVisibility(View.GONE);

                if (examineFragment != null) {
                    examineFragment.reportPageView();
                }

                if (AdManager.getInstance().isRewardedReady()) {

                    title.setVisibility(View.GONE);
                    title.setText(StringResources.getInstance().getString(124));
                    mIvIconPlay.setVisibility(View.GONE);
                    mRlRight.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);

                    tv_movie_gosearch.setVisibility(View.VISIBLE);
                    iv_movie_screen.setVisibility(View.GONE);
                    MediaHelper.updatePlayingIndicator(mIvIconPlay);
                } else {
                    title.setVisibility(View.GONE);
                    mIvIconPlay.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                }
            }
        }


        // The mine page shows the notice frame, clears the new-item badge, posts a VotEvent on
        // RxBus and asks MineFragment to refresh with refreshAll(true).
        if (position == 2) {
            fl_notice.setVisibility(View.VISIBLE);
            tvMeDownedNew.setVisibility(View.GONE);
            setSearchBarVisible(false);

            if (mineFragment != null) {
                RxBus.getInstance().post(new VotEvent());
            }
            title.setText(StringResources.getInstance().getString(539));
            title.setVisibility(View.VISIBLE);
            mTvGoSearch.setVisibility(View.GONE);
            ivFeedback.setVisibility(View.GONE);
            mRlRight.setVisibility(View.GONE);
            mIvIconTask.setVisibility(View.GONE);
            mIvIconPlay.setVisibility(View.VISIBLE);
            ivMine.setVisibility(View.VISIBLE);
            rl_no_ads.setVisibility(View.GONE);
            iv_icon_setting.setVisibility(View.GONE);
            MediaHelper.updatePlayingIndicator(mIvIconPlay);
            hideAdTimeIcon();
            if (mineFragment != null) {
                mineFragment.refreshAll(true);
            }
        }
    }

    /**
     * Called once near the end of onCreate; the work is done by UIHelper.playYoutubeQueue.
     */
    private void openDefaultPage() {
        UIHelper.playYoutubeQueue(this);
    }

    private void readScanSize() {
        PrefUtils.getInt(App.getInstance().getApplicationContext(), "SCAN_SIZE", -1);
    }

    RedPointReceiver redPointReceiver;

    /**
     * Registers for the app's REDPOINT broadcast; unregisterRedPoint removes it in onDestroy.
     */
    private void registerRedPointReceiver() {
        redPointReceiver = new RedPointReceiver();
        IntentFilter intentFilter = new IntentFilter("com.galbefen.movcy.REDPOINT");
        registerReceiver(redPointReceiver, intentFilter);
    }

    @Override
    public void onPlaybackUpdate(int state, int repeatMode, boolean shuffled, PlaybackParameters parameters) {
    }

    @Override
    public void onProgressUpdate(int currentProgress, int duration, int bufferPercent, String formatedDuration) {
    }

    @Override
    public void onMetadataUpdate(PlayQueueItem item) {
    }

    @Override
    public void onPlayBackError(ExoPlaybackException err) {
    }

    @Override
    public void onServiceStopped() {
    }

    /**
     * Both dispatchers below pick the two-page helpers when isNormalMode() is true and the
     * four-page helpers otherwise, so they match the layout handleIntentExtras built with the same
     * test.
     */
    private void updateUiForPage(int position) {
        if (isNormalMode()) {
            updateExamineToolbar(position);
        } else {
            updateToolbarForPage(position);
        }
    }

    private void updateTabs(int position) {
        if (isNormalMode()) {
            updateExamineTabIcons(position);
        } else {
            updateBottomTabIcons(position);
        }
    }

    /**
     * Must run before handleIntentExtras: showExamineLayout calls toolbar.setVisibility, and
     * toolbar is only looked up here.
     */
    private void initToolbar() {
        toolbar = findViewById(R.id.ifia);
        setSupportActionBar(toolbar);
        title.setText(AppContext.getString(R.string.app_name_bold));
        title.setVisibility(View.GONE);
        mIvIconTask.setVisibility(View.GONE);
        mTvGoSearch.setVisibility(View.VISIBLE);
    }

    /**
     * True when DataSource.isDowbload() is false; in that mode the two-page layout and its helpers
     * are used.
     */
    private boolean isNormalMode() {
        return !DataSource.isDowbload();
    }

    private void hideAdTimeIcon() {
        iv_icon_adtime.setVisibility(View.GONE);
    }

    /**
     * Hides the reward dot while a reward window is active. The window length is ADTIME_TIME_NEW4
     * hours; for example 2.0 hours gives 7,200,000 ms, so an end time 1,000,000 ms ago keeps the
     * dot hidden. With no end time stored (0) or an expired window, the dot shows only when MoPub
     * reports a rewarded video loaded.
     */
    private void refreshRewardDot() {
        float adTime = (Float) CacheUtils.getCache(MainActivity.this, "ADTIME_TIME_NEW4", 0.0f);
        long endTime = (Long) CacheUtils.getCache(MainActivity.this, "ADTIME_REWARDED_VIDEOS_END_TIME", 0L);
        boolean isOverTime = (new Date().getTime() - endTime) >= (adTime * 1000.0f * 60.0f * 60.0f);
        if (endTime != 0 && !isOverTime) {
            view_down_dot.setVisibility(View.GONE);
        } else {
            if (MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_REWARDED_AD_UNIT_ID")) {
                view_down_dot.setVisibility(View.VISIBLE);
            } else {
                view_down_dot.setVisibility(View.GONE);
            }
        }
    }

    // Applies the layout switches delivered by the server
    private void fetchAdConfig() {
        // The callback returns early unless the body parses with status 200 and non-null data. It
        // then writes each server switch and ends by deciding through loadLocalConfig whether the
        // activity must be rebuilt.
        MovieDataManager.fetchMaininfoContent(new ApiCallback3() {
            @Override
            public void onFailed(int code, String msg) {
                System.out.println();
            }

            @Override
            public void onSuccess(int code, String result) {
                AppConfigResponse dataBean = JsonUtils.fromJson2(result, AppConfigResponse.class);
                if (dataBean == null || dataBean.getStatus() != 200 || dataBean.getData() == null) {
                    return;
                }
                if (dataBean != null && dataBean.getData() != null) {
                    if (dataBean.getData() != null) {
                        // refreshRewardDot reads this value as the reward window length in hours.
                        CacheUtils.putCache(MainActivity.this, "ADTIME_TIME_NEW4", dataBean.getData().prize_video_time);
                    }

                    AdManager.getInstance().searchUnion = dataBean.getData().search_union;
                    if (dataBean.getData().getTab7() != null) {
                        // Each tab switch counts as on only when its resolution string equals this
                        // exact literal; any other value turns the video ad flag off. The music
                        // fragment is then told to refresh its list.
                        if (dataBean.getData().getTab7().resolution.equals("15712*174")) {
                            AdManager.getInstance().setVideoAdFlag(true);
                        } else {
                            AdManager.getInstance().setVideoAdFlag(false);
                        }
                        if (musicFragment != null) {
                            musicFragment.onSongsChanged();
                        }
                    }

                    // Collects whether any stored switch changed in this response; loadLocalConfig
                    // receives it and recreates the activity only when it is true.
                    boolean needScanType = false;
                    if (dataBean.getData().getTab5() != null) {
                        // WEBVIEW_TYPE becomes 1 or 0 and is written, marking a change, only when
                        // it differs from the cached value (default 0).
                        int webviewType = dataBean.getData().getTab5().resolution.equals("15712*174") ? 1 : 0;
                        if (webviewType != (Integer) CacheUtils.getCache(MainActivity.this, "WEBVIEW_TYPE", Integer.valueOf(0))) {
                            CacheUtils.putCache(MainActivity.this, "WEBVIEW_TYPE", webviewType);
                            needScanType = true;
                        }
                    }
                    if (dataBean.getData().getTab9() != null) {
                        AdManager.getInstance().setTab9Bean(dataBean.getData().getTab9());
                    }
                    if (dataBean.getData().getTab9() != null) {
                        // The three tab9 fields are each reduced to 1 when they equal the literal
                        // and to 0 otherwise.
                        int resolution = dataBean.getData().getTab9().resolution.equals("15712*174") ? 1 : 0;//main switch
                        int resolution_tmp = dataBean.getData().getTab9().resolution_tmp.equals("15712*174") ? 1 : 0;
                        int resolution_mtt = dataBean.getData().getTab9().resolution_tmp_tt.equals("15712*174") ? 1 : 0;

                        boolean mType = (Boolean) CacheUtils.getCache(MainActivity.this, "MOVIE_TYPE", Boolean.FALSE);
                        Log.d("main_resolution", "resolution==" + resolution + "resolution_tmp==" + resolution_tmp + "MOVIE_TYPE==" + mType);
                        // When MOVIE_TYPE is not yet stored as true, it is turned on (flag true,
                        // cache true, change marked, report 1) only if both resolution and
                        // resolution_tmp are 1 and the in-memory flag is not already true;
                        // otherwise it stays off and report 2 is sent. When MOVIE_TYPE is already
                        // true, resolution_tmp of 1 leaves everything as it is. Otherwise
                        // resolution 1 keeps the flag on, and resolution 0 turns it off, persists
                        // false and marks a change.
                        if (!mType) {
                            if (resolution != 1 || resolution_tmp != 1 || AdManager.getInstance().isRewardedReady()) {
                                PointReporter.reportStatusType(2, 2, fromSource);
                                AdManager.getInstance().setRewardedReady(false);
                                CacheUtils.putCache(MainActivity.this, "MOVIE_TYPE", Boolean.FALSE);
                            } else {
                                PointReporter.reportStatusType(1, 2, fromSource);
                                AdManager.getInstance().setRewardedReady(true);
                                CacheUtils.putCache(MainActivity.this, "MOVIE_TYPE", Boolean.TRUE);
                                needScanType = true;
                            }
                        } else if (resolution_tmp != 1) {
                            if (resolution == 1) {
                                AdManager.getInstance().setRewardedReady(true);
                            } else {
                                AdManager.getInstance().setRewardedReady(false);
                                CacheUtils.putCache(MainActivity.this, "MOVIE_TYPE", Boolean.FALSE);
                                needScanType = true;
                            }
                        }
                        // MTT_TYPE chooses the search label in setViewText, so a change here also
                        // needs a rebuild to take effect.
                        if (resolution_mtt != (Integer) CacheUtils.getCache(MainActivity.this, "MTT_TYPE", Integer.valueOf(0))) {
                            CacheUtils.putCache(MainActivity.this, "MTT_TYPE", resolution_mtt);
                            needScanType = true;
                        }
                    }
                    if (dataBean.getData().getTab1() != null && dataBean.getData().getTab1().getData() != null) {
                        // DOWNLOAD_MODE works as a latch: the first response whose first tab1
                        // entry matches sets it, reports 1 and forces loadLocalConfig(true), which
                        // recreates the activity. Nothing here sets it back to false.
                        if (!PrefUtils.getBoolean(MainActivity.this, "DOWNLOAD_MODE", false)) {//download mode
                            int resolution = dataBean.getData().getTab1().getData().get(0).getResolution().equals("15712*174") ? 1 : 0;
                            Log.d("main_resolution", "isOpenDown==" + resolution);
                            String resolutionStr = dataBean.getData().getTab1().getData().get(0).getResolution();
                            PrefUtils.putString(MainActivity.this, "DOWNLOAD_Resolution", resolutionStr);
                            if (resolution == 1) {
                                PointReporter.reportStatusType(1, 1, fromSource);
                                PrefUtils.putBoolean(MainActivity.this, "DOWNLOAD_MODE", true);
                                loadLocalConfig(true);

                            } else {
                                PointReporter.reportStatusType(2, 1, fromSource);
                            }

                        } else {
                            // Once latched, later responses reload only when the data source still
                            // reports the non-download state, passing along whether any switch
                            // changed.
                            if (!DataSource.isDowbload()) {
                                loadLocalConfig(needScanType);
                            }
                        }

                    }
                }
            }
        });
    }

    /**
     * Asks for notices newer than a time in ms: FIRST_INSTALL_TIME (default 0) unless
     * LAST_NOTICE_TIME_NEW is stored, which takes its place. A non-empty reply posts its count as
     * a NoticeEvent, which subscribeEvents turns into a badge, saves the first item's push_time as
     * the next start point and inserts the notices on the io scheduler.
     */
    private void fetchNoticeList() {
        long firstTime = (Long) CacheUtils.getCache(this, "FIRST_INSTALL_TIME", 0L);
        String last_notice_time = App.prefs.getString("LAST_NOTICE_TIME_NEW");
        if (last_notice_time != null && !TextUtils.isEmpty(last_notice_time)) {
            firstTime = Long.valueOf(last_notice_time).longValue();
        }
        DataSource.onGetNoticeList(String.valueOf(firstTime), new ICallback<NoticeList>() {
            @Override
            public void onFailure(Call<NoticeList> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<NoticeList> call, Response<NoticeList> response) {
                super.onResponse(call, response);
                NoticeList response_bean = response.body();
                if (response_bean != null && response_bean.getData() != null && response_bean.getData().size() > 0) {
                    RxBus.getInstance().post(new NoticeEvent(response_bean.getData().size()));
                    App.prefs.putString("LAST_NOTICE_TIME_NEW", response_bean.getData().get(0).getPush_time());
                    List<NoticeList.DataBean> list = response_bean.getData();
                    AppRepository.getInstance().insertNotices(list).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
                }
            }
        });
    }

    /**
     * An action with no entry, including a null action from an intent without one, finds no
     * Runnable, so nothing runs.
     */
    private void runNavigationAction() {
        Runnable navigationAction = navigationActions.get(action);
        if (navigationAction != null)
            navigationAction.run();
    }

    /**
     * Fallback used when discovery fails: the scroller shows a single entry, string 105.
     */
    private void showDefaultSearchHint() {
        ArrayList<String> keywords = new ArrayList<>();
        keywords.add(StringResources.getInstance().getString(105));
        sc_scrolltextview.setList(keywords);
        sc_scrolltextview.startScroll();
    }

    /**
     * Runs the repository's red-point query on the io scheduler and delivers it on the main
     * thread; onResume, onActivityResult and the two red-point bus events all trigger it.
     */
    private void refreshRedPoint() {
        boolean isLogin = App.prefs.getBoolean("IS_LOGIN",
                false);
        AppRepository.getInstance().selectAllRedPoint(isLogin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Called first in onDestroy, before the superclass tears the activity down.
     */
    private void releaseAds() {
        InterstitialAdHelper.getInstance().destroyInterstitial();
        BannerAdManager.getInstance().destroyBanner();
    }


    /**
     * Puts every tab icon and label of both layouts into the unselected state, so each caller only
     * has to highlight one tab afterwards.
     */
    private void resetBottomTabs() {
        action_tv.setImageResource(R.drawable.x15tearless_next);

        action_home_examine1.setImageResource(R.drawable.r17public_hauled);

        home.setImageResource(R.drawable.y4morsels_expected);
        homeNew.setImageResource(R.drawable.y4morsels_expected);
        me.setImageResource(R.drawable.l5merged_tooltip);
        action_home_examine2.setImageResource(R.drawable.y4morsels_expected);
        action_home_search.setImageResource(R.drawable.a23rating_masks);
        action_home_movie.setImageResource(R.drawable.r17public_hauled);
        tv_home.setTextColor(ContextCompat.getColor(this, R.color.csl));
        tv_mine.setTextColor(ContextCompat.getColor(this, R.color.csl));
        tv_setting.setTextColor(ContextCompat.getColor(this, R.color.csl));
        tv_home_new.setTextColor(ContextCompat.getColor(this, R.color.csl));
        tv_tv.setTextColor(ContextCompat.getColor(this, R.color.csl));
        tv_home_search.setTextColor(ContextCompat.getColor(this, R.color.csl));
        tv_home_movie.setTextColor(ContextCompat.getColor(this, R.color.csl));
        tv_home_examine1.setTextColor(ContextCompat.getColor(this, R.color.csl));
        tv_home_examine2.setTextColor(ContextCompat.getColor(this, R.color.csl));
    }

    /**
     * Stores the first item's probability under LOCK_SHOW_PERC_SP; a failure or an empty list
     * leaves any earlier value in place.
     */
    private void fetchProbability() {

        DataSource.getProbability(new ICallback<ProbabilityBean>() {
            @Override
            public void onFailure(Call<ProbabilityBean> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<ProbabilityBean> call, Response<ProbabilityBean> response) {
                super.onResponse(call, response);
                if (response.isSuccessful() && response != null && response.body() != null) {
                    ProbabilityBean dataBean = response.body();
                    if (dataBean != null && dataBean.getData() != null && dataBean.getData().size() > 0) {
                        CacheUtils.putCache(MainActivity.this,
                                "LOCK_SHOW_PERC_SP",
                                dataBean.getData().get(0).getProbability());
                    }
                }
            }
        });
    }


    /**
     * A network failure always leads to fetchSelfGuide. A response leads to it only when the list
     * has at least two entries and one of them has status "0" with page "2"; the loop returns at
     * the first match, so it runs at most once.
     */
    private void checkUserStatus() {
        DataSource.checkStatus(new ICallback<CheckStatusBean>() {
            @Override
            public void onFailure(Call<CheckStatusBean> call, Throwable t) {
                super.onFailure(call, t);
                fetchSelfGuide();
            }

            @Override
            public void onResponse(Call<CheckStatusBean> call, Response<CheckStatusBean> response) {
                super.onResponse(call, response);
                if (!response.isSuccessful() || response.body() == null || response.body().getData() == null || response.body().getData().size() < 2) {
                    return;
                }
                List<CheckStatusBean.DataBean> list = response.body().getData();
                for (int i = 0; i < list.size(); i++) {
                    CheckStatusBean.DataBean dataBean = list.get(i);
                    if (dataBean.getStatus().equals("0") && dataBean.getPage().equals("2")) {
                        fetchSelfGuide();
                        return;
                    }
                }
            }
        });
    }

    /**
     * FileUtil.initJs is set by fetchGlobalConfig just before this call; when it is null or empty
     * no request is made. The fetched text is stored as-is in FileUtil.initJsContent.
     */
    private void fetchInitJs() {
        if (TextUtils.isEmpty(FileUtil.initJs)) {
            return;
        }
        MovieDataManager.fetchTbSourceRaw(FileUtil.initJs, new ApiCallback3() {
            @Override
            public void onFailed(int code, String msg) {
                System.out.println();
            }

            @Override
            public void onSuccess(int code, String result) {
                System.out.println();
                FileUtil.initJsContent = result;
            }
        });
    }

    /**
     * A network failure, a non-2xx reply or a body whose status is not 200 all fall back to the
     * default hint.
     */
    private void fetchDiscovery() {
        DataSource.getDiscovery(new ICallback<DiscoveryResponse>() {
            @Override
            public void onFailure(Call<DiscoveryResponse> call, Throwable t) {
                super.onFailure(call, t);
                showDefaultSearchHint();
            }

            @Override
            public void onResponse(Call<DiscoveryResponse> call, Response<DiscoveryResponse> response) {
                super.onResponse(call, response);
                if (!response.isSuccessful()) {
                    showDefaultSearchHint();
                    return;
                }
                DiscoveryResponse response_bean = response.body();
                if (response_bean == null || response_bean.status != 200) {
                    showDefaultSearchHint();
                    return;
                }
                showTrendingSearch(response_bean);
            }
        });
    }

    /**
     * Fewer than three trending entries leave the scroller untouched, without even the default
     * hint. Otherwise at most the first ten keywords are used: 15 entries give 10, 5 give 5, and 2
     * give nothing.
     */
    private void showTrendingSearch(DiscoveryResponse dataBean) {
        if (dataBean == null) {
            return;
        }
        List<DiscoveryResponse.TrendingSearchBean> taglist = dataBean.getTrending_search();
        if (taglist == null || taglist.size() < 3) {
            return;
        }
        ArrayList<String> keywords = new ArrayList<>();
        if (taglist.size() >= 10) {
            for (int i = 0; i < 10; i++) {
                keywords.add(taglist.get(i).getKey_word());
            }
        } else {
            for (int i = 0; i < taglist.size(); i++) {
                keywords.add(taglist.get(i).getKey_word());
            }
        }
        sc_scrolltextview.setList(keywords);
        sc_scrolltextview.startScroll();
    }

    private void unregisterRedPoint() {
        if (redPointReceiver != null) {
            unregisterReceiver(redPointReceiver);
        }
    }

    /**
     * Maps a clicked bottom-tab view to a pager index for the four-page layout. The two orders
     * swap 0 and 1, so tapping ijvo gives 0 in the new layout and 1 in the other, while mine (2)
     * and topic (3) are the same in both. Unknown ids return the fallback.
     */
    private int resolveTabIndexByView(View view, int fallback) {
        if (StringResources.isNewLayout()) {
            switch (view.getId()) {
                case R.id.iger:
                case R.id.ijvo:
                    return 0;
                case R.id.iklb:
                case R.id.ipki:
                    return 1;
                case R.id.inoy:
                    return 2;
                case R.id.icwc:
                case R.id.ilsu:
                    return 3;
                default:
                    return fallback;
            }
        }
        switch (view.getId()) {
            case R.id.iger:
            case R.id.ijvo:
                return 1;
            case R.id.iklb:
            case R.id.ipki:
                return 0;
            case R.id.inoy:
                return 2;
            case R.id.icwc:
            case R.id.ilsu:
                return 3;
            default:
                return fallback;
        }
    }

    /**
     * Two-page counterpart: ihzb gives 0, ihyr gives 1, and any other id gives the fallback.
     */
    private int resolveHomeTabIndex(View view, int fallback) {
        int index = fallback;
        switch (view.getId()) {
            case R.id.ihzb:
                index = 0;
                break;
            case R.id.ihyr:
                index = 1;
                break;
            default:
                break;
        }
        return index;
    }

    /**
     * Copies the known keys of a push or notification bundle into a JobMessage. "type" is read as
     * an int and the rest as strings; unknown keys are ignored, and a getter that throws is logged
     * while the loop carries on with the next key.
     */
    private JobMessage parseMessageExtras(Bundle bundle) {

        JobMessage message = new JobMessage();
        for (String key : bundle.keySet()) {
            if (key != null) {
                try {
                    if (key.equals("flag")) {
                        message.setFlag(bundle.getString("flag"));
                    }
                    if (key.equals("pid")) {
                        message.setPid(bundle.getString("pid"));
                    }
                    if (key.equals("sid")) {
                        message.setSid(bundle.getString("sid"));
                    }
                    if (key.equals("songname")) {
                        message.setSongname(bundle.getString("songname"));
                    }
                    if (key.equals("type")) {
                        message.setType(bundle.getInt("type"));
                    }
                    if (key.equals("push_type")) {
                        message.setPush_type(bundle.getString("push_type"));
                    }
                    if (key.equals("word")) {
                        message.setWord(bundle.getString("word"));
                    }
                    if (key.equals("url")) {
                        message.setUrl(bundle.getString("url"));
                    }
                    if (key.equals("mid")) {
                        message.setMid(bundle.getString("mid"));
                    }
                    if (key.equals("mname")) {
                        message.setMname(bundle.getString("mname"));
                    }
                    if (key.equals("TTid")) {
                        message.setTTid(bundle.getString("TTid"));
                    }
                    if (key.equals("TTeps")) {
                        message.setTTeps(bundle.getString("TTeps"));
                    }
                    if (key.equals("TTname")) {
                        message.setTTname(bundle.getString("TTname"));
                    }
                    if (key.equals("jobid")) {
                        message.setJobid(bundle.getString("jobid"));
                    }
                    if (key.equals("text")) {
                        message.setText(bundle.getString("text"));
                    }
                } catch (Exception e) {
                    LogUtil2.error(TAG, "Get message extra JSON error!");
                }
            }
        }
        return message;
    }

    /**
     * Runs only in the download-mode state. It stores cf in FileUtil and shows the update notice
     * dialog when the gd_nstll block is present with a non-zero status.
     */
    private void fetchNoticeDialogPopup() {
        if (!DataSource.isDowbload()) {
            return;
        }
        MovieDataManager.fetchTakePartInfo(new ApiCallback3() {
            @Override
            public void onFailed(int code, String msg) {
                System.out.println();
            }

            @Override
            public void onSuccess(int code, String result) {
                ShareInfoResponse takePartBean = JsonUtils.fromJson2(result, ShareInfoResponse.class);
                // A null parse result is skipped.
                if (takePartBean != null && takePartBean.getData() != null) {
                    FileUtil.cf = takePartBean.getData().getCf();
                    ShareInfoResponse.DataBean.GdNstllBean notice = takePartBean.getData().getGd_nstll();
                    if (notice != null && notice.getStatus() != 0) {
                        new UpdateNoticeDialog(MainActivity.this, notice).show();
                    }
                }
            }
        });
    }

    /**
     * YoutubeHomeFragment.homeUrl is replaced only with a non-empty ymainpage, so a failed or
     * empty reply keeps the previous value.
     */
    private void fetchYoutubeBaseUrl() {
        MovieDataManager.fetchContentStrategy(new ApiCallback3() {
            @Override
            public void onFailed(int code, String msg) {
                System.out.println();
            }

            @Override
            public void onSuccess(int code, String result) {
                YoutubeConfigResponse data = JsonUtils.fromJson2(result, YoutubeConfigResponse.class);
                if (data == null || data.data == null || TextUtils.isEmpty(data.data.ymainpage)) {
                    return;
                }
                YoutubeHomeFragment.homeUrl = data.data.ymainpage;
            }
        });
    }

    /**
     * If any of the three download managers still has work running, a confirmation dialog appears
     * instead of the usual double-press exit.
     */
    @Override
    public void onBackPressed() {
        boolean runningOnline1 = DownloadTaskManager.getInstance().hasRunning();
        boolean runningOnline2 = DownloadManager2.getInstance().hasDownloading();
        boolean runningOnline3 = TvDownloadManager.getInstance().hasRunningType3();
        if (runningOnline1 || runningOnline2 || runningOnline3) {
            showExitDialog();
        } else {
            handleBackPress();

        }
    }

    /**
     * Two presses within 2000 ms exit. For example, a first press at t=10,000 shows the toast and
     * stores 10,000; a press at 11,500 (gap 1,500) exits, while one at 12,500 (gap 2,500) shows
     * the toast again and restarts the window. On exit the background radio player is told to
     * close unless the music player is playing.
     */
    private void handleBackPress() {
        CacheUtils.putCache(App.getInstance(), "is_first_in_app", Boolean.FALSE);
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtil.showToast(this, getString(R.string.double_click_exit));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            if (!BasePlayer.musicplayerIsPlaying) {
                Intent stopIntent = new Intent("com.galbefen.movcy.player.BackgroundRadioPlayer.CLOSE");
                sendBroadcast(stopIntent);
            }
            super.onBackPressed();
        }
    }

    /**
     * URIs containing "page.link" only set PRIORITY_SWITCH_STATUS. Any other URI is turned into a
     * file path; if the first lookup yields neither an audio nor a video path, getRealPath is
     * tried. Audio plays as a one-item local list and video opens full screen. Any exception is
     * swallowed, so an unreadable URI does nothing.
     */
    private void handleDeepLink(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri != null) {
            if (uri.toString().contains("page.link")) {
                CacheUtils.putCache(MainActivity.this, "PRIORITY_SWITCH_STATUS", Boolean.TRUE);
            } else {
                try {
                    String pathFromUri = FileUtil.getPathFromUri(this, uri);
                    if (!FileUtil.isAudioPath(pathFromUri) && !FileUtil.isVideoPath(pathFromUri)) {
                        pathFromUri = FileUtil.getRealPath(this, uri);
                    }
                    if (FileUtil.isAudioPath(pathFromUri)) {
                        CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE2", Boolean.FALSE);
                        List<LocalMusic> list = new ArrayList<>();
                        LocalMusic musicList = new LocalMusic();
                        musicList.setName(FileUtil.getFileName(pathFromUri));
                        musicList.setLocalPath(Uri.encode(pathFromUri));
                        list.add(musicList);
                        UIHelper.playLocalMusicList(this, list, 0, 118, 3);
                    } else if (FileUtil.isVideoPath(pathFromUri)) {
                        PointReporter.reportDefaultDownload(2, 118, pathFromUri);
                        BackgroundPlayerFullScreenActivity.startMyActivity(this, FileUtil.getFileName(pathFromUri), pathFromUri);
                    }

                } catch (Exception e) {

                }

            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Loaded first so every later step that calls StringResources.getInstance().getString sees
        // a populated table.
        StringResources.getInstance().reload();
        StringResources.getInstance().init();
        // Window features have to be requested before any content view is set, so this comes ahead
        // of super.onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // transparent status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        super.onCreate(savedInstanceState);

        // The VM policy is replaced by one built from a fresh builder.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        if (Build.VERSION.SDK_INT >= 24) {
            builder.detectFileUriExposure();
        }

        // Exposes this instance through a static field on App.
        App.mainActivity = this;
        //reset
        RewardedVideoManager.rewardPending = false;
        InterstitialAdHelper.flagL = true;
        initAdvertisingId();
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        phoneCallListener = new PhoneCallListener();
        tm.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
        App.mainStarted = true;
        // Playback-type defaults are set before handlePlayIntent, which can overwrite MUSIC_TYPE
        // for an incoming play request.
        CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE", 1);
        CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE2", Boolean.TRUE);
        handleDeepLink(getIntent());

        AppUtils.refreshInviteState(this);
        CacheUtils.putCache(this, "SHOWED_INTEREST", Boolean.TRUE);
        CacheUtils.putCache(AppContext.getContext(), "MOVIE_FIRST_IN", Boolean.TRUE);

        // ALREADYIN marks that the screen has been created before, so IS_NEW_INTERACTIVE receives
        // a timestamp only on the very first creation.
        boolean alreadyIn = App.prefs.getBoolean("ALREADYIN", false);
        if (!alreadyIn) {
            PrefUtils.putLong(this, "IS_NEW_INTERACTIVE", new Date().getTime());
        }
        hideAdTimeIcon();
        App.prefs.put("ALREADYIN", Boolean.TRUE);
        callbackManager = CallbackManager.Factory.create();
        // The home watcher listens for ACTION_CLOSE_SYSTEM_DIALOGS and is unregistered in
        // onDestroy.
        homeWatcher = new HomeWatcherReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeWatcher, filter);
        mainPopup = new LoadingDialog(this);
        // Order matters here: the toolbar lookup must come before the layout build in
        // handleIntentExtras, and fetchAdConfig is started after the layout exists because its
        // callback can recreate the activity.
        initToolbar();
        handleIntentExtras();
        fetchAdConfig();
        checkUserStatus();
        registerRedPointReceiver();
        refreshRedPoint();
        fetchProbability();
        checkInviteCode();
        fetchGlobalConfig();
        fetchYoutubeBaseUrl();
        FirebaseAnalytics.getInstance(this);

        // A pending dynamic link has the same effect as a "page.link" URI in handleDeepLink: only
        // PRIORITY_SWITCH_STATUS is set. A failed lookup is ignored.
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        Uri deepLink = null;

                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                        }
                        if (deepLink != null) {
                            CacheUtils.putCache(MainActivity.this, "PRIORITY_SWITCH_STATUS", Boolean.TRUE);
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                    }
                });
        IntentFilter screenStatusIF = new IntentFilter();
        screenStatusIF.addAction(Intent.ACTION_SCREEN_OFF);
        screenStatusIF.addAction(Intent.ACTION_SCREEN_ON);
        screenStatusIF.setPriority(Integer.MAX_VALUE);
        IntentFilter conectionFilter = new IntentFilter();
        conectionFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetWorkReceiver();
        // The network receiver is registered with the connectivity filter built above.
        registerReceiver(networkReceiver, conectionFilter);
        // In the download-mode state the three download managers are paused, have their pending
        // state reset, and are then resumed and told to notify listeners.
        if (DataSource.isDowbload()) {
            DownloadTaskManager.getInstance().pauseAll();
            DownloadManager2.getInstance().resetPending();
            TvDownloadManager.getInstance().resetPendingTypes();

            DownloadTaskManager.getInstance().resumeAll();
            DownloadManager2.getInstance().notifyChanged();
            TvDownloadManager.getInstance().refreshAndNotify();

        }

        // Ad SDKs start after the config requests have been issued.
        initAds();
        fetchDiscovery();
        openDefaultPage();
        handleIntentAction(getIntent());
        showGuideDialog();
        NotificationHelper.getInstance(this).showQuickSearchNotification();
        fetchNoticeDialogPopup();

        // The resume-playback bar shown here is hidden again 10 s after each onResume by
        // scheduleRecordHide.
        showRecordBar();

    }

    /**
     * Queues a hide of the record bar 10,000 ms later. onResume calls it each time, so every
     * resume queues another hide, and the visibility check skips views that are already gone.
     */
    public void scheduleRecordHide() {
        HandlerUtil.getHandler(this).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fl_record != null && fl_record.getVisibility() != View.GONE)
                    fl_record.setVisibility(View.GONE);
            }
        }, 1000 * 10);
    }

    // Shows the most recent movie or TV play record
    private void showRecordBar() {
        if (!AdManager.getInstance().isRewardedReady()) return;
        String format = StringResources.getInstance().getString(703);
        if (TextUtils.isEmpty(format)) return;
        try {
            ArrayList<DownloadItem> histories = DownloadManager2.getInstance().getPlayHistories();
            ArrayList<DownloadRequest> tvHistories = TvDownloadManager.getInstance().queryHistory();
            if (histories.size() > 0 || tvHistories.size() > 0) {
                if (histories.size() > 0)
                    recordMovie = histories.get(0);
                if (tvHistories.size() > 0)
                    recordVideo = tvHistories.get(0);
                if (recordMovie == null && recordVideo != null) {
                    recordType = 2;
                    tv_record_txt.setText(
                            String.format(format, recordVideo.title, TvUtil.toString(recordVideo.playProgress))
                    );
                } else if (recordVideo == null && recordMovie != null) {
                    recordType = 1;
                    tv_record_txt.setText(
                            String.format(format, recordMovie.title, TvUtil.toString(recordMovie.playProgress))
                    );
                } else {
                    if (recordMovie.savedate.before(recordVideo.savedate)) {
                        recordType = 2;
                        tv_record_txt.setText(
                                String.format(format, recordVideo.title, TvUtil.toString(recordVideo.playProgress))
                        );
                    } else {
                        recordType = 1;
                        tv_record_txt.setText(
                                String.format(format, recordMovie.title, TvUtil.toString(recordMovie.playProgress))
                        );
                    }
                }
                // The go button opens the chosen record according to recordType and hides the bar;
                // tapping the text only hides it.
                tv_record_go.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (recordType == 1) {
                            UIHelper.showMovieAdPlay(MainActivity.this, recordMovie.movieId, recordMovie.title, 1, 5, "", "");
                        } else if (recordType == 2) {
                            UIHelper.openMovieSetup(MainActivity.this, recordVideo.movieId, "", "", 5, recordVideo.videofrom, recordVideo.title, 4, "", "");
                        }
                        fl_record.setVisibility(View.GONE);
                    }
                });
                tv_record_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fl_record.setVisibility(View.GONE);
                    }
                });
                fl_record.setVisibility(View.VISIBLE);

            }
        } catch (Exception ignored) {

        }
    }

    /**
     * A failure stores 0 under ADTIME_TIME_NEW3. A parsed reply copies its fields into AdManager
     * and FileUtil, starts fetchInitJs with the new initJs, initializes JRWrap when hje_ad is 1
     * and stores inter_screen_ad_secs.
     */
    private void fetchGlobalConfig() {
        MovieDataManager.fetchAdStrategy(new ApiCallback3() {
            @Override
            public void onFailed(int code, String msg) {
                CacheUtils.putCache(MainActivity.this, "ADTIME_TIME_NEW3", 0);
            }

            @Override
            public void onSuccess(int code, String result) {
                GlobalConfigBean globalConfig = JsonUtils.fromJson2(result, GlobalConfigBean.class);
                // A null parse result or missing data skips the config below.
                GlobalConfigBean.DataBean dataBean = globalConfig != null ? globalConfig.data : null;
                if (dataBean != null) {
                    FileUtil.initJs = dataBean.initjs;
                    fetchInitJs();
                    if (dataBean.brand_ad == 1) {
                        AdManager.getInstance().setInterstitialFlag(true);
                    } else {
                        AdManager.getInstance().setInterstitialFlag(false);
                    }
                    AdManager.getInstance().xcdAvailable = dataBean.xcd_availble;
                    AdManager.getInstance().playlistReg = dataBean.playlist_reg;
                    AdManager.getInstance().bannerAdSecs = dataBean.banner_ad_secs;
                    AdManager.getInstance().mreward = dataBean.mreward;
                    AdManager.getInstance().mbannerSecs = dataBean.mbanner_secs;
                    AdManager.getInstance().myd = dataBean.myd;
                    if (dataBean.whale_regular != null) {
                        AdManager.getInstance().setTabLists(dataBean.whale_regular);
                    }
                    if (dataBean.hje_ad == 1) {
                        JRWrap.initialize(MainActivity.this, getString(R.string.gcmob_id));
                    }
                    CacheUtils.putCache(MainActivity.this, "ADTIME_TIME_NEW3", dataBean.inter_screen_ad_secs);
                    GlobalConfigBean.HeadLinkBean headLinkBean = dataBean.head_link;
                    if (headLinkBean != null) {
                        String headLink2 = headLinkBean.link_3;
                        if (headLink2 != null) {
                            MainActivity.headLink = headLink2;
                        }
                    }
                    // Assigned whenever data is present, so YoutubeStreamExtractor.REGEXES takes
                    // android_reg as sent, null included.
                    YoutubeStreamExtractor.REGEXES = dataBean.android_reg;
                }


            }
        });


    }

    /**
     * Android 8.0 and later restrict starting background services, so startForegroundService is
     * used there and startService below it.
     */
    public void startDownloadService() {
        Intent DownService = new Intent(this, DownloadFileService.class);
        DownService.setAction("ALL_START");
        DownService.putExtra("downloadType", "ALL_STOP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(DownService);
        } else {
            startService(DownService);
        }
    }

    /**
     * resumed is set before super.onResume, so anything the superclass triggers already sees it as
     * true. Page 0 posts "home" on RxBus, the rewarded video is requested, and the reward dot and
     * record bar timer are refreshed.
     */
    @Override
    protected void onResume() {

        resumed = true;
        super.onResume();
        if (settingsOpened) {
            settingsOpened = false;
        }
        MediaHelper.updatePlayingIndicator(mIvIconPlay);

        if (mViewPager != null) {
            if (mViewPager.getCurrentItem() == 0) {
                RxBus.getInstance().post("home");
            }
        }

        refreshRedPoint();

        MoPub.onResume(this);
        RewardedVideoManager.getInstance().requestVideo();

        refreshRewardDot();
        scheduleRecordHide();

    }

    /**
     * resumed is cleared before the superclass pause, and MoPub is paused after it.
     */
    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
        MoPub.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MoPub.onStop(this);
    }

    /**
     * Layout resource handed to BaseMainActivity.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.o1reload_newest;
    }

    /**
     * Labels come from StringResources by numeric id. MTT_TYPE 1 gives the search label string 184
     * and any other value gives 195, while the movie tab shows 124 either way.
     */
    @Override
    protected void setViewText() {
        tv_setting.setText(StringResources.getInstance().getString(550));
        tv_mine.setText(StringResources.getInstance().getString(539));

        tv_home.setText(StringResources.getInstance().getString(461));
        tv_home_search.setText(StringResources.getInstance().getString(651));
        tv_home_new.setText(StringResources.getInstance().getString(461));
        tv_tv.setText(StringResources.getInstance().getString(204));

        tv_filter.setText(StringResources.getInstance().getString(252));

        if ((Integer) CacheUtils.getCache(MainActivity.this, "MTT_TYPE", Integer.valueOf(0)) == 1) {
            tv_home_movie.setText(StringResources.getInstance().getString(124));
            tv_main_search.setText(StringResources.getInstance().getString(184));
        } else {
            tv_main_search.setText(StringResources.getInstance().getString(195));
            tv_home_movie.setText(StringResources.getInstance().getString(124));

        }

        tv_search_hint.setText(StringResources.getInstance().getString(105));

        mEtSearch.setHint(StringResources.getInstance().getString(105));
        tv_search_hint.setHint(StringResources.getInstance().getString(105));
        mEtSearch.setHint(StringResources.getInstance().getString(105));

        tv_record_go.setHint(StringResources.getInstance().getString(702));
    }

    @Override
    protected String pageName() {
        return null;
    }


    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Bottom tab click
     */
    @OnClick({R.id.iklb, R.id.ipki, R.id.inoy, R.id.ilsu, R.id.iger, R.id.ijvo, R.id.icwc, R.id.ihzb, R.id.ihyr})
    public void onAction(View view) {
        // In the two-page mode indexes come from resolveHomeTabIndex, otherwise from
        // resolveTabIndexByView, and both fall back to 0. The adapter count check ignores any
        // index the current layout does not have; for example, tapping ihyr in two-page mode gives
        // 1, which passes because the count is 2.
        int index;
        if (isNormalMode()) {
            index = resolveHomeTabIndex(view, 0);
        } else {
            index = resolveTabIndexByView(view, 0);
        }
        if (mViewPager != null && mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() > index) {
            mViewPager.setCurrentItem(index, false);
        }
    }


    /**
     * Skipped when no INVITE_CODE is stored. The reply's newly active invite count adds VIP hours,
     * and the total historic count is saved as INVITE_CODE_ACTIVE whether or not any hours were
     * added.
     */
    public void checkInviteCode() {
        String inviteCode = PrefUtils.getString(MainActivity.this, "INVITE_CODE", "");
        if (TextUtils.isEmpty(inviteCode)) {
            return;
        }
        DataSource.checkInvitedCoins(inviteCode, new ICallback<InvitedCoinsResponse>() {
            @Override
            public void onFailure(Call<InvitedCoinsResponse> call, Throwable t) {
                super.onFailure(call, t);

            }

            @Override
            public void onResponse(Call<InvitedCoinsResponse> call, Response<InvitedCoinsResponse> response) {
                super.onResponse(call, response);
                if (!response.isSuccessful()) {
                    return;
                }
                if (response == null) {
                    return;
                }
                InvitedCoinsResponse oldUserInviteBean = response.body();
                if (oldUserInviteBean == null) {
                    return;
                }
                InvitedCoinsResponse.DataBean data = oldUserInviteBean.getData();
                if (data == null) {
                    return;
                }
                int history_active_count = data.getHistory_active_count();
                int coins_nows_active_count = data.getCoins_nows_active_count();
                // Coins are added only when there are newly active invites.
                if (coins_nows_active_count > 0) {
                    AppUtils.addVipHours(true, coins_nows_active_count);
                }
                PrefUtils.putInt(MainActivity.this, "INVITE_CODE_ACTIVE", history_active_count);

            }
        });
    }

    /**
     * Filled by showRecordBar and read by its click listener; recordType 1 means movie, 2 means TV
     * and 0 means nothing chosen.
     */
    DownloadItem recordMovie = null;
    DownloadRequest recordVideo = null;
    int recordType = 0;


    /**
     * A loading dialog covers the request and is dismissed on both outcomes. On success three
     * StoragePaths static fields are overwritten, then the copied URL is built as invite link +
     * stored IDFA + "&para2=" + APP_ID + "&para3=" + client ip. The share text uses the same
     * pieces without para3. IDFA is an empty string until initAdvertisingId has stored it.
     */
    public void showInviteDialog(int sharetype) {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        MovieDataManager.fetchTakePartInfo(new ApiCallback3() {
            @Override
            public void onFailed(int code, String msg) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(MainActivity.this, StringResources.getInstance().getString(275));
            }

            @Override
            public void onSuccess(int code, String result) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ShareInfoResponse takePartBean = JsonUtils.fromJson2(result, ShareInfoResponse.class);
                if (takePartBean != null && takePartBean.getData() != null) {
                    StoragePaths.DOWNLOAD_PATH = takePartBean.getData().getInvite_link();
                    StoragePaths.CACHE_PATH = takePartBean.getData().getInvite_text();
                    StoragePaths.MOVIES_PATH = takePartBean.getData().getClient_ip();

                    String url = StoragePaths.DOWNLOAD_PATH + PrefUtils.getString(App.getApp(), "IDFA", "") + "&para2=" + StoragePaths.APP_ID + "&para3=" + StoragePaths.MOVIES_PATH;
                    ClipboardHelper.copy(url);
                    String shareText = takePartBean.getData().getInvite_text() + "\n" + takePartBean.getData().getInvite_link() + PrefUtils.getString(App.getApp(), "IDFA", "") + "&para2=" + StoragePaths.APP_ID;
                    new ShareDialog2(MainActivity.this, shareText, sharetype).show();
                }

            }
        });
    }

    @OnClick(R.id.ijlo)
    public void goSearch() {
        // The keyword currently shown in the scroller becomes the initial search text.
        String name = sc_scrolltextview.getText();
        Intent intent = new Intent(MainActivity.this, SearchActivity2.class);
        intent.putExtra(SearchActivity2.EXTRA_SEARCH_TEXT, name);
        intent.putExtra("source", searchSource);//1:internal
        startActivity(intent);
        RxBus.getInstance().post("SWITCH_TO_SEARCH");

        // Source 6 marks a search started from the quick-search notification, which is not
        // reported; searchSource is then reset to 1, so that value covers only one search.
        if (searchSource != 6) {
            PointReporter.reportAppKid("3");
        }
        searchSource = 1; //internal
    }


    /**
     * Works out the reported "from" value: 1 when the movie page shows a movie sub-page other than
     * 0; 2 when the topic page shows a sub-page other than 0; 4 when the topic page is on sub-page
     * 0; 3 in the remaining cases. The movie page is index 0 in the new layout and 1 in the other.
     */
    @OnClick(2131296968)
    public void goSearchMovie() {
        Intent intent = new Intent(MainActivity.this, SearchActivity3.class);
        intent.putExtra("source", searchSource);
        startActivity(intent);
        Log.d(TAG, "goSearchMovie: " + MainActivity.currentPage);
        int from = 4;

        if (StringResources.isNewLayout()) {
            if (MainActivity.currentPage != 0) {
                if (MainActivity.currentPage == 3 && tvFragment != null) {
                    if (tvFragment.getCurrentPage() != 0) {
                        from = 2;
                    }
                } else {
                    from = 3;
                }
            } else {
                if (movieFragment == null) {
                    from = 3;
                } else if (movieFragment.getCurrentPage() != 0) {
                    from = 1;
                } else {
                    from = 3;
                }
            }
        } else {
            if (MainActivity.currentPage != 1) {
                if (MainActivity.currentPage == 3 && tvFragment != null) {
                    from = tvFragment.getCurrentPage() == 0 ? 4 : 2;
                } else {
                    from = 3;
                }
            } else {
                if (movieFragment == null) {
                    from = 3;
                } else if (movieFragment.getCurrentPage() != 0) {
                    from = 1;
                } else {
                    from = 3;
                }
            }
        }

        if (searchSource != 6) {
            PointReporter.reportMovieEpisode(2, "", "", "", "", from);
        }
        searchSource = 1; //internal
    }


    /**
     * Request 101 sends a local refresh broadcast before the usual delegation. The result is then
     * passed to the superclass and the Facebook CallbackManager, and the red point is refreshed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            LocalBroadcastUtil.sendAction("DownloadPageFra_Refresh_Fliter");
        }
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);

        refreshRedPoint();
    }

    /**
     * Callback type stored through setStateListener.
     */
    public interface StateListener {
        void onStateChanged(boolean playing);
    }


    @OnClick({R.id.iqcv, R.id.iaqc, R.id.ijrf, R.id.igke, R.id.ikil})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.iaqc:
                if (UserDataCache.isLoggedIn()) {
                    PointReporter.reportLoginStatus(2, 19);
                } else {
                    PointReporter.reportLoginStatus(1, 19);
                }

                settingsOpened = true;
                UIHelper.openSettingsFromActivity(this);

                break;
            // Retry tags later status reports with 2 and shows a progress dialog, which
            // loadLocalConfig's callbacks dismiss. It fetches the config again and hides the
            // button; a failed language download shows the button again.
            case R.id.igke:
                fromSource = 2;
                showProgressDialog(0);
                fetchAdConfig();
                btn_retry.setVisibility(View.GONE);
                break;
            // Opens the page screen at the movie fragment's current sub-page; nothing happens when
            // the movie page was not built.
            case R.id.ijrf:
                HomeTabFragment homeTabFragment = movieFragment;
                if (homeTabFragment != null) {
                    PageActivity.start(this, homeTabFragment.getCurrentPage());
                }
                break;
            // Opening the message screen clears both unread badges at once.
            case R.id.ikil:
                PointReporter.reportLoginStatus(!UserDataCache.isLoggedIn() ? 1 : 2, 21);
                UIHelper.openAihxScreen(this);
                tv_message_size.setVisibility(View.GONE);
                tvMeDownedNew.setVisibility(View.GONE);

                break;
            case R.id.iqcv:
                PointReporter.reportKidEventD1(1);
                UIHelper.openSettingsFromActivity(this);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iroh, R.id.ioss})
    public void onMainClick(View view) {
        // iroh shares the app; ioss reports the login state and opens the reward flow with source
        // 2.
        int id = view.getId();
        if (id != R.id.ioss) {
            if (id == R.id.iroh) {
                AppUtils.shareApp(this, "app", "", 3);
                PointReporter.reportAppKid("1");
            }
        } else {
            if (UserDataCache.isLoggedIn()) {
                PointReporter.reportLoginStatus(2, 14);
            } else {
                PointReporter.reportLoginStatus(1, 14);
            }
            showRewardDialog(2);
        }
    }

    /**
     * Registered in onCreate for ACTION_CLOSE_SYSTEM_DIALOGS and unregistered in onDestroy.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        private static final String REASON_KEY = "reason";
        private static final String HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                TextUtils.equals(HOME_KEY, intent.getStringExtra(REASON_KEY));
            }
        }
    }

    /**
     * Animates only when the visibility actually changes. Showing scales the bar horizontally from
     * 0 to 1 about its centre over 200 ms and hides the play icon, title and right-hand area;
     * hiding scales both axes from 1 to 0 and puts those views back.
     */
    private void setSearchBarVisible(boolean visible) {
        if (visible) {
            if (mLlSearch.getVisibility() != View.VISIBLE) {
                mIvIconPlay.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
                mRlRight.setVisibility(View.GONE);
                ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 1f, 1f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(200);
                mLlSearch.startAnimation(scaleAnimation);
                mLlSearch.setVisibility(View.VISIBLE);
            }
        } else {
            if (mLlSearch.getVisibility() != View.GONE) {
                mIvIconPlay.setVisibility(View.VISIBLE);
                MediaHelper.updatePlayingIndicator(mIvIconPlay);
                hideAdTimeIcon();

                title.setVisibility(View.VISIBLE);
                mRlRight.setVisibility(View.VISIBLE);
                ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(200);
                mLlSearch.startAnimation(scaleAnimation);
                mLlSearch.setVisibility(View.GONE);
            }
        }
    }

    // Loads the language text file for the current app key and language, downloading it when missing
    private void loadLocalConfig(boolean forceUpdate) {
        String pathTopic = StoragePaths.getLanguageStringPath() + File.separator + AppKeyUtil.getKey(AppContext.getContext()) + File.separator;
        String languageFileName = AppKeyUtil.getKey(AppContext.getContext()) + LanguageUtil.getLanguageCode() + ".txt";
        File language = new File(pathTopic + languageFileName);
        String savedText = FileUtil.readText(language);
        if (TextUtils.isEmpty(savedText)) {
            MovieDataManager.fetchMultiLangText(new ApiCallback3() {
                @Override
                public void onFailed(int code, String msg) {
                    dismissProgressDialog();
                    btn_retry.setVisibility(View.VISIBLE);
                    PointReporter.reportStatusType(3, 3, fromSource);
                }

                @Override
                public void onSuccess(int code, String fetchedText) {
                    // Status report 1 means non-empty text was received and 2 means empty text,
                    // tagged with fromSource like the other reports.
                    if (!TextUtils.isEmpty(fetchedText)) {
                        PointReporter.reportStatusType(1, 3, fromSource);
                    } else {
                        PointReporter.reportStatusType(2, 3, fromSource);
                    }
                    dismissProgressDialog();
                    FileUtil.saveText(fetchedText, pathTopic, languageFileName);
                    StringResources.getInstance().reload();
                    recreate();
                    btn_retry.setVisibility(View.GONE);
                }
            });
        } else {
            if (forceUpdate) {
                recreate();
            }
        }
    }

    /**
     * Reads a serialized MainPlayBean from "GO_MAIN_PLAY". MUSIC_TYPE becomes 0 for audio and 1
     * otherwise, and the item is played as a one-element list. A missing extra does nothing, and
     * an extra of another type throws a ClassCastException that is swallowed.
     */
    private void handlePlayIntent(Intent intent) {
        if (intent == null) return;
        try {
            MainPlayBean tMusic = (MainPlayBean) intent.getSerializableExtra("GO_MAIN_PLAY");
            if (tMusic != null) {
                if (tMusic.isAudio) {
                    CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE", 0);
                } else {
                    CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE", 1);
                }
                CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE2", Boolean.TRUE);
                CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE_GO_BACK", Boolean.TRUE);
                List<LocalMusicItem> templist = new ArrayList<>();
                LocalMusicItem musicList = new LocalMusicItem();
                musicList.setFileName(tMusic.getFileName());
                musicList.setAbsPath(tMusic.getAddress());
                musicList.setMusicId(tMusic.getYoutubeId());
                musicList.setnId(tMusic.getId());
                templist.add(musicList);
                UIHelper.playPlaylistWithItems(this, tMusic.getAddress(), 3, tMusic.getId(), 0, 106, 3, templist);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleDeepLink(intent);

        if (intent != null) {
            // GO_MAIN_INDEX is applied only when it is non-zero and below the pager's child count;
            // with the offscreen limit equal to the page count, all four page views are attached,
            // so index 2 of 4 is selected.
            int index = intent.getIntExtra("GO_MAIN_INDEX", 0);
            if (index < mViewPager.getChildCount()) {
                if (index != 0)
                    mViewPager.setCurrentItem(index, false);
            }

        }

        handlePlayIntent(intent);

        handleIntentAction(intent);
    }

    /**
     * The intent must be non-null, since getAction is called on it directly; both callers pass
     * either getIntent() or the intent from onNewIntent. The map is refilled before the lookup, so
     * the first call already finds all six actions.
     */
    private void handleIntentAction(Intent intent) {
        action = intent.getAction();
        playlist = (PlayList) intent.getSerializableExtra("PLAYLIST");
        playlistType = intent.getIntExtra("TYPE", 0);
        LogUtil3.debug("onNewIntent-->" + action);

        navigationActions.put("navigate_nowplaying", nowPlayingAction);
        navigationActions.put("navigate_now_radio_playing", nowRadioAction);
        navigationActions.put("navigate_localplaying", localPlayingAction);
        navigationActions.put("NOTIFY_TO_PLAYER", notifyToPlayerAction);
        navigationActions.put("NOTIFY_TO_MSG_BOX", notifyToMsgBoxAction);
        navigationActions.put("NOTIFY_TO_DOWNLOADDING", notifyToDownloadingAction);
        runNavigationAction();

        // Any extras bundle is also parsed and handed to JumpActionHelper, even when an action
        // above has already run.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            JumpActionHelper.handleJobJump(MainActivity.this, parseMessageExtras(bundle));
        }
        // 1001 opens a search tagged with source 6, re-reading MOVIE_TYPE first so the movie
        // search is chosen only when it is on; 1002 opens settings; -1, when the extra is absent,
        // does neither.
        int search = intent.getIntExtra("NOTIFI_QUICK_SEARCH", -1);
        if (search == 1001) {
            searchSource = 6;
            boolean mType = (Boolean) CacheUtils.getCache(MainActivity.this, "MOVIE_TYPE", Boolean.FALSE);
            AdManager.getInstance().setRewardedReady(mType);
            if (AdManager.getInstance().isRewardedReady()) {
                goSearchMovie();
            } else {
                goSearch();

            }

        } else if (search == 1002) {
            UIHelper.openSettingsFromActivity(this);
        }
    }

    /**
     * Events are handled on the main thread. Object.equals against a string literal is false for
     * non-string events, so only the instanceof branches catch typed events.
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().observe().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object object) {
                if (object instanceof PlayerServiceEvent) {

                } else if (object instanceof NoticeEvent) {
                    int count = ((NoticeEvent) object).mCount;
                    // Only a positive count shows the badge; the badge is hidden by the
                    // message-screen click handler.
                    if (count > 0) {
                        tv_message_size.setVisibility(View.VISIBLE);
                        tv_message_size.setText("" + count);
                        tvMeDownedNew.setVisibility(View.VISIBLE);
                    }
                } else if (object.equals("islogin")) {

                } else if (object instanceof PlayListUpdatedEvent) {

                } else if (object.equals("RX_RED_POINT") || object.equals("HOME_RED_POINT")) {
                    refreshRedPoint();
                } else if (object.equals("REFRESH_SCAN")) {
                    readScanSize();
                } else if (object.equals("TIME_SLEEP_TIME_START")) {

                } else if (object.equals("DOWN_POINT")) {
                    // Both the "DOWN_POINT" event and a RedPointBean carrying a point show the
                    // new-item badge except while the mine page (index 2) is current.
                    if (mViewPager != null && mViewPager.getCurrentItem() == 2) {
                        tvMeDownedNew.setVisibility(View.GONE);
                    } else {
                        tvMeDownedNew.setVisibility(View.VISIBLE);
                    }
                } else if (object.equals("download_editall")) {
                    // The task icon appears only if the last selected page is 1;
                    // "download_editall_no" hides it on any page.
                    if (currentPage == 1) {
                        mIvIconTask.setVisibility(View.VISIBLE);
                    }
                } else if (object.equals("download_editall_no")) {

                    mIvIconTask.setVisibility(View.GONE);
                } else if (object.equals("double_finsh")) {
                    finish();
                } else if (object instanceof RedPointBean) {
                    if (((RedPointBean) object).isHasPoint()) {
                        if (mViewPager != null && mViewPager.getCurrentItem() == 2) {
                            tvMeDownedNew.setVisibility(View.GONE);
                        } else {
                            tvMeDownedNew.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }).subscribe(RxBus.defaultSubscriber());
    }


    /**
     * AdvertisingIdClient.getAdvertisingIdInfo blocks and must not run on the main thread, so the
     * lookup goes to a pool thread. The id is stored as IDFA only when Play services reports
     * SUCCESS, and any exception only prints a stack trace.
     */
    private void initAdvertisingId() {
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {

                try {
                    GoogleApiAvailabilityLight googleAPI = GoogleApiAvailabilityLight.getInstance();
                    int result = googleAPI.isGooglePlayServicesAvailable(MainActivity.this);
                    if (result == ConnectionResult.SUCCESS) {
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(AppContext.getContext());
                        if (adInfo != null) {
                            PrefUtils.putString(App.getApp(), "IDFA", adInfo.getId());
                        }
                    }

                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

            }
        });


    }

    /**
     * MAIN_COME_FROM defaults to 1 and is reported only for 7. The layout is chosen with the same
     * mode test the tab and toolbar dispatchers use, and an incoming play request is handled only
     * after the pager exists.
     */
    private void handleIntentExtras() {
        int comeFrom = getIntent().getIntExtra("MAIN_COME_FROM", 1);
        if (comeFrom == 7) {
            PointReporter.reportTypeSource(2, 5);
        }

        getIntent().getIntExtra("GO_MAIN_INDEX", 0);
        boolean isShowcharts = (Boolean) CacheUtils.getCache(MainActivity.this, "MAIN_SHOW_CHARTS", Boolean.TRUE);
        Bundle bundle = new Bundle();
        bundle.putInt("MAIN_COME_FROM", comeFrom);
        bundle.putBoolean("MAIN_SHOW_CHARTS", isShowcharts);
        if (isNormalMode()) {
            showExamineLayout();
        } else {
            setupTabs();
        }

        handlePlayIntent(getIntent());
    }

    /**
     * Builds the two-page layout [SearchFragment, LocalMusicFragment] with the toolbar hidden and
     * the first tab highlighted. It removes any fragments already held, as setupTabs does, and the
     * title click does nothing.
     */
    private void showExamineLayout() {
        toolbar.setVisibility(View.GONE);
        ll_normal.setVisibility(View.GONE);
        ll_examine.setVisibility(View.VISIBLE);
        List<Fragment> pagerList = new ArrayList<>();
        action_home_examine1.setImageResource(R.drawable.m21tearless_storage);
        action_home_examine2.setImageResource(R.drawable.y4morsels_expected);
        tv_home_examine1.setTextColor(ContextCompat.getColor(this, R.color.ckz));
        tv_home_examine1.setText(AppContext.getString(R.string.Trailer));
        if (trailerFragment == null) {
            trailerFragment = new SearchFragment();
        }
        pagerList.add(trailerFragment);
        if (searchFragment == null) {
            searchFragment = new LocalMusicFragment();
        }
        pagerList.add(searchFragment);

        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                t.remove(f);
            }
            t.commit();
        }
        mViewPager.setOffscreenPageLimit(pagerList.size());

        mViewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), pagerList));

        ly_toolbar_title2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        title.setVisibility(View.VISIBLE);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ly_toolbar_title2.setVisibility(View.GONE);
                iv_icon_setting.setVisibility(View.GONE);
                rl_radio_screen.setVisibility(View.GONE);
                view_line.setVisibility(View.VISIBLE);
                tv_movie_gosearch.setVisibility(View.GONE);
                iv_movie_screen.setVisibility(View.GONE);

                currentPage = position;

                updateTabs(position);
                updateUiForPage(position);
            }

        });
        // As in setupTabs, page 0's toolbar state is applied directly because no selection event
        // fires for it.
        updateUiForPage(0);
    }

    private void updateExamineTabIcons(int position) {
        if (position == 0) {
            resetBottomTabs();
            action_home_examine1.setImageResource(R.drawable.m21tearless_storage);
            tv_home_examine1.setTextColor(ContextCompat.getColor(this, R.color.ckz));
        } else if (position == 1) {
            resetBottomTabs();
            action_home_examine2.setImageResource(R.drawable.a24verbose_evenings);
            tv_home_examine2.setTextColor(ContextCompat.getColor(this, R.color.ckz));
        }
    }

    /**
     * The two-page toolbar hides every right-hand control and shows only the title, whose text
     * depends on the page; page 0 also tells the music fragment its retry is complete when that
     * fragment exists.
     */
    private void updateExamineToolbar(int position) {
        tv_home_examine2.setText(AppContext.getString(R.string.text_audio));
        if (musicFragment != null) {
            musicFragment.onItemSelected(position);
        }
        setSearchBarVisible(false);
        title.setVisibility(View.VISIBLE);
        mTvGoSearch.setVisibility(View.GONE);
        ivFeedback.setVisibility(View.GONE);
        mRlRight.setVisibility(View.GONE);
        mIvIconTask.setVisibility(View.GONE);
        rl_no_ads.setVisibility(View.GONE);
        mIvIconPlay.setVisibility(View.GONE);
        MediaHelper.updatePlayingIndicator(mIvIconPlay);
        ivMine.setVisibility(View.GONE);
        hideAdTimeIcon();
        if (position == 0) {
            title.setText(AppContext.getString(R.string.Trailer));
            if (musicFragment != null) {
                musicFragment.onRetryComplete();
            }
        } else if (position == 1) {
            title.setText(AppContext.getString(R.string.text_audio));
        }
    }

    /**
     * The first three calls only count up show_guide_times (0 to 1, 1 to 2, 2 to 3) and return.
     * From the fourth onward the counter stays at 3, and the invite guide shows when the download
     * state, both invite preferences and the reward-time check all allow it; confirming opens the
     * invite share with type 2.
     */
    public void showGuideDialog() {
        if (PrefUtils.getInt(this, "show_guide_times", 0) < 3) {
            PrefUtils.putInt(this, "show_guide_times", PrefUtils.getInt(this, "show_guide_times", 0) + 1);
            return;
        }
        if (DataSource.isDowbload() && PrefUtils.getBoolean(this, "IS_SHOW_GUIDE_INVITE_DIALOG", true)
                && !PrefUtils.getBoolean(this, "INVITE_FRIEND_FULL_NEW", false) && InterstitialAdHelper.isRewardTimeElapsed(this)) {
            guideDialog = new InviteGuideDialog(MainActivity.this);
            guideDialog.setListener(() -> showInviteDialog(2));
            guideDialog.show();
        }
    }

    /**
     * The first call shows the remove-ads dialog and marks ADTIME_REWARDED_FIRST_SHOW right after
     * showing it, not after submit, so every later call goes straight to the video. The show is
     * reported only when a rewarded video is loaded, but showVideo is called either way.
     */
    private void showRewardDialog(int source) {
        if ((Boolean) CacheUtils.getCache(App.getApp(), "ADTIME_REWARDED_FIRST_SHOW", Boolean.FALSE)) {
            if (MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_REWARDED_AD_UNIT_ID")) {
                PointReporter.reportRewardShow(source);
            }
            RewardedVideoManager.getInstance().showVideo();
        } else {
            new RemoveAdsDialog(this, new RemoveAdsDialog.RemoveAdsListener() {
                @Override
                public void onSubmit() {
                    if (MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_REWARDED_AD_UNIT_ID")) {
                        PointReporter.reportRewardShow(source);
                    }
                    RewardedVideoManager.getInstance().showVideo();
                }

                @Override
                public void onClose() {
                }
            }).show();
            CacheUtils.putCache(App.getApp(), "ADTIME_REWARDED_FIRST_SHOW", Boolean.TRUE);
        }
    }

    /**
     * Confirming calls the superclass onBackPressed directly, so this class's download check and
     * double-press timer are bypassed; closing does nothing.
     */
    private void showExitDialog() {
        BackgroundDownloadDialog exit = new BackgroundDownloadDialog(MainActivity.this);
        exit.setListener(new BackgroundDownloadDialog.DownloadBackListener() {
            @Override
            public void onYesClick() {
                MainActivity.super.onBackPressed();

            }

            @Override
            public void onCloseClick() {

            }
        });
        if (!exit.isShowing()) {
            exit.show();
        }
    }

    /**
     * Skipped while the activity is finishing, since the network reply can arrive after the screen
     * has started closing.
     */
    private void showSelfGuideDialog(SelfGuideBean.DataBean dataBean) {
        if (!isFinishing())
            new AdDialog(this, dataBean).show();
    }

    /**
     * The dialog appears only when the first entry of a successful reply has status 1.
     */
    private void fetchSelfGuide() {

        DataSource.getSelfGuide(new ICallback<SelfGuideBean>() {
            @Override
            public void onFailure(Call<SelfGuideBean> call, Throwable t) {
                super.onFailure(call, t);

            }

            @Override
            public void onResponse(Call<SelfGuideBean> call, Response<SelfGuideBean> response) {
                super.onResponse(call, response);
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null
                        && response.body().getData().size() > 0
                        && response.body().getData().get(0).getStatus() == 1) {
                    showSelfGuideDialog(response.body().getData().get(0));
                }
            }
        });
    }


    /**
     * Shows a progress dialog with argument 0 and reports the tap.
     */
    @OnClick(2131297126)
    public void onViewAdTime() {
        showProgressDialog(0);
        PointReporter.reportChartMusic(33, "0", "0", false, "0");
    }

    @OnClick(2131297416)
    public void onViewTask() {
        PointReporter.reportPageCard(1, 0, 7, 5, "");
        LocalBroadcastUtil.sendAction("DownloadPageFra_EditMore");
    }

    /**
     * Stores "3" under the "source" cache key before opening the radio page.
     */
    @OnClick(2131296931)
    public void onViewSearch() {
        PointReporter.reportPageCard(1, 0, 6, 5, "");
        CacheUtils.putCache(this, "source", "3");
        UIHelper.openAfflRadioPage(this);
    }

    /**
     * Resumes the last playback and then sends the package's CHONGQI broadcast.
     */
    @OnClick(2131297608)
    public void onViewClicked() {
        PointReporter.reportAppKid("2");
        UIHelper.resumeLastPlayback(MainActivity.this, 102, 1);
        Intent intent = new Intent();
        intent.setAction("com.galbefen.movcy.youtobe.CHONGQI");
        sendBroadcast(intent);
    }

    @OnClick(2131297621)
    public void onfeedBackClickd() {
        PointReporter.reportPageCard(1, 0, 5, 5, "");
        Intent intent = new Intent(this, PageContainerActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", ContainerPage.FEEDBACK.getValue());
        startActivity(intent);
    }

    /**
     * Ads and the guide dialog are released before the superclass call; receivers and the
     * call-state listener are removed after it. DownloadFileService is stopped only when
     * is_downloading_back is explicitly false, because its default of true keeps the service
     * running.
     */
    @Override
    protected void onDestroy() {
        releaseAds();
        if (guideDialog != null) {
            guideDialog.dismiss();
        }
        super.onDestroy();
        unregisterRedPoint();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (homeWatcher != null) {
            unregisterReceiver(homeWatcher);
        }
        if (phoneCallListener != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
        }
        DownloadHelper2.getInstance().cancelDownload();

        Boolean is_download = (Boolean) CacheUtils.getCache(App.getInstance(), "is_downloading_back", Boolean.TRUE);
        if (!is_download) {
            Intent DownService = new Intent(this, DownloadFileService.class);
            stopService(DownService);
        }


    }
}
