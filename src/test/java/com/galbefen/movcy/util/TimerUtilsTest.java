/*
 * The timers behind the players' control countdown (TimerUtils) share one handle: a timer that
 * another one replaces must neither stop the new one when it ends nor run on past cancelTimer.
 */
package com.galbefen.movcy.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class TimerUtilsTest {

    @Test
    public void aReplacedTimerNeitherStopsTheNewOneNorOutlivesCancel() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            List<Long> repeats = new ArrayList<>();
            TimerUtils.startDelayedTimer(100, value -> { });
            TimerUtils.startTimer(50, repeats::add);
            pass(clock, 300);
            assertEquals("the repeating timer still ticks", 6, repeats.size());

            List<Long> endless = new ArrayList<>();
            TimerUtils.startTimer(50, endless::add);
            TimerUtils.startCountdown(1000, 1, value -> { });
            TimerUtils.cancelTimer();
            pass(clock, 300);
            assertEquals("nothing ticks after cancelTimer", 0, endless.size());
        } finally {
            TimerUtils.cancelTimer();
            RxJavaPlugins.reset();
        }
    }

    /** Lets the time go by as on a phone, the main thread running what each moment posts. */
    private static void pass(TestScheduler clock, long millis) {
        for (long t = 0; t < millis; t += 10) {
            clock.advanceTimeBy(10, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
