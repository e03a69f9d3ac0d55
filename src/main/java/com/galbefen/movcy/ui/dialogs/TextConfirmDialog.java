/*
 * Shows a centred confirm dialog whose description starts as a StringResources text and is
 * replaced in onCreate by a non-empty message. The close and submit controls notify the optional
 * TextConfirmCallback and then dismiss.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;

public class TextConfirmDialog extends BaseDialog {
    @BindView(R.id.ihwp)
    TextView tvDesc;
    private TextConfirmCallback callback;
    private Activity activity;
    private String message;
    @BindView(R.id.ihqo)
    TextView tv_ok;

    public TextConfirmDialog(Context context, String message, TextConfirmCallback callback) {
        super(context, R.style.NoBackGroundDialog);
        this.message = message;
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.c5needs_underline;
    }

    @Override
    public void initViews() {
        tvDesc.setText(StringResources.getInstance().getString(505));
        tv_ok.setText(StringResources.getInstance().getString(586));
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    @OnClick(R.id.ikzu)
    public void onClose() {
        // The callback may be null; the dialog dismisses either way.
        if (callback != null) {
            callback.onCancel();
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or empty message keeps the default text set in initViews.
        if (!TextUtils.isEmpty(message)) {
            tvDesc.setText(message);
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
        // Requires an Activity context, otherwise the cast throws; for a finishing Activity
        // nothing is shown.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Four fifths of the width, with the integer division first: a 1440 px screen gives 1440 /
        // 5 * 4 = 1152.
        lp.width = (ScreenUtils.getScreenWidth(context) / 5 * 4);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * onCancel comes from the close control and onSure from the submit control, each right before
     * dismiss.
     */
    public interface TextConfirmCallback {
        void onCancel();

        void onSure();
    }
}
