/*
 * Butter Knife binding for DownloadPageFragment. The constructor looks up five views in source and
 * writes them into the fragment's fields. unbind clears those fields and the stored target.
 */
package com.galbefen.movcy.mvc.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

/**
 * Binds five DownloadPageFragment fields to views in source. Each lookup fails at bind time if the id
 * is missing or the view has a different type.
 */
public class DownloadPageFragment_ViewBinding implements Unbinder {
    private DownloadPageFragment target;

    /**
     * Fields are set in order, so if one lookup throws, the fields after it stay unset.
     */
    @UiThread
    public DownloadPageFragment_ViewBinding(DownloadPageFragment target, View source) {
        this.target = target;

        target.expandListview = Utils.findRequiredViewAsType(source, R.id.irqb, "field 'expandListview'", ExpandableListView.class);
        target.tvUsed = Utils.findRequiredViewAsType(source, R.id.ifjn, "field 'tvUsed'", TextView.class);
        target.tvAvailable = Utils.findRequiredViewAsType(source, R.id.incg, "field 'tvAvailable'", TextView.class);
        target.downProgress = Utils.findRequiredViewAsType(source, R.id.ihax, "field 'downProgress'", ProgressBar.class);
        target.llBottonView = Utils.findRequiredViewAsType(source, R.id.iohn, "field 'llBottonView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Keeps the fragment in a local before the field is cleared, so the field resets below
        // still reach it.
        DownloadPageFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.expandListview = null;
        target.tvUsed = null;
        target.tvAvailable = null;
        target.downProgress = null;
        target.llBottonView = null;
    }
}
