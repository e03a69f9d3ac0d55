package com.galbefen.movcy.presenter;

import com.galbefen.movcy.mvp.view.IdleView;

/**
 * Presenter with no behaviour beyond BasePresenter.
 */
public class ProfilePresenter extends BasePresenter<IdleView> {

    public ProfilePresenter(IdleView view) {
        super(view);
    }
}
