/*
 * Shows a centred prompt made of several StringResources texts, a checkbox, and close and submit
 * controls, and reports the choice through NotificationCallback. One text is a format filled with
 * the app name. Closing saves the checkbox state through CacheUtils; submitting only calls onSure.
 * Outside touches are ignored and every key is consumed, so the user leaves through the bound
 * controls.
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
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;

public class NotificationPermissionDialog extends BaseDialog implements DialogInterface.OnKeyListener {

    @BindView(R.id.iefz)
    CheckBox cb_select;
    @BindView(R.id.ihwp)
    TextView tvTitle;
    @BindView(R.id.ilwr)
    TextView tv1;
    @BindView(R.id.ihfv)
    TextView tv11;
    @BindView(R.id.ilwg)
    TextView tv2;
    @BindView(R.id.igfy)
    TextView tv_close;
    @BindView(R.id.ijoy)
    TextView tv_gts;

    private NotificationCallback callback;
    private Activity activity;

    public NotificationPermissionDialog(Context context, NotificationCallback callback) {
        super(context, R.style.NoBackGroundDialog);
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.t21scotched_outsider;
    }

    @Override
    public void initViews() {
        tvTitle.setText(StringResources.getInstance().getString(606));
        tv1.setText(StringResources.getInstance().getString(604));
        String messageFormat = StringResources.getInstance().getString(605);
        // The format string from StringResources takes the app name from the string resources as
        // its single argument.
        tv11.setText(String.format(messageFormat, AppContext.getString(R.string.app_name)));
        tv2.setText(StringResources.getInstance().getString(602));
        tv_close.setText(StringResources.getInstance().getString(637));
        tv_gts.setText(StringResources.getInstance().getString(601));
        cb_select.setText(StringResources.getInstance().getString(603));
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    @OnClick(R.id.inbw)
    public void onClose() {
        if (callback != null) {
            callback.onCancel();
        }
        // The checkbox state is saved only on this close path; onSubmitClick leaves the stored
        // value unchanged. The write comes after the callback, so onCancel still sees any
        // previously stored value.
        CacheUtils.putCache(getContext(), "ONTIFICATION_OPEN", cb_select.isChecked());
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With outside touches ignored and keys consumed by onKey, the user can leave only through
        // the two bound controls.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        initListeners();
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
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The integer division runs first: a 720 px screen gives 720 / 5 * 4 = 576.
        lp.width = (ScreenUtils.getScreenWidth(context) / 5 * 4);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * onCancel follows the close control and onSure the submit control, each before the dialog
     * dismisses.
     */
    public interface NotificationCallback {
        void onCancel();

        void onSure();
    }

    // Consumes every key event, so the dialog cannot be dismissed by keys
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }

    private void initListeners() {
    }
}
