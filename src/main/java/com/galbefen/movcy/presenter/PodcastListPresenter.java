/*
 * Loads the podcasts of one category and, separately, the list of podcast categories, both through
 * subscribeOnIo, and passes the results to the data view. The category load calls hideLoading
 * before the request and showLoading afterwards. The category-list load leaves the loading state
 * alone.
 */
package com.galbefen.movcy.presenter;

import com.galbefen.movcy.data.bean.GenreListResponse;
import com.galbefen.movcy.data.bean.PodcastListResponse;
import com.galbefen.movcy.data.newnet.ApiCallback2;
import com.galbefen.movcy.data.newnet.RequestSources;
import com.galbefen.movcy.mvp.view.DataView;

public class PodcastListPresenter extends BasePresenter<DataView> {
    public PodcastListPresenter(DataView dataView) {
        super(dataView);
    }

    public void loadPodcastList(String category) {
        // The view is used directly here, so this method must only be called while a view is
        // attached.
        view.hideLoading();
        subscribeOnIo(RequestSources.getPodcastListDatas(category), new ApiCallback2<PodcastListResponse>() {
            @Override
            public void onFailure(String url) {
                view.showUrl(url);
            }

            @Override
            public void onFinish() {
                view.showLoading();
            }

            @Override
            public void onSuccess(PodcastListResponse response) {
                if (null != response && null != response.getData()) {
                    view.showData(response.getData());
                }
                // showLoading is called here as well as in onFinish.
                view.showLoading();
            }
        });
    }

    public void loadPodcastCategories() {
        subscribeOnIo(RequestSources.getPodcastCategoryDatas(), new ApiCallback2<GenreListResponse>() {
            @Override
            public void onFailure(String url) {
                // A null url is not passed on.
                if (null != view && null != url)
                    view.showCoverUrl(url);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(GenreListResponse response) {
                // The whole response goes to showUserInfo, not just its data, but only when the
                // data is non-null.
                if (null == response || null == response.getData()) {
                    return;
                }
                if (null != view)
                    view.showUserInfo(response);
            }
        });
    }
}
