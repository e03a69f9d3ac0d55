/*
 * The TV player's centre popups, opened from its buttons: the speed menu sets the speed that the
 * label shows, and the episode grid switches to the episode tapped, which then plays.
 */
package com.galbefen.movcy.ui.popwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.MovieSeriesDetail2;
import com.galbefen.movcy.ui.activity.Aiek;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Both tests start from player(), which returns an Aiek screen already playing, and find popups
 * through popup(); entries are only ever added to opened, so the checks read its last entry.
 */
@RunWith(RobolectricTestRunner.class)
public class TvPlayerPopupsTest {
    /** The media the player has opened, in order. */
    private static final List<String> opened = new ArrayList<>();

    /**
     * Runs the main looper forward in 50 ms steps, sleeping 20 ms of real time after each to give
     * other threads time to run; the step count is millis / 50 rounded down, so idle(100) makes
     * two steps.
     */
    private static void idle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Opens the player on the first of the series' episodes, as the series screen's episode list does. */
    private static Aiek player() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // Each source the shadow MediaPlayer is asked about is logged into opened, read from its
        // dataSource field, and reported as 2,400,000 ms long with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.add(ReflectionHelpers.getField(source, "dataSource"));
            return new ShadowMediaPlayer.MediaInfo(2400000, 0);
        });
        // in download mode the player opens through the ad helper (with no ad forced nothing opens)
        PrefUtils.putBoolean(app, "DOWNLOAD_MODE", true);
        // The sids are "2011" plus a 1-based index (20111, 20112, 20113), so the second episode's
        // source can be recognised later by "e20112".
        List<MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2> episodes = new ArrayList<>();
        String[] titles = {"Arrival", "The Storm", "Low Tide"};
        for (int i = 0; i < titles.length; i++) {
            MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2 episode = new MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2();
            episode.sid = "2011" + (i + 1);
            episode.title = titles[i];
            episode.slink = "";
            episodes.add(episode);
        }
        UIHelper.showTvSeriesAd(app, "Harbor Town", "Arrival", "", "", "201", "20111", "2011", 0, episodes, "");
        // The intent that showTvSeriesAd started is taken from the application's shadow and built
        // into a running Aiek.
        Aiek player = Robolectric.buildActivity(Aiek.class, shadowOf(app).getNextStartedActivity()).setup().get();
        SeekBar progress = player.findViewById(R.id.ifbh);
        // Polls up to 100 times, 100 ms each, until the seek bar leaves 0, so the player that is
        // returned is already playing.
        for (int i = 0; i < 100 && progress.getProgress() == 0; i++) {
            idle(100);
        }
        assertTrue(progress.getProgress() > 0);
        return player;
    }

    private static PopupWindow popup() {
        // Idling first lets a popup that a click posted be shown before the latest one is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void speedMenuSetsTheSpeedTheLabelShows() throws Exception {
        Aiek player = player();
        TextView speed = player.findViewById(R.id.iqqc);
        speed.performClick();
        PopupWindow menu = popup();
        menu.getContentView().findViewById(R.id.ilyh).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Tapping the entry closes the menu, and the label takes the chosen speed's text.
        assertFalse(menu.isShowing());
        assertEquals("1.5X", speed.getText().toString());
        // reopened, the menu marks the speed that is set
        speed.performClick();
        // Both popup() calls return the reopened menu, because no other popup is shown in between.
        TextView chosen = popup().getContentView().findViewById(R.id.ilyh);
        TextView other = popup().getContentView().findViewById(R.id.iqis);
        assertEquals(player.getResources().getColor(R.color.cls), chosen.getCurrentTextColor());
        // The other entry only has to differ from the marked colour; no particular colour is
        // required of it.
        assertTrue(other.getCurrentTextColor() != chosen.getCurrentTextColor());
    }

    @Test
    public void episodeGridPlaysTheEpisodeTapped() throws Exception {
        Aiek player = player();
        // a finger on the episode-list icon that the player shows
        ServerTexts.touch(player.getWindow(), player.findViewById(R.id.ibbw));
        PopupWindow grid = popup();
        RecyclerView list = grid.getContentView().findViewById(R.id.ikca);
        // A RecyclerView binds no children until it is measured and laid out, and the child count
        // then checks that all three episodes are bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getChildCount());
        // Child 1 is the second episode, The Storm, with sid 20112.
        list.getChildAt(1).performClick();
        SeekBar progress = player.findViewById(R.id.ifbh);
        idle(200);
        assertEquals("The Storm", ((TextView) player.findViewById(R.id.iqfk)).getText().toString());
        // Only the newest entry is checked, because opened also holds the first episode's source.
        for (int i = 0; i < 100 && !opened.get(opened.size() - 1).contains("e20112"); i++) {
            idle(100);
        }
        assertTrue(opened.get(opened.size() - 1).contains("e20112"));
        // The position is read after the new source has opened, so the rise that follows shows
        // that the tapped episode is playing.
        int position = progress.getProgress();
        for (int i = 0; i < 50 && progress.getProgress() <= position; i++) {
            idle(100);
        }
        assertTrue(progress.getProgress() > position);
    }
}
