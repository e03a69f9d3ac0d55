package com.mopub.mobileads;

/**
 * Stand-in for the MoPub SDK (not served by a registry here; an ad service is not rebuilt):
 * the mediation adapter class whose name the app hands to SdkConfiguration.
 */
public class IronSourceAdapterConfiguration {
}
