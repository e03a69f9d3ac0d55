/*
 * Shows a prompt with fixed texts and a confirm and a cancel button, centred at three quarters of
 * the screen width, which back and outside touches cannot close. A caller may pass an email
 * through setEmail before the click, and the confirm handler forwards it to EmailSignUpActivity.
 * The display and each button click are reported through PointReporter, with 2 as the first
 * argument in every call.
 */
package com.galbefen.movcy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.mvc.activity.EmailSignUpActivity;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;

/**
 * 创建账号提示对话框
 * 
 * <p>主要功能：
 * <ul>
 *   <li>提示用户创建账号</li>
 *   <li>支持跳转到注册页面并传递邮箱</li>
 *   <li>支持取消操作</li>
 * </ul>
 * </p>
 */
public class AccountPromptDialog extends Dialog implements View.OnClickListener {

    // ==================== 变量 ====================
    private Context context;// 上下文对象
    private TextView cancelButton;// 取消按钮
    private TextView confirmButton;// 注册按钮
    private String email;// 邮箱地址

    // ==================== 构造函数 ====================
    /**
     * 构造函数
     * 
     * @param context 上下文对象
     */
    public AccountPromptDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
        // Stored because inflation in setupDialog, the Intent in onClick and the width in show all
        // read it, so it is set before setupDialog runs.
        this.context = context;
        
        // 设置对话框
        setupDialog();
    }

    // ==================== 初始化方法 ====================
    /**
     * 设置对话框
     * 初始化布局和窗口属性
     */
    private void setupDialog() {
        // The back key and outside touches are both blocked, so within this class the dialog
        // closes only through one of its two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        
        View view = LayoutInflater.from(context).inflate(R.layout.v7progress_aspect, null, false);
        // requestWindowFeature has to come before setContentView, because Dialog rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        
        bindViews(view);
    }

    /**
     * 绑定视图
     * 设置按钮点击事件
     */
    private void bindViews(View view) {
        confirmButton = view.findViewById(R.id.ilkh);
        cancelButton = view.findViewById(R.id.igfy);
        TextView tittleText = view.findViewById(R.id.ikhy);
        // All four texts are set here from StringResources by numeric index, once per
        // construction.
        tittleText.setText(StringResources.getInstance().getString(335));
        TextView contentText = view.findViewById(R.id.ikfb);
        contentText.setText(StringResources.getInstance().getString(336));
        cancelButton.setText(StringResources.getInstance().getString(637));
        confirmButton.setText(StringResources.getInstance().getString(328));

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    // ==================== 数据管理方法 ====================
    /**
     * 设置邮箱地址
     * 
     * @param email 邮箱地址
     */
    public void setEmail(String email) {
        // Null or empty input is ignored, so an email set earlier is kept rather than cleared.
        if (TextUtils.isEmpty(email)) {
            return;
        }
        this.email = email;
    }

    // ==================== 按钮点击事件处理 ====================
    /**
     * 按钮点击事件处理
     * 
     * <p>处理逻辑：
     * <ul>
     *   <li>取消按钮关闭对话框</li>
     *   <li>注册按钮跳转到注册页面</li>
     * </ul>
     * </p>
     * 
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.igfy:// 取消按钮
                // Both buttons dismiss first and then report: cancel reports (2, 2) and confirm
                // (2, 1), so only the second argument tells them apart.
                dismiss();
                // 上报取消点击
                PointReporter.reportAccountPromptClick(2, 2);
                break;
            case R.id.ilkh:// 注册按钮
                // The dialog closes first. The sign-up screen then opens with the email under the
                // EMAIL_ACCOUNT extra only when one was set; otherwise the extra is left out.
                dismiss();
                // 跳转到邮箱注册页面
                Intent intent = new Intent(context, EmailSignUpActivity.class);
                if (!TextUtils.isEmpty(email)) {
                    intent.putExtra("EMAIL_ACCOUNT", email);
                }
                context.startActivity(intent);
                // 上报确认点击
                PointReporter.reportAccountPromptClick(2, 1);
                break;
        }
    }

    // ==================== 对话框显示 ====================
    /**
     * 显示对话框
     * 
     * <p>功能：
     * <ul>
     *   <li>设置窗口宽度为屏幕的0.75</li>
     *   <li>设置窗口高度自适应</li>
     *   <li>居中显示</li>
     *   <li>上报对话框展示事件</li>
     * </ul>
     * </p>
     */
    @Override
    public void show() {
        // Width is set after super.show() and divides before multiplying: a 1080-pixel screen
        // gives 1080 / 4 = 270, then 270 * 3 = 810, and 1081 pixels also gives 810.
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth(context) / 4 * 3; // 设置宽度为屏幕的0.75
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 设置高度自适应
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setGravity(Gravity.CENTER); // 居中显示
        // 上报对话框展示事件
        PointReporter.reportAccountPromptShow(2);
    }
}
