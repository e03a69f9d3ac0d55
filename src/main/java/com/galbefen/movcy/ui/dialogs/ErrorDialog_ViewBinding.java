/*
 * Connects an ErrorDialog to its retry, close and description views, found by id under a root
 * view, and sends debounced taps on retry and close to onRetry and onClose. unbind() nulls those
 * fields, removes both listeners and refuses a second call.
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

public class ErrorDialog_ViewBinding implements Unbinder {
    private ErrorDialog target;

    /**
     * Both clickable views are kept here so their listeners can be removed in unbind after the
     * dialog's fields are cleared.
     */
    private View viewRetry;
    private View viewClose;

    @UiThread
    public ErrorDialog_ViewBinding(ErrorDialog target) {
        // Uses the dialog window's decor view as the search root, so the content must be set
        // first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ErrorDialog_ViewBinding(final ErrorDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iqgi, "field 'tv_retry' and method 'onRetry'");
        target.tv_retry = Utils.castView(view, R.id.iqgi, "field 'tv_retry'", TextView.class);
        viewRetry = view;
        // Debouncing drops a tap that follows another before the main thread has handled it, so a
        // double tap does not call retry twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRetry();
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
        // tvDesc gets no listener; if its id is missing, the lookup fails here with the quoted
        // description.
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tvDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ErrorDialog target = this.target;
        // target is cleared first, so any later unbind call throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_retry = null;
        target.tvClose = null;
        target.tvDesc = null;

        viewRetry.setOnClickListener(null);
        viewRetry = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
