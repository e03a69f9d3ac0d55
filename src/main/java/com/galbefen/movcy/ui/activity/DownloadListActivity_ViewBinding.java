/*
 * Wires DownloadListActivity's views from a root view: it looks up five views by id, stores them
 * in the activity's fields and routes clicks on the add and delete views to the activity's
 * onClickListener. Those two views are also kept in this object so unbind can detach their
 * listeners after the activity's fields are cleared. unbind may be called once; a second call
 * throws.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class DownloadListActivity_ViewBinding implements Unbinder {
  private DownloadListActivity target;

  private View addToView;

  private View deleteView;

  @UiThread
  public DownloadListActivity_ViewBinding(DownloadListActivity target) {
    // Using the window's decor view as root lets each lookup search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadListActivity_ViewBinding(final DownloadListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.irin, "field 'addTo' and method 'onClickListener'");
    target.addTo = view;
    addToView = view;
    // Both click views share one handler, so onClickListener must tell them apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.irew, "field 'delete' and method 'onClickListener'");
    target.delete = view;
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.iboi, "field 'tv_delete'", TextView.class);
    target.tv_addto = Utils.findRequiredViewAsType(source, R.id.ihev, "field 'tv_addto'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.irqb, "field 'listView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadListActivity target = this.target;
    // Clearing target before the rest means a second unbind fails here instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addTo = null;
    target.delete = null;
    target.tv_delete = null;
    target.tv_addto = null;
    target.listView = null;

    addToView.setOnClickListener(null);
    addToView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
