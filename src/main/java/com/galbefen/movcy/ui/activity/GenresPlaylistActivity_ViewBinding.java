/*
 * Butter Knife binding for GenresPlaylistActivity. The constructor looks up the toolbar, playing
 * icon and list by id inside the source view, which defaults to the window's decor view, and
 * assigns them to the activity's fields. It also wires the icon's debounced click to
 * onViewClicked. unbind clears those fields and detaches the listener.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.irecyclerview.IRecyclerView;

public class GenresPlaylistActivity_ViewBinding implements Unbinder {
    private GenresPlaylistActivity target;

    /**
     * Holds the icon view so unbind can remove the click listener it attached.
     */
    private View clickView;

    @UiThread
    public GenresPlaylistActivity_ViewBinding(GenresPlaylistActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GenresPlaylistActivity_ViewBinding(GenresPlaylistActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.ifia, "field 'toolbar'", Toolbar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iixp, "field 'ivPlaying' and method 'onViewClicked'");
        target.ivPlaying = Utils.castView(view, R.id.iixp, "field 'ivPlaying'", ImageView.class);
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
        target.listView = Utils.findRequiredViewAsType(source, R.id.ihzp, "field 'listView'", IRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GenresPlaylistActivity target = this.target;
        // Unbinding is one-shot: a second call finds target null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.ivPlaying = null;
        target.listView = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
