/*
 * Runs one RxJava timer at a time and delivers its ticks on the Android main thread to a
 * TickListener: a counted repeating countdown, an endless repeating timer, or a single delayed
 * call. Each start method first calls cancelTimer and then stores the new subscription in the
 * shared disposable during onSubscribe, which runs as subscribe is called. cancelTimer disposes
 * that subscription; the countdown and the delayed timer also call it themselves when they finish
 * or fail.
 */
package com.galbefen.movcy.util;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class TimerUtils {
    /**
     * All three timers share this single handle. Starting a new timer first stops the one before
     * it, so cancelTimer always reaches the timer that is running.
     */
    private static Disposable disposable;

    /**
     * 倒计时回调
     *
     * @param times           时间（毫秒）
     * @param interval        次数
     * @param tickListener 回调
     */
    public static void startCountdown(long times, int interval, final TickListener tickListener) {
        // Stopping the previous timer first keeps its ticks from reaching its listener after the
        // handle is replaced.
        cancelTimer();
        // times is the period between ticks and interval is the number of ticks taken; for
        // example, times 1000 and interval 5 call doNext with 0, 1, 2, 3 and 4, one second apart,
        // and then complete.
        Observable.interval(times, TimeUnit.MILLISECONDS)
                .take(interval)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Assigned synchronously during subscribe, so cancelTimer can stop this
                        // countdown as soon as startCountdown returns.
                        disposable = d;
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        cancelTimer();
                    }

                    @Override
                    public void onComplete() {
                        cancelTimer();
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (tickListener != null) {
                            tickListener.doNext(aLong);
                        }
                    }
                });

    }

    /**
     * 定时回调
     *
     * @param times           时间（毫秒）
     * @param tickListener    回调
     */
    public static void startTimer(long times, final TickListener tickListener) {
        cancelTimer();
        // Repeats every times ms with no end. It runs until cancelTimer is called or another timer
        // starts, and the error and complete callbacks are empty.
        Observable.interval(times,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (tickListener != null) {
                            tickListener.doNext(aLong);
                        }
                    }
                });

    }

    /**
     * 延时n毫秒执行
     * @param times           时间
     * @param tickListener    回调
     */
    public static void startDelayedTimer(long times, final TickListener tickListener) {
        cancelTimer();
        // timer emits the single value 0 after times milliseconds and then completes, so doNext
        // runs once.
        Observable.timer(times,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (tickListener != null) {
                            tickListener.doNext(aLong);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        cancelTimer();
                    }

                    @Override
                    public void onComplete() {
                        cancelTimer();
                    }
                });

    }

    public interface TickListener {
        /**
         * Receives the tick index, which counts up from 0 for the interval timers.
         */
        void doNext(long value);
    }

    /**
     * 倒计时取消
     */
    public static void cancelTimer() {
        // The isDisposed check makes repeated calls harmless, and the debug log appears only when
        // a live timer was stopped.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            DebugLog.logDebug("====定时器取消======");
        }
    }
}
