/*
 * The TV player: a series picked in a list opens the player, which shows the series' season as the
 * content server serves it and lists its episodes; a subtitle language picked for the episode shows
 * its cues; a finger on another episode in the grid plays that episode's video.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.dialogs.SubtitleDialog;
import com.galbefen.movcy.util.StoragePaths;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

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

    @Test
    public void pickedSubtitleShowsItsCueAndTheDialogCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2400000, 0));
        ServerTexts.load();
        UIHelper.openPrepareFromPlayer(app, "201", "", 1, 2, "", 0, "Harbor Town", "");
        TvPlayerActivity activity = Robolectric.buildActivity(TvPlayerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        activity.findViewById(R.id.ifjk).performClick();
        ServerTexts.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SubtitleDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the app's language (English) is picked on opening: let it arrive before picking another
        ServerTexts.waitFor(() -> new File(StoragePaths.getSubtitlePath(), "tv.201.en.srt").exists());
        RecyclerView languages = dialog.findViewById(R.id.ikca);
        languages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        languages.layout(0, 0, 1080, 1920);
        // an empty entry, then the server's order: English, Spanish
        languages.getChildAt(2).performClick();
        assertFalse(dialog.isShowing());

        SimpleExoPlayer player = ReflectionHelpers.getField(activity, "player");
        player.seekTo(2500);
        ServerTexts.waitFor(() -> "Bienvenido.".contentEquals(activity.tv_subtitle.getText()));
        assertEquals("Bienvenido.", activity.tv_subtitle.getText().toString());
    }

    @Test
    public void fingerOnAnotherEpisodePlaysIt() throws Exception {
        List<String> opened = new ArrayList<>();
        TvPlayerActivity activity = playFirstEpisode(opened);
        SimpleExoPlayer player = ReflectionHelpers.getField(activity, "player");
        View spinner = activity.control_progress_bar;
        RecyclerView episodes = activity.findViewById(R.id.ikca);
        ServerTexts.waitFor(() -> !opened.isEmpty() && spinner.getVisibility() == View.GONE);
        // episode 2 plays from the links in its page, episode 3 from the server's parse of its page
        for (String episode : new String[]{"2", "3"}) {
            ServerTexts.touch(activity.getWindow(), ServerTexts.find(episodes, episode));
            String video = "/e2011" + episode + "_";
            ServerTexts.waitFor(() -> opened.get(opened.size() - 1).contains(video) && spinner.getVisibility() == View.GONE);
            assertTrue(opened.get(opened.size() - 1), opened.get(opened.size() - 1).contains(video));
            assertEquals(View.GONE, spinner.getVisibility());
            assertTrue(player.getPlayWhenReady());
        }
    }

    @Test
    public void fingerOnAnEpisodeAfterTheServerParsedOnePlaysIt() throws Exception {
        List<String> opened = new ArrayList<>();
        TvPlayerActivity activity = playFirstEpisode(opened);
        View spinner = activity.control_progress_bar;
        RecyclerView episodes = activity.findViewById(R.id.ikca);
        ServerTexts.waitFor(() -> !opened.isEmpty() && spinner.getVisibility() == View.GONE);
        // 2 and 3 take the sources left after the own link; 3 ends with the server's parse, the
        // last source, and 2 picked after it plays again
        for (String episode : new String[]{"2", "3", "2"}) {
            int before = opened.size();
            ServerTexts.touch(activity.getWindow(), ServerTexts.find(episodes, episode));
            String video = "/e2011" + episode + "_";
            ServerTexts.waitFor(() -> opened.size() > before && opened.get(opened.size() - 1).contains(video)
                    && spinner.getVisibility() == View.GONE);
            assertTrue(opened.toString(), opened.size() > before && opened.get(opened.size() - 1).contains(video));
            assertEquals(View.GONE, spinner.getVisibility());
        }
    }

    /** Episode 1 of Harbor Town opened as its series page opens it; each video opened lands in opened. */
    private static TvPlayerActivity playFirstEpisode(List<String> opened) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.add(ReflectionHelpers.getField(source, "dataSource"));
            return new ShadowMediaPlayer.MediaInfo(2400000, 0);
        });
        ServerTexts.load();
        UIHelper.openPrepareFromPlayer(app, "201", "", 1, 2, "", 0, "Harbor Town", "");
        return Robolectric.buildActivity(TvPlayerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
    }
}
