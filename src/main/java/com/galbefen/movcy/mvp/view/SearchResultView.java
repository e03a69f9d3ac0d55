package com.galbefen.movcy.mvp.view;

import com.galbefen.movcy.data.bean.SearchResult;

/**
 * View contract for a search result plus a separately delivered URL string.
 */
public interface SearchResultView extends BaseView {
    void showSearchResult(SearchResult data);

    void showUrl(String data);
}
