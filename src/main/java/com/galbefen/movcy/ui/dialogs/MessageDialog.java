/*
 * Shows a modal message with one action button and a close control, tells a DialogActionListener
 * which was pressed, then dismisses itself. The message and button label come from the constructor
 * and are applied in onCreate. show() sizes the window to four fifths of the screen width and
 * centres it. Outside taps are ignored and every key is consumed, so only the two controls or a
 * direct dismiss() close it.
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

public class MessageDialog extends BaseDialog implements DialogInterface.OnKeyListener {


    @BindView(R.id.iehx)
    TextView tv_button_text;
    @BindView(R.id.ihwp)
    TextView tvDesc;
    private DialogActionListener listener;
    private String               message;
    private String buttonText;
    private Activity ownerActivity;

    public Activity getHostActivity() {
        return ownerActivity;
    }

    public void setHostActivity(Activity ownerActivity) {
        this.ownerActivity = ownerActivity;
    }

    /**
     * listener may be null, because both click handlers check it before calling.
     */
    public MessageDialog(Context context, String message,String buttonText, DialogActionListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.message = message;
        this.buttonText=buttonText;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.u23text_unnerved;
    }

    @Override
    public void initViews() {
      
    }

    @OnClick(R.id.ikzu)
    public void onClose() {

        // onCancel runs before dismiss, so the listener sees the dialog still showing.
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCanceledOnTouchOutside(false);
        // Paired with onKey returning true, this stops the back key from closing the dialog.
        this.setOnKeyListener(this);
        // Empty or null values are skipped, so the layout's own text stays.
        if (!TextUtils.isEmpty(message)) {
            tvDesc.setText(message);
        }
        if (!TextUtils.isEmpty(buttonText)){
            tv_button_text.setText(buttonText);
        }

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
        // The dialog's context must be an Activity; if it is finishing, nothing is shown.
        if (((Activity)context).isFinishing()){
            return;
        }
        super.show();
        Window        dialogWindow = this.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Division comes before multiplication in int arithmetic: a 1080-pixel screen gives
        // 1080/5=216, times 4 is 864, and 1082 also gives 864 because the remainder is dropped.
        lp.width = ScreenUtils.getScreenWidth(context)/5*4;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        // Returning true marks every key event as handled, back included.
        return true;
    }

    public interface DialogActionListener {

        void onSure();

        void onCancel();
    }
}
