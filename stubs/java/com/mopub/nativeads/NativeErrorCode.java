package com.mopub.nativeads;

/**
 * Stand-in for the MoPub SDK (not served by a registry here; an ad service is not rebuilt):
 * why a native ad request failed.
 */
public enum NativeErrorCode {
    NETWORK_NO_FILL
}
