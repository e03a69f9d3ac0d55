/*
 * Another name the callers use for AppContext.
 */
package com.galbefen.movcy.util;

import android.content.Context;

public class ContextUtil {

    public static Context getContext() {
        return AppContext.getContext();
    }
}
