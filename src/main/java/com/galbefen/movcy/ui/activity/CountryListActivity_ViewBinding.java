/*
 * Binds four views of a CountryListActivity layout into the activity's fields by id, and clears
 * those fields on unbind. The one-argument constructor searches from the window's decor view, so
 * it must run after the content view is set. Each lookup throws if the id is missing or the view
 * has the wrong type. unbind may be called only once; a second call throws.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class CountryListActivity_ViewBinding implements Unbinder {
  private CountryListActivity target;

  @UiThread
  public CountryListActivity_ViewBinding(CountryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountryListActivity_ViewBinding(CountryListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ikca, "field 'recyclerView'", RecyclerView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.igke, "field 'btnRetry'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tv_title'", TextView.class);
    // iv_back is bound without a type check, so any view type works for that id.
    target.iv_back = Utils.findRequiredView(source, R.id.ifsg, "field 'iv_back'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnRetry = null;
    target.tv_title = null;
    target.iv_back = null;
  }
}
