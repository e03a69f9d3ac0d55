/*
 * Runs the download queue for movies and list episodes as an Android service, keeping one
 * FileMovieInfo per id in an insertion-ordered map shared by intent handling and the download
 * callback. onCreate reloads unfinished rows from the LiteOrm tables, and onStartCommand applies
 * the action strings below to the map. Each action then calls startNextTasks, which hands every
 * status-1 entry that DownloadTaskManager accepts to DownloadTaskManager.start with
 * downloadListener. The listener moves entries between statuses, persists them through
 * DownloadManager2, and reports to a bound client through a Messenger and to everyone through
 * broadcasts. While foreground, a persistent notification shows pending and finished counts, and
 * the service stops itself once the map empties.
 */
package com.galbefen.movcy.downservice.movieservice;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.bean.DownMovieBean;
import com.galbefen.movcy.data.bean.TvDownloadBean;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.ui.activity.MainActivity;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.LogUtil3;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.CacheUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownloadMovieFileService extends Service {

    public static   long  downloadStartTime=0;
    /**
     * Broadcast action sent with the finished movie id as the "obj" extra, each time the listener
     * accepts a download as complete.
     */
    public static final String downloadEndAction = "com.emiao.down.DOWNLOAD_END";
    /**
     * Broadcast action carrying a user-facing text; onStartCommand sends it when a new task lacks
     * an id, name or path.
     */
    public static final String msgAction = "ACTION_MSG";

    //中断任务
    public static final String stopOrStartAction = "STOP_OR_START";

    //中断试探，用于更新url
    public static final String stopOrStartTryAction = "ACTION_STOP_OR_START_TRY";
    /**
     * Stops every entry: with downloadType "500", entries not at 300 become 500; with any other
     * type, all entries become 300. The client then gets what 1793.
     */
    public static final String allStopAction = "ALL_STOP";

    //网络中断
    public static final String networkStopAction = "NETWORK_STOP";

    //开始全部任务
    public static final String allStartAction = "ALL_START";

    /**
     * Like allStartAction, except that without "500" it also resets entries at 300. It sends a
     * single what 769 instead of one message per entry.
     */
    public static final String allStart2Action = "ALL_START2";

    /**
     * Queues the FileMovieInfo passed in the "FileMovieInfo" extra through addTask.
     */
    public static final String newTaskAction = "ACTION_NEW_TASK";

    /**
     * Only calls startNextTasks, to restart pending entries.
     */
    public static final String beginAction = "BEGIN";

    //暂停全部任务
    public static final String allPauseAction = "ACTION_ALL_PAUSE";

    //删除
    public static final String deleteAction = "DELETE";

    //删除任务列表
    public static final String deleteListAction = "ACTION_DELETE_LIST";
    /**
     * Marks every entry not at 300 as 800, stops all tasks, and tells the client (what 9) and
     * broadcast listeners.
     */
    public static final String notWorkAction = "NOTWORK";

    //显示系统通知栏
    public static final String showNotificationAction = "ACTION_SHOW_Notification";

    //关闭系统通知栏
    public static final String closeNotificationAction = "ACTION_close_Notification";

    /**
     * Reply Messenger of the bound client, set when the client sends what 2. sendMessage silently
     * drops every update while it is null.
     */
    private Messenger messenger;

    // 接收客户端Messenger的handler
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    messenger = msg.replyTo;
                    break;
            }
        }
    };

    /**
     * Assigned only inside buildNotification. cancelNotification does nothing until a notification
     * has been built once.
     */
    private NotificationManager notificationManager;

    // 保存下载信息
    private LinkedHashMap<String, FileMovieInfo> movieInfoMap = new LinkedHashMap<>();
    /**
     * The same id is used for startForeground, notify and cancel, so there is only ever one
     * download notification.
     */
    private int notificationId = 3;
    /**
     * Set in onDestroy; scheduleKeepAlive checks it to end its repeating report.
     */
    boolean destroyed = false;

    private Notification notification = null;
    private NotificationCompat.Builder notificationBuilder = null;

    /**
     * Captures the first nonzero downloadingCount seen while foreground; while the count is zero
     * it stays 0 and is captured again on the next build.
     */
    private int initialCount = 0;
    /**
     * Counted only for completions that happen while foreground, and shown as the second number in
     * the notification text.
     */
    private int finishedCount = 0;

    /**
     * Recomputed from the database on every buildNotification call made while foreground.
     */
    private int downloadingCount = 0;

    /**
     * showForegroundNotification sets it to true and cancelNotification clears it. Completion
     * handling counts finished items, and stops the service when the map empties, only while it is
     * true.
     */
    boolean foreground = false;
    // 下载监听
    private Downloader.DownloadCallback downloadListener = new Downloader.DownloadCallback() {
        @Override
        public void onStateChanged(final String movieId, int type, String msg) {
            FileMovieInfo newInfo = movieInfoMap.get(movieId);
            if (newInfo == null) {
                return;
            }
            if (type == 0) {
                // Downloads whose target path ends with ".ts.octmp" are accepted as finished
                // without any size check.
                if (newInfo.getDownloadFilePath().endsWith(".ts.octmp")) {
                    newInfo.status = 8;
                    notifyDownloadSuccess(newInfo);
                    finishDownload(newInfo);
                    DataHolder.getInstance().removeTaskDownMap(movieId);
                    sendBroadcastWithInfo(downloadEndAction, movieId);
                    movieInfoMap.remove(movieId);
                    startNextTasks();
                    if (foreground) {
                        finishedCount++;
                        showForegroundNotification();
                        if (movieInfoMap.size() == 0) {
                            stopSelf();
                        }
                    }
                    return;
                } else {
                    // For other files, success requires the reported total and downloaded bytes to
                    // be equal and nonzero. Otherwise the entry goes to 300, which startNextTasks
                    // does not restart.
                    if (newInfo.totalSize != 0 && newInfo.loadingLength != 0 && newInfo.totalSize == newInfo.loadingLength) {
                        File file = new File(newInfo.getDownloadFilePath());
                        long length = file.length();
                        // Any mismatch between the file on disk and the reported total counts as
                        // incomplete. For example, total 1000, loaded 1000 and a 990-byte file
                        // sets status 300.
                        if (newInfo.totalSize != length || length < newInfo.totalSize) {
                            newInfo.status = 300;
                            DownloadManager2.getInstance().updateFromFile(newInfo);
                            startNextTasks();
                            return;
                        } else {
                            newInfo.status = 8;
                            // The poster fetch is skipped when hqdefault.jpg already exists in the
                            // entry's path.
                            downloadPoster(newInfo);
                            if (file.exists()) {
                                // Matching sizes below 50 bytes are not accepted. The entry
                                // returns to 1 and is started again rather than recorded as
                                // finished.
                                if (newInfo.loadingLength < 50) {
                                    newInfo.status = 1;
                                    DownloadManager2.getInstance().updateFromFile(newInfo);
                                    startNextTasks();
                                    return;
                                }
                                // The success report and the database update both happen only when
                                // the file exists; the map and DataHolder cleanup below happen
                                // either way.
                                notifyDownloadSuccess(newInfo);
                                finishDownload(newInfo);
                            }
                            DataHolder.getInstance().removeTaskDownMap(movieId);

                            sendBroadcastWithInfo(downloadEndAction, movieId);
                            movieInfoMap.remove(movieId);
                            startNextTasks();
                            // The service stops itself here only when this was the last entry and
                            // a foreground notification was active.
                            if (foreground) {
                                finishedCount++;
                                showForegroundNotification();
                                if (movieInfoMap.size() == 0) {
                                    stopSelf();
                                }
                            }
                        }
                    } else {
                        // Totals that are zero or unequal are treated like a size mismatch: status
                        // 300, persisted, then other pending entries get a chance to start.
                        newInfo.status = 300;
                        DownloadManager2.getInstance().updateFromFile(newInfo);
                        startNextTasks();
                    }
                }
            } else if (type == 2) {
                // Only persists the status and notifies the client (what 8); no analytics are
                // sent.
                newInfo.status = 500;
                DownloadManager2.getInstance().updateFromFile(newInfo);
                sendMessage(newInfo, 8);
            } else if (type == 3) {
                newInfo.status = 500;
                DownloadManager2.getInstance().updateFromFile(newInfo);
                sendMessage(newInfo, 8);
                // Ids containing "@@" are list episodes. Their report uses category 14 plus the
                // list id and title from the first matching TvDownloadBean, or empty strings when
                // none is found; plain movies use 13.
                if (newInfo.movieId.contains("@@")) {
                    //列表内
                    String tvId = "";
                    String listTitle = "";
                    List<TvDownloadBean> listBeans = TvDownloadManager.getInstance().queryByTvId(newInfo.movieId);
                    if (listBeans != null && listBeans.size() > 0) {
                        TvDownloadBean listBean = listBeans.get(0);
                        tvId = TvDownloadManager.getInstance().getListId(listBean.getList_id());
                        listTitle = listBean.listTitle;
                    }
                    PointReporter.reportDownloadEpisode("" + newInfo.movieId,"下载异常：" + msg, FileUtil.formatSize(App.getAppContext(), newInfo.totalSize), newInfo.isAudio ? 1 : 2, newInfo.videoType, 0, 14, tvId, listTitle);
                } else {
                    PointReporter.reportDownloadEpisode("" + newInfo.movieId,"下载异常：" + msg, FileUtil.formatSize(App.getAppContext(), newInfo.totalSize), newInfo.isAudio ? 1 : 2, newInfo.videoType, 0, 13, "", "");
                }
            } else if (type == 4) {
                // Same reporting as type 3, but status 16 and client message what 17.
                newInfo.status = 16;
                DownloadManager2.getInstance().updateFromFile(newInfo);
                sendMessage(newInfo, 17);
                if (newInfo.movieId.contains("@@")) {
                    //列表内
                    String tvId = "";
                    String listTitle = "";
                    List<TvDownloadBean> listBeans = TvDownloadManager.getInstance().queryByTvId(newInfo.movieId);
                    if (listBeans != null && listBeans.size() > 0) {
                        TvDownloadBean listBean = listBeans.get(0);
                        tvId = TvDownloadManager.getInstance().getListId(listBean.getList_id());
                        listTitle = listBean.listTitle;
                    }
                    PointReporter.reportDownloadEpisode("" + newInfo.movieId,"下载异常：" + msg, FileUtil.formatSize(App.getAppContext(), newInfo.totalSize), newInfo.isAudio ? 1 : 2, newInfo.videoType, 0, 14, tvId, listTitle);
                } else {
                    PointReporter.reportDownloadEpisode("" + newInfo.movieId,"下载异常：" + msg, FileUtil.formatSize(App.getAppContext(), newInfo.totalSize), newInfo.isAudio ? 1 : 2, newInfo.videoType, 0, 13, "", "");
                }
            } else if (type == 1) {
                // Sets the entry back to waiting. startNextTasks is not called here, so it
                // restarts only on the next call from elsewhere.
                newInfo.status = 1;
                DownloadManager2.getInstance().updateFromFile(newInfo);
                sendMessage(newInfo, 7);
            }
            DownloadManager2.getInstance().notifyChanged();
            TvDownloadManager.getInstance().refreshAndNotify();
        }

        @Override
        public void onProgress(String movieId, long totalLength, long downedLen, long downloadSpeed) {
            FileMovieInfo info = movieInfoMap.get(movieId);
            if (info == null) {
                return;
            }
            info.totalSize = totalLength;
            info.loadingLength = downedLen;
            info.speed += downloadSpeed;
            // Example: 250 of 1000 bytes gives 25. A total of 0 makes the float division NaN or
            // Infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
            info.progress = (int) ((((float) downedLen) / totalLength) * 100);

            long currentTime = new Date().getTime();
            // The first callback for an entry only starts the timing window, so bytes counted on
            // it are discarded from speed.
            if (info.currentTime == 0) {
                info.currentTime = currentTime;
                info.speed = 0;
            } else {
                if ((currentTime - info.currentTime) > 1000) {
                    Log.e("downloadingtag", "movieId===" + movieId + "==========speed " + info.speed + "    FileMovieInfo.progress " + info.progress + "    FileMovieInfo.downedLen " + downedLen);
                    // The snapshot copy is what the client receives. Progress is written to the
                    // database only inside this branch, so nothing is saved while no client is
                    // bound.
                    if (messenger != null) {
                        FileMovieInfo newInfo = new FileMovieInfo();
                        newInfo.speed = info.speed;
                        newInfo.totalSize = info.totalSize;
                        newInfo.loadingLength = info.loadingLength;
                        newInfo.progress = info.progress;
                        newInfo.status = info.status;
                        newInfo.url = info.url;
                        newInfo.movieId = info.movieId;
                        newInfo.name = info.name;
                        newInfo.path = info.path;
                        saveProgress(newInfo);
                        sendMessage(newInfo, 16);
                    }
                    info.currentTime = currentTime;
                    info.speed = 0;
                }

            }
        }

        // Runs on the pool thread and updates progress, loaded length and total size of the first
        // DownMovieBean whose movie_id matches. TvDownloadBean rows are not touched here.
        public void saveProgress(final FileMovieInfo newInfo) {

            ThreadUtils.runInPool(new Runnable() {
                @Override
                public void run() {
                    ArrayList<DownMovieBean> rows = LiteOrmHelper.getInstance().query
                            (QueryBuilder.create(DownMovieBean.class).whereIn("movie_id", newInfo.movieId));
                    if (rows != null && rows.size() > 0) {
                        DownMovieBean downMovieBean = rows.get(0);
                        downMovieBean.setProgress(newInfo.progress);
                        downMovieBean.setLoadingLength(newInfo.loadingLength);
                        downMovieBean.setTotalSize(newInfo.totalSize);
                        LiteOrmHelper.getInstance().update(downMovieBean, ConflictAlgorithm.Replace);
                    }

                }
            });
        }
    };

    /**
     * Status 0 is promoted to 1 so startNextTasks will start the entry. A null entity stops the
     * service instead.
     */
    private void addTask(FileMovieInfo entity) {
        if (entity != null) {
            if (entity.status == 0) {
                entity.status = 1;
            }
            movieInfoMap.put(entity.movieId, entity);
            DownloadManager2.getInstance().updateFromFile(entity);
            startNextTasks();
        } else {
            stopSelf();
        }

    }

    /**
     * On API 26 and later, stopForeground(true) also removes the notification; older versions
     * cancel it by id.
     */
    private void cancelNotification() {
        if (notificationManager != null) {
            foreground = false;
            if (Build.VERSION.SDK_INT >= 26) {
                stopForeground(true);
            } else {
                notificationManager.cancel(notificationId);
            }
        }

    }

    /**
     * Marks the matching movie row and the matching episode row, when present, with type 6, the
     * entry's status and the read flag. The stored address changes only when the entry's type is
     * 4. Runs synchronously on the caller's thread, then tells the client (what 5) and both
     * managers.
     */
    private void updateDatabaseRecord(FileMovieInfo newInfo, String path) {
        DataBase db = LiteOrmHelper.getInstance();
        ArrayList<DownMovieBean> rows = db.query(QueryBuilder.create(DownMovieBean.class).whereIn("movie_id", newInfo.movieId));
        if (rows != null && rows.size() > 0) {
            DownMovieBean downMovieBean = rows.get(0);
            downMovieBean.type = 6;
            downMovieBean.downStatus = newInfo.status;
            downMovieBean.setRead(true);
            if (newInfo.type == 4) {
                downMovieBean.setAddress(path);
            }
            db.update(downMovieBean, ConflictAlgorithm.Replace);
            PointReporter.reportDownloadStats();
        }

        ArrayList<TvDownloadBean> listItems = db.query(QueryBuilder.create(TvDownloadBean.class).whereIn("tv_id", newInfo.movieId));
        if (listItems != null && listItems.size() > 0) {
            TvDownloadBean listBean = listItems.get(0);
            listBean.type = 6;
            listBean.downStatus = newInfo.status;
            listBean.setRead(true);
            if (newInfo.type == 4) {
                listBean.setAddress(path);
            }
            db.update(listBean, ConflictAlgorithm.Replace);
            PointReporter.reportDownloadStats();
        }

        sendMessage(newInfo, 5);

        DownloadManager2.getInstance().notifyChanged();
        TvDownloadManager.getInstance().refreshAndNotify();

    }

    /**
     * Each bind returns a new Messenger over the same handler. A client must send what 2 with
     * replyTo set before it receives any updates.
     */
    @SuppressLint("WrongConstant")
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Messenger messenger = new Messenger(messageHandler);
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DataBase dataBase = LiteOrmHelper.getInstance();

        ArrayList<DownMovieBean> beans = dataBase.query(DownMovieBean.class);
        ArrayList<TvDownloadBean> listBeans = dataBase.query(TvDownloadBean.class);

        if (beans != null && beans.size() > 0) {
            for (int i = 0; i < beans.size(); i++) {
                DownMovieBean downMovieBean = beans.get(i);
                if (downMovieBean.type == 3 && downMovieBean.downStatus != 8) {

                    FileMovieInfo info = new FileMovieInfo();
                    // The name prefix is added to the in-memory bean only, never written back. For
                    // example, fileName "clip" with id "42" becomes "42_Movie_clip", then gets a
                    // dot and the video type.
                    if (!downMovieBean.fileName.contains("_Movie_")) {
                        downMovieBean.fileName = downMovieBean.getMovie_id() + "_Movie_" + downMovieBean.fileName;
                    }
                    info.name = downMovieBean.fileName + "." + downMovieBean.getVideoType();
                    info.url = downMovieBean.downUrl;
                    info.path = downMovieBean.path;
                    info.movieId = downMovieBean.getMovie_id();
                    info.status = downMovieBean.downStatus != 300 ? 1 : downMovieBean.downStatus;
                    info.videoType = downMovieBean.getVideoType();
                    info.type = downMovieBean.videoFormat;
                    info.videoFrom = 0;
                    info.posterUrl = downMovieBean.downPosterUrl;
                    movieInfoMap.put(info.movieId, info);
                }
            }
        }

        if (listBeans != null && listBeans.size() > 0) {
            for (int i = 0; i < listBeans.size(); i++) {
                TvDownloadBean listBean = listBeans.get(i);
                if (listBean.type == 3 && listBean.downStatus != 8) {
                    FileMovieInfo info = new FileMovieInfo();
                    // Episode names get "listId&&tvId&&listTitle&&" in front unless they already
                    // contain "&&". Episodes are keyed by tv id and use videoFrom 1, while movies
                    // use 0.
                    if (!listBean.fileName.contains("&&")) {
                        listBean.fileName = listBean.getList_id() + "&&" + listBean.getTvId() + "&&" + listBean.listTitle + "&&" + listBean.fileName;
                    }
                    info.name = listBean.fileName + "." + listBean.getVideoType();
                    info.url = listBean.downUrl;
                    info.path = listBean.path;
                    info.movieId = listBean.getTvId();
                    info.status = listBean.downStatus != 300 ? 1 : listBean.downStatus;
                    info.videoType = listBean.getVideoType();
                    info.type = listBean.videoFormat;
                    info.videoFrom = 1;
                    info.posterUrl = listBean.downPosterUrl;
                    movieInfoMap.put(info.movieId, info);
                }
            }
        }

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onDestroy() {
        super.onDestroy();
        LinkedHashMap<String, FileMovieInfo> tempInfoMap = new LinkedHashMap<>();
        tempInfoMap.putAll(movieInfoMap);
        if (tempInfoMap.size() > 0) {
            for (FileMovieInfo entity : tempInfoMap.values()) {
                if (entity.status == 2) {
                    DownloadTaskManager.stop(entity.movieId);
                    entity.status = 1;
                    DownloadManager2.getInstance().updateFromFile(entity);
                }
            }
        }

        cancelNotification();
        destroyed = true;
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 启动前台通知
        showForegroundNotification();
        if (intent != null) {
            FileMovieInfo newInfo;

            if (intent.getAction() != null) {
                newInfo = (FileMovieInfo) intent.getSerializableExtra("FileMovieInfo");
                if (intent.getAction().equals(newTaskAction)) {
                    // A new task needs a non-empty id, name and path; otherwise the client is told
                    // through the msgAction broadcast.
                    if (TextUtils.isEmpty(newInfo.movieId) || TextUtils.isEmpty(newInfo.name) ||
                            TextUtils.isEmpty(newInfo.path)) {
                        sendBroadcastWithInfo(msgAction, "无效下载地址");
                    } else {
                        addTask(newInfo);
                        CacheUtils.putCache(App.getAppContext(), "is_first_download", true);
                    }
                } else if (intent.getAction().equals(stopOrStartAction)) {
                    // A changed url from the intent replaces the stored one, but only when the
                    // stored url is not null.
                    FileMovieInfo fileMovieInfo = movieInfoMap.get(newInfo.movieId);
                    if (fileMovieInfo != null && fileMovieInfo.url != null && !fileMovieInfo.url.equals(newInfo.url)) {
                        fileMovieInfo.url = newInfo.url;
                        DownloadManager2.getInstance().updateFromFile(fileMovieInfo);
                    }

                    if (fileMovieInfo != null) {
                        // Toggles the entry: running stops and becomes 300; waiting (1) becomes
                        // 300 with what 7; any other status becomes 1 with what 6, whether or not
                        // DownloadTaskManager is busy.
                        if (fileMovieInfo.status == 2) {
                            DownloadTaskManager.stop(fileMovieInfo.movieId);
                            fileMovieInfo.status = 300;
                            if (movieInfoMap.size() != 0) {
                                startNextTasks();
                            }
                        } else if (fileMovieInfo.status == 1) {
                            fileMovieInfo.status = 300;
                            sendMessage(fileMovieInfo, 7);
                        } else {
                            if (DownloadTaskManager.isBusy()) {
                                fileMovieInfo.status = 1;
                                sendMessage(fileMovieInfo, 6);
                            } else {
                                fileMovieInfo.status = 1;
                                sendMessage(fileMovieInfo, 6);
                            }
                            if (movieInfoMap.size() != 0) {
                                startNextTasks();
                            }

                        }
                        DownloadManager2.getInstance().updateFromFile(fileMovieInfo);
                    } else {
                        // An id not in the map is added at 300, so it is tracked but
                        // startNextTasks will not start it.
                        newInfo.status = 300;
                        movieInfoMap.put(newInfo.movieId, newInfo);
                        if (movieInfoMap.size() != 0) {
                            startNextTasks();
                        }
                    }

                } else if (intent.getAction().equals(allStopAction)){
                    String downloadType = intent.getStringExtra("downloadType");
                    LinkedHashMap<String, FileMovieInfo> tempInfoMap = new LinkedHashMap<>();
                    tempInfoMap.putAll(movieInfoMap);
                    for (FileMovieInfo info : tempInfoMap.values()) {
                        // Entries already at 300 are left as they are in the "500" mode. Every
                        // entry is stopped and persisted whatever its status.
                        if (downloadType.equals("500")) {
                            if (info.status != 300) {
                                info.status = 500;
                                sendMessage(info, 8);
                            }

                        } else {
                            info.status = 300;
                        }
                        DownloadTaskManager.stop(info.movieId);
                        DownloadManager2.getInstance().updateFromFile(info);

                    }
                    sendMessage(null, 1793);//全部停止
                    // Puts the same references back, so the map ends with the same entries it had.
                    movieInfoMap.putAll(tempInfoMap);


                } else if (intent.getAction().equals(allStartAction)){
                    String downloadType = intent.getStringExtra("downloadType");
                    LinkedHashMap<String, FileMovieInfo> tempInfoMap = new LinkedHashMap<>();
                    if (downloadType != null) {
                        if (movieInfoMap != null) {

                            tempInfoMap.putAll(movieInfoMap);
                            for (FileMovieInfo info : tempInfoMap.values()) {
                                // In "500" mode, entries at 500 or 800 return to 1 with what 8 and
                                // no database write. Otherwise, everything except running and 300
                                // entries returns to 1, is persisted and gets what 6.
                                if (downloadType.equals("500")){
                                    if (info.status == 500||info.status==800) {
                                        info.status = 1;
                                        sendMessage(info, 8);
                                    }
                                } else {
                                    if (info.status != 2 && info.status != 300) {
                                        info.status = 1;
                                        DownloadManager2.getInstance().updateFromFile(info);
                                        sendMessage(info, 6);
                                    }
                                }
                            }
                            movieInfoMap.putAll(tempInfoMap);
                            if (movieInfoMap.size() != 0) {
                                startNextTasks();
                            }
                        }
                    }
                }else if (intent.getAction().equals(allStart2Action)){
                    String downloadType = intent.getStringExtra("downloadType");
                    LinkedHashMap<String, FileMovieInfo> tempInfoMap = new LinkedHashMap<>();
                    if (downloadType != null) {
                        if (movieInfoMap != null) {

                            tempInfoMap.putAll(movieInfoMap);
                            for (FileMovieInfo info : tempInfoMap.values()) {

                                // Differs from allStartAction: without "500", entries at 300 are
                                // also reset to 1, and no per-entry client message is sent.
                                if (downloadType.equals("500")){
                                    if (info.status == 500||info.status==800) {
                                        info.status = 1;
                                        sendMessage(info, 8);
                                    }
                                }else {

                                    if (info.status != 2) {
                                        info.status = 1;
                                        DownloadManager2.getInstance().updateFromFile(info);
                                    }
                                }

                            }
                            sendMessage(null, 769);
                            movieInfoMap.putAll(tempInfoMap);
                            if (movieInfoMap.size() != 0) {
                                startNextTasks();
                            }

                        }
                    }
                } else if (intent.getAction().equals(deleteAction)) {
                    // The map entry is removed here; stopping the task happens on a pool thread.
                    movieInfoMap.remove(newInfo.movieId);
                    // After the removal, the listener ignores further events for this id because
                    // its lookup returns null.
                    ThreadUtils.runInPool(new Runnable() {
                        @Override
                        public void run() {
                            DownloadTaskManager.stop(newInfo.movieId);
                            DownloadManager2.getInstance().notifyChanged();
                        }
                    });


                } else if (intent.getAction().equals(deleteListAction)) {

                    // Map entries are removed at once on this thread. DataHolder cleanup and
                    // stopping run later on the pool, so notifyChanged may run before the tasks
                    // have stopped.
                    List<FileMovieInfo> deleteList = (List<FileMovieInfo>) intent.getSerializableExtra("FileMovieInfos");
                    for (FileMovieInfo info : deleteList) {
                        movieInfoMap.remove(info.movieId);
                    }

                    ThreadUtils.runInPool(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < deleteList.size(); i++) {
                                FileMovieInfo info = deleteList.get(i);
                                DataHolder.getInstance().removeTaskDownMap(info.movieId);
                                DownloadTaskManager.stop(info.movieId);
                            }
                        }
                    });
                    DownloadManager2.getInstance().notifyChanged();

                } else if (intent.getAction().equals(beginAction)) {
                    // Restarts any status-1 entries; when the map is empty, startNextTasks stops
                    // the service.
                    startNextTasks();
                } else if (intent.getAction().equals(notWorkAction)) {
                    // Entries at 300 keep that status; every other entry becomes 800, which
                    // allStartAction in "500" mode later resumes.
                    LinkedHashMap<String, FileMovieInfo> tempInfoMap = new LinkedHashMap<>();
                    tempInfoMap.putAll(movieInfoMap);
                    for (FileMovieInfo info : tempInfoMap.values()) {
                        if (info.status != 300) {
                            info.status = 800;
                        }

                        DownloadTaskManager.stop(info.movieId);
                        DownloadManager2.getInstance().updateFromFile(info);
                    }
                    movieInfoMap.putAll(tempInfoMap);
                    //通知客户端
                    sendMessage(null, 9);
                    sendBroadcastWithInfo(notWorkAction, "当前无可用网络连接");

                } else if (intent.getAction().equals(allPauseAction)) {
                    // Paused entries get status 1, the waiting status, so the next startNextTasks
                    // call starts them again.
                    LinkedHashMap<String, FileMovieInfo> tempInfoMap = new LinkedHashMap<>();
                    tempInfoMap.putAll(movieInfoMap);
                    for (FileMovieInfo info : tempInfoMap.values()) {
                        if (info.status != 300) {
                            info.status = 1;
                        }
                        DownloadTaskManager.stop(info.movieId);
                        DownloadManager2.getInstance().updateFromFile(info);
                    }
                    movieInfoMap.putAll(tempInfoMap);
                } else if (intent.getAction().equals(showNotificationAction)) {
                    showForegroundNotification();
                } else if (intent.getAction().equals(closeNotificationAction)) {
                    // Stopping the service leads to onDestroy, which stops running tasks and
                    // removes the notification.
                    stopSelf();
                } else if (intent.getAction().equals(stopOrStartTryAction)) {
                    // Only swaps the url of an existing entry without touching its status. Any
                    // exception, including an id missing from the map, is swallowed.
                    try {
                        FileMovieInfo tryInfo = (FileMovieInfo) intent.getSerializableExtra("FileMovieInfo");
                        if (tryInfo != null && tryInfo.url != null){
                            FileMovieInfo fileMovieInfo = movieInfoMap.get(tryInfo.movieId);
                            fileMovieInfo.url = tryInfo.url;
                            DownloadManager2.getInstance().updateFromFile(fileMovieInfo);
                        }
                    }catch (Exception e){

                    }


                }
            }
        }

        // Runs after every command, so any action that leaves the queue empty ends the service.
        if (movieInfoMap == null || movieInfoMap.size() < 1) {
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Queries both tables on every call. Counting happens only when foreground is true, which
     * showForegroundNotification sets before calling. Rows count as pending when type is not 6 and
     * status is neither 8 nor 300. For example, rows (3, 2), (3, 300) and (6, 8) give 1.
     */
    private Notification buildNotification() {
        DataBase dataBase = LiteOrmHelper.getInstance();
        ArrayList<DownMovieBean> beans = dataBase.query(DownMovieBean.class);
        ArrayList<TvDownloadBean> listBeans = dataBase.query(TvDownloadBean.class);

        if (foreground) {
            downloadingCount = 0;
            for (int i = 0; i < beans.size(); i++) {
                DownMovieBean bean = beans.get(i);
                if (bean.type != 6 && bean.downStatus != 8 && bean.downStatus != 300) {
                    downloadingCount++;
                }

            }
            for (int i = 0; i < listBeans.size(); i++) {
                TvDownloadBean listBean = listBeans.get(i);
                if (listBean.type != 6 && listBean.downStatus != 8 && listBean.downStatus != 300) {
                    downloadingCount++;
                }
            }
            if (initialCount == 0) {
                initialCount = downloadingCount;
            }
        }

        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction("NOTIFY_TO_DOWNLOADDING");
        // Tapping opens MainActivity with action "NOTIFY_TO_DOWNLOADDING" and SINGLE_TOP.
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with this one.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        String title = AppContext.getString(R.string.app_name);
        String msg = String.format(StringResources.getInstance().getString(157), downloadingCount, finishedCount);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // Channel "2" is created with its sound disabled, so count updates do not make a
            // sound.
            NotificationChannel channel = new NotificationChannel("2", title, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
            notificationBuilder = new NotificationCompat.Builder(this);
            notificationBuilder.setChannelId("2")
                    .setContentTitle(StringResources.getInstance().getString(171))
                    .setContentIntent(contentIntent)
                    .setContentText(msg)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.e5pouches_desc)
                    .build();
            notification = notificationBuilder.build();
        } else {
            notification = new NotificationCompat.Builder(this)
                    .setContentTitle(StringResources.getInstance().getString(171))
                    .setContentIntent(contentIntent)
                    .setContentText(msg)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.e5pouches_desc)
                    .build();
        }
        return notification;

    }

    /**
     * Reports liveness every 8 hours (8*60*60*1000 = 28,800,000 ms) and schedules itself again,
     * until destroyed is set.
     */
    private void scheduleKeepAlive() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    PointReporter.reportAlive();
                    scheduleKeepAlive();
                }
            }
        }, 8 * 60 * 60 * 1000);
    }

    /**
     * 添加统计
     *
     * 8 下载成功
     */
    private void notifyDownloadSuccess(FileMovieInfo newInfo) {
        // Episodes report the id returned by TvDownloadManager.getTvId, category 14 and list data;
        // movies report the raw id with 13.
        if (newInfo.movieId.contains("@@")) {
            //列表内
            String tvId = "";
            String listTitle = "";
            List<TvDownloadBean> listBeans = TvDownloadManager.getInstance().queryByTvId(newInfo.movieId);
            if (listBeans != null && listBeans.size() > 0) {
                TvDownloadBean listBean = listBeans.get(0);
                tvId = TvDownloadManager.getInstance().getListId(listBean.getList_id());
                listTitle = listBean.listTitle;
            }
            PointReporter.reportDownloadEpisode("" + TvDownloadManager.getInstance().getTvId(newInfo.movieId),
                    "success", FileUtil.formatSize(App.getAppContext(), newInfo.totalSize), newInfo.isAudio ? 1 : 2,
                    newInfo.videoType, 0, 14, tvId, listTitle);
        } else {
            PointReporter.reportDownloadEpisode("" + newInfo.movieId, "success", FileUtil.formatSize(App.getAppContext(), newInfo.totalSize),
                    newInfo.isAudio ? 1 : 2, newInfo.videoType, 0, 13, "", "");
        }
    }

    private void downloadPoster(FileMovieInfo newInfo) {
        // Skips entries with an empty path or id. The hqdefault.jpg check stops the poster from
        // being fetched again, even though this runs both at start and at completion.
        if (!newInfo.path.isEmpty() && !newInfo.movieId.isEmpty()) {
            File file = new File(newInfo.path+"/hqdefault.jpg");
            if (!file.exists()) {
                // The image is saved on the io scheduler and results are logged on the main
                // thread; failures are only logged.
                AppRepository.getInstance().saveImageToLocal2(newInfo.posterUrl, newInfo.path)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<File>() {
                            @Override
                            public void onCompleted() {
                                LogUtil3.log("=========complate===>down image ok");
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtil3.log("=========onError===>down image error"+e.getMessage());
                            }

                            @Override
                            public void onNext(File imageFile) {
                                if (imageFile != null) {
                                    LogUtil3.log("=========onNext===>down image ok=>"+imageFile.getName());
                                }
                            }


                        });
            }

        }

    }

    /**
     * Iterating a copy keeps the loop valid even if the map changes while tasks are started. An
     * entry that DownloadTaskManager will not accept, but that still has a task, has that task
     * stopped.
     */
    private void startNextTasks() {
        if (movieInfoMap == null || movieInfoMap.size() < 1) {
            stopSelf();
        } else if (movieInfoMap.size() >= 1) {
            LinkedHashMap<String, FileMovieInfo> tempInfoMap = new LinkedHashMap<>();
            tempInfoMap.putAll(movieInfoMap);
            for (FileMovieInfo entity : tempInfoMap.values()) {
                if (entity.status == 1) {
                    if (DownloadTaskManager.canStart(entity.movieId)) {
                        // 发起下载
                        DownloadTaskManager.start(entity.movieId, entity.url, entity.getDownloadFilePath(), downloadListener);
                        entity.status = 2;
                        DownloadManager2.getInstance().updateFromFile(entity);
                        downloadPoster(entity);
                    } else if (DownloadTaskManager.hasTask(entity.movieId)) {
                        DownloadTaskManager.stop(entity.movieId);
                    }

                }
            }
            // Re-inserts every entry of the copy, so an entry removed from the map during the loop
            // is put back.
            movieInfoMap.putAll(tempInfoMap);


        }
    }

    // 下载完成时调用
    private void finishDownload(FileMovieInfo newInfo) {
        // Subscribes to the topic until a subscription has once succeeded, using the cached
        // "D_MV_SUCCESS_TOPIC" flag.
        if (!(Boolean) CacheUtils.getCache
                (AppContext.getContext(), "D_MV_SUCCESS_TOPIC", false))
            subscribeTopic("behavm_dlmsucc");
        LogUtil3.log("Other 保存完成时，下载进度过滤   "+newInfo.progress);
        File file = new File(newInfo.getDownloadFilePath());

        // Removes backslash, slash, colon, asterisk, question mark, double quote, dollar, angle
        // brackets, pipe, hash and percent from the name. For example, "A:B?" becomes "AB".
        final Pattern pattern = Pattern.compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#\\%]");

        String name = pattern.matcher(newInfo.name).replaceAll("");
        newInfo.name = name;


        // If the rename to the cache path fails, the database records the original download path
        // instead.
        String finalPath = file.renameTo(new File(newInfo.getCashFilePath())) ? newInfo.getCashFilePath() : file.getPath();
        updateDatabaseRecord(newInfo, finalPath);
    }

    /** * 发送包含下载对象的广播 */
    private void sendBroadcastWithInfo(String action, Serializable serializable) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("obj", serializable);
        sendBroadcast(intent);
    }


    /**
     * * 通过Messenger 发送消息给客户端进行
     */
    private void sendMessage(FileMovieInfo fileMovieInfo, int what) {
        if (messenger == null) {
            return;
        }
        Message msg = new Message();
        msg.what = what;
        msg.obj = fileMovieInfo;
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * foreground is set before the notification is built, so buildNotification always counts here.
     * Below API 26, notificationManager is valid because buildNotification assigns it.
     */
    private void showForegroundNotification() {
        if (Build.VERSION.SDK_INT >= 26) {
            foreground = true;
            startForeground(notificationId, buildNotification());
        } else {
            foreground = true;
            Notification notification = buildNotification();
            notificationManager.notify(notificationId, notification);
        }
    }




    /**
     * Returns early only for a non-null empty topic. A successful subscription stores the flag
     * that finishDownload checks.
     */
    private void subscribeTopic(String topic) {
        if (topic != null && topic.isEmpty()) {
            return;
        }

        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful())
                    CacheUtils.putCache(AppContext.getContext(), "D_MV_SUCCESS_TOPIC", true);
                Log.d("subscription_theme", "D_MV_SUCCESS_TOPIC");
            }
        });
    }
}
