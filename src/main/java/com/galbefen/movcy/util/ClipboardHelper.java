/*
 * Copying text to the clipboard, and the network facts (type, wifi name) that a few screens show
 * or send.
 */
package com.galbefen.movcy.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class ClipboardHelper {

    public static void copy(String text) {
        ClipboardManager cm = (ClipboardManager) AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** ScreenUtils' network type of the app context (0 none, 1 wifi, 2..4 mobile). */
    public static int getNetworkType() {
        return ScreenUtils.getNetworkType(AppContext.getContext());
    }

    /** For the download service: 1 wifi, 2 no network, 3 mobile data. */
    public static int getNetWorkType(Context context) {
        int type = ScreenUtils.getNetworkType(context);
        return type == 0 ? 2 : type == 1 ? 1 : 3;
    }

    private static WifiInfo wifiInfo() {
        WifiManager wm = (WifiManager) AppContext.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    /** The connected wifi's name, null when there is none. */
    public static String getWifiName() {
        if (ScreenUtils.getNetworkType(AppContext.getContext()) != 1) {
            return null;
        }
        WifiInfo info = wifiInfo();
        return info == null ? null : info.getSSID();
    }

    /** The wifi name without its quotes. */
    public static String getWifiSsid() {
        String name = getWifiName();
        return name == null ? null : name.replace("\"", "");
    }
}
