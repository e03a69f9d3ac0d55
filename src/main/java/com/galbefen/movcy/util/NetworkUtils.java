/*
 * Whether the device is online (the notification's quick search opens the app only then), and a
 * register of open screens by name, so that a player screen can close its earlier copy before a
 * new one starts.
 */
package com.galbefen.movcy.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

public class NetworkUtils {

    private static final NetworkUtils INSTANCE = new NetworkUtils();

    private final Map<String, Activity> activities = new HashMap<>();

    public static NetworkUtils getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void addActivity(String name, Activity activity) {
        activities.put(name, activity);
    }

    /** Finishes the screen registered under the name, if it is still open, and forgets it. */
    public void finishActivity(String name) {
        Activity activity = activities.remove(name);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
