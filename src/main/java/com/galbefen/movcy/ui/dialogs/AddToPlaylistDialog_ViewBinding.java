/*
 * Binds the dialog's three views by id from the window's decor view and routes clicks on the
 * create view to onCreateListener through a debouncing click listener. unbind clears those fields
 * and the click listener, and a second unbind throws.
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
import com.galbefen.movcy.ui.irecyclerview.IRecyclerView;

public class AddToPlaylistDialog_ViewBinding implements Unbinder {
    private AddToPlaylistDialog target;

    private View createPlayListView;

    @UiThread
    public AddToPlaylistDialog_ViewBinding(AddToPlaylistDialog target) {
        // Binds against the decor view, so the dialog's content must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddToPlaylistDialog_ViewBinding(final AddToPlaylistDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing; the description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.ioqc, "field 'createPlayList' and method 'onCreateListener'");
        target.createPlayList = view;
        createPlayListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCreateListener();
            }
        });
        target.listView = Utils.findRequiredViewAsType(source, R.id.iqvo, "field 'listView'", IRecyclerView.class);
        target.tvCreateN = Utils.findRequiredViewAsType(source, R.id.ijqu, "field 'tvCreateN'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddToPlaylistDialog target = this.target;
        // The target is cleared on the first unbind, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.createPlayList = null;
        target.listView = null;
        target.tvCreateN = null;

        createPlayListView.setOnClickListener(null);
        createPlayListView = null;
    }
}
