/*
 * Fetches video content for a video home screen from two network requests, a tab's videos by tab
 * id and a paged video list, and reacts to two RxBus events. Both loaders call hideLoading before
 * the request and showLoading when it finishes, pass a non-null result to the view and send
 * failure messages to showMessage. onAttached maps the string "islogin" to showEmptyState and
 * "REFRESH_VIDEO_HOME" to reloading page 1.
 */
package com.galbefen.movcy.presenter;

import com.galbefen.movcy.data.bean.TabVideoBean;
import com.galbefen.movcy.data.bean.VideoListResponse;
import com.galbefen.movcy.data.newnet.ApiCallback2;
import com.galbefen.movcy.data.newnet.RequestSources;
import com.galbefen.movcy.mvp.view.VideoDetailView;

import com.shapps.mintubeapp.event.RxBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VideoHomePresenter extends BasePresenter<VideoDetailView> {

    public VideoHomePresenter(VideoDetailView view) {
        super(view);
    }

    @Override
    protected void onAttached() {

        // The handler sits in doOnNext, so it only fires once subscribe2 subscribes the stream;
        // any other posted object is ignored.
        subscribe2(RxBus.getInstance()
                        .toObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                if (o.equals("islogin")) {
                                    if (view != null) {
                                        view.showEmptyState();
                                    }
                                } else if (o.equals("REFRESH_VIDEO_HOME")) {
                                    loadNetVideos(1);
                                }
                            }
                        }),
                RxBus.subscriptionKey());

    }

    public void loadTabVideos(int tabId) {
        if (view != null) {
            view.hideLoading();
        }
        subscribeOnIo(RequestSources.getTabVideoBean(tabId), new ApiCallback2<TabVideoBean>() {

            @Override
            public void onSuccess(TabVideoBean data) {
                // A null TabVideoBean on success is dropped, leaving the view's current content in
                // place.
                if (view != null && data != null) {
                    view.showVideoDetail(data);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.showMessage(msg);
                }
            }

            @Override
            public void onFinish() {
                if (view != null) {
                    view.showLoading();

                }
            }
        });
    }


    /**
     * pageNum goes unchanged to RequestSources.getNetVideos; the bus refresh always asks for page
     * 1.
     */
    public void loadNetVideos(int pageNum) {
        if (view != null) {
            view.hideLoading();
        }
        subscribeOnIo(RequestSources.getNetVideos(pageNum), new ApiCallback2<VideoListResponse>() {
            @Override
            public void onSuccess(VideoListResponse data) {
                if (view != null && data != null) {
                    view.showVideoInfo(data);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.showMessage(msg);
                }
            }

            @Override
            public void onFinish() {
                if (view != null) {
                    view.showLoading();
                }
            }
        });
    }

}
