/*
 * Drives the player screen's coin and reward features. It keeps the coin balance and the VIP and
 * humor flags in preferences, expires those flags by elapsed time, and pushes the result to the
 * view through updatePlaybackState. A rewarded-video listener adds a random coin amount when a
 * reward arrives, then releases the ad and gets a fresh instance. Two one-second countdowns show
 * the remaining VIP and humor time; on reaching zero they clear their flags and post REFRES_COINS
 * on the bus, which the constructor's subscription turns back into refreshCoins. Throttled click
 * handlers and both timers end in clearSubscriptions.
 */
package com.galbefen.movcy.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.DownConfig;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.mvp.view.PlayerView2;
import com.galbefen.movcy.ui.dialogs.RateAppDialog;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.DateFormatter;
import com.galbefen.movcy.util.LogUtil3;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import retrofit2.Call;
import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RewardPresenter extends BasePresenter<PlayerView2> implements RewardedVideoAdListener {

    private Activity activity;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Handles of the running countdowns: each is replaced on restart, disposed in
     * clearSubscriptions and also disposes itself when its time reaches zero.
     */
    Disposable vipTimer;
    Disposable humorTimer;

    public RewardPresenter(Activity activity,PlayerView2 view) {
        super(view);
        this.activity = activity;
        // Subscribing here means the REFRES_COINS posts from the countdowns reach refreshCoins for
        // the presenter's whole life.
        subscribeCoinRefresh();
    }

    private void subscribeCoinRefresh() {
        // The bus stream goes through subscribe2, so it is kept with the base subscriptions and
        // ends with detachView. Only the exact string REFRES_COINS triggers refreshCoins; every
        // other event is ignored.
        subscribe2(com.shapps.mintubeapp.event.RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event.equals("REFRES_COINS")){
                            refreshCoins();
                        }
                    }
                }), com.shapps.mintubeapp.event.RxBus.defaultSubscriber());
    }

    private void loadRewardedAd() {
        if (activity != null) {
            // Gets the rewarded-video instance for the activity and registers this presenter as
            // its listener; nothing happens while activity is null.
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
            rewardedVideoAd.setRewardedVideoAdListener(this);
        }
    }

    /**
     * Destroys the current ad and then, through onAdUnavailable, marks the view as not playing and
     * obtains a new instance. It does nothing when no ad is held, so several end callbacks in a
     * row don't release twice.
     */
    private void releaseRewardedAd() {
        if (rewardedVideoAd != null) {
            if (activity != null) {
                rewardedVideoAd.destroy(activity);
            }
            rewardedVideoAd = null;
            onAdUnavailable();
        }
    }

    @Override
    public void clearSubscriptions() {
        super.clearSubscriptions();
        if (humorTimer != null && !humorTimer.isDisposed()) {
            humorTimer.dispose();
        }
        if (vipTimer != null && !vipTimer.isDisposed()) {
            vipTimer.dispose();
        }
        // Unlike releaseRewardedAd, this destroys the ad without calling onAdUnavailable, so no
        // new instance is obtained once the presenter is cleared.
        if (rewardedVideoAd != null) {
            if (activity != null) {
                rewardedVideoAd.destroy(activity);
            }
            rewardedVideoAd = null;
        }
    }

    public void refreshCoins() {
        // Reads all coin and reward state from preferences, resets or expires it as needed, and
        // hands it to the view in a single updatePlaybackState call.
        if (activity == null) return;

        String currTime = DateFormatter.formatDate(System.currentTimeMillis());
        // 首次赠送金币
        boolean gived = PrefUtils.getBoolean(activity, "GIVE_PRESENT", false);
        // The first-time gift is granted at most once, guarded by GIVE_PRESENT, and it is added
        // before the balance is read below.
        if (!gived) {
            AppUtils.addCoins(activity, AppContext.getInteger(com.galbefen.movcy.R.integer.first_give_coins));
            PrefUtils.putBoolean(activity, "GIVE_PRESENT", true);
        }
        int currCoin = PrefUtils.getInt(activity, "CURRENT_COINS", 0);
        int todayCoin = PrefUtils.getInt(activity, "TODAY_COINS", 0);
        boolean rated5 = PrefUtils.getBoolean(activity, "RATE_5_STAR", false);
        boolean vip = PrefUtils.getBoolean(activity, "VIP_GETED", false);
        boolean humor = PrefUtils.getBoolean(activity, "HUMOR_GETED", false);

        // Defaulting to today's date means a first run stores nothing and keeps TODAY_COINS. Once
        // the saved date differs from today, the date is rewritten and the daily count drops to
        // zero.
        String todayTime = PrefUtils.getString(activity, "TODAY_TIME", currTime);
        long vipTime = PrefUtils.getLong(activity, "VIP_START_TIME", 0);
        long humorTime = PrefUtils.getLong(activity, "HUMOR_START_TIME", 0);
        if (!todayTime.equals(currTime)) {
            PrefUtils.putString(activity, "TODAY_TIME", currTime);
            PrefUtils.putInt(activity, "TODAY_COINS", 0);
            todayCoin = 0;
        }
        // The VIP flag is cleared when the hours since VIP_START_TIME reach the vip_24_hours
        // integer. The local copy is updated too, so the view gets the new value without a second
        // read.
        if (vip && DateFormatter.millisToHours(System.currentTimeMillis() - vipTime) >= AppContext.getInteger(com.galbefen.movcy.R.integer.vip_24_hours)) {
            PrefUtils.putBoolean(activity, "VIP_GETED", false);
            vip = false;
        }
        // The humor flag follows the same rule, measured from HUMOR_START_TIME against
        // humor_hours.
        if (humor && DateFormatter.millisToHours(System.currentTimeMillis() - humorTime) >= AppContext.getInteger(com.galbefen.movcy.R.integer.humor_hours)) {
            PrefUtils.putBoolean(activity, "HUMOR_GETED", false);
            humor = false;
        }

        if (view != null) {
            view.updatePlaybackState(currCoin, todayCoin, rated5, vip, vipTime, humor, humorTime);
        }
    }

    public void debounceClick(View view) {
        if (activity == null) return;
        // Each click that passes throttleFirst makes the view not clickable; clicks within three
        // seconds of an accepted one are dropped.
        attachDisposable(com.jakewharton.rxbinding2.view.RxView.clicks(view)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        view.setClickable(false);
                    }
                }));
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        LogUtil3.log("onRewarded! currency: " + rewardItem.getType() + "  amount: " + rewardItem.getAmount());
        // The early return also skips releasing the ad when activity or view is gone.
        if (activity == null || view == null) return;
        // The amount comes from AppUtils.randomInRange over the two reward_coins integers. It is
        // reported and added, and refreshCoins republishes the balance before the message shows
        // the amount.
        int coins = AppUtils.randomInRange(AppContext.getInteger(com.galbefen.movcy.R.integer.reward_coins_max), AppContext.getInteger(com.galbefen.movcy.R.integer.reward_coins_min));
        PointReporter.reportCoin(5, coins);
        AppUtils.addCoins(activity, coins);
        refreshCoins();

        view.showError(String.format(StringResources.getInstance().getString(698), coins));

        // Releasing after the reward leads, through onAdUnavailable, to a fresh instance for the
        // next video.
        releaseRewardedAd();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        LogUtil3.log("onRewardedVideoAdClosed");
        // Closing the ad also releases it, so the view leaves the playing state and a new instance
        // is fetched.
        releaseRewardedAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        LogUtil3.log("onRewardedVideoAdFailedToLoad" +i);
        // A load failure is handled like a close: the ad is released and a new instance obtained.
        releaseRewardedAd();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        LogUtil3.log("onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        LogUtil3.log("onRewardedVideoAdLoaded");
        if (view != null) {
            // A loaded ad is signalled to the view as playing true; releaseRewardedAd later sets
            // it back to false through onAdUnavailable.
            view.setPlaying(true);
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        LogUtil3.log("onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        LogUtil3.log("onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    public void startHumorCountdown(TextView textView, long startTime) {
        // Disposes any running humor countdown first, so two timers never update the same text.
        if (humorTimer != null && !humorTimer.isDisposed()) {
            humorTimer.dispose();
        }
        // Ticks every second on the io scheduler, the first tick one second after subscribing. The
        // map recomputes remaining time from the clock on each tick rather than counting ticks.
        // Example: if hoursToMillis returns 7,200,000 and 7,000,000 ms have passed since
        // startTime, 200,000 is emitted and 200 goes to formatSeconds.
        Observable.interval(1, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.io())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        long humorTime = DateFormatter.hoursToMillis(AppContext.getInteger(com.galbefen.movcy.R.integer.humor_hours));
                        return humorTime - (System.currentTimeMillis() - startTime);
                    }
                }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored on subscribe, before any tick arrives, so onNext can dispose its
                        // own timer.
                        humorTimer = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // At zero or below, the flag and start time are reset, the text is hidden,
                        // and REFRES_COINS is posted so the bus subscription reruns refreshCoins.
                        if (aLong <= 0) {
                            PrefUtils.putBoolean(activity, "HUMOR_GETED", false);
                            PrefUtils.putLong(activity, "HUMOR_START_TIME", 0);
                            textView.setText("");
                            textView.setVisibility(View.GONE);
                            com.shapps.mintubeapp.event.RxBus.getInstance().post("REFRES_COINS");
                            if (humorTimer != null && !humorTimer.isDisposed()) {
                                humorTimer.dispose();
                            }
                        } else {
                            // Integer division by 1000 turns the remaining milliseconds into whole
                            // seconds and drops any remainder.
                            long hours = aLong / 1000;
                            String timeString = String.format(StringResources.getInstance().getString(621), DateFormatter.formatSeconds(hours));

                            textView.setText("" + timeString);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }



                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void enableMarquee(TextView textView) {
        if (textView != null) {
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // A repeat limit of -1 makes the marquee repeat forever; the view must also be
            // focusable and selected for the text to scroll.
            textView.setMarqueeRepeatLimit(-1);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
            textView.setSelected(true);
        }
    }

    public void showRewardDialog(View coverView) {
        // Each accepted click builds a new RateAppDialog, whose completion listener reruns
        // refreshCoins so the view shows the stored state afterwards.
        attachDisposable(com.jakewharton.rxbinding2.view.RxView.clicks(coverView)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (activity != null) {
                            RateAppDialog dialog = new RateAppDialog(activity);
                            dialog.setCompletedListener(new RateAppDialog.RateCompletedListener() {
                                @Override
                                public void onCompleted() {
                                    refreshCoins();
                                }
                            });
                            if (!dialog.isShowing()) dialog.show();
                        }
                    }
                }));
    }

    public void startVipCountdown(TextView vipTimeText, long startTime) {
        // Same countdown as startHumorCountdown, but it measures against vip_24_hours and uses the
        // VIP preference keys, its own text view and the vipTimer handle.
        if (vipTimer != null && !vipTimer.isDisposed()) {
            vipTimer.dispose();
        }
        Observable.interval(1, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.io())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        long cvipTime = DateFormatter.hoursToMillis(AppContext.getInteger(com.galbefen.movcy.R.integer.vip_24_hours));

                        return cvipTime - (System.currentTimeMillis() - startTime);
                    }
                }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        vipTimer = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (aLong <= 0) {
                            PrefUtils.putBoolean(activity, "VIP_GETED", false);
                            PrefUtils.putLong(activity, "VIP_START_TIME", 0);
                            vipTimeText.setText("");
                            vipTimeText.setVisibility(View.GONE);
                            com.shapps.mintubeapp.event.RxBus.getInstance().post("REFRES_COINS");
                            if (vipTimer != null && !vipTimer.isDisposed()) {
                                vipTimer.dispose();
                            }
                        } else {
                            long hours = aLong / 1000;
                            String timeString = String.format(StringResources.getInstance().getString(235), DateFormatter.formatSeconds(hours));
                            vipTimeText.setText("" + timeString);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }



                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void showRewardVideo(View view) {
        // The view is disabled on each accepted click, and the ad is shown only if an instance
        // exists and reports itself loaded.
        attachDisposable(com.jakewharton.rxbinding2.view.RxView.clicks(view)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        view.setEnabled(false);
                        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
                            rewardedVideoAd.show();
                        }
                    }
                }));
    }

    public void onAdUnavailable() {
        // Does nothing without a view, so no new ad instance is fetched after detachView.
        if (view != null) {
            view.setPlaying(false);
            loadRewardedAd();
        }
    }

    public void updateDownloadIcon(TextView download) {
        if (activity == null) return;
        // A missing cache value reads as -1 and takes the non-zero branch. There the icon is shown
        // if DOWNLOAD_MODE was saved; otherwise the server config is requested.
        int download_progress = (int) CacheUtils.getCache(activity, "PLAY_BACK_CHOOSE", -1);
        if (download_progress != 0) {

            boolean download_kafka = PrefUtils.getBoolean(activity, "DOWNLOAD_MODE", false);
            // Once DOWNLOAD_MODE has been saved as true, later calls show the icon without a
            // network request.
            if(download_kafka){

                if (download!= null) {
                    download.setVisibility(View.VISIBLE);
                }

            }else{
                DataSource.getDownConfig(new ICallback<DownConfig>() {
                    @Override
                    public void onFailure(Call<DownConfig> call, Throwable t) {
                        super.onFailure(call, t);
                        if (download!= null) {
                            download.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onResponse(Call<DownConfig> call, Response<DownConfig> response) {
                        super.onResponse(call, response);
                        // A failed call, an unsuccessful response, a null body or an empty data
                        // list each hide the icon.
                        if (response.isSuccessful()) {
                            //解析相应
                            if(response.body()!=null){
                                DownConfig auck = response.body();
                                if(auck!=null){

                                    if(auck.getData()!=null && auck.getData().size()>0){

                                        for (int i = 0; i < auck.getData().size(); i++) {

                                            // Each entry whose module is download_icon sets the
                                            // visibility, so the last such entry decides it, while
                                            // DOWNLOAD_MODE stays true once any entry had value 1.
                                            // If no entry matches, the visibility is left as it
                                            // was.
                                            if(auck.getData().get(i).getModule()!=null && auck.getData().get(i).getModule().equals("download_icon")){

                                                DownConfig.DataBean dataBean = auck.getData().get(i);

                                                if (dataBean!=null && dataBean.getValue() == 1) {
                                                    if (download!= null) {
                                                        download.setVisibility(View.VISIBLE);
                                                    }
                                                    PrefUtils.putBoolean(activity, "DOWNLOAD_MODE", true);
                                                }else{
                                                    if (download!= null) {
                                                        download.setVisibility(View.GONE);
                                                    }
                                                }
                                            }

                                        }
                                    }else{
                                        if (download!= null) {
                                            download.setVisibility(View.GONE);
                                        }
                                    }


                                }else{
                                    if (download!= null) {
                                        download.setVisibility(View.GONE);
                                    }
                                }


                            }else{
                                if (download!= null) {
                                    download.setVisibility(View.GONE);
                                }
                            }


                        }else{
                            if (download!= null) {
                                download.setVisibility(View.GONE);
                            }
                        }


                    }


                });

            }

        } else if (download_progress == 0) {
            // A cached value of 0 shows the icon without checking DOWNLOAD_MODE or the server.
            if (download != null) {
                download.setVisibility(View.VISIBLE);
            }
        } else if (download_progress == 1) {
            if (download!= null) {
                download.setVisibility(View.GONE);
            }
        } else {
            if (download!= null) {
                download.setVisibility(View.GONE);
            }
        }

    }
}
