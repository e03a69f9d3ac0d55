/*
 * Base of the mvc screens, the activity twin of BaseInitialFragment: it keeps the activity as
 * context, a tag, one shared loading dialog, the toolbar title, and the callback that runs once a
 * permission this screen asked for is granted. setViewText runs once onCreate has set the views.
 */
package com.galbefen.movcy.mvc.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galbefen.movcy.R;
import com.galbefen.movcy.callback.PermissionCallback;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.PermissionHelper;
import com.galbefen.movcy.util.PermissionHelper2;

public abstract class BaseInitialActivity extends AppCompatActivity {
    protected String tag = getClass().getSimpleName();
    protected Context context;
    private LoadingDialog loadingDialog;
    private PermissionCallback permissionListener;

    /** Sets the screen's texts, most of them from StringResources. */
    protected abstract void setViewText();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setViewText();
    }

    /** A new dialog each call; the caller closes it with dismissDialog. */
    protected LoadingDialog createLoadingDialog() {
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.setMessageText(AppContext.getString(R.string.text_loading));
        return dialog;
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void showProgressDialog(int type) {
        showLoadingDialog();
    }

    public void dismissProgressDialog() {
        dismissDialog(loadingDialog);
    }

    public void dismissDialog(LoadingDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected Toolbar initToolBar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.ifia);
        TextView titleText = toolbar.findViewById(R.id.ikur);
        titleText.setText(title);
        return toolbar;
    }

    public void setPermissionListener(PermissionCallback listener) {
        permissionListener = listener;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults,
                new PermissionHelper2.PermissionGrantedListener() {
                    @Override
                    public void onPermissionGranted(int code) {
                        if (permissionListener != null) {
                            permissionListener.onSucceed(code);
                        }
                    }
                });
    }
}
