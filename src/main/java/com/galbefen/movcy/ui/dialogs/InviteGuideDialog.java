/*
 * Shows a centred invite prompt with remove-now, not-again and close buttons, labelled from
 * StringResources. Outside touches are ignored and onKey consumes every key, so only those buttons
 * dismiss it. Before acting, each button reports its own click code through PointReporter.
 * Remove-now calls the OnRemoveClickListener if one is set, not-again stores false under
 * IS_SHOW_GUIDE_INVITE_DIALOG, and close only dismisses. show sizes the window to four fifths of
 * the screen width and reports a show event, unless the Activity is finishing.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;

public class InviteGuideDialog extends BaseDialog implements DialogInterface.OnKeyListener {

    @BindView(R.id.ihwp)
    TextView tvTitle;
    @BindView(R.id.ihbe)
    TextView tvRemoveNow;
    @BindView(R.id.ihne)
    TextView tvNotAgain;
    @BindView(R.id.igfy)
    TextView tvClose;
    private OnRemoveClickListener listener;
    /**
     * The dialog keeps the Context in its own field and uses it for the Activity check in show and
     * for the preference write.
     */
    private Context context;

    public InviteGuideDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
    }

    @Override
    public void initViews() {
        tvTitle.setText(StringResources.getInstance().getString(362));
        tvRemoveNow.setText(StringResources.getInstance().getString(498));
        tvNotAgain.setText(StringResources.getInstance().getString(603));
        tvClose.setText(StringResources.getInstance().getString(589));
    }

    public void setListener(OnRemoveClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
    }

    @OnClick({R.id.ihbe, R.id.ihne, R.id.igfy})
    public void onViewClicked(View view) {
        // All three buttons share this handler and are told apart by view id. An id outside the
        // three does nothing.
        switch (view.getId()) {
            case R.id.ihbe:
                PointReporter.reportInviteGuideClick(1);
                if (null != listener) {
                    listener.onClick();
                }
                dismiss();
                break;
            case R.id.ihne:
                PointReporter.reportInviteGuideClick(3);
                // Only this branch writes the preference, and it does not call the listener.
                PrefUtils.putBoolean(context, "IS_SHOW_GUIDE_INVITE_DIALOG", false);
                dismiss();
                break;
            case R.id.igfy:
                PointReporter.reportInviteGuideClick(2);
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // context is cast to Activity, so building this dialog with a context that is not an
        // Activity throws here.
        if (((Activity) context).isFinishing()) return;
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(context) / 5 * 4;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        // Reported only after the early return, so a show that is skipped for a finishing Activity
        // is not counted.
        PointReporter.reportInviteGuideShow();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x11play_selection;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes every key event, back included.
        return true;
    }

    public interface OnRemoveClickListener {
        void onClick();
    }
}
