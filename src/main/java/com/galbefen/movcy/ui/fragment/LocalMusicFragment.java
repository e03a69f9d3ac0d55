/*
 * Shows the device's local audio either as a flat song list or grouped by parent folder, with a
 * presenter doing the scanning and loading and handing song lists back through showLocalMusic.
 * onViewCreated checks the storage permission, restores the display mode from preferences and
 * calls loadData, which builds the adapter that mode needs. onResume reloads when folder mode is
 * active or no songs are held. onActivityCreated subscribes to EventBus string events and to a set
 * of local broadcast actions that trigger rescans, sort changes or the batch playlist screen, and
 * onDestroy drops both. The sort order in sortStatus is read from and written to the cache, so it
 * carries over to later instances.
 */
package com.galbefen.movcy.ui.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.dialog.TaskMenuDialog;
import com.galbefen.movcy.download.DownloadListHelper;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.data.bean.CardInfo;
import com.galbefen.movcy.data.bean.FolderInfo;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.localplayer.utils.LocalMusicLoader;
import com.galbefen.movcy.mvc.model.ListParams;
import com.galbefen.movcy.mvp.other.BaseFragment;
import com.galbefen.movcy.presenter.LocalMusicPresenter;
import com.galbefen.movcy.mvp.view.LocalMusicView;
import com.galbefen.movcy.ui.activity.FolderSongsActivity;
import com.galbefen.movcy.ui.adapter.FolderAdapter;
import com.galbefen.movcy.ui.adapter.ItemCallback;
import com.galbefen.movcy.ui.adapter.LocalMusicAdapter;
import com.galbefen.movcy.ui.dialogs.LocalSongDialog;
import com.galbefen.movcy.ui.irecyclerview.IRecyclerView;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.HandlerUtil;
import com.galbefen.movcy.util.PermissionHelper2;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.UIHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LocalMusicFragment extends BaseFragment<LocalMusicPresenter> implements LocalMusicView, FolderAdapter.FolderClickListener{
    @BindView(R.id.irjw)
    TextView tvEmpty;
    @BindView(R.id.icrf)
    TextView tv_play_all;
    @BindView(R.id.iouz)
    TextView tvSongnum;

    @BindView(R.id.ilra)
    TextView tvGetPermission;
    @BindView(R.id.ipyu)
    RelativeLayout rlGetPer;

    @BindView(R.id.inro)
    IRecyclerView listDevice;

    @BindView(R.id.ijul)
    LinearLayout llPlayall;
    @BindView(R.id.iivz)
    RelativeLayout rlSetting;
    @BindView(R.id.ihwp)
    TextView tv_title;

    @BindView(R.id.iksl)
    ImageView iv_change_mode;

    /**
     * Set in onViewCreated; onResume reloads only once it is true, so a resume before the view
     * exists never touches unbound views.
     */
    boolean viewCreated;
    /**
     * Backing list shared with LocalMusicAdapter and passed to the player on tap; showLocalMusic
     * refills it in place and saveSortAndRefresh sorts it in place. It stays null until loadData
     * runs in list mode.
     */
    List<LocalMusic> localMusics;
    LocalMusicAdapter localMusicAdapter;

    private FolderAdapter folderAdapter;
    private List<FolderInfo> folderItems;
    /**
     * Folder paths read under the "audio_folder" key; any folder whose path matches one of these
     * is left out of the folder view.
     */
    private List<String> checkedFolders;
    /**
     * A set, so each parent directory is listed once: two songs in the same directory give a
     * single folder entry.
     */
    private Set<String> folderPaths;

    /**
     * Persisted under the "PlayModelType" preference, restored in onViewCreated and written when
     * the mode button is tapped.
     */
    private int displayMode;  // 0显示列表；1显示文件夹
    /**
     * 101 means date order and 102 name order, as set by the sort broadcasts; onActivityCreated
     * replaces this default with the cached value.
     */
    private int sortStatus = 101;
    /**
     * Filled from the "openSourse" argument; when it is missing or empty, source becomes 107.
     */
    String openSource = "";
    /**
     * Reporting source passed to PointReporter, CardInfo and ListParams; stays 1 only when an
     * "openSourse" argument was supplied.
     */
    int source = 1;

    /**
     * Actions registered with refreshReceiver in onActivityCreated. handleBroadcast acts on the
     * ones it matches, and any other received action is only logged.
     */
    private String[] refreshActions = {
            "DownloadPageFra_Sort_Date",
            "DownloadPageFra_Sort_Name",
            "DownloadPageFra_ChangeTaskUI",
            "DownloadPageFra_PauseAllTask",
            "DownloadPageFra_StartAllTask",
            "DownloadPageFra_BatchOperation",
            "DownloadPageFra_Refresh",
            "DownloadCloud_Refresh",
            "DownloadPageFra_Refresh_Fliter",

    };

    /**
     * The same instance is passed to unregisterReceiver2 in onDestroy, so it must not be replaced
     * after registration.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.info("[Aazx] 收到本地广播: " + intent.getAction());
            handleBroadcast(context, intent);
        }
    };

    /**
     * Does nothing while the list is null or empty. In that case sortStatus has already changed in
     * the caller, but the new value is neither cached nor applied until a later sort broadcast.
     */
    private void saveSortAndRefresh(){
        if(localMusics == null || localMusics.size() == 0){
            return;
        }
        DownloadListHelper.sortLocalMusic(sortStatus,localMusics);
        CacheUtils.putCache(getContext(), "LocalSortAudioStatus",sortStatus);
        localMusicAdapter.notifyDataSetChanged();
    }
    /**
     * An empty bundle makes getArguments non-null but without "openSourse", so onActivityCreated
     * sets source to 107.
     */
    public static LocalMusicFragment newInstance() {
        Bundle args = new Bundle();
       LocalMusicFragment fragment = new LocalMusicFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The bundle may carry "openSourse"; a non-empty value keeps source at 1.
     */
    public static LocalMusicFragment newInstanceWithArgs(Bundle bundle) {
       LocalMusicFragment fragment = new LocalMusicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    /**
     * With init true, only the icon is matched to the current displayMode. With false, the mode
     * flips between 0 and 1, the switch is reported and the icon updated. Callers must persist the
     * mode and call loadData themselves.
     */
    private void toggleDisplayMode(boolean init) {
        if (init) {
            // 根据当前模式更新按钮图标
            if (displayMode == 0) {
                iv_change_mode.setImageResource(R.drawable.g20indicator_storage);

            } else {
                iv_change_mode.setImageResource(R.drawable.p9shewed_underline);
            }
        } else {
            // 切换模式
            if (displayMode == 0) {
                PointReporter.reportPageCard(2,2,31,2,"");
                displayMode = 1;
                iv_change_mode.setImageResource(R.drawable.p9shewed_underline);

            } else {
                PointReporter.reportPageCard(2,2,30,2,"");
                iv_change_mode.setImageResource(R.drawable.g20indicator_storage);
                displayMode = 0;
            }
        }
    }
    /**
     * Hands the current sort order, source and display mode to the menu dialog through ListParams,
     * with youtubeId set to the "flag_filter" marker.
     */
    private void showFilterDialog() {
        ListParams listParams = new ListParams();
        listParams.sortStatus = sortStatus;
        listParams.source = source;
        listParams.type = 0;
        listParams.youtubeId = "flag_filter";
        listParams.showType = displayMode;

        TaskMenuDialog dialog = new TaskMenuDialog(getActivity());
        dialog.hideOptionalViews();
        dialog.setTaskInfo(listParams);
        dialog.show();
    }
    private void handleBroadcast(Context context, Intent intent) {
        // Full rescan plus playlist creation; the success toast is shown right after the call
        // returns, not when the scan finishes.
        if ("DownloadPageFra_Refresh".equals(intent.getAction())) {
            if(presenter != null)
                presenter.scanAndCreatePlaylist();
            ToastUtils.showLong(AppContext.getString(R.string.refresh_success));
        } else if ("DownloadPageFra_Refresh_Fliter".equals(intent.getAction())) {
            if(presenter != null)
                presenter.scanLocalMusic(false);
        } else if ("DownloadCloud_Refresh".equals(intent.getAction())) {
            // After a 500 ms delay, asks the media scanner to scan the external storage root, and
            // reloads local music from the scan-completed callback.
            HandlerUtil.getHandler(getContext()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    MediaScannerConnection.scanFile(App.getInstance(), new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                    if(presenter != null)
                                        presenter.scanLocalMusic(false);
                                }
                            });
                }
            }, 500);
        } else if ("DownloadPageFra_Sort_Date".equals(intent.getAction())) {
            // Re-sorts and caches only when the order actually changes, so a repeated date
            // broadcast does no work.
            if(sortStatus != 101){
                sortStatus = 101;
                saveSortAndRefresh();
            }
        } else if ("DownloadPageFra_Sort_Name".equals(intent.getAction())) {
            if(sortStatus != 102){
                sortStatus = 102;
                saveSortAndRefresh();
            }
        } else if ("DownloadPageFra_BatchOperation".equals(intent.getAction())) {
            // The report is sent in every case, but the playlist screen opens only if this
            // fragment is resumed, so an instance in the background that receives the same
            // broadcast does not open it.
            PointReporter.reportPageCard(source, 2, 8, 5, "");
            if (isResumed()) {
                if (presenter != null)
                    presenter.openPlaylist(107);
            }
        }
    }


    @Override
    public void showLocalMusic(List<LocalMusic> musics) {
        // Returns early while views are unbound or before loadData has built the list adapter, so
        // the result of a late load is dropped.
        if (tvEmpty == null || localMusicAdapter == null) {
            return;
        }
        if (musics != null) {

            // Copies into the existing list rather than swapping the reference, because the
            // adapter and the tap handler both hold that list.
            localMusics.clear();
            localMusics.addAll(musics);
            localMusicAdapter.setCoverCache(presenter.getBitmapCache());
            tvEmpty.setVisibility(View.GONE);
            localMusicAdapter.setData(localMusics);
            // The count is inserted as a string into the num_songs format, so 12 songs gives that
            // text with "12".
            tvSongnum.setText(String.format(AppContext.getString(R.string.num_songs), "" + musics.size()));
            PointReporter.reportEmptyP(-1, -1, -1, musics.size(), -1, 2);
        } else {
            // A null list is treated as no songs: the count shows 0, the adapter is emptied and
            // the empty text is shown.
            tvSongnum.setText(String.format(AppContext.getString(R.string.num_songs), "" + 0));
            localMusicAdapter.clear();
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadData() {
        // Does nothing until the fragment has its activity, since every adapter and loader below
        // needs it.
        if (activity == null) {
            return;
        }

        // Reaching this point means loading is allowed, so the permission panel is hidden.
        rlGetPer.setVisibility(View.GONE);
        listDevice.setLayoutManager(new LinearLayoutManager(activity));
        listDevice.setRefreshEnabled(false);
        listDevice.setLoadMoreEnabled(false);
        // In list mode, each call builds a fresh list and adapter and asks the presenter to load;
        // the songs arrive later through showLocalMusic.
        if(displayMode == 0){
            localMusics = new ArrayList<>();
            localMusics.clear();
            localMusicAdapter = new LocalMusicAdapter(activity, localMusics);
            localMusicAdapter.setClickListener(new ItemCallback<LocalMusic>() {
                @Override
                public void onItemAction(int action, LocalMusic data, View view) {
                    if (data == null)
                        return;
                    // Queue-type flags are written before either action so the player treats the
                    // queue as a local-music queue.
                    CacheUtils.putCache(AppContext.getAppContext(), "MUSIC_TYPE2", false);//设置播放队列的类型
                    CacheUtils.putCache(AppContext.getAppContext(), "MUSIC_TYPE", 0);
                    // A tap on this child view plays the whole local list, passing the action
                    // value along with source 107.
                    if (view != null && view.getId() == R.id.icxq) {
                        PointReporter.reportPageCard(2,2,1,2,data.getName());
                        UIHelper.playLocalMusicList(activity, localMusics, action, 107, 3);
                    } else if (view != null && view.getId() == R.id.ifub) {
                        CardInfo cardinfo = new CardInfo();
                        cardinfo.source = source;
                        cardinfo.pagetype = 2;
                        cardinfo.cardtype = 5;
                        cardinfo.name = data.getName();
                        LocalSongDialog localSongDialog = new LocalSongDialog(cardinfo,activity, data, false, 107, 3);
                        if (!localSongDialog.isShowing())
                            localSongDialog.show();
                    }
                }
            });
        listDevice.setIAdapter(localMusicAdapter);
        if(presenter != null)
             presenter.loadLocalMusic();
        }else{
                // 获取已选文件夹路径
                checkedFolders = com.hdl.m3u8.f.b.c(activity, "audio_folder");
                folderItems = new ArrayList<>();
                folderItems.clear();


                folderPaths = new HashSet<>();

                List<LocalMusic> list = LocalMusicLoader.queryLocalMusic(activity);
                if (list.size() > 0) {
                    for(LocalMusic music : list){
                        File fileItem = new File(music.getLocalPath());
                        // Each song contributes its file's parent directory; the set removes
                        // duplicates.
                        folderPaths.add(fileItem.getParent());
                    }

                }
                if (folderPaths.size() > 0) {
                    tvEmpty.setVisibility(View.GONE);
                    for (String f : folderPaths) {
                        FolderInfo folderInfo = new FolderInfo();
                        folderInfo.setFolderName(FileUtil.getFolderName(f));
                        folderInfo.setFolderPath(f);
                        // Song counts come from FileUtil for each folder path, not from the
                        // queried song list.
                        folderInfo.setSongCount(FileUtil.getSongCount(f));
                        // Linear match against the checked folders; a checked folder is flagged
                        // and then skipped, so only unchecked folders are shown.
                        for (String ff : checkedFolders) {
                            if (TextUtils.equals(f, ff)) {
                                folderInfo.setCheck(true);
                                break;
                            }
                        }
                        if (!folderInfo.isCheck())
                            folderItems.add(folderInfo);
                    }
                }


            folderAdapter = new FolderAdapter (activity, folderItems);
            // The folder rows are shown without their check boxes here.
            folderAdapter.setCheckVisibility(View.GONE);
            folderAdapter.setClickListener(LocalMusicFragment.this);
            listDevice.setIAdapter(folderAdapter);
        }

    }

    @Override
    public void initViews() {
        // Shows a count of 0 until showLocalMusic supplies the real number.
        tvSongnum.setText(String.format(AppContext.getString(R.string.num_songs), "" + 0));
    }

    @Override
    public void onItemClick(int position, FolderInfo item) {
        PointReporter.reportPageCard(2,2,1,2,item.getFolderName());
        Intent intent = new Intent(activity, FolderSongsActivity.class);
        intent.putExtra("FOLDERNAMEPATH", item.getFolderPath());
        intent.putExtra("FOLDERNAME", item.getFolderName());
        intent.putExtra("FOLDERSONGCOUNT", item.getSongCount());
        activity.startActivity(intent);
    }


    @Override
    protected LocalMusicPresenter createPresenter() {
        return new LocalMusicPresenter(this, activity);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The check keeps a repeated onActivityCreated from registering this subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if(getArguments() != null){
            openSource = getArguments().getString("openSourse");
        }
        if(TextUtils.isEmpty(openSource)){
            source = 107;
        }


        // The current sortStatus (101) serves as the default when nothing is cached yet.
        sortStatus = (int)CacheUtils.getCache(getContext(),"LocalSortAudioStatus",sortStatus);

        LocalBroadcastUtil.registerActions(refreshActions, refreshReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LocalBroadcastUtil.unregisterReceiver2(refreshReceiver);
    }

    @Subscribe
    public void onEvent(String action) {
        if (action.equals("REFRESH_SCAN")) {
            loadData();
        }else if (action.equals("REFRESH_SCAN_DATABASE")) {
            if (presenter != null) {
                presenter.loadLocalMusic();
            }
        }
    }

    @OnClick({R.id.ipce, R.id.ijul, R.id.ilra,R.id.iksl})
    public void onRescan(View view) {
        CacheUtils.putCache(AppContext.getAppContext(), "MUSIC_TYPE2", false);//设置播放队列的类型
        switch (view.getId()) {
            case R.id.ipce:
                PointReporter.reportPageCard(2,2,29,2,"");
                showFilterDialog();
                break;
            case R.id.ijul:
                PointReporter.reportPageCard(2,2,2,2,"");
                if(presenter != null)
                     presenter.playPlaylist(107);
                break;
            case R.id.ilra:
                // Requests the storage permission with request code 2; the screen reloads on the
                // next onResume once it is granted.
                PermissionHelper2.requestFragmentPermissionDirect(this, 2, null);
                break;
            case R.id.iksl:
                // Flip the mode, persist it, then rebuild the list with the adapter for the new
                // mode.
                toggleDisplayMode(false);
                PrefUtils.putPref(activity, "PlayModelType",displayMode);
                loadData();
                break;

        }


    }

    @Override
    public void onResume() {
        super.onResume();

        // No reload happens while the permission is missing or before the view has been created.
        if (viewCreated &&  PermissionHelper2.isPermissionGranted(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ) {
            rlGetPer.setVisibility(View.GONE);
            // Folder mode is rebuilt on every resume.
            if (displayMode == 1) {
                loadData();
                return;
            }
            // List mode reloads only when nothing is held yet, so the current list and its order
            // survive an ordinary resume.
            if (localMusics == null || localMusics.size() <= 0)
                loadData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // Without the permission, only the request panel is shown, and the display mode is not
        // restored or loaded.
        if (!PermissionHelper2.isPermissionGranted(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            rlGetPer.setVisibility(View.VISIBLE);
            return;
        }
        displayMode = PrefUtils.getPref(activity, "PlayModelType",0);
        toggleDisplayMode(true);
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.f21topics_glowered;
    }
}
