/*
 * Video detail screen: it plays one YouTube video in an embedded web player and mirrors its
 * position and length into a seek bar, a progress bar and two time labels. Related videos are
 * listed under a header in a recycler view. onCreate reads the video bean from the intent, builds
 * the list and its headers, wires the player callbacks and asks the presenter for recommendations,
 * which come back through showVideoInfo. onNewIntent swaps in another video on the same instance.
 * Favourite helpers use a local database when the user is not logged in and the server list,
 * through FavCheckCallback, when logged in.
 */
package com.galbefen.movcy.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.presenter.VideoRecommendPresenter;
import com.galbefen.movcy.mvp.view.InfoView;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.VideoFavListBean;
import com.galbefen.movcy.data.bean.VideoListResponse;
import com.galbefen.movcy.data.dbtable.YtbFavVideo;
import com.galbefen.movcy.data.newnet.ApiCallback2;
import com.galbefen.movcy.data.newnet.RequestSources;
import com.galbefen.movcy.mvp.other.MvpActivity;
import com.galbefen.movcy.newplayer.YoutubePlayerView;
import com.galbefen.movcy.ui.adapter.VideoAdapter;
import com.galbefen.movcy.ui.adapter.ItemCallback;
import com.galbefen.movcy.ui.dialogs.ShareDialog3;
import com.galbefen.movcy.ui.irecyclerview.IRecyclerView;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.DateFormatter;
import com.galbefen.movcy.util.LogUtil;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.statusbar.StatusBarUtil;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.CacheUtils;
import com.shapps.mintubeapp.event.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Serves as the presenter's view (showMessage, showVideoInfo) and as the click callback for
 * related-video rows through onItemAction.
 */
public class VideoDetailActivity extends MvpActivity<VideoRecommendPresenter> implements InfoView, ItemCallback<VideoListResponse.DataBean> {
    public static final String TAG = "Acbf";
    /**
     * Intent extra key for the Serializable video bean read in onCreate and onNewIntent.
     */
    public static final String EXTRA_VIDEO_BEAN = "YTB_VIDEO_BEAN";
    @BindView(R.id.ifia)
    Toolbar toolbar;

    @BindView(R.id.ifiq)
    ProgressBar progressBar;

    @BindView(R.id.ignh)
    TextView tvCurrent;
    @BindView(R.id.ibzv)
    SeekBar seekBar;
    @BindView(R.id.ibix)
    TextView tvTotal;

    @BindView(R.id.ikew)
    YoutubePlayerView playerView;
    @BindView(R.id.ikpw)
    ImageView ivCover;

    @BindView(R.id.ijcn)
    ImageButton ivPlay;

    @BindView(R.id.ianw)
    ImageView ivGoWeb;

    @BindView(R.id.iffs)
    IRecyclerView listView;
    /**
     * Taken from the title header; here it is only tested for null before checkNetworkAd. It is a
     * different field from the one inside FullscreenChromeClient.
     */
    FrameLayout fullscreenContainer;
    VideoAdapter relatedAdapter;
    /**
     * Backing list handed to the adapter in initRecyclerView; showVideoInfo refills it through the
     * adapter.
     */
    List<VideoListResponse.DataBean> videoList;
    LinearLayout relatedContainer;

    /**
     * The video on screen, set from intent extras in onCreate and replaced in onNewIntent; it
     * stays unchanged when extras are missing.
     */
    private VideoListResponse.DataBean video;

    View headerView;
    TextView tvTitle;//标题
    TextView tvViews;//浏览量
    /**
     * Its click opens the share dialog. The favourite paths only test it for null or pass it on as
     * the button.
     */
    ImageButton btnFav;

    /**
     * Facebook callback manager shared with ShareDialog3 and fed by onActivityResult, so share
     * results reach the dialog.
     */
    CallbackManager callbackManager;

    /**
     * Adds an extra header only when the cached PLAY_BACK_CHOOSE value is 0 or BUSINESS_MODE is
     * true. The defaults are -1 and false, so nothing is added when neither value is cached. The
     * header is inflated without a parent, so the list supplies its layout params.
     */
    private void addHeaderView() {
        boolean isBusinessMode = (boolean) CacheUtils.getCache(this, "BUSINESS_MODE", false);
        int checkColor = (int) CacheUtils.getCache(this, "PLAY_BACK_CHOOSE", -1);
        if (checkColor == 0 || isBusinessMode) {
            headerView = LayoutInflater.from(VideoDetailActivity.this).inflate(R.layout.j1known_overcoats, null, false);
            if (listView != null && headerView != null) {
                listView.addHeaderView(headerView);
            }
        }
    }

    /**
     * Runs from initRecyclerView after the adapter is set. The optional header is added first, so
     * it sits above the title header. The title header is built only when video is already known,
     * so onCreate must read the extras before initRecyclerView.
     */
    private void setupVideoHeader() {
        if (!AppUtils.isSuperVip()) {
            addHeaderView();
        }
        //header
        if (listView != null && video != null) {
            View headView = LayoutInflater.from(VideoDetailActivity.this).inflate(R.layout.n10honore_relation, null, false);
            tvTitle = headView.findViewById(R.id.inwj);
            tvViews = headView.findViewById(R.id.ibwc);
            btnFav = headView.findViewById(R.id.iaka);
            relatedContainer = headView.findViewById(R.id.ioer);
            fullscreenContainer = headView.findViewById(R.id.ilib);
            adContainer = headView.findViewById(R.id.ihab);
            TextView txtRelated = headView.findViewById(R.id.ihuq);
            txtRelated.setText(StringResources.getInstance().getString(354));
            tvTitle.setText("" + video.getName());
            btnFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareDialog3 dialog3 = new ShareDialog3(VideoDetailActivity.this, callbackManager, video);
                    if (!dialog3.isShowing()) {
                        dialog3.show();
                    }
                }
            });

            // Shows browser_count + 1 to count the current view, e.g. a stored 41 is shown as the
            // formatted 42. onNewIntent shows the raw count without the extra one.
            tvViews.setText(String.format(StringResources.getInstance().getString(338), "" + FileUtil.formatCount(video.getBrowser_count() + 1)));
            listView.addHeaderView(headView);

            // Same cache test as addHeaderView; the ad check runs only when the title header has
            // its container.
            boolean isBusinessMode = (boolean) CacheUtils.getCache(this, "BUSINESS_MODE", false);
            int checkColor = (int) CacheUtils.getCache(this, "PLAY_BACK_CHOOSE", -1);
            if (checkColor == 0 || isBusinessMode) {
                if (fullscreenContainer != null) {
                    checkNetworkAd();
                }
            }
        }

    }

    /**
     * Set at the end of onCreate; onDestroy uses it to report time on screen.
     */
    long startTime = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor2(this, AppContext.getColor(R.color.cbc));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // If there are no extras, video stays null and the cover load below is skipped.
            video = (VideoListResponse.DataBean) extras.getSerializable(EXTRA_VIDEO_BEAN);
        }

        seekBar.setPadding(0, 0, 0, 0);
        if (video != null) {
            ImageLoader.loadImage(this, ivCover, "" + video.getCover(), R.drawable.z6text_danser);
        }
        toolbar.setBackground(null);
        callbackManager = CallbackManager.Factory.create();
        initToolBar("");
        // initRecyclerView builds the headers from video, and initPlayer registers the ready
        // callback that actually loads the video, so both need video set first.
        initRecyclerView();
        initPlayer();

        if (presenter != null) {
            ((VideoRecommendPresenter) presenter).loadVideoRecommend(video.getYoutube_id(), video.getCategory());
        }

        // Counted from here, after the screen and player are set up.
        startTime = System.currentTimeMillis();
        if (playerView != null) {
            // The chrome client handles fullscreen custom views from the player page, and the web
            // view client keeps link navigation inside the player.
            playerView.setWebChromeClient(new FullscreenChromeClient());
            playerView.setWebViewClient(new PlayerWebViewClient());
        }

    }

    @Override
    protected void onResume() {
        // Undoes onPause in reverse: timers restart and sound returns before playback resumes.
        super.onResume();
        if (playerView != null) {
            playerView.resumeTimers();
            playerView.unMute();
            playerView.onResume();
            playerView.play();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        StatusBarUtil.setStatusBarColor2(this, AppContext.getColor(R.color.cbc));
        Bundle extras = intent.getExtras();
        if (extras != null) {
            video = (VideoListResponse.DataBean) extras.getSerializable(EXTRA_VIDEO_BEAN);
        }
        if (video != null) {
            ImageLoader.load(this, ivCover, video.getCover());
        }
        loadVideo(video.getYoutube_id());
        if (tvTitle != null) {
            tvTitle.setText("" + video.getName());
        }

        if (tvViews != null) {
            tvViews.setText(String.format(StringResources.getInstance().getString(338), "" + FileUtil.formatCount(video.getBrowser_count())));
        }
        if (relatedContainer != null) {
            // Made visible again by showVideoInfo once the new recommendations arrive.
            relatedContainer.setVisibility(View.GONE);
        }
        if (presenter != null) {
            ((VideoRecommendPresenter) presenter).loadVideoRecommend(video.getYoutube_id(), video.getCategory());
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playerView != null) {
            playerView.mute();
            playerView.onPause();
            playerView.pause();
            playerView.pauseTimers();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (playerView != null) {
            // Stops any page load still in progress while the screen is hidden.
            playerView.stopLoading();
        }
    }

    @Override
    protected void onDestroy() {
        // playerView is nulled after destroy; the playback-state callback and loadVideo both test
        // it for null. The time on screen is reported in whole seconds, e.g. 95,400 ms gives 95.
        super.onDestroy();
        if (playerView != null) {
            playerView.destroy();
            playerView = null;
        }
        PointReporter.reportKidDefault(6);
        PointReporter.reportLengthOnly((System.currentTimeMillis() - startTime) / 1000L);
    }

    NativeContentAd nativeAd;

    /**
     * Pull-to-refresh and load-more are off because related videos are loaded once per video. The
     * adapter shares videoList, and setupVideoHeader runs last so headers are added to a list that
     * already has its adapter.
     */
    private void initRecyclerView() {
        if (listView != null) {
            listView.setLayoutManager(new LinearLayoutManager(this));
            listView.setRefreshEnabled(false);
            listView.setLoadMoreEnabled(false);
            videoList = new ArrayList<>();
            relatedAdapter = new VideoAdapter(this, videoList);
            relatedAdapter.setOnItemClickListener(this);
            listView.setIAdapter(relatedAdapter);
            setupVideoHeader();
        }
    }

    /**
     * When not logged in, it looks up the local favourite table by YouTube id, and any emitted
     * value sets isFav to true. When logged in, it checks the server list by numeric video id
     * through queryFavList. Nothing happens when the YouTube id is empty.
     */
    private void checkFavStatus() {
        if (video != null && !TextUtils.isEmpty(video.getYoutube_id())) {
            if (!App.prefs.getBoolean("IS_LOGIN", false)) {
                addSubscription(AppRepository.getInstance().queueFavYtbVideo(video.getYoutube_id()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<YtbFavVideo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(YtbFavVideo o) {
                        isFav = true;
                    }
                }));

            } else {
                queryFavList(video.getVideo_id(), btnFav);
            }
        }
    }


    /**
     * Seek bar and progress bar values are whole seconds: the player reports float seconds, which
     * are rounded here. The labels get milliseconds.
     */
    private void initPlayer() {

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress is in seconds and the formatter takes milliseconds, e.g. 75 becomes
                // 75000.
                tvCurrent.setText("" + DateFormatter.formatTime((i * 1000)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only while playing (1) or paused (2), the codes used in the state switch
                // below; in other states dragging just moves the bar.
                if (playerView.getPlaybackState() == 1 || playerView.getPlaybackState() == 2) {
                    int currentTime = seekBar.getProgress();
                    playerView.seekTo(currentTime, true);
                }
            }
        });
        playerView.initialize();
        playerView.setCurrentTimeListener(new YoutubePlayerView.NumberReceivedListener() {
            @Override
            public void onReceive(float currentTime) {
                Log.d(TAG, "setCurrentTimeListener==>" + currentTime);
                // While the user drags, player updates are skipped so the thumb does not jump back
                // under the finger.
                if (seekBar.isPressed()) return;
                // Rounds to the nearest second, e.g. 12.6 becomes 13.
                seekBar.setProgress(Math.round(currentTime));
                progressBar.setProgress(Math.round(currentTime));
                tvCurrent.setText("" + DateFormatter.formatTime(Math.round(currentTime * 1000)));
            }
        });

        playerView.setDurationListener(new YoutubePlayerView.NumberReceivedListener() {
            @Override
            public void onReceive(float duration) {
                Log.d(TAG, "setDurationListener==>" + duration);
                // Sets the range of both bars, e.g. a duration of 213.4 gives a max of 213 and a
                // total label built from 213400 ms.
                seekBar.setMax(Math.round(duration));
                progressBar.setMax(Math.round(duration));
                tvTotal.setText("" + DateFormatter.formatTime(Math.round(duration * 1000)));
            }
        });

        playerView.setVideoLoadedFractionListener(new YoutubePlayerView.NumberReceivedListener() {
            @Override
            public void onReceive(float loadedFraction) {
                Log.d(TAG, "setVideoLoadedFractionListener==>" + loadedFraction);
            }
        });

        // Runs once the web player is ready: it hides the cover, then loads the current video by
        // id. This is where the video passed to onCreate starts.
        playerView.setOnPlayerReadyRunnable(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "setOnPlayerReadyRunnable==>");
                ivCover.setVisibility(View.GONE);
                playerView.play();
                if (video != null && !TextUtils.isEmpty(video.getYoutube_id())) {
                    loadVideo(video.getYoutube_id());
                }
            }
        });
        // The codes follow the player's states as logged: -1 unstarted, 0 ended, 1 playing, 2
        // paused, 3 buffering, 5 cued; other codes change nothing. Ended shows the cover and play
        // button again so a tap can reload the video. Playing hides both, while paused and
        // buffering hide only the play button.
        playerView.setOnPlaybackStateChange(new Runnable() {
            @Override
            public synchronized void run() {
                if (playerView != null) {
                    switch (playerView.getPlaybackState()) {
                        case -1:
                            Log.d(TAG, "setOnPlaybackStateChange==>UNSTARTED");
                            break;
                        case 0:
                            Log.d(TAG, "setOnPlaybackStateChange==>ENDED");
                            ivCover.setVisibility(View.VISIBLE);
                            ivPlay.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            Log.d(TAG, "setOnPlaybackStateChange==>PLAYING");
                            ivCover.setVisibility(View.GONE);
                            ivPlay.setVisibility(View.GONE);
                            break;
                        case 2:
                            Log.d(TAG, "setOnPlaybackStateChange==>PAUSED");
                            ivPlay.setVisibility(View.GONE);
                            break;
                        case 3:
                            Log.d(TAG, "setOnPlaybackStateChange==>BUFFERING");
                            ivPlay.setVisibility(View.GONE);
                            break;
                        case 5:
                            Log.d(TAG, "setOnPlaybackStateChange==>CUED");
                            break;
                    }
                }

            }
        });
    }

    /**
     * Only for logged-in users: it fetches the server favourite list and sets the activity's isFav
     * when an entry's id equals videoId. Inside the callback the local list named video hides the
     * activity's video field, hence the qualified VideoDetailActivity.this.isFav.
     */
    private void queryFavList(final int videoId, final ImageView thumbUpView) {
        if (App.prefs.getBoolean("IS_LOGIN", false)) {
            addSubscription(RequestSources.videoFavList(), new ApiCallback2<VideoFavListBean>() {
                @Override
                public void onFailure(String s) {
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onSuccess(VideoFavListBean data) {
                    boolean isFav = false;
                    if (data != null) {
                        List<VideoFavListBean.DataBean> video = data.getData();
                        if (video != null) {
                            for (int i = 0; i < video.size(); i++) {
                                if (video.get(i).getId() == videoId) {
                                    isFav = true;
                                    break;
                                }
                            }
                        }
                    }
                    // A null response or list leaves the field false.
                    VideoDetailActivity.this.isFav = isFav;
                }
            });
        }
    }

    private void checkNetworkAd() {
        if (AppUtils.isSuperVip()) return;
    }


    /**
     * Written by checkFavStatus and queryFavList.
     */
    private boolean isFav = false;

    /**
     * An empty id returns at once, and a null player (after onDestroy) skips loading.
     */
    private void loadVideo(String Id) {
        if (TextUtils.isEmpty(Id)) return;
        if (playerView != null && !TextUtils.isEmpty(Id)) {
            if (!TextUtils.isEmpty(Id)) {
                playerView.loadVideoById(Id);
            } else {
                ToastUtil.showToast(this, "Error 1");
            }
        }
    }

    View adContainer;

    /**
     * Links each asset view of the ad layout, fills the texts, then sets the first image if the
     * list is not empty. The logo is shown when present and made invisible otherwise, which keeps
     * its space. setNativeAd comes last, after every asset view is filled.
     */
    private void populateAdView(NativeContentAd nativeContentAd,
                                NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ifiu));
        adView.setImageView(adView.findViewById(R.id.ievn));
        adView.setBodyView(adView.findViewById(R.id.ijpo));
        adView.setCallToActionView(adView.findViewById(R.id.ifcp));
        adView.setLogoView(adView.findViewById(R.id.ipji));
        adView.setAdvertiserView(adView.findViewById(R.id.ioxs));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        List<NativeAd.Image> images = nativeContentAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }


        NativeAd.Image logoImage = nativeContentAd.getLogo();

        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Not logged in: it looks the video up in the local favourite table by YouTube id, deletes the
     * row if found and inserts the video if not. Logged in: it hands over to updateFavorite with
     * the activity's current video id, not the id of data. A null data or empty YouTube id does
     * nothing.
     */
    private void toggleFavorite(final VideoListResponse.DataBean data) {
        if (data == null) return;
        if (TextUtils.isEmpty(data.getYoutube_id())) {
            return;
        }
        if (!App.prefs.getBoolean("IS_LOGIN", false)) {
            addSubscription(AppRepository.getInstance().queueFavYtbVideo(data.getYoutube_id()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<YtbFavVideo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.log("dlj======1==", e.getMessage());
                }

                @Override
                public void onNext(YtbFavVideo ytbFavVideo) {
                    if (ytbFavVideo != null) {
                        //已添加过，点击删除
                        addSubscription(AppRepository.getInstance().deleteFavYtbVideos(ytbFavVideo.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<YtbFavVideo>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtil.log("dlj======2==", e.getMessage());
                            }

                            @Override
                            public void onNext(List<YtbFavVideo> youtubesList) {
                                if (youtubesList != null && youtubesList.size() > 0) {
                                    boolean isRemove = false;
                                    for (int j = 0; j < youtubesList.size(); j++) {
                                        // The delete returns a list, and the removed message (395)
                                        // is chosen only if that list still holds this YouTube id
                                        // and btnFav exists; otherwise 304 is shown. No message
                                        // appears for an empty or null list.
                                        if (youtubesList.get(j).getYoutubeid().equals(data.getYoutube_id()) && btnFav != null) {
                                            isRemove = true;
                                            break;
                                        }
                                    }
                                    ToastUtil.showToast(VideoDetailActivity.this, StringResources.getInstance().getString(isRemove ? 395 : 304));
                                }
                            }
                        }));

                    } else {
                        //未添加过，点击添加
                        addSubscription(AppRepository.getInstance().insertFavYtbVideos(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<YtbFavVideo>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtil.log("dlj======3==", e.getMessage());
                            }

                            @Override
                            public void onNext(YtbFavVideo ytbFavVideo) {
                                if (ytbFavVideo != null) {
                                    // Confirms the inserted row is this video before marking the
                                    // favourites red point and showing the added message (316).
                                    if (!TextUtils.isEmpty(ytbFavVideo.getYoutubeid()) && ytbFavVideo.getYoutubeid().equals(data.getYoutube_id())) {
                                        if (btnFav != null) {
                                            AppUtils.insertRedPointPlaylist("", "column_fav_video", false, true);
                                            ToastUtil.showToast(VideoDetailActivity.this, StringResources.getInstance().getString(316));
                                        }
                                    }
                                }
                            }
                        }));
                    }
                }
            }));

        } else {
            // The server path: FavCheckCallback reads the favourite list and FavToggleCallback
            // reports the result.
            updateFavorite(video.getVideo_id(), btnFav);
        }
    }

    /**
     * Loads every URL the page navigates to in the same web view; returning true tells WebView the
     * app has handled it.
     */
    class PlayerWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Shows the player's fullscreen view over the whole window. onShowCustomView adds the page's
     * view to the decor view and saves the UI flags and orientation. onHideCustomView restores
     * them and tells the page through the saved callback. A second show request while one is
     * displayed hides the current one instead of stacking.
     */
    class FullscreenChromeClient extends WebChromeClient {
        protected FrameLayout fullscreenContainer;
        private CustomViewCallback customViewCallback;
        private View customView;
        private int originalOrientation;
        private int originalSystemUiVisibility;

        public FullscreenChromeClient() {
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            if (VideoDetailActivity.this == null) {
                return null;
            }
            // Poster used by the web view before a video frame is available.
            return BitmapFactory.decodeResource(VideoDetailActivity.this.getApplicationContext().getResources(), R.drawable.empty1);
        }

        @Override
        public void onHideCustomView() {
            ((FrameLayout) getWindow().getDecorView()).removeView(this.customView);
            this.customView = null;
            getWindow().getDecorView().setSystemUiVisibility(this.originalSystemUiVisibility);
            setRequestedOrientation(this.originalOrientation);
            // onHideCustomView expects a preceding onShowCustomView, since this callback is only
            // set there.
            this.customViewCallback.onCustomViewHidden();
            this.customViewCallback = null;
        }

        @Override
        public void onShowCustomView(View paramView, CustomViewCallback paramCustomViewCallback) {
            if (this.customView != null) {
                onHideCustomView();
                return;
            }
            this.customView = paramView;
            // Saved before changing the flags so onHideCustomView can put them back.
            this.originalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            this.originalOrientation = getRequestedOrientation();
            this.customViewCallback = paramCustomViewCallback;
            ((FrameLayout) getWindow().getDecorView()).addView(this.customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.k16tracking_more;
    }

    @Override
    protected void setViewText() {
    }

    @Override
    protected VideoRecommendPresenter createPresenter() {
        return new VideoRecommendPresenter(this);
    }

    @Override
    public void showMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(this, message);
        }
    }

    @Override
    public void onItemAction(int position, VideoListResponse.DataBean data, View view) {
        switch (view.getId()) {
            case R.id.ijnh:
                PointReporter.reportKidYoutube(5, data.getYoutube_id() + "");
                PointReporter.reportYoutubeKidEvent(2, data.getYoutube_id() + "");
                UIHelper.openYoutubeVideo(VideoDetailActivity.this, data);
                break;
            case R.id.ikvl:
                ShareDialog3 dialog3 = new ShareDialog3(VideoDetailActivity.this, callbackManager, data);
                if (!dialog3.isShowing()) {
                    dialog3.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showVideoInfo(VideoListResponse videoListResponse) {
        if (relatedContainer != null) {
            relatedContainer.setVisibility(View.VISIBLE);
        }
        if (videoListResponse != null && videoListResponse.getData() != null && videoListResponse.getData().size() > 0) {
            relatedAdapter.clear();
            relatedAdapter.addData(videoListResponse.getData());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Logged-in users only: FavCheckCallback reads the server list and then toggles the video. The
     * view passed as thumbUp decides whether the result message is shown.
     */
    private void updateFavorite(int videoId, ImageView thumbUp) {
        if (App.prefs.getBoolean("IS_LOGIN", false)) {
            addSubscription(RequestSources.videoFavList(), new FavCheckCallback(this, videoId, thumbUp));
        }
    }

    @OnClick(R.id.ianw)
    public void onClickListener() {
        PointReporter.reportKidDefault(1);
        if (video != null && video.getYoutube_id() != null) {
            if (!TextUtils.isEmpty(video.getYoutube_id())) {
                Uri youtubeUri = Uri.parse("https://www.youtube.com/watch?v=" + video.getYoutube_id());
                startActivity(new Intent(Intent.ACTION_VIEW, youtubeUri));
            }
        }
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object obj) {
                if (obj.equals("islogin")) {
                    if (relatedAdapter != null)
                        relatedAdapter.notifyDataSetChanged();
                }
            }
        }).subscribe(RxBus.defaultSubscriber());
    }

    @OnClick({R.id.ikpw, R.id.ijcn})
    public void onPlayingClick(View view) {
        switch (view.getId()) {
            case R.id.ikpw:
            case R.id.ijcn:
                PointReporter.reportKidDefault(7);
                if (video != null && !TextUtils.isEmpty(video.getYoutube_id())) {
                    loadVideo(video.getYoutube_id());
                }
                break;
        }
    }

}
