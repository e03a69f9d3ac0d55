package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by a registry here; an ad service
 * is not rebuilt): the base of a native ad, with its images. No native ad is ever loaded here.
 */
public abstract class NativeAd {

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
