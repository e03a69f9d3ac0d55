/*
 * The radio screen's own sleep timer: the time picked on its wheels stops the station when it runs out;
 * opened again, its wheels list each hour and minute once.
 */
package com.galbefen.movcy.newplayer.player.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.util.UIHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RadioSleepTimerTest {

    @After
    public void resetSchedulers() {
        // Both tests install the trampoline I/O scheduler, and this reset removes it after each
        // one.
        RxJavaPlugins.reset();
    }

    /**
     * Only fake time passes: the main looper's clock jumps ahead by the given seconds and runs
     * every task due by then.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Depth-first walk that adds pickers in layout order, so index 0 is the first wheel (hours)
     * and index 1 the second (minutes). A NumberPicker is itself a ViewGroup, but it is matched
     * first, so its inner views are never searched.
     */
    private static void collectPickers(View view, List<NumberPicker> pickers) {
        if (view instanceof NumberPicker) {
            pickers.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectPickers(((ViewGroup) view).getChildAt(i), pickers);
            }
        }
    }

    /** Starts Radio One as the app does and binds its service; returns the service's binder. */
    private static IBinder startRadioOne(Application app) {
        String stream = "/sdcard/radio/one.mp3";
        // A duration of 3600000 ms (one hour) is far longer than the 61 seconds the first test
        // idles, so the end of the media can't be what stops playback.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(stream)),
                new ShadowMediaPlayer.MediaInfo(3600000, 0));
        RadioBean radio = new RadioBean();
        radio.id = "r1";
        radio.radio_name = "Radio One";
        radio.stream = Collections.singletonList(stream);
        // The caller reads the next started activity after this, so the call must request the
        // radio screen as well as the service.
        UIHelper.startRadioEpisodes(app, new PlayList(new Song("Radio One", "", "", "", "")), radio, 0, 0, 0, 0);
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        BackgroundRadioPlayer service = Robolectric.buildService(BackgroundRadioPlayer.class, serviceIntent)
                .create().startCommand(0, 1).get();
        IBinder binder = service.onBind(serviceIntent);
        // A later bindService from the radio screen gets this same binder, so the screen's timer
        // acts on the player the test checks.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundRadioPlayer.class), binder);
        return binder;
    }

    @Test
    public void timerPickedOnTheRadioScreenStopsTheStation() {
        // the stream is resolved at once rather than on a pool thread
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        IBinder binder = startRadioOne(app);
        RadioPlayerActivity activity = Robolectric.buildActivity(RadioPlayerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle(3);
        BaseRadioPlayer player = ((RadioPlayerServiceBinder) binder).getPlayerInstance();
        assertTrue(player.isPlaying());

        // 0 hours, 1 minute
        ServerTexts.touch(activity.getWindow(), activity.findViewById(R.id.iv_radio_timer));
        // The touch must have shown an AlertDialog; its custom content holds the wheels.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collectPickers(picker.getWindow().getDecorView(), wheels);
        // Only the minute wheel is moved; the hour wheel keeps its starting value.
        wheels.get(1).setValue(1);
        // The timer starts only when the positive button is clicked.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After 50 of the 60 seconds the station must still play, so the timer can't fire early.
        // Eleven more seconds bring the total to 61, past the minute, and playback must have
        // stopped.
        idle(50);
        assertTrue(player.isPlaying());
        idle(11);
        assertFalse(player.isPlaying());
    }

    @Test
    public void timerOpenedAgainListsEachHourOnce() throws InterruptedException {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        startRadioOne(app);
        RadioPlayerActivity activity = Robolectric.buildActivity(RadioPlayerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // This test waits until the timer icon is shown instead of idling a fixed three seconds.
        ServerTexts.waitFor(() -> activity.findViewById(R.id.iv_radio_timer).isShown());

        // opened, closed, and opened again: the wheels still list 0 to 24 hours and 0 to 60 minutes once
        ServerTexts.touch(activity.getWindow(), activity.findViewById(R.id.iv_radio_timer));
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        // Closing with the negative button dismisses the first dialog without setting a timer.
        ServerTexts.touch(first.getWindow(), first.getButton(AlertDialog.BUTTON_NEGATIVE));
        ServerTexts.waitFor(() -> !first.isShowing());
        assertFalse(first.isShowing());
        ServerTexts.touch(activity.getWindow(), activity.findViewById(R.id.iv_radio_timer));
        // The check compares against the first dialog's identity, so the test can't pass by
        // reading the dialog that was just closed.
        ServerTexts.waitFor(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker != first && picker.isShowing());
        List<NumberPicker> wheels = new ArrayList<>();
        collectPickers(picker.getWindow().getDecorView(), wheels);
        // Hours 0 to 24 inclusive make 25 entries, and minutes 0 to 60 make 61. If reopening added
        // the lists a second time, the counts would be 50 and 122.
        assertEquals(25, wheels.get(0).getDisplayedValues().length);
        assertEquals(61, wheels.get(1).getDisplayedValues().length);
    }
}
