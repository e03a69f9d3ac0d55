/*
 * Connects the agreement fragment to its layout. The constructor finds the WebView with id ioph in
 * the inflated view and stores it in the fragment's web field. unbind later clears that field and
 * the link to the fragment, and can run only once per binding.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class AgreementFragment_ViewBinding implements Unbinder {
    private AgreementFragment target;

    @UiThread
    public AgreementFragment_ViewBinding(AgreementFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming "field 'web'" if the view is
        // missing or is not a WebView, rather than leaving the field null.
        target.web = Utils.findRequiredViewAsType(source, R.id.ioph, "field 'web'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AgreementFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding object may be
        // cleared exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the reference stops the fragment from keeping the old WebView alive after its
        // view is gone.
        target.web = null;
    }
}
