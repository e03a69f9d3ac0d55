/*
 * The Me tab, signed out: playlists created with its own create row, by a finger on "Create
 * playlist" and on the dialog's "OK", are listed in its Created Playlists list.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.fragment.MeTabTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MeTabPlaylistsTest {

    @Test
    public void createdPlaylistsAreListedOnTheMeTab() throws Exception {
        // The same tab view serves both passes of the loop, so both playlists must land in one
        // list.
        MainActivity main = MeTabTest.main(RuntimeEnvironment.getApplication());
        View tab = MeTabTest.meTab(main);
        // Each pass waits for its name before the next touch on iloq, so the second dialog opens
        // only after the first playlist is listed.
        for (String name : new String[]{"Road Trip", "Late Night"}) {
            ServerTexts.touch(main.getWindow(), tab.findViewById(R.id.iloq));
            // getLatestDialog returns the most recently shown dialog, so the touch above must have
            // opened it; on the second pass it is the new dialog.
            Dialog input = ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.irge)).setText(name);
            // Pending main-looper work from setText runs before the dialog's button text is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ServerTexts.shows(input.findViewById(R.id.ihrw), "OK"));
            ServerTexts.touch(input.getWindow(), input.findViewById(R.id.iloo));
            ServerTexts.waitFor(() -> ServerTexts.shows(tab.findViewById(R.id.ibpf), name));
        }
        // Checking both names after the loop shows that creating "Late Night" did not replace
        // "Road Trip".
        assertTrue(ServerTexts.shows(tab.findViewById(R.id.ibpf), "Road Trip"));
        assertTrue(ServerTexts.shows(tab.findViewById(R.id.ibpf), "Late Night"));
    }
}
