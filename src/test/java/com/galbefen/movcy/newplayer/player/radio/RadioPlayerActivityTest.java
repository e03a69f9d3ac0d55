/*
 * The radio player: a station started from a list plays in the radio service, and the radio
 * screen bound to it shows the station and pauses it.
 */
package com.galbefen.movcy.newplayer.player.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.util.UIHelper;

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
public class RadioPlayerActivityTest {

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    @Test
    public void stationPlaysAndTheScreenPausesIt() {
        // the stream is resolved at once rather than on a pool thread
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        String stream = "/sdcard/radio/one.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(stream)),
                new ShadowMediaPlayer.MediaInfo(600000, 0));
        RadioBean radio = new RadioBean();
        radio.id = "r1";
        radio.radio_name = "Radio One";
        radio.stream = Collections.singletonList(stream);
        UIHelper.startRadioEpisodes(app, new PlayList(new Song("Radio One", "", "", "", "")), radio, 0, 0, 0, 0);

        Intent serviceIntent = shadowOf(app).getNextStartedService();
        BackgroundRadioPlayer service = Robolectric.buildService(BackgroundRadioPlayer.class, serviceIntent)
                .create().startCommand(0, 1).get();
        IBinder binder = service.onBind(serviceIntent);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundRadioPlayer.class), binder);
        RadioPlayerActivity activity = Robolectric.buildActivity(RadioPlayerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        BaseRadioPlayer player = ((RadioPlayerServiceBinder) binder).getPlayerInstance();
        assertTrue(player.isPlaying());
        assertEquals("Radio One", ((TextView) activity.findViewById(R.id.song_name)).getText().toString());

        activity.findViewById(R.id.control_play_pause).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());
    }
}
