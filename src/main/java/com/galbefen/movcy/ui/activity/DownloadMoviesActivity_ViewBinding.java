/*
 * Assigns each view field of DownloadMoviesActivity to the view with the matching id under a root
 * view, checking its type, and sets those fields back to null on unbind. The ids and field names
 * here must match the activity's BindView annotations, so a field added there also needs a find
 * line and a clearing line here.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class DownloadMoviesActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    private DownloadMoviesActivity activity;

    /**
     * Uses the window's decor view as the root, so the content view must already be set when this
     * runs.
     */
    @UiThread
    public DownloadMoviesActivity_ViewBinding(DownloadMoviesActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public DownloadMoviesActivity_ViewBinding(DownloadMoviesActivity target, View source) {
        this.activity = target;

        // findRequiredViewAsType throws if a view is missing or has the wrong type; the quoted
        // string names the field in that error.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.ifsg, "field 'iv_back'", ImageView.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.ikur, "field 'toolbar_title'", TextView.class);
        target.iv_icon_play = Utils.findRequiredViewAsType(source, R.id.ilij, "field 'iv_icon_play'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ikca, "field 'recyclerView'", RecyclerView.class);
        target.btnRetry = Utils.findRequiredViewAsType(source, R.id.igke, "field 'btnRetry'", Button.class);
        target.tv_used = Utils.findRequiredViewAsType(source, R.id.ifjn, "field 'tv_used'", TextView.class);
        target.tv_available = Utils.findRequiredViewAsType(source, R.id.incg, "field 'tv_available'", TextView.class);
        target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.iajb, "field 'tv_nodata'", TextView.class);
        target.tv_used_title = Utils.findRequiredViewAsType(source, R.id.ieqo, "field 'tv_used_title'", TextView.class);
        target.tv_available_title = Utils.findRequiredViewAsType(source, R.id.igif, "field 'tv_available_title'", TextView.class);
        target.down_progress =Utils.findRequiredViewAsType(source, R.id.ihax, "field 'down_progress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadMoviesActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.iv_back = null;
        target.toolbar_title = null;
        target.iv_icon_play = null;
        target.recyclerView = null;
        target.btnRetry = null;
        target.tv_used = null;
        target.tv_available = null;
        target.tv_nodata = null;
        target.tv_used_title = null;
        target.tv_available_title = null;
        target.down_progress = null;
    }
}
