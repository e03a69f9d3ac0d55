/*
 * Binds SearchHistoryFragment's view fields and one click handler to views in an inflated layout,
 * then releases them. The constructor looks up each required view by id, assigns it into the
 * fragment's fields, and attaches a debounced listener that forwards clicks to the fragment's
 * onClickListener; unbind clears those fields and the listener and may run only once per binding.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchHistoryFragment_ViewBinding implements Unbinder {
    private SearchHistoryFragment target;

    private View clickView;

    @UiThread
    public SearchHistoryFragment_ViewBinding(final SearchHistoryFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type; the quoted text names the member in that error.
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.igah, "field 'flowLayout'", TagFlowLayout.class);
        target.llHistory = Utils.findRequiredViewAsType(source, R.id.ibav, "field 'llHistory'", LinearLayout.class);
        target.flow_layout_hot = Utils.findRequiredViewAsType(source, R.id.ibrc, "field 'flow_layout_hot'", TagFlowLayout.class);
        target.tv_h_title = Utils.findRequiredViewAsType(source, R.id.ijyv, "field 'tv_h_title'", TextView.class);
        target.tv_history = Utils.findRequiredViewAsType(source, R.id.iejx, "field 'tv_history'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iroc, "method 'onClickListener'");
        // The clicked view is kept so unbind can detach its listener later.
        clickView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so the fragment's handler
        // does not fire twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchHistoryFragment target = this.target;
        // target is nulled below, so a second unbind call fails here instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flowLayout = null;
        target.llHistory = null;
        target.flow_layout_hot = null;
        target.tv_h_title = null;
        target.tv_history = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
