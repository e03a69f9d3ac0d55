/*
 * Shared constants: a sentinel service id of -1 and string keys for theme, main page, search,
 * service, URL, title, query and link-type values.
 */
package com.galbefen.movcy.newplayer.util;

public class Constants {
    public static final int NO_SERVICE_ID = -1;
    public static final String KEY_THEME_CHANGE = "key_theme_change";
    public static final String KEY_MAIN_PAGE_CHANGE = "key_main_page_change";
    public static final String KEY_OPEN_SEARCH = "key_open_search";
    public static final String KEY_SERVICE_ID = "key_service_id";
    public static final String KEY_URL = "key_url";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_QUERY = "key_query";

    public static final String KEY_LINK_TYPE = "key_link_type";
}
