/*
 * A movie tapped on a performer page opens the movie player on it: at once when no ad is forced,
 * and through the ad event in download mode, where the ad SDK's stand-in has no fill; each opened
 * movie is counted.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ads.InterstitialAdHelper;
import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MovieTapTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps the performer's first movie (The Long Road, id 101) and returns what it started. */
    private Intent tapFirstMovie() throws Exception {
        ServerTexts.load();
        UIHelper.playMovie(app, "301", "Lena Ward", "");
        MovieDetailActivity page = Robolectric.buildActivity(MovieDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView grid = page.findViewById(R.id.ilun);
        ServerTexts.waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void tappedMovieOpensThePlayerOnIt() throws Exception {
        Intent player = tapFirstMovie();
        assertEquals(MoviePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("101", player.getStringExtra("movie_id"));

        MoviePlayerActivity screen = Robolectric.buildActivity(MoviePlayerActivity.class, player).setup().get();
        ServerTexts.waitFor(() -> "The Long Road".contentEquals(screen.tv_title2.getText()));
        assertEquals("The Long Road", screen.tv_title2.getText().toString());
    }

    @Test
    public void inDownloadModeTheAdWithNoFillLetsTheMovieOpen() throws Exception {
        PrefUtils.putBoolean(app, "DOWNLOAD_MODE", true);
        Intent player = tapFirstMovie();
        assertEquals(MoviePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("101", player.getStringExtra("movie_id"));
        assertFalse(InterstitialAdHelper.isShowing);
    }

    @Test
    public void eachMovieThatThePlayerOpensIsCounted() throws Exception {
        int before = AdManager.getInstance().moviePlayCount;
        tapFirstMovie();
        tapFirstMovie();
        assertEquals(before + 2, AdManager.getInstance().moviePlayCount);
    }
}
