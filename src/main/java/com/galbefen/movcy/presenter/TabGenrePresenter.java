/*
 * Fetches the tab genre data through RequestSources and hands it to a CommentView. hideLoading
 * runs before the request and showLoading in onFinish. A non-null result goes to showComments and
 * a non-null failure message to showToast, while null values are dropped without notice.
 */
package com.galbefen.movcy.presenter;

import com.galbefen.movcy.data.bean.CommentBean;
import com.galbefen.movcy.data.newnet.ApiCallback2;
import com.galbefen.movcy.data.newnet.RequestSources;
import com.galbefen.movcy.mvp.view.CommentView;

public class TabGenrePresenter extends BasePresenter<CommentView> {

    public TabGenrePresenter(CommentView view) {
        super(view);
    }

    public void loadTabGenres() {
        if (view != null) {
            view.hideLoading();
        }
        subscribeOnIo(
                RequestSources.getTabGenresBean(),
                new ApiCallback2<CommentBean>() {
                    @Override
                    public void onSuccess(CommentBean model) {
                        if (view != null && model != null) {
                            view.showComments(model);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (view != null && msg != null) {
                            view.showToast(msg);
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
