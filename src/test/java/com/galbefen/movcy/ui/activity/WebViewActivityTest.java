/*
 * The in-app web page: opened with a page address and title, it shows the title and loads the
 * page in its WebView.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.galbefen.movcy.R;
import com.galbefen.movcy.net.NetRequestHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void opensTheGivenPageUnderItsTitle() {
        // The address is compared verbatim with what the WebView last loaded, so the activity must
        // pass the extra on unchanged; nothing is fetched.
        String url = NetRequestHelper.getServerUrl() + "web/init.js";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_URL, url);
        intent.putExtra(WebViewActivity.EXTRA_TITLE, "Privacy");
        // setup() runs create, start and resume, so the title and the page load are done once it
        // returns.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Privacy", toolbar.getTitle().toString());
        WebView web = activity.findViewById(R.id.inhz);
        // Robolectric's WebView shadow records the URL given to loadUrl instead of loading it, and
        // that recorded URL is what this reads.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
