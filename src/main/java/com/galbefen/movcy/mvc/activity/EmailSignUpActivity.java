/*
 * Collects an email, a password and a repeated password, checks all three on submit, and registers
 * the account through MovieDataManager.loginOrSignUp. On success, loginWithAccount uses the
 * returned uid to fetch the user profile and caches it through UserDataCache. It then finishes the
 * activities tracked by AppManager and sends a "User_SignUp_Success" local broadcast. A 501
 * failure opens a LoginPromptDialog for the already-registered address instead. The email field
 * can be prefilled from the EMAIL_ACCOUNT extra both at creation and when a new intent reaches a
 * running instance, and each step is reported through PointReporter.
 */
package com.galbefen.movcy.mvc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.dialog.LoginPromptDialog;
import com.galbefen.movcy.manager.AppManager;
import com.galbefen.movcy.manager.EmailValidator;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.net.ExpCallback;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.bean.AccountBean;
import com.galbefen.movcy.mvc.model.UserInfo;
import com.galbefen.movcy.mvc.model.UserResponse;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;

public class EmailSignUpActivity extends BaseInitialActivity implements View.OnClickListener {
    /**
     * onCreate and onNewIntent read the extra with a literal of the same value rather than this
     * constant, so a change to the key must be made in all three places.
     */
    public static final String EXTRA_EMAIL_ACCOUNT = "EMAIL_ACCOUNT";
    private ImageView backButton;
    private EditText emailInput;
    private ImageView emailStatusIcon;
    private TextView emailError;
    private CheckBox passwordToggle;
    private EditText passwordInput;
    private ImageView passwordStatusIcon;
    private TextView passwordError;
    private CheckBox confirmToggle;
    private EditText confirmInput;
    private ImageView confirmStatusIcon;
    private TextView confirmError;
    private TextView submitButton;
    private TextView linkText;
    private ImageView clearEmailIcon;
    private ImageView clearPasswordIcon;
    private ImageView clearConfirmIcon;
    /**
     * Starts as the intent's prefill value, and validateAndSubmit replaces it with the trimmed
     * input. The 501 branch of submitRegistration therefore hands the last submitted address to
     * the prompt dialog.
     */
    private String email;
    /**
     * Comes from the "source" extra, is null when the caller did not set it, and is passed on to
     * LoginPromptDialog.
     */
    private String sourceTag;

    /**
     * Puts all three fields back into the non-error state after a successful registration: the
     * neutral icon, empty email and confirm messages, and the same password text and color that
     * the valid-password branch of validateAndSubmit uses.
     */
    private void resetStatusIcons() {
        this.emailStatusIcon.setImageResource(R.drawable.f20devotedly_host);
        this.emailError.setText("");
        this.passwordStatusIcon.setImageResource(R.drawable.f20devotedly_host);
        this.passwordError.setText(StringResources.getInstance().getString(527));
        this.passwordError.setTextColor(App.getInstance().getResources().getColor(R.color.caq));
        this.confirmStatusIcon.setImageResource(R.drawable.f20devotedly_host);
        this.confirmError.setText("");
    }

    /**
     * Second step after registration; the caller has already checked that account.data is
     * non-null. The uid and fav_plid are read before the request so that the callback can store
     * them together with the parsed profile.
     */
    private void loginWithAccount(AccountBean account) {
        LoadingDialog dialog = new LoadingDialog(this.context);
        dialog.setMessageText(AppContext.getString(R.string.text_loading));
        dialog.show();
        AccountBean.DataBean data = account.data;
        String uid = data.uid;
        String fav_plid = data.fav_plid;
        MovieDataManager.fetchUserInfo(uid, new ApiCallback3() {
            @Override
            public void onSuccess(int result, String rawResponse) {
                // The dialog is closed before parsing, so it goes away whether or not the profile
                // is present.
                EmailSignUpActivity.this.dismissDialog(dialog);
                UserInfo userInfo = JsonUtils.fromJson2(rawResponse, UserResponse.class).data;
                if (userInfo != null) {
                    UserDataCache.saveUserInfo(uid, fav_plid, userInfo);
                    // The profile is written before the activities are finished and before the
                    // broadcast, so the cached user data already exists when "User_SignUp_Success"
                    // goes out.
                    AppManager.finishSpecifiedActivities();
                    LocalBroadcastUtil.sendAction("User_SignUp_Success");
                    return;
                }
                // A response without data shows a toast and leaves this screen open with the user
                // not stored.
                ToastUtils.showLong("data is null");
            }

            @Override
            public void onFailed(int code, String msg) {
                EmailSignUpActivity.this.dismissDialog(dialog);
                if (code == -2) {
                    ToastUtils.showLong(StringResources.getInstance().getString(334));
                }
            }
        });
    }

    /**
     * Each field gets a watcher that shows its clear icon only while the field holds text.
     * afterTextChanged also runs for setText, so fillEmail and the clear buttons update the icons
     * the same way typing does.
     */
    private void bindInputWatchers() {
        this.emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // GONE is used rather than INVISIBLE, so an empty field's clear icon takes no
                // layout space.
                if (TextUtils.isEmpty(s.toString())) {
                    EmailSignUpActivity.this.clearEmailIcon.setVisibility(View.GONE);
                } else {
                    EmailSignUpActivity.this.clearEmailIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        this.passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    EmailSignUpActivity.this.clearPasswordIcon.setVisibility(View.GONE);
                } else {
                    EmailSignUpActivity.this.clearPasswordIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        this.confirmInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    EmailSignUpActivity.this.clearConfirmIcon.setVisibility(View.GONE);
                } else {
                    EmailSignUpActivity.this.clearConfirmIcon.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void fillEmail() {
        if (!TextUtils.isEmpty(this.email)) {
            this.emailInput.setText(this.email);
            this.emailInput.setSelection(this.email.length());
        }
    }

    /**
     * Builds the prefix string followed by a space, then appends a span that makes the whole
     * second string clickable.
     */
    private void setupLinkText() {
        String preText = StringResources.getInstance().getString(627);
        String linkText = StringResources.getInstance().getString(361);
        this.linkText.setText(preText + " ");
        SpannableString linkSpan = new SpannableString(linkText);
        linkSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The link reports sign-up event 5 and opens the source page with the fixed tag
                // "0", not with sourceTag.
                PointReporter.reportSignUpEvent(5, "", "");
                UIHelper.openSourcePage(EmailSignUpActivity.this.context, "0");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super runs first so the span keeps its default link styling, and only the color
                // is replaced afterwards.
                super.updateDrawState(ds);
                ds.setColor(App.getInstance().getResources().getColor(R.color.cls));
            }
        }, 0, linkText.length(), 33);
        this.linkText.append(linkSpan);
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan.
        this.linkText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * All three fields are checked every time, with no stop at the first failure, so each field
     * shows its own status. Any failure clears isValid and reports event 2 with result "2" and a
     * message. The request is sent only when every check passed.
     */
    private void validateAndSubmit() {
        boolean isValid = true;
        // The icons are made visible again because the 501 branch of submitRegistration hides the
        // password and confirm icons.
        this.emailStatusIcon.setVisibility(View.VISIBLE);
        this.passwordStatusIcon.setVisibility(View.VISIBLE);
        this.confirmStatusIcon.setVisibility(View.VISIBLE);
        // The trimmed address is kept in the field so that the 501 handler can prefill the login
        // prompt with it.
        this.email = this.emailInput.getText().toString().trim();
        if (TextUtils.isEmpty(this.email)) {
            this.emailStatusIcon.setImageResource(R.drawable.f3ding_bawled);
            this.emailError.setText(StringResources.getInstance().getString(521));
            PointReporter.reportSignUpEvent(2, "2", "Enter an email address.");
            isValid = false;
        } else if (!EmailValidator.isValidEmail(this.email)) {
            this.emailStatusIcon.setImageResource(R.drawable.f3ding_bawled);
            this.emailError.setText(StringResources.getInstance().getString(536));
            PointReporter.reportSignUpEvent(2, "2", "Invalid email.");
            isValid = false;
        } else {
            this.emailStatusIcon.setImageResource(R.drawable.f20devotedly_host);
            this.emailError.setText("");
        }

        // Surrounding spaces are removed before both validation and submission; for example, "
        // abcdefgh1 " is checked and sent as "abcdefgh1".
        String password = this.passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            this.passwordStatusIcon.setImageResource(R.drawable.f3ding_bawled);
            this.passwordError.setText(StringResources.getInstance().getString(524));
            this.passwordError.setTextColor(App.getInstance().getResources().getColor(R.color.ccx));
            PointReporter.reportSignUpEvent(2, "2", "Enter a password.");
            isValid = false;
        } else if (!EmailValidator.isValidPassword(password)) {
            this.passwordStatusIcon.setImageResource(R.drawable.f3ding_bawled);
            this.passwordError.setText(StringResources.getInstance().getString(523));
            this.passwordError.setTextColor(App.getInstance().getResources().getColor(R.color.ccx));
            PointReporter.reportSignUpEvent(2, "2", "Use 8-16 characters with a mix of letters or symbols.");
            isValid = false;
        } else {
            this.passwordStatusIcon.setImageResource(R.drawable.f20devotedly_host);
            this.passwordError.setText(StringResources.getInstance().getString(527));
            this.passwordError.setTextColor(App.getInstance().getResources().getColor(R.color.caq));
        }

        // The confirmation is also trimmed, so it is compared on the same terms as the password.
        String confirmPassword = this.confirmInput.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPassword)) {
            this.confirmStatusIcon.setImageResource(R.drawable.f3ding_bawled);
            this.confirmError.setText(StringResources.getInstance().getString(524));
            PointReporter.reportSignUpEvent(2, "2", "Enter a password.");
            isValid = false;
        } else if (!confirmPassword.equals(password)) {
            this.confirmStatusIcon.setImageResource(R.drawable.f3ding_bawled);
            this.confirmError.setText(StringResources.getInstance().getString(243));
            PointReporter.reportSignUpEvent(2, "2", "This passwords did not match.");
            isValid = false;
        } else {
            this.confirmStatusIcon.setImageResource(R.drawable.f20devotedly_host);
            this.confirmError.setText("");
        }

        if (isValid) {
            submitRegistration(this.email, password);
        }
    }

    /**
     * Every clickable view uses this activity as its listener, and onClick dispatches on view id,
     * so the ids bound here must match the cases there.
     */
    private void initView() {
        this.backButton = (ImageView) findViewById(R.id.ifsg);
        this.emailInput = (EditText) findViewById(R.id.ihri);
        this.emailStatusIcon = (ImageView) findViewById(R.id.ifgz);
        this.emailError = (TextView) findViewById(R.id.ikyb);
        this.passwordToggle = (CheckBox) findViewById(R.id.ioxa);
        this.passwordInput = (EditText) findViewById(R.id.iiaj);
        this.passwordStatusIcon = (ImageView) findViewById(R.id.iaqo);
        this.passwordError = (TextView) findViewById(R.id.iigk);
        this.confirmToggle = (CheckBox) findViewById(R.id.iiqc);
        this.confirmInput = (EditText) findViewById(R.id.ifsl);
        this.confirmStatusIcon = (ImageView) findViewById(R.id.iivr);
        this.confirmError = (TextView) findViewById(R.id.ihei);
        this.submitButton = (TextView) findViewById(R.id.ihif);
        this.linkText = (TextView) findViewById(R.id.ihlv);
        this.clearEmailIcon = (ImageView) findViewById(R.id.ijhb);
        this.clearPasswordIcon = (ImageView) findViewById(R.id.ihpn);
        this.clearConfirmIcon = (ImageView) findViewById(R.id.icuc);
        this.backButton.setOnClickListener(this);
        this.passwordToggle.setOnClickListener(this);
        this.confirmToggle.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.clearEmailIcon.setOnClickListener(this);
        this.clearPasswordIcon.setOnClickListener(this);
        this.clearConfirmIcon.setOnClickListener(this);
        this.passwordError.setText(StringResources.getInstance().getString(527));
        this.submitButton.setText(StringResources.getInstance().getString(584));
        ((TextView) findViewById(R.id.ikgh)).setText(StringResources.getInstance().getString(526));
        ((TextView) findViewById(R.id.ihye)).setText(StringResources.getInstance().getString(339));
        ((TextView) findViewById(R.id.ifsa)).setText(StringResources.getInstance().getString(340));
        ((TextView) findViewById(R.id.ihwp)).setText(StringResources.getInstance().getString(337));
        // The watchers are attached before fillEmail runs, so a prefilled email immediately shows
        // its clear icon.
        bindInputWatchers();
        fillEmail();
        setupLinkText();
    }

    /**
     * Sends the email and password with empty strings for the three remaining text arguments,
     * which the Google path in WelcomeSignInActivity fills with the account id, photo path and
     * display name.
     */
    private void submitRegistration(String email, String password) {
        LoadingDialog dialog = new LoadingDialog(this.context);
        dialog.setMessageText(AppContext.getString(R.string.text_loading));
        dialog.show();
        MovieDataManager.loginOrSignUp(1, email, password, 0, "", "", "", new ExpCallback() {
            @Override
            public void onExpFailed(int code, String msg, String response) {
                // onExpFailed also receives the raw response body, which the 501 branch parses and
                // the fallback branch reports.
                EmailSignUpActivity.this.dismissDialog(dialog);
                // For 501, reported as an existing email, the password and confirm icons are
                // hidden, and the email field is marked with the error icon but no message. A
                // LoginPromptDialog is then opened for the address.
                if (code == 501) {
                    PointReporter.reportSignUpEvent(2, "2", "email exists already!");
                    EmailSignUpActivity.this.passwordStatusIcon.setVisibility(View.GONE);
                    EmailSignUpActivity.this.confirmStatusIcon.setVisibility(View.GONE);
                    EmailSignUpActivity.this.emailStatusIcon.setVisibility(View.VISIBLE);
                    EmailSignUpActivity.this.emailStatusIcon.setImageResource(R.drawable.f3ding_bawled);
                    EmailSignUpActivity.this.emailError.setText("");
                    LoginPromptDialog promptDialog = new LoginPromptDialog(EmailSignUpActivity.this.context, EmailSignUpActivity.this.sourceTag);
                    promptDialog.setEmail(EmailSignUpActivity.this.email);
                    // The failure body is parsed as an AccountBean, and the app name and icon are
                    // set on the prompt only when it carries data.
                    AccountBean.DataBean data = JsonUtils.fromJson2(response, AccountBean.class).data;
                    if (data != null) {
                        promptDialog.setContent(data.appname, data.iconlink);
                    }
                    promptDialog.show();
                    return;
                }
                // Code -2 is reported as a network error and shown as a toast. Any other code is
                // only reported, with the raw response as its message, and the user sees no change
                // apart from the dialog closing.
                if (code == -2) {
                    PointReporter.reportSignUpEvent(2, "2", "Network error");
                    ToastUtils.showLong(StringResources.getInstance().getString(334));
                } else {
                    PointReporter.reportSignUpEvent(2, "2", response);
                }
            }

            @Override
            public void onSuccess(int result, String rawResponse) {
                // Success is reported before the response is parsed, so it is recorded even if the
                // body turns out to have no data.
                PointReporter.reportSignUpEvent(2, "1", "success");
                EmailSignUpActivity.this.dismissDialog(dialog);
                // The field states are reset before the profile request starts, so the screen
                // shows no leftover errors while loginWithAccount runs.
                EmailSignUpActivity.this.resetStatusIcons();
                AccountBean account = JsonUtils.fromJson2(rawResponse, AccountBean.class);
                if (account.data != null) {
                    EmailSignUpActivity.this.loginWithAccount(account);
                } else {
                    ToastUtils.showLong("data is null");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the ids bound in initView; any other id is ignored.
        switch (v.getId()) {
            case R.id.ifsg:
                finish();
                return;
            case R.id.ihif:
                validateAndSubmit();
                return;
            case R.id.ijhb:
                this.emailInput.setText("");
                return;
            case R.id.ioxa:
                // A checked toggle shows the password as plain text and an unchecked one masks it.
                // The cursor is then set back to the end of the text after the change.
                this.passwordInput.setTransformationMethod(this.passwordToggle.isChecked() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                this.passwordInput.setSelection(this.passwordInput.length());
                return;
            case R.id.iiqc:
                // Same behavior as the password toggle, for the confirmation field.
                this.confirmInput.setTransformationMethod(this.confirmToggle.isChecked() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                this.confirmInput.setSelection(this.confirmInput.length());
                return;
            case R.id.ihpn:
                this.passwordInput.setText("");
                return;
            case R.id.icuc:
                this.confirmInput.setText("");
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with AppManager, whose finishSpecifiedActivities call runs after a successful
        // sign-up.
        AppManager.addActivity(this);
        setContentView(R.layout.u15tearless_frames);
        // Both extras are read before initView because fillEmail, called from initView, uses
        // email.
        this.sourceTag = getIntent().getStringExtra("source");
        this.email = getIntent().getStringExtra("EMAIL_ACCOUNT");
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If the new intent has no extra, email becomes null and fillEmail leaves the current text
        // unchanged.
        this.email = intent.getStringExtra("EMAIL_ACCOUNT");
        fillEmail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page view is reported on every resume, including a return from another screen, not
        // only on first display.
        PointReporter.reportSignUpPageShow();
    }

    /**
     * Left empty; this screen's texts are set in initView.
     */
    @Override
    protected void setViewText() {
    }
}
