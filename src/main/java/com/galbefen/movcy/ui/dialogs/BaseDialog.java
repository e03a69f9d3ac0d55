/*
 * Base for the app's title-less dialogs: onCreate sets the layout a subclass names, binds its
 * views with ButterKnife and then calls initViews. RxJava 2 disposables and RxJava 1 subscriptions
 * are kept in containers created on first add, and both are cleared whenever the dialog is
 * dismissed. It can also show a LoadingDialog on the same context, and it refuses to when that
 * context is an Activity that is finishing or destroyed.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import butterknife.ButterKnife;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.AppContext;

import org.reactivestreams.Subscriber;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

abstract class BaseDialog extends Dialog {

    /**
     * Kept for building LoadingDialogs and for checking whether a host Activity is still alive.
     */
    protected Context context;
    /**
     * Holds the latest LoadingDialog only; each show call replaces it, so dismissLoadingDialog
     * closes just the most recent one.
     */
    public LoadingDialog loadingDialog;
    private CompositeSubscription compositeSubscription;
    protected CompositeDisposable compositeDisposable;


    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }


    /**
     * Unlike the other two constructors, this one does not request FEATURE_NO_TITLE.
     */
    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before binding, because ButterKnife looks the views up in
        // it; initViews runs last so bound fields are already filled.
        setContentView(getLayoutId());
        ButterKnife.bind(this, this);
        initViews();
    }

    @LayoutRes
    public abstract int getLayoutId();


    public abstract void initViews();

    private boolean isActivityAlive(Activity activity) {
        // isDestroyed exists only from API 17, so older devices check isFinishing alone.
        if (Build.VERSION.SDK_INT >= 17) {
            return !(activity.isDestroyed() || activity.isFinishing());
        }
        return !activity.isFinishing();
    }

    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }
    /**
     * Upstream work runs on the io scheduler and results arrive on the main thread; nothing is
     * added to compositeDisposable here, so dismiss does not cancel this subscriber.
     */
    public <T>  void subscribeOnIoAndMain(Flowable<T> observable, Subscriber<T> observer){
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    protected void addSubscription(Subscription subscription) {
        // A null subscription is ignored rather than added.
        if (subscription == null) {
            return;
        }
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }


    public void disposeAll() {
        if (compositeDisposable != null) {
            // clear disposes the contents but leaves the container usable, so disposables added
            // after a dismiss are still tracked.
            compositeDisposable.clear();
        }
        if (compositeSubscription != null && compositeSubscription.hasSubscriptions()) {
            compositeSubscription.clear();
        }
    }

    @Override
    public void dismiss() {
        // The window is dismissed first, then all RxJava work tied to this dialog is released.
        super.dismiss();
        disposeAll();
    }


    /**
     * Subclasses override this to control both back-key cancelling and outside-touch cancelling of
     * the loading dialog.
     */
    protected boolean isCancelable() {
        return true;
    }

    /**
     * With a null context the stored dialog is returned as is; with a dead Activity the result is
     * null; otherwise a new dialog is shown, and a messageRes of 0 selects the default loading
     * text.
     */
    public LoadingDialog showLoading(@StringRes int messageRes) {
        if (null == context) {
            return loadingDialog;
        }
        if ((context instanceof Activity) && !isActivityAlive((Activity) context)) {
            return null;
        }

        loadingDialog = new LoadingDialog(context);

        // 设置是否可以按退出键
        loadingDialog.setCancelable(isCancelable());
        loadingDialog.setCanceledOnTouchOutside(isCancelable());

        if (0 == messageRes) {
            loadingDialog.setMessageText(AppContext.getString(R.string.text_loading));
        } else {
            loadingDialog.setMessageRes(messageRes);
        }

        // Shown unless the context is an Activity that is finishing.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            loadingDialog.show();
        }

        return loadingDialog;

    }

    /**
     * Same steps as showLoading, but the message is the given text.
     */
    public LoadingDialog showLoadingWithText(CharSequence text) {
        if (null == context) {
            return loadingDialog;
        }
        if ((context instanceof Activity) && !isActivityAlive((Activity) context)) {
            return null;
        }

        loadingDialog = new LoadingDialog(context);

        // 设置是否可以按退出键
        loadingDialog.setCancelable(isCancelable());
        loadingDialog.setCanceledOnTouchOutside(isCancelable());

        loadingDialog.setMessage(text);

        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            loadingDialog.show();
        }

        return loadingDialog;

    }

    /**
     * Does nothing when there is no context or the host Activity is finishing or destroyed.
     */
    public void dismissLoadingDialog() {
        if (null == context) {
            return;
        }
        if ((context instanceof Activity) && !isActivityAlive((Activity) context)) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }
}
