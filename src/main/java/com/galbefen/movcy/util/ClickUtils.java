/*
 * Throttles taps with one static timestamp that every caller in the process shares, so a tap on
 * one view can block a tap on another. A call counts as a repeat when it falls inside the window
 * after the last accepted call. A repeat leaves the timestamp unchanged, so steady tapping stays
 * blocked only until a full window has passed since the last accepted tap.
 */
package com.galbefen.movcy.util;

import android.util.Log;
import android.view.View;

public class ClickUtils {

    private static final long DOUBLE_CLICK_INTERVAL = 1000; // Interval in milliseconds
    private static long lastClickTime = 0;

    public static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime <= DOUBLE_CLICK_INTERVAL) {
            Log.d("wtfs", "isDoubleClick: ");
            return true; // It's a double-click
        }
        lastClickTime = currentTime;
        return false; // It's not a double-click
    }

    /**
     * This uses the same rule with the caller's window. For example, with an interval of 500 and a
     * last accept at 10000, a call at 10400 is a repeat and a call at 10600 is accepted.
     */
    public static boolean isDoubleClickWithin(long intervalMillis) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime <= intervalMillis) {
            Log.d("wtfs", "isDoubleClick: ");
            return true; // It's a double-click
        }
        lastClickTime = currentTime;
        return false; // It's not a double-click
    }

    /**
     * This does not read or touch the shared timestamp. postDelayed restores clickability from the
     * view's message queue once millis have passed.
     */
    public static void disableClickFor(final View view, long millis) {
        view.setClickable(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, millis);
    }

    /** The names the adapters call for isDoubleClick. */
    public static boolean isFastClick() {
        return isDoubleClick();
    }

    public static boolean isFastDoubleClick() {
        return isDoubleClick();
    }
}
