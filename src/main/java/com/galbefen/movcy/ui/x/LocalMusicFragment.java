/*
 * Shows the device's local audio either as a flat song list or as a grid of folders, switched by a
 * toggle whose choice is saved in preferences. The song list is requested from the presenter and
 * filled in showLocalMusic, while the folder grid is built directly in initViews from a music
 * scan. Refresh work is driven from three places: EventBus string events, local broadcasts
 * registered in onActivityCreated, and onResume once storage permission is present. The sort order
 * lives in sortStatus, is restored from and saved to a cache key, and is applied in place to
 * musicList.
 */
package com.galbefen.movcy.ui.x;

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
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.presenter.LocalMusicPresenter;
import com.galbefen.movcy.mvp.view.LocalMusicView;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.dialog.TaskMenuDialog;
import com.galbefen.movcy.download.DownloadListHelper;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.data.bean.FolderInfo;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.localplayer.utils.MusicScanner;
import com.galbefen.movcy.mvc.model.ListParams;
import com.galbefen.movcy.mvp.other.BaseFragment;
import com.galbefen.movcy.ui.activity.FolderSongsActivity;
import com.galbefen.movcy.ui.adapter.FolderAdapter;
import com.galbefen.movcy.ui.irecyclerview.IRecyclerView;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.HandlerUtil;
import com.galbefen.movcy.util.PermissionHelper2;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LocalMusicFragment extends BaseFragment<LocalMusicPresenter> implements LocalMusicView, FolderAdapter.FolderClickListener {

    /**
     * Folders shown in the grid; rebuilt on each folder-mode initViews and never holds a folder
     * whose path is in checkedFolders.
     */
    private List<FolderInfo> folderItems;
    /**
     * Distinct parent directories of scanned songs; a set so that many songs in one directory give
     * a single folder entry.
     */
    private Set<String> folderPaths;
    private FolderAdapter folderAdapter;
    /**
     * Paths read under the "audio_folder" key; any scanned folder whose path equals one of these
     * is left out of the grid.
     */
    private List<String> checkedFolders;
    private int showType; //0. 列表  1.文件夹
    /**
     * Sort order applied to musicList: the date-sort broadcast sets 101 and the name-sort
     * broadcast sets 102; overwritten from the cache in onActivityCreated.
     */
    private int sortStatus = 101;
    @BindView(R.id.ikur)
    TextView toolbarTitle;
    @BindView(R.id.inro)
    IRecyclerView listDevice;
    @BindView(R.id.irjw)
    TextView tvEmpty;
    @BindView(R.id.iouz)
    TextView tvSongnum;
    @BindView(R.id.ihwp)
    TextView tv_title;

    @BindView(R.id.ijul)
    LinearLayout llPlayall;

    @BindView(R.id.iivz)
    RelativeLayout rlSetting;

    @BindView(R.id.icrf)
    TextView tv_play_all;

    @BindView(R.id.ipyu)
    RelativeLayout rlGetPer;

    /**
     * Set to true in onViewCreated before the permission check, so onResume only rebuilds once a
     * view exists.
     */
    boolean permissionGranted;
    String openSource = "";
    /**
     * Reporting source passed to PointReporter and the filter dialog; becomes 107 when no open
     * source came in the arguments.
     */
    int source = 1;
    @BindView(R.id.ilra)
    TextView tvGetPermission;
    LocalMusicAdapter adapter;
    /**
     * Backing list handed to the adapter; showLocalMusic and saveSortAndRefresh change this
     * instance in place rather than replacing it.
     */
    List<LocalMusic> musicList;
    @BindView(R.id.iksl)
    ImageView iv_change_mode;
    @BindView(R.id.ifsg)
    ImageView ivBack;
    @BindView(R.id.ilij)
    ImageView ivIconPlay;
    @BindView(R.id.ifof)
    TextView redPoint;
    @BindView(R.id.icbn)
    ImageView myMusic;

    /**
     * Uses an empty argument bundle, so openSource reads back null and source becomes 107 in
     * onActivityCreated.
     */
    public static LocalMusicFragment newInstance() {
        Bundle args = new Bundle();
        LocalMusicFragment fragment = new LocalMusicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Any non-empty "openSourse" string in the bundle keeps source at 1.
     */
    public static LocalMusicFragment newInstance(Bundle bundle) {
        LocalMusicFragment fragment = new LocalMusicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With isinit true only the icon is set to match the current showType; with false the mode
     * flips between 0 and 1, the switch is reported and the icon follows. Saving the mode and
     * rebuilding are left to the caller.
     */
    private void switchShowType(boolean isinit) {
        if (isinit) {
            if (showType == 0) {
                //列表
                iv_change_mode.setImageResource(R.drawable.g20indicator_storage);
            } else {
                //文件夹
                iv_change_mode.setImageResource(R.drawable.p9shewed_underline);
            }
        } else {
            if (showType == 0) {
                //切换为文件夹
                PointReporter.reportPageCard(2, 2, 31, 2, "");
                showType = 1;
                iv_change_mode.setImageResource(R.drawable.p9shewed_underline);
            } else {
                //切换为列表
                PointReporter.reportPageCard(2, 2, 30, 2, "");
                iv_change_mode.setImageResource(R.drawable.g20indicator_storage);

                showType = 0;
            }
        }
    }

    /**
     * Builds the content for the current showType from scratch, so a repeat call replaces the
     * previous adapter. Returns early while detached, because both branches need the activity.
     */
    @Override
    protected void initViews() {
        if(activity == null){
           return;
        }
        rlGetPer.setVisibility(View.GONE);
        // The three-column grid serves both modes; pull-to-refresh and load-more are off because
        // reloads come from events and broadcasts.
        listDevice.setLayoutManager(new GridLayoutManager(activity, 3));
        listDevice.setRefreshEnabled(false);
        listDevice.setLoadMoreEnabled(false);
        // List mode attaches a fresh empty list first, then asks the presenter to load;
        // showLocalMusic later fills this same list.
        if (showType == 0) {
            musicList = new ArrayList<>();
            musicList.clear();
            adapter = new LocalMusicAdapter(activity, musicList);
            listDevice.setIAdapter(adapter);

            if (presenter != null) {
                presenter.loadLocalMusic();
            }
        } else {
            // Folder mode works without the presenter: scan the songs, reduce them to parent
            // folders, then drop the excluded ones.
            checkedFolders = com.hdl.m3u8.f.b.c(activity, "audio_folder");
            folderItems = new ArrayList<>();
            folderItems.clear();
            folderPaths = new HashSet<>();
            List<LocalMusic> tempList = MusicScanner.scanMusic(activity);
            if (tempList.size() > 0) {
                for (LocalMusic item : tempList) {
                    File f = new File(item.getLocalPath());
                    // Example: /music/a.mp3 and /music/b.mp3 both add /music, which the set stores
                    // once.
                    folderPaths.add(f.getParent());
                }
            }

            if (folderPaths.size() > 0) {
                tvEmpty.setVisibility(View.GONE);
                for (String item : folderPaths) {
                    FolderInfo folderInfo = new FolderInfo();
                    folderInfo.setFolderName(FileUtil.getFileName(item));
                    folderInfo.setFolderPath(item);
                    // The count comes from the audio files found in the folder on disk, not from
                    // how many scanned songs pointed to it.
                    folderInfo.setSongCount(FileUtil.countAudioFiles(item));

                    // Marks the folder when its path equals any excluded path; TextUtils.equals
                    // also treats two nulls as equal.
                    if (checkedFolders.size() > 0) {
                        for (String itemf : checkedFolders) {
                            if (TextUtils.equals(item, itemf)) {
                                folderInfo.setCheck(true);
                                break;
                            }
                        }
                    }

                    // Only unmarked folders are added, so an excluded folder never reaches the
                    // adapter.
                    if(!folderInfo.isCheck()){
                        folderItems.add(folderInfo);
                    }
                }
            }
            folderAdapter = new FolderAdapter(activity, folderItems);
            // Checkboxes are hidden, and item clicks come back to onItemClick through this
            // fragment.
            folderAdapter.setCheckVisibility(View.GONE);
            folderAdapter.setClickListener(this);
            listDevice.setIAdapter(folderAdapter);
        }
    }
    @Override
    public void onItemClick(int position, final FolderInfo folderInfo) {
        PointReporter.reportPageCard(2, 2, 1, 2, folderInfo.getFolderName());
        Intent intent = new Intent(activity, FolderSongsActivity.class);
        intent.putExtra("FOLDERNAMEPATH", folderInfo.getFolderPath());
        intent.putExtra("FOLDERNAME", folderInfo.getFolderName());
        intent.putExtra("FOLDERSONGCOUNT", folderInfo.getSongCount());
        activity.startActivity(intent);
    }
    @Override
    protected LocalMusicPresenter createPresenter() {
        return new LocalMusicPresenter(this, activity);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers only when not already registered, since EventBus rejects a second registration
        // of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            openSource = getArguments().getString("openSourse");
        }
        // A null or empty open source switches the reporting source to 107.
        if (TextUtils.isEmpty(openSource)) {
            source = 107;
        }

        // Restores the last saved sort order, falling back to the field's current value of 101.
        sortStatus = (int) CacheUtils.getCache(getContext(), "LocalSortAudioStatus", sortStatus);

        // The receiver stays registered until onDestroy, so broadcasts arrive even while the
        // fragment is not visible.
        LocalBroadcastUtil.registerActions(receiverActions, refreshReceiver);
    }
    /**
     * Actions the receiver listens for; any action without a branch in handleBroadcast is only
     * logged.
     */
    private String[] receiverActions = {
            "DownloadPageFra_Sort_Date",
            "DownloadPageFra_Sort_Name",
            "DownloadPageFra_ChangeTaskUI",
            "DownloadPageFra_PauseAllTask",
            "DownloadPageFra_StartAllTask",
            "DownloadPageFra_BatchOperation",
            "DownloadPageFra_Refresh",
            "DownloadCloud_Refresh",
            "DownloadPageFra_Refresh_Fliter"
    };
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.info("[Aazx] 收到本地广播: " + intent.getAction());
            handleBroadcast(context, intent);
        }
    };
    /**
     * Dispatches on the action string, and each branch that uses the presenter checks it for null
     * first.
     */
    private void handleBroadcast(final Context context, Intent intent) {
        if ("DownloadPageFra_Refresh".equals(intent.getAction())) {
            if (presenter != null) {
                presenter.loadLocalMusic();
            }
            ToastUtils.showLong(AppContext.getString(R.string.refresh_success));
        } else  if ("DownloadPageFra_Refresh_Fliter".equals(intent.getAction())) {
            if (presenter != null) {
                presenter.scanLocalMusic(false);
            }
        } else if ("DownloadCloud_Refresh".equals(intent.getAction())) {
            // Waits 500 ms, runs the system media scan over the external storage root, and only
            // after the scan completes asks the presenter to rescan, so newly written files can be
            // picked up.
            HandlerUtil.getHandler(getContext()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    //    调用系统媒体扫描
                    MediaScannerConnection.scanFile(App.getInstance(), new String[]{
                            Environment.getExternalStorageDirectory().getAbsolutePath()},
                            null, new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    if (presenter != null) {
                                        presenter.scanLocalMusic(false);
                                    }
                                }
                            });
                }
            }, 500);
        } else if ("DownloadPageFra_Sort_Date".equals(intent.getAction())) {
            // Skips the work when the order is already 101, avoiding a redundant sort and save.
            if (sortStatus != 101) {
                sortStatus = 101;
                saveSortAndRefresh();
            }
        } else if ("DownloadPageFra_Sort_Name".equals(intent.getAction())) {
            if (sortStatus != 102) {
                sortStatus = 102;
                saveSortAndRefresh();
            }
        } else if ("DownloadPageFra_BatchOperation".equals(intent.getAction())) {
            PointReporter.reportPageCard(source, 2, 8, 5, "");
            // The event is reported in every case, but only a resumed fragment opens the playlist,
            // so a registered yet hidden instance takes no action.
            if (isResumed()) {
                if (presenter != null) {
                    presenter.openPlaylist(107);
                }
            }
        }
    }
    /**
     * Sorts musicList in place and saves the order only when there is something to sort; with an
     * empty or null list the new value stays in the field alone and is not cached.
     */
    private void saveSortAndRefresh() {
        if (musicList != null && musicList.size() != 0) {
            DownloadListHelper.sortLocalMusic(sortStatus, musicList);
            // 保存排序状态
            CacheUtils.putCache(getContext(), "LocalSortAudioStatus", sortStatus);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LocalBroadcastUtil.unregisterReceiver2(refreshReceiver);
    }

    @Subscribe
    public void onEvent(String message) {
        if (message.equals("REFRESH_SCAN")) {
            initViews();
        } else if (message.equals("REFRESH_SCAN_DATABASE")) {
            if (presenter != null) {
                presenter.loadLocalMusic();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.f21topics_glowered;
    }

    @OnClick({R.id.iksl, R.id.ijul, R.id.ilra, R.id.ipce})
    public void onRescan(View view){
        CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE2", false);
        switch (view.getId()) {
            case R.id.iksl:
                switchShowType(false);
                // Saves the new mode under PlayModelType, which onViewCreated reads back, then
                // rebuilds for it.
                PrefUtils.putInt(activity, "PlayModelType", showType);
                initViews();
                break;
            case R.id.ilra:
                PermissionHelper2.requestFragmentPermissionDirect(this, 2, null);
                break;
            case R.id.ijul:
                PointReporter.reportPageCard(2, 2, 2, 2, "");
                if (presenter != null) {
                    presenter.playPlaylist(107);
                }
                break;
            case R.id.ipce:
                PointReporter.reportPageCard(2, 2, 29, 2, "");
                showFilterDialog();
                break;
        }
    }

    /**
     * Hands the current sort order, source and mode to the task menu dialog, with type 0 and
     * youtubeId set to the literal "flag_filter".
     */
    private void showFilterDialog() {
        ListParams listParams = new ListParams();
        listParams.sortStatus = sortStatus;
        listParams.source = source;
        listParams.type = 0;
        listParams.youtubeId = "flag_filter";
        listParams.showType = showType;
        TaskMenuDialog dialog = new TaskMenuDialog(getActivity());
        dialog.hideOptionalViews();
        dialog.setTaskInfo(listParams);
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (permissionGranted) {
            if (PermissionHelper2.isPermissionGranted(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                rlGetPer.setVisibility(View.GONE);
                if (showType == 1) {
                    initViews();
                    return;
                }
                if (musicList != null && musicList.size() > 0) {
                    return;
                }
                initViews();
            }
        }
    }

    @Override
    public void showLocalMusic(List<LocalMusic> data) {
        if (tvEmpty == null || adapter == null) {
            return;
        }

        // Null data shows the empty label with a count of 0; an empty non-null list takes the else
        // branch, so the count reads 0 while the label stays hidden.
        if (data == null) {
            tvSongnum.setText(String.format(AppContext.getString(R.string.num_songs), "0"));
            adapter.clear();
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            // Copies into the existing musicList instead of keeping data, so the adapter and
            // sorting keep working on one list instance.
            musicList.clear();
            musicList.addAll(data);

            adapter.setBitmapCache(presenter.getBitmapCache());
            tvEmpty.setVisibility(View.GONE);

            adapter.setData(musicList);
            // Example: with 12 songs, num_songs is formatted with the string "12".
            tvSongnum.setText(String.format(AppContext.getString(R.string.num_songs), "" + data.size()));

            PointReporter.reportEmptyP(-1, -1, -1, data.size(), -1, 2);
        }
    }

    public void showNoSongs() {
        tvSongnum.setText(String.format(AppContext.getString(R.string.num_songs), "0"));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        permissionGranted = true;
        rlSetting.setVisibility(View.GONE);
        ivBack.setVisibility(View.GONE);
        ivIconPlay.setVisibility(View.GONE);
        toolbarTitle.setText(getResources().getText(R.string.text_audio));
        myMusic.setVisibility(View.GONE);
        if (!PermissionHelper2.isPermissionGranted(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            rlGetPer.setVisibility(View.VISIBLE);
            return;
        }
        this.showType = PrefUtils.getInt(activity, "PlayModelType", 0);
        switchShowType(true);
        initViews();
    }
}
