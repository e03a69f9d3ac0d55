/*
 * Sign-in entry screen offering Google or email. For Google, onClick starts sign-in through
 * TaskManager with request code 101. onActivityResult passes the returned account to
 * loginWithGoogle, which calls loginOrSignUp, and loginWithAccount then fetches, caches and
 * broadcasts the profile with "User_Login_Success". The email option opens EmailSignUpActivity
 * with the same source tag. The loading dialog shown on a Google click is dismissed both in
 * onActivityResult and in onResume.
 */
package com.galbefen.movcy.mvc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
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
import com.galbefen.movcy.data.bean.AccountBean;
import com.galbefen.movcy.mvc.model.UserInfo;
import com.galbefen.movcy.mvc.model.UserResponse;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.TaskManager;
import com.galbefen.movcy.util.UIHelper;

public class WelcomeSignInActivity extends BaseInitialActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView tipText;
    private LinearLayout googleOption;
    private LinearLayout emailOption;
    private TextView helpText;
    private TextView agreementText;
    /**
     * Replaced with a fresh instance after a sign-out in onClick, so it is not fixed for the
     * activity's lifetime.
     */
    private TaskManager googleSignInHelper;
    /**
     * Both passed to startSignIn and compared in onActivityResult, where the parameter of the same
     * name forces the this prefix.
     */
    private int requestCode = 101;
    private String sourceTag;

    /**
     * Same flow as the email sign-up screen, except that it broadcasts "User_Login_Success". It
     * expects account.data to be non-null, which loginWithGoogle checks before calling.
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
                WelcomeSignInActivity.this.dismissDialog(dialog);
                UserInfo userInfo = JsonUtils.fromJson2(rawResponse, UserResponse.class).data;
                if (userInfo != null) {
                    UserDataCache.saveUserInfo(uid, fav_plid, userInfo);
                    AppManager.finishSpecifiedActivities();
                    // The profile is cached before the broadcast, so the stored user exists when
                    // it goes out.
                    LocalBroadcastUtil.sendAction("User_Login_Success");
                    return;
                }
                ToastUtils.showLong("data is null");
            }

            @Override
            public void onFailed(int code, String msg) {
                WelcomeSignInActivity.this.dismissDialog(dialog);
                if (code == -2) {
                    ToastUtils.showLong(StringResources.getInstance().getString(334));
                }
            }
        });
    }

    // Gives both login options the width of the wider one.
    private void equalizeOptionWidths() {
        // Mode 0 is MeasureSpec.UNSPECIFIED, so each option is measured at its natural size even
        // before layout has run.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        googleOption.measure(widthMeasureSpec, heightMeasureSpec);
        int googleWidth = googleOption.getMeasuredWidth();
        emailOption.measure(widthMeasureSpec, heightMeasureSpec);
        int emailWidth = emailOption.getMeasuredWidth();
        ViewGroup.LayoutParams googleParams = googleOption.getLayoutParams();
        ViewGroup.LayoutParams emailParams = emailOption.getLayoutParams();
        // For example, a Google width of 300 and an email width of 260 set both to 300; equal
        // widths take the email branch with the same result.
        if (googleWidth > emailWidth) {
            googleParams.width = googleWidth;
            emailParams.width = googleWidth;
        } else {
            googleParams.width = emailWidth;
            emailParams.width = emailWidth;
        }
        googleOption.setLayoutParams(googleParams);
        emailOption.setLayoutParams(emailParams);
    }

    /**
     * The codes used in this file are 2 for email, 4 for Google, 7 for help, 8 for the agreement
     * link and 9 for the service link.
     */
    private void trackClick(int type) {
        PointReporter.reportLoginClick(this.sourceTag, type);
    }

    private void updateTipText() {
        boolean downloadMode = PrefUtils.getBoolean(App.getInstance(), "DOWNLOAD_MODE", false);
        boolean prioritySwitch = (Boolean) CacheUtils.getCache(App.getInstance(), "PRIORITY_SWITCH_STATUS", Boolean.FALSE);
        // If either the DOWNLOAD_MODE preference or the cached PRIORITY_SWITCH_STATUS is true,
        // string 434 is chosen; otherwise string 515. In both cases the app name is the format
        // argument.
        if (downloadMode || prioritySwitch) {
            this.tipText.setText(String.format(StringResources.getInstance().getString(434), AppContext.getString(R.string.app_name)));
        } else {
            this.tipText.setText(String.format(StringResources.getInstance().getString(515), AppContext.getString(R.string.app_name)));
        }
    }

    /**
     * Builds the prefix, a space, the first link, the joining text and the second link. Each link
     * opens WebViewActivity with a URL from a string resource under "BUNDLE_URL" and reports its
     * own click code.
     */
    private void setupAgreementText() {
        String preText = StringResources.getInstance().getString(694);
        String agreementText = StringResources.getInstance().getString(693);
        String andText = StringResources.getInstance().getString(692);
        String serviceText = StringResources.getInstance().getString(691);
        String suffixText = StringResources.getInstance().getString(690);
        this.agreementText.setText(preText + " ");
        SpannableString agreementSpan = new SpannableString(agreementText);
        agreementSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(WelcomeSignInActivity.this.context, WebViewActivity.class);
                intent.putExtra("BUNDLE_URL", AppContext.getString(R.string.Agreement));
                WelcomeSignInActivity.this.context.startActivity(intent);
                WelcomeSignInActivity.this.trackClick(8);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(App.getInstance().getResources().getColor(R.color.cls));
            }
        }, 0, agreementSpan.length(), 33);
        this.agreementText.append(agreementSpan);
        this.agreementText.append(" " + andText + " ");
        SpannableString serviceSpan = new SpannableString(serviceText);
        serviceSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(WelcomeSignInActivity.this.context, WebViewActivity.class);
                intent.putExtra("BUNDLE_URL", AppContext.getString(R.string.Service));
                WelcomeSignInActivity.this.context.startActivity(intent);
                WelcomeSignInActivity.this.trackClick(9);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(App.getInstance().getResources().getColor(R.color.cls));
            }
        }, 0, serviceSpan.length(), 33);
        this.agreementText.append(serviceSpan);
        // The trailing text is added only when string 633 equals "values-ko-rKR", the same value
        // SearchGuideActivity matches for its Korean image.
        if ("values-ko-rKR".equalsIgnoreCase(StringResources.getInstance().getString(633))) {
            this.agreementText.append(" " + suffixText);
        }
        // Needed so taps on the two spans are delivered to their onClick methods.
        this.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void loginWithGoogle(GoogleSignInAccount account) {
        LoadingDialog dialog = new LoadingDialog(this.context);
        dialog.setMessageText(AppContext.getString(R.string.text_loading));
        dialog.show();
        // Only the path part of the photo Uri is sent, so a Uri with path /a/b.jpg sends
        // "/a/b.jpg" without scheme or host. An account without a photo sends "".
        String photoPath = account.getPhotoUrl() != null ? account.getPhotoUrl().getPath() : "";
        // Unlike the email screen, this call fills the last three text arguments with the Google
        // account id, photo path and display name.
        MovieDataManager.loginOrSignUp(2, account.getEmail(), "YOUR_GOOGLE_LOGIN_PASSWORD", 1, account.getId(), photoPath, account.getDisplayName(), new ApiCallback3() {
            @Override
            public void onSuccess(int result, String rawResponse) {
                // This dialog is closed before loginWithAccount opens its own, so only one loading
                // dialog shows at a time.
                WelcomeSignInActivity.this.dismissDialog(dialog);
                AccountBean account = JsonUtils.fromJson2(rawResponse, AccountBean.class);
                if (account.data != null) {
                    WelcomeSignInActivity.this.loginWithAccount(account);
                    return;
                }
                ToastUtils.showLong("data is null");
            }

            @Override
            public void onFailed(int code, String msg) {
                WelcomeSignInActivity.this.dismissDialog(dialog);
                // Only code -2 shows a toast; other failures just close the dialog.
                if (code == -2) {
                    ToastUtils.showLong(StringResources.getInstance().getString(334));
                }
            }
        });
    }

    private void initView() {
        this.backButton = (ImageView) findViewById(R.id.ifsg);
        this.tipText = (TextView) findViewById(R.id.iabz);
        this.googleOption = (LinearLayout) findViewById(R.id.iopb);
        this.emailOption = (LinearLayout) findViewById(R.id.iofu);
        this.helpText = (TextView) findViewById(R.id.ihll);
        this.agreementText = (TextView) findViewById(R.id.iofc);
        ((TextView) findViewById(R.id.ibjl)).setText(StringResources.getInstance().getString(460));
        ((TextView) findViewById(R.id.iaqv)).setText(StringResources.getInstance().getString(290));
        this.backButton.setOnClickListener(this);
        this.googleOption.setOnClickListener(this);
        this.emailOption.setOnClickListener(this);
        this.helpText.setOnClickListener(this);
        this.helpText.setText(StringResources.getInstance().getString(361));
        updateTipText();
        equalizeOptionWidths();
        setupAgreementText();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored. A null account leaves the loading dialog
        // open here, but onResume, which follows the result, dismisses it.
        if (requestCode == this.requestCode) {
            GoogleSignInAccount accountResult = this.googleSignInHelper.getSignInAccount(data);
            if (accountResult != null) {
                // Any exception while starting the Google login is shown as a toast with its
                // message.
                try {
                    dismissProgressDialog();
                    loginWithGoogle(accountResult);
                } catch (Exception e) {
                    ToastUtils.showLong(e.getMessage());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ifsg:
                finish();
                return;
            case R.id.iopb:
                // The dialog stays up while sign-in runs and is closed in onActivityResult or
                // onResume.
                showLoadingDialog();
                // An existing Google session is signed out and the helper rebuilt, so sign-in
                // starts from a signed-out helper.
                if (this.googleSignInHelper.isSignedIn()) {
                    this.googleSignInHelper.signOut();
                    this.googleSignInHelper = TaskManager.newInstance(this);
                    this.googleSignInHelper.startSignIn(this.requestCode);
                } else {
                    this.googleSignInHelper.startSignIn(this.requestCode);
                }
                this.googleSignInHelper.startSignIn(this.requestCode);
                trackClick(4);
                PointReporter.reportLoginMethod("1");
                return;
            case R.id.iofu:
                Intent intent = new Intent(this.context, EmailSignUpActivity.class);
                // The source tag is forwarded so that the sign-up screen can pass it to its login
                // prompt.
                intent.putExtra("source", this.sourceTag);
                this.context.startActivity(intent);
                trackClick(2);
                return;
            case R.id.ihll:
                // The help link uses this screen's sourceTag, while the email screen's link always
                // passes "0".
                UIHelper.openSourcePage(this.context, this.sourceTag);
                trackClick(7);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The source is read before the show event is reported, and the report receives null when
        // the extra is missing.
        this.sourceTag = getIntent().getStringExtra("source");
        PointReporter.reportLoginShow(this.sourceTag);
        AppManager.addActivity(this);
        setContentView(R.layout.w22agreeably_count);
        // The helper is created here because onClick uses it on the first tap of the Google
        // option.
        this.googleSignInHelper = TaskManager.newInstance(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any loading dialog left from the Google click, including when sign-in returned no
        // account.
        dismissProgressDialog();
    }

    /**
     * Left empty; this screen's texts are set in initView and its helpers.
     */
    @Override
    protected void setViewText() {
    }
}
