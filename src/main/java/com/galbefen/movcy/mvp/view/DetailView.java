/*
 * Receives a GenresPlaylistResponse for song details and a URL as a plain String.
 */
package com.galbefen.movcy.mvp.view;

import com.galbefen.movcy.data.bean.GenresPlaylistResponse;

public interface DetailView extends BaseView {
    void showSongDetail(GenresPlaylistResponse response);

    void showUrl(String data);
}
