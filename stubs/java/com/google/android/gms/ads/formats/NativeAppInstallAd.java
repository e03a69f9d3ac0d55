package com.google.android.gms.ads.formats;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by a registry here): a native app
 * install ad. No native ad is ever loaded here.
 */
public abstract class NativeAppInstallAd extends NativeAd {
    public abstract void destroy();
}
