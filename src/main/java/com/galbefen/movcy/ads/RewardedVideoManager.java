/*
 * Wraps MoPub's static rewarded-video calls for one fixed ad unit behind a lazily created
 * singleton. requestVideo loads a video when none is ready, showVideo plays a ready one or shows a
 * toast, and the listener given to setListener receives the SDK's callbacks.
 */
package com.galbefen.movcy.ads;

import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.util.StringResources;

public class RewardedVideoManager {
    private static RewardedVideoManager instance;
    private String tag = RewardedVideoManager.class.getSimpleName();

    private RewardedVideoManager() {
    }

    public static RewardedVideoManager getInstance() {
        if (instance == null) {
            synchronized (NativeAdManager.class) {
                if (instance == null)
                    instance = new RewardedVideoManager();
            }
        }
        return instance;
    }

    public String getTag() {
        return tag;
    }

    public void setListener(MoPubRewardedVideoListener listener) {
        MoPubRewardedVideos.setRewardedVideoListener(listener);
    }

    /**
     * Set true just before a video is shown; nothing here clears it.
     */
    public static boolean rewardPending;

    public boolean isReady() {
        return MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_REWARDED_AD_UNIT_ID");
    }

    /**
     * Skips the load when a video for the unit is already available.
     */
    public void requestVideo() {
        if (!MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_REWARDED_AD_UNIT_ID")) {
            MoPubRewardedVideos.loadRewardedVideo("YOUR_MOPUB_REWARDED_AD_UNIT_ID");
        }
    }

    public void showVideo() {
        if (MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_REWARDED_AD_UNIT_ID")) {
            RewardedVideoManager.rewardPending = true;
            MoPubRewardedVideos.showRewardedVideo("YOUR_MOPUB_REWARDED_AD_UNIT_ID");
        } else {
            // When no video is ready, shows a long toast with string 272 instead.
            ToastUtils.showLong(StringResources.getInstance().getString(272));
        }
    }

}
