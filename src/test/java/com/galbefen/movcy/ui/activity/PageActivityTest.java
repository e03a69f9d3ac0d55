/*
 * The pages that PageActivity hosts: settings (opened from the main screen) shows the app's version
 * and opens its service page; feedback (MainActivity's feedback button) asks for what is missing,
 * then sends the message to the server, closes and thanks the user.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Both tests call ServerTexts.load() before any screen is built, so every screen built afterwards
 * reads what that call set up.
 */
@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {

    @Test
    public void settingsShowTheVersionAndOpenTheServicePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // Settings is started from a running activity, so a feedback page is built first only to
        // have an activity to start from; the started intent is then read from that activity's
        // shadow.
        PageActivity from = Robolectric.buildActivity(PageActivity.class,
                new Intent(app, PageActivity.class).putExtra(PageActivity.BUNDLE_KEY_PAGE, PageType.FEEDBACK.getValue()))
                .setup().get();
        UIHelper.openSettingsFromActivity(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Building a fresh PageActivity from the recorded intent runs the page that the intent
        // asks for, here the settings page.
        PageActivity settings = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
        assertEquals("Settings", settings.getTitle().toString());
        // The expected label is derived, not fixed: with a versionName of, for example, 2.3 the
        // text must read V2.3.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals("V" + version, ((TextView) settings.findViewById(R.id.iaow)).getText().toString());

        settings.findViewById(R.id.iokl).performClick();
        Intent web = shadowOf(settings).getNextStartedActivity();
        // The class is written with its full name because this package has a WebViewActivity of
        // its own.
        com.galbefen.movcy.mvc.activity.WebViewActivity page = Robolectric.buildActivity(
                com.galbefen.movcy.mvc.activity.WebViewActivity.class, web).setup().get();
        assertEquals(com.galbefen.movcy.net.NetRequestHelper.getServerUrl() + "web/terms", shadowOf((android.webkit.WebView) page.findViewById(R.id.ipkr)).getLastLoadedUrl());
    }

    @Test
    public void feedbackAsksForWhatIsMissingThenSends() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // as MainActivity's feedback button opens it
        Intent intent = new Intent(app, PageContainerActivity.class)
                .putExtra("BUNDLE_KEY_PAGE", ContainerPage.FEEDBACK.getValue());
        // The page is built straight from the intent that MainActivity would send, without
        // starting MainActivity.
        PageContainerActivity page = Robolectric.buildActivity(PageContainerActivity.class, intent).setup().get();

        // With both fields empty, the first tap must complain about the advice, so the advice is
        // checked before the email.
        page.findViewById(R.id.iaxv).performClick();
        assertEquals(app.getString(R.string.please_enter_your_advice), ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.ipyi)).setText("Subtitles are late");
        // the button takes one tap per main-loop turn
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.iaxv).performClick();
        assertEquals(app.getString(R.string.please_enter_your_email), ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.ihyc)).setText("reader@example.org");
        // Without this turn of the main loop the next tap would fall in the same turn as the last
        // one and be ignored.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.iaxv).performClick();
        // The page is already finishing right after the tap, while the thanks toast comes later.
        assertTrue(page.isFinishing());
        String thanks = app.getString(R.string.submit_feedback);
        // The thanks toast is awaited rather than read at once, because it appears only after the
        // message has gone to the server.
        ServerTexts.waitFor(() -> thanks.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(thanks, ShadowToast.getTextOfLatestToast());
    }
}
