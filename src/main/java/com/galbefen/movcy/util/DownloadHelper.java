/*
 * Turns a chosen online stream, movie or TV episode into a stored download record plus a running
 * download. Each save method cleans the title into file and folder names, creates a folder under
 * external storage, and starts a download service with a FileInfo or FileMovieInfo through a
 * new-task intent. It then saves or updates the LiteOrm row and posts REFRESH_MYLOCAL on RxBus. A
 * second path, fetchStreamsAndChoose, shows a loading dialog, lists the fetched streams in a
 * chooser and, through TypeChoiceListener and LinkSubscriber, hands the resolved link to
 * enqueueDownload, which uses the system DownloadManager instead. One shared instance holds the
 * first context given, the system DownloadManager and one reused progress dialog.
 */
package com.galbefen.movcy.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.DownMovieBean;
import com.galbefen.movcy.data.bean.TvDownloadBean;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.downservice.DownloadFileService;
import com.galbefen.movcy.downservice.FileInfo;
import com.galbefen.movcy.downservice.movieservice.DownloadMovieFileService;
import com.galbefen.movcy.downservice.movieservice.FileMovieInfo;
import com.galbefen.movcy.util.core.StreamFetcher;
import com.galbefen.movcy.util.core.entity.StreamItem;
import com.shapps.mintubeapp.event.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.VideoStream;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownloadHelper {

    /**
     * File related operations for downloading online videos (YouTube)
     * 此帮助类用于管理在线视频（ YouTube ）的下载过程。
     * 它提供了初始化下载、处理文件操作和与服务通信的功能。
     */
    private static volatile DownloadHelper instance;
    private Context appContext;
    /**
     * System download service, looked up once in the constructor from the context that first built
     * the instance; used only by enqueueDownload and logDownloadStatus.
     */
    DownloadManager downloadManager;

    private DownloadHelper(Context context) {
        this.appContext = context;
        // 获取系统下载管理器实例
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** The helper built on the application context. */
    public static DownloadHelper getInstance() {
        // Delegates to the context overload, so once an instance exists the AppContext value
        // passed here is ignored and the first context stays.
        return getInstance(AppContext.getContext());
    }

    /** Queues one song or video download with the download manager. */
    public void download(DownloadItem item, Context context) {
        // Wraps the single item in a one-element list because DownloadManager2.startDownload takes
        // a list.
        List<DownloadItem> items = new ArrayList<>();
        items.add(item);
        DownloadManager2.getInstance().startDownload(items, context);
    }

    /** Sets the status of every unfinished download (1 queues the parked ones again). */
    public void setAllStatus(int status) {
        DownloadManager2.getInstance().updateAllStatus(status);
    }

    /** Lets the manager start the next queued download. */
    public void refreshAll() {
        DownloadManager2.getInstance().refreshState();
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built object, and the second check inside the lock stops two threads building two instances.
     * Only the first call's context is kept; later contexts are ignored.
     */
    public static DownloadHelper getInstance(Context context) {
        /**
         * 双重检查锁定 线程安全
         */
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper(context);
                }
            }
        }
        return instance;
    }



    public static boolean isFeatureEnabled() {
        return false;
    }

    /**
     * True when the DOWNLOAD_MODE preference is set; otherwise falls back to the cached
     * PRIORITY_SWITCH_STATUS flag with FALSE as default, cast to Boolean.
     */
    public static boolean shouldUseDownloadManager(Context appContext) {
        //是否启用 android 系统下载器模式
        if (PrefUtils.getBoolean(appContext, "DOWNLOAD_MODE", false)) {
            return true;
        }
        //是否启用下载优先,默认关闭
        return (Boolean) CacheUtils.getCache(appContext, "PRIORITY_SWITCH_STATUS", Boolean.FALSE);
    }

    /**
     * Starts DownloadMovieFileService with a new-task action and the FileMovieInfo under the
     * "FileMovieInfo" extra key; from API 26 it is started as a foreground service, which Android
     * expects to call startForeground shortly after, and on older versions as a plain service.
     */
    private static void startMovieService(Context context, FileMovieInfo gsonInfo) {
        /**
         *  电影,电视剧 下载,
         */

        Intent intent = new Intent(context, DownloadMovieFileService.class);
        intent.putExtra("FileMovieInfo", gsonInfo);
        intent.setAction("ACTION_NEW_TASK");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Non-free variant: passes finalFree as false and forwards everything else unchanged.
     */
    public void downloadAudio(Context context, String title, String youtubeLink, AudioStream audioStream, int videofrom) {
        downloadAudioWithOptions(context, title, youtubeLink, audioStream, false, videofrom);

    }
    public void downloadAudioWithOptions(Context context, String title, String youtubeLink, AudioStream audioStream, final boolean finalFree, int videofrom) {
        try {
            String finalTitle;
            // Titles longer than 70 characters are cut to their first 50; e.g. an 80-character
            // title keeps 50, while a 70-character title is kept whole.
            if (title.length() > 70) {
                finalTitle = title.substring(0, 50);
            } else {
                finalTitle = title;
            }

            String url = audioStream.url;

            String filename = finalTitle + "." + MediaFormat.getSuffixById(audioStream.mediaFormat.id);
            // Removes \ / : * ? " $ < > | # % so the text can be used in a path; e.g. "AC/DC:
            // Live?" becomes "ACDC Live". The file name and the title are cleaned separately
            // because both are used below.
            Pattern pattern = Pattern.compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#\\%]");
            Matcher matcher = pattern.matcher(filename);
            filename = matcher.replaceAll("");
            matcher = pattern.matcher(finalTitle);
            finalTitle = matcher.replaceAll("");

            // Default used only when MediaFormat gives no suffix for the stream's format id.
            String videoType = "MP4";

            String path = "/";
            if (MediaFormat.getSuffixById(audioStream.mediaFormat.id) != null) {
                videoType = MediaFormat.getSuffixById(audioStream.mediaFormat.id).toUpperCase();
            }
            DownloadItem downVideo = new DownloadItem();

            //设置油管ID
            if (youtubeLink != null) {
                // The id is the link with the suffix appended and no separator, e.g. "abc" and
                // "m4a" give "abcm4a", so the same video in another format gets its own row in
                // saveVideoRecord.
                downVideo.setYoutubeId(youtubeLink + MediaFormat.getSuffixById(audioStream.mediaFormat.id));
                downVideo.setFileName(filename);
            } else {
                downVideo.setFileName(filename);
            }

            downVideo.setAudio(true);

            if (MediaFormat.getSuffixById(audioStream.mediaFormat.id) != null) {
                downVideo.setVideoType(MediaFormat.getSuffixById(audioStream.mediaFormat.id));
            }

            downVideo.setDownUrl("" + url);
            downVideo.setIsfree(finalFree);
            downVideo.setVideofrom(0);
            downVideo.type = 3;
            // Folder name is title, upper-case type and one of two string resources chosen by
            // isAudio, e.g. "/Song_M4A_<label>/"; isAudio was just set true, so resource 461 is
            // the one used here.
            path += finalTitle + "_" + videoType + "_" + (downVideo.isAudio() ? StringResources.getInstance().getString(461) :StringResources.getInstance().getString(138)) + "/";

                //外置存储可用
                if (StoragePaths.isExternalStorageMounted()) {
                    // The music path is put in front, then the external storage root below, so the
                    // final folder is root + music path + "/Song_M4A_<label>/".
                    path = StoragePaths.getMateMusicPath(context) + path; //构建路径
                    //创建目录
                    File downloadDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + path);
                    // 确保路径存在
                    ensureDirectory(downloadDir.getAbsolutePath());
                    // mkdirs can fail without throwing, so existence is checked; on failure an
                    // error is reported and neither service nor record is created.
                    if (!downloadDir.exists()) {
                        PointReporter.reportDownloadError(youtubeLink + "", "文件不存在，创建失败",
                                FileUtil.getReportInfo(App.getApp(), 0L), 1, "", 0);
                        return;
                    }
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.url = url;
                    fileInfo.path = downloadDir.getAbsolutePath();
                    // On-disk name is link + "=ytb" + cleaned file name, e.g. "abc=ytbSong.m4a";
                    // the record's address below uses this name, while its file name stays
                    // "Song.m4a".
                    fileInfo.name = youtubeLink + "=ytb" + filename;
                    fileInfo.youtubeId = downVideo.getYoutubeId();
                    fileInfo.isAudio = downVideo.isAudio();
                    fileInfo.videoType = downVideo.getVideoType();
                    // The record's address is set from the same FileInfo the service received, so
                    // both point at one file.
                    startFileService(context, fileInfo); // 调用通用方法
                    downVideo.setAddress(fileInfo.path + "/" + fileInfo.name);
                }
                // Runs even when external storage is not mounted; the record is then saved without
                // an address and no service is started.
                saveVideoRecord(downVideo);
                RxBus.getDefault().post("REFRESH_MYLOCAL");
                // Adds one to the TASK_POINT counter in preferences for every saved download task.
                int taskPoint = PrefUtils.getInt(AppContext.get(), "TASK_POINT", 0);
                taskPoint += 1;
                PrefUtils.putInt(AppContext.get(), "TASK_POINT", taskPoint);
        } catch (Exception e) {
            // Any exception, e.g. a null title or stream, is reported with the link as text
            // ("null" when absent) and its message is shown as a toast.
            PointReporter.reportDownloadError(youtubeLink + "", "音频文件创建：" + e.getMessage(),
                    FileUtil.getReportInfo(App.getApp(), 0L), 1, "", 0);

            ToastUtil.showToast(AppContext.get(), e.getMessage());
        }
    }

    /**
     * Shows a loading dialog, fetches the available streams and opens the type chooser; every
     * callback closes the dialog, and an error also shows its message.
     */
    public void fetchStreamsAndChoose(final Activity activity, String linkUrl) {

        // A null or finishing activity gets no dialog, so nothing is attached to a window that is
        // going away and no fetch is started.
        if (activity == null || activity.isFinishing()) return;
        //显示加载框
        showProgress(activity);

        StreamFetcher.fetchStreams(linkUrl, new Subscriber<List<StreamItem>>() {
            @Override
            public void onNext(List<StreamItem> streams) {
                // 拿到流列表，隐藏进度框并弹出选择框
                dismissProgress();
                // The activity is passed on as the dialog context, so the chooser and later
                // dialogs belong to it.
                chooseDownloadType(activity, streams);
            }

            @Override
            public void onCompleted() {
                dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgress();
                ToastUtil.showToast(AppContext.get(), e.getMessage());
            }
        });
    }

    /**
     * Updates the existing DownMovieBean for movieId and starts DownloadMovieFileService for it;
     * the row must already exist, since get(0) on an empty result throws and the catch only shows
     * a toast.
     */
    public void updateMovieDownload(Context context, String movieTitle, String movieId, String videoType, String url) {
        /**
         * 更新或保存电影下载信息到数据库并启动下载任务
         */
        try {
            String path = "/";

            String upperType = "MP4"; // 默认为 MP4
            // Same character filter as elsewhere; filename and folderTitle come out identical, one
            // used for the file and one for the folder.
            Pattern pattern = Pattern.compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#\\%]");
            Matcher matcher = pattern.matcher(movieTitle);
            String filename = matcher.replaceAll(""); // 过滤特殊字符生成安全的文件名
            matcher = pattern.matcher(movieTitle);
            String folderTitle = matcher.replaceAll("");

            String fileName = filename + "." + videoType; // 实际文件名
            // 创建文件名，包含标题和视频类型
            filename = filename + "." + videoType;

            if (videoType != null) {
                upperType = videoType.toUpperCase(); // 转换为大写字母
            }

            DownMovieBean downMovie;
            // 查询数据库中的该电影记录
            downMovie = LiteOrmHelper.getInstance()
                    .query(QueryBuilder.create(DownMovieBean.class)
                            .whereIn("movie_id", movieId)).get(0);
            // The stored file name is the raw title, not the cleaned one.
            downMovie.setFileName(movieTitle);

            if (movieId != null) downMovie.setMovie_id(movieId);
            if (videoType != null) downMovie.setVideoType(videoType);
            downMovie.setDownUrl("" + url);

            downMovie.type = 3;
            downMovie.videoFormat = 1;

            // Folder is "/<title>_<TYPE>/", e.g. "/Up_MP4/", placed below under the movies path
            // and the storage root.
            path += folderTitle + "_" + upperType + "/";

                // 外部存储可用
                if (StoragePaths.isExternalStorageMounted()) {
                    path = StoragePaths.getMyMoviesPath(context) + path;
                    File downloadDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + path);
                    ensureDirectory(downloadDir.getAbsolutePath());
                    if (!downloadDir.exists()) {
                        return;
                    }
                    // 创建文件信息对象
                    FileMovieInfo fileInfo = new FileMovieInfo();
                    fileInfo.url = url;
                    fileInfo.path = downloadDir.getAbsolutePath();
                    // On-disk name is "<movieId>_Movie_<title>.<type>", e.g. movie 42 titled "Up"
                    // as mp4 gives "42_Movie_Up.mp4".
                    fileInfo.name = downMovie.getMovie_id() + "_Movie_" + fileName;
                    fileInfo.posterUrl = downMovie.downPosterUrl;
                    fileInfo.movieId = downMovie.getMovie_id();
                    fileInfo.isAudio = false;
                    fileInfo.videoType = downMovie.getVideoType();
                    fileInfo.type = 3;
                    fileInfo.videoFrom = 0;
                    downMovie.setAddress(fileInfo.path + "/" + fileInfo.name);
                    downMovie.path = fileInfo.path;
                    // 非内部来源的记录直接存库，不启动下载服务
                    if (downMovie.videofrom != 0) {
                        downMovie.type = 6;
                        downMovie.setDownStatus(8);
                    } else {
                        startMovieService(context, fileInfo);
                    }
                }

            // Written back with Replace whether storage was mounted or the videofrom branch
            // skipped the service; skipped only when the folder could not be created.
            updateMovieRecord(downMovie);
            RxBus.getDefault().post("REFRESH_MYLOCAL");
        } catch (Exception e) {
            ToastUtil.showToast(AppContext.get(), e.getMessage());
        }
    }


    /**
     * Stores a podcast audio download like downloadAudioWithOptions, but the title is not
     * shortened and the on-disk name has no id prefix. The row is inserted through AppRepository
     * instead of saveVideoRecord, so no existing row with the same id is looked up. uniqueFilename
     * only decides whether an id is set and labels error reports.
     */
    public void savePodcastAudio(Context context, String audiotitle, String finalUrl, String uniqueFilename, AudioStream audioStream) {
        try {
            String url = audioStream.url;

            String filename = audiotitle + "." + MediaFormat.getSuffixById(audioStream.mediaFormat.id);
            Pattern pattern = Pattern.compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#\\%]");
            Matcher matcher = pattern.matcher(filename);
            filename = matcher.replaceAll("");
            matcher = pattern.matcher(audiotitle);
            audiotitle = matcher.replaceAll("");

            String videoType = "MP4";

            String path = "/";
            if (MediaFormat.getSuffixById(audioStream.mediaFormat.id) != null) {
                videoType = MediaFormat.getSuffixById(audioStream.mediaFormat.id).toUpperCase();
            }
            DownloadItem downVideo = new DownloadItem();

            downVideo.setFileName(filename);

            //以文件名作为 youtube ID
            if (uniqueFilename != null) {
                // The cleaned file name itself becomes the id, e.g. "Ep 1.m4a"; with a null
                // uniqueFilename the id, and the FileInfo's id, stay unset.
                downVideo.setYoutubeId(filename);
            }
            downVideo.setAudio(true);

            if (MediaFormat.getSuffixById(audioStream.mediaFormat.id) != null) {
                downVideo.setVideoType(MediaFormat.getSuffixById(audioStream.mediaFormat.id));
            }

            downVideo.setDownUrl("" + url);
            downVideo.setIsfree(true);            //是否免费
            downVideo.setVideofrom(2);  //2为播客来的视频
            downVideo.setType(3);

            //音频文件夹 拼接
            path += audiotitle + "_" + videoType + "_" + StringResources.getInstance().getString(607) + "/";

                //外置存储可用
                if (StoragePaths.isExternalStorageMounted()) {
                    // The folder "/<title>_<TYPE>_<resource 607>/" is put under the music path and
                    // then the storage root, as in the other audio path.
                    path = StoragePaths.getMateMusicPath(context) + path; //构建路径
                    //创建目录
                    File downloadDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + path);
                    // 确保路径存在
                    ensureDirectory(downloadDir.getAbsolutePath());
                    if (!downloadDir.exists()) {
                        PointReporter.reportDownloadError(uniqueFilename, "播客文件不存在，创建失败",
                                FileUtil.getReportInfo(App.getApp(), 0L), 1, "", 0);
                        return;
                    }
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.url = url;
                    fileInfo.path = downloadDir.getAbsolutePath();
                    fileInfo.name = filename;
                    fileInfo.youtubeId = downVideo.getYoutubeId(); //存入youtbe id
                    fileInfo.isAudio = downVideo.isAudio();
                    fileInfo.videoType = downVideo.getVideoType();
                    startFileService(context, fileInfo); // 调用通用方法
                    downVideo.setAddress(fileInfo.path + "/" + fileInfo.name);
                }

            // The insert runs on the io scheduler; the posts, counter and toast below run at once,
            // so they can happen before the row is written.
            AppRepository.getInstance().insertDownVideo(downVideo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();


            RxBus.getDefault().post("REFRESH_MYLOCAL");
            int taskPoint = PrefUtils.getInt(AppContext.get(), "TASK_POINT", 0);
            taskPoint += 1;
            PrefUtils.putInt(AppContext.get(), "TASK_POINT", taskPoint);
            ToastUtil.showToast(AppContext.get(), StringResources.getInstance().getString(126));
            // Among the methods here, only this one posts DOWN_POINT.
            RxBus.getDefault().post("DOWN_POINT");
        } catch (Exception e) {
            PointReporter.reportDownloadError("" + uniqueFilename, "播客文件创建：" + e.getMessage(),
                    FileUtil.getReportInfo(App.getApp(), 0L), 1, "", 0);

            ToastUtil.showToast(AppContext.get(), e.getMessage());
        }
    }

    /**
     * Updates the existing TvDownloadBean for tvId and starts DownloadMovieFileService with the
     * file in a folder per list title; as with movies the row must already exist or get(0) throws
     * into the toast.
     */
    public void updateTvDownload(Context context, String tvTitle, String tvId, String videoType, String url) {
        try {
            String path = "/";

            DataBase orm = LiteOrmHelper.getInstance();
            // The DownMovieBean query result is thrown away; only the TvDownloadBean query below is
            // used, and its get(0) throws when there is no match.
            orm.query(QueryBuilder.create(DownMovieBean.class)
                    .whereIn("tv_id", tvId));

            TvDownloadBean downMovie = orm.query(QueryBuilder.create(TvDownloadBean.class)
                    .whereIn("tv_id", tvId)).get(0);

            String upperType = "MP4";

            Pattern pattern = Pattern.compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#\\%]");
            Matcher matcher = pattern.matcher(tvTitle);
            String safeTitle = matcher.replaceAll("");
            // The list title is cleaned and written back into the bean, so the stored row keeps
            // the cleaned version; a null list title makes matcher throw, ending in the toast.
            matcher = pattern.matcher(downMovie.listTitle);
            downMovie.listTitle = matcher.replaceAll("");
            matcher = pattern.matcher(tvTitle);
            String filename = matcher.replaceAll("");
            String fileName = safeTitle + "." + videoType;

            if (videoType != null) {
                upperType = videoType.toUpperCase();
            }

            downMovie.setFileName(tvTitle);

            if (tvId != null) {
                downMovie.setTvId(tvId);
            }

            if (videoType != null) {
                downMovie.setVideoType(videoType);
            }
            downMovie.setDownUrl("" + url);

            downMovie.type = 3;
            downMovie.videoFormat = 1;

            path += filename + "_" + upperType + "/";

                //外置存储可用
                if (StoragePaths.isExternalStorageMounted()) {
                    // Folder is tv path + "/" + list title + "/<title>_<TYPE>/", e.g.
                    // ".../Show/Ep1_MP4/".
                    path = StoragePaths.getMyTvSeriesPath(context)
                            + "/" + downMovie.listTitle + path;
                    File downloadDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + path);
                    // 确保路径存在
                    ensureDirectory(downloadDir.getAbsolutePath());
                    if (!downloadDir.exists()) {
                        return;
                    }
                    FileMovieInfo fileInfo = new FileMovieInfo();
                    fileInfo.url = url;
                    fileInfo.path = downloadDir.getAbsolutePath();
                    // Name joins list id, tv id, list title and file name with "&&", e.g. list 7,
                    // tv 42, "Show" and "Ep1.mp4" give "7&&42&&Show&&Ep1.mp4".
                    fileInfo.name = downMovie.getList_id() + "&&" + downMovie.getTvId() + "&&" + downMovie.listTitle + "&&" + fileName;
                    fileInfo.movieId = downMovie.getTvId();
                    fileInfo.isAudio = false;
                    fileInfo.videoType = downMovie.getVideoType();
                    fileInfo.type = 3;
                    // videoFrom is 1 here, where updateMovieDownload passes 0.
                    fileInfo.videoFrom = 1;
                    downMovie.setAddress(fileInfo.path + "/" + fileInfo.name);
                    downMovie.path = fileInfo.path;
                    startMovieService(context, fileInfo);
                }

            // Written back with Replace even when storage is not mounted; skipped only when the
            // folder could not be created.
            updateTvRecord(downMovie);
            RxBus.getDefault().post("REFRESH_MYLOCAL");
        } catch (Exception e) {
            ToastUtil.showToast(AppContext.get(), e.getMessage());
        }
    }

    /**
     * Overwrites the stored TvDownloadBean row with the updated fields, using Replace as the
     * conflict rule.
     */
    private void updateTvRecord(TvDownloadBean downMovie) {
        DataBase orm = LiteOrmHelper.getInstance();
        orm.update(downMovie, ConflictAlgorithm.Replace);
    }

    /**
     * Stores a DownloadFileService task for a chosen StreamItem; there is no try/catch, so a null
     * title can throw to the caller.
     */
    public void downloadStreamItem(Context context, StreamItem streamItem, String url) {
        // File name is title plus extension before cleaning, e.g. "Clip" and "mp4" give
        // "Clip.mp4".
        String filename = streamItem.title + "." + streamItem.extension;
        Pattern pattern = Pattern.compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#\\%]");
        Matcher matcher = pattern.matcher(filename);
        filename = matcher.replaceAll("");

        matcher = pattern.matcher(streamItem.title);
        String finalTitle = matcher.replaceAll("");

        String path = "/";
        // Upper-case extension, or MP4 when there is none; the record's video type below is also
        // the upper-case form.
        String videoType = streamItem.extension != null ? streamItem.extension.toUpperCase() : "MP4";

        DownloadItem downVideo = new DownloadItem();
        downVideo.setFileName(filename);
        if (streamItem.videoId != null) {
            downVideo.setYoutubeId(streamItem.videoId.toString());
        }
        if (streamItem.extension != null) {
            downVideo.setVideoType(streamItem.extension.toUpperCase());
        }
        downVideo.setDownUrl("" + url);
        // Always video, so the folder label below is always string resource 138.
        downVideo.setAudio(false);

        path += finalTitle + "_" + videoType + "_" + (downVideo.isAudio() ? StringResources.getInstance().getString(461) :StringResources.getInstance().getString(138)) + "/";

                //外置存储可用
                if (StoragePaths.isExternalStorageMounted()) {
                    // Uses the same music path as the audio methods; the folder is
                    // "/<title>_<TYPE>_<label>/" under it.
                    path = StoragePaths.getMateMusicPath(context) + path;
                    File downloadDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + path);
                    // 确保路径存在
                    ensureDirectory(downloadDir.getAbsolutePath());
                    if (!downloadDir.exists()) {
                        // A null videoId is reported as the text "null".
                        PointReporter.reportDownloadError(streamItem.videoId + "", "视频文件不存在，创建失败",
                                FileUtil.getReportInfo(App.getApp(), 0L), 1, "", 0);
                        return;
                    }
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.url = url;
                    fileInfo.path = downloadDir.getAbsolutePath();
                    fileInfo.name = filename;
                    fileInfo.youtubeId = downVideo.getYoutubeId();
                    fileInfo.isAudio = downVideo.isAudio();
                    fileInfo.videoType = downVideo.getVideoType();
                    startFileService(context, fileInfo); // 调用通用方法
                    downVideo.setAddress(fileInfo.path + "/" + fileInfo.name);
                }
            // Saved even when storage is not mounted; the record then has no address and no
            // service was started.
            saveVideoRecord(downVideo);
            RxBus.getDefault().post("REFRESH_MYLOCAL");
            ToastUtil.showToast(AppContext.get(), StringResources.getInstance().getString(126));
    }

    //保存文件信息
    private void saveVideoRecord(DownloadItem downVideo) {
        DataBase instance = LiteOrmHelper.getInstance();
        // Loads every download row (bookmarks left out) on every save, so the cost grows with the number of records.
        ArrayList<DownloadItem> query = instance.query(QueryBuilder.create(DownloadItem.class).where("movie_id IS NULL"));
        for (int j = 0; j < query.size(); j++) {
            DownloadItem downMovie = query.get(j);
            // Stored records with a null youtube id are skipped.
            if (downMovie.getYoutubeId() != null && downMovie.getYoutubeId().equals(downVideo.getYoutubeId())) { //匹配YouTube id
                // Taking the stored id makes save overwrite that row instead of adding a second
                // one for the same youtube id.
                downVideo.id = downMovie.id;
                downVideo.error_Analytical_Info = downMovie.error_Analytical_Info;  //覆盖时保留已有的解析错误信息
                // Only the first matching row is used.
                break;
            }
        }
        // Without a match the id stays unset and save adds a row; a record whose own youtube id is
        // null never matches, so each such save adds one.
        instance.save(downVideo);

    }


    /**
     * Non-free variant: passes finalFree as false and forwards the format and source unchanged.
     */
    public void downloadVideo(Context context, String title, String youtubeLink,VideoStream videoStream, int videoFormat, int videofrom) {
        saveVideoFile(context, title, youtubeLink, videoStream, false, videoFormat, videofrom);
    }
    // ====================================================================
    // 核心保存逻辑 Core Save Logic
    // ====================================================================
    public void saveVideoFile(Context context, String title, String youtubeLink, VideoStream videoStream, final boolean finalFree, int videoFormat, int videofrom) {
        // Builds a video record or, when videoFormat is 4, an MP3 record for a stream; naming,
        // folder, service start and overwrite by youtube id follow downloadAudioWithOptions, and
        // any exception is reported and toasted.
        try {
            String finalTitle;
            // Same cut as the audio path: over 70 characters keeps the first 50, then the filter
            // removes path characters.
            if (title.length() > 70) {
                finalTitle = title.substring(0, 50);
            } else {
                finalTitle = title;
            }

            String url = videoStream.url;

            String videoType = "MP4";

            Pattern pattern = Pattern.compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#\\%]");
            Matcher matcher = pattern.matcher(finalTitle);
            finalTitle = matcher.replaceAll("");

            // filename2 always carries the stream's own suffix; it is used only for the on-disk
            // name in the format 4 case.
            String filename2 = finalTitle + "." + MediaFormat.getSuffixById(videoStream.mediaFormat.id);
            String filename;

            // videoFormat 4 switches the stored file name, folder type and id to the MP3 suffix,
            // e.g. "Song.mp3", "MP3" and "abcmp3", and marks the record as audio.
            if (videoFormat == 4) {
                filename = finalTitle + "." + MediaFormat.getSuffixById(MediaFormat.MP3.id);
                videoType = MediaFormat.getSuffixById(MediaFormat.MP3.id).toUpperCase();
            } else {
                filename = finalTitle + "." + MediaFormat.getSuffixById(videoStream.mediaFormat.id);
                if (MediaFormat.getSuffixById(videoStream.mediaFormat.id) != null) {
                    videoType = MediaFormat.getSuffixById(videoStream.mediaFormat.id).toUpperCase();
                }
            }
            String path = "/";
            DownloadItem downVideo = new DownloadItem();
            downVideo.setFileName(filename);
            if (videoFormat == 4) {
                if (youtubeLink != null) {
                    downVideo.setYoutubeId(youtubeLink + MediaFormat.getSuffixById(MediaFormat.MP3.id));
                }
            } else {
                if (youtubeLink != null) {
                    downVideo.setYoutubeId(youtubeLink + MediaFormat.getSuffixById(videoStream.mediaFormat.id));
                }
            }

            if (videoFormat == 4) {
                downVideo.setAudio(true);
            } else {
                downVideo.setAudio(false);
            }
            // The record's video type still comes from the stream's suffix, even for format 4.
            if (MediaFormat.getSuffixById(videoStream.mediaFormat.id) != null) {
                downVideo.setVideoType(MediaFormat.getSuffixById(videoStream.mediaFormat.id));
            }
            downVideo.setDownUrl("" + url);
            downVideo.type = 3;
            downVideo.videoFormat = videoFormat;
            path += finalTitle + "_" + videoType + "_" +
                    (downVideo.isAudio() ? StringResources.getInstance().getString(461) :StringResources.getInstance().getString(138)) + "/";

                //外置存储可用
                if (StoragePaths.isExternalStorageMounted()) {
                    path = StoragePaths.getMateMusicPath(context) + path;
                    //创建目录
                    File downloadDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + path);
                    // 确保路径存在
                    ensureDirectory(downloadDir.getAbsolutePath());
                    if (!downloadDir.exists()) {
                        PointReporter.reportDownloadError(youtubeLink + "", "视频文件不存在，创建失败",
                                FileUtil.getReportInfo(App.getApp(), 0L), 1, "", 0);
                        return;
                    }
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.url = url;
                    fileInfo.path = downloadDir.getAbsolutePath();
                    // For format 4 the on-disk name keeps the stream suffix, e.g.
                    // "abc=ytbSong.m4a", while the record's file name is "Song.mp3".
                    if (videoFormat == 4) {
                        fileInfo.name = youtubeLink + "=ytb" + filename2;
                    } else {
                        fileInfo.name = youtubeLink + "=ytb" + filename;
                    }
                    fileInfo.youtubeId = downVideo.getYoutubeId();
                    fileInfo.isAudio = downVideo.isAudio();
                    fileInfo.videoType = downVideo.getVideoType();
                    // The service receives videoFormat as its type; the audio and podcast paths
                    // leave this field unset.
                    fileInfo.type = videoFormat;
                    startFileService(context, fileInfo); // 调用通用方法
                    downVideo.setAddress(fileInfo.path + "/" + fileInfo.name);
                }

            // Set after the storage block, so they apply whether or not a service was started.
            downVideo.setIsfree(finalFree);            //是否免费
            downVideo.setVideofrom(0);  // 视频来源
            saveVideoRecord(downVideo);
            RxBus.getDefault().post("REFRESH_MYLOCAL");
            int taskPoint = PrefUtils.getInt(AppContext.get(), "TASK_POINT", 0);
            taskPoint += 1;
            PrefUtils.putInt(AppContext.get(), "TASK_POINT", taskPoint);
        } catch (Exception e) {
            PointReporter.reportDownloadError(youtubeLink + "", "视频文件创建：" + e.getMessage(),
                    FileUtil.getReportInfo(App.getApp(), 0L), 1, "", 0);

            ToastUtil.showToast(AppContext.get(), e.getMessage());
        }
    }

    /**
     * Stores a video record with the plain videoId as id, no suffix appended, marked free with
     * videofrom 1; the title is not shortened, and a failure is reported and toasted.
     */
    public void saveOnlineVideo(Context context, String title, String videoId, VideoStream videoStream) {
        try {
            String url = videoStream.url;

            String filename = title + "." + MediaFormat.getSuffixById(videoStream.mediaFormat.id);
            Pattern pattern = Pattern.compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#\\%]");
            Matcher matcher = pattern.matcher(filename);
            filename = matcher.replaceAll("");

            matcher = pattern.matcher(title);
            title = matcher.replaceAll("");

            String videoType = "MP4";

            String path = "/";
            if (MediaFormat.getSuffixById(videoStream.mediaFormat.id) != null) {
                videoType = MediaFormat.getSuffixById(videoStream.mediaFormat.id).toUpperCase();
            }
            DownloadItem downVideo = new DownloadItem();

            downVideo.setFileName(filename);

            //设置油管ID
            if (videoId != null) {
                downVideo.setYoutubeId(videoId);
            }
            downVideo.setAudio(false);

            if (MediaFormat.getSuffixById(videoStream.mediaFormat.id) != null) {
                downVideo.setVideoType(MediaFormat.getSuffixById(videoStream.mediaFormat.id));
            }

            downVideo.setDownUrl("" + url);
            path += title + "_" + videoType + "_" + (downVideo.isAudio() ? StringResources.getInstance().getString(461) : StringResources.getInstance().getString(138)) + "/";


                //外置存储可用
                if (StoragePaths.isExternalStorageMounted()) {
                    path = StoragePaths.getMateMusicPath(context) + path; //构建路径
                    //创建目录
                    File downloadDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + path);
                    // 确保路径存在
                    ensureDirectory(downloadDir.getAbsolutePath());
                    if (!downloadDir.exists()) {
                        PointReporter.reportDownloadError(videoId + "", "视频文件不存在，创建失败",
                                FileUtil.getReportInfo(App.getApp(), 0L), 1, "", 0);
                        return;
                    }
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.url = url;
                    fileInfo.path = downloadDir.getAbsolutePath();
                    fileInfo.name = videoId + "=ytb" + filename;
                    fileInfo.youtubeId = downVideo.getYoutubeId(); //存入youtbe id
                    fileInfo.isAudio = downVideo.isAudio();
                    fileInfo.videoType = downVideo.getVideoType();
                    startFileService(context, fileInfo); // 调用通用方法
                    downVideo.setAddress(fileInfo.path + "/" + fileInfo.name);
                }

            downVideo.setIsfree(true);            //是否免费
            downVideo.setVideofrom(1);
            saveVideoRecord(downVideo);
            RxBus.getDefault().post("REFRESH_MYLOCAL");
            int taskPoint = PrefUtils.getInt(AppContext.get(), "TASK_POINT", 0);
            taskPoint += 1;
            PrefUtils.putInt(AppContext.get(), "TASK_POINT", taskPoint);
            ToastUtil.showToast(AppContext.get(), StringResources.getInstance().getString(126));
        } catch (Exception e) {
            PointReporter.reportDownloadError(videoId + "", "视频文件创建：" + e.getMessage(),
                    FileUtil.getReportInfo(App.getApp(), 0L), 1, "", 0);


            ToastUtil.showToast(AppContext.get(), e.getMessage());
        }
    }

    public void chooseDownloadType(Context context, List<StreamItem> downloadList) {
        /**
         * 弹出对话框选择视频类型
         */
        if ((downloadList == null) || (downloadList.size() <= 0)) { //先检测
            // A null or empty list shows no dialog and nothing else happens.
            return;
        }

        final List<StreamItem> items = downloadList;

        //构建List<String> 存放到对话框中
        List<String> choiceStrings = new ArrayList<>();
        // Labels keep item order, so the index TypeChoiceListener receives maps straight back to
        // the same StreamItem.
        for (int i = 0; i < items.size(); i++) {
            choiceStrings.add(items.get(i).getLabel());
        }
        String[] choiceArr = new String[choiceStrings.size()];
        choiceStrings.toArray(choiceArr);

         // Tapping an item closes the list and calls TypeChoiceListener with that index; the
         // cancel button only closes the dialog.
         new AlertDialog.Builder(context)
                .setTitle("选择下载类型")
                .setIcon(R.mipmap.z18timeout_right)
                .setItems(choiceArr, new TypeChoiceListener(this, items, context))
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //取消对话框
                    }
                }).create().show();
    }

    /**
     * One dialog is kept and reused; it is built again when called with a different context.
     */
    private ProgressDialog progressDialog;
    /**
     * Context the dialog was built with, compared by identity so a different Activity gets a new
     * dialog.
     */
    private Context progressContext;

    /**
     * Shows the shared dialog again for the same context; for a new context a fresh dialog is
     * built and the old one is no longer referenced.
     */
    protected void showProgress(Context context) {
        if (progressDialog == null || progressContext != context) {
            progressContext = context;
            progressDialog = ProgressDialog.show(context, "Loading...",
                    "Please wait...", true, true);
            // Back can cancel it but a tap outside cannot; cancelling does nothing else, so the
            // fetch keeps running and its callbacks still call dismissProgress.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
        } else {
            progressDialog.show();
        }
    }

    /**
     * Package-private so LinkSubscriber can close it; does nothing before the first showProgress.
     */
    final void dismissProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Same start pattern as startMovieService, but for DownloadFileService with the FileInfo under
     * the "fileInfo" extra key.
     */
    private static void startFileService(Context context, FileInfo gsonInfo) {
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.putExtra("fileInfo", gsonInfo);
        intent.setAction("ACTION_NEW_TASK");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    private void updateMovieRecord(DownMovieBean downMovie) {
        DataBase orm = LiteOrmHelper.getInstance();
        orm.update(downMovie, ConflictAlgorithm.Replace);
    }


    /**
     * 检查并创建目录（递归）。
     */
    private void ensureDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // The mkdirs result is not checked here; callers test exists() afterwards.
            file.mkdirs();
        }
    }

    /**
     * Hands the link to the system DownloadManager, saving the cleaned "<title>.<extension>" into
     * the app's external Movies folder with a notification during and after the download; no
     * LiteOrm record is written and no service is started.
     */
    public void enqueueDownload(Context context, StreamItem streamItem, String url) {
        String filename = streamItem.title + "." + streamItem.extension;
        Pattern pattern = Pattern.compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#\\%]");
        Matcher matcher = pattern.matcher(filename);
        filename = matcher.replaceAll("");

        Uri downloadUri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context,Environment.DIRECTORY_MOVIES, filename);

        // The job id is kept so its status can be read once, 5100 ms later on the main thread; the
        // result is only logged.
        final long downloadId = downloadManager.enqueue(request);
        ThreadUtils.runOnMainDelayed(new Runnable() {
            @Override
            public void run() {
                logDownloadStatus(downloadId);
            }
        }, 5100L);
    }
    /**
     * Logs the source, local file and byte counts of one download job, then closes the cursor.
     */
    private void logDownloadStatus(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        // No row for the id, e.g. a job already removed, logs nothing; the cursor is closed either
        // way.
        if (cursor != null && cursor.moveToFirst()) {
            int downloadFileLocalUriIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
            int downloadFileUriIndex = cursor.getColumnIndex(DownloadManager.COLUMN_URI);
            String downloadFileLocalUri = cursor.getString(downloadFileLocalUriIndex);
            String downloadFileUri = cursor.getString(downloadFileUriIndex);

            int totalSizeIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int sizeSoFarIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            long totalSize = cursor.getLong(totalSizeIndex);
            long downloadedSoFar = cursor.getLong(sizeSoFarIndex);

            LogUtil3.log("from " + downloadFileUri + " 下载到本地 " + downloadFileLocalUri + " 文件总大小:"
                    + totalSize + " 已经下载:" + downloadedSoFar);
        }
        if (cursor != null) {
            cursor.close();
        }
    }

}
