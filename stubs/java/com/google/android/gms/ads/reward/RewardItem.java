package com.google.android.gms.ads.reward;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by a registry here): the reward a
 * watched rewarded video grants.
 */
public interface RewardItem {
    String getType();

    int getAmount();
}
