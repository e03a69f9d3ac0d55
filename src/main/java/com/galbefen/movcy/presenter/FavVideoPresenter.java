/*
 * Loads the favourite video list from one of two sources picked by the stored "IS_LOGIN" flag: a
 * network request when it is true, otherwise the YouTube favourites kept locally by AppRepository.
 * Both paths call hideLoading first and showLoading when the request finishes, and every view call
 * checks that the view is still there.
 */
package com.galbefen.movcy.presenter;

import com.galbefen.movcy.base.App;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.VideoFavListBean;
import com.galbefen.movcy.data.dbtable.YtbFavVideo;
import com.galbefen.movcy.data.newnet.ApiCallback2;
import com.galbefen.movcy.data.newnet.RequestSources;
import com.galbefen.movcy.mvp.view.YtbFavView;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FavVideoPresenter extends BasePresenter<YtbFavView> {

    public FavVideoPresenter(YtbFavView view) {
        super(view);
    }


    public void loadFavorites() {
        if (view != null) {
            view.hideLoading();
        }
        // The flag is read from App.prefs on each call and defaults to false, so a missing value
        // takes the local path.
        if (App.prefs.getBoolean("IS_LOGIN", false)) {
            subscribeOnIo(RequestSources.videoFavList(), new ApiCallback2<VideoFavListBean>() {
                @Override
                public void onSuccess(VideoFavListBean data) {
                    if (view != null) {
                        view.showArtist(data);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Network failures pass their message to showVideoUrl; the local path shows
                    // nothing on error beyond ending the loading state.
                    if (view != null) {
                        view.showVideoUrl(msg);
                    }
                }

                @Override
                public void onFinish() {
                    if (view != null) {
                        view.showLoading();
                    }
                }
            });
        } else {
            // showLoading is called from both onCompleted and onError, so the loading state ends
            // whether or not the query succeeds.
            addSubscription(AppRepository.getInstance().queueFavYtbVideos()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<YtbFavVideo>>() {
                        @Override
                        public void onCompleted() {
                            if (view != null) {
                                view.showLoading();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (view != null) {
                                view.showLoading();
                            }
                        }

                        @Override
                        public void onNext(List<YtbFavVideo> artistList) {
                            if (view != null) {
                                view.showFavVideos(artistList);
                            }
                        }
                    }));
        }
    }
}
