/*
 * Connects a LocalFolderFragment to the views of its layout. The constructor looks up each view by
 * id, stores it in the matching fragment field and routes clicks on four views to onRescan. Those
 * four views are also kept here, so unbind can detach their listeners before dropping every
 * reference. The constructor runs once the layout is inflated, and unbind may run only once.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.irecyclerview.IRecyclerView;

public class LocalFolderFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes any second unbind throw.
     */
    private LocalFolderFragment target;

    private View view7f090272;

    private View view7f090164;

    private View view7f0902e2;

    private View view7f090271;

    @UiThread
    public LocalFolderFragment_ViewBinding(final LocalFolderFragment target, View source) {
        this.target = target;

        View view;
        target.listDevice = Utils.findRequiredViewAsType(source, R.id.inro, "field 'listDevice'", IRecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.irjw, "field 'tvEmpty'", TextView.class);
        target.tvSongnum = Utils.findRequiredViewAsType(source, R.id.iouz, "field 'tvSongnum'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tv_title'", TextView.class);
        // The play-all row is both a bound field and a click source, so one lookup serves both and
        // the view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.ijul, "field 'llPlayall' and method 'onRescan'");
        target.llPlayall = Utils.castView(view, R.id.ijul, "field 'llPlayall'", LinearLayout.class);
        view7f090271 = view;
        // The debouncing listener ignores a click that comes right after another, so a quick
        // double tap reaches onRescan once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRescan(v);
            }
        });
        target.ll_manager = Utils.findRequiredViewAsType(source, R.id.iguw, "field 'll_manager'", LinearLayout.class);
        target.rlSetting = Utils.findRequiredViewAsType(source, R.id.iivz, "field 'rlSetting'", RelativeLayout.class);
        target.tv_play_all = Utils.findRequiredViewAsType(source, R.id.icrf, "field 'tv_play_all'", TextView.class);
        target.rlGetPer = Utils.findRequiredViewAsType(source, R.id.ipyu, "field 'rlGetPer'", RelativeLayout.class);
        // ilra, ipce and iksl have no field; they are looked up only to attach the onRescan
        // listener.
        view = Utils.findRequiredView(source, R.id.ilra, "method 'onRescan'");
        view7f090164 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRescan(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ipce, "method 'onRescan'");
        view7f0902e2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRescan(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iksl, "method 'onRescan'");
        view7f090272 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRescan(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and cleared first, so its fields can still be nulled
        // through the local.
        LocalFolderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listDevice = null;
        target.tvEmpty = null;
        target.tvSongnum = null;
        target.tv_title = null;
        target.llPlayall = null;
        target.ll_manager = null;
        target.rlSetting = null;
        target.tv_play_all = null;
        target.rlGetPer = null;

        // Each kept view loses its listener before the reference is dropped, so a view that
        // outlives the fragment no longer calls onRescan.
        view7f090271.setOnClickListener(null);
        view7f090271 = null;
        view7f090164.setOnClickListener(null);
        view7f090164 = null;
        view7f0902e2.setOnClickListener(null);
        view7f0902e2 = null;
        view7f090272.setOnClickListener(null);
        view7f090272 = null;
    }
}
