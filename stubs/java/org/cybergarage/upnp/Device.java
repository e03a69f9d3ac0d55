package org.cybergarage.upnp;

/**
 * Stand-in for the CyberGarage UPnP library (not served by a registry here; DLNA devices are not
 * rebuilt): a UPnP device on the network, known by its friendly name. None is found here.
 */
public class Device {
    private final String friendlyName;

    public Device(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
