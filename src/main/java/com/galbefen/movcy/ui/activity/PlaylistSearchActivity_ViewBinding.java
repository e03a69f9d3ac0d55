/*
 * Links PlaylistSearchActivity's list, loading and error views, ad container, result text and search
 * field to views under a root view. Clicks on tv_cancel and ly_go_link both go to the activity's
 * OnClickListener with the clicked view, so that method tells them apart by id. unbind clears
 * every field and detaches the two listeners, and it throws if called again.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.widget.ClearEditText;

public class PlaylistSearchActivity_ViewBinding implements Unbinder {
  private PlaylistSearchActivity target;

  private View view2131297471;

  private View view2131297487;

  @UiThread
  public PlaylistSearchActivity_ViewBinding(PlaylistSearchActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaylistSearchActivity_ViewBinding(final PlaylistSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.ihzp, "field 'mListView'", RecyclerView.class);
    // loading and error are bound as plain View, so only View methods such as setVisibility can be
    // used on them without a cast.
    target.loading = Utils.findRequiredView(source, R.id.ieoz, "field 'loading'");
    target.error = Utils.findRequiredView(source, R.id.inzx, "field 'error'");
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ifgn, "field 'adContainer'", LinearLayout.class);
    // iqhq is both the tv_cancel field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.iqhq, "field 'tv_cancel' and method 'OnClickListener'");
    target.tv_cancel = Utils.castView(view, R.id.iqhq, "field 'tv_cancel'", TextView.class);
    view2131297471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.igfo, "field 'tv_error'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ifar, "field 'ly_go_link' and method 'OnClickListener'");
    target.ly_go_link = view;
    view2131297487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so the activity can tell ly_go_link apart from tv_cancel.
        target.OnClickListener(p0);
      }
    });
    target.tv_search_context = Utils.findRequiredViewAsType(source, R.id.injl, "field 'tv_search_context'", TextView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.ikwi, "field 'mEtSearch'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistSearchActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.loading = null;
    target.error = null;
    target.adContainer = null;
    target.tv_cancel = null;
    target.tv_error = null;
    target.ly_go_link = null;
    target.tv_search_context = null;
    target.mEtSearch = null;

    // Removing the listeners drops the handlers that point back to the activity.
    view2131297471.setOnClickListener(null);
    view2131297471 = null;
    view2131297487.setOnClickListener(null);
    view2131297487 = null;
  }
}
