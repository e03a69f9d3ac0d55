/*
 * Keeps the CPU running and the Wi-Fi radio active while both locks are held: acquireWifiAndCpu
 * makes and takes a partial wake lock and a full Wi-Fi lock, and releaseWifiAndCpu lets go of
 * whichever lock is still held.
 */
package com.galbefen.movcy.newplayer.player.helper;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

/**
 * Holds a CPU wake lock and a Wi-Fi lock while a player plays, so a stream keeps loading with the
 * screen off.
 */
public class LockManager {
    private static final String TAG = "movcy:LockManager";
    private final PowerManager powerManager;
    private final WifiManager wifiManager;
    private PowerManager.WakeLock wakeLock;
    private WifiManager.WifiLock wifiLock;

    public LockManager(Context context) {
        powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void acquireWifiAndCpu() {
        // Returns early only when both locks are held; otherwise both fields get fresh locks
        // before acquiring.
        if (wakeLock != null && wakeLock.isHeld() && wifiLock != null && wifiLock.isHeld()) return;
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, TAG);
        wakeLock.acquire();
        wifiLock.acquire();
    }

    public void releaseWifiAndCpu() {
        // The isHeld checks keep release from running on a lock that is not held, which throws.
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
        if (wifiLock != null && wifiLock.isHeld()) wifiLock.release();
        wakeLock = null;
        wifiLock = null;
    }
}
