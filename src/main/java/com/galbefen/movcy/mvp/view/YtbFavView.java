/*
 * Receives favourite YtbFavVideo entries, a video URL string, a VideoFavListBean passed to
 * showArtist, and a message string.
 */
package com.galbefen.movcy.mvp.view;

import com.galbefen.movcy.data.bean.VideoFavListBean;
import com.galbefen.movcy.data.dbtable.YtbFavVideo;

import java.util.List;

public interface YtbFavView extends BaseView {
    void showFavVideos(List<YtbFavVideo> list);

    void showVideoUrl(String videoUrl);

    void showArtist(VideoFavListBean youTubeVideo);

    void showMessage(String msg);
}
