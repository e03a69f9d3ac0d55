/*
 * Binds StartAllDownloadDialog's start, close and description views from its window. Clicks on
 * start go to onDownload and clicks on close go to onClose; neither method receives the view.
 * unbind reverses this once, nulling the three fields and removing both listeners.
 */
package com.galbefen.movcy.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class StartAllDownloadDialog_ViewBinding implements Unbinder {
    private StartAllDownloadDialog target;

    private View viewStartAll;

    private View viewClose;

    @UiThread
    public StartAllDownloadDialog_ViewBinding(StartAllDownloadDialog target) {
        // Searches the decor view, so the dialog's layout must already be inflated into its
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StartAllDownloadDialog_ViewBinding(final StartAllDownloadDialog target, View source) {
        this.target = target;

        View view;
        // The start view is both a field and a click target, so one lookup serves both the cast
        // and the listener.
        view = Utils.findRequiredView(source, R.id.inlf, "field 'tv_start_all' and method 'onDownload'");
        target.tv_start_all = Utils.castView(view, R.id.inlf, "field 'tv_start_all'", TextView.class);
        viewStartAll = view;
        // Debouncing drops a click that arrives in quick succession, which limits repeated
        // onDownload calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDownload();
            }
        });
        view = Utils.findRequiredView(source, R.id.igfy, "field 'tvClose' and method 'onClose'");
        target.tvClose = Utils.castView(view, R.id.igfy, "field 'tvClose'", TextView.class);
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose();
            }
        });
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tvDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StartAllDownloadDialog target = this.target;
        // A second unbind throws; the target is cleared right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_start_all = null;
        target.tvClose = null;
        target.tvDesc = null;

        // Removing the listeners releases the anonymous classes that refer to the dialog.
        viewStartAll.setOnClickListener(null);
        viewStartAll = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
