/*
 * Keeps two lazily built MoPub banner views, a primary and a second one, behind one shared
 * instance, and moves them into whatever container a screen passes in. Each banner is inflated
 * from the same footer layout with the application context. It gets its ad unit id and listener
 * only when it is built, and a new ad is requested on every load call. The show methods build and
 * load a missing banner first, then detach it from any earlier parent before adding it, because a
 * View can have only one parent. destroyBanner releases only the primary banner.
 */
package com.galbefen.movcy.ads;

import android.view.View;
import android.view.ViewGroup;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.common.LogUtils;

public class BannerAdManager {

    private String tag = BannerAdManager.class.getSimpleName();

    /**
     * Primary banner; null until the first load or show call, and null again after destroyBanner.
     */
    private MoPubView banner;
    /**
     * Second banner, built by either loadSecondBanner variant; whichever runs first fixes its
     * listener, because later calls skip the setup block.
     */
    private MoPubView secondBanner;
    private int retryCount = 0;


    private static BannerAdManager instance;

    private BannerAdManager() {
    }

    /**
     * Creates the single instance on first use; the inner null check stops two threads that both
     * passed the outer check from each creating one.
     */
    public static BannerAdManager getInstance() {
        if (instance == null) {
            synchronized (BannerAdManager.class) {
                if (instance == null) {
                    instance = new BannerAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Detaches the primary banner from its container before destroying it and clears the field, so
     * the next show or load call inflates a fresh view.
     */
    public void destroyBanner() {
        if (banner != null) {
            if (banner.getParent() != null) {
                ((ViewGroup) banner.getParent()).removeView(banner);
            }
            banner.destroy();
            banner = null;
        }
    }


    public void loadBannerWithListener() {
        if(banner == null){
            // Inflating with a null root returns the layout's root view, which is cast here, so
            // the layout's root must be a MoPubView.
            banner = (MoPubView) View.inflate(App.getAppContext(), R.layout.s22footer_danser, null);
            banner.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
            banner.setBannerAdListener(bannerListener);
        }
        // Runs on every call, even when the view already exists, so calling again requests a new
        // ad into the same view.
        banner.loadAd();
    }

    public void loadSecondBanner() {
        if(secondBanner == null){
            secondBanner = (MoPubView) View.inflate(App.getAppContext(), R.layout.s22footer_danser, null);
            secondBanner.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
            secondBanner.setBannerAdListener(secondBannerListener);
        }
        secondBanner.loadAd();
    }

    /**
     * Same as loadSecondBanner but with a caller-supplied listener; if the second banner already
     * exists, lis is ignored and only a new load is requested.
     */
    public void loadSecondBannerWith(MoPubView.BannerAdListener lis) {
        if(secondBanner == null){
            secondBanner = (MoPubView) View.inflate(App.getAppContext(), R.layout.s22footer_danser, null);
            secondBanner.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
            secondBanner.setBannerAdListener(lis);
        }
        secondBanner.loadAd();
    }

    /**
     * Puts the primary banner into adContainer, replacing anything already there, and makes the
     * container visible; a null container is only logged.
     */
    public void showBanner(ViewGroup adContainer) {
        if (adContainer == null) {
            LogUtils.errorWithTag(tag, "show()广告方法 moPubView的父容器adContainer为null");
            return;
        }

        if (banner == null) {
            loadBannerWithListener();
            // The recursive call finds banner already set by the load above, so it takes the else
            // branch and recursion stops after one level.
            showBanner(adContainer);
        } else {
            // A View that still has a parent cannot be added elsewhere, so the banner is first
            // taken out of the container used by an earlier show.
            if (banner.getParent() != null) {
                ((ViewGroup) banner.getParent()).removeView(banner);
            }

            // Clearing the container first leaves the banner as its only child.
            adContainer.removeAllViews();
            adContainer.addView(banner);
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of showBanner for the second banner; if the banner is missing, it is created with
     * secondBannerListener.
     */
    public void showSecondBanner(ViewGroup adContainer) {
        if (adContainer == null) {
            LogUtils.errorWithTag(tag, "show()广告方法 moPubView的父容器adContainer为null");
            return;
        }

        if (secondBanner == null) {
            loadSecondBanner();
            showSecondBanner(adContainer);
        } else {
            if (secondBanner.getParent() != null) {
                ((ViewGroup) secondBanner.getParent()).removeView(secondBanner);
            }
            adContainer.removeAllViews();
            adContainer.addView(secondBanner);
            adContainer.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Like showSecondBanner, but a banner created here gets lis as its listener; an existing
     * banner keeps the listener it was built with.
     */
    public void showSecondBannerWith(ViewGroup adContainer, MoPubView.BannerAdListener lis) {
        if (adContainer == null) {
            LogUtils.errorWithTag(tag, "show()广告方法 moPubView的父容器adContainer为null");
            return;
        }

        if (secondBanner == null) {
            loadSecondBannerWith(lis);
            // Recurses into showSecondBanner, which also makes the container visible.
            showSecondBanner(adContainer);
        } else {
            if (secondBanner.getParent() != null) {
                ((ViewGroup) secondBanner.getParent()).removeView(secondBanner);
            }
            adContainer.removeAllViews();
            adContainer.addView(secondBanner);
            adContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Listener for the primary banner; each callback only logs, so a failed load is not retried
     * from here.
     */
    private MoPubView.BannerAdListener bannerListener = new MoPubView.BannerAdListener() {
        @Override
        public void onBannerLoaded(MoPubView moPubView) {
            LogUtils.infoWithTag(tag, "onBannerLoaded");
        }

        @Override
        public void onBannerFailed(MoPubView moPubView, MoPubErrorCode errorCode) {
            LogUtils.infoWithTag(tag, "onBannerFailed:" + errorCode.toString());
        }

        @Override
        public void onBannerClicked(MoPubView moPubView) {
            LogUtils.infoWithTag(tag, "onBannerClicked");
        }

        @Override
        public void onBannerExpanded(MoPubView moPubView) {
            LogUtils.infoWithTag(tag, "onBannerExpanded");
        }

        @Override
        public void onBannerCollapsed(MoPubView moPubView) {
            LogUtils.infoWithTag(tag, "onBannerCollapsed");
        }
    };

    /**
     * Used when the second banner is built without a caller-supplied listener; it logs the same
     * messages under the same tag as the primary one, so the two banners cannot be told apart in
     * the log.
     */
    private MoPubView.BannerAdListener secondBannerListener = new MoPubView.BannerAdListener() {
        @Override
        public void onBannerLoaded(MoPubView moPubView) {
            LogUtils.infoWithTag(tag, "onBannerLoaded");
        }

        @Override
        public void onBannerFailed(MoPubView moPubView, MoPubErrorCode errorCode) {
            LogUtils.infoWithTag(tag, "onBannerFailed:" + errorCode.toString());
        }

        @Override
        public void onBannerClicked(MoPubView moPubView) {
            LogUtils.infoWithTag(tag, "onBannerClicked");
        }

        @Override
        public void onBannerExpanded(MoPubView moPubView) {
            LogUtils.infoWithTag(tag, "onBannerExpanded");
        }

        @Override
        public void onBannerCollapsed(MoPubView moPubView) {
            LogUtils.infoWithTag(tag, "onBannerCollapsed");
        }
    };
}
