/*
 * Wires LocalMusicOptionsDialog's fields and its onFunction handler to views in the dialog layout,
 * following ButterKnife's generated binding pattern. Eleven view fields are filled. Four rows
 * (delete, rename, save and play) each get a debounced listener that forwards the clicked view to
 * onFunction, which branches on its id. The play row has no field in the dialog; the binding keeps
 * it only to detach its listener. unbind clears all fields and listeners and may run only once.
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

public class LocalMusicOptionsDialog_ViewBinding implements Unbinder {
    private LocalMusicOptionsDialog target;

    private View deleteView;
    private View saveView;
    private View playView;
    private View renameView;

    @UiThread
    public LocalMusicOptionsDialog_ViewBinding(LocalMusicOptionsDialog target) {
        // Without an explicit root, lookups search the dialog window's decor view, so the layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocalMusicOptionsDialog_ViewBinding(final LocalMusicOptionsDialog target, View source) {
        this.target = target;

        View view;
        target.tvname = Utils.findRequiredViewAsType(source, R.id.ipnq, "field 'tvname'", TextView.class);
        target.vYtb = Utils.findRequiredViewAsType(source, R.id.ingi, "field 'vYtb'", LinearLayout.class);
        // A single lookup serves both the field and the click binding; the description names both
        // members, so a missing id reports which ones needed it.
        view = Utils.findRequiredView(source, R.id.ilpg, "field 'vDelete' and method 'onFunction'");
        // castView throws IllegalStateException if the view with this id is not a LinearLayout.
        target.vDelete = Utils.castView(view, R.id.ilpg, "field 'vDelete'", LinearLayout.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view itself is forwarded, and onFunction switches on its id to
                // choose the action.
                target.onFunction(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ical, "field 'vRename' and method 'onFunction'");
        target.vRename = Utils.castView(view, R.id.ical, "field 'vRename'", LinearLayout.class);
        renameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFunction(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iaoh, "field 'll_save' and method 'onFunction'");
        target.ll_save = Utils.castView(view, R.id.iaoh, "field 'll_save'", LinearLayout.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFunction(p0);
            }
        });
        target.tv_desc_play = Utils.findRequiredViewAsType(source, R.id.ioba, "field 'tv_desc_play'", TextView.class);
        target.tv_desc_save = Utils.findRequiredViewAsType(source, R.id.ihps, "field 'tv_desc_save'", TextView.class);
        target.tv_set_ring = Utils.findRequiredViewAsType(source, R.id.irng, "field 'tv_set_ring'", TextView.class);
        target.tv_send = Utils.findRequiredViewAsType(source, R.id.iqjz, "field 'tv_send'", TextView.class);
        target.tv_information = Utils.findRequiredViewAsType(source, R.id.iczo, "field 'tv_information'", TextView.class);
        target.tv_desc_delete = Utils.findRequiredViewAsType(source, R.id.iggz, "field 'tv_desc_delete'", TextView.class);
        // The play row is looked up only for its click binding; each lookup is independent, so its
        // place in this order has no effect.
        view = Utils.findRequiredView(source, R.id.iqbu, "method 'onFunction'");
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFunction(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalMusicOptionsDialog target = this.target;
        // Clearing target marks the binding as used, so a second unbind throws at the check above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvname = null;
        target.vYtb = null;
        target.vDelete = null;
        target.vRename = null;
        target.ll_save = null;
        target.tv_desc_play = null;
        target.tv_desc_save = null;
        target.tv_set_ring = null;
        target.tv_send = null;
        target.tv_information = null;
        target.tv_desc_delete = null;

        // Detaching the listeners drops the anonymous classes, which hold the dialog through the
        // captured target.
        deleteView.setOnClickListener(null);
        deleteView = null;
        renameView.setOnClickListener(null);
        renameView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        playView.setOnClickListener(null);
        playView = null;
    }
}
