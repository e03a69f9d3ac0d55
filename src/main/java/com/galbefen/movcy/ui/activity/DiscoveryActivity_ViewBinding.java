/*
 * Binds the DiscoveryActivity views by id and routes clicks on the back icon to onClicksListener;
 * unbind undoes both.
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

public class DiscoveryActivity_ViewBinding implements Unbinder {
  private DiscoveryActivity target;

  private View ivBackView;

  @UiThread
  public DiscoveryActivity_ViewBinding(DiscoveryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoveryActivity_ViewBinding(final DiscoveryActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ijzx, "field 'tvTitle'", TextView.class);
    View view;
    // The back icon is looked up once and serves as both the ivBack field and the click source. It
    // is kept in ivBackView so unbind can still detach its listener after the activity's fields
    // are cleared.
    view = Utils.findRequiredView(source, R.id.ipso, "field 'ivBack' and method 'onClicksListener'");
    target.ivBack = Utils.castView(view, R.id.ipso, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a fast double
    // tap calls onClicksListener only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicksListener(clicked);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.icyb, "field 'listView'", RecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.ieoz, "field 'loading'");
    target.error = Utils.findRequiredView(source, R.id.inzx, "field 'error'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.listView = null;
    target.loading = null;
    target.error = null;

    // Removing the listener means the view no longer holds the anonymous class, which captures the
    // target activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
