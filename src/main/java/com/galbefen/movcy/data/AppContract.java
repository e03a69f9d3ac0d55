/*
 * Declares the data-layer operations as one contract: favourite videos, channels and playlists,
 * downloads and local files, search history, notices, local music, songs and playlists, red-point
 * flags, sync data, podcast subscriptions and saved images. Every method except cachedPlayLists
 * returns an rx.Observable, so results arrive by subscribing. The interface has no access
 * modifier, so only code in com.galbefen.movcy.data can name it.
 */
package com.galbefen.movcy.data;

import android.content.Context;

import com.galbefen.movcy.data.bean.NoticeList;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.RedPointBean;
import com.galbefen.movcy.data.bean.SyncPushData;
import com.galbefen.movcy.data.bean.DownFile;
import com.galbefen.movcy.data.bean.VideoListResponse;
import com.galbefen.movcy.data.bean.LocalPlayListBean;
import com.galbefen.movcy.data.bean.TabVideoBean;
import com.galbefen.movcy.data.bean.LocalSong;
import com.galbefen.movcy.data.bean.SearchHistory;
import com.galbefen.movcy.data.bean.YtbChannel;
import com.galbefen.movcy.data.bean.PlaylistEntity;
import com.galbefen.movcy.data.bean.PodcastSub;
import com.galbefen.movcy.data.bean.YtbPlayList;
import com.galbefen.movcy.data.bean.SyncData;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.dbtable.YtbFavVideo;
import com.galbefen.movcy.localplayer.Folder;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.localplayer.LocalPlayList;
import com.galbefen.movcy.localplayer.Music;

import java.io.File;
import java.util.List;

import rx.Observable;

/**
 * 管理数据模型层的方法
 */
interface AppContract {

    /**
     * Overloads for two bean types, VideoListResponse.DataBean and TabVideoBean.DataBean; both
     * emit one YtbFavVideo.
     */
    Observable<YtbFavVideo> insertFavYtbVideos(VideoListResponse.DataBean entity);

    Observable<YtbFavVideo> insertFavYtbVideos(TabVideoBean.DataBean tabVideoBean);

    /**
     * A final modifier on an interface parameter is not part of the signature, so implementations
     * need not repeat it.
     */
    Observable<List<YtbFavVideo>> deleteFavYtbVideos(final long videoId);

    Observable<List<YtbFavVideo>> clearFavYtbVideos();

    Observable<YtbFavVideo> queueFavYtbVideo(String url);

    Observable<List<YtbFavVideo>> queueFavYtbVideos();

    /**
     * All four channel calls emit List<YtbChannel>, just as the playlist calls below all emit
     * List<YtbPlayList>.
     */
    Observable<List<YtbChannel>> insertFavYtbChannel(YtbChannel youTubeChannel);

    Observable<List<YtbChannel>> deleteYtbChannel(YtbChannel youTubeChannel);

    Observable<List<YtbChannel>> getYtbChannel();

    Observable<List<YtbChannel>> clearYtbChannel();

    Observable<List<YtbPlayList>> insertFavYtbPlayList(YtbPlayList playList);

    Observable<List<YtbPlayList>> deleteYtbPlayList(YtbPlayList playList);

    /**
     * Names the playlist by its String id instead of a YtbPlayList; both overloads emit the same
     * type.
     */
    Observable<List<YtbPlayList>> deleteYtbPlayList(String playlistId);

    Observable<List<YtbPlayList>> getYtbPlayList();

    Observable<List<YtbPlayList>> clearYtbPlayList();

    // 本地视频
    Observable<List<File>> getLocalVideos(Context context);

    /**
     * Looks up by URL string, while insert, update and remove take a whole DownloadItem; only
     * remove emits a Boolean.
     */
    Observable<DownloadItem> getDownVideo(String url);

    Observable<DownloadItem> insertDownVideo(DownloadItem appDownVideo);

    Observable<DownloadItem> updateDownVideo(DownloadItem appDownVideo);

    Observable<Boolean> removeDownVideo(DownloadItem appDownVideo);

    Observable<DownloadItem> refreshData(Context context);

    Observable<DownloadItem> getCurrentProgress(Context context, DownloadItem appDownVideo);

    Observable<List<DownloadItem>> getDownloads(Context context);

    Observable<List<DownloadItem>> getPassionDownloads(Context context, String type);

    /**
     * Both filter calls share one signature: a caller-supplied File list and a Context in, a
     * List<DownFile> out.
     */
    Observable<List<DownFile>> filterDownFiles(Context context, List<File> files);

    Observable<List<DownFile>> filterDownFilesAll(Context context, List<File> files);

    Observable<List<LocalSong>> createLocalSongList(List<LocalSong> localSongs);

    Observable<LocalSong> createLocalSongList(LocalSong localSong);

    Observable<PlaylistEntity> createLocalSongNew(PlaylistEntity playlistEntity);

    Observable<List<File>> getLocalDownLoadFiles(Context context);

    /**
     * Needs no Context and both takes and emits List<File>, so output of getLocalVideos or
     * getLocalDownLoadFiles can be passed straight in.
     */
    Observable<List<File>> filterDownPodcastsFiles(List<File> files);

    /**
     * 搜索历史
     */
    Observable<List<SearchHistory>> insertSearchHistory(String keys);

    /**
     * Entries are inserted as a raw String but deleted as a SearchHistory object.
     */
    Observable<List<SearchHistory>> getSearchHistory();

    Observable<List<SearchHistory>> deleteSearchHistory(SearchHistory keys);

    Observable<Boolean> clearSearchHistory();

    /**
     * 系统消息
     */
    Observable<List<NoticeList.DataBean>> insertNotices(List<NoticeList.DataBean> list);

    /**
     * Update and delete each have single and list forms; the single form emits one DataBean, the
     * list form a list.
     */
    Observable<NoticeList.DataBean> updateNotice(NoticeList.DataBean dataBean);

    Observable<List<NoticeList.DataBean>> updateNotices(List<NoticeList.DataBean> list);

    Observable<List<NoticeList.DataBean>> deleteNotice(List<NoticeList.DataBean> list);

    Observable<NoticeList.DataBean> deleteNotice(NoticeList.DataBean dataBean);

    Observable<List<NoticeList.DataBean>> noticeList();

    Observable<List<NoticeList.DataBean>> clearNoticesUnread();

    Observable<Boolean> clearVideo();

    /**
     * The int type here, in updateLocalMusic and in scanAndCreatePlayList has no named constants
     * in this interface, so valid values come from the implementation.
     */
    Observable<List<LocalMusic>> scanLocalMusics(int type, Context context);

    Observable<List<LocalMusic>> updateLocalMusic(int type, String albumId);

    Observable<LocalPlayList> queryLocalPlayList();

    Observable<List<LocalPlayList>> getPlayListDevice();

    Observable<List<LocalMusic>> queryPlayListMusic(long playlistId);

    Observable<List<LocalMusic>> queryAllLocalMusic();

    /**
     * Playlists are addressed by a long playlistId, except createPlayListDevice, which takes a
     * name; all four calls emit List<LocalPlayList>.
     */
    Observable<List<LocalPlayList>> deletePlayListDevices(long playlistId);

    Observable<List<LocalPlayList>> renamePlayListDevices(long playlistId, String playlistName);

    Observable<List<LocalPlayList>> insertPlayListDevices(long playlistId, List<LocalMusic> localMusics);

    Observable<List<LocalPlayList>> createPlayListDevice(String name);

    Observable<List<LocalMusic>> insertLocalMusic(List<LocalMusic> localMusics);

    Observable<List<LocalMusic>> deleteLocalMusic(long playlistId);

    Observable<List<LocalMusic>> scanAndCreatePlayList(int type, Context context);

    /**
     * getLocalPlayList2 emits List<Music>, while its two siblings and saveLocalPlayList emit
     * LocalPlayListBean.
     */
    Observable<LocalPlayListBean> getLocalPlayList(String value, Context context);

    Observable<LocalPlayListBean> getLocalPlayList3(String value,int two, Context context);

    Observable<List<Music>> getLocalPlayList2(String value, Context context);

    Observable<LocalPlayListBean> saveLocalPlayList(LocalPlayListBean localPlayListBean);

    Observable<LocalSong> updateLocalSongList(LocalSong localSong);

    Observable<List<LocalPlayList>> createAndInsertPlayList(String prefix, List<LocalMusic> localMusics);

    Observable<LocalSong> deleteLocalSongList(LocalSong localSong);

    Observable<List<LocalSong>> getLocalSongList();

    Observable<List<PlaylistEntity>> getLocalSongNewList();

    Observable<PlaylistEntity> updateLocalSongNew(PlaylistEntity playlistEntity);

    Observable<List<PlaylistEntity>> deleteLocalSongNew(PlaylistEntity playlistEntity);

    Observable<List<PlayList>> playLists();

    /**
     * The only synchronous method here: it returns a plain List, so it runs on the caller's
     * thread.
     */
    List<PlayList> cachedPlayLists();

    Observable<List<Song>> insert(List<Song> newSongs);

    Observable<List<Song>> deleteSongsAtFavList(List<Song> songsToDelete);

    Observable<List<Song>> deleteSongsAtFavPlayList(
            final List<Song> songsToDelete, String playListName);

    Observable<List<Song>> deleteSongsAtSelfCreateList(final List<Song> songsToDelete, String playListName);

    /**
     * update is overloaded for Song and PlayList, so update(null) needs a cast to compile;
     * setSongAsFavorite has the same ambiguity.
     */
    Observable<Song> update(Song newSong);

    Observable<Song> setSongAsFavorite(Song newSong, boolean isFavorite);

    Observable<PlayList> setSongAsFavorite(PlayList newList, boolean isFavorite);

    Observable<PlayList> create(PlayList newList);

    Observable<PlayList> update(PlayList newList);

    Observable<PlayList> delete(PlayList playList);

    Observable<RedPointBean> insertOrUpdate(RedPointBean item);

    Observable<Boolean> selectRedPoint(RedPointBean item);

    Observable<Boolean> selectRedPoint(RedPointBean item, boolean isOnlyContent);

    Observable<Boolean> selectAllRedPoint(boolean isOnlyContent);

    /**
     * Two booleans in a row, so swapped arguments still compile; keep isOnlyContent first and
     * currentRemoveItemAll second.
     */
    Observable<Boolean> deleteRedPoint(boolean isOnlyContent, boolean currentRemoveItemAll);

    Observable<SyncData> getSyncDatas();

    Observable<SyncPushData> getSyncDatasPush();

    Observable<PodcastSub> createPodcastSub(PodcastSub podcastSub);

    Observable<PodcastSub> updatePodcastSub(PodcastSub podcastSub);

    Observable<List<PodcastSub>> getPodcastSubList();

    Observable<PodcastSub> deletePodcastSub(PodcastSub podcastSub);

    Observable<Boolean> selectPodcastSub(PodcastSub podcastSub);

    Observable<LocalPlayList> createPlayListFolder(Folder bean);

    Observable<List<Folder>> scanFolders(Context context);

    /**
     * Emits a Boolean, unlike deleteLocalMusic, which takes only the id.
     */
    Observable<Boolean> deletePlayListMusic(long playlistId, List<LocalMusic> songsToDelete);

    Observable<List<Long>> getAllRemoveIds();

    Observable<File> getLocalCover(String path);

    /**
     * Same parameters and File result as saveImageToLocal, so a call site can switch between the
     * two unchanged.
     */
    Observable<File> saveImageToLocal(String url, String imgBits64);

    Observable<File> saveImageToLocal2(String url, String imgBits64);
}
