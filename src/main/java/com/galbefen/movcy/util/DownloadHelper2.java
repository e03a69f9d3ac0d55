/*
 * Turns a stream lookup into a queued download and tells whether an item is already saved.
 * startDownloadByVideoId fetches StreamInfo off the main thread and hands it to handleStreamInfo.
 * handleStreamInfo picks a stream for the requested mode, clears any earlier copy through
 * downloadStream, passes the stream to DownloadHelper and posts DOWN_POINT on RxBus. Files sit
 * under the music path in a folder built from the stripped title, the upper-case format and one of
 * two resource strings chosen by videoId. getDownloadedFilePath and removeExistingDownload must
 * build that folder identically. The singleton holds the pending subscription and the last stream
 * lists, so each call overwrites them.
 */
package com.galbefen.movcy.util;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.galbefen.movcy.base.App;
import com.galbefen.movcy.data.bean.OfflineDownload;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.newplayer.util.ExtractorHelper;
import com.galbefen.movcy.newplayer.util.ListHelper;
import com.shapps.mintubeapp.event.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import io.reactivex.disposables.Disposable;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

public class DownloadHelper2 {
    public static final String LOG_TAG = "DownStreamUtils";
    /**
     * volatile keeps the double-checked read in getInstance from seeing a half-built object.
     */
    private static volatile DownloadHelper2 instance;
    private Disposable downloadDisposable;
    /**
     * This is replaced on every handleStreamInfo call. It only decides which branch runs, because
     * the stream that is downloaded comes from ListHelper.getVideoStream(info).
     */
    private ArrayList<VideoStream> videoStreams;
    private ArrayList<AudioStream> audioStreams;

    private DownloadHelper2() {
    }

    public static DownloadHelper2 getInstance() {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper2();
                }
            }
        }
        return instance;
    }

    /**
     * The answer depends only on the database. The method returns true as soon as any stored
     * OfflineDownload has a non-null YouTube id equal to youtubeId. As a side effect it replaces
     * the shared audioStreams list with a single MP3 placeholder.
     */
    public boolean isAlreadyDownloaded(String youtubeId, String audioname, String downtype) {
        audioStreams = new ArrayList<AudioStream>();
        List<AudioStream> audioStreams2 = new ArrayList<AudioStream>();
        AudioStream audioStream = new AudioStream(youtubeId, MediaFormat.MP3, 0);
        audioStream.format = 3;
        audioStreams2.add(audioStream);
        audioStreams.addAll(audioStreams2);
        for (int i = 0; i < audioStreams.size(); i++) {
            AudioStream audioStream1 = audioStreams.get(i);
            if (audioStream1.format != 3) {
                audioStreams.remove(i);
                i--;
            }
        }


        // This loads every stored record and scans them linearly, so the cost grows with the size
        // of the download list.
        ArrayList<OfflineDownload> allOfflineDownload = LiteOrmHelper.getInstance().query(OfflineDownload.class);
        //判断当前id是否存在下载列表
        for (int i = 0; i < allOfflineDownload.size(); i++) {
            if (allOfflineDownload.get(i).getYoutubeId() != null && allOfflineDownload.get(i).getYoutubeId().equals(youtubeId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the absolute path of the finished file when the finished file, its temp-suffixed
     * copy or its .oppodownload copy exists, otherwise null. A path is returned even when only a
     * partial copy exists, so the file at that path may not exist yet.
     */
    public String getDownloadedFilePath(Context context, String audioname, String videoId, String suffix) {

        String fileName = audioname + "." + suffix;
        // The pattern strips backslash, slash, colon, asterisk, question mark, double quote,
        // dollar, angle brackets, pipe, hash and percent. For example, the title "a/b" with suffix
        // "mp3" becomes "ab.mp3" in the folder "/ab_MP3_<string>/".
        Pattern pattern = Pattern.compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#\\%]");
        String safeFileName = pattern.matcher(fileName).replaceAll("");
        String safeTitle = pattern.matcher(audioname).replaceAll("");
        String format = null;
        if (suffix != null) {
            format = suffix.toUpperCase();
        } else {
            format = "MP4";
        }

        String videoTitle = "";
        // A non-null id other than "0" picks string 461, and anything else picks 607.
        // removeExistingDownload tests the same condition in the opposite order, and the two must
        // stay equivalent.
        if (videoId!=null && !videoId.equals("0")){
            videoTitle += "/" + safeTitle +  "_" + format + "_" +  StringResources.getInstance().getString(461) + "/";
        } else {
            videoTitle += "/" + safeTitle +  "_" + format + "_" +  StringResources.getInstance().getString(607) + "/";
        }
        String folderPath=""  + videoTitle;
        File newFileDir = Environment.getExternalStoragePublicDirectory(StoragePaths.getMateMusicPath(context) + folderPath);

        //判断是否存在
        File fullpathToSave = new File(newFileDir, safeFileName);
        //判断是否存在
        File fullpathToSaveTemp = new File(newFileDir, safeFileName + StoragePaths.getTempPlayPath());
        //判断是否存在
        File destFileOPPO = new File(newFileDir, safeFileName + StoragePaths.getTempPlayPath() + ".oppodownload");
        if (fullpathToSave.exists() || fullpathToSaveTemp.exists() || destFileOPPO.exists()) {
            fullpathToSave.exists();
            fullpathToSaveTemp.exists();


            return fullpathToSave.getAbsolutePath();

        } else {
            return null;
        }
    }

    /**
     * The field is not cleared here, so a later call disposes the same object again.
     */
    public void cancelDownload() {
        if (downloadDisposable != null) {
            downloadDisposable.dispose();
        }
    }


    /**
     * videoMp3Mp4 selects the mode. 0 gives MP3, falling back to video when there is no audio. 1
     * gives M4A, 2 gives MP4 from any video stream, and 3 or 4 give MP4 with MPEG_4 forced. Every
     * branch returns after handing off one download, and a missing stream shows the string-39
     * toast.
     */
    public void handleStreamInfo(StreamInfo info, String name, int videoMp3Mp4) {
        // A single video stream is used as is. Otherwise ListHelper merges and sorts the muxed and
        // video-only lists.
        if (info.getVideoStreams() != null && info.getVideoStreams().size() == 1) {
            videoStreams = new ArrayList<VideoStream>(info.getVideoStreams());
        } else {
            videoStreams = new ArrayList<VideoStream>(ListHelper.getSortedStreamVideosList(App.getInstance().getApplicationContext(), info.getVideoStreams(), info
                    .getVideoOnlyStreams(), false));
        }
        audioStreams = new ArrayList<>();
        if (info.getAudioStreams() != null) {
            audioStreams.addAll(info.getAudioStreams());
        }


        // Video-only streams are removed, and i steps back after each removal so the element that
        // shifts into slot i is still checked.
        if (videoStreams != null) {
            for (int i = 0; i < videoStreams.size(); i++) {
                VideoStream stream = videoStreams.get(i);
                if (stream.isVideoOnly) {
                    videoStreams.remove(i);
                    i--;
                }
            }
        }

        // A fromType of 2 maps to service 2, and every other value maps to 1. The result is passed
        // only to DownloadHelper.
        int serviceId = 1;
        if (info.fromType == 2) {
            serviceId = 2;
        }

        // Download as MP3
        if (videoMp3Mp4 == 0) {
            // With no audio, a video stream is saved as MPEG_4 and passed with mode 4. If
            // ListHelper returns no video stream, control reaches the report and toast below.
            if (audioStreams == null || audioStreams.size() <= 0) {
                // No audio streams: fall back to a video download
                if (videoStreams != null && videoStreams.size() > 0) {
                    VideoStream selectedStream = ListHelper.getVideoStream(info);
                    if (selectedStream != null) {
                        selectedStream.mediaFormat = MediaFormat.MPEG_4;
                        boolean isDownV = downloadStream(AppContext.get(), false, null, selectedStream, name, info.id);
                        if (!isDownV) {
                            DownloadHelper
                                    .getInstance(AppContext.get())
                                    .downloadVideo(AppContext.get(),name + "", info.id, ListHelper.getVideoStream(info), 4, serviceId);
                            RxBus.getInstance().post("DOWN_POINT");
                        }
                        return;
                    }
                }
                PointReporter.reportYoutubeName(info.id, name, "MP3", "1", "-----sortedStreamAudioList==null", 4);
                ToastUtil.showToast(AppContext.get(), StringResources.getInstance().getString(39));
                return;
            } else {
                AudioStream selectedStreamAud = ListHelper.getAudioStream(info);
                if (selectedStreamAud != null) {
                    // The stream is marked format 5 with MP3 media format before downloadStream,
                    // so the suffix used for cleanup is the MP3 one.
                    selectedStreamAud.format = 5;
                    selectedStreamAud.mediaFormat = MediaFormat.MP3;
                    boolean isDownV = downloadStream(AppContext.get(), true, selectedStreamAud, null, name, info.id);
                    if (!isDownV) {
                        DownloadHelper
                                .getInstance(AppContext.get())
                                .downloadAudio(AppContext.get(), name + "", info.id, selectedStreamAud, serviceId);

                        RxBus.getInstance().post("DOWN_POINT");
                    }
                    return;
                }
            }
        }
        //m4a
        if (videoMp3Mp4 == 1) {
            // Unlike mode 0, M4A has no video fallback and ends with a toast and a report.
            if (audioStreams == null || audioStreams.size() <= 0) {
                ToastUtil.showToast(AppContext.get(), StringResources.getInstance().getString(39));
                PointReporter.reportYoutubeName(info.id, name, "M4A", "1", "-----sortedStreamAudioList==null", 4);
                return;
            } else {
                AudioStream selectedStreamAud = ListHelper.getAudioStream(info);
                if (selectedStreamAud != null) {
                    // Format 3 with M4A media format makes the cleanup step look for the m4a file
                    // name.
                    selectedStreamAud.format = 3;
                    selectedStreamAud.mediaFormat = MediaFormat.M4A;

                    boolean isDownV = downloadStream(AppContext.get(), true, selectedStreamAud, null, name, info.id);
                    if (!isDownV) {
                        DownloadHelper
                                .getInstance(AppContext.get())
                                .downloadAudio(AppContext.get(), name + "", info.id, selectedStreamAud, serviceId);
                        RxBus.getInstance().post("DOWN_POINT");
                    }
                    return;
                }
            }
        }
        // Download as MP4
        if (videoMp3Mp4 == 2) {
            // Here the emptiness of the filtered list only gates the call. Each DownloadHelper
            // argument fetches its stream again from ListHelper.
            if (videoStreams != null && videoStreams.size() > 0) {
                boolean isDownV = downloadStream(AppContext.get(), false, null, ListHelper.getVideoStream(info), name, info.id);
                if (!isDownV) {
                    DownloadHelper
                            .getInstance(AppContext.get())
                            .downloadVideo(AppContext.get(),name + "", info.id, ListHelper.getVideoStream(info), videoMp3Mp4, serviceId);
                    RxBus.getInstance().post("DOWN_POINT");
                }
                return;
            }
            // When there are no video streams, this mode shows a toast but sends no PointReporter
            // event.
            ToastUtil.showToast(AppContext.get(), StringResources.getInstance().getString(39));
        }


        // Download as MP4
        if (videoMp3Mp4 == 3 || videoMp3Mp4 == 4) {
            // Both the multi-stream and single-stream paths pick the stream through ListHelper and
            // force MPEG_4. The difference is that only the single-stream path reports an empty
            // list.
            if (videoStreams != null && videoStreams.size() > 1) {
                VideoStream selectedStream = ListHelper.getVideoStream(info);
                if (selectedStream != null) {
                    selectedStream.mediaFormat = MediaFormat.MPEG_4;
                    boolean isDownV = downloadStream(AppContext.get(), false, null, selectedStream, name, info.id);
                    if (!isDownV) {
                        DownloadHelper
                                .getInstance(AppContext.get())
                                .downloadVideo(AppContext.get(), name + "", info.id, selectedStream, videoMp3Mp4, serviceId);
                        RxBus.getInstance().post("DOWN_POINT");
                    }
                    return;
                }
            } else {
                if (videoStreams == null || videoStreams.size() <= 0) {
                    ToastUtil.showToast(AppContext.get(), StringResources.getInstance().getString(39));
                    PointReporter.reportYoutubeName(info.id, name, "MP4", "1", "-----sortedStreamAudioList==null", 4);
                    return;
                } else {
                    VideoStream selectedStream = ListHelper.getVideoStream(info);
                    if (selectedStream != null) {
                        selectedStream.mediaFormat = MediaFormat.MPEG_4;
                        boolean isDownV = downloadStream(AppContext.get(), false, null, selectedStream, name, info.id);
                        if (!isDownV) {
                            DownloadHelper
                                    .getInstance(AppContext.get())
                                    .downloadVideo(AppContext.get(), name + "", info.id, ListHelper.getVideoStream(info), videoMp3Mp4, serviceId);
                            RxBus.getInstance().post("DOWN_POINT");
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Derives the file suffix from the stream's media format and clears any earlier copy. It
     * returns false when the chosen stream is null, and otherwise returns whatever
     * removeExistingDownload returns.
     */
    private boolean downloadStream(Context context, boolean isAudio, AudioStream currentAudioStream,
                                   VideoStream currentVideoStream, String audioname, String videoId) {
        boolean isCur = false;
        if (isAudio) {
            if (currentAudioStream != null) {
                String suffix = MediaFormat.getSuffixById(currentAudioStream.mediaFormat.id);
                isCur = removeExistingDownload(context, audioname + "", videoId, suffix, true);
            }
        } else {
            if (currentVideoStream != null) {
                String suffix = MediaFormat.getSuffixById(currentVideoStream.mediaFormat.id);
                isCur = removeExistingDownload(context, audioname + "", videoId, suffix, false);
            }
        }
        return isCur;
    }


    /**
     * Builds the same folder and three candidate names as getDownloadedFilePath. When any of them
     * exists, it deletes the finished file and the temp copy.
     */
    private boolean removeExistingDownload(final Context context, String fileName, final String videoId,
                                           final String format, boolean isAudio) {
        String fullName = fileName + "." + format;
        Pattern pattern = Pattern.compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#\\%]");
        // Removing forbidden characters
        fullName = pattern.matcher(fullName).replaceAll("");
        String safeTitle = pattern.matcher(fileName).replaceAll("");
        String upperFormat = null;
        if (format != null) {
            upperFormat = format.toUpperCase();
        } else {
            upperFormat = "MP4";
        }
        String videoTitle = "";
        if (videoId == null || videoId.equals("0")) {
            videoTitle += "/" + safeTitle + "_" + upperFormat + "_" + StringResources.getInstance().getString(607) + "/";
        } else {
            videoTitle += "/" + safeTitle + "_" + upperFormat + "_" + StringResources.getInstance().getString(461) + "/";
        }

        //本地缓存路径
        String folderPath = "" + videoTitle;
        File newFileDir = Environment.getExternalStoragePublicDirectory(StoragePaths.getMateMusicPath(context) + folderPath);

        File destFile2 = new File(newFileDir, fullName);
        File destFile = new File(newFileDir, fullName + StoragePaths.getTempPlayPath());
        File destFileOPPO = new File(newFileDir, fullName + StoragePaths.getTempPlayPath() + ".oppodownload");


        boolean isExistFile2 = destFile2.exists();
        if (isExistFile2 || destFile.exists() || destFileOPPO.exists()) {
            destFile2.delete();
            destFile.delete();
        }
        // The result is false in every case, so every caller goes on to its DownloadHelper call
        // after the cleanup.
        return false;
    }

    /**
     * videoId only chooses the folder used for cleanup. youtubeId and the raw url go to
     * savePodcastAudio.
     */
    public void downloadMp3Audio(String url, String audioname, String youtubeId, String videoId) {
        audioStreams = new ArrayList<AudioStream>();
        List<AudioStream> audioStreams2 = new ArrayList<AudioStream>();
        // The url is wrapped as a single MP3 stream marked format 3. The list therefore always
        // holds one element, and the branch below is always taken.
        AudioStream audioStream = new AudioStream(url, MediaFormat.MP3, 0);
        audioStream.format = 3;
        audioStreams2.add(audioStream);
        audioStreams.addAll(audioStreams2);
        for (int i = 0; i < audioStreams.size(); i++) {
            AudioStream audioStream1 = audioStreams.get(i);
            if (audioStream1.format != 3) {
                audioStreams.remove(i);
                i--;
            }
        }
        if (audioStreams != null && audioStreams.size() > 0) {
            AudioStream selectedStreamAud = audioStreams.get(0);
            selectedStreamAud.format = 3;
            boolean isDownV = downloadStream(AppContext.get(), true, selectedStreamAud, null, audioname, videoId);
            if (!isDownV) {
                DownloadHelper
                        .getInstance(AppContext.get())
                        .savePodcastAudio(AppContext.get(), audioname + "", youtubeId, selectedStreamAud.url, selectedStreamAud);

                RxBus.getInstance().post("DOWN_POINT");
            }
            return;
        } else {
            ToastUtil.showToast(AppContext.get(), StringResources.getInstance().getString(39));
        }
    }


    /**
     * Only one lookup runs at a time, because a newer request disposes the older subscription
     * before its result can reach handleStreamInfo.
     */
    public void startDownloadByVideoId(String videoId, final String name, final int videoMp3Mp4) {
        if (downloadDisposable != null) {
            downloadDisposable.dispose();
        }

        // The lookup runs on the IO scheduler and delivers results on the Android main thread,
        // where handleStreamInfo shows toasts. The watch URL is built from the bare video id.
        downloadDisposable = ExtractorHelper.getStreamInfo(0, "https://www.youtube.com/watch?v=" + videoId, true).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<StreamInfo>() {
            @Override
            public void accept(@NonNull StreamInfo info) throws Exception {
                handleStreamInfo(info, name, videoMp3Mp4);

            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable ex) throws Exception {
                // A failed lookup only logs and shows the exception message. Nothing is retried
                // and no download starts.
                LogUtil.log("dlj=", ex.getMessage());
                ToastUtil.showToast(AppContext.get(), ex.getMessage() + "");
            }
        });
    }
}
