/*
 * Collects a code typed by the user and submits it through MovieDataManager.requestPasswordReset,
 * with a loading dialog shown while the request runs. On success the loading dialog and this one
 * both close, and a ResultDialog shows the submitted code. On failure only the loading dialog
 * closes, so the user can edit the code and submit again. setInputText can prefill the field at
 * any point after construction.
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
import android.widget.EditText;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;

/**
 * 云盘输入对话框类
 * 用于提交用户输入的内容
 */
public class CloudInputDialog extends Dialog implements View.OnClickListener {

    private Context context;// 上下文对象
    private EditText codeInput;// 输入框
    private TextView cancelButton;// 取消按钮
    private TextView confirmButton;// 确认按钮

    /**
     * 构造函数
     *
     * @param context 上下文对象
     */
    public CloudInputDialog(Context context) {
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
        // Neither the back key nor an outside touch closes it; within this class only the cancel
        // button and a successful submit do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        View view = LayoutInflater.from(context).inflate(R.layout.a22show_cloud, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);

        bindViews(view);
    }

    private void bindViews(View view) {
        confirmButton = view.findViewById(R.id.ilkh);
        codeInput = view.findViewById(R.id.ihri);
        cancelButton = view.findViewById(R.id.igfy);
        TextView dialogContent = view.findViewById(R.id.ikfb);
        dialogContent.setText(StringResources.getInstance().getString(399));
        confirmButton.setText(StringResources.getInstance().getString(518));
        cancelButton.setText(StringResources.getInstance().getString(637));

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * 提交输入内容
     * 验证输入并发送请求到服务器
     */
    private void submitCode() {
        // The input is trimmed before the check, so input made only of spaces counts as empty: "
        // " becomes "", string 521 is shown as a toast, and no request is sent.
        final String code = codeInput.getText().toString().trim();

        // ========== 验证输入 ==========
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showLong(StringResources.getInstance().getString(521));
            return;
        }

        // ========== 显示加载对话框 ==========
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessageText(AppContext.getString(R.string.text_loading));
        loadingDialog.show();

        // ========== 发送请求 ==========
        MovieDataManager.requestPasswordReset(code, new ApiCallback3() {

            @Override
            public void onFailed(int statusCode, String errorMessage) {
                // 关闭加载对话框
                dismissProgress(loadingDialog);

                // Only status -2 gets a message (string 334); every other failure closes the
                // loading dialog without a message and leaves the input dialog open for another
                // try.
                if (statusCode == -2) {
                    ToastUtils.showLong(StringResources.getInstance().getString(334));
                }
            }

            @Override
            public void onSuccess(int statusCode, String responseCode) {
                // 关闭加载对话框
                dismissProgress(loadingDialog);
                // The code is non-empty here because of the earlier check, and
                // ResultDialog.setMessage needs that because it ignores an empty value.
                dismiss();

                // 显示结果对话框
                ResultDialog resultDialog = new ResultDialog(context);
                resultDialog.setMessage(code);
                resultDialog.show();
            }
        });
    }

    /**
     * 关闭对话框
     * 仅在对话框正在显示时关闭
     *
     * @param dialog 要关闭的对话框
     */
    private void dismissProgress(LoadingDialog dialog) {
        // 关闭对话框
        if (dialog != null && dialog.isShowing()) {
            // The isShowing guard makes a repeated call, or a call after the loading dialog was
            // already closed, do nothing.
            dialog.dismiss();
        }
    }

    /**
     * 设置输入框文本
     *
     * @param text 要设置的文本
     */
    public void setInputText(String text) {
        // 验证输入
        if (TextUtils.isEmpty(text)) {
            // Null or empty text leaves the current input untouched.
            return;
        }

        // 设置文本
        if (codeInput != null) {
            codeInput.setText(text);
            // Puts the cursor after the inserted text: "ABC" places it at position 3.
            codeInput.setSelection(text.length());// 光标移动到末尾
        }
    }

    /**
     * 按钮点击事件处理
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.igfy:// 取消按钮
                dismiss();
                break;
            case R.id.ilkh:// 确认按钮
                // Confirm does not dismiss here; whether this dialog closes depends on the
                // request's result.
                submitCode();
                break;
        }
    }

    /**
     * 显示对话框
     * 重写显示方法，设置对话框宽度和位置
     */
    @Override
    public void show() {
        // Sized like the other centred dialogs: three quarters of the screen width by integer
        // division, with the height fitting the content.
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth(context) / 4 * 3;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setGravity(Gravity.CENTER);
    }
}
