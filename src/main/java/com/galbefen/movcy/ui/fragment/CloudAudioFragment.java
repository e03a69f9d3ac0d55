/*
 * Shows the signed-in user's cloud-saved audio list and lets the user play all of it, delete
 * entries from the cloud, or queue every entry for download. Views are bound in onCreateView, the
 * adapter is built over the shared songs list in onActivityCreated, and onResume loads the data.
 * loadCloudList reads the cached list on a pool thread. On the main thread, showSongs sorts it
 * newest first into songs, and loadYoutubeIds then tells the adapter which entries already have
 * download records. Local broadcasts trigger download-all, batch selection and reload. A
 * successful cloud delete removes the database rows and sends the reload broadcast.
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
import com.galbefen.movcy.data.bean.DeleteInfoItem;
import com.galbefen.movcy.data.bean.DownloadItem;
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

/**
 * Serves as the click listener for adapter rows through onItemClick, and for the sort and play-all
 * header layouts through onClick.
 */
public class CloudAudioFragment extends BaseInitialFragment implements AudioListAdapter.OnSongClickListener, View.OnClickListener {

    /**
     * Intent extra key that tells MediaSelectFragment which music type to show; this fragment
     * always sends 0.
     */
    public static String EXTRA_MUSIC_TYPE = "musicType";
    private RecyclerView recyclerView;
    private TextView emptyView;
    private DownloadDeleteHelper presenter;
    private AudioListAdapter adapter;


    /**
     * This same list instance is handed to the adapter in initList, so it is cleared and refilled
     * in place; assigning a new list would leave the adapter showing the old one.
     */
    private List<LocalVideo> songs = new ArrayList<>();
    private TextView countText;
    private LinearLayout sortLayout;
    private LinearLayout playLayout;

    private TextView headerText;
    private TextView footerText;
    private CallbackManager callbackManager;
    /**
     * Read back from the cache key "sortAudioStatus" in initList, with 101 when nothing is stored;
     * it is only passed to the sort dialog, while the list shown here is ordered by sortByDate.
     */
    private int sortStatus = 101;
    /**
     * Holds download-record ids with their three-character suffix removed; each load replaces the
     * whole list rather than adding to it.
     */
    private List<String> youtubeIds = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only binds views here; the adapter that fills recyclerView is created later, in
        // onActivityCreated.
        View view = inflater.inflate(R.layout.j16label_invalid, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initList();
    }

    private void initList() {
        // The receiver is registered each time the activity is created and removed in onDestroy.
        LocalBroadcastUtil.registerActions(actions, actionReceiver);

        // The cached value is cast to int, so the key must hold an int or be absent.
        sortStatus = (int) CacheUtils.getCache(activity, "sortAudioStatus", 101);

        presenter = new DownloadDeleteHelper(activity, this);

        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new AudioListAdapter(activity, songs, this);
        adapter.setDownloadOptions(true, DownloadRecordHelper.audioExt);

        ListParams model = new ListParams();
        model.type = 0;
        adapter.setListType(model);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so the list reflects changes made while another screen was in
        // front.
        loadCloudList();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastUtil.unregisterReceiver2(actionReceiver);
        super.onDestroy();
    }

    /**
     * Has three outcomes. With no user, the empty view is shown with whatever text it already has.
     * With a user whose local save flag is false, a message is shown, syncLocalState is started
     * and nothing is read. Otherwise the cached list is read off the main thread and displayed.
     */
    private void loadCloudList() {

        UserInfo user = UserDataCache.getCurrentUser();
        if (user == null) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        } else if (!user.isSuccess_SaveToDb_Mydl) {
            emptyView.setText(StringResources.getInstance().getString(281));
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

            UserDataCache.syncLocalState();
            return;
        }
        // Restores the normal empty text, because the branch above may have replaced it with the
        // sync message.
        emptyView.setText(AppContext.getString(R.string.text_empty));

        showLoading();
        // The uid comes from preferences and is an empty string when none is stored.
        final String uid = PrefUtils.getString(App.getInstance(), "PERSONAL_UID", "");
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                final List<LocalVideo> list = UserDataCache.getCachedMp3Files(uid);

                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {

                        showSongs(list);
                        // Download ids load after the songs are shown, so marks for downloaded
                        // entries appear in a second refresh, after the loading dialog is gone.
                        loadYoutubeIds();
                        dismissLoadingDialog();
                    }
                });
            }
        });
    }


    private void loadYoutubeIds() {

        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                final List<DownloadItem> list = DownloadListHelper.queryDownloadEntries();
                // Each load fills its own id list, which replaces the shared one on the main
                // thread.
                final List<String> ids = new ArrayList<>();

                for (DownloadItem item : list) {
                    String id = item.getYoutubeId();
                    if (!TextUtils.isEmpty(id)) {

                        // Strips the suffix that saveLocalCopies appends: "abc" stored as "abcmp3"
                        // becomes "abc" again, which can then be compared with a song's ytbid.
                        id = id.substring(0, id.length() - 3);
                        ids.add(id);
                    }

                }
                // The id list is handed to the adapter on the main thread, together with the
                // refresh.
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // Swapping in the finished list on the main thread means the adapter never
                        // reads a list that is still being filled.
                        youtubeIds = ids;
                        adapter.setDownloadedIds(youtubeIds);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });

    }

    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.ikca);
        emptyView = (TextView) view.findViewById(R.id.iajb);
        countText = view.findViewById(R.id.iouz);
        sortLayout = view.findViewById(R.id.iguw);
        playLayout = view.findViewById(R.id.ijul);
        headerText = view.findViewById(R.id.icrf);

        footerText = view.findViewById(R.id.iqls);

        sortLayout.setOnClickListener(this);
        playLayout.setOnClickListener(this);

    }


    /**
     * An empty selection only shows a toast and sends no request.
     */
    private void deleteSongs(List<LocalVideo> list) {
        if (list.size() == 0) {
            ToastUtils.showLong(StringResources.getInstance().getString(372));
            return;
        }
        syncDeleteCloud(list);
    }

    /**
     * Shows a blocking loading dialog and sends a single batch delete for all the given songs.
     * Only after the server accepts it are local rows removed and the list reloaded. Every path,
     * success or failure, dismisses the dialog.
     */
    private void syncDeleteCloud(final List<LocalVideo> list) {
        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessageText(AppContext.getString(R.string.text_loading));
        loadingDialog.show();

        ArrayList<DeleteInfoItem> items = new ArrayList<>();

        for (LocalVideo item : list) {
            // Only id, video_type and ytbid go into each request item.
            DeleteInfoItem deleteRequestItem = new DeleteInfoItem();
            deleteRequestItem.id = item.id;
            deleteRequestItem.video_type = item.video_type;
            deleteRequestItem.ytbid = item.ytbid;
            items.add(deleteRequestItem);
        }

        DataSource.syncMydlOperDel(UserDataCache.getCurrentUid(), items, new ICallback<CommonResponse>() {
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
                // Success requires a non-null body with status 200, not only a completed HTTP
                // call; anything else dismisses the dialog and shows "fail".
                if (response.body() != null && response.body().getStatus() == 200) {

                    ThreadUtils.runInPool(new Runnable() {
                        @Override
                        public void run() {
                            // Delete from database
                            DownloadDao.deleteList(list);
                            // This fragment's own receiver is registered for this action too, so
                            // onBroadcast also calls loadCloudList, in addition to the call below.
                            LocalBroadcastUtil.sendAction("SaveToDb_Mydl");

                            ThreadUtils.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    loadCloudList();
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
     * The positive button goes straight to syncDeleteCloud, with no separate empty-list check.
     */
    public void showDeleteConfirm(final List<LocalVideo> list) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(StringResources.getInstance().getString(664))
                .setMessage(StringResources.getInstance().getString(644))
                .setPositiveButton(StringResources.getInstance().getString(598), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        syncDeleteCloud(list);
                    }
                })
                .setNegativeButton(StringResources.getInstance().getString(589), null)
                .show();
        // AlertDialog buttons exist only after show(), so their colours are set after the builder
        // has shown the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    /**
     * The parameter shadows the field; its entries are copied into the adapter's list, which is
     * then sorted.
     */
    private void showSongs(List<LocalVideo> songs) {
        this.songs.clear();
        this.songs.addAll(songs);

        sortByDate(this.songs);

        // The count text is updated only while a context exists, meaning the fragment is still
        // attached.
        if (getContext() != null)
            countText.setText(String.format(StringResources.getInstance().getString(642), this.songs.size() + ""));

        adapter.notifyDataSetChanged();


        if (this.songs.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The actions registered with actionReceiver in initList; onBroadcast handles each of them.
     */
    private String[] actions = {"CloudMusic_BatchOperation_audio", "CloudMusic_DownloadAll_audio", "SaveToDb_Mydl"};
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.info("[Agkj] 收到本地广播: " + intent.getAction());
            onBroadcast(context, intent);
        }
    };

    private void downloadAll() {
        saveLocalCopies(songs);
    }

    /**
     * Turns each song into an audio download item and queues them all in one call. The YouTube id
     * is set, with "mp3" appended, only when ytbid is non-empty: "abc" becomes "abcmp3". Songs
     * without an id are still queued as audio, using only the title.
     */
    private void saveLocalCopies(List<LocalVideo> songs) {
        ArrayList<DownloadItem> downList = new ArrayList<>();
        for (int i = 0; i < songs.size(); i++) {
            LocalVideo video = songs.get(i);
            DownloadItem download = new DownloadItem();
            if (video.ytbid != null && video.ytbid.length() > 0) {
                download.setAudio(true);
                download.setYoutubeId(video.ytbid + "mp3");
            }
            download.setFileName(video.title);
            download.setIsfree(false);
            download.setVideofrom(0);
            download.videoFormat = 0;
            download.isAudio = true;
            downList.add(download);
        }

        DownloadManager2.getInstance().addDownloads(downList, AppContext.getContext());
    }

    /**
     * sort
     */
    private void showSortDialog() {

        // The dialog receives the current sortStatus and type 0; this method reads no result back.
        ListParams model = new ListParams();
        model.sortStatus = sortStatus;
        model.type = 0;
        DownloadOptionsDialog dialog = new DownloadOptionsDialog(getActivity());
        dialog.setTaskInfo(model);
        dialog.show();
    }

    /**
     * play all
     */
    private void playAll() {

        // Builds one Song per entry in display order, with its thumbnail address derived from
        // ytbid and type 1. Playback then starts at index 0, the newest entry.
        final ArrayList<Song> tracks = new ArrayList<>();

        for (int i = 0; i < songs.size(); i++) {
            LocalVideo video = songs.get(i);

            Song item = new Song(
                    video.title, "https://i.ytimg.com/vi/" + video.ytbid + "/hqdefault.jpg", "",
                    video.artist
                    , video.ytbid);
            item.setType(1);
            item.youtube_id = video.ytbid;

            tracks.add(item);
        }

        PlayList model = new PlayList();
        model.name = "";
        model.albumId = "";
        model.cover = "";
        model.addSong(tracks, 0);
        model.prepare();
        model.playingIndex = 0;

        UIHelper.playSongList(activity, model, 0, 5, true, 119, 1, "");
    }


    ////broadcast
    private void onBroadcast(Context context, Intent intent) {
        // A broadcast can arrive after the fragment is detached but before onDestroy unregisters
        // the receiver; such broadcasts are ignored.
        if (!isAdded()) {
            return;
        }

        if ("CloudMusic_DownloadAll_audio".equals(intent.getAction())) {
            downloadAll();

        } else if ("CloudMusic_BatchOperation_audio".equals(intent.getAction())) {

            // Opens MediaSelectFragment inside FragmentContainerActivity, with music type 0, for
            // batch selection.
            if (activity != null) {
                Intent intent1 = new Intent(activity, FragmentContainerActivity.class);
                intent1.putExtra(FragmentContainerActivity.KEY_CLASS, MediaSelectFragment.class.getName());
                intent1.putExtra(EXTRA_MUSIC_TYPE, 0);
                activity.startActivity(intent1);
            }
        } else if ("SaveToDb_Mydl".equals(intent.getAction())) {

            loadCloudList();
        }
    }


    @Override
    public void onItemClick(View v, int position) {
        switch (v.getId()) {
            case R.id.ieyh:
                // The position matches songs because the adapter was built over this same list.
                LocalVideo video = songs.get(position);


                Song item = new Song(
                        video.title
                        , ""
                        , ""
                        , video.artist
                        , video.ytbid);
                showSongMenu(item, position);


                break;
        }
    }

    private void showSongMenu(final Song item, final int position) {
        // Created on first use and reused by every later menu.
        if (callbackManager == null)
            callbackManager = CallbackManager.Factory.create();

        // Captured now so that the later delete acts on the song that was tapped.
        final LocalVideo selected = songs.get(position);

        final SongOptionsDialog dialog = new SongOptionsDialog(activity, callbackManager, item,
                103,
                3);


        ListParams model = new ListParams();
        model.isFromHome = true;
        model.youtubeId = item.youtube_id;
        model.type = 0;

        dialog.setModel(model);


        dialog.setListener(new SongOptionsDialog.OptionListener() {
            @Override
            public void onPlaylistResult(boolean isAddFavorite) {
                if (dialog.isShowing())
                    dialog.dismiss();
            }


            @Override
            public void onPlayNext() {

            }

            @Override
            public void onShare() {

            }

            @Override
            public void onDelete() {
                List<LocalVideo> list = new ArrayList<>();
                // The song was taken from the list when the menu opened, so a reload in the
                // meantime does not change it.
                list.add(selected);
                // Deleting from this menu goes straight to the cloud request, without the
                // confirmation dialog.
                deleteSongs(list);


                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });

        if (!dialog.isShowing())
            dialog.show();


    }

    /**
     * Sorts newest first by parsing each date with one shared formatter. Since Collections.sort is
     * stable, entries with equal times, including all that fail to parse, keep their previous
     * relative order.
     */
    private void sortByDate(List<LocalVideo> list) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Collections.sort(list, new Comparator<LocalVideo>() {
            @Override
            public int compare(LocalVideo lhs, LocalVideo rhs) {

                String lSubDate = lhs.date;
                String rSubDate = rhs.date;

                long lDate = 0;
                long rDate = 0;

                try {
                    // Each side is parsed on its own; a date that fails to parse stays 0 and
                    // sorts as the oldest.
                    lDate = format.parse(lSubDate).getTime();
                } catch (Exception e) {
                    // an unparsable date counts as 0
                }
                try {
                    rDate = format.parse(rSubDate).getTime();
                } catch (Exception e) {
                    // an unparsable date counts as 0
                }


                // A larger time sorts first: with lDate 5000 and rDate 3000 the result is -1, so
                // lhs is placed before rhs.
                if (lDate > rDate) {
                    return -1;
                }
                if (lDate < rDate) {
                    return 1;
                }
                return 0;
            }
        });
    }

    @Override
    public void initData() {
        // Fills the header, footer and empty texts from the string resources.
        headerText.setText(StringResources.getInstance().getString(213));
        footerText.setText(StringResources.getInstance().getString(530));
        emptyView.setText(AppContext.getString(R.string.text_empty));

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iguw) {
            // The click is reported before the dialog or playback starts; the second argument is 3
            // for sort and 2 for play-all.
            PointReporter.reportCloudClick(1, 3);
            showSortDialog();

        } else if (id == R.id.ijul) {
            PointReporter.reportCloudClick(1, 2);
            playAll();

        }
    }
}
