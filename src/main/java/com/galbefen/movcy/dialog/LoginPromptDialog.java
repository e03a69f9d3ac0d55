/*
 * Shows a prompt asking the user to log in that can't be closed by the back key or an outside
 * touch, and fills its labels from StringResources by numeric id as soon as it is constructed.
 * Callers may then set a title, icon and email before calling show. show sizes the window to four
 * fifths of the screen width and reports the show event. The login button dismisses the dialog and
 * opens EmailLoginActivity with the given source and any stored email. The cancel button only
 * dismisses it. Each click is reported through PointReporter.
 */
package com.galbefen.movcy.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.mvc.activity.EmailLoginActivity;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;

public class LoginPromptDialog extends Dialog implements View.OnClickListener {
    private ImageView iconView;
    private TextView loginButton, cancelButton;
    private TextView titleText;
    private Context context;
    private TextView noticeText;
    /**
     * Passed on to EmailLoginActivity as the source extra when the login button is tapped.
     */
    private String source;
    /**
     * Stays null until setEmail receives a non-empty value.
     */
    private String email;

    public LoginPromptDialog(Context context, String source) {
        // The layout is built at once in initContent, so the views exist before any setter on this
        // dialog runs.
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.source = source;
        initContent();
    }

    private void updateNoticeVisibility() {
        String language = StringResources.getInstance().getString(633);
        // Shows the notice only when the language string from StringResources equals
        // values-ko-rKR, ignoring case, and hides it for any other value.
        if ("values-ko-rKR".equalsIgnoreCase(language)) {
            noticeText.setVisibility(View.VISIBLE);
        } else {
            noticeText.setVisibility(View.GONE);
        }
    }

    private void bindViews(View view) {
        loginButton = view.findViewById(com.galbefen.movcy.R.id.ilkh);
        cancelButton = view.findViewById(com.galbefen.movcy.R.id.igfy);
        iconView = (ImageView) view.findViewById(com.galbefen.movcy.R.id.iqcl);
        titleText = view.findViewById(com.galbefen.movcy.R.id.iizf);

        noticeText = view.findViewById(com.galbefen.movcy.R.id.ioou);
        TextView subtitleText = view.findViewById(com.galbefen.movcy.R.id.ikhy);
        // These texts are read once here, so a later language change is not reflected in an open
        // dialog.
        subtitleText.setText(StringResources.getInstance().getString(528));
        TextView titleText_go = view.findViewById(com.galbefen.movcy.R.id.ikfb);
        titleText_go.setText(StringResources.getInstance().getString(387));

        loginButton.setText(StringResources.getInstance().getString(418));
        cancelButton.setText(StringResources.getInstance().getString(637));
        noticeText.setText(StringResources.getInstance().getString(311));

        loginButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Called last because it only toggles noticeText, which must already be found and filled.
        updateNoticeVisibility();
    }

    private void initContent() {
        // With both flags off, back presses and outside touches leave the dialog open, so only the
        // two buttons dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Inflated with a null root, so the root's own layout width is not applied; show sets the
        // window width instead.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(com.galbefen.movcy.R.layout.o2stared_body, null, false);

        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);

        bindViews(view);
    }

    /**
     * 设置标题文本和图标
     */
    public void setContent(String title, String imgUrl) {
        // Null or empty arguments leave the current title or image unchanged, so each part can be
        // set on its own.
        if (!TextUtils.isEmpty(title) && titleText != null) {
            titleText.setText(title);
        }
        if (!TextUtils.isEmpty(imgUrl) && iconView != null) {
            ImageLoader.loadImage(App.getInstance(), iconView, imgUrl, com.galbefen.movcy.R.drawable.b16introduce_period);
        }
    }

    public void setEmail(String email) {
        // An empty value is ignored and keeps any email set earlier.
        if (TextUtils.isEmpty(email)) return;
        this.email = email;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.galbefen.movcy.R.id.igfy) {// 取消
            dismiss();
            PointReporter.reportDialogClick(1, 2);
        } else if (id == com.galbefen.movcy.R.id.ilkh) {// 立即登录
            dismiss();
            // Started from the dialog's context; the source extra is always added, even when it is
            // null.
            Intent intent = new Intent(context, EmailLoginActivity.class);
            intent.putExtra("source", source);
            if (!TextUtils.isEmpty(email)) {
                // The email extra is added only when one was set, so EmailLoginActivity can tell
                // whether to prefill.
                intent.putExtra("EMAIL_ACCOUNT", email);
            }
            context.startActivity(intent);
            PointReporter.reportDialogClick(1, 1);
        }
    }

    @Override
    public void show() {
        // The window layout is adjusted after super.show. The width is the screen width divided by
        // 5 and then multiplied by 4 in integer math, e.g. 1078 px gives 215 * 4 = 860.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(context) / 5 * 4;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        PointReporter.reportDialogShow(1);
    }
}
