/*
 * Presenter bound to a PlainView, adding nothing to BasePresenter.
 */
package com.galbefen.movcy.presenter;

import com.galbefen.movcy.mvp.view.PlainView;

public class ContentPresenter2 extends BasePresenter<PlainView> {

    public ContentPresenter2(PlainView view) {
        super(view);
    }
}
