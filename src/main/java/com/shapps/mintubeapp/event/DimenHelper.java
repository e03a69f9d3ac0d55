package com.shapps.mintubeapp.event;

import android.content.Context;

/**
 * Converts dp to pixels for the context's screen density.
 */
public class DimenHelper {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
