/*
 * The dialogs' choices, opened the way their callers open them: rename a playlist (and refuse an
 * empty name), pick a report reason, delete an item, share to Instagram, pick a TV source, pick
 * what to do with a YouTube list link, set the sleep timer, add a song to a playlist, create a
 * playlist (and refuse an empty name), log out, and ask the server for a password reset.
 */
package com.galbefen.movcy.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.R;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.LocalSong;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.PlaylistEntity;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.dialog.CloudInputDialog;
import com.galbefen.movcy.dialog.DownloadModeDialog;
import com.galbefen.movcy.mvc.model.UserInfo;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.ui.activity.PageHostActivity;
import com.galbefen.movcy.ui.activity.PageType;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.shapps.mintubeapp.event.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Fresh host activity that setUp builds for each test. Every dialog here is built on it, and
     * its shadow records any activity a dialog starts.
     */
    private Activity activity;

    /**
     * Runs before each test. It writes a canned server reply into the file that StringResources
     * reads, then reloads it. Every toast and label text asserted below therefore comes from this
     * map, for example "Enter a name" under key 280.
     */
    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so dialogs shown on it have
        // a live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The numbered texts, saved where MainActivity saves the server's answer.
        File file = StringResources.getTextFile();
        // The reply is stored under the parent directory and name of
        // StringResources.getTextFile(), so the reload reads exactly this text. The two entries
        // with %s are why the tests expect "Stops in 0 h 20 min" and "Saved to Road trip".
        FileUtil.saveText("{\"status\":200,\"data\":{\"280\":\"Enter a name\",\"380\":\"Instagram is not installed\",\"112\":\"Name the playlist\",\"67\":\"Added\",\"420\":\"Stops in %s h %s min\",\"521\":\"Enter your email\",\"532\":\"Log out?\",\"562\":\"Saved to %s\",\"661\":\"Delete\"}}", file.getParent(), file.getName());
        // Makes the singleton read the file just written, so the asserted texts come from this
        // map.
        StringResources.getInstance().reload();
    }

    /** Taps a view and lets ButterKnife's click debouncing settle. */
    private static void tap(android.view.View view) {
        view.performClick();
        // Idling the main looper runs everything posted during the click. A dismissal or toast
        // posted by the handler is then visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work (database, server) deliver to the main thread until done holds. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 150 times with 100 ms sleeps, about 15 seconds in all. Each round first
        // idles the main looper so results posted from worker threads are delivered. The loop
        // stops as soon as done returns true.
        for (int i = 0; i < 150 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // Checks once more after the loop, so a timeout fails here instead of letting the caller
        // go on without its data.
        assertTrue(done.call());
    }

    @Test
    public void renamingAPlaylistRefusesAnEmptyNameAndHandsOnTheTrimmedOne() {
        // Collects every value handed to onConfirmed. It must stay empty after the blank attempt
        // and hold exactly one trimmed name after the second.
        final List<String> names = new ArrayList<>();
        // As PlaylistMenuItemListener opens it: title, the old name, and the rename callback.
        InputDialog dialog = new InputDialog(activity, "Rename", "Old name", new InputDialog.InputDialogListener() {
            @Override
            public void onConfirmed(String input) {
                names.add(input);
            }

            @Override
            public void onCancelled(String input) {
            }
        });
        dialog.show();
        // R.id.irge is prefilled with the constructor's second argument, as the next line checks.
        EditText field = dialog.findViewById(R.id.irge);
        assertEquals("Old name", field.getText().toString());

        // Three spaces trim to an empty string. Touching R.id.iloo must then show the key 280
        // text, leave names empty and keep the dialog open.
        field.setText("   ");
        ServerTexts.touch(dialog.getWindow(), dialog.findViewById(R.id.iloo));
        assertEquals("Enter a name", ShadowToast.getTextOfLatestToast());
        assertTrue(names.isEmpty());
        assertTrue(dialog.isShowing());

        // With spaces on both sides, the name must reach onConfirmed as "Road trip", and this time
        // the dialog closes.
        field.setText(" Road trip ");
        ServerTexts.touch(dialog.getWindow(), dialog.findViewById(R.id.iloo));
        assertEquals(Collections.singletonList("Road trip"), names);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void reportDialogSendsThePickedReason() {
        final List<Integer> reasons = new ArrayList<>();
        // As VideoOptionsDialog's report row opens it.
        ChoiceDialog dialog = new ChoiceDialog(activity);
        dialog.setListener(new ChoiceDialog.ChoiceListener() {
            @Override
            public void onReportSelected(int id) {
                reasons.add(id);
            }
        });
        dialog.show();

        // Two taps in order, R.id.iiwu then R.id.ilbs. Afterwards the list must hold exactly one
        // id, 2, and the dialog must be closed.
        tap(dialog.findViewById(R.id.iiwu));
        tap(dialog.findViewById(R.id.ilbs));
        assertEquals(Collections.singletonList(2), reasons);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deleteSheetShowsTheItemAndDeletesIt() {
        final List<String> deleted = new ArrayList<>();
        // As LibraryActivity opens it for a recently played song.
        DeleteDialog dialog = new DeleteDialog(activity, "yt123", "My song", 0, 0);
        dialog.setCallback(new DeleteDialog.DeleteCallback() {
            @Override
            public void onDelete() {
                deleted.add("yt123");
            }
        });
        dialog.show();
        // R.id.ipnq shows the title argument, not the id.
        assertEquals("My song", ((TextView) dialog.findViewById(R.id.ipnq)).getText().toString());

        // a finger on the word Delete
        TextView word = dialog.findViewById(R.id.iggz);
        // This label also comes from the server map (key 661), so the check shows it was read
        // through StringResources.
        assertEquals("Delete", word.getText().toString());
        ServerTexts.touch(dialog.getWindow(), word);
        assertEquals(Collections.singletonList("yt123"), deleted);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void instagramShareSendsTheImageToInstagramOrSaysItIsMissing() {
        // As InvitePresenter's Instagram button opens it, first without the app installed.
        InstagramShareDialog missing = new InstagramShareDialog(activity);
        missing.show();
        tap(missing.findViewById(R.id.ijwz));
        assertEquals("Instagram is not installed", ShadowToast.getTextOfLatestToast());
        assertFalse(missing.isShowing());

        // Registering a PackageInfo with the shadow package manager makes the package look
        // installed. A new dialog is needed because the first one is already dismissed.
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        shadowOf(activity.getPackageManager()).installPackage(instagram);
        InstagramShareDialog dialog = new InstagramShareDialog(activity);
        dialog.show();
        tap(dialog.findViewById(R.id.ijwz));
        // The started intent is a chooser. The send intent is the one wrapped in its EXTRA_INTENT
        // extra, and it must use ACTION_SEND, target the package and carry a stream extra.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.instagram.android", send.getPackage());
        assertTrue(send.hasExtra(Intent.EXTRA_STREAM));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tvSourceListHandsOnTheFirstLinkThatIsSet() {
        final List<String> picked = new ArrayList<>();
        // As TvPlayerActivity opens it when every stage has failed: "", hls, uptobox, hydrax.
        HydraxSelectDialog dialog = new HydraxSelectDialog(activity, "Show", "", "", "http://up/1", "http://hy/1",
                new HydraxSelectDialog.OnHydraxActionListener() {
                    @Override
                    public void onSelect(String link, int type) {
                        // Type and link are joined into one string, so a single equality check
                        // covers both.
                        picked.add(type + " " + link);
                    }

                    @Override
                    public void onClose() {
                    }
                });
        dialog.show();
        tap(dialog.findViewById(R.id.ibpo));
        assertEquals(Collections.singletonList("4 http://up/1"), picked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void listLinkChoiceOffersOnlyTheListRowsAndDownloadsTheList() {
        final List<String> chosen = new ArrayList<>();
        // As YoutubeSearchFragment opens it for a playlist link (type 0).
        PlaylistChoiceDialog dialog = new PlaylistChoiceDialog(activity, "Mix", 0, new PlaylistChoiceDialog.PlaylistChoiceListener() {
            public void onPlayList() { chosen.add("play"); }
            public void onSavePlayList2() { chosen.add("save"); }
            public void onAddNext3() { chosen.add("next"); }
            public void onClose() { chosen.add("close"); }
            public void onDownloadSong() { chosen.add("song"); }
            public void onDownloadList() { chosen.add("list"); }
        });
        dialog.show();
        // For type 0, R.id.ihin must be GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.ihin).getVisibility());

        // Tapping R.id.ilcr must call onDownloadList and nothing else, so chosen holds only
        // "list", and the dialog must close.
        tap(dialog.findViewById(R.id.ilcr));
        assertEquals(Collections.singletonList("list"), chosen);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void timerChoiceSetsTheSleepTimer() {
        final List<Object> events = new ArrayList<>();
        // Subscribed before the dialog opens so the event posted on the tap is captured. The bus
        // is a shared instance that may carry other posts, hence contains rather than equality.
        RxBus.getInstance().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                events.add(event);
            }
        });
        // As MoreMenuDialog's timer row opens it.
        TimerDialog dialog = new TimerDialog(activity);
        dialog.show();

        tap(dialog.findViewById(R.id.ingy));
        // The tap on R.id.ingy must store 20 * 60 = 1200 under TIME_SLEEP and 2 under timer_flag.
        // That matches the 0 h 20 min in the toast built from the key 420 text.
        assertEquals(20 * 60, PrefUtils.getLong(activity, "TIME_SLEEP", 0));
        assertEquals(2, PrefUtils.getInt(activity, "timer_flag", 0));
        assertTrue(events.contains("TIME_SLEEP_TIME_START"));
        assertEquals("Stops in 0 h 20 min", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void addingASongToALocalPlaylistStoresItThere() throws Exception {
        PlaylistEntity entity = new PlaylistEntity();
        entity.setName("Road trip");
        // toBlocking().first() waits for the repository's observable, so the playlist and its id
        // exist before the dialog loads its rows.
        final PlaylistEntity playlist = AppRepository.getInstance().createLocalSongNew(entity).toBlocking().first();
        Song song = new Song();
        song.song_name = "Night drive";
        song.youtube_id = "yt42";
        // As a song's "more" menu opens it for one song.
        com.galbefen.movcy.ui.popwindow.AddToPlaylistDialog dialog =
                new com.galbefen.movcy.ui.popwindow.AddToPlaylistDialog(activity, song, null);
        dialog.show();
        final ListView list = dialog.findViewById(R.id.ikce);
        // Row 0 is the header; other tests' playlists may stand before this one.
        final int[] row = {0};
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Starts at 1 to skip the header and stops at the first row whose PlayList id
                // equals the created one. waitFor repeats the scan until the rows have loaded.
                for (int i = 1; i < list.getCount() && row[0] == 0; i++) {
                    if (((PlayList) list.getItemAtPosition(i)).id == playlist.getId()) row[0] = i;
                }
                return row[0] > 0;
            }
        });

        // Clicks the found position. The save runs in the background, hence the second wait for
        // the key 562 text filled with the playlist name.
        list.performItemClick(list.getChildAt(row[0]), row[0], list.getItemIdAtPosition(row[0]));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "Saved to Road trip".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Reads back by songId equal to the playlist id. Exactly one LocalSong must be stored,
        // carrying the song's youtube id.
        List<LocalSong> stored = LiteOrmHelper.getInstance().query(
                QueryBuilder.create(LocalSong.class).whereEquals("songId", playlist.getId()));
        assertEquals(1, stored.size());
        assertEquals("yt42", stored.get(0).youtubeId);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void creatingAPlaylistRefusesAnEmptyNameAndCreatesTheNamedOne() throws Exception {
        // As DownloadListActivity opens it for downloaded tracks (none here).
        AddToPlaylistDialog dialog = new AddToPlaylistDialog(activity, new ArrayList<com.galbefen.movcy.localplayer.LocalMusic>());
        dialog.show();
        tap(dialog.findViewById(R.id.ioqc));
        // The newest shown dialog must be the widget InputDialog that R.id.ioqc opened, not the
        // dialog under test.
        final Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof com.galbefen.movcy.ui.widget.InputDialog);

        EditText field = prompt.findViewById(R.id.irge);
        field.setText("  ");
        ServerTexts.touch(prompt.getWindow(), prompt.findViewById(R.id.iloo));
        // A blank name shows the key 112 text here, not key 280 as in the rename dialog, and the
        // prompt stays open.
        assertEquals("Name the playlist", ShadowToast.getTextOfLatestToast());
        assertTrue(prompt.isShowing());

        field.setText("Gym");
        ServerTexts.touch(prompt.getWindow(), prompt.findViewById(R.id.iloo));
        // Creation finishes in the background, and the key 67 toast marks its end.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "Added".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Queried by name to confirm that exactly one entity was stored, not just announced.
        List<PlaylistEntity> created = LiteOrmHelper.getInstance().query(
                QueryBuilder.create(PlaylistEntity.class).whereEquals("name", "Gym"));
        assertEquals(1, created.size());
    }

    @Test
    public void loggingOutFromTheProfileSignsOutAndClosesIt() {
        UserInfo user = new UserInfo();
        user.uid = "9001";
        user.fav_plid = "1";
        user.user_name = "Ann";
        user.user_gender = "1";
        user.email = "ann@example.com";
        UserDataCache.saveUserInfo(user.uid, user.fav_plid, user);
        // Saving a user with a uid must make UserDataCache report a login, which is the
        // precondition for the logout below.
        assertTrue(UserDataCache.isLoggedIn());
        // As MineFragment opens the profile page.
        Intent intent = new Intent(activity, PageHostActivity.class);
        // The PROFILE page type's value picks the page PageHostActivity hosts, and R.id.iegk is
        // looked up on that page.
        intent.putExtra("BUNDLE_KEY_PAGE", PageType.PROFILE.getValue());
        Activity profile = Robolectric.buildActivity(PageHostActivity.class, intent).setup().get();

        tap(profile.findViewById(R.id.iegk));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Tapping R.id.iegk must open a DownloadModeDialog whose R.id.ihwp shows the key 532 text.
        assertTrue(confirm instanceof DownloadModeDialog);
        assertEquals("Log out?", ((TextView) confirm.findViewById(R.id.ihwp)).getText().toString());
        // R.id.ilkh on that dialog must clear the login and finish the profile page.
        tap(confirm.findViewById(R.id.ilkh));
        assertFalse(UserDataCache.isLoggedIn());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void passwordResetAsksForAnEmailAndReportsWhereTheServerSentIt() throws Exception {
        // nanoTime makes the address different on each run.
        final String email = "reset" + System.nanoTime() + "@example.com";
        final List<Integer> signedUp = new ArrayList<>();
        // Both callbacks record the code, because the test only needs the sign-up request to have
        // finished before asking for a reset.
        MovieDataManager.loginOrSignUp(1, email, "secret", 0, "", "", "", new ApiCallback3() {
            public void onSuccess(int code, String result) {
                signedUp.add(code);
            }

            public void onFailed(int code, String msg) {
                signedUp.add(code);
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !signedUp.isEmpty();
            }
        });

        // As EmailLoginActivity's "forgot password" opens it, first with the email field empty.
        final CloudInputDialog dialog = new CloudInputDialog(activity);
        dialog.show();
        // Tapping R.id.ilkh with nothing entered must show the key 521 text and keep the dialog
        // up.
        tap(dialog.findViewById(R.id.ilkh));
        assertEquals("Enter your email", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        dialog.setInputText(email);
        tap(dialog.findViewById(R.id.ilkh));
        // The reset request's end is detected by the dialog closing. The newest dialog must then
        // show the address in R.id.inpf.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) result.findViewById(R.id.inpf)).getText().toString().contains(email));
    }
}
