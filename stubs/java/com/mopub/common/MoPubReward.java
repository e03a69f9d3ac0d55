package com.mopub.common;

/**
 * Stand-in for the MoPub SDK (not served by a registry here; an ad service is not rebuilt):
 * the reward of a watched rewarded video (never granted here).
 */
public final class MoPubReward {
    private MoPubReward() {
    }
}
