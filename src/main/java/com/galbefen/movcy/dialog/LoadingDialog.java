/*
 * Plays a frame animation taken from an image's background and ties it to the dialog's visibility:
 * show starts it and dismiss stops it.
 */
package com.galbefen.movcy.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.galbefen.movcy.R;

/**
 * 加载对话框类
 * 用于显示加载动画
 */
public class LoadingDialog extends Dialog {

    // ==================== 变量 ====================
    private AnimationDrawable frameAnimation;// 帧动画对象

    // ==================== 构造函数 ====================
    /**
     * 构造函数
     *
     * @param context 上下文对象
     */
    public LoadingDialog(Context context) {
        super(context, R.style.progress_dialog_no_frame);
        setupView();
    }

    // ==================== 初始化方法 ====================
    /**
     * 设置视图
     * 初始化布局和动画
     */
    private void setupView() {
        View rootView = View.inflate(getContext(), R.layout.v6placement_referable, null);
        setContentView(rootView);
        
        // 获取动画视图
        ImageView loadingImage = (ImageView) findViewById(R.id.iilw);
        // The cast needs the layout to give this image an AnimationDrawable background; with any
        // other background, construction fails with ClassCastException.
        frameAnimation = (AnimationDrawable) loadingImage.getBackground();
    }
    
    // ==================== 对话框控制方法 ====================
    /**
     * 关闭对话框
     * 停止动画并隐藏对话框
     */
    @SuppressLint("NewApi")
    @Override
    public void dismiss() {
        // The animation is stopped before the window closes here, and show starts it before the
        // window opens, so it runs only between show and dismiss.
        frameAnimation.stop();
        super.dismiss();
    }

    /**
     * 显示对话框
     * 开始动画并显示对话框
     */
    @Override
    public void show() {
        frameAnimation.start();
        super.show();
    }
}
