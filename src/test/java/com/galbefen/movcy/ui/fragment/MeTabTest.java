/*
 * The Me tab, signed out: a finger on each row's word or icon opens that row's screen, scrolled to
 * on the small default screen; a song saved to favourites is counted on the tab's favourites entry
 * as the tab opens, is listed on the favourites page that the entry opens, and tapping it plays it
 * in the background player.
 */
package com.galbefen.movcy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galbefen.movcy.R;
import com.galbefen.movcy.cache.PlaylistManager;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.LocalSong;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.PlaylistEntity;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.mvc.activity.DownloadActivity;
import com.galbefen.movcy.mvc.activity.DownloadPageActivity;
import com.galbefen.movcy.mvc.activity.SignInActivity;
import com.galbefen.movcy.newplayer.player.BackgroundPlayer;
import com.galbefen.movcy.ui.activity.DownloadMoviesActivity;
import com.galbefen.movcy.ui.activity.FragmentContainerActivity;
import com.galbefen.movcy.ui.activity.MainActivity;
import com.galbefen.movcy.ui.activity.MediaTabActivity;
import com.galbefen.movcy.ui.activity.PageHostActivity;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.ui.activity.SongListActivity;
import com.galbefen.movcy.ui.activity.SongSearchActivity;
import com.galbefen.movcy.util.PrefUtils;
import com.litesuits.orm.db.assit.QueryBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The two public static helpers build the main screen in download mode and switch it to the Me
 * tab; each test then drives that tab, or the screens it opens, by touches.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /** The main screen in the server's download mode, which holds the Me tab. */
    public static MainActivity main(Application app) throws InterruptedException {
        // Server texts are loaded and the download mode preference is set, then the wait holds
        // until DataSource reports the mode, so the activity is built only once the mode is in
        // effect.
        ServerTexts.load();
        PrefUtils.putBoolean(app, "DOWNLOAD_MODE", true);
        ServerTexts.waitFor(DataSource::isDowbload);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The Me tab, chosen by a finger on the tab bar. */
    public static View meTab(MainActivity main) {
        // The looper is idled before the touch so the tab bar has laid out, and after it so the
        // page switch has run before the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        ServerTexts.touch(main.getWindow(), main.findViewById(R.id.ihsp));
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        // With no MineFragment present the helper throws an AssertionError instead of returning
        // null.
        throw new AssertionError("the Me tab is a page of the main screen");
    }

    @Test
    public void aFingerOnEachRowOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = main(app);
        View tab = meTab(main);
        ServerTexts.waitFor(() -> ServerTexts.shows(tab, "Music"));
        // Each row holds the view id to touch, the text it must show or null where no text is
        // checked, and the activity class the touch must start.
        Object[][] rows = {
                {R.id.ihll, "Login", SignInActivity.class}, {R.id.igfx, null, PageHostActivity.class},
                {R.id.ibwp, "Recently Played", SongListActivity.class}, {R.id.iojx, "Music", FragmentContainerActivity.class},
                {R.id.iezk, "Audio", DownloadActivity.class}, {R.id.ialc, "Video", DownloadPageActivity.class},
                {R.id.ijpb, null, DownloadMoviesActivity.class}, {R.id.ieeq, "Saved Stations", SongSearchActivity.class},
                {R.id.ilyw, "Playlists", FragmentContainerActivity.class}, {R.id.iisq, "Cloud", MediaTabActivity.class},
                {R.id.ibco, "Favorite Songs", SongListActivity.class}};
        for (Object[] row : rows) {
            View seen = tab.findViewById((Integer) row[0]);
            if (row[1] != null) {
                assertTrue(row[1] + " shows", ServerTexts.shows(seen, (String) row[1]));
            }
            // Draining every earlier started intent means the intent read after the touch can only
            // come from this row's touch.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // what opened before this finger
            }
            ServerTexts.touch(main.getWindow(), seen);
            Intent opened = shadowOf(app).getNextStartedActivity();
            // The failure message names the row by its resource entry name.
            assertNotNull(seen.getResources().getResourceEntryName(seen.getId()) + " opens a screen", opened);
            assertEquals(((Class<?>) row[2]).getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    public void savedFavouriteIsListedAndPlays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The favourite is saved before the main screen is built, so the tab and the song list
        // read it when they load.
        saveFavourite();

        MainActivity main = main(app);
        ServerTexts.touch(main.getWindow(), meTab(main).findViewById(R.id.ibco));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SongListActivity.class.getName(), opened.getComponent().getClassName());

        SongListActivity page = Robolectric.buildActivity(SongListActivity.class, opened).setup().get();
        ViewGroup songs = page.findViewById(R.id.ihzp);
        ServerTexts.waitFor(() -> songs.getChildCount() > 0);
        assertTrue(ServerTexts.shows(songs.getChildAt(0), "Night Road"));

        // Tapping the first song should start the BackgroundPlayer service and make that song the
        // current one of DataSource.playList.
        songs.getChildAt(0).performClick();
        // peek leaves the service intent queued, so the next line can still take and check it.
        ServerTexts.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(BackgroundPlayer.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("Night Road", DataSource.playList.getCurrentSong().song_name);
    }

    @Test
    public void theFavouritesEntryCountsTheSavedSongsWhenTheTabOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        saveFavourite();
        // The expected count is read back from the stored favourites, so it is that playlist's
        // full size after the save, not a fixed 1.
        String saved = "" + PlaylistManager.getFavoritePlaylist().songs.size();

        View tab = meTab(main(app));
        TextView count = tab.findViewById(R.id.iecj);
        // contentEquals compares the string with the TextView's CharSequence text, so the wait
        // holds until the label shows exactly that count.
        ServerTexts.waitFor(() -> saved.contentEquals(count.getText()));
        assertEquals(saved, count.getText().toString());
    }

    @Test
    public void aLocalPlaylistListsItsOwnSongsAndDeletesTheChosenOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        saveFavourite();
        // main is called for its effect on the app's state, the texts and download mode; the
        // activity it returns is not used.
        main(app);
        PlaylistEntity entity = new PlaylistEntity();
        entity.setName("Road trip");
        entity.setSongNumber(2);
        // toBlocking().first() waits for the repository's observable, so trip carries the stored
        // id that links the songs below.
        PlaylistEntity trip = AppRepository.getInstance().createLocalSongNew(entity).toBlocking().first();
        for (String title : new String[]{"Sea Breeze", "Hill Song"}) {
            LocalSong song = new LocalSong();
            song.setTitle(title);
            song.setArtistName("");
            // The id is "yt" plus the title's length: "Sea Breeze" gives yt10 and "Hill Song"
            // gives yt9.
            song.setYoutubeId("yt" + title.length());
            song.setType(1);
            // Each song gets the playlist's id through setSongId, tying it to Road trip rather
            // than to the favourites.
            song.setSongId(trip.getId());
            LiteOrmHelper.getInstance().insert(song);
        }
        // The page is opened directly with the playlist id as a string, type 3 and the title, not
        // through the Me tab.
        Intent open = new Intent(app, SongListActivity.class).putExtra(SongListActivity.KEY_ID_EXTRA, "" + trip.getId())
                .putExtra(SongListActivity.KEY_TYPE_EXTRA, 3).putExtra(SongListActivity.TITLE_EXTRA, "Road trip");
        SongListActivity page = Robolectric.buildActivity(SongListActivity.class, open).setup().get();
        ViewGroup songs = page.findViewById(R.id.ihzp);
        ServerTexts.waitFor(() -> ServerTexts.shows(songs, "Hill Song"));
        assertTrue(ServerTexts.shows(songs, "Sea Breeze"));
        // Night Road is only in the favourites, so its absence shows the page lists this
        // playlist's own songs.
        assertFalse(ServerTexts.shows(songs, "Night Road"));

        // edit, tick Hill Song, delete
        ServerTexts.touch(page.getWindow(), page.findViewById(R.id.inob));
        ServerTexts.touch(page.getWindow(), songs.getChildAt(1).findViewById(R.id.ipxx));
        ServerTexts.touch(page.getWindow(), page.findViewById(R.id.icos));
        ServerTexts.waitFor(() -> !ServerTexts.shows(songs, "Hill Song"));
        assertTrue(ServerTexts.shows(songs, "Sea Breeze"));
        PlaylistEntity stored = LiteOrmHelper.getInstance().query(
                QueryBuilder.create(PlaylistEntity.class).whereEquals("id", trip.getId())).get(0);
        // The stored song number drops from the 2 set at creation to 1, and the cover now comes
        // from the remaining song's id yt10, which is Sea Breeze.
        assertEquals(1, stored.getSongNumber());
        assertEquals("https://i.ytimg.com/vi/yt10/hqdefault.jpg", stored.getCover());
    }

    /** Night Road saved to the favourites the way the song lists save a heart. */
    private static void saveFavourite() {
        // The favourites playlist is changed in memory and then written with update, so the stored
        // copy holds the song with favorite set.
        PlayList favourites = PlaylistManager.getFavoritePlaylist();
        Song liked = new Song("Night Road", "", "", "The Lanterns", "yt00000002b");
        liked.favorite = true;
        favourites.addSong(liked);
        LiteOrmHelper.getInstance().update(favourites);
    }
}
