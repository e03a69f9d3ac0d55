package com.mopub.nativeads;

/**
 * Stand-in for the MoPub SDK (not served by a registry here; an ad service is not rebuilt):
 * a renderer registered on a native ad request.
 */
public interface MoPubAdRenderer {
}
