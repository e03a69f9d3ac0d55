/*
 * The storage-permission callback under the name the playlist and player screens import; it is
 * the same callback that BaseActivity.requestWriteStorage takes.
 */
package com.galbefen.movcy.permission;

public interface PermissionCallback extends com.galbefen.movcy.callback.PermissionCallback {
}
