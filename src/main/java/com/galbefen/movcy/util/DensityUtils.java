/*
 * dp to pixel conversion.
 */
package com.galbefen.movcy.util;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds positive values, so 10.6 px becomes 11.
        return (int) (ScreenUtils.dpToPx(context, dp) + 0.5f);
    }
}
