/*
 * Asks whether downloads should continue in the background and records the answer from a checkbox.
 * onCreate builds the title and restores the checkbox from the cached "is_downloading_back" flag.
 * Each button first notifies the DownloadBackListener, then writes the checkbox state back to the
 * cache. It then starts or stops DownloadFileService through an intent action, reports an event
 * and dismisses. setListener must be called before either button is tapped, because both handlers
 * call the listener directly.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.downservice.DownloadFileService;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.CacheUtils;

public class BackgroundDownloadDialog extends BaseDialog {

    @BindView(R.id.ihwp)
    TextView tv_title;
    @BindView(R.id.ipaz)
    TextView tv_yes;
    @BindView(R.id.ibfq)
    TextView tv_cloae;
    @BindView(R.id.iawg)
    CheckBox cb_downloadding_select;


    /**
     * Set through setListener; it is told which button was pressed before the dialog does its own
     * handling.
     */
    private DownloadBackListener listener;

    public BackgroundDownloadDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.f8delay_mannered;
    }

    @Override
    public void initViews() {
        tv_yes.setText(StringResources.getInstance().getString(622));
        tv_cloae.setText(StringResources.getInstance().getString(629));
    }

    public void setListener(DownloadBackListener listener) {
        this.listener = listener;
    }

    public interface DownloadBackListener {
        void onCloseClick();

        void onYesClick();
    }

    /**
     * Sends the show-notification action to DownloadFileService. On API 26 and above this goes
     * through startForegroundService, which permits starting the service while the app is in the
     * background.
     */
    public void startDownloadService() {
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.setAction("ACTION_SHOW_Notification");
        //Android 8.0 and later need startForegroundService()
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Uses the same delivery as startDownloadService, including the API 26 branch, but sends the
     * close-notification action.
     */
    public void stopDownloadService() {
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.setAction("ACTION_close_Notification");
        //Android 8.0 and later need startForegroundService()
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Close path: a checked box keeps background downloading on. An unchecked box also calls
     * updateAllStatus(300) on DownloadManager2 before stopping the service, which onYes does not
     * do. The event's first argument is 2 here, and the second is 1 when checked and 2 when not.
     */
    @OnClick(R.id.ibfq)
    public void onClose() {
        listener.onCloseClick();
        if (cb_downloadding_select.isChecked()) {
            CacheUtils.put(App.getAppContext(), "is_downloading_back", true);
            startDownloadService();
            PointReporter.sendDownloadBackEvent(2, 1);
        } else {
            CacheUtils.put(App.getAppContext(), "is_downloading_back", false);
            DownloadManager2.getInstance().updateAllStatus(300);
            stopDownloadService();
            PointReporter.sendDownloadBackEvent(2, 2);
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String titleStart = StringResources.getInstance().getString(566);
        String appName = AppContext.getString(R.string.app_name);
        // Title reads as `titleStart`, a space, then the app name followed by "?".
        appName += "?";
        tv_title.setText(titleStart + " " + appName);

        // Defaults to true, so the box starts checked when nothing is stored. The cast relies on
        // the stored value being a Boolean, which both button handlers keep by writing true or
        // false.
        boolean isCheck = (boolean) CacheUtils.get(App.getAppContext(), "is_downloading_back", true);
        cb_downloadding_select.setChecked(isCheck);
        cb_downloadding_select.setText(StringResources.getInstance().getString(167));
    }


    /**
     * Yes path: works like onClose but leaves download statuses untouched and reports 1 as the
     * event's first argument.
     */
    @OnClick(R.id.ipaz)
    public void onYes() {
        listener.onYesClick();

        if (cb_downloadding_select.isChecked()) {
            CacheUtils.put(App.getAppContext(), "is_downloading_back", true);
            startDownloadService();
            PointReporter.sendDownloadBackEvent(1, 1);
        } else {
            CacheUtils.put(App.getAppContext(), "is_downloading_back", false);
            stopDownloadService();
            PointReporter.sendDownloadBackEvent(1, 2);
        }

        dismiss();
    }

    @Override
    public void show() {
        // Returns without showing once the Activity is finishing, since a window cannot be added
        // for a finishing Activity. The cast requires an Activity context.
        if (((Activity)context).isFinishing())
            return;

        // Window attributes are changed only after super.show(), once the window exists.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Integer division runs before the multiply: a 1080 px screen gives 1080 / 5 * 4 = 864 px,
        // and 1081 px also gives 864 because the remainder is dropped first.
        params.width = ScreenUtils.getScreenWidth(context) / 5 * 4;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }
}
