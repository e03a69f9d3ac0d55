/*
 * The ad slots of the main screen with the ad SDKs' stand-ins, which answer every load with no
 * fill: the interstitial that the main screen loads at start is never ready, so a file opened in
 * the app while ads are on goes straight to the player; and the "remove ads" reward, with no
 * video to show, says so in the text that the code shows for it.
 */
package com.galbefen.movcy.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.galbefen.movcy.R;
import com.galbefen.movcy.newplayer.player.BackgroundPlayerActivity;
import com.galbefen.movcy.ui.activity.MainActivity;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdNoFillTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086");
    }

    @Test
    public void interstitialWithNoFillLetsAnOpenedSongPlay() {
        // ads are on: the code would show the interstitial before the player if one were ready
        PrefUtils.putBoolean(app, "DOWNLOAD_MODE", true);
        Intent open = new Intent(app, MainActivity.class).setData(Uri.parse("file:///sdcard/Music/Evening Song.mp3"));
        Robolectric.buildActivity(MainActivity.class, open).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(InterstitialAdHelper.getInstance().isInterstitialReady());
        Intent player = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (BackgroundPlayerActivity.class.getName().equals(next.getComponent().getClassName())) {
                player = next;
            }
        }
        assertNotNull("the player opened", player);
        assertEquals(118, player.getIntExtra("MAIN_COME_FROM2", 0));
        assertFalse(InterstitialAdHelper.isShowing);
    }

    @Test
    public void removeAdsWithNoVideoSaysThatNoneIsReady() throws Exception {
        // the main screen recreates itself once the server's switches and texts are in: tap its latest instance
        MainActivity main = ServerTexts.startMain(new Intent(app, MainActivity.class)).get();
        // the numbered texts come from the content server
        for (int i = 0; i < 100 && StringResources.getInstance().getString(272).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        String noVideo = StringResources.getInstance().getString(272);
        assertFalse(noVideo.isEmpty());

        main.findViewById(R.id.ioss).performClick();
        // ButterKnife takes the next tap only once the main thread has run
        shadowOf(Looper.getMainLooper()).idle();
        Dialog removeAds = ShadowDialog.getLatestDialog();
        assertTrue(removeAds.isShowing());
        removeAds.findViewById(R.id.ingu).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(noVideo, ShadowToast.getTextOfLatestToast());
        assertTrue("the dialog waits for a video", removeAds.isShowing());
        assertFalse(RewardedVideoManager.rewardPending);
    }
}
