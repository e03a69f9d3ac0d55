/*
 * Extends the base list binding with the two views PlaylistDetailFragment adds: an add-to-playlist
 * row and an ad container. The superclass constructor binds the inherited fields first. unbind
 * clears this class's fields and then calls super.unbind, so the base clears its own.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class PlaylistDetailFragment_ViewBinding extends BaseListFragment_ViewBinding {
    /**
     * Kept apart from the superclass's reference so this class can detect its own second unbind.
     */
    private PlaylistDetailFragment target;

    @UiThread
    public PlaylistDetailFragment_ViewBinding(PlaylistDetailFragment target, View source) {
        super(target, source);

        this.target = target;

        target.rl_add_to_playlist = Utils.findRequiredViewAsType(source, R.id.iloz, "field 'rl_add_to_playlist'", RelativeLayout.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.ifgn, "field 'adContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PlaylistDetailFragment target = this.target;
        // A second call throws here, before super.unbind runs.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_add_to_playlist = null;
        target.adContainer = null;

        super.unbind();
    }
}
