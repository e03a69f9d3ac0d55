package com.ironsource.mediationsdk;

import android.app.Activity;

/**
 * Stand-in for the IronSource ad SDK (not served by a registry here; an ad service is not
 * rebuilt): init does nothing, so no IronSource ad is ever available.
 */
public final class IronSource {
    private IronSource() {
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public enum AD_UNIT {
        REWARDED_VIDEO,
        INTERSTITIAL
    }
}
