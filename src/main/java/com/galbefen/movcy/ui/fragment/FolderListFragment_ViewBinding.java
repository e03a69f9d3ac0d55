/*
 * Binds the fragment's RecyclerView by id from the inflated view into its listView field, and
 * clears that field again in unbind.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class FolderListFragment_ViewBinding implements Unbinder {
    private FolderListFragment target;

    @UiThread
    public FolderListFragment_ViewBinding(FolderListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
        // RecyclerView.
        target.listView = Utils.findRequiredViewAsType(source, R.id.ipeq, "field 'listView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FolderListFragment target = this.target;
        if (target == null) {
            // A second unbind fails loudly because target has already been set to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.listView = null;
    }
}
