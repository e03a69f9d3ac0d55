package com.galbefen.movcy.ui.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Plays a hosted video link (the one picked in the source dialog of the TV player) on its web
 * page, in the web view screen with the show's title in the toolbar.
 */
public class WebPlayerActivity extends WebViewActivity {

    /** from is the caller's source code for reports; the page itself does not read it. */
    public static void start(Context context, String url, String title, String from) {
        Intent intent = new Intent(context, WebPlayerActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }
}
