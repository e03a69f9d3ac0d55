/*
 * Another name the callers use for CacheUtils' store.
 */
package com.galbefen.movcy.util;

import android.content.Context;

public class SpUtils {

    public static Object get(Context context, String key, Object defValue) {
        return CacheUtils.getCache(context, key, defValue);
    }
}
