/*
 * The network receiver that the main screen registers: when the network changes it hands the
 * network state to the download service, which resumes the downloads on wifi and marks them as
 * waiting for a network when there is none.
 */
package com.galbefen.movcy.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import com.galbefen.movcy.downservice.DownloadFileService;
import com.galbefen.movcy.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetWorkReceiverTest {

    @Test
    public void networkChangeResumesDownloadsOnWifiAndHoldsThemWithoutNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086");
        // Setting up the main screen registers the network receiver; idling runs the work its
        // start posted.
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The active network is reported as connected, available wifi; a null network below means
        // there is no connection at all.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent onWifi = downloadServiceStartedOnNetworkChange(app);
        assertEquals("ALL_START", onWifi.getAction());

        shadowOf(cm).setActiveNetworkInfo(null);
        Intent offline = downloadServiceStartedOnNetworkChange(app);
        assertEquals("NOTWORK", offline.getAction());
        // getIntExtra defaults to 0 here, so the value 800 must have been put on the intent.
        assertEquals(800, offline.getIntExtra("downloadType", 0));
    }

    private static Intent downloadServiceStartedOnNetworkChange(Application app) {
        // Every recorded service start is popped, including those from the main screen's launch
        // and from an earlier broadcast, so only the starts caused by this broadcast are examined.
        while (shadowOf(app).getNextStartedService() != null) {
            // services that the start itself began
        }
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast reaches registered receivers only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = null;
        // All starts are drained, and the last one aimed at DownloadFileService is kept; starts of
        // other services are ignored.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (DownloadFileService.class.getName().equals(next.getComponent().getClassName())) {
                started = next;
            }
        }
        assertNotNull("the download service was told", started);
        return started;
    }
}
