/*
 * Shows a lock-screen page over the keyguard with a live clock, a background image and media
 * buttons. onCreate sets window flags before the base class runs, then starts a self-repeating
 * clock task on a handler and opens an RxBus subscription; onDestroy cancels both. The previous,
 * pause and next buttons post integer commands onto the same RxBus. The back key is swallowed, and
 * the more button opens an AutoLockDialog.
 */
package com.galbefen.movcy.ui.activity;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.ui.dialogs.AutoLockDialog;
import com.galbefen.movcy.ui.widget.MyTextView;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.HandlerUtil;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.PointReporter;
import com.shapps.mintubeapp.event.RxBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LockScreenActivity extends BaseActivity {

    @BindView(R.id.igsg)
    ImageView ivBkg;
    @BindView(R.id.icgw)
    TextView mTime;
    @BindView(R.id.iehu)
    TextView mDate;
    @BindView(R.id.irby)
    LinearLayout llLockTime;
    @BindView(R.id.iqew)
    ImageView ivMore;
    @BindView(R.id.ijvl)
    ImageView ivPreMusic;
    @BindView(R.id.ieni)
    ProgressBar progressBar;
    @BindView(R.id.ipor)
    ImageView ivPauseMusic;
    @BindView(R.id.ifif)
    ImageView ivNextMusic;
    @BindView(R.id.ihwf)
    RelativeLayout rlControl;
    @BindView(R.id.ifkh)
    MyTextView clide_to_unlock;
    @BindView(R.id.inek)
    RelativeLayout mediaViewPlaceholder;

    /**
     * Found by the same id as mediaViewPlaceholder, so both fields point at one view.
     */
    private RelativeLayout mediaContainer;

    private View overlayView;
    private Handler timeHandler;
    private Subscription busSubscription;
    // Refreshes the time and date text every 300 ms
    Runnable clockTicker = new Runnable() {
        @Override
        public void run() {
            // The hyphen separates the time from the date part, and English day and month names
            // contain no hyphen, so split yields exactly two pieces, such as "14:05" and the
            // weekday, month and day.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm-EEE MMM d", Locale.ENGLISH);
            String dateStr = format.format(new Date());
            String[] dateSplitArr = dateStr.split("-");
            mTime.setText(dateSplitArr[0]);
            mDate.setText(dateSplitArr[1]);
            // Each run schedules the next one, so the loop continues until onDestroy removes the
            // callback.
            timeHandler.postDelayed(clockTicker, 300);
        }
    };

    @Override
    public boolean enableSlideClose() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.k16border_operation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Translucent status is applied only on API 19 and above, where the flag exists.
        if (Build.VERSION.SDK_INT >= 19) { // KitKat
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // These flags let the window appear above the keyguard and switch the screen on; they are
        // set before super.onCreate, ahead of any window work done there.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        super.onCreate(savedInstanceState);
        PointReporter.reportEvent();

        ImageLoader.loadImage(this, ivBkg, R.drawable.p14tempers_reachable);
        timeHandler = HandlerUtil.newHandler(this);
        // The first tick is posted with no delay, so the clock is filled on first display rather
        // than after 300 ms.
        timeHandler.post(clockTicker);
        mediaContainer = findViewById(R.id.inek);
        // Events are observed on the main thread, and errors go to RxBus.errorAction. The
        // Subscription is kept so onDestroy can release it.
        busSubscription = RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
            }
        }).subscribe(RxBus.errorAction());
    }

    public void onLockEvent() {
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick stops the loop from running against the views of a destroyed
        // activity.
        timeHandler.removeCallbacks(clockTicker);
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void setViewText() {
        // The label comes from StringResources by numeric key instead of from an Android string
        // resource.
        clide_to_unlock.setText(StringResources.getInstance().getString(626));
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true without calling super consumes back, so the back key cannot close the
        // lock screen; every other key gets default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick({R.id.ijvl, R.id.ifif, R.id.ipor, R.id.ihwf})
    public void onClickController(View view) {
        // Next posts 3, pause/play 2 and previous 1 on the RxBus; the control area matches no
        // case and does nothing here.
        switch (view.getId()) {
            case R.id.ifif:
                RxBus.getInstance().post(3);
                break;
            case R.id.ipor:
                RxBus.getInstance().post(2);
                break;
            case R.id.ijvl:
                RxBus.getInstance().post(1);
                break;
        }
    }

    @OnClick(R.id.iqew)
    public void onMoreClickListener() {
        // The tap is reported through PointReporter first, then a new AutoLockDialog is built on
        // each tap.
        PointReporter.reportKidEvent(7);
        Dialog dialog = new AutoLockDialog(this);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public boolean isLockScreen() {
        return true;
    }
}
