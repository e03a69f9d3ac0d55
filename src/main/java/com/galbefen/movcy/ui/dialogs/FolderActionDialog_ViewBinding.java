/*
 * Binds FolderActionDialog's three text fields and routes clicks on two views to onFunction, which
 * tells them apart by view id. unbind clears the fields and the listeners and works only once.
 */
package com.galbefen.movcy.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class FolderActionDialog_ViewBinding implements Unbinder {
  private FolderActionDialog target;

  private View createPlaylistView;
  private View showSongsView;

  @UiThread
  public FolderActionDialog_ViewBinding(FolderActionDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FolderActionDialog_ViewBinding(final FolderActionDialog target, View source) {
    this.target = target;

    target.tvname = Utils.findRequiredViewAsType(source, R.id.ipnq, "field 'tvname'", TextView.class);
    target.tv_desc_play = Utils.findRequiredViewAsType(source, R.id.ioba, "field 'tv_desc_play'", TextView.class);
    target.tv_desc_save = Utils.findRequiredViewAsType(source, R.id.ihps, "field 'tv_desc_save'", TextView.class);
    // This view is bound only for its click, not for a field; its id iqbu is the create-playlist
    // case in onFunction.
    View view =
        Utils.findRequiredView(source, R.id.iqbu, "method 'onFunction'");
    createPlaylistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is passed on, because onFunction switches on its id.
        target.onFunction(p0);
      }
    });
    // The local variable is reused for the second view; showSongsView keeps the iaoh view so that
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iaoh, "method 'onFunction'");
    showSongsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunction(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderActionDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvname = null;
    target.tv_desc_play = null;
    target.tv_desc_save = null;

    // Each listener is removed before its view reference is dropped, so neither view keeps calling
    // into the dialog.
    createPlaylistView.setOnClickListener(null);
    createPlaylistView = null;
    showSongsView.setOnClickListener(null);
    showSongsView = null;
  }
}
