/*
 * Wires a DeleteDialog to its views. It finds each view by id under a root view, stores it in the
 * dialog's fields, and hooks the four clickable rows to onFunction. unbind() reverses this by
 * clearing the fields and click listeners, and it can run once per binding. Lookups go through the
 * required-view helpers, so a layout missing any of these ids fails while this is being built
 * rather than later.
 */
package com.galbefen.movcy.ui.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class DeleteDialog_ViewBinding implements Unbinder {
    private DeleteDialog target;

    /**
     * Kept apart from the dialog's fields so that unbind can still detach the click listeners
     * after those fields are cleared.
     */
    private View viewDelete;
    private View viewRename;
    private View viewSave;
    private View viewPlay;

    @UiThread
    public DeleteDialog_ViewBinding(DeleteDialog target) {
        // With no explicit root, the dialog window's decor view is searched, so the dialog's
        // content must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeleteDialog_ViewBinding(final DeleteDialog target, View source) {
        this.target = target;

        View view;
        target.tvname = Utils.findRequiredViewAsType(source, R.id.ipnq, "field 'tvname'", TextView.class);
        // vYtb is looked up and stored but gets no click listener.
        target.vYtb = Utils.findRequiredViewAsType(source, R.id.ingi, "field 'vYtb'", LinearLayout.class);
        // findRequiredView followed by castView gives both the raw view for the listener and a
        // typed field; each of the four rows passes the tapped view, so onFunction can switch on
        // its id.
        view = Utils.findRequiredView(source, R.id.ilpg, "field 'vDelete' and method 'onFunction'");
        target.vDelete = Utils.castView(view, R.id.ilpg, "field 'vDelete'", LinearLayout.class);
        viewDelete = view;
        // The debounced listener drops a tap that follows another one before the main thread has
        // moved on, so a quick double tap gives one onFunction call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFunction(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ical, "field 'vRename' and method 'onFunction'");
        target.vRename = Utils.castView(view, R.id.ical, "field 'vRename'", LinearLayout.class);
        viewRename = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFunction(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iaoh, "field 'll_save' and method 'onFunction'");
        target.ll_save = Utils.castView(view, R.id.iaoh, "field 'll_save'", LinearLayout.class);
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFunction(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iqbu, "field 'll_play' and method 'onFunction'");
        target.ll_play = Utils.castView(view, R.id.iqbu, "field 'll_play'", LinearLayout.class);
        viewPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFunction(v);
            }
        });
        target.tvDescRename = Utils.findRequiredViewAsType(source, R.id.invk, "field 'tvDescRename'", TextView.class);
        target.tv_desc_delete = Utils.findRequiredViewAsType(source, R.id.iggz, "field 'tv_desc_delete'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeleteDialog target = this.target;
        // Clearing target first makes a second unbind fail with IllegalStateException instead of
        // touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvname = null;
        target.vYtb = null;
        target.vDelete = null;
        target.vRename = null;
        target.ll_save = null;
        target.ll_play = null;
        target.tvDescRename = null;
        target.tv_desc_delete = null;

        // Removing the listeners stops these views from calling into the dialog after unbinding.
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewRename.setOnClickListener(null);
        viewRename = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewPlay.setOnClickListener(null);
        viewPlay = null;
    }
}
