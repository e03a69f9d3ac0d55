/*
 * Reads download records from the LiteOrm database, deletes stale and duplicate rows as a side
 * effect of each read, and offers static filters and in-place sorts over the results.
 * queryDownloadList and queryMovieList are the only database entry points. Every get* method runs
 * queryDownloadList and then narrows the rows by the isAudio, videofrom and downStatus fields.
 * Each filter* method applies the same test to a list the caller already holds, with no database
 * access. The sorts order items by the modification time of their file, newest first, or by
 * case-insensitive name, and put items with no usable date or name ahead of the rest; the class
 * keeps no state.
 */
package com.galbefen.movcy.download;

import android.text.TextUtils;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.galbefen.movcy.data.bean.DownMovieBean;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.LocalMusicItem;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.localplayer.LocalMusic;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadListHelper {

    /**
     * Sort code 101 orders songs by the modification time of their local file, newest first, and
     * 102 orders them by name ignoring case; any other code leaves the list as it is. The list
     * passed in is cleared and refilled, so the caller sees the new order in its own list object.
     */
    public static void sortLocalMusic(int sort, List<LocalMusic> songs) {
        if (sort == 101) {
            // Songs with no readable file time are held apart, so the comparator below only ever
            // compares real times.
            List<LocalMusic> withValidDate = new ArrayList<>();
            List<LocalMusic> withInValidDate = new ArrayList<>();
            for (int i = 0; i < songs.size(); i++) {
                LocalMusic s = songs.get(i);
                String path = s.getLocalPath();
                // A null or empty path becomes the empty path, whose File reports lastModified 0,
                // so such a song joins the undated group instead of failing.
                if (TextUtils.isEmpty(path)) {
                    path = "";
                }
                File file = new File(path);
                // File.lastModified returns 0 when the file is missing or cannot be read, and that
                // is the test for an undated song.
                if (file.lastModified() == 0) {
                    withInValidDate.add(s);
                } else {
                    withValidDate.add(s);
                }
            }
            // Newest first: for times 200 and 100 the comparator returns -1, so the song stamped
            // 200 comes first.
            Collections.sort(withValidDate, new Comparator<LocalMusic>() {
                @Override
                public int compare(LocalMusic lhs, LocalMusic rhs) {
                    long modifieda = new File(lhs.getLocalPath()).lastModified();
                    long modifiedb = new File(rhs.getLocalPath()).lastModified();
                    if (modifieda > modifiedb) {
                        return -1;
                    } else if (modifieda < modifiedb) {
                        return 1;
                    } else return 0;
                }
            });
            // Undated songs go first, in the reverse of their input order: the input A (undated),
            // C (dated), B (undated) ends as B, A, C.
            Collections.reverse(withInValidDate);
            // The list is cleared only after both groups are built from its original contents.
            songs.clear();
            songs.addAll(withInValidDate);
            songs.addAll(withValidDate);
        } else if (sort == 102) {
            List<LocalMusic> withValidName = new ArrayList<>();
            List<LocalMusic> withInValidName = new ArrayList<>();
            for (int i = 0; i < songs.size(); i++) {
                LocalMusic s = songs.get(i);
                // A song counts as unnamed when either its path or its name is empty, so a song
                // with a name but no path still goes to the front group.
                if (TextUtils.isEmpty(s.getLocalPath()) || TextUtils.isEmpty(s.getName())) {
                    withInValidName.add(s);
                } else {
                    withValidName.add(s);
                }
            }
            Collections.sort(withValidName, new Comparator<LocalMusic>() {
                @Override
                public int compare(LocalMusic lhs, LocalMusic rhs) {
                    String lhsName = lhs.getName();
                    String rhsName = rhs.getName();
                    // Songs with an empty path or name were set aside above, so both names are set.
                    int index = lhsName.toLowerCase().compareTo(rhsName.toLowerCase());
                    // Only the sign of compareTo is kept: "abc" against "ABD" lowercases to "abc"
                    // against "abd", which gives -1, so the first name sorts ahead.
                    if (index > 0) {
                        return 1;
                    } else if (index < 0) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
            // As in the date branch, unnamed songs lead in reversed input order, followed by the
            // names sorted A to Z.
            Collections.reverse(withInValidName);
            songs.clear();
            songs.addAll(withInValidName);
            songs.addAll(withValidName);
        }
    }

    /**
     * Gives the same two orderings as sortLocalMusic for LocalMusicItem, using getAbsPath for
     * dates and getFileName for names; here only an empty file name sends an item to the front
     * group, whatever its path.
     */
    public static void sortLocalMusicItems(int sort, List<LocalMusicItem> songs) {
        if (sort == 101) {
            List<LocalMusicItem> withValidDate = new ArrayList<>();
            List<LocalMusicItem> withInValidDate = new ArrayList<>();
            for (int i = 0; i < songs.size(); i++) {
                LocalMusicItem s = songs.get(i);
                String path = s.getAbsPath();
                if (TextUtils.isEmpty(path)) {
                    path = "";
                }
                File file = new File(path);
                if (file.lastModified() == 0) {
                    withInValidDate.add(s);
                } else {
                    withValidDate.add(s);
                }
            }
            Collections.sort(withValidDate, new Comparator<LocalMusicItem>() {
                @Override
                public int compare(LocalMusicItem lhs, LocalMusicItem rhs) {
                    long modifieda = new File(lhs.getAbsPath()).lastModified();
                    long modifiedb = new File(rhs.getAbsPath()).lastModified();
                    if (modifieda > modifiedb) {
                        return -1;
                    } else if (modifieda < modifiedb) {
                        return 1;
                    } else return 0;
                }
            });
            // Undated items are placed first, in reversed input order, ahead of the dated items
            // sorted newest first.
            Collections.reverse(withInValidDate);
            songs.clear();
            songs.addAll(withInValidDate);
            songs.addAll(withValidDate);
        } else if (sort == 102) {
            List<LocalMusicItem> withValidName = new ArrayList<>();
            List<LocalMusicItem> withInValidName = new ArrayList<>();
            for (int i = 0; i < songs.size(); i++) {
                LocalMusicItem s = songs.get(i);
                if (TextUtils.isEmpty(s.getFileName())) {
                    withInValidName.add(s);
                } else {
                    withValidName.add(s);
                }
            }
            Collections.sort(withValidName, new Comparator<LocalMusicItem>() {
                @Override
                public int compare(LocalMusicItem lhs, LocalMusicItem rhs) {
                    String lhsName = lhs.getFileName();
                    String rhsName = rhs.getFileName();
                    // Lowercasing makes "b.mp3" and "B.mp3" compare equal (0), and
                    // Collections.sort is stable, so such names keep their relative input order.
                    int index = lhsName.toLowerCase().compareTo(rhsName.toLowerCase());
                    if (index > 0) {
                        return 1;
                    } else if (index < 0) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
            Collections.reverse(withInValidName);
            songs.clear();
            songs.addAll(withInValidName);
            songs.addAll(withValidName);
        }
    }

    /**
     * Passes the sort code through unchanged, so 101 and 102 behave as in sortLocalMusicItems.
     */
    public static void sortMusicItems(int sort, List<LocalMusicItem> songs) {
        sortLocalMusicItems(sort, songs);
    }

    /**
     * Always orders by the modification time of each movie's address file, newest first, with no
     * sort code. Movies with an empty address or a missing file go first, in reversed input order,
     * and the caller's list is refilled in place.
     */
    public static void sortMoviesByModifiedTime(List<DownMovieBean> songs) {
        List<DownMovieBean> withValidDate = new ArrayList<>();
        List<DownMovieBean> withInValidDate = new ArrayList<>();
        for (int i = 0; i < songs.size(); i++) {
            DownMovieBean s = songs.get(i);
            String path = s.getAddress();
            // A null address is replaced by the empty path so that the File constructor gets a
            // string and the movie is counted as undated.
            if (TextUtils.isEmpty(path)) {
                path = "";
            }
            File file = new File(path);
            if (file.lastModified() == 0) {
                withInValidDate.add(s);
            } else {
                withValidDate.add(s);
            }
        }
        Collections.sort(withValidDate, new Comparator<DownMovieBean>() {
            @Override
            public int compare(DownMovieBean lhs, DownMovieBean rhs) {
                long modifieda = new File(lhs.getAddress()).lastModified();
                long modifiedb = new File(rhs.getAddress()).lastModified();
                if (modifieda > modifiedb) {
                    return -1;
                } else if (modifieda < modifiedb) {
                    return 1;
                } else return 0;
            }
        });
        Collections.reverse(withInValidDate);
        songs.clear();
        songs.addAll(withInValidDate);
        songs.addAll(withValidDate);
    }

    public static void sortDownMoviesByModifiedTime(List<DownMovieBean> songs) {
        sortMoviesByModifiedTime(songs);
    }

    /**
     * Keeps records that have isAudio set and videofrom other than 2. Each call queries the
     * database again and may delete rows, as queryDownloadList does.
     */
    public static List<DownloadItem> getLocalAudios() {
        List<DownloadItem> tempList = new ArrayList<>();
        List<DownloadItem> allList = queryDownloadList();
        for (DownloadItem bean : allList) {
            if (bean.isAudio && bean.videofrom != 2) {
                tempList.add(bean);
            }
        }
        return tempList;
    }

    /**
     * Applies the same isAudio and videofrom test as getLocalAudios to a list the caller supplies;
     * the input is left unchanged and a new list is returned.
     */
    public static List<DownloadItem> filterLocalAudios(List<DownloadItem> allList) {
        List<DownloadItem> tempList = new ArrayList<>();
        for (DownloadItem bean : allList) {
            if (bean.isAudio && bean.videofrom != 2) {
                tempList.add(bean);
            }
        }
        return tempList;
    }

    /**
     * Narrows the getLocalAudios result to records whose downStatus equals 8.
     */
    public static List<DownloadItem> getDownloadedAudios() {
        List<DownloadItem> tempList = new ArrayList<>();
        List<DownloadItem> allList = getLocalAudios();
        for (DownloadItem bean : allList) {
            if (bean.downStatus == 8) {
                tempList.add(bean);
            }
        }
        return tempList;
    }

    /**
     * Combines the local-audio test with downStatus 8 in one pass, so it accepts an unfiltered
     * list.
     */
    public static List<DownloadItem> filterDownloadedAudios(List<DownloadItem> allList) {
        List<DownloadItem> tempList = new ArrayList<>();
        for (DownloadItem bean : allList) {
            if (bean.isAudio && bean.videofrom != 2 && bean.downStatus == 8) {
                tempList.add(bean);
            }
        }
        return tempList;
    }

    /**
     * Keeps the getLocalAudios records whose downStatus is anything other than 8, which is the
     * complement of getDownloadedAudios.
     */
    public static List<DownloadItem> getUndownloadedAudios() {
        List<DownloadItem> tempList = new ArrayList<>();
        List<DownloadItem> allList = getLocalAudios();
        for (DownloadItem bean : allList) {
            if (bean.downStatus != 8) {
                tempList.add(bean);
            }
        }
        return tempList;
    }

    public static List<DownloadItem> filterUndownloadedAudios(List<DownloadItem> allList) {
        List<DownloadItem> tempList = new ArrayList<>();
        for (DownloadItem bean : allList) {
            if (bean.isAudio && bean.videofrom != 2 && bean.downStatus != 8) {
                tempList.add(bean);
            }
        }
        return tempList;
    }

    /**
     * Loads every DownloadItem row whose movie_id column is NULL, deletes rows in two passes, then
     * queries again so the result reflects the deletions. It returns a new list, which is empty
     * when the table holds no such rows. Because the passes write to the database, every call can
     * shrink the table.
     */
    public static List<DownloadItem> queryDownloadList() {
        List<DownloadItem> allArray = new ArrayList<>();
        List<DownloadItem> records = LiteOrmHelper.getInstance()
                .query(QueryBuilder.create(DownloadItem.class).where("movie_id IS NULL"));
        if (records != null && records.size() > 0) {
            //清除已下载但文件不存在的记录
            for (DownloadItem bean : records) {
                String path = bean.getAddress();
                // A null or empty address becomes the empty path, which does not exist, so a
                // status-8 record with no address is deleted below.
                if (TextUtils.isEmpty(path)) {
                    path = "";
                }
                File file = new File(path);
                // Only rows with downStatus 8 are checked against the disk; rows with any other
                // status stay even when no file exists at their address.
                if (bean.downStatus == 8 && !file.exists()) {
                    LiteOrmHelper.getInstance()
                            .delete(new WhereBuilder(DownloadItem.class, " id =? ", new String[]{bean.getId() + ""}));
                }
            }

            //删除 youtubeId 重复的记录
            Map<String, DownloadItem> keepMap = new HashMap<>();
            // The first record seen for each youtubeId is kept and each later one is deleted by
            // id, in query order. The map is filled from the original list, so a record already
            // deleted in the pass above still claims its id. HashMap accepts a null key, so all
            // records without a youtubeId form one group and only the first of them survives.
            for (DownloadItem bean : records) {
                String ytbId = bean.getYoutubeId();
                if (keepMap.containsKey(ytbId)) {
                    LiteOrmHelper.getInstance()
                            .delete(new WhereBuilder(DownloadItem.class, " id =? ", new String[]{bean.getId() + ""}));
                }
                keepMap.put(ytbId, bean);
            }

            //获取
            List<DownloadItem> latest = LiteOrmHelper.getInstance()
                    .query(QueryBuilder.create(DownloadItem.class).where("movie_id IS NULL"));
            // The second query is needed because records still holds rows deleted in both passes.
            if (latest != null && latest.size() > 0) {
                allArray.addAll(latest);
            }
        }
        return allArray;
    }

    /**
     * Returns the pruned list from queryDownloadList directly, so each call repeats the query and
     * its deletions.
     */
    public static List<DownloadItem> queryDownloadedSongs() {
        return queryDownloadList();
    }

    /**
     * Same list as queryDownloadList, with the same deletions on each call.
     */
    public static List<DownloadItem> queryDownloadedFiles() {
        return queryDownloadList();
    }

    /**
     * Same list as queryDownloadList, with the same deletions on each call.
     */
    public static List<DownloadItem> queryDownloadTasks() {
        return queryDownloadList();
    }

    public static List<DownloadItem> queryDownloadEntries() {
        return queryDownloadList();
    }

    /**
     * Keeps rows of every kind whose downStatus equals 8, read from the pruned list.
     */
    public static List<DownloadItem> getDownloadedItems() {
        List<DownloadItem> tempList = new ArrayList<>();
        List<DownloadItem> allList = queryDownloadList();
        for (DownloadItem bean : allList) {
            if (bean.downStatus == 8) {
                tempList.add(bean);
            }
        }
        return tempList;
    }

    public static List<DownloadItem> getDownloadedBeans() {
        return getDownloadedItems();
    }

    /**
     * Applies the downStatus 8 test from getDownloadedItems to a list the caller supplies, with no
     * database access.
     */
    public static List<DownloadItem> filterDownloadedItems(List<DownloadItem> allList) {
        List<DownloadItem> tempList = new ArrayList<>();
        for (DownloadItem bean : allList) {
            if (bean.downStatus == 8) {
                tempList.add(bean);
            }
        }
        return tempList;
    }

    /**
     * Follows the same prune-then-requery flow as queryDownloadList for the DownMovieBean table.
     * The query has no movie_id filter, and duplicates are detected by movie_id instead of
     * youtubeId.
     */
    public static List<DownMovieBean> queryMovieList() {
        List<DownMovieBean> allArray = new ArrayList<>();
        List<DownMovieBean> allList = LiteOrmHelper.getInstance()
                .query(DownMovieBean.class);
        if (allList != null && allList.size() > 0) {
            for (DownMovieBean bean : allList) {
                String path = bean.getAddress();
                File file = new File(path);
                if (bean.downStatus == 8 && !file.exists()) {
                    LiteOrmHelper.getInstance()
                            .delete(new WhereBuilder(DownMovieBean.class, " id =? ", new String[]{bean.id + ""}));
                }
            }
            //删除 movie_id 重复的记录
            Map<String, DownMovieBean> keepMap = new HashMap<>();
            // As with youtubeId above, the first row seen for each movie_id survives and every
            // later row with the same movie_id is deleted by id.
            for (DownMovieBean bean : allList) {
                String ytbId = bean.getMovie_id();
                if (keepMap.containsKey(ytbId)) {
                    LiteOrmHelper.getInstance()
                            .delete(new WhereBuilder(DownMovieBean.class, " id =? ", new String[]{bean.id + ""}));
                }
                keepMap.put(ytbId, bean);
            }
            // The table is read again so that rows deleted above are left out of the result.
            List<DownMovieBean> latest = LiteOrmHelper.getInstance()
                    .query(DownMovieBean.class);
            if (latest != null && latest.size() > 0) {
                allArray.addAll(latest);
            }
        }
        return allArray;
    }

    public static List<DownMovieBean> queryDownMovieList() {
        return queryMovieList();
    }

    /**
     * Keeps rows of every kind whose downStatus is not 8; together with getDownloadedItems this
     * splits the pruned list in two.
     */
    public static List<DownloadItem> getUndownloadedItems() {
        List<DownloadItem> tempList = new ArrayList<>();
        List<DownloadItem> allList = queryDownloadList();
        for (DownloadItem bean : allList) {
            if (bean.downStatus != 8) {
                tempList.add(bean);
            }
        }
        return tempList;
    }

    public static List<DownloadItem> getUndownloadedBeans() {
        return getUndownloadedItems();
    }

    public static List<DownloadItem> filterUndownloadedItems(List<DownloadItem> allList) {
        List<DownloadItem> tempList = new ArrayList<>();
        for (DownloadItem bean : allList) {
            if (bean.downStatus != 8) {
                tempList.add(bean);
            }
        }
        return tempList;
    }

    /**
     * Keeps records that have isAudio set and videofrom equal to 2. Among audio-flagged records
     * this is exactly the complement of getLocalAudios.
     */
    public static List<DownloadItem> getVideoList() {
        List<DownloadItem> tempList = new ArrayList<>();
        List<DownloadItem> allList = queryDownloadList();
        for (DownloadItem bean : allList) {
            if (bean.isAudio && bean.videofrom == 2) {
                tempList.add(bean);
            }
        }
        return tempList;
    }

    /**
     * Applies the getVideoList test to a caller-supplied list without touching the database.
     */
    public static List<DownloadItem> filterVideoList(List<DownloadItem> allList) {
        List<DownloadItem> tempList = new ArrayList<>();
        for (DownloadItem bean : allList) {
            if (bean.isAudio && bean.videofrom == 2) {
                tempList.add(bean);
            }
        }
        return tempList;
    }

    /**
     * Narrows the getVideoList result to records whose downStatus equals 8.
     */
    public static List<DownloadItem> getDownloadedVideos() {
        List<DownloadItem> tempList = new ArrayList<>();
        List<DownloadItem> allList = getVideoList();
        for (DownloadItem bean : allList) {
            if (bean.downStatus == 8) {
                tempList.add(bean);
            }
        }
        return tempList;
    }

    public static List<DownloadItem> filterDownloadedVideos(List<DownloadItem> allList) {
        List<DownloadItem> tempList = new ArrayList<>();
        for (DownloadItem bean : allList) {
            if (bean.isAudio && bean.videofrom == 2 && bean.downStatus == 8) {
                tempList.add(bean);
            }
        }
        return tempList;
    }

    /**
     * Narrows the getVideoList result to records whose downStatus is not 8.
     */
    public static List<DownloadItem> getUndownloadedVideos() {
        List<DownloadItem> tempList = new ArrayList<>();
        List<DownloadItem> allList = getVideoList();
        for (DownloadItem bean : allList) {
            if (bean.downStatus != 8) {
                tempList.add(bean);
            }
        }
        return tempList;
    }

    public static List<DownloadItem> filterUndownloadedVideos(List<DownloadItem> allList) {
        List<DownloadItem> tempList = new ArrayList<>();
        for (DownloadItem bean : allList) {
            if (bean.isAudio && bean.videofrom == 2 && bean.downStatus != 8) {
                tempList.add(bean);
            }
        }
        return tempList;
    }

    /**
     * Keeps records whose isAudio flag is false, so this, getLocalAudios and getVideoList split
     * the pruned list into three groups that do not overlap.
     */
    public static List<DownloadItem> getNonAudioList() {
        List<DownloadItem> tempList = new ArrayList<>();
        List<DownloadItem> allList = queryDownloadList();
        for (DownloadItem bean : allList) {
            if (!bean.isAudio) {
                tempList.add(bean);
            }
        }
        return tempList;
    }

    public static List<DownloadItem> filterNonAudioList(List<DownloadItem> allList) {
        List<DownloadItem> tempList = new ArrayList<>();
        for (DownloadItem bean : allList) {
            if (!bean.isAudio) {
                tempList.add(bean);
            }
        }
        return tempList;
    }

    /**
     * Narrows the getNonAudioList result to records whose downStatus equals 8.
     */
    public static List<DownloadItem> getDownloadedNonAudio() {
        List<DownloadItem> tempList = new ArrayList<>();
        List<DownloadItem> allList = getNonAudioList();
        for (DownloadItem bean : allList) {
            if (bean.downStatus == 8) {
                tempList.add(bean);
            }
        }
        return tempList;
    }

    public static List<DownloadItem> filterDownloadedNonAudio(List<DownloadItem> allList) {
        List<DownloadItem> tempList = new ArrayList<>();
        for (DownloadItem bean : allList) {
            if (!bean.isAudio && bean.downStatus == 8) {
                tempList.add(bean);
            }
        }
        return tempList;
    }

    /**
     * Narrows the getNonAudioList result to records whose downStatus is not 8.
     */
    public static List<DownloadItem> getUndownloadedNonAudio() {
        List<DownloadItem> tempList = new ArrayList<>();
        List<DownloadItem> allList = getNonAudioList();
        for (DownloadItem bean : allList) {
            if (bean.downStatus != 8) {
                tempList.add(bean);
            }
        }
        return tempList;
    }

    public static List<DownloadItem> filterUndownloadedNonAudio(List<DownloadItem> allList) {
        List<DownloadItem> tempList = new ArrayList<>();
        for (DownloadItem bean : allList) {
            if (!bean.isAudio && bean.downStatus != 8) {
                tempList.add(bean);
            }
        }
        return tempList;
    }

    /**
     * Routes code 101 to ordering by modification time and 102 to ordering by file name; any other
     * code returns without touching the list.
     */
    public static void sortDownloadList(int sort, List<DownloadItem> songs) {
        if (sort == 101) {
            sortDownloadsByModifiedTime(songs);
        } else if (sort == 102) {
            sortDownloadsByFileName(songs);
        }
    }

    /**
     * Passes the code straight to sortDownloadList; the next three methods do the same.
     */
    public static void sortDownloadItems(int sort, List<DownloadItem> songs) {
        sortDownloadList(sort, songs);
    }

    public static void sortDownloadedFiles(int sort, List<DownloadItem> songs) {
        sortDownloadList(sort, songs);
    }

    public static void sortVideoList(int sort, List<DownloadItem> songs) {
        sortDownloadList(sort, songs);
    }

    public static void sortFileList(int sort, List<DownloadItem> songs) {
        sortDownloadList(sort, songs);
    }

    /**
     * Items with an empty file name go first, in reversed input order, and the rest follow sorted
     * by lowercased file name; the list is refilled in place.
     */
    private static void sortDownloadsByFileName(List<DownloadItem> songs) {
        List<DownloadItem> withValidName = new ArrayList<>();
        List<DownloadItem> withInValidName = new ArrayList<>();
        for (int i = 0; i < songs.size(); i++) {
            DownloadItem s = songs.get(i);
            if (TextUtils.isEmpty(s.getFileName())) {
                withInValidName.add(s);
            } else {
                withValidName.add(s);
            }
        }
        Collections.sort(withValidName, new Comparator<DownloadItem>() {
            @Override
            public int compare(DownloadItem lhs, DownloadItem rhs) {
                String lhsName = lhs.getFileName();
                String rhsName = rhs.getFileName();
                // For "Beta.mp4" against "alpha.mp4" the lowercased comparison is positive, so 1
                // is returned and "alpha.mp4" sorts first.
                int index = lhsName.toLowerCase().compareTo(rhsName.toLowerCase());
                if (index > 0) {
                    return 1;
                } else if (index < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        Collections.reverse(withInValidName);
        songs.clear();
        songs.addAll(withInValidName);
        songs.addAll(withValidName);
    }

    /**
     * Orders items by the modification time of the file at each item's address, newest first.
     * Items with an empty address or no readable file time go first, in reversed input order.
     */
    private static void sortDownloadsByModifiedTime(List<DownloadItem> songs) {
        List<DownloadItem> withValidDate = new ArrayList<>();
        List<DownloadItem> withInValidDate = new ArrayList<>();
        for (int i = 0; i < songs.size(); i++) {
            DownloadItem s = songs.get(i);
            String path = s.getAddress();
            if (TextUtils.isEmpty(path)) {
                path = "";
            }
            File file = new File(path);
            if (file.lastModified() == 0) {
                withInValidDate.add(s);
            } else {
                withValidDate.add(s);
            }
        }
        // For file times 300, 100 and 200 the dated items end in the order 300, 200, 100.
        Collections.sort(withValidDate, new Comparator<DownloadItem>() {
            @Override
            public int compare(DownloadItem lhs, DownloadItem rhs) {
                long modifieda = new File(lhs.getAddress()).lastModified();
                long modifiedb = new File(rhs.getAddress()).lastModified();
                if (modifieda > modifiedb) {
                    return -1;
                } else if (modifieda < modifiedb) {
                    return 1;
                } else return 0;
            }
        });
        Collections.reverse(withInValidDate);
        songs.clear();
        songs.addAll(withInValidDate);
        songs.addAll(withValidDate);
    }
}
