/*
 * Shows the device's local music in a LocalMusicFragment placed in container igeo, after a
 * one-time scan. initView first requires storage permission; without it, it requests the
 * permission and stops. It then checks the SCAN_FIRST_TIME2 preference. When that flag is set, it
 * shows a progress dialog and scans. When it is cleared, it places the fragment. When the scan
 * returns, it records the song count, posts REFRESH_SCAN on RxBus, closes the dialog and calls
 * initView again. The RxBus subscription also calls initView whenever REFRESH_SCAN arrives.
 */
package com.galbefen.movcy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.base.BaseMainActivity;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.ui.fragment.LocalMusicFragment;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.PermissionHelper;
import com.galbefen.movcy.util.PermissionHelper2;
import com.galbefen.movcy.util.StringResources;
import com.shapps.mintubeapp.event.RxBus;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LocalMusicActivity extends BaseMainActivity {

    @BindView(R.id.ikur)
    TextView tv_title;

    @BindView(R.id.ifia)
    Toolbar toolbar;
    private String openSource;
    private Subscription scanSubscription;

    // First run: scan the device and build the local playlist, then show the list
    private void scanLocalMusic() {
        // The flag is cleared before the scan starts, so every later initView call places the
        // fragment instead of scanning again; it is set again if this scan fails or is cancelled.
        PrefUtils.putBoolean(App.getContext(),"SCAN_FIRST_TIME2",false);
        scanSubscription = AppRepository.getInstance().scanAndCreatePlayList(1
                ,App.getContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LocalMusic>>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        PrefUtils.putBoolean(App.getContext(),"SCAN_FIRST_TIME2",true);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(List<LocalMusic> songListResponse) {
                        // A null result is stored as a count of 0.
                        PrefUtils.putInt(App.getContext(),"SCAN_SIZE",songListResponse == null ? 0:songListResponse.size());
                        RxBus.getInstance().post("REFRESH_SCAN");
                        dismissProgressDialog();
                        // The flag is already false here, so this call goes straight to placing
                        // the fragment.
                        initView();
                    }
                });
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {

    }

    private void initView() {
        // Without storage permission nothing is scanned or shown until initView runs again.
        if (!PermissionHelper2.isPermissionGranted(this,
                "android.permission.WRITE_EXTERNAL_STORAGE")) {
            PermissionHelper.requestPermission(this, 2, null);
            return;
        }
        // The default of true makes a fresh install, where the key was never written, start with a
        // scan.
        if(PrefUtils.getBoolean(this,"SCAN_FIRST_TIME2",true)){
            showProgressDialog(0);
            scanLocalMusic();
        }else{
            Bundle bundle = new Bundle();
            // The fragment receives the open source under the key openSourse.
            bundle.putString("openSourse", openSource);
            LocalMusicFragment fragment = LocalMusicFragment.newInstanceWithArgs(bundle);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // replace, not add, so repeated initView calls swap in a new fragment instead of
            // stacking copies.
            transaction.replace(R.id.igeo, fragment);
            // Allows the commit even after the activity's state is saved, which can happen when
            // the scan callback arrives while the activity is in the background.
            transaction.commitAllowingStateLoss();
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(StringResources.getInstance().getString(567));

        // A tap anywhere on the toolbar closes the activity.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        initView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2 && PermissionHelper2.isPermissionGranted(this,
                "android.permission.WRITE_EXTERNAL_STORAGE")) {
            initView();
        }
    }

    @Override
    protected void onDestroy() {
        if (scanSubscription != null && !scanSubscription.isUnsubscribed()) {
            scanSubscription.unsubscribe();
            PrefUtils.putBoolean(App.getContext(),"SCAN_FIRST_TIME2",true);
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.v18betrayed_comments;
    }

    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Any object can arrive on the bus. Only the string REFRESH_SCAN triggers
                        // a reload.
                        if(o.equals("REFRESH_SCAN"))
                            initView();
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }
}
