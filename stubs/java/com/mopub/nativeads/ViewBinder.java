package com.mopub.nativeads;

/**
 * Stand-in for the MoPub SDK (not served by a registry here; an ad service is not rebuilt):
 * the layout and view ids of a static native ad (nothing is rendered here).
 */
public class ViewBinder {
    private ViewBinder() {
    }

    public static final class Builder {
        public Builder(int layoutId) {
        }

        public Builder mainImageId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder titleId(int id) {
            return this;
        }

        public Builder textId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            return this;
        }
        public ViewBinder build() {
            return new ViewBinder();
        }
    }
}
