/*
 * Wires MovieDetailActivity2 to its layout. The constructor finds each required view by id, stores
 * it in the activity's field, and attaches debounced click listeners for browser back, forward and
 * refresh. unbind reverses this by nulling every field and detaching those listeners, and it may
 * be called only once.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.view.NestedScrollWebView;

public class MovieDetailActivity2_ViewBinding implements Unbinder {
  private MovieDetailActivity2 target;

  /**
   * Views that received click listeners, kept so unbind can remove those listeners.
   */
  private View view2;

  private View view3;

  private View view4;

  @UiThread
  public MovieDetailActivity2_ViewBinding(MovieDetailActivity2 target) {
    // With only the activity given, lookups start from its window's decor view, so the layout must
    // already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovieDetailActivity2_ViewBinding(final MovieDetailActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.ifsg, "field 'iv_back'", ImageView.class);
    target.iv_icon_play = Utils.findRequiredViewAsType(source, R.id.ilij, "field 'iv_icon_play'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.ikur, "field 'toolbar_title'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.icrb, "field 'tv_description'", TextView.class);
    target.tv_gennes = Utils.findRequiredViewAsType(source, R.id.iqeb, "field 'tv_gennes'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.ibio, "field 'tv_date'", TextView.class);
    target.tv_offiicial_trailer = Utils.findRequiredViewAsType(source, R.id.ifvy, "field 'tv_offiicial_trailer'", TextView.class);
    target.tv_subscribe = Utils.findRequiredViewAsType(source, R.id.ijik, "field 'tv_subscribe'", TextView.class);
    target.rl_rec = Utils.findRequiredViewAsType(source, R.id.ilun, "field 'rl_rec'", RecyclerView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.inhz, "field 'webview'", NestedScrollWebView.class);
    target.iv_sub = Utils.findRequiredViewAsType(source, R.id.iocn, "field 'iv_sub'", ImageView.class);
    // This view gets both a field and a handler, so the lookup and the cast are split to keep the
    // raw view for the listener.
    view = Utils.findRequiredView(source, R.id.iinl, "field 'browserBack' and method 'setClick_browser_back'");
    target.browserBack = Utils.castView(view, R.id.iinl, "field 'browserBack'", ImageView.class);
    view2 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again, so a
    // rapid double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick_browser_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ikir, "field 'browserForward' and method 'setClick_browser_forward'");
    target.browserForward = Utils.castView(view, R.id.ikir, "field 'browserForward'", ImageView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick_browser_forward();
      }
    });
    // The refresh button has no field, only a handler, so it is held only in view4.
    view = Utils.findRequiredView(source, R.id.igvr, "method 'setClick_browser_refresh'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick_browser_refresh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieDetailActivity2 target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_icon_play = null;
    target.toolbar_title = null;
    target.tv_description = null;
    target.tv_gennes = null;
    target.tv_date = null;
    target.tv_offiicial_trailer = null;
    target.tv_subscribe = null;
    target.rl_rec = null;
    // Clearing webview is what the activity's browser handlers and updateBrowserButtons check for.
    target.webview = null;
    target.iv_sub = null;
    target.browserBack = null;
    target.browserForward = null;

    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
  }
}
