package com.galbefen.movcy.core.ads.manager;

import android.view.View;
import android.view.ViewGroup;

/**
 * The ad shown in the player's episode popup. Ad networks are not part of this build, so there is
 * never an ad to place: the container stays hidden.
 */
public class PopupAdManager {
    private static final PopupAdManager INSTANCE = new PopupAdManager();
    private ViewGroup container;

    public static PopupAdManager getInstance() {
        return INSTANCE;
    }

    public void showAd(ViewGroup adContainer) {
        container = adContainer;
        adContainer.setVisibility(View.GONE);
    }

    public void closeAd() {
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }
}
