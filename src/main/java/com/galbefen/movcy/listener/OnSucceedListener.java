/*
 * Called back once a granted request succeeds (FavSongListFragment's requestPermission); the same callback that
 * BaseActivity.requestWriteStorage takes.
 */
package com.galbefen.movcy.listener;

public interface OnSucceedListener extends com.galbefen.movcy.callback.PermissionCallback {
}
