/*
 * Butter Knife view binding for StorageFragment: it finds the expandable list, progress bar, two
 * storage text views and the bottom layout under the given root. The constructor assigns each one
 * to the fragment's matching field. unbind nulls those five fields and the target, so a second
 * unbind call throws IllegalStateException.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class StorageFragment_ViewBinding implements Unbinder {
    private StorageFragment target;

    @UiThread
    public StorageFragment_ViewBinding(StorageFragment target, View source) {
        this.target = target;

        // Each lookup throws if its view is missing from the layout or has a different type than
        // the one given.
        target.listView = Utils.findRequiredViewAsType(source, R.id.irqb, "field 'listView'", ExpandableListView.class);
        target.down_progress = Utils.findRequiredViewAsType(source, R.id.ihax, "field 'down_progress'", ProgressBar.class);
        target.tv_used = Utils.findRequiredViewAsType(source, R.id.ifjn, "field 'tv_used'", TextView.class);
        target.tv_available = Utils.findRequiredViewAsType(source, R.id.incg, "field 'tv_available'", TextView.class);
        target.ly_botton_view = Utils.findRequiredViewAsType(source, R.id.ihsz, "field 'ly_botton_view'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StorageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first is what makes a repeated unbind fail at the null check.
        this.target = null;

        target.listView = null;
        target.down_progress = null;
        target.tv_used = null;
        target.tv_available = null;
        target.ly_botton_view = null;
    }
}
