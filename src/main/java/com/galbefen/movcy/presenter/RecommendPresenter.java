/*
 * Requests one page of recommended playlists and passes the response data to the feed view. It
 * calls hideLoading before the request and showLoading in onFinish, and a failure sends the url to
 * showUrl.
 */
package com.galbefen.movcy.presenter;

import com.galbefen.movcy.data.bean.RecommendPlaylistResult;
import com.galbefen.movcy.data.newnet.ApiCallback;
import com.galbefen.movcy.data.newnet.BaseResponse;
import com.galbefen.movcy.data.newnet.RequestSources;
import com.galbefen.movcy.mvp.view.FeedView;

public class RecommendPresenter extends BasePresenter<FeedView> {

    public RecommendPresenter(FeedView view) {
        super(view);
    }

    public void loadRecommendations(int page, int size) {
        if (null != view) view.hideLoading();
        // page and size go straight into the request, so tracking the paging is left to the
        // caller.
        subscribeOnIo(RequestSources.getRecomdDatas(page, size),
                new ApiCallback<BaseResponse<RecommendPlaylistResult>>() {
                    @Override
                    public void onFailure(String url) {
                        if (null != view) view.showUrl(url);
                    }

                    @Override
                    public void onFinish() {
                        if (null != view) view.showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<RecommendPlaylistResult> response) {
                        if (null != view) view.showFeed(response.getData());
                    }
                });
    }
}
