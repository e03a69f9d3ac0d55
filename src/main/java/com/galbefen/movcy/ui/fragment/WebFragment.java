/*
 * Shows one fixed web page in a WebView with JavaScript enabled, a transparent background, UTF-8
 * as the default encoding and a fixed user agent string. onViewCreated configures the WebView and
 * loads the page right away if the fragment is already marked visible. setUserVisibleHint loads
 * the page again each time the fragment becomes visible once the view exists, so every switch to
 * visible reloads it. The presenter is a CoinPresenter built with the fragment as its ToggleView.
 */
package com.galbefen.movcy.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.presenter.CoinPresenter;
import com.galbefen.movcy.mvp.view.ToggleView;
import com.galbefen.movcy.mvp.other.BaseFragment;

public class WebFragment extends BaseFragment<CoinPresenter> implements ToggleView{

    @BindView(R.id.ikpb)
    WebView webView;
    /**
     * Loaded from both onViewCreated and setUserVisibleHint.
     */
    private static final String PAGE_URL = "http://video.host.example/h5_video/?page=1";

    public static WebFragment newInstance() {
        return new WebFragment();
    }

    @Override
    public void onPageReady() {

    }

    @Override
    public void setToggles(boolean status,boolean iscn,boolean firstPage) {

    }

    @Override
    protected CoinPresenter createPresenter() {
        return new CoinPresenter(context, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.w11figures_noblemen;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWebView();
        // setUserVisibleHint can run before the view exists, while webView is still null, so this
        // load covers a fragment that was already visible at that point.
        if (getUserVisibleHint()) {
            webView.loadUrl(PAGE_URL);
        }

    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void initWebView() {
        tag.init();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        // The user agent is replaced for every request made by this WebView.
        settings.setUserAgentString("Mozilla/5.0 (Windows NT 6.2; Win64; x64; rv:21.0.0) Gecko/20121011 Firefox/21.0.0");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
            }
        });
    }


    private void refreshPage() {
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check skips calls that arrive before onViewCreated has bound webView.
        if(isVisibleToUser && webView != null){
            webView.loadUrl(PAGE_URL);
        }
    }
}
