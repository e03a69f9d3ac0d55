/*
 * Receives MoodsPlaylistData as a search result and a URL string.
 */
package com.galbefen.movcy.mvp.view;

import com.galbefen.movcy.data.bean.MoodsPlaylistData;

public interface SearchResultView extends BaseView {
    void showSearchResult(MoodsPlaylistData data);

    void showUrl(String data);
}
