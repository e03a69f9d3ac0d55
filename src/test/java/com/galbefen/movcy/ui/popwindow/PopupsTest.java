/*
 * Popups opened from their screens' buttons: the local player's queue button shows the queue with
 * its song count and play mode, whose button steps the mode on, and clear closes the player; the
 * lock screen's settings button offers turning the lock screen off and on; the music player's queue
 * removes the song of the row whose remove button is touched, also after a row above it went; a
 * closed queue no longer follows removals; the add-to-playlist and download sheets, confirmed
 * again after the storage prompt, queue their song once; an item without an id is offered the
 * audio download alone.
 */
package com.galbefen.movcy.ui.popwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.data.event.RemoveLocalEvent;
import com.galbefen.movcy.data.event.RemoveSongEvent;
import com.galbefen.movcy.localplayer.PlayService;
import com.galbefen.movcy.newplayer.player.MyLockScreenActivity;
import com.galbefen.movcy.newplayer.player.podcast.StreamInfoItemNew;
import com.galbefen.movcy.newplayer.playlist.PlayQueueItem;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.DialogHelper;
import com.galbefen.movcy.ui.activity.LocalPlayerActivity;
import com.galbefen.movcy.ui.adapter.PlayListAdapter;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;
import com.facebook.internal.FacebookInitProvider;
import com.shapps.mintubeapp.event.RxBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.time.Duration;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class PopupsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetSchedulers() {
        RxJavaHooks.reset();
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void localQueuePopupShowsTheSongsAndStepsThePlayMode() {
        File file = StringResources.getTextFile();
        FileUtil.saveText("{\"status\":200,\"data\":{\"228\":\"%s songs in order\",\"88\":\"%s songs shuffled\"}}",
                file.getParent(), file.getName());
        StringResources.getInstance().reload();
        // The downloads are read at once, and the disc's endless animation doesn't move the clock.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        ValueAnimator.setDurationScale(0f);
        String[] paths = {"/sdcard/Music/one.mp3", "/sdcard/Music/two.mp3"};
        for (int i = 0; i < paths.length; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(paths[i]), new ShadowMediaPlayer.MediaInfo(60000, 0));
            ShadowMediaMetadataRetriever.addMetadata(paths[i], MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
            DownloadItem row = new DownloadItem();
            row.setFileName("song" + i + ".mp3");
            row.setAddress(paths[i]);
            row.setYoutubeId("yt" + i + "mp3");
            row.setDownStatus(8);
            row.setAudio(true);
            LiteOrmHelper.getInstance().save(row);
        }
        // As a downloaded song is opened in the local player.
        UIHelper.showAdForLocal(app, paths[1], 3);
        LocalPlayerActivity player = Robolectric.buildActivity(LocalPlayerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Robolectric.buildService(PlayService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        tap(player.findViewById(R.id.ibws));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup instanceof PlayListPopup);
        assertTrue(popup.isShowing());
        TextView mode = popup.getContentView().findViewById(R.id.ikvz);
        assertEquals("2 songs in order", mode.getText().toString());

        tap(popup.getContentView().findViewById(R.id.ilzy));
        assertEquals("2 songs shuffled", mode.getText().toString());

        // Closed, it no longer follows a row removed from the queue, as the player posts it.
        touchIn(popup, popup.getContentView().findViewById(R.id.igfy));
        RxBus.getInstance().post(new RemoveLocalEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2 songs shuffled", mode.getText().toString());

        tap(player.findViewById(R.id.ibws));
        popup = shadowOf(app).getLatestPopupWindow();
        tap(popup.getContentView().findViewById(R.id.icfs));
        assertTrue(player.isFinishing());
    }

    @Test
    public void lockScreenMenuTurnsTheLockScreenOffAndOn() {
        // As the background player opens it when the screen goes off.
        MyLockScreenActivity lock = Robolectric.buildActivity(MyLockScreenActivity.class).setup().get();
        ServerTexts.touch(lock.getWindow(), lock.findViewById(R.id.ifgw));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View menu = popup.getContentView();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.iihg).getVisibility());

        tap(menu.findViewById(R.id.iljw));
        assertEquals(2, CacheUtils.getCache(app, "USER_SELF_SHOW_LOCK", 1));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ikzn).getVisibility());
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.iihg).getVisibility());

        tap(menu.findViewById(R.id.iijw));
        assertEquals(1, CacheUtils.getCache(app, "USER_SELF_SHOW_LOCK", 1));
    }

    @Test
    public void musicQueueRemovesTheTouchedRowAfterARowAboveItWent() {
        File file = StringResources.getTextFile();
        FileUtil.saveText("{\"status\":200,\"data\":{\"228\":\"%s songs in order\"}}", file.getParent(), file.getName());
        StringResources.getInstance().reload();
        final PlayList queue = new PlayList();
        queue.songs.addAll(Arrays.asList(new Song("One", "", "", "Band", "y1"),
                new Song("Two", "", "", "Band", "y2"), new Song("Three", "", "", "Band", "y3")));
        // As MusicPlayerActivity answers the queue: a song of the queue goes from it.
        PlayListPopup2 popup = new PlayListPopup2(app, queue, new PlayListAdapter.PlayController() {
            public void playSong(int position, Song song) {
            }

            public boolean removeSong(int position, Song song) {
                queue.removeSong(song);
                return true;
            }

            public int getCurrentIndex() {
                return 0;
            }

            public Song getCurrentSong() {
                return queue.songs.get(0);
            }
        });
        popup.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        RecyclerView rows = popup.getContentView().findViewById(R.id.ibqn);

        touchIn(popup, rows.getChildAt(0).findViewById(R.id.iavb));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("Band - Two", ((TextView) rows.getChildAt(0).findViewById(R.id.ioae)).getText().toString());
        touchIn(popup, rows.getChildAt(0).findViewById(R.id.iavb));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        List<String> left = new ArrayList<>();
        for (Song song : queue.songs) {
            left.add(song.getSong_name());
        }
        assertEquals(Arrays.asList("Three"), left);

        // Closed, it no longer follows a song removed from the queue.
        TextView mode = popup.getContentView().findViewById(R.id.ikvz);
        touchIn(popup, popup.getContentView().findViewById(R.id.igfy));
        RxBus.getInstance().post(new RemoveSongEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3 songs in order", mode.getText().toString());
    }

    @Test
    public void sheetsConfirmedAgainAfterTheStoragePromptQueueTheSongOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Robolectric.buildContentProvider(FacebookInitProvider.class).create();
        File file = StringResources.getTextFile();
        FileUtil.saveText("{\"status\":200,\"data\":{\"323\":\"%d queued, %d already there\",\"142\":\"Audio\"}}",
                file.getParent(), file.getName());
        StringResources.getInstance().reload();
        for (int sheet = 0; sheet < 2; sheet++) {
            shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            List<Song> song = Collections.singletonList(new Song("Night drive", "", "", "Ann", "ytTwice" + sheet));
            // As the YouTube page's add-to-playlist and download buttons open them; the first
            // sheet takes the audio download when its row is ticked, the second by default.
            if (sheet == 0) {
                DialogHelper.showSongPicker(activity, song, 8);
            } else {
                DialogHelper.showDownloadDialog(activity, song, 3);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (sheet == 0) {
                ServerTexts.touch(dialog.getWindow(), dialog.findViewById(R.id.ihhu));
            }
            // Confirmed, the storage prompt is answered but the permission refused; confirmed again.
            for (int i = 0; i < 2; i++) {
                ServerTexts.touch(dialog.getWindow(), dialog.findViewById(R.id.ikeb));
                Dialog prompt = ShadowDialog.getLatestDialog();
                ServerTexts.touch(prompt.getWindow(), prompt.findViewById(R.id.iaxv));
            }
            // The permission is granted and the permission flow reports it, later once more.
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            RxBus.getInstance().post("dialog_permission_download");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("1 queued, 0 already there", ShadowToast.getTextOfLatestToast());
            assertFalse(dialog.isShowing());
            ShadowToast.reset();
            RxBus.getInstance().post("dialog_permission_download");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void itemWithoutAnIdIsOfferedTheAudioDownloadAlone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StreamInfoItemNew episode = new StreamInfoItemNew();
        episode.name = "Episode one";
        PlayQueueItem item = new PlayQueueItem(episode);
        // As the player's download button opens it for an item that is no YouTube song.
        new PlayerOptionsDialog(activity, item.getId(), item.getTitle(), item, false, "").show();
        ListView entries = ShadowDialog.getLatestDialog().findViewById(R.id.ijsg);
        assertEquals(1, entries.getCount());
    }

    /** A finger put down and lifted on the middle of a view that the popup shows. */
    private static void touchIn(PopupWindow popup, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = popup.getContentView().getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
