/*
 * Offers to remove ads through a rewarded video, and colours and labels its action card by whether
 * RewardedVideoManager reports a video ready. A tap on the card always calls onSubmit on the
 * optional listener but dismisses only when a video is ready, so while one is loading the dialog
 * stays up. The close label just dismisses. Outside touches and all keys are ignored, and show()
 * sizes the window to four fifths of the screen width.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ads.RewardedVideoManager;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;

public class RemoveAdsDialog extends BaseDialog implements DialogInterface.OnKeyListener {

    @BindView(R.id.ihwp)
    TextView tvDesc;
    @BindView(R.id.ingu)
    CardView rl_remove_ads;
    @BindView(R.id.iqzh)
    TextView tv_remove_ads;
    @BindView(R.id.igfy)
    TextView tvClose;

    private String title;
    private Activity activity;

    private RemoveAdsListener listener;

    /**
     * onSubmit is sent from the card click whether or not a video is ready.
     */
    public interface RemoveAdsListener {

        void onSubmit();

        void onClose();

    }

    /**
     * The listener may be null; the card click checks it before calling.
     */
    public RemoveAdsDialog(Context context, RemoveAdsListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.title = title;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.l20sublimer_infinite;
    }
    @Override
    public void initViews(){
        tvDesc.setText(StringResources.getInstance().getString(699));
        tv_remove_ads.setText(StringResources.getInstance().getString(671));
        tvClose.setText(StringResources.getInstance().getString(637));
    }
    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @OnClick(R.id.igfy)
    public void onClose() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        // The ready state is read here at creation to choose the card colour and label.
        if (RewardedVideoManager.getInstance().isReady()) {
            rl_remove_ads.setCardBackgroundColor(getContext().getResources().getColor(R.color.cii));
            tv_remove_ads.setText(StringResources.getInstance().getString(671));
        } else {
            rl_remove_ads.setCardBackgroundColor(getContext().getResources().getColor(R.color.cci));
            tv_remove_ads.setText(AppContext.getString(R.string.loadings));
        }
    }

    @OnClick(R.id.ingu)
    public void onSubmitClick() {
        // The ready state is read again at click time, so it may differ from what the card shows;
        // when not ready, onSubmit still fires but the dialog stays open.
        if (RewardedVideoManager.getInstance().isReady()) {
            if (listener != null) {
                listener.onSubmit();
            }
            dismiss();
        } else {
            if (listener != null) {
                listener.onSubmit();
            }
        }
    }

    @Override
    public void show() {
        // context must be an Activity or this cast throws; a finishing Activity gets no dialog.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is computed with integer division: 720 / 5 = 144, times 4 = 576 pixels.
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
