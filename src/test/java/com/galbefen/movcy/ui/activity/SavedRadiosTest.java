/*
 * The saved radios screen that "My" page's radio entry opens: a station the listener liked while
 * signed out is listed, the search box narrows the list, and the "search online" row hands the
 * word to the search screen for radios; the radio page lists the saved stations under their title.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.util.TrackUtils;
import com.galbefen.movcy.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SavedRadiosTest {

    private static RadioBean radio(String id, String name) {
        RadioBean radio = new RadioBean();
        radio.id = id;
        radio.radio_name = name;
        radio.stream = Arrays.asList("http://127.0.0.1/none/" + id);
        return radio;
    }

    @Test
    public void likedStationsAreListedAndFiltered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // liked from the radio options, as a signed-out listener
        TrackUtils.addRadioFavorite(app, radio("701", "Sunny FM"));
        TrackUtils.addRadioFavorite(app, radio("703", "News 24"));
        // Saving may finish after the calls return, so the test waits until both stations are
        // stored.
        ServerTexts.waitFor(() -> TrackUtils.getSavedRadios().size() == 2);

        // SongSearchActivity is the screen that lists the saved stations here.
        SongSearchActivity saved = Robolectric.buildActivity(SongSearchActivity.class,
                new Intent(app, SongSearchActivity.class)).setup().get();
        View list = saved.findViewById(R.id.ikca);
        ServerTexts.waitFor(() -> ServerTexts.shows(list, "News 24"));
        assertTrue(ServerTexts.shows(list, "Sunny FM"));
        assertTrue(ServerTexts.shows(list, "News 24"));

        ((EditText) saved.findViewById(R.id.ikwi)).setText("news");
        ServerTexts.waitFor(() -> !ServerTexts.shows(list, "Sunny FM") && ServerTexts.shows(list, "News 24"));
        assertFalse(ServerTexts.shows(list, "Sunny FM"));
        assertTrue(ServerTexts.shows(list, "News 24"));

        // The search online row passes the word exactly as typed, together with musicType 3.
        saved.findViewById(R.id.ifar).performClick();
        Intent search = shadowOf(saved).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("news", search.getStringExtra("search_string"));
        // The default of 0 makes a missing extra fail the check.
        assertEquals(3, search.getIntExtra("musicType", 0));
    }

    @Test
    public void radioPageReadsSavedStationsOverTheSavedStations() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        TrackUtils.addRadioFavorite(app, radio("701", "Sunny FM"));
        // The test waits until the saved list is not empty before opening the radio page, which
        // reads it.
        ServerTexts.waitFor(() -> !TrackUtils.getSavedRadios().isEmpty());

        // The radio screen is opened from the application context and hosted in a
        // FragmentContainerActivity.
        UIHelper.openRadioScreen(app);
        FragmentContainerActivity radio = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The whole window is searched, because the saved section sits inside a fragment's views.
        View page = radio.getWindow().getDecorView();
        ServerTexts.waitFor(() -> ServerTexts.shows(page, "Saved Stations") && ServerTexts.shows(page, "Sunny FM"));
        assertTrue(ServerTexts.shows(page, "Saved Stations"));
        assertTrue(ServerTexts.shows(page, "Sunny FM"));
    }
}
