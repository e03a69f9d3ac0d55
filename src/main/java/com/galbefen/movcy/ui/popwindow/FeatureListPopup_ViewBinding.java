/*
 * Fills FeatureListPopup's five view fields from its inflated layout by id and clears them on
 * unbind. Clicks are wired in the popup itself, not here.
 */
package com.galbefen.movcy.ui.popwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class FeatureListPopup_ViewBinding implements Unbinder {

    private FeatureListPopup target;

    @UiThread
    public FeatureListPopup_ViewBinding(FeatureListPopup target, View mView) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(mView, R.id.ikca, "field 'recyclerView'", RecyclerView.class);
        target.controlProgress = Utils.findRequiredViewAsType(mView, R.id.igqg, "field 'controlProgress'", ProgressBar.class);
        target.tvName = Utils.findRequiredViewAsType(mView, R.id.inwj, "field 'tvName'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(mView, R.id.iqqi, "field 'ivClose'", ImageView.class);
        target.ivBack = Utils.findRequiredViewAsType(mView, R.id.ifsg, "field 'ivBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeatureListPopup target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.controlProgress = null;
        target.tvName = null;
        target.ivClose = null;
        target.ivBack = null;
    }
}
