/*
 * A series tapped in the TV Shows tab's feed opens its season screen, which lists the episodes of
 * the season picked in its season menu; an episode tapped there plays in the episode player. A
 * finger on the season screen's heart saves the series.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.ui.fragment.HomeFeedFragment;
import com.galbefen.movcy.ui.fragment.TopicTabFragment;
import com.galbefen.movcy.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * A tall screen lets the RecyclerView lay out more feed rows at once, since it creates views only
 * for rows that fit on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SeriesFromTvFeedTest {

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void heartOnTheSeasonScreenSavesTheSeries() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        UIHelper.openMovieSetup(app, "201", "", "", 9, 2, "Harbor Town", 0, "", "");
        // The season screen is built from the intent that openMovieSetup started from the
        // application context.
        Acke series = Robolectric.buildActivity(Acke.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView title = series.findViewById(R.id.ikur);
        // The heart is touched only after the title shows, that is, once the series has loaded.
        ServerTexts.waitFor(() -> "Harbor Town".contentEquals(title.getText()));

        // the heart flips what is saved (the database outlives a test)
        boolean saved = DownloadManager2.getInstance().isFavorite("201TV2");
        ServerTexts.touch(series.getWindow(), series.findViewById(R.id.ifwu));
        shadowOf(Looper.getMainLooper()).idle();
        // Both the stored favourite and the heart's selected state must follow the flip.
        assertEquals(!saved, DownloadManager2.getInstance().isFavorite("201TV2"));
        assertEquals(!saved, series.findViewById(R.id.ifwu).isSelected());
    }

    @Test
    public void seriesTappedInTheTvFeedPlaysAnEpisodeOfThePickedSeason() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> opened = new ArrayList<>();
        // Every source the media player opens is recorded, and each reports a length of 2400000 ms
        // (40 minutes), so the list shows which episode was opened last.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.add(ReflectionHelpers.getField(source, "dataSource"));
            return new ShadowMediaPlayer.MediaInfo(2400000, 0);
        });
        ServerTexts.load();
        MainActivity main = ServerTexts.startMain(null).get();
        // The feed is found among the child fragments of the TopicTabFragment; if more than one
        // matched, the last would be kept.
        View feed = null;
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof TopicTabFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof HomeFeedFragment) {
                        feed = page.getView();
                    }
                }
            }
        }
        assertNotNull("the TV Shows tab shows its feed", feed);
        View root = feed;
        ServerTexts.waitFor(() -> ServerTexts.shows(root, "Harbor Town"));
        View cell = ServerTexts.find(root, "Harbor Town");
        // The loop climbs from the text up to the RecyclerView's direct child, the row view that
        // gets the click.
        while (!(cell.getParent() instanceof RecyclerView)) {
            cell = (View) cell.getParent();
        }
        cell.performClick();

        Intent series = shadowOf(app).getNextStartedActivity();
        assertEquals(Acke.class.getName(), series.getComponent().getClassName());
        Acke seasons = Robolectric.buildActivity(Acke.class, series).setup().get();
        TextView season = seasons.findViewById(R.id.ianz);
        ListView episodes = seasons.findViewById(R.id.iagn);
        // the screen opens on the last season
        ServerTexts.waitFor(() -> "Season 2".contentEquals(season.getText()) && episodes.getCount() == 2);
        assertEquals(2, episodes.getCount());

        // a finger on the season that the picker shows
        ServerTexts.touch(seasons.getWindow(), season);
        shadowOf(Looper.getMainLooper()).idle();
        // The season choices are read from the popup window that the touch opened.
        ListView menu = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.iloe);
        assertEquals("Season 1", menu.getAdapter().getItem(0).toString());
        // Position 0 is Season 1, and choosing it reloads the list with three episodes.
        menu.performItemClick(null, 0, 0);
        ServerTexts.waitFor(() -> "Season 1".contentEquals(season.getText()) && episodes.getCount() == 3);
        assertEquals(3, episodes.getCount());

        // Position 0 is the first episode of Season 1.
        episodes.performItemClick(null, 0, 0);
        Intent episode = shadowOf(app).getNextStartedActivity();
        assertEquals(Aiek.class.getName(), episode.getComponent().getClassName());
        Aiek player = Robolectric.buildActivity(Aiek.class, episode).setup().get();
        SeekBar progress = player.findViewById(R.id.ifbh);
        // Progress above 0 shows that playback is moving, not merely that the screen opened.
        ServerTexts.waitFor(() -> progress.getProgress() > 0);
        // The last recorded source is checked, not the first, because the list keeps every source
        // opened during the test.
        assertTrue("the season's first episode plays", opened.get(opened.size() - 1).contains("e20111"));
        assertTrue(progress.getProgress() > 0);
    }

}
