/*
 * Hosts one fragment named by class in the launch intent, passing it the intent's extras, under a
 * transparent status bar. A launch without a title hides the toolbar. A titled launch of
 * StorageFragment asks for storage permission after the fragment resumes, but only while
 * "LOCAL_OR_SQLITE" is unset. The RxBus event "download_sd_permiss_new" asks again at any time. A
 * grant may start the download-list scan over EventBus, and may scan local music into a playlist
 * once, storing the count and posting "REFRESH_SCAN".
 */
package com.galbefen.movcy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.base.BaseMainActivity;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.ui.widget.ClearEditText;
import com.galbefen.movcy.util.PermissionHelper;
import com.galbefen.movcy.ui.fragment.StorageFragment;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.shapps.mintubeapp.event.RxBus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FragmentContainerActivity
        extends BaseMainActivity
{
    /**
     * Intent extra keys: start writes them, and onCreate reads them back.
     */
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_CLASS = "key_class";
    @BindView(R.id.ifia)
    Toolbar toolbar;
    @BindView(R.id.ikwi)
    ClearEditText et_search;
    @BindView(R.id.ibpx)
    View iv_search_downdoad;
    @BindView(R.id.injl)
    TextView tv_search_context;
    @BindView(R.id.iqhq)
    TextView tv_cancel;
    private String title;
    private String className;
    /** Set in onCreate, asked in onResumeFragments. */
    private boolean askStoragePermission;
    /**
     * One callback serves both permission requests (request code 2) and the result relayed by
     * onRequestPermissionsResult. Only the grant is handled here.
     */
    private PermissionHelper.PermissionCallback permissionCallback = new PermissionHelper.PermissionCallback() {

        @Override
        public void onPermissionGranted(int requestCode) {
            // "LOCAL_OR_SQLITE" defaults to false, so the scan event goes out unless that
            // preference has been set true.
            if (!PrefUtils.getBoolean(FragmentContainerActivity.this, "LOCAL_OR_SQLITE", false)) {
                EventBus.getDefault().post("onDownLoadListScanStart_me");
            }
            // "SCAN_FIRST_TIME2" defaults to true and scanLocalMusic clears it, so later grants
            // skip the local scan.
            if(PrefUtils.getBoolean(FragmentContainerActivity.this,"SCAN_FIRST_TIME2",true)){
                scanLocalMusic();
            }
        }
    };
    @Override
    protected String pageName() {
        return null;
    }

    /**
     * The flag is cleared before subscribing, so a scan that fails is not tried again on the next
     * grant, since onError is empty. The scan runs on the io scheduler and delivers on the main
     * thread.
     */
    private void scanLocalMusic() {
        PrefUtils.putBoolean(App.getInstance(), "SCAN_FIRST_TIME2", false);
        AppRepository.getInstance().scanAndCreatePlayList(1, App.getInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LocalMusic>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<LocalMusic> list) {
                        // A null list is stored as 0. For example, 12 songs found stores 12 under
                        // "SCAN_SIZE", and then "REFRESH_SCAN" tells RxBus listeners to reload.
                        PrefUtils.putInt(App.getInstance(), "SCAN_SIZE", list == null ? 0 : list.size());
                        RxBus.getInstance().post("REFRESH_SCAN");
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionHelper checks the request code and results, and reports to permissionCallback.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults, permissionCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h13ding_tube;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * No fragment is shown without extras or a class name. Fragment.instantiate builds the class
     * by name with the whole extras bundle, so KEY_TITLE and KEY_CLASS reach the fragment too.
     * commitAllowingStateLoss lets the replace go through even after state has been saved.
     */
    private void showFragment(Bundle args, String className) {
        if (args == null || TextUtils.isEmpty(className)) {
            return;
        }
        final FragmentManager ft = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = ft.beginTransaction();
        //替换旧fragment
        Fragment newFragment = Fragment.instantiate(this, className, args);
        fragmentTransaction.replace(R.id.iiun, newFragment);
        //提交修改
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void start(Context context, String title, String className) {
        final Intent intent = new Intent(context, FragmentContainerActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_CLASS, className);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature must run before any content is set, which is why the window setup comes
        // before super.onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //设置透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, content is laid out under the status bar. The translucent flag is
            // cleared and bar backgrounds are drawn, so that setStatusBarColor can make the bar
            // transparent.
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility
                    (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra(KEY_TITLE);
        className = getIntent().getStringExtra(KEY_CLASS);

        // The download button is hidden in every launch, titled or not.
        iv_search_downdoad.setVisibility(View.GONE);
        showFragment(getIntent().getExtras(), className);
        // Only a titled launch of StorageFragment asks for storage permission, once it has resumed.
        // className.equals throws if the title is present but the class extra is missing.
        if (title != null && !TextUtils.isEmpty(title)) {
            if (className.equals(StorageFragment.class.getName())) {
                askStoragePermission = !PrefUtils.getBoolean(FragmentContainerActivity.this, "LOCAL_OR_SQLITE", false);
            }
        } else {
            toolbar.setVisibility(View.GONE);
        }
        tv_search_context.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }


    /**
     * Storage permission is asked once the fragment has resumed and registered on the EventBus: a
     * permission already held calls back at once, and its scan event must reach the list.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (askStoragePermission) {
            askStoragePermission = false;
            PermissionHelper.requestPermission(FragmentContainerActivity.this, 2, permissionCallback);
        }
    }

    /**
     * String 105 is used both as the search text and as the edit box's hint.
     */
    @Override
    protected void setViewText() {
        tv_search_context.setText(StringResources.getInstance().getString(105));
        tv_cancel.setText(StringResources.getInstance().getString(589));
        et_search.setHint(StringResources.getInstance().getString(105));
    }

    @Override
    protected Subscription subscribeEvents() {
        // Every RxBus event is delivered on the main thread, but only "download_sd_permiss_new"
        // acts. It re-requests with the same code and callback, so a grant runs the same scan
        // steps as the first request.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event.equals("download_sd_permiss_new")) {
                            PermissionHelper.requestPermission(FragmentContainerActivity.this, 2, permissionCallback);
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }


}
