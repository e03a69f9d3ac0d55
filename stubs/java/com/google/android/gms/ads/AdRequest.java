package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by a registry here; an ad service
 * is not rebuilt): an ad request, built with its Builder.
 */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
