/*
 * Connects a VideoOptionsDialog to its views: it finds the more row, the divider and four label
 * text views, and it makes the download, more, like and report views click targets. All four click
 * targets forward to onPassionListener, which switches on the view id. The clickable views are
 * kept only so unbind can detach their listeners. unbind also clears every bound field and may run
 * only once.
 */
package com.galbefen.movcy.ui.dialogs;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class VideoOptionsDialog_ViewBinding implements Unbinder {
  private VideoOptionsDialog target;

  private View viewDownload;

  private View viewMore;

  private View viewReport;

  private View viewLike;

  @UiThread
  public VideoOptionsDialog_ViewBinding(VideoOptionsDialog target) {
    // Searches from the decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoOptionsDialog_ViewBinding(final VideoOptionsDialog target, View source) {
    this.target = target;

    View view;
    // more and divider are read by onCreate to show or hide them, so they have to be bound before
    // that runs.
    target.more = Utils.findRequiredViewAsType(source, R.id.iipl, "field 'more'", RelativeLayout.class);
    // divider is used as a plain View, so no type check or cast is needed.
    target.divider = Utils.findRequiredView(source, R.id.ious, "field 'divider'");
    target.tvDownText = Utils.findRequiredViewAsType(source, R.id.iovz, "field 'tvDownText'", TextView.class);
    target.tvMoreText = Utils.findRequiredViewAsType(source, R.id.ifvb, "field 'tvMoreText'", TextView.class);
    target.tvLikeText = Utils.findRequiredViewAsType(source, R.id.ihqz, "field 'tvLikeText'", TextView.class);
    target.tvReportText = Utils.findRequiredViewAsType(source, R.id.ifxj, "field 'tvReportText'", TextView.class);
    // The click targets are not fields of the dialog. Only the listener is attached, and the view
    // is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iibi, "method 'onPassionListener'");
    viewDownload = view;
    // The debouncing listener drops quick repeat clicks, so one double tap does not send two
    // downloads, likes or reports.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so the shared handler can tell the four buttons apart by
        // id.
        target.onPassionListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijoi, "method 'onPassionListener'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPassionListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibwi, "method 'onPassionListener'");
    viewLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPassionListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iqqw, "method 'onPassionListener'");
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPassionListener(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoOptionsDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.more = null;
    target.divider = null;
    target.tvDownText = null;
    target.tvMoreText = null;
    target.tvLikeText = null;
    target.tvReportText = null;

    // Clearing the listeners stops the views from keeping the dialog reachable.
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewLike.setOnClickListener(null);
    viewLike = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
  }
}
