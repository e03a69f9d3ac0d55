/*
 * Plays the song that the shared `DataSource.playList` marks as current inside an embedded YouTube
 * player view, and keeps the seek bar, time labels, play button and favourite icon in step with
 * the player's callbacks. The activity holds the same `PlayList` object as `DataSource`, so
 * changes to `playMode`, `playingIndex` or its songs are seen by everyone else who holds it.
 * Button clicks, a swipe-up gesture and the playlist popup all end in `playSong(Song)`. That
 * method loads the video and posts `PlayerReloadEvent`; the RxBus subscriber then refreshes the
 * labels. Favourites go to the local repository when the user is logged out and to a server-side
 * favourite playlist when logged in. Most actions also send a click report through
 * `PointReporter`.
 */
package com.galbefen.movcy.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.FavPlaylistResponse;
import com.galbefen.movcy.data.bean.FavStatusResponse;
import com.galbefen.movcy.data.bean.PlayMode;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.bean.StatusResponse;
import com.galbefen.movcy.data.event.FavoriteChangeEvent;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.data.newnet.ApiCallback2;
import com.galbefen.movcy.data.newnet.RequestSources;
import com.galbefen.movcy.newplayer.YoutubePlayerView;
import com.galbefen.movcy.ui.adapter.PlayListAdapter;
import com.galbefen.movcy.ui.popwindow.AddToPlaylistDialog;
import com.galbefen.movcy.ui.popwindow.PlayListPopup2;
import com.galbefen.movcy.ui.popwindow.RecommendDialog;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.DateFormatter;
import com.galbefen.movcy.util.LogUtil;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.LogUtil3;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.CacheUtils;
import com.shapps.mintubeapp.event.RxBus;
import com.shapps.mintubeapp.event.AppEvent;
import com.shapps.mintubeapp.event.PlayerReloadEvent;
import com.shapps.mintubeapp.event.RefreshEvent;
import com.shapps.mintubeapp.event.VipRefreshEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Also acts as the `PlayController` for the playlist popup, which calls `getCurrentSong`,
 * `getCurrentIndex`, `removeSong` and `playSong(int, Song)` to read and change the shared
 * playlist.
 */
public class MusicPlayerActivity extends BaseActivity implements PlayListAdapter.PlayController {

    @BindView(R.id.iksc)
    ImageView mIvPlayBg;                // play background

    @BindView(R.id.ikew)
    YoutubePlayerView playerView;             // youtube player view

    @BindView(R.id.iioh)
    LinearLayout tv_bottom;               // below bg bar

    @BindView(R.id.ikpa)
    TextView tv_download;

    @BindView(R.id.iepu)
    TextView mTvAlbum;                  // play album title

    @BindView(R.id.inwj)
    TextView mTvName;                   // play music name

    @BindView(R.id.ifya)
    ImageView mIvPlayList;              // play list

    @BindView(R.id.ibzv)
    SeekBar seekBar;
    @BindView(R.id.ieni)
    ProgressBar progressBar;            //  buffer progress
    @BindView(R.id.ibix)
    TextView tvTotal;                   // play total length
    @BindView(R.id.ignh)
    TextView tvCurrent;                 // play current

    @BindView(R.id.ieyu)
    ImageView mIvPlayType;              // play mode
    @BindView(R.id.igsw)
    ImageView mIvPlayNext;              // play next
    @BindView(R.id.igwa)
    ImageView mIvPlayPause;             // play pause or recover
    @BindView(R.id.icsr)
    ImageView mIvPlayPre;               // play previous
    @BindView(R.id.ihpe)
    ImageView mImgFavorite;             // play whether like or dislike

    @BindView(R.id.ipej)
    ImageView mIvPowerSave;             // power save
    /**
     * Hidden in onCreate; clicking it opens the add-to-playlist dialog for the current song.
     */
    @BindView(R.id.inja)
    View img_pupo;

    /**
     * Share badge dot, shown while the SHARE_POINT preference is true (the default) and hidden for
     * good once the share button is pressed.
     */
    @BindView(R.id.ibrl)
    View mVdot;

    /**
     * Clicking this view only sends click report code "14".
     */
    @BindView(R.id.ihef)
    View vGodown;

    /**
     * Built again on each `showMoreMenu` call; the back key closes it first, before it closes the
     * activity.
     */
    PlayListPopup2 moreMenu;
    /**
     * Built only while the FIRST_IN_PLAYING preference is still true, then shown once by
     * `uiHandler` message 1.
     */
    PopupWindow tipPopup; // play tip
    /**
     * Set to true during setup so the first `updatePlayModeIcon` call shows no toast; set to false
     * just before a user-driven mode change so that change does show one.
     */
    boolean showTips = false;  // while true the play mode toast is not shown
    Intent serviceIntent;
    /**
     * Created in onCreate and handed every activity result in onActivityResult, as the Facebook
     * SDK needs.
     */
    CallbackManager callbackManager;
    /**
     * Read from the IS_LOGIN preference in onCreate and onNewIntent. It picks the favourite path:
     * local repository when false, server-side favourite playlist when true.
     */
    boolean isLogin;

    /**
     * The same object as `DataSource.playList`, not a copy, so mode, index and song changes made
     * here reach other holders of that object.
     */
    private PlayList playList;

    /**
     * Posts the "FAV_OR_UNFAV_PLAYLIST" string on the bus before finishing, so subscribers
     * elsewhere can reload favourite playlists that may have changed here.
     */
    private void notifyAndFinish(){
        RxBus.getInstance().post("FAV_OR_UNFAV_PLAYLIST");
        finish();
    }
    /**
     * Cached target playlist for logged-in favourites. While it is null, `userSongFavOperation`
     * fetches it before doing anything else.
     */
    private FavPlaylistResponse.DataBean.PlaylistsBean favPlaylist;

    /**
     * Does nothing when logged out or when no LOGIN_TPID is cached. Otherwise it loads the user's
     * playlists, sorts them and caches the first one as `favPlaylist`, then calls
     * `userSongFavOperation` again to finish the favourite action that was pending. If the reply
     * is not status 200, or the list is empty, `favPlaylist` stays null and the action is dropped
     * with no message to the user.
     */
    private void getFavPlayListId() {
        if(!isLogin)return;
        String tpId = (String) CacheUtils.getCache(this, "LOGIN_TPID", "");
        String userId = (String) CacheUtils.getCache(this, "LOGIN_USERID", "");
        if (!TextUtils.isEmpty(tpId)) {
            DataSource.onLoadUserInfoPlayList(userId, tpId, new ICallback<FavPlaylistResponse>() {
                @Override
                public void onFailure(Call<FavPlaylistResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    LogUtil3.print("" + t.getMessage());

                }

                @Override
                public void onResponse(Call<FavPlaylistResponse> call, Response<FavPlaylistResponse> response) {
                    super.onResponse(call, response);

                    if (null != response && null != response.body()) {
                        FavPlaylistResponse responseBody = response.body();
                        if (responseBody.getStatus() == 200) {
                            FavPlaylistResponse.DataBean dataBean = responseBody.getData();
                            if (dataBean != null) {
                                List<FavPlaylistResponse.DataBean.PlaylistsBean> playlistsBeens = dataBean.getPlaylists();
                                if (playlistsBeens != null) {
                                    // Sorts in place by the bean's own `compareTo`, so which
                                    // playlist becomes the favourite target depends on that
                                    // ordering, not on the server's order.
                                    Collections.sort(playlistsBeens);
                                    if (playlistsBeens.size() > 0) {
                                        favPlaylist = playlistsBeens.get(0);
                                        // `favPlaylist` is now non-null, so this call takes the
                                        // network branch and does not loop back here.
                                        userSongFavOperation();
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Dismiss more menu
     */
    private void dismissMorePopup() {
        if (moreMenu != null && moreMenu.isShowing()) {
            moreMenu.dismiss();
        }
    }

    /**
     * Fills the album and title labels from the current song and returns at once if there is none.
     * With artist "A" and song "B" the title is "A - B". With artist "A" and an empty song name it
     * is just "A". Otherwise it falls back to the song name. Each call also re-installs the swipe
     * listener on the bottom bar.
     */
    private void updateSongInfo() {
        if (playList.getCurrentSong() == null) return;

        mTvAlbum.setText(playList.name);
        if (!TextUtils.isEmpty(playList.getCurrentSong().artist_name)
                && !TextUtils.isEmpty(playList.getCurrentSong().getSong_name()))
            mTvName.setText(playList.getCurrentSong().getArtist_name() + " - " + playList.getCurrentSong().getSong_name());
        else if (!TextUtils.isEmpty(playList.getCurrentSong().artist_name)
                && TextUtils.isEmpty(playList.getCurrentSong().getSong_name()))
            mTvName.setText(playList.getCurrentSong().artist_name);
        else if (!TextUtils.isEmpty(playList.getCurrentSong().artist_name)
                && TextUtils.isEmpty(playList.getCurrentSong().getSong_name()))
            mTvName.setText(playList.getCurrentSong().getSong_name());
        else
            mTvName.setText(playList.getCurrentSong().getSong_name() + "");

        // When logged out, the icon comes straight from the song's local `favorite` flag. When
        // logged in, `isSongFavStatus` asks the server and sets the icon later, when the reply
        // arrives.
        if(!isLogin)mImgFavorite.setImageResource(playList.getCurrentSong().favorite
                ? R.drawable.c17contained_pages : R.drawable.o19comers_bourbons);
        else isSongFavStatus();
        // swiping up on the bottom bar opens the recommend dialog
        tv_bottom.setOnTouchListener(new View.OnTouchListener() {
            // Set on ACTION_DOWN and cleared once a vertical gesture has been handled, so one
            // touch sequence opens at most one recommend dialog.
            private boolean armed;
            private float curY;
            private float curX;
            private float downX;
            private float downY;
            private boolean moved;

            {
                armed = false;
                moved = false;
            }

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Screen y grows downward, so `curY < downY` in the branches below means the
                // finger moved up.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        armed = true;
                        moved = false;
                        downX = motionEvent.getX();
                        downY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:

                        // On release this uses the last point stored by ACTION_MOVE. It acts only
                        // on a mostly vertical movement of under 10 px that has not already fired
                        // during the move. The false return leaves the UP event unconsumed.
                        if (Math.abs(curX - downX) < Math.abs(curY - downY) && Math.abs(curY - downY) < 10 && armed) {
                            armed = false;
                            if (curY < downY) {
                                // Reports code "13", the same code as the recommend button, so a
                                // swipe and a tap are counted alike.
                                PointReporter.reportPlayClickDefault("" + comeFrom, "13", sourceType, currentYoutubeId
                                        , "default_old_playing", 1, type, comeFrom2, 0
                                        , playList.getCurrentSong().song_name, playlistId);
                                if (null == getCurrentSong() || null == getCurrentSong().getYoutube_id()) {
                                    return false;
                                }
                                new RecommendDialog(MusicPlayerActivity.this, getCurrentSong().getYoutube_id()).show();
                            }
                        }

                        return false;
                    case MotionEvent.ACTION_MOVE:
                        curX = motionEvent.getX();
                        curY = motionEvent.getY();
                        moved = true;
                        // Example: down at (100, 200) and move to (103, 185) gives |dx| = 3 < |dy|
                        // = 15 > 10. The gesture is vertical and upward, so the report is sent and
                        // the dialog opens on the move itself, before the finger lifts.
                        if (Math.abs(curX - downX) < Math.abs(curY - downY) && Math.abs(curY - downY) > 10 && armed) {
                            armed = false;
                            if (curY < downY) {
                                PointReporter.reportPlayClickDefault("" + comeFrom, "13", sourceType, currentYoutubeId
                                        , "default_old_playing", 1, type, comeFrom2, 0
                                        , playList.getCurrentSong().song_name, playlistId);
                                // The report above is sent even when the song has no YouTube id;
                                // only the dialog needs the id.
                                if (null != getCurrentSong() && null != getCurrentSong().getYoutube_id()) {
                                    new RecommendDialog(MusicPlayerActivity.this, getCurrentSong().getYoutube_id()).show();
                                }
                            }
                        }
                        break;
                }
                // Returning true, including for ACTION_DOWN, keeps the following MOVE and UP
                // events coming to this listener.
                return true;
            }
        });
    }

    private void initSharePoint() {
        if (App.preferences.getBoolean("SHARE_POINT", true)) {
            mVdot.setVisibility(View.VISIBLE);
        } else {
            mVdot.setVisibility(View.GONE);
        }
    }

    /**
     * Search term taken from `DataHolder` in onCreate. When it is non-empty, share, next and like
     * actions bump counters on that term's search point.
     */
    private String searchWord;

    /**
     * Asks the server whether the current song is a favourite; only used when logged in. The
     * YouTube id is captured before the request, because the user may skip songs before the reply
     * arrives. Only the first data entry is read, and a non-zero `fav_flag` counts as favourite.
     * The result updates `isFavorite`, the song's own flag and the icon together.
     */
    private void isSongFavStatus() {
        if (null == playList || null == playList.getCurrentSong() || !isLogin) {
            return;
        }

        long songId = playList.getCurrentSong().getId();
        String youtubeId = playList.getCurrentSong().getYoutube_id();

        DataSource.isSongFavStatus("" + songId, "" + youtubeId, new ICallback<FavStatusResponse>() {
            @Override
            public void onFailure(Call<FavStatusResponse> call, Throwable t) {
                super.onFailure(call, t);
                LogUtil3.print("" + t.getMessage());
            }

            @Override
            public void onResponse(Call<FavStatusResponse> call, Response<FavStatusResponse> response) {
                super.onResponse(call, response);
                if (null != response && null != response.body()) {
                    FavStatusResponse responBody = response.body();
                    if (responBody.getStatus() == 200) {
                        FavStatusResponse.DataBean dataBean = null;
                        List<FavStatusResponse.DataBean> dataBeans = responBody.getData();
                        if (dataBeans != null) {
                            if (dataBeans.size() > 0) {
                                dataBean = dataBeans.get(0);
                                Song current = playList.getCurrentSong();
                                // Drops a late reply for a song that is no longer current, so the
                                // icon never shows another track's state.
                                if (current == null || !TextUtils.equals(youtubeId, current.getYoutube_id())) return;
                                isFavorite = dataBean.getFav_flag() != 0;

                                current.favorite = isFavorite;

                                mImgFavorite.setImageResource(isFavorite ? R.drawable.c17contained_pages : R.drawable.o19comers_bourbons);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Image levels 0, 1 and 2 stand for LIST, SHUFFLE and SINGLE on the mode icon's level
     * drawable. A toast from the string table names the mode, unless `showTips` is true.
     */
    private void updatePlayModeIcon() {
        switch (playList.playMode) {
            case LIST:
                mIvPlayType.setImageLevel(0);
                if (!showTips) {
                    ToastUtil.showToast(this, StringResources.getInstance().getString(327));
                }
                break;
            case SHUFFLE:
                mIvPlayType.setImageLevel(1);
                if (!showTips) {
                    ToastUtil.showToast(this, StringResources.getInstance().getString(72));
                }
                break;
            case SINGLE:
                mIvPlayType.setImageLevel(2);
                if (!showTips) {
                    ToastUtil.showToast(this, StringResources.getInstance().getString(662));
                }
                break;
        }
    }

    /**
     * Builds the first-run tip as a 57×43 dp popup from its own layout. The popup closes when
     * tapped, and `setOutsideTouchable(true)` lets touches outside it close it as well.
     */
    private void setupTipPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.u15title_backward, null);
        // `PopupWindow` takes pixels, so both dp sizes are converted for the device's density
        // first.
        tipPopup = new PopupWindow(contentView, (int) ScreenUtils.dpToPx(this, 57), (int) ScreenUtils.dpToPx(this, 43));
        tipPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.w12badge_common));
        tipPopup.setOutsideTouchable(true);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipPopup != null && tipPopup.isShowing()) {
                    tipPopup.dismiss();
                }
            }
        });
    }

    /**
     * Source codes taken from the intent, with defaults 4 and 0. In onCreate a `comeFrom` of 10 is
     * turned into 13 and 16 into 14 before it goes into every report.
     */
    private int comeFrom;
    private int comeFrom2;
    private String playlistId;
    /**
     * Wires the seek bar and the five player callbacks, then calls `initialize` on the player.
     * Player callbacks may arrive off the main thread, so each one posts its UI work to `handler`.
     * The seek bar works in whole seconds, matching the rounded durations and positions used
     * below.
     */
    private void setupPlayerListeners() {

        /**
         * set listener for events raised by user interaction
         * the user change progress
         */
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                               @Override
                                               public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                                   // Progress is in seconds, so it is multiplied by
                                                   // 1000 for the millisecond formatter; 75 becomes
                                                   // 75000 ms.
                                                   tvCurrent.setText(DateFormatter.formatMillis(progress * 1000) + "");
                                               }
                                               @Override
                                               public void onStartTrackingTouch(SeekBar seekBar) {
                                               }
                                               // The seek happens only in the playing (1) or paused
                                               // (2) state. A drag released while buffering or
                                               // unstarted is dropped, and the next position update
                                               // moves the thumb back.
                                               @Override
                                               public void onStopTrackingTouch(SeekBar seekBar) {
                                                   // 1 = playing, 2 = paused
                                                   if (playerView.getPlaybackState() == 1 ||
                                                           playerView.getPlaybackState() == 2) {
                                                       int progress = seekBar.getProgress();
                                                       playerView.seekTo(progress, true);
                                                   }
                                               }
                                           }
        );

        playerView.initialize();
        // 1. when the play position changed
        playerView.setCurrentTimeListener(new YoutubePlayerView.NumberReceivedListener() {
            @Override
            public void onReceive(final float value) {
                Log.d(TAG_PLAYING, "setCurrentTimeListener==>" + value);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // While the user holds the thumb, position updates are ignored so it does
                        // not jump under the finger.
                        if (seekBar.isPressed()) return;
                        // Example: a position of 12.6 s sets progress 13 and a label of 12600 ms.
                        seekBar.setProgress(Math.round(value));
                        tvCurrent.setText(DateFormatter.formatMillis(Math.round(value * 1000)) + "");
                    }
                });
            }
        });

        //2.
        playerView.setDurationListener(new YoutubePlayerView.NumberReceivedListener() {
            @Override
            public void onReceive(final float value) {
                Log.d(TAG_PLAYING, "setDurationListener==>" + value);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The maximum is set in rounded seconds, the same unit as the progress
                        // above and the `seekTo` value.
                        seekBar.setMax(Math.round(value));
                        tvTotal.setText(DateFormatter.formatMillis(Math.round(value * 1000)) + "");
                    }
                });
            }
        });

        //3.
        playerView.setVideoLoadedFractionListener(new YoutubePlayerView.NumberReceivedListener() {
            @Override
            public void onReceive(float value) {
                Log.d(TAG_PLAYING, "setVideoLoadedFractionListener==>" + value);
            }
        });

        //4.
        playerView.setOnPlayerReadyRunnable(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG_PLAYING, "setOnPlayerReadyRunnable==>");
                ThreadUtils.runInPool(new Runnable() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                playerView.play();
                                playSong(getCurrentSong());
                            }
                        });
                    }
                });
            }
        });

        //5. set playstate change event listener
        playerView.setOnPlaybackStateChange(new Runnable() {
            // The player state is read inside the final posted runnable, so the switch sees the
            // state at that moment, not at the time of the event.
            @Override
            public synchronized void run() {
                ThreadUtils.runInPool(new Runnable() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (playerView != null) {
                                    switch (playerView.getPlaybackState()) {
                                        // -1 and 3 (unstarted and buffering) show the spinner in
                                        // place of the play button; 1 and 2 bring the button back,
                                        // selected only while playing.
                                        case -1:
                                            Log.d(TAG_PLAYING, "setOnPlaybackStateChange==>UNSTARTED");
                                            progressBar.setVisibility(View.VISIBLE);
                                            mIvPlayPause.setVisibility(View.INVISIBLE);
                                            break;
                                        case 0:
                                            Log.d(TAG_PLAYING, "setOnPlaybackStateChange==>ENDED");
                                            // 播放下一首
                                            if (playList != null && playList.songs != null && playList.songs.size() > 0) {
                                                Song newSong = playList.next();
                                                playSong(newSong);
                                            }
                                            break;
                                        case 2:
                                            Log.d(TAG_PLAYING, "setOnPlaybackStateChange==>PAUSED");
                                            progressBar.setVisibility(View.GONE);
                                            mIvPlayPause.setVisibility(View.VISIBLE);
                                            mIvPlayPause.setSelected(false);
                                            break;
                                        case 1:
                                            Log.d(TAG_PLAYING, "setOnPlaybackStateChange==>PLAYING");
                                            progressBar.setVisibility(View.GONE);
                                            mIvPlayPause.setVisibility(View.VISIBLE);
                                            mIvPlayPause.setSelected(true);
                                            break;
                                        case 3:
                                            Log.d(TAG_PLAYING, "setOnPlaybackStateChange==>BUFFERING");
                                            progressBar.setVisibility(View.VISIBLE);
                                            mIvPlayPause.setVisibility(View.INVISIBLE);
                                            break;
                                        case 5:
                                            // Cued (5) is logged only; playback begins through the
                                            // ready callback or an explicit `play`.
                                            Log.d(TAG_PLAYING, "setOnPlaybackStateChange==>CUED");
                                            break;
                                    }
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Created while the activity is built on the main thread, so posted runnables run there. It is
     * cleared in onDestroy so that none run after the player is destroyed.
     */
    final Handler handler = new Handler();

    @Override
    public Song getCurrentSong() {
        return playList == null ? null : playList.getCurrentSong();
    }

    /**
     * Posts `PlayerReloadEvent` first; this activity's own subscriber answers it with
     * `updateSongInfo`, which refreshes the labels. A song with an empty YouTube id shows a toast
     * and loads nothing. The recent-play step reads `playList.getCurrentSong()`, not the argument,
     * so callers move the playlist's current song before calling, as `next()`, `last()` and
     * `playingIndex` do.
     */
    private void playSong(Song currentSong) {
        RxBus.getInstance().post(new PlayerReloadEvent());
        if (currentSong != null && playerView != null) {
            String videoId = currentSong.getYoutube_id();
            if (!TextUtils.isEmpty(videoId)) {
                playerView.loadVideoById(videoId);
                LogUtil.debug("videoid==" + videoId);
            } else {
                ToastUtil.showToast(this, "empty");
            }
        }

        if (DataSource.recentPlayList != null && playList != null && playList.getCurrentSong()!=null ) {
            try {
                // Only songs of type 1 go into the recent list, and any exception here is
                // swallowed. The `RefreshEvent` is still posted so recent-list views reload.
                if(playList.getCurrentSong().getType() == 1) {
                    DataSource.recentPlayList.addSong(playList.getCurrentSong());
                }
            }catch (Exception e){}
            RxBus.getInstance().post(new RefreshEvent());
        }
    }



    /**
     * The TYPE extra, default 0, passed through to every click report.
     */
    int type;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        type = getIntent().getIntExtra("TYPE", 0);
        callbackManager = CallbackManager.Factory.create();
        playList = DataSource.playList;

        if (null != playList && playList.getCurrentSong() != null) {
            isLogin = App.preferences.getBoolean("IS_LOGIN", false);
            setupPlayerListeners();
            showTips = true;
            updateSongInfo();
            updatePlayModeIcon();
            comeFrom = getIntent().getIntExtra("MAIN_COME_FROM", 4);
            comeFrom2 = getIntent().getIntExtra("MAIN_COME_FROM2", 0);
            playlistId = getIntent().getStringExtra("MAIN_COME_PLAYLIST_ID");
            searchWord = DataHolder.getInstance().getSearchWord();
            if(comeFrom == 10) {
                comeFrom = 13;
            } else if(comeFrom == 16) {
                comeFrom = 14;
            }

            initSharePoint();

            // show tip
            if (App.preferences.getBoolean("FIRST_IN_PLAYING", true)) {
                setupTipPopup();
                uiHandler.sendEmptyMessageDelayed(1, 20000);
            }

            dismissMorePopup();

            // Start time of this playback screen, taken only after the setup steps above.
            startTime = System.currentTimeMillis();

            img_pupo.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The float is cast to int before the multiplication, so 61.7 becomes 61000 ms, which formats
     * as "00:01:01". GMT is used so the clock time is not shifted by the local offset.
     */
    private String formatTime(float value) {
        Date date = new Date((int) value * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(date);
    }


    /**
     * Only message 1 is handled, and it shows the first-run tip. onDestroy removes pending
     * messages, so a tip still waiting does not appear after the screen closes.
     */
    final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != msg) {
                switch (msg.what) {
                    case 1:
                        showTipPopup();
                        break;
                }
            }
        }
    };

    /**
     * Clears FIRST_IN_PLAYING before showing, so the tip appears at most once across launches. It
     * is placed 8 dp right of the favourite icon, with its top at the icon's top minus the popup
     * height plus 10 dp. Example: icon at y = 500 px, a 129 px popup and a 10 dp offset of 30 px
     * give y = 401.
     */
    private void showTipPopup() {
        if (mImgFavorite != null) {
            App.preferences.put("FIRST_IN_PLAYING", false);
            int[] location = new int[2];
            mImgFavorite.getLocationOnScreen(location);
            if (tipPopup != null && !tipPopup.isShowing()) {
                tipPopup.showAtLocation(mImgFavorite, Gravity.NO_GRAVITY, location[0] + (int) ScreenUtils.dpToPx(this, 8), location[1] - tipPopup.getHeight() + (int) ScreenUtils.dpToPx(this, 10));
            }
        }
    }

    /**
     * The player is destroyed and set to null before the handlers are cleared. The state callback
     * checks for null, so a runnable already posted sees null and does nothing.
     */
    @Override
    protected void onDestroy() {
        if (playerView != null) {
            playerView.destroy();
            playerView = null;
        }
        int backAction = (int) CacheUtils.getCache(this, "PLAY_BACK_CHOOSE", -1);

        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }

        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
        resumed = false;
        destroyed = true;
    }

    boolean destroyed = false;
    boolean resumed = false;

    /**
     * The back key first closes an open playlist popup. Otherwise it posts the favourites refresh
     * and finishes. Returning true keeps the default back handling from also running.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (moreMenu != null && moreMenu.isShowing()) {
                moreMenu.dismiss();
            } else {
                notifyAndFinish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Mutes and pauses the player and suspends its timers when the activity leaves the foreground;
     * onResume undoes each of these steps.
     */
    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        if (playerView != null) {
            playerView.mute();
            playerView.onPause();
            playerView.pause();
            playerView.pauseTimers();
        }
    }

    /**
     * Records RECENT_PLAYER = 1 and reverses every onPause step. It also calls `play`, so playback
     * resumes by itself on return even if the user had paused it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        CacheUtils.putCache(this, "RECENT_PLAYER", 1);
        resumed = true;
        if (playerView != null) {
            playerView.resumeTimers();
            playerView.unMute();
            playerView.onResume();
            playerView.play();
        }
    }

    /**
     * Re-reads the shared playlist and runs the main setup again, including a second
     * `setupPlayerListeners`. Only `comeFrom` is refreshed, with no 10/16 remap; `comeFrom2`,
     * `playlistId` and `searchWord` keep their onCreate values.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        playList = DataSource.playList;

        if (null != playList && playList.getCurrentSong() != null) {
            isLogin = App.preferences.getBoolean("IS_LOGIN", false);
            setupPlayerListeners();
            showTips = true;
            updateSongInfo();
            updatePlayModeIcon();
            comeFrom = intent.getIntExtra("MAIN_COME_FROM", 4);
            initSharePoint();
            return;
        }
    }

    long startTime;


    /**
     * Stops the player view from loading further content while the activity is not visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
        if (playerView != null) {
            playerView.stopLoading();
        }
    }

    /**
     * Mirrors the `playing` flag of the last `AppEvent` received on the bus.
     */
    boolean isPlaying;
    public static final String TAG_PLAYING = "PLAYING_TAG";
    public static final String bundleKeyPlaylist = "BUNDLE_KEY_PLAYLIST";
    String currentYoutubeId = "";

    /**
     * Set to true by the previous, next and play/pause buttons and passed to `last(boolean)` and
     * `next(boolean)` in SINGLE mode. Nothing shown here sets it back to false.
     */
    private boolean userSeeking = false;
    /**
     * Power-save state, either 100 (normal) or 0 (dimmed); each press of the power-save button
     * flips it.
     */
    int brightnessLevel = 100;
    /**
     * Favourite state used on the logged-in path. It changes only when the server confirms with
     * status 200 or when `isSongFavStatus` replies.
     */
    boolean isFavorite = false;
    /**
     * Handles every bound button. `currentYoutubeId` is refreshed before the switch, so each
     * report in it carries the id of the song on screen at the moment of the click.
     */
    @OnClick({2131296878, 2131297173, 2131298057, 2131297179, 2131297169, 2131298117, 2131297257, 2131296994,
            2131297708, 2131297892, 2131297101, 2131296909, 2131297285, 2131297210, 2131296645})
    public void onViewClicked(View view) {
        if (getCurrentSong() != null && getCurrentSong().getYoutube_id() != null) {
            currentYoutubeId = getCurrentSong().getYoutube_id();
        }

        switch (view.getId()) {
            // Sends report code "13" and then opens recommendations for the current video, unless
            // the song has no YouTube id.
            case R.id.ihxo: // recommend
                if (null != playList && null != playList.getCurrentSong() && null != playList.getCurrentSong().song_name) {
                    PointReporter.reportPlayClickDefault("" + comeFrom, "13", sourceType, currentYoutubeId
                            , "default_old_playing", 1, type, comeFrom2, 0
                            , this.playList.getCurrentSong().song_name, playlistId);
                }
                if (null == getCurrentSong() || null == getCurrentSong().getYoutube_id()) {
                    return;
                }
                new RecommendDialog(this, getCurrentSong().getYoutube_id()).show();
                break;

            case R.id.inja:
                if (null != playList && null != playList.getCurrentSong()) {
                    PlayList playlist = new PlayList();
                    playlist.addSong(playList.getCurrentSong());

                    // The dialog receives the current song from `getCurrentSong()`; its dismissal
                    // needs no follow-up here.
                    final AddToPlaylistDialog myDialog = new AddToPlaylistDialog(this, getCurrentSong(), null,2);
                    myDialog.show();
                    myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    });
                }
                break;
            // Previous. Sends a playlist-length report and click code "5", then moves back. In
            // SINGLE mode it calls `last(userSeeking)`, passing `userSeeking` that was just set to
            // true; other modes call `last()`.
            case R.id.icsr:
                onUserAction();
                userSeeking = true;
                if (null != playList && null != playList.getCurrentSong() && null != playList.getCurrentSong().getYoutube_id()) {
                    PointReporter.reportPlaylistLength(mapPlaySource(comeFrom)
                            , "" + playList.getCurrentSong().getYoutube_id()
                            , "" + playList.albumId, "", "");
                }

                if (null != playList) {
                    PointReporter.reportPlayClickDefault("" + comeFrom, "5", sourceType, currentYoutubeId
                            , "default_old_playing", 1, type, comeFrom2, 0
                            , this.playList.getCurrentSong().song_name, playlistId);

                }

                if (null == playList) break;
                PlayList list = playList;
                Song playingSong = list.playMode == PlayMode.SINGLE ? list.last(userSeeking) : list.last();
                playSong(playingSong);
                break;
            // Two views share the share action. The first share hides the badge dot for good
            // through the SHARE_POINT preference. The link is built from `currentYoutubeId`, which
            // was set at the top of this method.
            case R.id.iebf:
            case R.id.iroh:
                if (null != playList && null != playList.getCurrentSong() && null != playList.getCurrentSong().song_name) {
                    PointReporter.reportPlayClickDefault("" + comeFrom, "8", sourceType
                            , currentYoutubeId, "default_old_playing", 1, type, comeFrom2, 0
                            , this.playList.getCurrentSong().song_name, playlistId);
                }

                //share link
                App.preferences.put("SHARE_POINT", false);
                initSharePoint();

                if (playList != null && playList.getCurrentSong() != null && playList.getCurrentSong().getYoutube_id() != null) {
                    AppUtils.share(this, "song", currentYoutubeId, 1);
                }

                if(searchWord != null && searchWord.length() > 0){
                    DataHolder.getInstance().getSearchPoint(searchWord).setShare_music_numAdd();
                }
                break;
            case R.id.ieyu:
                if (null != playList && null != playList.getCurrentSong() && null != playList.getCurrentSong().song_name) {
                    PointReporter.reportPlayClickDefault("" + comeFrom, "4", sourceType
                            , currentYoutubeId, "default_old_playing", 1, type, comeFrom2, 0
                            , this.playList.getCurrentSong().song_name, playlistId);
                }
                // Steps to the next play mode on the shared playlist. `showTips` is cleared so
                // that this change shows its toast.
                playList.playMode = PlayMode.switchNextMode(playList.playMode);
                showTips = false;
                updatePlayModeIcon();
                break;
            case R.id.ifya:
                if (null != playList && null != playList.getCurrentSong() && null != playList.getCurrentSong().song_name) {
                    PointReporter.reportPlayClickDefault("" + comeFrom, "10", sourceType
                            , currentYoutubeId, "default_old_playing", 1, type, comeFrom2, 0
                            , this.playList.getCurrentSong().song_name, playlistId);
                }
                showMoreMenu();
                break;
            // Next. Sends click code "6" and a playlist-length report, then advances; SINGLE mode
            // calls `next(userSeeking)`. A non-empty search term also gets its next-song counter
            // bumped.
            case R.id.igsw:
                onUserAction();
                userSeeking = true;
                if (null != playList && null != playList.getCurrentSong() && null != playList.getCurrentSong().song_name) {
                    PointReporter.reportPlayClickDefault("" + comeFrom, "6", sourceType
                            , currentYoutubeId, "default_old_playing", 1, type, comeFrom2, 0
                            , this.playList.getCurrentSong().song_name, playlistId);
                }

                if (null != playList && null != playList.getCurrentSong() && null != playList.getCurrentSong().getYoutube_id()) {
                    PointReporter.reportPlaylistLength(mapPlaySource(comeFrom)
                            , "" + playList.getCurrentSong().getYoutube_id()
                            , "" + playList.albumId, "", "");
                }

                if (null == playList) break;
                Song nextSong = playList.playMode == PlayMode.SINGLE ? playList.next(userSeeking) : playList.next();
                playSong(nextSong);
                if(searchWord != null && searchWord.length() > 0){
                    DataHolder.getInstance().getSearchPoint(searchWord).setNext_music_numAdd();
                }
                break;
            // Toggles only between paused (2) and playing (1). Presses while buffering, unstarted
            // or ended change nothing.
            case R.id.igwa:
                userSeeking = true;
                onUserAction();

                if (null != playList && null != playList.getCurrentSong() && null != playList.getCurrentSong().song_name) {
                    PointReporter.reportPlayClickDefault("" + comeFrom, "7", sourceType
                            , currentYoutubeId, "default_old_playing", 1, type, comeFrom2, 0
                            , this.playList.getCurrentSong().song_name, playlistId);
                }
                if (playerView != null) {
                    // 2 = paused, 1 = playing
                    if (playerView.getPlaybackState() == 2) {
                        playerView.play();
                    } else if (playerView.getPlaybackState() == 1) {
                        playerView.pause();
                    }
                }
                break;
            case R.id.ihef:
                if (null != playList && null != playList.getCurrentSong() && null != playList.getCurrentSong().song_name) {
                    PointReporter.reportPlayClickDefault("" + comeFrom, "14", sourceType
                            , currentYoutubeId, "default_old_playing", 1, type, comeFrom2, 0
                            , this.playList.getCurrentSong().song_name, playlistId);
                }
                break;
            // Logged out: the favourite flag of the current song is flipped through
            // `AppRepository`, with the work on the IO scheduler and the result on the main
            // thread. Logged in: the server-side path in `userSongFavOperation` is used. An
            // exception thrown while building the local request is caught and ignored.
            case R.id.ihpe:
                if(!isLogin) {
                    try {
                        // favorite a music
                        if (null != playList && null != playList.getCurrentSong() && null != playList.getCurrentSong().song_name) {
                            PointReporter.reportPlayClickDefault("" + comeFrom, "2", sourceType
                                    , currentYoutubeId, "default_old_playing", 1, type, comeFrom2, 0
                                    , this.playList.getCurrentSong().song_name, playlistId);
                        }
                        AppRepository.getInstance().setSongAsFavorite(playList.getCurrentSong(), !playList.getCurrentSong().favorite).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Song>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.showToast(MusicPlayerActivity.this, e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
                            }

                            @Override
                            public void onNext(Song song) {
                                // The icon follows the playlist's current song and not the emitted
                                // one, which relies on the repository having updated that song's
                                // flag.
                                mImgFavorite.setImageResource(playList.getCurrentSong().favorite ? R.drawable.c17contained_pages : R.drawable.o19comers_bourbons);
                                if (song != null && song.favorite) {
                                    if (null != playList && null != playList.getCurrentSong() && null != playList.getCurrentSong().song_name) {
                                        PointReporter.reportPlayClickDefault("" + comeFrom, "2", sourceType
                                                , currentYoutubeId, "default_old_playing", 1, type, comeFrom2, 0
                                                , playList.getCurrentSong().song_name, playlistId);
                                    }
                                    ToastUtil.showToast(MusicPlayerActivity.this, StringResources.getInstance().getString(147));
                                    onFavoriteAdded();
                                    if (null != searchWord && searchWord.length() > 0) {
                                        DataHolder.getInstance().getSearchPoint(searchWord).setLike_music_numAdd();
                                    }

                                    // The local path has no playlist, so "0" is passed for both
                                    // the playlist name and the playlist id.
                                    saveRagid("0", "0", "" + song.getId(), "" + song.getYoutube_id());
                                } else {
                                    if (null != playList && null != playList.getCurrentSong() && null != playList.getCurrentSong().song_name) {
                                        PointReporter.reportPlayClickDefault("" + comeFrom, "9", sourceType
                                                , currentYoutubeId, "default_old_playing", 1, type, comeFrom2, 0
                                                , playList.getCurrentSong().song_name, playlistId);
                                    }
                                    ToastUtil.showToast(MusicPlayerActivity.this, StringResources.getInstance().getString(4));
                                    if (null != searchWord && searchWord.length() > 0) {
                                        DataHolder.getInstance().getSearchPoint(searchWord).setLike_music_numRemove();
                                    }
                                }
                                // This activity also receives the event; its subscriber copies the
                                // flag onto the matching current song and refreshes the info.
                                RxBus.getInstance().post(new FavoriteChangeEvent(song));
                            }
                        });
                    } catch (Exception ex) {
                    }
                }else {
                    userSongFavOperation();
                }
                break;

            // The back button sends code "1" and then leaves through the same path as the back
            // key.
            case R.id.iqxs:     // back
                if (null != playList && null != playList.getCurrentSong() && null != playList.getCurrentSong().song_name) {
                    PointReporter.reportPlayClickDefault("" + comeFrom, "1", sourceType
                            , currentYoutubeId, "default_old_playing", 1, type, comeFrom2, 0
                            , this.playList.getCurrentSong().song_name, playlistId);
                }
                notifyAndFinish();
                break;
            case R.id.ianw:

                if (getCurrentSong() != null) {
                    // Opens the standard YouTube watch URL for the current video in whichever app
                    // handles ACTION_VIEW for that link.
                    Uri uri = Uri.parse("https://www.youtube.com/watch?v=" + getCurrentSong().getYoutube_id());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                break;
            // Example: at level 100 a press calls `setScreenBrightness(0)`, which is raised to 1
            // and gives 1/255 ≈ 0.004; at level 0 a press calls `setScreenBrightness(255)`, which
            // gives 1.0.
            case R.id.ipej: // power save: toggle screen brightness
                switch (brightnessLevel) {
                    case 0:
                        brightnessLevel = 100;
                        mIvPowerSave.setImageResource(R.drawable.t4origin_array);
                        setScreenBrightness(255);
                        break;
                    case 100:
                        brightnessLevel = 0;
                        mIvPowerSave.setImageResource(R.drawable.k4primary_forecasts);
                        setScreenBrightness(0);
                        break;
                }
                break;
        }
    }

    /**
     * Adds or removes the current song in the user's favourite playlist on the server. The
     * operation flag is 1 when the song is not yet a favourite and 0 when it is; `isFavorite`
     * flips only after a status 200 reply. Without `favPlaylist` it fetches that first, and
     * `getFavPlayListId` calls back in here once the playlist is found.
     */
    private void userSongFavOperation() {
        if (favPlaylist != null) {
            if (playList.getCurrentSong() != null) {
                String youtubeId = playList.getCurrentSong().getYoutube_id();
                long songId = playList.getCurrentSong().getId();
                String songName = "";
                String songDuration = "";
                String views = "";
                // A song id of 0 means the server does not know the song, so its name, duration
                // and view count are sent along with it.
                if (songId == 0) {
                    songName = playList.getCurrentSong().getSong_name();
                    songDuration = playList.getCurrentSong().getDuration();
                    views = playList.getCurrentSong().getViews();
                }
                if (TextUtils.isEmpty(views)) views = "0";

                DataSource.userSongFavOperation(favPlaylist.getPlaylist_id(), isFavorite ? 0 : 1
                        , songId + "", youtubeId, songName, "" + AppUtils.parseDuration(songDuration), views.replace(",", ""), new ICallback<StatusResponse>() {
                    @Override
                    public void onFailure(Call<StatusResponse> call, Throwable t) {
                        super.onFailure(call, t);
                        LogUtil3.print("" + t.getMessage());
                    }

                    @Override
                    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                        super.onResponse(call, response);
                        if (null != response && null != response.body()) {
                            StatusResponse responBody = response.body();
                            if (responBody.getStatus() == 200) {
                                isFavorite = !isFavorite;
                                if (isFavorite) {
                                    ToastUtil.showToast(MusicPlayerActivity.this, StringResources.getInstance().getString(147));
                                    // Only adding a favourite registers the push id against the
                                    // playlist and song; removing one does not.
                                    saveRagid(favPlaylist.getName() + "", favPlaylist.getPlaylist_id() + "", songId + "", youtubeId + "");
                                } else {
                                    ToastUtil.showToast(MusicPlayerActivity.this, StringResources.getInstance().getString(4));
                                }
                                mImgFavorite.setImageResource(isFavorite ? R.drawable.c17contained_pages : R.drawable.o19comers_bourbons);
                                // Posts the same string event that `notifyAndFinish` sends, so
                                // playlist screens reload after the change.
                                RxBus.getInstance().post("FAV_OR_UNFAV_PLAYLIST");
                            }else {
                                ToastUtil.showToast(MusicPlayerActivity.this,responBody.getMsg()+"");
                            }
                        }
                    }
                });
            }
        } else {
            getFavPlayListId();
        }
    }

    /**
     * Sends the stored JPUSH_REGID together with playlist and song ids, using request type 2. It
     * returns at once when no id is stored. The call runs on the RxJava 2 IO scheduler and
     * delivers to the main thread; its result is only logged.
     */
    private void saveRagid(String plName, String plid, String songId, String youtubeId) {
        String jpush_id = PrefUtils.getString(this, "JPUSH_REGID", "");
        if(TextUtils.isEmpty(jpush_id)) return;
        String params = "[regid:"+jpush_id+"; pl_name=" +plName+ "; pl_id="+plid+ "; songid=" + songId +"; youtubeId=" +youtubeId+ "]";
        LogUtil.log("saveRegId","=onSuccess=params=" +params);
        RequestSources.saveRagidAndPlaylist(2,jpush_id,plName,plid+"",songId+"",youtubeId+"")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback2<StatusResponse>() {
                    @Override
                    public void onFailure(String msg) {
                        LogUtil.log("saveRegId","=onFailure=" +msg);
                    }

                    @Override
                    public void onSuccess(StatusResponse model) {
                        LogUtil.log("saveRegId","=onSuccess=" +model.getStatus()+"=" +model.getMsg());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Sets brightness for this window only. -1 hands control back to the system setting. Other
     * values are on a 0–255 scale and are raised to at least 1, so 0 gives 1/255 and 128 gives
     * about 0.502.
     */
    public void setScreenBrightness(int i) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (i == -1)
            lp.screenBrightness = -1f;
        else {
            if(i <= 0) i = 1;
            lp.screenBrightness = i / 255.0f;
        }
        window.setAttributes(lp);
    }

    private void onFavoriteAdded() {
    }

    public void onPlayerReset() {
    }

    public void onPlayerRelease() {
    }

    /**
     * Builds a new playlist popup over the shared playlist, with this activity as its controller.
     * Clearing from the popup stops `serviceIntent` if one is set and closes the screen. Despite
     * its name, `getPlayMode` moves the mode one step forward and returns the new mode, with the
     * same toast as the mode button.
     */
    private void showMoreMenu() {
        PointReporter.reportPlaylistMenuShow();
        moreMenu = new PlayListPopup2(this, playList, this);
        moreMenu.setAnimationStyle(R.style.mypopwindow_anim_style);
        moreMenu.show();

        moreMenu.setCallback(new PlayListPopup2.PlayListCallback() {
            @Override
            public void onClear() {
                moreMenu.dismiss();
                if (serviceIntent != null) {
                    stopService(serviceIntent);
                }
                notifyAndFinish();
            }

            @Override
            public PlayMode getPlayMode() {
                playList.playMode = PlayMode.switchNextMode(playList.playMode);
                showTips = false;
                updatePlayModeIcon();
                return playList.playMode;
            }
        });
        moreMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    @Override
    public int getCurrentIndex() {
        return playList.playingIndex;
    }

    /**
     * Returns false when the song is not in the list. The current song is compared by reference
     * before and after removal; playback restarts only when removal changed the current song and
     * the new one has a YouTube id.
     */
    @Override
    public boolean removeSong(int position, Song song) {
        PointReporter.reportPlaylistAction(5);
        if (playList.songs.contains(song)) {
            Song before = playList.getCurrentSong();
            playList.removeSong(song);
            if (playList != null && playList.getCurrentSong() != null && playList.getCurrentSong() != before && !TextUtils.isEmpty(playList.getCurrentSong().getYoutube_id())) {
                playSong(playList.getCurrentSong());
            }
            return true;
        }
        return false;
    }

    /**
     * Sets the playing index from the popup position, closes the popup, sends action report 4,
     * then plays whatever the playlist now calls current.
     */
    @Override
    public void playSong(int position, Song song) {
        if (null != playList) {
            playList.playingIndex = position;
        }
        if (moreMenu != null) {
            moreMenu.dismiss();
        }
        PointReporter.reportPlaylistAction(4);
        if (playList != null && playList.getCurrentSong() != null) {
            playSong(playList.getCurrentSong());
        }
    }

    /**
     * Hook called by the previous, next and play/pause buttons before they act.
     */
    public void onUserAction() {
        // do nothing
    }

    @Override
    protected int getLayoutId() {
        return R.layout.m21cellular_bourbons;
    }

    @Override
    protected void setViewText() {
        // The download label text comes from the string table at index 142.
        tv_download.setText(StringResources.getInstance().getString(142));
    }

    @Override
    protected String pageName() {
        return null;
    }

    /**
     * Created on the first `addDisposable` call. `clearDisposable` disposes what was added but
     * keeps the container, so it can be used again.
     */
    CompositeDisposable compositeDisposable;

    @Override
    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    public void clearDisposable() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    /**
     * Listens on the RxJava 1 bus on the main thread. `AppEvent` sets the play button,
     * `FavoriteChangeEvent` copies the flag onto the current song when the YouTube ids match, and
     * `PlayerReloadEvent` refreshes the song info. The "GP_BUY_VIP_REFRESH" string calls
     * `onSubOneMonthEnable(false)`, which takes no action for false.
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof AppEvent) {
                    isPlaying = ((AppEvent) o).playing;
                    mIvPlayPause.setSelected(isPlaying);
                } else if (o instanceof FavoriteChangeEvent) {
                    FavoriteChangeEvent event = (FavoriteChangeEvent) o;
                    if (null != event && null != event.song && null != event.song.youtube_id) {
                        if (null != playList && null != playList.getCurrentSong() && null != playList.getCurrentSong().youtube_id && event.song.youtube_id.equals(playList.getCurrentSong().youtube_id)) {
                            playList.getCurrentSong().favorite = event.song.favorite;
                            updateSongInfo();
                        }
                    }
                } else if (o instanceof PlayerReloadEvent) {
                    updateSongInfo();
                } else if (o.equals("GP_BUY_VIP_REFRESH")) {
                    onSubOneMonthEnable(false);
                }
            }
        }).subscribe(RxBus.emptySubscriber());
    }

    /**
     * Maps the come-from code to the source code used in reports:
     * 10: "5", 7: "4", 8: "3", 9: "1", else "2"
     */
    private String mapPlaySource(int source) {
        switch (source) {
            case 7:
                return "4";

            case 8:
                return "3";

            case 9:
                return "1";

            case 10:
                return "5";

            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            default:
                return "2";
        }
    }

    private void loadDownConfig() {
    }

    /**
     * Fixed source type 2, sent with every click report from this screen.
     */
    private int sourceType = 2;

    /**
     * Every result is forwarded to the Facebook callback manager first. Request 1002 is a purchase
     * result: a VIP refresh is posted whatever the outcome. On RESULT_OK the purchase JSON is
     * parsed, and a productId equal to the monthly SKU sets the GP_VIP_USER preference and
     * broadcasts "GP_BUY_VIP_REFRESH". Any other result code is reported as failed (2).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002) {
            RxBus.getInstance().post(new VipRefreshEvent());
            LogUtil.log(TAG_PLAYING, "===requestCode===:" + requestCode);
            // data 是携带信息的收据。
            int billingResult = data.getIntExtra("RESPONSE_CODE", 0);
            String reciptData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            if (resultCode == RESULT_OK) {

                try {
                    JSONObject jo = new JSONObject(reciptData);

                    LogUtil.log(TAG_PLAYING, "===activityResult:" + jo.toString());
                    String sku = jo.getString("productId");

                    String nosku = "youngtunes_pro_month";
                    if (sku.equals(nosku)) {
                        PointReporter.reportMsgResult(8, 1, "no", 1);
                        PrefUtils.putBoolean(App.getInstance().getApplicationContext(), "GP_VIP_USER", true);
                        onSubOneMonthEnable(false);
                        RxBus.getInstance().post("GP_BUY_VIP_REFRESH");
                    }
                } catch (JSONException e) {
                    // Malformed purchase data is only printed, so the VIP flag stays unchanged.
                    e.printStackTrace();
                }
            } else {
                PointReporter.reportMsgResult(8, 2, "no", 1);
            }
        }
    }

    /**
     * Only a true argument leads to `initShowDownTip`; false does nothing.
     */
    public void onSubOneMonthEnable(boolean success) {
        if (success) {
            initShowDownTip();
        }
    }

    /**
     * A cached PLAY_BACK_CHOOSE of -1 (not set) or 1 leaves the choice to the DOWNLOAD_MODE
     * preference: true calls `handleSwitchStatus(true)` and false calls `loadDownConfig`. Any
     * other value calls `handleSwitchStatus(true)` directly.
     */
    public void initShowDownTip() {
        int download_tool_btn_style = (int) CacheUtils.getCache(App.getInstance().getApplicationContext(), "PLAY_BACK_CHOOSE", -1);
        if (download_tool_btn_style == -1 || download_tool_btn_style == 1) {
            if (PrefUtils.getBoolean(App.getInstance().getApplicationContext(), "DOWNLOAD_MODE", false)) {
                handleSwitchStatus(true);
            } else {
                loadDownConfig();
            }
        } else {
            handleSwitchStatus(true);
        }
    }

    public void handleSwitchStatus(boolean showBt) {
        // Reads the cached PRIORITY_SWITCH_STATUS flag, which defaults to false when nothing is
        // cached.
        boolean oldType = (boolean) CacheUtils.getCache(this, "PRIORITY_SWITCH_STATUS", false);
    }
}
