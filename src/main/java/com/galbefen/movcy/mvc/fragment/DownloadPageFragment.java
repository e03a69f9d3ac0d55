/*
 * Shows the device's download records in an expandable list, followed by a recommendation group of
 * songs fetched from the network. loadLocalFiles reads finished and unfinished records on a pool
 * thread and passes them to applyScanResult on the main thread. applyScanResult refills the shared
 * lists and calls refreshList, which rebuilds pageGroups in place and notifies the adapter.
 * Refreshes come from onResume, from EventBus string events posted through the handler with a
 * delay, and from local broadcasts for sorting, task filtering and pause or start all. Progress
 * and status updates change the DownloadItem objects inside pageGroups directly and then redraw.
 * The lifecycle sets the order: views are bound first, then the adapter is created, then the
 * receiver and the handler; onDestroy undoes them in reverse.
 */
package com.galbefen.movcy.mvc.fragment;

import android.Manifest;
import android.app.Dialog;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galbefen.movcy.R;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.CardInfo;
import com.galbefen.movcy.data.bean.LocalMusicItem;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.download.DownloadListHelper;
import com.galbefen.movcy.download.DownloadListManager;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.downservice.DownloadFileService;
import com.galbefen.movcy.downservice.FileInfo;
import com.galbefen.movcy.localplayer.preferences.LocalPlayerControl;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.mvc.adapter.DownloadListAdapter2;
import com.galbefen.movcy.mvc.model.DataModel;
import com.galbefen.movcy.mvc.model.DownloadGroup;
import com.galbefen.movcy.mvc.model.DownloadPageItem;
import com.galbefen.movcy.mvc.model.ListParams;
import com.galbefen.movcy.mvc.model.PlaylistDetail;
import com.galbefen.movcy.mvc.model.DataModelListResponse;
import com.galbefen.movcy.mvc.model.SongInfo2;
import com.galbefen.movcy.mvc.model.SongListResponse;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.newplayer.util.ExtractorHelper;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.util.PermissionHelper2;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

/**
 * 描述：下载页fragment
 */
public class DownloadPageFragment extends BaseInitialFragment implements DownloadListAdapter2.AdapterCallback {
    @BindView(R.id.iohn)
    LinearLayout        llBottonView;
    @BindView(R.id.ifjn)
    TextView            tvUsed;
    @BindView(R.id.incg)
    TextView            tvAvailable;
    @BindView(R.id.ihax)
    ProgressBar         downProgress;
    @BindView(R.id.irqb)
    ExpandableListView  expandListview;
    Unbinder                unbinder;
    private DownloadListManager downloadManager;
    private DownloadListAdapter2 adapter;
    /**
     * The same list object is given to the adapter in onViewCreated, so it is cleared and refilled
     * in place rather than reassigned. A new list would leave the adapter drawing a stale one.
     */
    private List<DownloadGroup> pageGroups = new ArrayList<>();

    /**
     * Unfinished records first, then finished ones, rebuilt by applyScanResult and re-sorted by
     * sortAndSaveList.
     */
    private List<DownloadItem> allDownloads = new ArrayList<>();
    private List<DownloadItem> finishedBeans = new ArrayList<>();
    private List<DownloadItem> unfinishedBeans = new ArrayList<>();
    /**
     * Holds record ids with their last three characters removed. It is handed to the adapter once
     * and refilled in place on each scan result.
     */
    private List<String> youtubeIds = new ArrayList<>();
    /**
     * The next three lists are playlists built from finished records only. They are passed to the
     * player so it can move between items of the same kind.
     */
    private List<LocalMusicItem> videoItems = new ArrayList<>();
    private List<LocalMusicItem> musicItems = new ArrayList<>();
    private List<LocalMusicItem> otherItems = new ArrayList<>();

    /**
     * Created in onActivityCreated. It is shown while a downloaded file is being opened and
     * dismissed in onResume, onPause and onStop.
     */
    private LoadingDialog loadingDialog2;
    /**
     * Read from the "openSourse" argument; any non-empty value switches sourceType from 1 to 2.
     */
    private String openSource = "";
    /**
     * Passed to the adapter, the report calls and the card info, so both open paths can be told
     * apart downstream.
     */
    private int sourceType = 1;
    /**
     * Set to false after the first non-empty scan result, so the empty-list report and the
     * expand-all happen only once per fragment instance.
     */
    private boolean firstLoad = true;
    /**
     * True between onResume and onStop. Progress and status updates and quick scans are ignored
     * while it is false.
     */
    private boolean resumed = false;
    /**
     * Cleared on the first onResume; until then updateGroupExpansion does nothing.
     */
    private boolean pendingInit = true;
    /**
     * Time of the last quick scan request that passed the one-second check in startQuickScan.
     */
    private long lastScanTime;

    private boolean serviceBound = false;

    /**
     * 101 sorts by date and 102 by name, as set by the sort broadcasts. The value is saved to the
     * cache after each sort and read back in onViewCreated.
     */
    private int sortStatus = 101;
    /**
     * When true the list groups every record; when false only finished records are grouped. The
     * ChangeTaskUI broadcast flips it.
     */
    private boolean showAllTask = true;

    private PlaylistDetail songSheet;
    private String topTrackId = "";
    private List<SongInfo2> songInfoList = new ArrayList<>();
    /**
     * Rows of the recommendation group. buildRecommendGroup only fills this list while it is
     * empty, and loadSongSheet clears it to force a rebuild.
     */
    private ArrayList<DownloadPageItem> songRows = new ArrayList<>();

    /**
     * Null before onActivityCreated and after onDestroy. Every poster checks for null before
     * sending.
     */
    private DownloadHandler handler;
    /**
     * Set when the download service connects; messages sent to the service go through it.
     */
    private Messenger serviceMessenger;

    private Context activity2;
    /**
     * Shown when there are no download records. It is created lazily once and reused on each
     * refresh.
     */
    private DownloadGroup noDataGroup;
    /**
     * Each action registered in onActivityCreated has a matching branch in handleLocalBroadcast.
     */
    private String[] actionNames = new String[]{
            "DownloadPageFra_MainTabChange",
            "DownloadPageFra_EditMore",
            "DownloadPageFra_Sort_Date",
            "DownloadPageFra_Sort_Name",
            "DownloadPageFra_ChangeTaskUI",
            "DownloadPageFra_PauseAllTask",
            "DownloadPageFra_StartAllTask",
            "DownloadPageFra_BatchOperation",
            "DownloadPageFra_Refresh"
    };
    /**
     * Runs reload requests on the main thread. What -2 shows the loading indicator before
     * reloading; what -1 reloads silently; any other value is ignored.
     */
    private class DownloadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -2:
                    showLoading();
                    loadLocalFiles();
                    return;
                case -1:
                    loadLocalFiles();
                    return;
            }
        }
    }

    /**
     * Logs each broadcast and forwards it to handleLocalBroadcast, which dispatches on the action
     * string.
     */
    private BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.info("[Appb] 收到本地广播: " + intent.getAction());
            handleLocalBroadcast(context, intent);
        }
    };

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the service binder so messages can be sent to it.
            serviceMessenger = new Messenger(service);
            // replyTo lets the service send messages back to this fragment's handler.
            Messenger replyMessenger = new Messenger(handler);
            Message msg = new Message();
            msg.what = 2;
            msg.replyTo = replyMessenger;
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

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // Restores the last sort order; 101 (date) is used when nothing is cached.
        sortStatus = (int) CacheUtils.getCache(activity, "sortStatus", 101);

        downloadManager = new DownloadListManager(activity);
        // The adapter reads pageGroups directly, so every later rebuild of that list only needs
        // notifyDataSetChanged.
        adapter = new DownloadListAdapter2(activity, pageGroups, this);
        adapter.setExistingIds(youtubeIds);
        expandListview.setAdapter(adapter);
        activity2 = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife binds the @BindView fields against this inflated view; unbinder is released
        // in onDestroyView.
        View view = inflater.inflate(R.layout.z21indefinite_selected, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {

    }

    /**
     * Runs after onViewCreated, so adapter already exists when setSourceType is called.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            openSource = getArguments().getString("openSourse");
        }
        if (!TextUtils.isEmpty(openSource)) {
            sourceType = 2;
        }
        adapter.setSourceType(sourceType);

        // Registered here and unregistered in onDestroy, so broadcasts reach this fragment for its
        // whole life, even while stopped.
        LocalBroadcastUtil.registerActions(actionNames, localReceiver);

        loadingDialog2 = new LoadingDialog(activity);
        // The handler is created only now. EventBus events and scan callbacks that arrive earlier
        // find it null and drop their reload.
        handler = new DownloadHandler();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
        }
        resumed = true;
        if (pendingInit) {
            pendingInit = false;
        }
        // songRows stays empty until the recommendation playlist arrives, so every resume reloads
        // until it does. Otherwise the existing data is just redrawn.
        if (allDownloads.size() == 0 || songRows.size() == 0) {
            showLoading();
            loadLocalFiles();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
        }
    }

    @Override
    public void onStop() {
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
        }
        resumed = false;
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The receiver is unregistered first, then pending delayed reloads are removed and the handler
     * is nulled. Scan callbacks and onEvent check for null, so they post nothing after this point.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastUtil.unregisterReceiver2(localReceiver);
        unbindDownloadService();
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }

    /**
     * Reloads are deferred through the handler: 4000 ms after "onDownLoadList" and 1000 ms after
     * "onDownLoadListBack". The two "ScanStart" events start a full or a quick storage scan.
     */
    @Subscribe
    public void onEvent(String event) {
        LogUtils.info("onEvent: " + event);
        if (event.equals("onDownLoadList")) {
            Message task = Message.obtain();
            task.what = -1;
            if (handler != null) {
                handler.sendMessageDelayed(task, 4000L);
            }
        } else if (event.equals("onDownLoadListScanStart")) {
            startFullScan();
        } else if (event.equals("onDownLoadListScanStart_me")) {
            startQuickScan();
        } else if (event.equals("onDownLoadListBack")) {
            Message task = Message.obtain();
            task.what = -1;
            if (handler != null) {
                handler.sendMessageDelayed(task, 1000L);
            }
        }
    }

    /**
     * Sorting reruns refreshList only when the order actually changes. Pause and start all go to
     * the list manager, and the tab-change action adjusts the last group's expansion.
     */
    private void handleLocalBroadcast(Context context, Intent intent) {
        if ("DownloadPageFra_Refresh".equals(intent.getAction())) {
            showLoading();
            loadLocalFiles();
            ToastUtils.showLong(AppContext.getString(R.string.refresh_success));
        } else if ("DownloadPageFra_Sort_Date".equals(intent.getAction())) {
            if (sortStatus != 101) {
                sortStatus = 101;
                refreshList();
            }
        } else if ("DownloadPageFra_Sort_Name".equals(intent.getAction())) {
            if (sortStatus != 102) {
                sortStatus = 102;
                refreshList();
            }
        } else if ("DownloadPageFra_ChangeTaskUI".equals(intent.getAction())) {
            showAllTask = !showAllTask;
            refreshList();
        } else if ("DownloadPageFra_PauseAllTask".equals(intent.getAction())) {
            downloadManager.stopAllDownloads();
        } else if ("DownloadPageFra_StartAllTask".equals(intent.getAction())) {
            downloadManager.startAllDownloads();
        } else if ("DownloadPageFra_BatchOperation".equals(intent.getAction())) {
            UIHelper.openBatchOperationScreen(activity);
        } else if ("DownloadPageFra_EditMore".equals(intent.getAction())) {
            // The current sort, task filter and source are passed along so the manager's screen
            // matches what this list shows.
            ListParams params = new ListParams();
            params.sortStatus = sortStatus;
            params.isShowAllTask = showAllTask;
            params.source = sourceType;
            downloadManager.showItemInfo(params);
        } else if ("DownloadPageFra_MainTabChange".equals(intent.getAction())) {
            updateGroupExpansion();
        }
    }

    /**
     * Reloads when either list is empty. The last group, which is the no-data or recommendation
     * group, is expanded when there are no downloads and collapsed otherwise.
     */
    private void updateGroupExpansion() {
        // pendingInit is only cleared in onResume, so a tab change before the first resume is
        // ignored.
        if (pendingInit) return;
        if (allDownloads.size() == 0 || songRows.size() == 0) {
            loadLocalFiles();
        }
        if (expandListview != null && adapter.getGroupCount() > 0) {
            if (allDownloads.size() == 0) {
                expandListview.expandGroup(adapter.getGroupCount() - 1);
            } else {
                expandListview.collapseGroup(adapter.getGroupCount() - 1);
            }
        }
    }

    /**
     * Replaces every local list with a fresh scan result and then rebuilds the page. All eight
     * lists are cleared first, so records deleted since the last scan disappear even when both
     * inputs are empty.
     */
    private void applyScanResult(List<DownloadItem> downloaded, List<DownloadItem> undownloaded) {
        if (noDataGroup == null) {
            noDataGroup = new DownloadGroup();
            noDataGroup.viewType = DownloadGroup.TYPE_NODATA;
            noDataGroup.downPageItemList = new ArrayList<>();
        }
        pageGroups.clear();
        allDownloads.clear();
        finishedBeans.clear();
        unfinishedBeans.clear();
        youtubeIds.clear();
        videoItems.clear();
        musicItems.clear();
        otherItems.clear();

        boolean needExpand = false;
        if (downloaded.size() > 0 || undownloaded.size() > 0) {
            finishedBeans.addAll(downloaded);
            unfinishedBeans.addAll(undownloaded);
            // Unfinished records go first, so unfinished tasks come before finished ones when
            // every task is shown.
            allDownloads.addAll(unfinishedBeans);
            allDownloads.addAll(finishedBeans);
            for (DownloadItem item : allDownloads) {
                String ytId = item.getYoutubeId();
                if (!TextUtils.isEmpty(ytId)) {
                    // Removes the last three characters. For example, "abcdefXYZ" gives length 9,
                    // strIndex 6, and the stored id "abcdef".
                    int strIndex = ytId.length() - 3;
                    youtubeIds.add(ytId.substring(0, strIndex));
                }
            }
            // Each filtered list becomes one playlist: non-audio into videoItems, audio into
            // musicItems, and the third filter into otherItems.
            List<DownloadItem> downloadedNonAudio = DownloadListHelper.filterDownloadedNonAudio(finishedBeans);
            List<DownloadItem> downloadedAudios = DownloadListHelper.filterDownloadedAudios(finishedBeans);
            List<DownloadItem> downloadedVideos = DownloadListHelper.filterDownloadedVideos(finishedBeans);

            videoItems.addAll(downloadManager.convertToMusicItems(downloadedNonAudio));
            musicItems.addAll(downloadManager.convertToMusicItems(downloadedAudios));
            otherItems.addAll(downloadManager.convertToMusicItems(downloadedVideos));
            if (firstLoad) {
                firstLoad = false;
                List<DownloadItem> nonAudio = DownloadListHelper.filterNonAudioList(allDownloads);
                List<DownloadItem> localAudio = DownloadListHelper.filterLocalAudios(allDownloads);
                List<DownloadItem> video = DownloadListHelper.filterVideoList(allDownloads);
                // The sizes are computed from all records, finished or not, and sent only on the
                // first non-empty result.
                PointReporter.reportEmptyP(nonAudio.size(), localAudio.size(), video.size(), -1, -1, 1);
                needExpand = true;
            }
        }
        // refreshList must run before expandAllGroups, because the group count read there comes
        // from the rebuilt pageGroups.
        refreshList();
        if (needExpand) {
            expandAllGroups();
        }
        // The storage footer is refreshed after every scan result, including empty ones.
        updateStorageInfo();
    }

    /**
     * The group count is read once before the loop, so groups added during it are not expanded.
     */
    private void expandAllGroups() {
        int count = adapter.getGroupCount();
        for (int i = 0; i < count; ++i) {
            if (expandListview != null) {
                expandListview.expandGroup(i);
            }
        }
    }


    /**
     * Does nothing without storage write permission, so a loading indicator shown before the call
     * stays up until a lifecycle dismiss.
     */
    private void loadLocalFiles() {
        if (!PermissionHelper2.isPermissionGranted(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        // Database reads happen on a pool thread. The result is applied on the main thread because
        // applyScanResult changes lists the adapter reads.
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                List<DownloadItem> downloaded = DownloadListHelper.getDownloadedBeans();
                List<DownloadItem> undownloaded = DownloadListHelper.getUndownloadedBeans();
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        applyScanResult(downloaded, undownloaded);
                        dismissLoadingDialog();
                    }
                });
            }
        });
    }

    /**
     * The title comes from string resource index 92. The group shares songRows, so later changes
     * to that list show up in the group.
     */
    private DownloadGroup buildRecommendGroup() {
        DownloadGroup group = new DownloadGroup();
        group.viewType = DownloadGroup.TYPE_RECOM;
        group.name = StringResources.getInstance().getString(92);
        // Rows are built only when songRows is empty; otherwise the existing rows are reused as
        // they are.
        if (songRows.size() == 0) {
            for (SongInfo2 song : songInfoList) {
                DownloadPageItem item = new DownloadPageItem();
                item.songInfoBean = song;
                item.topTrackId = topTrackId;
                item.songSheetBean = songSheet;
                songRows.add(item);
            }
        }
        group.downPageItemList = songRows;
        return group;
    }

    /**
     * Adds the recommendation group only when the id, the playlist and its rows are all present.
     * Otherwise it starts the fetch and leaves the page without that group until the fetch
     * rebuilds it.
     */
    private void refreshRecommendGroup() {
        if (!TextUtils.isEmpty(topTrackId) && songSheet != null && songRows.size() > 0) {
            DownloadGroup group = buildRecommendGroup();
            pageGroups.add(group);
        } else {
            // Without an id, loadTopTrackId finds one first and then calls loadSongSheet itself.
            if (TextUtils.isEmpty(topTrackId)) {
                loadTopTrackId();
            } else {
                loadSongSheet();
            }
        }
    }

    /**
     * Sorts by sortStatus and rebuilds allDownloads as unfinished followed by finished. When there
     * are no records it returns without saving sortStatus.
     */
    private void sortAndSaveList() {
        if (allDownloads.size() == 0) {
            return;
        }
        // Unfinished records are sorted in a copy, so unfinishedBeans keeps its scan order while
        // finishedBeans is sorted in place.
        List<DownloadItem> tempUnfinished = new ArrayList<>();
        tempUnfinished.addAll(unfinishedBeans);
        downloadManager.sortList(sortStatus, tempUnfinished);
        downloadManager.sortList(sortStatus, finishedBeans);

        allDownloads.clear();
        allDownloads.addAll(tempUnfinished);
        allDownloads.addAll(finishedBeans);

        downloadManager.sortMusicItems(sortStatus, videoItems);
        downloadManager.sortMusicItems(sortStatus, musicItems);
        downloadManager.sortMusicItems(sortStatus, otherItems);

        // Saved here so onViewCreated can restore the order next time.
        CacheUtils.putCache(activity, "sortStatus", sortStatus);
    }

    /**
     * The order matters: clear, sort, the download groups, the no-data group when empty, then the
     * recommendation group last. updateGroupExpansion and this method both treat the last group as
     * the no-data or recommendation group.
     */
    private void refreshList() {
        pageGroups.clear();
        sortAndSaveList();
        appendSortedGroups();

        if (allDownloads.size() == 0) {
            pageGroups.add(noDataGroup);
        }
        refreshRecommendGroup();

        // The last group follows the adapter's groupSelected flag, but it is always expanded when
        // there are no downloads.
        if (expandListview != null && adapter.getGroupCount() > 0) {
            if (adapter.groupSelected) {
                expandListview.expandGroup(adapter.getGroupCount() - 1);
            } else {
                expandListview.collapseGroup(adapter.getGroupCount() - 1);
            }
            if (allDownloads.size() == 0) {
                expandListview.expandGroup(adapter.getGroupCount() - 1);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The list manager builds the groups. With showAllTask false, only finished records are
     * grouped.
     */
    private void appendSortedGroups() {
        if (allDownloads.size() == 0) {
            return;
        }
        if (showAllTask) {
            List<DownloadGroup> groups = downloadManager.buildPageList(allDownloads);
            pageGroups.addAll(groups);
        } else {
            List<DownloadGroup> groups = downloadManager.buildPageList(finishedBeans);
            pageGroups.addAll(groups);
        }
    }

    /**
     * Asks for the first page of 20 entries and picks the first one whose secname contains
     * "toptrack_songs" or whose name contains "Top Track"; its open_mode_value becomes topTrackId.
     */
    private void loadTopTrackId() {
        int token = 1;
        int rows = 20;
        MovieDataManager.fetchMaininfoNewpageConfigurable(token, rows, new ApiCallback3() {
            @Override
            public void onSuccess(int code, String response) {
                DataModelListResponse dataList = JsonUtils.fromJson2(response, DataModelListResponse.class);
                if (dataList == null || dataList.data == null || dataList.data.size() == 0) {
                    return;
                }
                for (DataModel item : dataList.data) {
                    if (!TextUtils.isEmpty(item.secname) && (item.secname.contains("toptrack_songs") || item.secname.equalsIgnoreCase("toptrack_songs"))) {
                        topTrackId = item.open_mode_value;
                        break;
                    } else if (!TextUtils.isEmpty(item.name) && (item.name.contains("Top Track") || item.name.equalsIgnoreCase("Top Track"))) {
                        topTrackId = item.open_mode_value;
                        break;
                    }
                }
                // Runs even when nothing matched; loadSongSheet returns at once while topTrackId
                // is empty.
                loadSongSheet();
            }

            // Failures are ignored. topTrackId stays empty, so the next refreshList asks again.
            @Override
            public void onFailed(int code, String message) {
            }
        });
    }

    /**
     * Fetches the playlist for topTrackId and rebuilds pageGroups with the recommendation group at
     * the end. This duplicates refreshList's order, because refreshList could not add the group
     * before the data arrived.
     */
    private void loadSongSheet() {
        if (TextUtils.isEmpty(topTrackId)) {
            return;
        }
        MovieDataManager.fetchShowPlaylist(topTrackId, new ApiCallback3() {
            @Override
            public void onSuccess(int code, String response) {
                SongListResponse result = JsonUtils.fromJson2(response, SongListResponse.class);
                // An unparseable response leaves songSheet null, so refreshRecommendGroup fetches
                // again on the next refresh.
                songSheet = result == null ? null : result.data;
                if (songSheet == null) {
                    return;
                }
                songInfoList.clear();
                List<SongInfo2> songs = songSheet.songs_info;
                if (songs != null) {
                    songInfoList.addAll(songs);
                }

                // songRows is cleared before buildRecommendGroup, so it creates rows from the new
                // songs instead of reusing old ones.
                songRows.clear();
                DownloadGroup recommendGroup = buildRecommendGroup();
                pageGroups.clear();

                sortAndSaveList();
                appendSortedGroups();

                if (allDownloads.size() == 0) {
                    pageGroups.add(noDataGroup);
                }
                // Added even when the playlist has no songs, in which case the group has no rows.
                pageGroups.add(recommendGroup);
                adapter.notifyDataSetChanged();
                // With no downloads the last group is expanded; otherwise it is collapsed.
                if (allDownloads.size() == 0) {
                    if (expandListview != null && adapter.getGroupCount() > 0) {
                        expandListview.expandGroup(adapter.getGroupCount() - 1);
                    }
                } else {
                    if (expandListview != null && adapter.getGroupCount() > 0) {
                        expandListview.collapseGroup(adapter.getGroupCount() - 1);
                    }
                }
            }

            @Override
            public void onFailed(int code, String message) {
            }
        });
    }

    /**
     * Finds the first row in a download group whose record id matches, sets its type to 1, redraws
     * and stops. Rows in other group types are skipped.
     */
    public void markDownloadingType(FileInfo fileInfo) {
        for (int i = 0; i < pageGroups.size(); i++) {
            DownloadGroup group = pageGroups.get(i);
            if (group.viewType == DownloadGroup.TYPE_DOWNFILE) {
                List<DownloadPageItem> items = group.downPageItemList;
                for (int j = 0; j < items.size(); j++) {
                    DownloadPageItem item = items.get(j);
                    DownloadItem downBean = item.downVideoBean;
                    if (downBean.getYoutubeId() != null && downBean.getYoutubeId().equals(fileInfo.youtubeId)) {
                        downBean.setType(1);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Fills the storage footer from external storage statistics; it does nothing when storage is
     * not mounted.
     */
    public void updateStorageInfo() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(sdcardDir.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            long availableBlocks = stat.getAvailableBlocks();
            // Block counts times block size, divided by 1024 three times, gives GB. For example,
            // 1,000,000 blocks of 4096 bytes is 4,096,000,000 bytes, about 3.81 GB.
            float total = totalBlocks * blockSize / 1024f / 1024 / 1024;
            float available = availableBlocks * blockSize / 1024f / 1024 / 1024;
            float used = total - available;
            try {
                // At or below 0.1 GB free, the other progress drawable is used.
                if (available <= 0.1) {
                    downProgress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.r1trace_reachable));
                } else {
                    downProgress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.q14cudgel_offset));
                }
                // The cast truncates. For example, 2.5 GB used of 3.81 GB gives 65.6, shown as 65.
                int percentage = (int) (used / total * 100);
                downProgress.setProgress(percentage);
                String totalStr = String.format("%.2f", total);
                String usedStr = String.format("%.2f", used);
                String availStr = String.format("%.2f", available);
                tvUsed.setText("  " + usedStr + "GB");
                tvAvailable.setText("  " + availStr + "GB");
                llBottonView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Writes the service's progress and byte counts to the first stored record with the same
     * youtube_id, on a pool thread. Nothing is written when no record matches.
     */
    public void saveProgressToDb(FileInfo fileInfo) {
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                List<DownloadItem> videos = LiteOrmHelper.getInstance().query(
                        QueryBuilder.create(DownloadItem.class).whereIn("youtube_id", fileInfo.youtubeId)
                );
                if (videos != null && videos.size() > 0) {
                    DownloadItem beanEx = videos.get(0);
                    beanEx.setProgress(fileInfo.progress);
                    beanEx.setByte_downed(fileInfo.loadingLength);
                    beanEx.setBytes_total(fileInfo.totalSize);
                    LiteOrmHelper.getInstance().update(beanEx, ConflictAlgorithm.Replace);
                }
            }
        });
    }

    @Override
    public void onChildAction(View view, final int groupPosition, final int childPosition, boolean isLastChild) {
        // Dispatches by the tapped view's id: play, delete, or the per-item dialog or menu.
        switch (view.getId()) {
            case R.id.iiap: {
                playDownloadedItem(groupPosition, childPosition, isLastChild);
                break;
            }
            case R.id.ipay: {
                deleteDownloadItem(groupPosition, childPosition, isLastChild);
                break;
            }
            case R.id.iqqq:
                openPlayerFromDownload(groupPosition, childPosition, isLastChild);
                break;
        }
    }

    /**
     * groupPosition is an index into pageGroups. Positions 0, 1 and 2 set different player cache
     * flags and card types, and any other position does nothing.
     */
    private void openPlayerFromDownload(int groupPosition, int childPosition, boolean isLastChild) {
        DownloadPageItem item = pageGroups.get(groupPosition).downPageItemList.get(childPosition);
        DownloadItem videoBean = item.downVideoBean;
        if (groupPosition == 0) {

            CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE2", true);
            CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE", 1);
            CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE_GO_BACK", true);
            CardInfo cardInfo = new CardInfo();
            cardInfo.source = sourceType;
            cardInfo.pagetype = 1;
            cardInfo.cardtype = 1;
            cardInfo.name = videoBean.fileName;
            downloadManager.showDownloadDialog(cardInfo, videoBean, 106, 2);
        } else if (groupPosition == 1) {

            CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE2", true);
            CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE", 0);
            CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE_GO_BACK", true);
            CardInfo cardInfo = new CardInfo();
            cardInfo.source = sourceType;
            cardInfo.pagetype = 1;
            cardInfo.cardtype = 2;
            cardInfo.name = videoBean.fileName;
            downloadManager.showDownloadDialog(cardInfo, videoBean, 106, 3);
        } else if (groupPosition == 2) {

            CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE2", false);
            CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE", 0);
            CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE_GO_BACK", true);
            CardInfo cardInfo = new CardInfo();
            cardInfo.source = sourceType;
            cardInfo.pagetype = 1;
            cardInfo.cardtype = 3;
            cardInfo.name = videoBean.fileName;
            // The third group opens a popup menu instead of the download dialog.
            downloadManager.showPopupMenu(cardInfo, videoBean, childPosition, 106);
        }
    }

    /**
     * Removes the record from the shown group and from all three record lists, then rebuilds the
     * three playlists from the remaining finished records. The map entry, the file on disk and the
     * stored record are removed last.
     */
    private void deleteDownloadItem(int groupPosition, int childPosition, boolean isLastChild) {
        List<DownloadPageItem> items = pageGroups.get(groupPosition).downPageItemList;
        DownloadPageItem item = items.get(childPosition);
        DownloadItem videoBean = item.downVideoBean;
        // Removal is by object. The row and the record are the same instances held in the lists,
        // so the matching entries are dropped.
        items.remove(item);
        allDownloads.remove(videoBean);
        finishedBeans.remove(videoBean);
        unfinishedBeans.remove(videoBean);
        videoItems.clear();
        videoItems.addAll(downloadManager.convertToMusicItems(DownloadListHelper.filterDownloadedNonAudio(finishedBeans)));
        musicItems.clear();
        musicItems.addAll(downloadManager.convertToMusicItems(DownloadListHelper.filterDownloadedAudios(finishedBeans)));
        otherItems.clear();
        otherItems.addAll(downloadManager.convertToMusicItems(DownloadListHelper.filterDownloadedVideos(finishedBeans)));
        adapter.notifyDataSetChanged();
        PointReporter.reportPageCard(sourceType, 1, 23, 5, "");
        DataHolder.getInstance().removeTaskDownMap(videoBean.getYoutubeId());
        deleteDownloadFile(videoBean);
        downloadManager.removeDownloadRecord(videoBean);
    }

    /**
     * Asks the download service to delete the file, passing a FileInfo built from the record.
     */
    private void deleteDownloadFile(DownloadItem videoBean) {
        FileInfo fileInfo = toFileInfo(videoBean);
        Intent svcIntent = new Intent(getActivity(), DownloadFileService.class);
        svcIntent.setAction("DELETE");
        svcIntent.putExtra("fileInfo", fileInfo);
        // From API 26, a service started from the background must be started as a foreground
        // service.
        if (Build.VERSION.SDK_INT >= 26) {
            activity.startForegroundService(svcIntent);
        } else {
            activity.startService(svcIntent);
        }
    }

    /**
     * Reports the tap with a group code of 1, 2 or 3 for the first three groups. It then shows the
     * loading dialog and opens the file off the main thread.
     */
    private void playDownloadedItem(int groupPosition, int childPosition, boolean isLastChild) {
        DownloadPageItem item = pageGroups.get(groupPosition).downPageItemList.get(childPosition);
        DownloadItem videoBean = item.downVideoBean;
        if (groupPosition == 0) {
            PointReporter.reportPageCard(sourceType, 1, 1, 1, videoBean.fileName);
        } else if (groupPosition == 1) {
            PointReporter.reportPageCard(sourceType, 1, 1, 2, videoBean.fileName);
        } else if (groupPosition == 2) {
            PointReporter.reportPageCard(sourceType, 1, 1, 3, videoBean.fileName);
        }
        loadingDialog2.show();
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                openDownloadedFile(groupPosition, childPosition, videoBean);
            }
        });
    }

    /**
     * Handles three header views: one only toggles expansion, one reports and then toggles, and
     * one plays the group's first finished item with the whole matching playlist.
     */
    @Override
    public void onGroupAction(View view, final int groupPosition, final boolean isExpanded) {
        if (view.getId() == R.id.inas) {
            if (isExpanded) {
                expandListview.collapseGroup(groupPosition);
            } else {
                expandListview.expandGroup(groupPosition, true);
            }
        } else if (view.getId() == R.id.ioeq) {
            // The report uses 3 when an expanded group is being collapsed and 4 when a collapsed
            // group is being expanded.
            if (groupPosition == 0) {
                if (isExpanded) {
                    PointReporter.reportPageCard(sourceType, 1, 3, 1, "");
                } else {
                    PointReporter.reportPageCard(sourceType, 1, 4, 1, "");
                }
            } else if (groupPosition == 1) {
                if (isExpanded) {
                    PointReporter.reportPageCard(sourceType, 1, 3, 2, "");
                } else {
                    PointReporter.reportPageCard(sourceType, 1, 4, 2, "");
                }
            } else if (groupPosition == 2) {
                if (isExpanded) {
                    PointReporter.reportPageCard(sourceType, 1, 3, 3, "");
                } else {
                    PointReporter.reportPageCard(sourceType, 1, 4, 3, "");
                }
            }
            if (isExpanded) {
                expandListview.collapseGroup(groupPosition);
            } else {
                expandListview.expandGroup(groupPosition, true);
            }
        } else if (view.getId() == R.id.irrq) {
            if (groupPosition == 0) {
                PointReporter.reportPageCard(sourceType, 1, 2, 1, "");
            } else if (groupPosition == 1) {
                PointReporter.reportPageCard(sourceType, 1, 2, 2, "");
            } else if (groupPosition == 2) {
                PointReporter.reportPageCard(sourceType, 1, 2, 3, "");
            }
            DownloadGroup group = pageGroups.get(groupPosition);
            // A group whose title equals string resource index 461 plays with musicItems; any
            // other group plays with otherItems. In both cases play mode is reset first.
            if (group.name.equals(StringResources.getInstance().getString(461))) {
                List<DownloadPageItem> items = group.downPageItemList;
                LocalPlayerControl.setPlayMode(0);
                String mp3Path = "";
                int mp3Id = 0;
                for (DownloadPageItem item : items) {
                    DownloadItem bean = item.downVideoBean;
                    // Playback starts from the first item whose downStatus is 8. If none is found,
                    // the path stays empty and nothing is played.
                    if (bean.getDownStatus() == 8) {
                        mp3Path = bean.getAddress();
                        mp3Id = bean.getId();
                        break;
                    }
                }
                if (!TextUtils.isEmpty(mp3Path) && mp3Id != 0) {
                    UIHelper.playPlaylistWithItems(activity, mp3Path, 3, mp3Id, 24, 106, 3, musicItems);
                }
            } else {
                String videoPath = "";
                int videoId = 0;
                for (DownloadPageItem item : group.downPageItemList) {
                    DownloadItem bean = item.downVideoBean;
                    if (bean.getDownStatus() == 8) {
                        videoPath = bean.getAddress();
                        videoId = bean.getId();
                        break;
                    }
                }
                if (!TextUtils.isEmpty(videoPath) && videoId != 0) {
                    UIHelper.playPlaylistWithItems(activity, videoPath, 4, videoId, 24, 106, 6, otherItems);
                }
            }
        }
    }

    /**
     * Copies the fields the download service needs from a record; progress and sizes are not
     * copied.
     */
    private FileInfo toFileInfo(DownloadItem bean) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.status = bean.downStatus;
        fileInfo.name = bean.fileName;
        fileInfo.url = bean.downUrl;
        fileInfo.youtubeId = bean.getYoutubeId();
        fileInfo.path = bean.address;
        return fileInfo;
    }

    private synchronized void startFullScan() {
        // Only one full scan at a time; the flag is cleared when the scan finishes or its start
        // throws.
        if (fullScanStarted) return;
        fullScanStarted = true;
        // The dialog is created and shown before the pool thread starts. The success callback then
        // dismisses it.
        final Dialog loading = createLoadingDialog();
        loading.show();
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                try {
                    // The scan runs through DownloadManager2. On success, message -2 reloads the
                    // list with the loading indicator.
                    DownloadManager2.getInstance().startScan(activity, new DownloadManager2.DownloadCallback() {
                        @Override
                        public void onSuccess() {
                            if (loading != null && loading.isShowing()) {
                                loading.dismiss();
                            }
                            fullScanStarted = false;
                            Message m = Message.obtain();
                            m.what = -2;
                            // The handler is copied to a local first, so a concurrent onDestroy
                            // cannot null it between the check and the send.
                            DownloadHandler h = handler;
                            if (h != null) {
                                h.sendMessage(m);
                            }
                        }
                    });
                } catch (Exception e) {
                    // A failed start clears the flag so a later event can retry. If the scan
                    // starts but never calls back, the flag stays set.
                    fullScanStarted = false;
                }
            }
        });
    }

    /**
     * Same scan as startFullScan, but with a one-second debounce and only while the fragment is
     * resumed.
     */
    private synchronized void startQuickScan() {
        long now = System.currentTimeMillis();
        // For example, requests at 0 ms and 600 ms: the second is dropped. lastScanTime is updated
        // for every request that passes this check, even when a scan is already running or the
        // fragment is not resumed.
        if (now - lastScanTime < 1000L) return;
        lastScanTime = System.currentTimeMillis();
        if (quickScanStarted) return;
        if (resumed) {
            quickScanStarted = true;
            final Dialog loading = createLoadingDialog();
            loading.show();
            ThreadUtils.runInPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        // getActivity() is read on the pool thread here, unlike the full scan,
                        // which uses activity.
                        DownloadManager2.getInstance().startScan(getActivity(), new DownloadManager2.DownloadCallback() {
                            @Override
                            public void onSuccess() {
                                if (loading != null && loading.isShowing()) {
                                    loading.dismiss();
                                }
                                quickScanStarted = false;
                                Message msg = Message.obtain();
                                msg.what = -2;
                                DownloadHandler h = handler;
                                if (h != null) {
                                    h.sendMessage(msg);
                                }
                            }
                        });
                    } catch (Exception e) {
                        quickScanStarted = false;
                    }
                }
            });
        }
    }

    /**
     * Records whether bindService succeeded, so unbindDownloadService only unbinds a real binding.
     */
    private void bindDownloadService() {
        Intent intent = new Intent(activity, DownloadFileService.class);
        serviceBound = activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindDownloadService() {
        if (serviceBound) {
            activity.unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    /**
     * Written from pool-thread callbacks as well as the synchronized start methods.
     */
    private boolean fullScanStarted = false;
    private boolean quickScanStarted = false;

    /**
     * Updates one visible child row directly instead of redrawing the whole list. The index is the
     * child position among the list's current child views.
     */
    private void updateItemProgress(DownloadItem bean, int firstVisible) {
        View view = expandListview.getChildAt(firstVisible);
        if (view != null) {
            Object tag = view.getTag();
            if (tag != null && tag instanceof DownloadListAdapter2.ChildViewHolder) {
                DownloadListAdapter2.ChildViewHolder holder =
                        (DownloadListAdapter2.ChildViewHolder) view.getTag();
                if (holder != null) {
                    Object tag2 = holder.progressBar.getTag();
                    // The progress bar's tag must match the record id, because list rows are
                    // reused for other records.
                    if (tag2 != null && tag2.toString().equals(bean.getYoutubeId())) {
                        // Progress only moves forward, so a late, smaller update does not make the
                        // bar jump back.
                        if (holder.progressBar.getProgress() <= bean.getProgress()) {
                            holder.progressBar.setProgress(bean.getProgress());
                            holder.speedText.setText(adapter.formatSize(bean.speed) + "/s");
                            holder.speedText.setVisibility(View.VISIBLE);
                            holder.sizeText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies progress, sizes and speed from the service into the first matching row, marks it type
     * 3 with downStatus 2, and redraws. Updates are dropped while the fragment is not resumed.
     */
    private void updateDownloadProgress(FileInfo fileInfo) {
        if (fileInfo == null) return;
        if (!resumed) return;
        long startTime = System.currentTimeMillis();

        for (int i = 0; i < pageGroups.size(); i++) {
            DownloadGroup group = pageGroups.get(i);
            if (group.viewType == DownloadGroup.TYPE_DOWNFILE) {
                List<DownloadPageItem> items = group.downPageItemList;
                for (int j = 0; j < items.size(); j++) {
                    DownloadPageItem item = items.get(j);
                    DownloadItem cachedBean = item.downVideoBean;
                    if (cachedBean.getYoutubeId() != null && cachedBean.getYoutubeId().equals(fileInfo.youtubeId)) {
                        // Once a row's downStatus is 300, for example after updateAllStatus(300),
                        // progress updates no longer change it.
                        if (cachedBean.getDownStatus() == 300) {
                            return;
                        }
                        cachedBean.setType(3);
                        cachedBean.setBytes_total(fileInfo.totalSize);
                        cachedBean.setByte_downed(fileInfo.loadingLength);
                        cachedBean.setProgress(fileInfo.progress);
                        cachedBean.setSpeed(fileInfo.speed);
                        cachedBean.setDownStatus(2);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Sets the matching row's downStatus to the service's status and its type to 3. Only the first
     * match is changed.
     */
    private void updateDownloadStatus(FileInfo fileInfo) {
        if (fileInfo == null) return;
        if (!resumed) return;
        for (int i = 0; i < pageGroups.size(); i++) {
            DownloadGroup group = pageGroups.get(i);
            if (group.viewType == DownloadGroup.TYPE_DOWNFILE) {
                List<DownloadPageItem> items = group.downPageItemList;
                for (int j = 0; j < items.size(); j++) {
                    DownloadPageItem item = items.get(j);
                    DownloadItem cachedBean = item.downVideoBean;
                    if (cachedBean.getYoutubeId() != null && cachedBean.getYoutubeId().equals(fileInfo.youtubeId)) {
                        cachedBean.setType(3);
                        cachedBean.setDownStatus(fileInfo.status);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Applies one status to every unfinished row in the download groups. Rows with downStatus 8
     * and rows of type 6 or 2 are skipped.
     */
    private void updateAllStatus(int status) {
        if (!resumed) return;
        for (DownloadGroup group : pageGroups) {
            if (group.viewType != DownloadGroup.TYPE_DOWNFILE) {
                continue;
            }
            List<DownloadPageItem> items = group.downPageItemList;
            for (DownloadPageItem item : items) {
                DownloadItem cachedBean = item.downVideoBean;
                if (cachedBean.getDownStatus() == 8) {
                    continue;
                }
                if (cachedBean.type == 6 || cachedBean.type == 2) {
                    continue;
                }
                // Types 1 and 7 switch between each other. Status 300 turns 1 into 7, and any
                // other status turns 7 back into 1, and each switch is stored in the database at
                // once. These rows keep their downStatus.
                if (cachedBean.type == 1 || cachedBean.type == 7) {
                    if (cachedBean.type == 1) {
                        if (300 == status) {
                            cachedBean.type = 7;
                            LiteOrmHelper.getInstance().update(cachedBean, ConflictAlgorithm.Replace);
                        }
                    } else if (cachedBean.type == 7) {
                        if (300 != status) {
                            cachedBean.type = 1;
                            LiteOrmHelper.getInstance().update(cachedBean, ConflictAlgorithm.Replace);
                        }
                    }
                    continue;
                }
                cachedBean.setType(3);
                if (300 == status) {
                    cachedBean.setDownStatus(status);
                } else {
                    // For a status other than 300, rows already at downStatus 2 keep it; status
                    // 300 overwrites every remaining row.
                    if (cachedBean.getDownStatus() != 2) {
                        cachedBean.setDownStatus(status);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the number after "expire=" up to the first "&" and compares it with the current time
     * in seconds. For example, expire=1000 and a current time of 2000 s counts as expired and
     * starts a URL refresh; otherwise the status is just applied.
     */
    private void checkUrlExpire(FileInfo fileInfo) {
        try {
            int start = fileInfo.url.indexOf("expire=") + "expire=".length();
            int end = fileInfo.url.indexOf("&");
            String duration = fileInfo.url.substring(start, end);
            Long timeDuration = Long.valueOf(duration);
            Date now = new Date();
            long startTime = now.getTime();
            long seconds = startTime / 1000l;
            if (seconds > timeDuration) {
                markDownloadingType(fileInfo);
                fetchStreamUrl(fileInfo);
            } else {
                updateDownloadStatus(fileInfo);
            }
        } catch (Exception e) {
            // A URL that cannot be parsed this way throws, and the status is then applied as if
            // the URL had not expired.
            updateDownloadStatus(fileInfo);
        }
    }

    /**
     * Rebuilds a watch URL from the encoded id and resolves its streams on an io thread; the
     * result is handled on the main thread.
     */
    private void fetchStreamUrl(final FileInfo fileInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://www.youtube.com/watch?v=");
        String youtube_id = fileInfo.youtubeId;
        youtube_id = DownloadManager2.getInstance().encodeYoutubeId(youtube_id);
        sb.append(youtube_id);
        ExtractorHelper.getStreamInfo(0, sb.toString(), true)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<StreamInfo>() {
                    @Override
                    public void accept(@NonNull StreamInfo streamInfo) throws Exception {
                        // The first audio stream is used for audio items and the first video
                        // stream for others.
                        if (fileInfo.isAudio) {
                            AudioStream item = streamInfo.getAudioStreams().get(0);
                            fileInfo.url = item.url;
                        } else {
                            VideoStream item = streamInfo.getVideoStreams().get(0);
                            fileInfo.url = item.url;
                        }
                        // Status 1 is set on success and on failure, so the row is updated either
                        // way; on failure the old url is kept.
                        fileInfo.status = 1;
                        updateDownloadStatus(fileInfo);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        fileInfo.status = 1;
                        updateDownloadStatus(fileInfo);
                    }
                });
    }

    private void openDownloadedFile(final int groupPosition, final int childPosition, final DownloadItem videoBean) {
        // This runs on a pool thread, so the database write happens here and the UI refresh and
        // the playback, which read the shared lists, are posted to the main thread.
        if (videoBean.isRead()) {
            // The read flag is cleared once and stored, so the next redraw shows the item as
            // opened.
            videoBean.setRead(false);
            LiteOrmHelper.getInstance().update(videoBean, ConflictAlgorithm.Replace);
            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
        // A record with no file path only closes the loading dialog. On the play path the dialog
        // is left open here and closed by onPause or onStop.
        if (TextUtils.isEmpty(videoBean.getAddress())) {
            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    loadingDialog2.dismiss();
                }
            });
            return;
        }
        PrefUtils.putBoolean(activity, "DOWNLOAD_MODE", false);
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                // Video files play with the videoItems playlist. For other files, videofrom 2
                // selects otherItems and any other value selects musicItems.
                if (Utility.getFileType(videoBean.getAddress()) == Utility.FileType.VIDEO) {
                    videoBean.getYoutubeId().indexOf("/");
                    CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE", 1);
                    CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE_GO_BACK", true);
                    UIHelper.playPlaylistWithItems(activity, videoBean.getAddress(), 6, videoBean.getId(), 24, 106, 2, videoItems);
                } else {
                    // MUSIC_TYPE is set to 0 only for ids without a "/"; otherwise the cached
                    // value stays as it was.
                    int index = videoBean.getYoutubeId().indexOf("/");
                    if (index == -1) {

                        CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE", 0);
                    }
                    CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE_GO_BACK", true);
                    if (videoBean.getVideofrom() == 2) {
                        UIHelper.playPlaylistWithItems(activity, videoBean.getAddress(), 4, videoBean.getId(), 24, 106, 6, otherItems);
                    } else {
                        UIHelper.playPlaylistWithItems(activity, videoBean.getAddress(), 3, videoBean.getId(), 24, 106, 3, musicItems);
                    }
                }
            }
        });
    }
}
