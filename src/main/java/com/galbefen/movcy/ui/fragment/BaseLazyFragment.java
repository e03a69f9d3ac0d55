/*
 * Base of the pager fragments that load lazily: the layout that getLayoutId names is bound by
 * base.BaseFragment, and lazyLoad runs once per view, when the page is first visible to the user.
 */
package com.galbefen.movcy.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbefen.movcy.base.BaseFragment;

public abstract class BaseLazyFragment extends BaseFragment {

    private boolean lazyLoaded;

    protected abstract void lazyLoad();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lazyLoaded = false;
        if (getUserVisibleHint()) {
            loadOnce();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            loadOnce();
        }
    }

    private void loadOnce() {
        if (!lazyLoaded) {
            lazyLoaded = true;
            lazyLoad();
        }
    }
}
