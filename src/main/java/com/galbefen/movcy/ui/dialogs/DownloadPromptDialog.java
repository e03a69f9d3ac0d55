/*
 * Centred prompt dialog with two lines of text and an OK button. A tap on OK calls the listener's
 * onClose, if a listener is set, and dismisses the dialog. show() sizes the window to four fifths
 * of the screen width and wraps its height.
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

public class DownloadPromptDialog extends BaseDialog implements DialogInterface.OnKeyListener {
    @BindView(R.id.iqla)
    TextView tv_click_ok;
    @BindView(R.id.iorx)
    TextView tv_click_text1;
    @BindView(R.id.iorp)
    TextView tv_click_text2;
    private DownloadPromptListener listener;
    /**
     * Stored only for callers through getActivity; show() uses context, not this field.
     */
    private Activity activity;

    public DownloadPromptDialog(Context context, DownloadPromptListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
    }


    @Override
    public void initViews() {
        tv_click_text1.setText(StringResources.getInstance().getString(198));
        tv_click_text2.setText(StringResources.getInstance().getString(197));
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @OnClick(R.id.iqla)
    public void onClose() {
        // A null listener is allowed; the dialog still closes.
        if (listener != null) {
            listener.onClose();
        }
        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With outside touches ignored and every key consumed in onKey, the OK tap is the only way
        // the user can close this dialog.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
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
        // The integer division happens first: a 1080-pixel screen gives 1080 / 5 = 216, times 4 =
        // 864; a 1084-pixel screen also gives 216 * 4 = 864, because the remainder is dropped.
        layoutParams.width = ScreenUtils.getScreenWidth(context) / 5 * 4;

        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // Set gravity
        window.setGravity(Gravity.CENTER);

    }

    @Override
    public int getLayoutId() {
        return R.layout.z20slider_trigger;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        //限制返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return true;
    }

    public interface DownloadPromptListener {
        void onClose();
    }
}
