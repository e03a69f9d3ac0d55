/*
 * My Playlists, signed out: a playlist saved with its page's heart is listed among the collected
 * playlists of the library page, and a finger on its name opens that playlist again. Signed in,
 * a pull to refresh ends when the server answers without the user's playlists.
 */
package com.galbefen.movcy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.PlaylistEntity;
import com.galbefen.movcy.mvc.model.UserInfo;
import com.galbefen.movcy.ui.activity.FragmentContainerActivity;
import com.galbefen.movcy.ui.activity.PlaylistDetailActivity2;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.UIHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each test loads the server texts first, then opens the library through
 * UIHelper.openCollectionPage and builds the activity from the captured intent.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPlaylistsTest {

    @Test
    public void savedPlaylistIsListedAndOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // Opens the playlist page named Rock Drive with id 505 through the app's launcher; the
        // started intent is then built into the activity.
        UIHelper.openPlaylistWithCover(app, "Rock Drive", "505", 0, "", 4);
        PlaylistDetailActivity2 page = Robolectric.buildActivity(PlaylistDetailActivity2.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup songs = page.findViewById(R.id.ihzp);
        // The heart is pressed only after the page shows its songs, so the playlist's data has
        // loaded before it is saved.
        ServerTexts.waitFor(() -> ServerTexts.shows(songs, "Night Road"));
        page.findViewById(R.id.icgf).performClick();
        // The saved flag is cached under FAVORITE_ALBUM followed by the playlist id, here 505, and
        // reads false by default until the save lands.
        ServerTexts.waitFor(() -> (Boolean) CacheUtils.getCache(app, "FAVORITE_ALBUM505", false));

        // the library's "My Playlists" entry
        UIHelper.openCollectionPage(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        FragmentContainerActivity library = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        ListView collected = library.findViewById(R.id.ikru);
        TextView count = library.findViewById(R.id.ijzf);
        ServerTexts.waitFor(() -> ServerTexts.shows(collected, "Rock Drive"));
        assertTrue(ServerTexts.shows(collected, "Rock Drive"));
        // The label gives the number of collected playlists in that padded form, here one.
        assertEquals("( 1 )", count.getText().toString());

        View name = collected.getChildAt(0).findViewById(R.id.igzh);
        // The touch goes to the name view inside the first row; the started intent is then read
        // from the library activity rather than from the application.
        ServerTexts.touch(library.getWindow(), name);
        ServerTexts.waitFor(() -> shadowOf(library).peekNextStartedActivity() != null);
        Intent reopened = shadowOf(library).getNextStartedActivity();
        assertEquals(PlaylistDetailActivity2.class.getName(), reopened.getComponent().getClassName());
        // The reopened page gets the same id 505 under key_id.
        assertEquals("505", reopened.getStringExtra("key_id"));
    }

    @Test
    public void sameNamedCreatedPlaylistsShowTheirCount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // three playlists made with the same name, as the Me tab's create row saves them
        for (int i = 0; i < 3; i++) {
            PlaylistEntity mix = new PlaylistEntity();
            mix.setName("Mix");
            mix.setCover("");
            // Each call stores a separate entity despite the shared name, and blocking on first
            // waits until the store returns.
            AppRepository.getInstance().createLocalSongNew(mix).toBlocking().first();
        }

        UIHelper.openCollectionPage(app);
        FragmentContainerActivity library = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView created = library.findViewById(R.id.ibpf);
        // Three rows are expected, one for each stored entity.
        ServerTexts.waitFor(() -> created.getChildCount() == 3);
        assertEquals(3, created.getChildCount());
        // At least one row shows the shared name followed by 3 in parentheses.
        assertTrue(ServerTexts.shows(created, "Mix(3)"));
    }

    @Test
    public void pullToRefreshEndsWhenTheServerAnswersWithoutPlaylists() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // an account whose playlists were synced once, which the server answers "unknown user"
        UserInfo user = new UserInfo();
        // The sync flag is set so the library takes the path for an account whose collected
        // playlists were already synced.
        user.isSuccess_Sync_CollectPlaylist = true;
        UserDataCache.saveUserInfo("1", "1", user);

        UIHelper.openCollectionPage(app);
        FragmentContainerActivity library = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        SmartRefreshLayout refresh = library.findViewById(R.id.ifpe);
        // autoRefresh returns true when it starts a refresh, so this first call must start one.
        assertTrue(refresh.autoRefresh());
        // a second pull refreshes again only once the first has ended
        boolean[] again = {false};
        // The lambda writes to an array element because a captured local must be effectively
        // final; the wait repeats until a new pull starts, which shows the first one has ended.
        ServerTexts.waitFor(() -> again[0] = refresh.autoRefresh());
        assertTrue(again[0]);
    }
}
