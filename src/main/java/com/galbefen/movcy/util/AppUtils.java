/*
 * Static helpers the app's screens call for membership, coins, sharing and playlist work. Timed
 * VIP and coin balances live in PrefUtils keys, which isGpTimeVipActive, addVipHours, spendCoins
 * and the refreshDailyState methods read and rewrite, announcing changes as RxBus strings. Sharing
 * builds Android send intents or Facebook share dialogs, sometimes fetching text and links from
 * the server first. Playlist and favorite actions branch on sign-in: signed-in users go through
 * the server and PlaylistSyncManager, guests through AppRepository and LiteOrmHelper, with writes
 * on the io scheduler and callbacks on the main thread. The rest converts between song and search
 * beans and parses small strings.
 */
package com.galbefen.movcy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.download.PlaylistSyncManager;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.ContinuationResponse.ContentBean.ContinuationContentsBean;
import com.galbefen.movcy.data.bean.CreatePlaylistResponse;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.FavChannelResponse;
import com.galbefen.movcy.data.bean.InviteCountResponse;
import com.galbefen.movcy.data.bean.LocalSong;
import com.galbefen.movcy.data.bean.CheckStatusBean;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.PlaylistCreatedEvent;
import com.galbefen.movcy.data.bean.PlaylistEntity;
import com.galbefen.movcy.data.bean.PlaylistType;
import com.galbefen.movcy.data.bean.RedPointBean;
import com.galbefen.movcy.data.bean.StatusResponse;
import com.galbefen.movcy.data.bean.SearchResponse.ContentBean.SearchResultsBean.ContentsBean;
import com.galbefen.movcy.data.bean.SearchResponse.ContentBean.SearchResultsBean.ContentsBean.LengthBean;
import com.galbefen.movcy.data.bean.SearchResponse.ContentBean.SearchResultsBean.ContentsBean.LengthBean.RunsBeanXXXXXXXX;
import com.galbefen.movcy.data.bean.SearchResponse.ContentBean.SearchResultsBean.ContentsBean.ShortBylineBean.RunsBeanXXXXXX;
import com.galbefen.movcy.data.bean.SearchResponse.ContentBean.SearchResultsBean.ContentsBean.TitleBeanXX;
import com.galbefen.movcy.data.bean.SearchResponse.ContentBean.SearchResultsBean.ContentsBean.TitleBeanXX.RunsBeanXXXX;
import com.galbefen.movcy.data.bean.SearchResponse.ContentBean.SearchResultsBean.ContentsBean.ViewCountBean;
import com.galbefen.movcy.data.bean.SearchResponse.ContentBean.SearchResultsBean.ContentsBean.ViewCountBean.RunsBeanXXXXXXX;
import com.galbefen.movcy.data.bean.ShareInfoResponse;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.bean.SongsResponse.DataBean.SongsInfoBean;
import com.galbefen.movcy.data.bean.YtbChannel;
import com.galbefen.movcy.data.bean.YtbPlayList;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.data.event.PlayListUpdatedEvent;
import com.galbefen.movcy.data.newnet.ApiCallback2;
import com.galbefen.movcy.data.newnet.RequestSources;
import com.galbefen.movcy.newplayer.playlist.PlayQueueItem;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.ui.dialogs.RateDialog;
import com.galbefen.movcy.ui.widget.InputDialog;
import com.shapps.mintubeapp.event.RxBus;
import com.shapps.mintubeapp.event.RefreshEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

import io.reactivex.Flowable;
import okhttp3.FormBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppUtils {

    /**
     * Prefix that sendSmsShare, sendEmailLink and shareToFacebook append a video id to, giving the
     * prefix and the id with nothing in between.
     */
    public static final String SHARE_URL = "http://videolink.example/?videoid=";
    /**
     * Tail of each share text built from string 8 (sendEmailShare, sendSmsText and the
     * buildShareText methods), placed after a newline and a space.
     */
    public static final String ONELINK_URL = "https://at.umeng.com/onelink/YOUR_ONELINK_ID";

    /**
     * Reads only the stored GP_VIP_USER flag, false until something writes it; isSuperVip combines
     * it with the timed grant.
     */
    public static boolean isGpVipUser() {
        return PrefUtils.getBoolean(App.getInstance().getApplicationContext(), "GP_VIP_USER", false);
    }

    /**
     * Asks the server for per-page statuses and scans for the first entry whose page equals the
     * type number as text, e.g. a type of 3 matches page "3". The method returns before the reply
     * arrives, and an unsuccessful reply, a missing body or data list, or an empty list skips the
     * scan.
     */
    public static void checkPageStatus(final PlaylistType pageIndex) {

        DataSource.checkStatus(new ICallback<CheckStatusBean>() {
            @Override
            public void onFailure(Call<CheckStatusBean> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<CheckStatusBean> call, Response<CheckStatusBean> response) {
                super.onResponse(call, response);
                if (response.isSuccessful() && response.body() != null && response.body().getData()!= null && response.body().getData().size() > 0) {
                    List<CheckStatusBean.DataBean> dataBeans = response.body().getData();
                    int index = pageIndex.getType();
                    for(int i = 0 ; i < dataBeans.size();i++){
                        // String.valueOf is needed because page arrives as text; a String never
                        // equals an Integer.
                        if(dataBeans.get(i).getPage().equals(String.valueOf(index))){
                            dataBeans.get(i).getStatus();
                            return;
                        }
                    }
                    return;
                }
            }
        });
    }

    /**
     * Expiry is the start time plus the granted hours converted to millis. With nothing stored
     * both are 0, so expiry is 0 and the check fails at once. Each call also rewrites GP_TIME_VIP
     * to match the answer it returns.
     */
    public static boolean isGpTimeVipActive() {
        long startTime = PrefUtils.getLong(App.getInstance().getApplicationContext(), "GP_TIME_VIP_START_TIME", 0);
        long expireTime = startTime + DateFormatter.hoursToMillis(PrefUtils.getInt(App.getInstance().getApplicationContext(), "GP_TIME_VIP_HOURS", 0));
        if (System.currentTimeMillis() >= expireTime) {
            PrefUtils.putBoolean(App.getInstance().getApplicationContext(), "GP_TIME_VIP", false);
            return false;
        }
        PrefUtils.putBoolean(App.getInstance().getApplicationContext(), "GP_TIME_VIP", true);
        return true;
    }

    /**
     * SUPER_VIP_TEST defaults to 1 when absent; only a stored 0 turns it on. Because ||
     * short-circuits, the timed check and its GP_TIME_VIP write run only when GP_VIP_USER is
     * false.
     */
    public static boolean isSuperVip() {
        int bId = (Integer) CacheUtils.getCache(AppContext.getContext(), "SUPER_VIP_TEST", 1);
        return isGpVipUser() || isGpTimeVipActive() || bId == 0 ;
    }

    /**
     * Runs the daily bookkeeping shared with refreshDailyStateVip and returns whether the HUMOR
     * grant is still live. A null context touches nothing and gives false. The first run ever
     * grants first_give_coins once, guarded by GIVE_PRESENT.
     */
    public static boolean refreshDailyStateHumor(Context context) {
        boolean isActive;
        if (context == null) {
            return false;
        }
        String today = DateFormatter.formatDate(System.currentTimeMillis());

        if (!PrefUtils.getBoolean(context, "GIVE_PRESENT", false)) {
            //首次进入，赠送金币
            addCoins(context, AppContext.getInteger(R.integer.first_give_coins));
            PrefUtils.putBoolean(context, "GIVE_PRESENT", true);
        }
        PrefUtils.getInt(context, "CURRENT_COINS", 0);
        PrefUtils.getInt(context, "TODAY_COINS", 0);
        PrefUtils.getBoolean(context, "RATE_5_STAR", false);
        boolean isVip = PrefUtils.getBoolean(context, "VIP_GETED", false);
        isActive = PrefUtils.getBoolean(context, "HUMOR_GETED", false);
        // TODAY_TIME defaults to today, so a date never stored counts as the same day and causes
        // no reset.
        String time = PrefUtils.getString(context, "TODAY_TIME", today);
        long start_timeHumor = PrefUtils.getLong(context, "HUMOR_START_TIME", 0);
        long start_time = PrefUtils.getLong(context, "VIP_START_TIME", 0);
        // A new calendar day zeroes TODAY_COINS and records the date; CURRENT_COINS carries over.
        if(!time.equals(today)){
            PrefUtils.putString(context,"TODAY_TIME",today);
            PrefUtils.putInt(context,"TODAY_COINS",0);
        }
        if(isVip){
            // VIP_GETED lapses once millisToHours of the time since VIP_START_TIME, which
            // spendCoins writes, reaches vip_24_hours. The local isVip stays as read, since this
            // method reports only the HUMOR state.
            if(DateFormatter.millisToHours(System.currentTimeMillis() - start_time) >= AppContext.getInteger(R.integer.vip_24_hours)){
                PrefUtils.putBoolean(context,"VIP_GETED",false);
            }
        }
        if(isActive){
            // Clearing the local flag as well as the stored one makes an expired grant return
            // false on this same call.
            if(DateFormatter.millisToHours(System.currentTimeMillis() - start_timeHumor) >= AppContext.getInteger(R.integer.humor_hours)){
                PrefUtils.putBoolean(context, "HUMOR_GETED", false);
                isActive = false;
            }
        }
        return isActive;
    }

    /**
     * Same bookkeeping as refreshDailyStateHumor, but the result is the VIP state after its expiry
     * check; an expired HUMOR flag is still cleared in storage but not returned.
     */
    public static boolean refreshDailyStateVip(Context context){
        if (context == null) {
            return false;
        }
        String today = DateFormatter.formatDate(System.currentTimeMillis());

        if (!PrefUtils.getBoolean(context, "GIVE_PRESENT", false)) {
            //首次进入，赠送金币
            addCoins(context, AppContext.getInteger(R.integer.first_give_coins));
            PrefUtils.putBoolean(context, "GIVE_PRESENT", true);
        }
        PrefUtils.getInt(context, "CURRENT_COINS", 0);
        PrefUtils.getInt(context, "TODAY_COINS", 0);
        PrefUtils.getBoolean(context, "RATE_5_STAR", false);
        boolean isVip = PrefUtils.getBoolean(context, "VIP_GETED", false);
        boolean isActive = PrefUtils.getBoolean(context, "HUMOR_GETED", false);
        String time = PrefUtils.getString(context, "TODAY_TIME", today);
        long start_timeHumor = PrefUtils.getLong(context, "HUMOR_START_TIME", 0);
        long start_time = PrefUtils.getLong(context, "VIP_START_TIME", 0);
        if(!time.equals(today)){
            PrefUtils.putString(context,"TODAY_TIME",today);
            PrefUtils.putInt(context,"TODAY_COINS",0);
        }
        if(isVip){
            if(DateFormatter.millisToHours(System.currentTimeMillis() - start_time) >= AppContext.getInteger(R.integer.vip_24_hours)){
                PrefUtils.putBoolean(context,"VIP_GETED",false);
                isVip = false;
            }
        }
        if(isActive){
            if(DateFormatter.millisToHours(System.currentTimeMillis() - start_timeHumor) >= AppContext.getInteger(R.integer.humor_hours)){
                PrefUtils.putBoolean(context, "HUMOR_GETED", false);
            }
        }
        return isVip ;
    }


    /**
     * Sends the prefix plus videoId as text. From KitKat on it uses ACTION_SEND aimed at the
     * default SMS app when one is reported, and lets the system choose otherwise; older releases
     * use ACTION_VIEW with the legacy mms-sms type. The sms_body extra carries the text on both
     * paths.
     */
    public static void sendSmsShare(Context context,String videoId) {

        String url = SHARE_URL;

        String content = url + videoId;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String smsPackageName = Telephony.Sms.getDefaultSmsPackage(context);
            Intent smsIntent = new Intent(Intent.ACTION_SEND);
            smsIntent.putExtra("sms_body", content);
            smsIntent.setType("text/plain");
            if (smsPackageName != null) {
                smsIntent.setPackage(smsPackageName);
            }
            context.startActivity(smsIntent);

        } else {
            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.putExtra("sms_body", content);
            smsIntent.setType("vnd.android-dir/mms-sms");
            context.startActivity(smsIntent);
        }
    }

    /**
     * Same two-path SMS launch as sendSmsShare, with the caller's text used as is.
     */
    public static void sendSms(Context context,String content){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String smsPackageName = Telephony.Sms.getDefaultSmsPackage(context);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra("sms_body", content);
            sendIntent.setType("text/plain");
            if (smsPackageName != null) {
                sendIntent.setPackage(smsPackageName);
            }
            context.startActivity(sendIntent);

        } else {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.putExtra("sms_body", content);
            sendIntent.setType("vnd.android-dir/mms-sms");
            context.startActivity(sendIntent);
        }
    }


    /**
     * Stores or updates a red-point marker for a playlist, then notifies RxBus listeners. On
     * completion it also sends a global "com.galbefen.movcy.REDPOINT" broadcast. Errors are swallowed,
     * so a failed write sends no notice.
     */
    public static void insertRedPointPlaylist(String playListId, String playListName, boolean login,boolean isRedPoint){
        final RedPointBean redPoint = new RedPointBean();
        redPoint.setHasPoint(isRedPoint);
        redPoint.setPlaylistId(playListId);
        redPoint.setPointName(playListName);
        redPoint.setNet(login);
        // The write runs on the io scheduler of the older rx.* RxJava and the callbacks on the
        // main thread, so RxBus listeners and the broadcast are reached from the main thread.
        AppRepository.getInstance()
                .insertOrUpdate(redPoint)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RedPointBean>() {
                    @Override
                    public void onCompleted() {
                        // A successful write posts RX_RED_POINT twice, once from onNext and once
                        // here.
                        RxBus.getInstance().post("RX_RED_POINT");
                        App.getInstance().sendBroadcast(new Intent("com.galbefen.movcy.REDPOINT"));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RedPointBean redPoint){
                        RxBus.getInstance().post("RX_RED_POINT");
                        // The RedPointBean itself is also posted for subscribers that need the
                        // playlist id; insertRedPoint omits this.
                        RxBus.getInstance().post(redPoint);
                    }
                });
    }

    /**
     * Same write as insertRedPointPlaylist but notifies only through the "RX_RED_POINT" string,
     * with no broadcast and no RedPointBean object.
     */
    public static void insertRedPoint(String playListId, String playListName, boolean login,boolean isRedPoint){
        final RedPointBean redPoint = new RedPointBean();
        redPoint.setHasPoint(isRedPoint);
        redPoint.setPlaylistId(playListId);
        redPoint.setPointName(playListName);
        redPoint.setNet(login);
        AppRepository.getInstance()
                .insertOrUpdate(redPoint)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RedPointBean>() {
                    @Override
                    public void onCompleted() {
                        // As in insertRedPointPlaylist, success posts RX_RED_POINT from both
                        // onNext and onCompleted.
                        RxBus.getInstance().post("RX_RED_POINT");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RedPointBean redPoint){
                        RxBus.getInstance().post("RX_RED_POINT");
                    }
                });
    }

    /**
     * insert only music on to the favorite playlist
     */
    public static void addSongsToFavorite(final Context context, final List<Song> mSongsInfoBeans, final PlaylistCallback callback) {
        // Null or empty input returns at once, before any callback.
        if (mSongsInfoBeans == null || mSongsInfoBeans.size() == 0) return;

        // Song titles are normalised in place, so the caller's Song objects are changed. A
        // failure partway leaves the rest as they were and continues.
        try {
            for (int i = 0; i < mSongsInfoBeans.size(); i++) {
                Song infoBean = mSongsInfoBeans.get(i);
                infoBean.song_name= FileUtil.formatTitle(infoBean.song_name);
            }
        } catch (Exception e) {
        }

        // Signed-in users sync through PlaylistSyncManager on the main thread with a fixed 1 as
        // its second argument, and this method calls no callback method on that path; guests write
        // through AppRepository and get onSongsAdded or onSongsAddFailed.
        if (UserDataCache.isLoggedIn()) {

            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    PlaylistSyncManager.saveSongsToPlaylist(context,1,mSongsInfoBeans);
                }
            });

        } else {
            // The fresh PlayList carries only the songs, inserted at position 0; no id or name is
            // set on it here.
            PlayList favorites = new PlayList();
            favorites.addSong(mSongsInfoBeans, 0);


            AppRepository.getInstance()
                    .setSongAsFavorite(favorites, true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<PlayList>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onSongsAddFailed();
                        }

                        @Override
                        public void onNext(PlayList playList) {
                            // Order on success: PlayListUpdatedEvent on RxBus, the RxReflesh local
                            // broadcast, a toast, then the callback.
                            RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
                            LocalBroadcastUtil.sendAction("RxReflesh");
                            ToastUtil.showToast(context, StringResources.getInstance().getString(147));
                            callback.onSongsAdded();
                        }
                    });
        }

    }


    /**
     * 创建本地播放列表
     */
    public static void createLocalPlaylist(int mode, Context context, PlayList infoBean) {
        // Creates the local playlist row with the given name and song count and an empty cover.
        // The new id is copied back onto infoBean only after the insert emits, and
        // PlaylistCreatedEvent carries that updated object. An insert error reaches no caller.
        PlaylistEntity playlistEntity = new PlaylistEntity();
        playlistEntity.setName(infoBean.name);
        playlistEntity.setSongNumber(infoBean.numOfSongs);
        playlistEntity.setCover("");
        AppRepository.getInstance().createLocalSongNew(playlistEntity).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlaylistEntity>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onNext(PlaylistEntity playlistEntity) {
                        infoBean.id = playlistEntity.getId();
                        RxBus.getInstance().post(new PlaylistCreatedEvent(infoBean));
                        if(mode == 0 && (mode+1)%2 == 0){
                            checkPageStatus(PlaylistType.CREATE_PLAYLISTS);
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    /**
     * 创建播放列表，针对本地列表
     */

    public static void createPlaylistAndAddSongs(final List<Song> mSongsInfoBeans, Context context, final PlayList infoBean, final PlaylistCallback callback) {
        // Unlike createLocalPlaylist, a failed insert reaches callback.onPlaylistFailed.
        PlaylistEntity playlistEntity = new PlaylistEntity();
        playlistEntity.setName(infoBean.name);
        playlistEntity.setSongNumber(infoBean.numOfSongs);
        playlistEntity.setCover("");
        AppRepository.getInstance().createLocalSongNew(playlistEntity).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlaylistEntity>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        callback.onPlaylistFailed();
                    }
                    @Override
                    public void onNext(PlaylistEntity playlistEntity) {
                        // The id must be set before addSongsToAlbumPlaylist, because
                        // syncPlaylistSongs keys every LocalSong and each lookup on infoBean.id.
                        infoBean.id = playlistEntity.getId();
                        RxBus.getInstance().post(new PlaylistCreatedEvent(infoBean));
                        if(mSongsInfoBeans.size() == 0 && (mSongsInfoBeans.size() + 1) % 2 == 0){
                            checkPageStatus(PlaylistType.CREATE_PLAYLISTS);
                        }
                        // onPlaylistCreated fires before any song is written, so onSongsAdded or
                        // onSongsAddFailed may follow later.
                        callback.onPlaylistCreated();
                        addSongsToAlbumPlaylist(infoBean,context,mSongsInfoBeans,callback);
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    /**
     * Reports a playlist or song action together with the stored JPUSH_REGID; with no id stored
     * nothing is sent. The "" + concatenations turn null arguments into the text "null" instead of
     * failing. Outcomes are only logged.
     */
    public static void saveRegId(int type ,String plId,String plName, String songId, String videoId) {

        String regId = PrefUtils.getString(App.getInstance().getApplicationContext(), "JPUSH_REGID", "");
        if(TextUtils.isEmpty(regId)) return;
        LogUtil.d("saveRegId", "=onSuccess=params=["+
                "regid:"+regId+"; "+
                "pl_name="+plName+"; "+
                "pl_id="+plId+"; "+
                "songid="+songId+"; "+
                "youtubeId="+videoId+
                "]");
        AppUtils.subscribeIo(RequestSources.saveRagidAndPlaylist(type,regId,""+plName,""+plId,""+songId,""+videoId),new ApiCallback2<StatusResponse>() {
            @Override
            public void onFailure(String msg) {
                LogUtil.d("saveRegId", "=onFailure="+msg);
            }

            @Override
            public void onSuccess(StatusResponse data) {
                LogUtil.d("saveRegId", "=onSuccess="+data.getStatus() + "="+data.getMsg());

            }

            @Override
            public void onFinish() {

            }
        });
    }



    /**
     * Signed-in users go through PlaylistSyncManager, which receives the callback. Guests add the
     * songs to playList at index 0 inside a task handed to ThreadUtils.runInPool and run
     * syncPlaylistSongs in that same task, so its database lookups happen there and not on the
     * caller's thread.
     */
    public static void addSongsToAlbumPlaylist(final PlayList playList, final Context context, final List<Song> songsInfoOfPlaylist, final PlaylistCallback callback) {

        if (UserDataCache.isLoggedIn()) {
            PlaylistSyncManager.saveAlbumPlaylistWithCallback(context,playList,songsInfoOfPlaylist,callback);

        } else {
            ThreadUtils.runInPool(new Runnable() {
                @Override
                public void run() {

                    playList.addSong(songsInfoOfPlaylist, 0);
                    syncPlaylistSongs(context, playList, callback);
                }
            });
        }
    }

    /**
     * Goes straight to the server-driven path with no file attached.
     */
    public static void shareLink(Context context, String requestType, String sId, int type) {
        shareWithDialog(context, requestType, sId, type, "");
    }

    /**
     * With an empty sId no request is made: a chooser opens with fixed site text, and if path
     * names an existing regular file, its name goes before the text and the file is attached as
     * audio. A non-empty sId uses shareWithDialog.
     */
    public static void shareWithFallback(Context context, String requestType, String sId, int type, String path) {
        if (TextUtils.isEmpty(sId)) {
            String shareInfo = "https://www.app-home.example";
            String content = shareInfo;

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    String fileName = FileUtil.getFileName(path);
                    content = fileName + "\n" + shareInfo;
                    intent.setType("audio/*");
                    intent.putExtra(Intent.EXTRA_STREAM, FileUriUtils.getFileUri(context, file));
                }
            }
            intent.putExtra(Intent.EXTRA_TEXT, content);
            context.startActivity(Intent.createChooser(intent, StringResources.getInstance().getString(331)));
            PointReporter.reportShareMore(type, "ll_more", 3);
        } else {
            shareWithDialog(context, requestType, sId, type, path);
        }
    }

    /**
     * Shows a loading popup, fetches share text and link for requestType and the
     * DOWNLOAD_Resolution preference, then opens a chooser. The popup is dismissed in onFailure,
     * onSuccess and onFinish alike; for an activity the dismiss is skipped once it is finishing,
     * and any exception from dismissing is swallowed.
     */
    private static void shareWithDialog(final Context context, final String requestType, final String sId, final int type,
                                        final String path) {

        // The popup package's loading dialog, the one that callers name LoadingPopWindow.
        final com.galbefen.movcy.ui.popwindow.LoadingDialog loadingDialog = new com.galbefen.movcy.ui.popwindow.LoadingDialog(context);
        loadingDialog.show();

        String resolution = PrefUtils.getString(context, "DOWNLOAD_Resolution","");
        // subscribeIo delivers these callbacks on the main thread, where the popup is dismissed
        // and startActivity is called.
        subscribeIo(RequestSources.getShareInterface(requestType,resolution),new ApiCallback2<ShareInfoResponse>() {
            @Override
            public void onFailure(String msg) {
                try {
                    if (context instanceof Activity) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            if (!((Activity) context).isFinishing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    } else {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onSuccess(ShareInfoResponse data) {

                try {
                    if (context instanceof Activity) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            if (!((Activity) context).isFinishing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    } else {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                    }
                } catch (Exception e) {
                }
                // Only a status of exactly the text "200" with data present opens a chooser; any
                // other reply just closes the popup.
                if(data != null && data.getData() != null && data.getStatus().equals("200")) {
                    ShareInfoResponse.DataBean shareBean = data.getData();
                    if (shareBean != null) {
                        String url = "";
                        if (!TextUtils.isEmpty(shareBean.getLink())) {
                            url = shareBean.getLink();
                            DebugLog.logDebug("---------shareurl" + url);
                        }
                        String extraText = "";
                        if (!TextUtils.isEmpty(shareBean.getText())) {
                            extraText = shareBean.getText();
                            DebugLog.logDebug("---------shareDesc" + extraText);
                        }
                        // "app" shares the server text, a newline and the link; every other type
                        // shares the link with sId appended directly, e.g. link L and sId abc give
                        // Labc.
                        if (requestType.equals("app")) {
                            PointReporter.reportShare(type, "more", 1);

                            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            String content = extraText + "\n" + url;

                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, content);
                            context.startActivity(Intent.createChooser(intent, StringResources.getInstance().getString(331)));
                        }else {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            String content = url + sId;
                            intent.setType("text/plain");
                            intent.putExtra("skip_preview", true);
                            if (!TextUtils.isEmpty(path)) {
                                File file = new File(path);
                                if (file.exists() && file.isFile()) {
                                    String fileName = FileUtil.getFileName(path);
                                    content = fileName + "\n" + content;
                                    intent.setType("*/*");
                                    intent.putExtra(Intent.EXTRA_STREAM, FileUriUtils.getFileUri(context, file));
                                }
                            }
                            intent.putExtra(Intent.EXTRA_TEXT, content);
                            context.startActivity(Intent.createChooser(intent, StringResources.getInstance().getString(331)));
                            PointReporter.reportShareMore(type, "ll_more", 3);
                        }

                    }


                }
            }

            @Override
            public void onFinish() {
                try {
                    if (context instanceof Activity) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            if (!((Activity) context).isFinishing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    } else {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                    }
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * Same request as shareWithDialog, with no loading popup and no file. "tv" and "movie" use
     * their own text and link fields and replace the placeholder xxx in the text with name, e.g.
     * "Watch xxx" with name Foo becomes "Watch Foo". A failed request shows nothing.
     */
    public static void shareInterface(final Context context, final String requestType,
                                      final String sId, String name, final int type) {


        String resolution = PrefUtils.getString(context, "DOWNLOAD_Resolution","");
        subscribeIo(RequestSources.getShareInterface(requestType,resolution),new ApiCallback2<ShareInfoResponse>() {
            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onSuccess(ShareInfoResponse data) {
                if(data != null && data.getData() != null && data.getStatus().equals("200")) {
                    ShareInfoResponse.DataBean shareBean = data.getData();
                    if (shareBean != null) {
                        String url = "";
                        if (!TextUtils.isEmpty(shareBean.getLink())) {
                            url = shareBean.getLink();
                            DebugLog.logDebug("---------shareurl" + url);
                        }
                        String extraText = "";
                        if (!TextUtils.isEmpty(shareBean.getText())) {
                            extraText = shareBean.getText();
                            DebugLog.logDebug("---------shareDesc" + extraText);
                        }
                        if (requestType.equals("app")) {
                            PointReporter.reportShare(type, "more", 1);
                            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            String content = extraText + "\n" + url;
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, content);
                            context.startActivity(Intent.createChooser(intent, StringResources.getInstance().getString(331)));
                        } else if(requestType.equals("tv")){
                            String title = shareBean.getTttext();
                            String content = shareBean.getTtlink() + sId;
                            String contentData = title.replace("xxx", name);
                            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, contentData + "\n" + content);
                            context.startActivity(Intent.createChooser(intent, StringResources.getInstance().getString(331)));
                        }else if(requestType.equals("movie")){
                            String title = shareBean.getMtext();
                            String content = shareBean.getMlink() + sId;
                            String contentData = title.replace("xxx", name);
                            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, contentData + "\n" + content);
                            context.startActivity(Intent.createChooser(intent, StringResources.getInstance().getString(331)));
                        }else {
                            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, url + sId);
                            context.startActivity(Intent.createChooser(intent, StringResources.getInstance().getString(331)));
                            PointReporter.reportShareMore(type, "ll_more", 3);
                        }

                    }


                }
            }

            @Override
            public void onFinish() {
            }
        });


    }

    public static void sendEmailShare(Context context, String videoName) {
        // Formats string 8 with videoName and adds ONELINK_URL; the chooser is titled E-mail.
        String adsText = String.format(StringResources.getInstance().getString(8), videoName);
        String emailBody = adsText + " \n" + " " + AppUtils.ONELINK_URL;
        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, "address");
        email.putExtra(Intent.EXTRA_SUBJECT, StringResources.getInstance().getString(59));
        email.putExtra(Intent.EXTRA_TEXT, emailBody);
        email.setType("text/csv");
        context.startActivity(Intent.createChooser(email, "E-mail"));
    }

    public static void sendEmailLink(Context context, String videoId) {
        // The body is only SHARE_URL plus videoId.
        String shareUrl = SHARE_URL + videoId;
        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, "address");
        email.putExtra(Intent.EXTRA_SUBJECT, StringResources.getInstance().getString(59));
        email.putExtra(Intent.EXTRA_TEXT, shareUrl);
        email.setType("text/csv");
        context.startActivity(Intent.createChooser(email, "E-mail"));
    }

    public static void sendEmail(Context context, String videoName, String content) {
        // Here content becomes the subject and videoName the body.
        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, "address");
        email.putExtra(Intent.EXTRA_SUBJECT, content);
        email.putExtra(Intent.EXTRA_TEXT, videoName);
        email.setType("text/csv");
        context.startActivity(Intent.createChooser(email, "E-mail"));
    }

    public static void shareToFacebook(final Activity activity, final CallbackManager mCallbackManager, final String link, final ShareResultListener listener) {
        // Shares SHARE_URL plus link through the Facebook share dialog, only while activity is
        // alive. Results come back through mCallbackManager, which the caller's activity has to
        // feed from onActivityResult. Success reports true, an error false, and a cancel reports
        // nothing.
        String shareUrl = SHARE_URL + link;
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(shareUrl))
                .build();
        if (activity != null && !activity.isFinishing()) {
            FacebookDialogBase<ShareContent, Sharer.Result> shareDialog = new ShareDialog(activity);
            shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    if (listener != null) {
                        listener.onShareResult(true);
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException error) {
                    if (listener != null) {
                        listener.onShareResult(false);
                    }
                }
            });
            shareDialog.show(content);
        }
    }

    public static void shareToFacebookLink(final Activity activity, final CallbackManager mCallbackManager, final String link, final ShareResultListener listener) {
        // Same as shareToFacebook, but link is used as the whole URL and an error also shows a
        // toast.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(link))
                .build();
        if (activity != null && !activity.isFinishing()) {
            FacebookDialogBase<ShareContent, Sharer.Result> shareDialog = new ShareDialog(activity);
            shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    if (listener != null) {
                        listener.onShareResult(true);
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException error) {
                    if (listener != null) {
                        listener.onShareResult(false);
                    }
                    ToastUtil.showToast(activity, StringResources.getInstance().getString(488));
                }
            });
            shareDialog.show(content);
        }
    }


    public static boolean showStartsGuide(Activity context) {

        if (context == null) {
            return false;
        }
        if (context.isFinishing()) {
            return false;
        }

        // SHOW_STARTS_GUIDE defaults to true and is not written here, so each call shows
        // RateDialog while the flag stays true.
        boolean isShow = PrefUtils.getBoolean(context, "SHOW_STARTS_GUIDE", true);
        if (isShow) {
            RateDialog rateDialog = new RateDialog(context);
            rateDialog.show();
            return true;
        }
        return false;
    }

    public static void addSongsToFavoritePlaylist(final Context context, final PlayList listInfo, final Song infoBean, final PlayList myFavorite) {

        // Adds either all songs of listInfo or the single infoBean to myFavorite, then rewrites
        // every song of myFavorite, old and new, as a LocalSong under myFavorite.id, one insert
        // each.
        if (myFavorite.favorite) {
            infoBean.favorite = true;
        }

        if (listInfo != null) {
            myFavorite.addSong(listInfo.songs, 0);
        } else {
            myFavorite.addSong(infoBean, 0);
        }

        if (myFavorite.songs != null) {
            // Countdown held in a one-element array so the anonymous subscribers can change it
            // through a final reference. It starts at the song total and drops on each success or
            // error.
            final int[] pending = {myFavorite.songs.size()};
            for (int i = 0; i < myFavorite.songs.size(); i++) {
                final Song item = myFavorite.songs.get(i);
                // An existing row for the same playlist and video id is deleted first, so a
                // re-added song is not stored twice.
                final List<LocalSong> localSongs = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSong.class).whereEquals("songId", myFavorite.id).whereAppendAnd().whereEquals("youtubeId", item.getYoutube_id()));
                if (localSongs != null && localSongs.size() > 0){
                    LiteOrmHelper.getInstance().delete(WhereBuilder.create(LocalSong.class).andEquals("id", localSongs.get(0).id));
                }
                final LocalSong song = new LocalSong();
                song.setTitle(item.getSong_name());
                song.setType(1);
                song.setYoutubeId(item.getYoutube_id());
                song.setSongId(myFavorite.id);
                song.setArtistName(item.getArtist_name());
                // 保存歌曲到 我的收藏列表
                AppRepository.getInstance().createLocalSongList(song)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<LocalSong>() {
                            @Override
                            public void onStart() {

                                // onStart runs once per song, so the red point is written once for
                                // each insert.
                                insertRedPointPlaylist(myFavorite.id + "", myFavorite.name + "", false,true);
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // An error lowers the count but never ends the batch with a
                                // message; if the last insert to finish fails, no toast, event or
                                // report follows.
                                pending[0]--;
                                RxBus.getInstance().post(new PlayListUpdatedEvent(null));
                            }

                            @Override
                            public void onNext(LocalSong localSong) {
                                // The toast and reports fire only when the last insert to finish
                                // completes the batch, so a batch gives one message, which names
                                // the newest song, the first in the list.
                                if (--pending[0] == 0){
                                    if (myFavorite.songs.get(0) != null) {
                                        RxBus.getInstance().post(new PlayListUpdatedEvent(listInfo));

                                        String message = "Save success.";
                                        if(!TextUtils.isEmpty(myFavorite.songs.get(0).getSong_name())) {
                                            message = String.format(StringResources.getInstance().getString(562),myFavorite.songs.get(0).getSong_name());
                                        }
                                        ToastUtil.showToast(context, message );

                                        // With no single song, each non-null song of listInfo is
                                        // reported through saveRegId with type 3; otherwise only
                                        // infoBean is.
                                        if(infoBean == null){
                                            if(listInfo != null){
                                                if(listInfo.songs != null && listInfo.songs.size() > 0){
                                                    for(int i = 0 ; i < listInfo.songs.size(); i++){
                                                        if(listInfo.songs.get(i) != null){
                                                            AppUtils.saveRegId(3,"0","MyFavorite",""+listInfo.songs.get(i).getId(),""+listInfo.songs.get(i).getYoutube_id());
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        if(infoBean != null ){
                                            AppUtils.saveRegId(3,"0","MyFavorite",""+infoBean.getId(),""+infoBean.getYoutube_id());
                                        }

                                    }
                                }
                            }
                        });
            }
        }

    }

    public static void shareToMessenger(Activity context,String text) {
        // The text goes straight to this fixed package with no chooser when it is installed;
        // otherwise only a toast appears.
        final String packageName = "com.facebook.orca";
        if (!isAppInstalled(packageName)) {
            ToastUtil.showToast(context, StringResources.getInstance().getString(242));
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(packageName);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            context.startActivity(intent);
        }
    }

    public static void syncPlaylistSongs(final Context context, final PlayList infoBean, final PlaylistCallback callback) {
        // Does nothing for a null playlist or an empty song list. Existing rows of the playlist
        // whose video id matches an incoming song are deleted, then every incoming song is
        // inserted fresh, so adding again replaces rather than duplicates. The lookup and delete
        // run on the calling thread; only the insert goes through the io scheduler.
        if (infoBean != null && infoBean.songs != null && infoBean.songs.size() > 0) {
            final List<LocalSong> localSongs = new ArrayList<>();

            final List<Song> songsInfoBeans = infoBean.songs;
            List<LocalSong> infosTmp = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSong.class).whereEquals("songId", infoBean.id));

            for (int i = 0; i < songsInfoBeans.size(); i++) {
                Song songsInfoBean = songsInfoBeans.get(i);
                // A favorite playlist marks each incoming song as favorite in memory.
                if (infoBean.favorite) {
                    songsInfoBean.favorite = true;
                }
                for (LocalSong info : infosTmp) {
                    if (songsInfoBean.youtube_id != null && songsInfoBean.youtube_id.equals(info.youtubeId)) localSongs.add(info);

                }
            }

            LiteOrmHelper.getInstance().delete(localSongs);
            localSongs.clear();
            for (Song songsInfoBean : songsInfoBeans) {
                LocalSong song = new LocalSong();
                song.setTitle(FileUtil.formatTitle(songsInfoBean.getSong_name()));
                song.setType(1);
                song.setYoutubeId(songsInfoBean.getYoutube_id());
                song.setSongId(infoBean.id);
                song.setArtistName(songsInfoBean.getArtist_name());
                song.setLastModify(System.currentTimeMillis());
                // Inserting at index 0 reverses the order: songs A, B, C become rows C, B, A, each
                // stamped with the current time.
                localSongs.add(0, song);
            }
            AppRepository.getInstance().createLocalSongList(localSongs).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<LocalSong>>() {
                        @Override
                        public void onStart() {

                            insertRedPointPlaylist(infoBean.id + "", infoBean.name + "", false,true);
                        }
                        @Override
                        public void onCompleted() {
                        }
                        @Override
                        public void onError(Throwable e) {
                            RxBus.getInstance().post(new PlayListUpdatedEvent(null));
                            LocalBroadcastUtil.sendAction("RxReflesh");
                            callback.onSongsAddFailed();
                        }
                        @Override
                        public void onNext(List<LocalSong> localSongs) {
                            // The success path runs only when the last song of infoBean has a
                            // video id; otherwise onNext ends with no toast and no callback.
                            if (infoBean.songs.size() > 0 && infoBean.songs.get(infoBean.songs.size() - 1) != null && infoBean.songs.get(infoBean.songs.size() - 1).getYoutube_id() != null) {
                                RxBus.getInstance().post(new PlayListUpdatedEvent(null));
                                LocalBroadcastUtil.sendAction("RxReflesh");
                                // After the insert, the playlist row takes the stored row count as
                                // its song number and a cover built from the last returned row's
                                // video id, and is updated with Abort on conflict.
                                List<PlaylistEntity> listSong = LiteOrmHelper.getInstance().query(QueryBuilder.create(PlaylistEntity.class).whereIn("id", infoBean.id));
                                if (listSong != null && listSong.size() > 0) {
                                    PlaylistEntity localPlaylist = listSong.get(0);
                                    ArrayList<LocalSong> localSongs2 = (ArrayList<LocalSong>) LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSong.class).whereIn("songId", infoBean.id));
                                    if (localSongs2 != null && localSongs2.size() > 0) {
                                        localPlaylist.setSongNumber(localSongs2.size());
                                        if (localSongs2.get(localSongs2.size() - 1) != null && localSongs2.get(localSongs2.size() - 1).getYoutubeId() != null) {
                                            localPlaylist.setCover("https://i.ytimg.com/vi/" + localSongs2.get(localSongs2.size() - 1).getYoutubeId() + "/hqdefault.jpg");
                                        }
                                    }
                                    LiteOrmHelper.getInstance().update(localPlaylist, ConflictAlgorithm.Abort);
                                }

                                ToastUtil.showToast(context, StringResources.getInstance().getString(67));
                                callback.onSongsAdded();
                            }
                        }
                    });
        }
    }

    public static <T> void subscribeIo(Flowable<T> flowable, org.reactivestreams.Subscriber<T> subscriber) {
        // Bridges the io.reactivex Flowables that RequestSources returns: work on the io
        // scheduler, results on the main thread. The rx.* Subscribers elsewhere in this class
        // belong to the older RxJava that AppRepository uses.
        flowable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 将当前播放的歌曲记录到最近播放列表
     */
    public static synchronized void updateRecentPlayList(PlayQueueItem item) {
        // The method is synchronized on the class, so two calls cannot interleave their changes to
        // DataSource.playList and recentPlayList.
        try {
            if (item != null && !TextUtils.isEmpty(item.getId()) && DataSource.playList != null && DataSource.playList.songs != null) {
                // A song without a video id never matches the item.
                for (int i = 0; i < DataSource.playList.songs.size(); i++) {
                    // The loop does not break, so when a video id appears more than once the last
                    // match becomes playingIndex.
                    if (item.getId().equals(DataSource.playList.songs.get(i).getYoutube_id())) {
                        DataSource.playList.playingIndex = i;
                    }
                }
            }
            if (DataSource.playList != null && DataSource.playList.getCurrentSong() != null
                    && DataSource.recentPlayList != null && DataSource.playList.getCurrentSong() != null) {
                try {
                    // A current song without a video id is not recorded. Otherwise the current
                    // song and any matching entry already in recentPlayList get a fresh updatedAt,
                    // then the current song is passed to recentPlayList.addSong.
                    if (DataSource.playList.getCurrentSong().youtube_id != null
                            && DataSource.playList.getCurrentSong().youtube_id.length() > 0) {
                        Song currentSong = DataSource.playList.getCurrentSong();
                        currentSong.updatedAt = new Date();
                        for (int i = 0; i < DataSource.recentPlayList.songs.size(); i++) {
                            Song recentSong = DataSource.recentPlayList.songs.get(i);
                            if (currentSong.youtube_id.equals(recentSong.youtube_id)) {
                                recentSong.updatedAt = new Date();
                                break;
                            }
                        }
                        DataSource.recentPlayList.addSong(currentSong);
                    }
                } catch (Exception e) {
                    System.out.println();
                }
                // RefreshEvent is posted whenever both lists exist and a current song is set, even
                // if recording failed inside the inner try.
                RxBus.getInstance().post(new RefreshEvent());
            }
        } catch (Exception e) {
        }
    }

    public void setListener(OnResultListener listener) {
        this.listener = listener;
    }

    OnResultListener listener;

    /**
     * Boolean outcome of a favorite request, as passed to addFavPlaylistWithCallback and
     * addFavPlaylistInternal.
     */
    public interface OnResultListener {
        void onResult(boolean result);
    }

    /**
     * Result of a Facebook share: true on success, false on error; not called on cancel.
     */
    public interface ShareResultListener {
        void onShareResult(boolean result);
    }


    /**
     * Outcomes of playlist creation and song adding: onPlaylistCreated and onPlaylistFailed come
     * from the creation step, onSongsAdded and onSongsAddFailed from the song writes.
     */
    public interface PlaylistCallback {
        void onSongsAddFailed();

        void onPlaylistFailed();

        void onSongsAdded();

        void onPlaylistCreated();
    }

    // 发短信
    public static void sendSmsText(Context context,String videoName) {
        // Same SMS launch as sendSmsShare, with the text of string 8 formatted with videoName plus
        // ONELINK_URL.
        String adsText = String.format(StringResources.getInstance().getString(8), videoName);
        String mISMSContent = adsText + " \n" + " " + AppUtils.ONELINK_URL;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String smsPackageName = Telephony.Sms.getDefaultSmsPackage(context);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra("sms_body", mISMSContent);
            sendIntent.setType("text/plain");

            if (smsPackageName != null) {
                sendIntent.setPackage(smsPackageName);
            }
            context.startActivity(sendIntent);

        } else {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.putExtra("sms_body", mISMSContent);
            sendIntent.setType("vnd.android-dir/mms-sms");
            context.startActivity(sendIntent);
        }
    }

    public static void addVipHours(boolean b, int num) {
        // Grants timed VIP: b adds num times vip_24_hours hours, otherwise one rate_get_1h grant
        // with num not read. The start time is set only when none is stored, so a later grant
        // extends the first one instead of restarting the clock; e.g. 24 hours granted at T and 24
        // more later still expire at T plus 48 hours.
        PrefUtils.putBoolean(App.getInstance().getApplicationContext(), "GP_TIME_VIP", true);
        long startTime = PrefUtils.getLong(App.getInstance().getApplicationContext(), "GP_TIME_VIP_START_TIME", 0);
        int value = PrefUtils.getInt(App.getInstance().getApplicationContext(), "GP_TIME_VIP_HOURS", 0);
        if (startTime == 0) {
            PrefUtils.putLong(App.getInstance().getApplicationContext(), "GP_TIME_VIP_START_TIME", System.currentTimeMillis());
        }
        if (b) {
            value += num * AppContext.getInteger(R.integer.vip_24_hours);
            PrefUtils.putInt(App.getInstance().getApplicationContext(), "GP_TIME_VIP_HOURS", value);
        } else {
            value += AppContext.getInteger(R.integer.rate_get_1h);
            PrefUtils.putInt(App.getInstance().getApplicationContext(), "GP_TIME_VIP_HOURS", value);
        }
        RxBus.getInstance().post("GP_TIME_VIP_REFRESH");
    }

    /**
     * 保存歌单对话框
     */
    public static void showCreatePlaylistDialog(final Context context, final List<Song> songsInfoBeans, final PlaylistCallback callback) {
        // Empty or blank input, after trimming, reports and toasts but keeps the dialog open.
        // Otherwise signed-in users create the playlist on the server behind a loading dialog,
        // guests create it locally, and the input dialog closes straight away without waiting for
        // the result.
        final InputDialog playlistDlg = new InputDialog(context);
        playlistDlg.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = ((EditText) playlistDlg.getInputView()).getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    PointReporter.reportListResult("2", "1", "1", input);
                    ToastUtils.showLong("input is empty");
                } else {

                    if (UserDataCache.isLoggedIn()) {
                        createPlaylist(context, input, songsInfoBeans, callback);
                    } else {
                        // The guest PlayList is non-favorite and named from the input;
                        // createPlaylistAndAddSongs creates its local row before adding songs.
                        PlayList myFavorite = new PlayList();
                        myFavorite.favorite = false;
                        myFavorite.name = input;
                        createPlaylistAndAddSongs(songsInfoBeans, context, myFavorite, callback);
                        PointReporter.reportListResult("2", "1", "2", input);
                    }

                    playlistDlg.dismiss();
                }
            }
        });
        playlistDlg.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointReporter.reportListResult("2", "2", "1", "");
                playlistDlg.dismiss();
            }
        });
        playlistDlg.show();
        PointReporter.reportSourceOnly("1");
    }

    public static void showCreatePlaylistDialogWithTitle(final Context context, final List<Song> songsInfoBeans, String title, final PlaylistCallback callback) {
        // Same flow as showCreatePlaylistDialog, with title passed to the InputDialog.
        final InputDialog playlistDlg = new InputDialog(context, title);
        playlistDlg.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = ((EditText) playlistDlg.getInputView()).getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    PointReporter.reportListResult("2", "1", "1", input);
                    ToastUtils.showLong("input is empty");
                } else {
                    if (UserDataCache.isLoggedIn()) {
                        createPlaylist(context, input, songsInfoBeans, callback);
                    } else {
                        PlayList myFavorite = new PlayList();
                        myFavorite.favorite = false;
                        myFavorite.name = input;
                        createPlaylistAndAddSongs(songsInfoBeans, context, myFavorite, callback);
                        PointReporter.reportListResult("2", "1", "2", input);
                    }
                    playlistDlg.dismiss();
                }
            }
        });
        playlistDlg.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointReporter.reportListResult("2", "2", "1", "");
                playlistDlg.dismiss();
            }
        });
        playlistDlg.show();
        PointReporter.reportSourceOnly("1");
    }


    /**
     * 保存歌单对话框
     */
    public static void showCollectPlaylistDialog(boolean b,final Context context,final int mode, final ICallback<CreatePlaylistResponse> callback) {
        // Creates an empty playlist from the typed name: on the server through collectPlaylist
        // when signed in, otherwise through createLocalPlaylist with mode. No songs are added, and
        // the results go out as events rather than to a callback.
        final InputDialog playlistDlg = new InputDialog(context);
        playlistDlg.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = ((EditText) playlistDlg.getInputView()).getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    PointReporter.reportListResult("2", "1", "1", input);
                    ToastUtils.showLong("input is empty");
                } else {

                    if (UserDataCache.isLoggedIn()) {
                        collectPlaylist(context, input);
                    } else {
                        PlayList myFavorite = new PlayList();
                        myFavorite.favorite = false;
                        myFavorite.name = input;
                        createLocalPlaylist(mode, context, myFavorite);
                        PointReporter.reportListResult("2", "1", "2", input);
                    }

                    playlistDlg.dismiss();
                }
            }
        });
        playlistDlg.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointReporter.reportListResult("2", "2", "1", "");
                playlistDlg.dismiss();
            }
        });
        playlistDlg.show();
        PointReporter.reportSourceOnly("1");
    }

    /**
     * 添加金币
     *
     * @param context
     * @param count
     */
    public static void addCoins(Context context, int count) {
        // Adds count to both the running total and today's total and stamps today's date, so a
        // refreshDailyState call later the same day keeps TODAY_COINS. A negative count subtracts;
        // no range is checked.
        int currentValue = PrefUtils.getInt(context, "CURRENT_COINS", 0);
        int todayValue = PrefUtils.getInt(context, "TODAY_COINS", 0);
        PrefUtils.putInt(context, "CURRENT_COINS", currentValue + count);
        PrefUtils.putInt(context, "TODAY_COINS", todayValue + count);
        PrefUtils.putString(context, "TODAY_TIME", DateFormatter.formatDate(System.currentTimeMillis()));
        RxBus.getInstance().post("REFRES_COINS");
    }

    public static Song songFromBean(SongsInfoBean songsInfoBean) {
        if (songsInfoBean != null) {
            // Every field goes through + "", so a null field becomes the text "null"; the bean's
            // id and length are not copied.
            return new Song(songsInfoBean.getSong_name() + "", songsInfoBean.getAlbum_name() + "", songsInfoBean.getOrder() + "", songsInfoBean.getArtist_name() + "", songsInfoBean.getYoutube_id() + "");
        }
        return null;
    }

    /**
     * 消耗金币
     *
     * @param context
     * @param count
     * @return: boolean 是否消耗成功
     */
    public static boolean spendCoins(Context context, int count, boolean isVip, boolean isReward) {
        // Refuses without change when the balance is below count, e.g. balance 30 and count 50
        // returns false. On success only CURRENT_COINS drops, TODAY_COINS stays, and with isVip
        // the VIP grant starts now for refreshDailyState to expire later.
        int currentValue = PrefUtils.getInt(context, "CURRENT_COINS", 0);
        if (currentValue < count) {
            return false;
        }
        PrefUtils.putInt(context, "CURRENT_COINS", currentValue - count);
        if (isVip) {
            PrefUtils.putBoolean(context, "VIP_GETED", true);
            PrefUtils.putLong(context, "VIP_START_TIME", System.currentTimeMillis());
        }
        RxBus.getInstance().post("REFRES_COINS");
        return true;
    }


    public static ArrayList<Song> toSongList(List<SongsInfoBean> songsInfoBeans) {
        // Null in gives null out; fields are turned into text as in songFromBean.
        if (songsInfoBeans != null) {
            ArrayList<Song> lists = new ArrayList<>();
            for (int i = 0; i < songsInfoBeans.size(); i++) {
                SongsInfoBean songsInfoBean = songsInfoBeans.get(i);
                lists.add(new Song(songsInfoBean.getSong_name() + "", songsInfoBean.getAlbum_name() + "", songsInfoBean.getOrder() + "", songsInfoBean.getArtist_name() + "", songsInfoBean.getYoutube_id() + ""));
            }
            return lists;
        }
        return null;
    }


    static void dismissDialog(LoadingDialog dialog) {
        // Package-private so the playlist response callbacks in this package can close their
        // loading dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static SongsInfoBean toSongsInfoBean(Song songsInfoBean) {
        if (songsInfoBean != null) {
            SongsInfoBean bean = new SongsInfoBean();
            bean.setAlbum_name(songsInfoBean.getAlbum_name());
            bean.setArtist_name(songsInfoBean.getArtist_name());
            bean.setId(songsInfoBean.getId());
            bean.setSong_name(songsInfoBean.getSong_name());
            bean.setYoutube_id(songsInfoBean.getYoutube_id());
            // Order and duration are parsed in one try, so a non-numeric order also leaves the
            // length not set, and the bean is still returned.
            try {
                bean.setOrder(Integer.valueOf(songsInfoBean.getOrder()));
                bean.setLength(Integer.valueOf(songsInfoBean.getDuration()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bean;
        }
        return null;
    }

    public static void addFavPlaylist(Context context, boolean isPlaylist, String plid, String thumbnail, String title) {
        addFavPlaylistWithTitle(context, isPlaylist, plid, thumbnail, title, "");
    }

    public static String getSongIdsString(Song infoBean, PlayList infoBean1) {
        // A single song wins and gives its id alone; otherwise the playlist's song ids are joined
        // with commas, e.g. 3, 7 and 9 give "3,7,9".
        if (infoBean != null) {
            return infoBean.getId() + "";
        }
        StringBuffer sb = null;

        if (infoBean1 != null && infoBean1.songs != null) {
            sb = new StringBuffer();
            for (int i = 0; i < infoBean1.songs.size(); i++) {
                if (i != 0) {
                    sb.append("," + infoBean1.songs.get(i).getId());
                } else {
                    sb.append(infoBean1.songs.get(i).getId() + "");
                }
            }
        }

        return sb.toString();
    }

    public static void addFavPlaylistWithCallback(Context context, boolean isPlaylist, String plid, String thumbnail, String title, final OnResultListener listener) {
        addFavPlaylistInternal(context, isPlaylist, plid, thumbnail, title, "", listener);
    }

    public static String joinSongIds(List<Song> infoBeans) {
        StringBuffer sb = null;
        // Comma-joins the ids of infoBeans in list order, with no trailing comma.
        if (infoBeans != null && infoBeans != null) {
            sb = new StringBuffer();
            for (int i = 0; i < infoBeans.size(); i++) {
                if (i != 0) {
                    sb.append("," + infoBeans.get(i).getId());
                } else {
                    sb.append(infoBeans.get(i).getId() + "");
                }
            }
        }
        return sb.toString();
    }

    public static void addFavPlaylistWithTitle(Context context, boolean isPlaylist, String plid, String thumbnail, String title, String channelScr) {
        addFavPlaylistInternal(context, isPlaylist, plid, thumbnail, title, channelScr, null);
    }

    public static String joinYoutubeIds(Song infoBean, PlayList infoBean1) {
        // Same rule as getSongIdsString, joining video ids instead.
        if (infoBean != null) {
            return infoBean.getYoutube_id();
        }
        StringBuffer sb = null;
        if (infoBean1 != null && infoBean1.songs != null) {
            sb = new StringBuffer();
            for (int i = 0; i < infoBean1.songs.size(); i++) {
                if (i != 0) {
                    sb.append("," + infoBean1.songs.get(i).getYoutube_id());
                } else {
                    sb.append(infoBean1.songs.get(i).getYoutube_id());
                }
            }
        }
        return sb.toString();
    }


    /**
     * Marks the red point first, then favorites remotely as type 7 for a playlist or 8 for a
     * channel. Guests store the favorite locally instead. A given listener receives the result on
     * every path.
     */
    public static void addFavPlaylistInternal(final Context context, final boolean isPlaylist, final String playlistId, final String thumbnail, String title, String channelSrc, final OnResultListener listener) {

        // Sign-in here is read from the IS_LOGIN entry of App.preferences, not from UserDataCache
        // as the playlist methods do. The red point is written before the request, whatever its
        // outcome.
        boolean isLogin = App.preferences.getBoolean("IS_LOGIN", false);
        AppUtils.insertRedPointPlaylist(playlistId, title, isLogin,true);

        if (isLogin) {
            DataSource.favYtbPlOrChannel(playlistId, thumbnail, title, isPlaylist ? 7 : 8, new ICallback<FavChannelResponse>() {
                @Override
                public void onFailure(Call<FavChannelResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    if (listener != null) {
                        listener.onResult(false);
                    }
                    if (isPlaylist) {
                        ToastUtil.showToast(context, StringResources.getInstance().getString(180));
                    } else {
                        ToastUtil.showToast(context, StringResources.getInstance().getString(332));
                    }
                }

                @Override
                public void onResponse(Call<FavChannelResponse> call, Response<FavChannelResponse> response) {
                    super.onResponse(call, response);
                    // An unsuccessful response or empty body reports false here and the block
                    // below does nothing, so the listener hears once on each path.
                    if (listener != null && (!response.isSuccessful() || response.body() == null)) {
                        listener.onResult(false);
                    }
                    if (response.isSuccessful()) {
                        FavChannelResponse result = response.body();
                        if (result != null) {
                            if (listener != null) {
                                // Both 200 and 201 count as success for the listener, but only 200
                                // posts FAV_OR_UNFAV_PLAYLIST; any other status shows the failure
                                // toast.
                                listener.onResult(result.getStatus() == 200 || result.getStatus() == 201);
                            }
                            if (result.getStatus() == 200) {
                                RxBus.getInstance().post("FAV_OR_UNFAV_PLAYLIST");
                                if (isPlaylist) {
                                    ToastUtil.showToast(context, StringResources.getInstance().getString(166));
                                } else {
                                    ToastUtil.showToast(context, StringResources.getInstance().getString(373));
                                }
                            } else if (result.getStatus() == 201) {
                                //已收藏
                                if (isPlaylist) {
                                    ToastUtil.showToast(context, StringResources.getInstance().getString(76));
                                } else {
                                    ToastUtil.showToast(context, StringResources.getInstance().getString(493));
                                }
                            } else {
                                //收藏失败
                                if (isPlaylist) {
                                    ToastUtil.showToast(context, StringResources.getInstance().getString(180));
                                } else {
                                    ToastUtil.showToast(context, StringResources.getInstance().getString(332));
                                }
                            }
                        }
                    }
                }
            });
        } else {
            // Guests store a YtbPlayList, or for channels a YtbChannel that also keeps channelSrc.
            // The success toast comes from onCompleted and the listener from onNext, while an
            // error shows the exception message.
            if (isPlaylist) {
                YtbPlayList data = new YtbPlayList();
                data.setPlaylistId(playlistId);
                data.setUrl(thumbnail);
                data.setTitle(title);
                AppRepository.getInstance()
                        .insertFavYtbPlayList(data)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<YtbPlayList>>() {
                            @Override
                            public void onCompleted() {
                                ToastUtil.showToast(context, StringResources.getInstance().getString(166));
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.showToast(context, e.getMessage());
                                if(listener != null){
                                    listener.onResult(false);
                                }
                            }

                            @Override
                            public void onNext(List<YtbPlayList> ytbPlayLists) {
                                if(listener != null){
                                    listener.onResult(true);
                                }
                            }
                        });
            } else {
                YtbChannel data = new YtbChannel();
                data.setPlaylistId(playlistId);
                data.setUrl(thumbnail);
                data.setTitle(title);
                data.setChannelId(channelSrc);
                AppRepository.getInstance()
                        .insertFavYtbChannel(data)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<YtbChannel>>() {
                            @Override
                            public void onCompleted() {
                                ToastUtil.showToast(context, StringResources.getInstance().getString(373));
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.showToast(context, e.getMessage());
                                if(listener != null){
                                    listener.onResult(false);
                                }
                            }

                            @Override
                            public void onNext(List<YtbChannel> ytbPlayLists) {
                                if(listener != null){
                                    listener.onResult(true);
                                }
                            }
                        });
            }
        }
    }


    public static List<SongsInfoBean> toSongsInfoBeanList(List<Song> songs) {
        // Converts each Song with toSongsInfoBean, keeping positions; null in gives null.
        List<SongsInfoBean> list = null;
        if (songs != null) {
            list = new ArrayList<>();
            for (int i = 0; i < songs.size(); i++) {
                list.add(toSongsInfoBean(songs.get(i)));
            }
        }
        return list;
    }


    public static List<ContentsBean> filterCompactVideos(List<ContentsBean> contentsBeans) {
        // Removes in place every entry whose item type is not compact_video and returns the same
        // list. Stepping i back after a removal rechecks the element that slid into slot i; e.g.
        // types [a, compact_video] remove a, then check compact_video at index 0.
        if (contentsBeans != null && contentsBeans.size() > 0) {
            for (int i = 0; i < contentsBeans.size(); i++) {
                if (contentsBeans.get(i).getItem_type().equals("compact_video")) {
                } else {
                    contentsBeans.remove(i);
                    i--;
                }
            }
        }
        return contentsBeans;
    }

    public static List<ContentsBean> convertContinuationContents(List<ContinuationContentsBean.ContentsBean> contentsBeans) {
        // Builds search-result beans from continuation beans, copying only the first run of
        // length, title, byline and view count, plus the thumbnail URL and encrypted id. An entry
        // missing any of these throws inside the try and is left out. Null or empty input gives
        // null, not an empty list.
        List<ContentsBean> contentsBeans2 = null;
        if (contentsBeans != null && contentsBeans.size() > 0) {

            contentsBeans2 = new ArrayList<>();
            for (int i = 0; i < contentsBeans.size(); i++) {
                try {
                    ContentsBean contentsBean2 = new ContentsBean();
                    LengthBean lengthBean = new LengthBean();
                    RunsBeanXXXXXXXX lengthRun = new RunsBeanXXXXXXXX();
                    lengthRun.setText(contentsBeans.get(i).getLength().getRuns().get(0).getText());
                    List<RunsBeanXXXXXXXX> lengthRuns = new ArrayList<>(1);
                    lengthRuns.add(lengthRun);
                    lengthBean.setRuns(lengthRuns);
                    contentsBean2.setLength(lengthBean);
                    TitleBeanXX titleBeanX = new TitleBeanXX();
                    RunsBeanXXXX titleRun = new RunsBeanXXXX();
                    titleRun.setText(contentsBeans.get(i).getTitle().getRuns().get(0).getText());
                    List<RunsBeanXXXX> titleRuns = new ArrayList<>(1);
                    titleRuns.add(titleRun);
                    titleBeanX.setRuns(titleRuns);
                    contentsBean2.setTitle(titleBeanX);

                    ContentsBean.ShortBylineBean shortBylineBean = new ContentsBean.ShortBylineBean();
                    RunsBeanXXXXXX bylineRun = new RunsBeanXXXXXX();
                    bylineRun.setText(contentsBeans.get(i).getShort_byline().getRuns().get(0).getText());
                    List<RunsBeanXXXXXX> bylineRuns = new ArrayList<>(1);
                    bylineRuns.add(bylineRun);
                    shortBylineBean.setRuns(bylineRuns);
                    contentsBean2.setShort_byline(shortBylineBean);

                    ViewCountBean viewCountBean = new ViewCountBean();
                    RunsBeanXXXXXXX viewCountRun = new RunsBeanXXXXXXX();
                    viewCountRun.setText(contentsBeans.get(i).getView_count().getRuns().get(0).getText());
                    List<RunsBeanXXXXXXX> viewCountRuns = new ArrayList<>(1);
                    viewCountRuns.add(viewCountRun);
                    viewCountBean.setRuns(viewCountRuns);
                    contentsBean2.setView_count(viewCountBean);

                    ContentsBean.ThumbnailInfoBean thumbnailInfo = new ContentsBean.ThumbnailInfoBean();
                    thumbnailInfo.setUrl(contentsBeans.get(i).getThumbnail_info().getUrl());
                    contentsBean2.setThumbnail_info(thumbnailInfo);
                    contentsBean2.setEncrypted_id(contentsBeans.get(i).getEncrypted_id());
                    contentsBeans2.add(contentsBean2);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return contentsBeans2;
    }


    public static List<ContinuationContentsBean.ContentsBean> filterCompactVideoContinuation(List<ContinuationContentsBean.ContentsBean> contentsBeans) {
        // Same in-place filter as filterCompactVideos, except that an entry whose type check
        // throws, such as one with a null type, is logged and kept.
        if (contentsBeans != null && contentsBeans.size() > 0) {

            for (int i = 0; i < contentsBeans.size(); i++) {
                try {
                    if (contentsBeans.get(i).getItem_type().equals("compact_video")) {
                    } else {
                        contentsBeans.remove(i);
                        i--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return contentsBeans;
    }

    /**
     * 解析视频长度
     *
     * @param rawString
     * @return
     */
    public static long parseDurationSeconds(String rawString) {
        // Reads colon-separated parts from the right, weighting each by a power of 60: "1:02:03"
        // gives 3 + 2×60 + 1×3600 = 3723, and "4:05" gives 245. Null or empty text gives 0. A
        // non-numeric part throws NumberFormatException out of the method.
        long result = 0;
        if (rawString != null && !TextUtils.isEmpty(rawString)) {
            String[] strings = rawString.split(":");
            LogUtil3.log(Arrays.toString(strings));
            for (int i = strings.length - 1; i >= 0; i--) {
                LogUtil3.log(strings[i]);
                result += Double.valueOf(Math.pow(60, strings.length - 1 - i) * Integer.valueOf(strings[i])).longValue();
                LogUtil3.log(result + "-->");
            }
        }

        return result;
    }

    public static void resetVipState() {
        // Clears timed VIP entirely, so the next addVipHours starts a new clock from the current
        // time.
        PrefUtils.putBoolean(App.getInstance().getApplicationContext(), "GP_TIME_VIP", false);
        PrefUtils.putLong(App.getInstance().getApplicationContext(), "GP_TIME_VIP_START_TIME", 0);
        PrefUtils.putInt(App.getInstance().getApplicationContext(), "GP_TIME_VIP_HOURS", 0);
        RxBus.getInstance().post("GP_TIME_VIP_REFRESH");
    }


    public static int randomInRange(int max, int min) {
        // nextInt(max) gives 0 to max−1, the modulo folds that into 0 to max−min, and adding min
        // shifts it; e.g. max 10 and min 5 give 0–9, then 0–5, then 5–10. max must be positive for
        // nextInt, and max−min+1 must not be zero.
        Random random = new Random();
        return random.nextInt(max) % (max - min + 1) + min;

    }

    public static String getFormBodyString(Call<?> call) {
        // Rebuilds a form body as encoded name=value pairs joined by &, e.g. "a=1&b=2". A body
        // that is not a FormBody, or no body, gives an empty string.
        StringBuffer stringBuffer = new StringBuffer();

        RequestBody body = call.request().body();
        if (body instanceof FormBody) {
            for (int i = 0; i < ((FormBody) body).size(); i++) {
                if (i != 0) {
                    stringBuffer.append("&");
                }
                stringBuffer.append(((FormBody) body).encodedName(i) + "=" + ((FormBody) body).encodedValue(i));
            }
        }
        return stringBuffer.toString();
    }


    public static void refreshInviteState(final Context context) {
        // Fetches invite counts and picks text by progress: full once cur reaches max, checked
        // first so max 0 counts as full; the zero-progress text when cur is 0; otherwise text
        // formatted with the remaining count, e.g. max 5 and cur 2 give 3. The text goes into
        // StoragePaths.TEMP_PATH with the INVITE_FRIEND_FULL_NEW flag, then ShareData is posted. A
        // reply without data, or a failure, changes nothing.
        MovieDataManager.verifyShareLink(new ApiCallback3() {
            @Override
            public void onSuccess(int status, String response) {
                InviteCountResponse shareBean1 = JsonUtils.fromJson2(response, InviteCountResponse.class);

                if (shareBean1.getData() != null) {
                    int max = shareBean1.getData().getCnts();
                    int cur = shareBean1.getData().getCur_cnts();
                    if (cur >= max) {
                        StoragePaths.TEMP_PATH = StringResources.getInstance().getString(591);
                        PrefUtils.putBoolean(context, "INVITE_FRIEND_FULL_NEW", true);
                    } else if (cur == 0) {
                        PrefUtils.putBoolean(context, "INVITE_FRIEND_FULL_NEW", false);
                        StoragePaths.TEMP_PATH = StringResources.getInstance().getString(638);
                    } else {
                        StoragePaths.TEMP_PATH = String.format(StringResources.getInstance().getString(378), (max - cur));
                        PrefUtils.putBoolean(context, "INVITE_FRIEND_FULL_NEW", false);
                        // Only the partial case clears IS_SHOW_GUIDE_INVITE_DIALOG.
                        PrefUtils.putBoolean(context, "IS_SHOW_GUIDE_INVITE_DIALOG", false);
                    }
                    RxBus.getInstance().post("ShareData");
                }
            }

            @Override
            public void onFailed(int status, String message) {

            }
        });
    }

    public static String buildShareText(String videoName) {
        // buildShareText and buildShareTextWithUrl produce the same text; buildShareTextWithSuffix
        // adds string 37 right after the link.
        String adsText = String.format(StringResources.getInstance().getString(8), videoName);
        return adsText + " \n" + " " + ONELINK_URL;
    }

    public static String buildShareTextWithUrl(String videoName) {
        String adsText = String.format(StringResources.getInstance().getString(8), videoName);
        return adsText + " \n" + " " + ONELINK_URL;
    }

    public static String buildShareTextWithSuffix(String videoName) {
        String adsText = String.format(StringResources.getInstance().getString(8), videoName);
        return adsText + " \n" + " " + ONELINK_URL + StringResources.getInstance().getString(37);
    }

    public static String getYoutubeThumbnail(String id) {
        // A null id gives an empty string rather than a URL.
        if (id == null) {
            return "";
        }
        return "https://i.ytimg.com/vi/" + id + "/hqdefault.jpg";
    }

    public static String getChannelName() {
        return (String) CacheUtils.getCache(App.getInstance().getApplicationContext(), "CHANNEL_NAME", "");
    }

    /**
     * 在服务器创建歌单并添加歌曲
     */

    public static void createPlaylist(Context context, String input, List<Song> mSongsInfoBeans, PlaylistCallback callback) {
        // Shows a loading dialog and asks the server to create the named playlist for the stored
        // PERSONAL_UID; CreatePlaylistCallback closes the dialog and, on success, goes on to add
        // the songs.
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessageText(AppContext.getString(R.string.text_loading));
        dialog.show();
        String uid = PrefUtils.getString(App.getAppContext(), "PERSONAL_UID", "");
        MovieDataManager.createPlaylist(uid, input, new CreatePlaylistCallback(
                dialog, input, uid, callback, context, mSongsInfoBeans));
    }

    public static void collectPlaylist(Context context, String input){
        // Same server call as createPlaylist, but CollectPlaylistCallback only records the new
        // playlist and adds no songs.
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessageText(AppContext.getString(R.string.text_loading));
        dialog.show();
        String uid = PrefUtils.getString(App.getAppContext(), "PERSONAL_UID", "");
        MovieDataManager.createPlaylist(uid, input, new CollectPlaylistCallback(
                dialog, input, uid));
    }

    public static void downloadSongs(Context context, List<Song> songs, String quality) {
        // Queues one download per song. The quality text is appended to the video id, e.g. id abc
        // with mp3 gives abcmp3, and a song without an id gets none. mp3 sets format 0 as audio
        // and mp4 sets format 3 as video; any other quality keeps the audio flag set for songs
        // with an id and leaves the format at the item's default.
        ArrayList<DownloadItem> taskList = new ArrayList<>();
        for (int i = 0; i < songs.size(); i++) {
            Song songInfo = songs.get(i);
            DownloadItem task = new DownloadItem();
            if (songInfo.youtube_id != null && songInfo.youtube_id.length() > 0) {
                task.setAudio(true);
                task.setYoutubeId(songInfo.youtube_id + quality);
            }
            task.setFileName(songInfo.song_name);
            task.setIsfree(false);
            task.setVideofrom(0);

            if (quality.equals("mp3")) {
                task.videoFormat = 0;
                task.isAudio = true;
            } else if (quality.equals("mp4")) {
                task.videoFormat = 3;
                task.isAudio = false;
            }
            taskList.add(task);
        }


        DownloadManager2.getInstance().addTasks(taskList, context);
    }

    public static boolean isInvitedActiveUnlockDown(Context context) {
        return PrefUtils.getBoolean(context, "INVITED_ACTIVE_UNLOCK_DOWN", false);
    }


    public static boolean isAppInstalled(String packageName) {
        // getPackageInfo throws NameNotFoundException for an absent package, which becomes false.
        PackageManager pm = App.getInstance().getApplicationContext().getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public static void doNothing(Context context,String suffix){
        // Ignores both arguments and returns.
        return;
    }

    // The names below are the ones the screens call; each hands on to the method above that does
    // the same job with the same arguments.

    public static String getChannel() {
        return getChannelName();
    }

    public static void share(Context context, String requestType, String sId, int type) {
        shareLink(context, requestType, sId, type);
    }

    public static void shareApp(Context context, String requestType, String sId, int type) {
        shareLink(context, requestType, sId, type);
    }

    public static void sendShareText(Context context, String content) {
        sendSms(context, content);
    }

    public static long parseDuration(String rawString) {
        return parseDurationSeconds(rawString);
    }

    public static long durationToSeconds(String rawString) {
        return parseDurationSeconds(rawString);
    }

    public static boolean isVip() {
        return isSuperVip();
    }

    public static boolean isVipUser() {
        return isSuperVip();
    }

    /** Leaving the player: the rate guide, while it is still on; true when it was shown. */
    public static boolean interceptBack(Activity activity) {
        return showStartsGuide(activity);
    }

    public static void setColumnState(String playListId, String playListName, boolean login, boolean isRedPoint) {
        insertRedPointPlaylist(playListId, playListName, login, isRedPoint);
    }

    public static void download(Context context, List<Song> songs, String quality) {
        downloadSongs(context, songs, quality);
    }

    public static void addToQueue(Context context, List<Song> songs, PlaylistCallback callback) {
        addSongsToFavorite(context, songs, callback);
    }

    public static void addToPlaylist(Context context, List<Song> songs, PlaylistCallback callback) {
        showCreatePlaylistDialog(context, songs, callback);
    }

    public static void showAddToPlaylistDialog(Context context, List<Song> songs, PlaylistCallback callback) {
        showCreatePlaylistDialog(context, songs, callback);
    }

    public static void addToPlaylist(PlayList playList, Context context, List<Song> songs, PlaylistCallback callback) {
        addSongsToAlbumPlaylist(playList, context, songs, callback);
    }

    public static void addToAlbum(PlayList playList, Context context, List<Song> songs, PlaylistCallback callback) {
        addSongsToAlbumPlaylist(playList, context, songs, callback);
    }
}
