/*
 * More dialogs' choices, opened the way their callers open them: pick a download format and queue
 * the download, share an invite link or copy it, favourite and share a video from its detail page,
 * switch subtitles and pick their language, rate the app (no stars is refused), and set the sleep
 * timer from the player's menu, whose label then counts it down, queue a song after the one
 * playing, delete a cloud song from its menu, save a song to a ticked playlist, and ask for a
 * password reset while the server can't be reached.
 */
package com.galbefen.movcy.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.LocalSong;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.PlaylistEntity;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.bean.SubtitleResponse;
import com.galbefen.movcy.data.bean.VideoListResponse;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.dialog.CloudInputDialog;
import com.galbefen.movcy.net.NetRequestHelper;
import com.galbefen.movcy.ui.activity.RatingActivity;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.ui.activity.VideoDetailActivity;
import com.galbefen.movcy.util.DialogHelper;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;
import com.litesuits.orm.db.assit.QueryBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.facebook.internal.FacebookInitProvider;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs each test under Robolectric, whose shadows record the dialogs shown, the toasts, the
 * clipboard and the intents started. Each test can then tap a view and check what followed.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogChoicesTest {

    /**
     * A plain Activity built fresh for every test. It is the context and host window of each
     * dialog, and the shadow that records the activities those dialogs start.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so dialogs opened on it can
        // show a window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The numbered texts, saved where MainActivity saves the server's answer.
        File file = StringResources.getTextFile();
        // The body has status 200 and a data map of numbered texts. Key 323 holds two %d slots,
        // which the download test expects filled as "1 queued, 0 already there"; keys 542, 316,
        // 575, 482, 681 and 334 are the toasts and labels the other tests compare against.
        FileUtil.saveText("{\"status\":200,\"data\":{\"323\":\"%d queued, %d already there\",\"542\":\"Link copied\","
                + "\"316\":\"Added to favourites\",\"575\":\"Pick a rating first\",\"482\":\"Sleep timer\",\"681\":\"Plays next\",\"334\":\"No network\"}}", file.getParent(), file.getName());
        // Reload runs after the write, so the texts the tests assert are the ones just saved to
        // the file.
        StringResources.getInstance().reload();
    }

    /**
     * Clicks, then drains the main looper so posted work, such as dismissals, toasts and activity
     * starts, has run before the caller asserts.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 150 times, idling the main looper and sleeping 100 ms each round, so it waits
     * about 15 s at most. If the condition already holds, the loop body never runs. If it still
     * fails after the last round, the final assertTrue fails the test.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(done.call());
    }

    @Test
    public void downloadDialogQueuesTheChosenFormat() {
        // Grants the storage permission on the application's shadow, so the dialog's download path
        // is not held up by a permission check.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric starts no provider of the manifest; a phone starts this one with the app.
        Robolectric.buildContentProvider(FacebookInitProvider.class).create();
        Song song = new Song();
        song.song_name = "Night drive";
        song.artist_name = "Ann";
        song.youtube_id = "dlyt0000001";
        final List<String> queued = new ArrayList<>();
        // As LibraryActivity's download button opens it for one song.
        DialogHelper.showDownloadDialog(activity, Collections.singletonList(song), 3, new DialogHelper.PosClickListener() {
            @Override
            public void onPosClickListener() {
                queued.add("queued");
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's title joins artist and song name with a hyphen: "Ann" and "Night drive"
        // give "Ann-Night drive".
        assertEquals("Ann-Night drive", ((TextView) dialog.findViewById(R.id.ihwp)).getText().toString());
        // Audio is the stored default; the video row switches to video only.
        assertTrue(((CheckBox) dialog.findViewById(R.id.ijrn)).isChecked());
        // A touch on the video row through the dialog's window; afterwards the audio box is
        // expected to be unchecked.
        ServerTexts.touch(dialog.getWindow(), dialog.findViewById(R.id.ifwx));
        assertFalse(((CheckBox) dialog.findViewById(R.id.ijrn)).isChecked());

        // Confirming calls the PosClickListener once, shows the key 323 toast with 1 and 0 filled
        // in, and closes the dialog.
        ServerTexts.touch(dialog.getWindow(), dialog.findViewById(R.id.ikeb));
        assertEquals(Collections.singletonList("queued"), queued);
        assertEquals("1 queued, 0 already there", ShadowToast.getTextOfLatestToast());
        // The stored row's youtube_id is the song's id with "mp4" appended, so the query looks for
        // "dlyt0000001mp4". One row with isAudio false shows the video choice was kept.
        List<DownloadItem> rows = LiteOrmHelper.getInstance().query(
                QueryBuilder.create(DownloadItem.class).whereEquals("youtube_id", "dlyt0000001mp4"));
        assertEquals(1, rows.size());
        assertFalse(rows.get(0).isAudio);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void inviteDialogSharesTheLinkOrCopiesIt() {
        // As MainActivity opens it once the invite link is known.
        ShareDialog2 share = new ShareDialog2(activity, "http://invite/abc", 2);
        share.show();
        // The started activity is a wrapper whose EXTRA_INTENT carries the SEND intent with the
        // link as its text, so the test unwraps it before checking.
        tap(share.findViewById(R.id.iavy));
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("http://invite/abc", send.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(share.isShowing());

        // A second dialog is built because the first one closed after sharing.
        ShareDialog2 copy = new ShareDialog2(activity, "http://invite/abc", 2);
        copy.show();
        tap(copy.findViewById(R.id.ihyk));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy row puts the exact link on the system clipboard, shows the key 542 toast and
        // closes the dialog.
        assertEquals("http://invite/abc", clipboard.getText().toString());
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());
        assertFalse(copy.isShowing());
    }

    @Test
    public void videoSheetFavouritesTheVideoAndSharesItsLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the secure ANDROID_ID a fixed value, so code that reads the device id gets one
        // under Robolectric.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086");
        final VideoListResponse.DataBean video = JsonUtils.fromJson2("{\"video_id\":601,\"youtube_id\":\"vi00000601a\","
                + "\"name\":\"Ocean Waves\",\"category\":1,\"browser_count\":5400}", VideoListResponse.DataBean.class);
        // openYoutubeVideo starts an activity on the application, so the intent is taken from the
        // application's shadow and used to build the detail screen.
        UIHelper.openYoutubeVideo(app, video);
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        // The header's share button opens the sheet; Save favourites the video.
        tap(detail.findViewById(R.id.iaka));
        final Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog3);
        tap(sheet.findViewById(R.id.iaoh));
        // Polls instead of asserting right after the tap, so work that finishes later still has
        // time to close the sheet.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !sheet.isShowing();
            }
        });
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        // Looks the favourite up by the video's youtube id and blocks for the first result; a
        // non-null item shows the save reached the repository.
        assertNotNull(AppRepository.getInstance().queueFavYtbVideo("vi00000601a").toBlocking().first());

        // The sheet closed after Save, so the share button is tapped again to open a new one.
        tap(detail.findViewById(R.id.iaka));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ibrk));
        final Intent[] chooser = new Intent[1];
        // Each call to getNextStartedActivity takes one intent off the recorded queue. Intents
        // that are not ACTION_CHOOSER are skipped, and the first chooser found is kept.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(detail).getNextStartedActivity();
                if (next != null && Intent.ACTION_CHOOSER.equals(next.getAction())) chooser[0] = next;
                return chooser[0] != null;
            }
        });
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text only has to end with the video's youtube id; anything before it is not
        // checked.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("vi00000601a"));
    }

    @Test
    public void subtitlePanelSwitchesSubtitlesAndPicksALanguage() {
        SubtitleResponse response = new SubtitleResponse();
        // MovieSubittleInfoBean2 is an inner class, so each instance is created through an outer
        // SubtitleResponse.
        SubtitleResponse.MovieSubittleInfoBean2 english = response.new MovieSubittleInfoBean2();
        english.l_short = "en";
        english.l_display = "English";
        SubtitleResponse.MovieSubittleInfoBean2 french = response.new MovieSubittleInfoBean2();
        french.l_short = "fr";
        french.l_display = "Français";
        final List<String> events = new ArrayList<>();
        // As the movie player opens it in portrait, subtitles off.
        SubtitleDialog dialog = new SubtitleDialog(activity, false, "m1", "Movie", 1, Arrays.asList(english, french), 200,
                new SubtitleDialog.SubtitleListener() {
                    public void onToggled(boolean isOpen) { events.add("on " + isOpen); }
                    public void onSubtitleSelected(SubtitleResponse.MovieSubittleInfoBean2 item) { events.add(item.l_short); }
                    public void onCancel() { }
                });
        dialog.show();
        // Idling runs the work the dialog posted on show, which by now has reported "en" as the
        // one selection.
        shadowOf(Looper.getMainLooper()).idle();
        // The app's language (en) is picked at once.
        assertEquals(Collections.singletonList("en"), events);

        // Tapping irqc toggles subtitles on, which adds "on true" after the earlier "en".
        tap(dialog.findViewById(R.id.irqc));
        RecyclerView list = dialog.findViewById(R.id.ikca);
        // The dialog's list is measured and laid out by hand so that its view holders exist and
        // position 1 can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 1 is the French entry. Selecting it reports "fr" and moves isSclect from
        // English to French, leaving one entry selected.
        tap(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(Arrays.asList("en", "on true", "fr"), events);
        assertTrue(french.isSclect);
        assertFalse(english.isSclect);
    }

    @Test
    public void ratingWithoutStarsIsRefusedAndFiveStarsOpenTheStore() {
        // As the reward page's rate card opens it.
        RateAppDialog unrated = new RateAppDialog(activity);
        unrated.show();
        // With no stars set, submitting shows the key 575 toast, leaves the dialog open and leaves
        // RATE_5_STAR unset.
        tap(unrated.findViewById(R.id.irpu));
        assertEquals("Pick a rating first", ShadowToast.getTextOfLatestToast());
        assertTrue(unrated.isShowing());
        assertFalse(PrefUtils.getBoolean(activity, "RATE_5_STAR", false));

        RateAppDialog rated = new RateAppDialog(activity);
        rated.show();
        ((RatingBar) rated.findViewById(R.id.iixg)).setRating(5);
        tap(rated.findViewById(R.id.irpu));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the Play Store URL prefix is checked, not the package id after it.
        assertTrue(store.getData().toString().startsWith("https://play.google.com/store/apps/details?id="));
        assertTrue(PrefUtils.getBoolean(activity, "RATE_5_STAR", false));
        assertFalse(rated.isShowing());
    }

    @Test
    public void ratingScreenLoveItOpensTheStoreOnceAndCloses() {
        // UIHelper.openRatingScreen starts the screen that shows the rating prompt.
        UIHelper.openRatingScreen(activity);
        RatingActivity screen = Robolectric.buildActivity(RatingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof RateDialog);
        // The default passed here is true, so reading false shows that opening the screen wrote
        // the flag.
        assertFalse(PrefUtils.getBoolean(activity, "SHOW_STARTS_GUIDE", true));

        // Tapping ijip starts the store intent, finishes the rating screen and closes the prompt.
        tap(prompt.findViewById(R.id.ijip));
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(screen.isFinishing());
        assertFalse(prompt.isShowing());
    }

    @Test
    public void playerMenuOpensTheTimerAndThenCountsItDown() {
        Song track = new Song();
        track.song_name = "Night drive";
        track.youtube_id = "yt42";
        // As the background player's "more" button opens it.
        MoreMenuDialog more = new MoreMenuDialog(activity, track, "", "yt42", null);
        more.show();
        // With no timer set, the label is the bare key 482 text.
        assertEquals("Sleep timer", ((TextView) more.findViewById(R.id.ipuu)).getText().toString());
        tap(more.findViewById(R.id.irhy));
        assertFalse(more.isShowing());
        Dialog timer = ShadowDialog.getLatestDialog();
        assertTrue(timer instanceof TimerDialog);
        // Choosing iqga stores TIME_SLEEP as 10 * 60 = 600, a count of seconds.
        tap(timer.findViewById(R.id.iqga));
        assertEquals(10 * 60, PrefUtils.getLong(activity, "TIME_SLEEP", 0));

        MoreMenuDialog again = new MoreMenuDialog(activity, track, "", "yt42", null);
        again.show();
        shadowOf(Looper.getMainLooper()).idle();
        String label = ((TextView) again.findViewById(R.id.ipuu)).getText().toString();
        // The pattern accepts 10:00 or 09:50 to 09:59, which leaves up to ten seconds between
        // setting the timer and reading the label.
        assertTrue(label, label.matches("Sleep timer \\((10:00|09:5\\d)\\)"));
    }

    @Test
    public void songMenuQueuesTheSongAfterTheOnePlaying() {
        // DOWNLOAD_MODE is set before the dialog is built; with it on, this menu lists three rows,
        // while the cloud test below runs with it off and sees two.
        PrefUtils.putBoolean(activity, "DOWNLOAD_MODE", true);
        Song playing = new Song();
        playing.song_name = "Playing";
        playing.youtube_id = "ytPlaying";
        Song later = new Song();
        later.song_name = "Later";
        later.youtube_id = "ytLater";
        PlayList queue = new PlayList();
        // Two songs are queued and index 0 is marked as playing, so "after the one playing" means
        // position 1.
        queue.addSong(Arrays.asList(playing, later), 0);
        queue.playingIndex = 0;
        // DataSource.playList is shared static state, so this queue is the one the dialog changes
        // and stays set after the test.
        DataSource.playList = queue;
        Song picked = new Song();
        picked.song_name = "Picked";
        picked.youtube_id = "ytPicked";
        // As the song search's "more" button opens it.
        com.galbefen.movcy.ui.popwindow.PlayOptionsDialog dialog =
                new com.galbefen.movcy.ui.popwindow.PlayOptionsDialog(activity, null, picked, 104, 4);
        // Every callback is left empty, so the checks rest on the queue, the toast and the
        // dialog's state.
        dialog.setCallback(new com.galbefen.movcy.ui.popwindow.PlayOptionsDialog.PlayOptionsCallback() {
            public void onPlayNext() { }
            public void onDownload() { }
            public void onPlaylistDismissed(boolean isSelected) { }
            public void onAddedToPlaylist() { }
        });
        dialog.show();
        ListView options = dialog.findViewById(R.id.ijsg);
        assertEquals(3, options.getCount());

        // Row 1 is play next: "ytPicked" goes in at index 1, after "ytPlaying" and before
        // "ytLater". The key 681 toast shows and the dialog closes.
        shadowOf(options).performItemClick(1);
        assertEquals(Arrays.asList("ytPlaying", "ytPicked", "ytLater"), Arrays.asList(queue.songs.get(0).youtube_id,
                queue.songs.get(1).youtube_id, queue.songs.get(2).youtube_id));
        assertEquals("Plays next", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cloudSongMenuDeletesFromItsDeleteRowWithoutDownloadMode() {
        Song song = new Song();
        song.song_name = "Cloud song";
        song.youtube_id = "ytCloud";
        final List<String> chosen = new ArrayList<>();
        // As the cloud audio list's "more" button opens it; download mode is off.
        com.galbefen.movcy.ui.popwindow.SongOptionsDialog dialog =
                new com.galbefen.movcy.ui.popwindow.SongOptionsDialog(activity, null, song, 103, 3);
        dialog.setListener(new com.galbefen.movcy.ui.popwindow.SongOptionsDialog.OptionListener() {
            public void onDelete() { chosen.add("delete"); }
            public void onPlayNext() { chosen.add("next"); }
            public void onShare() { chosen.add("share"); }
            public void onPlaylistResult(boolean isSuccess) { }
        });
        dialog.show();
        ListView options = dialog.findViewById(R.id.ijsg);
        // Two rows are shown here, and row 1 calls onDelete alone, with no play-next or share
        // call.
        assertEquals(2, options.getCount());

        shadowOf(options).performItemClick(1);
        assertEquals(Collections.singletonList("delete"), chosen);
    }

    @Test
    public void saveSheetAddsTheSongToTheTickedPlaylist() throws Exception {
        PlaylistEntity entity = new PlaylistEntity();
        entity.setName("Evening");
        // Blocks until the playlist is created, so its id can be matched in the sheet and in the
        // stored songs.
        final PlaylistEntity playlist = AppRepository.getInstance().createLocalSongNew(entity).toBlocking().first();
        Song song = new Song();
        song.song_name = "Night drive";
        song.artist_name = "Ann";
        song.youtube_id = "ytSave1";
        // As the YouTube page's add-to-playlist opens it for the video shown.
        DialogHelper.showSongPicker(activity, Collections.singletonList(song), 8);
        final Dialog sheet = ShadowDialog.getLatestDialog();
        final ListView list = sheet.findViewById(R.id.ikce);
        // Row 0 is the header; other tests' playlists may stand before this one.
        final int[] row = {0};
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Starts at 1 to skip the header and stops at the first row whose id matches. The
                // loop is polled because the list may fill in only after the sheet shows.
                for (int i = 1; i < list.getCount() && row[0] == 0; i++) {
                    if (((PlayList) list.getItemAtPosition(i)).id == playlist.getId()) row[0] = i;
                }
                return row[0] > 0;
            }
        });
        // a finger on the playlist's name ticks its row, and one on the confirm's word saves
        View name = list.getChildAt(row[0] - list.getFirstVisiblePosition()).findViewById(R.id.ikpc);
        ServerTexts.touch(sheet.getWindow(), name);
        // Runs posted work due within 300 ms between the two touches, so the tick is applied
        // before confirming.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ServerTexts.touch(sheet.getWindow(), sheet.findViewById(R.id.ikeb));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Polls for a stored LocalSong whose songId is the playlist's id and whose
                // youtubeId is "ytSave1". The sheet is then expected to be closed.
                return !LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSong.class)
                        .whereEquals("songId", playlist.getId()).whereAppendAnd().whereEquals("youtubeId", "ytSave1")).isEmpty();
            }
        });
        assertFalse(sheet.isShowing());
    }

    @Test
    public void passwordResetWithoutTheServerSaysTheNetworkFailed() throws Exception {
        // Keeps the current server property so the finally block can put it back for later tests.
        String server = System.getProperty(NetRequestHelper.SERVER_URL_PROPERTY);
        // Nothing listens here, as when the phone is offline.
        System.setProperty(NetRequestHelper.SERVER_URL_PROPERTY, "http://127.0.0.1:9/");
        try {
            // As EmailLoginActivity's "forgot password" opens it.
            CloudInputDialog dialog = new CloudInputDialog(activity);
            dialog.show();
            dialog.setInputText("ann@example.com");
            // After the email is typed, tapping ilkh sends the reset request.
            tap(dialog.findViewById(R.id.ilkh));
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    // Waits for the key 334 toast, since the failed request reports back only some
                    // time after the tap.
                    return "No network".equals(ShadowToast.getTextOfLatestToast());
                }
            });
            // The dialog stays open after the network failure.
            assertTrue(dialog.isShowing());
        } finally {
            // Restores the server property even if an assertion above failed.
            System.setProperty(NetRequestHelper.SERVER_URL_PROPERTY, server);
        }
    }
}
