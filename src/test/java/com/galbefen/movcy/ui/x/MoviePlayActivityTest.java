/*
 * The trailer player: it finds the video in the trailer's page with the served pattern, plays it,
 * and its seek bar follows the playing position.
 */
package com.galbefen.movcy.ui.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.SeekBar;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.activity.ServerTexts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MoviePlayActivityTest {

    @Test
    public void trailerPlaysAndItsPositionAdvances() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // Robolectric's MediaPlayer plays only sources it is told of: every served video is 90 s long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(90000, 0));
        String base = System.getProperty("movcy.server.url", "http://127.0.0.1:8089/");
        MoviePlayActivity.launch(app, base + "web/watch/101", "The Long Road - Trailer", "Drama", "2021", "",
                "<video src=\"([^\"]+)\"");
        MoviePlayActivity activity = Robolectric.buildActivity(MoviePlayActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        SeekBar seekBar = activity.findViewById(R.id.ifbh);
        ServerTexts.waitFor(() -> seekBar.getProgress() >= 2000);
        assertEquals(90000, seekBar.getMax());
        int position = seekBar.getProgress();
        assertTrue(activity.isPlaying());
        ServerTexts.waitFor(() -> seekBar.getProgress() >= position + 1000);
        assertTrue(seekBar.getProgress() >= position + 1000);
    }
}
