/*
 * Loads a web page in a WebView whose address comes from the Agreement string resource. The
 * WebView field is filled by the matching view-binding class, and the page is requested once the
 * fragment's view has been created.
 */
package com.galbefen.movcy.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseFragment;
import com.galbefen.movcy.util.AppContext;

public class AgreementFragment extends BaseFragment {
    @BindView(R.id.ioph)
    WebView web;

    @Override
    protected int getLayoutId() {
        return R.layout.w4brittle_keywords;
    }

    /**
     * Reads the address through AppContext each time it is called, so calling it again reloads the
     * page; it needs web to be bound first or it throws a NullPointerException.
     */
    public void loadAgreement() {
        web.loadUrl(AppContext.getString(R.string.Agreement));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass has handled view creation, so the page starts loading as soon
        // as the view exists.
        loadAgreement();
    }

    @Override
    protected void initViews() {

    }
}
