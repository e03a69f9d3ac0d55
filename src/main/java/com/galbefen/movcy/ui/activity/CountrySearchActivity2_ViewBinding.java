/*
 * Binds CountrySearchActivity2's fields to views in its layout and clears them again on unbind.
 * Every lookup is required, so a missing id or a wrong type fails at bind time with the quoted
 * field name. No click listeners are attached here, because the activity sets its own.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.widget.ClearEditText;

public class CountrySearchActivity2_ViewBinding implements Unbinder {
  private CountrySearchActivity2 target;

  @UiThread
  public CountrySearchActivity2_ViewBinding(CountrySearchActivity2 target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountrySearchActivity2_ViewBinding(CountrySearchActivity2 target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ikca, "field 'recyclerView'", RecyclerView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.igke, "field 'btnRetry'", Button.class);
    // iv_back and ly_search are plain View fields, so no cast is applied to them.
    target.iv_back = Utils.findRequiredView(source, R.id.ifsg, "field 'iv_back'");
    target.ly_search = Utils.findRequiredView(source, R.id.ifkn, "field 'ly_search'");
    target.et_search = Utils.findRequiredViewAsType(source, R.id.ikwi, "field 'et_search'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountrySearchActivity2 target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnRetry = null;
    target.iv_back = null;
    target.ly_search = null;
    target.et_search = null;
  }
}
