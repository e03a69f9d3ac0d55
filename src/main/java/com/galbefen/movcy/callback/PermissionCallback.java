/*
 * Callback interface with one method, which is handed the request code of a request that
 * succeeded.
 */
package com.galbefen.movcy.callback;

public interface PermissionCallback {

    void onSucceed(int requestCode);
}
