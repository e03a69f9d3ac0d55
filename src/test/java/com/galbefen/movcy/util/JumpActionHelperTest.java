/*
 * A pushed message's action, as the main screen reads it from the notification's extras
 * (JumpActionHelper.handleJobJump): an in-app link opens the browser page on that address, a search
 * word opens the search results for it, a movie opens its player.
 */
package com.galbefen.movcy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.ui.activity.FragmentHostActivity;
import com.galbefen.movcy.ui.activity.MainActivity;
import com.galbefen.movcy.ui.activity.MoviePlayerActivity;
import com.galbefen.movcy.ui.activity.SearchResultActivity;
import com.galbefen.movcy.ui.activity.ServerTexts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class JumpActionHelperTest {

    @Test
    public void pushedActionOpensTheScreenItNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        AdManager.getInstance().setRewardedReady(false);
        // The address defaults to a local server on port 8089 unless the movcy.server.url property
        // names another, and the browser check compares this full string.
        String page = System.getProperty("movcy.server.url", "http://127.0.0.1:8089/") + "web/guide";
        Intent push = new Intent(app, MainActivity.class)
                .putExtra("flag", "interurl").putExtra("url", page).putExtra("jobid", "77");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, push).setup();
        // Idling runs whatever MainActivity posted while setting up, before the started intents
        // are searched.
        shadowOf(Looper.getMainLooper()).idle();

        // started skips any other screens MainActivity opened and builds the first
        // FragmentHostActivity from its intent.
        Intent opened = started(app, FragmentHostActivity.class);
        FragmentHostActivity browser = Robolectric.buildActivity(FragmentHostActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = browser.findViewById(R.id.inhz);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // Later pushes reach the same running MainActivity through newIntent, and each check reads
        // the extra that the started screen takes: search_string for word, movie_id for mid.
        main.newIntent(new Intent(app, MainActivity.class).putExtra("flag", "searchresult").putExtra("word", "night"));
        assertEquals("night", started(app, SearchResultActivity.class).getStringExtra("search_string"));

        main.newIntent(new Intent(app, MainActivity.class).putExtra("flag", "playmtype").putExtra("mid", "101"));
        assertEquals("101", started(app, MoviePlayerActivity.class).getStringExtra("movie_id"));
    }

    /** The first screen of that kind that the app has started since the last look. */
    private static Intent started(Application app, Class<?> screen) {
        // Takes the shadow's started intents in order and discards the ones that don't match, so
        // an intent skipped here can't be found by a later call.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        // Fails with "<screen> opens" once the queue is empty; assertNotNull on null always
        // throws, so the return below it is never reached.
        assertNotNull(screen.getSimpleName() + " opens", null);
        return null;
    }
}
