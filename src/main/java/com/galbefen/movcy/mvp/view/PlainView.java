/*
 * Declares nothing beyond BaseView's showLoading and hideLoading.
 */
package com.galbefen.movcy.mvp.view;

public interface PlainView extends BaseView {

}
