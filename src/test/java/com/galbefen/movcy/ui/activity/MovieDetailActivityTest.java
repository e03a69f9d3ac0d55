/*
 * The performer page that a tapped star opens: it lists the performer's movies and shows from the
 * content server.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MovieDetailActivityTest {

    @Test
    public void performerPageListsTheirMoviesAndShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // as the star lists open a star: its id, name and cover
        UIHelper.playMovie(app, "301", "Lena Ward", "");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), intent.getComponent().getClassName());
        MovieDetailActivity activity = Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get();
        assertEquals("Lena Ward", ((TextView) activity.findViewById(R.id.inwj)).getText().toString());

        RecyclerView grid = activity.findViewById(R.id.ilun);
        ServerTexts.waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        // two movies (The Long Road, Paper Moon), then the show Harbor Town
        assertEquals(3, grid.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        assertEquals("The Long Road", ((TextView) first.itemView.findViewById(R.id.ihwp)).getText().toString());
    }
}
