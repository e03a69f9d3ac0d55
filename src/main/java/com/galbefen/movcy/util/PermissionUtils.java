/*
 * The permission request of the song options dialog, under the name it calls; the same request
 * as PermissionHelper.requestPermission.
 */
package com.galbefen.movcy.util;

import android.app.Activity;

public class PermissionUtils {

    public interface PermissionCallback extends PermissionHelper2.PermissionGrantedListener {
    }

    public static void requestPermission(Activity activity, int requestCode, PermissionCallback callback) {
        PermissionHelper.requestPermission(activity, requestCode, callback);
    }
}
