/*
 * Receives an int progress, a message, a title and a cancel callback.
 */
package com.galbefen.movcy.mvp.view;

public interface ProgressView extends BaseView {

    void showProgress(int progress);

    void showMessage(String msg);

    void onCancel();

    void showTitle(String title);
}
