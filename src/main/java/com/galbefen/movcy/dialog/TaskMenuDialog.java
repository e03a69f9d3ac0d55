/*
 * Bottom-sheet menu over a task list, with rows for sort, filter, batch operation, toggling
 * showAllTask, pause all, start all and refresh. setTaskInfo must be called before show, because
 * show reads taskInfo to decide which rows appear, and the click handler uses the source and type
 * copied from it. Most rows report through PointReporter according to source and type, close the
 * menu and send a local broadcast. Sort opens a SortDialog instead, and filter launches
 * LocalMusicScanActivity for a result. hideOptionalViews lets a caller drop the pause, start and
 * toggle rows.
 */
package com.galbefen.movcy.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.mvc.model.ListParams;
import com.galbefen.movcy.mvc.activity.LocalMusicScanActivity;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.manager.LocalBroadcastUtil;

/**
 * 任务菜单对话框 - 用于管理下载任务
 * 
 * 功能：
 * 1. 排序：按日期或按名字排序
 * 2. 筛选：打开筛选页面
 * 3. 批量操作
 * 4. 切换UI：在不同的UI样式之间切换
 * 5. 暂停全部：暂停所有任务
 * 6. 开始全部：开始所有任务
 * 7. 刷新：刷新任务列表
 * 
 * 条件显示：
 * - 筛选按钮只在 youtubeId 为 "flag_filter" 时显示
 * - showType 为 1 时不显示排序和批量操作按钮
 */
public class TaskMenuDialog extends Dialog implements View.OnClickListener {

    // ========== 变量 ==========
    private Context context; // 上下文对象
    private LinearLayout sortLayout; // 排序按钮布局
    private LinearLayout filterLayout; // 筛选按钮布局
    private LinearLayout batchLayout; // 批量操作按钮布局
    private LinearLayout toggleUiLayout; // 切换UI按钮布局
    private LinearLayout pauseAllLayout; // 暂停全部按钮布局
    private LinearLayout startAllLayout; // 开始全部按钮布局
    private LinearLayout refreshLayout; // 刷新按钮布局
    private ImageView taskIcon; // 任务图标
    private TextView taskText; // 任务文本
    /**
     * Set only by the Activity constructor. With the Context constructor it stays null, and the
     * filter row then only reports and closes.
     */
    private Activity activity; // 活动对象（用于启动新Activity）
    private SortDialog sortDialog; // 排序对话框
    private ListParams taskInfo; // 任务信息
    /**
     * Copied from taskInfo.isShowAllTask in setTaskInfo and flipped by the toggle row; it selects
     * the icon and text in updateTaskView.
     */
    private boolean showAllTask; // 是否显示全部任务
    private int source; // 数据源
    /**
     * Combined with source to pick the report arguments: with source 2, type 0 gives (2, 4, code,
     * 2) and type 1 gives (2, 5, code, 1).
     */
    private int type; // 类型（0=音频，1=视频）
    /**
     * Hidden together with the pause-all row in hideOptionalViews.
     */
    private View separatorOne;
    private View separatorTwo;
    private View separatorThree;

    // ========== 构造函数 ==========
    /**
     * 创建任务菜单对话框
     * @param context 上下文
     */
    public TaskMenuDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);

        this.context = context;
        
        // 设置对话框
        setupDialog();
    }

    /**
     * 创建任务菜单对话框（Activity版本）
     * @param activity 活动对象（用于启动新Activity）
     */
    public TaskMenuDialog(Activity activity) {
        super(activity, R.style.NoBackGroundDialog);

        this.activity = activity;
        this.context = activity;
        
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

        View view = LayoutInflater.from(context).inflate(R.layout.l8skip_credential, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);

        bindViews(view);
    }

    /**
     * 绑定视图并设置事件监听
     */
    private void bindViews(View view) {
        sortLayout = view.findViewById(R.id.ienb);
        filterLayout = view.findViewById(R.id.ipbk);
        batchLayout = view.findViewById(R.id.igxh);
        toggleUiLayout = view.findViewById(R.id.ilce);
        taskIcon = view.findViewById(R.id.ijax);
        taskText = view.findViewById(R.id.ilrr);
        pauseAllLayout = view.findViewById(R.id.iafs);
        startAllLayout = view.findViewById(R.id.ipjo);
        refreshLayout = view.findViewById(R.id.iobr);

        separatorOne = view.findViewById(R.id.ibnl);
        separatorTwo = view.findViewById(R.id.ibny);
        separatorThree = view.findViewById(R.id.ibnn);
        // Looked up through the dialog rather than through view; this works because setContentView
        // has already installed the inflated view.
        TextView titleSort = findViewById(R.id.ifqx);
        titleSort.setText(StringResources.getInstance().getString(423));

        TextView titleFilter = findViewById(R.id.irrj);
        titleFilter.setText(StringResources.getInstance().getString(264));

        // 设置点击监听
        sortLayout.setOnClickListener(this);
        batchLayout.setOnClickListener(this);
        toggleUiLayout.setOnClickListener(this);
        pauseAllLayout.setOnClickListener(this);
        startAllLayout.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
    }

    /**
     * 更新任务视图
     * 根据 showAllTask 状态更新切换UI按钮的图标和文本
     */
    private void updateTaskView() {
        // Called only from setTaskInfo. The toggle click flips showAllTask but does not call this,
        // and the menu is dismissed in that same handler.
        if (showAllTask) {
            taskIcon.setImageResource(R.mipmap.c8parallax_long);
            taskText.setText(StringResources.getInstance().getString(268));
        } else {
            taskIcon.setImageResource(R.mipmap.q19agent_table);
            taskText.setText(StringResources.getInstance().getString(452));
        }
    }

    // ========== 公共方法 ==========
    /**
     * 设置任务信息
     * 
     * @param taskInfo 任务信息
     */
    public void setTaskInfo(ListParams taskInfo) {
        this.taskInfo = taskInfo;
        // taskInfo must be non-null. These values are copied, so a later change to the object
        // reaches only the code that reads taskInfo itself, namely the sort row and show.
        this.showAllTask = taskInfo.isShowAllTask;
        this.source = taskInfo.source;
        this.type = taskInfo.type;

        // 更新按钮文本
        updateTaskView();
    }

    /**
     * 隐藏可选按钮
     * 隐藏暂停全部、开始全部和切换UI按钮
     */
    public void hideOptionalViews() {
        // 隐藏暂停全部按钮
        if (pauseAllLayout != null) {
            // The three separators are hidden only inside this check, so their visibility follows
            // the pause-all row.
            pauseAllLayout.setVisibility(View.GONE);
            separatorOne.setVisibility(View.GONE);
            separatorTwo.setVisibility(View.GONE);
            separatorThree.setVisibility(View.GONE);

        }
        
        // 隐藏开始全部按钮
        if (startAllLayout != null) {
            startAllLayout.setVisibility(View.GONE);
        }
        
        // 隐藏切换UI按钮
        if (toggleUiLayout != null) {
            toggleUiLayout.setVisibility(View.GONE);
        }
    }

    // ========== 点击事件处理 ==========
    /**
     * 处理点击事件
     * 
     * 排序：打开排序对话框
     * 批量操作：发送 "DownloadPageFra_BatchOperation" 广播
     * 切换UI：切换 showAllTask 状态，发送 "DownloadPageFra_ChangeTaskUI" 广播
     * 暂停全部：发送 "DownloadPageFra_PauseAllTask" 广播
     * 开始全部：发送 "DownloadPageFra_StartAllTask" 广播
     * 刷新：发送 "DownloadPageFra_Refresh" 广播
     * 筛选：启动 LocalMusicScanActivity 活动
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ienb: // 排序
                // 根据数据源上报统计信息
                if (source == 2) {
                    PointReporter.reportPageCard(
                            source, 4, 14, 2, "");
                } else if (source == 107) {
                    PointReporter.reportChartMusic(
                            55, "", "", false, "");
                }
                dismiss();
                // 打开排序对话框
                if (sortDialog == null) {
                    sortDialog = new SortDialog(context);
                }
                sortDialog.updateSortState(taskInfo);
                sortDialog.show();
                break;
                
            case R.id.igxh: // 批量操作
                // 根据数据源上报统计信息
                if (source == 2) {
                    PointReporter.reportPageCard(
                            source, 4, 17, 2, "");
                } else if (source == 107) {
                    PointReporter.reportChartMusic(
                            56, "", "", false, "");
                }
                dismiss();
                LocalBroadcastUtil.sendAction("DownloadPageFra_BatchOperation");
                break;
                
            case R.id.ilce: // 切换UI
                // 切换显示状态
                showAllTask = !showAllTask;
                
                // 根据显示状态和数据源上报统计信息
                if (source == 2 && type == 0) {
                    if (showAllTask) {
                        PointReporter.reportPageCard(
                                source, 4, 19, 2, "");
                    } else {
                        PointReporter.reportPageCard(
                                source, 4, 18, 2, "");
                    }
                } else if (source == 2 && type == 1) {
                    if (showAllTask) {
                        PointReporter.reportPageCard(
                                source, 5, 19, 1, "");
                    } else {
                        PointReporter.reportPageCard(
                                source, 5, 18, 1, "");
                    }
                }
                dismiss();
                // The new value stays in this instance until setTaskInfo overwrites it from
                // taskInfo.
                LocalBroadcastUtil.sendAction("DownloadPageFra_ChangeTaskUI");
                break;
                
            case R.id.iafs: // 暂停全部
                // 根据数据源和类型上报统计信息
                if (source == 2 && type == 0) {
                    PointReporter.reportPageCard(
                            source, 4, 20, 2, "");
                } else if (source == 2 && type == 1) {
                    PointReporter.reportPageCard(
                            source, 5, 20, 1, "");
                }
                dismiss();
                LocalBroadcastUtil.sendAction("DownloadPageFra_PauseAllTask");
                break;
                
            case R.id.ipjo: // 开始全部
                // 根据数据源和类型上报统计信息
                if (source == 2 && type == 0) {
                    PointReporter.reportPageCard(
                            source, 4, 21, 2, "");
                } else if (source == 2 && type == 1) {
                    PointReporter.reportPageCard(
                            source, 5, 21, 1, "");
                }
                dismiss();
                LocalBroadcastUtil.sendAction("DownloadPageFra_StartAllTask");
                break;

            case R.id.iobr: // 刷新
                // 根据数据源和类型上报统计信息
                if (source == 2 && type == 0) {
                    PointReporter.reportPageCard(
                            source, 4, 22, 2, "");
                } else if (source == 2 && type == 1) {
                    PointReporter.reportPageCard(
                            source, 5, 22, 1, "");
                } else if (source == 107) {
                    PointReporter.reportChartMusic(
                            57, "", "", false, "");
                }
                dismiss();
                LocalBroadcastUtil.sendAction("DownloadPageFra_Refresh");
                break;

            case R.id.ipbk: // 筛选
                // 上报统计信息
                PointReporter.reportChartMusic(
                        61, "", "", false, "");
                dismiss();
                // 启动筛选活动
                if (activity != null) {
                    Intent intent = new Intent(context, LocalMusicScanActivity.class);
                    // Launched through the Activity, so the result with request code 101 is
                    // delivered to that Activity's onActivityResult.
                    activity.startActivityForResult(intent, 101);
                }
                break;
        }
    }

    /**
     * 显示对话框
     * 配置窗口位置和大小，设置可见性
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style); // 动画效果
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(context); // 宽度为屏幕宽度
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM); // 底部居中
        
        // 根据 taskInfo 中的 youtubeId 判断是否显示筛选按钮
        if (TextUtils.equals(taskInfo.youtubeId, "flag_filter")) {
            filterLayout.setVisibility(View.VISIBLE);
        } else {
            filterLayout.setVisibility(View.GONE);
        }
        // showType 1 hides sort and batch, and no branch makes them visible again. Once hidden,
        // they stay hidden for this instance even if a later taskInfo has another showType.
        if (taskInfo.showType == 1) {
            batchLayout.setVisibility(View.GONE);
            sortLayout.setVisibility(View.GONE);
        }
    }
}
