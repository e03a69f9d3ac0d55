/*
 * Moves the signed-in user's favorites, own and online playlists, download records and play
 * history between local DAOs and the server through MovieDataManager. Upload methods gather local
 * data with ThreadUtils.runInPool and call the server from runOnMain. On success, a mark method
 * sets a sync flag for the PERSONAL_UID user in the All_PERSONAL_DATA preference, a JSON map from
 * uid to UserInfo, and then starts the matching fetch. Fetch methods parse the reply, stamp rows
 * with the uid, write them in the pool, then set a save flag in that map and may broadcast. Save
 * methods show a LoadingDialog and hand the reply to this package's callback classes.
 */
package com.galbefen.movcy.download;

import android.content.Context;
import android.text.TextUtils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.cache.MediaHelper;
import com.galbefen.movcy.cache.PlaylistManager;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.database.CreateTrackDao;
import com.galbefen.movcy.database.DownloadDao;
import com.galbefen.movcy.database.FavoriteTrackDao;
import com.galbefen.movcy.database.OnlineFavTrackDao;
import com.galbefen.movcy.database.PlaylistDao;
import com.galbefen.movcy.database.SongDao;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.net.ObjectCallback;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.LocalSong;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.PlaylistEntity;
import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.mvc.model.DownloadRecordsResponse;
import com.galbefen.movcy.mvc.model.LocalVideo;
import com.galbefen.movcy.mvc.model.PlayHistoryItem;
import com.galbefen.movcy.mvc.model.PlaylistDetail;
import com.galbefen.movcy.mvc.model.PlaylistDetailResponse;
import com.galbefen.movcy.mvc.model.PlaylistListResponse;
import com.galbefen.movcy.mvc.model.PlaylistInfo;
import com.galbefen.movcy.mvc.model.PlaylistResponse;
import com.galbefen.movcy.mvc.model.PlaylistSong;
import com.galbefen.movcy.mvc.model.RecentSong;
import com.galbefen.movcy.mvc.model.RecentlyPlayedResponse;
import com.galbefen.movcy.mvc.model.SongGroup;
import com.galbefen.movcy.mvc.model.SongInfo;
import com.galbefen.movcy.mvc.model.SongInfo2;
import com.galbefen.movcy.mvc.model.SongListResponse;
import com.galbefen.movcy.mvc.model.SongRecord;
import com.galbefen.movcy.mvc.model.FavoriteSong;
import com.galbefen.movcy.mvc.model.UserInfo;
import com.galbefen.movcy.mvc.model.VideoFileInfo;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.TrackUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaylistSyncManager {

    /**
     * Records, by setting isSuccess_SaveToDb_FavoritSC in the All_PERSONAL_DATA map, that the
     * favorites reached the database for the current user. It then broadcasts
     * SaveToDb_CollectFavorate if isSendBc is true. The favorites fetch methods call it after
     * their DAO write.
     */
    public static void saveCollectFavorateToDb(final boolean isSendBc) {
        LogUtils.info("[setDbSpCollectFavorate].." + "数据库添加完毕..开始处理记录本地数据sp....");
        UserInfo currentUser = UserDataCache.getCurrentUser();
        // With no signed-in user, nothing is written and no broadcast is sent.
        if (currentUser == null) {
            LogUtils.error("[setDbSpCollectFavorate].." + "数据库..发生错误， 用户未登录。");
            return;
        }
        String allUserJson = PrefUtils.getString(App.getContext(), "All_PERSONAL_DATA", "");
        try {
            //解析出来，修改当前的User对象
            Map<String, UserInfo> map = UserDataCache.parseUserMap(allUserJson);
            // If the uid is absent, get returns null and the flag assignment throws. Parse
            // failures and missing users therefore both end in the catch below.
            UserInfo userInfo = map.get(currentUser.uid);
            userInfo.isSuccess_SaveToDb_FavoritSC = true;
            String content = JsonUtils.mapToJson(map);
            PrefUtils.putString(App.getContext(), "All_PERSONAL_DATA", content);
        } catch (Exception e) {
            try {
                // The fallback overwrites the preference with a one-entry map holding the cached
                // currentUser. Entries of other users are dropped, and the flag is stored only if
                // that object already had it set.
                Map<String, UserInfo> map = new HashMap<>();
                map.put(currentUser.uid, currentUser);
                String content = JsonUtils.mapToJson(map);
                PrefUtils.putString(App.getContext(), "All_PERSONAL_DATA", content);
            } catch (Exception e2) {
                LogUtils.error("[setDbSpCollectFavorate].." + "数据库..发生异常：" + e.toString());
            }
        }
        // Reads the preference back, so the log shows what was actually stored.
        LogUtils.info("[setDbSpCollectFavorate].." + "数据库..记录本地数据sp..成功，All_PERSONAL_DATA：" + PrefUtils.getString(App.getContext(), "All_PERSONAL_DATA", ""));
        if (isSendBc) {
            // The broadcast goes out even when both writes above failed, as long as isSendBc is
            // true.
            LocalBroadcastUtil.sendAction("SaveToDb_CollectFavorate");
        }
        return;
    }

    /**
     * Same steps as saveCollectFavorateToDb for own and online playlists. It sets
     * isSuccess_SaveToDb_CreateAndOnlineFavorit and may broadcast
     * SaveToDb_CollectOnlineFavAndCreate, with the same one-entry fallback that drops other users
     * on any failure.
     */
    private static void saveCollectOnlineFavAndCreateToDb(final boolean isSendBc) {
        LogUtils.info("[setDbSpCollectOnlineFavAndCreate].." + "数据库添加完毕..开始处理记录本地数据sp....");
        UserInfo currentUser = UserDataCache.getCurrentUser();
        if (currentUser == null) {
            LogUtils.error("[setDbSpCollectOnlineFavAndCreate].." + "数据库..发生错误， 用户未登录。");
            return;
        }
        String allUserJson = PrefUtils.getString(App.getContext(), "All_PERSONAL_DATA", "");
        try {
            //解析出来，修改当前的User对象
            Map<String, UserInfo> map = UserDataCache.parseUserMap(allUserJson);
            UserInfo userInfo = map.get(currentUser.uid);
            userInfo.isSuccess_SaveToDb_CreateAndOnlineFavorit = true;
            String content = JsonUtils.mapToJson(map);
            PrefUtils.putString(App.getContext(), "All_PERSONAL_DATA", content);
        } catch (Exception e) {
            try {
                Map<String, UserInfo> map = new HashMap<>();
                map.put(currentUser.uid, currentUser);
                String content = JsonUtils.mapToJson(map);
                PrefUtils.putString(App.getContext(), "All_PERSONAL_DATA", content);
            } catch (Exception e2) {
                LogUtils.error("[setDbSpCollectOnlineFavAndCreate].." + "数据库..发生异常：" + e.toString());
            }
        }
        LogUtils.info("[setDbSpCollectOnlineFavAndCreate].." + "数据库..记录本地数据sp..成功，All_PERSONAL_DATA：" + PrefUtils.getString(App.getContext(), "All_PERSONAL_DATA", ""));
        if (isSendBc) {
            LocalBroadcastUtil.sendAction("SaveToDb_CollectOnlineFavAndCreate");
        }
        return;
    }

    /**
     * Same steps for download records: it sets the flag isSuccess_SaveToDb_Mydl, uses the same
     * fallback, and may broadcast SaveToDb_Mydl.
     */
    private static void saveMydlToDb(final boolean isSendBc) {
        LogUtils.info("[setDbSpMydl].." + "数据库添加完毕..开始处理记录本地数据sp....");
        UserInfo currentUser = UserDataCache.getCurrentUser();
        if (currentUser == null) {
            LogUtils.error("[setDbSpMydl].." + "数据库..发生错误， 用户未登录。");
            return;
        }
        String allUserJson = PrefUtils.getString(App.getContext(), "All_PERSONAL_DATA", "");
        try {
            //解析出来，修改当前的User对象
            Map<String, UserInfo> map = UserDataCache.parseUserMap(allUserJson);
            UserInfo userInfo = map.get(currentUser.uid);
            userInfo.isSuccess_SaveToDb_Mydl = true;
            String content = JsonUtils.mapToJson(map);
            PrefUtils.putString(App.getContext(), "All_PERSONAL_DATA", content);
        } catch (Exception e) {
            try {
                Map<String, UserInfo> map = new HashMap<>();
                map.put(currentUser.uid, currentUser);
                String content = JsonUtils.mapToJson(map);
                PrefUtils.putString(App.getContext(), "All_PERSONAL_DATA", content);
            } catch (Exception e2) {
                LogUtils.error("[setDbSpMydl].." + "数据库..发生异常：" + e.toString());
            }
        }
        LogUtils.info("[setDbSpMydl].." + "数据库..记录本地数据sp..成功，All_PERSONAL_DATA：" + PrefUtils.getString(App.getContext(), "All_PERSONAL_DATA", ""));
        if (isSendBc) {
            LocalBroadcastUtil.sendAction("SaveToDb_Mydl");
        }
        return;
    }

    /**
     * Same steps for play history: it sets the flag isSuccess_SaveToDb_RecentlyPlayed, uses the
     * same fallback, and may broadcast SaveToDb_RecentlyPlayed.
     */
    private static void saveRecentlyPlayedToDb(final boolean isSendBc) {
        LogUtils.info("[setDbSpRecentlyPlayed].." + "数据库添加完毕..开始处理记录本地数据sp....");
        UserInfo currentUser = UserDataCache.getCurrentUser();
        if (currentUser == null) {
            LogUtils.error("[setDbSpRecentlyPlayed].." + "数据库..发生错误， 用户未登录。");
            return;
        }
        String allUserJson = PrefUtils.getString(App.getContext(), "All_PERSONAL_DATA", "");
        try {
            //解析出来，修改当前的User对象
            Map<String, UserInfo> map = UserDataCache.parseUserMap(allUserJson);
            UserInfo userInfo = map.get(currentUser.uid);
            userInfo.isSuccess_SaveToDb_RecentlyPlayed = true;
            String content = JsonUtils.mapToJson(map);
            PrefUtils.putString(App.getContext(), "All_PERSONAL_DATA", content);
        } catch (Exception e) {
            try {
                Map<String, UserInfo> map = new HashMap<>();
                map.put(currentUser.uid, currentUser);
                String content = JsonUtils.mapToJson(map);
                PrefUtils.putString(App.getContext(), "All_PERSONAL_DATA", content);
            } catch (Exception e2) {
                LogUtils.error("[setDbSpRecentlyPlayed].." + "数据库..发生异常：" + e.toString());
            }
        }
        LogUtils.info("[setDbSpRecentlyPlayed].." + "数据库..记录本地数据sp..成功，All_PERSONAL_DATA：" + PrefUtils.getString(App.getContext(), "All_PERSONAL_DATA", ""));
        if (isSendBc) {
            LocalBroadcastUtil.sendAction("SaveToDb_RecentlyPlayed");
        }
        return;
    }


    public static void fetchDownloadRecords() {
        // The no-argument form always broadcasts; markMydlSynced uses it after a download upload.
        fetchDownloadRecords(true);
    }

    /**
     * Pulls the user's download records and appends them with DownloadDao.insertAll.
     * fetchDownloadRecordsToDb makes the same request but replaces the user's rows instead. A
     * network failure or an empty reply is only logged, so no save flag is set.
     */
    public static void fetchDownloadRecords(final boolean isSendBc) {
        UserInfo user = UserDataCache.getCurrentUser();
        if (user == null) {
            LogUtils.error("拉取..下载文件记录..失败! 未找到用户账户信息");
            return;
        }
        MovieDataManager.fetchPullMydlInfo(user.uid, new ApiCallback3() {
            @Override
            public void onFailed(int code, String msg) {
                LogUtils.error("拉取服务器数据...下载文件记录...失败!" + msg);
            }

            @Override
            public void onSuccess(final int code, String msg) {
                DownloadRecordsResponse response = JsonUtils.fromJson2(msg, DownloadRecordsResponse.class);
                // Any level of the parsed reply may be missing, and any gap counts as failure. An
                // empty dl_list still passes, and the flag is set with nothing inserted.
                if (response != null && response.data != null && response.data.dl_list != null) {
                    ThreadUtils.runInPool(new Runnable() {
                        @Override
                        public void run() {
                            List<LocalVideo> list = response.data.dl_list;
                            for (LocalVideo info : list) {
                                // The uid comes from the user read before the request, so the rows
                                // stay with that account even if the current user changes while
                                // the request is in flight.
                                info.uid = user.uid;
                            }
                            DownloadDao.insertAll(list);
                            // The flag and broadcast come only after the insert, so a listener
                            // reacting to SaveToDb_Mydl runs after the rows were handed to the
                            // DAO.
                            saveMydlToDbIfNeeded(isSendBc);
                        }
                    });
                } else {
                    LogUtils.error("拉取服务器数据...下载文件记录...失败! data is null");
                }
            }
        });
    }


    public static void fetchRecentlyPlayed() {
        // Broadcasting form, used by markRecentlyPlayedSynced after a history upload.
        fetchRecentlyPlayed(true);
    }

    /**
     * Pulls play history and appends it with SongDao.insertAll; fetchRecentlyPlayedToDb replaces
     * the user's rows instead. Unlike the download records, the list sits at the top level of the
     * reply, not under data.
     */
    public static void fetchRecentlyPlayed(final boolean isSendBc) {
        UserInfo user = UserDataCache.getCurrentUser();
        if (user == null) {
            LogUtils.error("拉取..播放历史..失败! 未找到用户账户信息");
            return;
        }
        MovieDataManager.fetchRecentlyPlayed(user.uid, new ApiCallback3() {
            @Override
            public void onFailed(int code, String msg) {
                LogUtils.error("拉取服务器数据...播放历史...失败! " + msg);
            }

            @Override
            public void onSuccess(final int code, String msg) {
                RecentlyPlayedResponse response = JsonUtils.fromJson2(msg, RecentlyPlayedResponse.class);
                // A missing reply or history list is only logged and leaves the save flag unset.
                if (response != null && response.recently_played_info != null) {
                    ThreadUtils.runInPool(new Runnable() {
                        @Override
                        public void run() {
                            List<RecentSong> list = response.recently_played_info;
                            for (RecentSong info : list) {
                                info.uid = user.uid;
                            }
                            // Rows are stamped with the uid first, so the insert files them under
                            // the account that made the request.
                            SongDao.insertAll(list);
                            saveRecentlyPlayedToDbIfNeeded(isSendBc);
                        }
                    });
                } else {
                    LogUtils.error("拉取服务器数据...播放历史...失败! data is null");
                }
            }
        });
    }

    /**
     * Runs after the local playlists were uploaded. It sets isSuccess_Sync_CollectPlaylist, then
     * pulls favorites and own and online playlists back. The user is found through the
     * PERSONAL_UID preference, not through UserDataCache. Unlike the SaveToDb methods there is no
     * fallback: an absent uid or any exception leaves the stored JSON as it was and skips both
     * fetches.
     */
    private static void markCollectPlaylistSynced() {
        LogUtils.info("[setSyncCollectPlaylist].." + "开始处理记录本地数据sp....");
        String currentUserUID = PrefUtils.getString(App.getContext(), "PERSONAL_UID", "");
        String allUserJson = PrefUtils.getString(App.getContext(), "All_PERSONAL_DATA", "");
        boolean result = false;
        //根据账户uid对应一个UserInfo对象。
        try {
            //解析出来，修改当前的User对象
            Map<String, UserInfo> map = UserDataCache.parseUserMap(allUserJson);
            if (map.containsKey(currentUserUID)) {
                UserInfo userInfo = map.get(currentUserUID);
                userInfo.isSuccess_Sync_CollectPlaylist = true;
                String content = JsonUtils.mapToJson(map);
                PrefUtils.putString(App.getContext(), "All_PERSONAL_DATA", content);
                // result becomes true only after the write, so an exception in mapToJson or
                // putString also counts as failure.
                result = true;
            }
        } catch (Exception e) {
            LogUtils.error("[setSyncCollectPlaylist].." + "发生异常：" + e.toString());
        }
        String newAllUserJson = PrefUtils.getString(App.getContext(), "All_PERSONAL_DATA", "");
        if (result) {
            LogUtils.info("[setSyncCollectPlaylist].." + "记录本地数据sp..成功，All_PERSONAL_DATA：" + newAllUserJson);
            // Both fetches are asynchronous and independent; each sets its own save flag once its
            // reply is stored.
            fetchFavoritesPlaylist();
            fetchOwnPlaylistsFromServer();
        } else {
            LogUtils.error("[setSyncCollectPlaylist].." + "记录本地数据sp..失败，All_PERSONAL_DATA：" + newAllUserJson);
        }
    }

    /**
     * Same pattern for download records: it sets isSuccess_Sync_Mydl, then starts
     * fetchDownloadRecords only if the flag was written.
     */
    private static void markMydlSynced() {
        LogUtils.info("[syncInfoMydown].." + "开始处理记录本地数据sp....");
        String currentUserUID = PrefUtils.getString(App.getContext(), "PERSONAL_UID", "");
        String allUserJson = PrefUtils.getString(App.getContext(), "All_PERSONAL_DATA", "");
        boolean result = false;
        //根据账户uid对应一个UserInfo对象。
        try {
            //解析出来，修改当前的User对象
            Map<String, UserInfo> map = UserDataCache.parseUserMap(allUserJson);
            if (map.containsKey(currentUserUID)) {
                UserInfo userInfo = map.get(currentUserUID);
                userInfo.isSuccess_Sync_Mydl = true;
                String content = JsonUtils.mapToJson(map);
                PrefUtils.putString(App.getContext(), "All_PERSONAL_DATA", content);
                result = true;
            }
        } catch (Exception e) {
            LogUtils.error("[syncInfoMydown].." + "发生异常：" + e.toString());
        }
        String newAllUserJson = PrefUtils.getString(App.getContext(), "All_PERSONAL_DATA", "");
        if (result) {
            LogUtils.info("[syncInfoMydown].." + "记录本地数据sp..成功，All_PERSONAL_DATA：" + newAllUserJson);
            fetchDownloadRecords();
        } else {
            LogUtils.error("[syncInfoMydown].." + "记录本地数据sp..失败，All_PERSONAL_DATA：" + newAllUserJson);
        }
    }

    /**
     * Same pattern for play history: it sets isSuccess_Sync_RecentlyPlayed, then starts
     * fetchRecentlyPlayed only if the flag was written.
     */
    private static void markRecentlyPlayedSynced() {
        LogUtils.info("[setSyncRecentlyPlayed].." + "开始处理记录本地数据sp....");
        String currentUserUID = PrefUtils.getString(App.getContext(), "PERSONAL_UID", "");
        String allUserJson = PrefUtils.getString(App.getContext(), "All_PERSONAL_DATA", "");
        boolean result = false;
        //根据账户uid对应一个UserInfo对象。
        try {
            //解析出来，修改当前的User对象
            Map<String, UserInfo> map = UserDataCache.parseUserMap(allUserJson);
            if (map.containsKey(currentUserUID)) {
                UserInfo userInfo = map.get(currentUserUID);
                userInfo.isSuccess_Sync_RecentlyPlayed = true;
                String content = JsonUtils.mapToJson(map);
                PrefUtils.putString(App.getContext(), "All_PERSONAL_DATA", content);
                result = true;
            }
        } catch (Exception e) {
            LogUtils.error("[setSyncRecentlyPlayed].." + "发生异常：" + e.toString());
        }
        String newAllUserJson = PrefUtils.getString(App.getContext(), "All_PERSONAL_DATA", "");
        if (result) {
            LogUtils.info("[setSyncRecentlyPlayed].." + "记录本地数据sp..成功，All_PERSONAL_DATA：" + newAllUserJson);
            fetchRecentlyPlayed();
        } else {
            LogUtils.error("[setSyncRecentlyPlayed].." + "记录本地数据sp..失败，All_PERSONAL_DATA：" + newAllUserJson);
        }
    }

    /**
     * 上传本地的Playlists(收藏Favorites/自建Playlists/排行榜导入Playlists)到服务器
     * <p>
     * 本地有记录的才需要上传
     */
    public static void uploadLocalPlaylists() {
        // Builds three payloads in the pool and uploads them in one syncPlaylistDataToCloud call.
        // Favorites become a JSON list of FavoriteSong, local playlists a JSON list of SongGroup
        // with nested songs, and album playlists a comma-joined id string. A payload stays "" when
        // its source is empty, and its flag then becomes "0".
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                //收藏 Favorites
                String songInfoJson = "";
                int favoriteCount = PlaylistManager.getFavoriteSongCount();
                // The count is checked first, so with no favorites the playlist is never loaded
                // and songInfoJson stays "".
                if (favoriteCount != 0) {
                    List<FavoriteSong> songInfoList = new ArrayList<>();
                    PlayList playList = PlaylistManager.getFavoritePlaylist();
                    for (Song mp3Info : playList.songs) {
                        FavoriteSong songInfo = new FavoriteSong();
                        songInfo.youtube_id = mp3Info.youtube_id;
                        songInfo.song_name = mp3Info.song_name;
                        // Converts milliseconds to whole seconds as text; for example, 5999 ms
                        // gives "5".
                        songInfo.fav_timestamp = "" + (mp3Info.updatedAt.getTime() / 1000);
                        songInfoList.add(songInfo);
                    }
                    songInfoJson = JsonUtils.listToJson(songInfoList);
                }

                String userDesJson = "";
                int customPlaylistCount = PlaylistManager.getPlaylistEntityCount();
                if (customPlaylistCount != 0) {
                    List<SongGroup> songInfoList = new ArrayList<>();
                    List<PlaylistEntity> playLists = PlaylistManager.getPlaylistEntityList();
                    for (PlaylistEntity playList : playLists) {
                        // The group is added before its songs. A playlist with no songs, or only
                        // songs without a youtubeId, still uploads its name with an empty song
                        // list.
                        SongGroup songGroup = new SongGroup();
                        songGroup.songs = new ArrayList<>();
                        songGroup.name = playList.name;
                        songInfoList.add(songGroup);
                        List<LocalSong> localSongs = PlaylistManager.getPlaylistSongsBySongId(playList.id);
                        if (localSongs.size() > 0) {
                            // Reverses the list returned by getPlaylistSongsBySongId in place, so
                            // songs upload in the opposite of that order.
                            Collections.reverse(localSongs);
                            for (LocalSong localSong : localSongs) {
                                // Songs with a null or empty youtubeId are left out of the upload.
                                if (!TextUtils.isEmpty(localSong.youtubeId)) {
                                    FavoriteSong songInfo = new FavoriteSong();
                                    songInfo.youtube_id = localSong.youtubeId;
                                    songInfo.song_name = localSong.title;
                                    songInfo.fav_timestamp = "" + (localSong.lastModify / 1000);
                                    songGroup.songs.add(songInfo);
                                }
                            }
                        }
                    }
                    userDesJson = JsonUtils.listToJson(songInfoList);
                }

                String albumJson = "";
                List<PlayList> playLists = PlaylistManager.getAlbumPlaylists();
                if (playLists.size() > 0) {
                    // A single album gives its id alone; several are joined, so ids a1, b2 and c3
                    // give "a1,b2,c3". An empty list leaves "" and sets the album flag to "0".
                    if (playLists.size() == 1) {
                        albumJson = playLists.get(0).albumId;
                    } else {
                        for (int i = 0; i < playLists.size(); i++) {
                            String albumId = playLists.get(i).albumId;
                            if (i != playLists.size() - 1) {
                                albumJson = albumJson + albumId + ",";
                            } else {
                                albumJson = albumJson + albumId;
                            }
                        }
                    }
                }
                final String lastAlbumJson = albumJson;

                // Each flag is "1" when its payload string is non-empty. Example: no favorites and
                // two local playlists give isHaveFav "0" and isHaveOnline "1".
                final String isHaveFav = TextUtils.isEmpty(songInfoJson) ? "0" : "1";
                final String isHaveOnline = TextUtils.isEmpty(userDesJson) ? "0" : "1";
                final String isHaveAlbum = TextUtils.isEmpty(lastAlbumJson) ? "0" : "1";
                final String favoriteJson = songInfoJson;
                final String customPlaylistJson = userDesJson;


                // Local reads finish in the pool. The request itself starts from runOnMain, with
                // the payloads captured in the final locals above.
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        MovieDataManager.syncPlaylistDataToCloud(PrefUtils.getString(App.getContext(), "PERSONAL_UID", ""), isHaveFav, isHaveOnline,
                                isHaveAlbum, "0", "0", favoriteJson, customPlaylistJson, lastAlbumJson, new ApiCallback3() {
                                    @Override
                                    public void onFailed(int code, String msg) {
                                        LogUtils.error("同步..本地歌单(收藏整体同步)到服务器..失败!");
                                    }

                                    @Override
                                    public void onSuccess(int code, String msg) {
                                        LogUtils.info("同步..本地歌单(收藏整体同步)到服务器..成功!");
                                        // The sync flag set here in turn starts
                                        // fetchFavoritesPlaylist and fetchOwnPlaylistsFromServer.
                                        syncCollectPlaylist();
                                    }
                                });
                    }
                });

            }
        });
    }


    /**
     * 上传本地的Playlists(收藏Favorites/自建Playlists/排行榜导入Playlists)到服务器
     * <p>
     * 本地有记录的才需要上传
     */
    public static void uploadLocalPlaylists(final ApiCallback3 callback) {
        // Performs the same upload as the no-argument form and also reports to callback, which may
        // be null. A failure is passed on as code 500 with the server's message. Success is passed
        // on as 200 with "" after syncCollectPlaylist has stored its flag and started its fetches,
        // not after those fetches finish.
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                //收藏 Favorites
                String songInfoJson = "";
                int favoriteCount = PlaylistManager.getFavoriteSongCount();
                if (favoriteCount != 0) {
                    List<FavoriteSong> songInfoList = new ArrayList<>();
                    PlayList playList = PlaylistManager.getFavoritePlaylist();
                    for (Song mp3Info : playList.songs) {
                        FavoriteSong songInfo = new FavoriteSong();
                        songInfo.youtube_id = mp3Info.youtube_id;
                        songInfo.song_name = mp3Info.song_name;
                        songInfo.fav_timestamp = "" + (mp3Info.updatedAt.getTime() / 1000);
                        songInfoList.add(songInfo);
                    }
                    songInfoJson = JsonUtils.listToJson(songInfoList);
                }

                String userDesJson = "";
                int customPlaylistCount = PlaylistManager.getPlaylistEntityCount();
                if (customPlaylistCount != 0) {
                    List<SongGroup> songInfoList = new ArrayList<>();
                    List<PlaylistEntity> playLists = PlaylistManager.getPlaylistEntityList();
                    for (PlaylistEntity playList : playLists) {
                        SongGroup songGroup = new SongGroup();
                        songGroup.songs = new ArrayList<>();
                        songGroup.name = playList.name;
                        songInfoList.add(songGroup);
                        List<LocalSong> localSongs = PlaylistManager.getPlaylistSongsBySongId(playList.id);
                        if (localSongs.size() > 0) {
                            // Same in-place reversal as in the no-argument form, so the two
                            // uploads send songs in the same order.
                            Collections.reverse(localSongs);
                            for (LocalSong localSong : localSongs) {
                                if (!TextUtils.isEmpty(localSong.youtubeId)) {
                                    FavoriteSong songInfo = new FavoriteSong();
                                    songInfo.youtube_id = localSong.youtubeId;
                                    songInfo.song_name = localSong.title;
                                    songInfo.fav_timestamp = "" + (localSong.lastModify / 1000);
                                    songGroup.songs.add(songInfo);
                                }
                            }
                        }
                    }
                    userDesJson = JsonUtils.listToJson(songInfoList);
                }

                String albumJson = "";
                List<PlayList> playLists = PlaylistManager.getAlbumPlaylists();
                if (playLists.size() > 0) {
                    if (playLists.size() == 1) {
                        albumJson = playLists.get(0).albumId;
                    } else {
                        for (int i = 0; i < playLists.size(); i++) {
                            String albumId = playLists.get(i).albumId;
                            if (i != playLists.size() - 1) {
                                albumJson = albumJson + albumId + ",";
                            } else {
                                albumJson = albumJson + albumId;
                            }
                        }
                    }
                }
                final String lastAlbumJson = albumJson;

                // Same rule: "1" only for a non-empty payload string.
                final String isHaveFav = TextUtils.isEmpty(songInfoJson) ? "0" : "1";
                final String isHaveOnline = TextUtils.isEmpty(userDesJson) ? "0" : "1";
                final String isHaveAlbum = TextUtils.isEmpty(lastAlbumJson) ? "0" : "1";
                final String favoriteJson = songInfoJson;
                final String customPlaylistJson = userDesJson;


                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        MovieDataManager.syncPlaylistDataToCloud(PrefUtils.getString(App.getContext(), "PERSONAL_UID", ""), isHaveFav, isHaveOnline,
                                isHaveAlbum, "0", "0", favoriteJson, customPlaylistJson, lastAlbumJson, new ApiCallback3() {
                                    @Override
                                    public void onFailed(int code, String msg) {
                                        LogUtils.error("同步..本地歌单(收藏整体同步)到服务器..失败!");
                                        if (callback != null) {
                                            callback.onFailed(500, msg);
                                        }
                                    }

                                    @Override
                                    public void onSuccess(int code, String msg) {
                                        LogUtils.info("同步..本地歌单(收藏整体同步)到服务器..成功!");
                                        syncCollectPlaylist();
                                        if (callback != null) {
                                            callback.onSuccess(200, "");
                                        }
                                    }
                                });
                    }
                });

            }
        });
    }

    /**
     * Uploads a description of each item from DownloadListHelper: display name, media type, base
     * YouTube id, modified date and time joined by a space, and size text, all read from the file
     * at the item's address. The list is sent even when empty, and there is no signed-in check;
     * the uid comes from PERSONAL_UID. Success sets the Mydl sync flag, which starts
     * fetchDownloadRecords.
     */
    public static void uploadDownloadedSongs() {
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                final ArrayList<VideoFileInfo> list = new ArrayList<>();
                List<DownloadItem> downloadedItems = DownloadListHelper.getDownloadedItems();

                for (DownloadItem downloadItem : downloadedItems) {
                    VideoFileInfo syncInfo = new VideoFileInfo();

                    // The address is treated as a path; MediaHelper reads the name, type, date and
                    // size from this File.
                    File baseFolder = new File(downloadItem.getAddress());
                    String fileName = MediaHelper.getDisplayName(downloadItem, baseFolder);

                    syncInfo.title = fileName;
                    syncInfo.video_type = MediaHelper.getMediaType(baseFolder);
                    syncInfo.ytbid = MediaHelper.getBaseYoutubeId(downloadItem);
                    // The date field is the two MediaHelper values joined by a single space.
                    syncInfo.date = MediaHelper.getModifiedDate(baseFolder) + " " + MediaHelper.getModifiedTime(baseFolder);
                    syncInfo.size = MediaHelper.getFileSizeText(baseFolder);
                    list.add(syncInfo);
                }

                // Only the network call moves to runOnMain; the file reads above stay in the pool.
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        MovieDataManager.syncMydlInfo(PrefUtils.getString(App.getContext(), "PERSONAL_UID", ""), list, new ApiCallback3() {
                            @Override
                            public void onFailed(int code, String msg) {
                                LogUtils.error("同步..本地已下载音乐到服务器..失败!");
                            }

                            @Override
                            public void onSuccess(int code, String msg) {
                                LogUtils.info("同步..本地已下载音乐到服务器..成功!");
                                syncMydl();
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * Uploads play history from PlaylistManager.getRecentlySongs as youtube id, song name and
     * artist name. Unlike uploadDownloadedSongs, it stops early without a signed-in user, though
     * the request still takes its uid from PERSONAL_UID. Success sets the recently-played sync
     * flag, which starts fetchRecentlyPlayed.
     */
    public static void uploadRecentlyPlayed() {
        UserInfo currentUser = UserDataCache.getCurrentUser();
        if (currentUser == null) {
            LogUtils.error("同步..播放历史到服务器..失败! 未找到用户账户信息");
            return;
        }
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                List<PlayHistoryItem> list = new ArrayList<>();
                List<Song> mp3Infos = PlaylistManager.getRecentlySongs();
                for (Song mp3Info : mp3Infos) {
                    PlayHistoryItem syncInfo = new PlayHistoryItem();
                    syncInfo.yid = mp3Info.youtube_id;
                    syncInfo.song_name = mp3Info.song_name;
                    syncInfo.artist_name = mp3Info.artist_name;
                    list.add(syncInfo);
                }
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        MovieDataManager.syncRecentlyPlayed(PrefUtils.getString(App.getContext(), "PERSONAL_UID", ""), list, new ApiCallback3() {
                            @Override
                            public void onFailed(int code, String msg) {
                                LogUtils.error("同步..播放历史到服务器..失败! " + msg);
                            }

                            @Override
                            public void onSuccess(int code, String msg) {
                                LogUtils.info("同步..播放历史到服务器..成功!");
                                syncRecentlyPlayed();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Uploads the ids of saved radios as one comma-joined string; ids 4, 9 and 12 give "4,9,12". A
     * null or empty list sends nothing. A failure clears isSuccess_Sync_Radiolist only on the
     * in-memory current user. A success sets the flag in the stored All_PERSONAL_DATA map, and no
     * fetch follows.
     */
    public static void uploadRadioList() {
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                ArrayList<RadioBean> saveRadios = TrackUtils.getSavedRadios();
                if (saveRadios != null && saveRadios.size() > 0) {
                    String favIds = "";

                    for (int i = 0; i < saveRadios.size(); i++) {
                        if (i == saveRadios.size() - 1) {
                            favIds += saveRadios.get(i).id;
                        } else {
                            favIds += saveRadios.get(i).id + ",";
                        }
                    }

                    // The uid here comes from UserDataCache, while the success handler looks the
                    // user up through PERSONAL_UID.
                    MovieDataManager.syncFavRadio(UserDataCache.getCurrentUid(), favIds, new ApiCallback3() {
                        @Override
                        public void onFailed(int code, String msg) {
                            UserInfo currentUser = UserDataCache.getCurrentUser();
                            if (currentUser == null) {
                                return;
                            }
                            // This change is made on the cached object only and is not written to
                            // the preference.
                            currentUser.isSuccess_Sync_Radiolist = false;
                        }

                        @Override
                        public void onSuccess(int code, String msg) {
                            String currentUserUID = PrefUtils.getString(App.getContext(), "PERSONAL_UID", "");
                            String allUserJson = PrefUtils.getString(App.getContext(), "All_PERSONAL_DATA", "");
                            //根据账户uid对应一个UserInfo对象。
                            try {
                                //解析出来，修改当前的User对象
                                Map<String, UserInfo> map = UserDataCache.parseUserMap(allUserJson);
                                if (map.containsKey(currentUserUID)) {
                                    UserInfo userInfo = map.get(currentUserUID);
                                    userInfo.isSuccess_Sync_Radiolist = true;
                                    String content = JsonUtils.mapToJson(map);
                                    PrefUtils.putString(App.getContext(), "All_PERSONAL_DATA", content);
                                } else {
                                    LogUtils.error("[syncInfoMydown].." + "发生异常：");
                                }
                            } catch (Exception e) {
                                LogUtils.error("[syncInfoMydown].." + "发生异常：" + e.toString());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Starts the three uploads in this order, but each does its own pool and network work, so they
     * may finish in any order. Each success sets its sync flag and starts the matching fetch.
     */
    public static void syncAllToServer() {
        uploadRecentlyPlayed();
        uploadDownloadedSongs();
        uploadLocalPlaylists();
    }

    /**
     * Adds or removes favorites for callers that need no result. The empty ObjectCallback is
     * required because saveSongsToPlaylistWithCallback does nothing when given null.
     */
    public static void saveSongsToPlaylist(final Context context,
                                           final int actionType,
                                           final List<Song> songs) {
        saveSongsToPlaylistWithCallback(context, actionType, songs, new ObjectCallback() {
            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onSuccess(int code, Object o) {

            }
        });
    }

    /**
     * Sends a favorites change for the songs' youtube ids and shows a loading dialog until
     * FavoritesSaveCallback or FavoritesSaveTask closes it. actionType travels on to
     * FavoritesSaveTask, which inserts rows locally for 1 and deletes them for 0. Each guard below
     * returns silently, without calling objectCallback.
     */
    public static void saveSongsToPlaylistWithCallback(final Context context,
                                                       final int actionType,
                                                       final List<Song> songs,
                                                       final ObjectCallback objectCallback) {
        if (objectCallback == null) {
            return;
        }
        // A missing context, or a null or empty song list, ends the call before any dialog or
        // request.
        if (context == null || songs == null || songs.size() == 0) {
            return;
        }
        final UserInfo user = UserDataCache.getCurrentUser();
        if (user == null) {
            return;
        }

        String collected_youtube_id = "";
        // Both branches give the same result: ids x and y give "x,y", and a single id x gives "x".
        if (songs.size() == 1) {
            Song songItem = songs.get(0);
            collected_youtube_id += songItem.youtube_id;
        } else {
            for (int i = 0; i < songs.size(); i++) {
                Song songItem = songs.get(i);
                if (i != songs.size() - 1) {
                    collected_youtube_id += songItem.youtube_id + ",";
                } else {
                    collected_youtube_id += songItem.youtube_id;
                }
            }
        }
        // A favorites change sends an empty playlist name and cover.
        final String playlistName = "";
        final String playlistCover = "";
        final String collected_youtube_id2 = collected_youtube_id;

        // Shown before the request; only the callback or its task closes it.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessageText(AppContext.getString(R.string.text_loading));
        loadingDialog.show();

        MovieDataManager.songFavOperation(user.uid, actionType, "0", collected_youtube_id2, playlistName, playlistCover, "0", new FavoritesSaveCallback(songs, user, actionType, loadingDialog, objectCallback, context));
    }

    /**
     * Saves songs into an album playlist on the server. It needs a context, a playlist with a
     * non-empty albumId, at least one song and a signed-in user; otherwise it returns with no
     * dialog. Ids are comma-joined as in saveSongsToPlaylistWithCallback, and AlbumSaveCallback
     * handles the reply.
     */
    public static void saveAlbumPlaylist(final Context context, final PlayList playList, final List<Song> songItems) {
        if (context == null || playList == null) {
            return;
        }
        if (TextUtils.isEmpty(playList.albumId)) {
            return;
        }
        if (songItems == null || songItems.size() == 0) {
            return;
        }
        final UserInfo user = UserDataCache.getCurrentUser();
        if (user == null) {
            return;
        }

        String songsIdStr = "";
        if (songItems.size() == 1) {
            Song songInfo = songItems.get(0);
            songsIdStr += songInfo.youtube_id;
        } else {
            for (int i = 0; i < songItems.size(); i++) {
                Song songInfo = songItems.get(i);
                if (i != songItems.size() - 1) {
                    songsIdStr += songInfo.youtube_id + ",";
                } else {
                    songsIdStr += songInfo.youtube_id;
                }
            }
        }

        // Written before the request, so it stays even when the server call fails. A later save
        // for the same album overwrites it.
        PrefUtils.putString(context, "saveList_" + playList.albumId, songsIdStr);

        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessageText(AppContext.getString(R.string.text_loading));
        loadingDialog.show();

        // albumId is sent as the target playlist id, with an empty name and cover.
        MovieDataManager.addSongToCollections(user.uid, "0", songsIdStr, playList.albumId, "",
                "", "0", new AlbumSaveCallback(playList, songItems, loadingDialog, user, context));
    }

    /**
     * Works like saveAlbumPlaylist without writing the saveList_ preference, and
     * AlbumSaveWithCallbackCallback passes the outcome to callback. A failed guard returns without
     * calling callback, so a caller waiting on it hears nothing.
     */
    public static void saveAlbumPlaylistWithCallback(final Context context,
                                                     final PlayList playList,
                                                     final List<Song> songItems,
                                                     final AppUtils.PlaylistCallback callback) {
        if (context == null || playList == null) {
            return;
        }
        if (TextUtils.isEmpty(playList.albumId)) {
            return;
        }
        if (songItems == null || songItems.size() == 0) {
            return;
        }
        final UserInfo user = UserDataCache.getCurrentUser();
        if (user == null) {
            return;
        }

        String songsIdStr = "";
        if (songItems.size() == 1) {
            Song songInfo = songItems.get(0);
            songsIdStr += songInfo.youtube_id;
        } else {
            for (int i = 0; i < songItems.size(); i++) {
                Song songInfo = songItems.get(i);
                if (i != songItems.size() - 1) {
                    songsIdStr += songInfo.youtube_id + ",";
                } else {
                    songsIdStr += songInfo.youtube_id;
                }
            }
        }
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessageText(AppContext.getString(R.string.text_loading));
        loadingDialog.show();
        MovieDataManager.addSongToCollections(user.uid, "0", songsIdStr, playList.albumId, "",
                "", "0", new AlbumSaveWithCallbackCallback(playList, songItems, loadingDialog, user, context, callback));
    }

    /**
     * Replaces the tracks of one type 2 playlist with songRecords, sets its song count to the
     * list's size, and marks the list as cached so later album saves take the update path in the
     * album tasks. An empty list gives a count of 0. A null or empty id, or a null list, changes
     * nothing.
     */
    public static void addSongsToPlaylist(String userId, String playlistId, List<SongRecord> songRecords) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (TextUtils.isEmpty(playlistId)) {
            return;
        }
        if (songRecords == null) {
            return;
        }
        CreateTrackDao.replaceTracks(userId, playlistId, songRecords);
        PlaylistDao.updateSongCount(userId, 2, playlistId, songRecords.size());
        // The cache key uses the current uid from UserDataCache, not userId.
        UserDataCache.saveUserPlaylistCache(UserDataCache.getCurrentUid(), playlistId, true);
    }

    /**
     * Replaces the online favorite tracks of uid with playlistSongs and marks them as cached. An
     * empty list is passed through; a null list or an empty uid changes nothing.
     */
    public static void saveLocalPlaylistSongs(String uid, List<PlaylistSong> playlistSongs) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        if (playlistSongs == null) {
            return;
        }
        OnlineFavTrackDao.replaceTracks(uid, playlistSongs);
        UserDataCache.saveOnlineFavCache(uid, true);
    }


    /**
     * Package-level entry points to the private mark methods, used by the upload success handlers.
     */
    static void syncRecentlyPlayed() {
        markRecentlyPlayedSynced();
    }

    static void syncMydl() {
        markMydlSynced();
    }

    static void syncCollectPlaylist() {
        markCollectPlaylistSynced();
    }

    /**
     * Package-level entry points to the private save-flag methods, used by the download and
     * history fetches.
     */
    static void saveRecentlyPlayedToDbIfNeeded(final boolean isSendBc) {
        saveRecentlyPlayedToDb(isSendBc);
    }

    static void saveMydlToDbIfNeeded(final boolean isSendBc) {
        saveMydlToDb(isSendBc);
    }

    /**
     * Adds songRecords to the stored tracks without removing existing ones. It then sets the count
     * from a fresh read through getUniqueSongEntries rather than from the input size, so the count
     * follows what is stored after the insert. The album save tasks call it when the list is
     * already cached.
     */
    public static void updateLocalPlaylistSongs(String uid, String playlistId, List<SongRecord> songRecords) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        if (TextUtils.isEmpty(playlistId)) {
            return;
        }
        if (songRecords == null) {
            return;
        }
        CreateTrackDao.insertAll(songRecords);
        List<SongRecord> entries = UserDataCache.getUniqueSongEntries(uid, playlistId);
        // Type 2 matches the type that the album tasks and the playlist fetches give to own
        // playlists.
        PlaylistDao.updateSongCount(uid, 2, playlistId, entries.size());
    }

    /**
     * Pulls the favorites playlist by the user's fav_plid and replaces the stored favorites with
     * it; fetchFavoritesPlaylist makes the same request but appends with insertAll. On success it
     * then sets the favorites save flag and may broadcast.
     */
    public static void fetchFavorites(final boolean isSendBc) {
        UserInfo user = UserDataCache.getCurrentUser();
        if (user == null) {
            return;
        }
        MovieDataManager.fetchShowPlaylist(user.fav_plid, new ApiCallback3() {
            @Override
            public void onFailed(int code, String msg) {
                LogUtils.error("拉取服务器数据...Favorites收藏歌单...失败!" + msg);
            }

            @Override
            public void onSuccess(final int code, final String msg) {
                //拉取服务器的收藏列表数据
                //获取成功之后，保存在数据库，再修改为success

                PlaylistDetailResponse response = JsonUtils.fromJson2(msg, PlaylistDetailResponse.class);
                if (response != null && response.data != null && response.data.songs_info != null) {
                    ThreadUtils.runInPool(new Runnable() {
                        @Override
                        public void run() {
                            //注意: 扩展字段为拉取服务器的json串
                            List<SongInfo> songs_info = response.data.songs_info;
                            // The same reply is parsed a second time as PlaylistResponse and
                            // serialized, and every song's expandStr receives that whole string.
                            PlaylistResponse playlistResponse = JsonUtils.fromJson2(msg,PlaylistResponse.class);
                            String json = JsonUtils.toJson2(playlistResponse);
                            for (SongInfo info : songs_info) {
                                info.uid = user.uid;
                                info.expandStr = json;
                            }
                            // Replacing by uid means favorites stored locally but missing from the
                            // reply are not kept as before the fetch.
                            FavoriteTrackDao.replaceTracks(user.uid, songs_info);
                            saveCollectFavorateToDb(isSendBc);
                        }
                    });
                } else {
                    LogUtils.error("拉取服务器数据...Favorites收藏歌单...失败! data is null");
                }
            }
        });
    }

    /**
     * Pulls the user's online-favorite and own playlists and replaces each type's stored list:
     * type 1 for fav_playlist_info and type 2 for own_create_playlist_info. A null list leaves
     * that type's rows untouched, and the save flag is set even when both lists are null.
     * fetchOwnPlaylistsFromServer appends instead.
     */
    public static void fetchOwnPlaylists(final boolean isSendBc) {
        UserInfo user = UserDataCache.getCurrentUser();
        if (user == null) {
            return;
        }
        MovieDataManager.fetchUserPlaylist(user.uid, new ApiCallback3() {
            @Override
            public void onFailed(int code, String msg) {
                LogUtils.error("拉取服务器数据...收藏 在线和自建 歌单...失败!" + msg);
            }

            @Override
            public void onSuccess(int code, String msg) {
                PlaylistListResponse response = JsonUtils.fromJson2(msg, PlaylistListResponse.class);
                if (response != null && response.data != null) {
                    //拉取歌单记录
                    ThreadUtils.runInPool(new Runnable() {
                        @Override
                        public void run() {
                            List<PlaylistInfo> favPlaylists = response.data.fav_playlist_info;
                            if (favPlaylists != null) {
                                for (PlaylistInfo playlist : favPlaylists) {
                                    playlist.uid = user.uid;
                                    // The type is set locally because the two server lists share
                                    // the PlaylistInfo shape and differ only by which list they
                                    // came from.
                                    playlist.playlistType = 1;
                                }
                                PlaylistDao.replacePlaylists(user.uid, 1, favPlaylists);
                            }

                            List<PlaylistInfo> ownPlaylists = response.data.own_create_playlist_info;
                            if (ownPlaylists != null) {
                                for (PlaylistInfo playlist : ownPlaylists) {
                                    playlist.uid = user.uid;
                                    playlist.playlistType = 2;
                                }
                                PlaylistDao.replacePlaylists(user.uid, 2, ownPlaylists);
                            }
                            saveCollectOnlineFavAndCreateToDb(isSendBc);
                        }
                    });
                } else {
                    LogUtils.error("拉取服务器数据...收藏 在线和自建 歌单...失败! data is null");
                }
            }
        });

    }

    /**
     * Same as fetchOwnPlaylists, with results sent to callback on the main thread. A response
     * without data is reported to callback as a failure.
     */
    public static void fetchOwnPlaylistsWithCallback(final boolean isSendBc, final ApiCallback3 callback) {
        // A missing user returns without calling callback. Failures reach callback as code 500
        // with an empty message, whatever the server sent.
        UserInfo user = UserDataCache.getCurrentUser();
        if (user == null) {
            return;
        }
        MovieDataManager.fetchUserPlaylist(user.uid, new ApiCallback3() {
            @Override
            public void onFailed(int code, String msg) {
                LogUtils.error("拉取服务器数据...收藏 在线和自建 歌单...失败!" + msg);
                if (callback != null) {
                    callback.onFailed(500, "");
                }
            }

            @Override
            public void onSuccess(int code, String msg) {
                PlaylistListResponse response = JsonUtils.fromJson2(msg, PlaylistListResponse.class);
                if (response != null && response.data != null) {
                    //拉取歌单记录
                    ThreadUtils.runInPool(new Runnable() {
                        @Override
                        public void run() {
                            List<PlaylistInfo> listOl = response.data.fav_playlist_info;
                            if (listOl != null) {
                                for (PlaylistInfo playlist : listOl) {
                                    playlist.uid = user.uid;
                                    playlist.playlistType = 1;
                                }
                                PlaylistDao.replacePlaylists(user.uid, 1, listOl);
                            }

                            List<PlaylistInfo> listSe = response.data.own_create_playlist_info;
                            if (listSe != null) {
                                for (PlaylistInfo playlist : listSe) {
                                    playlist.uid = user.uid;
                                    playlist.playlistType = 2;
                                }
                                PlaylistDao.replacePlaylists(user.uid, 2, listSe);
                            }
                            saveCollectOnlineFavAndCreateToDb(isSendBc);

                            // Success is posted only after both replacements and the save flag
                            // have run.
                            ThreadUtils.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSuccess(200, "");
                                    }
                                }
                            });
                        }
                    });
                } else {
                    LogUtils.error("拉取服务器数据...收藏 在线和自建 歌单...失败! data is null");
                    if (callback != null) {
                        callback.onFailed(500, "");
                    }
                }
            }
        });

    }

    /**
     * Refetches one playlist by playlist_id and sets songs_cnts on the given object to the length
     * of the server's song list. It then stores the object and broadcasts CollectCreatePlaylist
     * from the pool. A failed request, an unparsable reply or a missing song list leaves the
     * record as the album tasks wrote it. Example: local count 13 and a server list of 12 songs
     * store 12.
     */
    static void checkCreatePlaylistData(final PlaylistInfo playlist) {
        MovieDataManager.fetchShowPlaylist(playlist.playlist_id, new ApiCallback3() {
            @Override
            public void onFailed(int code, String msg) {
                LogUtils.error("checkCreatePlData..error:" + msg);
            }

            @Override
            public void onSuccess(int code, String msg) {
                SongListResponse response = JsonUtils.fromJson2(msg, SongListResponse.class);
                PlaylistDetail data = response != null ? response.data : null;
                if (data != null) {
                    List<SongInfo2> songs_info = data.songs_info;
                    if (songs_info != null) {
                        // The caller's object is changed in place, before the pool task writes it.
                        playlist.songs_cnts = songs_info.size();
                        ThreadUtils.runInPool(new Runnable() {
                            @Override
                            public void run() {
                                PlaylistDao.update(playlist);
                                LocalBroadcastUtil.sendAction("CollectCreatePlaylist");
                                LogUtils.info("checkCreatePlData..success");
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Makes the same request as fetchDownloadRecords, but DownloadDao.replaceByUid swaps out the
     * user's rows instead of appending to them.
     */
    public static void fetchDownloadRecordsToDb(final boolean isSendBc) {
        UserInfo user = UserDataCache.getCurrentUser();
        if (user == null) {
            LogUtils.error("拉取..下载文件记录..失败! 未找到用户账户信息");
            return;
        }
        MovieDataManager.fetchPullMydlInfo(user.uid, new ApiCallback3() {
            @Override
            public void onFailed(int code, String msg) {
                LogUtils.error("拉取服务器数据...下载文件记录...失败!" + msg);
            }

            @Override
            public void onSuccess(final int code, final String msg) {
                DownloadRecordsResponse response = JsonUtils.fromJson2(msg, DownloadRecordsResponse.class);
                if (response != null && response.data != null && response.data.dl_list != null) {
                    ThreadUtils.runInPool(new Runnable() {
                        @Override
                        public void run() {
                            List<LocalVideo> list = response.data.dl_list;
                            for (LocalVideo info : list) {
                                info.uid = user.uid;
                            }
                            DownloadDao.replaceByUid(user.uid, list);
                            saveMydlToDbIfNeeded(isSendBc);
                        }
                    });
                } else {
                    LogUtils.error("拉取服务器数据...下载文件记录...失败! data is null");
                }
            }
        });
    }

    /**
     * Works like fetchRecentlyPlayed, but SongDao.replaceByUid replaces the user's history instead
     * of appending to it.
     */
    public static void fetchRecentlyPlayedToDb(final boolean isSendBc) {
        UserInfo user = UserDataCache.getCurrentUser();
        if (user == null) {
            LogUtils.error("拉取..播放历史..失败! 未找到用户账户信息");
            return;
        }
        MovieDataManager.fetchRecentlyPlayed(user.uid, new ApiCallback3() {
            @Override
            public void onFailed(int code, String msg) {
                LogUtils.error("拉取服务器数据...播放历史...失败! " + msg);
            }

            @Override
            public void onSuccess(final int code, String msg) {
                RecentlyPlayedResponse response = JsonUtils.fromJson2(msg, RecentlyPlayedResponse.class);
                if (response != null && response.recently_played_info != null) {
                    ThreadUtils.runInPool(new Runnable() {
                        @Override
                        public void run() {
                            List<RecentSong> list = response.recently_played_info;
                            for (RecentSong info : list) {
                                info.uid = user.uid;
                            }
                            SongDao.replaceByUid(user.uid, list);
                            saveRecentlyPlayedToDbIfNeeded(isSendBc);
                        }
                    });

                } else {
                    LogUtils.error("拉取服务器数据...播放历史...失败! data is null");
                }
            }
        });
    }

    /**
     * Removes songRecords from the stored tracks, then recounts with getUniqueSongEntries so the
     * type 2 playlist's count matches the tracks that remain. An empty uid or playlist id, or a
     * null list, changes nothing.
     */
    public static void deleteLocalPlaylistSongs(String uid, String playlistId, List<SongRecord> songRecords) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        if (TextUtils.isEmpty(playlistId)) {
            return;
        }
        if (songRecords == null) {
            return;
        }
        CreateTrackDao.deleteTracks(songRecords);
        List<SongRecord> entries = UserDataCache.getUniqueSongEntries(uid, playlistId);
        PlaylistDao.updateSongCount(uid, 2, playlistId, entries.size());
    }

    /**
     * Accepts null and a dialog that is already closed, so both the failure and success paths can
     * call it.
     */
    static void dismissDialog(LoadingDialog loadingDialog) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 是否记录 自建和在线收藏 歌单的记录成功
     */
    public static boolean isSyncCollectPlaylistSuccess() {
        // Reads the flag set by markCollectPlaylistSynced for the PERSONAL_UID user. It returns
        // false when the uid is absent or parsing throws.
        String currentUserUID = PrefUtils.getString(App.getContext(), "PERSONAL_UID", "");
        String allUserJson = PrefUtils.getString(App.getContext(), "All_PERSONAL_DATA", "");
        boolean result = false;
        //根据账户uid对应一个UserInfo对象。
        try {
            Map<String, UserInfo> map = UserDataCache.parseUserMap(allUserJson);
            if (map.containsKey(currentUserUID)) {
                UserInfo userInfo = map.get(currentUserUID);
                result = userInfo.isSuccess_Sync_CollectPlaylist;
            }
        } catch (Exception e) {
            LogUtils.error("[isSyncCollectPlaylistSuccess].." + "发生异常：" + e.toString());
        }
        return result;
    }

    /**
     * 是否记录 Mydl 的记录成功
     */
    public static boolean isSyncMydlSuccess() {
        // Reads the flag set by markMydlSynced for the PERSONAL_UID user. It returns false when
        // the uid is absent or parsing throws.
        String currentUserUID = PrefUtils.getString(App.getContext(), "PERSONAL_UID", "");
        String allUserJson = PrefUtils.getString(App.getContext(), "All_PERSONAL_DATA", "");
        boolean result = false;
        //根据账户uid对应一个UserInfo对象。
        try {
            Map<String, UserInfo> map = UserDataCache.parseUserMap(allUserJson);
            if (map.containsKey(currentUserUID)) {
                UserInfo userInfo = map.get(currentUserUID);
                result = userInfo.isSuccess_Sync_Mydl;
            }
        } catch (Exception e) {
            LogUtils.error("[isSyncMydlSuccess].." + "发生异常：" + e.toString());
        }
        return result;
    }

    /**
     * 是否记录 播放历史 歌单的记录成功
     */
    public static boolean isSyncRecentlyPlayedSuccess() {
        // Reads the flag set by markRecentlyPlayedSynced for the PERSONAL_UID user. It returns
        // false when the uid is absent or parsing throws.
        String currentUserUID = PrefUtils.getString(App.getContext(), "PERSONAL_UID", "");
        String allUserJson = PrefUtils.getString(App.getContext(), "All_PERSONAL_DATA", "");
        boolean result = false;
        //根据账户uid对应一个UserInfo对象。
        try {
            Map<String, UserInfo> map = UserDataCache.parseUserMap(allUserJson);
            if (map.containsKey(currentUserUID)) {
                UserInfo userInfo = map.get(currentUserUID);
                result = userInfo.isSuccess_Sync_RecentlyPlayed;
            }
        } catch (Exception e) {
            LogUtils.error("[isSyncRecentlyPlayedSuccess].." + "发生异常：" + e.toString());
        }
        return result;
    }

    /**
     * (上传)上传所有本地数据至服务器
     */
    private static void uploadAllLocalData() {
        // 1.上传播放记录到服务器
        PlaylistSyncManager.uploadRecentlyPlayed();
        // 2.上传本地已下载音乐同步至服务器
        PlaylistSyncManager.uploadDownloadedSongs();
        // 3.上传本地的Playlists(收藏Favorites/自建Playlists/排行榜导入Playlists)同步至服务器
        PlaylistSyncManager.uploadLocalPlaylists();
    }

    /**
     * (拉取)拉取所有服务器数据至本地
     */
    private static void fetchAllFromServer() {
        // 1.拉取播放记录数据
        PlaylistSyncManager.fetchRecentlyPlayed();
        // 2.拉取下载文件记录数据
        PlaylistSyncManager.fetchDownloadRecords();
        // 3.拉取收藏歌单数据
        PlaylistSyncManager.fetchFavoritesPlaylist();
        // 4.拉取自建和在线歌单数据
        PlaylistSyncManager.fetchOwnPlaylistsFromServer();
    }

    /**
     * 拉取收藏列表数据
     */
    public static void fetchFavoritesPlaylist() {
        // Broadcasting form, used by markCollectPlaylistSynced after a playlist upload.
        fetchFavoritesPlaylist(true);
    }

    /**
     * Pulls favorites and appends them with FavoriteTrackDao.insertAll rather than replacing the
     * user's rows as fetchFavorites does. Each song's expandStr holds the reply re-serialized as
     * PlaylistResponse.
     */
    public static void fetchFavoritesPlaylist(final boolean isSendBc) {
        UserInfo user = UserDataCache.getCurrentUser();
        if (user == null) {
            return;
        }
        MovieDataManager.fetchShowPlaylist(user.fav_plid, new ApiCallback3() {
            @Override
            public void onFailed(int code, String msg) {
                LogUtils.error("拉取服务器数据...Favorites收藏歌单...失败!" + msg);
            }

            @Override
            public void onSuccess(final int code, final String msg) {
                //拉取服务器的收藏列表数据
                //获取成功之后，保存在数据库，再修改为success

                PlaylistDetailResponse response = JsonUtils.fromJson2(msg, PlaylistDetailResponse.class);
                if (response != null && response.data != null && response.data.songs_info != null) {
                    ThreadUtils.runInPool(new Runnable() {
                        @Override
                        public void run() {
                            //注意: 扩展字段为拉取服务器的json串
                            List<SongInfo> songs_info = response.data.songs_info;
                            PlaylistResponse playlistResponse = JsonUtils.fromJson2(msg,PlaylistResponse.class);
                            String json = JsonUtils.toJson2(playlistResponse);
                            for (SongInfo info : songs_info) {
                                info.uid = user.uid;
                                info.expandStr = json;
                            }
                            FavoriteTrackDao.insertAll(songs_info);
                            saveCollectFavorateToDb(isSendBc);
                        }
                    });
                } else {
                    LogUtils.error("拉取服务器数据...Favorites收藏歌单...失败! data is null");
                }
            }
        });
    }

    /**
     * 拉取自建和在线收藏歌单数据
     */
    public static void fetchOwnPlaylistsFromServer() {
        // Broadcasting form, used by markCollectPlaylistSynced after a playlist upload.
        fetchOwnPlaylistsFromServer(true);
    }

    /**
     * Works like fetchOwnPlaylists, but writes both lists with PlaylistDao.insertAll instead of
     * replacing each type's rows as a set. The save flag is set even when both lists are null.
     */
    public static void fetchOwnPlaylistsFromServer(final boolean isSendBc) {
        UserInfo user = UserDataCache.getCurrentUser();
        if (user == null) {
            return;
        }
        MovieDataManager.fetchUserPlaylist(user.uid, new ApiCallback3() {
            @Override
            public void onFailed(int code, String msg) {
                LogUtils.error("拉取服务器数据...收藏 在线和自建 歌单...失败!" + msg);
            }

            @Override
            public void onSuccess(int code, String msg) {
                PlaylistListResponse response = JsonUtils.fromJson2(msg, PlaylistListResponse.class);
                if (response != null && response.data != null) {
                    //拉取歌单记录
                    ThreadUtils.runInPool(new Runnable() {
                        @Override
                        public void run() {
                            List<PlaylistInfo> listOl = response.data.fav_playlist_info;
                            if (listOl != null) {
                                for (PlaylistInfo playlist : listOl) {
                                    playlist.uid = user.uid;
                                    playlist.playlistType = 1;
                                }
                                PlaylistDao.insertAll(listOl);
                            }

                            List<PlaylistInfo> listSe = response.data.own_create_playlist_info;
                            if (listSe != null) {
                                for (PlaylistInfo playlist : listSe) {
                                    playlist.uid = user.uid;
                                    playlist.playlistType = 2;
                                }
                                PlaylistDao.insertAll(listSe);
                            }
                            saveCollectOnlineFavAndCreateToDb(isSendBc);
                        }
                    });
                } else {
                    LogUtils.error("拉取服务器数据...收藏 在线和自建 歌单...失败! data is null");
                }
            }
        });
    }
}
