/*
 * Binds the activity's four view fields from the layout by ID and sends clicks on the retry button
 * to retryClick through a debouncing listener. unbind clears those fields and the listener, and a
 * second unbind throws.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.irecyclerview.IRecyclerView;

public class PodcastListActivity_ViewBinding implements Unbinder {
  private PodcastListActivity target;

  private View retryView;

  @UiThread
  public PodcastListActivity_ViewBinding(PodcastListActivity target) {
    // Binds against the window's decor view, so all four IDs must exist in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PodcastListActivity_ViewBinding(final PodcastListActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.ifia, "field 'toolbar'", Toolbar.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iixp, "field 'ivRight'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.ihzp, "field 'listView'", IRecyclerView.class);
    // One lookup serves both the btnRetry field and the click handler. A missing view fails here
    // with the field and method named in the message.
    view = Utils.findRequiredView(source, R.id.igke, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.igke, "field 'btnRetry'", Button.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivRight = null;
    target.listView = null;
    target.btnRetry = null;

    // The retry view is kept in its own field so its listener can still be removed after the
    // activity's fields are set to null.
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
