/*
 * Gives the app one access point to locally stored data: playlists, songs, downloads, scanned
 * device music, notices, search history, podcast subscriptions, saved channels and videos, and
 * red-point records. A single lazily created instance owns one AppLocalDataSource, built from the
 * App context and the LiteOrmHelper singleton, and nearly every method returns that source's
 * Observable unchanged. Only playLists() keeps state here: each list it emits is copied into an
 * in-memory cache that cachedPlayLists() hands out. That cache stays empty until playLists() has
 * been subscribed, and create, update and delete do not touch it.
 */
package com.galbefen.movcy.data;

import android.content.Context;

import com.galbefen.movcy.base.App;
import com.galbefen.movcy.data.bean.DownFile;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.LocalPlayListBean;
import com.galbefen.movcy.data.bean.LocalSong;
import com.galbefen.movcy.data.bean.NoticeList;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.PlaylistEntity;
import com.galbefen.movcy.data.bean.PodcastSub;
import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.data.bean.RedPointBean;
import com.galbefen.movcy.data.bean.SearchHistory;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.bean.SyncData;
import com.galbefen.movcy.data.bean.SyncPushData;
import com.galbefen.movcy.data.bean.TabVideoBean;
import com.galbefen.movcy.data.bean.VideoListResponse;
import com.galbefen.movcy.data.bean.YtbChannel;
import com.galbefen.movcy.data.bean.YtbPlayList;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.data.dbtable.YtbFavVideo;
import com.galbefen.movcy.localplayer.Folder;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.localplayer.LocalPlayList;
import com.galbefen.movcy.localplayer.Music;
import com.galbefen.movcy.util.LogUtil3;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class AppRepository implements AppContract {

    /**
     * Marked volatile so that the unlocked read in getInstance() can never see a reference to an
     * instance whose constructor has not finished on another thread.
     */
    private static volatile AppRepository sInstance = null;

    /**
     * Every data operation of this class ends up on this object; it is assigned once in the
     * constructor and never replaced.
     */
    private AppLocalDataSource mLocalDataSource;
    /**
     * Filled only by playLists() and changed in place rather than reassigned, so a list obtained
     * earlier from cachedPlayLists() keeps reflecting later loads.
     */
    private List<PlayList> mCachedPlayLists = new ArrayList<>();

    /**
     * Private so instances come only from getInstance(); the data source is built with
     * App.getContext() rather than with any caller's context.
     */
    private AppRepository() {
        mLocalDataSource = new AppLocalDataSource(App.getContext(), LiteOrmHelper.getInstance());
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check, made while
     * holding the class lock, stops two threads that both saw null from each building an instance.
     */
    public static AppRepository getInstance() {
        if (sInstance == null) {
            synchronized (AppRepository.class) {
                if (sInstance == null) {
                    sInstance = new AppRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the live cache list itself, not a copy: a caller that adds or removes items changes
     * the cache, and a later playLists() emission clears and refills the very list that caller
     * holds. Before any load it is empty.
     */
    @Override
    public List<PlayList> cachedPlayLists() {
        // If the field were ever null, callers would still get a new, separate empty list rather
        // than null, so they can iterate without checking.
        if (mCachedPlayLists == null) {
            return new ArrayList<>(0);
        }
        return mCachedPlayLists;
    }

    /**
     * Playlist writes go straight to the data source and leave mCachedPlayLists as it was, so
     * cachedPlayLists() shows a change only after playLists() emits again.
     */
    @Override
    public Observable<PlayList> create(PlayList playList) {
        return mLocalDataSource.create(playList);
    }

    @Override
    public Observable<PlayList> update(PlayList playList) {
        return mLocalDataSource.update(playList);
    }

    @Override
    public Observable<PlayList> delete(PlayList playList) {
        return mLocalDataSource.delete(playList);
    }

    /**
     * Adds a side effect that runs for each emitted list, before downstream subscribers receive
     * it, on whatever thread the source emits on; if nobody subscribes, the cache is never filled.
     */
    @Override
    public Observable<List<PlayList>> playLists() {
        return mLocalDataSource
                .playLists()
                .doOnNext(new Action1<List<PlayList>>() {
                    @Override
                    public void call(List<PlayList> playLists) {
                        // Clearing before addAll replaces the cache instead of appending, so
                        // repeated loads don't pile up duplicates: a cache of 3 playlists followed
                        // by an emission of 2 leaves exactly those 2.
                        mCachedPlayLists.clear();
                        mCachedPlayLists.addAll(playLists);
                    }
                });
    }

    /**
     * Favorite state for a single Song; a PlayList overload with the same name sits at the end of
     * the class, and the compiler picks between them by the static type of the first argument.
     */
    @Override
    public Observable<Song> setSongAsFavorite(Song song, boolean favorite) {
        return mLocalDataSource.setSongAsFavorite(song, favorite);
    }

    /**
     * Shares the name update with the PlayList version above; overload resolution by argument type
     * decides which data-source method runs.
     */
    @Override
    public Observable<Song> update(Song song) {
        return mLocalDataSource.update(song);
    }

    public Observable<RadioBean> setRadioFavorite(RadioBean radio, boolean favorite) {
        return mLocalDataSource.setRadioFavorite(radio, favorite);
    }

    /**
     * Download records are inserted, looked up by tag id, removed and updated only through the
     * data source, so how a DownloadItem is stored is decided there alone.
     */
    @Override
    public Observable<DownloadItem> insertDownVideo(DownloadItem downVideoBean) {
        return mLocalDataSource.insertDownVideo(downVideoBean);
    }

    @Override
    public Observable<DownloadItem> getDownVideo(String tagId) {
        return mLocalDataSource.getDownVideo(tagId);
    }

    @Override
    public Observable<Boolean> removeDownVideo(DownloadItem downVideoBean) {
        return mLocalDataSource.removeDownVideo(downVideoBean);
    }

    /**
     * From here on, methods that take a Context use the caller's context for that call, not the
     * App context given to the data source at construction.
     */
    @Override
    public Observable<List<DownloadItem>> getDownloads(Context context) {
        return mLocalDataSource.getDownloads(context);
    }

    @Override
    public Observable<List<File>> getLocalVideos(Context context) {
        return mLocalDataSource.getLocalVideos(context);
    }

    @Override
    public Observable<DownloadItem> getCurrentProgress(Context context, DownloadItem downVideoBean) {
        return mLocalDataSource.getCurrentProgress(context, downVideoBean);
    }

    @Override
    public Observable<List<File>> getLocalDownLoadFiles(Context context) {
        return mLocalDataSource.getLocalDownLoadFiles(context);
    }

    /**
     * Two filters over the same input, a plain File list, each producing DownFile entries through
     * its own data-source method.
     */
    @Override
    public Observable<List<DownFile>> filterDownFiles(Context context, List<File> files) {
        return mLocalDataSource.filterDownFiles(context, files);
    }

    @Override
    public Observable<List<DownFile>> filterDownFilesAll(Context context, List<File> files) {
        return mLocalDataSource.filterDownFilesAll(context, files);
    }

    @Override
    public Observable<DownloadItem> updateDownVideo(DownloadItem downVideoBean) {
        return mLocalDataSource.updateDownVideo(downVideoBean);
    }

    @Override
    public Observable<DownloadItem> refreshData(Context context) {
        return mLocalDataSource.refreshData(context);
    }

    /**
     * groupBy is passed through untouched here and in the other scan and update calls, so the
     * values it accepts are whatever the data source understands.
     */
    @Override
    public Observable<List<LocalMusic>> scanAndCreatePlayList(int groupBy, Context context) {
        return mLocalDataSource.scanAndCreatePlayList(groupBy, context);
    }

    @Override
    public Observable<List<File>> filterDownPodcastsFiles(List<File> files) {
        return mLocalDataSource.filterDownPodcastsFiles(files);
    }

    /**
     * Three loaders for a local playlist by file path: this one emits a Music list, and the next
     * two emit a LocalPlayListBean, the last of them with an extra type argument.
     */
    @Override
    public Observable<List<Music>> getLocalPlayList2(String filePath, Context context) {
        return mLocalDataSource.getLocalPlayList2(filePath, context);
    }

    @Override
    public Observable<LocalPlayListBean> getLocalPlayList(String filePath, Context context) {
        return mLocalDataSource.getLocalPlayList(filePath, context);
    }

    @Override
    public Observable<LocalPlayListBean> getLocalPlayList3(String filePath, int type, Context context) {
        return mLocalDataSource.getLocalPlayList3(filePath, type, context);
    }

    @Override
    public Observable<LocalPlayListBean> saveLocalPlayList(LocalPlayListBean localPlayListBean) {
        return mLocalDataSource.saveLocalPlayList(localPlayListBean);
    }

    /**
     * Device playlists are created from a name alone, and the device-playlist calls are typed to
     * emit a List of LocalPlayList.
     */
    @Override
    public Observable<List<LocalPlayList>> createPlayListDevice(String playListName) {
        return mLocalDataSource.createPlayListDevice(playListName);
    }

    @Override
    public Observable<List<LocalPlayList>> createAndInsertPlayList(String playListName, List<LocalMusic> localMusics) {
        return mLocalDataSource.createAndInsertPlayList(playListName, localMusics);
    }

    /**
     * Deletion, rename and song insertion identify a device playlist by its long id rather than by
     * the name used at creation.
     */
    @Override
    public Observable<List<LocalPlayList>> deletePlayListDevices(long playListDevicesId) {
        return mLocalDataSource.deletePlayListDevices(playListDevicesId);
    }

    @Override
    public Observable<List<LocalMusic>> scanLocalMusics(int groupBy, Context context) {
        return mLocalDataSource.scanLocalMusics(groupBy, context);
    }

    @Override
    public Observable<List<LocalMusic>> insertLocalMusic(List<LocalMusic> localMusics) {
        return mLocalDataSource.insertLocalMusic(localMusics);
    }

    @Override
    public Observable<LocalPlayList> queryLocalPlayList() {
        return mLocalDataSource.queryLocalPlayList();
    }

    @Override
    public Observable<List<LocalMusic>> queryAllLocalMusic() {
        return mLocalDataSource.queryAllLocalMusic();
    }

    @Override
    public Observable<List<LocalMusic>> queryPlayListMusic(long playListId) {
        return mLocalDataSource.queryPlayListMusic(playListId);
    }

    @Override
    public Observable<List<LocalPlayList>> insertPlayListDevices(long localPlayListId, List<LocalMusic> localMusics) {
        return mLocalDataSource.insertPlayListDevices(localPlayListId, localMusics);
    }

    /**
     * Unlike the neighbouring playlist calls, removing songs from a playlist emits only a Boolean
     * rather than a list.
     */
    @Override
    public Observable<Boolean> deletePlayListMusic(long playListId, List<LocalMusic> localMusics) {
        return mLocalDataSource.deletePlayListMusic(playListId, localMusics);
    }

    @Override
    public Observable<List<LocalMusic>> deleteLocalMusic(long localMusicId) {
        return mLocalDataSource.deleteLocalMusic(localMusicId);
    }

    @Override
    public Observable<LocalPlayList> createPlayListFolder(Folder folder) {
        return mLocalDataSource.createPlayListFolder(folder);
    }

    /**
     * Two image-saving variants with identical signatures; nothing differs at this level, so the
     * choice between them only selects which data-source method runs.
     */
    @Override
    public Observable<File> saveImageToLocal(String url, String filePath) {
        return mLocalDataSource.saveImageToLocal(url, filePath);
    }

    @Override
    public Observable<File> saveImageToLocal2(String url, String filePath) {
        return mLocalDataSource.saveImageToLocal2(url, filePath);
    }

    @Override
    public Observable<File> getLocalCover(String path) {
        return mLocalDataSource.getLocalCover(path);
    }

    @Override
    public Observable<List<Long>> getAllRemoveIds() {
        return mLocalDataSource.getAllRemoveIds();
    }

    @Override
    public Observable<List<Folder>> scanFolders(Context context) {
        return mLocalDataSource.scanFolders(context);
    }

    @Override
    public Observable<List<LocalPlayList>> getPlayListDevice() {
        return mLocalDataSource.getPlayListDevice();
    }

    /**
     * Pairs the groupBy convention of the scan calls with a single file path.
     */
    @Override
    public Observable<List<LocalMusic>> updateLocalMusic(int groupBy, String filePath) {
        return mLocalDataSource.updateLocalMusic(groupBy, filePath);
    }

    @Override
    public Observable<List<LocalPlayList>> renamePlayListDevices(long playListId, String updatePlayListName) {
        return mLocalDataSource.renamePlayListDevices(playListId, updatePlayListName);
    }

    /**
     * PlaylistEntity records: create and update emit the single entity, while delete and the list
     * query emit a list.
     */
    @Override
    public Observable<PlaylistEntity> createLocalSongNew(PlaylistEntity playlistEntity) {
        return mLocalDataSource.createLocalSongNew(playlistEntity);
    }

    @Override
    public Observable<List<PlaylistEntity>> deleteLocalSongNew(PlaylistEntity playlistEntity) {
        return mLocalDataSource.deleteLocalSongNew(playlistEntity);
    }

    @Override
    public Observable<List<PlaylistEntity>> getLocalSongNewList() {
        return mLocalDataSource.getLocalSongNewList();
    }

    @Override
    public Observable<PlaylistEntity> updateLocalSongNew(PlaylistEntity song) {
        return mLocalDataSource.updateLocalSongNew(song);
    }

    /**
     * Sync data comes in two shapes, SyncData and SyncPushData, each produced by its own
     * data-source method.
     */
    @Override
    public Observable<SyncData> getSyncDatas() {
        return mLocalDataSource.getSyncDatas();
    }

    @Override
    public Observable<SyncPushData> getSyncDatasPush() {
        return mLocalDataSource.getSyncDatasPush();
    }

    @Override
    public Observable<LocalSong> createLocalSongList(LocalSong localSong) {
        return mLocalDataSource.createLocalSongList(localSong);
    }

    @Override
    public Observable<LocalSong> updateLocalSongList(LocalSong localSong) {
        return mLocalDataSource.updateLocalSongList(localSong);
    }

    @Override
    public Observable<LocalSong> deleteLocalSongList(LocalSong localSong) {
        return mLocalDataSource.deleteLocalSongList(localSong);
    }

    @Override
    public Observable<List<LocalSong>> getLocalSongList() {
        return mLocalDataSource.getLocalSongList();
    }

    @Override
    public Observable<List<NoticeList.DataBean>> insertNotices(List<NoticeList.DataBean> noticeResponse) {
        // This log call runs when the method is invoked, not when the returned Observable is
        // subscribed, so one line is logged per call even if nobody ever subscribes.
        LogUtil3.log("insertNotices==");
        return mLocalDataSource.insertNotices(noticeResponse);
    }

    @Override
    public Observable<List<NoticeList.DataBean>> noticeList() {
        return mLocalDataSource.noticeList();
    }

    @Override
    public Observable<List<NoticeList.DataBean>> updateNotices(List<NoticeList.DataBean> noticeResponse) {
        return mLocalDataSource.updateNotices(noticeResponse);
    }

    @Override
    public Observable<NoticeList.DataBean> updateNotice(NoticeList.DataBean noticeResponse) {
        return mLocalDataSource.updateNotice(noticeResponse);
    }

    @Override
    public Observable<NoticeList.DataBean> deleteNotice(NoticeList.DataBean noticeResponse) {
        return mLocalDataSource.deleteNotice(noticeResponse);
    }

    /**
     * List overload of deleteNotice; a bare null argument won't compile because both overloads
     * accept it, so cast null to pick one.
     */
    @Override
    public Observable<List<NoticeList.DataBean>> deleteNotice(List<NoticeList.DataBean> noticeResponse) {
        return mLocalDataSource.deleteNotice(noticeResponse);
    }

    @Override
    public Observable<List<NoticeList.DataBean>> clearNoticesUnread() {
        return mLocalDataSource.clearNoticesUnread();
    }

    /**
     * Search history entries are stored from a plain String; insert and delete are typed to emit a
     * SearchHistory list, while clear emits only a Boolean.
     */
    @Override
    public Observable<List<SearchHistory>> insertSearchHistory(String searchHistory) {
        return mLocalDataSource.insertSearchHistory(searchHistory);
    }

    @Override
    public Observable<List<SearchHistory>> getSearchHistory() {
        return mLocalDataSource.getSearchHistory();
    }

    @Override
    public Observable<Boolean> clearSearchHistory() {
        return mLocalDataSource.clearSearchHistory();
    }

    @Override
    public Observable<List<SearchHistory>> deleteSearchHistory(SearchHistory searchHistory) {
        return mLocalDataSource.deleteSearchHistory(searchHistory);
    }

    /**
     * Podcast subscriptions are created, listed, updated and deleted here, and selectPodcastSub
     * further down answers with a Boolean for a given subscription.
     */
    @Override
    public Observable<PodcastSub> createPodcastSub(PodcastSub podcastSub) {
        return mLocalDataSource.createPodcastSub(podcastSub);
    }

    @Override
    public Observable<List<PodcastSub>> getPodcastSubList() {
        return mLocalDataSource.getPodcastSubList();
    }

    @Override
    public Observable<PodcastSub> updatePodcastSub(PodcastSub podcastSub) {
        return mLocalDataSource.updatePodcastSub(podcastSub);
    }

    @Override
    public Observable<PodcastSub> deletePodcastSub(PodcastSub podcastSub) {
        return mLocalDataSource.deletePodcastSub(podcastSub);
    }

    /**
     * Song removal is keyed differently for each kind of list: a self-created list by its name, a
     * favorite playlist by its String id, and the favorite list by no key at all.
     */
    @Override
    public Observable<List<Song>> deleteSongsAtSelfCreateList(List<Song> songBeans, String listName) {
        return mLocalDataSource.deleteSongsAtSelfCreateList(songBeans, listName);
    }

    @Override
    public Observable<List<Song>> deleteSongsAtFavList(List<Song> songBeans) {
        return mLocalDataSource.deleteSongsAtFavList(songBeans);
    }

    @Override
    public Observable<List<Song>> deleteSongsAtFavPlayList(List<Song> songBeans, String playListId) {
        return mLocalDataSource.deleteSongsAtFavPlayList(songBeans, playListId);
    }

    @Override
    public Observable<List<Song>> insert(List<Song> songBeans) {
        return mLocalDataSource.insert(songBeans);
    }

    /**
     * Saved channels and playlists: each write is typed to emit the whole list of that kind, not
     * just the item written.
     */
    @Override
    public Observable<List<YtbChannel>> insertFavYtbChannel(YtbChannel ytbChannel) {
        return mLocalDataSource.insertFavYtbChannel(ytbChannel);
    }

    @Override
    public Observable<List<YtbChannel>> getYtbChannel() {
        return mLocalDataSource.getYtbChannel();
    }

    @Override
    public Observable<List<YtbChannel>> deleteYtbChannel(YtbChannel ytbChannel) {
        return mLocalDataSource.deleteYtbChannel(ytbChannel);
    }

    @Override
    public Observable<List<YtbPlayList>> insertFavYtbPlayList(YtbPlayList ytbPlayList) {
        return mLocalDataSource.insertFavYtbPlayList(ytbPlayList);
    }

    @Override
    public Observable<List<YtbPlayList>> clearYtbPlayList() {
        return mLocalDataSource.clearYtbPlayList();
    }

    @Override
    public Observable<List<YtbPlayList>> getYtbPlayList() {
        return mLocalDataSource.getYtbPlayList();
    }

    @Override
    public Observable<List<YtbPlayList>> deleteYtbPlayList(YtbPlayList ytbPlayList) {
        return mLocalDataSource.deleteYtbPlayList(ytbPlayList);
    }

    /**
     * A second deleteYtbPlayList takes only the String id, for callers that no longer hold the
     * YtbPlayList object.
     */
    @Override
    public Observable<List<YtbPlayList>> deleteYtbPlayList(String playListId) {
        return mLocalDataSource.deleteYtbPlayList(playListId);
    }

    @Override
    public Observable<List<YtbChannel>> clearYtbChannel() {
        return mLocalDataSource.clearYtbChannel();
    }

    @Override
    public Observable<Boolean> selectPodcastSub(PodcastSub podcastSub) {
        return mLocalDataSource.selectPodcastSub(podcastSub);
    }

    @Override
    public Observable<Boolean> clearVideo() {
        return mLocalDataSource.clearVideo();
    }

    /**
     * Lookup is by video id as a String, while deleteFavYtbVideos takes a numeric long id, so a
     * caller must have that id before it can delete.
     */
    @Override
    public Observable<YtbFavVideo> queueFavYtbVideo(String videoId) {
        return mLocalDataSource.queueFavYtbVideo(videoId);
    }

    /**
     * Two overloads accept the data beans of two different response types, VideoListResponse and
     * TabVideoBean, so a favorite can be saved from either listing without converting it first.
     */
    @Override
    public Observable<YtbFavVideo> insertFavYtbVideos(VideoListResponse.DataBean dataBean) {
        return mLocalDataSource.insertFavYtbVideos(dataBean);
    }

    @Override
    public Observable<YtbFavVideo> insertFavYtbVideos(TabVideoBean.DataBean dataBean) {
        return mLocalDataSource.insertFavYtbVideos(dataBean);
    }

    @Override
    public Observable<List<YtbFavVideo>> deleteFavYtbVideos(long id) {
        return mLocalDataSource.deleteFavYtbVideos(id);
    }

    @Override
    public Observable<List<YtbFavVideo>> queueFavYtbVideos() {
        return mLocalDataSource.queueFavYtbVideos();
    }

    @Override
    public Observable<List<YtbFavVideo>> clearFavYtbVideos() {
        return mLocalDataSource.clearFavYtbVideos();
    }

    /**
     * insertOrUpdate emits the stored bean, while the delete and select calls report only a
     * Boolean; isClear, isDelete, isSelect and isRemove are passed through without being read
     * here.
     */
    @Override
    public Observable<RedPointBean> insertOrUpdate(RedPointBean redPoint) {
        return mLocalDataSource.insertOrUpdate(redPoint);
    }

    @Override
    public Observable<Boolean> deleteRedPoint(boolean isClear, boolean isDelete) {
        return mLocalDataSource.deleteRedPoint(isClear, isDelete);
    }

    @Override
    public Observable<Boolean> selectAllRedPoint(boolean isSelect) {
        return mLocalDataSource.selectAllRedPoint(isSelect);
    }

    @Override
    public Observable<Boolean> selectRedPoint(RedPointBean redPoint, boolean isRemove) {
        return mLocalDataSource.selectRedPoint(redPoint, isRemove);
    }

    @Override
    public Observable<Boolean> selectRedPoint(RedPointBean redPoint) {
        return mLocalDataSource.selectRedPoint(redPoint);
    }

    /**
     * passionFilePath is handed on unchanged together with the caller's Context.
     */
    @Override
    public Observable<List<DownloadItem>> getPassionDownloads(Context context, String passionFilePath) {
        return mLocalDataSource.getPassionDownloads(context, passionFilePath);
    }

    /**
     * Batch form of createLocalSongList; like the other paired overloads, a bare null argument
     * would be ambiguous between the two.
     */
    @Override
    public Observable<List<LocalSong>> createLocalSongList(List<LocalSong> localSongs) {
        return mLocalDataSource.createLocalSongList(localSongs);
    }

    /**
     * PlayList overload of setSongAsFavorite: despite the name it takes a whole playlist, and like
     * the other playlist writes it leaves mCachedPlayLists unchanged.
     */
    @Override
    public Observable<PlayList> setSongAsFavorite(PlayList playList, boolean favorite) {
        return mLocalDataSource.setSongAsFavorite(playList, favorite);
    }

}
