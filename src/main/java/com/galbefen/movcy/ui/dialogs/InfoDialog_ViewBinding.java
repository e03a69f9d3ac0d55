/*
 * Connects an InfoDialog to its views: it finds the title and content texts, then the action label
 * and the close icon, and it stores the last two as fields and also as click targets. Both click
 * targets forward the clicked view to onclickListener, which tells them apart by id. unbind clears
 * the fields, removes both listeners and may run only once.
 */
package com.galbefen.movcy.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class InfoDialog_ViewBinding implements Unbinder {
  private InfoDialog target;

  private View viewGo;

  private View viewClose;

  @UiThread
  public InfoDialog_ViewBinding(InfoDialog target) {
    // The decor view is the search root, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoDialog_ViewBinding(final InfoDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.ikcr, "field 'tvContent'", TextView.class);
    // This view is both a field and a click target, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.iplb, "field 'tvGo' and method 'onclickListener'");
    // Throws if the view with this id is not a TextView.
    target.tvGo = Utils.castView(view, R.id.iplb, "field 'tvGo'", TextView.class);
    viewGo = view;
    // The debouncing listener drops rapid repeat clicks, so the action listener is not called
    // twice by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view is passed on so the shared handler can switch on its id.
        target.onclickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iqqi, "field 'ivClose' and method 'onclickListener'");
    target.ivClose = Utils.castView(view, R.id.iqqi, "field 'ivClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickListener(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoDialog target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvGo = null;
    target.ivClose = null;

    // Removing the listeners stops the views from keeping the dialog reachable.
    viewGo.setOnClickListener(null);
    viewGo = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
