/*
 * Email sign-in and sign-up, reached from the sign-in screen: empty or malformed input shows the
 * message under its field, an unknown address offers sign-up, sign-up logs the user in, and a
 * wrong password for a known address shows under the password.
 */
package com.galbefen.movcy.mvc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.dialog.AccountPromptDialog;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignInScreensTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static EmailLoginActivity openEmailLogin(Application app) {
        UIHelper.openSourcePage(app, "7");
        Intent signIn = shadowOf(app).getNextStartedActivity();
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class, signIn).setup().get();
        screen.findViewById(R.id.ioyz).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(EmailLoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(EmailLoginActivity.class, next).setup().get();
    }

    @Test
    public void emailLoginNamesTheEmptyOrInvalidField() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        StringResources texts = StringResources.getInstance();
        EmailLoginActivity login = openEmailLogin(app);

        login.findViewById(R.id.ihll).performClick();
        assertEquals(texts.getText(521), text(login, R.id.ikyb));
        assertEquals(texts.getText(524), text(login, R.id.ifrj));

        ((EditText) login.findViewById(R.id.ihri)).setText("not-an-address");
        ((EditText) login.findViewById(R.id.ihzw)).setText("secret123");
        login.findViewById(R.id.ihll).performClick();
        assertEquals(texts.getText(536), text(login, R.id.ikyb));
        assertTrue(!texts.getText(536).isEmpty());
    }

    @Test
    public void unknownAddressSignsUpAndAWrongPasswordIsNamed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        String email = "reader" + System.nanoTime() + "@example.org";
        EmailLoginActivity login = openEmailLogin(app);
        ((EditText) login.findViewById(R.id.ihri)).setText(email);
        ((EditText) login.findViewById(R.id.ihzw)).setText("secret123");
        login.findViewById(R.id.ihll).performClick();
        ServerTexts.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AccountPromptDialog);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue("an unknown address is offered sign-up", prompt instanceof AccountPromptDialog);

        prompt.findViewById(R.id.ilkh).performClick();
        Intent signUpIntent = shadowOf(app).getNextStartedActivity();
        EmailSignUpActivity signUp = Robolectric.buildActivity(EmailSignUpActivity.class, signUpIntent).setup().get();
        assertEquals(email, text(signUp, R.id.ihri));
        ((EditText) signUp.findViewById(R.id.iiaj)).setText("secret123");
        ((EditText) signUp.findViewById(R.id.ifsl)).setText("secret124");
        signUp.findViewById(R.id.ihif).performClick();
        assertEquals(StringResources.getInstance().getText(243), text(signUp, R.id.ihei));
        ((EditText) signUp.findViewById(R.id.ifsl)).setText("secret123");
        signUp.findViewById(R.id.ihif).performClick();
        ServerTexts.waitFor(UserDataCache::isLoggedIn);
        assertTrue("sign-up logs the new user in", UserDataCache.isLoggedIn());

        ((EditText) login.findViewById(R.id.ihzw)).setText("secret999");
        login.findViewById(R.id.ihll).performClick();
        ServerTexts.waitFor(() -> !text(login, R.id.ifrj).isEmpty());
        assertEquals(StringResources.getInstance().getText(684), text(login, R.id.ifrj));
    }
}
