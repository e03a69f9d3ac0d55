/*
 * Screen size.
 */
package com.galbefen.movcy.util;

import android.content.Context;

public class DisplayUtil {

    /**
     * Width in pixels, exactly as ScreenUtils computes it for this context.
     */
    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }
}
