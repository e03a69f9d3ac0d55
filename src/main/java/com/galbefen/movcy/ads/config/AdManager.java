/*
 * Shared holder for ad settings and flags that other screens read and set. Intervals, limits, tab
 * data, config beans and pattern strings are public fields or plain getters and setters. The
 * preload methods only log and record the time of the request. isEnabled returns false, and
 * isMttType reads its answer from the cache on each call.
 */
package com.galbefen.movcy.ads.config;

import android.app.Activity;

import com.galbefen.movcy.base.App;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.data.bean.AdConfigBean;
import com.galbefen.movcy.data.bean.AppConfigResponse;
import com.galbefen.movcy.data.bean.RegexConfig;
import com.galbefen.movcy.util.CacheUtils;

import java.util.List;

public class AdManager {
    public int bannerCount;
    public List<String> tabNames;
    public List<List<String>> tabLists;

    private String tag = AdManager.class.getSimpleName();

    private static AdManager instance;

    // 时间间隔
    public long interstitialInterval = 900;
    public long videoInterval = 180;
    // 广告上限
    public int interstitialLimit = 0;
    public int videoLimit = 0;
    // Movies played in this run; UIHelper's movie and TV openers skip the ad gate once it is set.
    public int moviePlayCount;
    // How the TV player places its in-video ads: adType 1 puts them every adPeriod seconds of playback.
    public int adType;
    public long adPeriod = 600;

    public AdConfigBean adConfig;//广告配置的对象

    // Switches and patterns from /ad_strategy/ and /maininfo_content/, set by MainActivity
    public String searchUnion;
    public String xcdAvailable;
    public String playlistReg;
    public String bannerAdSecs;
    public String mreward;
    public String mbannerSecs;
    public List<String> myd;
    // Scraping patterns for the YouTube pages; null until a config sets them, then the pages use their defaults.
    public RegexConfig regexConfig;

    /**
     * InterstitialAdHelper.showAdByEvent reads this; when it is true, that method returns true for
     * an event without showing its own interstitial.
     */
    private boolean interstitialFlag = false;
    private boolean videoAdFlag = false;
    /**
     * Returned by isRewardedReady and changed only through setRewardedReady.
     */
    private boolean rewardedReady = false;
    /**
     * Set to the current time by each interstitial preload.
     */
    private long interstitialLoadTime;

    private long videoLoadTime;

    public boolean isRewardedReady() {
        return rewardedReady;
    }

    private boolean flagM = false;

    private int interstitialCount = 0; // 计数器：插屏广告
    private int videoCount = 0; // 计数器：激励视频广告

    private AdManager() {
    }

    /**
     * Created on first use; the inner null check stops two threads that both passed the outer
     * check from each creating one.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public List<List<String>> getTabLists() {
        return tabLists;
    }

    public boolean isEnabled() {
        return false;
    }

    /**
     * A null activity does nothing; otherwise the call logs and records the interstitial preload
     * time.
     */
    public void initAd(final Activity activity) {
        if (activity == null) {
            return;
        }

        LogUtils.infoWithTag(tag, "BrandAD...initAd...");
        preloadInterstitialAd(activity);
    }

    public boolean isVideoAdFlag() {
        return videoAdFlag;
    }

    /**
     * Reads MTT_TYPE from the cache on each call; only the value 1 counts, and a missing entry
     * defaults to 0.
     */
    public boolean isMttType() {
        int mttType = (int) CacheUtils.getCache(App.appContext, "MTT_TYPE", 0);
        return mttType == 1;
    }

    public boolean isInterstitialFlag() {
        return interstitialFlag;
    }

    /**
     * Zeroes the interstitial counter, then records a new preload time; with a null activity, the
     * counter is still reset but no time is recorded.
     */
    public void resetInterstitialAndPreload(Activity activity) {
        interstitialCount = 0; // 重置计数器
        preloadInterstitialAd(activity); // 重新加载广告
    }

    /**
     * Same as resetInterstitialAndPreload, for the video counter and videoLoadTime.
     */
    public void resetVideoAndPreload(Activity activity) {
        videoCount = 0; // 重置计数器
        preloadVideoAd(activity); // 重新加载广告
    }

    // 预加载插屏广告
    private void preloadInterstitialAd(Activity activity) {
        if (activity == null) {
            return;
        }

        LogUtils.infoWithTag(tag, "...preloadInterstitialAd...");
        interstitialLoadTime = System.currentTimeMillis();
    }

    // 预加载激励视频广告
    private void preloadVideoAd(Activity activity) {
        if (activity == null) {
            return;
        }

        LogUtils.infoWithTag(tag, "...preloadVideoAd...");
        videoLoadTime = System.currentTimeMillis();
    }


    public AppConfigResponse.DataBean.Tab9Bean getTab9Bean() {
        return tab9Bean;
    }

    public void setVideoAdFlag(boolean aflag) {
        this.videoAdFlag = aflag;
    }

    public void setInterstitialFlag(boolean interFlag) {
        this.interstitialFlag = interFlag;
    }

    public void setRewardedReady(boolean rewardedReady) {
        this.rewardedReady = rewardedReady;
    }

    public void setFlagM(boolean flagM) {
        this.flagM = flagM;
    }
    /**
     * Public field, also reachable through getTab9Bean and setTab9Bean.
     */
    public AppConfigResponse.DataBean.Tab9Bean tab9Bean;
    public void setTab9Bean(AppConfigResponse.DataBean.Tab9Bean tab9Bean) {
        this.tab9Bean = tab9Bean;
    }
    public void setTabLists(List<List<String>> tabLists) {
        this.tabLists = tabLists;
    }
}
