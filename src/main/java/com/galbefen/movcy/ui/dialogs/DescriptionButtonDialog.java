/*
 * Shows a centred dialog with a message and a button label, and reports the user's choice through
 * DescriptionCallback. The constructor stores the texts and the callback, and onCreate copies any
 * non-empty ones into the bound views. Each click handler notifies the callback and then
 * dismisses. Touches outside are ignored and the key listener consumes keys, so the user leaves
 * through the close or submit control.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;

public class DescriptionButtonDialog extends BaseDialog implements DialogInterface.OnKeyListener {
    @BindView(R.id.ihwp)
    TextView tvDesc;
    private DescriptionCallback callback;
    private String message;
    private String buttonText;
    private Activity activity;
    @BindView(R.id.iehx)
    TextView tv_button_text;

    public DescriptionButtonDialog(Context context, String message, String buttonText, DescriptionCallback callback) {
        super(context, R.style.NoBackGroundDialog);
        this.message = message;
        this.buttonText = buttonText;
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.h14icon_timer;
    }

    @Override
    public void initViews() {
        tv_button_text.setText(StringResources.getInstance().getString(643));
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    @OnClick(R.id.ikzu)
    public void onClose() {
        // The callback is optional; with null the dialog still dismisses.
        if (callback != null) {
            callback.onCancel();
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        // Null or empty texts leave the views' current text untouched.
        if (!TextUtils.isEmpty(message)) {
            tvDesc.setText(message);
        }
        if (!TextUtils.isEmpty(buttonText)) {
            tv_button_text.setText(buttonText);
        }
    }

    @OnClick(R.id.iaxv)
    public void onSubmitClick() {
        if (callback != null) {
            callback.onSure();
        }
        dismiss();
    }

    @Override
    public void show() {
        // The context must be an Activity, otherwise this cast throws; for a finishing Activity
        // the call returns without showing anything.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Four fifths of the screen width, with the integer division done first: a 1080 px screen
        // gives 1080 / 5 * 4 = 864, and 1082 px also gives 864.
        lp.width = (ScreenUtils.getScreenWidth(context) / 5 * 4);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * onCancel comes from the close control and onSure from the submit control, each right before
     * the dialog dismisses.
     */
    public interface DescriptionCallback {
        void onCancel();

        void onSure();
    }

    // Consumes every key event, so the dialog cannot be dismissed by keys
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }


}
