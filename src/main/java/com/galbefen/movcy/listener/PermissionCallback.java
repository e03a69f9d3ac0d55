/*
 * The storage-permission callback under the name PlaylistSongsFragment imports; it is the same
 * callback that BaseActivity.requestWriteStorage takes.
 */
package com.galbefen.movcy.listener;

public interface PermissionCallback extends com.galbefen.movcy.callback.PermissionCallback {
}
