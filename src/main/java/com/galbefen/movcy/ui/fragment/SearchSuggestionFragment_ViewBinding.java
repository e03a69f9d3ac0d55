/*
 * Binds SearchSuggestionFragment's suggestion list by id, failing if the view is missing or is not
 * a RecyclerView; unbind clears that field. No click listeners are attached.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class SearchSuggestionFragment_ViewBinding implements Unbinder {
  private SearchSuggestionFragment target;

  @UiThread
  public SearchSuggestionFragment_ViewBinding(SearchSuggestionFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.iiza, "field 'mListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSuggestionFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
