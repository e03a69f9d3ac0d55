/*
 * Folder names under the app's storage paths.
 */
package com.galbefen.movcy.util;

import android.content.Context;

public class DirUtils {

    /** The folder of the fetched UI text: the app key. */
    public static String getFolderName(Context context) {
        return AppKeyUtil.getKey(context);
    }
}
