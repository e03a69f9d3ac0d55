/*
 * The downloads page of the music screens' download buttons, in download mode: a movie that the
 * movie player saved to the movie download manager's records is listed on the downloads tab.
 */
package com.galbefen.movcy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.PlayHistoryBean;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.ui.activity.FragmentContainerActivity;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadTabsTest {

    @Test
    public void savedMovieIsListedOnTheDownloadsTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // saved the way the movie player saves what it plays
        PlayHistoryBean played = new PlayHistoryBean();
        played.movieId = "101";
        played.title = "The Long Road";
        played.rate = "8";
        DownloadManager2.getInstance().savePlayHistory(played);

        // as the main screen sets it once download mode is on
        PrefUtils.putBoolean(app, "DOWNLOAD_MODE", true);
        UIHelper.openDownloadPage(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(DownloadTabsFragment.class.getName(), opened.getStringExtra("key_class"));
        FragmentContainerActivity page = Robolectric.buildActivity(FragmentContainerActivity.class, opened).setup().get();
        ViewGroup list = page.findViewById(R.id.ikca);
        ServerTexts.waitFor(() -> list != null && ServerTexts.shows(list, "The Long Road"));
        assertTrue(ServerTexts.shows(list, "The Long Road"));
    }
}
