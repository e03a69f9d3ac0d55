package com.galbefen.movcy.core.manager.config;

import com.galbefen.movcy.ads.config.AdManager;

/**
 * Feature switches read by the library screen: movies and TV (the MTT switch that the server
 * config sets) and lite mode, which nothing in the app turns on.
 */
public class WhiteBinList {
    private static final WhiteBinList INSTANCE = new WhiteBinList();

    public static WhiteBinList getInstance() {
        return INSTANCE;
    }

    public boolean isEnableMTT() {
        return AdManager.getInstance().isMttType();
    }

    public boolean isLiteMode() {
        return false;
    }
}
