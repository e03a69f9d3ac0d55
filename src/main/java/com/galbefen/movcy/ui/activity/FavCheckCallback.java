/*
 * Decides whether a video is already a server-side favourite and then sends the request that flips
 * that state. onSuccess scans the returned favourite list for videoId and, through the activity's
 * addSubscription, starts the add-or-remove request with a FavToggleCallback. That callback reads
 * the activity and button from this object to show its result.
 */
package com.galbefen.movcy.ui.activity;

import android.widget.ImageView;

import com.galbefen.movcy.data.bean.VideoFavListBean;
import com.galbefen.movcy.data.newnet.ApiCallback2;
import com.galbefen.movcy.data.newnet.RequestSources;

import java.util.List;

class FavCheckCallback extends ApiCallback2<VideoFavListBean> {
    /*package*/ final VideoDetailActivity activity;
    /*package*/ final int videoId;
    /*package*/ final ImageView button;

    /*package*/ FavCheckCallback(final VideoDetailActivity instance, int videoId, final ImageView button) {
        activity = instance;
        this.videoId = videoId;
        this.button = button;
    }

    @Override
    public void onSuccess(VideoFavListBean data) {
        // Stays false when the response or its list is null, so the request that follows then adds
        // the video.
        boolean isFav = false;
        if (data != null) {
            List<VideoFavListBean.DataBean> video = data.getData();
            if (video != null) {
                for (int i = 0; i < video.size(); i++) {
                    if (video.get(i).getId() == videoId) {
                        isFav = true;
                        break;
                    }
                }
            }
        }

        // 1 adds the video to favourites, 0 removes it
        activity.addSubscription(RequestSources.videoFavOperation(videoId, isFav ? 0 : 1), new FavToggleCallback(this, isFav));
    }

    @Override
    public void onFailure(String errMsg) {
    }

    @Override
    public void onFinish() {
    }
}
