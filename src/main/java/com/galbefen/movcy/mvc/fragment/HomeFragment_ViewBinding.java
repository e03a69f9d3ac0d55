package com.galbefen.movcy.mvc.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.c;
import butterknife.internal.f_2;

import com.galbefen.movcy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the fragment's three views and the retry click. unbind nulls them, so HomeFragment's null
 * checks cover callbacks that arrive after onDestroyView.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View retryView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = f_2.f(source, R.id.ifpe, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = f_2.f(source, R.id.ikca, "field 'rcyv'", RecyclerView.class);
    View view;
    view = f_2.e(source, R.id.igke, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = f_2.c(view, R.id.igke, "field 'btnRetry'", Button.class);
    retryView = view;
    view.setOnClickListener(new c() {
      @Override
      public void doClick(View p0) {
        target.retryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws rather than failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.btnRetry = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}
