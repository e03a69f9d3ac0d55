/*
 * Receives a RecommendPlaylistResult and a URL as a plain String.
 */
package com.galbefen.movcy.mvp.view;

import com.galbefen.movcy.data.bean.RecommendPlaylistResult;

public interface FeedView extends BaseView {
    void showFeed(RecommendPlaylistResult response);

    void showUrl(String data);
}
