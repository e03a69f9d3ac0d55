/*
 * The radio home: shown in its host, it asks the content server for the country's radio page and
 * lists the page's sections, with the country's own radios among them.
 */
package com.galbefen.movcy.ui.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.HomeSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void radioHomeFillsFromTheServer() throws Exception {
        // The theme is set on the activity before setup so it is in place when the host's and the
        // fragment's views are inflated.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        host.get().setTheme(R.style.AppTheme);
        FragmentActivity activity = host.setup().get();
        HomeFragment fragment = HomeFragment.newInstance("");
        // commitNow adds the fragment synchronously, so its view and list exist before they are
        // read.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();

        // The list read here is the fragment's own live instance, so the polling loop sees
        // sections as they are added to it.
        List<HomeSection> sections = sectionsOf(fragment);
        // the page's answer and then the country's radios arrive on the main thread
        for (int i = 0; i < 150 && !hasType(sections, 11); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue("the country's radios are listed", hasType(sections, 11));
        assertTrue("the genres are listed", hasType(sections, 2));
        // The adapter may hold more rows than there are sections, so the check is at least, not
        // equal.
        assertTrue(fragment.recyclerView.getAdapter().getItemCount() >= sections.size());
    }

    @SuppressWarnings("unchecked")
    private static List<HomeSection> sectionsOf(HomeFragment fragment) throws Exception {
        Field field = HomeFragment.class.getDeclaredField("sections");
        field.setAccessible(true);
        return (List<HomeSection>) field.get(fragment);
    }

    /**
     * A section counts only when its type matches and it carries data, either a non-empty info
     * list or a non-empty genres_data list; an empty section of the right type gives false.
     */
    private static boolean hasType(List<HomeSection> sections, int type) {
        for (HomeSection section : sections) {
            if (section.type == type && (section.info != null && !section.info.isEmpty()
                    || section.genres_data != null && !section.genres_data.isEmpty())) {
                return true;
            }
        }
        return false;
    }
}
