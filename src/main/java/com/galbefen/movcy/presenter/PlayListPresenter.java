/*
 * Shows the songs of one playlist and removes songs from it. loadPlaylistMusic queries
 * AppRepository by playlist id on an io thread and hands the result to the view on the main
 * thread. deleteMusicFromPlaylist runs the delete the same way, then reloads the playlist, shows a
 * result message and posts "REFRESH_SCAN_DATABASE" on the default EventBus.
 */
package com.galbefen.movcy.presenter;

import android.app.Activity;

import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.mvp.view.SongListView;
import com.galbefen.movcy.util.LogUtil;
import com.galbefen.movcy.util.StringResources;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlayListPresenter extends BasePresenter<SongListView> {

    private Activity activity;

    public PlayListPresenter(Activity activity, SongListView mView) {
        super(mView);
        this.activity = activity;
    }

    /**
     * On error the view gets an empty list, so a failed load clears the screen instead of leaving
     * songs from an earlier load.
     */
    public void loadPlaylistMusic(final long playlistID){
        addSubscription(AppRepository.getInstance().queryPlayListMusic(playlistID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LocalMusic>>() {
                    @Override
                    public void onNext(List<LocalMusic> musicList) {
                        LogUtil.debug("dlj-","=onNext=" + (musicList == null ? 0 : musicList.size()));
                        if (view != null){
                            view.showSongs(musicList);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        LogUtil.debug("dlj-","=onCompleted=");
                    }

                    @Override
                    public void onError(Throwable error) {
                        LogUtil.debug("dlj-","=onError=" + error.getMessage());
                        if (view != null){
                            view.showSongs(new ArrayList<LocalMusic>());
                        }
                    }
                }));
    }

    /**
     * Rx delivers onNext before onCompleted, so the reload is started before the message and the
     * EventBus post. Both the message and the post happen only while a view is set.
     */
    public void deleteMusicFromPlaylist(final long playlistID, final List<LocalMusic> musics){
        addSubscription(AppRepository.getInstance().deletePlayListMusic(playlistID,musics)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // the edited playlist is reloaded by its own id
                        long playList = playlistID;
                        // For example, deleting from playlist 5 reloads id 5, while deleting from
                        // playlist 1 reloads id 1.
                        if (playlistID == 1){
                            playList = 1L;
                        }
                        // The reload is a new subscription of its own, so its result arrives
                        // through loadPlaylistMusic's handlers.
                        loadPlaylistMusic(playList);
                    }

                    @Override
                    public void onCompleted() {
                        if (view != null){
                            view.showMessage(StringResources.getInstance().getString(579));
                            EventBus.getDefault().post("REFRESH_SCAN_DATABASE");
                        }
                    }

                    // On failure nothing is reloaded and no EventBus event is posted; only string
                    // resource 543 is shown.
                    @Override
                    public void onError(Throwable error) {
                        if (view != null){
                            view.showMessage(StringResources.getInstance().getString(543));
                        }
                    }
                }));
    }
}
