/*
 * Shows a fixed-size centred pop-up filled from one SelfGuideBean.DataBean. The constructor
 * inflates the layout, finds the five views, makes this dialog their click listener and fills them
 * from the ad data. Clicking the icon, title, banner or right button opens that element's own URL
 * in whatever app handles it. Any click on these views then closes the dialog.
 */
package com.galbefen.movcy.ui.popwindow;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.SelfGuideBean;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.ScreenUtils;

public class AdDialog extends Dialog implements View.OnClickListener {

    private View rootView;
    private Context context;
    /**
     * Read during construction and on every click, so it must be non-null when the dialog is
     * created.
     */
    private SelfGuideBean.DataBean adData;
    ImageView iconView;
    ImageView bannerView;
    TextView titleView;
    TextView leftButton;
    TextView rightButton;

    /**
     * The whole view tree is built and filled here, so show() can be called straight after
     * construction.
     */
    public AdDialog(Context context, SelfGuideBean.DataBean adData) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.adData = adData;
        initDialog();
    }

    private void openUrl(String url) {
        // An empty or null URL does nothing. A non-empty URL is started, and the click is ignored
        // when no app can handle it.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            try {
                context.startActivity(it);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    private void bindData() {
        // A null image field is not loaded, and a null text field is shown empty.
        if (adData.getG_banner() != null) ImageLoader.load(context, bannerView, adData.getG_banner());
        if (adData.getG_icon() != null) ImageLoader.load(context, iconView, adData.getG_icon());
        titleView.setText(adData.getG_title());
        leftButton.setText(adData.getG_button_left());
        rightButton.setText(adData.getG_button_right());
    }

    private void bindViews(View view) {
        iconView = (ImageView) view.findViewById(R.id.icyq);
        titleView = (TextView) view.findViewById(R.id.ihwp);
        bannerView = (ImageView) view.findViewById(R.id.iqez);
        leftButton = (TextView) view.findViewById(R.id.ihan);
        rightButton = (TextView) view.findViewById(R.id.ipqu);

        iconView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        bannerView.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // Data is bound only after all five views have been looked up, since bindData writes into
        // them.
        bindData();
    }

    private void initDialog() {
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        rootView = LayoutInflater.from(context).inflate(R.layout.r6brittle_test, null, false);
        // Android requires window features to be requested before content is set; calling this
        // after setContentView would throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(rootView);
        bindViews(rootView);
    }

    @Override
    public void onClick(View v) {
        // The left button is the only view without a URL. Every case falls through to the dismiss
        // below, so each handled click closes the dialog.
        switch (v.getId()) {
            case R.id.icyq:
                openUrl(adData.getG_icon_url());
                break;
            case R.id.ihan:
                dismiss();
                break;
            case R.id.ihwp:

                openUrl(adData.getG_title_url());
                break;
            case R.id.iqez:

                openUrl(adData.getG_banner_url());
                break;
            case R.id.ipqu:

                openUrl(adData.getG_button_right_url());
                break;
        }
        this.dismiss();
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The 266 by 298 dp size is converted to pixels for the screen density, e.g. 532 by 596 px
        // at a density of 2.
        params.width = (int) ScreenUtils.dp2px(context, 266);
        params.height = (int) ScreenUtils.dp2px(context, 298);
        window.setGravity(Gravity.CENTER);
    }
}
