/*
 * Binds the four annotated views of ModulePlaylistActivity and routes clicks on the right icon and
 * the retry button to onViewClicked and retryClick. Both click listeners are ButterKnife
 * DebouncingOnClickListener instances, which drop a second click that arrives before the first has
 * been handled. The two clickable views are kept so unbind can detach their listeners.
 */
package com.galbefen.movcy.mvc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ModulePlaylistActivity_ViewBinding implements Unbinder {
  private ModulePlaylistActivity target;

  private View imvRightView;

  private View btnRetryView;

  @UiThread
  public ModulePlaylistActivity_ViewBinding(ModulePlaylistActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModulePlaylistActivity_ViewBinding(final ModulePlaylistActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iixp, "field 'imvRight' and method 'onViewClicked'");
    target.imvRight = Utils.castView(view, R.id.iixp, "field 'imvRight'", ImageView.class);
    imvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ikca, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.igke, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.igke, "field 'btnRetry'", Button.class);
    btnRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryClick();
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ifpe, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModulePlaylistActivity target = this.target;
    // unbind may run only once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvRight = null;
    target.recyclerView = null;
    target.btnRetry = null;
    target.smartRefreshLayout = null;

    // Listeners are removed so the views no longer hold the activity through the anonymous
    // listener classes.
    imvRightView.setOnClickListener(null);
    imvRightView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
