/*
 * Requests one page of videos, with the page and the count chosen by the caller, and shows the
 * response in the account view. hideLoading runs before the request and showLoading in onFinish.
 */
package com.galbefen.movcy.presenter;

import com.galbefen.movcy.data.bean.VideoListResponse;
import com.galbefen.movcy.data.newnet.ApiCallback2;
import com.galbefen.movcy.data.newnet.RequestSources;
import com.galbefen.movcy.mvp.view.AccountView;

public class MoreVideosPresenter extends BasePresenter<AccountView> {
    public MoreVideosPresenter(AccountView accountView) {
        super(accountView);
    }

    public void loadMoreVideos(int page, int videoCount) {
        if (null != view) view.hideLoading();
        subscribeOnIo(RequestSources.getMoreVideos(page, videoCount),
                new ApiCallback2<VideoListResponse>() {
                    @Override
                    public void onFailure(String url) {
                        // On failure the url string is shown as a toast.
                        if (null != view) view.showToast(url);
                    }

                    @Override
                    public void onFinish() {
                        if (null != view) view.showLoading();
                    }

                    @Override
                    public void onSuccess(VideoListResponse response) {
                        // A null response is ignored, so the view keeps its current content.
                        if (null != view && null != response)
                            view.showVideoInfo(response);
                    }
                });
    }
}
