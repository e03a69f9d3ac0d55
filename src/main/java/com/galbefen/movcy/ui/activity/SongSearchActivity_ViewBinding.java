/*
 * Binds the SongSearchActivity's view fields to their ids under a root view, and clears them on
 * unbind(). The single-argument constructor uses the window's decor view as that root. Each lookup
 * throws with the field's name if the id is missing or the widget has the wrong type. No click
 * listeners are set here; the activity wires those up itself in initViews().
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.widget.ClearEditText;

public class SongSearchActivity_ViewBinding implements Unbinder {
    private SongSearchActivity target;

    @UiThread
    public SongSearchActivity_ViewBinding(SongSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SongSearchActivity_ViewBinding(SongSearchActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ikca, "field 'recyclerView'", RecyclerView.class);
        target.btnRetry = Utils.findRequiredViewAsType(source, R.id.igke, "field 'btnRetry'", Button.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.ikwi, "field 'et_search'", ClearEditText.class);
        target.iv_back = Utils.findRequiredView(source, R.id.ifsg, "field 'iv_back'");
        target.iv_title_play = Utils.findRequiredViewAsType(source, R.id.iong, "field 'iv_title_play'", ImageView.class);
        target.ly_go_link = Utils.findRequiredViewAsType(source, R.id.ifar, "field 'ly_go_link'", LinearLayout.class);
        target.tv_search_context = Utils.findRequiredViewAsType(source, R.id.injl, "field 'tv_search_context'", TextView.class);
    }

    /**
     * Can run only once. The first call nulls target and then every bound field, and any later
     * call throws IllegalStateException.
     */
    @CallSuper
    @Override
    public void unbind() {
        SongSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.btnRetry = null;
        target.et_search = null;
        target.iv_back = null;
        target.iv_title_play = null;
        target.ly_go_link = null;
        target.tv_search_context = null;
    }
}
