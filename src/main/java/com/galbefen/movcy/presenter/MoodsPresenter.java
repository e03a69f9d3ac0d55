/*
 * Requests one page of mood playlists through subscribeOnIo and passes the data to the search
 * result view. hideLoading is called before the request and showLoading in onFinish, and a failure
 * hands the failing url to showUrl.
 */
package com.galbefen.movcy.presenter;

import com.galbefen.movcy.data.bean.MoodsPlaylistData;
import com.galbefen.movcy.data.newnet.ApiCallback;
import com.galbefen.movcy.data.newnet.BaseResponse;
import com.galbefen.movcy.data.newnet.RequestSources;
import com.galbefen.movcy.mvp.view.SearchResultView;

public class MoodsPresenter extends BasePresenter<SearchResultView> {
    public MoodsPresenter(SearchResultView moodView) {
        super(moodView);
    }

    public void loadMoods(int page, int size) {
        if (null != view) view.hideLoading();
        subscribeOnIo(RequestSources.getMoodsDatas(page, size), new ApiCallback<BaseResponse<MoodsPlaylistData>>() {
            @Override
            public void onFailure(String url) {
                if (null != view) view.showUrl(url);
            }

            @Override
            public void onFinish() {
                if (null != view) view.showLoading();
            }

            @Override
            public void onSuccess(BaseResponse<MoodsPlaylistData> moodResponse) {
                // Nothing is shown when the view is gone or when the response or its data is null.
                if (null == view || moodResponse == null || moodResponse.getData() == null) {
                    return;
                }
                view.showSearchResult(moodResponse.getData());
            }
        });
    }
}
