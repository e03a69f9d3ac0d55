/*
 * Gives its subclasses the host Activity, captured in onAttach, a tag holding the runtime class's
 * simple name, and one lazily built LoadingDialog. The showLoading variants create and reuse that
 * dialog, and dismissLoadingDialog closes it. Subclasses implement initData, which onStart calls
 * every time the fragment starts. initToolbar writes a title into a toolbar found in a given view.
 */
package com.galbefen.movcy.mvc.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.util.AppContext;

public abstract class BaseInitialFragment extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback {
    protected String tag;
    protected Activity activity;
    private LoadingDialog loadingDialog;

    public BaseInitialFragment() {
        // getClass gives the runtime class, so a VideoSelectFragment gets the tag
        // "VideoSelectFragment".
        tag = getClass().getSimpleName();
    }

    /**
     * Builds a separate dialog that is not stored in loadingDialog, so dismissLoadingDialog never
     * closes it; the caller keeps it and closes it with dismissDialog.
     */
    protected LoadingDialog createLoadingDialog() {
        if (activity == null) {
            activity = getActivity();
        }
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setMessageText(AppContext.getString(R.string.text_loading));
        return dialog;
    }


    // 安全关闭通用方法
    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void dismissDialog(LoadingDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected Toolbar initToolbar(View view, String title) {
        // The view must hold a Toolbar with id R.id.ifia that contains a TextView with id
        // R.id.ikur, or a lookup yields null and setText throws.
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.ifia);
        TextView titleText = toolbar.findViewById(R.id.ikur);
        titleText.setText(title);
        return toolbar;
    }


    /**
     * Creates the shared dialog on first use, falling back to getActivity when onAttach has not
     * set activity; later calls reuse the same dialog.
     */
    protected void showLoading() {
        if (loadingDialog == null) {
            if (activity == null) {
                activity = getActivity();
            }
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.setMessageText(AppContext.getString(R.string.text_loading));
        // Showing only when hidden lets repeated calls change the message without showing the
        // dialog twice.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void showLoadingWithRes(@StringRes int messageRes) {
        if (loadingDialog == null) {
            if (activity == null) {
                activity = getActivity();
            }
            loadingDialog = new LoadingDialog(activity);
        }
        // 0 is never a valid resource id, so it selects the default loading text here.
        if (messageRes == 0) {
            loadingDialog.setMessageText(AppContext.getString(R.string.text_loading));
        } else {
            loadingDialog.setMessageRes(messageRes);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void showLoadingWithText(String message) {
        if (loadingDialog == null) {
            if (activity == null) {
                activity = getActivity();
            }
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.setMessageText(message);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // initData therefore runs on every start, not only the first one.
        initData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity.
        activity = (Activity) context;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Both onAttach overloads store the host, so activity is set whichever one the framework
        // calls.
        this.activity = activity;
    }

    public abstract void initData();


}
