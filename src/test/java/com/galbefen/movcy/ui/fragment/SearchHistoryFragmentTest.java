/*
 * The search history: the stored words show as tags, newest first, and a word's delete icon,
 * opened by a long press, takes that word away and leaves the others in the same order.
 */
package com.galbefen.movcy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.ui.activity.FragmentContainerActivity;
import com.galbefen.movcy.ui.activity.ServerTexts;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryFragmentTest {

    @Test
    public void deletingAWordKeepsTheNewestFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        DownloadManager2.getInstance().addSearchHistory("river");
        DownloadManager2.getInstance().addSearchHistory("stone");
        DownloadManager2.getInstance().addSearchHistory("cloud");
        // hosted by class name, as nothing in the app shows it
        FragmentContainerActivity.start(app, null, SearchHistoryFragment.class.getName());
        FragmentContainerActivity screen = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View tags = screen.findViewById(R.id.igah);
        ServerTexts.waitFor(() -> ServerTexts.shows(tags, "river"));
        assertEquals(Arrays.asList("cloud", "stone", "river"), words(tags));

        // a long press on "river" opens its delete icon, and a tap on the icon deletes it
        View river = ServerTexts.find(tags, "river");
        longPress(screen.getWindow(), river);
        View delete = ((View) river.getParent()).findViewById(R.id.ihui);
        assertTrue("the delete icon shows", delete.isShown());
        ServerTexts.touch(screen.getWindow(), delete);
        ServerTexts.waitFor(() -> !ServerTexts.shows(tags, "river"));
        assertEquals(Arrays.asList("cloud", "stone"), words(tags));
    }

    /** The words of the shown tags, in the order they stand. */
    private static List<String> words(View view) {
        List<String> words = new ArrayList<>();
        if (view instanceof TextView && view.getId() == R.id.ifgy && view.isShown()) {
            words.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            words.addAll(words(((ViewGroup) view).getChildAt(i)));
        }
        return words;
    }

    /** A finger held on the middle of a view past the long-press time, then lifted. */
    private static void longPress(Window window, View view) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        window.getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        long up = SystemClock.uptimeMillis();
        window.getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, up, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
