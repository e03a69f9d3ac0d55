package org.cybergarage.user.engine;

import org.cybergarage.upnp.Device;
import org.cybergarage.user.inter.IController;

/**
 * Stand-in for the CyberGarage DLNA helper (not served by a registry here; DLNA devices are not
 * rebuilt): no renderer can be reached here, so play always fails.
 */
public class MultiPointController implements IController {

    @Override
    public boolean play(Device device, String url) {
        return false;
    }
}
