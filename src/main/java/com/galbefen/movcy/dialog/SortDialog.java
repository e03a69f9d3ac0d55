/*
 * Presents two sort choices, by date and by name, in a bottom sheet spanning the screen width.
 * updateSortState marks the current choice with a check icon taken from ListParams.sortStatus. A
 * click closes the sheet and sends a local broadcast, leaving the actual sorting, and any change
 * of state, to whoever receives it. TaskMenuDialog creates and shows it from its sort button.
 */
package com.galbefen.movcy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galbefen.movcy.R;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.mvc.model.ListParams;
import com.galbefen.movcy.util.ScreenUtils;

/**
 * 排序对话框 - 用于选择按日期或按名字排序
 * 
 * 功能：
 * 1. 显示按日期/按名字排序选项
 * 2. 显示当前排序状态
 * 3. 用户选择后发送排序广播
 */
public class SortDialog extends Dialog implements View.OnClickListener {

    // ========== 变量 ==========
    private Context context;
    private ListParams taskInfo;
    private LinearLayout dateSortLayout;
    private ImageView dateCheckIcon;
    private LinearLayout nameSortLayout;
    private ImageView nameCheckIcon;

    // ========== 构造函数 ==========
    /**
     * 创建排序对话框
     * @param context 上下文
     */
    public SortDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        
        // 设置对话框
        setupDialog();
    }

    // ========== 初始化方法 ==========
    /**
     * 设置Dialog的窗口属性和内容
     */
    private void setupDialog() {
        setCancelable(true); // 可取消
        setCanceledOnTouchOutside(true); // 点击外部可关闭
        
        View view = LayoutInflater.from(context).inflate(R.layout.o3loading_interval, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        
        bindViews(view);
    }

    /**
     * 绑定视图并设置事件监听
     */
    private void bindViews(View view) {
        dateSortLayout = view.findViewById(R.id.iawp);
        dateCheckIcon = view.findViewById(R.id.iagy);
        nameSortLayout = view.findViewById(R.id.ifwj);
        nameCheckIcon = view.findViewById(R.id.iiux);
        
        // 设置点击监听
        dateSortLayout.setOnClickListener(this);
        nameSortLayout.setOnClickListener(this);
    }

    // ========== 公共方法 ==========
    /**
     * 更新排序状态
     * 
     * @param taskInfo 任务信息，包含当前排序状态
     */
    public void updateSortState(ListParams taskInfo) {
        this.taskInfo = taskInfo;
        // taskInfo must be non-null. 101 shows the date check and hides the name check, and 102
        // does the reverse. Any other value leaves both icons as they were, which on first use is
        // how the layout sets them.
        int sortStatus = taskInfo.sortStatus;
        
        if (sortStatus == 101) {
            // 按日期排序：显示日期选中图标
            dateCheckIcon.setVisibility(View.VISIBLE);
            nameCheckIcon.setVisibility(View.GONE);
        } else if (sortStatus == 102) {
            // 按名字排序：显示名字选中图标
            dateCheckIcon.setVisibility(View.GONE);
            nameCheckIcon.setVisibility(View.VISIBLE);
        }
    }

    // ========== 点击事件处理 ==========
    /**
     * 处理点击事件
     * 
     * 按日期排序：发送 "DownloadPageFra_Sort_Date" 广播
     * 按名字排序：发送 "DownloadPageFra_Sort_Name" 广播
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iawp: // 按日期排序
                // Dismisses before broadcasting. The icons are not changed here, so the new choice
                // appears only after a later updateSortState.
                dismiss();
                LocalBroadcastUtil.sendAction("DownloadPageFra_Sort_Date");
                break;
            case R.id.ifwj: // 按名字排序
                dismiss();
                LocalBroadcastUtil.sendAction("DownloadPageFra_Sort_Name");
                break;
        }
    }

    /**
     * 显示对话框
     * 配置窗口位置和大小
     */
    @Override
    public void show() {
        // As in the other bottom sheets, the popup animation, full screen width and bottom-centre
        // gravity are applied after super.show().
        super.show();
        Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style); // 动画效果
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(context); // 宽度为屏幕宽度
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM); // 底部居中
    }
}
