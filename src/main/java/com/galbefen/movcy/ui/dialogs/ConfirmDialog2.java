/*
 * A modal confirmation dialog with a description and two buttons, whose layout comes from
 * getLayoutId and whose views are filled by the generated binding. initViews puts default
 * localized texts into both views, and onCreate replaces the description with the caller's message
 * when one is given. Each button first reports to the ConfirmListener, if there is one, and then
 * dismisses the dialog. show does nothing while the host Activity is finishing; otherwise it
 * centers the window at four fifths of the screen width. Outside touches and all key presses are
 * blocked, so the buttons are the only way a user can close it.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;

public class ConfirmDialog2 extends BaseDialog implements DialogInterface.OnKeyListener {

    private String message;
    private ConfirmListener listener;
    /**
     * Only stored and returned by the accessors; show casts context and does not use this field.
     */
    private Activity activity;


    @BindView(R.id.ihwp)
    TextView tvDesc;
    @BindView(R.id.iknh)
    TextView tv_sure_txt;

    @Override
    public void initViews() {
        // Both texts are looked up in StringResources by numeric key.
        tvDesc.setText(StringResources.getInstance().getString(505));
        tv_sure_txt.setText(StringResources.getInstance().getString(643));
    }

    public ConfirmDialog2(Context context, String message, ConfirmListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.message = message;
        this.listener = listener;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with onKey returning true, this leaves the two buttons as the only user paths
        // out, and each of them tells the listener.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        // A null or empty message keeps the default description set in initViews.
        if (!TextUtils.isEmpty(message)) {
            tvDesc.setText(message);
        }
    }

    @OnClick(R.id.ikzu)
    public void onClose() {
        if (listener != null) {
            // A null listener is allowed: the dialog still closes, but nobody is told.
            listener.onCancel();
        }
        dismiss();
    }

    @OnClick(R.id.iaxv)
    public void onSubmitClick() {
        if (listener != null) {
            listener.onSure();
        }

        dismiss();
    }

    @Override
    public void show() {
        //仅在Activity有效的情况下弹出对话框
        if (((Activity) context).isFinishing()) {
            return;
        }

        // context must be an Activity here because the cast above requires it.
        super.show();
        Window dlgwin = getWindow();
        WindowManager.LayoutParams lp = dlgwin.getAttributes();
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // The division happens first and drops the remainder: for a width of 1083, 1083 / 5 = 216
        // and 216 * 4 = 864 pixels.
        lp.width = screenWidth / 5 * 4;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dlgwin.setAttributes(lp);
        dlgwin.setGravity(Gravity.CENTER);
    }

    @Override
    public int getLayoutId() {
        return R.layout.y12maneuvers_choices;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consuming every key, back included, stops the dialog from being cancelled without a
        // listener callback.
        return true;
    }

    /**
     * 确认监听
     */
    public interface ConfirmListener {
        /**
         * Called before dismiss when the submit view is clicked.
         */
        void onSure();

        /**
         * Called before dismiss when the close view is clicked.
         */
        void onCancel();
    }
}
