/*
 * The radio player's ongoing notification: posted on the app's one channel, and its buttons, as
 * the shade shows them, pause the station and change its repeat mode.
 */
package com.galbefen.movcy.newplayer.player.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.util.UIHelper;
import com.google.android.exoplayer2.Player;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RadioNotificationTest {

    /**
     * Resetting the RxJava hooks after each test undoes the trampoline I/O scheduler that the test
     * installs, so later tests in the same JVM get the normal I/O scheduler back.
     */
    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    @Test
    public void notificationButtonsSteerTheStation() {
        // the stream is resolved at once rather than on a pool thread
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        String stream = "/sdcard/radio/one.mp3";
        // Robolectric's ShadowMediaPlayer only plays data sources registered up front;
        // MediaInfo(600000, 0) gives this path a duration of 600000 ms (ten minutes) and no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(stream)),
                new ShadowMediaPlayer.MediaInfo(600000, 0));
        RadioBean radio = new RadioBean();
        radio.id = "r1";
        radio.radio_name = "Radio One";
        radio.stream = Collections.singletonList(stream);
        // The service intent is read back on the next line, so this call must request a service
        // start, which Robolectric records instead of running.
        UIHelper.startRadioEpisodes(app, new PlayList(new Song("Radio One", "", "", "", "")), radio, 0, 0, 0, 0);
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        // The service lifecycle is driven by hand: create, then one start command with flags 0 and
        // start id 1, using the same intent the app sent.
        BackgroundRadioPlayer service = Robolectric.buildService(BackgroundRadioPlayer.class, serviceIntent)
                .create().startCommand(0, 1).get();
        IBinder binder = service.onBind(serviceIntent);
        // Advancing the paused main looper by three seconds of fake time runs whatever the service
        // posted to reach the playing state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        BaseRadioPlayer player = ((RadioPlayerServiceBinder) binder).getPlayerInstance();
        assertTrue(player.isPlaying());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by this fixed id; if nothing was posted under it, the
        // getChannelId call below throws.
        Notification notification = shadowOf(manager).getNotification(1237890);
        assertEquals(1, manager.getNotificationChannels().size());
        assertEquals(manager.getNotificationChannels().get(0).getId(), notification.getChannelId());

        // Inflating the expanded RemoteViews into a throwaway parent gives real views whose click
        // handlers are the ones the shade would use.
        View shade = notification.bigContentView.apply(app, new FrameLayout(app));
        shade.findViewById(R.id.icni).performClick();
        // Idling after each click lets the work the click posted run before the player is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Player.REPEAT_MODE_ONE, player.getRepeatMode());
        shade.findViewById(R.id.ikqg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());
    }
}
