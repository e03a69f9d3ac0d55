/*
 * The lock screen's playback buttons: a finger on previous, play/pause and next sends 1, 2 and 3
 * on the bus, the values the playback notification's buttons send.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;

import com.galbefen.movcy.R;
import com.shapps.mintubeapp.event.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

    @Test
    public void playbackButtonsPostTheirControlValues() throws Exception {
        // Every object posted on the bus is appended in arrival order, and the subscription is
        // made before the activity is built so no post is missed.
        List<Object> posted = new ArrayList<>();
        Subscription subscription = RxBus.getInstance().toObservable().subscribe(posted::add);
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();

        // Each wait finishes before the next touch, which keeps the three posts in touch order.
        // List.contains uses equals, so the bus must post Integer values: a Long 1L would never
        // match.
        ServerTexts.touch(lock.getWindow(), lock.findViewById(R.id.ijvl));
        ServerTexts.waitFor(() -> posted.contains(1));
        ServerTexts.touch(lock.getWindow(), lock.findViewById(R.id.ipor));
        ServerTexts.waitFor(() -> posted.contains(2));
        ServerTexts.touch(lock.getWindow(), lock.findViewById(R.id.ifif));
        ServerTexts.waitFor(() -> posted.contains(3));
        // The bus is shared through getInstance, so unsubscribing before the assertion stops later
        // posts from reaching the list. The whole list is compared, so an extra or repeated post,
        // such as [1, 2, 2, 3], fails.
        subscription.unsubscribe();
        assertEquals(Arrays.asList(1, 2, 3), posted);
    }
}
