/*
 * Centred error dialog that shows a description from the caller, with retry and close actions.
 * Each action calls the matching listener method, if a listener is set, and then dismisses.
 * Outside touches are off and every key is consumed, so these two taps are the only ways the user
 * can leave. The description is written in onCreate and the close label in initViews.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ScreenUtils;

public class ErrorDialog extends BaseDialog implements DialogInterface.OnKeyListener {

    @BindView(R.id.iqgi)
    TextView tv_retry;
    @BindView(R.id.igfy)
    TextView tvClose;
    @BindView(R.id.ihwp)
    TextView tvDesc;
    private String description;
    private ErrorDialogListener listener;
    private Activity activity;

    /**
     * description can be any string; it is only passed to setText, where null shows as empty text.
     */
    public ErrorDialog(Context context, String description, ErrorDialogListener listener) {
        super(context, R.style.NoBackGroundDialog);

        this.listener = listener;
        this.description = description;
    }


    private void populateDescription() {
        tvDesc.setText(description);
    }

    @Override
    public void initViews() {
        tvClose.setText(StringResources.getInstance().getString(589));
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @OnClick(R.id.iqgi)
    public void onRetry() {
        if (listener != null) {
            // The retry callback is named onRetry2; a null listener skips the call, and the dialog
            // still closes.
            listener.onRetry2();
        }
        dismiss();
    }


    @OnClick(R.id.igfy)
    public void onClose() {
        if (listener != null) {
            listener.onClose();
        }
        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        populateDescription();
    }

    @Override
    public void show() {
        // Don't show the dialog while the activity that created it is finishing
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        // Set size of dialog
        Window window = getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Same width rule as the other centred dialogs: a 720-pixel screen gives 720 / 5 * 4 = 576
        // pixels, and the height wraps the content.
        layoutParams.width = ScreenUtils.getScreenWidth(context) / 5 * 4;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // Set gravity
        window.setGravity(Gravity.CENTER);

    }

    @Override
    public int getLayoutId() {
        return R.layout.q20type_week;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        //限制返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return true;
    }

    public interface ErrorDialogListener {
        void onRetry2();

        void onClose();
    }
}
