package com.jumpraw.wrap;

import android.content.Context;

/**
 * Stand-in for the JumpRaw ad wrapper SDK (not served by a registry here; an ad service is not
 * rebuilt): initialising it does nothing, so it shows no ad.
 */
public final class JRWrap {
    private JRWrap() {
    }

    public static void initialize(Context context, String appId) {
    }
}
