/*
 * Shows the user's downloaded and in-progress items and keeps that list live while the screen is
 * open. Records are loaded from the local database through DownloadListHelper. They are split into
 * fullList, audioOnlyList, otherList and a playable playlist, then sorted and filtered into
 * allItems, which backs the RecyclerView adapter. Status updates come from DownloadFileService
 * over a Messenger into MessageHandler, from local broadcasts into onBroadcast, and from EventBus
 * strings into onEvent. Each updates single rows or triggers refreshData. Stored scan flags decide
 * whether refreshData scans storage first or loads records, and the visible flag keeps service
 * updates from touching rows while the screen is stopped.
 */
package com.galbefen.movcy.mvc.activity;

import android.Manifest;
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.callback.PermissionCallback;
import com.galbefen.movcy.cache.MediaHelper;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.download.DownloadItemActions;
import com.galbefen.movcy.download.DownloadListHelper;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.ads.BannerAdManager;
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
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.FileUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

/**
 * Activity that receives adapter row clicks through onItemClick and view clicks through onClick;
 * list state lives in the four record lists plus playlist, all mutated on the main thread before
 * adapter notifications.
 */
public class DownloadActivity extends BaseInitialActivity implements View.OnClickListener, DownloadListAdapter.OnItemClickListener {

    /**
     * Message codes handled by MessageHandler; the two negative codes are also posted locally
     * (onEvent posts DOWNLOAD_LIST, startScan posts -2), and both end in refreshData.
     */
    private static final int DOWNLOAD_LIST = -1;
    private static final int DOWNLOAD_LIST2 = -2;
    private static final int DOWNLOAD_PREPARE = 5;
    private static final int DOWNLOAD_START = 6;
    private static final int DOWNLOAD_FINISH = 7;
    private static final int DOWNLOAD_ERROR = 8;
    private static final int DOWNLOAD_PROGRESS = 16;
    private static final int RE_EXTRACT_VIDEO_FORMAT = 17;
    /**
     * Bulk codes mapped to updateAllStatus, PAUSE_ALL with status 1 and RESTART_ALL with status
     * 300.
     */
    private static final int PAUSE_ALL = 769;
    private static final int RESTART_ALL = 1793;
    private TextView tabLeftText;
    private TextView tabRightText;
    private TextView countText;
    private TextView modeText;
    private RecyclerView listView;
    private LinearLayout sortLayout;
    private ImageView backButton;
    private ImageView moreButton;
    private TextView emptyText;
    private TextView tipText;
    private LinearLayout playAllLayout;
    private DownloadListAdapter adapter;
    private TextView descText;

    private DownloadItemActions downloadManager;
    /**
     * Rows shown by the adapter; handed to it in initRecycler and afterwards only changed in place
     * (clear, addAll, add, remove) followed by a notify call.
     */
    private List<DownloadItem> allItems = new ArrayList<>();
    /**
     * Every loaded record; after sortLists it holds the sorted otherList followed by the sorted
     * audioOnlyList.
     */
    private List<DownloadItem> fullList = new ArrayList<>();
    /**
     * Records returned by filterDownloadedAudios; the only source for playlist and for the
     * audio-only view.
     */
    private List<DownloadItem> audioOnlyList = new ArrayList<>();
    /**
     * Records returned by filterUndownloadedAudios; addItemFromDownload moves a record from here
     * to audioOnlyList.
     */
    private List<DownloadItem> otherList = new ArrayList<>();
    /**
     * Playback queue built from audioOnlyList and handed to UIHelper.playPlaylistWithItems by
     * playAll and openAudio.
     */
    private List<LocalMusicItem> playlist = new ArrayList<>();
    /**
     * Passed only to PointReporter, CardInfo and ListParams.
     */
    private int sourceType = 2;
    private TextView usedSizeText;
    private TextView freeSizeText;
    private ProgressBar storageBar;
    private Messenger serviceMessenger;
    /**
     * True only when bindService returned true, so unbindDownloadService never unbinds a
     * connection that was not made.
     */
    private boolean serviceBound = false;
    /**
     * Set in onResume and cleared in onStop; row update methods return early while it is false.
     */
    private boolean visible = false;
    /**
     * 101 orders by date and 102 by name, as chosen by the sort broadcasts; restored from the
     * "sortAudioStatus" cache in onCreate and written back by sortLists.
     */
    private int sortType = 101;
    /**
     * When true allItems mirrors fullList, otherwise only audioOnlyList; toggled by the
     * ChangeTaskUI broadcast.
     */
    private boolean showAllTasks = true;
    /**
     * Stops scanLocalFiles from starting a second scan while it is set; a finished scan or its
     * catch block clears it.
     */
    private boolean scanning = false;
    private boolean scanningFromMe = false;
    /**
     * Time of the last accepted startScan call, used to drop calls less than 1000 ms apart.
     */
    private long lastScanTime;
    private LoadingDialog loadingDialog;
    private MessageHandler messageHandler;
    LinearLayout bannerContainer;

    /**
     * Local broadcast actions registered with localReceiver in onCreate; each one is matched by
     * name in onBroadcast.
     */
    private String[] actions = {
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

    private BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.info("[Aazx] 收到本地广播: " + intent.getAction());
            onBroadcast(context, intent);
        }
    };

    /**
     * On connect, wraps the binder in a Messenger and sends message 2 whose replyTo points at
     * messageHandler, so the service can post the status codes above back to this screen;
     * messageHandler must already exist, which onCreate ensures by creating it before
     * bindDownloadService.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceMessenger = new Messenger(service);

            Messenger clientMessenger = new Messenger(messageHandler);
            Message message = new Message();
            message.what = 2;
            message.replyTo = clientMessenger;

            try {
                serviceMessenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Left empty, so serviceBound keeps its value if the service process dies.
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Decides between scanning and loading. Without storage permission it only registers a
     * callback and requests permission. With permission, the first call (LOCAL_OR_SQLITEmusic
     * still true) clears that flag and scans, a missing Scaning flag also scans, and an unfinished
     * scan returns. Otherwise it loads the records. Example: first resume with permission scans;
     * scan success sets the Finish flag and broadcasts Refresh, and the next refreshData passes
     * all three checks and loads the list.
     */
    private void refreshData() {
        boolean hasPermission = PermissionHelper2.isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!hasPermission) {
            // Runs once permission is granted: clears the first-run flag itself, so the later path
            // does not scan a second time, and scans unless LOCAL_OR_SQLITE is set.
            setPermissionListener(new PermissionCallback() {
                @Override
                public void onSucceed(int requestCode) {
                    PrefUtils.putBoolean(context, "LOCAL_OR_SQLITEmusic", false);
                    boolean b = PrefUtils.getBoolean(context, "LOCAL_OR_SQLITE", false);
                    if (!b) {
                        scanLocalFiles();
                    }
                }
            });
            PermissionHelper.requestPermission(this, 2, new PermissionHelper.PermissionCallback() {
                @Override
                public void onPermissionGranted(int requestCode) {

                }
            });
            return;
        }
        boolean b = PrefUtils.getBoolean(context, "LOCAL_OR_SQLITEmusic", true);// 获取本地音乐
        if (b) {
            PrefUtils.putBoolean(context, "LOCAL_OR_SQLITEmusic", false);
            scanLocalFiles();
            return;
        }
        boolean isScaning = PrefUtils.getBoolean(context, "DOWNLOAD_SaoMiaoKU_Scaning", false);// 扫描中
        if (!isScaning) {
            scanLocalFiles();
            return;
        }
        boolean isFinish = PrefUtils.getBoolean(context, "DOWNLOAD_SaoMiaoKU_Finish", false);// 扫描完毕
        // Scan still running; the Refresh broadcast sent by scanLocalFiles on success calls this
        // method again. A scan left unfinished by an earlier run of the screen is started again.
        if (!isFinish) {
            scanLocalFiles();
            return;
        }
        updateStorageInfo();
        // Database reads and file copies run on the serial worker, and only the finished list is
        // handed to the main thread.
        ThreadUtils.runSerial(new Runnable() {
            @Override
            public void run() {
                List<DownloadItem> list = DownloadListHelper.getLocalAudios();

                if (list != null && list.size() > 0) {
                    for (DownloadItem item : list) {
                        if (!TextUtils.isEmpty(item.getAddress()) && FileUtil.fileExists(item.getAddress())) {
                            if (item.getAddress().endsWith("mp4")) {
                                // Existing mp4 files get an mp3 path; the stored record follows on success
                                String mp3Path = item.getAddress().substring(0, item.getAddress().lastIndexOf(".")) + ".mp3";
                                // On success the first database record with the same youtube_id is
                                // updated to the mp3 path with Replace, and the in-memory item is
                                // updated as well; on failure both keep the mp4 path.
                                FileUtils.copyFile(item.getAddress(), mp3Path, new FileUtils.FileCopyCallback() {
                                    @Override
                                    public void onSuccess() {
                                        DataBase db = LiteOrmHelper.getInstance();
                                        ArrayList<DownloadItem> records = db.query(QueryBuilder.create(DownloadItem.class).whereIn("youtube_id", item.getYoutubeId()));

                                        if (records != null && records.size() > 0) {
                                            DownloadItem record = records.get(0);
                                            record.setAddress(mp3Path);
                                            db.update(record, ConflictAlgorithm.Replace);
                                            item.setAddress(mp3Path);
                                        }
                                    }

                                    @Override
                                    public void onFailed() {

                                    }
                                });
                            }
                        }
                    }
                }

                // updateLists changes view visibility and text, so it and the adapter refresh must
                // run on the main thread.
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        updateLists(list);
                        refreshList();
                        dismissProgressDialog();
                    }
                });
            }
        });
    }

    /**
     * Gives the adapter the allItems instance so later in-place edits plus notify calls are enough
     * to redraw.
     */
    private void initRecycler() {
        listView.setFocusableInTouchMode(false);
        listView.setFocusable(false);
        listView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DownloadListAdapter(context, allItems, this);
        adapter.setListMode(1);
        listView.setAdapter(adapter);
    }

    /**
     * Asks DownloadFileService to delete the task described by the record; on API 26 and up the
     * service is started with startForegroundService because of background start limits.
     */
    private void sendDeleteIntent(DownloadItem record) {
        FileInfo fileInfo = toFileInfo(record);
        Intent serviceIntent = new Intent(context, DownloadFileService.class);
        serviceIntent.setAction("DELETE");
        serviceIntent.putExtra("fileInfo", fileInfo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }

    /**
     * Removes the row from allItems, fullList, audioOnlyList and otherList, updates the empty view
     * and counter from allItems, then reports and deletes through the service and
     * DownloadItemActions. Any exception, including a stale position, is swallowed, and then
     * nothing is deleted.
     */
    private void removeItem(int position) {
        try {
            DownloadItem record = allItems.get(position);
            allItems.remove(record);
            fullList.remove(record);
            audioOnlyList.remove(record);
            otherList.remove(record);
            adapter.notifyDataSetChanged();
            if (allItems.size() == 0) {
                // With no rows left, the list is hidden only when DataSource.isDowbload() is
                // false; the counter text changes either way.
                if (!DataSource.isDowbload()) {
                    listView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
                countText.setText(StringResources.getInstance().getString(590));
            } else {
                listView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                countText.setText(String.format(StringResources.getInstance().getString(642), "" + allItems.size()));
            }
            PointReporter.reportPageCard(sourceType, 4, 23, 2, record.fileName);
            sendDeleteIntent(record);
            downloadManager.deleteWithTempFiles(record);
        } catch (Exception ignored) {
        }

    }

    /**
     * Sets the playback cache flags before showing the item dialog so a play started from that
     * dialog sees them.
     */
    private void openItem(int position) {
        DownloadItem record = allItems.get(position);
        CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE2", true);
        CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE", 0);
        CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE_GO_BACK", true);
        CardInfo cardInfo = new CardInfo();
        cardInfo.source = sourceType;
        cardInfo.pagetype = 4;
        cardInfo.cardtype = 2;
        cardInfo.name = record.fileName;
        downloadManager.showItemDialog(cardInfo, record, 106, 3);
    }

    /**
     * Reads the record on the main thread, then does the playback work in the pool; the position
     * is kept for placing the item in the playlist.
     */
    private void handleItemClick(int position) {
        try {
            DownloadItem item = allItems.get(position);
            ThreadUtils.runInPool(new Runnable() {
                @Override
                public void run() {
                    openAudio(item, position);
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Rebuilds the four derived lists from a fresh load and sets the counter; it leaves allItems
     * alone, and refreshList rebuilds it next. An empty load leaves all four lists empty, so
     * refreshList then clears allItems.
     */
    private void updateLists(List<DownloadItem> list) {
        fullList.clear();
        audioOnlyList.clear();
        otherList.clear();
        playlist.clear();
        if (list.size() == 0) {
            if (!DataSource.isDowbload()) {
                listView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
            countText.setText(StringResources.getInstance().getString(590));
            return;
        }
        listView.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        countText.setText(String.format(StringResources.getInstance().getString(642), "" + list.size()));
        fullList.addAll(list);
        audioOnlyList.addAll(DownloadListHelper.filterDownloadedAudios(list));
        otherList.addAll(DownloadListHelper.filterUndownloadedAudios(list));
        // Only downloaded audio records become playable items.
        playlist.addAll(downloadManager.toMusicBeanList(audioOnlyList));
    }

    /**
     * Hands the current sort type, filter state and source to the info dialog.
     */
    private void showSortMenu() {
        PointReporter.reportPageCard(sourceType, 4, 25, 2, "");
        ListParams listParams = new ListParams();
        listParams.sortStatus = sortType;
        listParams.isShowAllTask = showAllTasks;
        listParams.source = sourceType;
        listParams.type = 0;
        downloadManager.showInfoDialog(listParams);
    }

    /**
     * Starts playback from the first playlist item with play mode 0; nothing happens if the
     * playlist is empty or its first item has an empty path or id 0.
     */
    private void playAll() {
        PointReporter.reportPageCard(sourceType, 4, 2, 2, "");
        if (playlist.size() == 0) {
            return;
        }
        LocalPlayerControl.setPlayMode(0);
        LocalMusicItem localMusicClass = playlist.get(0);
        String path = localMusicClass.getAbsPath();
        int id = localMusicClass.getnId();
        if (TextUtils.isEmpty(path) || id == 0) {
            return;
        }
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE", 0);
                CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE_GO_BACK", true);
                UIHelper.playPlaylistWithItems(context, path, 3, id, 0, 106, 3, playlist);
            }
        });
    }

    /**
     * Dispatches local broadcasts by action. The sort actions refresh only when the sort type
     * actually changes. Toggle, pause-all and start-all are ignored while fullList is empty.
     * Start-all resumes tasks in both DownloadItemActions and DownloadManager2. ADDMUDATA binds
     * before refreshing so progress messages can arrive, and REMOVEMUDATA unbinds once
     * DownloadManager2 reports no active tasks.
     */
    private void onBroadcast(Context context, Intent intent) {
        if ("DownloadPageFra_Refresh".equals(intent.getAction())) {
            refreshData();
            ToastUtils.showLong(AppContext.getString(R.string.refresh_success));
        } else if ("DownloadPageFra_Sort_Date".equals(intent.getAction())) {
            if (sortType != 101) {
                sortType = 101;
                refreshList();
            }
        } else if ("DownloadPageFra_Sort_Name".equals(intent.getAction())) {
            if (sortType != 102) {
                sortType = 102;
                refreshList();
            }
        } else if ("DownloadPageFra_ChangeTaskUI".equals(intent.getAction())) {
            if (fullList.size() == 0) {
                return;
            }
            showAllTasks = !showAllTasks;
            refreshList();
        } else if ("DownloadPageFra_PauseAllTask".equals(intent.getAction())) {
            if (fullList.size() == 0) {
                return;
            }
            downloadManager.stopAllDownloads();
        } else if ("DownloadPageFra_StartAllTask".equals(intent.getAction())) {
            if (fullList.size() == 0) {
                return;
            }
            downloadManager.startAllDownloads();
            DownloadManager2.getInstance().startPendingTasks();
        } else if ("DownloadPageFra_BatchOperation".equals(intent.getAction())) {
            Intent batchIntent = new Intent(this.context, BatchActivity.class);
            this.context.startActivity(batchIntent);
        } else if ("ADDMUDATA".equals(intent.getAction())) {
            bindDownloadService();
            refreshData();
        } else if ("REMOVEMUDATA".equals(intent.getAction())) {
            if (!DownloadManager2.getInstance().hasActiveTasks()) {
                unbindDownloadService();
            }
        }
    }

    /**
     * Synchronized so two callers cannot both pass the scanning check. The Scaning flag is stored
     * before the scan starts, which makes refreshData wait for the Finish flag. On success the
     * Refresh broadcast leads back into refreshData to load what was found.
     */
    private synchronized void scanLocalFiles() {
        if (scanning) {
            return;
        }
        PrefUtils.putBoolean(context, "DOWNLOAD_SaoMiaoKU_Scaning", true);
        scanning = true;
        LoadingDialog loading = createLoadingDialog();
        loading.show();
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                try {
                    DownloadManager2.getInstance().scanDownloads(context, new DownloadManager2.DownloadCallback() {
                        @Override
                        public void onSuccess() {
                            if (loading != null && loading.isShowing()) {
                                loading.dismiss();
                            }
                            scanning = false;
                            PrefUtils.putBoolean(context, "DOWNLOAD_SaoMiaoKU_Finish", true);
                            LocalBroadcastUtil.sendAction("DownloadPageFra_Refresh");
                        }
                    });
                } catch (Exception e) {
                    scanning = false;
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (loading != null && loading.isShowing()) {
                                loading.dismiss();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Copies the list chosen by showAllTasks into allItems; with an empty fullList it returns and
     * leaves allItems unchanged, a case refreshList handles before calling here.
     */
    private void applyFilter() {
        if (fullList.size() == 0) {
            return;
        }
        allItems.clear();
        if (showAllTasks) {
            allItems.addAll(fullList);
        } else {
            allItems.addAll(audioOnlyList);
        }
    }

    /**
     * Sorts otherList (through a copy) and audioOnlyList separately, then rebuilds fullList as
     * other records first and audio records after. With other {x, y} and audio {z}, fullList
     * becomes the two sorted other records followed by z, whatever the sort type. The playlist is
     * sorted the same way and the sort type is cached.
     */
    private void sortLists() {
        if (fullList.size() == 0) {
            return;
        }
        List<DownloadItem> list = new ArrayList<>();
        list.addAll(otherList);
        DownloadListHelper.sortDownloadList(sortType, list);
        DownloadListHelper.sortDownloadList(sortType, audioOnlyList);
        fullList.clear();
        fullList.addAll(list);
        fullList.addAll(audioOnlyList);
        DownloadListHelper.sortMusicItems(sortType, playlist);
        CacheUtils.putCache(context, "sortAudioStatus", sortType);
    }

    private void unbindDownloadService() {
        if (serviceBound) {
            context.unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    /**
     * Updates the first allItems row whose youtubeId equals the service's id, sets type 3 and the
     * service status, and redraws that row with payload 0. Records hidden by the audio-only filter
     * are not in allItems and are skipped.
     */
    private void updateItemStatus(FileInfo fileInfo) {
        if (fileInfo == null) {
            return;
        }
        if (!visible) {
            return;
        }
        for (int i = 0; i < allItems.size(); i++) {
            DownloadItem record = allItems.get(i);
            if (record.getYoutubeId() != null && fileInfo.youtubeId != null && record.getYoutubeId().equals(fileInfo.youtubeId)) {
                record.setType(3);
                record.setDownStatus(fileInfo.status);
                adapter.notifyItemChanged(i, 0);
                break;
            }
        }
    }

    /**
     * Applies a pause (1) or restart (300) to every row. Rows with status 8 or type 6 or 2 are
     * untouched. Types 1, 7 and 5 keep their status: 1 becomes 7 on restart and 7 becomes 1
     * otherwise, both saved to the database, while 5 stays as is. Other rows become type 3 in
     * memory; restart always sets status 300, and pause sets it unless the row is at 2. Example:
     * pausing a type 3 row at status 2 leaves it at 2.
     */
    private void updateAllStatus(int status) {
        if (!visible) {
            return;
        }
        Iterator<DownloadItem> iterator = allItems.iterator();
        while (iterator.hasNext()) {
            DownloadItem record = iterator.next();
            if (record.getDownStatus() != 8) {
                if (record.type != 6 && record.type != 2) {
                    if (record.type == 1 || record.type == 7 || record.type == 5) {
                        if (record.type == 1 && status == 300) {
                            record.type = 7;
                            LiteOrmHelper.getInstance().update(record, ConflictAlgorithm.Replace);
                        } else if (record.type == 7 && status != 300) {
                            record.type = 1;
                            LiteOrmHelper.getInstance().update(record, ConflictAlgorithm.Replace);
                        }
                        continue;
                    }
                    record.setType(3);
                    if (300 == status) {
                        record.setDownStatus(status);
                    } else {
                        if (record.getDownStatus() != 2) {
                            record.setDownStatus(status);
                        }
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies size, downloaded bytes, progress and speed from the service into the matching row and
     * marks it status 2. A match already at status 300 is skipped with continue, so the search
     * goes on to later rows with the same id.
     */
    private void updateItemProgress(FileInfo fileInfo) {
        if (fileInfo == null) {
            return;
        }
        if (!visible) {
            return;
        }
        for (int i = 0; i < allItems.size(); i++) {
            DownloadItem record = allItems.get(i);
            if (record.getYoutubeId() != null && record.getYoutubeId().equals(fileInfo.youtubeId)) {
                if (record.getDownStatus() == 300)
                    continue;
                record.setType(3);
                record.setBytes_total(fileInfo.totalSize);
                record.setByte_downed(fileInfo.loadingLength);
                record.setProgress(fileInfo.progress);
                record.setSpeed(fileInfo.speed);
                record.setDownStatus(2);
                adapter.notifyItemChanged(i, "tag");
                break;
            }
        }
    }

    /**
     * Called when the service prepares a download. Reloads the records in the pool, then on the
     * main thread copies address, read flag, names, URL, rename flag and video type from the fresh
     * record into the fullList entry. Next it marks the entry with the service status and moves it
     * from otherList to the front of audioOnlyList, adding it to the playlist if absent.
     */
    private void addItemFromDownload(FileInfo fileInfo) {
        if (fileInfo == null || fileInfo.youtubeId == null) {
            return;
        }
        if (!visible) {
            return;
        }
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                List<DownloadItem> list = DownloadListHelper.getLocalAudios();
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        for (int j = 0; j < fullList.size(); j++) {
                            DownloadItem record = fullList.get(j);
                            if (record.getYoutubeId() == null || !record.getYoutubeId().equals(fileInfo.youtubeId)) {
                                continue;
                            }
                            for (int k = 0; k < list.size(); k++) {
                                DownloadItem fresh = list.get(k);
                                if (fresh.getYoutubeId() != null && fresh.getYoutubeId().equals(fileInfo.youtubeId)) {
                                    record.address = fresh.address;
                                    record.setRead(fresh.isRead());
                                    record.fileName = fresh.fileName;
                                    record.title = fresh.title;
                                    record.downUrl = fresh.downUrl;
                                    record.setHasRenamed(fresh.isHasRenamed());
                                    record.setVideoType(fresh.getVideoType());
                                }
                            }
                            break;
                        }

                        for (int i = 0; i < fullList.size(); i++) {
                            DownloadItem record = fullList.get(i);
                            if (record.getYoutubeId() == null || !record.getYoutubeId().equals(fileInfo.youtubeId)) {
                                continue;
                            }
                            record.setDownStatus(fileInfo.status);
                            // In all-tasks mode the row is already shown and is redrawn at its
                            // fullList index, which equals its allItems index after applyFilter;
                            // in audio-only mode it is inserted at the top.
                            if (showAllTasks) {
                                adapter.notifyItemChanged(i, "tag");
                            } else {
                                allItems.add(0, record);
                                adapter.notifyItemInserted(0);
                            }
                            audioOnlyList.add(0, record);
                            otherList.remove(record);
                            if (!downloadManager.containsMusicId(playlist, record.getYoutubeId())) {
                                LocalMusicItem localMusicClass = downloadManager.toMusicBean(record);
                                playlist.add(0, localMusicClass);
                            }
                            break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Looks up the views and wires clicks to onClick. The mode label is string 122 formatted with
     * string 149 when either the DOWNLOAD_MODE preference or the PRIORITY_SWITCH_STATUS cache is
     * true, and with string 52 otherwise.
     */
    private void initView() {
        backButton = (ImageView) findViewById(R.id.ifsg);
        bannerContainer = (LinearLayout) findViewById(R.id.ifgn);
        modeText = (TextView) findViewById(R.id.ijlo);
        moreButton = (ImageView) findViewById(R.id.iong);
        playAllLayout = (LinearLayout) findViewById(R.id.ijul);
        countText = (TextView) findViewById(R.id.iouz);
        tabLeftText = (TextView) findViewById(R.id.icrf);
        tabRightText = (TextView) findViewById(R.id.iqls);
        sortLayout = (LinearLayout) findViewById(R.id.iguw);
        listView = (RecyclerView) findViewById(R.id.ikca);
        descText = (TextView) findViewById(R.id.ieqo);
        tipText = (TextView) findViewById(R.id.igif);
        emptyText = (TextView) findViewById(R.id.iajb);


        usedSizeText = (TextView) findViewById(R.id.ifjn);
        freeSizeText = (TextView) findViewById(R.id.incg);
        storageBar = (ProgressBar) findViewById(R.id.ihax);

        backButton.setOnClickListener(this);
        modeText.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        playAllLayout.setOnClickListener(this);
        sortLayout.setOnClickListener(this);


        String mScanModeText = StringResources.getInstance().getString(122);
        boolean isUSBMode2 = PrefUtils.getBoolean(this, "DOWNLOAD_MODE", false);
        boolean isUSBMode4 = (boolean) CacheUtils.getCache(this, "PRIORITY_SWITCH_STATUS", false);
        if (isUSBMode2 || isUSBMode4) {
            mScanModeText = String.format(mScanModeText, StringResources.getInstance().getString(149));
        } else {
            mScanModeText = String.format(mScanModeText, StringResources.getInstance().getString(52));
        }

        modeText.setText(mScanModeText);
    }

    /**
     * Binds only while DownloadManager2 has active tasks, and records the result so
     * unbindDownloadService stays balanced.
     */
    private void bindDownloadService() {
        if (DownloadManager2.getInstance().hasActiveTasks()) {
            Intent intent = new Intent(context, DownloadFileService.class);
            serviceBound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }


    /**
     * Shows the sort row under the same two settings that choose the mode label in initView.
     */
    private void updateViewVisibility() {
        boolean isUSBMode2 = PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean isUSBMode4 = (boolean) CacheUtils.getCache(context, "PRIORITY_SWITCH_STATUS", false);
        if (isUSBMode2 || isUSBMode4) {
            sortLayout.setVisibility(View.VISIBLE);
        } else {
            sortLayout.setVisibility(View.GONE);
        }
        MediaHelper.updatePlayingIndicator(moreButton);
    }


    /**
     * Runs on a pool thread, so adapter, dialog and playlist calls are posted to the main thread. It clears
     * the unread flag and saves it, and does nothing more when the address is empty. An id with no
     * "/" also sets the MUSIC_TYPE flags. If the track is missing from the playlist it goes in at
     * the clicked position, or at the front when that position is past the end. For example,
     * position 5 in a playlist of 3 goes to index 0. Then playback starts.
     */
    private void openAudio(DownloadItem record, int position) {
        PointReporter.reportPageCard(sourceType, 4, 1, 2, record.fileName);
        if (record.isRead()) {
            record.setRead(false);
            LiteOrmHelper.getInstance().update(record, ConflictAlgorithm.Replace);
            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
        if (TextUtils.isEmpty(record.getAddress())) {
            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                }
            });
            return;
        }
        if (record.getYoutubeId().indexOf("/") == -1) {
            CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE", 0);
            CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE2", true);
        }
        CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE_GO_BACK", true);
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!downloadManager.containsMusicId(playlist, record.getYoutubeId())) {
                    LocalMusicItem localMusicClass = downloadManager.toMusicBean(record);
                    if (position >= playlist.size()) {
                        playlist.add(0, localMusicClass);
                    } else {
                        playlist.add(position, localMusicClass);
                    }
                }
                UIHelper.playPlaylistWithItems(context, record.getAddress(), 3, record.getId(), 0, 106, 3, playlist);
            }
        });
        PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);
    }

    /**
     * Clears the rows when nothing is loaded; otherwise sorting runs before filtering so allItems
     * receives the sorted order.
     */
    private void refreshList() {
        if (fullList.size() == 0) {
            allItems.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        sortLists();
        applyFilter();
        adapter.notifyDataSetChanged();
    }

    /**
     * Created on the main thread in onCreate, so service messages are handled on the main looper
     * and may touch views. After every message it unbinds once DownloadManager2 reports no active
     * tasks.
     */
    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_LIST:
                case DOWNLOAD_LIST2:
                    refreshData();
                    break;
                case DOWNLOAD_PREPARE:
                    addItemFromDownload((FileInfo) msg.obj);
                    break;
                case DOWNLOAD_START:
                    updateItemStatus((FileInfo) msg.obj);
                    break;
                case DOWNLOAD_PROGRESS:
                    updateItemProgress((FileInfo) msg.obj);
                    break;
                case DOWNLOAD_FINISH:
                    updateItemStatus((FileInfo) msg.obj);
                    break;
                case RESTART_ALL:
                    updateAllStatus(300);
                    break;
                case PAUSE_ALL:
                    updateAllStatus(1);
                    break;
                case DOWNLOAD_ERROR:
                case RE_EXTRACT_VIDEO_FORMAT:
                    // A failed download or a request to extract the format again first checks
                    // whether the stream URL has expired.
                    checkUrlExpiry((FileInfo) msg.obj);
                    break;
            }
            if (!DownloadManager2.getInstance().hasActiveTasks()) {
                unbindDownloadService();
            }
        }
    }

    /**
     * Takes the text between "expire=" plus 7 characters and the first "&" after it as seconds and compares
     * it with the current time in seconds. For example, expire=1000 at 1,500,000 ms gives 1500 >
     * 1000, so the row is marked type 1 and the URL is fetched again. Any parse failure, such as a
     * missing marker, no "&" after it or non-numeric text, only refreshes the row status.
     */
    private void checkUrlExpiry(FileInfo fileInfo) {
        try {
            // The stream URL carries an expire= timestamp in seconds; expired URLs are resolved again
            int start = fileInfo.url.indexOf("expire=") + 7;
            String time = fileInfo.url.substring(start,
                    fileInfo.url.indexOf("&", start));
            Long currentTime = Long.valueOf(time);
            long nowTime = new Date().getTime();
            if ((nowTime / 1000) > currentTime) {
                markItemDownloading(fileInfo);
                resolveStreamUrl(fileInfo);
            } else {
                updateItemStatus(fileInfo);
            }
        } catch (Exception e) {
            updateItemStatus(fileInfo);
        }
    }

    /**
     * Debounced scan for the "_me" event. lastScanTime is updated before the visibility check, so
     * a rejected call still blocks calls for the next second. Only one such scan runs at a time
     * while visible. On success it posts -2 to messageHandler, which calls refreshData.
     */
    private synchronized void startScan() {
        if (System.currentTimeMillis() - lastScanTime < 1000) {
            return;
        }
        lastScanTime = System.currentTimeMillis();
        if (scanningFromMe || !visible) {
            return;
        }
        scanningFromMe = true;
        LoadingDialog loading = createLoadingDialog();
        loading.show();

        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                try {
                    DownloadManager2.getInstance().scanDownloads(context, new DownloadManager2.DownloadCallback() {
                        @Override
                        public void onSuccess() {
                            if (loading != null && loading.isShowing()) {
                                loading.dismiss();
                            }
                            Message msg = Message.obtain();
                            scanningFromMe = false;
                            msg.what = -2;
                            if (messageHandler != null)
                                messageHandler.sendMessage(msg);
                        }
                    });
                } catch (Exception e) {
                    scanningFromMe = false;
                }
            }
        });
    }


    /**
     * Builds the FileInfo the service uses to find the task: status, name, URL, youtube id and
     * local path.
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
     * Fetches the stream info for the watch URL built from the video id. It stores the first audio
     * stream URL for audio tasks with audio streams, and the first video stream URL otherwise.
     * Success and error both set status 1 and refresh the row.
     */
    private void resolveStreamUrl(FileInfo info) {
        ExtractorHelper.getStreamInfo(0, "https://www.youtube.com/watch?v=" + DownloadManager2.getInstance().getVideoId(info.youtubeId), true).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<StreamInfo>() {
            @Override
            public void accept(@NonNull StreamInfo streamInfo) throws Exception {
                if (info.isAudio && streamInfo.getAudioStreams() != null && streamInfo.getAudioStreams().size() > 0) {
                    AudioStream audio = streamInfo.getAudioStreams().get(0);
                    info.url = audio.url;
                } else {
                    VideoStream video = streamInfo.getVideoStreams().get(0);
                    info.url = video.url;
                }
                info.status = 1;
                updateItemStatus(info);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                info.status = 1;
                updateItemStatus(info);
            }
        });
    }

    /**
     * Reads block counts for external storage and shows used and free space in GB; nothing changes
     * when storage is not mounted. The block product is computed as a long before float division:
     * 2,621,440 blocks of 4096 bytes give 10.0 GB, and 2.5 GB free gives 7.5 used and progress 75.
     * Free space at or below 0.1 GB selects the other bar drawable. Any exception while updating
     * the views is swallowed.
     */
    public void updateStorageInfo() {
        // 判断外部存储器是否可用
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (sdCardExist) {
            // 外部存储器的路径
            File sdcardDir = Environment.getExternalStorageDirectory();
            // 获得一个磁盘状态对象
            StatFs stat = new StatFs(sdcardDir.getPath());
            // 获得一个扇区的大小
            long blockSize = stat.getBlockSize();
            // 获得扇区的总数
            long totalBlocks = stat.getBlockCount();
            // 获得可用的扇区数量
            long availableBlocks = stat.getAvailableBlocks();
            float totalGb = totalBlocks * blockSize / 1024.0F / 1024.0F / 1024.0F;
            float freeGb = availableBlocks * blockSize / 1024.0F / 1024.0F / 1024.0F;
            float usedGb = totalGb - freeGb;
            try {
                if (freeGb <= 0.1) {
                    storageBar.setProgressDrawable(App.getInstance().getResources().getDrawable(R.drawable.r1trace_reachable));
                } else {
                    storageBar.setProgressDrawable(App.getInstance().getResources().getDrawable(R.drawable.q14cudgel_offset));
                }
                int n = (int) (usedGb / totalGb * 100.0F);
                storageBar.setProgress(n);
                String.format("%.2f", totalGb);
                String usedText = String.format("%.2f", usedGb);
                String freeText = String.format("%.2f", freeGb);
                usedSizeText.setText("  " + usedText + "GB");
                freeSizeText.setText("  " + freeText + "GB");
            } catch (Exception e) {

            }

        }
    }

    /**
     * Sent on every onResume with action ALL_START; on API 26 and up it uses
     * startForegroundService for the same reason as sendDeleteIntent.
     */
    public void startDownloadService() {
        Intent intent = new Intent(this, DownloadFileService.class);
        intent.setAction("ALL_START");
        intent.putExtra("downloadType", "ALL_STOP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    /**
     * Routes adapter row clicks by the clicked view id: two ids remove the row, one plays it and
     * one opens the item dialog.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.iesx:
                removeItem(position);
                break;
            case R.id.iiap:
                handleItemClick(position);
                break;
            case R.id.ipay:
                removeItem(position);
                break;
            case R.id.iqqq:
                openItem(position);
                break;
        }
    }

    /**
     * Public removal used from outside the adapter click path. It drops the record from allItems,
     * fullList, audioOnlyList, otherList and every playlist entry whose music id equals the record's youtube
     * id. The counter shows fullList size here, while removeItem
     * shows allItems size. Any exception shows an error toast.
     */
    public void deleteItem(DownloadItem record) {
        try {
            allItems.remove(record);
            adapter.notifyDataSetChanged();

            fullList.remove(record);
            countText.setText(String.format(StringResources.getInstance().getString(642), fullList.size() + ""));

            audioOnlyList.remove(record);
            otherList.remove(record);
            Iterator<LocalMusicItem> iterator = playlist.iterator();
            while (iterator.hasNext()) {
                LocalMusicItem item = iterator.next();
                if (item.getMusicId().equals(record.getYoutubeId())) {
                    iterator.remove();
                }
            }
        } catch (Exception r) {
            ToastUtils.showShort(StringResources.getInstance().getString(543));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ifsg:
                finish();
                break;
            case R.id.ijlo:
                PointReporter.reportPageCard(sourceType, 4, 7, 2, "");
                startActivity(new Intent(this, LocalMusicScanActivity.class));
                break;
            case R.id.iong:
                openRecords();
                break;
            case R.id.ijul:
                playAll();
                break;
            case R.id.iguw:
                showSortMenu();
                break;
        }
    }

    /**
     * Reports the click and resumes the last playback session.
     */
    public void openRecords() {
        PointReporter.reportPageCard(sourceType, 4, 24, 2, "");
        UIHelper.resumeLastPlayback(context, 102, 1);
    }

    /**
     * Sets type 1 on the first row with the same id before resolveStreamUrl starts, so the row
     * shows a pending state while the new URL is fetched.
     */
    public void markItemDownloading(FileInfo fileInfo) {
        for (int i = 0; i < allItems.size(); i++) {
            DownloadItem record = allItems.get(i);
            if (record.getYoutubeId() != null && record.getYoutubeId().equals(fileInfo.youtubeId)) {
                record.setType(1);
                adapter.notifyItemChanged(i, "tag");
                break;
            }
        }
    }

    /**
     * Registers with EventBus only once, registers the broadcast actions, and creates
     * messageHandler before bindDownloadService because the connection callback uses it. sortType
     * is restored before the views and adapter are built.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q15loading_trigger);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LocalBroadcastUtil.registerActions(actions, localReceiver);
        messageHandler = new MessageHandler();

        bindDownloadService();
        downloadManager = new DownloadItemActions(this, this);
        loadingDialog = new LoadingDialog(context);
        sortType = (int) CacheUtils.getCache(context, "sortAudioStatus", 101);
        initView();
        initRecycler();
    }

    /**
     * Removes pending messages and clears messageHandler so onEvent's null checks stop posting
     * after destruction.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastUtil.unregisterReceiver2(localReceiver);
        unbindDownloadService();
        EventBus.getDefault().unregister(context);
        messageHandler.removeCallbacksAndMessages(null);
        messageHandler = null;
        super.onDestroy();
    }

    /**
     * Known event names post a DOWNLOAD_LIST refresh or start one of the two scans. Any other
     * string is treated as part of a youtube id. The records are reloaded in the pool, and the
     * first shown row whose id contains the string takes type and error info from the matching
     * fresh record.
     */
    @Subscribe
    public void onEvent(final String eventName) {
        LogUtils.info("onEvent: " + eventName);
        if (eventName.equals("onDownLoadList")) {
            Message msg = Message.obtain();
            msg.what = DOWNLOAD_LIST;
            if (messageHandler != null)
                messageHandler.sendMessageDelayed(msg, 4000);
            return;
        } else if (eventName.equals("onDownLoadListScanStart")) {
            scanLocalFiles();
            return;
        } else if (eventName.equals("onDownLoadListScanStart_me")) {
            startScan();
            return;
        } else if (eventName.equals("onDownLoadListBack")) {
            Message msg = Message.obtain();
            msg.what = DOWNLOAD_LIST;
            if (messageHandler != null)
                messageHandler.sendMessageDelayed(msg, 1000);
            return;
        }
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                List<DownloadItem> list = DownloadListHelper.getLocalAudios();
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        for (int position = 0; position < allItems.size(); position++) {
                            DownloadItem record = allItems.get(position);
                            if (record == null || record.getYoutubeId() == null || eventName == null || !record.getYoutubeId().contains(eventName)) {
                                continue;
                            }
                            for (int j = 0; j < list.size(); j++) {
                                DownloadItem fresh = list.get(j);
                                if (fresh.getYoutubeId() != null && eventName != null && fresh.getYoutubeId().contains(eventName)) {
                                    record.type = fresh.type;
                                    record.error_Analytical_Info = fresh.error_Analytical_Info;
                                }
                            }
                            adapter.notifyItemChanged(position, "tag");
                            break;
                        }
                    }
                });
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * visible is set before refreshData so service updates reach rows again. The download service
     * is started and the banner shown on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        updateViewVisibility();
        refreshData();
        startDownloadService();
        BannerAdManager.getInstance().showBanner(bannerContainer);
    }

    /**
     * Clearing visible makes the row update methods ignore service messages until the next
     * onResume.
     */
    @Override
    public void onStop() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        visible = false;
        super.onStop();
    }

    /**
     * Fills the static labels from StringResources by id, except the empty text, which comes from
     * an app string resource.
     */
    @Override
    protected void setViewText() {
        tabLeftText.setText(StringResources.getInstance().getString(213));
        tabRightText.setText(StringResources.getInstance().getString(530));
        emptyText.setText(AppContext.getString(R.string.text_empty));
        descText.setText(StringResources.getInstance().getString(502));
        tipText.setText(StringResources.getInstance().getString(414));
    }
}
