/*
 * Binds a LoadingView to the shared presenter base and keeps the given Context in a private field.
 */
package com.galbefen.movcy.presenter;

import android.content.Context;

import com.galbefen.movcy.mvp.view.LoadingView;

public class ContextPresenter extends BasePresenter<LoadingView> {
    private Context context;

    public ContextPresenter(Context context, LoadingView loadingView) {
        super(loadingView);
        this.context = context;
    }
}
