package com.hdl.m3u8.f;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Stand-in for the m3u8 download library's preference helper (not served by a registry here),
 * under the shortened name the app's code calls: c reads the list of strings saved under a key
 * (the local music screens read the folders the user left out, "audio_folder"); empty when none
 * was saved.
 */
public class b {
    public static List<String> c(Context context, String key) {
        return new ArrayList<>(PreferenceManager.getDefaultSharedPreferences(context)
                .getStringSet(key, new HashSet<String>()));
    }
}
