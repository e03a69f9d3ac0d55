/*
 * Keeps download rows in the LiteOrm database: movie records (DownMovieBean), resolved one at a
 * time, and song or video rows (DownloadItem), resolved as soon as they are queued, plus
 * favorites, bookmarks and histories. A movie enters as type 1, and notifyChanged posts message 0
 * so the main-thread handler starts the first type 1 record. requestDetail loads its detail and
 * rsrc_order picks the first source. playUrl's failure handler then walks the other sources until
 * a URL answers or markFailed sets type 5. isIdle and retryCount, shared by these calls, hold back
 * further movies until refreshState sees none resolving or downloading.
 */
package com.galbefen.movcy.downservice.movieservice;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.bean.AppConfigResponse;
import com.galbefen.movcy.data.bean.CloudParseResponse;
import com.galbefen.movcy.data.bean.DownMovieBean;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.PlayHistoryBean;
import com.galbefen.movcy.data.bean.MovieDetailResponse;
import com.galbefen.movcy.data.bean.MovieFavoriteBean;
import com.galbefen.movcy.data.bean.MovieItem;
import com.galbefen.movcy.data.bean.SearchHistory;
import com.galbefen.movcy.data.bean.TvDownloadBean;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.DownloadHelper;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.newplayer.util.ExtractorHelper;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StoragePaths;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.shapps.mintubeapp.event.RxBus;

import org.greenrobot.eventbus.EventBus;
import org.schabi.newpipe.extractor.stream.StreamInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadManager2 {
   private static DownloadManager2 instance;
   /**
    * Application context taken in the constructor; it builds the WebView in playByWebView and is
    * passed to DownloadHelper for song rows.
    */
   private Context context;
    /**
     * Compares each item with every stored record by movie_id alone, without videofrom. A match
     * leaves the item out and requeues the stored record only when its type is 0; every other item
     * is inserted as type 1. For example, with A stored at type 0, B at type 3 and incoming [A, B,
     * C], A is requeued, B is skipped and C is inserted, so count is 1 and the toast gets 1 and 2.
     * The database writes run on pool threads and the toast on the main thread.
     */
    public  void addBatch(final List<DownMovieBean> mList, Context c){
       if(mList==null||mList.size()<1)return;
       final List<DownMovieBean> mInsert=new ArrayList<>();
       final List<DownMovieBean> mUpdate=new ArrayList<>();
       final LiteOrm orm=LiteOrmHelper.getInstance();
        int count=0;
        int i,j;
        ArrayList<DownMovieBean> movies=orm.query(DownMovieBean.class);
        boolean isNew=true;
        if(movies!=null&&movies.size()>0){
            for(i=0;i<mList.size();i++){
                DownMovieBean incoming=mList.get(i);
                isNew=true;
                for (j=0;j<movies.size();j++){
                    DownMovieBean stored=movies.get(j);

                    if(incoming!=null&&incoming.getMovie_id()!=null
                            && stored!=null&&stored.getMovie_id()!=null
                            && stored.getMovie_id().equals(incoming.getMovie_id())){
                        isNew=false;

                        // Setting the stored object's type here also keeps a repeated incoming id
                        // from adding the same record to mUpdate twice, because the second pass no
                        // longer sees type 0.
                        if(stored.type==0){
                            stored.type=NORMAL;
                            mUpdate.add(stored);

                        }
                    }

                }
                // A null incoming item never sets isNew to false, so it reaches this line and
                // throws on incoming.type.
                if(isNew){
                    count++;
                    incoming.type=NORMAL;
                    mInsert.add(incoming);
                }

            }
        }else{

            // With no stored records every item is new, so count is simply the insert list's size.
            for(i=0;i<mList.size();i++){
                DownMovieBean incoming=mList.get(i);
                incoming.type=NORMAL;
                mInsert.add(incoming);

            }
            count=mInsert.size();
        }
        // The insert and the update run on separate pool threads, so their order is not fixed.
        // Each posts DOWN_POINT and calls notifyChanged, whose refreshState runs on that pool
        // thread while the queue start goes to the main handler.
        if(mInsert.size()>0){
            ThreadUtils.runInPool(new Runnable() {
                @Override
                public void run() {

                    orm.insert(mInsert);

                    RxBus.getDefault().post("DOWN_POINT");
                    notifyChanged();
                }
            });
        }
        if(mUpdate.size()>0){
            ThreadUtils.runInPool(new Runnable() {
                @Override
                public void run() {
                orm.update(mUpdate);
                    RxBus.getDefault().post("DOWN_POINT");

                    notifyChanged();
                }
            });
        }
       // Items already stored are counted as mList.size() minus count, whether or not they were
       // requeued.
       final String prompt=String.format(StringResources.getInstance().getString(323),count,mList.size()-count);
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                com.galbefen.movcy.util.ToastUtil.showToast(AppContext.get(), prompt);
            }
        });

    }
    /**
     * Unlike addBatch, a stored record matches only when both movie_id and videofrom agree. A
     * match at type 0 is requeued and returns true. A match in any other state gets toast string
     * 70 and returns false without touching the record. With no match the record is inserted as
     * type 1, the red-dot preference is set and true is returned. A null record or one without an
     * id returns false with no toast.
     */
    public  boolean addDownload(DownMovieBean book, Context c){

        if (book != null && book.getMovie_id() != null && book.getMovie_id().length() >= 1) {

            // Removes the characters \ / : * ? " $ < > | # % from the title and file name, so a
            // title "a/b:c?" becomes "abc".
            Pattern p = Pattern.compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#\\%]");
            book.setTitle(p.matcher(book.getTitle()).replaceAll(""));
            book.setFileName(p.matcher(book.getFileName()).replaceAll(""));
            PointReporter.reportYoutubeNameSource(book.getMovie_id(), book.title, "mp4","1","addMData",0,11,"","");
            ArrayList<DownMovieBean> mList = liteOrm.query(DownMovieBean.class);
            if (mList != null && mList.size() > 0) {

                for (int i = 0; i < mList.size(); i++) {
                    DownMovieBean stored = mList.get(i);

                    if (stored != null && stored.getMovie_id() != null && stored.getMovie_id().equals(book.getMovie_id()) && stored.videofrom==book.videofrom) {
                        // Only an idle record (type 0) is requeued. Like the insert path, this
                        // path calls notifyChanged so the queue can start it.
                        if (stored.type == 0) {
                            stored.type = NORMAL;
                            liteOrm.update(stored, ConflictAlgorithm.Replace);
                            com.galbefen.movcy.util.ToastUtil.showToast(AppContext.get(), StringResources.getInstance().getString(126));
                            notifyChanged();

                            RxBus.getDefault().post("DOWN_POINT");
                            return  true;
                        } else {
                            com.galbefen.movcy.util.ToastUtil.showToast(AppContext.get(), StringResources.getInstance().getString(70));
                        }
                        return false;

                    }
                }
            }

            book.type = NORMAL;
            liteOrm.insert(book, ConflictAlgorithm.Replace);
            com.galbefen.movcy.util.ToastUtil.showToast(AppContext.get(), StringResources.getInstance().getString(126));
            notifyChanged();
            PrefUtils.putBoolean(c, "TV_DOWN_SAVE_RED_DOT",true);
            RxBus.getDefault().post("DOWN_POINT");
            return true;

        }
        return false;
    }
    /**
     * Stores a record as type 6 without calling notifyChanged, so the handler, which starts only
     * type 1 records, never resolves it. Any stored record with the same movie_id, whatever its
     * videofrom or type, makes it return false without writing. Type 6 rows are left out of
     * refreshState's downloading check and out of hasAnyDownload.
     */
    public  boolean addHidden(DownMovieBean book, Context c){

        if (book != null && book.getMovie_id() != null && book.getMovie_id().length() >= 1) {

            Pattern p = Pattern.compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#\\%]");
            book.setTitle(p.matcher(book.getTitle()).replaceAll(""));
            book.setFileName(p.matcher(book.getFileName()).replaceAll(""));

            ArrayList<DownMovieBean> mList = liteOrm.query(QueryBuilder.create(DownMovieBean.class)
                    .whereIn("movie_id", book.getMovie_id()));

            if (mList != null && mList.size() > 0) {
                return false;
            }

                book.type = HIDDEN_FILE;
                liteOrm.insert(book, ConflictAlgorithm.Replace);

            return true;

        }
        return false;
    }
    /**
     * Detail of the movie being resolved, overwritten by each requestDetail success and read by
     * dispatchPlay, playByWebView, playByApi and the fallback chain; isIdle lets only one movie
     * resolve at a time, so a single field serves them all.
     */
    private MovieDetailResponse movieDetail;
    /**
     * Source order from rsrc_order split on commas. Only element 0 is read anywhere: "1" puts the
     * WebView source first and "2" the detail URLs first. It defaults to {"1","2"} when the config
     * has no order.
     */
    private String []rsrcOrder;
    /**
     * Creates the instance on the first call under a lock on AppUtils.class and returns that same
     * one afterwards.
     */
    public  static DownloadManager2 getInstance() {
        if (instance == null) {
            synchronized (AppUtils.class) {
                if (instance == null) {
                    instance = new DownloadManager2();
                }
            }
        }

        return instance;
    }
    /**
     * Row type codes shared by DownMovieBean and DownloadItem rows: 1 queued, 2 being resolved, 6
     * hidden. The code also uses 3 (set by updateAllStatus), 5 for failed and 7 for held. The
     * value 2 is also compared with downStatus, where it marks a running download, and downStatus
     * 8 marks a finished row.
     */
    private final static int NORMAL = 1;
    private final static int HIDDEN_FILE = 6;
    private final static int downing = 2;
    /**
     * Each pattern lazily captures the 30 to 1000 characters inside the quotes after the labelled
     * "u" key, for use as group 1 in matchRegex.
     */
    String regex720p;
    String regex360p;
    private String regex1080p;
    /**
     * retryCount starts at 1. startDownload backs out once it is above 1 and raises it on each
     * start, so after one start no other record starts until refreshState puts it back to 1. For
     * example, 1 lets a start through and becomes 2, and the next start sees 2 > 1 and backs out.
     */
    private final int defaultCount = 1;
    public int retryCount = defaultCount;
    private Handler handler;

    public DownloadManager2() {
        context=AppContext.get() ;
        // This Handler runs on the main thread, whichever thread calls getInstance first.
        this.handler = new Handler(android.os.Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(android.os.Message msg) {
                // Message 0 scans the records in query order and hands the first type 1 record to
                // startDownload. It returns after that one try even if startDownload backs out,
                // and a later notifyChanged tries again.
                switch (msg.what) {
                    case 0:
                        ArrayList<DownMovieBean> mList = LiteOrmHelper.getInstance().query(DownMovieBean.class);

                        for (int i = 0; i < mList.size(); i++) {
                            DownMovieBean record = mList.get(i);
                            if (record.type == NORMAL) {
                                startDownload(record);
                                return;
                            }
                        }
                        break;
                    case 1:
                      if(context ==null)return;
                        String title = (String) msg.obj;

                        break;
                    // Message 2 restarts a record without going through the retryCount check in
                    // startDownload.
                    case 2:
                        final DownMovieBean mc = (DownMovieBean) msg.obj;

                        restartDownload(mc);
                        break;
                }
            }
        };
        // liteOrm backs addDownload, addHidden, refreshState and hasAnyDownload; the other methods
        // call LiteOrmHelper.getInstance() directly.
        this.liteOrm = LiteOrmHelper.getInstance();
     regex720p="\"Picasaweb 720p\",\"u\":\"(.{30,1000}?)\"";
     regex360p="\"Picasaweb 360p\",\"u\":\"(.{30,1000}?)\"";    regex1080p="\"Picasaweb 1080p\",\"u\":\"(.{30,1000}?)\"";

    }

    /**
     * Runs refreshState on the calling thread first, so any retryCount reset is in place before
     * message 0 reaches startDownload on the main thread.
     */
    public void notifyChanged() {
        refreshState();
        Message msg = new Message();

        msg.what = 0;

        handler.sendMessage(msg);
    }
    /**
     * Posts the id string itself on EventBus. startDownload, restartDownload, markFailed and song
     * failures use it to name the row that changed.
     */
    private void postEvent(String id){
        EventBus.getDefault().post(id);
    }

    /**
     * Sends the fetched page to the share-link endpoint and plays the returned 720p URL, with 360p
     * kept as the fallback. If the response does not parse, the record is marked failed.
     */
    final void fetchCloudUrl(String html,DownMovieBean mc){
        MovieDataManager.shareMsrcLink(html,new ApiCallback3() {
            @Override
            public void onFailed(int errorCode, String msg) {
                markFailed(mc,msg);
                System.out.println();
            }

            @Override
            public void onSuccess(int code, String content) {
                // playingType is left as it was and isPlayNowUrlType becomes 1, so a failed 720p
                // URL is retried with 360p by playUrl's failure handler unless playingType is 4.
                CloudParseResponse parseResponse=JsonUtils.fromJson2(content,CloudParseResponse.class);
               if(parseResponse!=null&&parseResponse.data!=null){
                   CloudParseResponse.MovieCloudParsingBean1 data=parseResponse.data;
                   String g360p=data.v_360p;
                   String g720p=data.v_720p;
                   mc.isPlayv_720p=g720p;
                   mc.isPlayv_360p=g360p;
                   mc.isPlayNowUrlType=1;
                   playUrl(g720p,mc);
               }else{
                   markFailed(mc, "cloudParse=null");
               }

                System.out.println();

            }
        });

    }
    /**
     * Sets isIdle first so that the notifyChanged at the end can start the next queued record.
     * Only the first stored record with the same movie_id (videofrom is not compared) becomes type
     * 5 with the message, and nothing is written when none matches. The failed record no longer
     * counts as resolving, so refreshState can reset retryCount if nothing else is running.
     */
    final void markFailed(DownMovieBean mc,String msg){
        isIdle = true;
        PointReporter.reportYoutubeNameSource(mc.getMovie_id(), mc.title, "mp4","1",msg,mc.playingType,11,"","");

        LiteOrm orm=LiteOrmHelper.getInstance();
        ArrayList<DownMovieBean> tList=orm.query(DownMovieBean.class);
        for (int j=0;j<tList.size();j++){
            DownMovieBean tc=tList.get(j);
            if(tc!=null&&tc.getMovie_id()!=null&&tc.getMovie_id().equals(mc.getMovie_id())){
                tc.type=5;
                tc.error_Analytical_Info=msg;
                orm.update(tc, ConflictAlgorithm.Replace);
                break;
            }
        }
        notifyChanged();
        postEvent(mc.getMovie_id());
    }

    /**
     * Loads the detail into movieDetail and picks the first source from the rsrc_order setting.
     * Split on commas, "1,2" gives {"1","2"} and starts with playByWebView, while "," gives an
     * empty array and goes to dispatchPlay. A first element other than "1" or "2" starts neither,
     * and a missing setting behaves like "1,2". A failed request or an unparsable body ends in
     * markFailed.
     */
    private void requestDetail(final DownMovieBean movie) {
       MovieDataManager.fetchMDetail(movie.getMovie_id(), "Utils_release", new ApiCallback3() {
           @Override
           public void onFailed(int errorCode, String msg) {
               markFailed(movie, msg);
               System.out.println();

           }

           @Override
           public void onSuccess(int code, String content) {
               movieDetail= JsonUtils.fromJson2(content,MovieDetailResponse.class);
               if(movieDetail==null||movieDetail.data==null){
                   markFailed(movie, "movieHomeBean=null");
                   return;
               }
            AppConfigResponse.DataBean.Tab9Bean tab9Bean=AdManager.getInstance().getTab9Bean();
               if(tab9Bean!=null && tab9Bean.rsrc_order!=null){
                   rsrcOrder=tab9Bean.rsrc_order.split(",");

                   if(rsrcOrder==null||rsrcOrder.length<=0){
                       dispatchPlay(movie);
                   }else{
                       if(rsrcOrder[0].equals("1")){
                          playByWebView(movie);
                       }else if(rsrcOrder[0].equals("2")){
                           dispatchPlay(movie);
                       }
                   }
               }else {
                   rsrcOrder=new String[]{"1","2"};
                   playByWebView(movie);
               }

           }
       });
    }
    /**
     * Chooses by playingType. 0 tries the detail's 720p/360p URLs, or playByApi when both are
     * empty. 1 means those URLs were already tried and moves on to playByApi. 2 takes the cloud
     * parse path, and any other value does nothing. playUrl's failure handler calls back in here
     * to reach the next source.
     */
    private void dispatchPlay(final DownMovieBean movie){
        if(movieDetail!=null&&movieDetail.data!=null){
            MovieDetailResponse.MovieTVSeriesDetailBean1 data=movieDetail.data;
            String g360p=data.v_360p;
            String g720p=data.v_720p;
            if(movie.playingType==0){
                // A missing URL counts as empty.
                if(TextUtils.isEmpty(g360p)&&TextUtils.isEmpty(g720p)){
                    playByApi(movieDetail,movie);
                }else{
                    // isPlayNowUrlType 1 marks the 720p attempt. On failure playUrl switches it to
                    // 2 and retries with isPlayv_360p, even when the 720p string was empty.
                    movie.playingType=1;
                    movie.isPlayv_720p=g720p;
                    movie.isPlayv_360p=g360p;
                    movie.isPlayNowUrlType=1;
                    // 优先播放720p
                    playUrl(g720p,movie);
                }
            }else if(movie.playingType==1){
                playByApi(movieDetail,movie);
            }else if(movie.playingType==2){
                fetchCloudParse(movieDetail,movie);
            }
        }else {
            markFailed(movie, "movieHomeBean=null");
        }

    }
    /**
     * Sets playingType 4 and loads the watch page in a new WebView through WatchPageLoader. A
     * found link goes to playUrl and a loader failure goes straight to markFailed. Without an
     * mflx_url the order decides: with "1" first it falls back to the detail URLs with playingType
     * 0; with "2" first the WebView was the last source left, so the record fails.
     */
    private void playByWebView(final DownMovieBean movie){
        movie.playingType=4;
        if (TextUtils.isEmpty(movieDetail.data.mflx_url)) {
            if(rsrcOrder[0].equals("1")){
                movie.playingType=0;
                dispatchPlay(movie);
            }else if(rsrcOrder[0].equals("2")){
                markFailed(movie, "mUtils_no_url");
            }
            return;

        }
        final  WebView webView=new WebView(context);

        WatchPageLoader.getInstance().start(webView, movie.getMovie_id(), movieDetail.data.mflx_rq, movieDetail.data.mflx_url, movieDetail.data.source, new WatchPageLoader.WatchLinkListener() {
            @Override
            public void onLinkFound(String link, int attempt) {
                playUrl(link,movie);
                return;
            }

            @Override
            public void onFailed(String reason) {
                markFailed(movie,reason);

            }
        });

    }
    /**
     * Checks that the URL responds before queuing the real download. A URL containing ".m3u8" is
     * queued as segmented "ts", and any other URL as "mp4".
     */
    final void playUrl(final String url,final DownMovieBean movie) {
       MovieDataManager.fetchTextAsyncThenNotify(url, new ApiCallback3() {
           @Override
           public void onSuccess(int code, String content) {
               // isIdle is restored as soon as the URL answers, before DownloadHelper gets the
               // job; the next movie still needs refreshState to bring retryCount back down.
               isIdle = true;
               if (url.contains(".m3u8")) {
                   PointReporter.reportYoutubeNameSource(movie.getMovie_id(), movie.title, "m3u8","1","success",movie.playingType==1?1:2,11,"","");
                   DownloadHelper.getInstance(AppContext.get()).updateMovieDownload(AppContext.get(), movie.fileName, movie.getMovie_id(), "ts", url);

               } else {
                   PointReporter.reportYoutubeNameSource(movie.getMovie_id(), movie.title, "mp4","1","success",movie.playingType==1?1:2,11,"","");
                   DownloadHelper.getInstance(AppContext.get()).updateMovieDownload(AppContext.get(), movie.fileName, movie.getMovie_id(), "mp4", url);

               }
           }

           // Picks the next source from playingType, isPlayNowUrlType and rsrcOrder[0]. Traced
           // with order "1": the WebView link fails (4), then dispatchPlay runs with 0, 720p (1)
           // fails, 360p fails, dispatchPlay runs with 1, playByApi (2) tries cflink, which fails,
           // and playingType 2 ends in markFailed. With order "2" a failure at type 4 fails the
           // record at once, because the WebView came last.
           @Override
           public void onFailed(int errorCode, String msg) {
               if(movie.playingType==4){
                   if(rsrcOrder[0].equals("1")){
                       movie.playingType=0;
                       dispatchPlay(movie);
                   }else if(rsrcOrder[0].equals("2")){
                       markFailed(movie, msg);
                   }
               } else if (movie.playingType==3 && movie.isPlayNowUrlType!=1) {
                   if(rsrcOrder[0].equals("2")){
                       movie.playingType=0;
                      playByWebView(movie);
                   }else if(rsrcOrder[0].equals("1")){
                       markFailed(movie, msg);
                   }

               } else {
                // The first failure of a 720p attempt switches to 360p. A second failure, or a URL
                // not taken from the 720p/360p pair, falls to the order: "2" restarts from the
                // WebView, while "1" calls dispatchPlay again unless the API path (type 2) was
                // already reached.
                if(movie.isPlayNowUrlType==1){
                    movie.isPlayNowUrlType=2;
                    playUrl(movie.isPlayv_360p,movie);
                }else {
                    if(rsrcOrder[0].equals("2")){
                        movie.playingType=0;
                        playByWebView(movie);
                    }else if(rsrcOrder[0].equals("1")){
                        if(movie.playingType!=2) {
                            dispatchPlay(movie);
                        }else {
                            markFailed(movie, msg);
                        }
                    }

                }

               }

           }
       });
        return;

    }
    /**
     * Sets playingType 3 and fetches the api_url page on a pool thread through CloudFetchTask,
     * whose IOException path calls markFailed.
     */
    private void fetchCloudParse(final MovieDetailResponse movieHomeBean, DownMovieBean mc){
       mc.playingType=3;

        ThreadUtils.runInPool(new CloudFetchTask(this,movieHomeBean,mc));

    }

    /**
     * Does nothing unless isIdle. It clears isIdle, and if retryCount is already above 1 it
     * restores isIdle and backs out, leaving the record at type 1 for a later notifyChanged.
     * Otherwise it raises retryCount, stores the record as type 2, posts its id and requests the
     * detail. Only markFailed, a successful playUrl and this back-out set isIdle again.
     */
    private void startDownload(DownMovieBean mc) {
        if (mc != null && mc.getMovie_id() != null && isIdle) {
            isIdle = false;

            if (retryCount > defaultCount) {
                isIdle = true;
                return;
            }
            retryCount++;
            mc.type = downing;
            LiteOrmHelper.getInstance().update(mc, ConflictAlgorithm.Replace);
            postEvent(mc.getMovie_id());
            requestDetail(mc);

        }
    }

    /**
     * Same as startDownload but without the retryCount check or increment; it is reached from
     * resumeDownload through message 2. If another record is resolving (isIdle false) it does
     * nothing, and the record waits at type 1 for message 0.
     */
    private void restartDownload(final DownMovieBean mc) {
        if (mc != null && mc.getMovie_id() != null && isIdle) {
            isIdle = false;
            mc.type = downing;
            LiteOrmHelper.getInstance().update(mc, ConflictAlgorithm.Replace);
            postEvent(mc.getMovie_id());
            requestDetail(mc);

        }
    }

    /**
     * Requeues a record and, when no other record is being resolved, resolves it immediately
     * through message 2, which skips the retry check.
     */
    public void resumeDownload(DownMovieBean mc) {
        mc.type = NORMAL;
        LiteOrmHelper.getInstance().update(mc, ConflictAlgorithm.Replace);

        // The message carries the same bean object, so restartDownload writes type 2 over the type
        // 1 just stored.
        Message msg = new Message();
        msg.what = 2;
        msg.obj = mc;

        handler.sendMessage(msg);

    }

    /**
     * Applies a status to every movie record except finished ones (downStatus 8), those being
     * resolved (type 2) and hidden ones (6). Status 300 moves queued records (1) to 7, any other
     * status moves 7 back to 1, and failed records (5) are untouched. Records of other types
     * become type 3 and take the status, except that a non-300 status leaves a downStatus of 2
     * alone. For example, status 300 turns type 0 with downStatus 2 into type 3 with downStatus
     * 300. All records are then written again in one batch.
     */
    public void updateAllStatus(int status) {

        ArrayList<DownMovieBean> mList = LiteOrmHelper.getInstance().query(DownMovieBean.class);

        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                DownMovieBean record = mList.get(i);
                if (record.getDownStatus() == 8) {
                    continue;
                }
                if (record.type == downing || record.type == HIDDEN_FILE) {
                    continue;
                }
                if (record.type == NORMAL || record.type == 7 || record.type == 5) {
                    if (record.type == NORMAL) {
                        if (300 == status) {
                            record.type = 7;
                            LiteOrmHelper.getInstance().update(record, ConflictAlgorithm.Replace);
                        }

                    } else if (record.type == 7) {
                        if (300 != status) {
                            record.type = NORMAL;
                            LiteOrmHelper.getInstance().update(record, ConflictAlgorithm.Replace);
                        }
                    }

                } else {
                    record.setType(3);
                    if (300 == status) {
                        record.setDownStatus(status);
                    } else {
                        if (record.getDownStatus() != downing) {
                            record.setDownStatus(status);
                        }

                    }
                }
            }

            LiteOrmHelper.getInstance().update(mList);
        }
    }

    /**
     * Resets retryCount to 1 only when no record is being resolved (type 2) and no non-hidden
     * record has downStatus 2, or when the query returns null. No other method lowers retryCount,
     * so while any record stays at type 2 a raised retryCount stays raised.
     */
    public void refreshState() {
        ArrayList<DownMovieBean> mList = liteOrm.query(DownMovieBean.class);
        if (mList != null) {
            boolean anyResolving = false;
            boolean anyDownloading = false;
            int j;
            int i;
            for (i = 0; i < mList.size(); i++) {
                DownMovieBean record = mList.get(i);
                if (record.type == downing) {
                    anyResolving = true;
                    break;
                }
            }

            for (j = 0; j < mList.size(); j++) {
                DownMovieBean record = mList.get(j);
                if (record.downStatus == downing && record.type != HIDDEN_FILE) {
                    anyDownloading = true;
                    break;
                }
            }

            if (!anyResolving && !anyDownloading) {

                if (retryCount != defaultCount) {
                    retryCount = defaultCount;
                }

            }
        } else {
            retryCount = defaultCount;
        }
    }

    /**
     * Turns every type 2 record back to type 1 and writes all records, so they can be started
     * again and no longer stop refreshState's reset. It neither touches isIdle nor posts message
     * 0.
     */
    public void resetPending() {
        LiteOrm orm=LiteOrmHelper.getInstance();
        ArrayList<DownMovieBean> mList=orm.query(DownMovieBean.class);
        for(int i=0;i<mList.size();i++){
            DownMovieBean bean=mList.get(i);
            if(bean.type==downing){
                bean.type=NORMAL;
            }
        }

        orm.update(mList, ConflictAlgorithm.Replace);
    }

    /**
     * videoFrom 0 updates the first DownMovieBean with that movie_id. Any other value updates the
     * first TvDownloadBean with that tv_id and also sets its title. The status is always copied,
     * but the URL only when non-empty, so an empty one keeps the stored downUrl. No matching row
     * means no write.
     */
    public void updateFromFile(FileMovieInfo info) {
        LiteOrm orm=LiteOrmHelper.getInstance();
        if(info.videoFrom==0){
            ArrayList<DownMovieBean>  mList=orm.query(QueryBuilder.create(DownMovieBean.class)
                    .whereIn("movie_id", info.movieId));
            if(mList!=null&&mList.size()>0){
                DownMovieBean b=mList.get(0);
                b.downStatus=info.status;
                if(info.url!=null&&!info.url.isEmpty()){
                    b.downUrl=info.url;
                }
                orm.update(b, ConflictAlgorithm.Replace);
            }

        }else {
            ArrayList<TvDownloadBean>  mList=orm.query(QueryBuilder.create(TvDownloadBean.class)
                    .whereIn("tv_id", info.movieId));
            if(mList!=null&&mList.size()>0) {
                TvDownloadBean b=mList.get(0);
                b.downStatus=info.status;
                b.setTitle(info.name);
                if(info.url!=null&&!info.url.isEmpty()){
                    b.downUrl=info.url;
                }
                orm.update(b, ConflictAlgorithm.Replace);
            }
        }

    }

    public void deleteByFile(FileMovieInfo info) {// 未区分来源
        LiteOrm orm=LiteOrmHelper.getInstance();
        orm.delete(orm.query(QueryBuilder.create(DownMovieBean.class)
                .whereIn("movie_id", info.movieId)));
    }

    /**
     * Sum of favorites, bookmarks (DownloadItem rows with a movie_id) and movie download records,
     * hidden and failed ones included.
     */
    public int getTotalCount() {
        LiteOrm orm=LiteOrmHelper.getInstance();
        ArrayList<MovieFavoriteBean> mList=orm.query(MovieFavoriteBean.class);
        ArrayList<DownloadItem> bookmarks=getBookmarks();
        ArrayList<DownMovieBean> mMovieBeans=orm.query(DownMovieBean.class);
        return  mList.size()+bookmarks.size()+mMovieBeans.size();
    }
    public List<SearchHistory> getSearchHistory(){
        LiteOrm orm=LiteOrmHelper.getInstance();
        return orm.query(SearchHistory.class);
    }
    public boolean clearSearchHistory() {
        LiteOrm orm=LiteOrmHelper.getInstance();
        int size=orm.deleteAll(SearchHistory.class);
        return size>0;
    }
    public boolean addSearchHistory(String key){
        SearchHistory history=new SearchHistory();
        history.setText(key);
        LiteOrm orm=LiteOrmHelper.getInstance();
        long id=orm.insert(history,ConflictAlgorithm.Replace);
        return id>0;
    }

    public boolean deleteSearch(SearchHistory bean) {
        LiteOrm orm=LiteOrmHelper.getInstance();
        return orm.delete(bean) > 0;
    }

    public ArrayList<MovieFavoriteBean> getFavorites() {
        LiteOrm orm=LiteOrmHelper.getInstance();
        return orm.query(MovieFavoriteBean.class);
    }
    public ArrayList<DownloadItem> getBookmarks() {
        LiteOrm orm=LiteOrmHelper.getInstance();
        // Bookmarks are the DownloadItem rows with a movie_id; song and video downloads carry none.
        return orm.query(QueryBuilder.create(DownloadItem.class).where("movie_id IS NOT NULL"));
    }
    /**
     * Copies the PlayHistoryBean rows into a list typed as DownloadItem, which savePlayHistory
     * edits and writes back.
     */
    public ArrayList<DownloadItem> getPlayHistories() {
        LiteOrm orm=LiteOrmHelper.getInstance();
        return new ArrayList<DownloadItem>(orm.query(PlayHistoryBean.class));
    }

    public void deletePlayHistories(List<DownloadItem> list) {
        LiteOrm orm=LiteOrmHelper.getInstance();
        orm.delete(list);
    }

    /**
     * 查找单个下载记录（按 movieId）
     */
    public DownMovieBean findDownload(String movieId) {
        LiteOrm orm = LiteOrmHelper.getInstance();
        ArrayList<DownMovieBean> list = orm.query(
                QueryBuilder.create(DownMovieBean.class).whereIn("movie_id", movieId));
        if (list != null && !list.isEmpty()) return list.get(0);
        return null;
    }

    /**
     * 查找单个播放历史记录（按 movieId）
     */
    public DownloadItem findPlayHistory(String movieId) {
        LiteOrm orm = LiteOrmHelper.getInstance();
        ArrayList<PlayHistoryBean> list = orm.query(
                QueryBuilder.create(PlayHistoryBean.class).whereIn("movie_id", movieId));
        if (list != null && !list.isEmpty()) return list.get(0);
        return null;
    }

    /**
     * 获取所有下载记录列表
     */
    public java.util.List<DownMovieBean> getAllDownloads() {
        LiteOrm orm = LiteOrmHelper.getInstance();
        return orm.query(DownMovieBean.class);
    }
    /**
     * Returns group 1 of the last match, because each find overwrites match, and "" when the regex
     * is null or empty or nothing matches. For example, content with two matches yields the second
     * capture.
     */
    public String matchRegex(String regex,String content){
        String match="";
        if(regex!=null&&!regex.isEmpty()){
            Pattern pattern= Pattern.compile(regex);
            Matcher matcher=pattern.matcher(content);
            while (matcher.find()){
                match=matcher.toMatchResult().group(1);
                System.out.println();
            }
        }
        return match;
    }
    /**
     * True when any movie record has type 3, the type updateAllStatus gives records outside the
     * queued, held and failed states.
     */
    public boolean hasDownloading(){
        LiteOrm orm=LiteOrmHelper.getInstance();
        ArrayList<DownMovieBean> mList=orm.query(DownMovieBean.class);
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                DownMovieBean record = mList.get(i);
                int type = record.type;
                if (type == 3 && type != HIDDEN_FILE) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * True for any record that is not hidden, whatever its state, failed and finished ones
     * included.
     */
    public boolean hasAnyDownload(){
        LiteOrm orm=liteOrm;
        ArrayList<DownMovieBean> mList=orm.query(DownMovieBean.class);
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                DownMovieBean record = mList.get(i);
                int type = record.type;
                if ((type != HIDDEN_FILE)) {
                    return true;
                }
            }
        }
        return false;
    }
    public boolean isFavorite(String id){
        LiteOrm orm=LiteOrmHelper.getInstance();
        ArrayList<MovieFavoriteBean> mList=orm.query(QueryBuilder.create(MovieFavoriteBean.class)
                .whereIn("movie_id", id));
        if(mList!=null&&mList.size()>0){
            return true;
        }

        return false;
    }
    public boolean isBookmarked(String id){
        LiteOrm orm=LiteOrmHelper.getInstance();
        ArrayList<DownloadItem> mList=orm.query(QueryBuilder.create(DownloadItem.class)
                .whereIn("movie_id", id));
        if(mList!=null&&mList.size()>0){
            return true;
        }
        return false;
    }
    /**
     * Sets playingType 2. With an api_url, MovieDetailFetchTask runs on a pool thread with the
     * m123_params. Without one the order decides: with "1" first it tries cflink through playUrl,
     * and fails the record on the main thread when cflink is empty; with "2" first it goes on to
     * the WebView.
     */
    public  void playByApi(final MovieDetailResponse movieHomeBean, final DownMovieBean  mc){
        mc.playingType=2;
        if (TextUtils.isEmpty(movieHomeBean.data.api_url)) {
            if(rsrcOrder[0].equals("1")){
                String url=movieHomeBean.data.cflink;
                if(!TextUtils.isEmpty(url)){
                    playUrl(movieHomeBean.data.cflink,mc);
                    return;
                }
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        markFailed(mc, "mUtils_no_url");
                    }
                });
            }else if(rsrcOrder[0].equals("2")){
                playByWebView(mc);
            }
            return;
        }
        HashMap<String, String> params = movieHomeBean.data.m123_params;
        ThreadUtils.runInPool(new MovieDetailFetchTask(this,movieHomeBean,params,mc));

    }
    /**
     * Adds when no favorite has this movie_id, otherwise deletes the first one that does. Adding
     * puts the entity in front of all stored favorites and inserts the whole list with Replace, so
     * the existing rows are written again along with the new one.
     */
    public  void toggleFavorite(MovieFavoriteBean entity){
        LiteOrm orm=LiteOrmHelper.getInstance();
        System.out.println();
        boolean isFavorite=isFavorite(entity.movieId);
        if(!isFavorite){
            entity.savedate=new Date();
           ArrayList<MovieFavoriteBean> mList=orm.query(MovieFavoriteBean.class);
           if(mList.isEmpty()){
               mList =new ArrayList<>();
           }
            mList.add(0,entity);
            orm.insert(mList, ConflictAlgorithm.Replace);

            ToastUtils.showShort(StringResources.getInstance().getString(68));
        }else{
            orm.delete(orm.query( QueryBuilder.create(MovieFavoriteBean.class)
                    .whereIn("movie_id", entity.movieId)).get(0));

        }
    }

    /**
     * Stamps the entry with the current time, puts it at the front of all stored histories and
     * writes the whole list back with Replace.
     */
    public void savePlayHistory(DownloadItem entity) {
        LiteOrm orm = LiteOrmHelper.getInstance();
        entity.savedate = new java.util.Date();

        // 保留已有的播放进度：如果新记录进度为0但数据库已有进度，则沿用旧进度
        DownloadItem existing = findPlayHistory(entity.movieId);
        if (existing != null && entity.playProgress == 0) {
            entity.playProgress = existing.playProgress;
        }

        ArrayList<DownloadItem> mList = getPlayHistories();
        // Keeps at most 1000 entries by dropping the last one in query order before adding the new
        // one at the front. The dropped row is also deleted from the table.
        if (mList.size() >= 1000) {
            orm.delete(mList.remove(mList.size() - 1));
            mList.add(0, entity);
        } else {
            mList.add(0, entity);
        }
        orm.insert(mList, ConflictAlgorithm.Replace);
    }

    /**
     * Works like toggleFavorite on the DownloadItem rows that have a movie_id; when adding, only
     * those bookmark rows, not song rows, are written back.
     */
    public  void toggleBookmark(DownloadItem entity){
        LiteOrm orm=LiteOrmHelper.getInstance();
        System.out.println();
        boolean isFavorite=isBookmarked(entity.movieId);
        if(!isFavorite){
            entity.savedate=new Date();
            ArrayList<DownloadItem> mList=getBookmarks();
            if(mList.isEmpty()){
                mList =new ArrayList<>();
            }
            mList.add(0,entity);
            orm.insert(mList, ConflictAlgorithm.Replace);

            ToastUtils.showShort(StringResources.getInstance().getString(68));
        }else{
            orm.delete(orm.query( QueryBuilder.create(DownloadItem.class)
                    .whereIn("movie_id", entity.movieId)).get(0));

        }

    }

    // ---- Song and video (YouTube) downloads: DownloadItem rows that DownloadHelper hands to
    // DownloadFileService. Row type 1 queued, 2 resolving, 3 in the service, 5 failed, 7 held. ----

    /** Told when a storage scan has finished. */
    public interface DownloadCallback {
        void onSuccess();
    }

    /** The video id of a download's youtube id, which ends in its format ("abcmp3" gives "abc"). */
    public String getVideoId(String youtubeId) {
        // Null and strings of at most three characters are returned as they are.
        if (youtubeId == null || youtubeId.length() <= 3) {
            return youtubeId;
        }
        return youtubeId.substring(0, youtubeId.length() - 3);
    }

    /**
     * This method and the nine after it only return getVideoId's result.
     */
    public String toYid(String youtubeId) {
        return getVideoId(youtubeId);
    }

    public String parseYoutubeId(String youtubeId) {
        return getVideoId(youtubeId);
    }

    public String normalizeYoutubeId(String youtubeId) {
        return getVideoId(youtubeId);
    }

    public String getYid(String youtubeId) {
        return getVideoId(youtubeId);
    }

    public String convertYoutubeId(String youtubeId) {
        return getVideoId(youtubeId);
    }

    public String toVideoId(String youtubeId) {
        return getVideoId(youtubeId);
    }

    public String resolveVideoId(String youtubeId) {
        return getVideoId(youtubeId);
    }

    public String resolveId(String youtubeId) {
        return getVideoId(youtubeId);
    }

    public String encodeYoutubeId(String youtubeId) {
        return getVideoId(youtubeId);
    }

    public String getDownloadId(String youtubeId) {
        return getVideoId(youtubeId);
    }

    /** The extra a local file keeps of its download: the youtube id with its format. */
    public String getDefExtra(String youtubeId) {
        return youtubeId;
    }

    /** The file of the download with this youtube id, "" when there is none. */
    public String getLocalPath(String youtubeId) {
        DownloadItem item = findSongDownload(youtubeId);
        return item != null ? item.getAddress() : "";
    }

    /**
     * Matches the full youtube id, format included, so "abcmp3" and "abcmp4" are separate rows.
     * Returns the first match or null.
     */
    private DownloadItem findSongDownload(String youtubeId) {
        ArrayList<DownloadItem> list = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadItem.class)
                .whereIn("youtube_id", youtubeId));
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    /** Whether a song or video download waits, is being resolved or runs in the service. */
    public boolean hasActiveTasks() {
        // Finished rows (downStatus 8) are skipped whatever their type, and failed (5), held (7)
        // and hidden (6) rows never count.
        for (DownloadItem item : LiteOrmHelper.getInstance().query(DownloadItem.class)) {
            if (item.getYoutubeId() != null && item.downStatus != 8
                    && (item.type == NORMAL || item.type == downing || item.type == 3)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasDownloadTask() {
        return hasActiveTasks();
    }

    /**
     * Queues one song or video (refused when its youtube id is already downloaded or queued), with
     * a toast either way.
     */
    public boolean startDownload(DownloadItem item, Context c) {
        // A null item or one without a youtube id returns false with no toast.
        if (item == null || TextUtils.isEmpty(item.getYoutubeId())) {
            return false;
        }
        boolean added = queueSongDownload(item);
        ToastUtil.showToast(AppContext.get(), StringResources.getInstance().getString(added ? 126 : 70));
        return added;
    }

    public boolean addDownload(DownloadItem item, Context c) {
        return startDownload(item, c);
    }

    public void addTask(DownloadItem item, Context c) {
        startDownload(item, c);
    }

    /** Queues songs and videos, with a toast of how many were new and how many were there already. */
    public void startDownload(List<? extends DownloadItem> items, Context c) {
        int count = 0;
        for (DownloadItem item : items) {
            // Null items and items without an id are counted as already present. For example,
            // [new, stored, null] gives count 1 and a toast with 1 and 2.
            if (item != null && !TextUtils.isEmpty(item.getYoutubeId()) && queueSongDownload(item)) {
                count++;
            }
        }
        ToastUtil.showToast(AppContext.get(), String.format(StringResources.getInstance().getString(323), count, items.size() - count));
    }

    public void addTasks(List<? extends DownloadItem> items, Context c) {
        startDownload(items, c);
    }

    public void addDownloads(List<? extends DownloadItem> items, Context c) {
        startDownload(items, c);
    }

    public void saveDownloads(List<? extends DownloadItem> items, Context c) {
        startDownload(items, c);
    }

    /**
     * Refuses an id that already has a row in any state, failed included. Otherwise it inserts the
     * row as type 1 and resolves it at once, so song rows, unlike movies, do not wait for isIdle
     * or retryCount.
     */
    private boolean queueSongDownload(DownloadItem item) {
        if (findSongDownload(item.getYoutubeId()) != null) {
            return false;
        }
        item.type = NORMAL;
        LiteOrmHelper.getInstance().insert(item);
        resolveSongDownload(item);
        return true;
    }

    /**
     * Resolves the row's YouTube stream (audio for an audio row, else the first video stream) and
     * hands it to DownloadHelper, which starts DownloadFileService and stores the row under the
     * stream's format in place of the queued one. A failure marks the row failed (type 5).
     */
    private void resolveSongDownload(final DownloadItem item) {
        // Type 2 is stored before the stream lookup starts, so hasActiveTasks counts the row while
        // it resolves.
        item.type = downing;
        LiteOrmHelper.getInstance().update(item, ConflictAlgorithm.Replace);
        final String videoId = getVideoId(item.getYoutubeId());
        // The lookup runs on an io thread and both callbacks run on the main thread. The address
        // uses getVideoId's result, so the row's format suffix is left out of it.
        ExtractorHelper.getStreamInfo(0, "https://www.youtube.com/watch?v=" + videoId, true)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StreamInfo>() {
                    @Override
                    public void accept(StreamInfo info) {
                        // The queued row is deleted before DownloadHelper is called. An audio row
                        // whose stream has no audio streams takes the video path instead.
                        LiteOrmHelper.getInstance().delete(item);
                        if (item.isAudio && info.getAudioStreams() != null && !info.getAudioStreams().isEmpty()) {
                            DownloadHelper.getInstance().downloadAudio(context, item.getFileName(), videoId,
                                    info.getAudioStreams().get(0), item.getVideofrom());
                        } else {
                            DownloadHelper.getInstance().downloadVideo(context, item.getFileName(), videoId,
                                    info.getVideoStreams().get(0), item.videoFormat, item.getVideofrom());
                        }
                        LocalBroadcastUtil.sendAction("ADDMUDATA");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Failure stores type 5 with the error message through an insert with
                        // Replace, then posts the youtube id with its format.
                        item.type = 5;
                        item.error_Analytical_Info = e.getMessage();
                        LiteOrmHelper.getInstance().insert(item, ConflictAlgorithm.Replace);
                        postEvent(item.getYoutubeId());
                    }
                });
    }

    /** Resolves a queued or failed row again. */
    public void retryDownload(Context c, DownloadItem item) {
        // No type check is made, so any row passed here is resolved again whatever its state.
        resolveSongDownload(item);
    }

    public void startDownload(Context c, DownloadItem item) {
        retryDownload(c, item);
    }

    public void openItem(Context c, DownloadItem item) {
        retryDownload(c, item);
    }

    public void handleItemClick(Context c, DownloadItem item) {
        retryDownload(c, item);
    }

    /** Resolves every song and video row that waits in the queue (type 1), e.g. after start-all. */
    public void startPendingTasks() {
        // Held (7) and failed (5) rows are not picked up here.
        for (DownloadItem item : LiteOrmHelper.getInstance().query(DownloadItem.class)) {
            if (item.getYoutubeId() != null && item.type == NORMAL) {
                resolveSongDownload(item);
            }
        }
    }

    public void onAllTasksStarted() {
        startPendingTasks();
    }

    public void resumeQueue() {
        startPendingTasks();
    }

    /** Keeps a queued stream's title and thumbnail on its row (format 0 is the "mp3" audio row). */
    public void saveStreamInfo(StreamInfo stream, int format) {
        // No row for that id means nothing is saved.
        DownloadItem item = findSongDownload(stream.id + (format == 0 ? "mp3" : "mp4"));
        if (item != null) {
            item.title = stream.name;
            item.postUrl = stream.getThumbnailUrl();
            LiteOrmHelper.getInstance().update(item, ConflictAlgorithm.Replace);
        }
    }

    /**
     * Scans the music download folder for downloaded files that have no row and stores them as
     * finished rows (the youtube id comes from the "id=ytb" name prefix), then calls back on the
     * main thread.
     */
    public void scanDownloads(final Context c, final DownloadCallback callback) {
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                // Looks one level deep: entries directly in the music folder are treated as single
                // files, and the files inside its subfolders are examined. A missing or unreadable
                // folder gives a null listing, which is skipped, and the callback still runs.
                File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + StoragePaths.getMateMusicPath(c));
                File[] folders = root.listFiles();
                if (folders != null) {
                    for (File folder : folders) {
                        File[] files = folder.isDirectory() ? folder.listFiles() : new File[]{folder};
                        for (File file : files != null ? files : new File[0]) {
                            String name = file.getName();
                            // For example, "abc=ytbSong.mp3" gives mark 3 and format "mp3", so the
                            // youtube id is "abcmp3" and the file name is "Song.mp3". Names
                            // without "=ytb" after their first character, without a dot after the
                            // marker, or ending in ".octmp" are skipped.
                            int mark = name.indexOf("=ytb");
                            int dot = name.lastIndexOf('.');
                            if (mark <= 0 || dot < mark || name.endsWith(".octmp")) {
                                continue;
                            }
                            String format = name.substring(dot + 1).toLowerCase();
                            String youtubeId = name.substring(0, mark) + format;
                            if (findSongDownload(youtubeId) == null) {
                                DownloadItem item = new DownloadItem();
                                item.setYoutubeId(youtubeId);
                                // named as the app's own downloads are: the title with its format
                                item.setFileName(name.substring(mark + 4));
                                item.setTitle(FileUtil.getDisplayName(name));
                                item.setHasRenamed(true);
                                item.setAddress(file.getAbsolutePath());
                                item.setVideoType(format);
                                item.setAudio(!format.equals("mp4"));
                                // Stored as hidden (type 6) and finished (downStatus 8, progress
                                // 100), so hasActiveTasks does not count it; any format other than
                                // "mp4" is taken as audio.
                                item.type = HIDDEN_FILE;
                                item.downStatus = 8;
                                item.setProgress(100);
                                LiteOrmHelper.getInstance().insert(item);
                            }
                        }
                    }
                }
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }
        });
    }

    public void scanLocalFiles(Context c, DownloadCallback callback) {
        scanDownloads(c, callback);
    }

    public void scanLocalMedia(Context c, DownloadCallback callback) {
        scanDownloads(c, callback);
    }

    public void scanFiles(Context c, DownloadCallback callback) {
        scanDownloads(c, callback);
    }

    public void startScan(Context c, DownloadCallback callback) {
        scanDownloads(c, callback);
    }

    public void deletePlayHistory(List<DownloadItem> list) {
        deletePlayHistories(list);
    }

    /** Whether the movie has a download row. */
    public boolean isDownloaded(String movieId) {
        return findDownload(movieId) != null;
    }

    /** The finished movie downloads, as the library lists them. */
    public ArrayList<MovieItem> getDownloadedMovies() {
        ArrayList<MovieItem> movies = new ArrayList<>();
        for (DownMovieBean bean : getAllDownloads()) {
            // Only finished records (downStatus 8) are listed, whatever their type.
            if (bean.downStatus == 8) {
                MovieItem movie = new MovieItem();
                movie.movieId = bean.getMovie_id();
                movie.title = bean.title;
                movie.postUrl = bean.downPosterUrl;
                movie.videofrom = bean.videofrom;
                movies.add(movie);
            }
        }
        return movies;
    }

    /** Deletes the movies' download rows and their files. */
    public void deleteMovies(List<MovieItem> movies) {
        // For each movie only the first record with its movie_id is removed. The file at its
        // address is deleted first, and the result of that delete is not checked.
        for (MovieItem movie : movies) {
            DownMovieBean bean = findDownload(movie.movieId);
            if (bean != null) {
                if (bean.getAddress() != null) {
                    new File(bean.getAddress()).delete();
                }
                LiteOrmHelper.getInstance().delete(bean);
            }
        }
    }

    public void deleteHistory(DownloadItem history) {
        LiteOrmHelper.getInstance().delete(history);
    }

    public void deleteDownload(DownMovieBean movie) {
        LiteOrmHelper.getInstance().delete(movie);
    }

    private LiteOrm liteOrm;

    /**
     * True while no movie is being resolved. startDownload and restartDownload clear it;
     * markFailed, a successful playUrl and startDownload's retry back-out set it again.
     */
    private boolean isIdle = true;
}
