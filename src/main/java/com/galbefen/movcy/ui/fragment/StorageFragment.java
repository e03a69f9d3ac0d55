/*
 * Shows downloaded and downloading files in an expandable list of groups, together with a
 * storage-usage bar, and drives DownloadFileService. DownloadPresenter loads the rows and calls
 * showAlbums for the group list and showDownloadSections for the per-type playlists handed to the
 * local player. While the fragment is resumed it binds the service and gives it a Messenger over
 * DownloadHandler, so status and progress messages from the service arrive as positive codes.
 * Negative codes are posted internally for reloads and scan dialogs. EventBus string events
 * trigger reloads or file scans, and service commands are sent as intents with action strings.
 */
package com.galbefen.movcy.ui.fragment;

import android.content.ComponentName;
import org.greenrobot.eventbus.EventBus;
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
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galbefen.movcy.R;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.presenter.DownloadPresenter;
import com.galbefen.movcy.mvp.view.DownloadSectionView;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.bean.CardInfo;
import com.galbefen.movcy.data.bean.DownloadGroup;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.LocalMusicItem;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.downservice.DownloadFileService;
import com.galbefen.movcy.downservice.FileInfo;
import com.galbefen.movcy.localplayer.preferences.LocalPlayerControl;
import com.galbefen.movcy.mvp.other.BaseFragment;
import com.galbefen.movcy.newplayer.util.ExtractorHelper;
import com.galbefen.movcy.ui.activity.DownloadsActivity;
import com.galbefen.movcy.ui.adapter.DownloadListAdapter5;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.util.LogUtil3;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.util.Utility;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

/**
 * 下载列表中
 */
public class StorageFragment extends BaseFragment<DownloadPresenter> implements DownloadSectionView, ExpandableListView.OnChildClickListener, DownloadListAdapter5.ItemActionListener {


    @BindView(R.id.irqb)
    ExpandableListView listView;


    /**
     * This one list instance is handed to the adapter, and showAlbums refills it in place; the
     * handler methods search it by YouTube id to update single rows.
     */
    public List<DownloadGroup> groups;
    /**
     * Created in onViewCreated on the main thread and cleared in onDestroy; the service receives
     * messages for it through the Messenger built in onServiceConnected.
     */
    private DownloadHandler handler;
    private DownloadListAdapter5 adapter;

    private LoadingDialog loadingPopup;

    @BindView(R.id.ihax)
    ProgressBar down_progress;


    @BindView(R.id.ifjn)
    TextView tv_used;

    @BindView(R.id.incg)
    TextView tv_available;

    @BindView(R.id.ihsz)
    LinearLayout ly_botton_view;


    /**
     * Time of the last accepted scanMediaFiles call, used to drop calls that come less than 1000
     * ms later.
     */
    private long lastScanTime;


    /**
     * Result of bindService; unbindDownloadService only unbinds when this is true.
     */
    private Messenger serviceMessenger;
    private boolean serviceBound = false;
    /**
     * True between onResume and onStop; both scan paths do nothing while it is false.
     */
    private boolean resumed;
    /**
     * Dialog for file scans, shown by message -3 and closed by -4, separate from loadingPopup,
     * which covers opening a file.
     */
    public LoadingDialog loadingDialog;

    String openSource = "";
    /**
     * Report source code: 1 by default, 2 when the "openSourse" argument is non-empty; it goes
     * into reports and CardInfo.
     */
    int sourceType = 1;


    /**
     * Set when a scan finishes (-4), so the next showAlbums reports the group sizes once and
     * clears it.
     */
    boolean firstLoadPending = false;

    /**
     * Built in showDownloadSections from finished items only, and passed to the local player so it
     * can move between files.
     */
    List<LocalMusicItem> videoPlaylist = null;
    List<LocalMusicItem> audioPlaylist = null;
    List<LocalMusicItem> youtubeAudioPlaylist = null;

    private void initGroups() {
        groups = new ArrayList<>();
    }

    /**
     * The adapter shares the groups list, and expanding a group redraws all rows.
     */
    private void setupListView() {
        adapter = new DownloadListAdapter5(activity, groups);
        adapter.setItemActionListener(this);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(this);
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int i) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Arguments may carry "openSourse", which onActivityCreated reads.
     */
    public static StorageFragment newInstance(Bundle args) {
        StorageFragment fragment = new StorageFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Sends the action and FileInfo to DownloadFileService; from API 26 it starts the service with
     * startForegroundService, otherwise with startService.
     */
    private void sendServiceAction(String action, FileInfo fileInfo) {
        Intent intent = new Intent(getActivity(), DownloadFileService.class);
        intent.putExtra("fileInfo", fileInfo);
        intent.setAction(action);

        if (Build.VERSION.SDK_INT >= 26) {
            getActivity().startForegroundService(intent);
        } else {
            getActivity().startService(intent);
        }
    }


    /**
     * Asks the service to delete the file described by the item, using the "DELETE" action.
     */
    private void deleteDownload(DownloadItem item) {
        FileInfo fileInfo = toFileInfo(item);
        Intent intent = new Intent(getActivity(), DownloadFileService.class);
        intent.setAction("DELETE");
        intent.putExtra("fileInfo", fileInfo);
        if (Build.VERSION.SDK_INT >= 26) {
            getActivity().startForegroundService(intent);
        } else {
            getActivity().startService(intent);
        }
    }


    // Method to start playback
    private void openChild(int groupPosition, int childPosition) {
        // Only finished (status 8) and renamed items open. A read item has its flag cleared in the
        // database and in the in-memory row; the redraw is posted to the main thread because
        // onChildClick runs this on a pool thread.
        DownloadItem item = adapter.getChild(groupPosition, childPosition);
        if (item.getDownStatus() == 8 && item.isHasRenamed()) {
            if (item.isRead()) {
                item.setRead(false);
                LiteOrmHelper.getInstance().update(item, ConflictAlgorithm.Replace);
                DownloadGroup downloadGroup = groups.get(groupPosition);
                DownloadItem child = downloadGroup.getDvbList().get(childPosition);
                child.setRead(false);
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            PrefUtils.getBoolean(getActivity(), "DOWNLOAD_MODE", false);


            // Video files open with the video playlist; other files use the YouTube-audio playlist
            // when videofrom is 2, and the audio playlist otherwise. MUSIC_TYPE is written only
            // when the YouTube id has no "/".
            if (item.getAddress() != null && Utility.getFileType(item.getAddress()) == Utility.FileType.VIDEO) {
                if (item.getYoutubeId().indexOf("/") == -1) {
                    CacheUtils.put(AppContext.getContext(), "MUSIC_TYPE", 1);
                }
                CacheUtils.put(AppContext.getContext(), "MUSIC_TYPE_GO_BACK", true);

                UIHelper.openLocalPlayer(activity, item.getAddress(), 6, item.getId(), 0, 106, 2, videoPlaylist);
            } else {
                // 下载视频都是1，音乐都是0
                if (item.getYoutubeId().indexOf("/") == -1) {
                    CacheUtils.put(AppContext.getContext(), "MUSIC_TYPE", 0);
                }
                CacheUtils.put(AppContext.getContext(), "MUSIC_TYPE_GO_BACK", true);

                if (item.getVideofrom() == 2) {
                    UIHelper.openLocalPlayer(activity, item.getAddress(), 4, item.getId(), 0, 106, 6, youtubeAudioPlaylist);
                } else {
                    UIHelper.openLocalPlayer(activity, item.getAddress(), 3, item.getId(), 0, 106, 3, audioPlaylist);
                }

            }

        }
    }

    /**
     * 更新地址，重新发起下载
     */
    private void checkUrlExpiry(FileInfo fileInfo) {
        // Compares the expiry with the current time in seconds. For example, an expiry of 100 and
        // a current time of 150 marks the row with type 1 and fetches a fresh stream URL; a later
        // expiry only refreshes the row status.
        try {

            // 获取URL和到期时间
            String url = fileInfo.url;
            // The expiry is read from the text between "expire=" and the first "&" after it. For
            // "a?expire=100&b", ii_key is 2, the value starts at 9, "&" is at 12, and the
            // result is 100.
            int ii_key = fileInfo.url.indexOf("expire=");
            int ii_key_end = fileInfo.url.indexOf("&", ii_key + 7);
            // If "expire=" is missing, or no "&" follows it, substring or parsing
            // throws and the catch below just refreshes the row status.
            Long expire = Long.valueOf(url.substring(ii_key + 7, ii_key_end));

            // 获取当前时间
            Date currentDate = new Date();

            // 获取当前时间戳
            long currentTimestamp = currentDate.getTime() / 1000; // 将毫秒转换为秒

            if (currentTimestamp > expire) {

                // 走错误逻辑，需要请求文件
                updateItemType(fileInfo);
                resolveStreamUrl(fileInfo);
            } else {
                updateItemStatus(fileInfo);
            }
        } catch (Exception e) {
            updateItemStatus(fileInfo);
        }
    }


    /**
     * Returns null for a null or empty list, and otherwise keeps only finished (status 8) items
     * after reversing the input in place. For A(8), B(2), C(8) the result is C, A;
     * showDownloadSections reverses it again to A, C, so the order matches the input.
     */
    private List<LocalMusicItem> toPlaylist(List<DownloadItem> items) {
        if (null == items || items.size() == 0) {
            return null;
        }
        List<LocalMusicItem> newList = new ArrayList<>();

        Collections.reverse(items);

        for (int i = 0; i < items.size(); i++) {
            DownloadItem item = items.get(i);
            if (item.getDownStatus() == 8) {
                LocalMusicItem item1 = new LocalMusicItem();

                String fileName = item.getFileName();

                item1.setFileName(fileName);
                item1.setAbsPath(item.getAddress());
                item1.setMusicId(item.getYoutubeId());
                item1.setnId(item.getId());
                newList.add(item1);
            }
        }
        return newList;
    }

    /**
     * Makes the "onDownLoadListScanStart" scan run once per fragment instance; it is cleared only
     * when scanFiles throws.
     */
    private boolean scanStarted = false;

    /**
     * Blocks overlapping scanMediaFiles runs; it is cleared in the scan's onSuccess or when
     * scanFiles throws.
     */
    private boolean scanRunning = false;

    public void onDataRefresh() {

    }


    /**
     * The debounce time is stored before the running and resumed checks, so a refused call still
     * moves the window. For example, calls at 0, 500 and 1200 ms: 500 returns at once, while 1200
     * updates the time and then returns if the first scan is still running.
     */
    private synchronized void scanMediaFiles() {
        if (System.currentTimeMillis() - lastScanTime < 1000)
            return;
        lastScanTime = System.currentTimeMillis();

        if (this.scanRunning)
            return;

        if (!this.resumed)
            return;
        this.scanRunning = true;
        if (handler != null) {
            Message message = Message.obtain();
            message.what = -3;
            // A send time of 0 puts the message at the head of the handler queue, ahead of any
            // pending messages.
            handler.sendMessageAtTime(message, 0);
        }
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                try {
                    // scanFiles runs on a pool thread, and its completion is passed back as
                    // message -4 so the dialog and reload happen on the handler's main thread.
                    DownloadManager2.getInstance().scanFiles(getActivity(), new DownloadManager2.DownloadCallback() {
                        @Override
                        public void onSuccess() {
                            LogUtil3.log("Other   -----------5------------  ");
                            scanRunning = false;
                            if (handler != null) {
                                Message message = Message.obtain();
                                message.what = -4;
                                handler.sendMessageAtTime(message, 0);
                            }

                            // With LOCAL_OR_SQLITE set, the posted event makes onEvent schedule
                            // another reload after one second, unless the host is
                            // DownloadsActivity.
                            if (PrefUtils.getBoolean(getActivity(), "LOCAL_OR_SQLITE", false)) {
                                EventBus.getDefault().post("onDownLoadListBack");
                            }
                        }
                    });
                } catch (Exception e) {
                    scanRunning = false;
                }
            }
        });
    }


    /**
     * Builds a YouTube watch URL from the stored id, fetches StreamInfo on the io scheduler, and
     * puts the first audio or video stream URL into this FileInfo on the main thread. Success and
     * failure both set status 1 and refresh the row.
     */
    private void resolveStreamUrl(FileInfo fileInfo) {
        String url = "https://www.youtube.com/watch?v=" + DownloadManager2.getInstance().toVideoId(fileInfo.youtubeId);

        ExtractorHelper.getStreamInfo(0, url, true)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StreamInfo>() {
                    @Override
                    public void accept(@NonNull StreamInfo info) throws Exception {
                        if (fileInfo.isAudio) {
                            // If the stream list is empty, get(0) throws and RxJava passes the
                            // error to the error consumer below, which still sets status 1.
                            AudioStream streamSource = info.getAudioStreams().get(0);
                            fileInfo.url = streamSource.url;
                        } else {
                            VideoStream streamSource = info.getVideoStreams().get(0);
                            fileInfo.url = streamSource.url;
                        }
                        fileInfo.status = 1;
                        updateItemStatus(fileInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        fileInfo.status = 1;
                        updateItemStatus(fileInfo);
                    }
                });
    }

    /**
     * Runs on the main thread. Negative codes come from this fragment for reloads and scan
     * dialogs; positive codes come from the service with a FileInfo in obj.
     */
    class DownloadHandler extends Handler {


        WeakReference<StorageFragment> fragmentRef;

        /**
         * Holds, per youtube id, the time of the last list redraw for its progress, used to limit
         * list redraws.
         */
        private Map<String, Long> lastMessageTimes = new HashMap<String, Long>();


        DownloadHandler(StorageFragment fragment) {
            fragmentRef = new WeakReference<StorageFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            FileInfo fileInfo;
            long currentTime;

            switch (msg.what) {
                // -1 reloads with loadDownloads(true), while -2 and 5 reload through stopLoading
                // with false.
                case -1:
                    if (presenter != null) {
                        ((DownloadPresenter) presenter).loadDownloads(true);
                    }
                    break;

                case -2:
                    stopLoading(); // This will trigger loadDownloads
                    break;
                case -3: // Show loading indicator
                    showLoadingDialog();
                    break;
                // Scan finished: the next showAlbums is marked to send its one-time report, the
                // scan dialog closes, and the list reloads.
                case -4:
                    if (!firstLoadPending) {
                        firstLoadPending = true;
                    }
                    dismissLoading();
                    if (presenter != null) {
                        ((DownloadPresenter) presenter).loadDownloads(false);
                    }
                    break;
                case 5:
                    fileInfo = (FileInfo) msg.obj;
                    stopLoading();
                    break;
                // Status codes 6, 7 and 8 copy fileInfo.status onto the matching row; 17 checks
                // the URL expiry first, which may fetch a new stream URL.
                case 6:
                    fileInfo = (FileInfo) msg.obj;
                    updateItemStatus(fileInfo);
                    break;
                case 17:
                    fileInfo = (FileInfo) msg.obj;
                    checkUrlExpiry(fileInfo);
                    break;

                case 7:
                    fileInfo = (FileInfo) msg.obj;
                    updateItemStatus(fileInfo);
                    break;
                case 8:
                    fileInfo = (FileInfo) msg.obj;
                    updateItemStatus(fileInfo);
                    break;
                // Progress: storage use is refreshed and the progress saved to the database even
                // when no row matches; the first row with the same YouTube id gets totals,
                // progress, speed and type 3.
                case 16:
                    // Update loading progress
                    updateStorageInfo();
                    fileInfo = (FileInfo) msg.obj;
                    LogUtil3.log(" Other  --  " + fileInfo);
                    if (fileInfo == null) break;

                    saveProgressToDb(fileInfo);
                    // Get current time for throttling updates
                    currentTime = System.currentTimeMillis();
                    for (int i = 0; i < groups.size(); i++) {
                        DownloadGroup downloadGroup = groups.get(i);
                        if (downloadGroup.getDvbList() == null || downloadGroup.getDvbList().size() <= 0)
                            continue;

                        for (int j = 0; j < downloadGroup.getDvbList().size(); j++) {
                            // Rows are matched by YouTube id only, and the return below ends
                            // handling at the first match, so a repeated id in a later group is
                            // not updated.
                            if (downloadGroup.getDvbList().get(j).getYoutubeId() != null && downloadGroup.getDvbList().get(j).getYoutubeId().equals(fileInfo.youtubeId)) {

                                // Update progress data
                                groups.get(i).getDvbList().get(j).setBytes_total(fileInfo.totalSize);
                                groups.get(i).getDvbList().get(j).setByte_downed(fileInfo.loadingLength);
                                groups.get(i).getDvbList().get(j).setProgress(fileInfo.progress);
                                groups.get(i).getDvbList().get(j).setSpeed(fileInfo.speed);
                                groups.get(i).getDvbList().get(j).setType(3);
                                if (adapter != null) {
                                    adapter.setGroups(groups);
                                }
                                // Throttle UI updates to maximum 1 per second per item
                                if (lastMessageTimes.get(fileInfo.youtubeId) == null ||
                                        (currentTime - lastMessageTimes.get(fileInfo.youtubeId)) > 1000) {
                                    // The row is set to status 2 and the list redrawn only here.
                                    // Updates at 0, 400 and 1100 ms redraw at 0 and 1100; the
                                    // update at 400 changes the stored numbers without a redraw.
                                    groups.get(i).getDvbList().get(j).setDownStatus(2);
                                    adapter.notifyDataSetChanged();
                                    // Collapsing and then expanding the group shows it again with
                                    // its updated child rows.
                                    listView.collapseGroup(i);
                                    listView.expandGroup(i);
                                    lastMessageTimes.put(fileInfo.youtubeId, currentTime);
                                }
                                return;
                            }
                        }
                    }

                    break;
            }
        }
    }


    /**
     * Acts only when external storage is mounted, and converts block counts to GB by dividing by
     * 1024 three times. With 4096-byte blocks, 1,000,000 in total and 250,000 free, the total is
     * about 3.81 GB, the free space 0.95 GB, the used space 2.86 GB, and the bar shows 75.
     */
    public void updateStorageInfo() {
        if ("mounted".equals(Environment.getExternalStorageState())) {
            // 获取Android中的内部存储地址
            File dataDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(dataDir.getPath());
            // 获取每个block的大小
            long blockSize = sf.getBlockSize();
            // 获取block的总数
            long allBlocks = sf.getBlockCount();
            // 获取可用block数目
            long availableBlocks = sf.getAvailableBlocks();
            // block的总大小
            long allCounts = blockSize * allBlocks;
            Log.d("", "block大小:" + blockSize + ",block数目:" + allBlocks + ",总大小:" + allCounts / 1024 + "KB");
            // 可用的block大小

            long usableCounts = availableBlocks * blockSize;

            Log.d("", "可用的block数目：:" + availableBlocks + ",剩余空间:" + usableCounts / 1024 + "KB");

            float total_size = allCounts / 1024f / 1024f / 1024f;

            float available = usableCounts / 1024f / 1024f / 1024f;

            float used = allCounts / 1024f / 1024f / 1024f - usableCounts / 1024f / 1024f / 1024f;


            // Any exception in the view updates, such as getActivity being null once the fragment
            // is detached, is caught and ignored.
            try {
                if (down_progress != null && tv_used != null && tv_available != null && ly_botton_view != null) {

                    if (available < 0) {

                        down_progress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.r1trace_reachable));

                    } else {
                        down_progress.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.q14cudgel_offset));

                    }

                    float usedr = used / total_size;
                    int usedPercent = (int) (usedr * 100);

                    down_progress.setProgress(usedPercent);

                    // String.format uses the default locale, so the decimal separator can be a
                    // comma.
                    String t = String.format("%.2f", total_size);
                    String usedText = String.format("%.2f", used);
                    String availableText = String.format("%.2f", available);

                    tv_used.setText("  " + usedText + "GB");
                    tv_available.setText("  " + availableText + "GB");
                    ly_botton_view.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

            }


        }
    }


    /**
     * Starts every download; the action and the "downloadType" extra carry the same string.
     */
    public void startAllDownloads() {
        Intent intent = new Intent(getActivity(), DownloadFileService.class);
        intent.setAction("ALL_START");
        intent.putExtra("downloadType", "ALL_START");

        if (Build.VERSION.SDK_INT >= 26) {
            getActivity().startForegroundService(intent);
        } else {
            getActivity().startService(intent);
        }
    }

    /**
     * Stops every download, sending the same string as the action and as "downloadType".
     */
    public void stopAllDownloads() {
        Intent intent = new Intent(getActivity(), DownloadFileService.class);
        intent.setAction("ALL_STOP");
        intent.putExtra("downloadType", "ALL_STOP");
        if (Build.VERSION.SDK_INT >= 26) {
            getActivity().startForegroundService(intent);
        } else {
            getActivity().startService(intent);
        }
    }


    /**
     * Status 300 is sent unchanged; any other status is replaced by 1 before "STOP_OR_START". For
     * example, a row with status 2 is sent with 1.
     */
    public void toggleDownload(DownloadItem file) {
        FileInfo fileInfo = toFileInfo(file);

        if (fileInfo.status != 300) {
            fileInfo.status = 1;
            sendServiceAction("STOP_OR_START", fileInfo);
        } else {
            fileInfo.status = 300;
            sendServiceAction("STOP_OR_START", fileInfo);
        }
    }


    /**
     * Closes any dialog that is still showing and shows a new one. It returns null without an
     * activity; if the fragment is not alive it shows nothing and returns the previous dialog,
     * which may be null.
     */
    public LoadingDialog showLoadingDialog() {
        if (getActivity() == null) return null;
        if (isFragmentAlive()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setMessageText(AppContext.getString(R.string.text_loading));
            loadingDialog.show();
        }
        return loadingDialog;
    }


    /**
     * Copies each list first because toPlaylist reverses its input in place; the second reverse
     * restores the presenter's order, as shown in toPlaylist.
     */
    @Override
    public void showDownloadSections(List<DownloadItem> videos,
                                     List<DownloadItem> audios,
                                     List<DownloadItem> youtubeAudios) {
        final List<DownloadItem> finalVideos = new ArrayList<>();
        final List<DownloadItem> finalAudios = new ArrayList<>();
        final List<DownloadItem> finalYoutubeAudios = new ArrayList<>();

        finalVideos.addAll(videos);
        finalAudios.addAll(audios);
        finalYoutubeAudios.addAll(youtubeAudios);

        videoPlaylist = toPlaylist(finalVideos);
        audioPlaylist = toPlaylist(finalAudios);
        youtubeAudioPlaylist = toPlaylist(finalYoutubeAudios);

        if (videoPlaylist != null && videoPlaylist.size() > 0) {
            Collections.reverse(videoPlaylist);
        }

        if (audioPlaylist != null && audioPlaylist.size() > 0) {
            Collections.reverse(audioPlaylist);
        }
        if (youtubeAudioPlaylist != null && youtubeAudioPlaylist.size() > 0) {
            Collections.reverse(youtubeAudioPlaylist);
        }
    }

    /**
     * Unbinds only after a successful bind; onStop calls it, and onResume binds again.
     */
    public void unbindDownloadService() {
        if (serviceBound) {
            getActivity().unbindService(serviceConnection);
            serviceBound = false;
        }
    }


    /**
     * Sets type 3 and the given status on the first row with the same YouTube id and redraws its
     * group; if no row matches, nothing changes.
     */
    public void updateItemStatus(FileInfo fileInfo) {
        // Find and update the matching download item

        for (int i = 0; i < groups.size(); i++) {
            DownloadGroup downloadGroup = groups.get(i);
            if (downloadGroup.getDvbList() == null || downloadGroup.getDvbList().size() <= 0) continue;

            for (int j = 0; j < downloadGroup.getDvbList().size(); j++) {
                if (downloadGroup.getDvbList().get(j).getYoutubeId() != null && downloadGroup.getDvbList().get(j).getYoutubeId().equals(fileInfo.youtubeId)) {
                    groups.get(i).getDvbList().get(j).setType(3);
                    if (adapter != null) {
                        adapter.setGroups(groups);
                    }
                    groups.get(i).getDvbList().get(j).setDownStatus(fileInfo.status);
                    adapter.notifyDataSetChanged();
                    listView.collapseGroup(i);
                    listView.expandGroup(i);
                    return;
                }
            }
        }
    }


    /**
     * Sets type 1 on the first matching row without changing its status; checkUrlExpiry calls it
     * before fetching a new stream URL.
     */
    public void updateItemType(FileInfo fileInfo) {
        // Find and update the matching download item

        for (int i = 0; i < groups.size(); i++) {
            DownloadGroup downloadGroup = groups.get(i);
            if (downloadGroup.getDvbList() == null || downloadGroup.getDvbList().size() <= 0) continue;

            for (int j = 0; j < downloadGroup.getDvbList().size(); j++) {
                if (downloadGroup.getDvbList().get(j).getYoutubeId() != null && downloadGroup.getDvbList().get(j).getYoutubeId().equals(fileInfo.youtubeId)) {
                    groups.get(i).getDvbList().get(j).setType(1);
                    if (adapter != null) {
                        adapter.setGroups(groups);
                    }
                    adapter.notifyDataSetChanged();
                    listView.collapseGroup(i);
                    listView.expandGroup(i);
                    return;
                }
            }
        }
    }

    /**
     * Queries download rows by the youtube_id column and updates progress and byte counts on the
     * first result; with no stored row, nothing is written.
     */
    public void saveProgressToDb(FileInfo fileInfo) {
        List<DownloadItem> list = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadItem.class).whereIn("youtube_id", new String[]{fileInfo.youtubeId}));
        if (list != null && list.size() > 0) {
            DownloadItem downloadInfo = list.get(0);
            downloadInfo.setProgress(fileInfo.progress);
            downloadInfo.setByte_downed(fileInfo.loadingLength);
            downloadInfo.setBytes_total(fileInfo.totalSize);
            LiteOrmHelper.getInstance().update(downloadInfo, ConflictAlgorithm.Replace);
        }
    }


    /**
     * Reloads through the presenter without the true flag used by message -1; onResume and
     * messages -2 and 5 call it.
     */
    @Override
    protected void stopLoading() {

        /*
         * 获取数据
         * */
        if (presenter != null) ((DownloadPresenter) presenter).loadDownloads(false);
    }


    @Override
    protected DownloadPresenter createPresenter() {
        return new DownloadPresenter(getActivity(), this);
    }


    /**
     * Expands every group after each load, so the list always opens fully expanded.
     */
    @Override
    public void onDataLoaded() {
        if (adapter == null || listView == null) return;

        int count = adapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public void showLoading() {
        loadData();
    }

    /**
     * Refills the shared groups list in place so the adapter sees the new rows. The one-time
     * report reads albums 0, 1 and 2, so it needs at least three albums with non-null lists.
     * Checked states are reset before the redraw, and storage info is refreshed afterward.
     */
    @Override
    public void showAlbums(List<DownloadGroup> albums) {
        groups.clear();
        if (null != albums) {
            groups.addAll(albums);
        }
        if (firstLoadPending) {
            firstLoadPending = false;
            DownloadGroup group = albums.get(0);
            DownloadGroup group1 = albums.get(1);
            DownloadGroup group2 = albums.get(2);
            PointReporter.reportEmptyP(group.getDvbList().size(), group1.getDvbList().size(), group2.getDvbList().size(), -1, -1, 1);
        }
        if (groups != null && groups.size() > 0) {
            stateView.showContent();
        } else {
            stateView.showEmpty();
        }
        // Reset all checked states
        adapter.resetCheckedStates();

        adapter.notifyDataSetChanged();
        onDataLoaded();
        updateStorageInfo();
    }


    // ItemActionListener implementation
    @Override
    public void onChildActionClick(DownloadGroup group, DownloadItem item, int groupPosition, int childPosition, View v) {
        // Delete action: removes the id from the DataHolder task map, asks the service to delete
        // the file, removes the row through the presenter, and posts "onDownLoadListBack".
        if (item == null) {
            return;
        }
        PointReporter.reportKidEventW2(1);
        DataHolder.getInstance().removeTaskDownMap(item.getYoutubeId());
        deleteDownload(item);
        presenter.removeDownload(item);
        EventBus.getDefault().post("onDownLoadListBack");
    }

    /**
     * Only clicks on the iqqq view open a menu. Each group writes its own cache flags and a card
     * type equal to its position plus one; for example, group 1 sets MUSIC_TYPE 0 and card type 2
     * and opens the file menu with 3, while group 2 opens the audio popup.
     */
    @Override
    public void onChildItemClick(DownloadGroup group, DownloadItem item, int groupPosition, int childPosition, View v) {
        if (v.getId() == R.id.iqqq) {
            if (null != item) {
                if (groupPosition == 0) {
                    CacheUtils.put(AppContext.getContext(), "MUSIC_TYPE2", true);
                    CacheUtils.put(AppContext.getContext(), "MUSIC_TYPE", 1);
                    CacheUtils.put(AppContext.getContext(), "MUSIC_TYPE_GO_BACK", true);
                    CardInfo cardInfo = new CardInfo();
                    cardInfo.source = sourceType;
                    cardInfo.pagetype = 1;
                    cardInfo.cardtype = 1;
                    cardInfo.name = item.fileName;
                    presenter.showFileMenuWithSource(cardInfo, item, 106, 2);
                } else if (groupPosition == 1) {
                    CacheUtils.put(AppContext.getContext(), "MUSIC_TYPE2", true);
                    CacheUtils.put(AppContext.getContext(), "MUSIC_TYPE", 0);
                    CacheUtils.put(AppContext.getContext(), "MUSIC_TYPE_GO_BACK", true);
                    CardInfo cardInfo = new CardInfo();
                    cardInfo.source = sourceType;
                    cardInfo.pagetype = 1;
                    cardInfo.cardtype = 2;
                    cardInfo.name = item.fileName;
                    presenter.showFileMenuWithSource(cardInfo, item, 106, 3);
                } else if (groupPosition == 2) {
                    CacheUtils.put(AppContext.getContext(), "MUSIC_TYPE2", false);
                    CacheUtils.put(AppContext.getContext(), "MUSIC_TYPE", 0);
                    CacheUtils.put(AppContext.getContext(), "MUSIC_TYPE_GO_BACK", true);
                    CardInfo cardInfo = new CardInfo();
                    cardInfo.source = sourceType;
                    cardInfo.pagetype = 1;
                    cardInfo.cardtype = 3;
                    cardInfo.name = item.fileName;
                    presenter.showAudioPopupMenuWithSource(cardInfo, item, childPosition, 106);
                }
            }
        }

    }

    /**
     * isExpanded is the state before the click, so an expanded group reports 3 and collapses, and
     * a collapsed one reports 4 and expands with animation. A click on irrq instead reports 2 and
     * plays from a group.
     */
    @Override
    public void onGroupClick(boolean isExpanded, DownloadGroup group, int groupPosition, View v) {
        if (v.getId() == R.id.inpf) {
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

            // 手动控制展开/收起状态
            if (adapter != null && listView != null && adapter.getGroupCount() > groupPosition) {
                if (isExpanded) {
                    listView.collapseGroup(groupPosition);
                } else {
                    listView.expandGroup(groupPosition,true);
                }
            }
        } else if (v.getId() == R.id.irrq) {
            if (groupPosition == 0) {
                PointReporter.reportPageCard(sourceType, 1, 2, 1, "");
            } else if (groupPosition == 1) {
                PointReporter.reportPageCard(sourceType, 1, 2, 2, "");
            } else if (groupPosition == 2) {
                PointReporter.reportPageCard(sourceType, 1, 2, 3, "");
            }

            // A group with this name plays from group 1 with the audio playlist, and any other
            // name plays from group 2 with the YouTube-audio playlist; play starts only if a
            // finished item with a path and a non-zero id is found.
            if (group.getName().equals(StringResources.getInstance().get(461))) {
                int childPosition = 0;
                // 默认播放音乐列表
                List<DownloadItem> audios = adapter.getGroup(1).getDvbList();

                String filePath = "";
                int nId = 0;
                if (audios != null && audios.size() > 0) {
                    LocalPlayerControl.setCurrentPosition(childPosition);
                    for (DownloadItem item : audios) {
                        if (item.getDownStatus() == 8) {
                            filePath = item.getAddress();
                            nId = item.getId();
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(filePath) && nId != 0) {
                        UIHelper.openLocalPlayer(activity, filePath, 3, nId, 0, 106, 3, audioPlaylist);
                    }
                }
            } else {
                // 默认播放视频列表
                List<DownloadItem> audios = adapter.getGroup(2).getDvbList();
                String filePath = "";
                int nId = 0;
                if (audios != null && audios.size() > 0) {
                    for (DownloadItem item : audios) {
                        if (item.getDownStatus() == 8) {
                            filePath = item.getAddress();
                            nId = item.getId();
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(filePath) && nId != 0) {
                        UIHelper.openLocalPlayer(activity, filePath, 4, nId, 0, 106, 6, youtubeAudioPlaylist);
                    }
                }
            }

        }
    }


    @Override
    public void hideLoading() {
        hideProgress(0);
    }


    /**
     * Registers for EventBus once, creates the popup used while opening files, and switches
     * sourceType to 2 when an open source was passed.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Register EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (null != activity) {
            loadingPopup = new LoadingDialog(activity);
        }

        if (getArguments() != null) {
            openSource = getArguments().getString("openSourse");
        }

        if (!TextUtils.isEmpty(openSource)) {
            sourceType = 2;
        }
    }

    /**
     * Reports the click, shows the popup, runs openChild on a pool thread, and then closes the
     * popup on the main thread. Returning true marks the click as handled.
     */
    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
        // Handle item click
        // Start playback of selected file
        final DownloadItem item = groups.get(groupPosition).getDvbList().get(childPosition);
        if (groupPosition == 0) {
            PointReporter.reportPageCard(sourceType, 1, 1, 1, item.fileName);
        } else if (groupPosition == 1) {
            PointReporter.reportPageCard(sourceType, 1, 1, 2, item.fileName);
        } else if (groupPosition == 2) {
            PointReporter.reportPageCard(sourceType, 1, 1, 3, item.fileName);
        }
        if (activity == null) {
            activity = getActivity();
        }

        if (activity != null) {
            if (loadingPopup != null) {
                loadingPopup.show();
            }
            ThreadUtils.runInPool(new Runnable() {
                @Override
                public void run() {
                    openChild(groupPosition, childPosition);
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingPopup != null) {
                                loadingPopup.dismiss();
                            }
                        }
                    });
                }
            });
        }
        return true;
    }


    /**
     * Unregisters from EventBus and drops queued messages, such as a delayed -2 reload; clearing
     * handler makes the later null checks skip posting.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Each event string is handled separately: "onDownLoadList" reloads after 4 s,
     * "onDownLoadListBack" after 1 s unless the host is DownloadsActivity, and the two scan events
     * start a file scan.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(String viewType) {
        switch (viewType) {
            case "onDownLoadList":
                if (getActivity() != null && presenter != null) {
                    Message message = Message.obtain();
                    message.what = -2;
                    {
                        handler.sendMessageDelayed(message, 4000);
                    }
                }
                break;

            // Unlike scanMediaFiles, this path has no debounce and sends its messages in normal
            // queue order; it does not clear scanStarted on success.
            case "onDownLoadListScanStart":   // 在前台页面开始扫描歌曲
                if (!this.scanStarted && this.resumed) {
                    this.scanStarted = true;

                    if (handler != null) {
                        Message message = Message.obtain();
                        message.what = -3;  // 显示加载页面
                        handler.sendMessage(message);
                    }

                    ThreadUtils.runInPool(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                DownloadManager2.getInstance().scanFiles(getActivity(), new DownloadManager2.DownloadCallback() {
                                    @Override
                                    public void onSuccess() {
                                        LogUtil3.log("Other   -----------5------------  ");

                                        if (handler != null) {
                                            Message message = Message.obtain();
                                            message.what = -4;  // 扫描完成，移除加载页面
                                            handler.sendMessage(message);
                                        }
                                    }
                                });

                            } catch (Exception e) {
                                scanStarted = false;

                            }

                        }
                    });
                }
                break;

            case "onDownLoadListScanStart_me":
                scanMediaFiles();
                break;

            case "onDownLoadListBack":
                if (getActivity() != null && presenter != null && !(getActivity() instanceof DownloadsActivity)) {// Check if the activity is **not** a DownloadsActivity
                    Message message = Message.obtain();
                    message.what = -2;
                    {
                        handler.sendMessageDelayed(message, 1000);
                    }
                }
                break;

            default:
                break;
        }
    }


    @Override
    public void onPause() {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
        super.onPause();
    }

    /**
     * Marks the fragment as resumed so scans may run, reloads the list, and binds the service on
     * every resume; onStop undoes both.
     */
    @Override
    public void onResume() {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
        super.onResume();
        this.resumed = true;
        stopLoading();
        bindDownloadService();
    }


    @Override
    public void onStop() {
        super.onStop();
        this.resumed = false;
        unbindDownloadService();
    }

    /**
     * The groups list and adapter exist before the handler, so a -2 reload sent here with
     * LOCAL_OR_SQLITE set finds them ready.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initGroups();
        setupListView();

        if (handler == null) {
            handler = new DownloadHandler(this);
        }

        if (PrefUtils.getBoolean(getActivity(), "LOCAL_OR_SQLITE", false)) {
            Message message = Message.obtain();
            message.what = -2;
            {
                handler.sendMessageAtTime(message, 0);
            }
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running; the result decides whether
     * unbinding is needed later.
     */
    public void bindDownloadService() {
        Intent intent = new Intent(getActivity(), DownloadFileService.class);
        serviceBound = getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    // Service connection
    private ServiceConnection serviceConnection = new ServiceConnection() {
        // Sends message 2 with replyTo set to a Messenger over this fragment's handler, so the
        // service can send status and progress messages back to it.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceMessenger = new Messenger(service);
            Messenger activityMessenger = new Messenger(handler);

            Message message = new Message();
            message.what = 2;
            message.replyTo = activityMessenger;

            try {
                serviceMessenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Nothing is reset on disconnect; serviceMessenger keeps its last value.
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };


    /**
     * Closes the scan dialog only while the fragment is alive and the dialog is showing.
     */
    public void dismissLoading() {
        if (isFragmentAlive()) {
            if (loadingDialog != null && loadingDialog.isShowing()
            ) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Copies only status, name, URL, YouTube id and path into a new FileInfo; no other fields are
     * set here.
     */
    public FileInfo toFileInfo(DownloadItem downloadItem) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.status = downloadItem.downStatus;
        fileInfo.name = downloadItem.fileName;
        fileInfo.url = downloadItem.downUrl;
        fileInfo.youtubeId = downloadItem.getYoutubeId();
        fileInfo.path = downloadItem.address;
        return fileInfo;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.z21indefinite_selected;
    }

    public void onPageHidden() {

    }
}
