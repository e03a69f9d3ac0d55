/*
 * Keeps a toggle view in step with the user's coin balance and daily states, and spends coins when
 * the humor button is pressed. The constructor subscribes to the RxBus stream so that a
 * "REFRES_COINS" event reruns refreshCoins on the main thread. refreshCoins reads preferences
 * through PrefUtils and AppUtils and pushes three flags to the view. Click handlers are bound with
 * RxBinding and throttled, and a failed spend opens GetFreeDialog.
 */
package com.galbefen.movcy.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.galbefen.movcy.R;
import com.galbefen.movcy.mvp.view.ToggleView;
import com.galbefen.movcy.ui.dialogs.GetFreeDialog;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.DateFormatter;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.UIHelper;
import com.shapps.mintubeapp.event.RxBus;

import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CoinPresenter extends BasePresenter<ToggleView>{

    /**
     * Context for preferences, dialogs and navigation; each method that uses it first returns
     * early when it is null.
     */
    private Activity activity;

    public CoinPresenter(Activity activity, ToggleView mView) {
        super(mView);
        this.activity = activity;
        // Called from the constructor, so coin-refresh events are observed as soon as the
        // presenter exists, before any attach step.
        subscribeCoinRefresh();
    }

    private void subscribeCoinRefresh() {
        // observeOn moves handling to the main thread because refreshCoins updates the view. The
        // doOnNext side effect only runs once the chain is subscribed, here together with
        // RxBus.getSubscriber(). Events not equal to the string, including objects of other types,
        // are ignored.
        subscribe2(RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o.equals("REFRES_COINS")){
                            refreshCoins();
                        }
                    }
                }), RxBus.getSubscriber());
    }

    /**
     * Opens GetFreeDialog after a failed spend; without an activity nothing is shown.
     */
    private void showDialog(){
        if (activity == null)return;
        Dialog dialog = new GetFreeDialog(activity);
        if (!dialog.isShowing()){
            dialog.show();
        }
    }

    public void onViewClick(View view) {
        addDisposable(com.jakewharton.rxbinding2.view.RxView.clicks(view)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                }));
    }

    public void refreshCoins() {
        if (activity == null)return;
        DateFormatter.recordTime(System.currentTimeMillis());
        // One-time gift: GIVE_PRESENT is set right after first_give_coins are added, so later
        // refreshes skip the grant. The grant happens before CURRENT_COINS is read below.
        if (!PrefUtils.getBoolean(activity, "GIVE_PRESENT",false)){
            AppUtils.addCoins(activity, AppContext.getInteger(R.integer.first_give_coins));
            PrefUtils.putBoolean(activity, "GIVE_PRESENT",true);
        }
        int coins = PrefUtils.getInt(activity, "CURRENT_COINS", 0);
        boolean toggleVip = AppUtils.refreshDailyStateVip(activity);
        boolean toggleHumor = AppUtils.refreshDailyStateHumor(activity);

        // Worked example: with 50 coins and an expand_humor value of 30 the flag is true, with 20
        // coins it is false; exactly 30 is enough because the comparison is >=.
        boolean enoughToExpandHumor = coins >= AppContext.getInteger(R.integer.expand_humor);
        boolean rember_expend = PrefUtils.getBoolean(activity, "REMBER_HUMOR_EXPEND", false);

        // The view gets one combined flag, true when either the VIP or the humor daily refresh
        // returned true.
        boolean toggleStateAll = toggleHumor || toggleVip;
        view.setToggles(toggleStateAll, enoughToExpandHumor, rember_expend);
    }

    /**
     * throttleFirst with a 3-second window: taps at 0 s, 1 s and 3.5 s run the handler at 0 s and
     * 3.5 s only.
     */
    public void bindHumorButton(Button btnHumor, final CheckBox checkBot) {
        addDisposable(com.jakewharton.rxbinding2.view.RxView.clicks(btnHumor)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        PointReporter.reportExpandEvent(1);
                        // A checked box stores REMBER_HUMOR_EXPEND before the spend, so it is kept
                        // even when the spend fails; refreshCoins reads it back for the view.
                        if (checkBot.isChecked()){
                            PrefUtils.putBoolean(activity, "REMBER_HUMOR_EXPEND", true);
                        }
                        // spendCoins reports whether the expand_humor cost could be paid; on false
                        // the user is sent to GetFreeDialog instead.
                        boolean success = AppUtils.spendCoins(activity, AppContext.getInteger(R.integer.expand_humor), false, true);
                        if (!success) {
                            showDialog();
                        }
                    }
                }));
    }

    public void onShowHelpClick(Button button) {
        addDisposable(com.jakewharton.rxbinding2.view.RxView.clicks(button)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Opens the main screen at index 3 through UIHelper.
                        if (activity == null)return;
                        UIHelper.openMainAtIndex(activity, 3);
                    }
                }));
    }
}
