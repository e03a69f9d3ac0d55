/*
 * Shows a player control screen over the keyguard for the background player service, with a live
 * clock, the current item's title, uploader and artwork, a play/pause state icon, previous/next
 * buttons, a lock-screen on/off pop-up and native ads. onCreate sets the window flags, starts the
 * clock, binds the service and starts ad loading. When the connection arrives, the player is taken
 * from the binder, the activity registers itself as the player's listener and fills the UI. Later
 * metadata and state callbacks refresh the UI. onServiceStopped and onDestroy both unbind through
 * one guarded method.
 */
package com.galbefen.movcy.newplayer.player;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.NativeAdLayout;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.galbefen.movcy.R;
import com.galbefen.movcy.ads.NativeAdManager;
import com.galbefen.movcy.ads.ThumbnailAdManager;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.newplayer.player.event.PlayerEventListener;
import com.galbefen.movcy.newplayer.playlist.PlayQueueItem;
import com.galbefen.movcy.ui.dialogs.AutoLockDialog;
import com.galbefen.movcy.ui.popwindow.AnchorPopup;
import com.galbefen.movcy.ui.widget.MyTextView;
import com.galbefen.movcy.util.BitmapUtils;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.HandlerUtil;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyLockScreenActivity extends BaseActivity implements PlayerEventListener {
    /**
     * Log tag, also returned by the connection object's getTag().
     */
    private static String TAG = MyLockScreenActivity.class.getSimpleName();
    private Context context;
    @BindView(R.id.igsg)
    ImageView ivBkg;
    @BindView(R.id.iehu)
    TextView mDate;
    @BindView(R.id.ihel)
    RelativeLayout framBanner;
    @BindView(R.id.ifgw)
    ImageView iv_setting;
    @BindView(R.id.icgw)
    TextView mTime;
    @BindView(R.id.ipor)
    ImageView ivPauseMusic;
    @BindView(R.id.ijvl)
    ImageView ivPreMusic;
    @BindView(R.id.ieni)
    ProgressBar progressBar;
    @BindView(R.id.ipyg)
    MyTextView tv_clide_to_unlock;
    @BindView(R.id.ifif)
    ImageView ivNextMusic;
    @BindView(R.id.iqew)
    ImageView ivMore;
    @BindView(R.id.illb)
    LinearLayout ll_ad_view;
    @BindView(R.id.iqqi)
    ImageView ivClose;
    @BindView(R.id.ihwf)
    RelativeLayout rlControl;
    @BindView(R.id.ieie)
    TextView song_name;
    @BindView(R.id.ihfx)
    TextView singer_name;
    /**
     * Set only when the service connects and nulled by unbind(), so every use below checks it for
     * null first.
     */
    protected BasePlayer player;
    /**
     * True only while bindService has succeeded and not yet been undone; it makes unbind() run its
     * work at most once.
     */
    private boolean serviceBound;
    private ServiceConnection serviceConnection;


    /**
     * Holds the activity through a weak reference, so a pending connection does not keep a
     * finished activity alive; callbacks return early once it has been collected.
     */
    class ServiceConnectionObj implements ServiceConnection {
        private WeakReference<MyLockScreenActivity> reference;
        ServiceConnectionObj(MyLockScreenActivity activity) {
            reference = new WeakReference<>(activity);
        }
        public String getTag() {
            return TAG;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(getTag(), "Player service is connected");
            MyLockScreenActivity activity = reference.get();

            if (activity == null) {
                return;
            }

            // Only a PlayerServiceBinder supplies a player; any other binder leaves the player
            // field unchanged.
            if (service instanceof PlayerServiceBinder) {
                activity.player = ((PlayerServiceBinder) service).getPlayerInstance();
            }

            // If the player, its queue, its queue adapter or its underlying player is missing, the
            // activity unbinds rather than showing partial data.
            if (activity.player == null || activity.player.getPlayQueue() == null
                    || activity.player.getPlayQueueAdapter() == null || activity.player.getPlayer() == null) {
                activity.unbind();
            } else {
                // startPlayerListener need exoplayer object
                activity.startPlayerListener();
                // The UI is filled only when the queue has a current item.
                if (activity.player.getPlayQueue() != null &&
                        activity.player.getPlayQueue().getItem() != null) {
                    PlayQueueItem item = activity.player.getPlayQueue().getItem();
                    initData(item);
                }
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(getTag(), "Player service is disconnected");
        }
    }
    boolean isFirstShow = true;
    private boolean isClostAd = false;
    boolean isclosetype = false;
    /**
     * Each control reports its click with its own index (3 play/pause, 1 previous, 2 next) and
     * acts on the player only when it is bound. It then calls showAD, which shows any loaded ad
     * and requests a fresh one. The settings button only opens the pop-up.
     */
    @OnClick({R.id.ifgw, R.id.ipor, R.id.ijvl, R.id.ifif, 2131297467})
    public void onClickController(View view) {
        switch (view.getId()) {
            case R.id.ifgw:
                showPop(0, iv_setting);
                break;
            case R.id.ipor:
                PointReporter.reportLockScreenClick(3);
                if (player != null) {
                    player.onVideoPlayPause();
                    // Updates the shared static right after the toggle, so other readers see the
                    // new playing state.
                    BasePlayer.musicplayerIsPlaying = player.isPlaying();
                }
                showAD();
                break;
            case R.id.ijvl:
                PointReporter.reportLockScreenClick(1);
                if (player != null) {
                    player.onPlayPrevious();
                }
                showAD();
                break;
            case R.id.ifif:
                PointReporter.reportLockScreenClick(2);
                if (player != null) {
                    player.onPlayNext();
                }
                showAD();
                break;
            default:
                break;
        }
    }

    /**
     * A null item leaves the screen untouched. A title containing ".mp3", ".mp4" or ".Mp4" loses
     * everything from its last dot, so "song.mp3" shows as "song". The test is contains, not
     * endsWith, so "a.mp3.x" shows as "a.mp3". An empty title or uploader hides its view.
     */
    private void initData(PlayQueueItem item) {
        if (item != null) {
            if (!TextUtils.isEmpty(item.getTitle())) {
                if (item.getTitle().contains(".mp3")) {
                    String title = item.getTitle().substring(0, item.getTitle().lastIndexOf("."));
                    song_name.setText(title);
                } else if (item.getTitle().contains(".mp4") || item.getTitle().contains(".Mp4")) {
                    String title = item.getTitle().substring(0, item.getTitle().lastIndexOf("."));
                    song_name.setText(title);
                } else {
                    song_name.setText(item.getTitle());
                }
                song_name.setVisibility(View.VISIBLE);
            } else {
                song_name.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getUploader())) {
                singer_name.setText(item.getUploader());
                singer_name.setVisibility(View.VISIBLE);
            } else {
                singer_name.setVisibility(View.GONE);
            }

            // An empty thumbnail leaves the background as it was. A thumbnail containing "http" is
            // replaced by a thumbnail address built from the item id on a public video thumbnail
            // host. Otherwise the media file is decoded with a 300 by 300 size bound, and the
            // thumbnail path is loaded as a file only if that decode gives null.
            if (!TextUtils.isEmpty(item.getThumbnailUrl())) {
                if (item.getThumbnailUrl().contains("http")) {
                    String thumUrl = "https://i.ytimg.com/vi/" + item.getId() + "/mqdefault.jpg";
                    ImageLoader.loadUrl(MyLockScreenActivity.this, ivBkg, thumUrl, R.drawable.f8logging_skipped);
                } else {
                    Bitmap bitmap = BitmapUtils.decodeBitmap(item.getUrl(),300, 300);
                    if (bitmap != null) {
                        ImageLoader.loadBitmap(MyLockScreenActivity.this, ivBkg, bitmap, R.drawable.f8logging_skipped);
                    } else {
                        ImageLoader.loadFile(MyLockScreenActivity.this, ivBkg, new File(item.getThumbnailUrl()), R.drawable.f8logging_skipped);
                    }
                }

            }
                                }
    }

    @OnClick(R.id.iqew)
    public void onMoreClickListener() {
        // Reports the more-button click with index 7 before opening the auto-lock dialog.
        PointReporter.reportLockScreenClick(7);
        Dialog dialog = new AutoLockDialog(MyLockScreenActivity.this);
        if (!dialog.isShowing())
            dialog.show();

    }

    /**
     * Creates the native ad request. Its load callback stores each ad but shows only the first one
     * at once, through isFirstHadShow. Later ads wait until a control tap calls showAD. It also
     * starts a thumbnail ad load and sends the first request.
     */
    private void initAd() {
        moPubNative = NativeAdManager.getInstance().createNativeRequest(context
                , "YOUR_MOPUB_AD_UNIT_ID", new MoPubNative.MoPubNativeNetworkListener() {

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                Log.i(TAG, "Native ad failed to load with error: " + errorCode.toString());
            }

            @Override
            public void onNativeLoad(final com.mopub.nativeads.NativeAd nativeAd) {
                Log.i(TAG, "onNativeLoad ..");
                mNativeAd = nativeAd;

                if (!isFirstHadShow) {
                    isFirstHadShow = true;
                    MyLockScreenActivity.this.showAD();
                }
            }
        });
        // thumbnail
        ThumbnailAdManager.getInstance().loadThumbnailAd();

        NativeAdManager.getInstance().requestAd(moPubNative);
    }

    /**
     * Created in onCreate before the clock runnable is first posted, since the runnable reposts
     * itself through it.
     */
    private Handler mHandler;
    Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // English day and month names contain no "-", so splitting on it gives exactly the
            // time and the date. For example, 14:05 on Monday 3 March gives "14:05" and "Mon Mar
            // 3".
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm-EEE MMM d", Locale.ENGLISH);
            String dateStr = sdf.format(new Date());
            String[] dateParts = dateStr.split("-");
            mTime.setText(dateParts[0]);
            mDate.setText(dateParts[1]);
            // Reposts itself every 300 ms, so the clock keeps refreshing for as long as the
            // handler runs.
            mHandler.postDelayed(updateRunnable, 300);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Makes the status bar translucent on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // These flags let the activity appear over the keyguard and dismiss it; they are added
        // before super.onCreate.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        super.onCreate(savedInstanceState);


        context = this;
        // Global flag, true while this screen exists and reset in onDestroy.
        App.isLockScreenShowing = true;
        PointReporter.reportLockScreenShow();
        mHandler = HandlerUtil.create(MyLockScreenActivity.this);
        mHandler.post(updateRunnable);

        // Bind the service
        serviceConnection = getServiceConnection();
        bind();

        adParent = new NativeAdLayout(this);
        adParent.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // ad
        initAd();
        // Closing the ad empties the ad container and hides the close button, but only when the
        // banner frame was bound.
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
        Window _window = getWindow();
        WindowManager.LayoutParams params = _window.getAttributes();
        params.systemUiVisibility = 0x802;
        _window.setAttributes(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h12disable_preview;
    }


    @Override
    protected void onDestroy() {
        // Ad resources and the global flag are released before unbinding, so the service stops
        // calling back into this activity.
        NativeAdManager.getInstance().destroy(moPubNative);
        App.isLockScreenShowing = false;
        super.onDestroy();
        // Unbind the service
        unbind();
        if (moPubNative != null) {
            moPubNative.destroy();
        }
    }

    // Pressed Back button and so on deactivate.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes Back, so it cannot dismiss the lock screen; every other key gets the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void bind() {
        // BIND_AUTO_CREATE starts the player service if it is not already running.
        boolean success = bindService(getBindIntent(), serviceConnection, BIND_AUTO_CREATE);
        if (!success) {
            // Some problems
            unbindService(serviceConnection);
        }
        // serviceBound mirrors the bind result, which decides whether unbind() does anything.
        serviceBound = success;
    }

    /**
     * The serviceBound guard turns repeat calls from onServiceStopped, a failed connection check
     * or onDestroy into no-ops. The listener is removed before the player is nulled, because
     * stopPlayerListener needs the player to find it.
     */
    private void unbind() {
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;

            // Unbind activity from player
            stopPlayerListener();
            player = null;
        }
    }

    public Intent getBindIntent() {
        // Binds to the BackgroundPlayer service.
        return new Intent(this, BackgroundPlayer.class);
    }



    private ServiceConnection getServiceConnection() {
        return new ServiceConnectionObj(this);
    }


    /**
     * Registers only when the player is a BackgroundPlayer.BasePlayerImpl; any other player sends
     * this activity no callbacks.
     */
    public void startPlayerListener() {
        if (player != null && player instanceof BackgroundPlayer.BasePlayerImpl) {
            ((BackgroundPlayer.BasePlayerImpl) player).setActivityListener(this);
        }
    }

    public void stopPlayerListener() {
        if (player != null && player instanceof BackgroundPlayer.BasePlayerImpl) {
            ((BackgroundPlayer.BasePlayerImpl) player).removeActivityListener(this);
        }
    }


    @Override
    public boolean isLockScreen() {
        return true;
    }

    @Override
    public boolean enableSlideClose() {
        return true;
    }

    @Override
    public void onMetadataUpdate(PlayQueueItem item) {
        initData(item);
    }

    /**
     * Only the state drives the UI; repeat mode, shuffle and playback parameters are ignored here.
     */
    @Override
    public void onPlaybackUpdate(int state, int repeatMode, boolean shuffled,
                                 PlaybackParameters parameters) {
        onStateChanged(state);
    }

    /**
     * Progress is not shown on this screen, so these updates are dropped.
     */
    @Override
    public void onProgressUpdate(int currentProgress, int duration, int bufferPercent, String currentTime) {

    }

    @Override
    public void onServiceStopped() {
        unbind();
    }

    @Override
    public void onPlayBackError(ExoPlaybackException error) {
    }

    /**
     * The first switch picks the button icon for states 126, 124 and 128. The second makes the
     * button visible and clickable, with the spinner hidden, for those same three states. Any
     * other state hides the button with INVISIBLE, keeping its layout space, and shows the
     * spinner. For example, 124 shows the button, while any other code shows the spinner.
     */
    protected void onStateChanged(int state) {
        switch (state) {
            case 126:
                ivPauseMusic.setImageResource(R.drawable.i5tacitly_accurse);
                break;
            case 124:
                ivPauseMusic.setImageResource(R.drawable.j7gradient_user);
                break;
            case 128:
                ivPauseMusic.setImageResource(R.drawable.v6sensitive_property);
                break;
        }
        switch (state) {
            case 124:
            case 126:
            case 128:
                ivPauseMusic.setClickable(true);
                ivPauseMusic.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
            default:
                ivPauseMusic.setClickable(false);
                ivPauseMusic.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Inflates the lock-screen setting pop-up and anchors it to the given view, passing
     * windlayoutid through to AnchorPopup. The tick marks reflect the cached setting, and tapping
     * an option switches the ticks and saves the choice.
     */
    private void showPop(int windlayoutid, View lockAnchor) {
        View popView = LayoutInflater.from(this).inflate(R.layout.p25cheeks_update, null);
        AnchorPopup anchorPopup = new AnchorPopup(windlayoutid, popView, lockAnchor);
        anchorPopup.getPopupWindow();
        View off_item = popView.findViewById(R.id.iljw);
        final ImageView iv_off_image = popView.findViewById(R.id.ikzn);
        TextView tv_off_lock_screen = popView.findViewById(R.id.innj);
        tv_off_lock_screen.setText(StringResources.getInstance().getString(97));
        View on_item = popView.findViewById(R.id.iijw);
        final ImageView iv_on_image = popView.findViewById(R.id.iihg);

        // An absent value defaults to 1, which shows "on"; any value other than 1 shows "off". The
        // taps below write 1 for on and 2 for off.
        int lock = (int) CacheUtils.getCache(MyLockScreenActivity.this, "USER_SELF_SHOW_LOCK", 1);
        if (lock == 1) {
            iv_on_image.setVisibility(View.VISIBLE);
            iv_off_image.setVisibility(View.INVISIBLE);
        } else {
            iv_off_image.setVisibility(View.VISIBLE);
            iv_on_image.setVisibility(View.INVISIBLE);
        }

        on_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_on_image.setVisibility(View.VISIBLE);
                iv_off_image.setVisibility(View.INVISIBLE);
                CacheUtils.putCache(MyLockScreenActivity.this, "USER_SELF_SHOW_LOCK", 1);
            }
        });
        off_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_off_image.setVisibility(View.VISIBLE);
                iv_on_image.setVisibility(View.INVISIBLE);
                CacheUtils.putCache(MyLockScreenActivity.this, "USER_SELF_SHOW_LOCK", 2);
            }
        });
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
        // The unlock hint text comes from the shared string table.
        tv_clide_to_unlock.setText(StringResources.getInstance().getString(626));
    }

    private Ad mAdInfo;
    /**
     * The most recently loaded native ad, shown on demand by showAD.
     */
    private NativeAd mNativeAd;
    private MoPubNative moPubNative;
    private View adView;
    private NativeAdLayout adParent;
    /**
     * Created lazily on the first showAD call and then reused for every render.
     */
    private AdapterHelper adapterHelper;
    /**
     * Set after the first ad load, so only that load shows itself automatically.
     */
    private boolean isFirstHadShow = false;

    /**
     * Renders the current ad, if one has loaded, and shows its close button. Every call then
     * requests a new native ad and a thumbnail ad, so each control tap refreshes the ads.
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
        ThumbnailAdManager.getInstance().loadThumbnailAd();

    }

}
