/*
 * Shows the downloaded and still-downloading non-audio items and keeps that list in step with the
 * download service, so the user can play, delete, sort and start or stop all tasks. refreshList
 * either starts a media scan or loads rows on a pool thread. applyLoadedList then splits them into
 * allVideos, sortedVideos, otherVideos and playList, and refreshListUI sorts these and copies one
 * of them into displayList, which the adapter shows. Once bound, the service posts progress and
 * status Messages to DownloadHandler. Local broadcasts and EventBus strings trigger reloads, sort
 * changes and scans. Per-task updates only apply while resumed is true, between onResume and
 * onStop.
 */
package com.galbefen.movcy.mvc.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.callback.PermissionCallback;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.download.DownloadListHelper;
import com.galbefen.movcy.download.DownloadOperator;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.ads.BannerAdManager;
import com.galbefen.movcy.cache.MediaHelper;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.CardInfo;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.LocalMusicItem;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.downservice.DownloadFileService;
import com.galbefen.movcy.downservice.FileInfo;
import com.galbefen.movcy.localplayer.preferences.LocalPlayerControl;
import com.galbefen.movcy.mvc.adapter.DownloadListAdapter;
import com.galbefen.movcy.mvc.model.ListParams;
import com.galbefen.movcy.newplayer.util.ExtractorHelper;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.util.PermissionHelper;
import com.galbefen.movcy.util.PermissionHelper2;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.schabi.newpipe.extractor.stream.Stream;
import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * 下载任务列表页面
 * Downloaded media file display and management page
 *
 * 功能：
 * - 显示下载的媒体文件列表
 * - 任务操作：播放全部、暂停全部、全部开始、批量操作
 * - 本地广播注册和通知处理
 * - 下载服务绑定和通信
 * - 媒体扫描
 */
public class DownloadPageActivity extends BaseInitialActivity implements View.OnClickListener, DownloadListAdapter.OnItemClickListener {

    // ========== 视图组件 ==========

    private ImageView backButton;            // 返回按钮
    private TextView manageText;             // 管理按钮
    private TextView tipTitleText;           // 下载管理提示标题
    private TextView tipSubtitleText;        // 下载管理提示描述
    private ImageView bannerImage;           // iong banner图片
    private LinearLayout playAllLayout;      // 播放全部布局
    private TextView countText;              // 文件数量
    private LinearLayout sortLayout;         // 排序操作布局
    private RecyclerView recyclerView;       // 下载文件列表
    private TextView emptyText;              // 列表为空时的提示
    private TextView usedSpaceText;          // 已使用空间
    private TextView freeSpaceText;          // 可用空间
    private ProgressBar storageProgress;     // 存储空间进度条
    private TextView bottomText;             // 底部文字
    private TextView hintText;               // 底部提示文字
    // ========== Banner广告布局 ==========
    LinearLayout adLayout;
    /**
     * The same instance is handed to the adapter in initRecyclerView and is only ever changed in
     * place (clear, add, remove) in this class.
     */
    private List<DownloadItem> displayList = new ArrayList<>();

    // ========== Handler ==========
    private DownloadHandler handler;

    // ========== 广播相关 ==========
    private BroadcastReceiver localReceiver;
    /**
     * Registered as one group in onCreate and dispatched by string compare in handleBroadcast, so
     * a new action needs an entry here and a branch there.
     */
    private String[] actionNames = {
            "DownloadPageFra_Sort_Date",
            "DownloadPageFra_Sort_Name",
            "DownloadPageFra_ChangeTaskUI",
            "DownloadPageFra_PauseAllTask",
            "DownloadPageFra_StartAllTask",
            "DownloadPageFra_BatchOperation",
            "DownloadPageFra_Refresh",
            "ADDMUDATA",
            "REMOVEMUDATA"
    };

    private Messenger serviceMessenger;
    private DownloadListAdapter adapter;

    /**
     * Timestamp in milliseconds of the last accepted startScanAndNotify call; requests less than
     * 1000 ms after it are dropped.
     */
    private long lastScanTime;
    private LoadingDialog loadingDialog;
    /**
     * allVideos holds every loaded item. sortedVideos holds the downloaded ones, otherVideos the
     * rest, and playList the playback entries built from sortedVideos only.
     */
    private List<DownloadItem> allVideos = new ArrayList<>();
    private List<DownloadItem> sortedVideos = new ArrayList<>();
    private List<DownloadItem> otherVideos = new ArrayList<>();
    private List<LocalMusicItem> playList = new ArrayList<>();
    private DownloadOperator taskManager;
    /**
     * Passed as the first argument of most PointReporter events and as the source of the card and
     * list parameters built here.
     */
    private int sourceType = 2;
    /**
     * Set from bindService's return value and checked before unbinding.
     */
    private boolean serviceBound = false;
    /**
     * Gates all per-task list updates so rows are not changed while the page is stopped;
     * onResume's refreshList reloads the full list anyway.
     */
    private boolean resumed = false;
    /**
     * 排序规则
     * 101 日期
     * 102 名称
     */
    private int sortMode = 101;
    /**
     * true 全部任务展示，包含未下载完成的
     * false 仅展示下载完成的任务
     */
    private boolean showAllTasks = true;
    /**
     * 是否正在扫描
     */
    private boolean scanning = false;
    /**
     * 是否视频刷新
     */
    private boolean scanningFromMe = false;

    /**
     * Built with the no-argument constructor in onCreate on the main thread, so every message,
     * including replies from the service, is handled on the main thread and may touch views.
     */
    private class DownloadHandler extends Handler {
        // 处理消息

        @Override
        public void handleMessage(Message msg) {

            // Codes -1 and -2 reload the whole list, 16 updates progress, 6, 7 and 8 copy a task
            // status, 17 goes through the expiry check, 5 finishes a task, and 769 and 1793 apply
            // status 1 or 300 to all rows.
            switch (msg.what) {
                case -2:
                    refreshList();
                    break;

                case -1:
                    refreshList();
                    break;
                case 16:
                    // 更新进度
                    updateTaskProgress((FileInfo) msg.obj);
                    Log.d("MyHandler1", "MSG_UPDATE_PROGRESS");
                    break;
                case 6:
                    // 等待下载
                    updateTaskStatus((FileInfo) msg.obj);
                    Log.d("MyHandler1", "MSG_WAITTING");
                    break;

                case 17:
                    handleTaskError((FileInfo) msg.obj);
                    Log.d("MyHandler1", "MSG_ERROR");
                    break;

                case 5:
                    onTaskFinished((FileInfo) msg.obj);
                    Log.d("MyHandler1", "MSG_FINISH");
                    break;

                case 7:
                    updateTaskStatus((FileInfo) msg.obj);
                    Log.d("MyHandler1", "MSG_STOP");
                    break;

                case 8:
                    updateTaskStatus((FileInfo) msg.obj);
                    Log.d("MyHandler1", "MSG_NETWORK_STOP");
                    break;

                case 769:
                    updateAllTaskStatus(1);
                    Log.d("MyHandler1", "MSG_AllSTART");
                    break;

                case 1793:
                    updateAllTaskStatus(300);
                    Log.d("MyHandler1", "MSG_AllSTOP");
                    break;

            }
            // 更新下载列表，如果没有下载任务，解绑服务
            if (!DownloadManager2.getInstance().hasDownloadTask()) {
                unbindDownloadService();
            }

        }
    }

    /**
     * Picks one of three paths: ask for storage permission, run a media scan, or load rows from
     * the database once a scan has finished.
     */
    private void refreshList() {
        // 首先检查权限
        if (!PermissionHelper2.isPermissionGranted(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            // 权限未授予，请求权限
            setPermissionListener(new PermissionCallback() {
                // When the permission is granted, the first-run flag is cleared and a scan starts
                // unless "LOCAL_OR_SQLITE" is already true.
                @Override
                public void onSucceed(int requestCode) {
                    PrefUtils.putBoolean(context, "LOCAL_OR_SQLITEvideo", false);
                    if (!PrefUtils.getBoolean(context, "LOCAL_OR_SQLITE", false)) {
                        scanDownloadFiles();
                    }
                }
            });
            PermissionHelper.requestPermission(this, 2, new PermissionHelper.GrantCallback() {
                @Override
                public void onPermissionGranted(int requestCode) {
                }
            });
            return;
        }
        // This flag defaults to true, so the first refresh with permission always scans and then
        // flips the flag so later refreshes take the database path.
        if (PrefUtils.getBoolean(context, "LOCAL_OR_SQLITEvideo", true)) {
            PrefUtils.putBoolean(context, "LOCAL_OR_SQLITEvideo", false);
            scanDownloadFiles();
            return;
        }
        // With no scan recorded yet, scan now. If a scan was started but has not finished, return
        // without touching the list, because the scan's onSuccess broadcasts a refresh that comes
        // back here; a scan left unfinished by an earlier run of the screen is started again.
        if (!PrefUtils.getBoolean(context, "DOWNLOAD_SaoMiaoKU_Scaning", false)) {
            scanDownloadFiles();
        } else {
            if (!PrefUtils.getBoolean(context, "DOWNLOAD_SaoMiaoKU_Finish", false)) {
                scanDownloadFiles();
                return;
            }
            updateStorageInfo();

            // The database read runs on a pool thread. Applying it is posted to the main thread
            // because applyLoadedList and refreshListUI change views and the adapter.
            ThreadUtils.runInPool(new Runnable() {
                @Override
                public void run() {
                    final List loadedList = DownloadListHelper.getNonAudioList();
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            applyLoadedList(loadedList);
                            refreshListUI();
                            dismissProgressDialog();

                        }
                    });
                }
            });
        }
    }


    /**
     * List mode 2 is passed to the adapter as it stands; the activity itself is the item click
     * listener.
     */
    private void initRecyclerView() {
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DownloadListAdapter(context, displayList, this);
        adapter.setListMode(2);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 启动删除服务
     *
     * @param it
     */
    private void startDeleteService(DownloadItem it) {
        // Only status, name, URL, id and path are sent. On API 26 and above the service must be
        // started with startForegroundService.
        FileInfo fileInfo = toFileInfo(it);
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.setAction("DELETE");
        intent.putExtra("fileInfo", fileInfo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * The item leaves displayList, allVideos, sortedVideos and otherVideos; playList keeps it. The
     * event is reported, then the task entry, the service's data and the file are removed, in that
     * order.
     */
    private void removeItem(int position) {
        //移除任务
        DownloadItem item = displayList.get(position);
        displayList.remove(item);
        allVideos.remove(item);
        sortedVideos.remove(item);
        otherVideos.remove(item);
        adapter.notifyDataSetChanged();
        // When the last row goes, the empty view only replaces the list if DataSource.isDowbload()
        // is false. The count shows string 590 when empty, otherwise string 642 formatted with the
        // size, e.g. "3" for three rows.
        if (displayList.size() == 0) {
            if (!DataSource.isDowbload()) {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
            countText.setText(StringResources.getInstance().getString(590));
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            countText.setText(String.format(StringResources.getInstance().getString(642), displayList.size() + ""));
        }

        //埋点
        PointReporter.reportEvent(sourceType, 5, 23, 1, item.fileName);
        //移除下载任务
        DataHolder.getInstance().removeTaskDownMap(item.getYoutubeId());
        //删除下载服务中的文件，数据
        startDeleteService(item);
        //移除文件
        taskManager.discardDownload(item);
    }

    /**
     * Sets the audio playback flags in CacheUtils before opening the option sheet, so a play
     * choice made from that sheet sees them.
     */
    private void playItemAsMusic(int position) {
        DownloadItem item = displayList.get(position);
        //修改播放类型，音频播放
        CacheUtils.put(AppContext.getContext(), "MUSIC_TYPE2", Boolean.TRUE);
        CacheUtils.put(AppContext.getContext(), "MUSIC_TYPE", 1);
        CacheUtils.put(AppContext.getContext(), "MUSIC_TYPE_GO_BACK", Boolean.TRUE);

        //显示选项卡
        CardInfo cardInfo = new CardInfo();
        cardInfo.source = sourceType;
        cardInfo.pagetype = 1;
        cardInfo.cardtype = 2;
        cardInfo.name = item.fileName;

        taskManager.showItemOptions(cardInfo, item, 106, 3);
    }

    /**
     * Playback setup runs on a pool thread because playVideoAt writes to the database; it posts
     * its own UI work back to the main thread.
     */
    private void clickItem(int position) {
        final DownloadItem item = displayList.get(position);
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                playVideoAt(item, position);
            }
        });

    }

    @Override
    public void onItemClick(View v, int position) {
        // Two different view ids both lead to deletion.
        switch (v.getId()) {
            case R.id.iesx:
                removeItem(position);
                break;
            case R.id.ipay:
                removeItem(position);
                break;
            case R.id.iiap:
                clickItem(position);
                break;
            case R.id.iqqq:
                playItemAsMusic(position);
                break;
        }


    }

    // ========== 数据状态 ==========

    /**
     * 应用加载的文件列表到内部缓存
     * @param videoList 从数据库加载的非音频文件列表
     */
    private void applyLoadedList(List<DownloadItem> videoList) {
        // All four lists are cleared first so a reload never duplicates rows. On empty input they
        // stay empty and refreshListUI then clears displayList.
        allVideos.clear();
        sortedVideos.clear();
        otherVideos.clear();
        playList.clear();

        if (videoList == null || videoList.size() == 0) {
            if (!DataSource.isDowbload()) {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
            countText.setText(StringResources.getInstance().getString(590));
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        countText.setText(String.format(StringResources.getInstance().getString(642), videoList.size() + ""));
        allVideos.addAll(videoList);

        // 分离已下载/未下载文件
        sortedVideos.addAll(DownloadListHelper.filterDownloadedNonAudio(videoList));
        otherVideos.addAll(DownloadListHelper.filterUndownloadedNonAudio(videoList));
        playList.addAll(taskManager.toDownloadEntries(sortedVideos));
    }

    // ========== 排序操作 ==========

    /**
     * 显示排序选项
     * <p>
     * 打开详情对话框，传递当前排序与展示状态
     *
     * @see #refreshListUI()
     */
    private void showSortOptions() {
        // Hands the current sortMode and showAllTasks to the dialog. Changes reach this page only
        // through the Sort_Date, Sort_Name and ChangeTaskUI broadcasts handled in handleBroadcast.
        PointReporter.reportEvent(sourceType, 5, 25, 1, "");
        ListParams listParams = new ListParams();
        listParams.sortStatus = sortMode;
        listParams.isShowAllTask = showAllTasks;
        listParams.source = sourceType;
        listParams.type = 1;
        taskManager.showDetailDialog(listParams);
    }

    // ========== 播放操作 ==========

    /**
     * 播放全部文件
     *
     * @see #playVideoAt(DownloadItem, int)
     */
    private void playAll() {
        // Nothing is played when playList is empty or its first entry lacks a path or has id 0.
        // Playback starts from that first entry with the whole playList as the queue.
        PointReporter.reportEvent(sourceType, 5, 2, 1, "");
        final String address;
        final int id;
        if (playList.size() == 0) {
            return;
        }
        // The play mode is set before the path and id check, so it changes even when playback is
        // then skipped.
        LocalPlayerControl.setPlayMode(0);
        LocalMusicItem localMusicItem1 = playList.get(0);
        address = localMusicItem1.getAbsPath();
        id = localMusicItem1.getnId();
        if (TextUtils.isEmpty(address) || id == 0) {
            return;
        }
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {

                CacheUtils.put(AppContext.getContext(), "MUSIC_TYPE", 1);
                CacheUtils.put(AppContext.getContext(), "MUSIC_TYPE_GO_BACK", Boolean.TRUE);
                UIHelper.playLocalMedia(context, address, 3, id, 0, 106, 3, playList);
                PointReporter.reportEvent(2, 5, 1, 1, "播放全部");

            }
        });
    }

    /**
     * 播放单个文件
     */
    private void playVideoAt(DownloadItem item, int position) {
        // Runs on a pool thread via clickItem. A read item is flipped to unread and saved with
        // Replace; the adapter refresh and the playList work are posted to the main thread.
        PointReporter.reportEvent(sourceType, 5, 1, 1, item.fileName);
        if (item.isRead()) {
            item.setRead(false);
            LiteOrmHelper.getInstance().update(item, ConflictAlgorithm.Replace);
            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
        // With no file address, only the wait dialog is dismissed and nothing plays.
        if (TextUtils.isEmpty(item.getAddress())) {
            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                }
            });
            return;
        }
        // An id without "/" also sets MUSIC_TYPE to 1; ids containing "/" leave it as it was.
        if (item.getYoutubeId().indexOf("/") == -1) {
            CacheUtils.put(AppContext.getContext(), "MUSIC_TYPE", 1);
        }
        CacheUtils.put(AppContext.getContext(), "MUSIC_TYPE_GO_BACK", Boolean.TRUE);
        // If the clicked item has no playback entry yet, one is inserted at its display position,
        // or at the end when playList is shorter than that position.
        // For example, clicking row 2 puts its entry at index 2 of playList before the queue is
        // handed to the player.
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!taskManager.containsMusicId(playList, item.getYoutubeId())) {
                    LocalMusicItem localMusicItem = taskManager.toDownloadEntry(item);
                    playList.add(Math.min(position, playList.size()), localMusicItem);
                }
                UIHelper.playLocalMedia(context, item.getAddress(), 3, item.getId(), 0, 106, 3, playList);
            }
        });
        PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);
    }


    // ========== 广播接收 ==========

    private void handleBroadcast(Context context1, Intent intent) {
        // Each action is matched by exact string. Sort actions only re-sort when the mode really
        // changes, and the task actions are ignored while no items are loaded.
        if ("DownloadPageFra_Refresh".equals(intent.getAction())) {
            refreshList();
            ToastUtils.showShort(AppContext.getString(R.string.refresh_success));
        } else if ("DownloadPageFra_Sort_Date".equals(intent.getAction())) {
            if (sortMode != 101) {
                sortMode = 101;
                refreshListUI();
            }
        }else if ("DownloadPageFra_Sort_Name".equals(intent.getAction())) {
            if (sortMode != 102) {
                sortMode = 102;
                refreshListUI();
            }
        }else if ("DownloadPageFra_ChangeTaskUI".equals(intent.getAction())) {
            if(allVideos.size()==0){
                return;
            }
            // Toggles between all tasks and downloaded-only; refreshListUI rebuilds displayList
            // from the matching list.
            showAllTasks = !showAllTasks;
            refreshListUI();
        }else if ("DownloadPageFra_PauseAllTask".equals(intent.getAction())) {
            if(allVideos.size()==0){
                return;
            }
            taskManager.stopAllDownloads();
        }else if ("DownloadPageFra_StartAllTask".equals(intent.getAction())) {
            if(allVideos.size()==0){
                return;
            }
            taskManager.startAllDownloads();
            DownloadManager2.getInstance().onAllTasksStarted();
        }else if ("DownloadPageFra_BatchOperation".equals(intent.getAction())) {
            this.context.startActivity(new Intent(context, DownloadTabActivity.class));
        } else if ("ADDMUDATA".equals(intent.getAction())) {
            // Binding comes before the reload so progress messages can flow for the task just
            // added.
            bindDownloadService();
            refreshList();
        } else if ("REMOVEMUDATA".equals(intent.getAction())) {
            if (!DownloadManager2.getInstance().hasDownloadTask()) {
                //unbind
                unbindDownloadService();
            }
        }
    }

    // ========== 媒体扫描方法 ==========

    /**
     * 扫描下载文件
     */
    private synchronized void scanDownloadFiles() {
        // Synchronized together with the scanning flag, so only one scan starts at a time. The
        // "Scaning" preference is set before the work starts so refreshList treats the scan as in
        // progress.
        if (!scanning) {
            PrefUtils.putBoolean(context, "DOWNLOAD_SaoMiaoKU_Scaning", true);

            scanning = true;
            // 显示进度对话框，扫描在单独的线程中运行
            final com.galbefen.movcy.ui.dialogs.LoadingDialog progressDialog = createLoadingDialog();

            progressDialog.show();
            ThreadUtils.runInPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        DownloadManager2 downloadManager = DownloadManager2.getInstance();
                        // On success the "Finish" preference is set and a Refresh broadcast is
                        // sent, which leads refreshList into the database loading path.
                        downloadManager.scanLocalMedia(context, new DownloadManager2.DownloadCallback() {
                            @Override
                            public void onSuccess() {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                scanning = false;
                                PrefUtils.putBoolean(context, "DOWNLOAD_SaoMiaoKU_Finish", true);
                                LocalBroadcastUtil.sendAction("DownloadPageFra_Refresh");
                            }
                        });

                    } catch (Exception e) {
                        // The flag is cleared when the scan finishes or throws, so a later call
                        // can scan again; the loading dialog is closed either way.
                        scanning = false;
                        ThreadUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
                    }
                }
            });

        }
    }

    // ========== 列表管理方法 ==========

    /**
     * 排序并刷新显示列表
     */
    private void refreshListUI() {
        // With nothing loaded, the shown list is emptied. Otherwise the lists are sorted first and
        // then copied into displayList, and that order matters because the copy takes the sorted
        // order.
        if (allVideos.size() == 0) {
            displayList.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        sortAllLists();
        updateDisplayList();
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新显示列表
     * <p>
     * 根据是否展示全部任务，填充显示列表
     *
     * @see #refreshListUI()
     */
    private void updateDisplayList() {
        if (allVideos.size() == 0) {
            return;
        }
        displayList.clear();
        // showAllTasks chooses allVideos, which has undownloaded items first, or sortedVideos,
        // which holds only finished items.
        if (showAllTasks) {
            displayList.addAll(allVideos);
        } else {
            displayList.addAll(sortedVideos);
        }
    }

    /**
     * 对所有列表进行排序
     *
     * @see #showSortOptions()
     */
    private void sortAllLists() {
        if (allVideos.size() == 0) {
            return;
        }
        // allVideos is rebuilt with undownloaded items first and downloaded items after, each
        // group sorted by sortMode. For example, otherVideos [B] and sortedVideos [A, C] give
        // allVideos [B, A, C].
        List<DownloadItem> combinedList = new ArrayList<>();
        combinedList.addAll(otherVideos);
        DownloadListHelper.sortDownloadItems(sortMode, combinedList);
        DownloadListHelper.sortDownloadItems(sortMode, sortedVideos);
        allVideos.clear();
        allVideos.addAll(combinedList);
        allVideos.addAll(sortedVideos);

        // The mode is stored under "sortVideoStatus", which onCreate reads back with 101 as the
        // default.
        DownloadListHelper.sortMusicItems(sortMode, playList);
        CacheUtils.put(context, "sortVideoStatus", sortMode);
    }

    // ========== 服务绑定方法 ==========


    /**
     * 解绑下载服务
     */
    private void unbindDownloadService() {
        // The flag check avoids calling unbindService on a connection that is not bound, which the
        // platform rejects with an exception.
        if (serviceBound) {
            context.unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    // ========== 下载任务操作方法 ==========

    /**
     * 更新单个任务状态
     */
    private void updateTaskStatus(FileInfo fileInfo) {
        // Updates only the first row whose id matches: the row gets type 3 and the service's
        // status. The error text is replaced only when the service sent a non-empty one. The
        // payload asks the adapter for a partial rebind.
        if (fileInfo == null) {
            return;
        }
        if (!resumed) {
            return;
        }
        for (int i = 0; i < displayList.size(); i++) {
            DownloadItem item = displayList.get(i);
            if (item.getYoutubeId() != null && item.getYoutubeId().equals(fileInfo.youtubeId)) {
                item.setType(3);
                item.setDownStatus(fileInfo.status);
                if (!TextUtils.isEmpty(fileInfo.errorinfo)) {
                    item.error_Analytical_Info = fileInfo.errorinfo;
                }
                adapter.notifyItemChanged(i, 0);
                break;
            }

        }
    }

    /**
     * 更新所有任务状态
     */
    private void updateAllTaskStatus(int status) {
        // Skips rows with status 8 and rows of type 6 or 2. For type 1 and 7, status 300 turns
        // type 1 into 7, and any other status turns 7 back into 1, saving the change; type 5 stays
        // as it is.
        if (!resumed) {
            return;
        }

        for (DownloadItem item : displayList) {
            if(item.getDownStatus()==8){
                continue;
            }
            if (item.type == 6  || item.type == 2) {
                continue;
            }
            if (item.type == 1 || item.type == 7 || item.type == 5) {
                if(item.type == 1){
                    if (300 == status) {
                        item.type = 7;
                        LiteOrmHelper.getInstance().update(item, ConflictAlgorithm.Replace);
                    }
                }else if (item.type == 7) {
                    if(300 != status){
                        item.type = 1;
                        LiteOrmHelper.getInstance().update(item, ConflictAlgorithm.Replace);
                    }
                }
                continue;
            }
            // The remaining rows get type 3. Status 300 always applies; any other status applies
            // unless the row is at 2, so a row at 2 stays 2 when status 1 arrives.
            item.setType(3);
            if (300 == status) {
                item.setDownStatus(status);

                continue;
            }
            if (item.getDownStatus() != 2) {
                item.setDownStatus(status);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新任务进度
     */
    private void updateTaskProgress(FileInfo fileInfo) {
        // A matching row at status 300 is skipped and the search goes on. The first other match
        // gets sizes, progress and speed, and its status is forced to 2.
        if (fileInfo == null) {
            return;
        }
        if (!resumed) {
            return;
        }
        for (int i = 0; i < displayList.size(); i++) {
            DownloadItem item = displayList.get(i);
            if (item.getYoutubeId() != null && item.getYoutubeId().equals(fileInfo.youtubeId)) {
                if (item.getDownStatus() == 300) {
                    continue;
                }
                item.setType(3);
                item.setBytes_total(fileInfo.totalSize);
                item.setByte_downed(fileInfo.loadingLength);
                item.setProgress(fileInfo.progress);
                item.setSpeed(fileInfo.speed);
                item.setDownStatus(2);
                adapter.notifyItemChanged(i, "tag");
                break;
            }

        }
    }

    /**
     * 任务完成回调
     */
    private void onTaskFinished(final FileInfo fileInfo) {
        // Rows are reloaded from the database on a pool thread, and the finished item's fields are
        // refreshed on the main thread from the reloaded entry with the same id.
        if (fileInfo == null) {
            return;
        }
        if (!resumed) {
            return;
        }
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                final List loadedList = DownloadListHelper.getNonAudioList();
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();

            for (int i = 0; i < allVideos.size(); i++) {
                DownloadItem item = allVideos.get(i);
                if (item.getYoutubeId() != null && item.getYoutubeId().equals(fileInfo.youtubeId)) {
                    for (int j = 0; j < loadedList.size(); j++) {
                        DownloadItem newItem = (DownloadItem) loadedList.get(j);
                        if (newItem.getYoutubeId() != null && newItem.getYoutubeId().equals(fileInfo.youtubeId)) {
                            item.address = newItem.address;
                            item.setRead(newItem.isRead());
                            item.fileName = newItem.fileName;
                            item.title = newItem.title;
                            item.downUrl = newItem.downUrl;
                            item.setHasRenamed(newItem.isHasRenamed());
                            item.setVideoType(newItem.getVideoType());
                        }

                    }
                    item.setDownStatus(fileInfo.status);
                    // When all tasks are shown, displayList is a copy of allVideos in the same
                    // order, so index i in allVideos is also the adapter position. Otherwise the
                    // finished item is new to the downloaded-only view and is inserted at the top.
                    if (showAllTasks) {
                        adapter.notifyItemChanged(i, "tag");
                    } else {
                        displayList.add(0, item);
                        adapter.notifyItemInserted(0);
                    }
                    // Moves the item from the undownloaded group to the front of the downloaded
                    // group and adds a playback entry at the front unless one already exists.
                    sortedVideos.add(0, item);
                    otherVideos.remove(item);
                    if (!taskManager.containsMusicId(playList,item.getYoutubeId())) {
                        LocalMusicItem localMusicItem = taskManager.toDownloadEntry(item);
                        playList.add(0, localMusicItem);
                    }
                    break;
                }
            }
                    }
                });

            }
        });
    }

    /**
     * 处理任务错误
     */
    private void handleTaskError(FileInfo fileInfo) {
        try {
            // Reads the digits between "expire=" and the first "&" after it as epoch seconds. For example
            // "...expire=100&..." gives 100, which is past when now/1000 is larger. A URL without
            // these markers, or with bad digits, fails and goes to the catch.
            int expireStart = fileInfo.url.indexOf("expire=") + 7;
            String d = fileInfo.url.substring(expireStart, fileInfo.url.indexOf("&", expireStart));
            Long expireTime = Long.valueOf(d);
            // An expired link marks the row as waiting and fetches a fresh stream URL; a valid
            // link just shows the reported status.
            if (new Date().getTime() / 1000 > expireTime) {//表示链接过期，
                // 等待下载
                markTaskWaiting(fileInfo);
                resolveStreamUrl(fileInfo);
            }else{
                updateTaskStatus(fileInfo);
            }
        } catch (Exception e) {
            updateTaskStatus(fileInfo);
        }

    }

    // ========== 广播监听 ==========


    /**
     * 开始扫描并通知
     */
    private synchronized void startScanAndNotify() {
        // Synchronized and throttled to one call per 1000 ms. A scan starts only when the page is
        // resumed and no page-started scan is running.
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastScanTime < 1000) {
            return;
        }
        lastScanTime = nowTime;
        if (!scanningFromMe && resumed) {
            // 刷新媒体库
            scanningFromMe = true;

            final com.galbefen.movcy.ui.dialogs.LoadingDialog progressDialog = createLoadingDialog();
            progressDialog.show();
            ThreadUtils.runInPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        DownloadManager2 downloadManager = DownloadManager2.getInstance();
                        downloadManager.scanLocalMedia(context, new DownloadManager2.DownloadCallback() {
                            @Override
                            public void onSuccess() {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }

                                // On success a -2 message is posted, and DownloadHandler turns it
                                // into refreshList on the main thread.
                                Message msg = Message.obtain();
                                msg.what = -2;
                                scanningFromMe = false;
                                DownloadHandler currentHandler = handler;
                                if (currentHandler != null) {
                                    currentHandler.sendMessage(msg);
                                }

                            }
                        });

                    } catch (Exception e) {
                        // scanningFromMe is cleared here on an exception and on success above,
                        // so a later call can scan again.
                        scanningFromMe = false;
                    }
                }
            });
        }
    }

    // ========== 工具方法 ==========


    /**
     * 将DownloadItem转换为FileInfo
     */

    private FileInfo toFileInfo(DownloadItem item) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.status = item.downStatus;
        fileInfo.name = item.fileName;
        fileInfo.url = item.downUrl;
        fileInfo.youtubeId = item.getYoutubeId();
        fileInfo.path = item.address;
        return fileInfo;
    }


    /**
     * 解析流URL
     */
    private void resolveStreamUrl(final FileInfo fileInfo) {
        // Builds a watch-page URL from the id that DownloadManager2 extracts and requests the
        // stream info for it.
        ExtractorHelper.getStreamInfo(0, "https://www.youtube.com/watch?v=" + DownloadManager2.getInstance().getVideoId(fileInfo.youtubeId), true).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<StreamInfo>() {
                    @Override
                    public void accept(@NonNull StreamInfo streamInfo) throws Exception {
                        Stream stream;
                        // Takes the first audio or video stream depending on isAudio and writes
                        // its URL into fileInfo.
                        if (fileInfo.isAudio) {
                            stream = streamInfo.getAudioStreams().get(0);
                            fileInfo.url = stream.url;
                        } else {
                            stream = streamInfo.getVideoStreams().get(0);
                            fileInfo.url = stream.url;
                        }
                        // Success and failure both set status 1 and refresh the row, so the
                        // waiting row from markTaskWaiting is always updated again.
                        fileInfo.status = 1;
                        updateTaskStatus(fileInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        fileInfo.status = 1;
                        updateTaskStatus(fileInfo);
                    }
                });
    }

    // ========== 存储信息更新方法 ==========

    /**
     * 更新存储空间信息显示
     */
    public void updateStorageInfo() {
        // Byte counts are long products divided by 1024 three times to get GB. For example, block
        // size 4096 with 26214400 total and 2621440 free blocks gives 100 GB total, 10 GB free, 90
        // GB used and progress 90.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            long availableBlocks = stat.getAvailableBlocks();

            float totalSpace = (blockSize * totalBlocks) / 1024f / 1024f / 1024f;
            float availableSpace = (blockSize * availableBlocks) / 1024f / 1024f / 1024f;
            float usedSpace = totalSpace - availableSpace;

            double quota = availableSpace;
            try {
                // The progress bar uses the first drawable when 0.1 GB or less is free and the
                // second drawable otherwise.
                if (quota <= 0.1) {
                    storageProgress.setProgressDrawable(App.getInstance().getResources().getDrawable(R.drawable.r1trace_reachable));
                } else {
                    storageProgress.setProgressDrawable(App.getInstance().getResources().getDrawable(R.drawable.q14cudgel_offset));
                }
                int progress = (int) ((usedSpace / totalSpace) * 100);
                storageProgress.setProgress(progress);

                // 格式化数字，保留2位小数
                String totalSpaceText = String.format("%.2f", totalSpace);
                String usedSpaceText = String.format("%.2f", usedSpace);
                String availableSpaceText = String.format("%.2f", availableSpace);

                this.usedSpaceText.setText("  " + usedSpaceText + "GB");
                this.freeSpaceText.setText("  " + availableSpaceText + "GB");
            } catch (Exception e) {
            }
        }
    }

    // ========== 下载服务控制方法 ==========

    /**
     * 启动所有下载任务
     */
    public void startAllDownloads() {
        // Called from every onResume, so all tasks are sent an ALL_START action whenever the page
        // comes back.
        Intent intent = new Intent(this, DownloadFileService.class);
        intent.setAction("ALL_START");
        intent.putExtra("downloadType", "ALL_STOP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    // ========== 列表项操作方法 ==========

    /**
     * 从列表中移除项目
     */
    public void removeFromLists(DownloadItem item) {
        // Removes the item from the display, all-items, downloaded, other and playback lists. Playback
        // entries are matched by music id equal to the item's id, and the iterator is used so they
        // can be removed during the loop. The count then shows the size of allVideos.
        try {
            displayList.remove(item);
            adapter.notifyDataSetChanged();
            allVideos.remove(item);
            countText.setText(String.format(StringResources.getInstance().getString(642), allVideos.size() + ""));
            sortedVideos.remove(item);
            otherVideos.remove(item);
            for (Iterator<LocalMusicItem> iterator = playList.iterator(); iterator.hasNext(); ) {
                LocalMusicItem musicItem = iterator.next();
                if (musicItem.getMusicId().equals(item.getYoutubeId())) {
                    iterator.remove();
                }

            }
        } catch (Exception e) {
            ToastUtils.showShort(StringResources.getInstance().getString(543));
        }
    }

    /**
     * 打开下载设置
     *
     * @see UIHelper#openSetting(Context, int, int)
     */
    public void openDownloadSettings() {
        PointReporter.reportEvent(sourceType, 5, 24, 1, "");
        UIHelper.openSetting(context, 102, 1);
    }

    /**
     * 标记任务为等待状态
     */
    public void markTaskWaiting(FileInfo fileInfo) {
        // Sets type 1 on the first matching row. updateAllTaskStatus keeps that type instead of
        // overwriting the row's status. Unlike the other update methods, this one has no null or
        // resumed check.
        for (int i = 0; i < displayList.size(); i++) {
            DownloadItem item = displayList.get(i);
            if (item.getYoutubeId() != null && item.getYoutubeId().equals(fileInfo.youtubeId)) {
                item.setType(1);
                adapter.notifyItemChanged(i, "tag");
                break;
            }

        }
    }

    /**
     * The manage label is string 122 formatted with string 74 when both the download mode and the
     * priority switch are off, and with string 182 otherwise.
     */
    private void initView() {
        // 顶部栏
        backButton = (ImageView) findViewById(R.id.ifsg);
        adLayout = (LinearLayout) findViewById(R.id.ifgn);
        manageText = (TextView) findViewById(R.id.ijlo);
        tipTitleText = (TextView) findViewById(R.id.icrf);
        tipSubtitleText = (TextView) findViewById(R.id.iqls);
        bannerImage = (ImageView) findViewById(R.id.iong);
        playAllLayout = (LinearLayout) findViewById(R.id.ijul);
        countText = (TextView) findViewById(R.id.iouz);
        sortLayout = (LinearLayout) findViewById(R.id.iguw);
        bottomText = (TextView) findViewById(R.id.ieqo);
        hintText = (TextView) findViewById(R.id.igif);
        recyclerView = (RecyclerView) findViewById(R.id.ikca);
        emptyText = (TextView) findViewById(R.id.iajb);
        usedSpaceText = (TextView) findViewById(R.id.ifjn);
        freeSpaceText = (TextView) findViewById(R.id.incg);
        storageProgress = (ProgressBar) findViewById(R.id.ihax);


        backButton.setOnClickListener(this);
        manageText.setOnClickListener(this);
        bannerImage.setOnClickListener(this);
        playAllLayout.setOnClickListener(this);
        sortLayout.setOnClickListener(this);


        String zvcmComma = StringResources.getInstance().getString(122);
        boolean isCoboStatus = PrefUtils.getBoolean(this, "DOWNLOAD_MODE", false);
        boolean isChildPlayStatus = (Boolean) CacheUtils.get(this, "PRIORITY_SWITCH_STATUS", Boolean.FALSE);

        String isOpen;
        if (!isCoboStatus && !isChildPlayStatus) {
            isOpen = StringResources.getInstance().getString(74);
        } else {
            isOpen = StringResources.getInstance().getString(182);
        }
        zvcmComma = String.format(zvcmComma, isOpen);
        manageText.setText(zvcmComma);
    }

    /**
     * Binds only while DownloadManager2 reports a pending task, so serviceBound stays false when
     * nothing is downloading.
     */
    private void bindDownloadService() {
        if (DownloadManager2.getInstance().hasDownloadTask()) {
            Intent bindIntent = new Intent(context, DownloadFileService.class);
            serviceBound = context.bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
        }
    }


    /**
     * 服务连接
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Registers with the service using message 2, whose replyTo wraps the handler, so
            // later service messages arrive in DownloadHandler.
            serviceMessenger = new Messenger(service);
            Messenger messenger = new Messenger(handler);
            Message msg = new Message();
            msg.what = 2;
            msg.replyTo = messenger;
            try {
                serviceMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private void updateModeView() {
        // Uses the same two flags as the manage label in initView: the sort layout is shown only
        // when either flag is on. The playing indicator is refreshed on every resume.
        boolean isCoboStatus = PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean isChildPlayStatus = (Boolean) CacheUtils.get(context, "PRIORITY_SWITCH_STATUS", Boolean.FALSE);
        if (!isCoboStatus && !isChildPlayStatus) {
            sortLayout.setVisibility(View.GONE);
        } else {
            sortLayout.setVisibility(View.VISIBLE);
        }
        MediaHelper.updatePlayingIndicator(bannerImage);

    }

    @Override
    protected void setViewText() {
        tipTitleText.setText(StringResources.getInstance().getString(213));
        tipSubtitleText.setText(StringResources.getInstance().getString(530));
        emptyText.setText(AppContext.getString(R.string.text_empty));
        bottomText.setText(StringResources.getInstance().getString(502));
        hintText.setText(StringResources.getInstance().getString(414));
    }

    /**
     * 点击事件处理
     * 根据不同的 View ID 分发到对应的处理方法
     *
     * @see #finish()
     * @see #openDownloadSettings()
     * @see #showSortOptions()
     * @see #playAll()
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ifsg:
                finish();
                break;
            case R.id.iong:
                openDownloadSettings();
                break;
            case R.id.iguw:
                showSortOptions();
                break;
            case R.id.ijlo:
                PointReporter.reportEvent(sourceType, 5, 7, 1, "");
                startActivity(new Intent(this, DownloadSearchActivity.class));
                break;
            case R.id.ijul:
                //播放全部
                playAll();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f14shewed_mannered);
        // Registers for onEvent only when not already registered, so a recreated page does not
        // subscribe twice.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }

        // 注册广播
        localReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtils.info("[Akvc] 收到本地广播: " + intent.getAction());
                handleBroadcast(context, intent);
            }
        };
        // The handler must exist before bindDownloadService, because onServiceConnected wraps it
        // in the reply Messenger. sortMode is restored before any list is sorted.
        LocalBroadcastUtil.registerActions(actionNames, localReceiver);
        // 初始化Handler
        handler = new DownloadHandler();
        bindDownloadService();
        taskManager = new DownloadOperator(this, this);
        loadingDialog = new LoadingDialog(context);
        sortMode = (Integer) CacheUtils.get(context, "sortVideoStatus", 101);
        initView();
        initRecyclerView();
    }


    @Override
    public void onDestroy() {
        // The receiver is removed and the service unbound first. The handler is then cleared and
        // set to null, which onEvent checks before posting.
        LocalBroadcastUtil.unregisterReceiver2(localReceiver);
        unbindDownloadService();
        // 取消 EventBus 注册
        org.greenrobot.eventbus.EventBus.getDefault().unregister(context);
        // 清理 Handler
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }


    @Subscribe
    public void onEvent(final String videoid) {
        LogUtils.info("onEvent: " + videoid);
        // "onDownLoadList" and "onDownLoadListBack" post a -1 reload with different time values.
        // Both scan keys start their scan, and any other string is treated as a video id.
        if (videoid.equals("onDownLoadList")) {
            Message msg = Message.obtain();
            msg.what = -1;
            if (handler != null) {
                handler.sendMessageDelayed(msg, 4000);
            }
        } else if (videoid.equals("onDownLoadListScanStart")) {
            scanDownloadFiles();
        } else if (videoid.equals("onDownLoadListScanStart_me")) {
            startScanAndNotify();
        } else if (videoid.equals("onDownLoadListBack")) {
            Message msg = Message.obtain();
            msg.what = -1;
            if (handler != null) {
                handler.sendMessageDelayed(msg, 1000);
            }
        } else {
            ThreadUtils.runInPool(new Runnable() {
                @Override
                public void run() {
                    final List loadedList = DownloadListHelper.getNonAudioList();
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            // Matches by substring of the id, so the first shown row whose id
                            // contains the event string takes its type and error text from the
                            // reloaded rows.
                            dismissProgressDialog();
                            int i;
                            for (i = 0; i < displayList.size(); i++) {
                                DownloadItem item = displayList.get(i);
                                if (item.getYoutubeId().contains(videoid)) {
                                    for (int j = 0; j < loadedList.size(); j++) {
                                        DownloadItem newItem = (DownloadItem) loadedList.get(j);
                                        if (newItem.getYoutubeId().contains(videoid)) {
                                            item.type = newItem.type;
                                            item.error_Analytical_Info = newItem.error_Analytical_Info;
                                        }
                                    }
                                    adapter.notifyItemChanged(i, "tag");
                                    break;
                                }

                            }
                        }
                    });


                }
            });

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumed is set before refreshList and startAllDownloads so that service messages
        // arriving right away are applied to the rows.
        resumed = true;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        updateModeView();
        refreshList();
        startAllDownloads();
        BannerAdManager.getInstance().showBanner(adLayout);
    }


    @Override
    public void onStop() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Cleared in onStop rather than onPause, so updates still apply while the page is paused
        // but visible.
        resumed = false;
        super.onStop();
    }
}
