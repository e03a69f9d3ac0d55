/*
 * The search screen that the song, radio and download lists open with the kind of search and
 * where it came from: SearchResultActivity's page with the search home (SearchHostFragment), whose
 * fragments read these extras.
 */
package com.galbefen.movcy.ui.activity;

import android.content.Context;
import android.content.Intent;

public class SearchActivity extends SearchResultActivity {
    public static final String EXTRA_OPEN_TYPE = "source";
    public static final String EXTRA_PLAY_LIST_ID = "playlist_id";
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_WORD = SearchActivity2.DEFAULT_SEARCH_TEXT_KEY;

    public static void startWithType(Context context, int type, int source) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(EXTRA_OPEN_TYPE, source);
        context.startActivity(intent);
    }

    public static void startWithPlaylist(Context context, int type, int source, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(EXTRA_OPEN_TYPE, source);
        intent.putExtra(KEY_WORD, keyword);
        context.startActivity(intent);
    }
}
