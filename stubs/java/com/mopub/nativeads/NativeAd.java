package com.mopub.nativeads;

/**
 * Stand-in for the MoPub SDK (not served by a registry here; an ad service is not rebuilt):
 * a loaded native ad; since every request answers no fill, none is ever made.
 */
public class NativeAd {
    private NativeAd() {
    }
}
