package com.mopub.nativeads;

/**
 * Stand-in for the MoPub SDK (not served by a registry here; an ad service is not rebuilt):
 * the layout and view ids of a Pangle native ad (nothing is rendered here).
 */
public class PangleAdViewBinder {
    private PangleAdViewBinder() {
    }

    public static final class Builder {
        public Builder(int layoutId) {
        }

        public Builder titleId(int id) {
            return this;
        }

        public Builder decriptionTextId(int id) {
            return this;
        }

        public Builder mediaViewIdId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public Builder logoViewId(int id) {
            return this;
        }
        public PangleAdViewBinder build() {
            return new PangleAdViewBinder();
        }
    }
}
