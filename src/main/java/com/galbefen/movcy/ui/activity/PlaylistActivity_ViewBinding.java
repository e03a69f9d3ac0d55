/*
 * Fills PlaylistActivity's annotated view fields from a source view and routes clicks on four of
 * them (play, edit, add-to and delete) to onClickListener. Each clickable view is held in its own
 * field so unbind can detach its listener after the activity's references are gone. ButterKnife's
 * findRequiredView fails with an error that quotes the description string when an id is absent,
 * and DebouncingOnClickListener filters rapid repeated clicks before calling doClick. unbind may
 * run only once: it nulls every field it set and throws on a second call.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class PlaylistActivity_ViewBinding implements Unbinder {
  private PlaylistActivity target;

  /**
   * Views that carry click listeners, kept here because unbind nulls the activity's own fields
   * before detaching them.
   */
  private View playShuffleClickView;

  private View editClickView;

  private View addToClickView;

  private View deleteClickView;

  @UiThread
  public PlaylistActivity_ViewBinding(PlaylistActivity target) {
    // With no explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaylistActivity_ViewBinding(final PlaylistActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method so a missing view produces a readable
    // error.
    view = Utils.findRequiredView(source, R.id.ihnj, "field 'playShuff' and method 'onClickListener'");
    // The same view is stored on the target and in the local holder, and its click is forwarded
    // with the clicked view so onClickListener can switch on its id.
    target.playShuff = view;
    playShuffleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icie, "field 'editView' and method 'onClickListener'");
    target.editView = view;
    editClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.tvEditShow = Utils.findRequiredViewAsType(source, R.id.iqsh, "field 'tvEditShow'", TextView.class);
    target.tv_play_all = Utils.findRequiredViewAsType(source, R.id.icrf, "field 'tv_play_all'", TextView.class);
    target.btmFunction = Utils.findRequiredView(source, R.id.ikxs, "field 'btmFunction'");
    view = Utils.findRequiredView(source, R.id.irin, "field 'addTo' and method 'onClickListener'");
    target.addTo = view;
    addToClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.irew, "field 'delete' and method 'onClickListener'");
    target.delete = view;
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.playList = Utils.findRequiredViewAsType(source, R.id.ilcj, "field 'playList'", RecyclerView.class);
    target.mCbExit = Utils.findRequiredViewAsType(source, R.id.inaz, "field 'mCbExit'", CheckBox.class);
    target.editHeadView = Utils.findRequiredView(source, R.id.igxl, "field 'editHeadView'");
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.iboi, "field 'tv_delete'", TextView.class);
    target.tv_addto = Utils.findRequiredViewAsType(source, R.id.ihev, "field 'tv_addto'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ifgn, "field 'adContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playShuff = null;
    target.editView = null;
    target.tvEditShow = null;
    target.tv_play_all = null;
    target.btmFunction = null;
    target.addTo = null;
    target.delete = null;
    target.playList = null;
    target.mCbExit = null;
    target.editHeadView = null;
    target.tv_delete = null;
    target.tv_addto = null;
    target.adContainer = null;

    // Listeners are removed through the saved holders, since the target's fields were already set
    // to null above.
    playShuffleClickView.setOnClickListener(null);
    playShuffleClickView = null;
    editClickView.setOnClickListener(null);
    editClickView = null;
    addToClickView.setOnClickListener(null);
    addToClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
  }
}
