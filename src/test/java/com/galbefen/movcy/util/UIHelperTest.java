/*
 * UIHelper's openers start the screen that they name, with the extras that the screen reads: the
 * "mine" page's sign-in entry (shown in the server's download mode), under a finger, opens the
 * sign-in screen through UIHelper.openSourcePage, and that screen takes the source that it was
 * opened from.
 */
package com.galbefen.movcy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.galbefen.movcy.R;
import com.galbefen.movcy.mvc.activity.SignInActivity;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UIHelperTest {

    @Test
    public void signInEntryOpensTheSignInScreenWithItsSource() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086");
        PrefUtils.putBoolean(app, "DOWNLOAD_MODE", true);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        host.get().setTheme(R.style.AppTheme);
        FragmentActivity activity = host.setup().get();
        MineFragment mine = new MineFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        ServerTexts.touch(activity.getWindow(), mine.getView().findViewById(R.id.ihll));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SignInActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("source"));
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, started).setup().get();
        assertTrue(signIn.findViewById(R.id.ievy).isShown());
    }
}
