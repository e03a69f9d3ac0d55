/*
 * The radio screen that UIHelper opens: with no station played yet it lists the top stations of
 * the phone's country from the content server.
 */
package com.galbefen.movcy.ui.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.activity.FragmentContainerActivity;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric builds the activity and its views on the JVM, so the test drives the real screen
 * without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioCountryTest {

    @Test
    public void topStationsOfTheCountryAreListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        UIHelper.openRadioScreen(app);
        // openRadioScreen only records its start intent with the shadow application; building
        // FragmentContainerActivity from that intent is what creates the screen and the list read
        // below.
        FragmentContainerActivity screen = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View list = screen.findViewById(R.id.ikca);
        // The stations come in after setup, so the list is polled until the name shows; the
        // assertion then fails the test if the wait ended without it.
        ServerTexts.waitFor(() -> ServerTexts.shows(list, "Sunny FM"));
        assertTrue(ServerTexts.shows(list, "Sunny FM"));
    }
}
