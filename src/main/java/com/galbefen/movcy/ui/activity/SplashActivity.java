/*
 * Runs the launch screen: it records install and first-start-of-day analytics, fetches remote
 * configuration and the advertising ID in the background, and then opens the main screen. onCreate
 * drives all of this, and five seconds after it a Handler calls navigateToHome, whatever the
 * network calls did. A probe request to the content server (the movcy.server.url setting) decides
 * whether recordNetworkAccess logs the launch as online or offline, and launch state is kept across
 * runs in CacheUtils keys. An intent delivered to the running instance goes through onNewIntent,
 * which starts a short countdown that also ends on the main screen.
 */
package com.galbefen.movcy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.net.NetRequestHelper;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.AppSwitchBean;
import com.galbefen.movcy.data.bean.ServerInstallTimeBean;
import com.galbefen.movcy.data.bean.YoutubeConfigResponse;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.data.newnet.ApiCallback2;
import com.galbefen.movcy.data.newnet.RequestSources;
import com.galbefen.movcy.ui.fragment.YoutubeMainFragment;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.LogUtil3;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.UIHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {

    private FirebaseAnalytics analytics;
    private String tag = SplashActivity.class.getSimpleName();
    boolean alreadyIn = true;
    boolean showedInterest = true;
    /**
     * Millisecond time of the first launch read from the cache; 0 means none has been recorded
     * yet.
     */
    long installTime;
    /**
     * Countdown length in seconds; startCountdown resets it to 1 or 3 on every run.
     */
    public long countdownSeconds = 3;
    private final Handler homeHandler = new Handler();
    private final Runnable homeRunnable = new Runnable() {
        @Override
        public void run() {
            navigateToHome();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.i25crosses_overlay;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared flag on App that stays false from here until onDestroy sets it to true.
        App.splashDestroyed = false;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.i25crosses_overlay);
        checkAdvertisingId();
        analytics = FirebaseAnalytics.getInstance(App.getInstance());
        alreadyIn = App.preferences.getBoolean("ALREADYIN", false);
        showedInterest = (boolean) CacheUtils.getCache(App.getInstance(), "SHOWED_INTEREST", false);
        // These casts need the cached values to be stored as Long and Integer; when a key is
        // absent, the defaults supply those types.
        installTime = (long) CacheUtils.getCache(App.getInstance(), "FIRST_INSTALL_TIME", 0l);
        int serverInstallTime = (int) CacheUtils.getCache(App.getInstance(), "SERVER_INSTALL_TIME", 0);
        // Both install times at 0 means a fresh install, so first install is reported and the
        // server time is requested. Once FIRST_INSTALL_TIME is written below, later launches skip
        // this block even if the server request failed.
        if (installTime == 0 && serverInstallTime == 0) {
            fetchServerInstallTime();
            PointReporter.reportFirstInstall();
        }
        if (installTime == 0) {
            // Written after the check above, which has already used the value read earlier.
            CacheUtils.putCache(App.getInstance(), "FIRST_INSTALL_TIME", System.currentTimeMillis());
        }
        // The date is encoded as yyyyMMdd. A launch on a date different from the stored one
        // counts as the first of the day: with 20240502 stored and today 20240504, it reports and
        // stores 20240504.
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
        int startFirstInOneDay = (int) CacheUtils.getCache(App.getInstance(), "FIRST_START", 0);
        if (startFirstInOneDay != today) { // first start on this day
            PointReporter.reportFirstStartOfDay();
            CacheUtils.putCache(App.getInstance(), "FIRST_START", today);
        }
        fetchBaseUrl();

        // The Handler is created on the main thread, so navigateToHome runs there 5000 ms
        // later, whether or not fetchBaseUrl or the probe has finished.
        homeHandler.postDelayed(homeRunnable, 5 * 1000);

        // The response body is never used; only success or failure matters, which gives netaccess
        // 1 or 2.
        MovieDataManager.fetchTextAsyncThenNotify(NetRequestHelper.getServerUrl(),
                new ApiCallback3() {

                    @Override
                    public void onFailed(int respCode, String msg) {
                        recordNetworkAccess(2);
                        System.out.println();
                    }

                    @Override
                    public void onSuccess(int respCode, String result) {
                        recordNetworkAccess(1);
                        System.out.println();
                    }

                });
    }

    private void checkAdvertisingId() {
        // getAdvertisingIdInfo blocks and must not be called on the main thread, so the lookup is
        // handed to ThreadUtils.runInPool.
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                try {
                    // Without Play services no ID is stored; any exception is printed and dropped.
                    if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(SplashActivity.this) == ConnectionResult.SUCCESS) {
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient
                                .getAdvertisingIdInfo(AppContext.get());
                        if (adInfo != null) {
                            PrefUtils.putString(App.getContext(), "IDFA", adInfo.getId());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void fetchBaseUrl() {
        MovieDataManager.fetchContentStrategy(new ApiCallback3() {
            @Override
            public void onSuccess(int respCode, String result) {
                // Only a non-empty ymainpage overwrites the static homeUrl; a parse failure,
                // missing data or a failed request leaves the previous value.
                YoutubeConfigResponse response = JsonUtils.fromJson2(result, YoutubeConfigResponse.class);
                if(response != null && response.data != null && !TextUtils.isEmpty(response.data.ymainpage)){
                    YoutubeMainFragment.homeUrl = response.data.ymainpage;
                }
            }

            @Override
            public void onFailed(int respCode, String msg) {

            }
        }) ;
    }

    private void checkAndEnter() {
        int open_times = (int) CacheUtils.getCache(App.getInstance(), "OPEN_TIMES", 0);
        int playbackview_choose = (int) CacheUtils.getCache(App.getInstance(), "PLAY_BACK_CHOOSE", 1);
        if (playbackview_choose != 0) {
            boolean business_mode = (boolean) CacheUtils.getCache(App.getInstance(), "BUSINESS_MODE", false);
        }
        navigateToHome();
    }

    private void navigateToHome() {
        homeHandler.removeCallbacks(homeRunnable);
        // Forwards the launch intent's extras and data URI, so whatever the splash was started
        // with reaches the main screen.
        UIHelper.startMain(this, getIntent().getExtras(), getIntent().getData());
    }

    private void checkAppSwitch() {
        DataSource.getAppSwitch(new ICallback<AppSwitchBean>() {
            @Override
            public void onFailure(Call<AppSwitchBean> call, Throwable t) {
                super.onFailure(call, t);
                navigateToHome();
            }

            @Override
            public void onResponse(Call<AppSwitchBean> call, Response<AppSwitchBean> response) {
                super.onResponse(call, response);
                // Every path ends in navigateToHome except one: the first entry has status 1 and
                // the locale string equals Locale.US, "en_US".
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        AppSwitchBean data = response.body();
                        if (data != null && data.getData() != null && data.getData().size() > 0) {
                            if (data.getData().get(0).getStatus() == 1) {
                                if (!ScreenUtils.getLocaleString().equals(Locale.US.toString())) {
                                    navigateToHome();
                                }
                            } else {
                                navigateToHome();
                            }
                        } else {
                            navigateToHome();
                        }
                    } else {
                        navigateToHome();
                    }
                } else {
                    navigateToHome();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy, so the flag is already true when teardown begins.
        App.splashDestroyed = true;
        homeHandler.removeCallbacks(homeRunnable);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to this running instance starts the countdown instead of recreating
        // the screen.
        startCountdown();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // Reports the previous launch's network state and caches the current one
    private void recordNetworkAccess(int netaccess) {
        try {
            // HOME_SH counts calls to this method across launches and is raised before the report.
            int hSh = (int) CacheUtils.getCache(App.getInstance(), "HOME_SH", 0);
            // update cache
            CacheUtils.putCache(App.getInstance(), "HOME_SH", hSh + 1);
            int netType = ScreenUtils.getNetworkType(this);
            // Maps the network type to the reported code: 0 becomes 6, 1 to 4 stay the same, and
            // anything else becomes 0, so type 7 is stored as 0.
            switch (netType) {
                case 0:
                    netType = 6;
                    break;
                case 1:
                    netType = 1;
                    break;
                case 2:
                    netType = 2;
                    break;
                case 3:
                    netType = 3;
                    break;
                case 4:
                    netType = 4;
                    break;
                default:
                    netType = 0;
                    break;
            }
            // The previous launch's values are read and reported before they are overwritten, so
            // each report describes the launch before this one; on the first run 0, 0 and 0 are
            // sent.
            long lastTimeS = (long) CacheUtils.getCache(App.getInstance(), "HOME_SH_LAST_TIME", 0l);
            int lastState = (int) CacheUtils.getCache(App.getInstance(), "HOME_SH_LAST_NET_ACCESS", 0);
            int lastType = (int) CacheUtils.getCache(App.getInstance(), "HOME_SH_LAST_NET_TYPE", 0);
            PointReporter.reportHomeStart(lastType, lastState, lastTimeS);
            long nowTime = new Date().getTime();
            // update cache
            CacheUtils.putCache(App.getInstance(), "HOME_SH_LAST_NET_TYPE", netType);
            CacheUtils.putCache(App.getInstance(), "HOME_SH_LAST_TIME", nowTime);
            CacheUtils.putCache(App.getInstance(), "HOME_SH_LAST_NET_ACCESS", netaccess);
        } catch (Exception exception) {

        }
    }

    private void delayedNavigate(NavigationTarget target) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (target) {
                    case MAINACTIVITY:
                        navigateToHome();
                        break;
                    case INTERESTACTIVITY:
                        break;
                    default:
                        navigateToHome();
                        break;
                }
            }
        }, 5 * 1000);
    }

    private void fetchServerInstallTime() {
        addSubscription(RequestSources.getServerInstallTime(), new ApiCallback2<ServerInstallTimeBean>() {

            @Override
            public void onSuccess(ServerInstallTimeBean installTimeBean) {
                // Stores the first entry's server install time only for status 200 with at least
                // one entry; otherwise SERVER_INSTALL_TIME stays at 0.
                if (installTimeBean != null && installTimeBean.getStatus() == 200) {
                    if (installTimeBean.getData() != null && installTimeBean.getData().size() > 0) {
                        CacheUtils.putCache(App.getInstance(), "SERVER_INSTALL_TIME", installTimeBean.getData().get(0).getInstallTime_server());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void startCountdown() {
        // Super VIP users wait 1 second; everyone else waits 3.
        if (AppUtils.isSuperVip()) {
            countdownSeconds = 1;
        } else {
            countdownSeconds = 3;
        }
        addDisposable(Observable.just(countdownSeconds)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Long, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(final Long count) throws Exception {
                        return Observable.interval(1L, TimeUnit.SECONDS, Schedulers.io())
                                .take(count)
                                .map(new Function<Long, Long>() {
                                    @Override
                                    public Long apply(Long seconds) throws Exception {
                                        // Turns each emitted seconds value into count minus
                                        // (seconds + 1); with count 3, the values 0, 1 and 2 give
                                        // 2, 1 and 0.
                                        return count - (seconds + 1);
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long var) throws Exception {
                        LogUtil3.log("countDownEnter=" + var);
                        // Enters only once the remaining count reaches 0 or below; errors are only
                        // logged, so a failed countdown does not navigate.
                        if (var <= 0) {
                            checkAndEnter();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil3.log(throwable.getMessage());
                    }
                }));
    }

    public enum NavigationTarget {
        MAINACTIVITY,
        INTERESTACTIVITY,
    }
}
