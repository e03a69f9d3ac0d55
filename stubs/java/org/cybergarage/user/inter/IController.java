package org.cybergarage.user.inter;

import org.cybergarage.upnp.Device;

/**
 * Stand-in for the CyberGarage DLNA helper (not served by a registry here): controls playback on
 * a DLNA renderer.
 */
public interface IController {
    /** Asks the device to play the url; true when it accepted. */
    boolean play(Device device, String url);
}
