/*
 * Same as BaseView, with no members of its own.
 */
package com.galbefen.movcy.mvp.view;

public interface LoadingView extends BaseView {

}
