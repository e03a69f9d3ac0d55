/*
 * Static converters that turn stored favourite videos, server video data, playlist API items,
 * download records, local files and app playlists into the beans and JSON text other layers pass
 * around. Each call stands alone: the methods share no fields, and the list converters delegate to
 * the single-item converters beside them. Several methods read a file's duration with a
 * MediaMetadataRetriever and release it in a finally block. Most converters return null for null
 * or empty input, while joinVideoIds returns an empty string. The two download-record converters
 * reverse the caller's list in place before walking it.
 */
package com.galbefen.movcy.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galbefen.movcy.data.bean.PlaylistResponse;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.SyncRequest;
import com.galbefen.movcy.data.bean.TabVideoBean;
import com.galbefen.movcy.data.bean.LocalMusicItem;
import com.galbefen.movcy.data.bean.YtbChannel;
import com.galbefen.movcy.data.bean.YtbPlayList;
import com.galbefen.movcy.data.bean.PlaylistLink;
import com.galbefen.movcy.data.bean.PlaylistItem;
import com.galbefen.movcy.data.bean.PlaylistItem.SongItem;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.bean.VideoResponse;
import com.galbefen.movcy.data.dbtable.YtbFavVideo;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.localplayer.Music;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

/**
 * Holds only static methods and no state, so calls can run in any order and from any thread that
 * may touch the passed objects.
 */
public class MusicConverter {

    /**
     * Copies name, browse count, category, cover, video id and youtube id field by field into a
     * new bean; a null favourite gives null rather than an empty bean.
     */
    public static TabVideoBean.DataBean favVideoToBean(YtbFavVideo ytbFavVideo) {
        TabVideoBean.DataBean data = null;
        if (ytbFavVideo != null) {
            data = new TabVideoBean.DataBean();
            data.setName(ytbFavVideo.getName());
            data.setBrowser_count(ytbFavVideo.getBrowsercount());
            data.setCategory(ytbFavVideo.getCategory());
            data.setCover(ytbFavVideo.getCover());
            data.setVideo_id(ytbFavVideo.getVideoId());
            data.setYoutube_id(ytbFavVideo.getYoutubeid());
        }
        return data;
    }


    /**
     * Joins the video ids of the list with commas and no surrounding spaces, for example ids a, b
     * and c give "a,b,c"; a null or empty list gives "".
     */
    public static String joinVideoIds(List<YtbFavVideo> list) {
        StringBuffer ids = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Only the first id is appended bare; every later id gets a leading comma, so the
                // result has no leading or trailing separator.
                if (i == 0) {
                    ids.append(list.get(i).getVideoId());
                } else {
                    ids.append("," + list.get(i).getVideoId());
                }
            }
        }
        return ids.toString();
    }

    /**
     * Builds a JSON array text from the playlists, or returns null for a null or empty list, so
     * callers must handle null rather than "[]".
     */
    public static String playlistLinksToJson(List<YtbPlayList> list) {
        if (list != null && list.size() > 0) {
            List<PlaylistLink> playlistLinks = toPlaylistLinks(list);

            JSONArray array = new JSONArray();
            for (int i = 0; i < playlistLinks.size(); i++) {
                // Each link is serialized by Gson first and then put as a string, so the array
                // holds quoted, escaped JSON strings rather than nested objects, for example
                // ["{\"title\":\"x\"}"].
                array.put(new Gson().toJson(playlistLinks.get(i)));
            }
            return array.toString();
        }
        return null;
    }


    /**
     * Builds a Song only when the item, its snippet, the title, the resource id and the video id
     * are all non-null; otherwise returns null.
     */
    public static Song itemToSong(PlaylistResponse.ItemsBean items) {
        Song song = null;
        if (items != null && items.getSnippet() != null &&
                items.getSnippet().getTitle() != null &&
                items.getSnippet().getResourceId() != null &&
                items.getSnippet().getResourceId().getVideoId() != null) {
            // The title fills the first, second and fourth constructor arguments, an empty string
            // the third, and the video id the last.
            song = new Song(items.getSnippet().getTitle(),
                    items.getSnippet().getTitle(),
                    "",
                    items.getSnippet().getTitle(),
                    items.getSnippet().getResourceId().getVideoId());
        }
        return song;
    }

    /**
     * Returns null for a null list and otherwise a new list that may be shorter than the input,
     * because items failing the null checks are skipped, not added as null.
     */
    public static List<Song> itemsToSongs(List<PlaylistResponse.ItemsBean> items) {
        List<Song> songs = null;
        if (items != null) {
            songs = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                // Same null chain as itemToSong, repeated inline, so an item with a missing title
                // or video id is dropped silently.
                if (items.get(i) != null && items.get(i).getSnippet() != null &&
                        items.get(i).getSnippet().getTitle() != null &&
                        items.get(i).getSnippet().getResourceId() != null &&
                        items.get(i).getSnippet().getResourceId().getVideoId() != null) {
                    songs.add(new Song(items.get(i).getSnippet().getTitle(),
                            items.get(i).getSnippet().getTitle(),
                            "",
                            items.get(i).getSnippet().getTitle(),
                            items.get(i).getSnippet().getResourceId().getVideoId()));
                }
            }
        }
        return songs;
    }

    /**
     * Maps playlist id, url and title onto the link's youtube link, cover and title; null input
     * gives null.
     */
    public static PlaylistLink toPlaylistLink(YtbPlayList playList) {
        PlaylistLink link = null;
        if (playList != null) {
            link = new PlaylistLink();
            // Appending "" turns a null value into the text "null" rather than leaving the field
            // null, so the serialized link never has a missing field.
            link.setYoutube_link(playList.getPlaylistId() + "");
            link.setCover(playList.getUrl() + "");
            link.setTitle(playList.getTitle() + "");
        }
        return link;
    }

    /**
     * Keeps input size and order; a null entry in the input becomes a null entry in the result,
     * since toPlaylistLink returns null for it.
     */
    private static List<PlaylistLink> toPlaylistLinks(List<YtbPlayList> list) {
        List<PlaylistLink> playlistLinks = null;
        if (list != null) {
            playlistLinks = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                playlistLinks.add(toPlaylistLink(list.get(i)));
            }
        }
        return playlistLinks;
    }


    /**
     * Returns null for a null or missing file; otherwise fills modification time, byte length and
     * name from the file, then duration and absolute path from the media metadata.
     */
    public static LocalMusic readLocalMusic(Context context, File f) throws IOException {
        if (f == null || (!f.exists())) {
            return null;
        }
        LocalMusic m = new LocalMusic();
        m.setLastModify(f.lastModified());
        long size = f.length();
        m.setFileSize(size);
        m.setName(f.getName());
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(f.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing or non-numeric duration makes Long.valueOf throw before the path is set;
            // nothing is caught here, so the exception reaches the caller after the finally block
            // runs.
            m.setDuration(Long.valueOf(duration));
            m.setLocalPath(f.getAbsolutePath());
        } finally {
            // Runs whether or not reading succeeded, so the native retriever is freed on every
            // path; release itself can throw IOException, which this method declares.
            retriever.release();

        }

        return m;
    }

    /**
     * The record must not be null. Duration is fixed at 0 because no file is read here, and size
     * comes from the record's total bytes, not from disk.
     */
    public static LocalMusic downloadToMusic(DownloadItem downloadRecord) {
        LocalMusic m = new LocalMusic();
        m.setFileSize(downloadRecord.getBytes_total());
        m.setName(downloadRecord.getFileName());
        m.setDuration(0L);
        m.setLocalPath(downloadRecord.getAddress());
        // The youtube id is kept in the extra field so the entry can be matched back to its
        // download record.
        m.setDefExtra(downloadRecord.getYoutubeId());


        return m;
    }


    /**
     * Logs the length of any non-null file, including a missing one, whose length reads as 0, then
     * builds the result only for an existing file with a non-zero length.
     */
    public static LocalMusic buildLocalMusicWithLog(File f) {
        if (f != null) {
            Log.d("Other", " fileSize = " + f.length());
        }
        LocalMusic m = null;
        if (f != null && (f.exists()) && f.length() != 0) {
            m = new LocalMusic();
            m.setLastModify(f.lastModified());
            long size = f.length();
            m.setFileSize(size);
            m.setName(f.getName());
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // Only the path is set inside the try; unlike readLocalMusic no duration is read,
                // so the result carries no duration value from the file.
                m.setLocalPath(f.getAbsolutePath());
            } catch (Exception e) {
                System.out.println();

            } finally {
                try {
                    retriever.release();
                } catch (java.io.IOException ignored) {
                }
            }
        }
        return m;
    }

    /**
     * Fills modification time, size, name and absolute path without reading media metadata; an
     * existing but empty file is still accepted, with size 0.
     */
    public static LocalMusic fileToMusic(File f) {
        LocalMusic m = null;
        if (f != null && (f.exists())) {
            m = new LocalMusic();
            m.setLastModify(f.lastModified());
            long size = f.length();
            m.setFileSize(size);
            m.setName(f.getName());
            m.setLocalPath(f.getAbsolutePath());
        }
        return m;
    }

    /**
     * Same as fileToMusic except that a zero-length file is rejected, giving null just as for a
     * missing file.
     */
    public static LocalMusic nonEmptyFileToMusic(File f) {
        LocalMusic m = null;
        // File.length returns 0 both for empty files and for unreadable or vanished ones, so all
        // of these are filtered out here.
        if (f != null && (f.exists()) && f.length() != 0) {
            m = new LocalMusic();
            m.setLastModify(f.lastModified());
            long size = f.length();
            m.setFileSize(size);
            m.setName(f.getName());
            m.setLocalPath(f.getAbsolutePath());
        }
        return m;
    }

    /**
     * Keeps input order and size, copying only name and absolute path; a null or empty list gives
     * null, and a null file entry would throw.
     */
    public static List<LocalMusicItem> filesToItems(List<File> files) {
        List<LocalMusicItem> items = null;
        if (files != null && files.size() > 0) {
            items = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
                LocalMusicItem item = new LocalMusicItem();
                item.setFileName(files.get(i).getName());
                item.setAbsPath(files.get(i).getAbsolutePath());
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Builds one Music per file with the list index as song id, type 0, the file name as title and
     * album, and the parent directory path as artist.
     */
    public static List<Music> filesToMusicList(List<File> files) {
        List<Music> musicList = null;
        if (files != null && files.size() > 0) {
            musicList = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
                Music music = new Music();
                music.setSongId(i);
                music.setType(0);
                music.setTitle(files.get(i).getName());
                music.setArtist(files.get(i).getParent());
                music.setAlbum(files.get(i).getName());
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(files.get(i).getAbsolutePath());
                    String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // A failure to open the file or a null duration string is caught below, so the
                    // entry is still added with its duration left unset instead of aborting the
                    // whole list.
                    music.setDuration(Long.valueOf(duration));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        retriever.release();
                    } catch (java.io.IOException ignored) {
                    }
                }
                // Path, name and size are set after the metadata step, so they are filled even
                // when reading the duration failed.
                music.setPath(files.get(i).getAbsolutePath());
                music.setFileName(files.get(i).getName());
                // The size is the file's own length in bytes.
                music.setFileSize(files.get(i).length());
                musicList.add(music);
            }
        }
        return musicList;
    }


    /**
     * Reverses the caller's list in place before walking it, so the output runs from last input
     * record to first and the caller's list stays reversed afterwards. Only records whose status
     * is 8 are considered.
     */
    public static List<LocalMusicItem> downloadedToItems(List<DownloadItem> records, int from) {
        if (records == null || records.size() == 0) {
            return null;
        }
        List<LocalMusicItem> items = new ArrayList<>();
        Collections.reverse(records);
        for (int i = 0; i < records.size(); i++) {
            DownloadItem downloadRecord = records.get(i);
            // Records with any other status are skipped entirely, so in-progress or failed
            // downloads never appear in the result.
            if (downloadRecord.getDownStatus() == 8) {
                if (downloadRecord.isAudio()) {
                    // Audio records are split by their source value: a record whose source is not
                    // 2 is taken only when from is 3, and one whose source is 2 only when from is
                    // 4. For example an audio record with source 2 and from 3 is dropped.
                    if (downloadRecord.getVideofrom() != 2 && from == 3) {
                        LocalMusicItem musicItem = new LocalMusicItem();
                        musicItem.setFileName(downloadRecord.getFileName());
                        musicItem.setAbsPath(downloadRecord.getAddress());
                        musicItem.setMusicId(downloadRecord.getYoutubeId());
                        musicItem.setnId(downloadRecord.getId());
                        items.add(musicItem);
                    } else if (downloadRecord.getVideofrom() == 2 && from == 4) {
                        LocalMusicItem musicItem = new LocalMusicItem();
                        musicItem.setFileName(downloadRecord.getFileName());
                        musicItem.setAbsPath(downloadRecord.getAddress());
                        musicItem.setMusicId(downloadRecord.getYoutubeId());
                        musicItem.setnId(downloadRecord.getId());
                        items.add(musicItem);
                    }
                } else {
                    // Non-audio records ignore their source and are taken when from is 5 or 6; any
                    // other from value yields none of them.
                    if (from == 5 || from == 6) {
                        LocalMusicItem musicItem = new LocalMusicItem();
                        musicItem.setFileName(downloadRecord.getFileName());
                        musicItem.setAbsPath(downloadRecord.getAddress());
                        musicItem.setMusicId(downloadRecord.getYoutubeId());
                        musicItem.setnId(downloadRecord.getId());
                        items.add(musicItem);
                    }

                }

            }
        }
        return items;
    }


    /**
     * Applies the same reversal and filtering as downloadedToItems but yields Songs carrying only
     * the file name, with empty strings for the other four constructor arguments.
     */
    public static List<Song> downloadedToSongs(List<DownloadItem> records, int from) {
        List<Song> songs = null;
        if (records != null && records.size() > 0) {
            songs = new ArrayList<>();
            // Like downloadedToItems this reorders the caller's list in place, so calling both
            // converters on one list reverses it twice and restores the original order.
            Collections.reverse(records);
            for (int i = 0; i < records.size(); i++) {
                DownloadItem downloadRecord = records.get(i);
                if (downloadRecord.getDownStatus() == 8) {
                    if (downloadRecord.isAudio()) {
                        if (downloadRecord.getVideofrom() != 2 && from == 3) {
                            Song song = new Song(downloadRecord.getFileName(), "", "", "", "");
                            songs.add(song);
                        } else if (downloadRecord.getVideofrom() == 2 && from == 4) {
                            Song song = new Song(downloadRecord.getFileName(), "", "", "", "");
                            songs.add(song);
                        }
                    } else {
                        // Non-audio records are kept only for from 5 here, while downloadedToItems
                        // also accepts 6, so the two lists can differ for from 6.
                        if (from == 5) {
                            Song song = new Song(downloadRecord.getFileName(), "", "", "", "");
                            songs.add(song);
                        }
                    }
                }
            }

        }
        return songs;
    }


    /**
     * Returns null for a null or empty list; otherwise one item per entry in the same order.
     */
    public static List<LocalMusicItem> localMusicToItems(List<LocalMusic> localMusics) {
        List<LocalMusicItem> items = null;
        if (localMusics != null && localMusics.size() > 0) {
            items = new ArrayList<>();
            for (int i = 0; i < localMusics.size(); i++) {
                LocalMusicItem item = new LocalMusicItem();
                item.setFileName(localMusics.get(i).getName() + "");
                item.setAbsPath(localMusics.get(i).getLocalPath() + "");
                // The id is the position in this list, not a stored id, so ids restart at 0 on
                // every call and change if the input order changes.
                item.setId(i);
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Builds one Music per item, with the index as song id, type 0 and the file name as title,
     * artist and album, and reads each file's duration from its media metadata.
     */
    public static List<Music> itemsToMusicList(List<LocalMusicItem> musicItems) throws IOException {
        List<Music> musicList = null;
        if (musicItems != null && musicItems.size() > 0) {
            musicList = new ArrayList<>();
            for (int i = 0; i < musicItems.size(); i++) {
                LogUtil.debug("=dlj=", "===============sync=" + i + "==========");
                Music music = new Music();
                music.setSongId(i);
                music.setType(0);
                music.setTitle(musicItems.get(i).getFileName());
                music.setArtist(musicItems.get(i).getFileName());
                music.setAlbum(musicItems.get(i).getFileName());
                LogUtil.debug("=dlj=", "===sync=name=" + musicItems.get(i).getFileName() + "===");
                // Starts as "0" only for the debug log; if extraction fails the Music's own
                // duration is never set.
                String duration = "0";
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    LogUtil.debug("=dlj=", "===sync=getAbsPath=" + musicItems.get(i).getAbsPath() + "===");
                    retriever.setDataSource(musicItems.get(i).getAbsPath());
                    duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    music.setDuration(Long.valueOf(duration));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Not wrapped in its own try, so an IOException from release propagates out of
                    // the loop and the whole conversion fails; this is why the method declares
                    // IOException.
                    retriever.release();
                }
                LogUtil.debug("=dlj=", "===sync=duration=" + duration + "===");
                music.setPath(musicItems.get(i).getAbsPath());
                music.setFileName(musicItems.get(i).getFileName());
                // File.length gives 0 for a path that does not exist, so a missing file still
                // produces an entry with size 0 instead of an error.
                music.setFileSize(new File(musicItems.get(i).getAbsPath()).length());
                LogUtil.debug("=dlj=", "===sync=duration=" + musicItems.get(i).getAbsPath() + "===");
                musicList.add(music);
            }
        }
        return musicList;
    }

    /**
     * Like itemsToMusicList, but only the item whose path equals playingAbsPath has its metadata
     * read, which keeps the cost to one file open however long the list is. playingAbsPath must
     * not be null, since equals is called on it.
     */
    public static List<Music> itemsToMusicFiltered(List<LocalMusicItem> musicItems, String playingAbsPath) {
        List<Music> musicList = null;
        if (musicItems != null && musicItems.size() > 0) {
            musicList = new ArrayList<>();
            for (int i = 0; i < musicItems.size(); i++) {
                LogUtil.debug("=dlj=", "===============sync=" + i + "==========");
                Music music = new Music();
                music.setSongId(i);
                music.setType(0);
                music.setTitle(musicItems.get(i).getFileName());
                music.setArtist(musicItems.get(i).getFileName());
                music.setAlbum(musicItems.get(i).getFileName());
                LogUtil.debug("=dlj=", "===sync=name=" + musicItems.get(i).getFileName() + "===");
                String duration = "0";
                // only the item at the given path has its duration read from the file
                if (playingAbsPath.equals(musicItems.get(i).getAbsPath())) {
                    // The retriever is created only inside this branch, so non-matching items open
                    // no native resources at all.
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        LogUtil.debug("=dlj=", "===sync=getAbsPath=" + musicItems.get(i).getAbsPath() + "===");
                        retriever.setDataSource(musicItems.get(i).getAbsPath());
                        duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        music.setDuration(Long.valueOf(duration));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            retriever.release();
                        } catch (java.io.IOException ignored) {
                        }
                    }
                } else {
                    // Every other item gets an explicit duration of 0, unlike a failed read in the
                    // branch above, which leaves the duration unset.
                    music.setDuration(Long.valueOf("0"));
                }
                LogUtil.debug("=dlj=", "===sync=duration=" + duration + "===");
                music.setPath(musicItems.get(i).getAbsPath());
                music.setFileName(musicItems.get(i).getFileName());
                music.setFileSize(new File(musicItems.get(i).getAbsPath()).length());
                LogUtil.debug("=dlj=", "===sync=duration=" + musicItems.get(i).getAbsPath() + "===");
                musicList.add(music);
            }
        }
        return musicList;
    }


    /**
     * Maps each Music back to an item with its list index as id, and the path and file name turned
     * into text, so a null becomes "null".
     */
    public static List<LocalMusicItem> musicToItems(List<Music> musics) {
        List<LocalMusicItem> items = null;
        if (musics != null && musics.size() > 0) {
            items = new ArrayList<>();
            for (int i = 0; i < musics.size(); i++) {
                LogUtil.debug("=dlj=", "===============sync=" + i + "==========");
                LocalMusicItem musicItem = new LocalMusicItem();
                musicItem.setId(i);
                musicItem.setAbsPath(musics.get(i).getPath() + "");
                musicItem.setFileName(musics.get(i).getFileName() + "");
                items.add(musicItem);
            }
        }
        return items;
    }


    /**
     * A null name becomes "", and the songs go through songsToItems, so a null song list stays
     * null in the bean.
     */
    public static PlaylistItem playlistToBean(PlayList playlist) {
        PlaylistItem item = null;
        if (playlist != null) {
            item = new PlaylistItem();
            item.setName(playlist.name == null ? "" : playlist.name);
            item.setSongs(MusicConverter.songsToItems(playlist.songs));
        }
        return item;
    }

    /**
     * Returns null for a null or empty list; otherwise a JSON array of Gson-serialized playlist
     * beans.
     */
    public static String playlistsToJson(List<PlayList> playlist) {
        if (playlist != null && playlist.size() > 0) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < playlist.size(); i++) {
                PlaylistItem item = playlistToBean(playlist.get(i));
                // As in playlistLinksToJson, each entry is put as a JSON string, so readers must
                // parse each element a second time.
                array.put(new Gson().toJson(item));
            }
            return array.toString();
        }
        return null;
    }

    /**
     * Only playlists with an empty or null album id are turned into beans; a non-empty list whose
     * playlists all have album ids gives an empty list, not null.
     */
    public static List<SyncRequest.OwnCreatePlBean> playlistsToCreateBeans(List<PlayList> list) {
        if (list != null && list.size() > 0) {
            List<SyncRequest.OwnCreatePlBean> beans = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.isEmpty(list.get(i).albumId)) {
                    SyncRequest.OwnCreatePlBean bean = new SyncRequest.OwnCreatePlBean();
                    // The outer check has already admitted only empty album ids, so this branch
                    // always takes the else path and every bean gets playlist id "0".
                    if (!TextUtils.isEmpty(list.get(i).albumId)) {
                        bean.setPlaylist_id(list.get(i).albumId + "");
                    } else {
                        bean.setPlaylist_id("0");
                    }
                    bean.setPlaylist_name(list.get(i).name + "");
                    beans.add(bean);
                }
            }
            return beans;
        }
        return null;
    }


    /**
     * Keeps order and size; a null song becomes a null entry, and a null list gives null rather
     * than an empty list.
     */
    public static List<SongItem> songsToItems(List<Song> songs) {
        List<SongItem> beans = null;
        if (songs != null) {
            beans = new ArrayList<>();
            for (int i = 0; i < songs.size(); i++) {
                SongItem item = songToItem(songs.get(i));
                beans.add(item);
            }
        }
        return beans;
    }

    /**
     * Mirrors songsToItems for favourite beans, carrying through null entries and the null-list
     * case the same way.
     */
    public static List<SyncRequest.FavSongPlBean> songsToFavBeans(List<Song> songs) {
        List<SyncRequest.FavSongPlBean> beans = null;
        if (songs != null) {
            beans = new ArrayList<>();
            for (int i = 0; i < songs.size(); i++) {
                SyncRequest.FavSongPlBean item = songToFavBean(songs.get(i));
                beans.add(item);
            }
        }
        return beans;
    }


    /**
     * Returns null when the playlist or its song list is null; an empty song list gives "[]".
     */
    public static String playlistSongsToJson(PlayList playlist) {
        if (playlist != null && playlist.songs != null) {
            List<SongItem> beans = songsToItems(playlist.songs);
            JSONArray array = new JSONArray();
            for (int i = 0; i < beans.size(); i++) {
                array.put(new Gson().toJson(beans.get(i)));
            }
            return array.toString();
        }
        return null;
    }


    /**
     * Null youtube id and song name become "", so the serialized item always carries both keys as
     * text.
     */
    public static SongItem songToItem(Song song) {
        SongItem item = null;
        if (song != null) {
            item = new SongItem();
            item.setYoutube_id(song.getYoutube_id() == null ? "" : song.getYoutube_id());
            item.setSong_name(song.song_name == null ? "" : song.song_name);
            // Song length is always sent as "0" whatever the song holds.
            item.setSong_length(0 + "");
        }
        return item;
    }

    /**
     * The song's id is turned into text for s_id; a null youtube id becomes "".
     */
    public static SyncRequest.FavSongPlBean songToFavBean(Song song) {
        SyncRequest.FavSongPlBean item = null;
        if (song != null) {
            item = new SyncRequest.FavSongPlBean();
            item.setYoutube_id(song.getYoutube_id() == null ? "" : song.getYoutube_id());
            item.setS_id(song.getId() + "");
        }
        return item;
    }

    /**
     * Serializes the whole request as one nested JSON object, unlike the converters above that
     * build arrays of strings, and logs it at debug level.
     */
    public static String toJson3(SyncRequest syncRequest) {
        Gson gson = new Gson();
        String syncRequestJson = gson.toJson(syncRequest);
        LogUtil.debug("=dlj=sync=", syncRequestJson);
        return syncRequestJson;
    }

    /**
     * Unlike favVideoToBean no category is set, and the browse count comes from the response's
     * count field.
     */
    public static TabVideoBean.DataBean dataToBean(VideoResponse.DataBean dataBean) {
        TabVideoBean.DataBean data = null;
        if (dataBean != null) {
            data = new TabVideoBean.DataBean();
            data.setName(dataBean.getName());
            data.setBrowser_count(dataBean.getCnt());
            data.setCover(dataBean.getCover());
            data.setVideo_id(dataBean.getId());
            data.setYoutube_id(dataBean.getYoutube_id());
        }
        return data;
    }

    /**
     * Same mapping as toPlaylistLink, applied to a channel: playlist id, url and title become
     * link, cover and title, with nulls turned into "null".
     */
    public static PlaylistLink channelToPlaylistLink(YtbChannel channel) {
        PlaylistLink link = null;
        if (channel != null) {
            link = new PlaylistLink();
            link.setYoutube_link(channel.getPlaylistId() + "");
            link.setCover(channel.getUrl() + "");
            link.setTitle(channel.getTitle() + "");
        }
        return link;
    }

    /**
     * Keeps size and order; a null channel becomes a null link in the result.
     */
    private static List<PlaylistLink> toPlaylistLinksFrom(List<YtbChannel> list) {
        List<PlaylistLink> links = null;
        if (list != null) {
            links = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                links.add(channelToPlaylistLink(list.get(i)));
            }
        }
        return links;
    }

    /**
     * Null for a null or empty list; otherwise the same array of JSON strings as
     * playlistLinksToJson.
     */
    public static String playlistLinksToJsonFrom(List<YtbChannel> list) {
        if (list != null && list.size() > 0) {
            List<PlaylistLink> playlistLinks = toPlaylistLinksFrom(list);

            JSONArray array = new JSONArray();
            for (int i = 0; i < playlistLinks.size(); i++) {
                array.put(new Gson().toJson(playlistLinks.get(i)));
            }
            return array.toString();
        }
        return null;
    }

    // The converters below are the names that the data source, the dialogs and the presenters
    // call; each hands on to the converter above that does the same job.

    public static String favoriteSongsToJson(PlayList playlist) {
        // Returns null when the playlist or its song list is null, so callers must check before
        // sending.
        return playlistSongsToJson(playlist);
    }

    public static String ytbPlaylistsToJson(List<YtbPlayList> list) {
        return playlistLinksToJson(list);
    }

    public static String ytbChannelsToJson(List<YtbChannel> list) {
        return playlistLinksToJsonFrom(list);
    }

    public static List<SyncRequest.FavSongPlBean> toFavSongs(List<Song> songs) {
        return songsToFavBeans(songs);
    }

    public static List<SyncRequest.OwnCreatePlBean> toOwnCreatePlaylists(List<PlayList> list) {
        return playlistsToCreateBeans(list);
    }

    public static List<LocalMusicItem> filesToSongs(List<File> files) {
        return filesToItems(files);
    }

    public static List<Music> filesToMusics(List<File> files) {
        return filesToMusicList(files);
    }

    public static List<LocalMusicItem> downloadsToSongs(List<DownloadItem> records, int from) {
        return downloadedToItems(records, from);
    }

    /**
     * Uses fileToMusic, which accepts zero-length files; nonEmptyFileToMusic is the variant that
     * filters them out.
     */
    public static LocalMusic fromFile(File f) {
        return fileToMusic(f);
    }

    /**
     * Gives the same result as fromFile: an existing file yields a LocalMusic without duration,
     * and a missing one yields null.
     */
    public static LocalMusic toLocalMusic(File f) {
        return fileToMusic(f);
    }
}
