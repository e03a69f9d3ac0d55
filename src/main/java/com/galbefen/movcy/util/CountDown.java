/*
 * Runs a countdown on an Android Handler: start() fixes an absolute stop time and posts a first
 * tick message, and each handled message either calls onFinish() once the stop time has passed or
 * calls onTick() with the remaining milliseconds and posts the next tick. cancel() sets a flag and
 * drops the pending message. cancel(), start() and the handler all lock the same instance.
 */
package com.galbefen.movcy.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDown {
    private final long millisInFuture;

    /**
     * 每间隔调用一次onTick()
     */
    private final long countDownInterval;

    /**

     * 终止计时器的绝对时间

     */
    private long stopTimeMillis;

    /**
     * 在中间取消计时器，所以取消时不需要调用onFinish()
     */
    private boolean cancelled = false;

    /**
     *
     * @param millisInFuture 持续时间
     * @param countDownInterval 间隔
     */
    public CountDown(long millisInFuture, long countDownInterval) {
        super();
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * 取消计时器
     */
    public final synchronized void cancel() {
        cancelled  = true;
        handler.removeMessages(MSG_TICK);
    }

    /**
     * 启动计时器
     */
    public synchronized final CountDown start() {
        cancelled  = false;
        // A zero or negative duration calls onFinish() at once, on the calling thread, with no
        // tick.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        // elapsedRealtime is monotonic, so changing the wall clock does not shift the stop time.
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }

    /**
     *在间隔为countDownInterval时回调
     * @param millisUntilFinished 距离结束的毫秒
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     *计时结束时回调
     */
    public abstract void onFinish();

    private static final int MSG_TICK = 1;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDown.this) {
                if (!cancelled) {
                    final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();
                    if (millisLeft <= 0) {
                        onFinish();
                    } else {
                        final long lastTickStart = SystemClock.elapsedRealtime();
                        onTick(millisLeft);
                        long delay;
                        // 考虑到回调花的时间
                        final long lastTickDuration = SystemClock.elapsedRealtime()
                                - lastTickStart;
                        // With a 1000 ms interval, 400 ms left and a 50 ms onTick, the next tick
                        // comes after 350 ms, at the stop time.
                        if (millisLeft < countDownInterval) {
                            // 在最后一个滴答中
                            delay = millisLeft - lastTickDuration;
                            // 这里，停止时间已经到达
                            if (delay < 0) {
                                delay = 0;
                            }
                        } else {
                            delay = countDownInterval - lastTickDuration;
                            // An onTick of 2300 ms with a 1000 ms interval gives -1300, then -300,
                            // then 700, so missed ticks are skipped rather than queued.
                            while (delay < 0)
                                delay += countDownInterval;
                        }
                        sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                    }
                }
            }
        }
    };

}
