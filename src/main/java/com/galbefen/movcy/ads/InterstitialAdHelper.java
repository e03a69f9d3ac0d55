/*
 * Loads and shows a MoPub full-screen interstitial and carries out navigation requests
 * (ShowAdEvent) that may be paired with one. loadInterstitial builds the ad once, keeps the
 * activity and starts a load. The ad's listener retries failed loads after a delay, and after each
 * dismissal it reloads and calls onAdDismissed to resume players. showAdByEvent first runs the
 * event's navigation. It then decides from preferences, cached values and lastAdTime whether to
 * show an ad, and returns true only when it has scheduled one. isShowing, flagL and lastAdTime are
 * public fields shared with other code.
 */
package com.galbefen.movcy.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.event.ShowAdEvent;
import com.galbefen.movcy.localplayer.PlayerController;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.newplayer.player.BackgroundPlayerActivity;
import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.ui.activity.LocalPlayerActivity;
import com.galbefen.movcy.ui.activity.PlaylistDetailActivity2;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.HandlerUtil;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.UIHelper;

import java.util.Date;

public class InterstitialAdHelper {

    private String tag = InterstitialAdHelper.class.getSimpleName();
    private MoPubInterstitial interstitial;

    private static InterstitialAdHelper instance;

    /**
     * Set to true once an ad is dismissed, and back to false whenever showAdByEvent decides not to
     * show one.
     */
    public static boolean isShowing = false;
    /**
     * Both player flags are read from preferences on each showAdByEvent call; onAdDismissed uses
     * them to decide which player to resume.
     */
    private boolean isLocalPlayerOn;
    private boolean isNewPlayerOn;

    /**
     * Must be true for showAdByEvent to show an ad; within this class it is only ever set back to
     * true, in the no-show branch.
     */
    public static boolean flagL = true;

    private InterstitialAdHelper() {
    }

    public static InterstitialAdHelper getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdHelper.class) {
                if (instance == null) {
                    instance = new InterstitialAdHelper();
                }
            }
        }
        return instance;
    }

    /**
     * True when no rewarded-video end time is cached (0), or when at least interval hours have
     * passed since it. With the default interval of 4, an end time 3 hours ago gives false and one
     * 5 hours ago gives true.
     */
    public static boolean isRewardTimeElapsed(Context context) {
        final float interval = (float) CacheUtils.getCache(context, "ADTIME_TIME_NEW4", 4.0f);
        final long rewardTime = (long) CacheUtils.getCache(context, "ADTIME_REWARDED_VIDEOS_END_TIME", 0L);

        // The threshold is interval hours in milliseconds: 4.0 × 1000 × 60 × 60 = 14,400,000.
        return rewardTime == 0 || (new Date().getTime() - rewardTime) >= (interval * 1000.f * 60.f * 60.f);
    }

    // 当前事件触发的插屏广告时间
    public long lastAdTime;

    // 重试次数
    private int loadRetryCount = 0;
    /**
     * Activity from the latest loadInterstitial call, used by onAdDismissed for its broadcast;
     * cleared by destroyInterstitial.
     */
    private Activity activity;
    /**
     * Event whose ad showAdByEvent scheduled. While it is non-null, onAdDismissed leaves the local
     * player alone, and every dismissal clears it.
     */
    private ShowAdEvent pendingEvent;

    /**
     * Recomputed on each showAdByEvent call by the same rule as isRewardTimeElapsed.
     */
    private boolean rewardTimeElapsed = true;

    public void onAdDismissed() {
        if (isNewPlayerOn) {
            if (App.getInstance().getVideoPlayer() != null) {
                if (!App.getInstance().getVideoPlayer().isPlaying()) {
                    App.getInstance().getVideoPlayer().onVideoPlayPause();
                }
            }
        }

        if (activity != null) {
            Intent intent_me = new Intent();
            // Sent with the activity's global sendBroadcast, not LocalBroadcastUtil, so receivers
            // registered only with the local broadcast manager do not get it.
            intent_me.setAction("com.galbefen.movcy.youtobe.CHONGQI");
            activity.sendBroadcast(intent_me);
        }

        if (isLocalPlayerOn) {
            // The local player restarts only when pendingEvent is null, meaning the ad came from a
            // null event or was not scheduled by showAdByEvent.
            if (PlayerController.getInstance() != null && pendingEvent == null) {
                if (!PlayerController.getInstance().isPlaying()) {
                    PlayerController.getInstance().start();
                }
            }
        }

        isShowing = true;

        pendingEvent = null;
    }

    /**
     * Drops the activity reference and destroys the ad; the next loadInterstitial builds a new ad
     * object with a new listener.
     */
    public void destroyInterstitial() {
        activity = null;

        if (interstitial != null) {
            interstitial.destroy();
            interstitial = null;
        }
    }

    /**
     * Stores ctx and starts a load. The ad and its listener are built only when no ad object
     * exists, so the ad keeps the activity it was built with, while the activity field follows the
     * latest ctx.
     */
    public void loadInterstitial(Activity ctx) {
        if (ctx == null) {
            return;
        }

        this.activity = ctx;

        if (interstitial == null) {
            interstitial = new MoPubInterstitial(ctx, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
            interstitial.setInterstitialAdListener(new com.mopub.mobileads.MoPubInterstitial.InterstitialAdListener() {

                @Override
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    LogUtils.infoWithTag(tag, "onInterstitialLoaded");

                    // Checks the field rather than the callback argument, and announces readiness
                    // with a local broadcast only when isReady confirms it.
                    if (InterstitialAdHelper.this.interstitial.isReady()) {
                        LogUtils.infoWithTag(tag, "isReady..");
                        LocalBroadcastUtil.sendAction("AD_Mopub_Interstitial_Load_Success");
                    } else {
                        LogUtils.infoWithTag(tag, "onInterstitialLoaded but not Ready..");
                    }
                }

                @Override
                public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {
                    Log.i(tag, "onInterstitialFailed:" + moPubErrorCode.toString());

                    // Retries 6 seconds later on the main thread while the counter is at most 5.
                    // Because the counter rises after the check, up to 6 retries follow a run of
                    // failures until something resets loadRetryCount.
                    ThreadUtils.runOnMainDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // interstitial here is the field, because the callback parameter has
                            // another name; if the ad is destroyed during the delay, no retry
                            // happens.
                            if (interstitial != null && loadRetryCount <= 5) {
                                loadRetryCount++;
                                interstitial.load();
                            }

                        }
                    }, 6000);
                }

                @Override
                public void onInterstitialClicked(MoPubInterstitial interstitial) {
                    LogUtils.infoWithTag(tag, "onInterstitialClicked");
                }

                @Override
                public void onInterstitialShown(MoPubInterstitial interstitial) {
                    LogUtils.infoWithTag(tag, "onInterstitialShown");
                }
                @Override
                public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                    LogUtils.infoWithTag(tag, "onInterstitialDismissed");

                    if (InterstitialAdHelper.this.interstitial != null) {
                        // Resetting the counter before the reload gives the next ad a full set of
                        // retries.
                        loadRetryCount = 0;
                        InterstitialAdHelper.this.interstitial.load();
                    }

                    onAdDismissed();

                }

            });
        }

        interstitial.load();
    }

    /**
     * False when no ad object exists or it has not finished loading.
     */
    public boolean isInterstitialReady() {
        return interstitial != null && interstitial.isReady();
    }

    /**
     * Carries out evn's navigation by its show type, then returns true if an interstitial show was
     * scheduled, otherwise false after reloading an ad that is not ready. A null evn skips
     * navigation and reloads an unready ad, but still goes through the show decision.
     */
    public boolean showAdByEvent(final Context con, final ShowAdEvent evn) {
        isNewPlayerOn = PrefUtils.getBoolean(con, "IS_NEW_PLAYER_ON", false);

        isLocalPlayerOn = PrefUtils.getBoolean(con, "IS_LOCAL_PLAYER_ON", false);

        boolean ifflag = PrefUtils.getBoolean(con, "INVITE_FRIEND_FULL_NEW", false);

        final int admTime = (int) CacheUtils.getCache(con, "ADTIME_TIME_NEW3", 0);
        // 间隔时事件为0 默认30依次间隔
        // 计算奖励视频的间隔时间
        final float interval = (float) CacheUtils.getCache(con, "ADTIME_TIME_NEW4", 4.0f);

        // ADTIME_TIME_NEW3 is the minimum gap in seconds; 0 falls back to 30,000 ms, and for
        // example 45 gives 45,000 ms.
        int betwee_time = admTime == 0 ? 30000 : admTime * 1000;

        final long rewardTime = (long) CacheUtils.getCache(con, "ADTIME_REWARDED_VIDEOS_END_TIME", 0L);

        if (rewardTime != 0) {
            rewardTimeElapsed = (new Date().getTime() - rewardTime) >= (interval * 1000.f * 60.f * 60.f);
        }else{
            rewardTimeElapsed = true;
        }

        // At least one of these two switches must be true for an ad; with both false, the method
        // only reloads and returns false.
        boolean downloadMode = PrefUtils.getBoolean(con, "DOWNLOAD_MODE", false) ||
                (boolean) CacheUtils.getCache(con, "PRIORITY_SWITCH_STATUS", false);

        if (null == evn) {
            // For a null event, a pending reward returns before even the reload is attempted.
            if (RewardedVideoManager.rewardPending) {
                return false;
            }

            if (interstitial != null) {
                if (!isInterstitialReady()) {
                    loadRetryCount = 0;
                    interstitial.load();
                }
            }
        } else {

            // Each show type is tested on its own, so an event runs only its matching branch;
            // types with no branch, such as 8 and 13, navigate nowhere.
            if (evn.getShowType() == 1) {
                UIHelper.startPlaylist(evn.getContext(), evn.getPlayList(), evn.getSource(), evn.isShuffed(), evn.getType(),
                        evn.getSource1(), evn.getPage_type(), evn.getPlaylist_id());
            }
            if (evn.getShowType() == 2) {
                Intent intent = new Intent(evn.getContext(), LocalPlayerActivity.class);
                evn.getContext().startActivity(intent);
            }

            if (evn.getShowType() == 3) {
                Intent intent = new Intent(evn.getContext(), BackgroundPlayerActivity.class);
                intent.putExtra("MAIN_COME_FROM2", evn.getSource1());
                intent.putExtra("MAIN_COME_PAGE_TYPE", evn.getPage_type());
                evn.getContext().startActivity(intent);
            }

            if (evn.getShowType() == 4) {
                Intent intent = new Intent();
                intent.setClass(evn.getContext(), LocalPlayerActivity.class);
                intent.putExtra("PATH_LOCAL", evn.getPath());
                intent.putExtra("PATH_TYPE", evn.getType());
                evn.getContext().startActivity(intent);
            }

            // Type 5 builds the same intent as type 4.
            if (evn.getShowType() == 5) {
                Intent naIntent = new Intent(evn.getContext(), LocalPlayerActivity.class);
                naIntent.putExtra("PATH_LOCAL", evn.getPath());
                naIntent.putExtra("PATH_TYPE", evn.getType());
                evn.getContext().startActivity(naIntent);
            }

            if (evn.getShowType() == 6) {
                Intent naIntent = new Intent(evn.getContext(), LocalPlayerActivity.class);
                naIntent.putExtra("PATH_LOCAL", evn.getPath());
                // Type 6 always sends PATH_TYPE 1, not the event's type, and adds the playlist id.
                naIntent.putExtra("PATH_TYPE", 1);
                naIntent.putExtra("PATH_PLAYLIST", evn.getPlaylistId());
                evn.getContext().startActivity(naIntent);
            }

            if (evn.getShowType() == 7) {
                Bundle mbun = new Bundle();
                mbun.putString("BUNDLE_KEY_TITLE", evn.gettitle());
                mbun.putString("key_id", evn.getid());
                mbun.putInt("KEY_type", evn.getType());
                mbun.putInt("SOURCE_FROM", evn.getSource());
                mbun.putString("COVER_IMG", evn.getimgs());
                // Type 7 starts the activity from con rather than from the event's context.
                Intent intent = new Intent(con, PlaylistDetailActivity2.class);
                intent.putExtras(mbun);
                con.startActivity(intent);
            }

            evn.getShowType();

            if (evn.getShowType() == 9) {
                UIHelper.showPlayQueue(con, evn.getPlayQueue(), evn.getSource1(), evn.getPage_type());
            }
            if (evn.getShowType() == 10) {
                UIHelper.startPlayQueue(evn.getContext(), evn.getPlayQueue(), evn.getType(), evn.getSource(), evn.getSource1(),
                        evn.getPage_type());
            }
            if (evn.getShowType() == 11) {
                UIHelper.startRadio(con, evn.getPlayList(), evn.getRadio(), evn.getType(), evn.getIndex(), evn.getSource1(),
                        evn.getPage_type());
            }
            if (evn.getShowType() == 12) {
                UIHelper.showMovieDetail(con, evn.getMovieId(), evn.gettitle(), evn.getType(), evn.getSource(), evn.getName(),
                        evn.getMlistId(), false);
            }

            if (evn.getShowType() == 14) {
                UIHelper.showTvEpisode(con, evn.getTVtitle(), evn.gettitle(), evn.getCover(), evn.getPath(), evn.getMovieId(),
                        evn.getWatch_id(), evn.getSeason_id(), evn.getSource(), evn.getBeanlist(), false, 0,
                        evn.getTtsource());
            }
            if (evn.getShowType() == 15) {
                UIHelper.openPath(con, evn.getPath(), evn.gettitle(), "0");
            }
            if (evn.getShowType() == 16) {
                UIHelper.showDetail(con, evn.getid(), evn.gettitle(), evn.getCover());
            }

        }

        // Checked again after navigation, so a pending reward blocks the ad but not the navigation
        // already done.
        if (RewardedVideoManager.rewardPending) {
            return false;
        }

        // First path: when all gates pass and AdManager's interstitial flag is set, the event is
        // stored as pending and true is returned without checking this helper's ad; the posted
        // task only moves lastAdTime.
        if (downloadMode && rewardTimeElapsed && System.currentTimeMillis() - lastAdTime > betwee_time && flagL&&!ifflag) {

            if (AdManager.getInstance().isInterstitialFlag()) {
                HandlerUtil.getHandler(con).post(new Runnable() {
                    @Override
                    public void run() {
                        final AdManager adManager = AdManager.getInstance();
                        adManager.isEnabled();
                        // lastAdTime is set 30 s ahead, so with the default 30 s gap the next ad
                        // needs more than 60 s after this one.
                        lastAdTime = System.currentTimeMillis() + 30000;
                    }
                });

                pendingEvent = evn;

                return true;
            }
        }

        // Second path: same gates plus a loaded ad; show() runs later on con's handler, while the
        // method returns true at once.
        if (downloadMode && rewardTimeElapsed && System.currentTimeMillis() - lastAdTime > betwee_time && isInterstitialReady() && flagL&&!ifflag) {

            HandlerUtil.getHandler(con).post(new Runnable() {
                @Override
                public void run() {

                    // Checks the field again because destroyInterstitial may clear it before the
                    // posted task runs.
                    if (interstitial != null) {
                        interstitial.show();
                        lastAdTime = System.currentTimeMillis() + 30000;
                    }
                }
            });

            pendingEvent = evn;

            return true;

        } else {

            // No ad this time: flagL is set back to true, and an unready ad is reloaded with fresh
            // retries so that a later call can show it.
            flagL = true;
            isShowing = false;

            if (interstitial != null) {
                if (!isInterstitialReady()) {
                    loadRetryCount = 0;
                    interstitial.load();
                }
            }
        }

        return false;
    }
}
