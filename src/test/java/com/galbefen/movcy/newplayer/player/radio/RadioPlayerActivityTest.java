/*
 * The radio player: a station started from a list plays in the radio service, and the radio
 * screen bound to it shows the station and pauses it; a signed-in listener sees the server's saved
 * mark on the station, shown by its colour, and takes it off.
 */
package com.galbefen.movcy.newplayer.player.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.mvc.activity.EmailSignUpActivity;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.ui.activity.ServerTexts;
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
        // The trampoline I/O scheduler set in openPlayer stays installed until this reset, so the
        // signed-in test also runs with it.
        RxJavaPlugins.reset();
    }

    /** Starts the station as a list row does, runs the radio service and opens the radio screen on it. */
    private static RadioPlayerActivity openPlayer(String id, IBinder[] binderOut) {
        // the stream is resolved at once rather than on a pool thread
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        // a phone has its device number from the start
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086");
        String stream = "/sdcard/radio/one.mp3";
        // The registered info gives the stream path a 600000 ms duration and no preparation delay,
        // so the shadow player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(stream)),
                new ShadowMediaPlayer.MediaInfo(600000, 0));
        RadioBean radio = new RadioBean();
        radio.id = id;
        radio.radio_name = "Radio One";
        radio.stream = Collections.singletonList(stream);
        // Both a service start and an activity start are read back below, so this call must
        // request both; Robolectric records them in order.
        UIHelper.playRadio(app, radio, "", 0, 0, 116, 4);

        Intent serviceIntent = shadowOf(app).getNextStartedService();
        BackgroundRadioPlayer service = Robolectric.buildService(BackgroundRadioPlayer.class, serviceIntent)
                .create().startCommand(0, 1).get();
        // binderOut is a one-slot array so the caller receives the binder as well as the returned
        // activity.
        binderOut[0] = service.onBind(serviceIntent);
        // Any later bindService for this component is answered with this same binder, so the
        // screen and the test drive one player instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundRadioPlayer.class), binderOut[0]);
        // setup() takes the screen built from the recorded start intent through create, start and
        // resume.
        RadioPlayerActivity activity = Robolectric.buildActivity(RadioPlayerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Three seconds of fake main-looper time let the bind callback and the player's posted
        // work arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    @Test
    public void stationPlaysAndTheScreenPausesIt() {
        IBinder[] binder = new IBinder[1];
        RadioPlayerActivity activity = openPlayer("r1", binder);

        BaseRadioPlayer player = ((RadioPlayerServiceBinder) binder[0]).getPlayerInstance();
        assertTrue(player.isPlaying());
        // The title shown is the radio_name given to the station in openPlayer.
        assertEquals("Radio One", ((TextView) activity.findViewById(R.id.song_name)).getText().toString());

        ServerTexts.touch(activity.getWindow(), activity.findViewById(R.id.control_play_pause));
        // Nothing is idled between the touch and this check, so the player must already be paused
        // when the touch returns.
        assertFalse(player.isPlaying());
    }

    @Test
    public void signedInListenerSeesTheServersMarkAndTakesItOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        EmailSignUpActivity signUp = Robolectric.buildActivity(EmailSignUpActivity.class,
                new Intent(app, EmailSignUpActivity.class)).setup().get();
        ((EditText) signUp.findViewById(R.id.ihri)).setText("radio" + System.nanoTime() + "@example.com");
        ((EditText) signUp.findViewById(R.id.iiaj)).setText("secret-pass");
        ((EditText) signUp.findViewById(R.id.ifsl)).setText("secret-pass");
        signUp.findViewById(R.id.ihif).performClick();
        // getCurrentUid is read below, so sign-up must have finished logging in first.
        ServerTexts.waitFor(UserDataCache::isLoggedIn);
        // saved earlier, on this or another phone
        boolean[] saved = new boolean[1];
        // The station is saved for this user before any radio screen opens, so a selected heart
        // can only come from what the server reports, not from a touch in this run.
        MovieDataManager.addFavRadio(UserDataCache.getCurrentUid(), "701", new ApiCallback3() {
            public void onSuccess(int code, String body) {
                saved[0] = true;
            }

            public void onFailed(int code, String msg) {
            }
        });
        ServerTexts.waitFor(() -> saved[0]);

        // The station opened has the same id, "701", as the one saved above.
        RadioPlayerActivity activity = openPlayer("701", new IBinder[1]);
        ImageView heart = activity.findViewById(R.id.iv_favourite);
        ServerTexts.waitFor(heart::isSelected);
        assertTrue(heart.isSelected());
        // The heart's current state drawable must be a ColorDrawable; its colour while selected is
        // kept so the colour after the touch can be compared with it.
        int savedColour = ((ColorDrawable) heart.getDrawable().getCurrent()).getColor();
        ServerTexts.touch(activity.getWindow(), heart);
        ServerTexts.waitFor(() -> !heart.isSelected());
        assertFalse(heart.isSelected());
        // the mark shows it
        assertNotEquals(savedColour, ((ColorDrawable) heart.getDrawable().getCurrent()).getColor());
    }
}
