/*
 * Binds HydraxSelectDialog's four views by id and connects the select and close labels to
 * onAddNext and onClose through debouncing click listeners. The description and container views
 * are only found and type-checked, since they take no clicks. unbind() clears every field and
 * detaches both listeners, and throws if it is called a second time.
 */
package com.galbefen.movcy.ui.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class HydraxSelectDialog_ViewBinding implements Unbinder {
  private HydraxSelectDialog target;

  private View hydraxView;
  private View closeView;

  @UiThread
  public HydraxSelectDialog_ViewBinding(HydraxSelectDialog target) {
    // Searches the window's decor view, which holds the dialog's views only after the content has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HydraxSelectDialog_ViewBinding(final HydraxSelectDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view and casts it in one call, and throws if the id is
    // missing or the view has another type.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tvDesc'", TextView.class);
    target.ly_Hydrax_view = Utils.findRequiredViewAsType(source, R.id.inlp, "field 'ly_Hydrax_view'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ibpo, "field 'tv_Hydrax' and method 'onAddNext'");
    target.tv_Hydrax = Utils.castView(view, R.id.ibpo, "field 'tv_Hydrax'", TextView.class);
    hydraxView = view;
    // The clicked view is not passed on, because onAddNext takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.igfy, "field 'tv_close' and method 'onClose'");
    target.tv_close = Utils.castView(view, R.id.igfy, "field 'tv_close'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HydraxSelectDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so any later unbind call throws at the guard above.
    this.target = null;

    target.tvDesc = null;
    target.ly_Hydrax_view = null;
    target.tv_Hydrax = null;
    target.tv_close = null;

    // Removing the listeners stops the views from calling back into a dialog whose fields are now
    // null.
    hydraxView.setOnClickListener(null);
    hydraxView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
