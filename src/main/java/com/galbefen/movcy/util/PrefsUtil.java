/*
 * Another name the callers use for PrefUtils.
 */
package com.galbefen.movcy.util;

import android.content.Context;

public class PrefsUtil {

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PrefUtils.getBoolean(context, key, defValue);
    }
}
