/*
 * The movie player: a movie picked in a list opens the player, which fetches the movie's detail
 * from the content server and shows its title and rating above the related lists.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.galbefen.movcy.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MoviePlayerActivity2Test {

    @Test
    public void playerShowsTheServedMovie() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's MediaPlayer plays only sources it is told of: every served link is a two-hour clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(7200000, 0));
        // type 1 is a movie
        UIHelper.openPrepareFromPlayer(app, "101", "", 1, 1, "", 0, "The Long Road", "");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MoviePlayerActivity2.class.getName(), intent.getComponent().getClassName());
        MoviePlayerActivity2 activity = Robolectric.buildActivity(MoviePlayerActivity2.class, intent).setup().get();

        // the detail arrives from the server on the main thread
        for (int i = 0; i < 150 && !"The Long Road".contentEquals(activity.tvTitle.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals("The Long Road", activity.tvTitle.getText().toString());
        assertEquals("7.8", activity.tvRate.getText().toString());
    }
}
