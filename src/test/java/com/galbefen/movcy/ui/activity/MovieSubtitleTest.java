/*
 * The movie player: a finger on its play/pause icon pauses and resumes the movie; the subtitle
 * language picked in its dialog is fetched from the content server as a zip, and the line under
 * the picture shows each of its cues at the cue's time.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.UIHelper;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MovieSubtitleTest {

    /** The movie player as the app opens it, playing the server's movie. */
    private static MoviePlayerActivity2 openPlayer(String id, String title) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(7200000, 0));
        ServerTexts.load();
        UIHelper.openPrepareFromPlayer(app, id, "", 1, 1, "", 0, title, "");
        return Robolectric.buildActivity(MoviePlayerActivity2.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void playPauseIconPausesAndResumes() throws Exception {
        MoviePlayerActivity2 screen = openPlayer("101", "The Long Road");
        ServerTexts.waitFor(screen::isPlaying);

        ServerTexts.touch(screen.getWindow(), screen.findViewById(R.id.ikqg));
        ServerTexts.waitFor(() -> !screen.isPlaying());
        assertFalse(screen.isPlaying());
        ServerTexts.touch(screen.getWindow(), screen.findViewById(R.id.ikqg));
        ServerTexts.waitFor(screen::isPlaying);
        assertTrue(screen.isPlaying());
    }

    @Test
    public void pickedSubtitleShowsEachCueAtItsTime() throws Exception {
        MoviePlayerActivity2 screen = openPlayer("104", "Paper Moon");
        // once playing, the player fetches the movie's subtitle list
        ServerTexts.waitFor(() -> ReflectionHelpers.getField(screen, "subtitleResponse") != null);

        screen.findViewById(R.id.ifjk).performClick();
        RecyclerView languages = ShadowDialog.getLatestDialog().findViewById(R.id.ikca);
        languages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        languages.layout(0, 0, 1080, 1920);
        // listed by name: English, Spanish
        languages.getChildAt(1).performClick();
        ServerTexts.waitFor(() -> ReflectionHelpers.<Boolean>getField(screen, "subtitleReady"));

        SimpleExoPlayer player = ReflectionHelpers.getField(screen, "player");
        player.seekTo(2500);
        ServerTexts.waitFor(() -> "Bienvenido.".contentEquals(screen.tv_subtitle.getText()));
        assertEquals("Bienvenido.", screen.tv_subtitle.getText().toString());
        player.seekTo(4200);
        ServerTexts.waitFor(() -> "Fin.".contentEquals(screen.tv_subtitle.getText()));
        assertEquals("Fin.", screen.tv_subtitle.getText().toString());
    }
}
