/*
 * Email sign-in and sign-up, reached from the sign-in screen: empty or malformed input shows the
 * message under its field, an unknown address offers sign-up, sign-up logs the user in, and a
 * wrong password for a known address shows under the password. A successful login closes the
 * login screen, and the screens then take the signed-in branch; a profile edit (a new nickname, a
 * gender picked in its dialog) reaches the server when the user leaves the profile page. Buttons
 * and rows are reached by a finger, scrolled to on the small default screen.
 */
package com.galbefen.movcy.mvc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.dialog.AccountPromptDialog;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.ui.activity.PageHostActivity;
import com.galbefen.movcy.ui.activity.PageType;
import com.galbefen.movcy.ui.activity.PlaylistDetailActivity2;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInScreensTest {

    /**
     * Returns the shown text of the view with the given id; a view that is not a TextView throws
     * ClassCastException, and an id absent from the layout gives a NullPointerException.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Follows the entry path: openSourcePage with "7" queues the intent built here as
     * SignInActivity, whose R.id.ioyz click must start EmailLoginActivity, built from that second
     * intent.
     */
    private static EmailLoginActivity openEmailLogin(Application app) {
        UIHelper.openSourcePage(app, "7");
        Intent signIn = shadowOf(app).getNextStartedActivity();
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class, signIn).setup().get();
        // Intents are taken from the application shadow's queue in order, which is why the
        // playlist test clears the queue after signing in.
        screen.findViewById(R.id.ioyz).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(EmailLoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(EmailLoginActivity.class, next).setup().get();
    }

    /** Creates an account on the server as the sign-up screen does, then signs in with it on the email login screen. */
    private static EmailLoginActivity signIn(Application app) throws Exception {
        // nanoTime makes the address new on each run, so a server that keeps accounts between runs
        // still sees an unused address.
        String email = "member" + System.nanoTime() + "@example.org";
        // A one-element array lets the anonymous callback set the flag, since a captured local
        // must be effectively final.
        boolean[] created = {false};
        MovieDataManager.loginOrSignUp(1, email, "secret123", 0, "", "", "", new ApiCallback3() {
            @Override
            public void onSuccess(int code, String msg) {
                created[0] = true;
            }

            // onFailed does nothing, so a failed creation shows only as the wait below never
            // seeing created[0] turn true.
            @Override
            public void onFailed(int code, String msg) {
            }
        });
        // The login is tried only after the server has confirmed the account.
        ServerTexts.waitFor(() -> created[0]);
        EmailLoginActivity login = openEmailLogin(app);
        ((EditText) login.findViewById(R.id.ihri)).setText(email);
        ((EditText) login.findViewById(R.id.ihzw)).setText("secret123");
        // The touch goes through the window as a finger would; the wait then blocks until
        // UserDataCache reports a logged-in user.
        ServerTexts.touch(login.getWindow(), login.findViewById(R.id.ihll));
        ServerTexts.waitFor(UserDataCache::isLoggedIn);
        // The login screen is returned so callers can check that it finished.
        return login;
    }

    @Test
    public void successfulLoginClosesTheLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        EmailLoginActivity login = signIn(app);
        // isFinishing turns true once the activity calls finish, so this checks the screen closed
        // itself after the login.
        assertTrue(login.isFinishing());
    }

    @Test
    public void signedInUserSavesAPlaylistToTheServerLibrary() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        signIn(app);
        // Signing in leaves started intents queued; clearing them makes the next read return the
        // playlist screen's intent.
        shadowOf(app).clearNextStartedActivities();
        // Both calls pass the same name, id and arguments, so the second page shows the same
        // playlist and its saved state.
        UIHelper.openPlaylistWithCover(app, "Rock Drive", "505", 0, "", 4);
        PlaylistDetailActivity2 page = Robolectric.buildActivity(PlaylistDetailActivity2.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The button on R.id.icgf is pressed only after Night Road shows, so the playlist has
        // loaded.
        ServerTexts.waitFor(() -> ServerTexts.shows(page.findViewById(R.id.ihzp), "Night Road"));
        page.findViewById(R.id.icgf).performClick();
        // a signed-out user saves it on the phone, with no message
        String saved = StringResources.getInstance().getString(368);
        ServerTexts.waitFor(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(saved, ShadowToast.getTextOfLatestToast());

        // opened again it reads saved, and a second tap removes it
        UIHelper.openPlaylistWithCover(app, "Rock Drive", "505", 0, "", 4);
        PlaylistDetailActivity2 again = Robolectric.buildActivity(PlaylistDetailActivity2.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The second page is read right after setup with no idling, so the saved state must
        // already be known then.
        assertEquals("Saved", text(again, R.id.ieva));
        again.findViewById(R.id.icgf).performClick();
        // The label change back to Save is awaited before it is asserted.
        ServerTexts.waitFor(() -> "Save".equals(text(again, R.id.ieva)));
        assertEquals("Save", text(again, R.id.ieva));
    }

    @Test
    public void profileEditsReachTheServerWhenTheUserGoesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        signIn(app);
        // as the Me tab's profile row opens it
        Intent intent = new Intent(app, PageHostActivity.class).putExtra("BUNDLE_KEY_PAGE", PageType.PROFILE.getValue());
        PageHostActivity profile = Robolectric.buildActivity(PageHostActivity.class, intent).setup().get();
        // The label checks make sure the rows touched are those named Nickname and Gender.
        assertEquals("Nickname", text(profile, R.id.irrh));
        ServerTexts.touch(profile.getWindow(), profile.findViewById(R.id.irrh));
        // The nickname dialog is taken as the latest shown dialog right after the touch, and its
        // R.id.ipaz button is clicked directly.
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.iqjw)).setText("Night Owl");
        rename.findViewById(R.id.ipaz).performClick();
        assertEquals("Gender", text(profile, R.id.ifkj));
        ServerTexts.touch(profile.getWindow(), profile.findViewById(R.id.ifkj));
        Dialog gender = ShadowDialog.getLatestDialog();
        // Idling lets the gender dialog fill its options before Female is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView female = gender.findViewById(R.id.iilh);
        assertEquals("Female", female.getText().toString());
        ServerTexts.touch(gender.getWindow(), female);
        shadowOf(Looper.getMainLooper()).idle();
        // The choice shows on the profile page at once, before the user leaves.
        assertEquals("Female", text(profile, R.id.iksa));
        // Going back is what sends the edits; the wait then watches the cached user until its
        // gender equals "1", and the name is checked only after that.
        profile.onBackPressed();
        // the profile is read back from the server once it has taken the edits
        ServerTexts.waitFor(() -> "1".equals(UserDataCache.getCurrentUser().user_gender));
        assertEquals("Night Owl", UserDataCache.getCurrentUser().user_name);
        assertEquals("1", UserDataCache.getCurrentUser().user_gender);
    }

    @Test
    public void emailLoginNamesTheEmptyOrInvalidField() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        StringResources texts = StringResources.getInstance();
        EmailLoginActivity login = openEmailLogin(app);

        // With both fields empty, one tap must fill both messages, so the check cannot stop at the
        // first empty field.
        ServerTexts.touch(login.getWindow(), login.findViewById(R.id.ihll));
        assertEquals(texts.getText(521), text(login, R.id.ikyb));
        assertEquals(texts.getText(524), text(login, R.id.ifrj));

        ((EditText) login.findViewById(R.id.ihri)).setText("not-an-address");
        ((EditText) login.findViewById(R.id.ihzw)).setText("secret123");
        // With a password present, only the address fails, and text 536 replaces the earlier
        // message in the same view.
        ServerTexts.touch(login.getWindow(), login.findViewById(R.id.ihll));
        assertEquals(texts.getText(536), text(login, R.id.ikyb));
        // The non-empty check keeps the assert above from passing on two empty strings.
        assertTrue(!texts.getText(536).isEmpty());
    }

    @Test
    public void unknownAddressSignsUpAndAWrongPasswordIsNamed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // A fresh address each run keeps it unknown to the server, so the sign-up offer appears.
        String email = "reader" + System.nanoTime() + "@example.org";
        EmailLoginActivity login = openEmailLogin(app);
        ((EditText) login.findViewById(R.id.ihri)).setText(email);
        ((EditText) login.findViewById(R.id.ihzw)).setText("secret123");
        ServerTexts.touch(login.getWindow(), login.findViewById(R.id.ihll));
        // The server's answer comes later, so the prompt is awaited by its type.
        ServerTexts.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AccountPromptDialog);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue("an unknown address is offered sign-up", prompt instanceof AccountPromptDialog);

        // R.id.ilkh on the prompt starts the sign-up screen, which is built from the queued intent
        // and must show the typed address.
        prompt.findViewById(R.id.ilkh).performClick();
        Intent signUpIntent = shadowOf(app).getNextStartedActivity();
        EmailSignUpActivity signUp = Robolectric.buildActivity(EmailSignUpActivity.class, signUpIntent).setup().get();
        assertEquals(email, text(signUp, R.id.ihri));
        ((EditText) signUp.findViewById(R.id.iiaj)).setText("secret123");
        ((EditText) signUp.findViewById(R.id.ifsl)).setText("secret124");
        // The two passwords, secret123 and secret124, differ, so the tap must show text 243;
        // retyping secret123 lets the second tap through.
        ServerTexts.touch(signUp.getWindow(), signUp.findViewById(R.id.ihif));
        assertEquals(StringResources.getInstance().getText(243), text(signUp, R.id.ihei));
        ((EditText) signUp.findViewById(R.id.ifsl)).setText("secret123");
        ServerTexts.touch(signUp.getWindow(), signUp.findViewById(R.id.ihif));
        // Sign-up completes on the server's answer, so the login state is awaited.
        ServerTexts.waitFor(UserDataCache::isLoggedIn);
        assertTrue("sign-up logs the new user in", UserDataCache.isLoggedIn());

        // The first login screen, still held from before sign-up, must be finishing, so sign-up
        // closes it too.
        assertTrue("sign-up closes the login screen", login.isFinishing());

        // A new login screen is opened for the same address with the wrong password secret999.
        EmailLoginActivity again = openEmailLogin(app);
        ((EditText) again.findViewById(R.id.ihri)).setText(email);
        ((EditText) again.findViewById(R.id.ihzw)).setText("secret999");
        ServerTexts.touch(again.getWindow(), again.findViewById(R.id.ihll));
        String wrong = StringResources.getInstance().getText(684);
        // The rejection arrives from the server later, so the wait is for text 684 to appear under
        // R.id.ifrj.
        ServerTexts.waitFor(() -> wrong.equals(text(again, R.id.ifrj)));
        assertEquals(wrong, text(again, R.id.ifrj));
    }
}
