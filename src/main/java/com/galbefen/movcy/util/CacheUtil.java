/*
 * Another name the callers use for CacheUtils' store.
 */
package com.galbefen.movcy.util;

import android.content.Context;

public class CacheUtil {

    public static Object getCache(Context context, String key, Object defValue) {
        return CacheUtils.getCache(context, key, defValue);
    }

    public static void putString(String key, String value) {
        CacheUtils.putCache(AppContext.getContext(), key, value);
    }
}
