/*
 * Binds GenreListActivity's views by id under a root view and routes clicks on the retry button to
 * retryClick, then undoes both in unbind. The one-argument constructor uses the window's decor
 * view as the root, so the layout must be set first. iv_back is bound as a plain View without a
 * cast. retryView keeps the button so that unbind can detach its listener after target's fields
 * are nulled.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GenreListActivity_ViewBinding implements Unbinder {
  private GenreListActivity target;

  private View retryView;

  @UiThread
  public GenreListActivity_ViewBinding(GenreListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenreListActivity_ViewBinding(final GenreListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ikca, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.igke, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.igke, "field 'btnRetry'", Button.class);
    retryView = view;
    // The debouncing listener drops clicks that arrive too close together, so quick repeated taps
    // on retry do not start several loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retryClick();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredView(source, R.id.ifsg, "field 'iv_back'");
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ifpe, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenreListActivity target = this.target;
    // A second unbind throws because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnRetry = null;
    target.tv_title = null;
    target.iv_back = null;
    target.smartRefreshLayout = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}
