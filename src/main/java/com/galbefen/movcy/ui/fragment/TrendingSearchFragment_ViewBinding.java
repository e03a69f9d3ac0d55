/*
 * Connects TrendingSearchFragment's bound fields and its retry click handler to views from the
 * inflated layout, and clears them on unbind. The retry button is both the btnRetry field and the
 * click source, so it is looked up once, cast to Button, and kept in retryView so unbind can
 * remove its listener.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class TrendingSearchFragment_ViewBinding implements Unbinder {
    private TrendingSearchFragment target;

    private View retryView;

    @UiThread
    public TrendingSearchFragment_ViewBinding(final TrendingSearchFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ikca, "field 'recyclerView'", RecyclerView.class);
        target.ly_progress = Utils.findRequiredView(source, R.id.ifnu, "field 'ly_progress'");
        // One lookup serves both the field and the click method, and the description names both
        // for the error message if the id is missing.
        view = Utils.findRequiredView(source, R.id.igke, "field 'btnRetry' and method 'retryClick'");
        // castView throws if the view found under this id is not a Button.
        target.btnRetry = Utils.castView(view, R.id.igke, "field 'btnRetry'", Button.class);
        retryView = view;
        // Debounced, so a double tap triggers only one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.retryClick();
            }
        });
        target.ly_search = Utils.findRequiredView(source, R.id.ifkn, "field 'ly_search'");
        target.tv_s_title = Utils.findRequiredViewAsType(source, R.id.ibsu, "field 'tv_s_title'", TextView.class);
        target.tv_search_text = Utils.findRequiredViewAsType(source, R.id.iiou, "field 'tv_search_text'", TextView.class);
        target.tv_hot = Utils.findRequiredViewAsType(source, R.id.ikeg, "field 'tv_hot'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrendingSearchFragment target = this.target;
        // Fails on a second call, since target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.ly_progress = null;
        target.btnRetry = null;
        target.ly_search = null;
        target.tv_s_title = null;
        target.tv_search_text = null;
        target.tv_hot = null;

        // Detaching the listener drops the anonymous class's reference to the fragment.
        retryView.setOnClickListener(null);
        retryView = null;
    }
}
