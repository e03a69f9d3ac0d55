/*
 * Whether a user is signed in (the name a dialog uses for UserDataCache.isLoggedIn).
 */
package com.galbefen.movcy.util;

import android.content.Context;

import com.galbefen.movcy.cache.UserDataCache;

public class UserUtils {

    public static boolean isLoggedIn(Context context) {
        return UserDataCache.isLoggedIn();
    }
}
