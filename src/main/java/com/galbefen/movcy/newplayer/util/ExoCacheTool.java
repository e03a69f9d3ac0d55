/*
 * Keeps an on-disk ExoPlayer media cache, plus a JSON record of each cached video's id, URL and
 * expected byte size, which is stored in preferences under CacheSpKey. getSimpleCache lazily
 * builds one SimpleCache with least-recently-used eviction in the external or internal cache
 * folder. setUpdateCacheData fetches a URL's content length on a pool thread and saves it into the
 * record, retrying failures with a delay and a cap tracked in three static maps. setPreload later
 * reports a record as usable only when the bytes cached for its URL equal the recorded size.
 * clearCache deletes both cache folders and empties the record.
 */
package com.galbefen.movcy.newplayer.util;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.upstream.cache.CacheUtil;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.net.ObjectCallback;
import com.galbefen.movcy.net.NetRequestHelper;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.mvc.model.ContentInfo;
import com.galbefen.movcy.newplayer.bean.ExoCacheBean;
import com.galbefen.movcy.newplayer.bean.ExoCacheItemBean;
import com.galbefen.movcy.newplayer.bean.NoteInfoBean;
import com.galbefen.movcy.util.PrefUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ExoCacheTool  -- 缓存需求
 */

public class ExoCacheTool {

    public static String TAG = "ExoCacheTool";
    /**
     * 500 * 1024 * 1024 = 524,288,000 bytes, which fits in an int. It is both the evictor's size
     * limit and the length of the range that setPreload checks.
     */
    public static long cacheBytesLength = 500 * 1024 * 1024;

    public static String CacheSpKey = "CacheSpKey";
    /**
     * Name of the subfolder inside the app's cache directory that holds the media cache.
     */
    public static String child = "ExoCache";

    /**
     * Created on the first getSimpleCache call and reused after that.
     */
    private static SimpleCache simpleCache;

    //成功更新本地缓存记录
    private static Map<String, String> sucessNotesMap = new ConcurrentHashMap<String, String>();
    //更新本地缓存失败的记录
    private static Map<String, Integer> failNotesMap = new ConcurrentHashMap<String, Integer>();

    /**
     * Maps an id to a bean whose time holds the moment of its last scheduled retry, used to drop
     * failures that come too soon after it.
     */
    private static Map<String, NoteInfoBean> timeMap = new ConcurrentHashMap<String, NoteInfoBean>();

    /**
     * 清空所有缓存数据
     */
    public static void clearCache() {
        LogUtils.debugWithTag(TAG, "清空数据和缓存记录开始!");
        // Both the external (when available) and the internal cache dirs are removed, since
        // getMediaCacheFile may have used either one.
        File extCacheDir = App.i().getExternalCacheDir();
        String sdPath = extCacheDir == null ? null : extCacheDir.getAbsolutePath() + File.separator + child;
        String rPath = App.i().getCacheDir().getAbsolutePath() + File.separator + child;
        if (sdPath != null) {
            deleteDir(sdPath);
        }
        deleteDir(rPath);
        PrefUtils.putString(App.i(), CacheSpKey, "");
        LogUtils.debugWithTag(TAG, "清空数据和缓存记录结束!");
    }

    /**
     * Deletes the contents of path recursively but leaves path itself in place. Returns false only
     * when path does not exist, and true even if some deletions fail.
     */
    private static boolean deleteDir(String path) {
        LogUtils.infoWithTag(TAG, "删除的目录：" + path);
        File dir = new File(path);
        if (!dir.exists()) {
            LogUtils.infoWithTag(TAG, "The dir are not exists!");
            return false;
        }
        String[] content = dir.list();
        for (String fileName : content) {
            File temp = new File(path, fileName);
            if (temp.isDirectory()) {
                // A subdirectory is emptied first because File.delete removes only empty
                // directories.
                deleteDir(temp.getAbsolutePath());
                temp.delete();
            } else {
                if (!temp.delete()) {
                    LogUtils.infoWithTag(TAG, "Failed to delete " + fileName);
                }
            }
        }
        return true;
    }


    /**
     * 根据 id 获取本地缓存记录
     *
     * @param id
     * @return
     */
    private static ExoCacheItemBean getCacheItemBean(String id) {
        // Returns null when no record has this id, and also when reading or parsing the stored
        // JSON throws, because the exception is caught below.
        ExoCacheItemBean cacheItemBean = null;
        try {
            String cacheJson = PrefUtils.getString(App.i(), CacheSpKey, "");
            ExoCacheBean bean = JsonUtils.fromJson2(cacheJson, ExoCacheBean.class);
            List<ExoCacheItemBean> list = bean.data;
            for (ExoCacheItemBean itemBean : list) {
                if (id.equals(itemBean.id)) {
                    cacheItemBean = itemBean;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheItemBean;
    }

    /**
     * Picks the external cache dir when storage is mounted and the dir is available, otherwise the
     * internal one, and creates the folder if needed.
     */
    private static File getMediaCacheFile() {
        String path;
        File extCacheDir = App.i().getExternalCacheDir();
        //如果外部存储可用，存储到外部
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && extCacheDir != null) {
            path = extCacheDir.getAbsolutePath() + File.separator + child;
        } else {//否则缓存在内部存储
            path = App.i().getCacheDir().getAbsolutePath() + File.separator + child;
        }

        File cacheFile = new File(path);
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        return cacheFile;
    }

    public static SimpleCache getSimpleCache() {
        if (simpleCache == null) {
            File cacheFile = getMediaCacheFile();
            LogUtils.infoWithTag(TAG,"[cacheFile path]:"+cacheFile.getAbsolutePath());
            LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(cacheBytesLength);
            simpleCache = new SimpleCache(cacheFile, evictor);
        }
        return simpleCache;
    }

    /**
     * Synchronized so that concurrent pool threads cannot interleave the read-modify-write of the
     * preference JSON and lose a record.
     */
    private static synchronized void setCacheItemBean(String id, final String videoUrl, final long fileSize) {
        LogUtils.infoWithTag(TAG, "...setCacheItemBean 【start】...");
        LogUtils.infoWithTag(TAG, "[id]:" + id);
        LogUtils.infoWithTag(TAG, "[videoUrl]:" + videoUrl);
        LogUtils.infoWithTag(TAG, "[fileSize]:" + fileSize);

        ExoCacheItemBean cacheItemBean = new ExoCacheItemBean();
        cacheItemBean.id = id;
        cacheItemBean.videoUrl = videoUrl;
        cacheItemBean.fileSize = fileSize;

        String cacheJson = PrefUtils.getString(App.i(), CacheSpKey, "");

        ExoCacheBean bean = null;
        // An empty preference value, for example right after clearCache, starts a fresh record
        // list.
        if (TextUtils.isEmpty(cacheJson)) {
            bean = new ExoCacheBean();
            List<ExoCacheItemBean> list = new ArrayList<ExoCacheItemBean>();
            list.add(cacheItemBean);
            bean.data = list;
        } else {
            bean = JsonUtils.fromJson2(cacheJson, ExoCacheBean.class);
            List<ExoCacheItemBean> list = bean.data;
            // Merging by id through the map replaces an older entry with the same id. Stored [a,
            // b] plus a new b gives a and the new b, once each, in HashMap order rather than the
            // stored order.
            Map<String, ExoCacheItemBean> map = new HashMap<String, ExoCacheItemBean>();
            for (ExoCacheItemBean itemBean : list) {
                map.put(itemBean.id, itemBean);
            }
            map.put(cacheItemBean.id, cacheItemBean);

            List<ExoCacheItemBean> lis = new ArrayList<ExoCacheItemBean>();
            for (ExoCacheItemBean value : map.values()) {
                lis.add(value);
            }
            bean.data = lis;
        }

        cacheJson = JsonUtils.toJson2(bean);
        PrefUtils.putString(App.i(), CacheSpKey, cacheJson);
        LogUtils.infoWithTag(TAG, "...setCacheItemBean 【end】...");
    }

    /**
     * 检查本地缓存大小是否与缓存记录中的文件大小一致
     */
    public static void setPreload(String id, final ObjectCallback callback) {
        LogUtils.infoWithTag(TAG, "setPreload...");
        String videoUrl = null;
        long fileSize = 0;
        final ExoCacheItemBean cacheItemBean = getCacheItemBean(id);
        if (cacheItemBean == null) {
            callback.onFailed(-1, "【id = " + id + "】无缓存记录");
            return;
        }
        fileSize = cacheItemBean.fileSize;
        videoUrl = cacheItemBean.videoUrl;
        LogUtils.infoWithTag(TAG, "文件缓存播放地址 videoUrl:" + videoUrl);
        LogUtils.infoWithTag(TAG, "文件大小 fileSize:" + fileSize);

        //1.开始比较文件的大小
        try {
            // Checks the range from byte 0 to cacheBytesLength of the recorded URL against the
            // shared cache, using the same default cache key factory that writes the entries.
            DataSpec dataSpec = new DataSpec(Uri.parse(videoUrl), 0, cacheBytesLength, null);
            CacheKeyFactory cacheKeyFactory = CacheUtil.DEFAULT_CACHE_KEY_FACTORY;
            Pair pair = CacheUtil.getCached(
                    dataSpec,
                    getSimpleCache(),
                    cacheKeyFactory);
            LogUtils.infoWithTag(TAG, "【setPreload】...CacheUtil.getCached...");
            // ExoPlayer's CacheUtil.getCached returns a pair whose second element is the number of
            // bytes already cached for the range; null is treated as 0.
            Long ll = (Long) pair.second;
            long savedDataLength = ll == null ? 0 : ll.longValue();
            // For example, a recorded size of 10,485,760 passes only if exactly 10,485,760 bytes
            // are cached. A partial download, or an entry removed by LRU eviction, fails.
            if (fileSize == savedDataLength) {
                //说明本地缓存和远程的大小一样，可设置缓存文件
                callback.onSuccess(0, cacheItemBean);
            } else { //本地和远程缓存资源大小不一致
                callback.onFailed(-1, "文件大小与缓存大小不一致");
            }
        } catch (Exception e) {
            callback.onFailed(-1, "比较缓存文件大小时出现异常：" + e.toString());
        }
    }

    /**
     * Starts an asynchronous refresh of the record for id and returns at once; the result is only
     * logged.
     */
    public static void setUpdateCacheData(String id, String url) {
        LogUtils.infoWithTag(TAG, "....setUpdateCacheData....[id = " + id + "]");
        ExoCacheItemBean cacheItemBean = getCacheItemBean(id);
        // Without a stored record, any old success mark for id is cleared, so that failures of
        // this new update can be retried instead of being treated as success.
        if (cacheItemBean == null) {
            LogUtils.infoWithTag(TAG, "[id = " + id + "]..sp里无缓存记录，从内存 sucessNotesMap 里移除成功记录..");
            sucessNotesMap.remove(id);
        }
        updateCacheData(true, id, url);
    }

    /**
     * isOutRequest only changes the log label. true marks a call from setUpdateCacheData and false
     * marks a retry scheduled from inside this method.
     */
    private static void updateCacheData(final boolean isOutRequest, final String id, final String url) {
        String out = "外部调用";
        if (!isOutRequest) {
            out = "内部调用";
        }
        LogUtils.infoWithTag(TAG, ".." + out + "..updateCacheData....[id]:" + id + ", [url]:" + url);
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                // An empty result means the request failed and takes the retry branch. Otherwise
                // the JSON is parsed into ContentInfo to read the content length.
                String json = NetRequestHelper.checkConnection(TAG, url);
                if (!TextUtils.isEmpty(json)) { // 联网成功
                    ContentInfo info = JsonUtils.fromJson2(json, ContentInfo.class);
                    long fileSize = info.contentLength;
                    setCacheItemBean(id, url, fileSize);
                    // Success from either a first call or a retry marks id, and the lines below
                    // clear its failure count and retry time, so a later failure starts counting
                    // again from zero.
                    sucessNotesMap.put(id, "...");//不管外部还是内部提交的更新请求，如果成功，均作成功处理,把记录作记号
                    //成功了就把失败的记录清除掉
                    failNotesMap.remove(id);
                    timeMap.remove(id);
                    LogUtils.infoWithTag(TAG, "[id = " + id + "],更新本地缓存成功...");
                } else { //联网失败
                    LogUtils.infoWithTag(TAG, "...update..onFailed..");
                    // An id that already succeeded is not retried.
                    if (sucessNotesMap.containsKey(id)) {
                        LogUtils.infoWithTag(TAG, "[id = " + id + "]..成功记录里面却包含了失败的id, 视为成功..");
                        return;
                    }
                    int count = 0;
                    if (failNotesMap.containsKey(id)) {
                        count = failNotesMap.get(id);
                    }
                    // Count goes 1 through 7 over seven scheduled retries; the next failure finds
                    // 7 > 6 and stops, so at most seven retries follow a first failure.
                    if (count > 6) {
                        //如果超过6次，就不再次请求了
                        LogUtils.infoWithTag(TAG, "[id = " + id + "]..更新本地缓存失败...");
                        return;
                    } else {
                        NoteInfoBean bean = null;
                        if (timeMap.containsKey(id)) {
                            bean = timeMap.get(id);
                        }
                        if (bean == null) {
                            bean = new NoteInfoBean();
                        }
                        long time = bean.time;
                        long now = System.currentTimeMillis();
                        // 4,500 ms gate: a failure arriving less than 4.5 s after the last
                        // scheduled retry for this id is dropped without a new retry. This limits
                        // duplicate retry chains when external calls come in quickly.
                        if (now - time < 1000 * 0 + 1000 * 4 + 500) {
                            LogUtils.infoWithTag(TAG, "...时间差小于5秒...");
                            return;
                        }

                        // The count and time are stored before sleeping, so other failures for
                        // this id during the sleep see them at once.
                        count = count + 1;
                        failNotesMap.put(id, count);
                        bean.time = now;
                        timeMap.put(id, bean);
                        LogUtils.infoWithTag(TAG, "[id = " + id + "]...第[" + count + "]次重新尝试更新本地缓存数据...");
                        try {
                            // Sleeps 5,000 ms on this pool thread and then submits a new task.
                            // Because 5,000 is above the 4,500 gate, the retry's own failure
                            // passes the gate, for example a retry scheduled at t=0 runs at
                            // t=5,000, 500 ms past it. If the sleep is interrupted, no retry is
                            // submitted.
                            Thread.sleep(1000 * 0 + 1000 * 4 + 1000);
                            updateCacheData(false, id, url);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
