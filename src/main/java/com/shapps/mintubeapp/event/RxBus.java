package com.shapps.mintubeapp.event;

import android.util.Log;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app's event bus (RxJava 1): post() hands an event (an event object or a string such as
 * "RX_RED_POINT") to every current subscriber of toObservable(). getDefault() and getInstance()
 * return the same bus; defaultSubscriber() and the names beside it give a subscriber that ends a
 * chain, ignoring its items and logging its error.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }

    /** Tag under which presenters keep their bus subscriptions. */
    public static String getTag() {
        return RxBus.class.getSimpleName();
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public Observable<Object> toObservable() {
        return bus;
    }

    public Observable<Object> observe() {
        return bus;
    }

    public static Subscriber<Object> defaultSubscriber() {
        return new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("RxBus", "event handler failed", e);
            }

            @Override
            public void onNext(Object o) {
            }
        };
    }

    public static Subscriber<Object> errorAction() {
        return defaultSubscriber();
    }

    public static Subscriber<Object> emptySubscriber() {
        return defaultSubscriber();
    }

    public static Subscriber<Object> getSubscriber() {
        return defaultSubscriber();
    }

    public static Subscriber<Object> subscriptionKey() {
        return defaultSubscriber();
    }

    public static Subscriber<Object> getErrorSubscriber() {
        return defaultSubscriber();
    }

    public static Subscriber<Object> createSubscriber() {
        return defaultSubscriber();
    }

    public static Subscriber<Object> defaultHandler() {
        return defaultSubscriber();
    }

    public static Subscriber<Object> errorHandler() {
        return defaultSubscriber();
    }

    public static Subscriber<Object> getScheduler() {
        return defaultSubscriber();
    }

    public static Subscriber<Object> getMainScheduler() {
        return defaultSubscriber();
    }
}
