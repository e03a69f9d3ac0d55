package com.brandio.ads;

import com.brandio.ads.consent.CompliantState;

/**
 * Stand-in for the Brandio (Display.io) ad SDK (not served by a registry here): the properties
 * handed to Controller.init, under the setter names the app's code uses (d: the consent state,
 * e: a flag). Init never reaches the ad server here, so they are not kept.
 */
public class InitProperties {

    public void e(boolean flag) {
    }

    public void d(CompliantState compliantState) {
    }
}
