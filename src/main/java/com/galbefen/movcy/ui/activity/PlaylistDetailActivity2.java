/*
 * The playlist detail screen under the name that UIHelper and the adapters open; its views are
 * bound by PlaylistDetailActivity2_ViewBinding, the same fields as PlaylistDetailActivity3's but
 * the retry button, which is looked up here when the layout is set.
 */
package com.galbefen.movcy.ui.activity;

import com.galbefen.movcy.R;

public class PlaylistDetailActivity2 extends PlaylistDetailActivity3 {

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        btn_retry = findViewById(R.id.igke);
    }
}
