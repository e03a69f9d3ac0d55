/*
 * Builds MoPub native-ad loaders and keeps some loaded ads in shared static fields. Every create
 * method makes a MoPubNative for a context and ad unit, registers four renderers (static MoPub,
 * Facebook, Google Play Services, Pangle), each with its own layout and view ids, and returns the
 * loader without starting a load. Callers then pass the loader to requestAd. When an ad arrives,
 * the caller's own listener receives it, or for the second- and third-ad loaders a built-in
 * listener stores it in secondNativeAd or thirdNativeAd. renderAdInto places a loaded ad into a
 * container, and destroy or destroyAll release loaders.
 */
package com.galbefen.movcy.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.GooglePlayServicesViewBinder;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.PangleAdRenderer;
import com.mopub.nativeads.PangleAdViewBinder;
import com.mopub.nativeads.ViewBinder;
import com.galbefen.movcy.R;

import java.util.List;

public class NativeAdManager {

    public static NativeAd cachedNativeAd;
    /**
     * Latest ad delivered to the loader from createLoaderForSecondAd. Each successful load
     * replaces it, a failed load leaves it as it was, and it stays null until the first success.
     * Being static, it is shared by every caller in the process.
     */
    public static NativeAd secondNativeAd;
    /**
     * Same role as secondNativeAd, filled by the loader from createLoaderForThirdAd.
     */
    public static NativeAd thirdNativeAd;

    /**
     * Created lazily by getInstance; the private constructor leaves getInstance as the only way to
     * obtain an instance.
     */
    private static NativeAdManager instance;

    private String tag = NativeAdManager.class.getSimpleName();

    private NativeAdManager() {
    }

    /**
     * The unlocked check returns quickly once the instance exists. The second check inside the
     * lock stops two threads that both saw null from each creating one: the first thread through
     * the lock creates it and the other reuses it.
     */
    public static NativeAdManager getInstance() {
        if (instance == null) {
            synchronized (NativeAdManager.class) {
                if (instance == null)
                    instance = new NativeAdManager();
            }
        }
        return instance;
    }

    /**
     * Accepts null and does nothing for it, so callers can destroy a loader that was never
     * created.
     */
    public void destroy(MoPubNative nativeRequest) {
        if (nativeRequest != null)
            nativeRequest.destroy();
    }

    /**
     * Null entries are skipped through destroy, but the list itself must not be null, since
     * iterating a null list throws NullPointerException. An empty list does nothing.
     */
    public void destroyAll(List<MoPubNative> nativeRequests) {
        for (MoPubNative nativeRequest : nativeRequests)
            destroy(nativeRequest);
    }

    /**
     * Loader whose results go to the caller's listener, using layouts that include an icon view
     * for every network's ad. It is the only builder that registers the Google Play Services
     * renderer first; the others put Pangle first. No request is made here.
     */
    public MoPubNative createNativeRequest(
            final Context context,
            final String adUnitId,
            MoPubNative.MoPubNativeNetworkListener listener) {

        // The listener receives onNativeLoad or onNativeFail for each request later made with this
        // loader.
        MoPubNative moPubNative = new MoPubNative(context, adUnitId, listener);

        // Each id names the view inside the layout that receives one part of a MoPub static ad:
        // main image, icon, title, body text, call-to-action and privacy icon.
        final MoPubStaticNativeAdRenderer adRenderer = new MoPubStaticNativeAdRenderer(
                new ViewBinder.Builder(R.layout.h1between_link)
                        .mainImageId(R.id.icla)
                        .iconImageId(R.id.iowx)
                        .titleId(R.id.ifcr)
                        .textId(R.id.ilsq)
                        .callToActionId(R.id.iipw)
                        .privacyInformationIconImageId(R.id.iqzq)
                        .build());

        // Facebook ads use a media view and an AdChoices container in place of the main image and
        // privacy icon views bound above.
        final FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(
                new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.l7token_mannered)
                        .titleId(R.id.ifcr)
                        .textId(R.id.ilsq)
                        .mediaViewId(R.id.ialw)
                        .adIconViewId(R.id.iows)
                        .callToActionId(R.id.iipw)
                        .advertiserNameId(R.id.ifcr)
                        .adChoicesRelativeLayoutId(R.id.ijxp)
                        .build());

        final GooglePlayServicesAdRenderer googlePlayServicesAdRenderer = new GooglePlayServicesAdRenderer(
                new GooglePlayServicesViewBinder.Builder(R.layout.o17agreeably_cross)
                        .titleId(R.id.ifcr).textId(R.id.ilsq)
                        .mediaLayoutId(R.id.irgc)
                        .iconImageId(R.id.iowx)
                        .callToActionId(R.id.iipw)
                        .privacyInformationIconImageId(R.id.iqzq).build());

        // Pangle's binder takes the body text through decriptionTextId and the media through
        // mediaViewIdId, and it binds logoViewId to the view that the other binders use for the
        // privacy icon.
        final PangleAdRenderer pangleAdRenderer = new PangleAdRenderer(
                new PangleAdViewBinder.Builder(R.layout.b16author_default)
                        .titleId(R.id.ifcr)
                        .decriptionTextId(R.id.ilsq)
                        .mediaViewIdId(R.id.irgc)
                        .iconImageId(R.id.iowx)
                        .callToActionId(R.id.iipw)
                        .logoViewId(R.id.iqzq).build());

        // When an ad loads, MoPub checks the registered renderers in this order and uses the first
        // one that supports the ad. The static renderer therefore comes last and only handles ads
        // that none of the network renderers claim.
        moPubNative.registerAdRenderer(googlePlayServicesAdRenderer);
        moPubNative.registerAdRenderer(facebookAdRenderer);
        moPubNative.registerAdRenderer(pangleAdRenderer);
        moPubNative.registerAdRenderer(adRenderer);

        return moPubNative;
    }

    /**
     * Loader with a built-in listener that keeps the result in thirdNativeAd instead of handing it
     * to a caller, so code reads that field after a load. Its layouts are the reduced ones shared
     * with createNativeRequestPangleFirst: title, media and call-to-action, with no body text or
     * icon views.
     */
    public MoPubNative createLoaderForThirdAd(final Context context, String adUnitId) {
        MoPubNative moPubNative = new MoPubNative(context, adUnitId, new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(final NativeAd nativeAd) {
                // Replaces whatever ad the field held before.
                thirdNativeAd = nativeAd;
            }

            // Failures are ignored, so thirdNativeAd keeps its earlier value, possibly null.
            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
            }
        });


        final MoPubStaticNativeAdRenderer adRenderer = new MoPubStaticNativeAdRenderer(
                new ViewBinder.Builder(R.layout.t14brittle_reward)
                        .mainImageId(R.id.icla)
                        .titleId(R.id.ifcr)
                        .callToActionId(R.id.iipw)
                        .privacyInformationIconImageId(R.id.iqzq).build());

        final FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(
                new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.o3pompous_table)
                        .titleId(R.id.ifcr)
                        .mediaViewId(R.id.ialw)
                        .callToActionId(R.id.iipw)
                        .advertiserNameId(R.id.ifcr)
                        .adChoicesRelativeLayoutId(R.id.ijxp)
                        .build());

        final GooglePlayServicesAdRenderer googlePlayServicesAdRenderer = new GooglePlayServicesAdRenderer(
                new GooglePlayServicesViewBinder.Builder(R.layout.d24prompt_notify)
                        .titleId(R.id.ifcr)
                        .mediaLayoutId(R.id.irgc)
                        .callToActionId(R.id.iipw)
                        .privacyInformationIconImageId(R.id.iqzq).build());

        final PangleAdRenderer pangleAdRenderer = new PangleAdRenderer(
                new PangleAdViewBinder.Builder(R.layout.v25rosary_smartly)
                        .titleId(R.id.ifcr)
                        .mediaViewIdId(R.id.irgc)
                        .callToActionId(R.id.iipw)
                        .logoViewId(R.id.iqzq)
                        .build());

        // Pangle first, then Google Play Services, Facebook and finally the static renderer.
        moPubNative.registerAdRenderer(pangleAdRenderer);
        moPubNative.registerAdRenderer(googlePlayServicesAdRenderer);
        moPubNative.registerAdRenderer(facebookAdRenderer);
        moPubNative.registerAdRenderer(adRenderer);

        return moPubNative;
    }

    /**
     * Same renderers, layouts and registration order as createLoaderForThirdAd, but load results
     * go to the caller's listener rather than to a static field.
     */
    public MoPubNative createNativeRequestPangleFirst(
            final Context context,
            final String adUnitId,
            MoPubNative.MoPubNativeNetworkListener listener) {


        MoPubNative moPubNative = new MoPubNative(context, adUnitId, listener);

        final MoPubStaticNativeAdRenderer adRenderer = new MoPubStaticNativeAdRenderer(
                new ViewBinder.Builder(R.layout.t14brittle_reward)
                        .mainImageId(R.id.icla)
                        .titleId(R.id.ifcr)
                        .callToActionId(R.id.iipw)
                        .privacyInformationIconImageId(R.id.iqzq).build());

        final FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(
                new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.o3pompous_table)
                        .titleId(R.id.ifcr)
                        .mediaViewId(R.id.ialw)
                        .callToActionId(R.id.iipw)
                        .advertiserNameId(R.id.ifcr)
                        .adChoicesRelativeLayoutId(R.id.ijxp)
                        .build());

        final GooglePlayServicesAdRenderer googlePlayServicesAdRenderer = new GooglePlayServicesAdRenderer(
                new GooglePlayServicesViewBinder.Builder(R.layout.d24prompt_notify)
                        .titleId(R.id.ifcr)
                        .mediaLayoutId(R.id.irgc)
                        .callToActionId(R.id.iipw)
                        .privacyInformationIconImageId(R.id.iqzq).build());

        final PangleAdRenderer pangleAdRenderer = new PangleAdRenderer(
                new PangleAdViewBinder.Builder(R.layout.v25rosary_smartly)
                        .titleId(R.id.ifcr)
                        .mediaViewIdId(R.id.irgc)
                        .callToActionId(R.id.iipw)
                        .logoViewId(R.id.iqzq)
                        .build());

        moPubNative.registerAdRenderer(pangleAdRenderer);
        moPubNative.registerAdRenderer(googlePlayServicesAdRenderer);
        moPubNative.registerAdRenderer(facebookAdRenderer);
        moPubNative.registerAdRenderer(adRenderer);

        return moPubNative;
    }

    /**
     * Built-in-listener loader like createLoaderForThirdAd, but it stores results in
     * secondNativeAd and its layouts add a body-text view to every binder, still without icons.
     * createNativeRequestSecondStyle uses the same layouts with a caller's listener.
     */
    public MoPubNative createLoaderForSecondAd(final Context context, String adUnitId) {
        MoPubNative moPubNative = new MoPubNative(context, adUnitId, new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(final NativeAd nativeAd) {
                // Each successful load overwrites the previous second ad; failures below leave it
                // unchanged.
                secondNativeAd = nativeAd;
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
            }
        });

        final MoPubStaticNativeAdRenderer adRenderer = new MoPubStaticNativeAdRenderer(
                new ViewBinder.Builder(R.layout.q7shewed_array)
                        .mainImageId(R.id.icla)
                        .titleId(R.id.ifcr)
                        .textId(R.id.ilsq)
                        .callToActionId(R.id.iipw)
                        .privacyInformationIconImageId(R.id.iqzq).build());

        final FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(
                new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.q1succeed_suspended)
                        .titleId(R.id.ifcr)
                        .textId(R.id.ilsq)
                        .mediaViewId(R.id.ialw)
                        .callToActionId(R.id.iipw)
                        .advertiserNameId(R.id.ifcr)
                        .adChoicesRelativeLayoutId(R.id.ijxp)
                        .build());

        final GooglePlayServicesAdRenderer googlePlayServicesAdRenderer = new GooglePlayServicesAdRenderer(
                new GooglePlayServicesViewBinder.Builder(R.layout.n11visible_maggot)
                        .titleId(R.id.ifcr)
                        .textId(R.id.ilsq)
                        .mediaLayoutId(R.id.irgc)
                        .callToActionId(R.id.iipw)
                        .privacyInformationIconImageId(R.id.iqzq).build());

        final PangleAdRenderer pangleAdRenderer = new PangleAdRenderer(
                new PangleAdViewBinder.Builder(R.layout.q10pouches_invalid)
                        .titleId(R.id.ifcr)
                        .decriptionTextId(R.id.ilsq)
                        .mediaViewIdId(R.id.irgc)
                        .callToActionId(R.id.iipw)
                        .logoViewId(R.id.iqzq)
                        .build());


        moPubNative.registerAdRenderer(pangleAdRenderer);
        moPubNative.registerAdRenderer(googlePlayServicesAdRenderer);
        moPubNative.registerAdRenderer(facebookAdRenderer);
        moPubNative.registerAdRenderer(adRenderer);

        return moPubNative;
    }


    /**
     * Layouts and renderer order match createLoaderForSecondAd. Only the destination of results
     * differs, since the caller's listener receives them.
     */
    public MoPubNative createNativeRequestSecondStyle(
            final Context context,
            final String adUnitId,
            MoPubNative.MoPubNativeNetworkListener listener) {
        MoPubNative moPubNative = new MoPubNative(context, adUnitId, listener);

        final MoPubStaticNativeAdRenderer adRenderer = new MoPubStaticNativeAdRenderer(
                new ViewBinder.Builder(R.layout.q7shewed_array)
                        .mainImageId(R.id.icla)
                        .titleId(R.id.ifcr)
                        .textId(R.id.ilsq)
                        .callToActionId(R.id.iipw)
                        .privacyInformationIconImageId(R.id.iqzq).build());

        final FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(
                new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.q1succeed_suspended)
                        .titleId(R.id.ifcr)
                        .textId(R.id.ilsq)
                        .mediaViewId(R.id.ialw)
                        .callToActionId(R.id.iipw)
                        .advertiserNameId(R.id.ifcr)
                        .adChoicesRelativeLayoutId(R.id.ijxp)
                        .build());

        final GooglePlayServicesAdRenderer googlePlayServicesAdRenderer = new GooglePlayServicesAdRenderer(
                new GooglePlayServicesViewBinder.Builder(R.layout.n11visible_maggot)
                        .titleId(R.id.ifcr)
                        .textId(R.id.ilsq)
                        .mediaLayoutId(R.id.irgc)
                        .callToActionId(R.id.iipw)
                        .privacyInformationIconImageId(R.id.iqzq).build());

        final PangleAdRenderer pangleAdRenderer = new PangleAdRenderer(
                new PangleAdViewBinder.Builder(R.layout.q10pouches_invalid)
                        .titleId(R.id.ifcr)
                        .decriptionTextId(R.id.ilsq)
                        .mediaViewIdId(R.id.irgc)

                        .callToActionId(R.id.iipw)
                        .logoViewId(R.id.iqzq)
                        .build());

        moPubNative.registerAdRenderer(pangleAdRenderer);
        moPubNative.registerAdRenderer(googlePlayServicesAdRenderer);
        moPubNative.registerAdRenderer(facebookAdRenderer);
        moPubNative.registerAdRenderer(adRenderer);

        return moPubNative;
    }

    /**
     * Binds title, body text, media, icon and call-to-action in every binder, like
     * createNativeRequest, but with its own layouts and with Pangle registered first instead of
     * Google Play Services.
     */
    public MoPubNative createNativeRequestThirdStyle(
            final Context context,
            final String adUnitId,
            MoPubNative.MoPubNativeNetworkListener listener) {

        MoPubNative moPubNative = new MoPubNative(context, adUnitId, listener);

        final MoPubStaticNativeAdRenderer adRenderer = new MoPubStaticNativeAdRenderer(
                new ViewBinder.Builder(R.layout.p9never_liked)
                        .mainImageId(R.id.icla)
                        .iconImageId(R.id.iowx)
                        .titleId(R.id.ifcr)
                        .textId(R.id.ilsq)
                        .callToActionId(R.id.iipw)
                        .privacyInformationIconImageId(R.id.iqzq).build());

        final FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(
                new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.a21mine_vendor)
                        .titleId(R.id.ifcr)
                        .textId(R.id.ilsq)
                        .mediaViewId(R.id.ialw)
                        .adIconViewId(R.id.iows)
                        .callToActionId(R.id.iipw)
                        .advertiserNameId(R.id.ifcr)
                        .adChoicesRelativeLayoutId(R.id.ijxp)
                        .build());

        final GooglePlayServicesAdRenderer googlePlayServicesAdRenderer = new GooglePlayServicesAdRenderer(
                new GooglePlayServicesViewBinder.Builder(R.layout.e21updates_fleshy)
                        .titleId(R.id.ifcr)
                        .textId(R.id.ilsq)
                        .mediaLayoutId(R.id.irgc)
                        .iconImageId(R.id.iowx)
                        .callToActionId(R.id.iipw)
                        .privacyInformationIconImageId(R.id.iqzq).build());

        final PangleAdRenderer pangleAdRenderer = new PangleAdRenderer(
                new PangleAdViewBinder.Builder(R.layout.m10needs_keyboard)
                        .titleId(R.id.ifcr)
                        .decriptionTextId(R.id.ilsq)
                        .mediaViewIdId(R.id.irgc)
                        .iconImageId(R.id.iowx)
                        .callToActionId(R.id.iipw)
                        .logoViewId(R.id.iqzq).build());

        moPubNative.registerAdRenderer(pangleAdRenderer);
        moPubNative.registerAdRenderer(googlePlayServicesAdRenderer);
        moPubNative.registerAdRenderer(facebookAdRenderer);
        moPubNative.registerAdRenderer(adRenderer);

        return moPubNative;
    }

    /**
     * Starts a load on a loader from one of the create methods. The result arrives later through
     * that loader's listener, not as a return value. A null loader is ignored.
     */
    public void requestAd(MoPubNative nativeRequest) {
        if (nativeRequest != null)
            nativeRequest.makeRequest();
    }

    /**
     * Clears the container before adding, so repeated calls leave just one ad view in it. Passing
     * null as the first argument to getAdView offers no existing view for reuse, so each call
     * builds a fresh view. container and adapterHelper are dereferenced and must not be null.
     */
    public void renderAdInto(ViewGroup container, NativeAd nativeAd, AdapterHelper adapterHelper) {
        container.removeAllViews();
        View nativeAdView = adapterHelper.getAdView(null, container, nativeAd, new ViewBinder.Builder(0).build());
        container.addView(nativeAdView);
    }

}
