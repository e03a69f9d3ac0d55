/*
 * One call sets three boolean toggles at once, so argument order matters.
 */
package com.galbefen.movcy.mvp.view;

public interface ToggleView extends BaseView {

    void setToggles(boolean enabled, boolean saveState, boolean second);
}
