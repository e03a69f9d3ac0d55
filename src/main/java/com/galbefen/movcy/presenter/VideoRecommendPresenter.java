/*
 * Requests recommended videos for a given url and from value through RequestSources and shows them
 * in an InfoView. hideLoading is called before the request and showLoading in onFinish. A non-null
 * list goes to showVideoInfo, and a failure message reaches showMessage only when it is neither
 * null nor empty.
 */
package com.galbefen.movcy.presenter;

import android.text.TextUtils;

import com.galbefen.movcy.data.bean.VideoListResponse;
import com.galbefen.movcy.data.newnet.ApiCallback2;
import com.galbefen.movcy.data.newnet.RequestSources;
import com.galbefen.movcy.mvp.view.InfoView;

public class VideoRecommendPresenter extends BasePresenter<InfoView> {

    public VideoRecommendPresenter(InfoView view) {
        super(view);
    }

    public void loadVideoRecommend(String url, int from) {
        if (view != null) {
            this.view.hideLoading();
        }
        // url and from go to getVideoRecommendBean unchanged, and the callback below gets the
        // parsed VideoListResponse directly.
        subscribeOnIo(
                RequestSources.getVideoRecommendBean(url,from),
                new ApiCallback2<VideoListResponse>() {
                    @Override
                    public void onSuccess(VideoListResponse videoLists) {
                        if (view != null && videoLists != null) {
                            view.showVideoInfo(videoLists);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // TextUtils.isEmpty treats null and "" alike, so both are dropped.
                        if (view != null && !TextUtils.isEmpty(msg)) {
                            view.showMessage(msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (view != null) {
                            view.showLoading();
                        }
                    }
                }
        );
    }

}
