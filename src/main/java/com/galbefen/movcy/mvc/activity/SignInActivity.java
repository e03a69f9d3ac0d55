/*
 * Runs a sign-in screen that uses a Google account and then makes two server calls to log the user
 * in. A click on the login layout makes signInHelper start sign-in with requestCode. The result
 * comes back in onActivityResult, which passes the account to loginWithGoogleAccount, and a login
 * response with data goes on to saveUserLogin, which fetches and caches the profile. Registered
 * activities are finished and a login-success broadcast is sent only after that second call
 * succeeds. The other controls close the screen, open an agreement page, or open two other screens
 * with the same source, and most clicks are reported with source and a position code.
 */
package com.galbefen.movcy.mvc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.manager.AppManager;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.bean.LoginResult;
import com.galbefen.movcy.mvc.model.UserInfo;
import com.galbefen.movcy.mvc.model.UserResponse;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.TaskManager;

public class SignInActivity extends BaseInitialActivity implements View.OnClickListener {

    private LinearLayout startedLayout;
    private LinearLayout loginLayout;
    private ImageView backButton;
    private TextView helpButton;
    private TextView descriptionText;
    /**
     * Read from the intent in onCreate. It goes into every click report and is forwarded to the
     * two screens opened from onClick, so it is null when the launching intent has no such extra.
     */
    private String source;
    /**
     * Replaced with a fresh instance on every login click, so onActivityResult reads the account
     * from the helper that started the latest sign-in.
     */
    private TaskManager signInHelper;
    private TextView agreementText;

    /**
     * Passed to signIn and compared in onActivityResult; results carrying any other code are
     * ignored.
     */
    private int requestCode = 101;

    /**
     * Second login step: loads the profile for the uid in the login result and stores it with
     * fav_plid. The caller has already checked that bean.data is non-null.
     */
    private void saveUserLogin(final LoginResult bean) {
        LoadingDialog dialog = new LoadingDialog(context);

        dialog.setMessage(AppContext.getString(R.string.text_loading));
        dialog.show();
        final String uid = bean.data.uid;
        final String favPlid = bean.data.fav_plid;

        MovieDataManager.fetchUserInfo(uid, new ApiCallback3() {
            @Override
            public void onFailed(int code, String msg) {

                dismissDialog(dialog);
                // Only failure code -2 shows a message; any other failure just closes the dialog.
                if (code == -2) {
                    ToastUtils.showLong(StringResources.getInstance().getString(334));
                }
            }

            @Override
            public void onSuccess(int code, String msg) {
                dismissDialog(dialog);
                UserResponse userResponse = JsonUtils.fromJson2(msg, UserResponse.class);

                UserInfo userInfo = userResponse.data;
                if (userInfo != null) {
                    UserDataCache.saveUserInfo(uid, favPlid, userInfo);
                    // Runs after saveUserInfo, so the profile is already stored when the
                    // activities close and the broadcast goes out.
                    AppManager.finishSpecifiedActivities();
                    LocalBroadcastUtil.sendAction("User_Login_Success");

                } else {
                    ToastUtils.showLong("data is null");
                }

            }
        });
    }

    /**
     * Measures both layouts at their natural width, since UNSPECIFIED imposes no limit, and gives
     * both the larger width. Example: widths of 240 px and 300 px leave both layouts at 300 px.
     */
    private void equalizeLayoutWidths() {
        // Measure the widths of all the views using the same width
        // measure specs.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        loginLayout.measure(widthMeasureSpec, heightMeasureSpec);
        int loginButtonWidth = loginLayout.getMeasuredWidth();
        startedLayout.measure(widthMeasureSpec, heightMeasureSpec);
        int startedButtonWidth = startedLayout.getMeasuredWidth();
        ViewGroup.LayoutParams loginButtonSignLayoutParams = loginLayout
                .getLayoutParams();
        ViewGroup.LayoutParams startedButtonSignLayoutParams = startedLayout
                .getLayoutParams();
        // Both layouts take the larger of the two widths
        if (loginButtonWidth > startedButtonWidth) {
            loginButtonSignLayoutParams.width = loginButtonWidth;
            startedButtonSignLayoutParams.width = loginButtonWidth;
        } else {
            loginButtonSignLayoutParams.width = startedButtonWidth;
            startedButtonSignLayoutParams.width = startedButtonWidth;

        }
        // Reassigning the params requests a new layout pass, so the new widths take effect.
        loginLayout.setLayoutParams(loginButtonSignLayoutParams);
        startedLayout.setLayoutParams(startedButtonSignLayoutParams);
    }

    private void reportSourceClick(int clickPosition) {
        PointReporter.reportLoginClick(source, clickPosition);
    }

    /**
     * Chooses between two subtitle templates, each formatted with the app name. The first is used
     * only when both the DOWNLOAD_MODE preference and the PRIORITY_SWITCH_STATUS cache entry are
     * false; if either is true, the second is used.
     */
    private void updateSubtitle() {

        boolean mDownMode = PrefUtils.getBoolean(App.getInstance(), "DOWNLOAD_MODE", false);
        // The Boolean.FALSE default covers a missing cache entry before the cast unboxes the
        // value.
        boolean priority_switch = (Boolean) CacheUtils.getCache(App.getInstance(), "PRIORITY_SWITCH_STATUS", Boolean.FALSE);

        if (!mDownMode && !priority_switch) {

            descriptionText.setText(String.format(StringResources.getInstance().getString(273), AppContext.getString(R.string.app_name)));
        } else {

            descriptionText.setText(String.format(StringResources.getInstance().getString(439), AppContext.getString(R.string.app_name)));
        }

    }

    /**
     * Builds the agreement line in this order: plain start text, a clickable first span, a joining
     * word, a clickable second span, and the end text only when string 633 equals values-ko-rKR.
     * Each span opens WebViewActivity with a URL from a string resource and reports click position
     * 8 or 9.
     */
    private void setupAgreementText() {

        String start = StringResources.getInstance().getString(694);

        String middle = StringResources.getInstance().getString(693);

        String and = StringResources.getInstance().getString(692);
        String service = StringResources.getInstance().getString(691);

        String end = StringResources.getInstance().getString(690);

        // setText replaces any earlier content; everything after this point is appended.
        agreementText.setText(start + " ");

        SpannableString ss = new SpannableString(middle);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SignInActivity.this.context.startActivity(new Intent(SignInActivity.this.context, WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, AppContext.getString(R.string.Agreement)));
                reportSourceClick(8);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Only the color is overridden, so super keeps the link styling ClickableSpan
                // applies, such as the underline.
                ds.setColor(App.getInstance().getResources().getColor(R.color.cls));
            }
        };

        // The span covers the whole text, and EXCLUSIVE_EXCLUSIVE keeps it from spreading onto the
        // text appended after it.
        ss.setSpan(clickableSpan1, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementText.append(ss);

        agreementText.append(" " + and + " ");

        SpannableString ss2 = new SpannableString(service);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SignInActivity.this.context.startActivity(new Intent(SignInActivity.this.context, WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, AppContext.getString(R.string.Service)));
                reportSourceClick(9);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(App.getInstance().getResources().getColor(R.color.cls));
            }
        };

        ss2.setSpan(clickableSpan2, 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementText.append(ss2);

        if ("values-ko-rKR".equalsIgnoreCase(StringResources.getInstance().getString(633))) {
            agreementText.append(" " + end);
        }

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * First login step: sends the account's email, id, photo path and display name to
     * loginOrSignUp. A response with non-null data continues to saveUserLogin.
     */
    private void loginWithGoogleAccount(GoogleSignInAccount account) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(AppContext.getString(R.string.text_loading));
        dialog.show();

        // getPhotoUrl can be null, and then an empty path is sent. Otherwise only the path part of
        // the URL is sent, without scheme or host.
        String photoPath = account.getPhotoUrl() != null ? account.getPhotoUrl().getPath() : "";

        MovieDataManager.loginOrSignUp(2, account.getEmail(), "<LOGIN_PASSWORD>", 1, account.getId(), photoPath, account.getDisplayName(), new ApiCallback3() {
            @Override
            public void onFailed(int code, String msg) {

                dismissDialog(dialog);
                if (code == -2) {
                    ToastUtils.showLong(StringResources.getInstance().getString(334));
                }

            }

            @Override
            public void onSuccess(int code, String msg) {
                // This dialog closes before saveUserLogin opens its own, so the two never show
                // together.
                dismissDialog(dialog);

                LoginResult bean = JsonUtils.fromJson2(msg, LoginResult.class);
                if (bean.data != null) {
                    saveUserLogin(bean);
                } else {
                    ToastUtils.showLong("data is null");
                }
            }

        });

    }

    @Override
    protected void setViewText() {
    }

    /**
     * Must run after setContentView in onCreate so that every findViewById finds its view.
     */
    private void initView() {
        backButton = findViewById(R.id.ifsg);
        descriptionText = findViewById(R.id.iabz);
        loginLayout = findViewById(R.id.ievy);
        startedLayout = findViewById(R.id.ioyz);
        helpButton = findViewById(R.id.ihif);
        agreementText = findViewById(R.id.iofc);

        backButton.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        startedLayout.setOnClickListener(this);
        helpButton.setOnClickListener(this);

        helpButton.setText(StringResources.getInstance().getString(324));
        ((TextView) findViewById(R.id.ibjl)).setText(StringResources.getInstance().getString(433));
        ((TextView) findViewById(R.id.iaqv)).setText(StringResources.getInstance().getString(315));

        // equalizeLayoutWidths measures the layouts as they stand at this point, so any text
        // changes meant to count toward the width must come before it.
        updateSubtitle();
        equalizeLayoutWidths();
        setupAgreementText();

    }

    /**
     * Handles only the result of the sign-in started with requestCode. When no account is
     * returned, it ends without a message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == this.requestCode) {
            GoogleSignInAccount res = signInHelper.getSignedInAccount(data);

            if (res != null) {
                try {
                    // Closes the progress dialog opened by the login click before
                    // loginWithGoogleAccount shows its own loading dialog.
                    dismissProgressDialog();
                    loginWithGoogleAccount(res);

                } catch (Exception e) {

                    // An exception while starting the login is shown as a toast and goes no
                    // further.
                    ToastUtils.showLong(e.getMessage());
                }
            }

        }


    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ifsg:
                finish();
                break;
            case R.id.ievy:
                // Closed again by onResume or by onActivityResult once the account picker returns.
                showLoadingDialog();

                // Sign out a previous account first so the account picker is shown again
                if (signInHelper.isSignedIn()) {
                    signInHelper.signOut();
                    // Both branches create a new helper, so every click starts sign-in from a
                    // fresh instance; signOut is called only when an account is already signed in.
                    signInHelper = TaskManager.create(this);
                    signInHelper.signIn(requestCode);
                } else {
                    signInHelper = TaskManager.create(this);
                    signInHelper.signIn(requestCode);
                }

                // Click positions reported by this screen: 5 for login, 6 for help, 3 for get
                // started, and 8 and 9 for the agreement links.
                reportSourceClick(5);
                PointReporter.reportLoginType("2");

                break;
            case R.id.ihif:
                // Forwards the same source, so reports from the opened screen carry this screen's
                // source.
                Intent i = new Intent(this.context, WelcomeSignInActivity.class);
                i.putExtra("source", source);
                this.context.startActivity(i);
                reportSourceClick(6);
                break;
            case R.id.ioyz:
                Intent i2 = new Intent(context, EmailLoginActivity.class);
                i2.putExtra("source", source);
                context.startActivity(i2);
                reportSourceClick(3);
                break;
            default:

                break;
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with AppManager, which saveUserLogin calls on to finish activities
        // after a login succeeds.
        AppManager.addActivity(this);
        setContentView(R.layout.v15insertion_custom);

        source = getIntent().getStringExtra("source");
        PointReporter.reportLoginShow(source);

        // Must exist before any click, because onClick reads isSignedIn from it.
        signInHelper = TaskManager.create(this);

        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the progress dialog from the login click when the screen comes back into view,
        // for example after the account picker closes.
        dismissProgressDialog();
    }
}
