/*
 * Dispatches Runnables to three places: a single background thread that runs tasks one at a time
 * in submission order, a seven-thread scheduled pool for concurrent and delayed work, and the main
 * thread through a Handler created on first use.
 */
package com.galbefen.movcy.common;

import android.os.Handler;

import com.galbefen.movcy.base.App;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {

    private static ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(7);
    /**
     * 单线程池
     */
    private static ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
    private static Handler mainHandler;

    private ThreadUtils() {
    }

    /**
     * 单线程队列的启动
     */
    public static void runSerial(Runnable task) {
        singleExecutor.execute(task);
    }

    /**
     * 并发线程池的启动
     */
    public static void runInPool(Runnable task) {
        // A zero delay schedules the task to run as soon as a pool thread is free.
        runInPoolDelayed(task, 0);
    }

    /**
     * 并发线程池的延时启动
     */
    public static void runInPoolDelayed(Runnable target, long delayMillis) {
        scheduledExecutor.schedule(target, delayMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * 在主线程中执行
     */
    public static void runOnMain(Runnable target) {
        // The Handler is built lazily from the application's main Looper, so App.getInstance()
        // must be available by the first main-thread post.
        if (mainHandler == null) {
            mainHandler = new Handler(App.getInstance().getMainLooper());
        }
        mainHandler.post(target);
    }

    /**
     * 在主线程中延时执行
     */
    public static void runOnMainDelayed(Runnable target, long delayMillis) {
        if (mainHandler == null) {
            mainHandler = new Handler(App.getInstance().getMainLooper());
        }
        mainHandler.postDelayed(target, delayMillis);
    }
}
