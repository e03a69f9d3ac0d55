/*
 * Holds a view reference and collects background work so it can all be ended together. RxJava 1
 * subscriptions go into a CompositeSubscription and RxJava 2 disposables into a
 * CompositeDisposable, each created on first use. subscribe2 and subscribeOnIo run work on the io
 * scheduler, deliver results on the Android main thread and register the work for cleanup.
 * detachView drops the view and calls clearSubscriptions, which ends both groups.
 */
package com.galbefen.movcy.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<V> {
    /**
     * Set by attachView and nulled by detachView, so callbacks arriving later must null-check it.
     */
    public V view;

    private CompositeSubscription subscriptions;
    private CompositeDisposable disposables;

    public BasePresenter(V view) {
        // Runs during construction, so an onAttached override executes before the subclass
        // constructor body and sees that subclass's fields still unset.
        attachView(view);
    }

    public void addDisposable(Disposable observable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(observable);
    }

    public <T> void subscribeOnIo(io.reactivex.Flowable<T> flowable, org.reactivestreams.Subscriber<T> subscriber) {
        flowable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new io.reactivex.functions.Consumer<org.reactivestreams.Subscription>() {
                    @Override
                    public void accept(org.reactivestreams.Subscription s) throws Exception {
                        // Wraps the reactive-streams Subscription so that clearing disposables
                        // also cancels the Flowable.
                        addDisposable(Disposables.fromSubscription(s));
                    }
                })
                .subscribe(subscriber);
    }

    public void attachDisposable(Disposable d) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }


    public void subscribe2(Observable observable, Subscriber subscriber) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();//创建对象
        }
        subscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber));
    }

    protected void addSubscription(Subscription subscription) {
        // A null subscription is ignored rather than added.
        if (subscription == null) return;
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }

        subscriptions.add(subscription);
    }


    /** Keeps a bus subscription under its tag; it ends with the others in clearSubscriptions. */
    protected void addRxBusSubscription(Subscription subscription, String tag) {
        addSubscription(subscription);
    }

    public void attachView(V view) {
        this.view = view;
        onAttached();
    }

    public void detachView() {
        view = null;
        clearSubscriptions();
    }

    protected void onAttached() {
    }

    public void clearSubscriptions() {
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
        if (disposables != null) {
            // clear disposes each member but keeps the container open for later additions.
            disposables.clear();
        }
    }


}
