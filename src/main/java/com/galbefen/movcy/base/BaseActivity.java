/*
 * Base of the app's screens. onCreate sets the layout that getLayoutId names, binds the
 * ButterKnife fields, lets the screen set its texts (setViewText) and registers the event
 * subscription that subscribeEvents returns; that subscription and every one added through
 * addSubscription or addDisposable ends in onDestroy. It also gives the screens the loading
 * dialog, the write-storage permission request, the toolbar title and a fragment container.
 */
package com.galbefen.movcy.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.galbefen.movcy.R;
import com.galbefen.movcy.callback.PermissionCallback;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;

import org.reactivestreams.Subscriber;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity {

    private static final int REQUEST_WRITE_STORAGE = 1;

    public LoadingDialog progressDialog;
    private Unbinder unbinder;
    private CompositeSubscription mSubscriptions;
    private CompositeDisposable mCompositeDisposable;
    private PermissionCallback writeStorageCallback;

    protected abstract int getLayoutId();

    protected abstract String pageName();

    /** Sets the screen's texts, most of them from StringResources; runs after binding. */
    protected abstract void setViewText();

    /** The bus subscription that lives as long as the screen; null for none. */
    protected Subscription subscribeEvents() {
        return null;
    }

    public boolean isLockScreen() {
        return false;
    }

    public boolean enableSlideClose() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        setViewText();
        addSubscription(subscribeEvents());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected void addSubscription(Subscription s) {
        if (s == null) {
            return;
        }
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
        mSubscriptions.add(s);
    }

    /** Runs the request on the io scheduler and delivers to the subscriber on the main thread. */
    public <T> void addSubscription(Flowable<T> flowable, Subscriber<T> subscriber) {
        addDisposable(flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber::onNext, subscriber::onError, subscriber::onComplete, subscriber::onSubscribe));
    }

    public void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    private boolean isAlive() {
        return !(isDestroyed() || isFinishing());
    }

    /** Shows the loading dialog with the given text, or the default loading text for 0. */
    public LoadingDialog showProgressDialog(@StringRes int resId) {
        if (isAlive()) {
            dismissProgressDialog();
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
            if (resId == 0) {
                progressDialog.setMessageText(getString(R.string.text_loading));
            } else {
                progressDialog.setMessageRes(resId);
            }
            progressDialog.show();
        }
        return progressDialog;
    }

    public void dismissProgressDialog() {
        if (isAlive() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Calls back at once when writing to storage is allowed, else after the user allows it. */
    public void requestWriteStorage(PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            callback.onSucceed(REQUEST_WRITE_STORAGE);
            return;
        }
        writeStorageCallback = callback;
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_WRITE_STORAGE && writeStorageCallback != null
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            writeStorageCallback.onSucceed(requestCode);
        }
        writeStorageCallback = null;
    }

    /** Shows the title in the layout's toolbar, whose navigation icon closes the screen. */
    protected void initToolBar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar == null) {
            setTitle(title);
            return;
        }
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Puts the fragment into the container with the given id. */
    protected void setFragment(Fragment fragment, int containerId) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
