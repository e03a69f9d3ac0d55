/*
 * The playlist detail screen under the name that UIHelper and the adapters open; its views are
 * bound by PlaylistDetailActivity_ViewBinding, the same fields as PlaylistDetailActivity3's.
 */
package com.galbefen.movcy.ui.activity;

public class PlaylistDetailActivity extends PlaylistDetailActivity3 {
}
