/*
 * Runs the email-and-password sign-in screen. A tap on the login button goes to attemptLogin,
 * which checks both fields, and then to requestLogin, which sends the credentials through
 * MovieDataManager.loginOrSignUp. On success, fetchUserProfile loads the user record, stores it in
 * UserDataCache, closes the activities chosen by AppManager and broadcasts User_Login_Success.
 * Server failure codes are shown through the status icons and error texts under each field. The
 * email field holds the address shared by the intent extras, the last login attempt and the
 * forgot-password dialog, and restoreEmail writes it back into the input.
 */
package com.galbefen.movcy.mvc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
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
import com.galbefen.movcy.data.bean.LoginResponse;
import com.galbefen.movcy.dialog.AccountPromptDialog;
import com.galbefen.movcy.dialog.CloudInputDialog;
import com.galbefen.movcy.manager.AppManager;
import com.galbefen.movcy.manager.EmailValidator;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.mvc.model.UserInfo;
import com.galbefen.movcy.mvc.model.UserResponse;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.net.ExpCallback;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;

public class EmailLoginActivity extends BaseInitialActivity implements View.OnClickListener {
    /**
     * Intent extra key for an address that prefills the email input; it is read in onCreate and
     * again in onNewIntent.
     */
    public static final String EMAIL_ACCOUNT_KEY = "EMAIL_ACCOUNT";
    private ImageView ivBack;
    private EditText etEmail;
    private ImageView ivEmailStatus;
    private TextView tvEmailError;
    private CheckBox cbShowPassword;
    private EditText etPassword;
    private ImageView ivPasswordStatus;
    private TextView tvPasswordError;
    private TextView tvForgotPassword;
    private TextView btnLogin;
    private TextView tvAgreement;
    /**
     * Intent extra that is passed on unchanged when the agreement link opens
     * WelcomeSignInActivity.
     */
    private String source;
    /**
     * Last known address: set from the intent, from the trimmed input in attemptLogin and from the
     * forgot-password click; the 502 branch of requestLogin passes it to AccountPromptDialog.
     */
    private String email;

    private ImageView ivClearPassword;
    private ImageView ivClearEmail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.addActivity(this);
        setContentView(R.layout.u4tracking_loop);
        // Both extras are read before initView, because initView calls restoreEmail, which needs
        // email to be set already.
        source = getIntent().getStringExtra("source");
        email = getIntent().getStringExtra(EMAIL_ACCOUNT_KEY);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused, the new intent's address replaces the old one; if the extra
        // is missing, email becomes null and restoreEmail leaves the input as it was.
        email = intent.getStringExtra(EMAIL_ACCOUNT_KEY);
        restoreEmail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page-show event is reported on every resume, so coming back from another activity
        // counts again.
        PointReporter.reportLoginPageShow();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ifsg);
        etEmail = (EditText) findViewById(R.id.ihri);
        ivEmailStatus = (ImageView) findViewById(R.id.ifgz);
        tvEmailError = (TextView) findViewById(R.id.ikyb);
        cbShowPassword = (CheckBox) findViewById(R.id.ipla);
        etPassword = (EditText) findViewById(R.id.ihzw);
        ivClearPassword = findViewById(R.id.ihpn);
        ivClearEmail = findViewById(R.id.ijhb);

        ivPasswordStatus = (ImageView) findViewById(R.id.illq);
        tvPasswordError = (TextView) findViewById(R.id.ifrj);
        tvForgotPassword = (TextView) findViewById(R.id.iipe);
        btnLogin = (TextView) findViewById(R.id.ihll);
        tvAgreement = (TextView) findViewById(R.id.ifco);

        ivBack.setOnClickListener(this);
        cbShowPassword.setOnClickListener(this);
        tvForgotPassword.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        ivClearPassword.setOnClickListener(this);
        ivClearEmail.setOnClickListener(this);
        btnLogin.setText(StringResources.getInstance().getText(421));
        tvForgotPassword.setText(StringResources.getInstance().getText(438));

        ((TextView)findViewById(R.id.iqle)).setText(StringResources.getInstance().getText(676));
        ((TextView)findViewById(R.id.ickf)).setText(StringResources.getInstance().getText(596));
        ((TextView)findViewById(R.id.ihwp)).setText(StringResources.getInstance().getText(433));

        // Watchers are attached before restoreEmail fills the input, so a prefilled address also
        // makes the email clear icon visible.
        addTextWatchers();
        restoreEmail();
        setupAgreementText();
    }

    @Override
    protected void setViewText() {

    }

    /**
     * Called only after a successful login: puts both status icons back to the f20devotedly_host
     * image and empties the error texts left by earlier attempts.
     */
    private void resetErrorState() {
        ivEmailStatus.setVisibility(View.VISIBLE);
        ivEmailStatus.setImageResource(R.drawable.f20devotedly_host);
        tvEmailError.setText("");
        ivPasswordStatus.setVisibility(View.VISIBLE);
        ivPasswordStatus.setImageResource(R.drawable.f20devotedly_host);
        tvPasswordError.setText("");
    }

    private void fetchUserProfile(LoginResponse response) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(AppContext.getString(R.string.text_loading));
        dialog.show();
        // uid and fav_plid are captured here so the callback can store them together with the
        // fetched profile.
        final String uId = response.data.uid;
        final String fvrId = response.data.fav_plid;
        MovieDataManager.fetchUserInfo(uId, new ApiCallback3() {

            @Override
            public void onFailed(int what, String error) {
                dismissDialog(dialog);
                // Only a code of -2 shows a message; any other failure just closes the loading
                // dialog and leaves the user on this screen.
                if (what == -2) {
                    ToastUtils.showShort(StringResources.getInstance().getText(334));
                }
            }

            @Override
            public void onSuccess(int what, String result) {
                dismissDialog(dialog);
                UserInfo data = JsonUtils.fromJson2(result, UserResponse.class).data;
                // A parsed response without data caches nothing and keeps this screen open.
                if (null != data) {
                    UserDataCache.saveUserInfo(uId, fvrId, data);
                    // The profile is saved before other activities are closed and the login
                    // broadcast is sent, so the new user is already in UserDataCache when the
                    // broadcast goes out.
                    AppManager.finishSpecifiedActivities();
                    LocalBroadcastUtil.sendAction("User_Login_Success");
                } else {
                    ToastUtils.showShort("data is null");
                }
            }
        });
    }

    private void addTextWatchers() {
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The test uses the untrimmed text, so an input of only spaces still shows the
                // clear icon, even though attemptLogin trims it to empty.
                if (TextUtils.isEmpty(editable.toString())) {
                    ivClearPassword.setVisibility(View.GONE);
                } else {
                    ivClearPassword.setVisibility(View.VISIBLE);
                }
            }
        });

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    ivClearEmail.setVisibility(View.GONE);
                } else {
                    ivClearEmail.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void attemptLogin() {
        ivEmailStatus.setVisibility(View.VISIBLE);
        ivPasswordStatus.setVisibility(View.VISIBLE);
        // isCanLogin becomes true only for a valid email, and the password check can only set it
        // back to false, so both fields are checked and both can show an error from one tap.
        boolean isCanLogin = false;
        // The trimmed address is kept in the field, so the 502 branch of requestLogin shows the
        // same value that was sent.
        email = etEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ivEmailStatus.setImageResource(R.drawable.f3ding_bawled);
            tvEmailError.setText(StringResources.getInstance().getText(521));
            PointReporter.reportResultError(2, "2", "Enter an email address.");
        } else {
            if (EmailValidator.isValidEmail(email)) {
                isCanLogin = true;
            } else {
                ivEmailStatus.setImageResource(R.drawable.f3ding_bawled);
                tvEmailError.setText(StringResources.getInstance().getText(536));
                PointReporter.reportResultError(2, "2", "Invalid email.");
            }
        }

        // The password is trimmed too: " abc " is sent as "abc", and an input of spaces alone
        // fails the empty check.
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            isCanLogin = false;
            ivPasswordStatus.setImageResource(R.drawable.f3ding_bawled);
            tvPasswordError.setText(StringResources.getInstance().getText(524));
            PointReporter.reportResultError(2, "2", "Enter a password.");
        }
        if (!isCanLogin) return;

        requestLogin(email, password);

    }

    private void restoreEmail() {
        // A null or empty address leaves the input untouched; otherwise the cursor is placed after
        // the last character.
        if(!TextUtils.isEmpty(email)){
            etEmail.setText(email);
            etEmail.setSelection(email.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ifsg://返回
                finish();
                break;
            case R.id.iipe:
                PointReporter.reportResultError(3, "", "");
                // The forgot-password dialog is prefilled with whatever is currently typed, and
                // that value also replaces the stored email.
                email = etEmail.getText().toString().trim();
                CloudInputDialog cloudInputDialog = new CloudInputDialog(context);
                cloudInputDialog.setInputText(email);
                cloudInputDialog.show();
                break;
            case R.id.ihll:
                attemptLogin();
                break;
            case R.id.ihpn://清
                etPassword.setText("");
                break;
            case R.id.ijhb://清
                etEmail.setText("");
                break;
            case R.id.ipla://显示密码
                // The checkbox has already toggled by the time onClick runs, so checked means the
                // password is shown in clear text.
                etPassword.setTransformationMethod(cbShowPassword.isChecked() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Swapping the transformation method can move the cursor, so it is put back at the
                // end.
                etPassword.setSelection(etPassword.length());
                break;
        }
    }

    private void setupAgreementText() {
        String start = StringResources.getInstance().getText(325);
        String linkText = StringResources.getInstance().getText(324);

        // The prefix and a space are set first and the clickable part is appended after them, so
        // only linkText reacts to taps.
        tvAgreement.setText(start + " ");

        SpannableString linkSpannable = new SpannableString(linkText);
        linkSpannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // super keeps the default link styling; only the colour is replaced with
                // R.color.cls.
                super.updateDrawState(ds);
                ds.setColor(App.getInstance().getResources().getColor(R.color.cls));
            }

            @Override
            public void onClick(View widget) {
                PointReporter.reportResultError(4, "", "");
                Intent intent = new Intent(context, WelcomeSignInActivity.class);
                // source is forwarded so the next screen gets the same value this one was started
                // with.
                intent.putExtra("source", source);
                context.startActivity(intent);
            }
        }, 0, linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvAgreement.append(linkSpannable);
        // Without LinkMovementMethod, the TextView does not pass taps on to the ClickableSpan.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void requestLogin(final String email, String password) {
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(AppContext.getString(R.string.text_loading));
        dialog.show();
        MovieDataManager.loginOrSignUp(2, email, password, 0, "", "", "", new ExpCallback() {
            // The server answers 502 (not registered) and 503 (wrong password) as the reply's status.
            @Override
            public void onExpFailed(int code, String message, String response) {
                onFailed(code, message);
            }

            @Override
            public void onFailed(int code, String message) {
                dismissDialog(dialog);
                if (code == 502) {//未注册
                    PointReporter.reportResultError(2, "2", "Email has not been registered!");
                    // On 502 the email icon shows the error state, the password icon is hidden and
                    // the email error text is cleared, and the address is offered in
                    // AccountPromptDialog instead of an inline message.
                    ivPasswordStatus.setVisibility(View.GONE);

                    ivEmailStatus.setVisibility(View.VISIBLE);
                    ivEmailStatus.setImageResource(R.drawable.f3ding_bawled);
                    tvEmailError.setText("");
                    AccountPromptDialog accountPromptDialog = new AccountPromptDialog(context);
                    accountPromptDialog.setEmail(EmailLoginActivity.this.email);
                    accountPromptDialog.show();
                } else if (code == 503) {//错误
                    PointReporter.reportResultError(2, "2", "email or password incorrect.");

                    // On 503 the error goes on the password: the email icon is hidden, and the
                    // password icon and text show the failure.
                    ivEmailStatus.setVisibility(View.GONE);

                    ivPasswordStatus.setVisibility(View.VISIBLE);
                    ivPasswordStatus.setImageResource(R.drawable.f3ding_bawled);
                    tvPasswordError.setText(StringResources.getInstance().getText(684));
                } else if (code == -2) {
                    PointReporter.reportResultError(2, "2", "Network error");
                    ToastUtils.showShort(StringResources.getInstance().getText(334));
                } else {
                    // Any other code is only reported with the server message; the user sees
                    // nothing but the dialog closing.
                    PointReporter.reportResultError(2, "2", message);
                }
            }

            @Override
            public void onSuccess(int what, String result) {
                // Success is reported before the response is parsed, so it is counted even when
                // data turns out to be null.
                PointReporter.reportResultError(2, "1","success");
                dismissDialog(dialog);
                resetErrorState();
                final LoginResponse email_response = JsonUtils.fromJson2(result, LoginResponse.class);
                if (null != email_response.data) {
                    // signOut(false) runs before fetchUserProfile, so it is done before the new
                    // profile is saved.
                    UserDataCache.signOut(false);
                    fetchUserProfile(email_response);
                } else {
                    ToastUtils.showShort("data is null");
                }
            }
        });
    }
}
