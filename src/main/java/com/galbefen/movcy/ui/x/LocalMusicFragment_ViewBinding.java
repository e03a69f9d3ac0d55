/*
 * Connects LocalMusicFragment's annotated fields to views in the inflated layout and wires four
 * clickable views to onRescan. The constructor looks each id up under the given root and assigns
 * the result straight into the fragment's fields, and unbind later clears those fields and the
 * listeners it set. unbind may run once per binding; a second call throws.
 */
package com.galbefen.movcy.ui.x;

import android.view.View;
import android.widget.ImageView;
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

public class LocalMusicFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; set to null by unbind, which is how a repeat unbind is
     * detected.
     */
    private LocalMusicFragment target;

    /**
     * The clickable views are kept so unbind can detach the listeners set on them.
     */
    private View playAllView;

    private View getPermissionView;

    private View changeModeView;

    private View filterView;

    @UiThread
    public LocalMusicFragment_ViewBinding(final LocalMusicFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field when the id is missing from
        // the layout or has the wrong type, so a layout change surfaces here rather than as a
        // later null.
        target.listDevice = Utils.findRequiredViewAsType(source, R.id.inro, "field 'listDevice'", IRecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.irjw, "field 'tvEmpty'", TextView.class);
        target.tvSongnum = Utils.findRequiredViewAsType(source, R.id.iouz, "field 'tvSongnum'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ijul, "field 'llPlayall' and method 'onRescan'");
        target.llPlayall = Utils.castView(view, R.id.ijul, "field 'llPlayall'", LinearLayout.class);
        playAllView = view;
        // The listener drops further clicks until a reset posted to the main thread runs, so a
        // double tap reaches onRescan once; it forwards the view so onRescan can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRescan(p0);
            }
        });
        target.rlSetting = Utils.findRequiredViewAsType(source, R.id.iivz, "field 'rlSetting'", RelativeLayout.class);
        target.tv_play_all = Utils.findRequiredViewAsType(source, R.id.icrf, "field 'tv_play_all'", TextView.class);
        target.rlGetPer = Utils.findRequiredViewAsType(source, R.id.ipyu, "field 'rlGetPer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ilra, "field 'tvGetPermission' and method 'onRescan'");
        target.tvGetPermission = Utils.castView(view, R.id.ilra, "field 'tvGetPermission'", TextView.class);
        getPermissionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRescan(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iksl, "field 'iv_change_mode' and method 'onRescan'");
        target.iv_change_mode = Utils.castView(view, R.id.iksl, "field 'iv_change_mode'", ImageView.class);
        changeModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRescan(p0);
            }
        });
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ifsg, "field 'ivBack'", ImageView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.ikur, "field 'toolbarTitle'", TextView.class);
        target.ivIconPlay = Utils.findRequiredViewAsType(source, R.id.ilij, "field 'ivIconPlay'", ImageView.class);
        target.redPoint = Utils.findRequiredViewAsType(source, R.id.ifof, "field 'redPoint'", TextView.class);
        target.myMusic = Utils.findRequiredViewAsType(source, R.id.icbn, "field 'myMusic'", ImageView.class);
        // This view has no field in the fragment; it is looked up only to attach the filter click.
        view = Utils.findRequiredView(source, R.id.ipce, "method 'onRescan'");
        filterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRescan(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target into a local so the field can be cleared before the fragment's fields are
        // released.
        LocalMusicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment outlive its views without holding on to them.
        target.listDevice = null;
        target.tvEmpty = null;
        target.tvSongnum = null;
        target.tv_title = null;
        target.llPlayall = null;
        target.rlSetting = null;
        target.tv_play_all = null;
        target.rlGetPer = null;
        target.tvGetPermission = null;
        target.iv_change_mode = null;
        target.ivBack = null;
        target.toolbarTitle = null;
        target.ivIconPlay = null;
        target.redPoint = null;
        target.myMusic = null;

        // Listeners are removed too, since each one captures the fragment and would otherwise keep
        // it reachable from the views.
        playAllView.setOnClickListener(null);
        playAllView = null;
        getPermissionView.setOnClickListener(null);
        getPermissionView = null;
        changeModeView.setOnClickListener(null);
        changeModeView = null;
        filterView.setOnClickListener(null);
        filterView = null;
    }
}
