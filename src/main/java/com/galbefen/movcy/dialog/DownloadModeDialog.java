/*
 * Asks the user to confirm a download mode choice in a centred dialog that back and outside
 * touches cannot close. Whether the extra priority line appears is decided once, at construction,
 * from the DOWNLOAD_MODE preference and the PRIORITY_SWITCH_STATUS cache entry. A caller registers
 * a SimpleObjectCallback with setListener, and confirm passes (1, 1) to it, while cancel only
 * closes the dialog. Both choices are reported through PointReporter, and so is the display, which
 * is reported at construction.
 */
package com.galbefen.movcy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.net.SimpleObjectCallback;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;

/**
 * 下载模式对话框
 * 
 * <p>主要功能：
 * <ul>
 *   <li>提供下载模式选择</li>
 *   <li>确认时触发回调</li>
 *   <li>数据上报</li>
 * </ul>
 * </p>
 */
public class DownloadModeDialog extends Dialog implements View.OnClickListener {

    private Context context;// 上下文对象
    private TextView confirmButton;// 确认按钮
    private TextView cancelButton;// 取消按钮
    private TextView priorityText;// 优先级文本视图
    private TextView titleText;// 标题文本视图
    /**
     * Optional: if it is left null, confirm still dismisses and reports but notifies nobody.
     */
    private SimpleObjectCallback listener;// 模式选择回调

    /**
     * 构造函数
     * 
     * @param context 上下文对象
     */
    public DownloadModeDialog(Context context) {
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

        View view = LayoutInflater.from(context).inflate(R.layout.g6language_showing, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);

        bindViews(view);
    }

    /**
     * 绑定视图组件
     * 
     * @param view 根视图
     */
    private void bindViews(View view) {
        titleText = view.findViewById(R.id.ihwp);
        priorityText = view.findViewById(R.id.inru);
        confirmButton = view.findViewById(R.id.ilkh);
        cancelButton = view.findViewById(R.id.iqhq);
        cancelButton.setText(StringResources.getInstance().getString(589));

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        titleText.setText(StringResources.getInstance().getString(532));
        priorityText.setText(StringResources.getInstance().getString(232));

        // 根据下载模式和优先级状态显示/隐藏优先级文本
        boolean value = PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean priority = (boolean) CacheUtils.getCache(context, "PRIORITY_SWITCH_STATUS", false);
        if (!value && !priority) {
            priorityText.setVisibility(View.GONE);
        } else {
            priorityText.setVisibility(View.VISIBLE);
        }

        // 上报对话框展示事件
        PointReporter.reportDownloadModeShow();
    }

    /**
     * 设置模式选择回调
     * 
     * @param listener 模式选择回调
     */
    public void setListener(SimpleObjectCallback listener) {
        // A later call replaces the earlier listener, and passing null removes it.
        this.listener = listener;
    }

    /**
     * 按钮点击事件处理
     * 
     * <p>处理逻辑：
     * <ul>
     *   <li>确认按钮：触发模式选择回调，上报选择事件</li>
     *   <li>取消按钮：关闭对话框，上报取消事件</li>
     * </ul>
     * </p>
     * 
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ilkh:// 确认按钮
                // Dismisses before calling the listener, so the callback runs with this dialog
                // already closed. Confirm reports 2 and cancel reports 1.
                dismiss();
                // 触发模式选择回调
                if (listener != null) {
                    listener.onResult(1, 1);
                }
                // 上报确认事件
                PointReporter.reportDownloadModeClick(2);
                break;
            case R.id.iqhq:// 取消按钮
                dismiss();
                // 上报取消事件
                PointReporter.reportDownloadModeClick(1);
                break;
        }
    }

    /**
     * 显示对话框
     * 
     * <p>功能：
     * <ul>
     *   <li>设置窗口宽度为屏幕的0.75</li>
     *   <li>设置窗口高度自适应</li>
     *   <li>设置窗口居中显示</li>
     * </ul>
     * </p>
     */
    @Override
    public void show() {
        // Width is three quarters of the screen, set after super.show(): 720 pixels gives 720 / 4
        // * 3 = 540.
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth(context) / 4 * 3;// 设置宽度为屏幕的0.75
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;// 设置高度自适应
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setGravity(Gravity.CENTER);// 设置居中显示
    }
}
