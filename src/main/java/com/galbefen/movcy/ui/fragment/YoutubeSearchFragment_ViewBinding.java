package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.widget.MyRemoveButton;

/**
 * Binds the browser fragment's views and wires five navigation buttons to its click methods. Each
 * clickable view is kept so its listener can be removed on unbind.
 */
public class YoutubeSearchFragment_ViewBinding implements Unbinder {
    private YoutubeSearchFragment target;

    private View backClickView;
    private View forwardClickView;
    private View homeClickView;
    private View helpClickView;
    private View refreshClickView;

    @UiThread
    public YoutubeSearchFragment_ViewBinding(final YoutubeSearchFragment target, View source) {
        this.target = target;

        target.webview = Utils.findRequiredViewAsType(source, R.id.inhz, "field 'webview'", WebView.class);
        target.iv_download = Utils.findRequiredViewAsType(source, R.id.inpw, "field 'iv_download'", MyRemoveButton.class);
        target.seek_bar = Utils.findRequiredViewAsType(source, R.id.ifbh, "field 'seek_bar'", ProgressBar.class);
        View view;
        // findRequiredView is used instead of the typed lookup because the raw view is needed for
        // both the cast field and the listener.
        view = Utils.findRequiredView(source, R.id.iinl, "field 'browserBack' and method 'setClick_browser_back'");
        target.browserBack = Utils.castView(view, R.id.iinl, "field 'browserBack'", ImageView.class);
        backClickView = view;
        // DebouncingOnClickListener drops rapid repeated taps, so the handler runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick_browser_back();
            }
        });
        view = Utils.findRequiredView(source, R.id.ikir, "field 'browserForward' and method 'setClick_browser_forward'");
        target.browserForward = Utils.castView(view, R.id.ikir, "field 'browserForward'", ImageView.class);
        forwardClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick_browser_forward();
            }
        });
        view = Utils.findRequiredView(source, R.id.iewr, "field 'browserHome' and method 'setClick_browser_home'");
        target.browserHome = Utils.castView(view, R.id.iewr, "field 'browserHome'", ImageView.class);
        homeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick_browser_home();
            }
        });
        view = Utils.findRequiredView(source, R.id.iecb, "field 'browserHelp' and method 'setClick_browser_help'");
        target.browserHelp = Utils.castView(view, R.id.iecb, "field 'browserHelp'", ImageView.class);
        helpClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick_browser_help();
            }
        });
        view = Utils.findRequiredView(source, R.id.igvr, "field 'browserRefresh' and method 'setClick_browser_refresh'");
        target.browserRefresh = Utils.castView(view, R.id.igvr, "field 'browserRefresh'", ImageView.class);
        refreshClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick_browser_refresh();
            }
        });
        target.btn_retry = Utils.findRequiredViewAsType(source, R.id.igke, "field 'btn_retry'", Button.class);
        target.ly_progress = Utils.findRequiredViewAsType(source, R.id.ifnu, "field 'ly_progress'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YoutubeSearchFragment target = this.target;
        // Unbinding twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview = null;
        target.iv_download = null;
        target.seek_bar = null;
        target.browserBack = null;
        target.browserForward = null;
        target.browserHome = null;
        target.browserHelp = null;
        target.browserRefresh = null;
        target.btn_retry = null;
        target.ly_progress = null;

        // Listeners are removed as well as the fields cleared, so the retained views no longer
        // call back into a fragment whose bindings are cleared. These views are not null until
        // this point, because the constructor either sets all five or throws.
        backClickView.setOnClickListener(null);
        backClickView = null;
        forwardClickView.setOnClickListener(null);
        forwardClickView = null;
        homeClickView.setOnClickListener(null);
        homeClickView = null;
        helpClickView.setOnClickListener(null);
        helpClickView = null;
        refreshClickView.setOnClickListener(null);
        refreshClickView = null;
    }
}
