/*
 * Binds a DownloadPromptDialog's two text views and its OK view from a root view and sends
 * debounced taps on OK to onClose; unbind() clears those fields and the listener, and throws if
 * called twice.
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

public class DownloadPromptDialog_ViewBinding implements Unbinder {
    private DownloadPromptDialog target;

    /**
     * Held separately so that unbind can detach the listener after the dialog's fields are set to
     * null.
     */
    private View viewClickOk;

    @UiThread
    public DownloadPromptDialog_ViewBinding(DownloadPromptDialog target) {
        // Searches the dialog window's decor view, so the dialog's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DownloadPromptDialog_ViewBinding(final DownloadPromptDialog target, View source) {
        this.target = target;

        View view;
        target.tv_click_text1 = Utils.findRequiredViewAsType(source, R.id.iorx, "field 'tv_click_text1'", TextView.class);
        target.tv_click_text2 = Utils.findRequiredViewAsType(source, R.id.iorp, "field 'tv_click_text2'", TextView.class);
        // The required-view lookup fails with the quoted field description if the layout has no
        // such id.
        view = Utils.findRequiredView(source, R.id.iqla, "field 'tv_click_ok' and method 'onClose'");
        target.tv_click_ok = Utils.castView(view, R.id.iqla, "field 'tv_click_ok'", TextView.class);
        viewClickOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadPromptDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_click_text1 = null;
        target.tv_click_text2 = null;
        target.tv_click_ok = null;

        viewClickOk.setOnClickListener(null);
        viewClickOk = null;
    }
}
