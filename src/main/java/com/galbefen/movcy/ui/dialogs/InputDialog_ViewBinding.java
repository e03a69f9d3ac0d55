/*
 * Binds an InputDialog's title, text field and positive label to views found in its window. It
 * routes both the confirm and cancel views to onRenameClick, which tells them apart by id. unbind
 * reverses this once: it nulls the dialog's fields and detaches both listeners, and throws if
 * called again.
 */
package com.galbefen.movcy.ui.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class InputDialog_ViewBinding implements Unbinder {
    private InputDialog target;

    private View viewCancel;

    private View viewConfirm;

    @UiThread
    public InputDialog_ViewBinding(InputDialog target) {
        // Uses the decor view, so the dialog's content must already be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputDialog_ViewBinding(final InputDialog target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tvTitle'", TextView.class);
        target.edtText = Utils.findRequiredViewAsType(source, R.id.irge, "field 'edtText'", EditText.class);
        target.tvPositive = Utils.findRequiredViewAsType(source, R.id.iloo, "field 'tvPositive'", TextView.class);
        // Confirm and cancel share one handler, which switches on the clicked view's id.
        view = Utils.findRequiredView(source, R.id.ihrw, "method 'onRenameClick'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRenameClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ifcj, "method 'onRenameClick'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRenameClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InputDialog target = this.target;
        // Guards against a second unbind; the target is nulled just after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.edtText = null;
        target.tvPositive = null;

        // Detaching the listeners drops the anonymous classes' references to the dialog.
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
