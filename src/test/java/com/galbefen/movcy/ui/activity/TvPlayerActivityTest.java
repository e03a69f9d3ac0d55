/*
 * The TV player: a series picked in a list opens the player, which shows the series' season as the
 * content server serves it and lists its episodes.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TvPlayerActivityTest {

    @Test
    public void playerListsTheEpisodesOfTheSeason() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // type 2 is a TV series; no episode is given, so the player starts from the first one
        UIHelper.openPrepareFromPlayer(app, "201", "", 1, 2, "", 0, "Harbor Town", "");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TvPlayerActivity.class.getName(), intent.getComponent().getClassName());
        TvPlayerActivity activity = Robolectric.buildActivity(TvPlayerActivity.class, intent).setup().get();

        RecyclerView episodes = activity.findViewById(R.id.ikca);
        // the season's detail arrives from the server on the main thread
        for (int i = 0; i < 150 && episodes.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(3, episodes.getAdapter().getItemCount());
        assertEquals("Harbor Town - Season 1", ((TextView) activity.findViewById(R.id.ihwp)).getText().toString());
    }
}
