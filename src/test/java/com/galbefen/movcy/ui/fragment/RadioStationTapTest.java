/*
 * A station tapped on the radio country page, or anywhere on its row in the radio search results,
 * opens the radio player on that station.
 */
package com.galbefen.movcy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.internal.FacebookInitProvider;
import com.galbefen.movcy.R;
import com.galbefen.movcy.newplayer.player.radio.BaseRadioPlayer;
import com.galbefen.movcy.newplayer.player.radio.RadioPlayerActivity;
import com.galbefen.movcy.ui.activity.FragmentContainerActivity;
import com.galbefen.movcy.ui.activity.SearchActivity2;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Both tests end the same way: the touch must start RadioPlayerActivity and leave
 * BaseRadioPlayer.playingId, read through the class, naming the station whose row was touched.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioStationTapTest {

    @Test
    public void tappedStationOpensThePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        UIHelper.openRadioScreen(app);
        FragmentContainerActivity screen = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.ikca);
        // Row 0 has no view holder until the list has data and has laid it out, so the test waits
        // for one instead of reading it right after setup.
        ServerTexts.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        TextView name = row.itemView.findViewById(R.id.ihwp);

        // a finger on the station's name
        ServerTexts.touch(screen.getWindow(), name);
        // A touch sent through the window posts its click rather than running it, so the main
        // looper is idled before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns null when no start was recorded, and assertNotNull turns
        // that into a plain failure before getComponent is called.
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertNotNull(player);
        assertEquals(RadioPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The name shown in the touched row must equal the one the player was handed, which ties
        // the tap to that row's station and not to another.
        assertEquals(name.getText().toString(), BaseRadioPlayer.playingId.radio_name);
    }

    @Test
    public void stationTappedInSearchResultsOpensThePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // Robolectric starts no provider of the manifest; a phone starts this one with the app.
        Robolectric.buildContentProvider(FacebookInitProvider.class).create();
        // openSearch returns only once the search home shows the server's trending words, so the
        // box is ready before a word is typed into it.
        SearchActivity2 search = SearchBarTest.openSearch(new Intent(app, SearchActivity2.class));
        SearchHostFragment host = (SearchHostFragment) search.getSupportFragmentManager().findFragmentById(R.id.infj);
        EditText box = search.findViewById(R.id.ikwi);
        box.setText("paris");
        // IME_ACTION_SEARCH is what the keyboard's search key sends, so this starts the search for
        // "paris" the way a user does.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // resultFragment stays null until a search is made, and mTabLayout is needed to touch the
        // radio tab, so both must exist before going on.
        ServerTexts.waitFor(() -> host.resultFragment != null && host.resultFragment.mTabLayout != null);
        SearchRadioFragment radios = null;
        // The radio tab's place is not assumed; the loop keeps the last SearchRadioFragment found,
        // and its index in fragments picks the tab to touch.
        for (androidx.fragment.app.Fragment tab : host.resultFragment.fragments) {
            if (tab instanceof SearchRadioFragment) {
                radios = (SearchRadioFragment) tab;
            }
        }
        ServerTexts.touch(search.getWindow(), host.resultFragment.mTabLayout.getTabAt(host.resultFragment.fragments.indexOf(radios)).view);
        // radios is assigned inside the loop and so cannot be captured by a lambda; this
        // effectively final copy can.
        SearchRadioFragment page = radios;
        // mRecyclerview is checked for null first because the page's list may not exist until its
        // tab has been chosen.
        ServerTexts.waitFor(() -> page.mRecyclerview != null && ServerTexts.shows(page.mRecyclerview, "Radio Paris"));
        TextView name = null;
        // Only the list's laid-out children are searched, so the station must be among the rows on
        // screen; if several match, the last one is used.
        for (int i = 0; i < page.mRecyclerview.getChildCount(); i++) {
            TextView row = page.mRecyclerview.getChildAt(i).findViewById(R.id.ihwp);
            if (row != null && "Radio Paris".contentEquals(row.getText())) {
                name = row;
            }
        }

        // a finger on the station's name
        ServerTexts.touch(search.getWindow(), name);
        shadowOf(Looper.getMainLooper()).idle();
        Intent player = shadowOf(search).getNextStartedActivity();
        assertNotNull(player);
        assertEquals(RadioPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The station name is checked against the word the server gave for the search, not read
        // back from the row.
        assertEquals("Radio Paris", BaseRadioPlayer.playingId.radio_name);
    }
}
