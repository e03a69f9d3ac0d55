/*
 * Runtime permission helper of the player and song lists: calls back granted when every asked
 * permission is held; otherwise asks the system (from an Activity) and calls back denied.
 */
package com.galbefen.movcy.mvc.utils.grantor;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionsUtil {
    private static final int REQUEST_CODE = 0x7e1;

    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(Context context, PermissionCallback callback, String[] permissions, boolean showTip, Object tip) {
        if (hasPermission(context, permissions)) {
            callback.permissionGranted(permissions);
            return;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, permissions, REQUEST_CODE);
        }
        callback.permissionDenied(permissions);
    }

    public static void requestPermissions(Context context, PermissionCallback callback, String[] permissions, boolean showTip, Object tip) {
        requestPermission(context, callback, permissions, showTip, tip);
    }
}
