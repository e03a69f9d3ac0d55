/*
 * The movie detail page: a movie picked in a list opens its detail, which shows the movie that the
 * content server serves for that id (title, description, genre and date).
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MovieDetailActivity2Test {

    @Test
    public void detailShowsTheServedMovie() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as the movie lists open a movie: its id and its title
        UIHelper.closeAllPlayersAndOpen(app, "101", "The Long Road");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MovieDetailActivity2.class.getName(), intent.getComponent().getClassName());
        MovieDetailActivity2 activity = Robolectric.buildActivity(MovieDetailActivity2.class, intent).setup().get();

        View subscribe = activity.findViewById(R.id.ijik);
        // the detail arrives from the server on the main thread and then shows the subscribe button
        for (int i = 0; i < 150 && subscribe.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals("The Long Road", ((TextView) activity.findViewById(R.id.ikur)).getText().toString());
        assertEquals("Two strangers share a drive across the country.",
                ((TextView) activity.findViewById(R.id.icrb)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.iqeb)).getText().toString().endsWith(": Drama"));
        assertTrue(((TextView) activity.findViewById(R.id.ibio)).getText().toString().endsWith(": 2021"));
    }
}
