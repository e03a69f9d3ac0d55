package com.galbefen.movcy.common.ads.config;

import com.galbefen.movcy.ads.config.AdManager;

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
}
