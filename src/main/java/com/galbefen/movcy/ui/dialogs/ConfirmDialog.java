/*
 * A centered yes/no dialog: initViews fills its two labels from StringResources by numeric key.
 * Each button first calls the ConfirmListener given to setListener, then dismisses the dialog, so
 * setListener has to be called before either button can be tapped.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;

public class ConfirmDialog extends BaseDialog {

    @BindView(R.id.ihjo)
    TextView tv_cfg;
    @BindView(R.id.icku)
    TextView tv_tap;

    /**
     * Set only through setListener; both click handlers call it before dismissing.
     */
    private ConfirmListener listener;

    public ConfirmDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    public void initViews() {
        tv_tap.setText(StringResources.getInstance().getString(298));
        tv_cfg.setText(StringResources.getInstance().getString(617));
    }

    @Override
    public int getLayoutId() {
        return R.layout.x2access_noblemen;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Cancel and confirm follow the same order: the listener runs first while the dialog is still
     * showing, and dismiss comes after it returns.
     */
    @OnClick(2131298023)
    public void onClose() {
        listener.onCancel();
        this.dismiss();
    }

    @OnClick(2131297653)
    public void onYes() {
        listener.onConfirm();
        this.dismiss();
    }

    public interface ConfirmListener {

        void onConfirm();

        void onCancel();
    }

    @Override
    public void show() {
        // context must be an Activity for this cast; when that Activity is finishing, nothing is
        // shown.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Integer division runs first: a 1080 px screen gives 1080 / 5 = 216, times 4 = 864 px,
        // and any remainder of the division by 5 is dropped.
        wl.width = ScreenUtils.getScreenWidth(context) / 5 * 4;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        window.setGravity(Gravity.CENTER);
    }
}
