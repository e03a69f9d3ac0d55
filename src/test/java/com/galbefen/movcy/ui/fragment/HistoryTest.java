/*
 * Play history: what the players saved is listed on the history page that the home feed's
 * history row opens, movies on the first kind of page and TV series on the other.
 */
package com.galbefen.movcy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.PlayHistoryBean;
import com.galbefen.movcy.data.bean.DownloadRequest;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.downservice.movieservice.TvDownloadManager;
import com.galbefen.movcy.ui.activity.HistoryManageActivity;
import com.galbefen.movcy.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Each test saves one history entry through the same manager call a player uses, then opens the
 * history page through the app's own launcher, so the saving side and the page that reads it are
 * checked together.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Test
    public void watchedMovieIsListedOnTheHistoryPage() throws Exception {
        PlayHistoryBean watched = new PlayHistoryBean();
        watched.movieId = "101";
        watched.title = "The Long Road";
        // as the movie player saves what was played
        DownloadManager2.getInstance().savePlayHistory(watched);

        // Type 0 opens the movie page, whose rows are DownloadItem objects built from the saved
        // PlayHistoryBean, so the title must survive that conversion.
        PlayHistoryGridFragment page = open(0, PlayHistoryGridFragment.class);
        List<DownloadItem> rows = field(page, "items");
        assertEquals(1, rows.size());
        assertEquals("The Long Road", rows.get(0).title);
    }

    @Test
    public void watchedSeriesIsListedOnTheOtherHistoryPage() throws Exception {
        DownloadRequest watched = new DownloadRequest();
        watched.movieId = "201";
        watched.listId = "2011";
        watched.title = "Harbor Town";
        // as the TV player saves the series that was played
        TvDownloadManager.getInstance().saveHistory(watched);

        // Type 1 opens the series page, whose rows are DownloadRequest objects of the same kind as
        // the one saved.
        HistoryManageFragment page = open(1, HistoryManageFragment.class);
        List<DownloadRequest> rows = field(page, "items");
        assertEquals(1, rows.size());
        assertEquals("Harbor Town", rows.get(0).title);
    }

    /**
     * Opens the history page of the given type as the app does, builds the started activity from
     * the captured intent so its extras arrive, and returns the first fragment of the wanted
     * class.
     */
    private static <T extends Fragment> T open(int type, Class<T> kind) {
        Application app = RuntimeEnvironment.getApplication();
        UIHelper.openHistoryPage(app, type, 0);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HistoryManageActivity.class.getName(), opened.getComponent().getClassName());
        FragmentActivity screen = Robolectric.buildActivity(HistoryManageActivity.class, opened).setup().get();
        // Idling the main looper runs work posted during setup, such as fragment transactions and
        // the history load, before the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return kind.cast(f);
            }
        }
        // assertNotNull on null always throws, so this fails the test with a message naming the
        // missing class; the return below only satisfies the compiler.
        assertNotNull("the history page shows " + kind.getSimpleName(), null);
        return null;
    }

    /**
     * getDeclaredField looks only at the runtime class itself, not its superclasses, and the
     * unchecked cast means a wrong type surfaces as a ClassCastException where the caller assigns
     * the result.
     */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
