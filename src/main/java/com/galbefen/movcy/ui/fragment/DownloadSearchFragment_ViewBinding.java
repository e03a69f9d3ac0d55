/*
 * Binds the fragment's listView field to the required ExpandableListView with id irqb found in the
 * given root view, and sets that field to null on unbind. Because unbind also clears the stored
 * target, a second unbind throws IllegalStateException.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class DownloadSearchFragment_ViewBinding implements Unbinder {
  private DownloadSearchFragment target;

  @UiThread
  public DownloadSearchFragment_ViewBinding(DownloadSearchFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.irqb, "field 'listView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
