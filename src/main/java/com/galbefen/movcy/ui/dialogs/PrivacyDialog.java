/*
 * Shows a centered consent dialog whose description mixes plain text with two tappable links, each
 * opening WebViewActivity on a URL taken from string resources. onCreate turns off cancel on
 * outside touch, installs a key listener that swallows every key and builds the linked text, so
 * the dialog closes only through its two buttons. The submit button reports onSure and the close
 * button reports onCancel to the optional PrivacyListener, each before dismissing. show() refuses
 * to open over a finishing Activity and then sizes the window to four fifths of the screen width.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.mvc.activity.WebViewActivity;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;

public class PrivacyDialog extends BaseDialog implements DialogInterface.OnKeyListener{

    @BindView(R.id.ihwp)
    TextView tvDesc;
    @BindView(R.id.ilye)
    TextView tv_continues_next;

    private Activity activity;

    private PrivacyListener listener;

    /**
     * Callbacks for the two buttons: onSure comes from onSubmitClick and onCancel from onClose,
     * each fired before the dialog dismisses.
     */
    public interface PrivacyListener {

        void onSure();

        void onCancel();

    }

    /**
     * The listener may be null; both click handlers check it before calling.
     */
    public PrivacyDialog(Context context, PrivacyListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.c16privacy_commuted;
    }
    @Override
    public void initViews(){
        tv_continues_next.setText(StringResources.getInstance().getString(473));
    }
    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @OnClick(R.id.ikzu)
    public void onClose() {
        // The listener runs before dismiss, so it is called while the dialog is still showing.
        if (listener!=null){
            listener.onCancel();
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with the key listener set next, this leaves the two buttons as the only way to
        // close the dialog.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        bindPrivacyText();
    }
    /**
     * Builds tvDesc as intro, agreement link, joiner, service link and, for one language value, a
     * tail, with single spaces between the pieces; with intro A and joiner B the result reads "A
     * <agreement> B <service>".
     */
    private void bindPrivacyText() {
        String intro = StringResources.getInstance().getString(694);
        String agreementText = StringResources.getInstance().getString(693);
        String joiner = StringResources.getInstance().getString(692);
        String serviceText = StringResources.getInstance().getString(691);
        String tail = StringResources.getInstance().getString(690);

        // setText replaces any earlier contents, so a repeated call starts over instead of
        // appending a second copy.
        tvDesc.setText(intro+" ");
        SpannableString agreementLink = new SpannableString(agreementText);
        // The span covers the whole agreement string; a tap starts WebViewActivity with the
        // agreement URL under the BUNDLE_URL extra, using the dialog's context.
        ClickableSpan agreementClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("BUNDLE_URL", AppContext.getString(R.string.Agreement));
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the default link style to the paint, and the colour is then
                // overridden so both links draw in the cls colour.
                super.updateDrawState(ds);
                ds.setColor(App.getInstance().getResources().getColor(R.color.cls));
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over the text appended right after
        // it.
        agreementLink.setSpan(agreementClick, 0, agreementLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDesc.append(agreementLink);
        tvDesc.append(" "+joiner+" ");
        SpannableString serviceLink = new SpannableString(serviceText);
        ClickableSpan serviceClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("BUNDLE_URL", AppContext.getString(R.string.Service));
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(App.getInstance().getResources().getColor(R.color.cls));
            }
        };
        serviceLink.setSpan(serviceClick, 0, serviceLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDesc.append(serviceLink);
        // The tail is appended only when this string equals values-ko-rKR, ignoring case; for any
        // other value the text ends at the service link.
        String thelanguage = StringResources.getInstance().getString(633);
        if ("values-ko-rKR".equalsIgnoreCase(thelanguage)) {
            tvDesc.append(" "+tail);
        }
        // Without LinkMovementMethod the ClickableSpans would draw but never receive taps.
        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick(R.id.iaxv)
    public void onSubmitClick() {
        if (listener != null) {
            listener.onSure();
        }
        dismiss();
    }

    @Override
    public void show() {
        // context must be an Activity or this cast throws; if that Activity is finishing, the
        // dialog is not shown at all.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Integer division runs first: a 1080-pixel screen gives 1080 / 5 = 216, times 4 = 864,
        // and a 1084-pixel screen also gives 864.
        lp.width = ScreenUtils.getScreenWidth(context) / 5 * 4;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    // Consumes every key, so the Back key cannot close the dialog.
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
