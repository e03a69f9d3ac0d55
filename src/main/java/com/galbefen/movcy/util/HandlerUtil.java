/*
 * Main-thread handlers: one shared for posting, or a new one for a screen's own timers.
 */
package com.galbefen.movcy.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class HandlerUtil {

    private static Handler mainHandler;

    public static synchronized Handler getHandler(Context context) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static Handler newHandler(Context context) {
        return new Handler(Looper.getMainLooper());
    }

    public static Handler create(Context context) {
        return newHandler(context);
    }
}
