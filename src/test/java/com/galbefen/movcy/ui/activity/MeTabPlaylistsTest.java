/*
 * The Me tab, signed out: playlists created with its own create row are listed in its Created
 * Playlists list.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MeTabPlaylistsTest {

    @Test
    public void createdPlaylistsAreListedOnTheMeTab() throws Exception {
        ServerTexts.load();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MineFragment me = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                me = (MineFragment) f;
            }
        }
        assertNotNull(me);
        View tab = me.getView();
        for (String name : new String[]{"Road Trip", "Late Night"}) {
            tab.findViewById(R.id.iepj).performClick();
            Dialog input = ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.irge)).setText(name);
            input.findViewById(R.id.ihrw).performClick();
            ServerTexts.waitFor(() -> ServerTexts.shows(tab.findViewById(R.id.ibpf), name));
        }
        assertTrue(ServerTexts.shows(tab.findViewById(R.id.ibpf), "Road Trip"));
        assertTrue(ServerTexts.shows(tab.findViewById(R.id.ibpf), "Late Night"));
    }
}
