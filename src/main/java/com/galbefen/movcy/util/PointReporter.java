/*
 * Builds analytics data points and posts them through DataSource. Each report method starts from a
 * fresh map of device, app and user fields made by buildCommonParams, adds a "pointname" entry and
 * its own keys, and passes the map to sendPointData. Later puts replace earlier ones, so a report
 * that reuses a common key such as fcm_id or musiccountry changes that value for its own point
 * only. Most reports from addTaskCoins onward pass alternating key and value arguments to
 * sendPoint instead of filling the map line by line. The only static field is a StorageManager
 * cached by hasRemovableStorage, and sending is fire-and-forget because the callback only writes a
 * log line.
 */
package com.galbefen.movcy.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.SearchPoint;
import com.galbefen.movcy.data.bean.DataPointResult;
import com.galbefen.movcy.data.event.ICallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every public method is static and no instance is ever needed. Most reports share one three-step
 * shape, so a new point is normally added by copying a neighbour and changing the point name and
 * keys. The server can only tell points with the same point name apart by the extra keys they
 * carry, so those keys must stay stable.
 */
public class PointReporter {


    /**
     * Set from the context passed to the first hasRemovableStorage call and reused by every later
     * call, so contexts passed later are not used for this lookup.
     */
    private static StorageManager storageManager;

    // Device, app and user parameters sent with every data point
    private static Map<String, String> buildCommonParams(Context context) {
        // A new HashMap is built on every call, so each report owns its map and can add or
        // overwrite keys without touching any other point. Every value put here is a String, and
        // numbers become text through String.valueOf or by concatenation with an empty string.
        Map<String, String> paramMap = new HashMap<>();
        // Identity fields come straight from ScreenUtils helpers in the order written; a helper
        // that throws stops the whole report, because nothing in this method catches it except
        // around the package lookup below.
        paramMap.put("xaid", ScreenUtils.getXaid(context));
        paramMap.put("ver", ScreenUtils.getVersionName(context));
        // The version code is a number turned into text, so a code of 120 is sent as the string
        // 120; apilevel below is handled the same way.
        paramMap.put("vercode",String.valueOf( ScreenUtils.getVersionCode(context)));
        // Concatenation with an empty string turns whatever the helper returns into text; a null
        // object would become the four letters null rather than a null map value.
        paramMap.put("mcc", ""+ ScreenUtils.getMcc(context));
        paramMap.put("cl", ScreenUtils.getLanguage());
        paramMap.put("osver", ScreenUtils.getOsVersion());
        paramMap.put("apilevel",String.valueOf( ScreenUtils.getApiLevel()));
        paramMap.put("brand", ScreenUtils.getBrand());
        paramMap.put("model", ScreenUtils.getModel());

        // The country stored under the preference key n_ip_2_country is used when it is non-empty,
        // and an empty string otherwise, so ip_country is present in every point even before that
        // preference has been written.
        String ip_Country = PrefUtils.getString(AppContext.getContext(),"n_ip_2_country","");
        if (ip_Country!=null&&ip_Country.length()>0){
            paramMap.put("ip_country",ip_Country);
        }else {
            paramMap.put("ip_country","");
        }
        paramMap.put("display",String.valueOf(ScreenUtils.getDisplay(context)));
        // Login state goes through concatenation, so a boolean would arrive as true or false and
        // an int as its digits.
        paramMap.put("login", "" + ScreenUtils.getLoginState());

        paramMap.put("userid", ScreenUtils.getUserId());
        // prodid is the literal 1 and channel2 below the literal 0 for every point; neither is
        // read from any state.
        paramMap.put("prodid", "1");
        paramMap.put("tmzone", ScreenUtils.getTimeZone());

        // channel is added only when AppUtils returns non-empty text, so with no channel the key
        // is absent rather than empty, and the server sees those two cases differently.
        String channel = AppUtils.getChannel();
        if (!TextUtils.isEmpty(channel)) {
            paramMap.put("channel", "" + channel);
        }
        paramMap.put("channel2", "0");

        // The data field is whatever ScreenUtils.getData returns, turned into text by
        // concatenation.
        paramMap.put("data", "" + ScreenUtils.getData(context));
        //当前时间戳
        paramMap.put("uptime", "" + System.currentTimeMillis() / 1000);
        // install_len2 is the ScreenUtils install time divided by 1000, so it is in seconds only
        // if that helper returns milliseconds.
        paramMap.put("install_len2", "" + ScreenUtils.getInstallTime() / 1000);
        // The package lookup is the only step here that can fail with a checked exception; when it
        // does, the trace is printed and install_len is left out of the map while every other
        // field is still sent.
        try {
            PackageManager packageManager = AppContext.getContext() .getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(AppContext.getPackageName(), 0);
            // firstInstallTime is in milliseconds since the epoch, so dividing by 1000 gives whole
            // seconds.
            paramMap.put("install_len", "" + packageInfo.firstInstallTime / 1000);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The push registration id uses an empty-string default, so reg_id is present even before
        // registration has happened.
        paramMap.put("reg_id", PrefUtils.getString(context,"JPUSH_REGID",""));

        paramMap.put("app_id", ""+StoragePaths.APP_ID);
        // musiccountry is the n_region preference; several reports set it again from the same
        // preference, and reportMusicNotify replaces it with its own argument.
        paramMap.put("musiccountry",PrefUtils.getString(App.getAppContext(),"n_region",""));
        // ext_sdcard is 1 or 0 from hasRemovableStorage; the first call of that helper also fills
        // the cached StorageManager.
        if (hasRemovableStorage(context)){
            paramMap.put("ext_sdcard","1");
        }else{
            paramMap.put("ext_sdcard","0");
        }
        // fcm_id defaults to empty text; reportPlayClick and the nine-argument reportDownloadClick
        // overwrite it with empty text for their own points.
        paramMap.put("fcm_id",PrefUtils.getString(AppContext.getContext(),"FCM_REGID",""));
        // The cast means the cache must hold a String or null under INTEREST_CHOOSE, otherwise a
        // ClassCastException stops the whole report; interest is added only when that text is
        // non-empty.
        String data =(String)CacheUtils.getCache(context,"INTEREST_CHOOSE","GB");
        if (!TextUtils.isEmpty(data)){
            paramMap.put("interest",""+data);
        }
        // idfa here is only the stored preference value; AdvIdTask is the code in this class that
        // can write an advertising id into a map under the same key.
        paramMap.put("idfa",PrefUtils.getString(App.getAppContext(),"IDFA",""));
        return paramMap;
    }
    /**
     * 获取获取idfa时的异步线程，google play
     */
    static class AdvIdTask extends AsyncTask<String,Integer,String> {
        /**
         * Weak references let the background work run without keeping the context or the parameter
         * map alive; if either has been collected before doInBackground runs, the task does
         * nothing.
         */
        private WeakReference<Context> contextRef;
        private WeakReference<Map> mapRef;
        public AdvIdTask(Context context, Map map){
            // The constructor only wraps its arguments, so a null context or map simply leads to
            // an early return in doInBackground.
            contextRef =new WeakReference<Context>(context);
            mapRef = new WeakReference<Map>(map);
        }

        @Override
        protected String doInBackground(String... params) {
            // Each reference is read once into a local, so the object stays reachable for the rest
            // of this run even if the caller drops its own copy.
            Context context = contextRef.get();
            Map map = mapRef.get();
            // Both objects must still exist; if one was collected, nothing is looked up and
            // nothing is written.
            if (context!=null&&map!=null) {
                try {
                    // Zero is ConnectionResult.SUCCESS, so the advertising id is requested only
                    // when Play services report themselves available; getAdvertisingIdInfo blocks
                    // and may not run on the main thread, which is why it sits in doInBackground.
                    if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) == 0) {
                        AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                        // A non-null result is written straight into the caller's map under idfa,
                        // the key buildCommonParams fills from preferences; the map is raw, so no
                        // type check is made on the value.
                        if (idInfo != null) {
                            map.put("idfa", idInfo.getId());
                        }
                    }
                }catch (Exception e){
                    // Any failure from the availability check or the id lookup is printed and
                    // swallowed, leaving the map as it was.
                    e.printStackTrace();
                }
            }
            // The result is always null; the only output of the task is its change to the map.
            return null;
        }
    }
    public static void sendPointData(Map<String, String> params) {
        // Hands the finished map to DataSource together with a Retrofit callback. The map is
        // passed as built, so whatever keys the report set, null values included, are what
        // DataSource receives.
        DataSource.sendDataPoint(params, new retrofit2.Callback<String>() {
            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                // Failure only logs fffff, so a failed send is neither retried nor reported back
                // to the caller.
                Log.d("sendDataPoint","fffff");
            }
            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                // Retrofit calls onResponse for any HTTP reply, including error statuses, and the
                // body is not inspected, so sssss in the log does not mean the server accepted the
                // point.
                Log.d("sendDataPoint","sssss");
            }
        });
    }


    public static void reportPlaybackDetail(String pagecnt, String kid, String type,String secname,String secdisplayname,String youtubeid,String pid,String plname,String pldisplayname) {
        // Uses App.getAppContext for the common block, while most reports below use
        // App.getInstance().getApplicationContext().
        Map<String, String> map = buildCommonParams(App.getAppContext());
        map.put("pointname", PointName.PLAYBACK_DETAIL);
        // musiccountry is read again from the same n_region preference, so it carries the same
        // value as in the common block.
        map.put("musiccountry", PrefUtils.getString(App.getAppContext(),"n_region",""));

        // TextUtils.isEmpty treats null and empty text alike, so a missing pagecnt is sent as 0;
        // youtubeid, pid and plname below follow the same rule.
        if (TextUtils.isEmpty(pagecnt)) {
            map.put("pagecnt", "0");
        } else {
            map.put("pagecnt", pagecnt);
        }
        // kid, type, secname, secdisplayname and pldisplayname are stored as passed, so a null
        // argument stays a null map value rather than becoming text.
        map.put("kid", kid);
        map.put("type", type);
        map.put("secname", secname);
        map.put("secdisplayname", secdisplayname);
        if (TextUtils.isEmpty(youtubeid)) {
            map.put("youtubeid", "0");
        } else {
            map.put("youtubeid", youtubeid);
        }
        if (TextUtils.isEmpty(pid)) {
            map.put("pid", "0");
        } else {
            map.put("pid", pid);
        }
        if (TextUtils.isEmpty(plname)) {
            map.put("plname", "0");
        } else {
            map.put("plname", plname);
        }
        map.put("pldisplayname", pldisplayname);
        // PLAYBACK_DETAIL is also the point name of reportAppKid, which sends only kid on top of
        // the common block.
        sendPointData(map);
    }



    public static void reportPlayClick(String source, String kid, int downloadButton, int pageType,String youtubeid,String defin,int play_mode,int type,int source1,int bussiness_mode,String song_name,String playlist_id) {
        // The common block here comes from the application context of App.getInstance().
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.PLAY_CLICK);
        // source and kid are stored as passed; the other values are concatenated with an empty
        // string, turning a null youtubeid, defin, song_name or playlist_id into the text null and
        // numbers into their digits.
        map.put("source", source);
        map.put("source1", ""+source1);
        map.put("kid", kid);
        map.put("download_button", ""+downloadButton);
        map.put("page_type", "" + pageType);
        map.put("youtube_id", "" + youtubeid);
        map.put("defin", "" + defin);
        map.put("play_mode", ""+play_mode);
        map.put("bussiness_mode",""+ bussiness_mode);
        map.put("type",""+type);
        map.put("song_name", ""+song_name);
        map.put("playlist_id",""+ playlist_id);
        // Concatenating two empty strings yields empty text, so the fcm_id from the common block
        // is replaced by an empty value for this point.
        map.put("fcm_id",""+"");
        sendPointData(map);
    }


    public static void reportKidEventA(int kid) {
        // The shape shared by the many kid reports: common block, point name, and the int kid as
        // text, so kid 42 is sent as the string 42.
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_EVENT_A);
        map.put("kid", ""+kid);
        sendPointData(map);
    }


    // Same as reportPlayClick with page_type fixed to 1
    public static void reportPlayClickDefault(String source, String kid, int downloadButton,String youtubeid,String defin,int play_mode,int type,int source1,int bussiness_mode,String song_name,String playlist_id) {
        // Arguments keep their order except that the literal 1 is inserted as the fourth one, so
        // reportPlayClick receives it as pageType.
        reportPlayClick(source, kid, downloadButton, 1, youtubeid, defin, play_mode, type,source1,bussiness_mode, song_name,playlist_id);
    }

    public static void reportHomeLoad(int source, String homeid, int loadsuccess) {
        // An empty tag_name makes reportHomeSource skip that key entirely, so a home load is sent
        // without the field rather than with empty text.
        reportHomeSource(source,homeid, loadsuccess,"");
    }



    public static void reportHomeSource(int source, String homeid, int loadsuccess, String tag_name) {
        // HOME_LOAD is also the point name of reportHomeStart, reportNotifyLoad, reportLoadPage,
        // reportTagLoad and reportMusicNotify, so the extra keys are what separate these points on
        // the server.
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.HOME_LOAD);
        map.put("source", ""+source);
        // homeid is stored as passed; source and loadsuccess are ints turned into text.
        map.put("homeid", homeid);
        map.put("loadsuccess", ""+loadsuccess);
        // simcard is 1 or 0 from ScreenUtils.hasSimCard, asked at the moment of the report rather
        // than cached.
        map.put("simcard", ScreenUtils.hasSimCard()?"1":"0");
        map.put("musiccountry",PrefUtils.getString(App.getAppContext(),"n_region",""));
        // tag_name is added only for non-empty text, unlike reportTagLoad, which always sends it.
        if (!TextUtils.isEmpty(tag_name)){
            map.put("tag_name", ""+tag_name);
        }
        sendPointData(map);
    }

    public static void reportBasicEventA2() {
        // A report with no arguments sends the common block plus the point name and nothing else;
        // the other no-argument reports below use the same shape with their own point name.
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.BASIC_EVENT_A2);
        sendPointData(map);
    }
    public static void reportKidEventB2(int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_EVENT_B2);
        map.put("kid", ""+kid);
        sendPointData(map);
    }
    public static void reportKidEventB2N(int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_EVENT_B2N);
        map.put("kid", ""+kid);
        sendPointData(map);
    }
    public static void reportKidEventC4(int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_EVENT_C4);
        map.put("kid", ""+kid);
        sendPointData(map);
    }
    public static void reportEventC2() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_C2);
        sendPointData(map);
    }
    public static void reportEventD2() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_D2);
        sendPointData(map);

    }
    public static void reportLengthD3(String length) {
        // length is stored as passed, so a null stays a null map value; reportLengthW2 takes a
        // long instead and sends its digits.
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.LENGTH_D3);
        map.put("length", length);
        sendPointData(map);
    }
    public static void reportEventD4() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_D4);
        sendPointData(map);
    }

    public static void reportEventE1() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_E1);
        sendPointData(map);
    }
    public static void reportEventE2Tag() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_E2_TAG);
        sendPointData(map);
    }
    public static void reportKidEventF1(int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_EVENT_F1);
        map.put("kid", ""+kid);
        sendPointData(map);
    }
    public static void reportKidEventG0(int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_EVENT_G0);
        map.put("kid", ""+kid);
        sendPointData(map);
    }
    public static void reportEventG1Tag() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_G1_TAG);
        sendPointData(map);
    }
    public static void reportEventG1() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_G1);
        sendPointData(map);
    }
    public static void reportSourceG2(int source) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.SOURCE_G2);
        // The int source is sent as text, so source 3 becomes the string 3; the other
        // single-source reports follow the same pattern.
        map.put("source", ""+source);
        sendPointData(map);
    }
    public static void reportEventG3() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_G3);
        sendPointData(map);
    }
    public static void reportLengthG4(String length) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.LENGTH_G4);
        map.put("length", length);
        sendPointData(map);
    }
    public static void reportEventH() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_H);
        sendPointData(map);
    }
    public static void reportEventH0() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_H0);
        sendPointData(map);
    }
    public static void reportEventH1() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_H1);
        sendPointData(map);
    }
    public static void reportKeywordH2(String keyword) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KEYWORD_H2);
        // keyword goes through concatenation, so a null keyword is sent as the text null rather
        // than left out.
        map.put("keyword", ""+keyword);
        sendPointData(map);
    }
    public static void reportKidStringH3(String kid) {
        // The String kid is stored as passed, unlike the int-kid reports, which always produce
        // digits.
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_STRING_H3);
        map.put("kid", kid);
        sendPointData(map);
    }
    public static void reportKidEventH4(int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_EVENT_H4);
        map.put("kid", ""+kid);
        sendPointData(map);
    }

    public static void reportKidStringI1(String kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_STRING_I1);
        map.put("kid", kid);
        sendPointData(map);
    }

    public static void reportEventI2() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_I2);
        sendPointData(map);
    }

    public static void reportEventI3() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_I3);
        sendPointData(map);
    }

    public static void reportEventI4() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_I4);
        sendPointData(map);
    }

    public static void reportEventJ0() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_J0);
        sendPointData(map);
    }
    public static void reportEventJ1() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_J1);
        sendPointData(map);
    }
    public static void reportEventJ1Tag() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_J1_TAG);
        sendPointData(map);
    }
    public static void reportSourceJ2(int source) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.SOURCE_J2);
        map.put("source", ""+source);
        sendPointData(map);
    }
    public static void reportEventJ3() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_J3);
        sendPointData(map);
    }


    public static void reportEventK0(int i, int i1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_K0);
        sendPointData(map);
    }

    public static void reportKidEventL1(int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_EVENT_L1);
        map.put("kid", ""+kid);
        sendPointData(map);
    }
    public static void reportKidEventL2(int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_EVENT_L2);
        map.put("kid", ""+kid);
        sendPointData(map);
    }

    public static void reportEmptyL3(String pageTaaame, String keyword, String name) {
    }
    public static void reportKidSourceM(int kid, int source) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_SOURCE_M);
        map.put("kid", ""+kid);
        map.put("source", ""+source);
        sendPointData(map);
    }


    public static void reportSourceM0(int source) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.SOURCE_M0);
        map.put("source", ""+source);
        sendPointData(map);
    }
    public static void reportEventM1() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_M1);
        sendPointData(map);
    }
    public static void reportKidEventM2(int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_EVENT_M2);
        map.put("kid", ""+kid);
        sendPointData(map);
    }
    public static void reportKidStringM3(String kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_STRING_M3);
        map.put("kid", kid);
        sendPointData(map);
    }

    public static void reportSourceN(int source) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.SOURCE_N);
        map.put("source", ""+source);
        sendPointData(map);
    }
    public static void reportKidEventN(int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_EVENT_N);
        map.put("kid", ""+kid);
        sendPointData(map);
    }
    /**
     * The key, not the parameter name, decides where each value lands: card_position goes under
     * source, page_type under pagetype, song_id under kid, card_type under cardtype and song_name
     * under name.
     */
    public static void reportPageCard(int card_position, int page_type, int song_id,int card_type,String song_name) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.PAGE_CARD);
        map.put("source", ""+card_position);
        map.put("pagetype", ""+page_type);
        map.put("kid", ""+song_id);
        map.put("cardtype", ""+card_type);
        // song_name is concatenated, so a null name is sent as the text null.
        map.put("name", ""+song_name);
        sendPointData(map);
    }

    public static void reportKidEventN1(int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_EVENT_N1);
        map.put("kid", ""+kid);
        sendPointData(map);
    }
    public static void reportEventN2() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_N2);
        sendPointData(map);
    }
    public static void reportEventN3() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_N3);
        sendPointData(map);
    }

    public static void reportEmptyO0(String pageTaaame,String keyword,String name,int mode) {
    }
    /**
     * The type key is the literal 1 and the int argument is sent under kid, so reportTypeO(5)
     * sends type 1 and kid 5.
     */
    public static void reportTypeO(int type) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.TYPE_O);
        map.put("type", "1");
        map.put("kid", ""+type);
        sendPointData(map);
    }
    public static void reportKidEventO3(int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_EVENT_O3);
        map.put("kid", ""+kid);
        sendPointData(map);
    }

    /**
     * PLAYLIST_ORDER is also the point name of reportPlaylistOrder, which adds playlistid and
     * order; this one sends no extra keys.
     */
    public static void reportEventO4() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.PLAYLIST_ORDER);
        sendPointData(map);
    }

    public static void reportTypeP() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.TYPE_P);
        map.put("type", "1");
        sendPointData(map);
    }

    public static void reportEventP3() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_P3);
        sendPointData(map);
    }
    public static void reportKidEventP4(int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_EVENT_P4);
        map.put("kid", ""+kid);
        sendPointData(map);
    }

    public static void reportEmptyQ0() {
    }
    public static void reportEventQ() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_Q);
        sendPointData(map);
    }
    public static void reportEventQ1() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_Q1);
        sendPointData(map);
    }
    public static void reportEventQ2() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_Q2);
        sendPointData(map);
    }
    /**
     * Here the argument is sent under type and kid is the literal 1, the reverse of reportTypeO.
     */
    public static void reportTypeQ3(int type) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.TYPE_Q3);
        map.put("type", ""+type);
        map.put("kid", "1");
        sendPointData(map);
    }
    /**
     * Both coin values arrive as text and are concatenated, so a null becomes the text null.
     */
    public static void reportCoinRecord(String curCoin, String recToday) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.COIN_RECORD);
        map.put("cur_coin", ""+curCoin);
        map.put("rec_today", ""+recToday);
        sendPointData(map);
    }
    public static void reportEventR0() {

    }
    public static void reportEventR2() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_R2);
        sendPointData(map);
    }
    public static void reportEventR3() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_R3);
        sendPointData(map);
    }

    public static void reportTypeR3(int type) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.TYPE_R3);
        map.put("type", ""+type);
        sendPointData(map);
    }
    public static void reportEventS() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_S);
        sendPointData(map);
    }
    public static void reportEventS1() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_S1);
        sendPointData(map);
    }

    /**
     * Both strings are stored as passed, so a null kid or keyword stays a null map value.
     */
    public static void reportKeywordS3(String kid, String keyword) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KEYWORD_S3);
        map.put("kid", kid);
        map.put("keyword", keyword);
        sendPointData(map);
    }

    public static void reportKidStringS3(String kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_STRING_S3);
        map.put("kid", kid);
        sendPointData(map);
    }

    /**
     * Both ints are sent as text under source and kid.
     */
    public static void reportSourceKidS4(int source,int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.SOURCE_KID_S4);
        map.put("source", ""+source);
        map.put("kid", ""+kid);
        sendPointData(map);
    }


    /**
     * source is a String here and is stored as passed, unlike the int-source reports.
     */
    public static void reportSourceT(String source) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.SOURCE_T);
        map.put("source", source);
        sendPointData(map);
    }
    public static void reportEventT0() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_T0);
        sendPointData(map);
    }
    public static void reportKidEventT1(int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_EVENT_T1);
        map.put("kid", ""+kid);
        sendPointData(map);
    }
    /**
     * The "notification" key holds the int argument as text.
     */
    public static void reportNotification(int notification) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.NOTIFICATION);
        map.put("notification", ""+notification);
        sendPointData(map);
    }

    public static void reportEventT3() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_T3);
        sendPointData(map);
    }

    public static void reportEmptyV2(int click_succeed) {
    }


    public static void reportEventU1() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_U1);
        sendPointData(map);
    }
    public static void reportTypeU(int type,String pageTaaame,String keyword,String searchid,String name,String xaid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.TYPE_U);
        map.put("type", ""+type);
        sendPointData(map);
    }

    /**
     * kid is an int turned into text, while source and type are Strings stored as passed.
     */
    public static void reportKidSourceType(int kid, String source, String type) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_SOURCE_TYPE);
        map.put("kid", ""+kid);
        map.put("source", source);
        map.put("type", type);
        sendPointData(map);
    }
    public static void reportEventU2() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_U2);
        sendPointData(map);
    }

    /**
     * The error text goes under the key error_info; result and error are stored as passed, null
     * included.
     */
    public static void reportResultU3(int kid, String result, String error) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.RESULT_U3);
        map.put("kid", ""+kid);
        map.put("result", result);
        map.put("error_info", error);
        sendPointData(map);
    }

    public static void reportEmptyU3(String pageTaaame,String keyword,String name) {
    }
    public static void reportSourceV0(String source) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.SOURCE_V0);
        map.put("source", source);
        sendPointData(map);
    }

    public static void reportEventV3() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_V3);
        sendPointData(map);
    }

    public static void reportKidEventW1(int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_EVENT_W1);
        map.put("kid", ""+kid);
        sendPointData(map);
    }
    public static void reportKidEventW2(int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_EVENT_W2);
        map.put("kid", ""+kid);
        sendPointData(map);
    }


    /**
     * youtubeid is concatenated, so a null id is sent as the text null.
     */
    public static void reportYoutubeKidX2(int kid, String youtubeid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.YOUTUBE_KID_X2);
        map.put("kid", ""+kid);
        map.put("youtubeid", ""+youtubeid);
        sendPointData(map);
    }



    public static void reportKidEventY(int kid) {

        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_EVENT_Y);
        map.put("kid", ""+kid);
        sendPointData(map);
    }
    public static void reportSourceY0(int source) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.SOURCE_Y0);
        map.put("source", ""+source);
        sendPointData(map);
    }
    public static void reportEventY2() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_Y2);
        sendPointData(map);
    }

    /**
     * playlistId is concatenated, while word is stored as passed.
     */
    public static void reportPlaylistY3(int kid, String playlistId, String word) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.PLAYLIST_Y3);
        map.put("kid", ""+kid);
        map.put("playlist_id", ""+playlistId);
        map.put("word", word);
        sendPointData(map);
    }

    public static void reportSourceZ(int source) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.SOURCE_Z);
        map.put("source", ""+source);
        sendPointData(map);
    }
    public static void reportKidEventZ0(int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_EVENT_Z0);
        map.put("kid", ""+kid);
        sendPointData(map);
    }
    /**
     * The error text is sent under the key info, not error_info.
     */
    public static void reportInfoZ1(String error_info) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.INFO_Z1);
        map.put("info", error_info);
        sendPointData(map);
    }

    public static void reportKidEventZ2(int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_EVENT_Z2);
        map.put("kid", ""+kid);
        sendPointData(map);
    }

    public static void reportAppKid(String kid) {
        // Shares PLAYBACK_DETAIL with reportPlaybackDetail but sends only kid, so the pagecnt,
        // youtubeid, pid and plname keys that the other method always fills are absent here.
        Map<String, String> map = buildCommonParams(App.getAppContext());
        map.put("pointname", PointName.PLAYBACK_DETAIL);
                map.put("kid", kid);
        sendPointData(map);
    }

        public static void reportSoundName(String soundname, String soundnameother) {
        // Both sound names are concatenated, so nulls arrive as the text null.
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.SOUND_NAME);
        map.put("soundname", ""+soundname);
        map.put("soundnameother", ""+soundnameother);
        sendPointData(map);
    }
    /**
     * Writes one debug line per entry under the tag PointEvent, such as kid= 42; it only logs the
     * map it is given and sends nothing.
     */
    public static void logPointParams(Map<String, String> params) {

        // A HashMap like the ones built here does not keep insertion order, so the lines come out
        // in no fixed order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            Log.d("PointEvent",entry.getKey() + "= " + entry.getValue());
        }

    }

        public static void sendPointWithCallback(String kid, String position,String youtubeid,int click_times){
        // Goes through DataSource.sendDataPoint2 with four plain values and no common block from
        // buildCommonParams, unlike every map-based report in this class.
        DataSource.sendDataPoint2(kid, position,youtubeid,click_times, new ICallback<DataPointResult>(){
            @Override
            public void onFailure(retrofit2.Call<DataPointResult> call, Throwable t) {
                // Both overrides only call the ICallback defaults, so how success and failure are
                // handled is decided there.
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(retrofit2.Call<DataPointResult> call, retrofit2.Response<DataPointResult> response) {
                super.onResponse(call, response);
            }
        });
        }

    public static void reportStatus(int statemeat) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        // STATUS is also the point name of reportStatusType, which adds type and source.
        map.put("pointname", PointName.STATUS);
        map.put("status", ""+statemeat);
        sendPointData(map);
    }

    public static void reportTypeSource(int type,int source) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        // PAGE_SOURCE is shared with reportPageType, which sends pagetype and source as text, and
        // with the one-argument reportPageSource, which sends p1.
        map.put("pointname", PointName.PAGE_SOURCE);
        map.put("type", ""+type);
        map.put("source", ""+source);
        sendPointData(map);
    }


    public static void reportStatusType(int statemeat,int type,int source) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        // Same point name and status key as reportStatus, plus type and source, so a receiver can
        // tell the two apart by whether type is present.
        map.put("pointname", PointName.STATUS);
        map.put("status", ""+statemeat);
        map.put("type", ""+type);
        map.put("source", ""+source);
        sendPointData(map);
    }

    /**
     * The single argument is sent under source.
     */
    public static void reportSourceF(int operate_medot) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.SOURCE_F);
        map.put("source", ""+operate_medot);
        sendPointData(map);
    }
    public static void reportEventV4() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_V4);
        sendPointData(map);
    }


    public static void reportPlayDecrypt(String youtubeid,String error_info,int type,String detail,int source){
        // youtubeid, error_info, type and source are concatenated, so nulls become the text null.
        Map<String,String> map=buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname",PointName.PLAY_DECRYPT);
        map.put("youtubeid",""+youtubeid);
        map.put("error_info",""+error_info);
        map.put("type",""+type);
        map.put("source",""+source);
        // Logs youtubeid and source joined by four dashes under the play_decrypts tag before the
        // point is sent.
        Log.d("play_decrypts",youtubeid+"----"+source);
        sendPointData(map);
    }


    /**
     * The int error_code is sent under source, next to error_info and link.
     */
    public static void reportErrorLink(String error_info,int error_code,String link){
        Map<String,String> map=buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname",PointName.ERROR_LINK);
        map.put("error_info",""+error_info);
        map.put("source",""+error_code);
        map.put("link",""+link);
        sendPointData(map);

    }


    public static void reportDefaultDownload(int source,int age_code,String lastView){
        // Traced into the nine-argument reportDownloadClick: source becomes page_type, the source
        // string is empty, download_button 0, youtube_id empty, type 0, age_code becomes source1,
        // bussiness_mode 0, lastView becomes song_name and playlist_id is empty.
        reportDownloadClick(source,"",0,"",0,age_code,0,lastView,"");
    }

/**
 * page_type goes under pagetype and from under source, both stored as passed.
 */
public static void reportPageType(String page_type,String from){
    Map<String,String> map =buildCommonParams(App.getInstance().getApplicationContext());
    map.put("pointname",PointName.PAGE_SOURCE);
    map.put("pagetype",page_type);
    map.put("source",from);
    sendPointData(map);
}



        /**
         * PLAY_ERROR is the point name of this method, reportYoutubeError2, reportPlayLine,
         * reportPlayUrl and reportPlayLoad; they share the first six keys and differ in what they
         * add.
         */
        public static void reportYoutubeError(String youtubeid,String page_type,String type,String error_info,String source,String suffix) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.PLAY_ERROR);
        map.put("youtubeid", youtubeid);
            map.put("page_type", page_type);
            map.put("type", type);
        map.put("error_info", error_info);
        map.put("source", source);
        map.put("suffix", suffix);
        sendPointData(map);
        }

    /**
     * Sends the same key set as reportYoutubeError under the same point name.
     */
    public static void reportYoutubeError2(String youtubeid,String page_type,String type,String error_info,String name,String source,String suffix) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.PLAY_ERROR);
        map.put("youtubeid", youtubeid);
        map.put("page_type", page_type);
        map.put("type", type);
        map.put("error_info", error_info);
        map.put("source", source);
        map.put("suffix", suffix);
        sendPointData(map);
    }

    /**
     * Adds play_line, sharpness and eps_id to the six reportYoutubeError keys; the first six are
     * stored as passed, the new three concatenated.
     */
    public static void reportPlayLine(String youtubeid,String page_type,String type,String error_info,String source,String suffix,int play_line,String sharpness,String eps_id){

        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.PLAY_ERROR);
        map.put("youtubeid", youtubeid);
        map.put("page_type", page_type);
        map.put("type", type);
        map.put("error_info", error_info);
        map.put("source", source);
        map.put("suffix", suffix);
        map.put("play_line",""+play_line);
        map.put("sharpness",""+sharpness);
        map.put("eps_id",""+eps_id);
        sendPointData(map);
    }

    /**
     * The largest PLAY_ERROR variant: reportPlayLine's keys plus process, page_load and play_url.
     */
    public static void reportPlayUrl(String youtubeid,String page_type,String type,String error_info,String source,String suffix,int play_line,String sharpness,String eps_id,int process,int page_load,String play_url){

        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.PLAY_ERROR);
        map.put("youtubeid", youtubeid);
        map.put("page_type", page_type);
        map.put("type", type);
        map.put("error_info", error_info);
        map.put("source", source);
        map.put("suffix", suffix);
        map.put("play_line", ""+play_line);
        map.put("sharpness", ""+sharpness);
        map.put("eps_id", ""+eps_id);
        map.put("process", ""+process);
        map.put("page_load", ""+page_load);
        map.put("play_url", ""+play_url);
        sendPointData(map);
    }


    /**
     * The int source is sent under pagetype, not under source.
     */
    public static void reportPageKid(int source,int kid){

        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.PAGE_KID);
        map.put("pagetype",""+source);
        map.put("kid",""+kid);
        sendPointData(map);

    }

    /**
     * All three ints are sent as text under if_storage, source and type.
     */
    public static void reportStorage(int source, int if_storage, int type) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.STORAGE);
        map.put("if_storage", ""+if_storage);
        map.put("source", ""+source);
        map.put("type", ""+type);
        sendPointData(map);
    }

    /**
     * info is concatenated, so a null info becomes the text null.
     */
    public static void reportMsgResult(int source, int result, String info, int type) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.MSG_RESULT);
        map.put("result", ""+result);
        map.put("info", ""+info);
        map.put("source", ""+source);
        map.put("type", ""+type);
        sendPointData(map);
    }

    /**
     * The key decides the meaning here: source goes under kid and errorInfo under length.
     */
    public static void reportLengthResult(int source, int result, String errorInfo) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.LENGTH_RESULT);
        map.put("kid", ""+source);
        map.put("result", ""+result);
        map.put("length", errorInfo);
        sendPointData(map);
    }

    /**
     * Both ints are sent as text under kid and result.
     */
    public static void reportResultKid(int kid, int result) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.RESULT_KID);
        map.put("kid", ""+kid);
        map.put("result", ""+result);
        sendPointData(map);
    }

    /**
     * The int argument is sent under num.
     */
    public static void reportNumM0(int error_info) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.NUM_M0);
        map.put("num", ""+error_info);
        sendPointData(map);
    }

    /**
     * Only movie_type is converted; the other six values are Strings stored as passed, null
     * included.
     */
    public static void reportDelay(String movie_name, int movie_type, String youtubeid, String time,String delaytype,String source,String cc_lang) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.DELAY);
        map.put("movie_name", movie_name);
        map.put("youtubeid", youtubeid);
        map.put("time", time);
        map.put("movie_type", ""+movie_type);
        map.put("delaytype", delaytype);
        map.put("source", source);
        map.put("cc_lang", cc_lang);
        sendPointData(map);
    }

    /**
     * type is sent under consume and source under coin.
     */
    public static void reportConsumeCoin(int type, int source) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.CONSUME_COIN);
        map.put("consume", ""+type);
        map.put("coin", ""+source);
        sendPointData(map);
    }

    /**
     * All three strings are stored as passed under kid, youtube_id and list_id.
     */
    public static void reportEventS3(String kid, String youtube_id, String list_id) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_S3);
        map.put("kid", kid);
        map.put("youtube_id", youtube_id);
        map.put("list_id", list_id);
        sendPointData(map);
    }

    /**
     * word and the int fields go under their own names; word is stored as passed.
     */
    public static void reportFItem(int kid, String item_id, int type, String word,int card_type) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.ITEM_CARD);
        map.put("kid", ""+kid);
        map.put("item_id", ""+item_id);
        map.put("type", ""+type);
        map.put("word", word);
        map.put("card_type", ""+card_type);
        sendPointData(map);
    }

    public static void reportKidEventI1(int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_EVENT_I1);
        map.put("kid", ""+kid);
        sendPointData(map);
    }

    /**
     * status goes under kid, source under check_end and phonenumber under time.
     */
    public static void reportCheckEnd(int status, int source, String phonenumber) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.CHECK_END);
        map.put("kid", ""+status);
        map.put("check_end", ""+source);
        map.put("time", phonenumber);
        sendPointData(map);
    }

    /**
     * type goes under item, status under type, progress under status and durations under
     * error_info.
     */
    public static void reportItemStatus(int type, int status, int progress, String durations) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.ITEM_STATUS);
        map.put("item", ""+type);
        map.put("type", ""+status);
        map.put("status", ""+progress);
        map.put("error_info", ""+durations);
        sendPointData(map);
    }

    /**
     * failed goes under pageid; the two counts go under video_cnt and music_cnt.
     */
    public static void reportPageCounts(int failed, int videocnt, int musiccnt) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.PAGE_COUNTS);
        map.put("pageid", ""+failed);
        map.put("video_cnt", ""+videocnt);
        map.put("music_cnt", ""+musiccnt);
        sendPointData(map);
    }

    /**
     * Both strings are stored as passed under episode_id and episode_name.
     */
    public static void reportEpisodeName(String id, String episode_name) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EPISODE_NAME);
        map.put("episode_id", id);
        map.put("episode_name", episode_name);
        sendPointData(map);
    }
    /**
     * Like reportEpisodeName with an added kid, all three stored as passed.
     */
    public static void reportEpisode(String episodeid, String episode_name,String kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EPISODE);
        map.put("episode_id", episodeid);
        map.put("episode_name", episode_name);
        map.put("kid", kid);
        sendPointData(map);
    }

    /**
     * shareId goes under source; shareName is concatenated, so null becomes the text null.
     */
    public static void reportShare(int shareId, String shareName, int shareResult) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.SHARE);
        map.put("source", ""+shareId);
        map.put("share_name", ""+shareName);
        map.put("result", ""+shareResult);
        sendPointData(map);
   }

    /**
     * MOVIE_LIST is also the point name of reportMovieListItem, which adds movielist_id, source,
     * movie_id and movie_name.
     */
    public static void reportMovieTypeKid(int kid, String movie_type) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
       map.put("pointname", PointName.MOVIE_LIST);
       map.put("kid", ""+kid);
       map.put("movie_type", movie_type);
       sendPointData(map);
    }
    /**
     * movie_id is concatenated while the other strings are stored as passed.
     */
    public static void reportMovieListItem(String source, String movielist_id, int kid, String movie_id, String movie_name, String movie_type) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.MOVIE_LIST);
        map.put("kid", ""+kid);
        map.put("movielist_id", movielist_id);
        map.put("source", source);
        map.put("movie_id", ""+movie_id);
        map.put("movie_name", movie_name);
        map.put("movie_type", movie_type);
        sendPointData(map);
    }
    /**
     * Every value is concatenated, so null strings arrive as the text null and movie_type as
     * digits.
     */
    public static void reportMovieEpisodeJ(String movie_id, String movie_name, String eps_id, String eps_name, int movie_type) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.MOVIE_EPISODE_J);
        map.put("movie_id", ""+movie_id);
        map.put("movie_name", ""+movie_name);
        map.put("eps_id", ""+eps_id);
        map.put("eps_name", ""+eps_name);
        map.put("movie_type", ""+movie_type);
        sendPointData(map);
    }
    /**
     * MOVIE_SOURCE is shared with reportMovieArtistList and reportMovieSeasonSource, which add
     * artist and movielist_id or eps_cnt and season_cnt.
     */
    public static void reportMovieSourceInfo(int source, String movie_id, String movie_name, String eps_id, String eps_name, int movie_type) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.MOVIE_SOURCE);
        map.put("source", ""+source);
        map.put("movie_id", ""+movie_id);
        map.put("movie_name", ""+movie_name);
        map.put("eps_id", ""+eps_id);
        map.put("eps_name", ""+eps_name);
        map.put("movie_type", ""+movie_type);
        sendPointData(map);
    }
    public static void reportMovieListSource(String source, String movielist_id) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.MOVIE_LIST_SOURCE);
        map.put("movielist_id", movielist_id);
        map.put("source", source);
        sendPointData(map);
    }
    /**
     * The MOVIE_SOURCE keys of reportMovieSourceInfo plus artist and movielist_id, which are
     * stored as passed.
     */
    public static void reportMovieArtistList(int source, String movie_id, String movie_name, String eps_id, String eps_name, int movie_type, String artist,String movielist_id) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.MOVIE_SOURCE);
        map.put("source", ""+source);
        map.put("movie_id", ""+movie_id);
        map.put("movie_name", ""+movie_name);
        map.put("eps_id", ""+eps_id);
        map.put("eps_name", ""+eps_name);
        map.put("movie_type", ""+movie_type);
        map.put("artist", artist);
        map.put("movielist_id", movielist_id);
        sendPointData(map);
    }
    /**
     * MOVIE_PLAY is shared with reportMovieSubtitle, both reportMoviePlay overloads and
     * reportMovieSeasonPlay; this one adds artist, movielist_id and a_id.
     */
    public static void reportMovieArtist(String movie_id, String movie_name, int source, int kid, String eps_id, String eps_name, int movie_type, int subtitle, String artist,String movielist_id,String a_id) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.MOVIE_PLAY);
        map.put("source", ""+source);
        map.put("movie_id", ""+movie_id);
        map.put("movie_name", ""+movie_name);
        map.put("kid", ""+kid);
        map.put("eps_id", ""+eps_id);
        map.put("eps_name", ""+eps_name);
        map.put("movie_type", ""+movie_type);
        map.put("subtitle", ""+subtitle);
        map.put("artist", artist);
        map.put("movielist_id", movielist_id);
        map.put("a_id", a_id);
        sendPointData(map);
    }
    /**
     * movie and actor strings are stored as passed; kid and type are ints turned into text.
     */
    public static void reportActorInfo(int kid, String movie_id, String movie_name, String actor_id, String actor_name, int type) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.ACTOR_INFO);
        map.put("movie_id", movie_id);
        map.put("movie_name", movie_name);
        map.put("actor_id", actor_id);
        map.put("actor_name", actor_name);
        map.put("kid", ""+kid);
        map.put("type", ""+type);
        sendPointData(map);
    }


    /**
     * Same MOVIE_PLAY keys as reportMovieArtist up to subtitle, then lname instead of the artist
     * fields.
     */
    public static void reportMovieSubtitle(String movie_id, String movie_name, int source, int kid, String eps_id, String eps_name, int movie_type,int subtitle,String lname) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.MOVIE_PLAY);
        map.put("source", ""+source);
        map.put("movie_id", ""+movie_id);
        map.put("movie_name", ""+movie_name);
        map.put("kid", ""+kid);
        map.put("eps_id", ""+eps_id);
        map.put("eps_name", ""+eps_name);
        map.put("movie_type", ""+movie_type);
        map.put("subtitle", ""+subtitle);
        map.put("lname", lname);
        sendPointData(map);
    }
    /**
     * KEYWORD is also the point name of reportKeyword(String, String), which sends its values
     * under p1 and p2 instead of keyword.
     */
    public static void reportKeyword(String word) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KEYWORD);
        map.put("keyword", ""+word);
        sendPointData(map);
    }
    /**
     * order is an int turned into text, so order 0 is sent as the string 0.
     */
    public static void reportWordOrder(int kid, String word, int order, int type) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.WORD_ORDER);
        map.put("kid", ""+kid);
        map.put("word", ""+word);
        map.put("order", ""+order);
        map.put("type", ""+type);
        sendPointData(map);
    }
    /**
     * Both values are concatenated, so nulls become the text null.
     */
    public static void reportKeywordPlaylist(String keyword, String playlistid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KEYWORD_PLAYLIST);
        map.put("keyword", ""+keyword);
        map.put("playlistid", ""+playlistid);
        sendPointData(map);
    }

    /**
     * A HOME_LOAD variant keyed by times, last_net and last_time rather than loadsuccess.
     */
    public static void reportHomeStart(int type, int start, long lastTime) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.HOME_LOAD);
        // The cast unboxes whatever is cached under HOME_SH, so the cache must hold an Integer
        // there, or a ClassCastException stops the report.
        map.put("times", ""+(int) CacheUtils.getCache(App.getInstance(), "HOME_SH",1));
        map.put("last_net", ""+type);
        map.put("simcard", ScreenUtils.hasSimCard()?"1":"0");
        map.put("last_net_access", ""+start);
        // device_type comes from ScreenUtils for the application context, unlike the common
        // block's other device fields.
        map.put("device_type", ScreenUtils.getDeviceType(App.getAppContext()));
        map.put("last_time", ""+lastTime);
        sendPointData(map);
    }

    /**
     * id goes under loadsuccess, flag under errorinfo, guaranty under pagename and item_id under
     * notify_status.
     */
    public static void reportNotifyLoad(int id, String flag, String guaranty, int item_id) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname",PointName.HOME_LOAD);
        map.put("loadsuccess",""+id);
        map.put("errorinfo", flag);
        map.put("pagename", guaranty);
        map.put("notify_status", ""+item_id);
        map.put("simcard",ScreenUtils.hasSimCard()?"1":"0");
        // musiccountry is set again from the same n_region preference as in the common block.
        map.put("musiccountry",PrefUtils.getString(App.getAppContext(),"n_region",""));
        sendPointData(map);
    }
    /**
     * failed goes under page; country and pagename are stored as passed.
     */
    public static void reportPageName(int failed, String pagename, String country) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.PAGE_NAME);
        map.put("page", ""+failed);
        map.put("country", country);
        map.put("pagename", pagename);
        sendPointData(map);
    }

    /**
     * number goes under movie_type and failed under loadsuccess.
     */
    public static void reportLoadError(int failed,String errorinfo ,int number) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.LOAD_ERROR);
        map.put("loadsuccess", ""+failed);
        map.put("errorinfo", ""+errorinfo);
        map.put("movie_type", ""+number);
        sendPointData(map);
    }

    /**
     * failed goes under page and kid is an int; the three strings are stored as passed.
     */
    public static void reportPageCountry(int failed, String country, String pagename ,int kid, String name) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.PAGE_COUNTRY);
        map.put("page", ""+failed);
        map.put("kid", ""+kid);
        map.put("country", country);
        map.put("name", name);
        map.put("pagename", pagename);
        sendPointData(map);
    }

    /**
     * number goes under errorinfo and load under pagename, with the same simcard and musiccountry
     * additions as the other HOME_LOAD variants.
     */
    public static void reportLoadPage(int failed, String number, String load) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.HOME_LOAD);
        map.put("loadsuccess", ""+failed);
        map.put("errorinfo", number);
        map.put("pagename", load);
        map.put("simcard", ScreenUtils.hasSimCard()?"1":"0");
        map.put("musiccountry",PrefUtils.getString(App.getAppContext(),"n_region",""));
        sendPointData(map);
    }

    /**
     * failed goes under bussiness and number under error_info.
     */
    public static void reportBussiness(int failed, String number) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.BUSSINESS);
        map.put("bussiness", ""+failed);
        map.put("error_info", ""+number);
        sendPointData(map);
    }

    /**
     * failed goes under home_ad, number under page_name and the long load under time_lenth,
     * spelled as the server key.
     */
    public static void reportHomeAd(int failed, String number, long load) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.HOME_AD);
        map.put("home_ad", ""+failed);
        map.put("page_name", ""+number);
        map.put("time_lenth", ""+load);
        sendPointData(map);
    }

    /**
     * Same layout as reportHomeAd under SINGLE_AD, with single_ad in place of home_ad.
     */
    public static void  reportSingleAd(int failed, String number, long load){
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.SINGLE_AD);
        map.put("single_ad", ""+failed);
        map.put("page_name", ""+number);
        map.put("time_lenth", ""+load);
        sendPointData(map);
    }

        public static void reportTagLoad(int failed,String errorinfo){
            Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
            map.put("pointname", PointName.HOME_LOAD);
            map.put("loadsuccess", ""+failed);
            // Unlike reportHomeSource, tag_name is always added here, so a null errorinfo is sent
            // as the text null.
            map.put("tag_name",""+ errorinfo);
            map.put("simcard", ScreenUtils.hasSimCard()?"1":"0");
            map.put("musiccountry",PrefUtils.getString(App.getAppContext(),"n_region",""));
            sendPointData(map);
        }
    /**
     * tag_name is stored as passed here, so a null stays a null map value.
     */
    public static void reportTagSuccess(int failed,String errorinfo){
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.TAG_SUCCESS);
        map.put("loadsuccess", ""+failed);
        map.put("tag_name", errorinfo);
        sendPointData(map);
    }
    public static void reportEventM4(){
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_M4);
        sendPointData(map);
    }
    /**
     * recommendation goes under flag, from under jobid and message under text.
     */
    public static void reportJobText(String recommendation, String from, String message){
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.JOB_TEXT);
        map.put("flag", recommendation);
        map.put("jobid", from);
        map.put("text", message);
        sendPointData(map);
    }

    /**
     * The same id is written under both youtubeid and youtube_id, so either key can be read on the
     * receiving side.
     */
    public static void reportYoutubeName(String youtubeid, String name, String suffix,String type,String error_info,int source){
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.YOUTUBE_NAME);
        map.put("youtubeid", youtubeid);
        map.put("youtube_id", youtubeid);
        map.put("name", name);
        map.put("suffix", suffix);
        map.put("type", type);
        map.put("error_info", error_info);
        map.put("source", ""+source);
        sendPointData(map);
    }

    /**
     * from goes under source, place under kid, note under cnt, other under listname and type under
     * youtubeid.
     */
    public static void reportListCount(String from, String place, String note, String other,String type){
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.LIST_COUNT);
        map.put("source", from);
        map.put("kid", place);
        map.put("cnt", note);
        map.put("listname", other);
        map.put("youtubeid", type);
        sendPointData(map);
    }

    /**
     * Both podcast strings are stored as passed; reportPodcastTypeU sends the same keys under a
     * different point name.
     */
    public static void reportPodcastTypeY(String podcast_type, String podcast_type_name){
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.PODCAST_TYPE_Y);
        map.put("podcast_type", podcast_type);
        map.put("podcast_type_name", podcast_type_name);
        sendPointData(map);
    }
    public static void reportPodcastTypeU(String podcast_type, String podcast_type_name){
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.PODCAST_TYPE_U);
        map.put("podcast_type", podcast_type);
        map.put("podcast_type_name", podcast_type_name);
        sendPointData(map);
    }
    /**
     * playlist goes under type, lenth and songcnt keep their names, and lenth is concatenated.
     */
    public static void reportTypeSongs(int playlist, String lenth, int songcnt){
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.TYPE_SONGS);
        map.put("type", playlist+"");
        map.put("lenth", ""+lenth);
        map.put("songcnt", ""+songcnt);
        sendPointData(map);
    }
    /**
     * Ten ints are sent under keys that differ from the parameter names: xaid goes under type,
     * video_title under source, question under source_button and the remaining seven under the
     * download, favourite and list keys in order.
     */
    public static void reportTypeFlags(int xaid, int video_title, int question, int video_types, int options, int str, int abc,int bcd,int cde,int def){
        Map<String, String> map = buildCommonParams(App.getAppContext());
        map.put("pointname", PointName.TYPE_FLAGS);
        map.put("type", xaid+"");
        map.put("source", video_title+"");
        map.put("source_button", question+"");
        map.put("if_down_music", video_types+"");
        map.put("if_down_video", options+"");
        map.put("if_add_fav", str+"");
        map.put("if_add_list", abc+"");
        map.put("if_create_list", bcd+"");
        map.put("add_list_num", cde+"");
        map.put("select_num", def+"");
        sendPointData(map);
    }

    /**
     * souce_button is spelled as the server key and must stay that way for the receiver to find
     * it.
     */
    public static void reportSourceClickEventFlags(int type, int source, int souce_button){
        Map<String, String> map = buildCommonParams(App.getAppContext());
        map.put("pointname", PointName.SOURCE_CLICK);
        map.put("type", ""+type);
        map.put("source", ""+source);
        map.put("souce_button", ""+souce_button);
        sendPointData(map);
    }

    // True when a removable storage volume exists and external storage is mounted
    private static boolean hasRemovableStorage(Context context) {
        // The StorageManager is fetched once from the first context seen and then reused.
        if (storageManager == null) {
            storageManager = (StorageManager)context.getSystemService(Context.STORAGE_SERVICE);
        }

        List<StorageVolume> storageVolumes = null;
        // getStorageVolumes exists only from API 24, so on older systems the list stays null and
        // the method returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            storageVolumes = storageManager.getStorageVolumes();
        }
        if (storageVolumes != null) {
            for (StorageVolume volume : storageVolumes) {
                // The inner version check repeats the outer one, so inside the loop it is always
                // true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The mount test reads Environment.getExternalStorageState, the state of
                    // primary external storage, which is the same for every volume in the loop;
                    // the first removable volume seen while that state is MEDIA_MOUNTED returns
                    // true.
                    if (volume.isRemovable() &&
                            Environment.MEDIA_MOUNTED.equals(
                                    Environment.getExternalStorageState())) {
                        return true;
                    }
                }
            }
        }
        // Reached below API 24, with no volumes, or when no volume is removable while primary
        // storage is mounted.
        return false;
    }

    public static void reportEmptyV3(String avator,String hw,String wh){
    }
    public static void reportEmptyP(int postion,int sharperss,int streamQuality,int ugg_downUrl,int down_time,int achieve_end_time){
    }
    public static void reportEmptyL0(int down_time,String uggUrl,int downUrl){
    }
    /**
     * Eight ints describing user library counts and login status are sent as text under their own
     * names.
     */
    public static void reportEVENT(int logstatus,int favlistcnt,int selflistcnt,int recentcnt,int favsongcnt,int offmusiccnt,int offvideocnt,int notification){
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.USER_STATS);
        map.put("logstatus", ""+logstatus);
        map.put("favlistcnt", ""+favlistcnt);
        map.put("selflistcnt", ""+selflistcnt);
        map.put("recentcnt", ""+recentcnt);
        map.put("favsongcnt", ""+favsongcnt);
        map.put("offmusiccnt", ""+offmusiccnt);
        map.put("offvideocnt", ""+offvideocnt);
        map.put("notification", ""+notification);
        sendPointData(map);
    }

    /**
     * musiccountry from the common block is replaced by sound_play, and from goes under
     * notify_status.
     */
    public static void reportMusicNotify(String sound_play,int from){
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname",PointName.HOME_LOAD);
        map.put("musiccountry",sound_play);
        map.put("notify_status", ""+from);
        sendPointData(map);
    }

    /**
     * service_type goes under kid and kid goes under type.
     */
    public static void reportKidTypeJ0(int service_type, int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_TYPE_J0);
        map.put("kid", ""+service_type);
        map.put("type", ""+kid);
        sendPointData(map);
    }

    /**
     * service_type goes under kid.
     */
    public static void reportKidEventJ4(int service_type) {
            Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
            map.put("pointname", PointName.KID_EVENT_J4);
        map.put("kid", ""+service_type);
            sendPointData(map);
    }


    /**
     * willConnectTime goes under kid and name under country.
     */
    public static void reportCountryKid(int willConnectTime, String name) {
            Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
            map.put("pointname", PointName.COUNTRY_KID);
        map.put("kid", ""+willConnectTime);
        map.put("country", name);
        sendPointData(map);
    }
    /**
     * country goes under source, complete under kid, content under word, errorinfo under youtubeid
     * and ugg_url under radioname.
     */
    public static void reportRadio(int country, int complete,String content,String errorinfo,String ugg_url) {
            Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
            map.put("pointname", PointName.RADIO);
        map.put("source", ""+country);
        map.put("kid", ""+complete);
        map.put("word", content);
        map.put("youtubeid", ""+errorinfo);
        map.put("radioname", ""+ugg_url);
        sendPointData(map);
    }
    /**
     * complete goes under kid and errorinfo under coin.
     */
    public static void reportCoin(int complete,int errorinfo) {
            Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
            map.put("pointname", PointName.COIN);
        map.put("kid", ""+complete);
        map.put("coin", ""+errorinfo);
        sendPointData(map);
    }
    /**
     * complete goes under kid; errorinfo is concatenated under youtubeid.
     */
    public static void reportYoutubeKidT2(int complete,String errorinfo) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
            map.put("pointname", PointName.YOUTUBE_KID_T2);
        map.put("kid", ""+complete);
        map.put("youtubeid", ""+errorinfo);
        sendPointData(map);
    }
    /**
     * The single string is sent under the key an.
     */
    public static void reportAnalytics(String errorinfo) {
            Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
            map.put("pointname", PointName.ANALYTICS);
        map.put("an", errorinfo);
        sendPointData(map);
    }
    /**
     * page_type goes under pagetype.
     */
    public static void reportPageTypeOnly(int page_type) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.PAGE_TYPE_ONLY);
        map.put("pagetype", ""+page_type);
        sendPointData(map);
    }
    /**
     * page_type goes under kid and word is stored as passed.
     */
    public static void reportWordKid(int page_type,String word) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
            map.put("pointname", PointName.WORD_KID);
        map.put("kid", ""+page_type);
        map.put("word", word);
        sendPointData(map);
    }
    /**
     * page_type goes under kid.
     */
    public static void reportKidEventQ4(int page_type) {
            Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
            map.put("pointname", PointName.KID_EVENT_Q4);
        map.put("kid", ""+page_type);
        sendPointData(map);
    }

    public static void reportSectionItem(String recommendation, String action,
                                         String position, String name, String playlsitId, String playlistName, String playlistCname) {
        // recommendation goes under secname, action under secdisplayname, position under itemtype,
        // name under kid, playlsitId under playlistid and the two playlist names under plname and
        // pldisplayname.
        Map<String, String> map = buildCommonParams(App.getAppContext());
        map.put("pointname", PointName.SECTION_ITEM);
        map.put("secname", recommendation);
        map.put("secdisplayname", action);
        map.put("itemtype", position);
        map.put("kid", name);
        map.put("playlistid", playlsitId);
        map.put("plname", playlistName);
        map.put("pldisplayname", playlistCname);
        sendPointData(map);
    }
    public static void reportSectionBase(String recommendation, String action,
                                         String position) {
        // The first three keys of reportSectionItem with the same mapping, and no playlist fields.
        Map<String, String> map = buildCommonParams(App.getAppContext());
        map.put("pointname", PointName.SECTION_BASE);
        map.put("secname", recommendation);
        map.put("secdisplayname", action);
        map.put("itemtype", position);
        sendPointData(map);
    }

    /**
     * playlist_id is concatenated, so a null id is sent as the text null.
     */
    public static void reportPlaylistOnly(String playlist_id) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.PLAYLIST_ONLY);
        map.put("playlist_id", ""+playlist_id);
        sendPointData(map);
    }

    /**
     * recommendation goes under if_down, reason under down_music_num, position under
     * down_video_num, type under source and resource under if_show.
     */
    public static void reportDownloadState(int recommendation,int reason,int position,int type,int resource) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.DOWNLOAD_STATE);
        map.put("if_down", ""+recommendation);
        map.put("down_music_num", ""+reason);
        map.put("down_video_num", ""+position);
        map.put("source", ""+type);
        map.put("if_show", ""+resource);
        sendPointData(map);
    }

    /**
     * recommendation goes under youtube_id and reason, position and name under playlist_id_1,
     * playlist_id_2 and playlist_id_3.
     */
    public static void reportPlaylistIds(String recommendation,String reason,String position,String name) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.PLAYLIST_IDS);
        map.put("youtube_id", ""+recommendation);
        map.put("playlist_id_1", ""+reason);
        map.put("playlist_id_2", ""+position);
        map.put("playlist_id_3", ""+name);
        sendPointData(map);
    }

    /**
     * All five strings are stored as passed.
     */
    public static void reportPlayListIntro(String plisttype,String youtubeid,String playlistid,String length,String songlength) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.PLAYLIST_INTRO);
        map.put("plisttype", plisttype);
        map.put("youtubeid", youtubeid);
        map.put("playlistid", playlistid);
        map.put("length", length);
        map.put("songlength", songlength);
        sendPointData(map);
    }
    /**
     * kid is an int; the four podcast strings are stored as passed.
     */
    public static void reportPodcastName(int kid, String podcast_type_name, String podcast_type, String podcast_id,String podcast_name) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.PODCAST_NAME);
        map.put("kid", ""+kid);
        map.put("podcast_type", podcast_type);
        map.put("podcast_type_name", podcast_type_name);
        map.put("podcast_name", podcast_name);
        map.put("podcast_id", podcast_id);
        sendPointData(map);
    }

    /**
     * Every value is concatenated, so a null movie_id, word or movie_name becomes the text null.
     */
    public static void reportSearchMovieClick(int kid, String movie_id, String word, int type, int movie_type, String movie_name) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.SEARCH_MOVIE_CLICK);
        map.put("kid", ""+kid);
        map.put("movie_id", ""+movie_id);
        map.put("word", ""+word);
        map.put("type", ""+type);
        map.put("movie_type", ""+movie_type);
        map.put("movie_name", ""+movie_name);
        sendPointData(map);
    }

    /**
     * All four strings are stored as passed.
     */
    public static void reportListResult(String source, String kid, String result, String listname) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.LIST_RESULT);
        map.put("source", source);
        map.put("kid", kid);
        map.put("result", result);
        map.put("listname", listname);
        sendPointData(map);
    }

    /**
     * errorinf is spelled as the server key; the string values are concatenated.
     */
    public static void reportSearchResult(String source, int pageid, String bestid, int result, String keyword, String errorinf, int if_bestmatch, int type) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.SEARCH_RESULT);
        map.put("source", source);
        map.put("pageid", ""+pageid);
        map.put("bestid", ""+bestid);
        map.put("result", ""+result);
        map.put("keyword", ""+keyword);
        map.put("errorinf", ""+errorinf);
        map.put("if_bestmatch", ""+if_bestmatch);
        map.put("type", ""+type);
        sendPointData(map);
    }

    /**
     * MOVIE_CLICK is shared with reportMovieEpisodeClick, reportMovieSectionClick,
     * reportMovieFilterClick and two sendPoint-based reportMovieClick overloads.
     */
    public static void reportMovieClick(int kid, int movie_type) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.MOVIE_CLICK);
        map.put("kid", ""+kid);
        map.put("movie_type", ""+movie_type);
        sendPointData(map);
    }

    /**
     * radioid is stored as passed.
     */
    public static void reportRadioClick(int kid, String radioid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.RADIO_CLICK);
        map.put("kid", ""+kid);
        map.put("radioid", radioid);
        sendPointData(map);
    }

    public static void reportListSource(String source) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.LIST_SOURCE);
        map.put("source", source);
        sendPointData(map);
    }

    public static void reportEventB3() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_B3);
        sendPointData(map);
    }

    /**
     * Adds the movie and episode fields to the kid and movie_type of reportMovieClick(int, int).
     */
    public static void reportMovieEpisodeClick(int kid, String movie_id, String movie_name, String eps_id, String eps_name, int movie_type) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.MOVIE_CLICK);
        map.put("kid", ""+kid);
        map.put("movie_id", ""+movie_id);
        map.put("movie_name", ""+movie_name);
        map.put("eps_id", ""+eps_id);
        map.put("eps_name", ""+eps_name);
        map.put("movie_type", ""+movie_type);
        sendPointData(map);
    }

    /**
     * The key is if_Check with a capital C, and receivers must match it exactly.
     */
    public static void reportCheckClick(int kid, int if_check) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.CHECK_CLICK);
        map.put("kid", ""+kid);
        map.put("if_Check", ""+if_check);
        sendPointData(map);
    }

    /**
     * PLAYLIST_SOURCE is also sent by reportPlaylistSource(int, int, String), which uses p1, p2
     * and p3 instead of source and playlist_id.
     */
    public static void reportPlaylistSource(int source, String playlist_id) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.PLAYLIST_SOURCE);
        map.put("source", ""+source);
        map.put("playlist_id", playlist_id);
        sendPointData(map);
    }

    public static void reportMovieSectionClick(int kid, String movie_id, String movie_name, String eps_id, String eps_name, int movie_type, String secname, String secdisplayname, String actor_id,
            String actor_name) {
        // The reportMovieEpisodeClick keys plus section and actor fields, which are stored as
        // passed.
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.MOVIE_CLICK);
        map.put("kid", ""+kid);
        map.put("movie_id", ""+movie_id);
        map.put("movie_name", ""+movie_name);
        map.put("eps_id", ""+eps_id);
        map.put("eps_name", ""+eps_name);
        map.put("movie_type", ""+movie_type);
        map.put("secdisplayname", secdisplayname);
        map.put("secname", secname);
        map.put("actor_id", actor_id);
        map.put("actor_name", actor_name);
        sendPointData(map);
    }

    public static void reportSearchPoint(SearchPoint point) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.SEARCH_POINT);
        // Each if_ flag is 1 when its count is above zero and 2 otherwise, so a download count of
        // 3 gives if_down_music 1 and a count of 0 gives 2.
        map.put("if_down_music", point.getDown_music_num() > 0 ? "1" : "2");
        map.put("if_next_music", point.getNext_music_num() > 0 ? "1" : "2");
        map.put("if_playlist_music", point.getPlaylist_music_num() > 0 ? "1" : "2");
        map.put("if_like_music", point.getLike_music_num() > 0 ? "1" : "2");
        map.put("if_share_music", point.getShare_music_num() > 0 ? "1" : "2");
        map.put("down_music_num", ""+point.getDown_music_num());
        map.put("next_music_num", ""+point.getNext_music_num());
        map.put("playlist_music_num", ""+point.getPlaylist_music_num());
        map.put("like_music_num", ""+point.getLike_music_num());
        map.put("share_music_num", ""+point.getShare_music_num());
        // The same rule written the other way round: a play count of zero or less gives 2,
        // anything above gives 1.
        map.put("if_play_music", point.getPlay_music() <= 0 ? "2" : "1");
        map.put("play_music_num", ""+point.getPlay_music());
        map.put("word", ""+point.getWord());
        map.put("type", ""+point.getType());
        sendPointData(map);
    }

    public static void reportKidEventD1(int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_EVENT_D1);
        map.put("kid", ""+kid);
        sendPointData(map);
    }

    /**
     * send_inv_code is concatenated, so a null code becomes the text null.
     */
    public static void reportInviteSend(int kid, String send_inv_code) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.INVITE_SEND);
        map.put("send_inv_code", ""+send_inv_code);
        map.put("kid", ""+kid);
        sendPointData(map);
    }

    /**
     * movie_type is a String here, and orderby, genres and release are stored as passed.
     */
    public static void reportMovieFilterClick(int kid, String movie_id, String movie_name, String eps_id, String eps_name, String movie_type, String orderby, String genres, String release) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.MOVIE_CLICK);
        map.put("kid", ""+kid);
        map.put("movie_id", ""+movie_id);
        map.put("movie_name", ""+movie_name);
        map.put("eps_id", ""+eps_id);
        map.put("eps_name", ""+eps_name);
        map.put("movie_type", ""+movie_type);
        map.put("orderby", orderby);
        map.put("genres", genres);
        map.put("release", release);
        sendPointData(map);
    }

    /**
     * youtubeid, listid and source are stored as passed; kid and type are ints.
     */
    public static void reportYoutubeItemClick(int type, String youtubeid, String listid, int kid, String source) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.YOUTUBE_ITEM_CLICK);
        map.put("youtubeid", youtubeid);
        map.put("kid", ""+kid);
        map.put("type", ""+type);
        map.put("listid", listid);
        map.put("source", source);
        sendPointData(map);
    }

    public static void reportDownloadError(String youtubeid, String error_info, String size, int type, String suffix, int vip_state) {
        // The video id is run through VideoIdConverter before the common block is built, and only
        // the converted id is sent.
        String convertedId = com.galbefen.movcy.util.VideoIdConverter.getInstance().convert(youtubeid);
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        // source is the literal 1 for this method; the put order does not matter in a HashMap.
        map.put("source", "1");
        map.put("pointname", PointName.DOWNLOAD_ERROR);
        map.put("youtube_id", ""+convertedId);
        map.put("error_info", ""+error_info);
        map.put("size", ""+size);
        map.put("type", ""+type);
        map.put("suffix", ""+suffix);
        map.put("VIP_state", ""+vip_state);
        sendPointData(map);
    }

    /**
     * inv_code is concatenated and act_status sent as digits.
     */
    public static void reportInviteActivate(String inv_code, int act_status) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.INVITE_ACTIVATE);
        map.put("inv_code", ""+inv_code);
        map.put("act_status", ""+act_status);
        sendPointData(map);
    }

    public static void reportEventE3() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_E3);
        sendPointData(map);
    }

    /**
     * Same keys as reportYoutubeItemClick without kid.
     */
    public static void reportYoutubeItemShow(int type, String youtubeid, String listid, String source) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.YOUTUBE_ITEM_SHOW);
        map.put("youtubeid", youtubeid);
        map.put("type", ""+type);
        map.put("source", source);
        map.put("listid", listid);
        sendPointData(map);
    }

    public static void reportEpisodeDownloadError(String youtubeid, String error_info, String size, int type, String suffix, int vip_state, int source, String eps_id, String eps_name) {
        // Same conversion as reportDownloadError; here source comes from the caller and episode
        // fields are added.
        String convertedId = com.galbefen.movcy.util.VideoIdConverter.getInstance().convert(youtubeid);
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.DOWNLOAD_ERROR);
        map.put("youtube_id", ""+convertedId);
        map.put("error_info", ""+error_info);
        map.put("size", ""+size);
        map.put("type", ""+type);
        map.put("suffix", ""+suffix);
        map.put("VIP_state", ""+vip_state);
        map.put("source", ""+source);
        map.put("eps_id", ""+eps_id);
        map.put("eps_name", ""+eps_name);
        sendPointData(map);
    }

    public static void reportYoutubeKidF2(int kid, String youtubeid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.YOUTUBE_KID_F2);
        map.put("kid", ""+kid);
        map.put("youtubeid", ""+youtubeid);
        sendPointData(map);
    }

    public static void reportKidStringF3(String kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_STRING_F3);
        map.put("kid", kid);
        sendPointData(map);
    }

    public static void reportKidEventG(int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_EVENT_G);
        map.put("kid", ""+kid);
        sendPointData(map);
    }

    /**
     * playlistid is concatenated, so a null id becomes the text null.
     */
    public static void reportPlaylistKidSource(int source, int kid, String playlistid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.PLAYLIST_KID_SOURCE);
        map.put("source", ""+source);
        map.put("kid", ""+kid);
        map.put("playlistid", ""+playlistid);
        sendPointData(map);
    }

    /**
     * radio, genres and country are stored as passed.
     */
    public static void reportRadioFilter(int kid, String radio, String genres, String country) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.RADIO_FILTER);
        map.put("kid", ""+kid);
        map.put("radio", radio);
        map.put("genres", genres);
        map.put("country", country);
        sendPointData(map);
    }

    public static void reportCountry(String country) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.COUNTRY);
        map.put("country", country);
        sendPointData(map);
    }

    /**
     * Both ints are sent as text under logstatus and kid.
     */
    public static void reportLogStatusKid(int logstatus, int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.LOG_STATUS_KID);
        map.put("logstatus", ""+logstatus);
        map.put("kid", ""+kid);
        sendPointData(map);
    }

    /**
     * EVENT_J1 is also the point name of reportEventJ1, which sends no extra keys.
     */
    public static void reportMediaType(int is_music, int is_video, String youtube_id) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_J1);
        map.put("is_music", ""+is_music);
        map.put("is_video", ""+is_video);
        map.put("youtube_id", ""+youtube_id);
        sendPointData(map);
    }

    public static void reportEventO1() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_O1);
        sendPointData(map);
    }

    /**
     * Same key layout as reportResultU3 under RESULT_O2.
     */
    public static void reportResultO2(int kid, String result, String error_info) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.RESULT_O2);
        map.put("kid", ""+kid);
        map.put("result", result);
        map.put("error_info", error_info);
        sendPointData(map);
    }

    public static void reportKidEventP1(int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_EVENT_P1);
        map.put("kid", ""+kid);
        sendPointData(map);
    }

    public static void reportKidStringP2(String kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_STRING_P2);
        map.put("kid", kid);
        sendPointData(map);
    }

    public static void reportSourceP3(int source) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.SOURCE_P3);
        map.put("source", ""+source);
        sendPointData(map);
    }

    /**
     * Every value is concatenated, so null strings become the text null.
     */
    public static void reportMovieEpisode(int kid, String youtubeid, String movie_name, String eps_id, String eps_name, int movie_type) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.MOVIE_EPISODE);
        map.put("kid", ""+kid);
        map.put("youtubeid", ""+youtubeid);
        map.put("movie_name", ""+movie_name);
        map.put("eps_id", ""+eps_id);
        map.put("eps_name", ""+eps_name);
        map.put("movie_type", ""+movie_type);
        sendPointData(map);
    }

    public static void reportKidEventR1(int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_EVENT_R1);
        map.put("kid", ""+kid);
        sendPointData(map);
    }

    public static void reportKidEventS0(int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_EVENT_S0);
        map.put("kid", ""+kid);
        sendPointData(map);
    }

    /**
     * msgid is concatenated and kid sent as digits.
     */
    public static void reportMessageKid(String msgid, int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.MESSAGE_KID);
        map.put("kid", ""+kid);
        map.put("msgid", ""+msgid);
        sendPointData(map);
    }

    /**
     * source is stored as passed and kid sent as digits.
     */
    public static void reportSourceKidU0(String source, int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.SOURCE_KID_U0);
        map.put("source", source);
        map.put("kid", ""+kid);
        sendPointData(map);
    }

    public static void reportTypeV(int type) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.TYPE_V);
        map.put("type", ""+type);
        sendPointData(map);
    }

    /**
     * The smallest MOVIE_PLAY variant, without episode or subtitle fields.
     */
    public static void reportMoviePlay(String movie_id, String movie_name, int source, int kid, int movie_type) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.MOVIE_PLAY);
        map.put("source", ""+source);
        map.put("movie_id", ""+movie_id);
        map.put("movie_name", ""+movie_name);
        map.put("kid", ""+kid);
        map.put("movie_type", ""+movie_type);
        sendPointData(map);
    }

    /**
     * Both strings are stored as passed.
     */
    public static void reportKidYoutubeW3(String kid, String youtubeid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_YOUTUBE_W3);
        map.put("kid", kid);
        map.put("youtubeid", youtubeid);
        sendPointData(map);
    }

    public static void reportEventX0() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_X0);
        sendPointData(map);
    }

    /**
     * pagetype is stored as passed.
     */
    public static void reportPageTypeX1(String pagetype) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.PAGE_TYPE_X1);
        map.put("pagetype", pagetype);
        sendPointData(map);
    }

    public static void reportEventX3() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_X3);
        sendPointData(map);
    }

    /**
     * The MOVIE_PLAY keys of reportMovieArtist up to subtitle, plus season, eps_cnt and
     * season_cnt.
     */
    public static void reportMovieSeasonPlay(String movie_id, String movie_name, int source, int kid, String eps_id, String eps_name, int movie_type, int subtitle, String season, int eps_cnt,
            int season_cnt) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.MOVIE_PLAY);
        map.put("source", ""+source);
        map.put("movie_id", ""+movie_id);
        map.put("movie_name", ""+movie_name);
        map.put("kid", ""+kid);
        map.put("eps_id", ""+eps_id);
        map.put("eps_name", ""+eps_name);
        map.put("movie_type", ""+movie_type);
        map.put("subtitle", ""+subtitle);
        map.put("season", ""+season);
        map.put("eps_cnt", ""+eps_cnt);
        map.put("season_cnt", ""+season_cnt);
        sendPointData(map);
    }

    /**
     * The boolean is concatenated, so it is sent as the text true or false.
     */
    public static void reportChartItem(int kid, String playlistid, String chartname, boolean ismusic, String youtubeid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.CHART_ITEM);
        map.put("kid", ""+kid);
        map.put("playlistid", ""+playlistid);
        map.put("chartname", ""+chartname);
        map.put("ismusic", ""+ismusic);
        map.put("youtubeid", ""+youtubeid);
        sendPointData(map);
    }

    /**
     * All three ints are sent as text.
     */
    public static void reportPageButton(int page_type, int num, int if_button) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.PAGE_BUTTON);
        map.put("page_type", ""+page_type);
        map.put("num", ""+num);
        map.put("if_button", ""+if_button);
        sendPointData(map);
    }

    public static void reportEmptyY3(int kid, int type) {
    }

    /**
     * The long durations are concatenated into decimal text, so 90000 stays 90000 with no unit
     * added.
     */
    public static void reportWatchLength(String movie_id, String movie_name, String eps_id, String eps_name, int movie_type, long watch_len, int if_success, long total_len, long link_len, long m123_len,
            long flixer_len, long server_len, long cache_len) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.WATCH_LENGTH);
        map.put("movie_id", ""+movie_id);
        map.put("movie_name", ""+movie_name);
        map.put("eps_id", ""+eps_id);
        map.put("eps_name", ""+eps_name);
        map.put("movie_type", ""+movie_type);
        map.put("watch_len", ""+watch_len);
        map.put("if_success", ""+if_success);
        map.put("total_len", ""+total_len);
        map.put("link_len", ""+link_len);
        map.put("m123_len", ""+m123_len);
        map.put("flixer_len", ""+flixer_len);
        map.put("server_len", ""+server_len);
        map.put("cache_len", ""+cache_len);
        sendPointData(map);
    }

    /**
     * Both strings are stored as passed.
     */
    public static void reportMovie(String movie_id, String movie_name) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.MOVIE);
        map.put("movie_id", movie_id);
        map.put("movie_name", movie_name);
        sendPointData(map);
    }

    public static void reportEventA3() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_A3);
        sendPointData(map);
    }

    public static void reportEventB() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_B);
        sendPointData(map);
    }

    /**
     * The MOVIE_SOURCE keys plus eps_cnt and season_cnt.
     */
    public static void reportMovieSeasonSource(int source, String movie_id, String movie_name, String eps_id, String eps_name, int movie_type, int eps_cnt, int season_cnt) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.MOVIE_SOURCE);
        map.put("source", ""+source);
        map.put("movie_id", ""+movie_id);
        map.put("movie_name", ""+movie_name);
        map.put("eps_id", ""+eps_id);
        map.put("eps_name", ""+eps_name);
        map.put("movie_type", ""+movie_type);
        map.put("eps_cnt", ""+eps_cnt);
        map.put("season_cnt", ""+season_cnt);
        sendPointData(map);
    }

    /**
     * Both ints are sent as text under kid and vid.
     */
    public static void reportKidVid(int kid, int vid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_VID);
        map.put("kid", ""+kid);
        map.put("vid", ""+vid);
        sendPointData(map);
    }

    /**
     * Both strings are stored as passed.
     */
    public static void reportActor(String actor_id, String actor_name) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.ACTOR);
        map.put("actor_id", actor_id);
        map.put("actor_name", actor_name);
        sendPointData(map);
    }

    public static void reportKidEventD1N(int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_EVENT_D1N);
        map.put("kid", ""+kid);
        sendPointData(map);
    }

    public static void reportPlayLoad(String youtubeid, String page_type, String type, String error_info, String source, String suffix, int play_line, String sharpness, String eps_id,
            int process, int page_load) {
        // The reportPlayUrl keys without play_url.
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.PLAY_ERROR);
        map.put("youtubeid", youtubeid);
        map.put("page_type", page_type);
        map.put("type", type);
        map.put("error_info", error_info);
        map.put("source", source);
        map.put("suffix", suffix);
        map.put("play_line", ""+play_line);
        map.put("sharpness", ""+sharpness);
        map.put("eps_id", ""+eps_id);
        map.put("process", ""+process);
        map.put("page_load", ""+page_load);
        sendPointData(map);
    }

    /**
     * SEARCH_WORD is also sent by reportSearchWord(String, Object), which uses p1 and key instead.
     */
    public static void reportSearchWord(int source, int kid, String word, int type) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.SEARCH_WORD);
        map.put("source", ""+source);
        map.put("kid", ""+kid);
        map.put("word", word);
        map.put("type", ""+type);
        sendPointData(map);
    }

    /**
     * DOWNLOAD_CLICK is also sent by the one-argument reportDownloadClick, which carries only p1;
     * reportDefaultDownload calls this overload.
     */
    public static void reportDownloadClick(int page_type, String source, int download_button, String youtube_id, int type, int source1, int bussiness_mode, String song_name, String playlist_id) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.DOWNLOAD_CLICK);
        map.put("source", source);
        map.put("page_type", ""+page_type);
        map.put("download_button", ""+download_button);
        map.put("youtube_id", ""+youtube_id);
        map.put("type", ""+type);
        map.put("source1", ""+source1);
        map.put("bussiness_mode", ""+bussiness_mode);
        map.put("song_name", ""+song_name);
        map.put("playlist_id", ""+playlist_id);
        // fcm_id is cleared for this point, replacing the stored value from the common block.
        map.put("fcm_id", "");
        sendPointData(map);
    }

    /**
     * All five strings are stored as passed.
     */
    public static void reportPlaylistOrderSource(String source, String kid, String youtubeid, String playlistid, String order) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.PLAYLIST_ORDER_SOURCE);
        map.put("source", source);
        map.put("kid", kid);
        map.put("youtubeid", youtubeid);
        map.put("playlistid", playlistid);
        map.put("order", order);
        sendPointData(map);
    }

    public static void reportSourceH(int source) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.SOURCE_H);
        map.put("source", ""+source);
        sendPointData(map);
    }

    public static void reportPlaylistSourceH3(String source, String playlistid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.PLAYLIST_SOURCE_H3);
        map.put("source", source);
        map.put("playlistid", playlistid);
        sendPointData(map);
    }

    public static void reportMovieEpisodeSource(int kid, String movie_id, String movie_name, String eps_id, String eps_name, int movie_type, int source) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.MOVIE_EPISODE_SOURCE);
        map.put("kid", ""+kid);
        map.put("movie_id", ""+movie_id);
        map.put("movie_name", ""+movie_name);
        map.put("eps_id", ""+eps_id);
        map.put("eps_name", ""+eps_name);
        map.put("movie_type", ""+movie_type);
        map.put("source", ""+source);
        sendPointData(map);
    }

    /**
     * playlistid is concatenated, so a null id becomes the text null.
     */
    public static void reportPlaylistJ2(String playlistid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.PLAYLIST_J2);
        map.put("playlistid", ""+playlistid);
        sendPointData(map);
    }

    /**
     * All six strings are stored as passed.
     */
    public static void reportDeviceResult(String device, String movie_id, String movie_name, String type, String kid, String result) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.DEVICE_RESULT);
        map.put("device", device);
        map.put("movie_id", movie_id);
        map.put("movie_name", movie_name);
        map.put("type", type);
        map.put("kid", kid);
        map.put("result", result);
        sendPointData(map);
    }

    public static void reportSourceKidK1(int source, int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.SOURCE_KID_K1);
        map.put("source", ""+source);
        map.put("kid", ""+kid);
        sendPointData(map);
    }

    public static void reportSourceK2(int source) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.SOURCE_K2);
        map.put("source", ""+source);
        sendPointData(map);
    }

    public static void reportKidEventK3(int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_EVENT_K3);
        map.put("kid", ""+kid);
        sendPointData(map);
    }

    public static void reportEventK4() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_K4);
        sendPointData(map);
    }

    public static void reportDevice(String device, String movie_id, String movie_name, String type) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.DEVICE);
        map.put("device", device);
        map.put("movie_id", movie_id);
        map.put("movie_name", movie_name);
        map.put("type", type);
        sendPointData(map);
    }

    /**
     * radio is concatenated and both ints sent as digits.
     */
    public static void reportRadioNum(int num, int kid, String radio) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.RADIO_NUM);
        map.put("num", ""+num);
        map.put("kid", ""+kid);
        map.put("radio", ""+radio);
        sendPointData(map);
    }

    public static void reportSourceL1(int source) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.SOURCE_L1);
        map.put("source", ""+source);
        sendPointData(map);
    }

    public static void reportEventL3() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_L3);
        sendPointData(map);
    }

    public static void reportSourceN1(int source) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.SOURCE_N1);
        map.put("source", ""+source);
        sendPointData(map);
    }

    /**
     * Shares PLAYLIST_ORDER with reportEventO4 but adds playlistid and order.
     */
    public static void reportPlaylistOrder(String playlistid, String order) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.PLAYLIST_ORDER);
        map.put("playlistid", playlistid);
        map.put("order", order);
        sendPointData(map);
    }

    /**
     * Every value is concatenated, so null podcast fields become the text null.
     */
    public static void reportPodcast(String podcast_type, int kid, String podcast_type_name, String podcast_id, String podcast_name) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.PODCAST);
        map.put("kid", ""+kid);
        map.put("podcast_type", ""+podcast_type);
        map.put("podcast_type_name", ""+podcast_type_name);
        map.put("podcast_id", ""+podcast_id);
        map.put("podcast_name", ""+podcast_name);
        sendPointData(map);
    }

    public static void reportSourceQ0(int source) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.SOURCE_Q0);
        map.put("source", ""+source);
        sendPointData(map);
    }

    /**
     * The two podcast strings are stored as passed.
     */
    public static void reportPodcastType(int kid, String podcast_type_name, String podcast_type) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.PODCAST_TYPE);
        map.put("kid", ""+kid);
        map.put("podcast_type", podcast_type);
        map.put("podcast_type_name", podcast_type_name);
        sendPointData(map);
    }

    public static void reportEventR4() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_R4);
        sendPointData(map);
    }

    public static void reportEventT1() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_T1);
        sendPointData(map);
    }

    public static void reportSourceT4(int source) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.SOURCE_T4);
        map.put("source", ""+source);
        sendPointData(map);
    }

    /**
     * reportYoutubeName plus source2, eps_id and eps_name; the id is again written under both
     * youtubeid and youtube_id.
     */
    public static void reportYoutubeNameEpisode(String youtubeid, String name, String suffix, String type, String error_info, int source, int source2, String eps_id, String eps_name) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.YOUTUBE_NAME);
        map.put("youtubeid", youtubeid);
        map.put("youtube_id", youtubeid);
        map.put("name", name);
        map.put("suffix", suffix);
        map.put("type", type);
        map.put("error_info", error_info);
        map.put("source", ""+source);
        map.put("source2", ""+source2);
        map.put("eps_id", ""+eps_id);
        map.put("eps_name", ""+eps_name);
        sendPointData(map);
    }

    public static void reportYoutubeKidU2(int kid) {
        // Delegates with an empty id, so the youtubeid key carries empty text.
        reportYoutubeKidV2(kid, "");
    }

    public static void reportYoutubeKidV2(int kid, String youtubeid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.YOUTUBE_KID_V2);
        map.put("kid", ""+kid);
        map.put("youtubeid", ""+youtubeid);
        sendPointData(map);
    }

    public static void reportKidEventW1N(int kid) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.KID_EVENT_W1N);
        map.put("kid", ""+kid);
        sendPointData(map);
    }

    /**
     * The long length is sent as its decimal digits.
     */
    public static void reportLengthW2(long length) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.LENGTH_W2);
        map.put("length", ""+length);
        sendPointData(map);
    }

    public static void reportArtistKid(int kid, String artist_id) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.ARTIST_KID);
        map.put("kid", ""+kid);
        map.put("artist_id", ""+artist_id);
        sendPointData(map);
    }

    public static void reportEventX() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_X);
        sendPointData(map);
    }

    public static void reportEventX0N() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.EVENT_X0N);
        sendPointData(map);
    }

    public static void reportSourceX1(int source) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.SOURCE_X1);
        map.put("source", ""+source);
        sendPointData(map);
    }

    /**
     * channel_id is concatenated, so a null id becomes the text null.
     */
    public static void reportChannelKid(int kid, String channel_id) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.CHANNEL_KID);
        map.put("kid", ""+kid);
        map.put("channel_id", ""+channel_id);
        sendPointData(map);
    }

    public static void reportArtistSearch(int kid, String youtube_id, String artist_id, String word) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put("pointname", PointName.ARTIST_SEARCH);
        map.put("kid", ""+kid);
        map.put("youtube_id", ""+youtube_id);
        map.put("artist_id", ""+artist_id);
        // type is read from the search point DataHolder keeps for this word, so it reflects what
        // is stored there at the moment of the report.
        map.put("type", ""+DataHolder.getInstance().getSearchPoint(word).getType());
        map.put("word", word);
        sendPointData(map);
    }

    /**
     * Sends one data point: the common block, the point name, then each key with its value as
     * text. Used by the reports below, which send their arguments under their own names.
     */
    static void sendPoint(String pointname, Object... keyValues) {
        // The common block uses App.getAppContext, and the pairs are put after it, so a pair
        // reusing a common key such as source replaces it.
        Map<String, String> map = buildCommonParams(App.getAppContext());
        map.put("pointname", pointname);
        // Pairs are read two at a time and the loop stops before an unpaired last element, so
        // ("a", 1, "b") sends only a=1, and no arguments send only the point name.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // Each even-position argument is cast to String, so a non-String key throws
            // ClassCastException; values are concatenated, so a null value becomes the text null.
            map.put((String) keyValues[i], "" + keyValues[i + 1]);
        }
        sendPointData(map);
    }

    /** Gives the coins of a finished task (7: rating the app) and reports it. */
    public static void addTaskCoins(int task, int coins) {
        // The coins are credited before the report is built, so the credit does not depend on the
        // send working.
        AppUtils.addCoins(App.getAppContext(), coins);
        sendPoint(PointName.TASK_COINS, "task", task, "coins", coins);
    }

    public static void report(int p1, String id, String title, String p4, String p5, int p6, String sourceName, String sourceId, String p9, String p10) {
        // The three report overloads share one point name and are told apart by their keys: this
        // one carries sourceName, sourceId, p9 and p10.
        sendPoint(PointName.REPORT, "p1", p1, "id", id, "title", title, "p4", p4, "p5", p5, "p6", p6, "sourceName", sourceName, "sourceId", sourceId, "p9", p9, "p10", p10);
    }

    public static void report(int p1, int p2, String p3, String p4, Object radio_name) {
        // radio_name is an Object, concatenated into text like every sendPoint value.
        sendPoint(PointName.REPORT, "p1", p1, "p2", p2, "p3", p3, "p4", p4, "radio_name", radio_name);
    }

    public static void report(int p1, String id, String title, String p4, String p5, int p6) {
        // The six-argument overload sends the first six keys of the ten-argument one.
        sendPoint(PointName.REPORT, "p1", p1, "id", id, "title", title, "p4", p4, "p5", p5, "p6", p6);
    }

    public static void reportAboutClick(String p1) {
        sendPoint(PointName.ABOUT_CLICK, "p1", p1);
    }

    public static void reportAboutShow() {
        // With no pairs, only the common block and the point name are sent.
        sendPoint(PointName.ABOUT_SHOW);
    }

    public static void reportAccountPromptClick(int p1, int p2) {
        sendPoint(PointName.ACCOUNT_PROMPT_CLICK, "p1", p1, "p2", p2);
    }

    public static void reportAccountPromptShow(int p1) {
        sendPoint(PointName.ACCOUNT_PROMPT_SHOW, "p1", p1);
    }

    public static void reportActorEpisode(int p1, String mlist_id, String star_name, String p4, String p5, int reportSource, String secname, String secdisplayname, String p9, String p10) {
        sendPoint(PointName.ACTOR_EPISODE, "p1", p1, "mlist_id", mlist_id, "star_name", star_name, "p4", p4, "p5", p5, "reportSource", reportSource, "secname", secname, "secdisplayname", secdisplayname, "p9", p9, "p10", p10);
    }

    public static void reportActorPair(String artistId, String startName) {
        sendPoint(PointName.ACTOR_PAIR, "artistId", artistId, "startName", startName);
    }

    public static void reportAdGate(int p1) {
        sendPoint(PointName.AD_GATE, "p1", p1);
    }

    public static void reportAdShown(int p1) {
        sendPoint(PointName.AD_SHOWN, "p1", p1);
    }

    public static void reportAlive() {
        sendPoint(PointName.ALIVE);
    }

    public static void reportBackClick(int p1, int p2) {
        sendPoint(PointName.BACK_CLICK, "p1", p1, "p2", p2);
    }

    public static void reportBestMatchClick(int p1, String p2, String playlistId, String searchWord) {
        // playlistId is sent under p3, not under its own name.
        sendPoint(PointName.BEST_MATCH_CLICK, "p1", p1, "p2", p2, "p3", playlistId, "searchWord", searchWord);
    }

    public static void reportCardAction(int source, int pagetype, int p3, int cardtype, String name) {
        // Same keys as sendCardAction and sendCardEvent under a different point name.
        sendPoint(PointName.CARD_ACTION, "source", source, "pagetype", pagetype, "p3", p3, "cardtype", cardtype, "name", name);
    }

    public static void reportCast(String p1, String movieId, String movieName, String p4, String p5, String p6) {
        sendPoint(PointName.CAST, "p1", p1, "movieId", movieId, "movieName", movieName, "p4", p4, "p5", p5, "p6", p6);
    }

    public static void reportChartMusic(int p1, String source, String name, boolean p4, String youtubeId) {
        sendPoint(PointName.CHART_MUSIC, "p1", p1, "source", source, "name", name, "p4", p4, "youtubeId", youtubeId);
    }

    public static void reportClick(int p1, int p2) {
        sendPoint(PointName.CLICK, "p1", p1, "p2", p2);
    }

    public static void reportClickEvent(int p1, String p2, String p3, boolean p4, String p5) {
        sendPoint(PointName.CLICK_EVENT, "p1", p1, "p2", p2, "p3", p3, "p4", p4, "p5", p5);
    }

    public static void reportCloudClick(int p1, int p2) {
        sendPoint(PointName.CLOUD_CLICK, "p1", p1, "p2", p2);
    }

    public static void reportCountryPageShow() {
        sendPoint(PointName.COUNTRY_PAGE_SHOW);
    }

    public static void reportDeleteEvent(int p1) {
        sendPoint(PointName.DELETE_EVENT, "p1", p1);
    }

    public static void reportDeviceSearch(String p1, String movieId, String movieName, String p4) {
        sendPoint(PointName.DEVICE_SEARCH, "p1", p1, "movieId", movieId, "movieName", movieName, "p4", p4);
    }

    public static void reportDialogClick(int p1, int p2) {
        sendPoint(PointName.DIALOG_CLICK, "p1", p1, "p2", p2);
    }

    public static void reportDialogShow(int p1) {
        sendPoint(PointName.DIALOG_SHOW, "p1", p1);
    }

    public static void reportDiscovery(String p1, String position, String tagName) {
        // position is sent under p2 and tagName under p3; reportDiscoveryClick uses the same
        // mapping.
        sendPoint(PointName.DISCOVERY, "p1", p1, "p2", position, "p3", tagName);
    }

    public static void reportDiscoveryClick(String p1, String position, String tagName) {
        sendPoint(PointName.DISCOVERY_CLICK, "p1", p1, "p2", position, "p3", tagName);
    }

    public static void reportDownload(String p1, String p2, String p3, String p4, String p5) {
        sendPoint(PointName.DOWNLOAD, "p1", p1, "p2", p2, "p3", p3, "p4", p4, "p5", p5);
    }

    public static void reportDownloadAction(int p1, int p2) {
        sendPoint(PointName.DOWNLOAD_ACTION, "p1", p1, "p2", p2);
    }

    /**
     * This overload sends only p1 under DOWNLOAD_CLICK, whereas the nine-argument overload sends
     * the full download keys.
     */
    public static void reportDownloadClick(int p1) {
        sendPoint(PointName.DOWNLOAD_CLICK, "p1", p1);
    }

    public static void reportDownloadCounts(int p1, int p2) {
        sendPoint(PointName.DOWNLOAD_COUNTS, "p1", p1, "p2", p2);
    }

    public static void reportDownloadDialogShow() {
        sendPoint(PointName.DOWNLOAD_DIALOG_SHOW);
    }

    public static void reportDownloadEntry(int p1, int p2) {
        sendPoint(PointName.DOWNLOAD_ENTRY, "p1", p1, "p2", p2);
    }

    public static void reportDownloadEntryClick(int p1, int p2) {
        sendPoint(PointName.DOWNLOAD_ENTRY_CLICK, "p1", p1, "p2", p2);
    }

    public static void reportDownloadEpisode(String p1, String result, Object fileSize, int mediaType, Object videoType, int p6, int p7, String tvId, String listTitle) {
        // result, fileSize and mediaType go under p2, p3 and p4; fileSize and videoType are
        // Objects turned into text.
        sendPoint(PointName.DOWNLOAD_EPISODE, "p1", p1, "p2", result, "p3", fileSize, "p4", mediaType, "videoType", videoType, "p6", p6, "p7", p7, "tvId", tvId, "listTitle", listTitle);
    }

    public static void reportDownloadListClick(int p1) {
        sendPoint(PointName.DOWNLOAD_LIST_CLICK, "p1", p1);
    }

    public static void reportDownloadModeClick(int p1) {
        sendPoint(PointName.DOWNLOAD_MODE_CLICK, "p1", p1);
    }

    public static void reportDownloadModeShow() {
        sendPoint(PointName.DOWNLOAD_MODE_SHOW);
    }

    public static void reportDownloadNotificationClick() {
        sendPoint(PointName.DOWNLOAD_NOTIFICATION_CLICK);
    }

    public static void reportDownloadPrompt(int p1) {
        sendPoint(PointName.DOWNLOAD_PROMPT, "p1", p1);
    }

    public static void reportDownloadRemove(int p1) {
        sendPoint(PointName.DOWNLOAD_REMOVE, "p1", p1);
    }

    public static void reportDownloadResult(String youtubeId, String result, Object fileSize, int mediaType, String finalStr, int finalType) {
        // youtubeId is sent under p1, result under p2, fileSize under p3 and mediaType under p4.
        sendPoint(PointName.DOWNLOAD_RESULT, "p1", youtubeId, "p2", result, "p3", fileSize, "p4", mediaType, "finalStr", finalStr, "finalType", finalType);
    }

    public static void reportDownloadShow() {
        sendPoint(PointName.DOWNLOAD_SHOW);
    }

    public static void reportDownloadStats() {
        sendPoint(PointName.DOWNLOAD_STATS);
    }

    public static void reportEvent() {
        // EVENT has four overloads; this one sends only the common block and the point name.
        sendPoint(PointName.EVENT);
    }

    public static void reportEvent(int p1, String val, Object fromId, String p4, String p5, int p6, String name, String p8, String id, String star_name) {
        // Sent under EVENT with ten keys, several of them Objects turned into text.
        sendPoint(PointName.EVENT, "p1", p1, "val", val, "fromId", fromId, "p4", p4, "p5", p5, "p6", p6, "name", name, "p8", p8, "id", id, "star_name", star_name);
    }

    public static void reportEvent(int p1, String p2, String p3, String countryCode) {
        // Sent under EVENT with p1, p2, p3 and countryCode.
        sendPoint(PointName.EVENT, "p1", p1, "p2", p2, "p3", p3, "countryCode", countryCode);
    }

    public static void reportEvent(int sourceType, int p2, int p3, int p4, String fileName) {
        // Sent under EVENT with sourceType first and fileName last.
        sendPoint(PointName.EVENT, "sourceType", sourceType, "p2", p2, "p3", p3, "p4", p4, "fileName", fileName);
    }

    public static void reportExpandEvent(int p1) {
        sendPoint(PointName.EXPAND_EVENT, "p1", p1);
    }

    public static void reportFirstInstall() {
        sendPoint(PointName.FIRST_INSTALL);
    }

    public static void reportFirstStartOfDay() {
        sendPoint(PointName.FIRST_START_OF_DAY);
    }

    public static void reportGenreEvent(int p1, String title, String categoryId) {
        sendPoint(PointName.GENRE_EVENT, "p1", p1, "title", title, "categoryId", categoryId);
    }

    public static void reportGenreTagClick(int p1, int p2, String p3) {
        sendPoint(PointName.GENRE_TAG_CLICK, "p1", p1, "p2", p2, "p3", p3);
    }

    public static void reportHome(String countryCode) {
        sendPoint(PointName.HOME, "countryCode", countryCode);
    }

    public static void reportHomeSongAction(int p1, String p2, String p3, boolean p4, String youtubeId) {
        sendPoint(PointName.HOME_SONG_ACTION, "p1", p1, "p2", p2, "p3", p3, "p4", p4, "youtubeId", youtubeId);
    }

    public static void reportInterstitialShown(int p1) {
        sendPoint(PointName.INTERSTITIAL_SHOWN, "p1", p1);
    }

    public static void reportInviteCode(int p1, String inviteCode) {
        sendPoint(PointName.INVITE_CODE, "p1", p1, "inviteCode", inviteCode);
    }

    public static void reportInviteGuideClick(int p1) {
        sendPoint(PointName.INVITE_GUIDE_CLICK, "p1", p1);
    }

    public static void reportInviteGuideShow() {
        sendPoint(PointName.INVITE_GUIDE_SHOW);
    }

    public static void reportKeyword(String p1, String keyword) {
        // keyword is sent under p2, unlike reportKeyword(String), which uses the keyword key.
        sendPoint(PointName.KEYWORD, "p1", p1, "p2", keyword);
    }

    public static void reportKidDefault(int p1) {
        sendPoint(PointName.KID_DEFAULT, "p1", p1);
    }

    public static void reportKidEvent(int p1) {
        sendPoint(PointName.KID_EVENT, "p1", p1);
    }

    public static void reportKidEventD1Tag(int p1) {
        sendPoint(PointName.KID_EVENT_D1_TAG, "p1", p1);
    }

    public static void reportKidEventW1Tag(int p1) {
        sendPoint(PointName.KID_EVENT_W1_TAG, "p1", p1);
    }

    public static void reportKidType(int p1, int p2) {
        sendPoint(PointName.KID_TYPE, "p1", p1, "p2", p2);
    }

    public static void reportKidYoutube(int p1, String youtubeId) {
        // youtubeId is sent under p2.
        sendPoint(PointName.KID_YOUTUBE, "p1", p1, "p2", youtubeId);
    }

    public static void reportLengthOnly(long seconds) {
        // The seconds value is sent under p1 as decimal text.
        sendPoint(PointName.LENGTH_ONLY, "p1", seconds);
    }

    public static void reportLibraryCounts(int p1, Object collectCount, Object p3, Object historyCount, Object favoriteCount, Object p6, Object p7, int p8) {
        // Six of the counts are Objects, so each is turned into text and a null count becomes the
        // text null.
        sendPoint(PointName.LIBRARY_COUNTS, "p1", p1, "collectCount", collectCount, "p3", p3, "historyCount", historyCount, "favoriteCount", favoriteCount, "p6", p6, "p7", p7, "p8", p8);
    }

    public static void reportListEntry(int p1, int p2) {
        sendPoint(PointName.LIST_ENTRY, "p1", p1, "p2", p2);
    }

    public static void reportLoadResult(int p1, String msg, String p3) {
        sendPoint(PointName.LOAD_RESULT, "p1", p1, "msg", msg, "p3", p3);
    }

    public static void reportLocalPlaylistMenuClick(String p1) {
        sendPoint(PointName.LOCAL_PLAYLIST_MENU_CLICK, "p1", p1);
    }

    public static void reportLocalPlaylistMoreClick() {
        sendPoint(PointName.LOCAL_PLAYLIST_MORE_CLICK);
    }

    public static void reportLocalPlaylistRenameClick() {
        sendPoint(PointName.LOCAL_PLAYLIST_RENAME_CLICK);
    }

    public static void reportLockScreenClick(int p1) {
        sendPoint(PointName.LOCK_SCREEN_CLICK, "p1", p1);
    }

    public static void reportLockScreenShow() {
        sendPoint(PointName.LOCK_SCREEN_SHOW);
    }

    public static void reportLoginClick(String source, int clickPosition) {
        // clickPosition is an int turned into text.
        sendPoint(PointName.LOGIN_CLICK, "source", source, "clickPosition", clickPosition);
    }

    public static void reportLoginMethod(String p1) {
        sendPoint(PointName.LOGIN_METHOD, "p1", p1);
    }

    public static void reportLoginPageShow() {
        sendPoint(PointName.LOGIN_PAGE_SHOW);
    }

    public static void reportLoginShow(String source) {
        sendPoint(PointName.LOGIN_SHOW, "source", source);
    }

    public static void reportLoginStatus(int p1, int p2) {
        sendPoint(PointName.LOGIN_STATUS, "p1", p1, "p2", p2);
    }

    public static void reportLoginType(String p1) {
        sendPoint(PointName.LOGIN_TYPE, "p1", p1);
    }

    public static void reportMessage(String jobid, int type) {
        sendPoint(PointName.MESSAGE, "jobid", jobid, "type", type);
    }

    public static void reportMovieAction(String movieId, String movieTitle, int sourceParam, int eventType, String p5, String p6, int p7, int subtitleLoadState, String p9) {
        // Nine fields under MOVIE_ACTION, each under its parameter name.
        sendPoint(PointName.MOVIE_ACTION, "movieId", movieId, "movieTitle", movieTitle, "sourceParam", sourceParam, "eventType", eventType, "p5", p5, "p6", p6, "p7", p7, "subtitleLoadState", subtitleLoadState, "p9", p9);
    }

    public static void reportMovieClick(Object id, Object title, int p3, int p4, int p5) {
        // This overload starts with id and title; the next one starts with p1 and uses movieId.
        sendPoint(PointName.MOVIE_CLICK, "id", id, "title", title, "p3", p3, "p4", p4, "p5", p5);
    }

    public static void reportMovieClick(int p1, Object movieId, Object title, String p4, String p5, int p6) {
        sendPoint(PointName.MOVIE_CLICK, "p1", p1, "movieId", movieId, "title", title, "p4", p4, "p5", p5, "p6", p6);
    }

    public static void reportMovieListKid(String p1, Object sourceTag, int p3, Object id, Object title, String p6) {
        sendPoint(PointName.MOVIE_LIST_KID, "p1", p1, "sourceTag", sourceTag, "p3", p3, "id", id, "title", title, "p6", p6);
    }

    public static void reportMovieNamePair(String movieId, String title) {
        sendPoint(PointName.MOVIE_NAME_PAIR, "movieId", movieId, "title", title);
    }

    public static void reportMoviePlay(Object pageType, Object movie_id, Object watch_id, String p4, String p5, Object position, Object movieTitle, Object player_name) {
        // Every argument but p4 and p5 is an Object, turned into text under its own name.
        sendPoint(PointName.MOVIE_PLAY, "pageType", pageType, "movie_id", movie_id, "watch_id", watch_id, "p4", p4, "p5", p5, "position", position, "movieTitle", movieTitle, "player_name", player_name);
    }

    public static void reportMovieSearch(int p1, String id, String source, int searchType, int p5, String title) {
        sendPoint(PointName.MOVIE_SEARCH, "p1", p1, "id", id, "source", source, "searchType", searchType, "p5", p5, "title", title);
    }

    public static void reportMovieSeason(String tvId, String tvTitle, int sourceType, int error_code, String p5, String title, int p7, int p8, String selectedSeasonTitle, int count, int seasonTotal) {
        // Eleven fields of a season view, each sent under its own parameter name.
        sendPoint(PointName.MOVIE_SEASON, "tvId", tvId, "tvTitle", tvTitle, "sourceType", sourceType, "error_code", error_code, "p5", p5, "title", title, "p7", p7, "p8", p8, "selectedSeasonTitle", selectedSeasonTitle, "count", count, "seasonTotal", seasonTotal);
    }

    public static void reportMovieType(int p1, int p2) {
        sendPoint(PointName.MOVIE_TYPE, "p1", p1, "p2", p2);
    }

    public static void reportMovieWatchLength(String tvId, String tvTitle, String watchId, String title, int p5, long viewSeconds, int errorState, long durationMs, long loadSeconds, long stallSeconds, long fallbackSeconds, long retryCount, long playTimer) {
        // The long durations become decimal text; each key names its own value.
        sendPoint(PointName.MOVIE_WATCH_LENGTH, "tvId", tvId, "tvTitle", tvTitle, "watchId", watchId, "title", title, "p5", p5, "viewSeconds", viewSeconds, "errorState", errorState, "durationMs", durationMs, "loadSeconds", loadSeconds, "stallSeconds", stallSeconds, "fallbackSeconds", fallbackSeconds, "retryCount", retryCount, "playTimer", playTimer);
    }

    public static void reportMusicGuideClick(int p1) {
        sendPoint(PointName.MUSIC_GUIDE_CLICK, "p1", p1);
    }

    public static void reportMusicGuideShow() {
        sendPoint(PointName.MUSIC_GUIDE_SHOW);
    }

    public static void reportMusicScan(int type, String timeTxt, int musicCount) {
        // musicCount is sent under p3.
        sendPoint(PointName.MUSIC_SCAN, "type", type, "timeTxt", timeTxt, "p3", musicCount);
    }

    public static void reportNotificationShown() {
        sendPoint(PointName.NOTIFICATION_SHOWN);
    }

    public static void reportOrderPlaylist(String playlistId, String position) {
        // playlistId goes under p1 and position under p2.
        sendPoint(PointName.ORDER_PLAYLIST, "p1", playlistId, "p2", position);
    }

    public static void reportPageShow(int p1) {
        // PAGE_SHOW has two overloads; this one sends only p1.
        sendPoint(PointName.PAGE_SHOW, "p1", p1);
    }

    public static void reportPageShow(Object p1, String p2) {
        // The second PAGE_SHOW overload adds p2 and takes p1 as an Object.
        sendPoint(PointName.PAGE_SHOW, "p1", p1, "p2", p2);
    }

    public static void reportPageSource(int p1) {
        sendPoint(PointName.PAGE_SOURCE, "p1", p1);
    }

    public static void reportPageView() {
        sendPoint(PointName.PAGE_VIEW);
    }

    public static void reportPipEnter(String from) {
        sendPoint(PointName.PIP_ENTER, "from", from);
    }

    public static void reportPlayListAction(int p1) {
        sendPoint(PointName.PLAY_LIST_ACTION, "p1", p1);
    }

    public static void reportPlayStart(int page_type, String source, int p3, String youtubeId, int type, int source1, int p7, String title, String playlistid) {
        // source is sent under p2 and title under p8.
        sendPoint(PointName.PLAY_START, "page_type", page_type, "p2", source, "p3", p3, "youtubeId", youtubeId, "type", type, "source1", source1, "p7", p7, "p8", title, "playlistid", playlistid);
    }

    public static void reportPlayerEvent(String p1, String p2, int p3, String modle, String wb, int p6, int type, int source1, int p9, String p10, String playlistid) {
        // PLAYER_EVENT has two overloads: this eleven-field one and a two-int one sending p1 and
        // p2.
        sendPoint(PointName.PLAYER_EVENT, "p1", p1, "p2", p2, "p3", p3, "modle", modle, "wb", wb, "p6", p6, "type", type, "source1", source1, "p9", p9, "p10", p10, "playlistid", playlistid);
    }

    public static void reportPlayerEvent(int p1, int p2) {
        sendPoint(PointName.PLAYER_EVENT, "p1", p1, "p2", p2);
    }

    public static void reportPlaylistAction(int action) {
        sendPoint(PointName.PLAYLIST_ACTION, "action", action);
    }

    public static void reportPlaylistClick(String id) {
        // PLAYLIST_CLICK has two overloads: this one sends id, the other p1, p2 and searchWord.
        sendPoint(PointName.PLAYLIST_CLICK, "id", id);
    }

    public static void reportPlaylistClick(int p1, Object p2, String searchWord) {
        sendPoint(PointName.PLAYLIST_CLICK, "p1", p1, "p2", p2, "searchWord", searchWord);
    }

    public static void reportPlaylistEvent(int p1, int p2) {
        // PLAYLIST_EVENT is also sent by the five-string overload below, which carries youtube_id
        // and playlistId.
        sendPoint(PointName.PLAYLIST_EVENT, "p1", p1, "p2", p2);
    }

    public static void reportPlaylistEvent(String p1, String p2, String youtube_id, String playlistId, String p5) {
        sendPoint(PointName.PLAYLIST_EVENT, "p1", p1, "p2", p2, "youtube_id", youtube_id, "playlistId", playlistId, "p5", p5);
    }

    public static void reportPlaylistFailed() {
        sendPoint(PointName.PLAYLIST_FAILED);
    }

    public static void reportPlaylistLength(String p1, String p2, String p3, String p4, String p5) {
        sendPoint(PointName.PLAYLIST_LENGTH, "p1", p1, "p2", p2, "p3", p3, "p4", p4, "p5", p5);
    }

    public static void reportPlaylistMenuShow() {
        sendPoint(PointName.PLAYLIST_MENU_SHOW);
    }

    public static void reportPlaylistParseFailed() {
        sendPoint(PointName.PLAYLIST_PARSE_FAILED);
    }

    public static void reportPlaylistSource(int p1, int p2, String playlistId) {
        // playlistId is sent under p3, while the two-argument overload uses playlist_id.
        sendPoint(PointName.PLAYLIST_SOURCE, "p1", p1, "p2", p2, "p3", playlistId);
    }

    public static void reportPodcastListEvent(int p1, String title, String id, String categoryId, String p5) {
        sendPoint(PointName.PODCAST_LIST_EVENT, "p1", p1, "title", title, "id", id, "categoryId", categoryId, "p5", p5);
    }

    public static void reportPodcastListLeave(String categoryId, String title) {
        sendPoint(PointName.PODCAST_LIST_LEAVE, "categoryId", categoryId, "title", title);
    }

    public static void reportPodcastListTime(String categoryId, String title) {
        sendPoint(PointName.PODCAST_LIST_TIME, "categoryId", categoryId, "title", title);
    }

    public static void reportPoint(String p1, String p2, String p3, String p4, String p5) {
        sendPoint(PointName.POINT, "p1", p1, "p2", p2, "p3", p3, "p4", p4, "p5", p5);
    }

    public static void reportProcessLoad(String targetUrl, String p2, String p3, String errorMsg, String urlTag, String p6, int networkTag, String linkTag, String p9, int launchType, int playSourceType) {
        // Eleven fields of a loading attempt, each sent under its own parameter name.
        sendPoint(PointName.PROCESS_LOAD, "targetUrl", targetUrl, "p2", p2, "p3", p3, "errorMsg", errorMsg, "urlTag", urlTag, "p6", p6, "networkTag", networkTag, "linkTag", linkTag, "p9", p9, "launchType", launchType, "playSourceType", playSourceType);
    }

    public static void reportPurchaseResult(int p1, int p2, String p3, int p4) {
        sendPoint(PointName.PURCHASE_RESULT, "p1", p1, "p2", p2, "p3", p3, "p4", p4);
    }

    public static void reportRadioCountry(int p1, String radio_name, String searchWord, String countryCode) {
        sendPoint(PointName.RADIO_COUNTRY, "p1", p1, "radio_name", radio_name, "searchWord", searchWord, "countryCode", countryCode);
    }

    public static void reportRadioSource(int p1, int p2, String p3, int loadState) {
        sendPoint(PointName.RADIO_SOURCE, "p1", p1, "p2", p2, "p3", p3, "loadState", loadState);
    }

    public static void reportRecent(int p1, String youtubeId) {
        sendPoint(PointName.RECENT, "p1", p1, "p2", youtubeId);
    }

    public static void reportResultError(int p1, String p2, String message) {
        sendPoint(PointName.RESULT_ERROR, "p1", p1, "p2", p2, "message", message);
    }

    public static void reportRewardShow(int source) {
        sendPoint(PointName.REWARD_SHOW, "source", source);
    }

    public static void reportRewardedAdShown(int p1) {
        sendPoint(PointName.REWARDED_AD_SHOWN, "p1", p1);
    }

    public static void reportRewardedAdState(int p1) {
        sendPoint(PointName.REWARDED_AD_STATE, "p1", p1);
    }

    public static void reportSavedRadioCount(int count) {
        // count is sent under p1.
        sendPoint(PointName.SAVED_RADIO_COUNT, "p1", count);
    }

    public static void reportScanResult(int p1) {
        sendPoint(PointName.SCAN_RESULT, "p1", p1);
    }

    public static void reportSearchAction(int p1, Object searchKeyword, int p3, int searchType) {
        // searchKeyword is an Object turned into text.
        sendPoint(PointName.SEARCH_ACTION, "p1", p1, "searchKeyword", searchKeyword, "p3", p3, "searchType", searchType);
    }

    public static void reportSearchClick(int p1, String key, int p3, int p4) {
        // SEARCH_CLICK has two overloads with different keys: key with p3 and p4 here, and id,
        // sourceName and searchType in the other.
        sendPoint(PointName.SEARCH_CLICK, "p1", p1, "key", key, "p3", p3, "p4", p4);
    }

    public static void reportSearchClick(int p1, Object id, Object sourceName, Object searchType, int p5, Object title) {
        sendPoint(PointName.SEARCH_CLICK, "p1", p1, "id", id, "sourceName", sourceName, "searchType", searchType, "p5", p5, "title", title);
    }

    public static void reportSearchDetail(Object sourceTag, int p2, String p3, int loadState, String searchWord, String p6, int p7, int searchType) {
        sendPoint(PointName.SEARCH_DETAIL, "sourceTag", sourceTag, "p2", p2, "p3", p3, "loadState", loadState, "searchWord", searchWord, "p6", p6, "p7", p7, "searchType", searchType);
    }

    public static void reportSearchEvent(int p1, String p2, Object p3, Object searchWord) {
        sendPoint(PointName.SEARCH_EVENT, "p1", p1, "p2", p2, "p3", p3, "searchWord", searchWord);
    }

    public static void reportSearchItemClick(String position, String youtube_id, String p3) {
        // position is sent under p1.
        sendPoint(PointName.SEARCH_ITEM_CLICK, "p1", position, "youtube_id", youtube_id, "p3", p3);
    }

    public static void reportSearchKeyword(String p1, Object key) {
        sendPoint(PointName.SEARCH_KEYWORD, "p1", p1, "key", key);
    }

    public static void reportSearchPlay(String p1, String position, String albumName) {
        // position goes under p2 and albumName under p3.
        sendPoint(PointName.SEARCH_PLAY, "p1", p1, "p2", position, "p3", albumName);
    }

    public static void reportSearchPointType(int p1, String songId, String albumId, String searchWord) {
        sendPoint(PointName.SEARCH_POINT_TYPE, "p1", p1, "songId", songId, "albumId", albumId, "searchWord", searchWord);
    }

    public static void reportSearchResultClick(int p1, Object id, Object title, String p4, String p5, String p6, Object trackingRef1, Object trackingRef2, Object trackingRef3) {
        // Three tracking references are Objects turned into text under their own names.
        sendPoint(PointName.SEARCH_RESULT_CLICK, "p1", p1, "id", id, "title", title, "p4", p4, "p5", p5, "p6", p6, "trackingRef1", trackingRef1, "trackingRef2", trackingRef2, "trackingRef3", trackingRef3);
    }

    public static void reportSearchTime(String elapsedMillis) {
        // The elapsed time arrives as a String and is sent unchanged under p1.
        sendPoint(PointName.SEARCH_TIME, "p1", elapsedMillis);
    }

    public static void reportSearchWord(String p1, Object key) {
        // This SEARCH_WORD overload uses p1 and key; the four-argument one uses source, kid, word
        // and type.
        sendPoint(PointName.SEARCH_WORD, "p1", p1, "key", key);
    }

    public static void reportSeasonCount(int sourceType, String tvId, String title, String p4, String p5, int p6, int episodeCount, int seasonCount) {
        // episodeCount goes under p7 and seasonCount under p8.
        sendPoint(PointName.SEASON_COUNT, "sourceType", sourceType, "tvId", tvId, "title", title, "p4", p4, "p5", p5, "p6", p6, "p7", episodeCount, "p8", seasonCount);
    }

    public static void reportShareMore(int type, String p2, int p3) {
        sendPoint(PointName.SHARE_MORE, "type", type, "p2", p2, "p3", p3);
    }

    public static void reportSignUpEvent(int p1, String p2, String response) {
        sendPoint(PointName.SIGN_UP_EVENT, "p1", p1, "p2", p2, "response", response);
    }

    public static void reportSignUpPageShow() {
        sendPoint(PointName.SIGN_UP_PAGE_SHOW);
    }

    public static void reportSleepTimer(int selectedTimer, int p2, String sleepTime) {
        // sleepTime is sent under p3.
        sendPoint(PointName.SLEEP_TIMER, "selectedTimer", selectedTimer, "p2", p2, "p3", sleepTime);
    }

    public static void reportSource(int p1) {
        sendPoint(PointName.SOURCE, "p1", p1);
    }

    public static void reportSourceButton(int p1, int mode, int p3) {
        sendPoint(PointName.SOURCE_BUTTON, "p1", p1, "mode", mode, "p3", p3);
    }

    public static void reportSourceKidList(String p1, String p2, String p3, String p4, String p5) {
        sendPoint(PointName.SOURCE_KID_LIST, "p1", p1, "p2", p2, "p3", p3, "p4", p4, "p5", p5);
    }

    public static void reportSourceOnly(String p1) {
        sendPoint(PointName.SOURCE_ONLY, "p1", p1);
    }

    public static void reportSourcePlaylist(String p1, String playlistId) {
        sendPoint(PointName.SOURCE_PLAYLIST, "p1", p1, "playlistId", playlistId);
    }

    public static void reportSubscribeAction(int p1) {
        sendPoint(PointName.SUBSCRIBE_ACTION, "p1", p1);
    }

    public static void reportSubtitleAction(int p1, String movieId, String episodeId, String p4, String p5, int p6) {
        sendPoint(PointName.SUBTITLE_ACTION, "p1", p1, "movieId", movieId, "episodeId", episodeId, "p4", p4, "p5", p5, "p6", p6);
    }

    public static void reportSubtitleSwitch(int p1, String movieId, String movieTitle, String p4, String p5, int p6) {
        sendPoint(PointName.SUBTITLE_SWITCH, "p1", p1, "movieId", movieId, "movieTitle", movieTitle, "p4", p4, "p5", p5, "p6", p6);
    }

    public static void reportTagPlaylistOpen() {
        sendPoint(PointName.TAG_PLAYLIST_OPEN);
    }

    public static void reportTimerDialogShown() {
        sendPoint(PointName.TIMER_DIALOG_SHOWN);
    }

    public static void reportVid(int p1, int video_id) {
        sendPoint(PointName.VID, "p1", p1, "video_id", video_id);
    }

    public static void reportWordSource(int sourceType, int p2, String sourceTag, int loadState) {
        sendPoint(PointName.WORD_SOURCE, "sourceType", sourceType, "p2", p2, "sourceTag", sourceTag, "loadState", loadState);
    }

    public static void reportYoutubeItem(int type, String videoId, String playlistId, int index, String source) {
        // videoId is sent under p2.
        sendPoint(PointName.YOUTUBE_ITEM, "type", type, "p2", videoId, "playlistId", playlistId, "index", index, "source", source);
    }

    public static void reportYoutubeKid(int p1, String youtubeId) {
        // youtubeId is sent under p2, as in reportYoutubeKidEvent.
        sendPoint(PointName.YOUTUBE_KID, "p1", p1, "p2", youtubeId);
    }

    public static void reportYoutubeKidEvent(int p1, String youtubeId) {
        sendPoint(PointName.YOUTUBE_KID_EVENT, "p1", p1, "p2", youtubeId);
    }

    public static void reportYoutubeList(String p1, String videoId, String listId) {
        sendPoint(PointName.YOUTUBE_LIST, "p1", p1, "videoId", videoId, "listId", listId);
    }

    public static void reportYoutubeNameSource(String movie_id, String title, String p3, String p4, String msg, int playingType, int p7, String tvId, String p9) {
        sendPoint(PointName.YOUTUBE_NAME_SOURCE, "movie_id", movie_id, "title", title, "p3", p3, "p4", p4, "msg", msg, "playingType", playingType, "p7", p7, "tvId", tvId, "p9", p9);
    }

    public static void reportYoutubeSource(int p1, String videoId, Object playlistId, String source) {
        // playlistId is an Object turned into text.
        sendPoint(PointName.YOUTUBE_SOURCE, "p1", p1, "videoId", videoId, "playlistId", playlistId, "source", source);
    }

    public static void sendCardAction(int source, int pagetype, int p3, int cardtype, String name) {
        sendPoint(PointName.SEND_CARD_ACTION, "source", source, "pagetype", pagetype, "p3", p3, "cardtype", cardtype, "name", name);
    }

    public static void sendCardEvent(int source, int pagetype, int p3, int cardtype, String name) {
        sendPoint(PointName.SEND_CARD_EVENT, "source", source, "pagetype", pagetype, "p3", p3, "cardtype", cardtype, "name", name);
    }

    public static void sendDownloadBackEvent(int p1, int p2) {
        sendPoint(PointName.SEND_DOWNLOAD_BACK_EVENT, "p1", p1, "p2", p2);
    }

    public static void setSource(int p1) {
        sendPoint(PointName.SET_SOURCE, "p1", p1);
    }

    /** A TV episode's play url failed; the same data point as reportYoutubeError. */
    public static void reportPlayError(String movieId, String playMode, String type, String errorInfo, String source, String suffix) {
        // The arguments keep their positions, so movieId lands under youtubeid and playMode under
        // page_type.
        reportYoutubeError(movieId, playMode, type, errorInfo, source, suffix);
    }

    public static void reportSourceDialogClick(int type, String id, String title, String epsId, String epsTitle, int p6, int p7) {
        // DIALOG_CLICK is also sent by reportDialogClick, which carries only p1 and p2.
        sendPoint(PointName.DIALOG_CLICK, "type", type, "id", id, "title", title, "eps_id", epsId, "eps_title", epsTitle, "p6", p6, "p7", p7);
    }

    public static void reportSourceDialogShow(String id, String title, String epsId, String epsTitle, int p5) {
        // DIALOG_SHOW is also sent by reportDialogShow, which carries only p1.
        sendPoint(PointName.DIALOG_SHOW, "id", id, "title", title, "eps_id", epsId, "eps_title", epsTitle, "p5", p5);
    }

    public static void reportProfileShown() {
        // Sends only the common block and the PROFILE_SHOW point name.
        sendPoint(PointName.PROFILE_SHOW);
    }
}
