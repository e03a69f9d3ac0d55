/*
 * Tracks two time-limited perks, a VIP one and a humor one, that are paid for with coins, keeping
 * all state in preferences through PrefUtils and CacheUtils. loadRewardState starts a new day's
 * coin count when the stored day string changes, clears each perk's flag once the hours since its
 * start reach an integer resource, and passes both flags to the view. expendVip and expandHumor
 * bind throttled click streams that spend coins, report the outcome through PointReporter and show
 * either a message or a GetFreeDialog. updateDownloadVisibility shows or hides a given View from a
 * cached choice, a stored flag or remote config fetched through DataSource.
 */
package com.galbefen.movcy.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.DownConfig;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.mvp.view.LoginView;
import com.galbefen.movcy.ui.dialogs.GetFreeDialog;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.DateFormatter;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;

import java.util.concurrent.TimeUnit;

@Deprecated
public class RewardPresenter2 extends BasePresenter<LoginView> {
    /**
     * Context for every preference access, coin spend and dialog here; only
     * updateDownloadVisibility checks it for null.
     */
    private Activity activity;

    public RewardPresenter2(Activity activity, LoginView view) {
        super(view);
        this.activity = activity;
    }

    public void loadRewardState() {
        // Today's formatted date is also the default for "TODAY_TIME", so a first run counts as
        // the same day and resets nothing.
        String currentTime = DateFormatter.formatDate(System.currentTimeMillis());
        PrefUtils.getInt(activity, "CURRENT_COINS", 0);
        PrefUtils.getInt(activity, "TODAY_COINS", 0);
        PrefUtils.getBoolean(activity, "RATE_5_STAR", false);
        boolean vipGet = PrefUtils.getBoolean(activity, "VIP_GETED", false);
        boolean humorGet = PrefUtils.getBoolean(activity, "HUMOR_GETED", false);
        String localTime = PrefUtils.getString(activity, "TODAY_TIME", currentTime);
        long vipTime = PrefUtils.getLong(activity, "VIP_START_TIME", 0L);
        long humorTime = PrefUtils.getLong(activity, "HUMOR_START_TIME", 0L);
        // A changed day string saves today's date and sets the day's coin count back to 0.
        if (!localTime.equals(currentTime)) {
            PrefUtils.putString(activity, "TODAY_TIME", currentTime);
            PrefUtils.putInt(activity, "TODAY_COINS", 0);
        }

        // With the resource set to N hours, a perk started N or more hours before this call is
        // switched off both in preferences and in the flag sent to the view. Start times default
        // to 0, so a set flag without a stored time measures from the epoch.
        if (vipGet) {
            long time = System.currentTimeMillis() - vipTime;
            if (DateFormatter.toHours(time) >= AppContext.getInteger(R.integer.vip_24_hours)) {
                vipGet = false;
                PrefUtils.putBoolean(activity, "VIP_GETED", false);
            }
        }
        if (humorGet) {
            long time = System.currentTimeMillis() - humorTime;
            if (DateFormatter.toHours(time) >= AppContext.getInteger(R.integer.humor_hours)) {
                humorGet = false;
                PrefUtils.putBoolean(activity, "HUMOR_GETED", false);
            }
        }

        if (view != null) {
            view.setLoginState(vipGet, humorGet);
        }
    }

    /**
     * 过期
     */
    public void expendVip(View view) {
        // throttleFirst lets the first click through and drops the rest for three seconds, so
        // rapid taps cannot spend twice in that window. The View parameter shadows the presenter's
        // view field, hence RewardPresenter2.this.view for the message. On success the button is
        // disabled; on failure it is enabled again, the failure is reported and the tip dialog is
        // shown. This RxJava 2 stream is held through addDisposable rather than addSubscription.
        addDisposable(com.jakewharton.rxbinding2.view.RxView.clicks(view)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        boolean result = AppUtils.spendCoins(activity, AppContext.getInteger(R.integer.expend_vip), true, false);
                        if (result) {
                            view.setEnabled(false);

                            PointReporter.reportResultKid(1, 1);
                            PointReporter.reportConsumeCoin(1, AppContext.getInteger(R.integer.expend_vip));
                            RewardPresenter2.this.view.showMessage(StringResources.getInstance().getString(352));
                        } else {
                            view.setEnabled(true);

                            PointReporter.reportResultKid(1, 2);
                            PointReporter.reportSource(3);
                            showTipDialog();
                        }
                    }
                }));

    }

    /**
     * 过期
     */
    public void updateDownloadVisibility(final View view) {
        if (activity == null) {
            return;
        }
        // A cached choice of 0 shows the View; any other value, including the default -1 when
        // nothing is cached, goes to the download-mode check.
        int playBackChoose = (int) CacheUtils.getCache(activity, "PLAY_BACK_CHOOSE", -1);
        if (playBackChoose != 0) {
            boolean mode = PrefUtils.getBoolean(activity, "DOWNLOAD_MODE", false);
            // Once "DOWNLOAD_MODE" is stored as true, no remote config is fetched: the View is
            // shown and setRemember(true) goes to the login view.
            if (mode) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                this.view.setRemember(true);
            } else {
                // The config entry with module "download_icon" decides: value 1 stores
                // DOWNLOAD_MODE as true and shows the View, and any other value hides it. An
                // unsuccessful response, a null body, empty data or a request failure hide it too.
                // If no entry matches, the View keeps its visibility; if several match, the last
                // one sets it, while any value 1 among them has already stored the flag.
                DataSource.getDownConfig(new ICallback<DownConfig>() {
                    @Override
                    public void onFailure(retrofit2.Call<DownConfig> call, Throwable t) {
                        super.onFailure(call, t);
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onResponse(retrofit2.Call<DownConfig> call, retrofit2.Response<DownConfig> response) {
                        super.onResponse(call, response);
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                DownConfig bean = response.body();
                                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                                    for (int i = 0; i < bean.getData().size(); i++) {
                                        if (bean.getData().get(i).getModule() != null && bean.getData().get(i).getModule().equals("download_icon")) {
                                            DownConfig.DataBean configDataBean = bean.getData().get(i);
                                            if (configDataBean != null && configDataBean.getValue() == 1) {
                                                PrefUtils.putBoolean(activity, "DOWNLOAD_MODE", true);
                                                if (view != null) {
                                                    view.setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                if (view != null) {
                                                    view.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    if (view != null) {
                                        view.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                if (view != null) {
                                    view.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (view != null) {
                                view.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        } else if (playBackChoose == 0) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        } else if (playBackChoose == 1) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        } else {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 过期
     */
    public void expandHumor(View view) {
        // Same throttled flow as expendVip with the humor cost and report code 2. Here the button
        // is disabled before spending, so it stays disabled while the spend runs and is enabled
        // again only on failure.
        addDisposable(com.jakewharton.rxbinding2.view.RxView.clicks(view)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        view.setEnabled(false);

                        boolean result = AppUtils.spendCoins(activity, AppContext.getInteger(R.integer.expand_humor), false, true);
                        if (result) {
                            view.setEnabled(false);

                            PointReporter.reportResultKid(2, 1);
                            PointReporter.reportConsumeCoin(2, AppContext.getInteger(R.integer.expand_humor));
                            RewardPresenter2.this.view.showMessage(StringResources.getInstance().getString(322));
                        } else {
                            view.setEnabled(true);

                            PointReporter.reportResultKid(2, 2);
                            PointReporter.reportSource(4);
                            showTipDialog();
                        }
                    }
                }));
    }

    public void showTipDialog() {
        // A fresh GetFreeDialog is created on each call with activity as its context and then
        // shown.
        Dialog getFreeDialog = new GetFreeDialog(activity);

        if (!getFreeDialog.isShowing()) {
            getFreeDialog.show();
        }
    }


}
