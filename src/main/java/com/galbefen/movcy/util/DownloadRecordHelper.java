/*
 * Records and checks downloaded songs in the local ORM database, keying each DownloadItem by the
 * song's youtube_id with a format extension appended. saveDownloadRecords builds these keys from a
 * list of songs and passes the items to DownloadManager2 to save. The has-methods then search for
 * the same keys. A record saved with fileExt "mp3" is therefore what hasAudioDownload later finds.
 */
package com.galbefen.movcy.util;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.db.LiteOrmHelper;

import java.util.ArrayList;
import java.util.List;

public class DownloadRecordHelper {
    public static String audioExt="mp3";
    public static String videoExt="mp4";
    /**
     * is audio download
     * @param youtube_id
     * @return
     */
    public static boolean hasAudioDownload(String youtube_id){
        // whereIn with a single value works as an equality match. There is no separator in the
        // key: id "abc" is looked up as "abcmp3" here and "abcm4a" below.
        ArrayList<DownloadItem> downlist=LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadItem.class).whereIn("youtube_id",youtube_id+"mp3"));
        ArrayList<DownloadItem> downAlist=LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadItem.class).whereIn("youtube_id",youtube_id+"m4a"));
        // Either audio format counts as an audio download. A null result is treated the same as an
        // empty one.
        if(downlist!=null&&downlist.size()>0){//已经下载了MP3
            return true;
        }else if(downAlist!=null&&downAlist.size()>0){//已下载了m4a
            return true;
        }else{
            return false;
        }
    }

    /**
     * 是否视频下载
     */
    public static boolean hasVideoDownload(String youtube_id){
        ArrayList<DownloadItem> downlist=LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadItem.class).whereIn("youtube_id",youtube_id+"mp4"));
        if(downlist!=null&&downlist.size()>0){//下载了MP4
            return true;
        }else {
            return false;
        }
    }

    /**
     * 缓存下载的音频,视频信息
     */
    public static void saveDownloadRecords(String fileExt,List<Song>downList){
        ArrayList<DownloadItem> downloadInfoList=new ArrayList<>();
        // fileExt must not be null, because equalsIgnoreCase is called on it below.
        for(int i=0;i<downList.size();i++) {
            Song song = downList.get(i);
            DownloadItem item = new DownloadItem();
            // A song with a null or empty youtube_id is still saved, but it gets no key, so the
            // has-methods can never match it.
            if(song.youtube_id != null&& song.youtube_id.length()>0){
                item.setAudio(true);
                item.setYoutubeId(song.youtube_id + fileExt);
            }
            item.setFileName(song.song_name);
            item.setIsfree(false);
            item.setVideofrom(0);
            // For any other extension, such as "m4a", videoFormat keeps its default and isAudio
            // stays as set above.
            if (fileExt.equalsIgnoreCase("mp3")) {
                item.videoFormat=0;
                item.isAudio=true;
            }
            else if(fileExt.equalsIgnoreCase("mp4"))
            {
                item.videoFormat=3;
                item.isAudio=false;
            }
            downloadInfoList.add(item);
        }
        //保存到数据库
        DownloadManager2.getInstance().saveDownloads(downloadInfoList, App.getContext());
    }
}
