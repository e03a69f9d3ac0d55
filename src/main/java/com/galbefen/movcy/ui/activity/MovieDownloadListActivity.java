/*
 * Loads the downloads for one list id from TvDownloadManager and keeps their rows in step with
 * DownloadMovieFileService. onCreate reads list_Id and title, builds the handler and adapter, and
 * fills `tasks`. Each onResume binds to the service, sends it a what=2 message whose replyTo wraps
 * the handler, and starts the service with ALL_START; onPause unbinds it. MessageHandler sends
 * each message code to one of three actions: update matching rows in place, reload the whole list,
 * or apply a bulk status. Every update path returns early unless isResumed is true, so anything
 * delivered after onPause is dropped.
 */
package com.galbefen.movcy.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.cache.MediaHelper;
import com.galbefen.movcy.data.bean.TvDownloadBean;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.downservice.movieservice.DownloadMovieFileService;
import com.galbefen.movcy.downservice.movieservice.FileMovieInfo;
import com.galbefen.movcy.downservice.movieservice.TvDownloadManager;
import com.galbefen.movcy.ui.adapter.DownloadListAdapter2;
import com.galbefen.movcy.util.PointReporter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the downloads of one list and keeps them in sync with {@link DownloadMovieFileService}.
 */
public class MovieDownloadListActivity extends BaseActivity {

    @BindView(R.id.ifsg)
    ImageView iv_back;
    @BindView(R.id.ikur)
    TextView toolbar_title;
    @BindView(R.id.ilij)
    ImageView iv_icon_play;

    @BindView(R.id.ikca)
    RecyclerView recyclerView;

    /**
     * Always this activity; used as the context for binding and unbinding the service.
     */
    private Context context = this;
    /**
     * Filled only by reloadTasks, which clears and refills this same object that initView passed
     * to the adapter.
     */
    private List<TvDownloadBean> tasks = new ArrayList<>();
    private DownloadListAdapter2 adapter;
    private String listId, title, playUrl, baseUrl, url;
    private Messenger serviceMessenger;
    private Handler handler;
    /**
     * bindService returns false when binding fails, which leaves this false, so
     * unbindDownloadService skips unbinding.
     */
    private boolean isBound = false;
    private String regex720p = "\"Picasaweb 720p\",\"u\":\"(.{30,1000}?)\"";
    private String regex360p = "\"Picasaweb 360p\",\"u\":\"(.{30,1000}?)\"";
    private String regex1080p = "\"Picasaweb 1080p\",\"u\":\"(.{30,1000}?)\"";
    private int source, count;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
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


    /**
     * Finds rows by matching tvId against movieId and updates every match, so duplicate rows all
     * change. Each match gets type 3 and the sizes, progress and speed. Status is copied unless it
     * is 300, so a task reported with 300 keeps its previous row status. The task is then passed
     * back to the service through sendTaskAction whenever the early checks pass, even if no row
     * matched.
     */
    private void onTaskChanged(FileMovieInfo task) {
        if (task == null) return;
        if (!isResumed) {
            return;
        }
        for (int i = 0; i < tasks.size(); i++) {
            TvDownloadBean t = tasks.get(i);
            if (t != null && t.getTvId() != null && t.getTvId().equals(task.movieId)) {
                t.setType(3);
                if (task.status != 300) {
                    t.setDownStatus(task.status);
                }
                t.setTotalSize(task.totalSize);
                t.setLoadingLength(task.loadingLength);
                t.setProgress(task.progress);
                t.setSpeed(task.speed);
                adapter.updateItem(t);
            }
        }
        sendTaskAction(task);
    }


    /**
     * Same row matching and copying as onTaskChanged, except that status is always copied and
     * nothing is sent back to the service.
     */
    private void updateTaskProgress(FileMovieInfo task) {
        if (task == null) return;

        if (!isResumed) {
            return;
        }

        for (int i = 0; i < tasks.size(); i++) {
            TvDownloadBean t = tasks.get(i);
            if (t != null && t.getTvId() != null && t.getTvId().equals(task.movieId)) {
                t.setType(3);
                t.setDownStatus(task.status);
                t.setTotalSize(task.totalSize);
                t.setLoadingLength(task.loadingLength);
                t.setProgress(task.progress);
                t.setSpeed(task.speed);
                adapter.updateItem(t);
            }
        }
    }

    /**
     * Performs the same copy as updateTaskProgress, field for field.
     */
    private void updateTaskSpeed(FileMovieInfo task) {
        if (task == null) return;
        if (!isResumed) {
            return;
        }
        for (int i = 0; i < tasks.size(); i++) {
            TvDownloadBean t = tasks.get(i);
            if (t != null && t.getTvId() != null && t.getTvId().equals(task.movieId)) {
                t.setType(3);
                t.setDownStatus(task.status);
                t.setTotalSize(task.totalSize);
                t.setLoadingLength(task.loadingLength);
                t.setProgress(task.progress);
                t.setSpeed(task.speed);
                adapter.updateItem(t);
            }
        }
    }

    /**
     * Rows with downStatus 8 or type 6 or 2 are skipped. Types 1 and 7 only toggle, and that
     * change is saved through LiteOrm. All other rows become type 3 in memory. Example with status
     * 300 (code 1793): a type 1 row becomes 7 and is saved, and every type 3 row gets downStatus
     * 300. Example with status 1 (code 769): a type 7 row becomes 1 and is saved, a row with
     * downStatus 2 keeps 2, and a row with downStatus 5 becomes 1.
     */
    private void applyStatusToAll(int status) {
        if (!isResumed) {
            return;
        }
        for (TvDownloadBean f : tasks) {
            if (f.getDownStatus() != 8 && f.type != 6 && f.type != 2) {
                if (f.type == 1 || f.type == 7 || f.type == 5) {
                    if (f.type == 1) {
                        if (status == 300) {
                            f.type = 7;
                            LiteOrmHelper.getInstance().update(f, ConflictAlgorithm.Replace);
                        }
                    } else if (f.type == 7) {
                        if (status != 300) {
                            f.type = 1;
                            LiteOrmHelper.getInstance().update(f, ConflictAlgorithm.Replace);
                        }
                    }
                } else {
                    f.setType(3);

                    if (status == 300) {
                        f.setDownStatus(status);
                    } else {
                        if (f.getDownStatus() != 2) {
                            f.setDownStatus(status);
                        }
                    }
                }
            }
        }
        // Every row may have changed, so the whole adapter is notified, and TvDownloadManager is
        // then asked to refresh.
        adapter.notifyDataSetChanged();
        if (context != null) {
            TvDownloadManager.getInstance().refreshAndNotify();
        }
    }

    private void initView() {
        MediaHelper.updatePlayingIndicator(iv_icon_play);
        // The title comes from the intent extra read in onCreate, which runs before this.
        iv_icon_play.setVisibility(View.GONE);
        toolbar_title.setText(title);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                PointReporter.reportKidType(1, 0);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new DownloadListAdapter2(this);
        adapter.setItems(tasks);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.o8directed_rects;
    }

    @Override
    protected void setViewText() {
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "list_Id" key must match what start() writes. The "Source" extra is not read here.
        listId = getIntent().getStringExtra("list_Id");
        title = getIntent().getStringExtra("title");

        // The handler must exist before onResume binds the service, because onServiceConnected
        // wraps it in a Messenger.
        handler = new MessageHandler();
        // TvDownloadManager is refreshed before reloadTasks queries it for this list id.
        TvDownloadManager.getInstance().refreshAndNotify();
        initView();
        reloadTasks();

    }


    private void reloadTasks() {
        tasks.clear();
        List<TvDownloadBean> data = TvDownloadManager.getInstance().queryByListId(listId);
        tasks.addAll(data);
        adapter.notifyDataSetChanged();
    }

    private void onDownloadInfo(FileMovieInfo downTask) {
        onTaskChanged(downTask);
    }

    private void bindDownloadService() {
        Intent intent = new Intent(context, DownloadMovieFileService.class);
        isBound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindDownloadService() {
        if (isBound) {
            context.unbindService(serviceConnection);
            isBound = false;
        }
    }

    public static void start(Context context, String list_id, String title, int source) {
        // Keys here must match the ones onCreate reads, including the exact spelling "list_Id".
        Intent intent = new Intent(context, MovieDownloadListActivity.class);
        intent.putExtra("list_Id", list_id);
        intent.putExtra("Source", source);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Set true in onResume and false in onPause; the gate checked by every row update and by
     * applyStatusToAll.
     */
    boolean isResumed;

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // Binding and startAllDownloads run on every resume, so returning to the screen
        // re-registers the reply Messenger and sends the ALL_START intent again.
        bindDownloadService();
        startAllDownloads();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        // Unbinding on pause pairs with binding on resume; isBound prevents a second unbind.
        unbindDownloadService();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops any queued service messages before the handler is released, so none run after
        // destroy.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }

    /**
     * Created in onCreate on the main thread with the no-argument constructor, so it runs on the
     * main looper. Codes 6, 7, 8 and 16 update rows in place; -2, -1 and 5 reload the whole list;
     * 17 goes through onTaskChanged, which also echoes the task back to the service; 769 and 1793
     * apply status 1 or 300 to all rows. Unknown codes are ignored. msg.obj must be a
     * FileMovieInfo or null, or the cast throws.
     */
    private class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            FileMovieInfo t;
            switch (msg.what) {
                case 6:
                    t = (FileMovieInfo) msg.obj;
                    updateTaskProgress(t);
                    break;
                case 7:
                    t = (FileMovieInfo) msg.obj;
                    updateTaskProgress(t);
                    break;
                case 8:
                    t = (FileMovieInfo) msg.obj;
                    updateTaskProgress(t);
                    break;
                case 16:
                    t = (FileMovieInfo) msg.obj;
                    updateTaskProgress(t);
                    break;

                case -2:
                    reloadTasks();
                    break;
                case -1:
                    reloadTasks();
                    break;
                case 5:
                    reloadTasks();
                    break;
                case 17:
                    onDownloadInfo((FileMovieInfo) msg.obj);
                    break;

                case 769:
                    applyStatusToAll(1);
                    break;
                case 1793:
                    applyStatusToAll(300);
                    break;
            }
        }


    }

    /**
     * Starting the service with an intent is separate from binding it. On Android O and later it
     * is started as a foreground service, which the platform requires to call startForeground soon
     * after.
     */
    public void startAllDownloads() {
        Intent service = new Intent(this, DownloadMovieFileService.class);
        service.setAction("ALL_START");
        service.putExtra("downloadType", "ALL_STOP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(service);
        } else {
            startService(service);
        }
    }

    /**
     * Hands a single task to the service with the ACTION_STOP_OR_START_TRY action. The service is
     * started the same way as in startAllDownloads.
     */
    public void sendTaskAction(FileMovieInfo musicInfo) {
        Intent service = new Intent(this, DownloadMovieFileService.class);
        service.setAction("ACTION_STOP_OR_START_TRY");
        service.putExtra("FileMovieInfo", musicInfo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(service);
        } else {
            startService(service);
        }
    }


}
