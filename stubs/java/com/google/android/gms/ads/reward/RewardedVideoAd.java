package com.google.android.gms.ads.reward;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by a registry here): a rewarded
 * video ad, got from MobileAds.getRewardedVideoAdInstance.
 */
public interface RewardedVideoAd {
    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    boolean isLoaded();

    void show();

    void destroy(Context context);
}
