/*
 * Butter Knife binding for YoutubeFragment: finds the browser page's views by the ids of its
 * @BindView fields and sends the toolbar taps (refresh, home, back, forward, help) to its @OnClick
 * methods; unbind clears the fields and the listeners.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.widget.MyRemoveButton;

public class YoutubeFragment_ViewBinding implements Unbinder {
  private YoutubeFragment target;

  private View refreshView;
  private View homeView;
  private View backView;
  private View forwardView;
  private View helpView;

  @UiThread
  public YoutubeFragment_ViewBinding(final YoutubeFragment target, View source) {
    this.target = target;

    View view;
    target.webview = Utils.findRequiredViewAsType(source, R.id.inhz, "field 'webview'", WebView.class);
    target.seek_bar = Utils.findRequiredViewAsType(source, R.id.ifbh, "field 'seek_bar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iewr, "field 'browserHome' and method 'setClick_browser_home'");
    target.browserHome = Utils.castView(view, R.id.iewr, "field 'browserHome'", ImageView.class);
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick_browser_home();
      }
    });
    target.iv_download = Utils.findRequiredViewAsType(source, R.id.inpw, "field 'iv_download'", MyRemoveButton.class);
    view = Utils.findRequiredView(source, R.id.iinl, "field 'browserBack' and method 'setClick_browser_back'");
    target.browserBack = Utils.castView(view, R.id.iinl, "field 'browserBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick_browser_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ikir, "field 'browserForward' and method 'setClick_browser_forward'");
    target.browserForward = Utils.castView(view, R.id.ikir, "field 'browserForward'", ImageView.class);
    forwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick_browser_forward();
      }
    });
    target.fl_webview = Utils.findRequiredViewAsType(source, R.id.ioli, "field 'fl_webview'", RelativeLayout.class);
    target.fl_full_video = Utils.findRequiredViewAsType(source, R.id.iiss, "field 'fl_full_video'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.igvr, "field 'browserRefresh' and method 'setClick_browser_refresh'");
    target.browserRefresh = Utils.castView(view, R.id.igvr, "field 'browserRefresh'", ImageView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick_browser_refresh();
      }
    });
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.igke, "field 'btn_retry'", Button.class);
    view = Utils.findRequiredView(source, R.id.iecb, "field 'browserHelp' and method 'setClick_browser_help'");
    target.browserHelp = Utils.castView(view, R.id.iecb, "field 'browserHelp'", ImageView.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick_browser_help();
      }
    });
    target.ly_progress = Utils.findRequiredViewAsType(source, R.id.ifnu, "field 'ly_progress'", LinearLayout.class);
    target.ly_botton_control_view = Utils.findRequiredViewAsType(source, R.id.iopu, "field 'ly_botton_control_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoutubeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.seek_bar = null;
    target.browserHome = null;
    target.iv_download = null;
    target.browserBack = null;
    target.browserForward = null;
    target.fl_webview = null;
    target.fl_full_video = null;
    target.browserRefresh = null;
    target.btn_retry = null;
    target.browserHelp = null;
    target.ly_progress = null;
    target.ly_botton_control_view = null;

    refreshView.setOnClickListener(null);
    refreshView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    backView.setOnClickListener(null);
    backView = null;
    forwardView.setOnClickListener(null);
    forwardView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
