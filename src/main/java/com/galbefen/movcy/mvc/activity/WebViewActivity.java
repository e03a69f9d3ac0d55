/*
 * Shows one web page whose URL arrives in the EXTRA_URL intent extra, plus a back button that
 * closes the screen. onCreate reads the URL, binds the views and then loads it; a missing or empty
 * URL leaves the WebView blank.
 */
package com.galbefen.movcy.mvc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.AppContext;

public class WebViewActivity extends BaseInitialActivity implements View.OnClickListener {

    /**
     * Key under which callers such as SignInActivity put the page URL.
     */
    public static final String EXTRA_URL = "BUNDLE_URL";
    private WebView webView;
    private ImageView backButton;
    private TextView titleText;
    private String url;

    private void loadPageUrl() {
        // isEmpty covers both null, from a missing extra, and an empty string.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        webView.loadUrl(url);
    }

    private void initView() {
        backButton = findViewById(R.id.ifsg);
        webView = findViewById(R.id.ipkr);
        titleText = findViewById(R.id.ipan);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ifsg:
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h2popularly_estimable);
        url = getIntent().getStringExtra(EXTRA_URL);
        // Must come before loadPageUrl so that webView is bound.
        initView();
        loadPageUrl();
    }

    @Override
    protected void setViewText() {

        // The title shows the app name instead of the page title.
        titleText.setText(AppContext.getString(R.string.app_name));
    }
}
