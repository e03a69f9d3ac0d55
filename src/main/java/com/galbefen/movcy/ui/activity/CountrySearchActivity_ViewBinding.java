/*
 * Finds the five views of the country search screen by id and assigns them to the matching
 * CountrySearchActivity fields, throwing if any is missing or of the wrong type. No listeners are
 * attached here; the activity sets them up itself. unbind() clears the fields and may be called
 * only once.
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

public class CountrySearchActivity_ViewBinding implements Unbinder {
  private CountrySearchActivity target;

  @UiThread
  public CountrySearchActivity_ViewBinding(CountrySearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountrySearchActivity_ViewBinding(CountrySearchActivity target, View source) {
    this.target = target;

    // These lookups use the source view as the root. The one-argument constructor passes the
    // window's decor view.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ikca, "field 'recyclerView'", RecyclerView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.igke, "field 'btnRetry'", Button.class);
    target.iv_back = Utils.findRequiredView(source, R.id.ifsg, "field 'iv_back'");
    target.ly_search = Utils.findRequiredView(source, R.id.ifkn, "field 'ly_search'");
    target.et_search = Utils.findRequiredViewAsType(source, R.id.ikwi, "field 'et_search'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountrySearchActivity target = this.target;
    // A second unbind() finds target already null and throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnRetry = null;
    target.iv_back = null;
    target.ly_search = null;
    target.et_search = null;
  }
}
