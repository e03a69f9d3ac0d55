/*
 * The song and video (YouTube) download service, the counterpart of DownloadMovieFileService for
 * the DownloadItem rows: it takes FileInfo tasks (extra "fileInfo", list extra "fileInfos"),
 * downloads them in the background with the shared DownloadTaskManager, keeps the rows' status and
 * progress, and shows an ongoing notification with the counts and the running task's progress.
 * Actions as the movie service: ACTION_NEW_TASK, STOP_OR_START (toggle), ALL_STOP, ALL_START,
 * ALL_START2, DELETE, ACTION_DELETE_LIST, NOTWORK, ACTION_SHOW_Notification,
 * ACTION_close_Notification. A bound client registers with what 2 and replyTo and gets 16
 * progress, 6 queued, 7 paused, 8 error, 17 retry error, 5 finished, 9 no network, 769 all
 * started, 1793 all stopped; the same messages (arg1 1001) go to EventBus for the song lists.
 * A finished file is announced with com.emiao.down.DOWNLOAD_END.
 */
package com.galbefen.movcy.downservice;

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
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.downservice.movieservice.DownloadTaskManager;
import com.galbefen.movcy.downservice.movieservice.Downloader;
import com.galbefen.movcy.ui.activity.MainActivity;
import com.galbefen.movcy.util.StringResources;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Tasks live in infoMap, keyed by youtubeId. A task's status goes from 1 (waiting) to 2 (handed to
 * DownloadTaskManager) in startNextTasks, and every stop sets 300. Each change is copied to the
 * DownloadItem rows by updateTask and announced by sendMessage, and the notification is then
 * redrawn from the map.
 */
public class DownloadFileService extends Service {

    public static final String downloadEndAction = "com.emiao.down.DOWNLOAD_END";
    public static final String msgAction = "ACTION_MSG";

    /**
     * Insertion-ordered, so startNextTasks offers free slots in the order tasks were added.
     * Putting a youtubeId again replaces its FileInfo but keeps its original position.
     */
    private final LinkedHashMap<String, FileInfo> infoMap = new LinkedHashMap<>();
    private final int notificationId = 4;
    /**
     * The last client that sent what 2. It is null when none has yet, or after a send to it
     * failed.
     */
    private Messenger messenger;
    private NotificationManager notificationManager;
    /**
     * Counts the files finished during this service's life and is shown in the notification text.
     * It is never reset here.
     */
    private int finishedCount = 0;
    /**
     * Percent from the last flushed progress report, or -1 to draw the notification without a bar.
     * It is reset to -1 whenever a task ends.
     */
    private int runningProgress = -1;

    /**
     * Only what 2 is handled. Its replyTo replaces any earlier client, so one client at a time
     * receives the messages.
     */
    private final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                messenger = msg.replyTo;
            }
        }
    };

    /**
     * The callback given to every task started here. Reports for ids no longer in infoMap, such as
     * removed tasks, are ignored.
     */
    private final Downloader.DownloadCallback downloadListener = new Downloader.DownloadCallback() {
        @Override
        public void onStateChanged(String id, int type, String msg) {
            FileInfo info = infoMap.get(id);
            if (info == null) {
                return;
            }
            // Type 0 ends the transfer, but it counts as complete only if a total size was
            // reported and the file's length matches it. For example, totalSize 5000 with 4800
            // bytes on disk sets status 300 and reports message 7.
            if (type == 0) {
                File file = new File(info.getDownloadFilePath());
                if (info.totalSize == 0 || file.length() != info.totalSize) {
                    info.status = 300;
                    updateTask(info);
                    sendMessage(info, 7);
                } else {
                    info.status = 8;
                    info.progress = 100;
                    // The file is moved to its cash path. If the rename fails, the row points at
                    // the download path instead.
                    String path = file.renameTo(new File(info.getCashFilePath())) ? info.getCashFilePath() : file.getPath();
                    finishTask(info, path);
                    // Removed before startNextTasks runs below, so the finished task is not
                    // restarted and is not counted as downloading in the notification.
                    infoMap.remove(id);
                    DataHolder.getInstance().removeTaskDownMap(id);
                    finishedCount++;
                    sendMessage(info, 5);
                    Intent intent = new Intent(downloadEndAction);
                    intent.putExtra("obj", id);
                    sendBroadcast(intent);
                }
            } else {
                // Type 4 gives status 16 and message 17; any other non-zero type gives status 500
                // and message 8. In both cases the callback's text is kept as errorinfo.
                info.status = type == 4 ? 16 : 500;
                info.errorinfo = msg;
                updateTask(info);
                sendMessage(info, type == 4 ? 17 : 8);
            }
            // Every end, good or bad, frees a slot, so the next waiting task is started and the
            // progress bar is dropped.
            runningProgress = -1;
            startNextTasks();
            showForegroundNotification();
        }

        @Override
        public void onProgress(String id, long totalLength, long downedLen, long downloadSpeed) {
            FileInfo info = infoMap.get(id);
            if (info == null) {
                return;
            }
            info.totalSize = totalLength;
            info.loadingLength = downedLen;
            // Speed is summed over the reports of one interval and zeroed after each flush.
            info.speed += downloadSpeed;
            // Integer percent: for example, 2500 of 10000 bytes gives 25. An unknown total of 0
            // gives 0 instead of dividing by zero.
            info.progress = totalLength > 0 ? (int) (downedLen * 100 / totalLength) : 0;
            long now = System.currentTimeMillis();
            // The first report only starts the clock. After that, the row, clients and
            // notification are updated at most about once a second, while the fields above change
            // on every report.
            if (info.currentTime == 0) {
                info.currentTime = now;
            } else if (now - info.currentTime > 1000) {
                updateTask(info);
                sendMessage(info, 16);
                runningProgress = info.progress;
                showForegroundNotification();
                info.currentTime = now;
                info.speed = 0;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new Messenger over the same handler. A client then sends what 2 with
        // its replyTo to receive updates.
        return new Messenger(messageHandler).getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Unfinished rows of an earlier run are taken up again; a paused one stays paused.
        for (DownloadItem item : LiteOrmHelper.getInstance().query(DownloadItem.class)) {
            // Only rows of type 3 that are not at status 8 and that have both an id and an address
            // are reloaded.
            if (item.type == 3 && item.downStatus != 8 && item.getYoutubeId() != null && item.address != null) {
                FileInfo info = fromRow(item);
                // Any status other than 300 becomes 1, so a task that was running when the service
                // ended is waiting again. None of them start until a start command reaches
                // startNextTasks.
                info.status = item.downStatus == 300 ? 300 : 1;
                infoMap.put(info.youtubeId, info);
            }
        }
    }

    /** The task of a row: its file is the row's address. */
    private FileInfo fromRow(DownloadItem item) {
        // The address must be non-null. It is split into the folder and the file name the task is
        // written under.
        File file = new File(item.address);
        FileInfo info = new FileInfo();
        info.youtubeId = item.getYoutubeId();
        info.url = item.downUrl;
        info.path = file.getParent();
        info.name = file.getName();
        info.isAudio = item.isAudio;
        info.videoType = item.getVideoType();
        return info;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Running tasks (2) go back to 1, so a later onCreate queues them again. All other
        // statuses are left in their rows as they are.
        for (FileInfo info : infoMap.values()) {
            DownloadTaskManager.stop(info.youtubeId);
            if (info.status == 2) {
                info.status = 1;
                updateTask(info);
            }
        }
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called first, so the service enters the foreground on every start command, even one that
        // ends in stopSelf.
        showForegroundNotification();
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            // Read for every action. Only ACTION_NEW_TASK, STOP_OR_START and DELETE use it, and
            // downloadType is used only by NOTWORK.
            FileInfo newInfo = (FileInfo) intent.getSerializableExtra("fileInfo");
            Object downloadType = intent.getExtras() != null ? intent.getExtras().get("downloadType") : null;
            if (action.equals("ACTION_NEW_TASK")) {
                // A task needs an id, a name and a folder. Without all three nothing is queued,
                // and a broadcast carrying a text is sent instead.
                if (newInfo == null || TextUtils.isEmpty(newInfo.youtubeId) || TextUtils.isEmpty(newInfo.name)
                        || TextUtils.isEmpty(newInfo.path)) {
                    Intent msg = new Intent(msgAction);
                    msg.putExtra("obj", (Serializable) "invalid download address");
                    sendBroadcast(msg);
                } else {
                    newInfo.status = 1;
                    infoMap.put(newInfo.youtubeId, newInfo);
                    // updateTask only changes rows that already exist for this id; it never
                    // inserts one.
                    updateTask(newInfo);
                    sendMessage(newInfo, 6);
                    startNextTasks();
                }
            } else if (action.equals("STOP_OR_START") && newInfo != null) {
                FileInfo info = infoMap.get(newInfo.youtubeId);
                if (info == null) {
                    // A task of an earlier run: it is taken up again from its row.
                    ArrayList<DownloadItem> rows = queryRows(newInfo);
                    // With no row, or a row without an address, the intent's own FileInfo becomes
                    // the task.
                    info = rows.isEmpty() || rows.get(0).address == null ? newInfo : fromRow(rows.get(0));
                    infoMap.put(info.youtubeId, info);
                    // Set to 300 so that the toggle below starts the task.
                    info.status = 300;
                }
                // A different URL from the intent replaces the stored one, so the restart uses it.
                if (newInfo.url != null && !newInfo.url.equals(info.url)) {
                    info.url = newInfo.url;
                }
                // Waiting or running tasks are stopped. Anything else, including the error and
                // no-network statuses, is queued again.
                if (info.status == 2 || info.status == 1) {
                    DownloadTaskManager.stop(info.youtubeId);
                    info.status = 300;
                    sendMessage(info, 7);
                } else {
                    info.status = 1;
                    sendMessage(info, 6);
                }
                updateTask(info);
                startNextTasks();
            } else if (action.equals("ALL_STOP")) {
                // Every task in the map is set to 300, even waiting ones, so a later ALL_START
                // skips all of them.
                for (FileInfo info : infoMap.values()) {
                    DownloadTaskManager.stop(info.youtubeId);
                    info.status = 300;
                    updateTask(info);
                }
                sendMessage(null, 1793);
            } else if (action.equals("ALL_START") || action.equals("ALL_START2")) {
                // ALL_START leaves the tasks that the user paused; ALL_START2 starts them too.
                for (FileInfo info : infoMap.values()) {
                    // Running tasks are left alone. For example, with statuses 2, 300 and 500,
                    // ALL_START queues only the 500 task, while ALL_START2 queues both the 300 and
                    // 500 tasks. ALL_START sends message 6 for each task, and ALL_START2 sends a
                    // single 769.
                    if (info.status != 2 && (info.status != 300 || action.equals("ALL_START2"))) {
                        info.status = 1;
                        updateTask(info);
                        if (action.equals("ALL_START")) {
                            sendMessage(info, 6);
                        }
                    }
                }
                if (action.equals("ALL_START2")) {
                    sendMessage(null, 769);
                }
                startNextTasks();
            } else if (action.equals("DELETE") && newInfo != null) {
                removeTask(newInfo.youtubeId);
                startNextTasks();
            } else if (action.equals("ACTION_DELETE_LIST")) {
                // Unchecked cast, so the extra must be a list of FileInfo. A missing extra removes
                // nothing.
                List<FileInfo> list = (List<FileInfo>) intent.getSerializableExtra("fileInfos");
                if (list != null) {
                    for (FileInfo info : list) {
                        removeTask(info.youtubeId);
                    }
                }
                startNextTasks();
            } else if (action.equals("NOTWORK")) {
                for (FileInfo info : infoMap.values()) {
                    DownloadTaskManager.stop(info.youtubeId);
                    // Tasks stopped with 300 keep that status. Every other task takes the Integer
                    // downloadType extra, or 800 when the extra is missing or not an Integer.
                    if (info.status != 300) {
                        info.status = downloadType instanceof Integer ? (Integer) downloadType : 800;
                    }
                    updateTask(info);
                }
                sendMessage(null, 9);
            } else if (action.equals("ACTION_close_Notification")) {
                stopSelf();
            }
        }
        // With no tasks left, the service stops after any action, including an unknown or missing
        // one.
        if (infoMap.isEmpty()) {
            stopSelf();
        }
        // Not sticky, so the system does not restart a killed service on its own. A later start
        // command runs onCreate, which reloads the rows.
        return START_NOT_STICKY;
    }

    /**
     * Drops the task from the map and from DataHolder without touching its row or any file, and
     * sends no message.
     */
    private void removeTask(String id) {
        DownloadTaskManager.stop(id);
        infoMap.remove(id);
        DataHolder.getInstance().removeTaskDownMap(id);
    }

    /** Starts the queued tasks that the task manager has room for. */
    private void startNextTasks() {
        // Iterates over a copy, so the loop does not fail if the map changes while tasks are being
        // started.
        for (FileInfo info : new ArrayList<>(infoMap.values())) {
            // canStart decides whether there is a slot for this id. Tasks it refuses stay at 1
            // until the next call.
            if (info.status == 1 && DownloadTaskManager.canStart(info.youtubeId)) {
                info.status = 2;
                // Resets the progress clock, so the first report after the start only starts
                // timing and is not flushed.
                info.currentTime = 0;
                DownloadTaskManager.start(info.youtubeId, info.url, info.getDownloadFilePath(), downloadListener);
                updateTask(info);
                sendMessage(info, 6);
            }
        }
        if (infoMap.isEmpty()) {
            stopSelf();
        }
    }

    private ArrayList<DownloadItem> queryRows(FileInfo info) {
        // Returns every row whose youtube_id equals the task's id, so duplicate rows are all
        // updated.
        return LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadItem.class).whereIn("youtube_id", info.youtubeId));
    }

    /** Copies status and progress onto the task's row. */
    private void updateTask(FileInfo info) {
        for (DownloadItem item : queryRows(info)) {
            // Type 3 is the kind onCreate reloads; finishTask switches the row to 6.
            item.type = 3;
            item.downStatus = info.status;
            item.setProgress(info.progress);
            item.setByte_downed(info.loadingLength);
            item.setBytes_total(info.totalSize);
            // An empty URL never overwrites the stored download URL.
            if (!TextUtils.isEmpty(info.url)) {
                item.downUrl = info.url;
            }
            // Replace on conflict, so the write still goes through if a unique constraint clashes.
            LiteOrmHelper.getInstance().update(item, ConflictAlgorithm.Replace);
        }
    }

    /** Marks the row finished (type 6, status 8) at the file's final address. */
    private void finishTask(FileInfo info, String path) {
        for (DownloadItem item : queryRows(info)) {
            item.type = 6;
            item.downStatus = 8;
            item.setProgress(100);
            item.setByte_downed(info.loadingLength);
            item.setBytes_total(info.totalSize);
            item.setAddress(path);
            LiteOrmHelper.getInstance().update(item, ConflictAlgorithm.Replace);
        }
    }

    /**
     * info is null for the messages about all tasks, which are 1793, 769 and 9.
     */
    private void sendMessage(FileInfo info, int what) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = 1001;
        msg.obj = info;
        // The song lists follow the download on EventBus; they get a copy, as the Messenger's
        // message is recycled once it has been handled.
        EventBus.getDefault().post(Message.obtain(msg));
        if (messenger == null) {
            return;
        }
        // A failed send drops the client, so no further sends are tried until a new what 2
        // arrives.
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            messenger = null;
        }
    }

    private void showForegroundNotification() {
        // Counts every task not at 300, so waiting, running and errored tasks all count as
        // downloading.
        int downloading = 0;
        for (FileInfo info : infoMap.values()) {
            if (info.status != 300) {
                downloading++;
            }
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction("NOTIFY_TO_DOWNLOADDING");
        // Android 12 and later require a mutability flag. UPDATE_CURRENT reuses request code 0 on
        // every redraw.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26. Creating channel 2 again on each redraw keeps the existing
        // channel.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("2", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            // No sound, so frequent redraws stay silent, together with setOnlyAlertOnce below.
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "2")
                .setContentTitle(StringResources.getInstance().getString(171))
                .setContentText(String.format(StringResources.getInstance().getString(157), downloading, finishedCount))
                .setContentIntent(contentIntent)
                .setAutoCancel(false)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setSmallIcon(R.drawable.e5pouches_desc);
        if (runningProgress >= 0) {
            builder.setProgress(100, runningProgress, false);
        }
        Notification notification = builder.build();
        // Each redraw is posted under the same id 4, which replaces the earlier notification.
        startForeground(notificationId, notification);
    }
}
