/*
 * Base presenter specialised for a ViewMarker view, adding no behavior.
 */
package com.galbefen.movcy.presenter;

import com.galbefen.movcy.mvp.view.ViewMarker;

public class ContentPresenter extends BasePresenter<ViewMarker>{
    public ContentPresenter(ViewMarker view) {
        super(view);
    }
}
