/*
 * Keeps the signed-in account and its sync progress in shared preferences, and tidies the local
 * SQLite tables that hold that account's playlists, songs and downloads. Account records are
 * stored as one JSON map from uid to UserInfo under "All_PERSONAL_DATA", and "PERSONAL_UID" names
 * the current account. Login checks, user lookups and sync decisions all read that pair. The
 * read-and-dedupe methods each open a transaction, delete rows whose key is empty or repeated,
 * then query again and return the reloaded rows. The sync methods read the account's flags and,
 * through PlaylistSyncManager, either fetch server data or upload local data. Two further
 * preference maps hold per-playlist Boolean cache marks.
 */
package com.galbefen.movcy.cache;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.database.CreateTrackDao;
import com.galbefen.movcy.database.DbHelper;
import com.galbefen.movcy.database.DownloadDao;
import com.galbefen.movcy.database.FavoriteTrackDao;
import com.galbefen.movcy.database.OnlineFavTrackDao;
import com.galbefen.movcy.database.PlaylistDao;
import com.galbefen.movcy.database.SongDao;
import com.galbefen.movcy.download.PlaylistSyncManager;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.mvc.model.LocalVideo;
import com.galbefen.movcy.mvc.model.PlaylistInfo;
import com.galbefen.movcy.mvc.model.PlaylistSong;
import com.galbefen.movcy.mvc.model.RecentSong;
import com.galbefen.movcy.mvc.model.SongInfo;
import com.galbefen.movcy.mvc.model.SongRecord;
import com.galbefen.movcy.mvc.model.UserInfo;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.TaskManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 用户数据的本地缓存管理。
 *
 * <p>提供用户账号信息（UID、FavPlid 等）的持久化、登录状态判断、
 * 播放列表本地缓存标记以及登出清理功能。</p>
 */
public class UserDataCache {

    /**
     * 同步用户的个人云端数据（我的下载/收藏歌单）到本地。
     *
     * @param callback 网络回调（成功/失败）
     */
    public static void syncPersonalData(final ApiCallback3 callback) {
        // getCurrentUser yields null when nobody is signed in or the stored map cannot be read. In
        // that case the callback is still answered with success and an empty body, so a caller
        // waiting on it is not left hanging.
        UserInfo userInfo = getCurrentUser();
        if (userInfo == null) {
            if (callback != null) {
                callback.onSuccess(200, "");
            }
            return;
        }

        // (1)同步【我的下载】数据
        if (userInfo.isSuccess_Sync_Mydl) {
            // 直接【获取】我的下载(DOWNLOAD)数据。
            PlaylistSyncManager.fetchDownloadRecordsToDb(true);
        } else {
            // 【上传】本地 下载管理 的所有歌曲
            PlaylistSyncManager.uploadDownloadedSongs();
        }

        // (2)收藏歌单已同步过时，获取云端数据
        if (userInfo.isSuccess_Sync_CollectPlaylist) {
            // (2.1)获取云端 我的收藏歌曲 数据
            PlaylistSyncManager.fetchFavorites(true);
            // (2.2)获取云端 我创建/收藏的歌单 数据，并回调
            PlaylistSyncManager.fetchOwnPlaylistsWithCallback(true, callback);
        } else if (callback != null) {
            callback.onSuccess(200, "");
        }
    }

    /**
     * 存储用户账户信息
     */
    public static void saveUserInfo(String uid, String fav_plid, UserInfo user_info) {
        // Both ids are required. If either is null or empty, nothing is written, including the
        // login flag and login cache keys below.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(fav_plid)) {
            LogUtils.error("存储用户账户信息失败！uid 或者 fav_plid 为 null! [uid:" + uid + "],[fav_plid:" + fav_plid + "]");
            return;
        }

        // (1)存储到Gson
        user_info.uid = uid;
        // The ids are written onto the caller's own UserInfo object, so the caller sees them set
        // after this call.
        user_info.fav_plid = fav_plid;
        try {
            // When the key has never been written, the empty default reaches Gson, which returns
            // null for empty input. containsKey then throws, and the catch branch below stores a
            // fresh map instead.
            String all_data = PrefUtils.getString(App.getContext(), "All_PERSONAL_DATA", "");
            LogUtils.info("存储前，All_PERSONAL_DATA：" + all_data);
            Map<String, UserInfo> stringUserInfoMap = parseUserMap(all_data);
            // (1.1)若之前包含该uid，且缓存中的同步标记为true，则保留；（只有当为【true】时，需要赋值）
            if (stringUserInfoMap.containsKey(uid)) {
                UserInfo user_info_cache = stringUserInfoMap.get(uid);
                if (user_info_cache.isSuccess_Sync_RecentlyPlayed) user_info.isSuccess_Sync_RecentlyPlayed = true;
                if (user_info_cache.isSuccess_Sync_Mydl) user_info.isSuccess_Sync_Mydl = true;
                if (user_info_cache.isSuccess_Sync_CollectPlaylist) user_info.isSuccess_Sync_CollectPlaylist = true;
            }
            // Only this uid's entry is replaced. Entries for other accounts stay in the map until
            // deleteAccount removes them.
            stringUserInfoMap.put(uid, user_info);
            String json = JsonUtils.mapToJson(stringUserInfoMap);
            // 存储
            PrefUtils.putString(App.getContext(), "All_PERSONAL_DATA", json);
            // Once PERSONAL_UID points at an entry that now exists in the map, isLoggedIn starts
            // returning true.
            PrefUtils.putString(App.getContext(), "PERSONAL_UID", uid);
            PrefUtils.putString(App.getContext(), "PERSONAL_FavPlid", fav_plid);
            LogUtils.info("存储后[1]，All_PERSONAL_DATA：" + json);
        } catch (Exception e) {
            // Reached when the stored text is missing or unreadable. The map written here holds
            // only this account, so any other accounts that were stored before are dropped, and no
            // sync flags are carried over.
            try {
                Map<String, UserInfo> stringUserInfoMap = new HashMap<>();
                stringUserInfoMap.put(uid, user_info);
                String json = JsonUtils.mapToJson(stringUserInfoMap);
                // 存储
                PrefUtils.putString(App.getContext(), "All_PERSONAL_DATA", json);
                PrefUtils.putString(App.getContext(), "PERSONAL_UID", uid);
                PrefUtils.putString(App.getContext(), "PERSONAL_FavPlid", fav_plid);
                LogUtils.info("存储后[2]，All_PERSONAL_DATA：" + json);
            } catch (Exception ignore) {
            }
        }
        // The screens read the signed-in state and the user's ids under these keys.
        App.prefs.putBoolean("IS_LOGIN", true);
        // Both cache keys receive the uid. The fav playlist id is kept only in preferences, not
        // here.
        CacheUtils.putCache(App.getContext(), "LOGIN_USERID", uid);
        CacheUtils.putCache(App.getContext(), "LOGIN_TPID", uid);
    }

    /**
     * 退出帐户。
     *
     * <p>清空当前 uid 与 fav_plid，并（按需）广播 User_SignOut。</p>
     *
     * @param report 是否广播登出
     */
    public static void signOut(boolean report) {
            // Only the pointers to the current account are cleared, while All_PERSONAL_DATA is
            // left intact. A later saveUserInfo for the same uid therefore gets its true sync
            // flags back. With PERSONAL_UID empty, isLoggedIn returns false.
            PrefUtils.putString(App.getContext(), "PERSONAL_UID", "");
            PrefUtils.putString(App.getContext(), "PERSONAL_FavPlid", "");
            App.prefs.putBoolean("IS_LOGIN", false);
            CacheUtils.putCache(App.getContext(), "LOGIN_USERID", "");
            CacheUtils.putCache(App.getContext(), "LOGIN_TPID", "");

        // The broadcast is optional, so a caller can clear the session quietly.
        if (report){
            LocalBroadcastUtil.sendAction("User_SignOut");
        }

        // Any running TaskManager task is cancelled. Exceptions from this step are swallowed so
        // that the preference changes above stand.
        try {
            // 同步取消
            if (TaskManager.getInstance(null) != null && TaskManager.getInstance(null).isRunning()) TaskManager.getInstance(null).cancel();
        } catch (Exception ignored) {
        }

    }

    /**
     * 更新自建歌单（type=2）的名称。
     *
     * @param uid           当前用户 uid
     * @param playlist_id   歌单 id
     * @param playlist_name 歌单名称
     */
    public static void syncPlaylistSongs(String uid, String playlist_id, String playlist_name) {
        // Renames a playlist of type 2 (a self-created playlist) in the local table only.
        // Playlists of other types with the same id are left alone.
        PlaylistDao.updateName(uid, 2, playlist_id, playlist_name);
    }

    /**
     * 创建本地歌单记录。
     *
     * @param uid         当前用户 uid
     * @param name        歌单名称
     * @param playlist_id 歌单 id
     */
    public static void createPlaylist(String uid, String name, String playlist_id) {
        // A new created playlist starts with an empty cover and a song count of zero. No duplicate
        // check is made here; a repeated playlist_id is trimmed later by getUniquePlaylists.
        PlaylistInfo createPlaylistInfo = new PlaylistInfo();
        createPlaylistInfo.uid = uid;
        createPlaylistInfo.playlistType = 2;
        createPlaylistInfo.cover = "";
        createPlaylistInfo.name = name;
        createPlaylistInfo.playlist_id = playlist_id;
        createPlaylistInfo.songs_cnts = 0;
        PlaylistDao.insert(createPlaylistInfo);
    }

    /**
     * 保存歌单信息到本地。
     *
     * @param info 歌单对象
     */
    public static void savePlaylist(PlaylistInfo info) {
        // The row is inserted as given, with the type chosen by the caller. Any duplicate it
        // creates is removed on the next getUniquePlaylists call.
        PlaylistDao.insert(info);
    }

    /**
     * 删除本地账号信息（删除指定 uid 对应的账号 Gson 记录，并清空当前 uid）。
     *
     * <p>注意：该方法不会调用云端注销接口。</p>
     */
    public static void deleteAccount(String uid) {
        // If the stored text is empty, parseUserMap returns null and remove throws. The exception
        // is only logged, so in that case PERSONAL_UID is not cleared either.
        try {
            // 取所有账号
            String all_data = PrefUtils.getString(App.getContext(), "All_PERSONAL_DATA", "");
            LogUtils.info("删除前，All_PERSONAL_DATA：" + all_data);
            Map<String, UserInfo> stringUserInfoMap = parseUserMap(all_data);
            stringUserInfoMap.remove(uid);

            String json = JsonUtils.mapToJson(stringUserInfoMap);
            // 删除该账户
            PrefUtils.putString(App.getContext(), "All_PERSONAL_DATA", json);
            // Clearing PERSONAL_UID makes isLoggedIn false. Unlike signOut, this method leaves
            // PERSONAL_FavPlid, IS_LOGIN and the login cache keys as they were, and sends no
            // broadcast.
            PrefUtils.putString(App.getContext(), "PERSONAL_UID", "");
            LogUtils.info("删除后，All_PERSONAL_DATA：" + json);
        } catch (Exception e) {
            LogUtils.error("删除账户，出现异常：" + e.toString());
        }
    }

    /**
     * 删除自建歌单（type=2）。
     */
    public static void saveSongsToPlaylist(String uid, String playlist_id) {
        // Deletes the local row of a type 2 playlist, that is, one the user created.
        PlaylistDao.deletePlaylist(uid, 2, playlist_id);
    }

    /**
     * 删除收藏歌单（type=1）。
     */
    public static void saveSongsToCollection(String uid, String playlist_id) {
        // Same as the method above, but for type 1, that is, a collected playlist.
        PlaylistDao.deletePlaylist(uid, 1, playlist_id);
    }

    /**
     * 解析 All_PERSONAL_DATA 为 Map<uid, UserInfo>。
     */
    public static Map<String, UserInfo> parseUserMap(String all_data) {
        //缓存的所有数据
        Type type = new TypeToken<Map<String, UserInfo>>() {}.getType();
        // Gson returns null for empty input and throws on malformed JSON. Callers must therefore
        // handle a null map or catch the exception, as the methods here do with their try blocks.
        return new Gson().fromJson(all_data, type);
    }

    /**
     * 获取当前用户“自建歌单”列表（type=2）。
     */
    public static List<PlaylistInfo> getCreatedPlaylists(String uid) {
        // Built on getUniquePlaylists, so each call also deletes invalid and duplicate playlist
        // rows before filtering for type 2.
        List<PlaylistInfo> reList = new ArrayList<>();
        List<PlaylistInfo> unique_playlists = getUniquePlaylists(uid);
        for (PlaylistInfo info : unique_playlists) {
            if (info.playlistType == 2) reList.add(info);
        }
        return reList;
    }

    /**
     * 获取当前用户“（网络）收藏歌单”列表（type=1）。
     */
    public static List<PlaylistInfo> getCollectedPlaylists(String uid) {
        // Also calls getUniquePlaylists, so the same cleanup happens before the rows are filtered
        // for type 1.
        List<PlaylistInfo> reList = new ArrayList<>();
        List<PlaylistInfo> unique_playlists = getUniquePlaylists(uid);
        for (PlaylistInfo info : unique_playlists) {
            if (info.playlistType == 1) reList.add(info);
        }
        return reList;
    }

    /**
     * 去重后的播放列表列表（以 playlist_id 去重）。
     */
    public static List<PlaylistInfo> getUniquePlaylists(String uid) {
        // The deletes and the reload share one transaction, so the caller gets the table as it is
        // after cleanup. Rows with an empty playlist_id or with type -1 are deleted. Of rows that
        // share a playlist_id, the first one returned by the DAO is kept. For example, rows 3 and
        // 7 with id "p" leave row 3 and delete row 7.
        SQLiteDatabase db = DbHelper.getDatabase();
        db.beginTransaction();
        List<PlaylistInfo> playlists = PlaylistDao.getPlaylists(uid);
        // 判断歌单重复
        Map<String, PlaylistInfo> results = new HashMap<>();
        for (PlaylistInfo item : playlists) {
            int id = item.id_auto_increment;
            String playlist_id = item.playlist_id;
            if (TextUtils.isEmpty(playlist_id) || item.playlistType == -1) {
                PlaylistDao.deleteById(id);
            } else {
                // 直接替换 或者 加入
                if (results.containsKey(playlist_id)) {
                    // 需要删除
                    PlaylistDao.deleteById(id);
                }
                // The map only records which ids have been seen. Its values are never returned, so
                // overwriting one with a deleted row has no effect.
                results.put(playlist_id, item);
            }
        }
        // The list is queried again because the first list still holds the rows deleted above.
        List<PlaylistInfo> unique_playlists = PlaylistDao.getPlaylists(uid);
        db.setTransactionSuccessful();
        db.endTransaction();
        return unique_playlists;
    }

    /**
     * 获取歌单下的歌曲（已删除空 youtube_id 与重复项）。
     */
    public static List<SongRecord> getUniqueSongEntries(String uid, String playlist_id) {
        // Same cleanup as getUniquePlaylists, applied to the tracks of one playlist and keyed on
        // youtube_id. Tracks without a youtube_id are deleted, and of repeated ids the first row
        // returned is kept.
        SQLiteDatabase db = DbHelper.getDatabase();
        db.beginTransaction();
        List<SongRecord> songs_cache = CreateTrackDao.getTracks(uid, playlist_id);
        // 判断音乐重复
        Map<String, SongRecord> results = new HashMap<>();
        for (SongRecord item : songs_cache) {
            int id = item.id_auto_increment;
            String youtube_id = item.youtube_id;
            if (TextUtils.isEmpty(youtube_id)) {
                CreateTrackDao.deleteById(id);
            } else {
                // 直接替换 或者 加入
                if (results.containsKey(youtube_id)) {
                    // 需要删除
                    CreateTrackDao.deleteById(id);
                }
                results.put(youtube_id, item);
            }
        }
        List<SongRecord> unique_songs = CreateTrackDao.getTracks(uid, playlist_id);
        db.setTransactionSuccessful();
        db.endTransaction();
        return unique_songs;
    }

    /**
     * 获取下载记录中的 MP4 文件。
     */
    public static List<LocalVideo> getCachedMp4Files(String uid) {
        // Filters the cleaned download list for entries whose type matches "mp4",
        // case-insensitively, so "MP4" also counts.
        List<LocalVideo> reList = new ArrayList<>();
        List<LocalVideo> list_of_cached_mp4 = getCachedMediaFiles(uid);
        for (LocalVideo info : list_of_cached_mp4) {
            if (info.video_type.equalsIgnoreCase("mp4")) reList.add(info);
        }
        return reList;
    }

    /**
     * 获取歌曲收藏数据（去重后）。
     */
    public static List<SongInfo> getUniqueSongCacheItems(String uid) {
        // Cleans the user's favorite tracks: rows without a youtube_id are deleted, and of each
        // repeated youtube_id only the first row returned is kept.
        SQLiteDatabase db = DbHelper.getDatabase();
        db.beginTransaction();
        List<SongInfo> songs_cache = FavoriteTrackDao.getTracks(uid);
        // 判断音乐重复
        Map<String, SongInfo> results = new HashMap<>();
        for (SongInfo item : songs_cache) {
            int id = item.id_auto_increment;
            if (TextUtils.isEmpty(item.youtube_id)) {
                FavoriteTrackDao.deleteById(id);
            } else {
                String youtube_id = item.youtube_id;
                // 直接替换 或者 加入
                if (results.containsKey(youtube_id)) {
                    // 需要删除
                    FavoriteTrackDao.deleteById(id);
                }
                results.put(youtube_id, item);
            }
        }
        List<SongInfo> unique_songs = FavoriteTrackDao.getTracks(uid);
        db.setTransactionSuccessful();
        db.endTransaction();
        return unique_songs;
    }

    /**
     * 获取在线收藏歌单的歌曲（已删除空 youtube_id 与重复项）。
     */
    public static List<PlaylistSong> getOnlineFavSongs(String playlist_id) {
        // Scoped only by playlist_id, not by uid, so the same cleanup applies to that playlist's
        // rows whatever account stored them.
        SQLiteDatabase db = DbHelper.getDatabase();
        db.beginTransaction();
        List<PlaylistSong> songs_cache = OnlineFavTrackDao.getTracks(playlist_id);
        // 判断音乐重复
        Map<String, PlaylistSong> results = new HashMap<>();
        for (PlaylistSong item : songs_cache) {
            int id = item.id_auto_increment;
            String youtube_id = item.youtube_id;
            if (TextUtils.isEmpty(youtube_id)) {
                OnlineFavTrackDao.deleteById(id);
            } else {
                // 直接替换 或者 加入
                if (results.containsKey(youtube_id)) {
                    // 需要删除
                    OnlineFavTrackDao.deleteById(id);
                }
                results.put(youtube_id, item);
            }
        }
        List<PlaylistSong> unique_songs = OnlineFavTrackDao.getTracks(playlist_id);
        db.setTransactionSuccessful();
        db.endTransaction();
        return unique_songs;
    }

    /**
     * 获取当前登录用户的个人信息；未登录或出现异常时返回 null。
     */
    public static UserInfo getCurrentUser() {
        // Returns null in three cases: when isLoggedIn is false, when the uid has no entry, or
        // when parsing throws. The map is parsed twice, once in isLoggedIn and once here.
        UserInfo user_info = null;
        try {
            if (isLoggedIn()) {
                String uid = PrefUtils.getString(App.getContext(), "PERSONAL_UID", "");
                String all_data = PrefUtils.getString(App.getContext(), "All_PERSONAL_DATA", "");
                LogUtils.info("获取用户个人信息，当前用户uid：" + uid + ", All_PERSONAL_DATA：" + all_data);
                user_info = parseUserMap(all_data).get(uid);
            }
        } catch (Exception e) {
            LogUtils.error("获取用户个人信息时，出现异常：" + e.toString());
        }
        return user_info;
    }

    /**
     * 获取歌曲记录（已删除空 youtube_id 与重复项）。
     */
    public static List<RecentSong> getRecentSongs(String uid) {
        // Applies the same youtube_id cleanup to the recently played rows of this uid before
        // returning them.
        SQLiteDatabase db = DbHelper.getDatabase();
        db.beginTransaction();
        List<RecentSong> songs_cache = SongDao.queryByUid(uid);
        // 判断音乐重复
        Map<String, RecentSong> results = new HashMap<>();
        for (RecentSong item : songs_cache) {
            int id = item.id_auto_increment;
            String youtube_id = item.youtube_id;
            if (TextUtils.isEmpty(youtube_id)) {
                SongDao.deleteById(id);
            } else {
                // 直接替换 或者 加入
                if (results.containsKey(youtube_id)) {
                    // 需要删除
                    SongDao.deleteById(id);
                }
                results.put(youtube_id, item);
            }
        }
        List<RecentSong> unique_songs = SongDao.queryByUid(uid);
        db.setTransactionSuccessful();
        db.endTransaction();
        return unique_songs;
    }

    /**
     * 获取当前用户 uid。
     */
    public static String getCurrentUid() {
        // Returns an empty string after signOut or deleteAccount. Unlike isLoggedIn, it does not
        // check that the uid has an entry in the account map.
        return PrefUtils.getString(App.getContext(), "PERSONAL_UID", "");
    }

    /**
     * 判断歌单是否已做过本地缓存标记。
     *
     * @param uid         uid
     * @param playlist_id 歌单 id
     * @return true 表示已缓存
     */
    public static boolean isUserPlaylistCached(String uid, String playlist_id) {
        // The lookup key combines the uid and the playlist id. For example, uid "u1" and playlist
        // "p9" give "u1 - p9". If nothing is stored yet, Gson yields null, map.get throws, and the
        // result stays false. A key that is absent also gives false.
        boolean is_cache = false;
        try {
            // (1)获取
            String all_data = PrefUtils.getString(App.getContext(), "User_CreatePlaylistId_SongInfo_IsCache", "");
            LogUtils.info("获取用户 自建歌单 音乐缓存信息，当前用户uid：" + uid + ", allData：" + all_data);
            Type type = new TypeToken<Map<String, Boolean>>() {
            }.getType();
            Map<String, Boolean> map = new Gson().fromJson(all_data, type);
            Boolean is_cache_boolean = map.get(buildPlaylistKey(uid, playlist_id));
            if (is_cache_boolean != null) is_cache = is_cache_boolean;
        } catch (Exception e) {
            LogUtils.error("获取用户 自建歌单 音乐缓存信息时，出现异常：" + e.toString());
        }
        LogUtils.info("获取用户 自建歌单 音乐缓存信息，当前用户uid：" + uid + ", 是否已经缓存过：" + is_cache);
        return is_cache;
    }

    /**
     * 判断在线喜欢歌单是否已做过本地缓存标记。
     *
     * @param playlist_id 歌单 id
     * @return true 表示已缓存
     */
    public static boolean isOnlineFavCached(String playlist_id) {
        // Keyed by playlist_id alone, with no uid. A missing preference or a missing key both give
        // false.
        boolean is_cache = false;
        try {
            // (1)获取
            String all_data = PrefUtils.getString(App.getContext(), "OnlineFavPlaylistIdSongInfo_IsCache", "");
            LogUtils.info("获取 在线fav歌单 音乐缓存信息，allData：" + all_data);
            Type type = new TypeToken<Map<String, Boolean>>() {
            }.getType();
            Map<String, Boolean> map = new Gson().fromJson(all_data, type);
            Boolean is_cache_boolean = map.get(playlist_id);
            if (is_cache_boolean != null) is_cache = is_cache_boolean;
        } catch (Exception e) {
            LogUtils.error("获取 在线fav歌单 音乐缓存信息时，出现异常：" + e.toString());
        }
        LogUtils.info("获取 在线fav歌单 音乐缓存信息 是否已经缓存过：" + is_cache);
        return is_cache;
    }

    /**
     * （基于本地状态）判断用户是否已“登录”。
     *
     * <p>实现方式：判定 All_PERSONAL_DATA 中是否存在 uid 对应的 userInfo。</p>
     */
    public static boolean isLoggedIn() {
        // The user counts as signed in only when both preferences are non-empty and the map holds
        // the uid. The IS_LOGIN flag is not consulted here. Any parse error counts as signed out.
        try {
            String uid = PrefUtils.getString(App.getContext(), "PERSONAL_UID", "");
            String all_data = PrefUtils.getString(App.getContext(), "All_PERSONAL_DATA", "");
            if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(all_data)) return false;
            else {
                Map<String, UserInfo> stringUserInfoMap = parseUserMap(all_data);
                return stringUserInfoMap.containsKey(uid);
            }
        } catch (Exception e) {
            LogUtils.error("判断是否登录时，出现异常：" + e.toString());
        }
        return false;
    }

    /**
     * 保存在线 “fav歌单” 本地缓存标记。
     *
     * @param playlist_id 歌单 id
     * @param is_cache    是否缓存
     */
    public static void saveOnlineFavCache(String playlist_id, boolean is_cache) {
        // On the first write the preference is empty, so Gson gives null and map.put throws. The
        // catch branch then starts a map holding this single entry. Malformed stored JSON takes
        // the same branch and loses the earlier entries.
        if (TextUtils.isEmpty(playlist_id)) {
            LogUtils.error("存储 在线fav歌单 信息失败！playlist_id 为 null! [playlist_id:" + playlist_id + "]");
            return;
        }
        try {
            // (1)获取
            String all_data = PrefUtils.getString(App.getContext(), "OnlineFavPlaylistIdSongInfo_IsCache", "");
            LogUtils.info("存储前，OnlineFavPlCache_DATA：" + all_data);
            Type type = new TypeToken<Map<String, Boolean>>() {
            }.getType();
            Map<String, Boolean> map = new Gson().fromJson(all_data, type);
            // (2)【更新】该id的缓存标记
            map.put(playlist_id, is_cache);
            // (3)【存储】该Map到 【OnlineFavPlaylistIdSongInfo】 中去
            String json = JsonUtils.mapToJson(map);
            PrefUtils.putString(App.getContext(), "OnlineFavPlaylistIdSongInfo_IsCache", json);
            LogUtils.info("存储后[1]，OnlineFavPlCache_DATA：" + json);
        } catch (Exception e) {
            try {
                Map<String, Boolean> map = new HashMap<>();
                map.put(playlist_id, is_cache);
                // (3)【存储】该Map到 【OnlineFavPlaylistIdSongInfo】 中去
                String json = JsonUtils.mapToJson(map);
                PrefUtils.putString(App.getContext(), "OnlineFavPlaylistIdSongInfo_IsCache", json);
                LogUtils.info("存储后[2]，OnlineFavPlCache_DATA：" + json);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * 保存“自建歌单本地缓存”是否已同步完成标记。
     */
    public static void saveUserPlaylistCache(String uid, String playlist_id, boolean is_cache) {
        // Both parts of the key must be non-empty. Otherwise no mark is stored, and
        // isUserPlaylistCached keeps returning false for that pair.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(playlist_id)) {
            LogUtils.error("存储用户 自建歌单 信息失败！uid 或者 playlist_id 为 null! [uid:" + uid + "],[playlist_id:" + playlist_id + "]");
            return;
        }
        // The key is built once, before the try, so the normal path and the fallback path write
        // the same composite key.
        String uid_playlist_id = buildPlaylistKey(uid, playlist_id);
        try {
            // (1)获取
            String all_data = PrefUtils.getString(App.getContext(), "User_CreatePlaylistId_SongInfo_IsCache", "");
            LogUtils.info("存储前，User_CreatePlCache_DATA：" + all_data);
            Type type = new TypeToken<Map<String, Boolean>>() {
            }.getType();
            Map<String, Boolean> map = new Gson().fromJson(all_data, type);
            // (2)【更新】该key的缓存标记
            map.put(uid_playlist_id, is_cache);
            // (3)【存储】该Map到 【User_CreatePlaylistId_SongInfo】 中去
            String json = JsonUtils.mapToJson(map);
            PrefUtils.putString(App.getContext(), "User_CreatePlaylistId_SongInfo_IsCache", json);
            LogUtils.info("存储后[1]，User_CreatePlCache_DATA：" + json);
        } catch (Exception e) {
            try {
                Map<String, Boolean> map = new HashMap<>();
                map.put(uid_playlist_id, is_cache);
                // (3)【存储】该Map到 【User_CreatePlaylistId_SongInfo】 中去
                String json = JsonUtils.mapToJson(map);
                PrefUtils.putString(App.getContext(), "User_CreatePlaylistId_SongInfo_IsCache", json);
                LogUtils.info("存储后[2]，User_CreatePlCache_DATA：" + json);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * 构造自建歌单缓存数据的 key（uid - playlistId）。
     */
    private static String buildPlaylistKey(String uid, String playlist_id) {
        // The separator includes its spaces, so the key is exact text. Java string concatenation
        // turns a null part into the text "null".
        return uid + " - " + playlist_id;
    }

    /**
     * 获取下载记录中的 MP3 文件。
     */
    public static List<LocalVideo> getCachedMp3Files(String uid) {
        // Filters the cleaned download list for entries whose type matches "mp3",
        // case-insensitively.
        List<LocalVideo> reList = new ArrayList<>();
        List<LocalVideo> list_of_cached_mp4 = getCachedMediaFiles(uid);
        for (LocalVideo info : list_of_cached_mp4) {
            if (info.video_type.equalsIgnoreCase("mp3")) reList.add(info);
        }
        return reList;
    }

    /**
     * 获取去重后的下载记录（只返回 mp3 与 mp4 类型）。
     */
    public static List<LocalVideo> getCachedMediaFiles(String uid) {
        // Three passes run inside one transaction. Pass one drops rows that lack a ytbid or a
        // type, and dedupes on ytbid joined with the type. "abc" as mp4 and as mp3 gives "abcmp4"
        // and "abcmp3", so both rows are kept. The join is case-sensitive, so "abcMP3" and
        // "abcmp3" are also both kept.
        SQLiteDatabase db = DbHelper.getDatabase();
        db.beginTransaction();
        List<LocalVideo> mp4_download_info_cache = DownloadDao.queryByUid(uid);
        // 判断视频重复
        Map<String, LocalVideo> results = new HashMap<>();
        for (LocalVideo item : mp4_download_info_cache) {
            int id = item.id_auto_increment;
            if (!TextUtils.isEmpty(item.ytbid) && !TextUtils.isEmpty(item.video_type)) {
                String ytbid = item.ytbid;
                String video_type = item.video_type;
                ytbid = ytbid + video_type;
                // 直接替换 或者 加入
                if (results.containsKey(ytbid)) {
                    // 需要删除
                    DownloadDao.deleteById(id);
                }
                results.put(ytbid, item);
            } else DownloadDao.deleteById(id);
        }
        // 非 mp4/mp3/folder 的下载类型统一改为 MP3
        List<LocalVideo> mp4_download_info_cache2 = DownloadDao.queryByUid(uid);
        for (LocalVideo item : mp4_download_info_cache2) {
            String video_type = item.video_type;
            if (!video_type.equalsIgnoreCase("mp4") && !video_type.equalsIgnoreCase("mp3") && !video_type.equalsIgnoreCase("folder")) {
                DownloadDao.deleteById(item.id_auto_increment);
                item.video_type = "MP3";
                DownloadDao.insert(item);
            }
        }
        // Pass three removes folder entries from the returned list only; they stay in the table.
        // For example, types "MP4", "mp3" and "folder" return the first two.
        List<LocalVideo> mp4_download_info_cache3 = DownloadDao.queryByUid(uid);
        Iterator<LocalVideo> iterator = mp4_download_info_cache3.iterator();
        while (iterator.hasNext()) {
            String video_type = iterator.next().video_type;
            if (!video_type.equalsIgnoreCase("mp3") && !video_type.equalsIgnoreCase("mp4"))
                iterator.remove();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        return mp4_download_info_cache3;
    }

    /**
     * 根据当前账户，判断检测结果，若某项检测失败，则重新检测~
     */
    public static void checkSyncState(boolean is_send) {
        // For each area the same rule applies. If the area is synced and saved to the database, a
        // broadcast is sent when is_send is true. If it is synced but not saved, the data is
        // fetched again. If it was never synced, local data is uploaded. Nothing happens when no
        // user is signed in.
        UserInfo user_info = getCurrentUser();
        if (user_info == null) return;
        boolean isSuccess_Sync_Mydl = user_info.isSuccess_Sync_Mydl;
        boolean isSuccess_SaveToDb_Mydl = user_info.isSuccess_SaveToDb_Mydl;
        {
            // (1)同步【我的下载】数据
            if (isSuccess_Sync_Mydl) {
                if (isSuccess_SaveToDb_Mydl) {
                    // 存储到本地成功
                    if (is_send)
                        LocalBroadcastUtil.sendAction("SaveToDb_Mydl");
                } else {
                    // 直接【获取】我的下载(DOWNLOAD)数据。
                    PlaylistSyncManager.fetchDownloadRecords();
                }
            } else {
                // 【上传】本地 下载管理 的所有歌曲
                PlaylistSyncManager.uploadDownloadedSongs();
            }
        }
        // The two saved flags below are read only when the collect playlist sync has succeeded.
        // Each one decides independently whether to broadcast or to fetch again.
        boolean isSuccess_Sync_CollectPlaylist = user_info.isSuccess_Sync_CollectPlaylist;
        boolean isSuccess_SaveToDb_FavoritSC = user_info.isSuccess_SaveToDb_FavoritSC;
        boolean isSuccess_SaveToDb_CreateAndOnlineFavorit = user_info.isSuccess_SaveToDb_CreateAndOnlineFavorit;
        {
            // (2)同步【收藏歌单】数据
            if (isSuccess_Sync_CollectPlaylist) {
                // 我的收藏歌曲
                if (isSuccess_SaveToDb_FavoritSC) {
                    // 存储到本地成功
                    if (is_send)
                        LocalBroadcastUtil.sendAction("SaveToDb_CollectFavorate");
                } else {
                    // 直接获取云端 我的收藏歌曲 数据
                    PlaylistSyncManager.fetchFavoritesPlaylist();
                }

                // 我的收藏歌单 & 我创建的歌单
                if (isSuccess_SaveToDb_CreateAndOnlineFavorit) {
                    // 存储到本地成功
                    if (is_send)
                        LocalBroadcastUtil.sendAction("SaveToDb_CollectOnlineFavAndCreate");
                } else {
                    // 直接获取云端 我创建/收藏的歌单 数据
                    PlaylistSyncManager.fetchOwnPlaylistsFromServer();
                }

            } else {
                // 上传本地创建歌单
                PlaylistSyncManager.uploadLocalPlaylists();
            }
        }

        // The radio list flag is checked only here. syncPersonalData and syncLocalState do not
        // upload the radio list.
        boolean isSuccess_Sync_Radiolist = user_info.isSuccess_Sync_Radiolist;
        // 同步【电台播放列表】数据
        if (!isSuccess_Sync_Radiolist)
            PlaylistSyncManager.uploadRadioList();

    }

    /**
     * 根据当前账户的同步状态，获取或上传我的下载，并获取收藏数据
     */
    public static void syncLocalState() {
        // Follows the same path as syncPersonalData, but without a callback. It calls
        // fetchOwnPlaylists in place of the callback variant, and does nothing for playlists when
        // the collect flag is false.
        UserInfo user_info = getCurrentUser();
        if (user_info == null) return;
        boolean isSuccess_Sync_Mydl = user_info.isSuccess_Sync_Mydl;
        boolean isSuccess_Sync_CollectPlaylist = user_info.isSuccess_Sync_CollectPlaylist;
        {
            // (1)同步【我的下载】数据
            if (isSuccess_Sync_Mydl) {
                // 直接【获取】我的下载(DOWNLOAD)数据。
                PlaylistSyncManager.fetchDownloadRecordsToDb(true);
            } else {
                // 【上传】本地 下载管理 的所有歌曲
                PlaylistSyncManager.uploadDownloadedSongs();
            }
        }
        {
            // (2)同步【收藏歌单】数据
            if (isSuccess_Sync_CollectPlaylist) {

                {
                    // 直接获取云端 我的收藏歌曲 数据
                    PlaylistSyncManager.fetchFavorites(true);
                }

                {
                    // 直接获取云端 我创建/收藏的歌单 数据
                    PlaylistSyncManager.fetchOwnPlaylists(true);
                }

            }
        }
    }

}
