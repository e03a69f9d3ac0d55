/*
 * Looks up a refresh layout, a list and a retry button inside the given root view, stores them in
 * MusicFragment's fields, and sends debounced button clicks to retryClick. The constructor does
 * all the binding at once, and unbind undoes it for a single time only.
 */
package com.galbefen.movcy.mvc.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the fragment's three views and the retry click. unbind nulls them, so MusicFragment's null
 * checks cover callbacks that arrive after onDestroyView.
 */
public class MusicFragment_ViewBinding implements Unbinder {
  private MusicFragment target;

  private View retryView;

  @UiThread
  public MusicFragment_ViewBinding(final MusicFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ifpe, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ikca, "field 'recyclerView'", RecyclerView.class);
    View view;
    // findRequiredView throws if the id is absent, so a layout without the button fails here at
    // bind time instead of later on a click.
    view = Utils.findRequiredView(source, R.id.igke, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.igke, "field 'btnRetry'", Button.class);
    // Kept so that unbind can still reach the button after the fragment's field is nulled.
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
    MusicFragment target = this.target;
    // A second unbind throws rather than failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.btnRetry = null;

    // Removing the listener drops its hold on the fragment, which the button view would otherwise
    // keep.
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
