/*
 * The app key that names this app's folder and file of the fetched UI text.
 */
package com.galbefen.movcy.util;

import android.content.Context;

public class AppKeyUtil {

    public static String getKey(Context context) {
        return context.getPackageName();
    }
}
