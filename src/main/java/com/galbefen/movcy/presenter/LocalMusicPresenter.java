/*
 * Loads, scans and plays music stored on the device for a local music screen, with every
 * repository call run on an io thread and observed on the main thread. playPlaylist,
 * playMatchingMusic and openPlaylist each query the local playlist again. When it has an id and at
 * least one track, they set the "MUSIC_TYPE2" cache value to false before handing off to UIHelper.
 * loadLocalMusic and scanLocalMusic decode each track's cover into bitmapCache, keyed by local
 * path, before showing the list, and getBitmapCache shares that map with callers.
 * scanAndCreatePlaylist stores the scan size and posts "REFRESH_SCAN" to both RxBus and EventBus.
 */
package com.galbefen.movcy.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.galbefen.movcy.base.App;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.localplayer.LocalPlayList;
import com.galbefen.movcy.mvp.view.LocalMusicView;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.BitmapUtils;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.LogUtil;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.shapps.mintubeapp.event.RxBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LocalMusicPresenter extends BasePresenter<LocalMusicView> {
    /**
     * Entries are added or overwritten on each load or scan and this class never removes any, so
     * the map grows with the number of distinct paths that have a cover.
     */
    private Map<String, Bitmap> bitmapCache = new HashMap<>();
    /**
     * When null, the play and open methods do nothing and scanLocalMusic returns at once.
     */
    private Activity activity;

    public LocalMusicPresenter(LocalMusicView view, Activity activity) {
        super(view);
        this.activity = activity;
    }


    /**
     * Plays the whole playlist from position; the constants 0 and 3 go to UIHelper unchanged. A
     * failed query, a playlist without an id or one without tracks does nothing.
     */
    public void playPlaylist(int position) {
        addSubscription(AppRepository.getInstance().queryLocalPlayList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LocalPlayList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LocalPlayList localPlayList) {
                        if (activity != null && localPlayList != null && localPlayList.getId() != null) {
                            if (localPlayList.getLocalMusics() != null && localPlayList.getLocalMusics().size() > 0) {
                                CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE2", false);
                                UIHelper.playLocalMusicList(activity, localPlayList.getLocalMusics(), 0, position, 3);
                            }
                        }
                    }
                }));
    }

    /**
     * Plays only the tracks whose local path contains folderPath and a separator. The position
     * indexes the filtered list, which may be empty or shorter than position.
     */
    public void playMatchingMusic(int position, String folderPath) {
        addSubscription(AppRepository.getInstance().queryLocalPlayList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LocalPlayList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LocalPlayList localPlayList) {
                        if (activity != null && localPlayList != null && localPlayList.getId() != null) {

                            List<LocalMusic> localMusics = localPlayList.getLocalMusics();
                            if (localMusics != null && localMusics.size() > 0) {
                                CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE2", false);

                                // The filtered list goes to UIHelper even when no track matched,
                                // whereas the unfiltered list had to be non-empty to get here.
                                List<LocalMusic> list = new ArrayList<>();
                                for (LocalMusic bean : localMusics) {
                                    // Matching is a case-sensitive substring test on the folder
                                    // path with a trailing separator, so a folder whose path is a
                                    // prefix of another's does not take in that folder's songs. A
                                    // null path throws here.
                                    if (bean.getLocalPath().contains(folderPath.endsWith("/") ? folderPath : folderPath + "/")) {
                                        // For folderPath "/sd/Music" the test string is
                                        // "/sd/Music/", which matches "/sd/Music/a.mp3" but not
                                        // "/sd/Music2/b.mp3"; a folderPath already ending in "/"
                                        // is used as is.
                                        list.add(bean);
                                    }
                                }
                                UIHelper.playLocalMusicList(activity, list, 0, position, 3);


                            }
                        }
                    }
                }));
    }

    /**
     * Returns the field itself, so callers see later additions and any change they make reaches
     * this presenter.
     */
    public Map<String, Bitmap> getBitmapCache() {
        return bitmapCache;
    }

    /**
     * Opens the playlist by name and id instead of starting playback, under the same id and
     * non-empty checks as playPlaylist; true, false and position go to UIHelper unchanged.
     */
    public void openPlaylist(int position) {
        addSubscription(AppRepository.getInstance().queryLocalPlayList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LocalPlayList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LocalPlayList localPlayList) {
                        if (activity != null && localPlayList != null && localPlayList.getId() != null) {
                            if (localPlayList.getLocalMusics() != null && localPlayList.getLocalMusics().size() > 0) {
                                CacheUtils.putCache(AppContext.getContext(), "MUSIC_TYPE2", false);
                                UIHelper.openPlaylistWithOptions(activity, "" + localPlayList.getName(), localPlayList.getId(), true, false, position);
                            }
                        }
                    }
                }));
    }

    /**
     * Reads the tracks of the playlist queried with 1L, caches their covers and shows them; a null
     * list shows nothing. An error whose message is exactly "Apya has no music!" becomes
     * showLocalMusic(null), and any other error is only logged.
     */
    public void loadLocalMusic() {
        addSubscription(AppRepository.getInstance().queryPlayListMusic(1L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LocalMusic>>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.debug("music-", "=onCompleted=");
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (TextUtils.equals("Apya has no music!", e.getMessage())) {
                            if (view != null) {
                                view.showLocalMusic(null);
                            }

                        }
                        LogUtil.debug("music-", "=onError=" + e.getMessage());

                    }

                    @Override
                    public void onNext(List<LocalMusic> list) {
                        LogUtil.debug("music-", "=onNext=" + (list == null ? 0 : list.size()));
                        if (view != null && list != null) {
                            for (LocalMusic musicItem : list
                            ) {
                                // Covers are decoded here on the main thread, since this runs
                                // after observeOn; a null bitmap leaves no entry, so lookups for
                                // that path return null.
                                Bitmap bitmap = BitmapUtils.getCoverBitmap(musicItem.getLocalPath());
                                if (bitmap != null) {
                                    bitmapCache.put(musicItem.getLocalPath(), bitmap);
                                }
                            }
                            view.showLocalMusic(list);
                        }

                    }
                }));
    }

    /**
     * Scans the device through scanLocalMusics with the constant 2 and shows the result.
     * showResult only governs the toast, which shows the same string after a completed or a failed
     * scan.
     */
    public void scanLocalMusic(final boolean showResult) {
        if (activity == null) {
            return;
        }
        addSubscription(AppRepository.getInstance().scanLocalMusics(2, activity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LocalMusic>>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.debug("music", "=scanMusic=onCompleted=");
                        if (showResult) {
                            ToastUtil.showToast(activity, StringResources.getInstance().getString(111));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.debug("music", "=scanMusic=onError=" + e.getMessage());
                        if (showResult) {
                            ToastUtil.showToast(activity, StringResources.getInstance().getString(111));
                        }
                    }

                    @Override
                    public void onNext(List<LocalMusic> list) {

                        LogUtil.debug("music", "=scanMusic=onNext=" + (list == null ? 0 : list.size()));
                        // A non-empty result is cached and shown as in loadLocalMusic; a null or
                        // empty one is shown as showLocalMusic(null).
                        if (list != null && list.size() > 0) {
                            if (view != null) {
                                for (LocalMusic musicItem : list
                                ) {
                                    Bitmap bitmap = BitmapUtils.getCoverBitmap(musicItem.getLocalPath());
                                    if (bitmap != null) {
                                        bitmapCache.put(musicItem.getLocalPath(), bitmap);
                                    }
                                }
                                view.showLocalMusic(list);
                            }
                        } else {
                            view.showLocalMusic(null);
                        }

                    }
                }));

    }


    /**
     * The "SCAN_FIRST_TIME2" flag is cleared before the scan starts, so it stays cleared even if
     * the scan fails. Unlike the other methods, the subscription here is not passed to
     * addSubscription.
     */
    public void scanAndCreatePlaylist() {
        PrefUtils.putBoolean(App.getInstance(), "SCAN_FIRST_TIME2", false);
        AppRepository.getInstance().scanAndCreatePlayList(1, App.getInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LocalMusic>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<LocalMusic> list) {
                        // The size is stored before both buses are posted, so listeners of
                        // "REFRESH_SCAN" can already read it; a null list stores 0.
                        PrefUtils.putInt(App.getInstance(), "SCAN_SIZE", list == null ? 0 : list.size());
                        RxBus.getInstance().post("REFRESH_SCAN");
                        org.greenrobot.eventbus.EventBus.getDefault().post("REFRESH_SCAN");
                    }
                });
    }
}
