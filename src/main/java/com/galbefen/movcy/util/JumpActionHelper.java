/*
 * Both handlers read a flag string and open the matching screen, player, dialog or external link,
 * and they ignore unknown or null flags. The push handler records a report type while dispatching
 * and reports after dispatch. The job handler reports the flag and text before dispatch, and only
 * when both flag and job id are non-empty. For playsong, the push path inserts the song into the
 * shared DataSource.playList, while the job path hands a new one-song list to the player. The two
 * also differ in the interurl source code, "8" against "9", and in where the playTT episode comes
 * from.
 */
package com.galbefen.movcy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mopub.mobileads.MoPubRewardedVideos;
import com.galbefen.movcy.ads.InterstitialAdHelper;
import com.galbefen.movcy.ads.RewardedVideoManager;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.PushMessage;
import com.galbefen.movcy.data.bean.JobMessage;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.mvc.activity.DownloadActivity;
import com.galbefen.movcy.mvc.activity.DownloadPageActivity;
import com.galbefen.movcy.ui.activity.SearchResultActivity;
import com.galbefen.movcy.ui.activity.MainActivity;
import com.galbefen.movcy.ui.activity.FragmentHostActivity;
import com.galbefen.movcy.ui.activity.SearchActivity2;
import com.galbefen.movcy.ui.dialogs.RemoveAdsDialog;

/*
 * Opens the page that a push or job message points to.
 */
public class JumpActionHelper {

    /**
     * Any Context is accepted, but the noads, homemtype and homeTT actions need an Activity or a
     * MainActivity and do nothing otherwise.
     */
    public static void handlePushJump(Context activity, PushMessage.DataBean dataBean) {
        String action = dataBean.getFlag();
        if (action == null) {
            return;
        }
        // The report type stays 0 for mainpage, for playTT and for any flag that sets none.
        // playmtype sets 1, flixerTT 2, playlist 3 and playsong 4.
        int type = 0;
        if (action.equals("mainpage")) {
            type = 0;
            UIHelper.openMainNewTask(activity);
        } else if (action.equals("playlist")) {
            type = 3;
            // Concatenating with an empty string turns the pid into the String that
            // openPlaylistPage expects.
            String pid = dataBean.getPid() + "";
            UIHelper.openPlaylistPage(activity, dataBean.getSongname(), pid, 0, -1);
        } else if (action.equals("playsong")) {
            type = 4;
            String sid = dataBean.getSid();
            String songname = dataBean.getSongname();
            // An empty song name falls back to the message text, so the player still has a title.
            if (TextUtils.isEmpty(songname)) {
                songname = dataBean.getText();
            }
            Song song = new Song(songname, songname, "", songname, sid);
            PlayList playList = new PlayList(song);
            playList.prepare();
            // A missing shared play list is created first, so the song below always has a list to
            // join.
            if (DataSource.playList == null) {
                DataSource.playList = new PlayList();
            }
            // An index of -1 means no track is selected. Raising it to 0 gives addSong a valid
            // position, so an empty list plays the new song at slot 0.
            if (DataSource.playList.playingIndex == -1) {
                DataSource.playList.playingIndex += 1;
            }
            DataSource.playList.addSong(song, DataSource.playList.playingIndex);
            // The shared list is passed to the ad-then-play flow, so whatever the list already
            // held stays queued with the new song.
            UIHelper.showAdForPlaylistPlay(activity, DataSource.playList, dataBean.getType(), -2, false, 115, 1, null);
        } else if (action.equals("msgbox")) {
            UIHelper.showMessageBoxNotification(activity);
        } else if (action.equals("searchresult")) {
            String word = dataBean.getWord();
            Intent searchResultIntent = new Intent(activity, SearchResultActivity.class);
            searchResultIntent.putExtra("search_string", word);
            searchResultIntent.putExtra("playlist_id", "0");
            activity.startActivity(searchResultIntent);
        } else if (action.equals("search")) {
            Intent searchIntent = new Intent(activity, SearchActivity2.class);
            activity.startActivity(searchIntent);

        } else if (action.equals("offlineaudio")) {
            activity.startActivity(new Intent(activity, DownloadActivity.class));
        } else if (action.equals("offlinevideo")) {
            activity.startActivity(new Intent(activity, DownloadPageActivity.class));
        } else if (action.equals("recently")) {
            UIHelper.openRecentPlaylist(activity);
        } else if (action.equals("favorite")) {
            UIHelper.loadFavoritesAndOpen(activity);
        } else if (action.equals("signup")) {
            UIHelper.openSourcePage(activity, "5");
        } else if (action.equals("noads")) {
            // The rewarded dialog needs an Activity window, so other contexts skip this action
            // entirely.
            if (activity instanceof Activity) {
                InterstitialAdHelper.flagL = false;
                showRewardedAdDialog(((Activity) activity));
            }
        } else if (action.equals("interurl")) {
            FragmentHostActivity.startWithUrlType(activity, dataBean.getUrl(), "", 1, "8");
        } else if (action.equals("url")) {
            // ACTION_VIEW leaves the choice of app to the system, for example a browser for an
            // http link.
            Uri uri = Uri.parse(dataBean.getUrl());
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else if (action.equals("playmtype")) {
            type = 1;
            UIHelper.openMovieStreamPage(activity, dataBean.getMid(), dataBean.getMname(), 1, 8, "", "", false);
        } else if (action.equals("playTT")) {
            // A push always opens episode "1", while the job handler reads the episode from the
            // message.
            UIHelper.openAlerFromPlayer(activity, dataBean.getTTid(), "1", 8, 1, dataBean.getTTname(), 2, "", "");
        } else if (action.equals("flixerTT")) {
            type = 2;
            UIHelper.openAlerFromPlayer(activity, dataBean.getTTid(), "1", 8, 2, dataBean.getTTname(), 3, "", "");
        } else if (action.equals("homemtype")) {
            // These flags switch a home tab only on MainActivity, with 0 for movies and 1 for the
            // other section. Other contexts do nothing.
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).showMovieItem(0);
            }
        } else if (action.equals("homeTT")) {
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).showMovieItem(1);
            }
        }
        // This runs for every non-null flag, including unmatched ones, which report type 0.
        PointReporter.reportMessage(dataBean.getJobid(), type);

    }

    public static void handleJobJump(Context activity, JobMessage dataBean) {
        String action = dataBean.getFlag();
        // The report comes before navigation, and any exception it throws is caught, so a
        // reporting failure never blocks the jump.
        if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(dataBean.getJobid())) {
            try {
                PointReporter.reportJobText(action, dataBean.getJobid(), dataBean.getText());
            } catch (Exception e) {
                System.out.println();
            }
        }
        if (action != null) {
            if (action.equals("mainpage")) {
                UIHelper.openMainNewTask(activity);
            } else if (action.equals("playlist")) {
                String pid = dataBean.getPid();
                UIHelper.openPlaylistPage(activity, dataBean.getSongname(), pid, 0, -1);
            } else if (action.equals("playsong")) {
                String sid = dataBean.getSid();
                String songname = dataBean.getSongname();
                // Unlike the push path, an empty song name is not replaced here.
                Song song = new Song(songname, songname, "", songname, sid);
                PlayList playList = new PlayList(song);
                playList.prepare();
                // The prepared one-song list is sent straight to the player instead of being
                // merged into DataSource.playList.
                UIHelper.notifyPlayer(activity, playList, dataBean.getType());
            } else if (action.equals("msgbox")) {
                UIHelper.showMessageBoxNotification(activity);
            } else if (action.equals("searchresult")) {
                String word = dataBean.getWord();
                Intent searchResultIntent = new Intent(activity, SearchResultActivity.class);
                searchResultIntent.putExtra("search_string", word);
                searchResultIntent.putExtra("playlist_id", "0");
                activity.startActivity(searchResultIntent);
            } else if (action.equals("search")) {
                Intent searchIntent = new Intent(activity, SearchActivity2.class);
                activity.startActivity(searchIntent);

            } else if (action.equals("offlineaudio")) {
                activity.startActivity(new Intent(activity, DownloadActivity.class));
            } else if (action.equals("offlinevideo")) {
                activity.startActivity(new Intent(activity, DownloadPageActivity.class));
            } else if (action.equals("recently")) {
                UIHelper.openRecentPlaylist(activity);
            } else if (action.equals("favorite")) {
                UIHelper.loadFavoritesAndOpen(activity);
            } else if (action.equals("signup")) {
                UIHelper.openSourcePage(activity, "5");
            } else if (action.equals("noads")) {
                if (activity instanceof Activity) {
                    InterstitialAdHelper.flagL = false;
                    showRewardedAdDialog(((Activity) activity));
                }
            } else if (action.equals("interurl")) {
                FragmentHostActivity.startWithUrlType(activity, dataBean.getUrl(), "", 1, "9");
            } else if (action.equals("url")) {
                Uri uri = Uri.parse(dataBean.getUrl());
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else if (action.equals("playmtype")) {
                UIHelper.openMovieStreamPage(activity, dataBean.getMid(), dataBean.getMname(), 1, 8, "", "", false);
            } else if (action.equals("playTT")) {
                UIHelper.openAlerFromPlayer(activity, dataBean.getTTid(), dataBean.getTTeps(), 8, 1, dataBean.getTTname(), 2, "", "");
            } else if (action.equals("flixerTT")) {
                UIHelper.openAlerFromPlayer(activity, dataBean.getTTid(), dataBean.getTTeps(), 8, 2, dataBean.getTTname(), 3, "", "");
            } else if (action.equals("homemtype")) {
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).showMovieItem(0);
                }
            } else if (action.equals("homeTT")) {
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).showMovieItem(1);
                }
            }
        }
    }

    /**
     * Shows the remove-ads dialog and records in the cache that the rewarded dialog has been
     * shown.
     */
    private static void showRewardedAdDialog(Activity activity) {
        RemoveAdsDialog dialog = new RemoveAdsDialog((Activity) activity, new RemoveAdsDialog.RemoveAdsListener() {
            @Override
            public void onSubmit() {
                // State 2 is reported only when a rewarded video is already loaded for the unit.
                // The request to show the video on the next line happens either way.
                if (MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_REWARDED_AD_UNIT_ID")) {
                    PointReporter.reportRewardedAdState(2);
                }
                RewardedVideoManager.getInstance().showVideo();
            }

            @Override
            public void onClose() {

            }
        });

        dialog.show();
        // The flag is written right after show(), whether or not the user submits or closes the
        // dialog.
        CacheUtils.putCache(App.getAppContext(), "ADTIME_REWARDED_FIRST_SHOW", true);
    }
}
