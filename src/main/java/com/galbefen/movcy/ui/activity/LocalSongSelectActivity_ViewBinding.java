/*
 * Links LocalSongSelectActivity's fields to views under a root view and sends clicks on iqof and
 * igbk to the activity's single onClickListener, which tells them apart by view id. unbind clears
 * the fields and detaches both listeners, and it may be called only once.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class LocalSongSelectActivity_ViewBinding implements Unbinder {
  private LocalSongSelectActivity target;

  private View view2131298022;

  private View view2131297111;

  @UiThread
  public LocalSongSelectActivity_ViewBinding(LocalSongSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalSongSelectActivity_ViewBinding(final LocalSongSelectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iqof, "field 'savePlayList' and method 'onClickListener'");
    target.savePlayList = view;
    view2131298022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onClickListener can switch on its id.
        target.onClickListener(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.iagn, "field 'listView'", RecyclerView.class);
    // The checkbox gets no click listener here. Its changes reach the activity through the
    // OnCheckedChangeListener that onCreate attaches.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.inaz, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.igbk, "field 'tvRightText' and method 'onClickListener'");
    // igbk is both the tvRightText field and a click target, so one lookup serves both.
    target.tvRightText = Utils.castView(view, R.id.igbk, "field 'tvRightText'", TextView.class);
    view2131297111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.tv_add_list = Utils.findRequiredViewAsType(source, R.id.igkg, "field 'tv_add_list'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalSongSelectActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.savePlayList = null;
    target.listView = null;
    target.checkBox = null;
    target.tvRightText = null;
    target.tv_add_list = null;

    // Detaching the listeners drops the handlers that point back to the activity.
    view2131298022.setOnClickListener(null);
    view2131298022 = null;
    view2131297111.setOnClickListener(null);
    view2131297111 = null;
  }
}
