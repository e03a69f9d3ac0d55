/*
 * Serves the app's locally stored data behind AppContract: almost every method returns an
 * Observable.create whose body does blocking LiteOrm or greenDAO work, a device scan or a file
 * copy only when subscribed, on whatever scheduler the caller picks. LiteOrm, held in mLiteOrm,
 * keeps playlists, songs, channel and playlist favourites, search history, notices, red-point
 * flags, podcast subscriptions and download records. greenDAO DAOs are fetched from the
 * LocalPlayerManager singleton on each call and keep local music, folders, local playlists, their
 * join rows and favourite videos. Writes that change what other screens show post RxBus events
 * such as PLAYLIST_LOCAL_REFRESH or RX_RED_POINT. The only shared state is the path field and the
 * DataSource playlist statics set by the sync builders.
 */
package com.galbefen.movcy.data;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.DownFile;
import com.galbefen.movcy.data.bean.LocalPlayListBean;
import com.galbefen.movcy.data.bean.LocalSong;
import com.galbefen.movcy.data.bean.PlaylistEntity;
import com.galbefen.movcy.data.bean.NoticeList;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.PodcastSub;
import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.data.bean.RedPointBean;
import com.galbefen.movcy.data.bean.SearchHistory;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.bean.SyncData;
import com.galbefen.movcy.data.bean.SyncPushData;
import com.galbefen.movcy.data.bean.YtbChannel;
import com.galbefen.movcy.data.bean.YtbPlayList;
import com.galbefen.movcy.data.bean.TabVideoBean;
import com.galbefen.movcy.data.bean.VideoListResponse;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.data.dbtable.YtbFavVideo;
import com.galbefen.movcy.localplayer.Folder;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.localplayer.LocalPlayList;
import com.galbefen.movcy.localplayer.Music;
import com.galbefen.movcy.localplayer.MusicJoinPlayList;
import com.galbefen.movcy.localplayer.database.LocalPlayerManager;
import com.galbefen.movcy.localplayer.db.greendao.FolderDao;
import com.galbefen.movcy.localplayer.db.greendao.LocalMusicDao;
import com.galbefen.movcy.localplayer.db.greendao.LocalPlayListDao;
import com.galbefen.movcy.localplayer.db.greendao.MusicJoinPlayListDao;
import com.galbefen.movcy.localplayer.db.greendao.YtbFavVideoDao;
import com.galbefen.movcy.localplayer.utils.MusicScanner;
import com.galbefen.movcy.ui.notifications.NotificationHelper;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.DebugLog;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.LogUtil;
import com.galbefen.movcy.util.MusicConverter;
import com.galbefen.movcy.util.PlaylistPresets;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StoragePaths;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.Utility;
import com.shapps.mintubeapp.event.RxBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.greendao.AbstractDao;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Package-private, so only code in this package can build it. Most bodies call onCompleted even
 * after onError; a subscriber attached through subscribe() sees only the first terminal event, so
 * the later call has no effect there. When a greenDAO getter returns null, the greenDAO methods
 * either finish without an item or send an error, depending on the method.
 */
class AppLocalDataSource implements AppContract {
    /**
     * Log tag, used only by the lines that report creating the default playlists.
     */
    private static final String TAG = "AppLocalDataSource";
    /**
     * Written by getCurrentProgress with the path of the latest finished download; its completion
     * callback uses its own copy of the path.
     */
    String path;
    /**
     * LiteOrm instance used for every LiteOrm table here, except the read-back in
     * createLocalSongNew, which goes through LiteOrmHelper.getInstance() instead.
     */
    private LiteOrm mLiteOrm;
    /**
     * Context used for the playlist presets, the CacheUtils album flags in the sync builders and
     * the REDPOINT broadcasts. Methods that take their own Context use that one for files,
     * DownloadManager and notifications instead.
     */
    private Context mContext;

    /**
     * Stores both references and nothing else; no database or file work happens until an
     * Observable returned by one of the methods is subscribed.
     */
    public AppLocalDataSource(Context context, LiteOrm liteOrm) {
        mContext = context;
        mLiteOrm = liteOrm;
    }

    /**
     * Returns null rather than a list. This source keeps no in-memory playlist cache; playLists()
     * reads them from the database on each subscription.
     */
    @Override
    public List<PlayList> cachedPlayLists() {
        return null;
    }

    /**
     * Emits every stored PlayList as one list. On an empty table it first seeds the favourite and
     * recently played presets, in that order, so a fresh install always sees both. The same
     * seeding block is repeated in the delete-songs methods and both sync builders.
     */
    @Override
    public Observable<List<PlayList>> playLists() {
        return Observable.create(new Observable.OnSubscribe<List<PlayList>>() {
            @Override
            public void call(Subscriber<? super List<PlayList>> subscriber) {
                // The cast assumes LiteOrm returns an ArrayList; the list is grown below with the
                // presets, so it must be mutable.
                ArrayList<PlayList> playLists = (ArrayList<PlayList>)mLiteOrm.query(PlayList.class);
                if (playLists.isEmpty()) {
                    PlayList favorite = PlaylistPresets.favoritePlaylist(mContext);
                    // Only a result of 1 is logged as success. On any other value the preset is
                    // still added to the emitted list, so subscribers see it even if it was not
                    // stored.
                    long result = mLiteOrm.save(favorite);
                    Log.d(TAG, "Create default playlist(Favorite) with " + (result == 1 ? "success" : "failure"));
                    playLists.add(favorite);

                    PlayList recently = PlaylistPresets.recentlyPlayedPlaylist(mContext);
                    result = mLiteOrm.save(recently);
                    Log.d(TAG, "Create default playlist(recent) with " + (result == 1 ? "success" : "failure"));
                    playLists.add(recently);
                }
                subscriber.onNext(playLists);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Stamps createdAt and updatedAt with the same Date object, so both read the same instant,
     * then inserts with Abort. A row that conflicts on a key or unique column makes insert return
     * a non-positive count, and the subscriber gets onError instead of the playlist.
     */
    @Override
    public Observable<PlayList> create(final PlayList playList) {
        return Observable.create(new Observable.OnSubscribe<PlayList>() {
            @Override
            public void call(Subscriber<? super PlayList> subscriber) {
                Date now = new Date();
                playList.createdAt = now;
                playList.updatedAt = now;
                long isCreated = mLiteOrm.insert(playList, ConflictAlgorithm.Abort);
                if (isCreated > 0) {
                    subscriber.onNext(playList);
                } else {
                    subscriber.onError(new Exception("Create play list failed"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Refreshes updatedAt to now before writing, so the stored row reflects the latest edit; the
     * update uses Abort for key or unique conflicts.
     */
    @Override
    public Observable<PlayList> update(final PlayList playList) {
        return Observable.create(new Observable.OnSubscribe<PlayList>() {
            @Override
            public void call(Subscriber<? super PlayList> subscriber) {
                playList.updatedAt = new Date();
                long isUpdate = mLiteOrm.update(playList, ConflictAlgorithm.Abort);
                if (isUpdate > 0) {
                    subscriber.onNext(playList);
                } else {
                    subscriber.onNext(playList);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes by the object's key first. When that removes nothing and the object carries an
     * albumId, it scans all stored playlists and deletes the first whose albumId matches, emitting
     * the stored instance rather than the argument. Example: an album playlist object whose key
     * matches no row but whose albumId is A still removes the stored row with albumId A. If the
     * scan finds no match, the Observable completes with neither an item nor an error.
     */
    @Override
    public Observable<PlayList> delete(final PlayList playList) {
        return Observable.create(new Observable.OnSubscribe<PlayList>() {
            @Override
            public void call(Subscriber<? super PlayList> subscriber) {
                long isDeleted = mLiteOrm.delete(playList);
                if (isDeleted > 0) {
                    subscriber.onNext(playList);
                } else {
                    // TextUtils.isEmpty covers both null and empty albumId, so only album
                    // playlists get the fallback search; a user playlist that fails the key delete
                    // goes straight to onError.
                    if (!TextUtils.isEmpty(playList.albumId)) {
                        List<PlayList> playlists = mLiteOrm.query(PlayList.class);
                        if (!playlists.isEmpty()) {
                            for (int i = 0; i < playlists.size(); i++) {
                                // Null or empty stored albumIds are skipped before equals, so rows
                                // without an album never match.
                                if (!TextUtils.isEmpty(playlists.get(i).albumId) && playlists.get(i).albumId.equals(playList.albumId)) {
                                    isDeleted = mLiteOrm.delete(playlists.get(i));
                                    if (isDeleted > 0) {
                                        subscriber.onNext(playlists.get(i));
                                    } else {
                                        subscriber.onError(new Exception("Delete play list failed"));
                                    }
                                    // Stops after the first match, so at most one stored row is
                                    // deleted even if several share the albumId.
                                    break;
                                }
                            }
                        }
                    } else {
                        subscriber.onError(new Exception("Delete play list failed"));
                    }
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Stamps updatedAt, the field the delete-songs and sync methods sort on, then updates the row
     * without a conflict algorithm; a zero count ends in onError.
     */
    @Override
    public Observable<Song> update(final Song song) {
        return Observable.create(new Observable.OnSubscribe<Song>() {
            @Override
            public void call(Subscriber<? super Song> subscriber) {
                song.updatedAt = new Date();
                long r = mLiteOrm.update(song);
                if (r > 0) {
                    subscriber.onNext(song);
                } else {
                    subscriber.onError(new Exception("Update song failed"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Adds the song to, or removes it from, the favourite playlist, saves both, then raises or
     * clears the local favorite red point. The favourite list is the first row whose favorite
     * column equals the text true; if none exists, a preset is built in memory and is stored only
     * by the Replace insert below. Only the playlist insert decides success; the song insert's
     * result is ignored.
     */
    @Override
    public Observable<Song> setSongAsFavorite(final Song song, final boolean isFavorite) {
        return Observable.create(new Observable.OnSubscribe<Song>() {
            @Override
            public void call(Subscriber<? super Song> subscriber) {
                // The boolean is passed as String.valueOf(true), the same text form every
                // favourite query in this class compares the column against.
                ArrayList<PlayList> favoriteLists = (ArrayList<PlayList>) mLiteOrm.query(QueryBuilder.create(PlayList.class)
                        .whereEquals("favorite", String.valueOf(true)));
                // The preset added here is not saved yet; it reaches the database through the
                // Replace insert of favoriteList further down.
                if (favoriteLists.isEmpty()) {
                    PlayList favorite = PlaylistPresets.favoritePlaylist(mContext);
                    favoriteLists.add(favorite);
                }
                PlayList favoriteList = favoriteLists.get(0);
                // The flag is set before the song is written, so the stored song row carries the
                // new favourite state.
                song.favorite = isFavorite;
                favoriteList.updatedAt = new Date();
                if (isFavorite) {
                    // Index 0 puts the newly favoured song at the front of the favourite list.
                    favoriteList.addSong(song, 0);
                } else {
                    favoriteList.removeSong(song);
                }
                // type 1 songs use the youtube thumbnail as album cover
                if (song.getType() == 1) {
                    // Overwrites album_name on every toggle, favouring or unfavouring, with a
                    // thumbnail URL built from the song's youtube id.
                    song.setAlbum_name("https://i.ytimg.com/vi/" + song.getYoutube_id() + "/hqdefault.jpg");
                }
                // A second timestamp taken after the list edit; the Replace insert below rewrites
                // the whole song row with it.
                song.updatedAt = new Date();
                // Replace overwrites any stored row with the same key, so this call both creates
                // and updates the song.
                mLiteOrm.insert(song, ConflictAlgorithm.Replace);
                // Saves the favourite list with Replace, which also stores an in-memory preset;
                // its count alone decides between onNext and onError.
                long r = mLiteOrm.insert(favoriteList, ConflictAlgorithm.Replace);
                if (r > 0) {
                    // The red point is written with hasPoint equal to isFavorite, so favouring
                    // raises the favorite point and unfavouring clears it.
                    RedPointBean pointBean = new RedPointBean();
                    pointBean.setPlaylistId("favorite");
                    pointBean.setPointName("favorite");
                    pointBean.setHasPoint(isFavorite);
                    pointBean.setNet(false);
                    // Fire and forget: the red-point write runs on the io scheduler with callbacks
                    // on the main thread, so subscriber.onNext below may run before it finishes,
                    // and its errors are dropped.
                    AppRepository.getInstance().insertOrUpdate(pointBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RedPointBean>() {
                        @Override
                        public void onCompleted() {
                            // Once the point is stored, listeners are told twice: through RxBus
                            // inside the process and through the REDPOINT broadcast.
                            DebugLog.logDebug("---------------onCompleted1");
                            RxBus.getInstance().post("RX_RED_POINT");
                            mContext.sendBroadcast(new Intent("com.galbefen.movcy.REDPOINT"));
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(RedPointBean pointBean) {

                        }
                    });
                    // Emits the same song object, now carrying the new favorite flag, updatedAt
                    // and, for type 1, the replaced album_name.
                    subscriber.onNext(song);
                } else {
                    if (isFavorite) {
                        subscriber.onError(new Exception("Set song as favorite failed"));
                    } else {
                        subscriber.onError(new Exception("Set song as unfavorite failed"));
                    }
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Applies the favourite flag to every song of the given playlist and saves only the favourite
     * list, not the songs' own rows. A null or empty playlist still rewrites the favourite list
     * and updates the red point with isFavorite. Emits the favourite list, not the argument.
     */
    @Override
    public Observable<PlayList> setSongAsFavorite(final PlayList playList, final boolean isFavorite) {
        return Observable.create(new Observable.OnSubscribe<PlayList>() {
            @Override
            public void call(Subscriber<? super PlayList> subscriber) {
                ArrayList<PlayList> favoriteLists = (ArrayList<PlayList>) mLiteOrm.query(QueryBuilder.create(PlayList.class)
                        .whereEquals("favorite", String.valueOf(true)));
                if (favoriteLists.isEmpty()) {
                    PlayList favorite = PlaylistPresets.favoritePlaylist(mContext);
                    favoriteLists.add(favorite);
                }
                PlayList favoriteList = favoriteLists.get(0);

                if (playList != null && playList.songs != null && playList.songs.size()>0) {
                    List<Song> songs = playList.songs;
                    for (int i = 0; i < songs.size(); i++) {
                        Song temp = songs.get(i);
                        // Sets updatedfavouriteAt rather than updatedAt, so the updatedAt order
                        // used by the sort comparators in this class is left unchanged for these
                        // songs.
                        temp.favorite = isFavorite;
                        temp.updatedfavouriteAt = new Date();
                        if (isFavorite) {
                            favoriteList.addSong(temp, 0);
                        } else {
                            favoriteList.removeSong(temp);
                        }
                    }
                }
                // The list timestamp is refreshed even when no song was changed, as with a null or
                // empty playlist argument.
                favoriteList.updatedAt = new Date();
                long r = mLiteOrm.insert(favoriteList, ConflictAlgorithm.Replace);
                if (r > 0) {
                    RedPointBean pointBean = new RedPointBean();
                    pointBean.setPlaylistId("favorite");
                    pointBean.setPointName("favorite");
                    pointBean.setHasPoint(isFavorite);
                    pointBean.setNet(false);
                    // Same fire-and-forget red-point write as the single-song variant; its outcome
                    // does not affect what this Observable emits.
                    AppRepository.getInstance().insertOrUpdate(pointBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RedPointBean>() {
                        @Override
                        public void onCompleted() {
                            DebugLog.logDebug("---------------onCompleted2");
                            RxBus.getInstance().post("RX_RED_POINT");
                            mContext.sendBroadcast(new Intent("com.galbefen.movcy.REDPOINT"));
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(RedPointBean pointBean) {

                        }
                    });
                    // Emits the in-memory favourite list that was just saved, with every song of
                    // the argument added or removed.
                    subscriber.onNext(favoriteList);
                } else {
                    if (isFavorite) {
                        subscriber.onError(new Exception("Set song as favorite failed"));
                    } else {
                        subscriber.onError(new Exception("Set song as unfavorite failed"));
                    }
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Saves the radio with Replace when favouring and deletes it by key otherwise; a non-positive
     * result from either gives onError.
     */
    public Observable<RadioBean> setRadioFavorite(final RadioBean radio, final boolean isFavorite) {
        return Observable.create(new Observable.OnSubscribe<RadioBean>() {
            @Override
            public void call(Subscriber<? super RadioBean> subscriber) {
                // The queried list is not used further; only the insert or delete result of radio
                // matters.
                ArrayList<RadioBean> radios = (ArrayList<RadioBean>) mLiteOrm.query(RadioBean.class);
                if (radios.isEmpty()) {
                    radios = new ArrayList<>();
                }
                long result = -1;
                if (isFavorite) {
                    // The stream list is serialised to JSON in streams before the insert, so the
                    // saved row carries the stream data as a single text value.
                    String json = JsonUtils.listToJson(radio.stream);
                    radio.streams = json;
                    result = mLiteOrm.insert(radio, ConflictAlgorithm.Replace);
                } else {
                    // LiteOrm deletes an entity by its key, so the argument must carry the stored
                    // key for anything to be removed.
                    result = mLiteOrm.delete(radio);
                }
                if (result > 0) {
                    subscriber.onNext(radio);
                } else {
                    subscriber.onError(new Exception("Set radio as favorite failed"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Removes the given songs from the album playlist whose albumId matches, then emits that
     * playlist's songs as re-read from the database. The first playlist with that albumId that
     * holds every song in ss, compared with Song.equals, is edited; if none does, nothing is
     * written but the stored songs are still emitted. If no playlist has the albumId, the
     * Observable completes with no item.
     */
    @Override
    public Observable<List<Song>> deleteSongsAtFavPlayList(List<Song> ss, String albumId) {
        return Observable.create(new Observable.OnSubscribe<List<Song>>() {
            @Override
            public void call(Subscriber<? super List<Song>> subscriber) {
                List<PlayList> playLists = mLiteOrm.query(PlayList.class);
                // Seeds the two presets on an empty table so that get(0) below has a list to sort.
                if (playLists.isEmpty()) {
                    PlayList favorites = PlaylistPresets.favoritePlaylist(mContext);
                    long result = mLiteOrm.save(favorites);
                    Log.d(TAG, "Create default playlist(Favorite) with " + (result == 1 ? "success" : "failure"));
                    playLists.add(favorites);

                    PlayList recently = PlaylistPresets.recentlyPlayedPlaylist(mContext);
                    result = mLiteOrm.save(recently);
                    Log.d(TAG, "Create default playlist(recent) with " + (result == 1 ? "success" : "failure"));
                    playLists.add(recently);
                }

                // Sorts songs of the first playlist by updatedAt, newest first; equal timestamps
                // compare as equal, and a null updatedAt throws.
                Collections.sort(playLists.get(0).songs, new Comparator<Song>() {
                    public int compare(Song s1, Song s2) {
                        if (s1.updatedAt.equals(s2.updatedAt)) {
                            return 0;
                        }
                        if (s1.updatedAt.after(s2.updatedAt)) {
                            return -1;
                        }
                        return 1;
                    }
                });

                // Only the first stored playlist is sorted above; if that is the matched playlist,
                // the Replace update below also saves its songs in the new order.
                for (int i = 0; i < playLists.size(); i++) {
                    if (playLists.get(i).albumId != null && playLists.get(i).albumId.equals(albumId)
                            && playLists.get(i).songs.containsAll(ss)) {
                        // removeAll drops every equal occurrence, so a song listed twice loses
                        // both entries.
                        playLists.get(i).songs.removeAll(ss);
                        mLiteOrm.update(playLists.get(i), ConflictAlgorithm.Replace);
                        break;
                    }
                }

                // Re-read from the database rather than reusing the edited object, so subscribers
                // see what was actually stored.
                List<PlayList> storedPlayLists = mLiteOrm.query(PlayList.class);
                for (int i = 0; i < storedPlayLists.size(); i++) {
                    if (storedPlayLists.get(i).albumId != null && storedPlayLists.get(i).albumId.equals(albumId)) {
                        subscriber.onNext(storedPlayLists.get(i).songs);
                        break;
                    }
                }

                subscriber.onCompleted();
            }
        });
    }

    /**
     * Removes songs from the user playlist named playListname, meaning a row with no albumId, and
     * emits its songs from the edited in-memory list rather than re-reading them. Songs are
     * removed only if all of ss are present, but the playlist is written back either way. Example:
     * with songs A, B, C and ss holding B and D, nothing is removed because D is missing, and A,
     * B, C are emitted.
     */
    @Override
    public Observable<List<Song>> deleteSongsAtSelfCreateList(List<Song> ss, String playListname) {
        return Observable.create(new Observable.OnSubscribe<List<Song>>() {
            @Override
            public void call(Subscriber<? super List<Song>> subscriber) {
                List<PlayList> playLists = mLiteOrm.query(PlayList.class);
                if (playLists.isEmpty()) {
                    PlayList favorites = PlaylistPresets.favoritePlaylist(mContext);
                    long result = mLiteOrm.save(favorites);
                    Log.d(TAG, "Create default playlist(Favorite) with " + (result == 1 ? "success" : "failure"));
                    playLists.add(favorites);

                    PlayList recently = PlaylistPresets.recentlyPlayedPlaylist(mContext);
                    result = mLiteOrm.save(recently);
                    Log.d(TAG, "Create default playlist(recent) with " + (result == 1 ? "success" : "failure"));
                    playLists.add(recently);
                }

                Collections.sort(playLists.get(0).songs, new Comparator<Song>() {
                    public int compare(Song s1, Song s2) {
                        if (s1.updatedAt.equals(s2.updatedAt)) {
                            return 0;
                        }
                        if (s1.updatedAt.after(s2.updatedAt)) {
                            return -1;
                        }
                        return 1;
                    }
                });

                for (int i = 0; i < playLists.size(); i++) {
                    // albumId == null limits the match to playlists the user created, so an album
                    // playlist with the same name is skipped.
                    if (playLists.get(i).albumId == null && playLists.get(i).name != null && playLists.get(i).name.equals(playListname)) {
                        List<Song> songs = playLists.get(i).songs;
                        if (songs.containsAll(ss)) {
                            songs.removeAll(ss);
                        }
                        PlayList pl = playLists.get(i);
                        pl.songs = songs;
                        // Writes back even when nothing was removed, rewriting the row with
                        // Replace.
                        mLiteOrm.update(pl, ConflictAlgorithm.Replace);
                        break;
                    }
                }

                // A second pass finds the same first match and emits its songs, which are the
                // objects already edited above.
                for (int i = 0; i < playLists.size(); i++) {
                    if (playLists.get(i).albumId == null && playLists.get(i).name != null && playLists.get(i).name.equals(playListname)) {
                        subscriber.onNext(playLists.get(i).songs);
                        break;
                    }
                }

                subscriber.onCompleted();
            }
        });
    }

    /**
     * Removes each song from the favourite playlist, saves it with Replace, then re-reads the
     * favourite playlist to emit its stored songs. When no favourite row exists, the preset built
     * in memory is the list that gets saved. Success depends only on the Replace insert's count.
     */
    @Override
    public Observable<List<Song>> deleteSongsAtFavList(List<Song> ss) {
        return Observable.create(new Observable.OnSubscribe<List<Song>>() {
            @Override
            public void call(Subscriber<? super List<Song>> subscriber) {
                List<PlayList> favoriteLists = mLiteOrm.query(QueryBuilder.create(PlayList.class)
                        .whereEquals("favorite", String.valueOf(true)));
                if (favoriteLists.isEmpty()) {
                    PlayList favorites = PlaylistPresets.favoritePlaylist(mContext);
                    favoriteLists.add(favorites);
                }
                PlayList favoriteList = favoriteLists.get(0);
                favoriteList.updatedAt = new Date();
                for (int i = 0; i < ss.size(); i++) {
                    favoriteList.removeSong(ss.get(i));
                }

                // Replace also creates the favourite row when none existed before this call.
                long result = mLiteOrm.insert(favoriteList, ConflictAlgorithm.Replace);

                // Queried again so the emitted songs come from the stored row; the preset fallback
                // below applies only if that query comes back empty.
                List<PlayList> storedFavoriteLists = mLiteOrm.query(QueryBuilder.create(PlayList.class)
                        .whereEquals("favorite", String.valueOf(true)));
                if (storedFavoriteLists.isEmpty()) {
                    PlayList favorites = PlaylistPresets.favoritePlaylist(mContext);
                    storedFavoriteLists.add(favorites);
                }

                PlayList storedFavoriteList = storedFavoriteLists.get(0);

                if (result > 0) {
                    subscriber.onNext(storedFavoriteList.songs);
                } else {
                    subscriber.onError(new Exception("Remove song as unfavorite failed"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Inserts each song with Abort, so a song that conflicts with a stored row is skipped without
     * any error. Emits every stored Song, not only the ones passed in.
     */
    @Override
    public Observable<List<Song>> insert(final List<Song> songs) {
        return Observable.create(new Observable.OnSubscribe<List<Song>>() {
            @Override
            public void call(Subscriber<? super List<Song>> subscriber) {
                for (Song song : songs) {
                    mLiteOrm.insert(song, ConflictAlgorithm.Abort);
                }
                subscriber.onNext(mLiteOrm.query(Song.class));
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Abort makes a conflicting channel end in onError; on success the whole stored channel list
     * is emitted unsorted, unlike the ordered list from getYtbChannel.
     */
    @Override
    public Observable<List<YtbChannel>> insertFavYtbChannel(final YtbChannel ytbFavChannel) {
        return Observable.create(new Observable.OnSubscribe<List<YtbChannel>>() {
            @Override
            public void call(Subscriber<? super List<YtbChannel>> subscriber) {

                long isCreated = mLiteOrm.insert(ytbFavChannel, ConflictAlgorithm.Abort);
                if (isCreated > 0) {
                    subscriber.onNext(mLiteOrm.query(YtbChannel.class));
                } else {
                    subscriber.onError(new Exception("Favorite Youtube Channel failed"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits every stored channel sorted by getId in ascending order.
     */
    @Override
    public Observable<List<YtbChannel>> getYtbChannel() {
        return Observable.create(new Observable.OnSubscribe<List<YtbChannel>>() {
            @Override
            public void call(Subscriber<? super List<YtbChannel>> subscriber) {
                ArrayList<YtbChannel> YtbChannel = (ArrayList<YtbChannel>) mLiteOrm.query(YtbChannel.class);

                // Ascending by id; the comparator never returns 0 for equal ids.
                Collections.sort(YtbChannel, new Comparator<YtbChannel>() {
                    public int compare(YtbChannel s1, YtbChannel s2) {
                        if (s1.getId() > s2.getId()) {
                            return 1;
                        }
                        return -1;
                    }
                });

                subscriber.onNext(YtbChannel);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes by key; when nothing is removed the subscriber gets onError, otherwise the remaining
     * channels, unsorted.
     */
    @Override
    public Observable<List<YtbChannel>> deleteYtbChannel(YtbChannel playList) {
        return Observable.create(new Observable.OnSubscribe<List<YtbChannel>>() {
            @Override
            public void call(Subscriber<? super List<YtbChannel>> subscriber) {
                long isDeleted = mLiteOrm.delete(playList);
                if (isDeleted > 0) {
                    subscriber.onNext(mLiteOrm.query(YtbChannel.class));
                } else {
                    subscriber.onError(new Exception("Remove Favorite Youtube Channel failed!"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * deleteAll returns the number of removed rows, so clearing an already empty table reports
     * onError rather than an empty list.
     */
    @Override
    public Observable<List<YtbChannel>> clearYtbChannel() {
        return Observable.create(new Observable.OnSubscribe<List<YtbChannel>>() {
            @Override
            public void call(Subscriber<? super List<YtbChannel>> subscriber) {
                int isDeleted = mLiteOrm.deleteAll(YtbChannel.class);
                if (isDeleted > 0) {
                    subscriber.onNext(mLiteOrm.query(YtbChannel.class));
                } else {
                    subscriber.onError(new Exception("Clear Favorite Youtube Channel failed!"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Same flow as insertFavYtbChannel for playlist favourites: Abort on conflict gives onError,
     * success emits the full stored list.
     */
    @Override
    public Observable<List<YtbPlayList>> insertFavYtbPlayList(final YtbPlayList ytbFavPlayList) {
        return Observable.create(new Observable.OnSubscribe<List<YtbPlayList>>() {
            @Override
            public void call(Subscriber<? super List<YtbPlayList>> subscriber) {

                long isCreated = mLiteOrm.insert(ytbFavPlayList, ConflictAlgorithm.Abort);
                if (isCreated > 0) {
                    subscriber.onNext(mLiteOrm.query(YtbPlayList.class));
                } else {
                    subscriber.onError(new Exception("Favorite Youtube Apya failed"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits every stored playlist favourite sorted by getId ascending, with the same comparator
     * shape as getYtbChannel.
     */
    @Override
    public Observable<List<YtbPlayList>> getYtbPlayList() {
        return Observable.create(new Observable.OnSubscribe<List<YtbPlayList>>() {
            @Override
            public void call(Subscriber<? super List<YtbPlayList>> subscriber) {
                ArrayList<YtbPlayList> YtbPlaylist = (ArrayList<YtbPlayList>) mLiteOrm.query(YtbPlayList.class);
                Collections.sort(YtbPlaylist, new Comparator<YtbPlayList>() {
                    public int compare(YtbPlayList s1, YtbPlayList s2) {
                        if (s1.getId() > s2.getId()) {
                            return 1;
                        }
                        return -1;
                    }
                });

                subscriber.onNext(YtbPlaylist);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes by key and emits the remaining playlists, or onError when no row was removed.
     */
    @Override
    public Observable<List<YtbPlayList>> deleteYtbPlayList(YtbPlayList playList) {
        return Observable.create(new Observable.OnSubscribe<List<YtbPlayList>>() {
            @Override
            public void call(Subscriber<? super List<YtbPlayList>> subscriber) {
                long isDeleted = mLiteOrm.delete(playList);
                if (isDeleted > 0) {
                    subscriber.onNext(mLiteOrm.query(YtbPlayList.class));
                } else {
                    subscriber.onError(new Exception("Remove Favorite Youtube Apya failed!"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes the first stored playlist whose playlistId equals the argument. A null argument, or
     * no stored match, completes with neither an item nor an error.
     */
    @Override
    public Observable<List<YtbPlayList>> deleteYtbPlayList(String playListId) {
        return Observable.create(new Observable.OnSubscribe<List<YtbPlayList>>() {
            @Override
            public void call(Subscriber<? super List<YtbPlayList>> subscriber) {
                ArrayList<YtbPlayList> YtbPlaylist = (ArrayList<YtbPlayList>) mLiteOrm.query(YtbPlayList.class);
                YtbPlayList DeletePlaylist = null;
                for (int i = 0; i < YtbPlaylist.size(); i++) {
                    // Both sides are null-checked before equals, so rows without a playlistId
                    // never match.
                    if (YtbPlaylist.get(i).getPlaylistId() != null && playListId != null && YtbPlaylist.get(i).getPlaylistId().equals(playListId)) {
                        DeletePlaylist = YtbPlaylist.get(i);
                        break;
                    }
                }
                if (DeletePlaylist != null) {
                    long isDeleted = mLiteOrm.delete(DeletePlaylist);
                    if (isDeleted > 0) {
                        subscriber.onNext(mLiteOrm.query(YtbPlayList.class));
                    } else {
                        subscriber.onError(new Exception("Remove Favorite Youtube Apya failed!"));
                    }
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Same rule as clearYtbChannel: an empty table gives onError instead of an empty list.
     */
    @Override
    public Observable<List<YtbPlayList>> clearYtbPlayList() {
        return Observable.create(new Observable.OnSubscribe<List<YtbPlayList>>() {
            @Override
            public void call(Subscriber<? super List<YtbPlayList>> subscriber) {
                int isDeleted = mLiteOrm.deleteAll(YtbPlayList.class);
                if (isDeleted > 0) {
                    subscriber.onNext(mLiteOrm.query(YtbPlayList.class));
                } else {
                    subscriber.onError(new Exception("Clear Favorite Youtube Apya failed!"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Sorted by ascending id; since insertSearchHistory stores a repeated text as a fresh row, the
     * most recently searched word comes last.
     */
    @Override
    public Observable<List<SearchHistory>> getSearchHistory() {
        return Observable.create(new Observable.OnSubscribe<List<SearchHistory>>() {
            @Override
            public void call(Subscriber<? super List<SearchHistory>> subscriber) {
                ArrayList<SearchHistory> SearchHistoryList = (ArrayList<SearchHistory>) mLiteOrm.query(SearchHistory.class);
                Collections.sort(SearchHistoryList, new Comparator<SearchHistory>() {
                    public int compare(SearchHistory s1, SearchHistory s2) {
                        if (s1.getId() > s2.getId()) {
                            return 1;
                        }
                        return -1;
                    }
                });

                subscriber.onNext(SearchHistoryList);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the full history unsorted after the insert; getSearchHistory gives the ordered view.
     */
    @Override
    public Observable<List<SearchHistory>> insertSearchHistory(String titleName) {
        return Observable.create(new Observable.OnSubscribe<List<SearchHistory>>() {
            @Override
            public void call(Subscriber<? super List<SearchHistory>> subscriber) {
                SearchHistory searchHistory = new SearchHistory();
                searchHistory.setText(titleName);
                // The text is unique, so Replace drops an earlier row with the same text and the
                // word comes back as the newest.
                long isCreated = mLiteOrm.insert(searchHistory, ConflictAlgorithm.Replace);
                if (isCreated > 0) {
                    subscriber.onNext(mLiteOrm.query(SearchHistory.class));
                } else {
                    subscriber.onError(new Exception("insert History list failed"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes by key and emits the remaining history, or onError when no row was removed.
     */
    @Override
    public Observable<List<SearchHistory>> deleteSearchHistory(SearchHistory searchHistory) {
        return Observable.create(new Observable.OnSubscribe<List<SearchHistory>>() {
            @Override
            public void call(Subscriber<? super List<SearchHistory>> subscriber) {
                long isDeleted = mLiteOrm.delete(searchHistory);
                if (isDeleted > 0) {
                    subscriber.onNext(mLiteOrm.query(SearchHistory.class));
                } else {
                    subscriber.onError(new Exception("delete History failed!"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits true only when at least one row was deleted; an empty table gives false and never
     * onError.
     */
    @Override
    public Observable<Boolean> clearSearchHistory() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                int isDeleted = mLiteOrm.deleteAll(SearchHistory.class);
                if (isDeleted > 0) {
                    subscriber.onNext(true);
                } else {
                    subscriber.onNext(false);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Adds the given music to the local playlist whose key is positionID, skipping music already
     * joined to it. Music without an id is matched to a stored row by localPath, and the stored id
     * is copied onto the caller's object. New join rows are written in one transaction, then every
     * local playlist is emitted and PLAYLIST_LOCAL_REFRESH posted. Example: playlist 7 already
     * holds music 3; passing music 3 and an unsaved music whose path is stored as id 9 adds only
     * the join of 7 and 9.
     */
    @Override
    public Observable<List<LocalPlayList>> insertPlayListDevices(long positionID, List<LocalMusic> localMusics) {
        return Observable.create(new Observable.OnSubscribe<List<LocalPlayList>>() {
            @Override
            public void call(Subscriber<? super List<LocalPlayList>> subscriber) {
                // DAOs come from the LocalPlayerManager singleton on each call; a null playlist or
                // join DAO sends the error built from string resource 457.
                AbstractDao playListDao = LocalPlayerManager.getInstance().getLocalPlayListDao();
                AbstractDao joinDao = LocalPlayerManager.getInstance().getMusicJoinPlayListDao();
                AbstractDao musicSource = LocalPlayerManager.getInstance().getLocalMusicDao();
                List<LocalPlayList> queryPlayList = null;
                if (playListDao != null) {
                    // A query by key returns at most one row; an empty result also leads to the
                    // error branch.
                    queryPlayList = playListDao.queryBuilder().where(LocalPlayListDao.Properties.Id.eq(positionID)).list();
                }

                if (joinDao != null && queryPlayList != null && queryPlayList.size() > 0) {
                    List<MusicJoinPlayList> joinList = new ArrayList<>();
                    for (int i = 0; i < localMusics.size(); i++) {
                        long count = -1;
                        // A non-null id means the music is already stored, so its join row can be
                        // counted directly.
                        if (localMusics.get(i).getId() != null) {
                            count = joinDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(queryPlayList.get(0).getId()),
                                    MusicJoinPlayListDao.Properties.MusicId.eq(localMusics.get(i).getId())).count();

                        } else {
                            String path = localMusics.get(i).getLocalPath();
                            // unique() returns null when no stored music has this path; greenDAO
                            // throws if several do.
                            LocalMusic existMusic = (LocalMusic) musicSource.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(path)).unique();
                            if (existMusic != null && existMusic.getId() != null) {
                                count = joinDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(queryPlayList.get(0).getId()),
                                        MusicJoinPlayListDao.Properties.MusicId.eq(existMusic.getId())).count();

                                // Writes the stored id into the caller's list, so the caller sees
                                // the music as stored after this call.
                                localMusics.get(i).setId(existMusic.getId());
                            }
                        }

                        // count stays -1 when no stored row was found; music still without an id
                        // gets no join row.
                        if (count <= 0 && localMusics.get(i).getId() != null) {
                            // positionID and the music id fill the join; the first constructor
                            // argument is left null.
                            MusicJoinPlayList join = new MusicJoinPlayList(null, positionID, localMusics.get(i).getId());
                            joinList.add(join);
                        }
                    }

                    // insertOrReplaceInTx writes all new join rows in one transaction; an empty
                    // list writes nothing.
                    joinDao.insertOrReplaceInTx(joinList);

                    ((Observer) subscriber).onNext(playListDao.queryBuilder().build().list());
                    // Posted after onNext, so on a synchronous subscription this subscriber has
                    // the new list before RxBus listeners reload.
                    RxBus.getInstance().post("PLAYLIST_LOCAL_REFRESH");
                } else {
                    subscriber.onError(new Exception(StringResources.getInstance().getString(457)));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes the local playlist with key id and emits all remaining local playlists; with a null
     * DAO it only completes.
     */
    @Override
    public Observable<List<LocalPlayList>> deletePlayListDevices(long id) {
        return Observable.create(new Observable.OnSubscribe<List<LocalPlayList>>() {
            @Override
            public void call(Subscriber<? super List<LocalPlayList>> subscriber) {
                AbstractDao playListDao = LocalPlayerManager.getInstance().getLocalPlayListDao();
                if (playListDao != null) {
                    playListDao.deleteByKey(id);
                    ((Observer) subscriber).onNext(playListDao.queryBuilder().build().list());
                    RxBus.getInstance().post("PLAYLIST_LOCAL_REFRESH");
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Renames the local playlist with key positionID and emits all local playlists; a missing
     * playlist gives onError and a null DAO only completes. RxBus is posted before onNext here,
     * the reverse of the order in insertPlayListDevices.
     */
    @Override
    public Observable<List<LocalPlayList>> renamePlayListDevices(long positionID, String text) {
        return Observable.create(new Observable.OnSubscribe<List<LocalPlayList>>() {
            @Override
            public void call(Subscriber<? super List<LocalPlayList>> subscriber) {
                AbstractDao playListDao = LocalPlayerManager.getInstance().getLocalPlayListDao();
                if (playListDao != null) {
                    LocalPlayList queryPlayList = (LocalPlayList) playListDao.queryBuilder().where(LocalPlayListDao.Properties.Id.eq(positionID))
                            .build().unique();
                    if (queryPlayList != null) {
                        queryPlayList.setName(text);
                        playListDao.update(queryPlayList);
                        List<LocalPlayList> playLists = playListDao.queryBuilder().build().list();
                        RxBus.getInstance().post("PLAYLIST_LOCAL_REFRESH");
                        subscriber.onNext(playLists);
                    } else {
                        subscriber.onError(new Exception("not such playlist!"));
                    }
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Removes the join rows linking the given music to playListId, leaving the music rows and the
     * playlist itself in place. Emits true even when none of the music was in the playlist; a null
     * or empty list gives onError instead.
     */
    @Override
    public Observable<Boolean> deletePlayListMusic(long playListId, List<LocalMusic> musics) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (musics != null && musics.size() > 0) {
                    AbstractDao joinDao = LocalPlayerManager.getInstance().getMusicJoinPlayListDao();
                    List<MusicJoinPlayList> joinList = new ArrayList<>();
                    for (int i = 0; i < musics.size(); i++) {
                        // Queried once per music, so removing n songs costs n queries before the
                        // single batched delete.
                        List<MusicJoinPlayList> tempList = joinDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(playListId),
                                MusicJoinPlayListDao.Properties.MusicId.eq(musics.get(i).getId())).list();
                        if (tempList != null && tempList.size() > 0) {
                            joinList.addAll(tempList);
                        }
                    }

                    if (joinList.size() > 0) {
                        // All found rows go in one transaction; the call is skipped when none were
                        // found.
                        joinDao.deleteInTx(joinList);
                    }
                    RxBus.getInstance().post("PLAYLIST_LOCAL_REFRESH");
                    subscriber.onNext(true);
                } else {
                    subscriber.onError(new Exception(" Choosed empty to delete"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the local playlist whose name equals string resource 385, the name the scan methods
     * give the playlist they create. No such playlist gives onError; a null DAO only completes.
     */
    @Override
    public Observable<LocalPlayList> queryLocalPlayList() {
        return Observable.create(new Observable.OnSubscribe<LocalPlayList>() {
            @Override
            public void call(Subscriber<? super LocalPlayList> subscriber) {
                AbstractDao playListDao = LocalPlayerManager.getInstance().getLocalPlayListDao();
                if (playListDao != null) {
                    String name = StringResources.getInstance().getString(385);
                    LocalPlayList playlist = (LocalPlayList) playListDao.queryBuilder().where(LocalPlayListDao.Properties.Name.eq(name))
                            .build().unique();
                    if (playlist != null) {
                        subscriber.onNext(playlist);
                    } else {
                        subscriber.onError(new Exception("not such playlist!"));
                    }
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the local playlists with type 1, read fresh from the database.
     */
    @Override
    public Observable<List<LocalPlayList>> getPlayListDevice() {
        return Observable.create(new Observable.OnSubscribe<List<LocalPlayList>>() {
            @Override
            public void call(Subscriber<? super List<LocalPlayList>> subscriber) {
                AbstractDao playListDao = LocalPlayerManager.getInstance().getLocalPlayListDao();
                if (playListDao != null) {
                    // detachAll empties the DAO's identity scope, so the query builds new entity
                    // objects instead of handing back cached ones that may hold older field
                    // values.
                    playListDao.detachAll();
                    ((Observer) subscriber).onNext(playListDao.queryBuilder().where(LocalPlayListDao.Properties.Type.eq(1)).build()
                            .list());
                } else {
                    subscriber.onError(new Exception(StringResources.getInstance().getString(457)));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Creates an empty local playlist named text if no playlist already has that name, then emits
     * all local playlists. Errors come from string resources in this order of checks: 112 for a
     * null DAO, 457 for null text, 10 for a taken name, 19 for a failed insert. Unlike
     * createAndInsertPlayList, the type field is not set here.
     */
    @Override
    public Observable<List<LocalPlayList>> createPlayListDevice(String text) {
        return Observable.create(new Observable.OnSubscribe<List<LocalPlayList>>() {
            @Override
            public void call(Subscriber<? super List<LocalPlayList>> subscriber) {
                AbstractDao playListDao = LocalPlayerManager.getInstance().getLocalPlayListDao();

                if (playListDao != null) {
                    if (text != null) {
                        long count = playListDao.queryBuilder().where(LocalPlayListDao.Properties.Name.eq(text)).count();
                        if (count <= 0) {
                            LocalPlayList list = new LocalPlayList();
                            list.setName(text);
                            // insert returns the new row key, so a positive value means the row
                            // was stored.
                            long ret = playListDao.insert(list);
                            if (ret > 0) {
                                ((Observer) subscriber).onNext(playListDao.queryBuilder().build().list());
                                RxBus.getInstance().post("PLAYLIST_LOCAL_REFRESH");
                            } else {
                                subscriber.onError(new Throwable(StringResources.getInstance().getString(19)));
                            }
                        } else {
                            subscriber.onError(new Throwable(StringResources.getInstance().getString(10)));
                        }
                    } else {
                        subscriber.onError(new Exception(StringResources.getInstance().getString(457)));
                    }
                } else {
                    subscriber.onError(new Exception(StringResources.getInstance().getString(112)));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Keeps one type-1 local playlist per folder path, creating it or renaming an existing one to
     * the folder's name, and joins the folder's music to it. Music without an id is looked up by
     * localPath, as in insertPlayListDevices. A new playlist is emitted as re-read from the
     * database; an existing one is emitted as the updated object. Errors use string 457 for a null
     * folder or path and 112 for a null DAO.
     */
    @Override
    public Observable<LocalPlayList> createPlayListFolder(Folder folder) {
        return Observable.create(new Observable.OnSubscribe<LocalPlayList>() {
            @Override
            public void call(Subscriber<? super LocalPlayList> subscriber) {
                AbstractDao playListDao = LocalPlayerManager.getInstance().getLocalPlayListDao();
                LocalPlayerManager.getInstance().getLocalPlayListDao();
                AbstractDao musicSource = LocalPlayerManager.getInstance().getLocalMusicDao();

                if (playListDao != null) {
                    if (folder != null && folder.getPath() != null) {
                        // greenDAO's unique() throws if more than one type-1 playlist shares this
                        // folder path.
                        LocalPlayList existList = (LocalPlayList) playListDao.queryBuilder()
                                .where(LocalPlayListDao.Properties.FolderPath.eq(folder.getPath()),
                                        LocalPlayListDao.Properties.Type.eq(1)).unique();
                        if (existList == null) {
                            LocalPlayList list = new LocalPlayList();
                            list.setType(1);
                            list.setName(folder.getName());
                            list.setFolderPath(folder.getPath());
                            // Inserted before joining so that the re-query below can read the key
                            // given to the new row.
                            playListDao.insertOrReplaceInTx(new LocalPlayList[]{list});
                            if (folder.getMusicList() != null && folder.getMusicList().size() > 0) {
                                // The key used for every join row is taken from this re-read row.
                                List<LocalPlayList> queryPlayList = playListDao.queryBuilder()
                                        .where(LocalPlayListDao.Properties.FolderPath.eq(folder.getPath()),
                                                LocalPlayListDao.Properties.Type.eq(1)).list();
                                if (queryPlayList != null && queryPlayList.size() > 0) {
                                    List<MusicJoinPlayList> joinList = new ArrayList<>();
                                    AbstractDao joinDao = LocalPlayerManager.getInstance().getMusicJoinPlayListDao();
                                    long positionID = queryPlayList.get(0).getId();

                                    for (int i = 0; i < folder.getMusicList().size(); i++) {
                                        LocalMusic music = (LocalMusic) folder.getMusicList().get(i);
                                        long count = -1;
                                        if (music.getId() != null) {
                                            count = joinDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(queryPlayList.get(0).getId()),
                                                    MusicJoinPlayListDao.Properties.MusicId.eq(music.getId())).count();

                                        } else {
                                            String path = music.getLocalPath();
                                            LocalMusic existMusic = (LocalMusic) musicSource.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(path)).unique();
                                            if (existMusic != null && existMusic.getId() != null) {
                                                count = joinDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(queryPlayList.get(0).getId()),
                                                        MusicJoinPlayListDao.Properties.MusicId.eq(existMusic.getId())).count();

                                                music.setId(existMusic.getId());
                                            }
                                        }

                                        if (count <= 0) {
                                            MusicJoinPlayList join = new MusicJoinPlayList(null, positionID, music.getId());
                                            joinList.add(join);
                                        }
                                    }

                                    // Plain insertInTx here, where insertPlayListDevices uses
                                    // insertOrReplaceInTx; all new join rows go in one
                                    // transaction.
                                    joinDao.insertInTx(joinList);
                                }
                            }
                            subscriber.onNext((LocalPlayList) playListDao.queryBuilder()
                                    .where(LocalPlayListDao.Properties.FolderPath.eq(folder.getPath()),
                                            LocalPlayListDao.Properties.Type.eq(1)).unique());
                        } else {
                            // The existing row is updated in memory first and saved only after its
                            // joins, by the insertOrReplace below.
                            existList.setType(1);
                            existList.setName(folder.getName());
                            existList.setFolderPath(folder.getPath());
                            if (folder.getMusicList() != null && folder.getMusicList().size() > 0) {
                                List<LocalPlayList> queryPlayList = playListDao.queryBuilder()
                                        .where(LocalPlayListDao.Properties.FolderPath.eq(folder.getPath()),
                                                LocalPlayListDao.Properties.Type.eq(1)).list();
                                if (queryPlayList != null && queryPlayList.size() > 0) {
                                    List<MusicJoinPlayList> joinList = new ArrayList<>();
                                    AbstractDao joinDao = LocalPlayerManager.getInstance().getMusicJoinPlayListDao();
                                    long positionID = queryPlayList.get(0).getId();

                                    for (int i = 0; i < folder.getMusicList().size(); i++) {
                                        LocalMusic music = (LocalMusic) folder.getMusicList().get(i);
                                        long count = -1;
                                        if (music.getId() != null) {
                                            count = joinDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(queryPlayList.get(0).getId()),
                                                    MusicJoinPlayListDao.Properties.MusicId.eq(music.getId())).count();

                                        } else {
                                            String path = music.getLocalPath();
                                            LocalMusic existMusic = (LocalMusic) musicSource.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(path)).unique();
                                            if (existMusic != null && existMusic.getId() != null) {
                                                count = joinDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(queryPlayList.get(0).getId()),
                                                        MusicJoinPlayListDao.Properties.MusicId.eq(existMusic.getId())).count();

                                                music.setId(existMusic.getId());
                                            }
                                        }

                                        if (count <= 0) {
                                            MusicJoinPlayList join = new MusicJoinPlayList(null, positionID, music.getId());
                                            joinList.add(join);
                                        }
                                    }

                                    joinDao.insertInTx(joinList);
                                }
                            }
                            // insertOrReplace with the existing key overwrites the row, saving the
                            // new name and path.
                            playListDao.insertOrReplaceInTx(new LocalPlayList[]{existList});
                            subscriber.onNext(existList);
                        }
                    } else {
                        subscriber.onError(new Exception(StringResources.getInstance().getString(457)));
                    }
                } else {
                    subscriber.onError(new Exception(StringResources.getInstance().getString(112)));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Creates a type-1 local playlist named text and joins the given music to it in one call. A
     * name already in use gives the error from string resource 10; a failed insert gives onError.
     * Music without an id is matched by localPath, as in insertPlayListDevices. On success every
     * local playlist is emitted and PLAYLIST_LOCAL_REFRESH posted.
     */
    @Override
    public Observable<List<LocalPlayList>> createAndInsertPlayList(String text, List<LocalMusic> localMusics) {
        return Observable.create(new Observable.OnSubscribe<List<LocalPlayList>>() {
            @Override
            public void call(Subscriber<? super List<LocalPlayList>> subscriber) {
                AbstractDao playListDao = LocalPlayerManager.getInstance().getLocalPlayListDao();
                AbstractDao musicSource = LocalPlayerManager.getInstance().getLocalMusicDao();

                if (playListDao != null && text != null) {
                    long count = playListDao.queryBuilder().where(LocalPlayListDao.Properties.Name.eq(text)).count();
                    if (count > 0) {
                        subscriber.onError(new Exception(StringResources.getInstance().getString(10)));
                    } else {
                        LocalPlayList list = new LocalPlayList();
                        list.setName(text);
                        list.setType(1);
                        long ret = playListDao.insert(list);
                        if (ret > 0) {
                            if (localMusics != null && localMusics.size() > 0) {
                                // Re-read by name to take the new row's key; the count check above
                                // makes the name unique at this point.
                                List<LocalPlayList> queryPlayList = playListDao.queryBuilder()
                                        .where(LocalPlayListDao.Properties.Name.eq(text)).list();
                                if (queryPlayList != null && queryPlayList.size() > 0) {
                                    List<MusicJoinPlayList> joinList = new ArrayList<>();
                                    AbstractDao joinDao = LocalPlayerManager.getInstance().getMusicJoinPlayListDao();
                                    long positionID = queryPlayList.get(0).getId();

                                    for (int i = 0; i < localMusics.size(); i++) {
                                        long count1 = -1;
                                        if (localMusics.get(i).getId() != null) {
                                            count1 = joinDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(queryPlayList.get(0).getId()),
                                                    MusicJoinPlayListDao.Properties.MusicId.eq(localMusics.get(i).getId())).count();

                                        } else {
                                            String path = localMusics.get(i).getLocalPath();
                                            LocalMusic existMusic = (LocalMusic) musicSource.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(path)).unique();
                                            if (existMusic != null && existMusic.getId() != null) {
                                                count1 = joinDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(queryPlayList.get(0).getId()),
                                                        MusicJoinPlayListDao.Properties.MusicId.eq(existMusic.getId())).count();

                                                localMusics.get(i).setId(existMusic.getId());
                                            }
                                        }

                                        // Music still without an id gets no join row.
                                        if (count1 <= 0 && localMusics.get(i).getId() != null) {
                                            MusicJoinPlayList join = new MusicJoinPlayList(null, positionID, localMusics.get(i).getId());
                                            joinList.add(join);
                                        }
                                    }

                                    joinDao.insertInTx(joinList);
                                }
                            }

                            ((Observer) subscriber).onNext(playListDao.queryBuilder().list());
                            // Posted after the list is emitted, as in insertPlayListDevices.
                            RxBus.getInstance().post("PLAYLIST_LOCAL_REFRESH");
                        } else {
                            subscriber.onError(new Exception("create playlist failed"));
                        }
                    }
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Inserts each music whose localPath is not stored yet and emits all stored local music; music
     * already stored by path is skipped silently. A null DAO only completes.
     */
    @Override
    public Observable<List<LocalMusic>> insertLocalMusic(List<LocalMusic> localMusic) {
        return Observable.create(new Observable.OnSubscribe<List<LocalMusic>>() {
            @Override
            public void call(Subscriber<? super List<LocalMusic>> subscriber) {
                AbstractDao musicSource = LocalPlayerManager.getInstance().getLocalMusicDao();
                if (musicSource != null) {
                    if (localMusic != null && localMusic.size() > 0) {
                        for (int i = 0; i < localMusic.size(); i++) {
                            // The "" + concatenation turns a null path into the text null, so the
                            // count query never receives a null value.
                            long ret = musicSource.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq("" + localMusic.get(i).getLocalPath())).count();
                            if (ret <= 0) {
                                // Each new music is inserted in its own one-element transaction,
                                // so if a later insert throws, the ones already written stay
                                // stored.
                                musicSource.insertInTx(new LocalMusic[]{localMusic.get(i)});
                            }
                        }
                    }

                    ((Observer) subscriber).onNext(musicSource.queryBuilder().build().list());
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Stamps lastModify with the current epoch millis, then inserts with Abort; a conflict gives
     * onError.
     */
    @Override
    public Observable<LocalSong> createLocalSongList(LocalSong localSongList) {
        return Observable.create(new Observable.OnSubscribe<LocalSong>() {
            @Override
            public void call(Subscriber<? super LocalSong> subscriber) {
                localSongList.setLastModify(System.currentTimeMillis());
                long isCreated = mLiteOrm.insert(localSongList, ConflictAlgorithm.Abort);
                if (isCreated > 0) {
                    subscriber.onNext(localSongList);
                } else {
                    subscriber.onError(new Exception("Create play list failed"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Stamps lastModify with the current millis, then updates with Abort; a zero count gives
     * onError.
     */
    @Override
    public Observable<LocalSong> updateLocalSongList(LocalSong localSongList) {
        return Observable.create(new Observable.OnSubscribe<LocalSong>() {
            @Override
            public void call(Subscriber<? super LocalSong> subscriber) {
                localSongList.setLastModify(System.currentTimeMillis());
                long isCreated = mLiteOrm.update(localSongList, ConflictAlgorithm.Abort);
                if (isCreated > 0) {
                    subscriber.onNext(localSongList);
                } else {
                    subscriber.onError(new Exception("Create play list failed"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the argument only when a row was deleted; otherwise it completes with no item and no
     * error.
     */
    @Override
    public Observable<LocalSong> deleteLocalSongList(LocalSong localSongList) {
        return Observable.create(new Observable.OnSubscribe<LocalSong>() {
            @Override
            public void call(Subscriber<? super LocalSong> subscriber) {
                long isDeleted = mLiteOrm.delete(localSongList);
                if (isDeleted > 0) {
                    subscriber.onNext(localSongList);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits every stored LocalSong, in the order LiteOrm returns them.
     */
    @Override
    public Observable<List<LocalSong>> getLocalSongList() {
        return Observable.create(new Observable.OnSubscribe<List<LocalSong>>() {
            @Override
            public void call(Subscriber<? super List<LocalSong>> subscriber) {
                subscriber.onNext(mLiteOrm.query(LocalSong.class));
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Bulk insert of the whole list; a positive count emits the list as passed. lastModify is not
     * stamped here, unlike the single-item create.
     */
    @Override
    public Observable<List<LocalSong>> createLocalSongList(List<LocalSong> localSongList) {
        return Observable.create(new Observable.OnSubscribe<List<LocalSong>>() {
            @Override
            public void call(Subscriber<? super List<LocalSong>> subscriber) {

                long isCreated = mLiteOrm.insert(localSongList);
                if (isCreated > 0) {
                    subscriber.onNext(localSongList);
                } else {
                    subscriber.onError(new Exception("Create play list failed"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Stamps lastModify, inserts with Abort, then reads the row back by name through LiteOrmHelper
     * and emits the first match. If the read-back finds nothing, the Observable completes without
     * an item; with duplicate names the first returned row is emitted.
     */
    @Override
    public Observable<PlaylistEntity> createLocalSongNew(PlaylistEntity localSongNew) {
        return Observable.create(new Observable.OnSubscribe<PlaylistEntity>() {
            @Override
            public void call(Subscriber<? super PlaylistEntity> subscriber) {
                localSongNew.setLastModify(System.currentTimeMillis());
                long isCreated = mLiteOrm.insert(localSongNew, ConflictAlgorithm.Abort);
                if (isCreated > 0) {
                    ArrayList<PlaylistEntity> queryPlayList = (ArrayList<PlaylistEntity>) LiteOrmHelper.getInstance().query(QueryBuilder.create(PlaylistEntity.class)
                            .whereIn("name", localSongNew.getName()));
                    if (queryPlayList != null && queryPlayList.size() > 0) {
                        subscriber.onNext(queryPlayList.get(0));
                    }
                } else {
                    subscriber.onError(new Exception("Create play list failed"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Stamps lastModify with the current millis before the Abort update.
     */
    @Override
    public Observable<PlaylistEntity> updateLocalSongNew(PlaylistEntity localSongNew) {
        return Observable.create(new Observable.OnSubscribe<PlaylistEntity>() {
            @Override
            public void call(Subscriber<? super PlaylistEntity> subscriber) {
                localSongNew.setLastModify(System.currentTimeMillis());
                long isCreated = mLiteOrm.update(localSongNew, ConflictAlgorithm.Abort);
                if (isCreated > 0) {
                    subscriber.onNext(localSongNew);
                } else {
                    subscriber.onNext(localSongNew);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes the playlist entity, then every LocalSong whose getSongId() == the entity's getId().
     * Emits the remaining PlaylistEntity rows only when the first delete removed something;
     * otherwise it just completes.
     */
    @Override
    public Observable<List<PlaylistEntity>> deleteLocalSongNew(PlaylistEntity localSongNew) {
        return Observable.create(new Observable.OnSubscribe<List<PlaylistEntity>>() {
            @Override
            public void call(Subscriber<? super List<PlaylistEntity>> subscriber) {
                long isDeleted = mLiteOrm.delete(localSongNew);
                if (isDeleted > 0) {
                    ArrayList<LocalSong> queryPlayList = (ArrayList<LocalSong>) mLiteOrm.query(LocalSong.class);
                    if (queryPlayList != null && queryPlayList.size() > 0) {
                        for (int i = 0; i < queryPlayList.size(); i++) {
                            if (queryPlayList.get(i).getSongId() == localSongNew.getId()) {
                                isDeleted = mLiteOrm.delete(queryPlayList.get(i));
                                if (isDeleted < 0) {
                                    subscriber.onError(new Exception("Delete play list failed"));
                                }
                            }
                        }
                    }
                    // Emitted after the LocalSong loop, so the list is read once both kinds of
                    // delete are done.
                    subscriber.onNext(mLiteOrm.query(PlaylistEntity.class));
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<PlaylistEntity>> getLocalSongNewList() {
        return Observable.create(new Observable.OnSubscribe<List<PlaylistEntity>>() {
            @Override
            public void call(Subscriber<? super List<PlaylistEntity>> subscriber) {
                subscriber.onNext(mLiteOrm.query(PlaylistEntity.class));
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Same as create for playlists: createdAt and updatedAt share one Date, the insert uses Abort,
     * and a conflict gives onError.
     */
    @Override
    public Observable<PodcastSub> createPodcastSub(final PodcastSub podcastSubList) {
        return Observable.create(new Observable.OnSubscribe<PodcastSub>() {
            @Override
            public void call(Subscriber<? super PodcastSub> subscriber) {
                Date now = new Date();
                podcastSubList.createdAt = now;
                podcastSubList.updatedAt = now;
                long isCreated = mLiteOrm.insert(podcastSubList, ConflictAlgorithm.Abort);
                if (isCreated > 0) {
                    subscriber.onNext(podcastSubList);
                } else {
                    subscriber.onError(new Exception("Create play list failed"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Refreshes updatedAt to now before the Abort update.
     */
    @Override
    public Observable<PodcastSub> updatePodcastSub(final PodcastSub podcastSubList) {
        return Observable.create(new Observable.OnSubscribe<PodcastSub>() {
            @Override
            public void call(Subscriber<? super PodcastSub> subscriber) {
                podcastSubList.updatedAt = new Date();
                long isUpdate = mLiteOrm.update(podcastSubList, ConflictAlgorithm.Abort);
                if (isUpdate > 0) {
                    subscriber.onNext(podcastSubList);
                } else {
                    subscriber.onNext(podcastSubList);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes by key, falling back to deleting the first stored subscription whose id field
     * matches, as delete does with albumId for playlists. Emits the stored instance in the
     * fallback case; no match completes without an item.
     */
    @Override
    public Observable<PodcastSub> deletePodcastSub(final PodcastSub podcastSubList) {
        return Observable.create(new Observable.OnSubscribe<PodcastSub>() {
            @Override
            public void call(Subscriber<? super PodcastSub> subscriber) {
                long isDeleted = mLiteOrm.delete(podcastSubList);
                if (isDeleted > 0) {
                    subscriber.onNext(podcastSubList);
                } else {
                    if (!TextUtils.isEmpty(podcastSubList.id)) {
                        List<PodcastSub> playlists = mLiteOrm.query(PodcastSub.class);
                        if (!playlists.isEmpty()) {
                            for (int i = 0; i < playlists.size(); i++) {
                                if (!TextUtils.isEmpty(playlists.get(i).id) && playlists.get(i).id.equals(podcastSubList.id)) {
                                    isDeleted = mLiteOrm.delete(playlists.get(i));
                                    if (isDeleted > 0) {
                                        subscriber.onNext(playlists.get(i));
                                    } else {
                                        subscriber.onError(new Exception("Delete play list failed"));
                                    }
                                    break;
                                }
                            }
                        }
                    } else {
                        subscriber.onError(new Exception("Delete play list failed"));
                    }
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits true when any stored subscription has the same id, false otherwise; it never sends an
     * error.
     */
    @Override
    public Observable<Boolean> selectPodcastSub(final PodcastSub podcastSubList) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                ArrayList<PodcastSub> subs = (ArrayList<PodcastSub>) mLiteOrm.query(QueryBuilder.create(PodcastSub.class)
                        .whereEquals("id", podcastSubList.id).whereAppendAnd());
                if (!subs.isEmpty() && subs.size() > 0) {
                    subscriber.onNext(true);
                } else {
                    subscriber.onNext(false);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits every stored subscription, unsorted.
     */
    @Override
    public Observable<List<PodcastSub>> getPodcastSubList() {
        return Observable.create(new Observable.OnSubscribe<List<PodcastSub>>() {
            @Override
            public void call(Subscriber<? super List<PodcastSub>> subscriber) {
                subscriber.onNext(mLiteOrm.query(PodcastSub.class));
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits stored notices with the newest push_time first, or a single null item when there are
     * none, so subscribers get null rather than an empty list. push_time is parsed as a long on
     * every comparison; a non-numeric value throws out of call.
     */
    @Override
    public Observable<List<NoticeList.DataBean>> noticeList() {
        return Observable.create(new Observable.OnSubscribe<List<NoticeList.DataBean>>() {
            @Override
            public void call(Subscriber<? super List<NoticeList.DataBean>> subscriber) {

                List<NoticeList.DataBean> list = mLiteOrm.query(NoticeList.DataBean.class);
                if (list.isEmpty()) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                    return;
                }
                // Newest push_time first; equal times compare as equal.
                Collections.sort(list, new Comparator<NoticeList.DataBean>() {
                    @Override
                    public int compare(NoticeList.DataBean lhs, NoticeList.DataBean rhs) {
                        if (Long.parseLong(lhs.getPush_time()) == Long.parseLong(rhs.getPush_time())) {
                            return 0;
                        }
                        if (Long.parseLong(lhs.getPush_time()) > Long.parseLong(rhs.getPush_time())) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                });
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes each given notice, ignoring the delete results; it emits no item, only completes.
     */
    @Override
    public Observable<List<NoticeList.DataBean>> deleteNotice(List<NoticeList.DataBean> systemBean) {
        return Observable.create(new Observable.OnSubscribe<List<NoticeList.DataBean>>() {
            @Override
            public void call(Subscriber<? super List<NoticeList.DataBean>> subscriber) {
                if (systemBean != null && systemBean.size() > 0) {
                    for (int i = 0; i < systemBean.size(); i++) {
                        mLiteOrm.delete(systemBean.get(i));
                    }
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes one notice by key; zero rows removed gives onError.
     */
    @Override
    public Observable<NoticeList.DataBean> deleteNotice(final NoticeList.DataBean systemBean) {
        return Observable.create(new Observable.OnSubscribe<NoticeList.DataBean>() {
            @Override
            public void call(Subscriber<? super NoticeList.DataBean> subscriber) {
                long isDeleted = mLiteOrm.delete(systemBean);
                if (isDeleted > 0) {
                    subscriber.onNext(systemBean);
                } else {
                    subscriber.onError(new Exception("Delete SystemBean  failed"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Sets unread to 1 on the argument and updates its row; zero rows updated gives onError.
     */
    @Override
    public Observable<NoticeList.DataBean> updateNotice(final NoticeList.DataBean systemBean) {
        return Observable.create(new Observable.OnSubscribe<NoticeList.DataBean>() {
            @Override
            public void call(Subscriber<? super NoticeList.DataBean> subscriber) {
                systemBean.setUnread(1);
                long isUpdate = mLiteOrm.update(systemBean);
                if (isUpdate > 0) {
                    subscriber.onNext(systemBean);
                } else {
                    subscriber.onError(new Exception("Update SystemBean failed"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Sets unread to 0 on every stored notice, writing each with Replace, then emits the re-read
     * list.
     */
    @Override
    public Observable<List<NoticeList.DataBean>> clearNoticesUnread() {
        return Observable.create(new Observable.OnSubscribe<List<NoticeList.DataBean>>() {
            @Override
            public void call(Subscriber<? super List<NoticeList.DataBean>> subscriber) {
                ArrayList<NoticeList.DataBean> systemBeans = (ArrayList<NoticeList.DataBean>) mLiteOrm.query(NoticeList.DataBean.class);
                for (NoticeList.DataBean systemBean : systemBeans) {
                    systemBean.setUnread(0);
                    mLiteOrm.update(systemBean, ConflictAlgorithm.Replace);
                }
                systemBeans = (ArrayList<NoticeList.DataBean>) mLiteOrm.query(NoticeList.DataBean.class);
                if (systemBeans == null || systemBeans.size() <= 0) {
                    subscriber.onError(new Exception("update notices failed"));
                }
                subscriber.onNext(systemBeans);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Sets unread to 1 on each given notice, writes each with Replace and emits the re-read list
     * of all notices, not just the given ones.
     */
    @Override
    public Observable<List<NoticeList.DataBean>> updateNotices(List<NoticeList.DataBean> systemBeans) {
        return Observable.create(new Observable.OnSubscribe<List<NoticeList.DataBean>>() {
            @Override
            public void call(Subscriber<? super List<NoticeList.DataBean>> subscriber) {
                for (NoticeList.DataBean systemBean : systemBeans) {
                    systemBean.setUnread(1);
                    mLiteOrm.update(systemBean, ConflictAlgorithm.Replace);
                }

                ArrayList<NoticeList.DataBean> beans = (ArrayList<NoticeList.DataBean>) mLiteOrm.query(NoticeList.DataBean.class);

                if (beans == null || beans.size() <= 0) {
                    subscriber.onError(new Exception("update notices failed"));
                }
                subscriber.onNext(beans);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Inserts each notice with Abort, so a notice that conflicts with a stored row is skipped and
     * keeps its stored unread value; the re-read list of all notices is emitted.
     */
    @Override
    public Observable<List<NoticeList.DataBean>> insertNotices(List<NoticeList.DataBean> systemBeans) {
        return Observable.create(new Observable.OnSubscribe<List<NoticeList.DataBean>>() {
            @Override
            public void call(Subscriber<? super List<NoticeList.DataBean>> subscriber) {

                for (NoticeList.DataBean systemBean : systemBeans) {
                    mLiteOrm.insert(systemBean, ConflictAlgorithm.Abort);
                }
                ArrayList<NoticeList.DataBean> saveSystems = (ArrayList<NoticeList.DataBean>) mLiteOrm.query(NoticeList.DataBean.class);
                if (saveSystems == null || saveSystems.size() <= 0) {
                    subscriber.onError(new Exception("insert notice failed"));
                    Log.d("onGetNoticeList>", "failed2");
                }
                Log.d("onGetNoticeList>", "success2");
                subscriber.onNext(saveSystems);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the hasPoint flag of the first stored red point that matches the argument, false when
     * none match. Local points, with isNet false, match on pointname, playlistId and isNet; net
     * points on playlistId and isNet only. The "" + concatenation turns a null field into the text
     * null before comparing.
     */
    @Override
    public Observable<Boolean> selectRedPoint(final RedPointBean point) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (point == null) {
                    subscriber.onNext(false);
                }
                List<RedPointBean> points;
                if (!point.isNet()) {
                    points = (ArrayList<RedPointBean>) mLiteOrm.query(QueryBuilder.create(RedPointBean.class).whereEquals("pointname", "" + point.getPointName())
                            .whereAppendAnd().whereEquals("playlistId", "" + point.getPlaylistId())
                            .whereAppendAnd().whereEquals("isNet", String.valueOf(point.isNet())));
                } else {
                    points = (ArrayList<RedPointBean>) mLiteOrm.query(QueryBuilder.create(RedPointBean.class)
                            .whereEquals("playlistId", "" + point.getPlaylistId())
                            .whereAppendAnd().whereEquals("isNet", String.valueOf(point.isNet())));
                }

                if (!points.isEmpty() && points.size() > 0) {
                    subscriber.onNext(points.get(0).isHasPoint());
                } else {
                    subscriber.onNext(false);
                }

                subscriber.onCompleted();
            }
        });
    }

    /**
     * Like selectRedPoint(point), but both branches match on pointname and isNet only, so any
     * playlistId is accepted.
     */
    @Override
    public Observable<Boolean> selectRedPoint(final RedPointBean point, final boolean noplaylistid) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (point == null) {
                    subscriber.onNext(false);
                }
                List<RedPointBean> points;
                if (!point.isNet()) {
                    points = (ArrayList<RedPointBean>) mLiteOrm.query(QueryBuilder.create(RedPointBean.class).whereEquals("pointname", "" + point.getPointName())
                            .whereAppendAnd().whereEquals("isNet", String.valueOf(point.isNet())));
                } else {
                    points = (ArrayList<RedPointBean>) mLiteOrm.query(QueryBuilder.create(RedPointBean.class)
                            .whereEquals("pointname", "" + point.getPointName())
                            .whereAppendAnd().whereEquals("isNet", String.valueOf(point.isNet())));
                }

                if (!points.isEmpty() && points.size() > 0) {
                    subscriber.onNext(points.get(0).isHasPoint());
                } else {
                    subscriber.onNext(false);
                }

                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits true when at least one stored red point with the given isNet has haspoint true, false
     * otherwise.
     */
    @Override
    public Observable<Boolean> selectAllRedPoint(final boolean isNet) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                List<RedPointBean> points;
                points = (ArrayList<RedPointBean>) mLiteOrm.query(QueryBuilder.create(RedPointBean.class).whereEquals("haspoint", String.valueOf(true))
                        .whereAppendAnd().whereEquals("isNet", String.valueOf(isNet)));
                if (!points.isEmpty() && points.size() > 0) {
                    subscriber.onNext(true);
                } else {
                    subscriber.onNext(false);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes every red point named column_fav_video with the given isNet, the name the
     * favourite-video inserts raise, and emits true in every case.
     */
    @Override
    public Observable<Boolean> deleteRedPoint(final boolean isNet, boolean noPlaylistid) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                List<RedPointBean> points = (ArrayList<RedPointBean>) mLiteOrm.query(QueryBuilder.create(RedPointBean.class)
                        .whereEquals("pointname", "column_fav_video")
                        .whereAppendAnd().whereEquals("isNet", String.valueOf(isNet)));
                if (!points.isEmpty() && points.size() > 0) {
                    mLiteOrm.delete(points);
                    subscriber.onNext(true);
                } else {
                    subscriber.onNext(true);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Writes the point with Replace, so a stored row that conflicts on the point's key or unique
     * columns is overwritten rather than duplicated. A non-positive result gives onError.
     */
    @Override
    public Observable<RedPointBean> insertOrUpdate(final RedPointBean point) {
        return Observable.create(new Observable.OnSubscribe<RedPointBean>() {
            @Override
            public void call(Subscriber<? super RedPointBean> subscriber) {
                long res = mLiteOrm.insert(point, ConflictAlgorithm.Replace);
                if (res > 0) {
                    subscriber.onNext(point);
                } else {
                    subscriber.onError(new Exception("Insert Red Point Exception!"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Builds the SyncData upload: favourite songs as JSON, user-created playlists as JSON, ids of
     * albums flagged as favourite, and the Ytb playlist and channel favourites. Each part sets its
     * flag to 1 with its info, or to 0 with an empty info when there is nothing. As a side effect
     * it stores the playlists named _KEY_RECENTLY and _KEY_FAVORITE in DataSource's static fields.
     */
    @Override
    public Observable<SyncData> getSyncDatas() {
        return Observable.create(new Observable.OnSubscribe<SyncData>() {
            @Override
            public void call(Subscriber<? super SyncData> subscriber) {
                SyncData upSync = new SyncData();
                // The favourite list comes from its own query, so it is a different object from
                // the copy in playLists below.
                List<PlayList> favoriteLists = mLiteOrm.query(QueryBuilder.create(PlayList.class)
                        .whereEquals("favorite", String.valueOf(true)));

                if (favoriteLists.isEmpty()) {
                    PlayList favorites = PlaylistPresets.favoritePlaylist(mContext);
                    favoriteLists.add(favorites);
                }
                PlayList favoriteList = favoriteLists.get(0);
                if (favoriteList != null && favoriteList.songs != null && favoriteList.songs.size() > 0) {
                    upSync.setFav_song_pl(1);
                    upSync.setFav_song_pl_info(MusicConverter.playlistSongsToJson(favoriteList));
                } else {
                    upSync.setFav_song_pl(0);
                    upSync.setFav_song_pl_info("");
                }

                List<PlayList> playLists = mLiteOrm.query(PlayList.class);
                // Same empty-table seeding as playLists(), so the name scan below always has rows
                // to look at.
                if (playLists.isEmpty()) {
                    PlayList favorites = PlaylistPresets.favoritePlaylist(mContext);
                    long result = mLiteOrm.save(favorites);
                    Log.d(TAG, "Create default playlist(Favorite) with " + (result == 1 ? "success" : "failure"));
                    playLists.add(favorites);

                    PlayList recently = PlaylistPresets.recentlyPlayedPlaylist(mContext);
                    result = mLiteOrm.save(recently);
                    Log.d(TAG, "Create default playlist(recent) with " + (result == 1 ? "success" : "failure"));
                    playLists.add(recently);
                }

                // Sorts the first list's songs in memory only; nothing here writes them back, so
                // the order can only affect JSON built from that list.
                Collections.sort(playLists.get(0).songs, new Comparator<Song>() {
                    public int compare(Song s1, Song s2) {
                        if (s1.updatedAt.equals(s2.updatedAt)) {
                            return 0;
                        }
                        if (s1.updatedAt.after(s2.updatedAt)) {
                            return -1;
                        }
                        return 1;
                    }
                });

                // The statics are overwritten only when a list with the matching name is found;
                // otherwise they keep the value from an earlier call.
                for (PlayList list : playLists) {
                    if (list.name.equals("_KEY_RECENTLY")) {
                        DataSource.recentPlayList = list;
                    } else if (list.name.equals("_KEY_FAVORITE")) {
                        DataSource.favoritePlayList = list;
                    }
                }

                // only the user-created playlists remain
                playLists.remove(DataSource.recentPlayList);
                playLists.remove(DataSource.favoritePlayList);

                if (playLists != null && playLists.size() > 0) {
                    upSync.setOwn_create_pl(1);
                    upSync.setOwn_create_pl_info(MusicConverter.playlistsToJson(playLists));
                } else {
                    upSync.setOwn_create_pl(0);
                    upSync.setOwn_create_pl_info("");
                }

                // Joins flagged album ids with commas and no spaces. Example: user playlists with
                // albumIds a1 and b2, both flagged in CacheUtils, give a1,b2; unflagged albums and
                // playlists without an albumId are left out.
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < playLists.size(); i++) {
                    String albumId = playLists.get(i).albumId;
                    if (albumId != null) {
                        // The flag is read per album from CacheUtils under FAVORITE_ALBUM followed
                        // by the id, defaulting to false.
                        if ((Boolean) CacheUtils.get(mContext, "FAVORITE_ALBUM" + albumId, false)) {
                            if (stringBuffer.length() <= 0) {
                                stringBuffer.append(albumId);
                            } else {
                                stringBuffer.append("," + albumId);
                            }
                        }
                    }
                }

                if (stringBuffer.toString().length() <= 0) {
                    upSync.setFav_playlist(0);
                    upSync.setFav_playlist_info("");
                } else {
                    upSync.setFav_playlist(1);
                    upSync.setFav_playlist_info(stringBuffer.toString());
                }

                // An empty table sets the flag to 0; otherwise the whole table is serialised.
                List<YtbPlayList> YtbPlaylist = mLiteOrm.query(YtbPlayList.class);
                if (YtbPlaylist.isEmpty()) {
                    upSync.setFav_ytb_playlist(0);
                    upSync.setFav_ytb_playlist_info("");
                } else {
                    upSync.setFav_ytb_playlist(1);
                    upSync.setFav_ytb_playlist_info(MusicConverter.playlistLinksToJson(YtbPlaylist));
                }

                List<YtbChannel> YtbChannel = (ArrayList<YtbChannel>) mLiteOrm.query(YtbChannel.class);

                if (YtbChannel.isEmpty()) {
                    upSync.setFav_ytb_channel(0);
                    upSync.setFav_ytb_channel_info("");
                } else {
                    upSync.setFav_ytb_channel(1);
                    upSync.setFav_ytb_channel_info(MusicConverter.playlistLinksToJsonFrom(YtbChannel));
                }

                subscriber.onNext(upSync);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Builds the SyncPushData variant of the upload with typed beans instead of JSON strings.
     * Parts with nothing to send are left unset rather than flagged 0, except fav_playlist, which
     * is always set, possibly to an empty list. It updates the same DataSource statics as
     * getSyncDatas.
     */
    @Override
    public Observable<SyncPushData> getSyncDatasPush() {

        return Observable.create(new Observable.OnSubscribe<SyncPushData>() {
            @Override
            public void call(Subscriber<? super SyncPushData> subscriber) {
                SyncPushData upSync = new SyncPushData();

                List<PlayList> favoriteLists = mLiteOrm.query(QueryBuilder.create(PlayList.class)
                        .whereEquals("favorite", String.valueOf(true)));

                if (favoriteLists.isEmpty()) {
                    PlayList favorites = PlaylistPresets.favoritePlaylist(mContext);
                    favoriteLists.add(favorites);
                }
                PlayList favoriteList = favoriteLists.get(0);
                if (favoriteList != null && favoriteList.songs != null && favoriteList.songs.size() > 0) {
                    upSync.setFav_song_pl(MusicConverter.songsToFavBeans(favoriteList.songs));
                }

                List<PlayList> playLists = mLiteOrm.query(PlayList.class);
                if (playLists.isEmpty()) {
                    PlayList favorites = PlaylistPresets.favoritePlaylist(mContext);
                    long result = mLiteOrm.save(favorites);
                    Log.d(TAG, "Create default playlist(Favorite) with " + (result == 1 ? "success" : "failure"));
                    playLists.add(favorites);

                    PlayList recently = PlaylistPresets.recentlyPlayedPlaylist(mContext);
                    result = mLiteOrm.save(recently);
                    Log.d(TAG, "Create default playlist(recent) with " + (result == 1 ? "success" : "failure"));
                    playLists.add(recently);
                }

                Collections.sort(playLists.get(0).songs, new Comparator<Song>() {
                    public int compare(Song s1, Song s2) {
                        if (s1.updatedAt.equals(s2.updatedAt)) {
                            return 0;
                        }
                        if (s1.updatedAt.after(s2.updatedAt)) {
                            return -1;
                        }
                        return 1;
                    }
                });

                for (PlayList list : playLists) {
                    if (list.name.equals("_KEY_RECENTLY")) {
                        DataSource.recentPlayList = list;
                    } else if (list.name.equals("_KEY_FAVORITE")) {
                        DataSource.favoritePlayList = list;
                    }
                }

                playLists.remove(DataSource.recentPlayList);
                playLists.remove(DataSource.favoritePlayList);

                if (playLists != null && playLists.size() > 0) {
                    upSync.setOwn_create_pl(MusicConverter.playlistsToCreateBeans(playLists));
                }

                // One bean per user playlist whose album is flagged favourite in CacheUtils,
                // holding the album id as text.
                List<SyncPushData.FavPlaylistBean> list=new ArrayList<>();
                for (int i = 0; i < playLists.size(); i++) {
                    SyncPushData.FavPlaylistBean favPlaylistBean=new SyncPushData.FavPlaylistBean();
                    String albumId = playLists.get(i).albumId;
                    if (albumId != null) {
                        if ((Boolean) CacheUtils.get(mContext, "FAVORITE_ALBUM" + albumId, false)) {
                            favPlaylistBean.setPlaylist_id(albumId+"");
                            list.add(favPlaylistBean);
                        }
                    }
                }


                upSync.setFav_playlist(list);

                subscriber.onNext(upSync);
                subscriber.onCompleted();
            }
        });

    }

    /**
     * Emits path/hqdefault.jpg when it exists, the same file name copyFile writes, and onError
     * otherwise.
     */
    @Override
    public Observable<File> getLocalCover(String path) {
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                File file = new File(path, "hqdefault.jpg");
                if (file.exists()) {
                    subscriber.onNext(file);
                } else {
                    subscriber.onError(new Exception("Not found cover file!"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the download-folder file list exactly as FileUtil returns it, with no filtering or
     * sorting.
     */
    @Override
    public Observable<List<File>> getLocalVideos(final Context context) {
        return Observable.create(new Observable.OnSubscribe<List<File>>() {
            @Override
            public void call(Subscriber<? super List<File>> subscriber) {
                subscriber.onNext(FileUtil.getDownloadFiles(context));
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Same list as getLocalVideos, but a null or empty list becomes onError.
     */
    @Override
    public Observable<List<File>> getLocalDownLoadFiles(final Context context) {
        return Observable.create(new Observable.OnSubscribe<List<File>>() {
            @Override
            public void call(Subscriber<? super List<File>> subscriber) {
                List<File> files = FileUtil.getDownloadFiles(context);
                if (files != null && files.size() != 0) {
                    subscriber.onNext(files);
                } else {
                    subscriber.onError(new Exception("Local has no downLoad videos"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Keeps files that getFileType reports as MUSIC and whose path contains _Podcast/, and emits
     * them newest first. Null entries and other types are dropped; a music file outside such a
     * path is not kept.
     */
    @Override
    public Observable<List<File>> filterDownPodcastsFiles(final List<File> files) {
        return Observable.create(new Observable.OnSubscribe<List<File>>() {
            @Override
            public void call(Subscriber<? super List<File>> subscriber) {

                List<File> fileList = new ArrayList<>();
                fileList.clear();
                if (files != null) {
                    for (int i = 0; i < files.size(); i++) {
                        if (files.get(i) != null) {
                            if (Utility.getFileType(files.get(i).getName()) == Utility.FileType.MUSIC) {
                                if(files.get(i).getPath().indexOf("_Podcast/")!=-1){
                                    fileList.add(files.get(i));
                                }
                            }
                        }
                    }
                }


                Collections.sort(fileList, new Comparator<File>() {
                    public int compare(File s1, File s2) {
                        // Newest first by lastModified; equal times compare as equal.
                        if (s1.lastModified() == s2.lastModified()) {
                            return 0;
                        }
                        if (s1.lastModified() - s2.lastModified() >= 0) {
                            return -1;
                        }
                        return 1;

                    }
                });
                subscriber.onNext(fileList);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Splits the download files into two DownFile groups, always emitted in this order: videos,
     * named by string resource 138, then music outside _Podcast/ paths, named by 461. Each group
     * is sorted newest first; podcasts and other types are dropped, and a group may be empty.
     */
    @Override
    public Observable<List<DownFile>> filterDownFiles(final Context context, final List<File> files) {
        return Observable.create(new Observable.OnSubscribe<List<DownFile>>() {
            @Override
            public void call(Subscriber<? super List<DownFile>> subscriber) {

                List<DownFile> downFolders = new ArrayList<>(2);
                List<File> videos = new ArrayList<>();
                List<File> audios = new ArrayList<>();
                downFolders.clear();
                videos.clear();
                audios.clear();
                DownFile folderVideo = new DownFile();
                folderVideo.setName(StringResources.getInstance().getString(138));

                DownFile folderMusic = new DownFile();
                folderMusic.setName(StringResources.getInstance().getString(461));
                if (files != null) {
                    for (int i = 0; i < files.size(); i++) {
                        if (files.get(i) != null) {
                            if (Utility.getFileType(files.get(i).getName()) == Utility.FileType.VIDEO) {
                                videos.add(files.get(i));
                            } else if (Utility.getFileType(files.get(i).getName()) == Utility.FileType.MUSIC &&
                                    files.get(i).getPath().indexOf("_Podcast/") == -1) {
                                audios.add(files.get(i));
                            }
                        }
                    }
                }


                Collections.sort(audios, new Comparator<File>() {
                    public int compare(File s1, File s2) {
                        if (s1.lastModified() - s2.lastModified() >= 0) {
                            return -1;
                        }
                        return 1;

                    }
                });

                Collections.sort(videos, new Comparator<File>() {
                    public int compare(File s1, File s2) {
                        if (s1.lastModified() - s2.lastModified() >= 0) {
                            return -1;
                        }
                        return 1;

                    }
                });


                folderVideo.setFiles(videos);
                folderMusic.setFiles(audios);
                downFolders.add(folderVideo);
                downFolders.add(folderMusic);

                subscriber.onNext(downFolders);

                subscriber.onCompleted();
            }
        });
    }

    /**
     * Like filterDownFiles, but adds a third group, named by string resource 607, for music under
     * _Podcast/ paths. The video and music groups are sorted newest first; the podcast group keeps
     * the input order.
     */
    @Override
    public Observable<List<DownFile>> filterDownFilesAll(final Context context, final List<File> files) {
        return Observable.create(new Observable.OnSubscribe<List<DownFile>>() {
            @Override
            public void call(Subscriber<? super List<DownFile>> subscriber) {

                List<DownFile> downFolders = new ArrayList<>(2);
                List<File> videos = new ArrayList<>();
                List<File> audios = new ArrayList<>();
                List<File> podcasts = new ArrayList<>();
                downFolders.clear();
                videos.clear();
                audios.clear();
                podcasts.clear();
                DownFile folderVideo = new DownFile();
                folderVideo.setName(StringResources.getInstance().getString(138));

                DownFile folderMusic = new DownFile();
                folderMusic.setName(StringResources.getInstance().getString(461));

                DownFile folderPodcasts = new DownFile();
                folderPodcasts.setName(StringResources.getInstance().getString(607));
                if (files != null) {
                    for (int i = 0; i < files.size(); i++) {
                        if (files.get(i) != null) {
                            if (Utility.getFileType(files.get(i).getName()) == Utility.FileType.VIDEO) {
                                videos.add(files.get(i));
                            } else if (Utility.getFileType(files.get(i).getName()) == Utility.FileType.MUSIC) {
                                if (files.get(i).getPath().indexOf("_Podcast/") == -1) {
                                    audios.add(files.get(i));
                                } else {
                                    podcasts.add(files.get(i));
                                }
                            }
                        }
                    }
                }


                Collections.sort(audios, new Comparator<File>() {
                    public int compare(File s1, File s2) {
                        if (s1.lastModified() - s2.lastModified() >= 0) {
                            return -1;
                        }
                        return 1;

                    }
                });

                Collections.sort(videos, new Comparator<File>() {
                    public int compare(File s1, File s2) {
                        if (s1.lastModified() - s2.lastModified() >= 0) {
                            return -1;
                        }
                        return 1;

                    }
                });


                folderVideo.setFiles(videos);
                folderMusic.setFiles(audios);
                folderPodcasts.setFiles(podcasts);
                downFolders.add(folderVideo);
                downFolders.add(folderMusic);
                downFolders.add(folderPodcasts);

                subscriber.onNext(downFolders);

                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the stored folders, scanning the device only when none are stored yet. A scan stores a
     * Folder for the parent directory of each existing music file, links the music to it through
     * leaderId, inserts the music and, if missing, creates the string-385 playlist joined to all
     * stored music. The folders are then re-read and emitted. A null folder DAO only completes.
     */
    @Override
    public Observable<List<Folder>> scanFolders(final Context context) {
        return Observable.create(new Observable.OnSubscribe<List<Folder>>() {
            @Override
            public void call(Subscriber<? super List<Folder>> subscriber) {
                AbstractDao folderSource = LocalPlayerManager.getInstance().getFolderDao();
                if (folderSource != null) {
                    List<Folder> folders = folderSource.queryBuilder().list();
                    // Scans only when the folder query returns no rows; stored folders are emitted
                    // as is without scanning.
                    if (folders != null && folders.size() > 0) {
                        subscriber.onNext(folders);
                    } else {
                        /**    扫描歌曲插入到数据库**/

                        List<LocalMusic> localMusics = MusicScanner.scanMusic(context);
                        AbstractDao musicSource = LocalPlayerManager.getInstance().getLocalMusicDao();
                        if (musicSource != null) {
                            for(int i = 0 ; i < localMusics.size(); i++){
                                LocalMusic m = localMusics.get(i);

                                File file = new File(m.getLocalPath());
                                // -1 marks music whose file is missing, for which no folder could
                                // be stored.
                                long folderId =-1;
                                if(file.exists()){
                                    String parentPath = file.getParent();
                                    LogUtil.log("dev==parentPath",parentPath);
                                    Folder folder = new Folder();
                                    folder.setPath(parentPath);
                                    folder.setName(file.getParentFile().getName());
                                    // Stored by insertOrReplace, then read back by path to learn
                                    // its key; unique() throws if more than one stored folder has
                                    // this path.
                                    folderSource.insertOrReplaceInTx(new Folder[]{folder});

                                    Folder dbFolder = (Folder)folderSource.queryBuilder().where(FolderDao.Properties.Path.eq(parentPath)).unique();
                                    if(dbFolder != null){
                                        folderId = dbFolder.getId();
                                    }
                                }

                                if (m == null || TextUtils.isEmpty(m.getLocalPath())) {
                                    continue;
                                }

                                long ret = musicSource.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(m.getLocalPath())).count();
                                if (ret > 0) {
                                    m.setLeaderId(folderId);
                                    musicSource.insertInTx(new LocalMusic[]{m});
                                }else {
                                    m.setLeaderId(folderId);
                                    musicSource.insertInTx(new LocalMusic[]{m});
                                }

                            }

                            // All stored music, including rows from earlier scans, feeds the
                            // playlist built below.
                            List<LocalMusic> allLocalMusic = musicSource.queryBuilder().build().list();

                            AbstractDao playListDao = LocalPlayerManager.getInstance().getLocalPlayListDao();
                            AbstractDao musicSource2 = LocalPlayerManager.getInstance().getLocalMusicDao();

                            String name = StringResources.getInstance().getString(385);
                            if (playListDao != null && name != null) {
                                long countList = playListDao.queryBuilder().where(LocalPlayListDao.Properties.Name.eq(name)).count();
                                // The playlist is only built the first time; once it exists, newly
                                // scanned music is not joined to it here.
                                if (countList <= 0) {
                                    LocalPlayList list = new LocalPlayList();
                                    list.setName(name);
                                    list.setType(1);

                                    long res = playListDao.insert(list);
                                    if (res > 0) {
                                        if (allLocalMusic != null && allLocalMusic.size() > 0) {
                                            List<LocalPlayList> queryPlayList = playListDao.queryBuilder().where(LocalPlayListDao.Properties.Name.eq(name)).list();
                                            if (queryPlayList != null && queryPlayList.size() > 0) {
                                                List<MusicJoinPlayList> joinList = new ArrayList<>();
                                                AbstractDao joinDao = LocalPlayerManager.getInstance().getMusicJoinPlayListDao();
                                                long positionID = queryPlayList.get(0).getId();

                                                for (int i = 0; i < allLocalMusic.size(); i++) {
                                                    long count = -1;
                                                    if (allLocalMusic.get(i).getId() != null) {
                                                        count = joinDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(queryPlayList.get(0).getId()),
                                                                MusicJoinPlayListDao.Properties.MusicId.eq(allLocalMusic.get(i).getId())).count();

                                                    } else {
                                                        String path = allLocalMusic.get(i).getLocalPath();
                                                        LocalMusic existMusic = (LocalMusic) musicSource2.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(path)).unique();
                                                        if (existMusic != null && existMusic.getId() != null) {
                                                            count = joinDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(queryPlayList.get(0).getId()),
                                                                    MusicJoinPlayListDao.Properties.MusicId.eq(existMusic.getId())).count();

                                                            allLocalMusic.get(i).setId(existMusic.getId());
                                                        }
                                                    }

                                                    if (count <= 0) {
                                                        MusicJoinPlayList join = new MusicJoinPlayList(null, positionID, allLocalMusic.get(i).getId());
                                                        joinList.add(join);
                                                    }

                                                }

                                                // One transaction for all join rows of the new
                                                // playlist.
                                                joinDao.insertInTx(joinList);
                                            }

                                        }
                                        RxBus.getInstance().post("PLAYLIST_LOCAL_REFRESH");
                                    } else {
                                        subscriber.onError(new Exception("create playlist failed"));
                                    }
                                }
                            }

                        }

                        // Re-read after the scan so the emitted folders include those just stored.
                        List<Folder> fds = folderSource.queryBuilder().list();
                        if (fds != null) {
                            subscriber.onNext(fds);
                        } else {
                            subscriber.onError(new Exception(StringResources.getInstance().getString(504)));
                        }
                    }

                }
                subscriber.onCompleted();
            }
        });
    }


    /**
     * Scans the device, reports the scan time and count, stores every scanned music with
     * insertOrReplace and its folder link, creates the string-385 playlist on first run with all
     * stored music joined, and emits all stored music. Unlike scanLocalMusics, stored music is
     * kept rather than wiped first.
     */
    @Override
    public Observable<List<LocalMusic>> scanAndCreatePlayList(final int type, final Context context) {
        return Observable.create(new Observable.OnSubscribe<List<LocalMusic>>() {
            @Override
            public void call(Subscriber<? super List<LocalMusic>> subscriber) {
                AbstractDao folderSource = LocalPlayerManager.getInstance().getFolderDao();
                AbstractDao musicSource = LocalPlayerManager.getInstance().getLocalMusicDao();

                long start = System.currentTimeMillis();
                List<LocalMusic> localMusics = MusicScanner.scanMusic(context);
                long end = System.currentTimeMillis();
                // Seconds with ten decimals in the default locale. Example: 1530 ms gives
                // 1.5300000000, or 1,5300000000 where the locale uses a decimal comma.
                String timeTxt = String.format("%.10f", (double) (end - start) / 1000);

                // A null scan result is reported with count 0.
                PointReporter.reportMusicScan(type, timeTxt, localMusics == null ? 0 : localMusics.size());
                if (musicSource != null) {
                    for(int i = 0 ; i < localMusics.size(); i++){
                        LocalMusic m = localMusics.get(i);
                        File file = new File(m.getLocalPath());
                        long folderId =-1;
                        if(file.exists()){
                            String parentPath = file.getParent();
                            LogUtil.log("dev==parentPath",parentPath);
                            Folder folder = new Folder();
                            folder.setPath(parentPath);
                            folder.setName(file.getParentFile().getName());
                            folderSource.insertOrReplaceInTx(new Folder[]{folder});

                            Folder dbFolder = (Folder)folderSource.queryBuilder().where(FolderDao.Properties.Path.eq(parentPath)).unique();
                            if(dbFolder != null){
                                folderId = dbFolder.getId();
                            }
                        }

                        if (m == null || TextUtils.isEmpty(m.getLocalPath())) {
                            continue;
                        }

                        long ret = musicSource.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(m.getLocalPath())).count();
                        if (ret > 0) {
                            m.setLeaderId(folderId);
                            musicSource.insertOrReplaceInTx(new LocalMusic[]{m});
                        }else {
                            m.setLeaderId(folderId);
                            musicSource.insertOrReplaceInTx(new LocalMusic[]{m});
                        }

                    }

                    List<LocalMusic> allLocalMusic = musicSource.queryBuilder().build().list();

                    AbstractDao playListDao = LocalPlayerManager.getInstance().getLocalPlayListDao();
                    AbstractDao musicSource2 = LocalPlayerManager.getInstance().getLocalMusicDao();

                    String name = StringResources.getInstance().getString(385);
                    if (playListDao != null && name != null) {
                        long countList = playListDao.queryBuilder().where(LocalPlayListDao.Properties.Name.eq(name)).count();
                        if (countList <= 0) {
                            LocalPlayList list = new LocalPlayList();
                            list.setName(name);
                            list.setType(1);
                            // The playlist object also carries the music list before insert; the
                            // join rows below are written separately.
                            if (allLocalMusic != null) {
                                list.setLocalMusics(allLocalMusic);
                            }

                            long res = playListDao.insert(list);
                            if (res > 0) {
                                if (allLocalMusic != null && allLocalMusic.size() > 0) {
                                    List<LocalPlayList> queryPlayList = playListDao.queryBuilder().where(LocalPlayListDao.Properties.Name.eq(name)).list();
                                    if (queryPlayList != null && queryPlayList.size() > 0) {
                                        List<MusicJoinPlayList> joinList = new ArrayList<>();
                                        AbstractDao joinDao = LocalPlayerManager.getInstance().getMusicJoinPlayListDao();
                                        long positionID = queryPlayList.get(0).getId();

                                        for (int i = 0; i < allLocalMusic.size(); i++) {
                                            long count = -1;
                                            if (allLocalMusic.get(i).getId() != null) {
                                                count = joinDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(queryPlayList.get(0).getId()),
                                                        MusicJoinPlayListDao.Properties.MusicId.eq(allLocalMusic.get(i).getId())).count();

                                            } else {
                                                String path = allLocalMusic.get(i).getLocalPath();
                                                LocalMusic existMusic = (LocalMusic) musicSource2.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(path)).unique();
                                                if (existMusic != null && existMusic.getId() != null) {
                                                    count = joinDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(queryPlayList.get(0).getId()),
                                                            MusicJoinPlayListDao.Properties.MusicId.eq(existMusic.getId())).count();

                                                    allLocalMusic.get(i).setId(existMusic.getId());
                                                }
                                            }

                                            if (count <= 0) {
                                                MusicJoinPlayList join = new MusicJoinPlayList(null, positionID, allLocalMusic.get(i).getId());
                                                joinList.add(join);
                                            }

                                        }

                                        joinDao.insertInTx(joinList);
                                    }

                                }
                                RxBus.getInstance().post("PLAYLIST_LOCAL_REFRESH");
                            } else {
                                subscriber.onError(new Exception("create playlist failed"));
                            }
                        }
                    }

                    // Emitted after the playlist step, whether or not that step created anything.
                    subscriber.onNext(allLocalMusic);
                }

                subscriber.onCompleted();
            }
        });
    }

    /**
     * Replaces the stored local music with a fresh scan, then rebuilds the join table so the
     * string-385 playlist holds every stored music. Scan time and count are reported as in
     * scanAndCreatePlayList. Emits all stored music.
     */
    @Override
    public Observable<List<LocalMusic>> scanLocalMusics(final int type, final Context context) {

        return Observable.create(new Observable.OnSubscribe<List<LocalMusic>>() {
            @Override
            public void call(Subscriber<? super List<LocalMusic>> subscriber) {
                long start = System.currentTimeMillis();
                List<LocalMusic> localMusics = MusicScanner.scanMusic(context);
                long end = System.currentTimeMillis();
                String timeTxt = String.format("%.10f", (double) (end - start) / 1000);

                PointReporter.reportMusicScan(type, timeTxt, localMusics == null ? 0 : localMusics.size());
                AbstractDao musicSource = LocalPlayerManager.getInstance().getLocalMusicDao();
                if (musicSource != null) {
                    // Every stored music row is removed before the rescan is inserted, so music no
                    // longer found on the device disappears from the table.
                    musicSource.deleteAll();
                    for (int i = 0; i < localMusics.size(); i++) {
                        LocalMusic m = localMusics.get(i);
                        if (m == null || TextUtils.isEmpty(m.getLocalPath())) {
                            continue;
                        }

                        // The count runs against the table being refilled, so a path repeated in
                        // the scan is stored once.
                        long ret = musicSource.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(m.getLocalPath())).count();
                        if (ret <= 0) {
                            musicSource.insertInTx(new LocalMusic[]{m});
                        }

                    }

                    List<LocalMusic> allLocalMusic = musicSource.queryBuilder().build().list();

                    try {
                        String playListName = StringResources.getInstance().getString(385);
                        List<LocalPlayList> queryPlayList = LocalPlayerManager.getInstance().getLocalPlayListDao().queryBuilder().where(LocalPlayListDao.Properties.Name.eq(playListName)).list();
                        AbstractDao joinDao = LocalPlayerManager.getInstance().getMusicJoinPlayListDao();
                        if (joinDao != null) {
                            // deleteAll removes the join rows of every local playlist, not only
                            // those of the string-385 playlist.
                            joinDao.deleteAll();
                        }
                        List<MusicJoinPlayList> joinList = new ArrayList<>();
                        long positionID = queryPlayList.get(0).getId();
                        for (int i = 0; i < allLocalMusic.size(); i++) {
                            long count = joinDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(queryPlayList.get(0).getId()),
                                    MusicJoinPlayListDao.Properties.MusicId.eq(allLocalMusic.get(i).getId())).count();

                            if (count <= 0) {
                                MusicJoinPlayList join = new MusicJoinPlayList(null, positionID, allLocalMusic.get(i).getId());
                                joinList.add(join);
                            }
                        }

                        joinDao.insertInTx(joinList);
                    }catch (Exception e){
                    }

                    subscriber.onNext(allLocalMusic);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Downloads the mqdefault thumbnail for youtube_id through Glide, copies it into the directory
     * path as hqdefault.jpg and emits that file. get() blocks, so this must be subscribed off the
     * main thread. Interruption or a failed download gives onError.
     */
    @Override
    public Observable<File> saveImageToLocal(final String youtube_id, final String path) {
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                try {
                    // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, asking for the image at
                    // its original size.
                    File f = (File) com.bumptech.glide.Glide.with(App.getInstance().getApplicationContext())
                            .download("https://i.ytimg.com/vi/" + youtube_id + "/mqdefault.jpg")
                            .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                    // copyFile reports no errors; the exists check below is what detects a failed
                    // copy.
                    copyFile(f.getAbsolutePath(), path);
                    File file = new File(path + "/hqdefault.jpg");
                    if (file.exists()) {
                        subscriber.onNext(file);
                    } else {
                        subscriber.onError(new Exception("Save Cover failed"));
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Same as saveImageToLocal for any URL; the copy is still named hqdefault.jpg, so it replaces
     * a cover already saved in path.
     */
    @Override
    public Observable<File> saveImageToLocal2(final String url, final String path) {
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                try {
                    File f = (File) com.bumptech.glide.Glide.with(App.getInstance().getApplicationContext())
                            .download(url)
                            .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                    copyFile(f.getAbsolutePath(), path);
                    File file = new File(path + "/hqdefault.jpg");
                    if (file.exists()) {
                        subscriber.onNext(file);
                    } else {
                        subscriber.onError(new Exception("Save Cover failed"));
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Copies oldPath into newPath/hqdefault.jpg, creating newPath as a directory if needed.
     * Failures are only printed; streams are closed either way.
     */
    public void copyFile(String oldPath, String newPath) {

        try {
            // Counts bytes copied; the total is only printed, never returned.
            int bytesum = 0;
            int byteread;
            // newPath is the target directory; the file name inside it is fixed, so each copy
            // replaces the previous cover there.
            File newFile = new File(newPath);
            if (!newFile.exists()) { //文件不存在时
                newFile.mkdirs();
            }
            File oldfile = new File(oldPath);
            // A missing source copies nothing and raises nothing; callers then find the target
            // absent.
            if (oldfile.exists()) { //文件存在时
                try (InputStream inStream = new FileInputStream(oldPath); //读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath + "/hqdefault.jpg")) {
                    // 1 KB per read; each write passes only byteread bytes, so a short last chunk
                    // is copied exactly.
                    byte[] buffer = new byte[1024];
                    while ((byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread; //字节数 文件大小
                        System.out.println(bytesum);
                        fs.write(buffer, 0, byteread);
                    }
                    fs.flush();
                }
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
            System.out.println("复制单个文件操作出错==" + e.getMessage());

        }
    }


    /**
     * Saves the download record with Replace, so a record with the same key is overwritten; a
     * non-positive result gives onError.
     */
    @Override
    public Observable<DownloadItem> insertDownVideo(final DownloadItem videos) {
        return Observable.create(new Observable.OnSubscribe<DownloadItem>() {
            @Override
            public void call(Subscriber<? super DownloadItem> subscriber) {
                long isCreated = mLiteOrm.insert(videos, ConflictAlgorithm.Replace);
                if (isCreated > 0) {
                    subscriber.onNext(videos);
                } else {
                    subscriber.onError(new Exception("insertDownVideo play list failed"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Adopts files in the download folder that have no DownloadItem row, storing them as finished
     * downloads. Files are handled newest first, so adopted rows are inserted in that order. Emits
     * a single null item and completes.
     */
    @Override
    public Observable<DownloadItem> refreshData(final Context context) {
        return Observable.create(new Observable.OnSubscribe<DownloadItem>() {

            @Override
            public void call(Subscriber<? super DownloadItem> subscriber) {
                List<File> files = FileUtil.getDownloadFiles(context);
                Log.d("Other", "  files    " + files.size());
                ArrayList<DownloadItem> downVideoBeans;
                if (files != null) {
                    Collections.sort(files, new Comparator<File>() {
                        public int compare(File s1, File s2) {
                            if (s1.lastModified() - s2.lastModified() >= 0) {
                                return -1;
                            }
                            return 1;

                        }
                    });
                    for (int i = 0; i < files.size(); i++) {
                        if (files.get(i) != null) {
                            // whereIn on address with the one path finds an existing record for
                            // this exact file path.
                            downVideoBeans = (ArrayList<DownloadItem>) mLiteOrm.query(QueryBuilder.create(DownloadItem.class)
                                    .whereIn("address", files.get(i).getPath()));
                            Log.d("Other", "  downVideoBeans   " + downVideoBeans.size());
                            if (downVideoBeans != null && downVideoBeans.size() == 0) {
                                DownloadItem videoBean = new DownloadItem();
                                videoBean.setAddress(files.get(i).getPath());
                                videoBean.setFileName(files.get(i).getName());
                                // The title gets the temporary-play suffix appended, while
                                // fileName keeps the plain name.
                                videoBean.setTitle(files.get(i).getName() + StoragePaths.getTempPlayPath());
                                // Anything getFileType does not report as VIDEO is stored as
                                // audio.
                                if (Utility.getFileType(files.get(i).getAbsolutePath()) == Utility.FileType.VIDEO) {
                                    videoBean.setAudio(false);
                                } else {
                                    videoBean.setAudio(true);
                                }

                                // the last three characters of the file name are used as the extension
                                String s = files.get(i).getName().substring(files.get(i).getName().length() - 3, files.get(i).getName().length());

                                videoBean.setVideoType(s);

                                // Marked successful so getDownloads applies its file-exists check
                                // to the adopted row.
                                videoBean.setDownStatus(DownloadManager.STATUS_SUCCESSFUL);

                                // hasRenamed true keeps getCurrentProgress from trying to rename
                                // an adopted file.
                                videoBean.setHasRenamed(true);
                                videoBean.setIsfree(false);
                                videoBean.setProgress(100);
                                // Example: song.m4a gives m4a and videoFormat 1; clip.webm gives
                                // ebm, which matches no branch and leaves videoFormat at its
                                // default.
                                if (s.equals("mp3")) {
                                    videoBean.videoFormat = 0;
                                } else if (s.equals("m4a")) {
                                    videoBean.videoFormat = 1;
                                } else if (s.equals("mp4")) {
                                    videoBean.videoFormat = 3;
                                }
                                // One Replace insert per adopted file.
                                mLiteOrm.insert(videoBean, ConflictAlgorithm.Replace);
                            }
                        }
                    }
                    // Emits null; the adopted records exist only as table rows.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Refreshes one download record from DownloadManager by its downTagId: status, title, byte
     * counts and percent. On the first check after success with a local URI, it renames the file
     * to drop the temporary suffix, raises the download red point, reports the result, shows a
     * local-play notification and stores the final path in the path field. The record is then
     * saved with Replace and emitted, even when DownloadManager has no row for the id.
     */
    @Override
    public Observable<DownloadItem> getCurrentProgress(final Context context, final DownloadItem downVideo) {
        return Observable.create(new Observable.OnSubscribe<DownloadItem>() {

            @Override
            public void call(Subscriber<? super DownloadItem> subscriber) {
                // The lock is this OnSubscribe instance, so it serialises subscriptions to one
                // returned Observable, not calls made for different downloads.
                synchronized (this) {
                    DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    DownloadManager.Query query = null;
                    long downloadId = downVideo.getDownTagId();
                    query = new DownloadManager.Query().setFilterById(downloadId);
                    long size = 0;
                    long fileSize = 0;
                    Cursor cursor = null;
                    try {
                        cursor = downloadManager.query(query);
                        if (cursor != null && cursor.moveToFirst()) {
                            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                            downVideo.setDownStatus(status);

                            String title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
                            downVideo.setTitle(title);

                            String address = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            size = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                            downVideo.setByte_downed((int) size);
                            fileSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                            downVideo.setBytes_total((int) fileSize);

                            // Integer percent, truncated toward zero. Example: 2500000 of 10000000
                            // bytes gives 25.
                            int percent = (int) (size * 100.0 / fileSize);
                            downVideo.setProgress(percent);
                            downVideo.setRead(true);
                            // Rename and notify happen once, guarded by hasRenamed; without an
                            // address yet they wait for a later check.
                            if (downVideo.getDownStatus() == DownloadManager.STATUS_SUCCESSFUL && !downVideo.isHasRenamed() && address != null) {
                                Uri r = Uri.parse(address);
                                String filePath = r.getPath();
                                AppLocalDataSource.this.path = filePath;
                                File from = new File(filePath);

                                // strip the temporary suffix from the finished download, avoiding name clashes
                                if (from.getName().endsWith(StoragePaths.getTempPlayPath())) {
                                    String temp = StoragePaths.getTempPlayPath();
                                    // Strips the suffix by its length. Example: a path ending in
                                    // a.mp4 followed by the suffix becomes the path ending in
                                    // a.mp4.
                                    String downPath = filePath.substring(0, filePath.length() - temp.length());
                                    downVideo.setAddress(downPath);
                                    File check = new File(downPath);
                                    // If that name is taken, the current millis go before the
                                    // extension, as in a<millis>.mp4, so the existing file is not
                                    // overwritten.
                                    if (check.exists()) {
                                        int i = downPath.lastIndexOf(".");
                                        String frontStr = downPath.substring(0, i);
                                        String endStr = downPath.substring(i, downPath.length());

                                        downPath = frontStr + System.currentTimeMillis() + endStr;

                                    }
                                    File to = new File(downPath);
                                    from.renameTo(to);
                                    downVideo.setHasRenamed(true);
                                    filePath = to.getAbsolutePath();
                                    AppLocalDataSource.this.path = filePath;
                                }

                                // The title shown in the notification is fileName without the
                                // temporary suffix.
                                String downTitle = downVideo.fileName.replace(StoragePaths.getTempPlayPath(), "");

                                RedPointBean point = new RedPointBean();
                                point.setPlaylistId("download");
                                point.setPointName("download");
                                point.setHasPoint(true);
                                point.setNet(false);

                                // Text after the last dot, uppercased below for the report.
                                // Example: a.m4a gives M4A; a name with no dot gives the whole
                                // name.
                                String extension = downTitle.substring(downTitle.lastIndexOf(".") + 1, downTitle.length());

                                extension = extension.toUpperCase();
                                // Report type chosen by account: 3 when isGpVipUser, else 1 when
                                // isSuperVip, else 5 for a free item, else 4.
                                int type = 4;
                                if (AppUtils.isGpVipUser()) {
                                    type = 3;
                                } else if (AppUtils.isSuperVip()) {
                                    type = 1;
                                } else if (downVideo.isIsfree()) {
                                    type = 5;
                                }

                                // Final copies because the anonymous subscriber below captures
                                // them.
                                final int finalType = type;
                                final String finalExtension = extension;
                                final String finalPath = filePath;
                                // Reporting and the notification run only after the red point is
                                // stored, on the main thread; a failed store reports the error
                                // message instead and shows no notification.
                                AppRepository.getInstance().insertOrUpdate(point).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RedPointBean>() {
                                    @Override
                                    public void onCompleted() {
                                        PointReporter.reportDownloadResult(downVideo.getYoutubeId() + "", "success", FileUtil.formatFileSize(App.getInstance(), downVideo.getBytes_total()), downVideo.isAudio() ? 1 : 2, finalExtension, finalType);
                                        NotificationHelper.getInstance(context).showLocalPlayNotification(downTitle, downVideo.getId(), finalPath);
                                        RxBus.getInstance().post("RX_RED_POINT");

                                        mContext.sendBroadcast(new Intent("com.galbefen.movcy.REDPOINT"));
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        String errorMsg = e.getMessage();
                                        PointReporter.reportDownloadResult(downVideo.getYoutubeId() + "", "数据库异常：" + errorMsg, FileUtil.formatFileSize(App.getInstance(), downVideo.getBytes_total()), downVideo.isAudio() ? 1 : 2, finalExtension, finalType);
                                    }

                                    @Override
                                    public void onNext(RedPointBean pointBean) {

                                    }
                                });

                            }
                        }
                    } catch (Exception e) {
                        // Any failure reading the cursor or renaming is reported with an empty
                        // extension and type 0; the record is still saved and emitted below.
                        PointReporter.reportDownloadResult(downVideo.getYoutubeId() + "", "下载失败异常：" + e.getMessage(), FileUtil.formatFileSize(App.getInstance(), downVideo.getBytes_total()), downVideo.isAudio() ? 1 : 2, "", 0);
                        e.printStackTrace();
                    } finally {
                        // Closed in finally so the cursor is released on every path, including the
                        // exception branch.
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    }
                    // Saves whichever fields were refreshed above, with Replace.
                    mLiteOrm.update(downVideo, ConflictAlgorithm.Replace);
                    subscriber.onNext(downVideo);
                }

                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the download records whose movie_id is NULL, after deleting those marked successful
     * whose file no longer exists on storage. Records in any other status are kept whatever their
     * file state.
     */
    @Override
    public Observable<List<DownloadItem>> getDownloads(final Context context) {
        return Observable.create(new Observable.OnSubscribe<List<DownloadItem>>() {

            @Override
            public void call(Subscriber<? super List<DownloadItem>> subscriber) {
                ArrayList<DownloadItem> downVideoBeans;

                // Synchronised on the given Context, so concurrent calls passing the same Context
                // object run one at a time.
                synchronized (context) {

                    downVideoBeans = (ArrayList<DownloadItem>) mLiteOrm.query(QueryBuilder.create(DownloadItem.class).where("movie_id IS NULL"));
                    if (downVideoBeans != null) {
                        // drop finished downloads whose file no longer exists
                        List<DownloadItem> removes = new ArrayList<>();
                        for (DownloadItem bean : downVideoBeans) {
                            String path = bean.getAddress();
                            // A null address is replaced so the File constructor gets a non-null
                            // string.
                            if (TextUtils.isEmpty(path)) {
                                path = "";
                            }
                            File file = new File(path);
                            if (bean.downStatus == DownloadManager.STATUS_SUCCESSFUL) {
                                if (!file.exists()) {
                                    removes.add(bean);
                                }
                            }
                        }
                        for (DownloadItem r : removes) {
                            mLiteOrm.delete(r);
                            // A second delete by id where-clause follows the entity delete and
                            // removes any row with that id regardless of the first delete's
                            // result.
                            mLiteOrm.delete(new WhereBuilder(DownloadItem.class, " id =? ", new String[]{r.getId() + ""}));
                        }
                    }

                    // Re-read after the deletes so the emitted list matches the table.
                    downVideoBeans = (ArrayList<DownloadItem>) mLiteOrm.query(QueryBuilder.create(DownloadItem.class).where("movie_id IS NULL"));
                    if (downVideoBeans != null) {
                        subscriber.onNext(downVideoBeans);
                    } else {
                        subscriber.onError(new Exception("queryDownVideo play list failed"));
                    }
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Emits records with videofrom 1 whose address, parsed as a URI path with the temporary suffix
     * removed, equals youtubeId ignoring case; the "" + concatenation makes a null address or id
     * compare as the text null. Emits an empty list when none match.
     */
    @Override
    public Observable<List<DownloadItem>> getPassionDownloads(Context context, final String youtubeId) {
        return Observable.create(new Observable.OnSubscribe<List<DownloadItem>>() {

            @Override
            public void call(Subscriber<? super List<DownloadItem>> subscriber) {
                ArrayList<DownloadItem> downVideoBeans = (ArrayList<DownloadItem>) mLiteOrm.query(DownloadItem.class);
                List<DownloadItem> popList = null;
                if (downVideoBeans != null) {
                    popList = new ArrayList<DownloadItem>();
                    for (int i = 0; i < downVideoBeans.size(); i++) {
                        String address = Uri.parse("" + downVideoBeans.get(i).getAddress()).getPath().replace(StoragePaths.getTempPlayPath(), "");
                        if (downVideoBeans.get(i).getVideofrom() == 1 && address.equalsIgnoreCase("" + youtubeId)) {
                            popList.add(downVideoBeans.get(i));
                        }
                    }
                }

                subscriber.onNext(popList);
                subscriber.onCompleted();

            }
        });
    }

    /**
     * Deletes by entity and then by id where-clause; the emitted boolean reflects only the entity
     * delete, and a miss emits false rather than onError.
     */
    @Override
    public Observable<Boolean> removeDownVideo(final DownloadItem videos) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                long r = mLiteOrm.delete(videos);
                mLiteOrm.delete(new WhereBuilder(DownloadItem.class, " id =? ", new String[]{videos.getId() + ""}));

                if (r > 0) {
                    subscriber.onNext(true);
                } else {
                    subscriber.onNext(false);
                }
                subscriber.onCompleted();

            }
        });
    }

    /**
     * Saves with Replace; a non-positive result gives onError.
     */
    @Override
    public Observable<DownloadItem> updateDownVideo(final DownloadItem videos) {
        return Observable.create(new Observable.OnSubscribe<DownloadItem>() {

            @Override
            public void call(Subscriber<? super DownloadItem> subscriber) {

                long isUpdate = mLiteOrm.update(videos, ConflictAlgorithm.Replace);
                if (isUpdate > 0) {
                    subscriber.onNext(videos);
                } else {
                    subscriber.onError(new Exception("updateDownVideo play list failed"));
                }
                subscriber.onCompleted();

            }
        });
    }

    /**
     * Emits the DownloadManager ids, from downTagId, of every stored record, in table order.
     */
    @Override
    public Observable<List<Long>> getAllRemoveIds() {
        return Observable.create(new Observable.OnSubscribe<List<Long>>() {

            @Override
            public void call(Subscriber<? super List<Long>> subscriber) {
                ArrayList<DownloadItem> downVideoBeans = (ArrayList<DownloadItem>) mLiteOrm.query(DownloadItem.class);
                List<Long> videoIds = null;
                if (downVideoBeans != null) {
                    videoIds = new ArrayList<Long>();
                    for (int i = 0; i < downVideoBeans.size(); i++) {
                        videoIds.add(downVideoBeans.get(i).getDownTagId());
                    }
                }

                subscriber.onNext(videoIds);
                subscriber.onCompleted();

            }
        });
    }

    /**
     * Emits the first record the youtube_id query returns; no rows gives onError.
     */
    @Override
    public Observable<DownloadItem> getDownVideo(final String videoID) {
        return Observable.create(new Observable.OnSubscribe<DownloadItem>() {

            @Override
            public void call(Subscriber<? super DownloadItem> subscriber) {
                ArrayList<DownloadItem> downVideoBeans = (ArrayList<DownloadItem>) mLiteOrm.query(QueryBuilder.create(DownloadItem.class)
                        .where("youtube_id", videoID));
                if (downVideoBeans != null && downVideoBeans.size() > 0) {
                    subscriber.onNext(downVideoBeans.get(0));
                } else {
                    subscriber.onError(new Exception("insertDownVideo play list failed"));
                }
                subscriber.onCompleted();

            }
        });
    }

    /**
     * Emits the argument whatever the insert returns.
     */
    @Override
    public Observable<LocalPlayListBean> saveLocalPlayList(final LocalPlayListBean localPlayList) {
        return Observable.create(new Observable.OnSubscribe<LocalPlayListBean>() {
            @Override
            public void call(Subscriber<? super LocalPlayListBean> subscriber) {
                // Only one LocalPlayListBean is kept: the table is emptied before the insert.
                mLiteOrm.delete(LocalPlayListBean.class);
                mLiteOrm.insert(localPlayList);
                subscriber.onNext(localPlayList);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Rebuilds the single stored LocalPlayListBean from the download folder: it keeps files of the
     * same getFileType as itemString, newest first, converts them to items and replaces the stored
     * bean. Example: an itemString that getFileType reports as MUSIC keeps every MUSIC file.
     */
    @Override
    public Observable<LocalPlayListBean> getLocalPlayList(final String itemString, final Context context) {
        return Observable.create(new Observable.OnSubscribe<LocalPlayListBean>() {
            @Override
            public void call(Subscriber<? super LocalPlayListBean> subscriber) {
                List<LocalPlayListBean> localPlayList = mLiteOrm.query(LocalPlayListBean.class);
                LocalPlayListBean playList=null;
                // A stored bean is reused so its other fields survive; only the songs are
                // replaced.
                if (localPlayList.isEmpty() || localPlayList.size() <= 0) {
                    playList = new LocalPlayListBean();
                } else {
                    if (localPlayList != null && localPlayList.size() > 0) {
                        playList = localPlayList.get(0);
                    }
                }
                List<File> files = FileUtil.getDownloadFiles(context);
                List<File> fs = new ArrayList<>();
                Utility.FileType type = Utility.getFileType(itemString);
                if (files != null) {
                    for (int i = 0; i < files.size(); i++) {
                        if (files.get(i) != null) {
                            if (Utility.getFileType(files.get(i).getName()) == type) {
                                fs.add(files.get(i));
                            }
                        }
                    }
                }
                Collections.sort(fs, new Comparator<File>() {
                    public int compare(File s1, File s2) {
                        if (s1.lastModified() - s2.lastModified() >= 0) {
                            return -1;
                        }
                        return 1;

                    }
                });
                playList.setSongs(MusicConverter.filesToItems(fs));
                // Deleted and re-inserted rather than updated, which keeps the table at one row.
                mLiteOrm.delete(LocalPlayListBean.class);
                mLiteOrm.insert(playList);
                subscriber.onNext(playList);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits download files, newest first, as Music objects without storing anything; getThumbnail
     * runs once per file, so the cost grows with the folder size.
     */
    @Override
    public Observable<List<Music>> getLocalPlayList2(final String localPlayList, final Context context) {
        return Observable.create(new Observable.OnSubscribe<List<Music>>() {
            @Override
            public void call(Subscriber<? super List<Music>> subscriber) {
                List<File> files = FileUtil.getDownloadFiles(context);
                List<File> fs = new ArrayList<>();
                // keep only the files whose thumbnail availability matches the given file
                Bitmap bitmap = FileUtil.getThumbnail(localPlayList, 1);
                if (bitmap == null) {
                    if (files != null) {
                        for (int i = 0; i < files.size(); i++) {
                            if (files.get(i) != null) {
                                if (FileUtil.getThumbnail(files.get(i).getAbsolutePath(), 1) == null) {
                                    fs.add(files.get(i));
                                }
                            }
                        }
                    }

                } else {
                    if (files != null) {
                        for (int i = 0; i < files.size(); i++) {
                            if (files.get(i) != null) {
                                if (FileUtil.getThumbnail(files.get(i).getAbsolutePath(), 1) != null) {
                                    fs.add(files.get(i));
                                }
                            }
                        }
                    }
                }
                Collections.sort(fs, new Comparator<File>() {
                    public int compare(File s1, File s2) {
                        if (s1.lastModified() - s2.lastModified() >= 0) {
                            return -1;
                        }
                        return 1;

                    }
                });
                subscriber.onNext(MusicConverter.filesToMusicList(fs));
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Like getLocalPlayList, but the songs come from the stored DownloadItem rows converted by
     * MusicConverter.downloadedToItems with type, not from the folder.
     */
    @Override
    public Observable<LocalPlayListBean> getLocalPlayList3(final String localPlayList, final int type, final Context context) {
        return Observable.create(new Observable.OnSubscribe<LocalPlayListBean>() {
            @Override
            public void call(Subscriber<? super LocalPlayListBean> subscriber) {
                List<LocalPlayListBean> localPlayList = mLiteOrm.query(LocalPlayListBean.class);
                LocalPlayListBean playList=null;
                if (localPlayList.isEmpty() || localPlayList.size() <= 0) {
                    playList = new LocalPlayListBean();
                } else {
                    if (localPlayList != null && localPlayList.size() > 0) {
                        playList = localPlayList.get(0);
                    }
                }

                ArrayList<DownloadItem> downVideoBeans = (ArrayList<DownloadItem>) mLiteOrm.query(DownloadItem.class);
                playList.setSongs(MusicConverter.downloadedToItems(downVideoBeans, type));

                mLiteOrm.delete(LocalPlayListBean.class);
                mLiteOrm.insert(playList);
                subscriber.onNext(playList);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes every DownloadItem row, not the files; emits true only when at least one row was
     * removed.
     */
    @Override
    public Observable<Boolean> clearVideo() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean success = false;
                long deleteAll = mLiteOrm.deleteAll(DownloadItem.class);
                if (deleteAll > 0) {
                    success = true;
                }
                subscriber.onNext(success);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes the local music whose key is postion and emits the remaining music; a null DAO only
     * completes.
     */
    @Override
    public Observable<List<LocalMusic>> deleteLocalMusic(long postion) {
        return Observable.create(new Observable.OnSubscribe<List<LocalMusic>>() {
            @Override
            public void call(Subscriber<? super List<LocalMusic>> subscriber) {
                AbstractDao musicSource = LocalPlayerManager.getInstance().getLocalMusicDao();
                if (musicSource != null) {
                    musicSource.deleteByKey(postion);

                    ((Observer) subscriber).onNext(musicSource.queryBuilder().build().list());
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Renames the local music whose key is postion and emits all stored music; a null DAO or a
     * null name only completes.
     */
    @Override
    public Observable<List<LocalMusic>> updateLocalMusic(int postion, String musicName) {
        return Observable.create(new Observable.OnSubscribe<List<LocalMusic>>() {
            @Override
            public void call(Subscriber<? super List<LocalMusic>> subscriber) {
                AbstractDao musicSource = LocalPlayerManager.getInstance().getLocalMusicDao();
                if (musicSource != null && musicName != null) {
                    // unique() returns null when no row has this id.
                    LocalMusic audioModel = (LocalMusic) musicSource.queryBuilder().where(LocalMusicDao.Properties.Id.eq(postion)).unique();
                    audioModel.setName(musicName);
                    musicSource.update(audioModel);
                    ((Observer) subscriber).onNext(musicSource.queryBuilder().build().list());
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits every stored local music in DAO query order; a null DAO only completes.
     */
    @Override
    public Observable<List<LocalMusic>> queryAllLocalMusic() {
        return Observable.create(new Observable.OnSubscribe<List<LocalMusic>>() {
            @Override
            public void call(Subscriber<? super List<LocalMusic>> subscriber) {
                AbstractDao musicSource = LocalPlayerManager.getInstance().getLocalMusicDao();
                if (musicSource != null) {
                    ((Observer) subscriber).onNext(musicSource.queryBuilder().build().list());
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the stored music joined to playListId, in music-table order rather than join order; no
     * music gives onError.
     */
    @Override
    public Observable<List<LocalMusic>> queryPlayListMusic(long playListId) {
        return Observable.create(new Observable.OnSubscribe<List<LocalMusic>>() {
            @Override
            public void call(Subscriber<? super List<LocalMusic>> subscriber) {
                AbstractDao musicSource = LocalPlayerManager.getInstance().getLocalMusicDao();
                AbstractDao joinDao = LocalPlayerManager.getInstance().getMusicJoinPlayListDao();
                if (musicSource != null) {
                    // The joined ids select the music of this playlist only.
                    List<MusicJoinPlayList> musicList = joinDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(playListId)).list();
                    List<Long> queryList = new ArrayList<Long>();
                    if (musicList != null && musicList.size() > 0) {
                        for (int i = 0; i < musicList.size(); i++) {
                            // Collects the music id of each join row for the filter below.
                            queryList.add(musicList.get(i).getMusicId());
                        }
                    }
                    List<LocalMusic> allLocal = musicSource.queryBuilder().list();
                    // Filtered here rather than by an SQL IN list, which older SQLite caps at 999
                    // values.
                    for (Iterator<LocalMusic> it = allLocal.iterator(); it.hasNext(); ) {
                        // List.contains is a linear scan, so the filter costs the music count
                        // times the join count.
                        if (!queryList.contains(it.next().getId())) {
                            it.remove();
                        }
                    }
                    if (allLocal != null && allLocal.size() > 0) {
                        subscriber.onNext(allLocal);
                    } else {
                        subscriber.onError(new Exception("Apya has no music!"));
                    }
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Saves a favourite video built from the list item, reads it back by youtube id and emits the
     * stored row. It also raises the column_fav_video red point, which deleteRedPoint clears. A
     * null item or DAO gives onError.
     */
    @Override
    public Observable<YtbFavVideo> insertFavYtbVideos(final VideoListResponse.DataBean dataBean) {
        return Observable.create(new Observable.OnSubscribe<YtbFavVideo>() {
            @Override
            public void call(Subscriber<? super YtbFavVideo> subscriber) {
                AbstractDao ytbFavDao = LocalPlayerManager.getInstance().getYtbFavVideoDao();

                if (dataBean != null && ytbFavDao != null) {
                    // The YtbFavVideo is built with a null first argument; unique() below throws
                    // if the same youtube id is stored more than once.
                    ytbFavDao.insertOrReplaceInTx(new YtbFavVideo[]{new YtbFavVideo(null, dataBean.getName(),
                            dataBean.getCover(), dataBean.getBrowser_count(),
                            dataBean.getCategory(), dataBean.getYoutube_id(), dataBean.getVideo_id(), null)});
                    YtbFavVideo newDataBean = (YtbFavVideo) ytbFavDao.queryBuilder().where(YtbFavVideoDao.Properties.Youtubeid.eq(dataBean.getYoutube_id())).unique();

                    RedPointBean pointBean = new RedPointBean();
                    pointBean.setHasPoint(true);
                    pointBean.setNet(false);
                    pointBean.setPointName("column_fav_video");

                    // Fire and forget, like the favourite-song red point; onNext below does not
                    // wait for it.
                    AppRepository.getInstance().insertOrUpdate(pointBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RedPointBean>() {
                        @Override
                        public void onCompleted() {
                            DebugLog.logDebug("---------------onCompleted4");
                            RxBus.getInstance().post("RX_RED_POINT");
                            mContext.sendBroadcast(new Intent("com.galbefen.movcy.REDPOINT"));
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(RedPointBean pointBean) {

                        }
                    });

                    subscriber.onNext(newDataBean);
                } else {
                    subscriber.onError(new Exception("favorite youtube video failed!"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Same as the VideoListResponse variant, for a TabVideoBean item.
     */
    @Override
    public Observable<YtbFavVideo> insertFavYtbVideos(final TabVideoBean.DataBean dataBean) {
        return Observable.create(new Observable.OnSubscribe<YtbFavVideo>() {
            @Override
            public void call(Subscriber<? super YtbFavVideo> subscriber) {
                AbstractDao ytbFavDao = LocalPlayerManager.getInstance().getYtbFavVideoDao();

                if (dataBean != null && ytbFavDao != null) {
                    ytbFavDao.insertOrReplaceInTx(new YtbFavVideo[]{new YtbFavVideo(null, dataBean.getName(),
                            dataBean.getCover(), dataBean.getBrowser_count(),
                            dataBean.getCategory(), dataBean.getYoutube_id(), dataBean.getVideo_id(), null)});
                    YtbFavVideo newDataBean = (YtbFavVideo) ytbFavDao.queryBuilder().where(YtbFavVideoDao.Properties.Youtubeid.eq(dataBean.getYoutube_id())).unique();

                    RedPointBean pointBean = new RedPointBean();
                    pointBean.setHasPoint(true);
                    pointBean.setNet(false);
                    pointBean.setPointName("column_fav_video");

                    AppRepository.getInstance().insertOrUpdate(pointBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RedPointBean>() {
                        @Override
                        public void onCompleted() {
                            DebugLog.logDebug("---------------onCompleted5");
                            RxBus.getInstance().post("RX_RED_POINT");
                            mContext.sendBroadcast(new Intent("com.galbefen.movcy.REDPOINT"));
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(RedPointBean pointBean) {

                        }
                    });

                    subscriber.onNext(newDataBean);
                } else {
                    subscriber.onError(new Exception("favorite youtube video failed!"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the favourite with this youtube id, or a null item when none is stored; a null DAO
     * gives onError.
     */
    @Override
    public Observable<YtbFavVideo> queueFavYtbVideo(final String youtube_id) {
        return Observable.create(new Observable.OnSubscribe<YtbFavVideo>() {
            @Override
            public void call(Subscriber<? super YtbFavVideo> subscriber) {
                AbstractDao favDao = LocalPlayerManager.getInstance().getYtbFavVideoDao();

                if (favDao != null) {
                    YtbFavVideo fav = (YtbFavVideo) favDao.queryBuilder().where(YtbFavVideoDao.Properties.Youtubeid.eq(youtube_id)).unique();
                    subscriber.onNext(fav);
                } else {
                    subscriber.onError(new Exception("Queue favorite youtube videos failed!"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits every stored favourite video in DAO order; a null DAO gives onError.
     */
    @Override
    public Observable<List<YtbFavVideo>> queueFavYtbVideos() {
        return Observable.create(new Observable.OnSubscribe<List<YtbFavVideo>>() {
            @Override
            public void call(Subscriber<? super List<YtbFavVideo>> subscriber) {
                AbstractDao favDao = LocalPlayerManager.getInstance().getYtbFavVideoDao();

                if (favDao != null) {
                    ((Observer) subscriber).onNext(favDao.queryBuilder().build().list());
                } else {
                    subscriber.onError(new Exception("Queue favorite youtube videos failed!"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes the favourite whose key equals postion and emits the rest; a null DAO gives onError.
     */
    @Override
    public Observable<List<YtbFavVideo>> deleteFavYtbVideos(long postion) {
        return Observable.create(new Observable.OnSubscribe<List<YtbFavVideo>>() {
            @Override
            public void call(Subscriber<? super List<YtbFavVideo>> subscriber) {
                AbstractDao ytbFavDao = LocalPlayerManager.getInstance().getYtbFavVideoDao();

                if (ytbFavDao != null) {
                    ytbFavDao.deleteByKey(postion);
                    ((Observer) subscriber).onNext(ytbFavDao.queryBuilder().build().list());
                } else {
                    subscriber.onError(new Exception("cancel favorite youtube video failed!"));
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes every favourite video and emits the re-read, now empty, list.
     */
    @Override
    public Observable<List<YtbFavVideo>> clearFavYtbVideos() {
        return Observable.create(new Observable.OnSubscribe<List<YtbFavVideo>>() {
            @Override
            public void call(Subscriber<? super List<YtbFavVideo>> subscriber) {
                AbstractDao ytbFavDao = LocalPlayerManager.getInstance().getYtbFavVideoDao();

                if (ytbFavDao != null) {
                    ytbFavDao.deleteAll();
                    ((Observer) subscriber).onNext(ytbFavDao.queryBuilder().build().list());
                } else {
                    subscriber.onError(new Exception("Clear favorite youtube videos failed!"));
                }
                subscriber.onCompleted();
            }
        });
    }
}
