/*
 * Shows a bottom-sheet dialog that puts a list of local music items into a stored playlist. The
 * playlist is either an existing one picked from the list or a new one named through an input
 * dialog. onCreate builds the adapter over playLists and starts loadPlaylists, which queries
 * playlists on an IO thread and refills that shared list on the main thread. Tapping a row runs
 * addMusicsToPlaylist, which replaces any earlier entry for each track, inserts a LocalSong, and
 * then recounts the playlist's songs and cover. Creating a playlist saves a PlaylistEntity,
 * inserts one LocalSong per track and appends the new row. Save results go to OnFinishListener
 * before the dialog dismisses itself.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galbefen.movcy.R;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.LocalSong;
import com.galbefen.movcy.data.bean.PlaylistEntity;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.localplayer.LocalPlayList;
import com.galbefen.movcy.ui.adapter.PlaylistAdapter2;
import com.galbefen.movcy.ui.adapter.ItemCallback;
import com.galbefen.movcy.ui.irecyclerview.IRecyclerView;
import com.galbefen.movcy.ui.widget.InputDialog;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.LogUtil;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.PointReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddToPlaylistDialog extends BaseDialog {

    /**
     * Bound to R.id.ioqc by the view binding, which also routes its clicks to onCreateListener.
     */
    @BindView(R.id.ioqc)
    View createPlayList;
    @BindView(R.id.iqvo)
    IRecyclerView listView;
    @BindView(R.id.ijqu)
    TextView tvCreateN;
    PlaylistAdapter2 adapter;

    /**
     * Backing list handed to the adapter. A newly created playlist is appended here, and
     * loadPlaylists refills it with the loaded rows.
     */
    private List<LocalPlayList> playLists;

    /**
     * Optional result callback; while it is null, save results are not reported to anyone.
     */
    OnFinishListener listener;
    /**
     * Tracks to add; may be null or empty, in which case no LocalSong rows are written and a new
     * playlist gets a song count of 0.
     */
    private List<LocalMusic> localMusics;

    public AddToPlaylistDialog(Context context, List<LocalMusic> localMusic) {
        super(context, R.style.NoBackGroundDialog);
        // Requested in the constructor because Android only accepts window features before the
        // content view is set, which happens later in the dialog's creation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.localMusics = localMusic;
    }

    /**
     * When true, the create button reports login status and source, and adding to a playlist shows
     * a toast naming the playlist; when false, a generic success toast is shown instead.
     */
    private boolean addMode = false;

    public AddToPlaylistDialog(Context context, List<LocalMusic> localMusic, boolean addMode) {
        this(context, localMusic);
        this.addMode = addMode;
    }

    @Override
    public void initViews() {
        // The label text comes from StringResources by numeric key.
        tvCreateN.setText(StringResources.getInstance().getString(84));
    }

    @Override
    public int getLayoutId() {
        return R.layout.y0topics_trackers;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // playLists must exist before the adapter is built, because the adapter is handed that
        // same list instance.
        super.onCreate(savedInstanceState);
        playLists = new ArrayList<>();
        listView.setLayoutManager(new LinearLayoutManager(context));
        // Refresh and load-more are off because loadPlaylists fetches every playlist in one query.
        listView.setRefreshEnabled(false);
        listView.setLoadMoreEnabled(false);
        adapter = new PlaylistAdapter2(context, playLists);
        // Any item action, whatever its action code and whatever addMode is, adds the tracks to
        // the tapped playlist.
        adapter.setListener(new ItemCallback<LocalPlayList>() {
            @Override
            public void onItemAction(int action, LocalPlayList item, View view) {
                addMusicsToPlaylist(item.getId(), item.getName());
            }
        });
        // loadPlaylists starts only after the adapter is attached, so its result always has an
        // adapter to update.
        listView.setIAdapter(adapter);
        loadPlaylists();
    }

    private void onPlaylistSelected(LocalPlayList item) {
        // Outside add mode a selection does nothing here.
        if (addMode) {
            addMusicsToPlaylist(item.getId(), item.getName());
        }
    }

    @OnClick({R.id.ioqc})
    public void onCreateListener() {
        if (!addMode) {
            showCreatePlaylistDialog();
        } else {
            // Login status is reported with first argument 2 when logged in and 1 otherwise,
            // always with 12.
            if (UserDataCache.isLoggedIn()) {
                PointReporter.reportLoginStatus(2, 12);
            } else {
                PointReporter.reportLoginStatus(1, 12);
            }
            PointReporter.reportSourceOnly("4");
            showCreateDialogInAddMode();
        }
    }

    private void showCreateDialogInAddMode() {
        // The addMode check repeats the caller's branch, so this only opens the input dialog in
        // add mode.
        if (addMode) {
            showCreatePlaylistDialog();
        }
    }

    /**
     * Requires context to be an Activity, because of the cast before showing; a null context
     * returns without showing anything.
     */
    public void showCreatePlaylistDialog() {
        if (context == null) {
            return;
        }
        final InputDialog inputDialog = new InputDialog(context);
        inputDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed, so whitespace-only input counts as empty; the early return
                // leaves the input dialog open so the user can retry.
                String inputText = ((EditText) inputDialog.getInputView()).getText().toString().trim();
                if (TextUtils.isEmpty(inputText)) {
                    ToastUtil.showToast(context, StringResources.getInstance().getString(112));
                    return;
                }

                PlaylistEntity playlistEntity = new PlaylistEntity();
                playlistEntity.setName(inputText);

                // The preset count includes null entries in localMusics, since it is the raw list
                // size.
                if (localMusics != null) {
                    playlistEntity.setSongNumber(localMusics.size());
                } else {
                    playlistEntity.setSongNumber(0);
                }
                String coverPath = "";
                // The cover is derived from the last track's folder: a local path /m/a/b.mp3 whose
                // file exists gives /m/a/hqdefault.jpg; a missing file leaves the cover as an
                // empty string.
                if (null != localMusics && localMusics.size() > 0) {
                    int index = localMusics.size() - 1;
                    LocalMusic localMusic = localMusics.get(index);
                    if (localMusic != null && localMusic.getLocalPath() != null) {
                        File file = new File(localMusic.getLocalPath());
                        if (file.exists()) {
                            coverPath = file.getParent() + "/hqdefault.jpg";
                        }

                    }
                }

                playlistEntity.setCover(coverPath);

                // Saving runs on an IO thread and the callbacks run on the main thread; the
                // subscription is registered through addSubscription.
                addSubscription(AppRepository.getInstance().createLocalSongNew(playlistEntity)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PlaylistEntity>() {
                            @Override
                            public void onCompleted() {
                                ToastUtil.showToast(context, StringResources.getInstance().getString(67));
                                if (listener != null) {
                                    listener.onResult(true);
                                }
                                // The isShowing check avoids dismissing a dialog that is already
                                // closed.
                                if (isShowing()) {
                                    dismiss();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtil.log("-dlj-1", "initCreatePlaylist=error1=" + e.getMessage());
                                ToastUtil.showToast(context, StringResources.getInstance().getString(154));
                                if (listener != null) {
                                    listener.onResult(false);
                                }
                                if (isShowing()) {
                                    dismiss();
                                }
                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onNext(PlaylistEntity plistEntity) {
                                if (plistEntity != null) {
                                    AppUtils.insertRedPointPlaylist("" + plistEntity.getId(), plistEntity.getName(), false, true);
                                    LocalPlayList tempPlaylist = new LocalPlayList();
                                    tempPlaylist.setType(0);
                                    tempPlaylist.setName(plistEntity.getName());
                                    // The in-memory row shows 0 songs even though tracks are
                                    // inserted below.
                                    tempPlaylist.setSongNumber(0);
                                    tempPlaylist.setId(Long.valueOf(plistEntity.getId()));

                                    // Each non-null track becomes a type-2 LocalSong whose songId
                                    // is the new playlist's id; these inserts run synchronously on
                                    // the main thread inside onNext.
                                    if (localMusics != null && localMusics.size() > 0) {
                                        for (LocalMusic target : localMusics) {
                                            if (target != null) {
                                                LocalSong localSong = new LocalSong();
                                                localSong.setTitle(target.getName());
                                                localSong.setType(2);
                                                if (target.getDefExtra() != null) {
                                                    // The id is defExtra minus its last three
                                                    // characters: "abcd" gives index 1 and id "a", while
                                                    // a defExtra of three characters or fewer gives
                                                    // index 0 or less, so no id is set.
                                                    int index = target.getDefExtra().length() - 3;
                                                    if (index > 0 && target.getDefExtra().length() > index) {
                                                        localSong.setYoutubeId(target.getDefExtra().substring(0, index));
                                                    }
                                                }
                                                localSong.setSongId(plistEntity.getId());
                                                localSong.setArtistName("");
                                                localSong.setFilesize(target.getFileSize());
                                                localSong.setDuration(target.getDuration());
                                                localSong.setAddress(target.getLocalPath());
                                                // With ConflictAlgorithm.Abort, an insert that hits
                                                // a constraint conflict is aborted rather than
                                                // replacing the existing row.
                                                LiteOrmHelper.getInstance().insert(localSong, com.litesuits.orm.db.model.ConflictAlgorithm.Abort);
                                                PointReporter.reportListCount("4", "1", "", "", localSong.getYoutubeId());

                                            }
                                        }
                                    }

                                    // The new row is appended to the shared list and the list is
                                    // handed back to the adapter so it redraws.
                                    playLists.add(tempPlaylist);
                                    adapter.setData(playLists);
                                }


                            }
                        }));
                // The input dialog closes as soon as the save is subscribed, not when it finishes.
                inputDialog.dismiss();
            }
        });
        inputDialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputDialog.dismiss();
            }
        });
        // The listeners are attached first, but the input dialog is only shown while the host
        // activity is not finishing.
        if (((Activity) context).isFinishing()) {
            return;
        }
        inputDialog.show();
    }

    @Override
    public void show() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        // The window settings are applied after super.show(); the dialog then spans the full
        // screen width and half its height, anchored to the bottom, so a 1080x2340 screen gives
        // 1080x1170.
        Window win = getWindow();
        win.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(context);
        lp.height = ScreenUtils.getScreenHeight(context) / 2;
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM);
    }

    /**
     * A null or empty result leaves playLists untouched, and an error is only logged, so the list
     * keeps whatever it held before.
     */
    public void loadPlaylists() {
        addSubscription(AppRepository.getInstance().getLocalSongNewList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PlaylistEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.log("=dlj=", "LocalPlayListPresenter=error2=" + e.getMessage());
                    }

                    @Override
                    public void onNext(List<PlaylistEntity> localPlaylistEntities) {
                        if (localPlaylistEntities != null && localPlaylistEntities.size() > 0) {
                            List<LocalPlayList> locals = new ArrayList<>();
                            for (PlaylistEntity localPlay : localPlaylistEntities) {
                                LocalPlayList localPlayList = new LocalPlayList();
                                localPlayList.setId(Long.valueOf(localPlay.getId()));
                                localPlayList.setSongNumber(localPlay.getSongNumber());
                                localPlayList.setName(localPlay.getName());
                                localPlayList.setCover(localPlay.getCover());
                                localPlayList.setType(0);
                                locals.add(localPlayList);
                            }
                            // The loaded rows are kept in playLists, so later appends add to them.
                            playLists.clear();
                            playLists.addAll(locals);
                            adapter.setData(playLists);
                        }
                    }
                }));
    }

    /**
     * songId is the target playlist's id. Each non-null track gets its own delete, insert and
     * subscription, so the callbacks below run once per track.
     */
    private void addMusicsToPlaylist(final long songId, final String title) {

        if (localMusics != null && localMusics.size() > 0) {
            for (final LocalMusic musicTemp : localMusics) {
                if (musicTemp != null) {

                    // the id is defExtra without its last three characters; remove an earlier entry with the same id
                    if (musicTemp.getDefExtra() != null) {
                        int index = musicTemp.getDefExtra().length() - 3;
                        // Only tracks that yield an id are de-duplicated, and only the first
                        // matching row is deleted, so any further duplicates already in the table
                        // remain.
                        if (index > 0 && musicTemp.getDefExtra().length() > index) {
                            List<LocalSong> localTemps = LiteOrmHelper.getInstance()
                                    .query(QueryBuilder.create(LocalSong.class)
                                            .whereEquals("songId", songId)
                                            .whereAppendAnd()
                                            .whereEquals("youtubeId", musicTemp.getDefExtra().substring(0, index)));

                            if (localTemps != null && localTemps.size() > 0 && localTemps.get(0) != null) {
                                LiteOrmHelper.getInstance().delete(WhereBuilder.create(LocalSong.class).andEquals("id", localTemps.get(0).id));
                            }
                        }
                    }

                    LocalSong localSong = new LocalSong();
                    localSong.setTitle(musicTemp.getName());
                    localSong.setType(2);
                    // The long playlist id is narrowed to int for the LocalSong field.
                    localSong.setSongId((int) songId);
                    localSong.setArtistName("");
                    if (musicTemp.getDefExtra() != null) {
                        int index = musicTemp.getDefExtra().length() - 3;
                        if (index > 0 && musicTemp.getDefExtra().length() > index) {
                            localSong.setYoutubeId(musicTemp.getDefExtra().substring(0, index));
                        }
                    }
                    localSong.setFilesize(musicTemp.getFileSize());
                    localSong.setDuration(musicTemp.getDuration());
                    localSong.setAddress(musicTemp.getLocalPath());

                    addSubscription(AppRepository.getInstance().createLocalSongList(localSong)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<LocalSong>() {
                                @Override
                                public void onNext(LocalSong resp) {
                                    // Only the response whose address matches the last track's
                                    // local path shows a toast, giving one toast per batch in add
                                    // mode.
                                    if (localMusics.size() > 0 && localMusics.get(localMusics.size() - 1) != null && localMusics.get(localMusics.size() - 1).getLocalPath() != null && resp.getAddress().equals(localMusics.get(localMusics.size() - 1).getLocalPath())) {
                                        if (addMode) {
                                            {

                                                PointReporter.reportListCount("4", "3", "0", "" + title, resp.youtubeId);
                                                String message = "Save success.";
                                                if (!TextUtils.isEmpty(title)) {
                                                    // Falls back to "Save success." when title is empty;
                                                    // otherwise the title is formatted into a localized
                                                    // string.
                                                    message = String.format(StringResources.getInstance().getString(562), title);
                                                }
                                                ToastUtil.showToast(context, message);

                                            }
                                        }

                                    }


                                }

                                @Override
                                public void onCompleted() {

                                    if (!addMode) {
                                        ToastUtil.showToast(context, StringResources.getInstance().getString(67));
                                    }

                                    // whereIn with a single value behaves as an equality match on
                                    // the playlist id.
                                    ArrayList<PlaylistEntity> playlists = (ArrayList<PlaylistEntity>) LiteOrmHelper.getInstance()
                                            .query(QueryBuilder.create(PlaylistEntity.class)
                                                    .whereIn("id", (int) songId));

                                    if (playlists != null && playlists.size() > 0) {
                                        PlaylistEntity playlist = playlists.get(0);
                                        ArrayList<LocalSong> localTemps = (ArrayList<LocalSong>) LiteOrmHelper.getInstance()
                                                .query(QueryBuilder.create(LocalSong.class)
                                                        .whereIn("songId", songId));

                                        if (localTemps != null && localTemps.size() > 0) {
                                            // The count becomes the number of stored rows for this
                                            // playlist, for example 3 rows gives 3, and the cover
                                            // comes from the last row's folder, as in the create
                                            // path.
                                            playlist.setSongNumber(localTemps.size());

                                            // If the last row has no address, the cover stays as
                                            // it was; if its file is missing, the cover is reset
                                            // to an empty string.
                                            if (localTemps.get(localTemps.size() - 1) != null && localTemps.get(localTemps.size() - 1).getAddress() != null) {
                                                String coverPath = "";
                                                if (null != localTemps && localTemps.size() > 0) {
                                                    File file = new File(localTemps.get(localTemps.size() - 1).getAddress());
                                                    if (file.exists()) {
                                                        coverPath = file.getParent() + "/hqdefault.jpg";
                                                    }
                                                }
                                                playlist.setCover(coverPath);
                                            }
                                        }
                                        // The update runs even when no song rows were found,
                                        // writing the playlist back with its old count.
                                        LiteOrmHelper.getInstance().update(playlist, ConflictAlgorithm.Abort);
                                    }

                                    if (listener != null) {
                                        listener.onResult(true);
                                    }
                                    if (isShowing()) {
                                        dismiss();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    LogUtil.log("=dlj=", "addToLocalPlaylist=error=" + e.getMessage());
                                    if (listener != null) {
                                        listener.onResult(false);
                                    }
                                    if (isShowing()) {
                                        dismiss();
                                    }

                                }

                                @Override
                                public void onStart() {
                                    AppUtils.insertRedPointPlaylist("" + songId, title, false, true);
                                }


                            }));
                }

            }
        }
    }

    /**
     * Receives true after a successful save and false after an error.
     */
    public interface OnFinishListener {
        void onResult(boolean result);
    }

    /**
     * Must be set before a save finishes for that result to be delivered.
     */
    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }
}
