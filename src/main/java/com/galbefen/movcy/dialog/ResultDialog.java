/*
 * Displays one message built around a given value, with a single button that closes the dialog.
 * The caller supplies the value through setMessage after construction. The dialog is centred at
 * three quarters of the screen width, and the back key and outside touches cannot close it.
 */
package com.galbefen.movcy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;

/**
 * 结果对话框类
 * 用于显示操作结果信息
 */
public class ResultDialog extends Dialog implements View.OnClickListener {

    private Context context;// 上下文对象
    private TextView messageText;// 消息文本视图
    private TextView okButton;// 确认按钮

    /**
     * 构造函数
     *
     * @param context 上下文对象
     */
    public ResultDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;

        // 设置对话框
        setupDialog();
    }

    /**
     * 设置对话框
     * 初始化视图和事件监听
     */
    private void setupDialog() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        View view = LayoutInflater.from(context).inflate(R.layout.v15changed_start, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);

        bindViews(view);
    }

    private void bindViews(View view) {
        messageText = view.findViewById(R.id.inpf);
        okButton = view.findViewById(R.id.ilkh);
        okButton.setOnClickListener(this);
    }

    /**
     * 设置消息文本
     *
     * @param value 要设置的值
     */
    public void setMessage(String value) {
        // 验证输入
        if (TextUtils.isEmpty(value) || messageText == null) {
            // A null or empty value leaves the message text as it was.
            return;
        }

        // 设置消息文本
        String dataText = StringResources.getInstance().getString(541);
        // The format depends on string 633. When it equals "values-ko-rKR", ignoring case, the
        // text is string 541, a space, the value and a full stop, so "X1" gives "<541> X1.".
        // Otherwise a space and string 519 follow the value instead of the full stop.
        if ("values-ko-rKR".equalsIgnoreCase(StringResources.getInstance().getString(633))) {
            messageText.setText(dataText + " " + value+".");
        }else {
            String resultText = StringResources.getInstance().getString(519);
            messageText.setText(dataText + " " +value+" " + resultText);
        }
    }

    /**
     * 按钮点击事件处理
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // Only the OK button has this listener, so every click that reaches here matches.
        if (v.getId() == R.id.ilkh) {// 确认按钮
            // 关闭对话框
            dismiss();
        }
    }

    /**
     * 显示对话框
     * 重写显示方法，设置对话框宽度和位置
     */
    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Divides before multiplying: 1080 / 4 * 3 = 810 pixels wide.
        layoutParams.width = ScreenUtils.getScreenWidth(context) / 4 * 3;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setGravity(Gravity.CENTER);
    }
}
