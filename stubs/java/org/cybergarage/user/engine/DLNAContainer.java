package org.cybergarage.user.engine;

import org.cybergarage.upnp.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the CyberGarage DLNA helper (not served by a registry here; DLNA devices are not
 * rebuilt): the list of DLNA renderers that DLNAService has found, with a listener told of each
 * change. The stand-in's search finds no device, so the list stays empty and the listener is
 * never called.
 */
public final class DLNAContainer {
    private static final DLNAContainer INSTANCE = new DLNAContainer();
    private final List<Device> devices = new ArrayList<>();
    private DeviceChangeListener deviceChangeListener;

    private DLNAContainer() {
    }

    public static DLNAContainer getInstance() {
        return INSTANCE;
    }

    public synchronized List<Device> getDevices() {
        return new ArrayList<>(devices);
    }

    public synchronized void clear() {
        devices.clear();
    }

    public void setDeviceChangeListener(DeviceChangeListener listener) {
        this.deviceChangeListener = listener;
    }

    public interface DeviceChangeListener {
        void onDeviceChange(Device device);
    }
}
