/*
 * Binds RenameDialog's title, yes, close and name views from a source view into the dialog's
 * package-private fields. It also connects the yes and close views to onYes and onClose through
 * debouncing click listeners. unbind undoes this exactly once: it clears the fields and removes
 * both listeners, and a second call throws.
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

public class RenameDialog_ViewBinding implements Unbinder {
    private RenameDialog target;

    private View yesView;
    private View closeView;

    @UiThread
    public RenameDialog_ViewBinding(RenameDialog target) {
        // Uses the window's decor view, so the dialog's content must already be set; each required
        // lookup throws when its id is missing.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RenameDialog_ViewBinding(final RenameDialog target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tv_title'", TextView.class);
        // One View serves as both the tv_yes field and the onYes click target. It is kept in
        // yesView so unbind can detach its listener.
        View view = Utils.findRequiredView(source, R.id.ipaz, "field 'tv_yes' and method 'onYes'");
        target.tv_yes = Utils.castView(view, R.id.ipaz, "field 'tv_yes'", TextView.class);
        yesView = view;
        // The debouncing listener ignores further clicks until its reset is posted, so a quick
        // double tap calls onYes only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onYes();
            }
        });
        // The close view is handled the same way as yes, with onClose as its action.
        view = Utils.findRequiredView(source, R.id.ibfq, "field 'tv_cloae' and method 'onClose'");
        target.tv_cloae = Utils.castView(view, R.id.ibfq, "field 'tv_cloae'", TextView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose();
            }
        });
        target.ed_name = Utils.findRequiredViewAsType(source, R.id.iqjw, "field 'ed_name'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RenameDialog target = this.target;
        // A null target shows that unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_yes = null;
        target.tv_cloae = null;
        target.ed_name = null;

        // Detaching the listeners drops the anonymous classes' references to the dialog.
        yesView.setOnClickListener(null);
        yesView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
