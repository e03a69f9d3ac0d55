/*
 * Connects DescriptionButtonDialog's two text views and its close and submit controls to views in
 * the dialog's layout, in ButterKnife's generated binding style. The constructor looks up every
 * view and attaches debounced click listeners. unbind undoes this once and throws on a second
 * call.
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

public class DescriptionButtonDialog_ViewBinding implements Unbinder {
    private DescriptionButtonDialog target;

    private View closeView;
    private View submitView;

    @UiThread
    public DescriptionButtonDialog_ViewBinding(DescriptionButtonDialog target) {
        // Without an explicit root, views are searched under the dialog window's decor view, so
        // the layout must already be installed.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DescriptionButtonDialog_ViewBinding(final DescriptionButtonDialog target, View source) {
        this.target = target;

        View view;
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tvDesc'", TextView.class);
        target.tv_button_text = Utils.findRequiredViewAsType(source, R.id.iehx, "field 'tv_button_text'", TextView.class);
        // findRequiredView throws IllegalStateException naming the member if this id is absent
        // under source.
        view = Utils.findRequiredView(source, R.id.ikzu, "method 'onClose'");
        closeView = view;
        // DebouncingOnClickListener ignores taps that arrive before the next frame, so a quick
        // double tap calls onClose once.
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
        DescriptionButtonDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail the check above and throw.
        this.target = null;

        target.tvDesc = null;
        target.tv_button_text = null;

        closeView.setOnClickListener(null);
        closeView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
