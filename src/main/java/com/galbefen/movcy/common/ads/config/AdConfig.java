package com.galbefen.movcy.common.ads.config;

import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.data.bean.AppConfigResponse;

/**
 * How the movie player schedules its in-video ads: adMode 1 places them by playback second, every
 * adFrequency seconds. Whether video ads are on is AdManager's video flag.
 */
public class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();

    public int adMode;
    public long adFrequency = 600;

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public void setVideoAdEnabled(boolean enabled) {
        AdManager.getInstance().setVideoAdFlag(enabled);
    }

    public boolean isRewardEnabled() {
        return AdManager.getInstance().isRewardedReady();
    }

    public void setRewardEnabled(boolean enabled) {
        AdManager.getInstance().setRewardedReady(enabled);
    }

    public AppConfigResponse.DataBean.Tab9Bean getTab9Bean() {
        return AdManager.getInstance().getTab9Bean();
    }

    public void setTab9Bean(AppConfigResponse.DataBean.Tab9Bean tab9Bean) {
        AdManager.getInstance().setTab9Bean(tab9Bean);
    }
}
