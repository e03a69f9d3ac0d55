package com.galbefen.movcy.newplayer.player.radio;

import android.os.Bundle;
import android.os.IBinder;
import android.widget.ImageView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.newplayer.player.BasePlayer;
import com.galbefen.movcy.newplayer.player.ServicePlayerActivity;
import com.galbefen.movcy.newplayer.playlist.PlayQueueItem;
import com.galbefen.movcy.util.TrackUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the radio and podcast now-playing screen: the music screen's controls, bound to the
 * radio service, plus the station's favourite mark (kept locally when not signed in, asked of the
 * server when signed in) and the sleep-timer button.
 */
public abstract class BaseRadioPlayerActivity extends ServicePlayerActivity {

    /** Answers whether the playing station is among the local favourites. */
    public interface radioFavCallBack {
        void onSure(boolean isFavorite);
    }

    protected ImageView iv_favourite;
    protected ImageView iv_radio_timer;

    @Override
    protected int getLayoutId() {
        return R.layout.radio_player_activity;
    }

    @Override
    protected BasePlayer playerOf(IBinder service) {
        return service instanceof RadioPlayerServiceBinder ? ((RadioPlayerServiceBinder) service).getPlayerInstance() : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iv_favourite = findViewById(R.id.iv_favourite);
        iv_radio_timer = findViewById(R.id.iv_radio_timer);
        iv_favourite.setOnClickListener(this);
        iv_radio_timer.setOnClickListener(this);
    }

    @Override
    public void onMetadataUpdate(PlayQueueItem item) {
        super.onMetadataUpdate(item);
        if (!UserDataCache.isLoggedIn() && BaseRadioPlayer.playingId != null) {
            TrackUtils.checkFavorite(new radioFavCallBack() {
                @Override
                public void onSure(final boolean isFavorite) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iv_favourite.setSelected(isFavorite);
                        }
                    });
                }
            });
        } else if (BaseRadioPlayer.playingId != null) {
            MovieDataManager.isFavRadio(UserDataCache.getCurrentUid(), BaseRadioPlayer.playingId.id, new ApiCallback3() {
                @Override
                public void onSuccess(int code, String body) {
                    try {
                        iv_favourite.setSelected(new JSONObject(body).getJSONObject("data").optInt("is_fav") == 1);
                    } catch (JSONException e) {
                        // no answer to read: the mark stays as it is
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                }
            });
        }
    }
}
