package com.brandio.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.brandio.ads.exceptions.DIOError;
import com.brandio.ads.listeners.SdkInitListener;

/**
 * Stand-in for the Brandio (Display.io) ad SDK (not served by a registry here; an ad service is
 * not rebuilt): its ad server can't be reached, so init never succeeds: the init listener is told
 * of the error (asynchronously, on the main looper) and the SDK stays uninitialised.
 */
public final class Controller {
    private static final Controller INSTANCE = new Controller();
    private SdkInitListener initListener;

    private Controller() {
    }

    public static Controller getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return false;
    }

    public void setInitListener(SdkInitListener listener) {
        this.initListener = listener;
    }

    public void init(Activity activity, InitProperties properties, String appId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (initListener != null) {
                initListener.onInitError(new DIOError("ad server not reachable"));
            }
        });
    }

    /** Called by the app after init with true; the stand-in keeps no such setting. */
    public void h0(boolean enabled) {
    }
}
