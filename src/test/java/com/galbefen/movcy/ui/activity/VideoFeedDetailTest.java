/*
 * A video tapped in the video feed opens its detail page, which shows the related videos in rows;
 * the player's full-screen view covers the page, and leaving it gives the page back.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.fragment.VideoListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class VideoFeedDetailTest {

    @Test
    public void feedVideoOpensItsDetailAndFullScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // hosted by class name, as the screens that nothing starts are
        FragmentContainerActivity.start(app, null, VideoListFragment.class.getName());
        FragmentContainerActivity feed = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View list = feed.findViewById(R.id.ihzp);
        ServerTexts.waitFor(() -> ServerTexts.shows(list, "Ocean Waves"));
        // a finger on the row's "Play"
        ServerTexts.touch(feed.getWindow(), row(list, "Ocean Waves").findViewById(R.id.iphk));
        ServerTexts.waitFor(() -> shadowOf(feed).peekNextStartedActivity() != null);

        Intent opened = shadowOf(feed).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), opened.getComponent().getClassName());
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, opened).setup().get();
        // City Timelapse shares its category and shows in a row of the related list
        ServerTexts.waitFor(() -> ServerTexts.shows(detail.listView, "City Timelapse"));
        assertTrue(ServerTexts.shows(detail.listView, "City Timelapse"));
        assertTrue(ServerTexts.shows(detail.listView, "8K views"));

        // the player page asks for full screen, then leaves it
        WebChromeClient chrome = shadowOf(detail.playerView).getWebChromeClient();
        ViewGroup decor = (ViewGroup) detail.getWindow().getDecorView();
        View video = new View(detail);
        boolean[] hidden = {false};
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertSame(decor, video.getParent());
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertTrue(hidden[0]);
        assertTrue(detail.listView.isShown());

        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    /** The feed row whose title reads text. */
    private static View row(View view, String text) {
        if (view.getId() == R.id.inwj && ServerTexts.shows(view, text)) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
