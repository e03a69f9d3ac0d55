/*
 * Shows a text-entry dialog, prefilled with the given text and titled, and reports the trimmed
 * entry to an InputDialogListener. Confirm passes non-blank input to onConfirmed and closes the
 * dialog; blank input shows a toast instead. Cancel passes the current input to onCancelled and
 * always closes.
 */
package com.galbefen.movcy.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;

public class InputDialog extends BaseDialog {

    @BindView(R.id.irge)
    EditText edtText;

    @BindView(R.id.ihwp)
    TextView tvTitle;

    @BindView(R.id.iloo)
    TextView tvPositive;

    private InputDialogListener listener;
    /**
     * Holds the prefill text. The constructors' hintText goes here and is placed into the field as
     * editable text, not shown as a hint.
     */
    private String initialText;
    String title;

    public InputDialog(Context context, @StringRes int titleResId, String hintText, InputDialogListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.initialText = hintText;
        this.listener = listener;
    }

    @Override
    public void initViews() {
        tvPositive.setText(StringResources.getInstance().getString(384));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(title);
        edtText.setText(initialText); // ✅ 默认填入旧名字
        // Focus comes first so that the selection set below lands in a focused field.
        edtText.requestFocus();
        // 光标移到文本末尾，方便用户修改
        edtText.setSelection(edtText.length());
    }

    @OnClick({R.id.ifcj, R.id.ihrw})
    public void onRenameClick(View view) {
        // The input is trimmed, so text of only spaces counts as empty. It is read before the
        // switch so that cancel also reports it.
        String input = edtText.getText().toString().trim();
        switch (view.getId()) {
            case R.id.ihrw:
                // Dismissal happens only inside the listener check, so without a listener, confirm
                // leaves the dialog open.
                if (!TextUtils.isEmpty(input)) {
                    if (listener != null) {
                        listener.onConfirmed(input);
                        dismiss();
                    }
                } else {
                    ToastUtil.showToast(context, StringResources.getInstance().getString(280));
                }
                break;

            case R.id.ifcj:
                // Cancel closes the dialog whether or not a listener is set.
                if (listener != null) {
                    listener.onCancelled(input);
                }
                dismiss();
                break;

        }
    }

    public InputDialog(Context context, String titleResId, String hintText, InputDialogListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.initialText = hintText;
        this.title = titleResId;
        this.listener = listener;
    }

    public interface InputDialogListener {
        void onConfirmed(String input);

        void onCancelled(String input);
    }

    @Override
    public int getLayoutId() {
        return R.layout.m13button_outsider;
    }
}
