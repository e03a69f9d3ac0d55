/*
 * Binds NotificationPermissionDialog's checkbox and six text views, and routes two clickable views
 * to its onSubmitClick and onClose, in ButterKnife's generated style. Construction fails at once
 * if any id is missing. unbind sets the dialog's fields back to null and may run only once.
 */
package com.galbefen.movcy.ui.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class NotificationPermissionDialog_ViewBinding implements Unbinder {
    private NotificationPermissionDialog target;

    private View submitView;
    private View closeView;

    @UiThread
    public NotificationPermissionDialog_ViewBinding(NotificationPermissionDialog target) {
        // Without an explicit root, views are found under the dialog window's decor view, so the
        // layout must already be installed.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotificationPermissionDialog_ViewBinding(final NotificationPermissionDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the field if the id is
        // missing or the view is not a CheckBox.
        target.cb_select = Utils.findRequiredViewAsType(source, R.id.iefz, "field 'cb_select'", CheckBox.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tvTitle'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.ilwr, "field 'tv1'", TextView.class);
        target.tv11 = Utils.findRequiredViewAsType(source, R.id.ihfv, "field 'tv11'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.ilwg, "field 'tv2'", TextView.class);
        target.tv_close = Utils.findRequiredViewAsType(source, R.id.igfy, "field 'tv_close'", TextView.class);
        target.tv_gts = Utils.findRequiredViewAsType(source, R.id.ijoy, "field 'tv_gts'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iaxv, "method 'onSubmitClick'");
        submitView = view;
        // Debounced: taps before the next frame are ignored, so a quick double tap calls
        // onSubmitClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });
        // The close control is looked up by its own id, separate from the tv_close text field;
        // only clicks on this view reach onClose.
        view = Utils.findRequiredView(source, R.id.inbw, "method 'onClose'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationPermissionDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind fail the check above.
        this.target = null;

        target.cb_select = null;
        target.tvTitle = null;
        target.tv1 = null;
        target.tv11 = null;
        target.tv2 = null;
        target.tv_close = null;
        target.tv_gts = null;

        submitView.setOnClickListener(null);
        submitView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
