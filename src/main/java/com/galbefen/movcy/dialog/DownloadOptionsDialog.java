/*
 * Offers two actions, download all and batch operation, in a full-width sheet at the bottom of the
 * screen. Each click sends a local broadcast whose action name depends on the type copied from
 * ListParams in setTaskInfo, reports the choice through PointReporter, and closes the sheet.
 * Unlike the centred confirm dialogs, this one closes on the back key or an outside touch.
 */
package com.galbefen.movcy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.mvc.model.ListParams;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;

public class DownloadOptionsDialog extends Dialog implements View.OnClickListener {

    // ========== 变量 ==========
    private Context context;
    private TextView titleText;
    private TextView subtitleText;
    private LinearLayout downloadAllLayout;
    private LinearLayout batchOperationLayout;
    private SortDialog sortDialog;
    private ListParams taskInfo;
    private int source;
    /**
     * Stays 0 until setTaskInfo runs, so a dialog shown without task info takes the type 0
     * branches.
     */
    private int type;

    // ========== 构造函数 ==========
    public DownloadOptionsDialog(Context context) {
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
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        View view = LayoutInflater.from(context).inflate(R.layout.q10manage_hauled, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);

        bindViews(view);
    }

    /**
     * 绑定视图并设置事件监听
     */
    private void bindViews(View view) {
        titleText = view.findViewById(R.id.ilwr);
        subtitleText = view.findViewById(R.id.ilwg);
        titleText.setText(StringResources.getInstance().getString(146));
        subtitleText.setText(StringResources.getInstance().getString(412));

        downloadAllLayout = view.findViewById(R.id.ihfj);
        batchOperationLayout = view.findViewById(R.id.igxh);

        // 设置点击监听
        downloadAllLayout.setOnClickListener(this);
        batchOperationLayout.setOnClickListener(this);
    }

    // ========== 公共方法 ==========
    /**
     * 设置任务信息
     */
    public void setTaskInfo(ListParams taskInfo) {
        // taskInfo must be non-null. source and type are copied at call time, so later changes to
        // that object are not seen by onClick.
        this.taskInfo = taskInfo;
        this.source = taskInfo.source;
        this.type = taskInfo.type;
    }

    // ========== 点击事件处理 ==========
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ihfj: // 全部下载
                // Type 1 sends the video action and reports (2, 4), and type 0 sends the audio
                // action and reports (1, 4). Any other type sends nothing and only dismisses.
                if (type == 1) {
                    LocalBroadcastUtil.sendAction("CloudMusic_DownloadAll_Video");
                    PointReporter.reportPageKid(2, 4);
                } else if (type == 0) {
                    LocalBroadcastUtil.sendAction("CloudMusic_DownloadAll_audio");
                    PointReporter.reportPageKid(1, 4);
                }
                dismiss();
                break;

            case R.id.igxh: // 批量操作
                // Batch operation uses the same split, with 5 as the second report argument.
                if (type == 1) {
                    LocalBroadcastUtil.sendAction("CloudMusic_BatchOperation_Video");
                    PointReporter.reportPageKid(2, 5);
                } else if (type == 0) {
                    LocalBroadcastUtil.sendAction("CloudMusic_BatchOperation_audio");
                    PointReporter.reportPageKid(1, 5);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        // After showing, it sets the popup animation and the full screen width, leaves the height
        // as the layout gives it, and pins the sheet to the bottom centre.
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(context);
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    }
}
