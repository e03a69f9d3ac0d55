/*
 * The watch history page that the home's history entry opens: it lists the shows the player saved,
 * and in edit mode the picked ones are deleted.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.DownloadRequest;
import com.galbefen.movcy.downservice.movieservice.TvDownloadManager;
import com.galbefen.movcy.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryManageActivityTest {

    @Test
    public void savedShowsAreListedAndPickedOnesDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // saved as the TV player saves what is watched
        DownloadRequest watched = new DownloadRequest();
        watched.movieId = "201";
        watched.title = "Harbor Town";
        watched.listId = "2011";
        watched.videofrom = 1;
        TvDownloadManager.getInstance().saveHistory(watched);

        UIHelper.openHistoryPage(app, 1, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        HistoryManageActivity history = Robolectric.buildActivity(HistoryManageActivity.class, intent).setup().get();
        ViewGroup list = history.findViewById(R.id.rcyv);
        // The list fills after the screen is set up, so the check waits for the title instead of
        // reading it at once.
        ServerTexts.waitFor(() -> ServerTexts.shows(list, "Harbor Town"));
        assertTrue(ServerTexts.shows(list, "Harbor Town"));

        // This tap turns on edit mode, which the visible ly_button bar then confirms. Without edit
        // mode, the row click below would not pick the row.
        history.findViewById(R.id.igip).performClick();
        assertEquals(View.VISIBLE, history.findViewById(R.id.ly_button).getVisibility());
        list.getChildAt(0).performClick();
        history.findViewById(R.id.tv_delete).performClick();
        // Deletion updates the list after the click, hence the wait for the title to leave the
        // list.
        ServerTexts.waitFor(() -> !ServerTexts.shows(list, "Harbor Town"));
        assertFalse(ServerTexts.shows(list, "Harbor Town"));
        // An empty queryHistory proves the delete reached the stored history, not only the
        // adapter.
        assertTrue(TvDownloadManager.getInstance().queryHistory().isEmpty());
    }
}
