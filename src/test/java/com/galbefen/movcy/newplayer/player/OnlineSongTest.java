/*
 * An online song (not downloaded) picked in the app: the background player resolves its stream
 * through the extractor from the content server, plays it and its position advances; the previous
 * button plays the song before it the same way; its share button sends the song's link; a finger
 * on its download button offers the song's download; its more menu's video download keeps the
 * song's name; signed in,
 * its heart adds the song to the user's favourites on the server and a second tap removes it.
 */
package com.galbefen.movcy.newplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.mvc.activity.EmailSignUpActivity;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.util.UIHelper;
import com.litesuits.orm.db.assit.QueryBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.net.URL;
import java.time.Duration;

/**
 * Every test plays through playNightRoad and so needs the content server at the movcy.server.url
 * address, or the local default, to resolve streams, share links, downloads and favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineSongTest {

    @After
    public void resetSchedulers() {
        // Several tests change RxJava's schedulers; resetting here keeps those changes from
        // reaching later tests in the JVM.
        RxJavaPlugins.reset();
    }

    /** Plays Night Road, the second of two online songs, with the player screen bound. */
    private static BackgroundPlayerActivity playNightRoad(Application app) {
        // Uses the default second-song name; only the video download test passes its own.
        return playNightRoad(app, "Night Road");
    }

    /** The same, with the second song under the given name. */
    private static BackgroundPlayerActivity playNightRoad(Application app, String name) {
        // the stream is resolved at once rather than on a pool thread
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // the server's audio streams of its songs 1 and 2; the watch page urls themselves are not playable
        for (String stream : new String[]{"media/a/s1.wav", "media/a/s2.wav"}) {
            // The stream urls are the server address plus media/a/s1.wav and s2.wav, each
            // registered at 201000 ms; the shadow player can only play a url it has media info
            // for, so these must be the urls the player ends up given.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(
                    System.getProperty("movcy.server.url", "http://127.0.0.1:8089/") + stream)),
                    new ShadowMediaPlayer.MediaInfo(201000, 0));
        }
        // The playlist starts with Summer Lights; the last constructor argument is the song's
        // video id.
        PlayList playList = new PlayList(new Song("Summer Lights", "Bright", "", "Ava Stone", "yt00000001a"));
        // The second song's id, yt00000002b, appears again in the share link, the favourite status
        // query and the downloaded video's id.
        playList.songs.add(new Song(name, "Miles", "", "The Lanterns", "yt00000002b"));
        // playingIndex 1 and the index argument 1 below both point at the second song, so Night
        // Road plays first.
        playList.playingIndex = 1;
        UIHelper.showAdForPlaylistPlay(app, playList, 1, -2, false, 104, 1, null);
        // Idling runs what the call posted before the service and activity intents are read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent serviceIntent = shadowOf(app).getNextStartedService();
        // As in the other player tests, the service is built by hand from the recorded start
        // intent and its binder is registered before the activity is set up.
        BackgroundPlayer service = Robolectric.buildService(BackgroundPlayer.class, serviceIntent)
                .create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundPlayer.class),
                service.onBind(serviceIntent));
        BackgroundPlayerActivity activity = Robolectric.buildActivity(BackgroundPlayerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    @Test
    public void onlineSongPlaysTheStreamTheServerGives() {
        Application app = RuntimeEnvironment.getApplication();
        BackgroundPlayerActivity activity = playNightRoad(app);
        BasePlayer player = activity.player;
        TextView title = activity.findViewById(R.id.song_name);
        assertTrue(player.isPlaying());
        assertEquals("Night Road", title.getText().toString());
        // The position is read before two simulated seconds pass; requiring at least 1500 ms of
        // the 2000 ms checks that the stream keeps playing.
        long position = player.getPlayer().getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(player.getPlayer().getCurrentPosition() >= position + 1500);

        // Backward moves the queue to index 0, and Summer Lights plays through the same stream
        // lookup.
        activity.findViewById(R.id.control_backward).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, player.getPlayQueue().getIndex());
        assertEquals("Summer Lights", title.getText().toString());
        assertTrue(player.isPlaying());
    }

    @Test
    public void shareButtonSendsTheSongLink() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        BackgroundPlayerActivity activity = playNightRoad(app);
        // the share text is fetched on a pool thread, as on a phone
        RxJavaPlugins.reset();
        activity.findViewById(R.id.iv_share).performClick();
        Intent chooser = null;
        // Up to 50 rounds, each advancing the looper one simulated second and sleeping 100 ms of
        // real time, give the pool thread time to finish and its posted result time to run.
        for (int i = 0; i < 50 && chooser == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            chooser = shadowOf(app).getNextStartedActivity();
            Thread.sleep(100);
        }
        // The chooser carries the send intent in EXTRA_INTENT, whose text must be the server
        // address plus web/song/ and the video id.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String link = System.getProperty("movcy.server.url", "http://127.0.0.1:8089/") + "web/song/yt00000002b";
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void fingerOnTheDownloadButtonOffersTheSong() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // Both storage permissions are granted up front, so the download flow has no permission to
        // ask for.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        BackgroundPlayerActivity activity = playNightRoad(app);
        // A touch on ifvc is expected to show a dialog whose ihwp text contains the song's name.
        View icon = activity.findViewById(R.id.ifvc);
        ServerTexts.touch(activity.getWindow(), icon);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer != null && offer.isShowing());
        assertTrue(((TextView) offer.findViewById(R.id.ihwp)).getText().toString().contains("Night Road"));
    }

    @Test
    public void moreMenusVideoDownloadKeepsTheSongsName() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A name that itself contains mp3 checks that the video's file name keeps it whole, giving
        // Night Road mp3 mix.mp4.
        BackgroundPlayerActivity activity = playNightRoad(app, "Night Road mp3 mix");
        ServerTexts.touch(activity.getWindow(), activity.findViewById(R.id.ihec));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog more = ShadowDialog.getLatestDialog();
        // The more menu's inwq row must read Download video before irns is touched.
        assertTrue(ServerTexts.shows(more.findViewById(R.id.inwq), "Download video"));
        ServerTexts.touch(more.getWindow(), more.findViewById(R.id.irns));
        shadowOf(Looper.getMainLooper()).idle();
        // The video download is stored under the song's id followed by mp4, and the first matching
        // row is checked.
        DownloadItem video = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadItem.class)
                .whereEquals("youtube_id", "yt00000002bmp4")).get(0);
        assertEquals("Night Road mp3 mix.mp4", video.getFileName());
    }

    /** Whether the server has Night Road among the signed-in user's favourite songs. */
    private static boolean serverFavours() throws Exception {
        // Asks the server's fav status endpoint for this song and the current uid, reads the whole
        // body as UTF-8 and looks for the literal text "fav_flag": 1, so any other spacing of that
        // field reads as not favoured.
        URL status = new URL(System.getProperty("movcy.server.url", "http://127.0.0.1:8089/")
                + "is_song_fav_status/?yid=yt00000002b&uid=" + UserDataCache.getCurrentUid());
        try (java.io.InputStream in = status.openStream()) {
            return new String(in.readAllBytes(), "UTF-8").contains("\"fav_flag\": 1");
        }
    }

    @Test
    public void signedInHeartAddsTheSongToTheServerFavouritesAndASecondTapRemovesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // A fresh account is made through the sign-up screen; nanoTime makes each run's address
        // distinct, and the same password goes into iiaj and ifsl.
        EmailSignUpActivity signUp = Robolectric.buildActivity(EmailSignUpActivity.class,
                new Intent(app, EmailSignUpActivity.class)).setup().get();
        ((EditText) signUp.findViewById(R.id.ihri)).setText("heart" + System.nanoTime() + "@example.com");
        ((EditText) signUp.findViewById(R.id.iiaj)).setText("secret-pass");
        ((EditText) signUp.findViewById(R.id.ifsl)).setText("secret-pass");
        signUp.findViewById(R.id.ihif).performClick();
        // The heart is tested signed in, so the test waits until the sign-up has logged the user
        // in.
        ServerTexts.waitFor(UserDataCache::isLoggedIn);

        BackgroundPlayerActivity activity = playNightRoad(app);
        // Each tap flips isFav; waiting for that state and then querying the server checks both
        // the screen and the server.
        activity.findViewById(R.id.control_favorite).performClick();
        ServerTexts.waitFor(() -> activity.isFav);
        assertTrue(serverFavours());
        activity.findViewById(R.id.control_favorite).performClick();
        ServerTexts.waitFor(() -> !activity.isFav);
        assertFalse(serverFavours());
    }
}
