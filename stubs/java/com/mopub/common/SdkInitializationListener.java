package com.mopub.common;

/**
 * Stand-in for the MoPub SDK (not served by a registry here; an ad service is not rebuilt):
 * told when initialisation is done.
 */
public interface SdkInitializationListener {
    void onInitializationFinished();
}
