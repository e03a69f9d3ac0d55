/*
 * Base of the screens that work through a presenter: the screen creates its presenter (passing
 * itself as the view) before BaseActivity's onCreate sets the layout, and detaches it in onDestroy.
 */
package com.galbefen.movcy.mvp.other;

import android.os.Bundle;

import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.presenter.BasePresenter;

public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P presenter;

    protected abstract P createPresenter();

    /** The loading hooks of the screens' view contracts; a screen with a loading view overrides them. */
    public void showLoading() {
    }

    public void hideLoading() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
