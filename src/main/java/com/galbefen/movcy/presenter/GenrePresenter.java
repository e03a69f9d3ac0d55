/*
 * Requests one page of genre playlists through RequestSources and passes the outcome to a
 * DetailView. hideLoading is called before the request and showLoading in onFinish. A success
 * hands the response's data to showSongDetail and a failure passes its message to showUrl.
 */
package com.galbefen.movcy.presenter;

import com.galbefen.movcy.data.bean.GenresPlaylistResponse;
import com.galbefen.movcy.data.newnet.ApiCallback;
import com.galbefen.movcy.data.newnet.BaseResponse;
import com.galbefen.movcy.data.newnet.RequestSources;
import com.galbefen.movcy.mvp.view.DetailView;

public class GenrePresenter extends BasePresenter<DetailView> {

    public GenrePresenter(DetailView view) {
        super(view);
    }

    public void loadGenres(int pager, int limit) {
        if (view != null) {
            this.view.hideLoading();
        }
        subscribeOnIo(
                RequestSources.getGenresDatas(pager, limit),
                new ApiCallback<BaseResponse<GenresPlaylistResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<GenresPlaylistResponse> model) {
                        if (view != null) {
                            // The data is passed on without a null check, so a null data field
                            // reaches the view as null.
                            view.showSongDetail(model.getData());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Unlike the other presenters' failure paths, the message is passed on
                        // even when null.
                        if (view != null) {
                            view.showUrl(msg);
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
