/*
 * The storage-permission callback under the name the music player screen imports; it is the
 * same callback that requestWriteStorage takes.
 */
package com.galbefen.movcy.callback;

public interface PermissionResultCallback extends PermissionCallback {
}
