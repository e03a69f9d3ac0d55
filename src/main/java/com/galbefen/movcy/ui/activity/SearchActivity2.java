/*
 * The music search screen that MainActivity's search bar, the home sections and the trending
 * words open: SearchResultActivity's page and download badge, hosting SearchHostFragment, which
 * reads the hint word the caller hands in.
 */
package com.galbefen.movcy.ui.activity;

public class SearchActivity2 extends SearchResultActivity {
    public static final String TAG = "SearchActivity2";
    public static final String DEFAULT_SEARCH_TEXT_KEY = "DEFAULT_SEARCH_TEXT";
    public static final String EXTRA_SEARCH_TEXT = DEFAULT_SEARCH_TEXT_KEY;
}
