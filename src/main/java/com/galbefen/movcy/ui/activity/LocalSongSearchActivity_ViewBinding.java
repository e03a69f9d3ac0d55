/*
 * Assigns the six views the search screen needs to LocalSongSearchActivity's fields. The activity
 * adds its own click listeners, so unbind() only nulls the fields.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.widget.ClearEditText;

public class LocalSongSearchActivity_ViewBinding implements Unbinder {
  private LocalSongSearchActivity target;

  @UiThread
  public LocalSongSearchActivity_ViewBinding(LocalSongSearchActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalSongSearchActivity_ViewBinding(LocalSongSearchActivity target, View source) {
    this.target = target;

    // Throws at bind time if an id is missing or the view type does not match.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.ikca, "field 'recyclerview'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.ikwi, "field 'et_search'", ClearEditText.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.iqhq, "field 'tv_cancel'", TextView.class);
    target.ly_go_link = Utils.findRequiredViewAsType(source, R.id.ifar, "field 'ly_go_link'", LinearLayout.class);
    target.tv_search_context = Utils.findRequiredViewAsType(source, R.id.injl, "field 'tv_search_context'", TextView.class);
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.iajb, "field 'tv_nodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalSongSearchActivity target = this.target;
    // A null target means unbind() already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.et_search = null;
    target.tv_cancel = null;
    target.ly_go_link = null;
    target.tv_search_context = null;
    target.tv_nodata = null;
  }
}
