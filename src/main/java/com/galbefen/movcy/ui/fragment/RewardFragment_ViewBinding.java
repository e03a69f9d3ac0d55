/*
 * Binds RewardFragment's views by id, casting each one to its declared type and failing if a view
 * is missing. The constructor looks the watch-video view up once and then casts it, since it is
 * both a field and a click target. It and the invite view each get a debounced listener that
 * passes the clicked view to onViewClicked, which picks an action by id. unbind clears every field
 * and both listeners, and may be called only once.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.widget.ProgressLineView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RewardFragment_ViewBinding implements Unbinder {
  private RewardFragment target;

  private View watchVideoView;

  private View inviteView;

  @UiThread
  public RewardFragment_ViewBinding(RewardFragment target, View source) {
    this.target = target;

    View view;
    target.progressLine = Utils.findRequiredViewAsType(source, R.id.ifgc, "field 'progressLine'", ProgressLineView.class);
    target.tvITitle = Utils.findRequiredViewAsType(source, R.id.iche, "field 'tvITitle'", TextView.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.iaps, "field 'tvInvite'", TextView.class);
    target.tvAllFull = Utils.findRequiredViewAsType(source, R.id.iikp, "field 'tvAllFull'", TextView.class);
    // One lookup serves both the field and the listener. The description names both uses, so an
    // error for a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.ireo, "field 'tvWatchVideo' and method 'onViewClicked'");
    target.tvWatchVideo = Utils.castView(view, R.id.ireo, "field 'tvWatchVideo'", TextView.class);
    watchVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tv_title'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.inzl, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.banner_container = Utils.findRequiredViewAsType(source, R.id.ifgn, "field 'banner_container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iipy, "method 'onViewClicked'");
    // The invite view is kept here only so unbind can remove its listener; the fragment has no
    // field for it.
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardFragment target = this.target;
    // Calling unbind again throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLine = null;
    target.tvITitle = null;
    target.tvInvite = null;
    target.tvAllFull = null;
    target.tvWatchVideo = null;
    target.tv_title = null;
    target.swipeRefresh = null;
    target.banner_container = null;

    watchVideoView.setOnClickListener(null);
    watchVideoView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
  }
}
