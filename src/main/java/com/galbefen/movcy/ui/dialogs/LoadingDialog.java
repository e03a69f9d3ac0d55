/*
 * A frameless progress dialog with an optional message line, built completely in the constructor:
 * the title feature is removed, the layout is inflated and the message view is looked up. The back
 * key and outside touches cancel it. show only displays it while the context is an Activity that
 * is not finishing. Otherwise show returns quietly, so callers can call it without checking.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.galbefen.movcy.R;

/**
 * 加载进度
 */
public class LoadingDialog extends Dialog {


    private Context context;

    TextView messageView;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.progress_dialog_no_frame);
        this.context = context;
        // The feature must be requested before setContentView below, because Android rejects
        // feature requests once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.setContentView(R.layout.l1insertion_weakens);
        messageView = findViewById(R.id.icrg);
    }

    /**
     * Only the text changes; if an earlier empty setMessage hid the view, this text stays hidden.
     */
    public void setMessageRes(@StringRes int messageRes) {
        if (messageView != null) {
            messageView.setText(messageRes);
        }

    }

    public void setMessage(CharSequence message) {
        // A null or empty message hides the line, so only the progress indicator shows.
        if (!TextUtils.isEmpty(message) && messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }

    }

    /**
     * Same behavior as setMessage, for a String argument.
     */
    public void setMessageText(String message) {
        if (!TextUtils.isEmpty(message) && messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }

    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        // 仅在Activity有效的情况下弹出对话框
        if (!(context instanceof Activity)) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }


}
