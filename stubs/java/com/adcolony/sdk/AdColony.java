package com.adcolony.sdk;

import android.app.Activity;

/**
 * Stand-in for the AdColony ad SDK (not served by a registry here; an ad service is not rebuilt):
 * configuring it does nothing, so no AdColony ad is ever available.
 */
public final class AdColony {
    private AdColony() {
    }

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        return false;
    }
}
