/*
 * Wires a ChoiceDialog's fields and click handlers to views found in its window, and undoes that
 * wiring in unbind. The constructor looks up each id in the source view and fails if one is absent
 * or has the wrong type. It then assigns the dialog's fields and routes five click targets to
 * onClickListeners. unbind may run only once after construction: it clears the dialog's fields and
 * detaches the listeners it stored.
 */
package com.galbefen.movcy.ui.dialogs;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class ChoiceDialog_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value means the bindings were already
     * cleared.
     */
    private ChoiceDialog target;

    /**
     * Views that are only click targets are kept here rather than on the dialog, so that unbind
     * can detach their listeners.
     */
    private View viewOption1;

    private View viewReport;

    private View viewOption3;

    private View viewOption2;

    private View viewCancel;

    @UiThread
    public ChoiceDialog_ViewBinding(ChoiceDialog target) {
        // Searches the dialog's decor view, so the dialog's content must already be set when
        // binding happens.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChoiceDialog_ViewBinding(final ChoiceDialog target, View source) {
        this.target = target;

        View view;
        target.rdbt1 = Utils.findRequiredViewAsType(source, R.id.ijql, "field 'rdbt1'", RadioButton.class);
        target.rdbt2 = Utils.findRequiredViewAsType(source, R.id.ijqb, "field 'rdbt2'", RadioButton.class);
        target.rdbt3 = Utils.findRequiredViewAsType(source, R.id.ijpv, "field 'rdbt3'", RadioButton.class);
        // tvReport is both a field and a click target, so one lookup feeds both the typed cast and
        // the listener.
        view = Utils.findRequiredView(source, R.id.ilbs, "field 'tvReport' and method 'onClickListeners'");
        target.tvReport = Utils.castView(view, R.id.ilbs, "field 'tvReport'", TextView.class);
        viewReport = view;
        // DebouncingOnClickListener drops a click that arrives in quick succession after another,
        // which limits repeated report callbacks from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListeners(v);
            }
        });
        target.tv_4 = Utils.findRequiredViewAsType(source, R.id.ilvw, "field 'tv_4'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iqhq, "field 'tv_cancel' and method 'onClickListeners'");
        target.tv_cancel = Utils.castView(view, R.id.iqhq, "field 'tv_cancel'", TextView.class);
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListeners(v);
            }
        });
        target.tv_3 = Utils.findRequiredViewAsType(source, R.id.ilwc, "field 'tv_3'", TextView.class);
        target.tv_2 = Utils.findRequiredViewAsType(source, R.id.ilwg, "field 'tv_2'", TextView.class);
        target.tv_1 = Utils.findRequiredViewAsType(source, R.id.ilwr, "field 'tv_1'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tv_title'", TextView.class);
        // The option rows have no field, only a click handler. Their views are kept solely so that
        // unbind can remove the handler.
        view = Utils.findRequiredView(source, R.id.igcc, "method 'onClickListeners'");
        viewOption1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListeners(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iiwu, "method 'onClickListeners'");
        viewOption2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListeners(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iiwp, "method 'onClickListeners'");
        viewOption3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListeners(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoiceDialog target = this.target;
        // A second unbind throws instead of running silently against a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first so that the guard above trips on any later call.
        this.target = null;

        target.rdbt1 = null;
        target.rdbt2 = null;
        target.rdbt3 = null;
        target.tvReport = null;
        target.tv_4 = null;
        target.tv_cancel = null;
        target.tv_3 = null;
        target.tv_2 = null;
        target.tv_1 = null;
        target.tv_title = null;

        // Removing the listeners stops the anonymous classes from keeping a reference to the
        // dialog after unbinding.
        viewReport.setOnClickListener(null);
        viewReport = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewOption1.setOnClickListener(null);
        viewOption1 = null;
        viewOption2.setOnClickListener(null);
        viewOption2 = null;
        viewOption3.setOnClickListener(null);
        viewOption3 = null;
    }
}
