/*
 * Drives the invite screen: fetching and caching the user's own invite code, redeeming a code
 * typed by the user, polling invite rewards and sharing the code through several channels. Network
 * calls go through DataSource with ICallback handlers that write results into preferences and
 * report them to the ProgressView. The INVITE_CODE preference links the steps: loadInviteCode
 * fills it, and loadInvitedCoins sends nothing until it is set. Each click binding is throttled to
 * one event per 3 seconds, and most send a numbered event to PointReporter.
 */
package com.galbefen.movcy.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.facebook.CallbackManager;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.InviteActiveResponse;
import com.galbefen.movcy.data.bean.InviteCodeResponse;
import com.galbefen.movcy.data.bean.InvitedCoinsResponse;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.mvp.view.ProgressView;
import com.galbefen.movcy.ui.dialogs.InstagramShareDialog;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import retrofit2.Call;
import retrofit2.Response;

public class InvitePresenter extends BasePresenter<ProgressView> {

    private Activity activity;
    /**
     * Created once in the constructor and shared: bindFacebookShare registers share callbacks with
     * it, and onActivityResult feeds it the results.
     */
    CallbackManager callbackManager;

    public InvitePresenter(Activity activity, ProgressView view) {
        super(view);
        this.activity = activity;
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * Redeems a typed code. Only a successful HTTP response with data changes state: invite_result
     * 1 records ALREADY_INVITED and closes the screen through view.onCancel, and channel_flag 1
     * caches a channel name. Whenever a body was parsed, its message is shown; with no body
     * nothing is shown.
     */
    private void activateInviteCode(String inviteCode) {
        DataSource.inviteActive(inviteCode, new ICallback<InviteActiveResponse>() {
            @Override
            public void onFailure(Call<InviteActiveResponse> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<InviteActiveResponse> call, Response<InviteActiveResponse> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    InviteActiveResponse body = response.body();
                    Log.d("activeInviteCode", "" + (body == null ? null : body.getMsg()));
                    if (body != null){
                        if (body.getData() != null){
                            InviteActiveResponse.DataBean data = body.getData();
                            // The two flags are checked separately, so one response can both mark
                            // the user as invited and store CHANNEL_NAME.
                            if (data != null && data.getInvite_result() == 1){
                                PrefUtils.putBoolean(activity,"ALREADY_INVITED", true);
                                view.onCancel();
                                // The empty-string concatenation turns a null message into the
                                // text "null" instead of throwing.
                                view.showMessage(""+body.getMsg());
                            }else {
                                view.showMessage(""+body.getMsg());
                            }
                            if (data != null && data.getChannel_flag() == 1){
                                // The value is string resource 641, written through CacheUtils to
                                // the application context rather than to the activity's
                                // preferences.
                                CacheUtils.putCache(App.getInstance().getApplicationContext(), "CHANNEL_NAME", StringResources.getInstance().getString(641));
                            }
                        }else {
                            view.showMessage(""+body.getMsg());
                        }
                    }
                } else {
                    // An unsuccessful response shows its message only when a body was parsed;
                    // otherwise the user sees nothing.
                    InviteActiveResponse body = response.body();
                    if (body != null){
                        view.showMessage(""+body.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Copies the code to the clipboard on click, shows string resource 254 if a view is set, and
     * reports the copy. Because of the concatenation a null code is copied as the text "null".
     */
    public void copyInviteCode(View view, final String inviteCode) {
        addDisposable(com.jakewharton.rxbinding2.view.RxView.clicks(view)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(""+inviteCode);
                        if (InvitePresenter.this.view != null){
                            InvitePresenter.this.view.showMessage(StringResources.getInstance().getString(254));
                        }
                        PointReporter.reportInviteCode(1, ""+inviteCode);
                    }
                }));
    }

    /**
     * Polls reward counts for the cached invite code; with no stored code no request is made. On
     * success the history count is saved as INVITE_CODE_ACTIVE and shown as progress, then string
     * resource 217 is shown, the same text used on failure.
     */
    public void loadInvitedCoins() {
        if (activity == null)return;
        String invite_code = PrefUtils.getString(activity, "INVITE_CODE", "");
        if (!TextUtils.isEmpty(invite_code)){
            DataSource.checkInvitedCoins(invite_code, new ICallback<InvitedCoinsResponse>() {
                @Override
                public void onFailure(Call<InvitedCoinsResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    view.showMessage(StringResources.getInstance().getString(217));
                }

                @Override
                public void onResponse(Call<InvitedCoinsResponse> call, Response<InvitedCoinsResponse> response) {
                    super.onResponse(call, response);
                    if (response.isSuccessful()) {
                        if (response != null){
                            InvitedCoinsResponse body = response.body();
                            if (body != null){
                                InvitedCoinsResponse.DataBean data = body.getData();
                                int active_count = data.getHistory_active_count();
                                int coins_nows_active_count = data.getCoins_nows_active_count();
                                if (data != null){

                                    if (coins_nows_active_count > 0){
                                        // Worked example: counts of 4 history and 2 current save 4
                                        // as INVITE_CODE_ACTIVE, show progress 4 and call
                                        // addVipHours(true, 2); a current count of 0 skips the
                                        // call.
                                        AppUtils.addVipHours(true,coins_nows_active_count);
                                    }

                                }
                                PrefUtils.putInt(activity, "INVITE_CODE_ACTIVE",active_count);
                                view.showProgress(active_count);

                                view.showMessage(StringResources.getInstance().getString(217) );
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the invite code, using the copy cached under INVITE_CODE and asking the server only
     * when that is empty. hideLoading is called first and showLoading once a cached code or a
     * response is available. A failed call, unsuccessful response, missing body, empty list or
     * empty code each end with the title "error".
     */
    public void loadInviteCode() {
        view.hideLoading();
        if (activity == null)return;
        String invite_code = PrefUtils.getString(activity, "INVITE_CODE","");
        if (!TextUtils.isEmpty(invite_code)){
            view.showTitle(invite_code);
            view.showLoading();
        } else {
            DataSource.getInviteCode(new ICallback<InviteCodeResponse>() {
                @Override
                public void onFailure(Call<InviteCodeResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    if (view != null){
                        view.showLoading();
                        view.showTitle("error");
                    }
                }
                @Override
                public void onResponse(Call<InviteCodeResponse> call, Response<InviteCodeResponse> response) {
                    super.onResponse(call, response);
                    if (view != null){
                        view.showLoading();
                    }
                    if (response != null && response.isSuccessful()) {
                        InviteCodeResponse body = response.body();
                        if (body != null && body.getData() != null) {
                            List<InviteCodeResponse.DataBean> data = body.getData();
                            // Only the first entry is used. A non-empty code is saved, so the next
                            // call and loadInvitedCoins use it without another request.
                            if (data.size() > 0) {
                                InviteCodeResponse.DataBean dataBean = data.get(0);
                                String invite_code = dataBean.getInvite_code();

                                if (!TextUtils.isEmpty(invite_code)) {
                                    PrefUtils.putString(activity, "INVITE_CODE",invite_code);
                                    if (view != null){
                                        view.showTitle(invite_code);
                                    }
                                } else {
                                    if (view != null){
                                        view.showTitle("error");
                                    }
                                }
                            } else {
                                if (view != null){
                                    view.showTitle("error");
                                }
                            }
                        } else {
                            if (view != null){
                                view.showTitle("error");
                            }
                        }
                    } else {
                        if (view != null){
                            view.showTitle("error");
                        }
                    }
                }
            });
        }
    }

    /**
     * The host activity must forward its onActivityResult here so callbackManager can deliver
     * share results to the listener set in bindFacebookShare.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The text is trimmed and reported before the emptiness check, so an empty or all-space field
     * is still reported but never sent to the server.
     */
    public void bindActivateButton(EditText etInvite, View view) {
        addDisposable(com.jakewharton.rxbinding2.view.RxView.clicks(view)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        String inviteCode = etInvite.getText().toString().trim();

                        PointReporter.reportInviteCode(10, inviteCode);

                        if (!TextUtils.isEmpty(inviteCode)){
                            activateInviteCode(inviteCode);
                        }
                    }
                }));
    }

    /**
     * Throttled trigger for loadInvitedCoins, letting the user poll rewards at most once per 3
     * seconds.
     */
    public void bindRefreshButton(View view) {
        addDisposable(com.jakewharton.rxbinding2.view.RxView.clicks(view)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        loadInvitedCoins();
                    }
                }));

    }

    /**
     * Formats string resource 8 with the code, appends the invite link on a new line, copies the
     * result to the clipboard and confirms with string resource 542 as a toast.
     */
    public void bindCopyLinkButton(View view, final String inviteCode) {
        addDisposable(com.jakewharton.rxbinding2.view.RxView.clicks(view)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        String string2 = String.format(StringResources.getInstance().getString(8), inviteCode)+
                                " \n https://share.example/invite";
                        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(string2);

                        PointReporter.reportInviteCode(9, inviteCode);

                        ToastUtil.showToast(activity, StringResources.getInstance().getString(542));
                    }
                }));
    }

    /**
     * Passes the code to AppUtils.sendEmailShare and then reports the event.
     */
    public void bindQqShare(View view, final String inviteCode) {
        addDisposable(com.jakewharton.rxbinding2.view.RxView.clicks(view)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        AppUtils.sendEmailShare(activity, inviteCode);
                        PointReporter.reportInviteCode(6, inviteCode);
                    }
                }));
    }

    /**
     * The null check runs at bind time: with no activity no click handler is registered at all.
     * The share outcome arrives later through callbackManager; only success shows a toast, any
     * other outcome is silent.
     */
    public void bindFacebookShare(View viewById, final String inviteCode) {
        if (activity == null)return;
        addDisposable(com.jakewharton.rxbinding2.view.RxView.clicks(viewById)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        PointReporter.reportInviteCode(2, inviteCode);

                        AppUtils.shareToFacebookLink(activity, callbackManager, "https://share.example/invite",
                                new AppUtils.ShareResultListener() {
                                    @Override
                                    public void onShareResult(boolean success) {
                                        if(success){
                                            ToastUtil.showToast(activity, StringResources.getInstance().getString(296));
                                        }
                                    }
                                });
                    }
                }));
    }

    /**
     * The text from AppUtils.buildShareTextWithSuffix is put on the clipboard before the share
     * dialog opens, so it is already copied when the dialog appears.
     */
    public void bindMessengerShare(View v, final String inviteCode) {
        if (activity == null) return;
        addDisposable(com.jakewharton.rxbinding2.view.RxView.clicks(v)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(AppUtils.buildShareTextWithSuffix(inviteCode));
                        PointReporter.reportInviteCode(3, inviteCode);

                        Dialog dialog = new InstagramShareDialog(activity);
                        if (!dialog.isShowing()){
                            dialog.show();
                        }
                    }
                }));
    }

    /**
     * Sends the code through AppUtils.sendSmsText; with no activity at bind time nothing is
     * registered.
     */
    public void bindWhatsAppShare(View v, final String inviteCode) {
        if (activity == null) return;
        addDisposable(com.jakewharton.rxbinding2.view.RxView.clicks(v)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        AppUtils.sendSmsText(activity, inviteCode);
                        PointReporter.reportInviteCode(7, inviteCode);
                    }
                }));
    }

    /**
     * Builds the text with AppUtils.buildShareText and hands it to AppUtils.shareToMessenger.
     */
    public void bindTwitterShare(View v, final String inviteCode) {
        if (activity == null) return;
        addDisposable(com.jakewharton.rxbinding2.view.RxView.clicks(v)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        String shareText = AppUtils.buildShareText(inviteCode);
                        AppUtils.shareToMessenger(activity, shareText);
                        PointReporter.reportInviteCode(4, inviteCode);

                    }
                }));
    }

    /**
     * Sends the same text that bindCopyLinkButton copies, as a plain-text ACTION_SEND intent
     * wrapped in a chooser titled by string resource 331. This binding sends no PointReporter
     * event.
     */
    public void bindSystemShare(View v, final String inviteCode) {
        addDisposable(com.jakewharton.rxbinding2.view.RxView.clicks(v)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object aVoid) throws Exception {
                        Intent intent=new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT,
                                String.format(StringResources.getInstance().getString(8), inviteCode) +
                                " \n https://share.example/invite");
                        activity.startActivity(Intent.createChooser(intent, StringResources.getInstance().getString(331)));

                    }
                }));
    }

    /**
     * Builds the text with AppUtils.buildShareTextWithUrl and passes it to AppUtils.sendShareText.
     */
    public void bindSmsShare(View v, final String inviteCode) {
        addDisposable(com.jakewharton.rxbinding2.view.RxView.clicks(v)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        AppUtils.sendShareText(activity, AppUtils.buildShareTextWithUrl(inviteCode));
                        PointReporter.reportInviteCode(8, inviteCode);
                    }
                }));
    }
}
