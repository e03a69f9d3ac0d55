package com.brandio.ads.listeners;

import com.brandio.ads.exceptions.DIOError;

/**
 * Stand-in for the Brandio (Display.io) ad SDK (not served by a registry here): told whether
 * Controller.init succeeded.
 */
public interface SdkInitListener {
    void onInit();

    void onInitError(DIOError error);
}
