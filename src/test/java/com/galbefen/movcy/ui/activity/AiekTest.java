/*
 * The TV episode player (Aiek), opened the way UIHelper.openTvPlayer opens it for an episode:
 * the screen comes up with its views bound and shows the episode's title.
 */
package com.galbefen.movcy.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galbefen.movcy.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AiekTest {

    @Test
    public void episodePlayerOpens() throws Exception {
        ServerTexts.load();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.openTvPlayer(from, "Harbor Town", "Arrival", "", "", "201", "20111", "2011", 0, null, false, 0, "");
        Intent opened = shadowOf(from).getNextStartedActivity();
        Aiek player = Robolectric.buildActivity(Aiek.class, opened).setup().get();
        shadowOf(getMainLooper()).idle();

        assertTrue(ServerTexts.shows(player.getWindow().getDecorView(), "Arrival"));
    }
}
