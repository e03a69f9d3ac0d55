/*
 * The radio screens: the country search lists the server's countries, narrows them as the user
 * types and keeps the picked one; the genre grid that the radio home's "more" opens lists the
 * server's genres, and a tapped genre opens the list of its stations.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RadioScreensTest {

    @Test
    public void countrySearchFiltersAndKeepsThePickedCountry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // as MainActivity opens it from the radio page's title
        CountrySearchActivity2 activity = Robolectric.buildActivity(CountrySearchActivity2.class,
                new Intent(app, CountrySearchActivity2.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.ikca);
        ServerTexts.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.ikwi)).setText("fRa");
        ServerTexts.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView france = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ihwp);
        assertEquals("France", france.getText().toString());

        ServerTexts.touch(activity.getWindow(), france);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((String) CacheUtils.getCache(app, "RADIO_COUNTRY_INFO", "")).contains("\"FR\""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void genreGridOpensTheStationsOfTheTappedGenre() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // the extras that the radio home's "more" choice gives
        Intent intent = new Intent(app, CountryListActivity.class).putExtra("mordataType", 11)
                .putExtra("mordataTitle", "Genres").putExtra("morPage", 11);
        CountryListActivity grid = Robolectric.buildActivity(CountryListActivity.class, intent).setup().get();
        RecyclerView genres = grid.findViewById(R.id.ikca);
        ServerTexts.waitFor(() -> genres.findViewHolderForAdapterPosition(1) != null);
        assertEquals(3, genres.getAdapter().getItemCount());
        TextView rock = genres.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ihwp);
        assertEquals("Rock", rock.getText().toString());

        ServerTexts.touch(grid.getWindow(), rock);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(GenreListActivity.class.getName(), next.getComponent().getClassName());
        GenreListActivity stations = Robolectric.buildActivity(GenreListActivity.class, next).setup().get();
        RecyclerView list = stations.findViewById(R.id.ikca);
        ServerTexts.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        // the two Rock stations of the server: Goal Radio and London Rock
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Goal Radio", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.ihwp)).getText().toString());
        assertEquals("Genres", ((TextView) stations.findViewById(R.id.ihwp)).getText().toString());
    }
}
