/*
 * Dialog with a single action button that sends a bundled drawable image to Instagram. onCreate
 * wires tvGoIni to a consumer that checks whether the Instagram package is installed. If it is,
 * the consumer starts a chooser limited to that package and notifies the optional ShareListener;
 * if not, it shows a toast. The dialog closes in both cases.
 */
package com.galbefen.movcy.ui.dialogs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class InstagramShareDialog extends OldBaseDialog {
    @BindView(R.id.ihwp)
    TextView tvTitle;
    @BindView(R.id.iifp)
    TextView tvMsg;
    @BindView(R.id.ijwz)
    TextView tvGoIni;

    /**
     * Optional and null-checked; it is called only after a share has been started.
     */
    ShareListener listener;

    public InstagramShareDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.t14manage_truncation;
    }

    @Override
    public void refreshLabels() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chain built on tvGoIni with the 3-second argument delivers to the consumer below,
        // and its result is handed to addDisposable.
        addDisposable(RxView.clicks(tvGoIni).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (isInstagramInstalled(context)) {
                    shareToInstagram(context);
                    if (listener != null) listener.onShared();
                } else ToastUtil.showToast(context, StringResources.getInstance().getString(380));
                if (isShowing()) dismiss();
            }
        }));
    }

    private void shareToInstagram(Context context) {
        Intent shareIntent;
        // setPackage limits the send to Instagram, so the chooser offers only its targets; the
        // stream is a resource URI for the bundled drawable rather than a file.
        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        Uri imageUri = ScreenUtils.getResourceUri(R.drawable.h12refreshes_mode, context.getPackageName());
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setPackage("com.instagram.android");

        context.startActivity(Intent.createChooser(shareIntent, "Share to"));
    }

    private boolean isInstagramInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        boolean app_installed;
        try {
            // A missing app is detected only through NameNotFoundException; the returned info is
            // not used.
            packageManager.getApplicationInfo("com.instagram.android", 0);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public ShareListener getListener() {
        return listener;
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    public interface ShareListener {
        void onShared();
    }
}
