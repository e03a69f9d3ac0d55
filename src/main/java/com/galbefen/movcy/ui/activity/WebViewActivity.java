/*
 * Shows a web page inside the app. It reads a URL and a title from the launching intent's extras
 * and configures the bound WebView for JavaScript, zoom and wide pages. It then sets the toolbar
 * title, falling back to the app name, and routes the back key through the page's history.
 */
package com.galbefen.movcy.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.util.AppContext;

public class WebViewActivity extends BaseActivity {
    /**
     * Callers put the URL and the title under these keys, and either one may be absent.
     */
    public static final String EXTRA_URL = "WEB_URL";
    public static final String EXTRA_TITLE = "WEB_TITLE";

    @BindView(R.id.inhz)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // webView is used right after this call, so it must already be bound when super.onCreate
        // returns.
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_URL);
        String title = getIntent().getStringExtra(EXTRA_TITLE);

        webView.requestFocus();
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.requestFocusFromTouch();
        // A plain WebViewClient makes link taps load inside this WebView instead of handing them
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        WebSettings settings = webView.getSettings();
        // setMixedContentMode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(true);
        // This later call replaces the NARROW_COLUMNS value set above, so SINGLE_COLUMN is the
        // algorithm in effect.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);

        // Fall back to the app name when no title was passed
        if (!TextUtils.isEmpty(title)){
            initToolBar(title);
        }else {
            initToolBar(AppContext.getString(R.string.app_name));
        }
        // A null or empty URL skips loading, leaving the WebView blank under the toolbar.
        if (!TextUtils.isEmpty(url)){
            webView.loadUrl(url);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.u19admirer_showing;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected String pageName() {
        return null;
    }

    // Back key walks the web history before leaving the screen
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the activity only finishes once the WebView
        // has no history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()){
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
