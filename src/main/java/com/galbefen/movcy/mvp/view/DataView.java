/*
 * Takes a PodcastListResponse.DataBean, a GenreListResponse through showUserInfo, and plain String
 * values for a cover URL and a URL.
 */
package com.galbefen.movcy.mvp.view;

import com.galbefen.movcy.data.bean.GenreListResponse;
import com.galbefen.movcy.data.bean.PodcastListResponse;

public interface DataView extends BaseView {
    void showData(PodcastListResponse.DataBean next);

    void showUserInfo(GenreListResponse response);

    void showCoverUrl(String data);

    void showUrl(String data);
}
