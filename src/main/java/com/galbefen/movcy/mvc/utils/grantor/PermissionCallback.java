/*
 * Callback of PermissionsUtil: told whether the asked permissions are held.
 */
package com.galbefen.movcy.mvc.utils.grantor;

public interface PermissionCallback {
    void permissionGranted(String[] permissions);

    void permissionDenied(String[] permissions);
}
