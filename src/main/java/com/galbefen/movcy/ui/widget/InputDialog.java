/*
 * Name prompt for a new playlist: an optional title, one text field, and confirm and cancel buttons
 * whose clicks go to the listeners the caller sets. The caller reads the field through getInputView
 * and closes the dialog itself; cancel without a listener just closes it.
 */
package com.galbefen.movcy.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.galbefen.movcy.R;

public class InputDialog extends Dialog {

    private final String title;
    private EditText inputView;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public InputDialog(Context context) {
        this(context, null);
    }

    public InputDialog(Context context, String title) {
        super(context, R.style.NoBackGroundDialog);
        this.title = title;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same layout as ui.dialogs.InputDialog: title, field, cancel and confirm.
        setContentView(R.layout.m13button_outsider);
        inputView = findViewById(R.id.irge);
        if (title != null) {
            ((TextView) findViewById(R.id.ihwp)).setText(title);
        }
        findViewById(R.id.ihrw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
            }
        });
        findViewById(R.id.ifcj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null) {
                    cancelListener.onClick(view);
                } else {
                    dismiss();
                }
            }
        });
    }

    public View getInputView() {
        return inputView;
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }
}
