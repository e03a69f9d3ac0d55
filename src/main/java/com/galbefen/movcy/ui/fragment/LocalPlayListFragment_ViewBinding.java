/*
 * Butter Knife view binding: the constructor stores the required playlist recycler in the
 * fragment's mLocalList field. unbind clears it and the target, so a second unbind call throws
 * IllegalStateException.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.irecyclerview.IRecyclerView;

public class LocalPlayListFragment_ViewBinding implements Unbinder {
    private LocalPlayListFragment target;

    @UiThread
    public LocalPlayListFragment_ViewBinding(LocalPlayListFragment target, View source) {
        this.target = target;

        target.mLocalList = Utils.findRequiredViewAsType(source, R.id.iqvo, "field 'mLocalList'", IRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalPlayListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLocalList = null;
    }
}
