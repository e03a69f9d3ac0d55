/*
 * Binds TextConfirmDialog's description and OK text views, and sends clicks on its close and
 * submit controls to onClose and onSubmitClick, following ButterKnife's generated pattern. unbind
 * nulls the fields, detaches the listeners and throws if called again.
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

public class TextConfirmDialog_ViewBinding implements Unbinder {
    private TextConfirmDialog target;

    private View closeView;
    private View submitView;

    @UiThread
    public TextConfirmDialog_ViewBinding(TextConfirmDialog target) {
        // Without an explicit root, lookups search the dialog window's decor view, so the layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TextConfirmDialog_ViewBinding(final TextConfirmDialog target, View source) {
        this.target = target;

        View view;
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tvDesc'", TextView.class);
        target.tv_ok = Utils.findRequiredViewAsType(source, R.id.ihqo, "field 'tv_ok'", TextView.class);
        // The close control has no field in the dialog; the binding keeps it only to remove its
        // listener in unbind.
        view = Utils.findRequiredView(source, R.id.ikzu, "method 'onClose'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.iaxv, "method 'onSubmitClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TextConfirmDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so a second call fails at the check above.
        this.target = null;

        target.tvDesc = null;
        target.tv_ok = null;

        closeView.setOnClickListener(null);
        closeView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
