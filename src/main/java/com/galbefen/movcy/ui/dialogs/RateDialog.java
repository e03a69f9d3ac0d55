/*
 * Shows a centred rating prompt tied to an Activity, with a store link, a feedback page and a
 * close button, all labelled from StringResources. Every button both finishes the host Activity
 * and dismisses the dialog, so the prompt closes out that screen whichever button is pressed.
 * Outside touches and all keys, back included, are ignored, so the buttons are the only way out.
 * Showing the dialog also stores false under SHOW_STARTS_GUIDE.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.activity.PageActivity;
import com.galbefen.movcy.ui.activity.PageType;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;

public class RateDialog extends BaseDialog implements DialogInterface.OnKeyListener {

    @BindView(R.id.ihwp)
    TextView tvTitle;
    @BindView(R.id.igfy)
    TextView tvClose;
    /**
     * Held directly as an Activity, so show needs no cast and the button handlers can start
     * activities and finish the host.
     */
    private Activity activity;

    public RateDialog(Activity activity) {
        super(activity, R.style.NoBackGroundDialog);
        this.activity = activity;
    }

    @Override
    public void initViews() {
        tvTitle.setText(StringResources.getInstance().getString(712));
        tv_love_it.setText(StringResources.getInstance().getString(710));
        tv_feed_back.setText(StringResources.getInstance().getString(709));
        tvClose.setText(StringResources.getInstance().getString(589));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
    }


    @OnClick({R.id.ijip, R.id.iboz, R.id.igfy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijip:
                if (activity != null) {
                    // Opens a view intent for a store page keyed by this app's package name, then
                    // finishes the host.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    activity.finish();
                }
                dismiss();
                break;
            case R.id.iboz:
                if (activity != null) {
                    // Launches PageActivity with the FEEDBACK page value under BUNDLE_KEY_PAGE,
                    // then finishes the host.
                    Intent intent = new Intent(activity, PageActivity.class);
                    intent.putExtra("BUNDLE_KEY_PAGE", PageType.FEEDBACK.getValue());
                    activity.startActivity(intent);
                    activity.finish();
                }
                dismiss();
                break;
            case R.id.igfy:
                // Close still finishes the host Activity, not only the dialog.
                if (activity != null) {
                    activity.finish();
                }
                dismiss();
                break;
        }
    }

    @BindView(R.id.ijip)
    TextView tv_love_it;
    @BindView(R.id.iboz)
    TextView tv_feed_back;

    @Override
    public void show() {
        if (activity.isFinishing()) return;
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(activity) / 5 * 4;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        // Written on every show that gets past the finishing check, so the flag is cleared as soon
        // as the prompt appears, whichever button is chosen later.
        PrefUtils.putBoolean(context, "SHOW_STARTS_GUIDE", false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.e15admirer_newest;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
