/*
 * Binds BackgroundDownloadDialog's four view fields and wires the yes and close views to onYes and
 * onClose. unbind nulls the fields and detaches both click listeners. The clicked views are kept
 * in yesView and closeView so that unbind can remove their listeners.
 */
package com.galbefen.movcy.ui.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class BackgroundDownloadDialog_ViewBinding implements Unbinder {
  private BackgroundDownloadDialog target;

  private View yesView;
  private View closeView;

  @UiThread
  public BackgroundDownloadDialog_ViewBinding(BackgroundDownloadDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BackgroundDownloadDialog_ViewBinding(final BackgroundDownloadDialog target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tv_title'", TextView.class);
    // The yes view is looked up once as a plain View, then cast for the field and reused for the
    // listener, so the field and the clickable view are the same object.
    View view = Utils.findRequiredView(source, R.id.ipaz, "field 'tv_yes' and method 'onYes'");
    target.tv_yes = Utils.castView(view, R.id.ipaz, "field 'tv_yes'", TextView.class);
    yesView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // previous one, so a fast double tap does not run onYes twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYes();
      }
    });
    // The close view follows the same pattern: one lookup serves both the tv_cloae field and the
    // onClose listener.
    View view2 = Utils.findRequiredView(source, R.id.ibfq, "field 'tv_cloae' and method 'onClose'");
    target.tv_cloae = Utils.castView(view2, R.id.ibfq, "field 'tv_cloae'", TextView.class);
    closeView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    target.cb_downloadding_select =
        Utils.findRequiredViewAsType(source, R.id.iawg, "field 'cb_downloadding_select'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackgroundDownloadDialog target = this.target;
    // unbind works only once; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_yes = null;
    target.tv_cloae = null;
    target.cb_downloadding_select = null;

    // Removing the listeners drops the anonymous classes' references to the dialog, which the
    // views would otherwise keep reachable.
    yesView.setOnClickListener(null);
    yesView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
