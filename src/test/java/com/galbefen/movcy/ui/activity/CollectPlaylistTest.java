/*
 * A catalogue playlist collected with a finger on its page's "Save", signed out: the Me tab lists it
 * once shown again, the page opened again reads "Saved", and a second tap removes it from My Playlists.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.fragment.MineFragment;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CollectPlaylistTest {

    @Test
    public void reopenedPageShowsItSavedAndASecondTapRemovesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // The Me tab lives in the main screen, so it is started before the playlist page and then
        // paused and stopped, as it would be with the page opened over it.
        ActivityController<MainActivity> main = ServerTexts.startMain(null);
        main.pause().stop();
        PlaylistDetailActivity2 page = open(app);
        ServerTexts.touch(page.getWindow(), page.findViewById(R.id.ieva));
        // The flag is keyed by "FAVORITE_ALBUM" plus the playlist id 505. Its default of false
        // keeps the wait going until the tap has stored true.
        ServerTexts.waitFor(() -> (Boolean) CacheUtils.getCache(app, "FAVORITE_ALBUM505", false));
        page.finish();
        // Restarting and resuming the main screen is what shows the Me tab again, so its list can
        // pick up the newly saved playlist.
        main.restart().resume();
        // get() throws if no MineFragment is attached, which fails the test before any list is
        // read.
        View me = main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get().getView();
        ServerTexts.waitFor(() -> ServerTexts.shows(me.findViewById(R.id.ikru), "Rock Drive"));
        assertTrue(ServerTexts.shows(me.findViewById(R.id.ikru), "Rock Drive"));

        // The page is opened afresh, so its "Saved" label must come from the stored flag and not
        // from the earlier tap.
        PlaylistDetailActivity2 again = open(app);
        TextView save = again.findViewById(R.id.ieva);
        assertEquals("Saved", save.getText().toString());
        ServerTexts.touch(again.getWindow(), save);
        // The default here is true, so a missing key still counts as saved. The wait ends only
        // once the second tap has written false.
        ServerTexts.waitFor(() -> !(Boolean) CacheUtils.getCache(app, "FAVORITE_ALBUM505", true));
        assertEquals("Save", save.getText().toString());

        UIHelper.openCollectionPage(app);
        FragmentContainerActivity library = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView collected = library.findViewById(R.id.ikru);
        // "( 0 )" is the count label of My Playlists, so it shows that no collected playlist is
        // left after the removal.
        ServerTexts.waitFor(() -> ServerTexts.shows(library.findViewById(R.id.ijzf), "( 0 )"));
        assertEquals("( 0 )", ((TextView) library.findViewById(R.id.ijzf)).getText().toString());
        assertFalse(ServerTexts.shows(collected, "Rock Drive"));
    }

    /** Rock Drive's page, opened as a genre card opens it, once its songs are shown. */
    private static PlaylistDetailActivity2 open(Application app) throws InterruptedException {
        UIHelper.openPlaylistWithCover(app, "Rock Drive", "505", 0, "", 4);
        PlaylistDetailActivity2 page = Robolectric.buildActivity(PlaylistDetailActivity2.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Waiting for the songs means later taps and label checks run on a loaded page rather than
        // an empty one.
        ViewGroup songs = page.findViewById(R.id.ihzp);
        ServerTexts.waitFor(() -> ServerTexts.shows(songs, "Night Road"));
        return page;
    }
}
