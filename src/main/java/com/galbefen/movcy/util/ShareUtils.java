/*
 * Sharing a song, playlist or video link (the name a dialog uses for AppUtils.shareLink).
 */
package com.galbefen.movcy.util;

import android.content.Context;

public class ShareUtils {

    public static void share(Context context, String requestType, String id, int type) {
        AppUtils.shareLink(context, requestType, id, type);
    }
}
