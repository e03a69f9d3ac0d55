package org.cybergarage.user.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the CyberGarage DLNA helper (not served by a registry here; DLNA devices are not
 * rebuilt): the service that searches the network for DLNA renderers and puts them in
 * DLNAContainer. Its search finds no device here.
 */
public class DLNAService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
