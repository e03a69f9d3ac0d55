package com.brandio.ads.consent;

/**
 * Stand-in for the Brandio (Display.io) ad SDK (not served by a registry here): a user's consent
 * state, handed to the SDK at init.
 */
public enum CompliantState {
    UNKNOWN
}
