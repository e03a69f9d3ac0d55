/*
 * The outside services' paths that end without them: a Google sign-in that the user cancels
 * leaves the sign-in screen as it was, signed out; sharing the app hands the system a share sheet
 * with the served text and link; and casting a movie with no device near finds none, while the
 * player and the device list stay usable.
 */
package com.galbefen.movcy.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.mvc.activity.SignInActivity;
import com.galbefen.movcy.ui.activity.DlnaCastActivity;
import com.galbefen.movcy.ui.activity.MainActivity;
import com.galbefen.movcy.ui.activity.MoviePlayerActivity2;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;

import org.cybergarage.user.service.DLNAService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInShareCastTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086");
    }

    @Test
    public void cancelledGoogleSignInLeavesTheScreenSignedOut() {
        ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class,
                new Intent(app, SignInActivity.class).putExtra("source", "2")).setup();
        SignInActivity signIn = controller.get();

        signIn.findViewById(R.id.ievy).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        ShadowActivity.IntentForResult picker = shadowOf(signIn).getNextStartedActivityForResult();
        assertNotNull("Google's account picker opened", picker);
        // The account picker answers a cancel the way Google's sign-in does: no account, status 12501.
        controller.pause();
        shadowOf(signIn).receiveResult(picker.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(loading.isShowing());
        assertFalse(signIn.isFinishing());
        assertFalse(UserDataCache.isLoggedIn());
        assertNull("no message for a cancel", ShadowToast.getLatestToast());
        assertTrue(signIn.findViewById(R.id.ievy).isShown());
    }

    @Test
    public void shareButtonSendsTheServedTextAndLink() throws Exception {
        // the main screen recreates itself once the server's switches and texts are in: tap its latest instance
        MainActivity main = ServerTexts.startMain(new Intent(app, MainActivity.class)).get();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens that the start itself opened are not the share sheet
        }

        main.findViewById(R.id.iroh).performClick();
        Intent chooser = null;
        for (int i = 0; i < 100 && chooser == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(app).getNextStartedActivity();
            if (chooser == null) {
                Thread.sleep(100);
            }
        }
        assertNotNull("the share sheet opened", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(StringResources.getInstance().getString(331), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String link = System.getProperty("movcy.server.url", "http://127.0.0.1:8089/") + "web/app";
        assertEquals("Listen and watch for free\n" + link, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void castingWithNoDeviceCastsNothingAndTheScreensStayUsable() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(7200000, 0));
        UIHelper.openPrepareFromPlayer(app, "101", "", 1, 1, "", 0, "The Long Road", "");
        Intent open = shadowOf(app).getNextStartedActivity();
        MoviePlayerActivity2 player = Robolectric.buildActivity(MoviePlayerActivity2.class, open).setup().get();

        // Chromecast: no device ever connects, so the cast tap hands nothing on and the player goes on.
        player.findViewById(R.id.ibqf).performClick();
        assertFalse(player.isFinishing());

        // DLNA: once the movie's link is in, the TV button opens the device search.
        Intent devices = null;
        for (int i = 0; i < 150 && devices == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            player.findViewById(R.id.ipof).performClick();
            devices = shadowOf(app).getNextStartedActivity();
            if (devices == null) {
                Thread.sleep(100);
            }
        }
        assertNotNull("the device list opened", devices);
        assertEquals(DlnaCastActivity.class.getName(), devices.getComponent().getClassName());
        assertEquals(DLNAService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertFalse(devices.getStringExtra("playUrl").isEmpty());

        DlnaCastActivity cast = Robolectric.buildActivity(DlnaCastActivity.class, devices).setup().get();
        ListView list = cast.findViewById(R.id.ikjw);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue("the empty list says so", list.getEmptyView().isShown());
        shadowOf(Looper.getMainLooper()).idle();
        cast.findViewById(R.id.iavn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(cast.isFinishing());
        assertFalse(player.isFinishing());
    }
}
