/*
 * The podcast pages and their presenters: the podcast home (PodcastPresenter) lists the served
 * genres with their podcasts, a genre's header opens the genre's list through UIHelper, and that
 * list (PodcastListPresenter) shows the genre's podcasts; the listener's subscriptions have their own
 * row, which opens their list.
 */
package com.galbefen.movcy.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.PodcastSub;
import com.galbefen.movcy.newplayer.player.radio.RadioPlayerActivity;
import com.galbefen.movcy.ui.activity.PodcastDetailActivity;
import com.galbefen.movcy.ui.activity.PodcastListActivity;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.ui.fragment.PodcastHomeFragment;
import com.galbefen.movcy.util.TrackUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PodcastPresentersTest {

    @Test
    public void genreOfThePodcastHomeOpensTheListOfItsPodcasts() throws Exception {
        // Retrofit hands replies to the main thread only where it sees Android's VM, as on a phone.
        System.setProperty("java.vm.name", "Dalvik");
        Application app = RuntimeEnvironment.getApplication();
        // The device number is set before the home opens, because the home's first requests start
        // as soon as it is added.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086");
        FragmentActivity activity = openHome();

        // waitForText polls for up to 150 rounds, so a genre that hasn't arrived by then yields
        // null and fails the assertion.
        View genre = waitForText(activity.getWindow().getDecorView(), "Technology");
        assertNotNull("the served genre is listed", genre);
        // The walk goes up from the genre's text to the first ancestor that contains a view with
        // id iarh; that ancestor is the genre's section, and its iarh is the header touched. The
        // loop assumes such an ancestor exists.
        View header = genre;
        while (header.findViewById(R.id.iarh) == null) {
            header = (View) header.getParent();
        }
        ServerTexts.touch(activity.getWindow(), header.findViewById(R.id.iarh));
        // The click records the start of the list screen only when the main looper runs what it
        // posted.
        shadowOf(Looper.getMainLooper()).idle();

        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(PodcastListActivity.class.getName(), open.getComponent().getClassName());
        // The genre's id and title travel to the list as these two extras.
        assertEquals("41", open.getStringExtra(PodcastListActivity.KEY_ID));
        assertEquals("Technology", open.getStringExtra(PodcastListActivity.KEY_TITLE));
        // The list screen is built from the exact intent the header produced, so it loads the
        // genre that the header chose.
        PodcastListActivity list = Robolectric.buildActivity(PodcastListActivity.class, open).setup().get();
        assertNotNull("the genre's podcast is listed", waitForText(list.getWindow().getDecorView(), "Tech Minute"));
    }

    @Test
    public void subscriptionsHaveTheirOwnRowThatOpensTheirList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        PodcastSub sub = new PodcastSub();
        sub.id = "802";
        sub.name = "Bedtime Tales";
        sub.url = "http://127.0.0.1/web/podcast/802.xml";
        // The subscription is stored before the home opens, so the home reads it when it loads.
        AppRepository.getInstance().createPodcastSub(sub).subscribe();
        FragmentActivity activity = openHome();

        View heading = waitForText(activity.getWindow().getDecorView(), "My Subscriptions");
        assertNotNull("the subscriptions row is named for them", heading);
        View row = heading;
        // The walk stops at the first ancestor that holds a view with id ifhp; that ancestor is
        // the subscriptions row, which must contain the subscribed name and its own iarh header.
        while (row.findViewById(R.id.ifhp) == null) {
            row = (View) row.getParent();
        }
        assertNotNull(ServerTexts.find(row, "Bedtime Tales"));
        ServerTexts.touch(activity.getWindow(), row.findViewById(R.id.iarh));
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(PodcastListActivity.class.getName(), open.getComponent().getClassName());
        // getStringExtra returns null for a missing extra, so this passes only when the
        // subscription row sends an id that is present and empty, unlike a genre's id.
        assertEquals("", open.getStringExtra(PodcastListActivity.KEY_ID));
    }

    @Test
    public void fingerOnAPodcastTileOpensThePodcast() throws Exception {
        ServerTexts.load();
        PodcastDetailActivity podcast = openPodcast("Tech Minute");
        View episodes = podcast.getWindow().getDecorView();
        // Episodes load after the page opens, so the page is polled until one of them appears.
        ServerTexts.waitFor(() -> ServerTexts.shows(episodes, "Chips"));
        assertTrue(ServerTexts.shows(episodes, "Phones"));
        assertTrue(ServerTexts.shows(episodes, "Chips"));
    }

    @Test
    public void savedEpisodeLeavesTheOthersUnsaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        PodcastDetailActivity podcast = openPodcast("Tech Minute");
        View episodes = podcast.getWindow().getDecorView();
        ServerTexts.waitFor(() -> ServerTexts.shows(episodes, "Chips"));
        // the episode plays in the radio player, whose heart saves it
        ServerTexts.touch(podcast.getWindow(), ServerTexts.find(episodes, "Chips"));
        // The episode's touch starts the radio player asynchronously, so the test polls until the
        // start is recorded.
        ServerTexts.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        RadioPlayerActivity player = Robolectric.buildActivity(RadioPlayerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ImageView heart = player.findViewById(R.id.iv_favourite);
        ServerTexts.touch(player.getWindow(), heart);
        ServerTexts.waitFor(heart::isSelected);
        assertTrue(heart.isSelected());

        // another episode of the podcast, played next, is not saved
        shadowOf(app).clearNextStartedActivities();
        ServerTexts.touch(podcast.getWindow(), ServerTexts.find(episodes, "Phones"));
        ServerTexts.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Boolean[] saved = new Boolean[1];
        // The Boolean array starts as null, so the wait below can tell that no answer has arrived
        // yet from an answer of false.
        TrackUtils.checkFavorite(isFavorite -> saved[0] = isFavorite);
        ServerTexts.waitFor(() -> saved[0] != null);
        assertFalse(saved[0]);
    }

    /** The podcast page that a finger on the podcast's tile on the podcast home opens. */
    private static PodcastDetailActivity openPodcast(String title) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity home = openHome();
        View window = home.getWindow().getDecorView();
        ServerTexts.waitFor(() -> ServerTexts.shows(window, title));
        ServerTexts.touch(home.getWindow(), ServerTexts.find(window, title));
        // Idling lets the tile's click record the start of the podcast page before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(PodcastDetailActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(PodcastDetailActivity.class, open).setup().get();
    }

    /**
     * PodcastHomeFragment is hosted in a plain FragmentActivity. The theme is set on the activity
     * before setup() so that inflation uses AppTheme, and commitNow attaches the fragment right
     * away, so its views exist when this returns.
     */
    private static FragmentActivity openHome() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        host.get().setTheme(R.style.AppTheme);
        FragmentActivity activity = host.setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PodcastHomeFragment.newInstance(0)).commitNow();
        return activity;
    }

    /**
     * Each round runs the main looper and lays the tree out at an exact 1080×1920, so that lists
     * create their item views, then searches for the text. It sleeps 100 ms of real time so
     * background network threads can progress. Across 150 rounds that is at least 15 seconds
     * before it gives up and returns null.
     */
    private static View waitForText(View root, String text) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            View found = ServerTexts.find(root, text);
            if (found != null) {
                return found;
            }
            Thread.sleep(100);
        }
        return null;
    }

}
