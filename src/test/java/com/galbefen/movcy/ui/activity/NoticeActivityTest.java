/*
 * The message box: the main screen saves the notices that the content server sends, its message
 * icon opens the box, which lists them newest first, and a tapped notice opens its page.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.AppRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    @Test
    public void savedNoticesAreListedNewestFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        MainActivity main = ServerTexts.startMain(new Intent(app, MainActivity.class)).get();
        ServerTexts.waitFor(() -> AppRepository.getInstance().noticeList().toBlocking().first().size() == 2);

        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen opened on its own before the tap
        }
        main.findViewById(R.id.ikil).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), intent.getComponent().getClassName());
        NoticeActivity box = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        ServerTexts.waitFor(() -> box.listView.getAdapter() != null && box.listView.getChildCount() == 2);
        ListView list = box.listView;
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Movies", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Two new movies are in", ((TextView) list.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent page = shadowOf(box).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Movies", page.getStringExtra(WebViewActivity.EXTRA_TITLE));
    }
}
