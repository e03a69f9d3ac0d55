/*
 * Lists the signed-in user's cloud-saved videos, newest first, and lets the user play them all,
 * queue them for download, open a per-video menu or delete them on the server and then locally.
 * Views are found in onCreateView, the adapter and a local broadcast receiver are set up in
 * onActivityCreated, and the receiver is removed in onDestroy. Reading cached files, building id
 * lists and local deletes run on a pool thread and hand results back to the main thread, where the
 * shared videos list and youtubeIds are changed. The SaveToDb_Mydl broadcast triggers a reload, so
 * any sender of it refreshes this list.
 */
package com.galbefen.movcy.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.database.DownloadDao;
import com.galbefen.movcy.dialog.DownloadOptionsDialog;
import com.galbefen.movcy.download.DownloadDeleteHelper;
import com.galbefen.movcy.download.DownloadListHelper;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.DeleteInfoItem;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.bean.CommonResponse;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.mvc.adapter.AudioListAdapter;
import com.galbefen.movcy.mvc.fragment.BaseInitialFragment;
import com.galbefen.movcy.mvc.model.ListParams;
import com.galbefen.movcy.mvc.model.LocalVideo;
import com.galbefen.movcy.mvc.model.UserInfo;
import com.galbefen.movcy.ui.activity.FragmentContainerActivity;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.ui.popwindow.SongOptionsDialog;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.util.DownloadRecordHelper;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CloudVideoFragment extends BaseInitialFragment implements AudioListAdapter.OnSongClickListener, View.OnClickListener {
    private RecyclerView recyclerView;
    private TextView emptyView;
    private TextView countText;
    private LinearLayout sortButton;
    private LinearLayout playAllButton;
    private TextView titleText;
    private TextView subtitleText;

    private AudioListAdapter adapter;
    /**
     * Backing list handed to the adapter; showVideos refills this same object in place, so the
     * adapter sees the change after notifyDataSetChanged.
     */
    private List<LocalVideo> videos = new ArrayList<LocalVideo>();
    private DownloadDeleteHelper presenter;
    /**
     * Sort setting read from the sortAudioStatus cache key in initAdapter (101 when nothing is
     * cached) and passed to the sort dialog.
     */
    private int sortStatus = 101;
    /**
     * Ids of videos already in the download list, without their three-character format suffix;
     * replaced as a whole by refreshYoutubeIds.
     */
    private List<String> youtubeIds = new ArrayList<String>();
    private CallbackManager callbackManager;

    /**
     * Local broadcast actions this fragment listens for; onBroadcast maps them to a
     * batch-operation screen, a download of all videos and a reload.
     */
    private String[] actionNames = {
            "CloudMusic_BatchOperation_Video",
            "CloudMusic_DownloadAll_Video",
            "SaveToDb_Mydl"
    };
    /**
     * Forwards every registered action to onBroadcast, which drops it once the fragment is no
     * longer added.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.info("[Agkj] 收到本地广播: " + intent.getAction());
            onBroadcast(context, intent);
        }
    };

    /**
     * Deletes without a confirmation prompt; an empty list only shows a toast. confirmBatchDelete
     * is the path that asks first.
     */
    private void deleteVideos(List<LocalVideo> videoList) {
        if (videoList.size() == 0) {
            ToastUtils.showLong(StringResources.getInstance().getString(372));
            return;
        }
        batchDeleteVideos(videoList);
    }
    /**
     * Rebuilds the downloaded-id set off the main thread and then redraws the list on the main
     * thread. youtubeIds is replaced with the new set on the main thread.
     */
    private void refreshYoutubeIds() {
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                // 查询最新的youtubeId
                List<DownloadItem> downloadList = DownloadListHelper.queryDownloadList();
                final List<String> ids = new ArrayList<String>();
                for (DownloadItem downloadInfo : downloadList) {
                    String youtubeId = downloadInfo.getYoutubeId();
                    if (!TextUtils.isEmpty(youtubeId)) {
                        // Strips the last three characters, matching the mp4 suffix that
                        // saveVideosToDownloads appends: abcXYZmp4 becomes abcXYZ. This relies on
                        // every stored non-empty id ending in a three-character suffix.
                        youtubeId = youtubeId.substring(0, youtubeId.length() - 3);
                        ids.add(youtubeId);
                    }
                }

                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        youtubeIds = ids;
                        adapter.setDownloadedIds(youtubeIds);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }
    /**
     * Builds one video download task per entry and hands the whole batch to DownloadManager2 in a
     * single addTasks call.
     */
    private void saveVideosToDownloads(List<LocalVideo> videoList) {
        DownloadItem info;
        ArrayList<DownloadItem> list = new ArrayList<DownloadItem>();
        for (int i = 0; i < videoList.size(); i++) {
            LocalVideo video = videoList.get(i);
            info = new DownloadItem();

            String ytbid = video.ytbid;
            // Only entries with a non-empty ytbid get a YouTube id, stored with the mp4 suffix
            // that refreshYoutubeIds later strips; the others are queued with a title but no id.
            if (ytbid != null && ytbid.length() > 0) {
                info.setAudio(false);
                info.setYoutubeId(video.ytbid + "mp4");
            }

            info.setFileName(video.title);
            info.setIsfree(false);
            info.setVideofrom(0);
            info.videoFormat = 3;
            info.isAudio = false;
            list.add(info);
        }
        DownloadManager2.getInstance().addTasks(list, AppContext.getContext());
    }
    /**
     * Must run after bindViews because it uses recyclerView; it also registers the broadcast
     * receiver that onDestroy removes.
     */
    private void initAdapter() {
        // 注册广播
        LocalBroadcastUtil.registerActions(actionNames, actionReceiver);
        sortStatus = (Integer) CacheUtils.getCache(activity, "sortAudioStatus", 101);
        presenter = new DownloadDeleteHelper(activity, this);

        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new AudioListAdapter(activity, videos, this);
        adapter.setDownloadOptions(true, DownloadRecordHelper.videoExt);
        ListParams params = new ListParams();
        params.type = 1;
        adapter.setListType(params);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Has three outcomes: with no current user the empty view shows; when the user's SaveToDb_Mydl
     * flag is false the empty view shows a failure message and a local-state sync starts;
     * otherwise the cached mp4 entries for the stored uid are read off the main thread and then
     * shown.
     */
    private void loadVideos() {
        UserInfo current = UserDataCache.getCurrentUser();
        if (current == null) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return ;
        }
        if (!current.isSuccess_SaveToDb_Mydl) {
            // 上传失败
            emptyView.setText(StringResources.getInstance().getString(281));
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

            UserDataCache.syncLocalState();
            return ;
        }else{
            // Restores the normal empty text, which the failure branch above may have replaced on
            // an earlier call.
            emptyView.setText(AppContext.getString(R.string.text_empty));
        }

        showLoading();
        final String uid = PrefUtils.getString(App.getInstance(), "PERSONAL_UID", "");
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run () {
                // Runs on a pool thread; only the main-thread runnable below touches views and the
                // videos list.
                final List<LocalVideo> localVideos = UserDataCache.getCachedMp4Files(uid);
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run () {
                        // 展示视频
                        showVideos(localVideos);
                        // The id refresh starts after the rows are shown, so the downloaded marks
                        // can appear a moment after the rows.
                        refreshYoutubeIds();
                        dismissLoadingDialog();
                    }
                });
            }
        });
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.j16label_invalid, container, false);
        bindViews(root);
        return root;
    }

    @Override
    public void initData() {
        titleText.setText(StringResources.getInstance().getString(213));
        subtitleText.setText(StringResources.getInstance().getString(530));
        emptyView.setText(AppContext.getString(R.string.text_empty));
    }


    /**
     * Finds every view by id and routes both header buttons to this fragment's onClick.
     */
    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.ikca);
        emptyView = (TextView) view.findViewById(R.id.iajb);
        countText = (TextView) view.findViewById(R.id.iouz);
        sortButton = (LinearLayout) view.findViewById(R.id.iguw);
        playAllButton = (LinearLayout) view.findViewById(R.id.ijul);
        titleText = (TextView) view.findViewById(R.id.icrf);
        subtitleText = (TextView) view.findViewById(R.id.iqls);

        sortButton.setOnClickListener(this);
        playAllButton.setOnClickListener(this);
    }

    /**
     * Asks before deleting. Button colours are set after show() because AlertDialog.getButton
     * returns the buttons only once the dialog has been created.
     */
    public void confirmBatchDelete(final List<LocalVideo> videoList) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(StringResources.getInstance().getString(664)).setMessage(StringResources.getInstance().getString(644))
                .setPositiveButton(StringResources.getInstance().getString(598), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        batchDeleteVideos(videoList);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(StringResources.getInstance().getString(589), null).show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    /**
     * Deletes on the server first and touches local data only after a status of 200. The loading
     * dialog is dismissed on every branch: network failure, a null body or other status, and
     * success once the reload has started.
     */
    private void batchDeleteVideos(final List<LocalVideo> videoList) {
        final LoadingDialog loadingDialog = new LoadingDialog( getActivity());
        loadingDialog.setMessageText(AppContext.getString(R.string.text_loading));
        loadingDialog.show();

        // Only id, video_type and ytbid are sent for each video.
        ArrayList<DeleteInfoItem> operDbList = new ArrayList<DeleteInfoItem>();
        DeleteInfoItem operDbCloud;
        LocalVideo video;

        for (int i = 0; i <videoList.size(); i++) {
            operDbCloud = new DeleteInfoItem();
            video = videoList.get(i);
            operDbCloud.id = video.id;
            operDbCloud.video_type = video.video_type;
            operDbCloud.ytbid = video.ytbid;
            operDbList.add(operDbCloud);
        }

        DataSource.syncMydlOperDel(UserDataCache.getCurrentUid(), operDbList, new ICallback<CommonResponse>() {
            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                super.onFailure(call, t);
                LogUtils.error("cloud 批量删除..error:" + t.toString());
                loadingDialog.dismiss();
                ToastUtils.showLong(StringResources.getInstance().getString(334));
            }

            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                super.onResponse(call, response);
                if (response.body() != null && response.body().getStatus() == 200) {
                    ThreadUtils.runInPool(new Runnable() {
                        @Override
                        public void run() {
                            // Local rows are removed off the main thread; the SaveToDb_Mydl
                            // broadcast also reaches this fragment's own receiver, which calls
                            // loadVideos.
                            DownloadDao.deleteList(videoList);
                            LocalBroadcastUtil.sendAction("SaveToDb_Mydl");
                            ThreadUtils.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    loadVideos();
                                    loadingDialog.dismiss();
                                    LogUtils.error("cloud 批量删除..success");
                                }
                            });
                        }
                    });
                } else {
                    loadingDialog.dismiss();
                    ToastUtils.showLong("fail");
                }
            }
        });

    }

    /**
     * Copies into the shared list rather than replacing it, sorts newest first, then sets the
     * count and switches between the list and the empty view. Example: three entries give the
     * count string formatted with 3 and a visible list.
     */
    private void showVideos(List<LocalVideo> localVideos) {
        videos.clear();
        videos.addAll(localVideos);
        sortByDate(videos);
        countText.setText(String.format(StringResources.getInstance().getString(642), videos.size() + ""));
        adapter.notifyDataSetChanged();
        if (videos.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Queues every video currently shown, in the current sorted order.
     */
    private void downloadAllVideos() {
        saveVideosToDownloads(videos);
    }
    /**
     * Passes the current sortStatus and list type 1 to the options dialog.
     */
    private void showSortDialog() {
        ListParams params = new ListParams();
        params.sortStatus = sortStatus;
        params.type = 1;
        DownloadOptionsDialog downloadOptionsDialog = new DownloadOptionsDialog(getActivity());
        downloadOptionsDialog.setTaskInfo(params);
        downloadOptionsDialog.show();
    }
    @Override
    public void onItemClick(View view, int position) {
        // 显示选项
        if (view.getId() == R.id.ieyh) {
            LocalVideo video = videos.get(position);
            Song song = new Song(video.title,
                "", "", video.artist, video.ytbid);
            showVideoMenu(song, position);
        }
    }




    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the views found by bindViews already exist when the adapter
        // is attached.
        initAdapter();
    }

    @Override
    public void onDestroy() {
        // Removes the receiver registered in initAdapter.
        LocalBroadcastUtil.unregisterReceiver2(actionReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The second code passed to reportCloudClick tells play-all (2) and sort (3) taps apart.
        switch (v.getId()) {
            case R.id.ijul:
                // 播放所有
                PointReporter.reportCloudClick(2, 2);

                playAll();
                break;
            case R.id.iguw:
                // 显示排序
                PointReporter.reportCloudClick(2, 3);

                showSortDialog();
                break;
        }
    }

    /**
     * Builds a playlist of every shown video in display order, each with a thumbnail address built
     * from its ytbid, and starts playback at index 0 through UIHelper.showAdForPlaylistPlay. An
     * empty list still produces an empty playlist and the call still runs.
     */
    private void playAll() {
        ArrayList<Song> songs = new ArrayList<Song>();
        Song song;
        LocalVideo video;
        for (int i = 0; i < videos.size(); i++) {
            video = videos.get(i);
            song = new Song(video.title,
                "https://i.ytimg.com/vi/" + video.ytbid + "/hqdefault.jpg", "",
                video.artist, video.ytbid);
            song.setType(1);
            song.youtube_id = video.ytbid;
            songs.add(song);
        }
        PlayList playList = new PlayList();
        playList.name = "";
        playList.albumId = "";
        playList.cover = "";
        playList.addSong(songs, 0);
        playList.prepare();
        playList.playingIndex = 0;
        UIHelper.showAdForPlaylistPlay( getActivity(), playList, 0, 5, true, 119, 1, "");
    }

    private void onBroadcast (Context context, Intent intent) {
        // Broadcasts can arrive while the fragment is not added; those are dropped so no view or
        // activity work runs.
        if (!isAdded()) {
            return ;
        }

        if ("CloudMusic_DownloadAll_Video".equals(intent.getAction())) {
            // msg 下载所有视频
            downloadAllVideos();
        } else if ("CloudMusic_BatchOperation_Video".equals(intent.getAction())) {
                // 打开批量操作页面
                if (activity != null) {
                    // Opens MediaSelectFragment inside the container activity with music type 1.
                    Intent batchOperation = new Intent(activity, FragmentContainerActivity.class);
                    batchOperation.putExtra(FragmentContainerActivity.KEY_CLASS, MediaSelectFragment.class.getName());
                    batchOperation.putExtra(CloudAudioFragment.EXTRA_MUSIC_TYPE, 1);
                    activity.startActivity(batchOperation);
                }
        } else if ("SaveToDb_Mydl".equals(intent.getAction())) {
            // Reloads whenever the cloud save state changes, including after this fragment's own
            // batch deletes.
            loadVideos();
        }
    }

    /**
     * Takes the video at position when the menu opens. The CallbackManager is created on first use
     * and reused for every later menu.
     */
    private void showVideoMenu(final Song song, final int position) {
        final LocalVideo menuVideo = videos.get(position);
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        final SongOptionsDialog songDialog = new SongOptionsDialog(activity, callbackManager, song, 0, 0);
        ListParams params = new ListParams();
        params.isFromHome = true;
        params.youtubeId = song.youtube_id;
        params.type = 1;
        songDialog.setModel(params);
        songDialog.setListener(new SongOptionsDialog.OptionListener() {
            @Override
            public void onDelete() {
                List<LocalVideo> list = new ArrayList<LocalVideo>();
                // Uses the video captured when the menu opened, so a reload while the menu is up
                // does not change which video is deleted.
                list.add(menuVideo);
                deleteVideos(list);
                if (songDialog.isShowing()) {
                    songDialog.dismiss();
                }
            }

            @Override
            public void onShare() {

            }

            @Override
            public void onPlayNext() {

            }

            @Override
            public void onPlaylistResult(boolean favorite) {
                if (songDialog.isShowing()) {
                    songDialog.dismiss();
                }
            }
        });
        if (!songDialog.isShowing()) {
            songDialog.show();
        }
    }

    /**
     * Sorts in place, newest first, by parsing each date with the yyyy-MM-dd HH:mm:ss pattern. A
     * null or unparseable date counts as time 0, so such entries go to the end. Example: parsed
     * times 5000 and 3000 compare as -1, putting the 5000 entry first.
     */
    private void sortByDate(List<LocalVideo> list) {
        // One formatter serves every comparison of this sort call; it stays local to the call and
        // its thread.
        final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Collections.sort(list, new Comparator<LocalVideo>() {
            @Override
            public int compare(LocalVideo object1, LocalVideo object2) {
                String date1 = object1.date;
                String date2 = object2.date;
                long l_date1 = 0;
                long l_date2 = 0;
                try
                {
                    l_date1 = df.parse(date1).getTime();
                }
                catch (Exception e)
                {
                    l_date1 = 0;
                }
                try
                {
                    l_date2 = df.parse(date2).getTime();
                }
                catch (Exception e)
                {
                    l_date2 = 0;
                }

                if (l_date1 > l_date2) {
                    return -1;
                } else if (l_date1 < l_date2) {
                    return 1;
                }
                return 0;
            }
        });
    }

}
