/*
 * Keeps in-memory state for the whole process in one lazily created instance. It holds a generic
 * key-to-object store, download items keyed by tag id, per-word search points created on first
 * request, the current search word, and task entries keyed by gid. Nothing here is persisted, and
 * the maps are plain HashMaps; only getInstance() is synchronized, so callers on several threads
 * must coordinate access themselves.
 */
package com.galbefen.movcy.data;

import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.downservice.FileInfo;

import java.util.HashMap;
import java.util.Map;

public class DataHolder {

    private static DataHolder instance;
    private Map<String, Object> data = new HashMap<>();
    Map<Long, DownloadItem> downVideoMap = new HashMap<>();
    Map<String, SearchPoint> searchPointMap = new HashMap<>();
    private String searchWord = "";
    Map<String, FileInfo> taskDownMap = new HashMap<>();

    private DataHolder() {
    }

    /**
     * Synchronized on the class so that two first callers cannot each create an instance; every
     * later call still takes the lock.
     */
    public synchronized static DataHolder getInstance() {
        if (instance == null) {
            instance = new DataHolder();
        }
        return instance;
    }

    public void addDownMap(DownloadItem downVideoBean) {
        // A later item with the same downTagId replaces the earlier one in the map.
        downVideoMap.put(downVideoBean.downTagId, downVideoBean);
    }

    public void addTaskDownMap(String gid) {
        // Stores a fresh empty FileInfo for the gid; calling again with the same gid discards the
        // previous entry.
        taskDownMap.put(gid, new FileInfo());
    }


    public void save(String key, Object value) {
        data.put(key, value);
    }

    public Object retrieve(String key) {
        // A missing key and a key stored with a null value both come back as null, so callers
        // cannot tell the two cases apart.
        Object value = data.get(key);
        if (value == null) {
            return null;
        } else {
            return (Object) value;
        }
    }

    /**
     * These getters return the live maps, so a change made by one caller is seen by every other
     * user of the holder.
     */
    public Map<Long, DownloadItem> getDownVideoBeanMap() {
        return downVideoMap;
    }

    public SearchPoint getSearchPoint(String word) {
        // Get-or-create: an unseen word gets a new SearchPoint stored under it, so two calls with
        // "cats" return the same object.
        SearchPoint searchPoint = searchPointMap.get(word);
        if (searchPoint == null) {
            searchPoint = new SearchPoint();
            searchPoint.setWord(word);
            searchPointMap.put(word, searchPoint);
        }
        return searchPoint;
    }

    public Map<String, SearchPoint> getSearchPointMap() {
        return searchPointMap;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public Map<String, FileInfo> getTaskDownMap() {
        return taskDownMap;
    }

    public int getTaskDownSize() {
        return taskDownMap.size();
    }

    public void putSearchPoint(SearchPoint searchPoint) {
        searchPointMap.put(searchPoint.getWord(), searchPoint);
    }

    public void remove(String key) {
        data.remove(key);
    }

    public void removeMap(long downTagId) {
        downVideoMap.remove(downTagId);
    }

    public void removeSearchPointMap(String key) {
        searchPointMap.remove(key);
    }

    public void removeTaskDownMap(String gid) {
        taskDownMap.remove(gid);
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }
}
