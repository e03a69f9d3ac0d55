/*
 * The permission requests of the download and local-media screens, under the name they call:
 * PermissionHelper2 does the work (request code 2 is write storage; the rationale dialog first,
 * then the system prompt, and the callback once the permission is held).
 */
package com.galbefen.movcy.util;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class PermissionHelper {

    public interface PermissionCallback extends PermissionHelper2.PermissionGrantedListener {
    }

    public interface GrantCallback extends PermissionHelper2.PermissionGrantedListener {
    }

    private static final PermissionHelper2.PermissionGrantedListener NONE = new PermissionHelper2.PermissionGrantedListener() {
        @Override
        public void onPermissionGranted(int permission) {
        }
    };

    /** A null callback only asks for the permission. */
    public static void requestPermission(Activity activity, int requestCode, PermissionHelper2.PermissionGrantedListener callback) {
        PermissionHelper2.requestSinglePermission(activity, requestCode, callback != null ? callback : NONE);
    }

    public static void requestPermission(Fragment fragment, int requestCode, PermissionHelper2.PermissionGrantedListener callback) {
        PermissionHelper2.requestSinglePermissionForFragment(fragment, requestCode, callback != null ? callback : NONE);
    }

    public static void requestPermissions(Fragment fragment, int requestCode, PermissionHelper2.PermissionGrantedListener callback) {
        requestPermission(fragment, requestCode, callback);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults, PermissionHelper2.PermissionGrantedListener callback) {
        PermissionHelper2.onRequestPermissionsResultHandled(activity, requestCode, permissions, grantResults, callback);
    }

    public static void handlePermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults, PermissionHelper2.PermissionGrantedListener callback) {
        onRequestPermissionsResult(activity, requestCode, permissions, grantResults, callback);
    }
}
