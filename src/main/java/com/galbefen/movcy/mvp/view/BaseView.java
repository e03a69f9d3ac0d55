/*
 * Loading show and hide pair inherited by each view that extends BaseView.
 */
package com.galbefen.movcy.mvp.view;

public interface BaseView {

    void showLoading();

    void hideLoading();
}
