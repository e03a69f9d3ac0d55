/*
 * Adds nothing to BaseView; implementers supply only the loading pair.
 */
package com.galbefen.movcy.mvp.view;

public interface IdleView extends BaseView {
}
