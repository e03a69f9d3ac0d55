/*
 * The podcast pages and their presenters: the podcast home (PodcastPresenter) lists the served
 * genres with their podcasts, a genre's header opens the genre's list through UIHelper, and that
 * list (PodcastListPresenter) shows the genre's podcasts; the listener's subscriptions have their own
 * row, which opens their list.
 */
package com.galbefen.movcy.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.PodcastSub;
import com.galbefen.movcy.ui.activity.PodcastListActivity;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.ui.fragment.PodcastHomeFragment;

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
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086");
        FragmentActivity activity = openHome();

        View genre = waitForText(activity.getWindow().getDecorView(), "Technology");
        assertNotNull("the served genre is listed", genre);
        View header = genre;
        while (header.findViewById(R.id.iarh) == null) {
            header = (View) header.getParent();
        }
        header.findViewById(R.id.iarh).performClick();

        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(PodcastListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("41", open.getStringExtra(PodcastListActivity.KEY_ID));
        assertEquals("Technology", open.getStringExtra(PodcastListActivity.KEY_TITLE));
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
        AppRepository.getInstance().createPodcastSub(sub).subscribe();
        FragmentActivity activity = openHome();

        View heading = waitForText(activity.getWindow().getDecorView(), "My Subscriptions");
        assertNotNull("the subscriptions row is named for them", heading);
        View row = heading;
        while (row.findViewById(R.id.ifhp) == null) {
            row = (View) row.getParent();
        }
        assertNotNull(find(row, "Bedtime Tales"));
        row.findViewById(R.id.iarh).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(PodcastListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("", open.getStringExtra(PodcastListActivity.KEY_ID));
    }

    private static FragmentActivity openHome() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        host.get().setTheme(R.style.AppTheme);
        FragmentActivity activity = host.setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PodcastHomeFragment.newInstance(0)).commitNow();
        return activity;
    }

    private static View waitForText(View root, String text) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            View found = find(root, text);
            if (found != null) {
                return found;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
