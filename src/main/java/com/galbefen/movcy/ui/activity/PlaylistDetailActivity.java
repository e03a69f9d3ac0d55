/*
 * The playlist detail screen under the name that UIHelper and the adapters open; its views are
 * bound by PlaylistDetailActivity_ViewBinding, the same fields as PlaylistDetailActivity3's.
 */
package com.galbefen.movcy.ui.activity;

import android.os.Bundle;

public class PlaylistDetailActivity extends PlaylistDetailActivity3 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // UIHelper's openers name the title BUNDLE_KEY_TITLE; the detail screen reads EXTRA_TITLE.
        if (!getIntent().hasExtra(EXTRA_TITLE)) {
            getIntent().putExtra(EXTRA_TITLE, getIntent().getStringExtra("BUNDLE_KEY_TITLE"));
        }
        super.onCreate(savedInstanceState);
    }
}
