/*
 * Shows the user's downloaded movies, favorites and bookmarked items as sections of one list, with
 * a bar of used and free external storage above it. On create it registers for a local refresh
 * broadcast and EventBus, then loadDownloadData uses the storage permission and stored flags to
 * decide between running a one-time local scan and querying saved downloads on a pool thread,
 * which are then rendered on the main thread. While resumed it binds to DownloadMovieFileService
 * and gives the service a Messenger for RefreshHandler. The handler's message codes either reload
 * everything or patch matching rows in the download section. When the scan finishes it sends the
 * same refresh broadcast, which reloads the list.
 */
package com.galbefen.movcy.ui.activity;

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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.callback.PermissionCallback;
import com.galbefen.movcy.cache.MediaHelper;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.download.DownloadListHelper;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.bean.DownMovieBean;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.HomeSection3;
import com.galbefen.movcy.data.bean.MovieFavoriteBean;
import com.galbefen.movcy.data.bean.MovieUpdateResponse;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.downservice.movieservice.DownloadMovieFileService;
import com.galbefen.movcy.downservice.movieservice.FileMovieInfo;
import com.galbefen.movcy.downservice.movieservice.TvDownloadManager;
import com.galbefen.movcy.ui.adapter.DownloadMoviesAdapter;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.LocalScanner;
import com.galbefen.movcy.util.PermissionHelper2;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DownloadMoviesActivity extends BaseActivity {
    @BindView(R.id.ifsg)
    ImageView iv_back;
    @BindView(R.id.ikur)
    TextView toolbar_title;
    @BindView(R.id.ilij)
    ImageView iv_icon_play;
    @BindView(R.id.ikca)
    RecyclerView recyclerView;
    /**
     * Captured at construction, so it is the activity itself; it is used for preferences, binding
     * and the scan, and is never reassigned.
     */
    private Context context = this;
    /**
     * Filled only by showDownloadData, always in this order: index 0 downloads, 1 favorites, 2
     * bookmarks (section type 3), 3 an empty type 2 section. The update methods read index 0 and
     * rely on showDownloadData having run at least once.
     */
    private List<HomeSection3> dataList = new ArrayList<>();
    private DownloadMoviesAdapter adapter;
    @BindView(R.id.igke)
    Button btnRetry;
    /**
     * The receiver is registered in onCreate for these actions, and onRefreshBroadcast checks the
     * action string again.
     */
    private String[] refreshActions = { "DownloadMovies_Refresh" };
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.info("[Akvc] 收到本地广播: " + intent.getAction());
            onRefreshBroadcast(context, intent);
        }
    };
    /**
     * Lets startLocalScan begin only one scan per activity instance; the only place it goes back
     * to false is the scan's exception path.
     */
    private boolean isScanning = false;
    @BindView(R.id.ifjn)
    TextView tv_used;
    @BindView(R.id.incg)
    TextView tv_available;
    @BindView(R.id.iajb)
    TextView tv_nodata;
    @BindView(R.id.ieqo)
    TextView tv_used_title;
    @BindView(R.id.igif)
    TextView tv_available_title;
    @BindView(R.id.ihax)
    ProgressBar down_progress;

    /**
     * Created in onCreate before onResume can bind, because onServiceConnected wraps it in the
     * reply Messenger; it is set to null in onDestroy.
     */
    private Handler handler;

    private Messenger serviceMessenger; // 与 Service 通信的 Messenger
    private boolean isServiceBound = false; // Service 是否已绑定

    /**
     * Set in onResume and cleared in onPause; the row update methods drop service messages while
     * it is false.
     */
    boolean isResumed;

    /**
     * Called from every onResume. It records whether bindService returned true, so
     * unbindDownloadService only unbinds a bind that succeeded.
     */
    private void bindDownloadService() {
        Intent intent = new Intent(context, DownloadMovieFileService.class);
        isServiceBound = context.bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Called from onPause, so the service connection exists only while the activity is in the
     * foreground.
     */
    private void unbindDownloadService() {
        if (isServiceBound) {
            context.unbindService(serviceConnection);
            isServiceBound = false;
        }
    }

    // Service 连接
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceMessenger = new Messenger(service);
            // 向 Service 注册本地 Handler 来接收下载更新
            Messenger localMessenger = new Messenger(handler); // handler 用来处理 message
            Message registerMsg = new Message();
            registerMsg.what = 2;
            registerMsg.replyTo = localMessenger; // 这样 Service 发更新时能收到
            try {
                serviceMessenger.send(registerMsg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };



    /**
     * 下载完成的服务回调处理
     *
     * @param file
     */
    private void onDownloadFinished(FileMovieInfo file) {
        onDownloadProgress(file);
    }

    /**
     * 读取本地下载数据
     */

    private void loadDownloadData() {
        if (!PermissionHelper2.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            requestWriteStorage(new PermissionCallback() {
                @Override
                public void onSucceed(int requestCode) {
                    // Cleared here so that after the grant the next call skips the first-run
                    // branch below.
                    PrefUtils.putBoolean(context, "LOCAL_OR_SQLITEmovie", false);
                    boolean b = PrefUtils.getBoolean(context, "LOCAL_OR_SQLITE", false);
                    if(!b){
                        startLocalScan();
                    }
                }
            });
            return;
        }

        // Defaults to true, so the first call after the preference is missing takes the scan
        // branch and then writes false.
        boolean b = PrefUtils.getBoolean(context, "LOCAL_OR_SQLITEmovie", true);
        if (b) {
            PrefUtils.putBoolean(context, "LOCAL_OR_SQLITEmovie", false);

            startLocalScan();
            return;
        }


       // Written to true by startLocalScan.
       boolean IS_SaoMiaoKU_Scaning = PrefUtils.getBoolean(context, "DOWNLOAD_SaoMiaoKU_Scaning", false);
        if(!IS_SaoMiaoKU_Scaning){
            startLocalScan();
            return;
        }
         // Written to true only in the scan's success callback; until then the dialog stays up,
         // and the refresh broadcast from the scan calls this method again. A scan left unfinished
         // by an earlier run of the screen is started again.
         boolean IS_SaoMiaoKU_Finish = PrefUtils.getBoolean(context, "DOWNLOAD_SaoMiaoKU_Finish", false);
        if(!IS_SaoMiaoKU_Finish){
            if (!isScanning) {
                startLocalScan();
                return;
            }
            showProgressDialog(0);
            return;
        }
        refreshStorageInfo();
        //显示本地缓存数据
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                List<DownMovieBean> downList = DownloadListHelper.queryDownMovieList();

                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        DownloadListHelper.sortDownMoviesByModifiedTime(downList);
                        showDownloadData(downList);
                    }
                });

            }
        });
    }

    /**
     * Rebuilds all four sections from scratch, shows either the list or the no-data text, and then
     * asks the server for update flags on favorites.
     */
    private void showDownloadData(List<DownMovieBean> downloads) {
        dismissProgressDialog();

        dataList.clear();


        HomeSection3 homeSection0 = new HomeSection3();
        homeSection0.type = 0;
        homeSection0.downloadData = downloads;
        dataList.add(homeSection0);

        //收藏
        ArrayList<MovieFavoriteBean> favorites = DownloadManager2.getInstance().getFavorites();

        HomeSection3 fmsection = new HomeSection3();
        fmsection.type = 1;
        fmsection.favoriteData = favorites;
        dataList.add(fmsection);

        //trailer 数据
        ArrayList<DownloadItem> bookmarksListAndLatest = DownloadManager2.getInstance().getBookmarks();

        HomeSection3 bookhomeSection = new HomeSection3();
        bookhomeSection.type = 3;
        bookhomeSection.trailerData = bookmarksListAndLatest;
        dataList.add(bookhomeSection);


        // The last section carries no data list; only its type is set.
        HomeSection3 postfixes1 = new HomeSection3();
        postfixes1.type = 2;

        dataList.add(postfixes1);
        // The empty text is shown only when all three lists are non-null and empty. Example: 0
        // downloads, 0 favorites and 2 bookmarks keep the list visible, and a null favorites list
        // also keeps it visible.
        if (downloads.size() == 0 && favorites != null && favorites.size() == 0 && bookmarksListAndLatest != null && bookmarksListAndLatest.size() == 0) {
            tv_nodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            tv_nodata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        adapter.setItems(dataList);
        adapter.notifyDataSetChanged();
        PointReporter.reportDownloadCounts(downloads.size(), favorites == null ? 0 : favorites.size());

        List<MovieFavoriteBean> favoriteList = dataList.get(1).favoriteData;
        // Builds a comma-joined id list with a trailing comma. Only favorites with videofrom != 0
        // are included, each passed through trimLastThree; two such favorites give "x,y,". With
        // none, an empty string is sent.
        StringBuilder postIds = new StringBuilder();
        if (favoriteList != null && favoriteList.size()>0) {
            for (MovieFavoriteBean dataBean : favoriteList) {
                if (dataBean.videofrom != 0) {
                    postIds.append(TvDownloadManager.getInstance().trimLastThree(dataBean.movieId)).append(",");
                }
            }
        }
        // On success each qualifying favorite is matched against the remote entries by ttid equal
        // to its trimmed movieId. The first match copies new_flag and ss_eps onto the favorite in
        // place, and the break stops the search there. The adapter is refreshed even when the
        // response has no data; onFailed changes nothing.
        MovieDataManager.isMyTtUpdate(postIds.toString(), new ApiCallback3() {
            @Override
            public void onSuccess(int code, String resp) {
                Log.d("postIds", "onSuccess: " + resp);
                MovieUpdateResponse remoteResponse = JsonUtils.fromJson2(resp, MovieUpdateResponse.class);
                if (remoteResponse != null && remoteResponse.getData() != null && remoteResponse.getData().size() > 0) {
                    List<MovieUpdateResponse.DataBean> remoteDatas = remoteResponse.getData();
                    if(favoriteList!=null && favoriteList.size()>0){
                        for (MovieFavoriteBean dataBean : favoriteList) {
                            if (dataBean.videofrom != 0) {
                                for (MovieUpdateResponse.DataBean bean : remoteDatas) {

                                    if(TextUtils.equals(bean.getTtid(),TvDownloadManager.getInstance().trimLastThree(dataBean.movieId))){
                                        dataBean.setNew_flag(bean.getNew_flag());
                                        dataBean.setSs_eps(bean.getSs_eps());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String resp) {
            }
        });
    }

    /**
     * Shows the dialog before reloading; showDownloadData dismisses it, while the scan-waiting
     * branch of loadDownloadData leaves it up.
     */
    private void onRefreshBroadcast(Context context, Intent intent) {
        if ("DownloadMovies_Refresh".equals(intent.getAction())) {

            showProgressDialog(0);
            loadDownloadData();
            ToastUtils.showLong(AppContext.getString(R.string.refresh_success));
        }

    }

    /**
     * Synchronized together with isScanning so that only one scan is started. The flag is stored
     * before the scan begins; loadDownloadData starts it again when this screen runs no scan.
     * On success the callback dismisses the dialog, stores the finish flag and broadcasts the
     * refresh action, which makes loadDownloadData reach the query branch.
     */
    private synchronized void startLocalScan() {
        if (!isScanning) {
            PrefUtils.putBoolean(context, "DOWNLOAD_SaoMiaoKU_Scaning", true);
            isScanning = true;
            progressDialog = showProgressDialog(0);
            ThreadUtils.runInPool(new Runnable() {
                @Override
                public void run() {
                    try {

                        LocalScanner.getInstance().scan(context, new LocalScanner.ScanCallback() {
                            @Override
                            public void onSuccess() {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                PrefUtils.putBoolean(context, "DOWNLOAD_SaoMiaoKU_Finish", true);

                                LocalBroadcastUtil.sendAction("DownloadMovies_Refresh");
                            }

                        });

                    } catch (Exception e) {
                        // The in-memory guard and the stored started flag are reset here, so a
                        // later load starts the scan again.
                        PrefUtils.putBoolean(context, "DOWNLOAD_SaoMiaoKU_Scaning", false);
                        isScanning = false;
                        ThreadUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.w3disobeyed_with;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
        // Both titles come from StringResources by numeric key.
        tv_used_title.setText(StringResources.getInstance().getString(502));
        tv_available_title.setText(StringResources.getInstance().getString(414));
    }

    private void showAds() {
    }

    /**
     * Sets the playing indicator and then hides it. It picks the title by AdManager's mode and
     * attaches an adapter that shares the same dataList instance that showDownloadData later
     * fills, then draws the storage bar.
     */
    private void initView() {
        MediaHelper.updatePlayingIndicator(iv_icon_play);

        iv_icon_play.setVisibility(View.GONE);
        if (AdManager.getInstance().isMttType()) {
            toolbar_title.setText(StringResources.getInstance().getString(9));
        } else {
            toolbar_title.setText(StringResources.getInstance().getString(124));
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                // The click is reported after onBackPressed has already been called.
                PointReporter.reportBackClick(1,0);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DownloadMoviesAdapter(this);
        adapter.setItems(dataList);
        recyclerView.setAdapter(adapter);
        refreshStorageInfo();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LocalBroadcastUtil.registerActions(refreshActions, refreshReceiver);

        handler = new RefreshHandler();
        initView();

        loadDownloadData();
    }


    @Override
    protected void onDestroy() {
        LocalBroadcastUtil.unregisterReceiver2(refreshReceiver);
        EventBus.getDefault().unregister(this);

        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }

    /**
     * Runs for any String posted on the default EventBus. It refetches all downloads on a pool
     * thread without using the result here, then only dismisses the dialog on the main thread.
     */
    @Subscribe
    public void onEvent(String msg) {


        LogUtils.info("onEvent: " + msg);
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {

                DownloadManager2.getInstance().getAllDownloads();
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                    }
                });
            }
        });


    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        unbindDownloadService();

    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        bindDownloadService();
        showAds();
    }

    /**
     * Created with the no-argument constructor in onCreate, so it runs on the main thread. Codes
     * -2, -1 and 5 reload everything; 6, 7 and 8 patch a row through updateDownloadItem; 16 goes
     * to refreshDownloadItem; 17 goes to onDownloadFinished; 769 and 1793 set a status of 1 or 300
     * on all rows. Any other code is ignored.
     */
    private class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -2:
                    loadDownloadData();
                    break;
                case -1:
                    loadDownloadData();
                    break;
                case 5:
                    loadDownloadData();
                    break;
                case 6:
                    updateDownloadItem((FileMovieInfo) msg.obj);
                    break;
                case 7:
                    updateDownloadItem((FileMovieInfo) msg.obj);
                    break;
                case 8:
                    updateDownloadItem((FileMovieInfo) msg.obj);
                    break;
                case 16:
                    refreshDownloadItem((FileMovieInfo) msg.obj);
                    break;
                case 17:
                    onDownloadFinished((FileMovieInfo) msg.obj);
                    break;
                case 769:
                    updateAllDownloadStatus(1);
                    break;
                case 1793:
                    updateAllDownloadStatus(300);
                    break;

            }
        }
    }

    /**
     * 下载进度刷新
     *
     * @param fileMovieInfo
     */

    private void updateDownloadItem(FileMovieInfo fileMovieInfo) {
        if(fileMovieInfo==null || dataList.size() ==0){
            return;
        }
        if (!isResumed) {

            return;
        }
        List<DownMovieBean> movieList = dataList.get(0).downloadData;
        for (int i = 0; i < movieList.size(); i++) {
            DownMovieBean model = movieList.get(i);
            if (model == null || model.getMovie_id() == null) {
                continue;
            }
            if (model.getMovie_id().equals(fileMovieInfo.movieId)) {
                model.setType(3);
                model.setDownStatus(fileMovieInfo.status);
                model.setTotalSize(fileMovieInfo.totalSize);
                model.setLoadingLength(fileMovieInfo.loadingLength);
                model.setProgress(fileMovieInfo.progress);
                model.setSpeed(fileMovieInfo.speed);
                adapter.updateItem(0, model);
            }

        }
    }
    /**
     * Same matching and copying as updateDownloadItem, but it redraws through updateItemProgress.
     */
    private void refreshDownloadItem(FileMovieInfo fileMovieInfo) {
        if(fileMovieInfo==null || dataList.size() ==0){
            return;
        }
        if (!isResumed) {

            return;
        }
        List<DownMovieBean> movieList = dataList.get(0).downloadData;
        for (int i = 0; i < movieList.size(); i++) {
            DownMovieBean model = movieList.get(i);
            if (model == null || model.getMovie_id() == null) {
                continue;
            }
            if (model.getMovie_id().equals(fileMovieInfo.movieId)) {
                model.setType(3);
                model.setDownStatus(fileMovieInfo.status);
                model.setTotalSize(fileMovieInfo.totalSize);
                model.setLoadingLength(fileMovieInfo.loadingLength);
                model.setProgress(fileMovieInfo.progress);
                model.setSpeed(fileMovieInfo.speed);
                adapter.updateItemProgress(0, model);
            }

        }

    }
    /**
     * Rows with status 8 and rows of type 6 or 2 are skipped. Types 1, 7 and 5 only change type,
     * and the change is stored: 300 turns 1 into 7, any other value turns 7 into 1, and 5 stays
     * unchanged. Other rows become type 3, always take status 300, and take any other status only
     * when their current status is not 2. Example: a row with status 2 called with 1 keeps status
     * 2.
     */
    private void updateAllDownloadStatus(int downloadStatus) {
        if (!isResumed || dataList.size() == 0) {

            return;
        }
        List<DownMovieBean> movieList = dataList.get(0).downloadData;
        for (DownMovieBean model:movieList) {
               if(model.getDownStatus() == 8){
                   continue;
               }
                   if(model.type == 6  || model.type==2){
                       continue;
                   }
                   if(model.type == 1  || model.type==7 || model.type==5){
                       if(300 == downloadStatus){
                           if(model.type == 1){
                               model.type = 7;
                               LiteOrmHelper.getInstance().update(model, ConflictAlgorithm.Replace);
                           }

                       }else {
                           if(model.type == 7){
                               model.type = 1;
                               LiteOrmHelper.getInstance().update(model, ConflictAlgorithm.Replace);
                           }

                       }
                       continue;
                   }
                  model.setType(3);
                if(300 == downloadStatus){
                    model.setDownStatus(downloadStatus);
                }else {
                    if(model.getDownStatus() != 2){
                        model.setDownStatus(downloadStatus);
                    }

                }

        }
        // One full redraw after the loop, and then both managers are told to notify their own
        // listeners.
        adapter.notifyDataSetChanged();

        if(context!=null){
            DownloadManager2.getInstance().notifyChanged();
            TvDownloadManager.getInstance().refreshAndNotify();
        }
    }
    /**
     * 下载进度刷新
     *
     * @param fileMovieInfo
     */

    private void onDownloadProgress(FileMovieInfo fileMovieInfo) {
        if(fileMovieInfo==null || dataList.size() ==0){
            return;
        }
        if (!isResumed) {

            return;
        }
        List<DownMovieBean> movieList = dataList.get(0).downloadData;
        for (int i = 0; i < movieList.size(); i++) {
            DownMovieBean model = movieList.get(i);
            if (model == null || model.getMovie_id() == null) {
                continue;
            }
            if (model.getMovie_id().equals(fileMovieInfo.movieId)) {
                model.setType(3);
                if(300 != fileMovieInfo.status){
                    model.setDownStatus(fileMovieInfo.status);
                }

                model.setTotalSize(fileMovieInfo.totalSize);
                model.setLoadingLength(fileMovieInfo.loadingLength);
                model.setProgress(fileMovieInfo.progress);
                model.setSpeed(fileMovieInfo.speed);
                adapter.updateItem(0, model);
            }

        }

        toggleDownload(fileMovieInfo);
    }


    /**
     * Sizes are in GiB computed from block counts. Example: block size 4096 with 16,777,216 blocks
     * gives 64.00 total; 13,107,200 free blocks give 50.00 free and 14.00 used; progress is
     * (int)(14/64*100) = 21. Free space of 0.1 or less picks the other drawable. Nothing is
     * updated when storage is not mounted, and exceptions while updating views are swallowed.
     */
    public void refreshStorageInfo() {
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
            StatFs stat = new StatFs(path.getPath());
            // 获取block的SIZE
            long blockSize = stat.getBlockSize();
            // 获取BLOCK总数
            long totalBlocks = stat.getBlockCount();
            // 可使用的Block的数量
            long availableBlocks = stat.getAvailableBlocks();

            // 计算内存大小
            float all = totalBlocks * blockSize / 1024.0F / 1024.0F / 1024.0F;
            float free = availableBlocks * blockSize / 1024.0F / 1024.0F / 1024.0F;
            float used = all - free;
            try {
                if(free<=0.1){
                    down_progress.setProgressDrawable(App.getInstance().getResources().getDrawable(R.drawable.r1trace_reachable));
                }else {
                    down_progress.setProgressDrawable(App.getInstance().getResources().getDrawable(R.drawable.q14cudgel_offset));
                }
                int progress = (int) (used / all * 100);
                down_progress.setProgress(progress);
                String all_str = String.format("%.2f", all);
                String used_str = String.format("%.2f", used);
                String free_str = String.format("%.2f", free);
                tv_used.setText("  "+used_str+"GB");
                tv_available.setText("  "+free_str+"GB");
            }catch (Exception e){

            }

        }
    }

    /**
     * Sends action "ALL_START" with downloadType "ALL_STOP"; on Android O and above the service is
     * started as a foreground service.
     */
    public void stopAllDownloads() {
        Intent intent = new Intent(this, DownloadMovieFileService.class);
        intent.setAction("ALL_START");
        intent.putExtra("downloadType", "ALL_STOP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent); // 启动前台 Service
        } else {
            startService(intent); // 兼容低版本

        }
    }

    /***
     * 切换下载状态
     */
    public void toggleDownload(FileMovieInfo fileMovieInfo) {

        Intent intent = new Intent(this, DownloadMovieFileService.class);
        intent.setAction("ACTION_STOP_OR_START_TRY");
        intent.putExtra("FileMovieInfo", fileMovieInfo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent); // 启动前台 Service
        } else {
            startService(intent); // 兼容低版本

        }
    }

}
