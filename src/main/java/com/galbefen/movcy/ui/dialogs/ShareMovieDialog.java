/*
 * Presents three choices whose outcome goes to an optional ActionListener as an int action code.
 * Remove now reports ACTION_REMOVE and leaves the dialog open; not again stores false under
 * IS_SHOW_SHARE_MOVIE_DIALOG, reports ACTION_CLOSE and dismisses; close reports ACTION_CLOSE and
 * dismisses. show() hides the not-again option when the constructor flag is false. Outside touches
 * and all keys are ignored, so only these options act.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;

public class ShareMovieDialog extends BaseDialog implements DialogInterface.OnKeyListener {
    /**
     * The same Context passed to the constructor; the preference write uses it.
     */
    private Context hostContext;
    @BindView(R.id.ihwp)
    TextView tvTitle;
    @BindView(R.id.ihbe)
    TextView tvRemoveNow;
    @BindView(R.id.ihne)
    TextView tvNotAgain;
    @BindView(R.id.igfy)
    TextView tvClose;

    private ActionListener listener;

    /**
     * Action codes passed to onAction.
     */
    public static final int ACTION_REMOVE = 0;
    public static final int ACTION_CLOSE = 1;

    public static final int REQUEST_CODE = 1111;

    public interface ActionListener {
        void onAction(int action);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Read only in show() to decide whether the not-again option appears.
     */
    private boolean showNotAgain;

    @Override
    public int getLayoutId() {
        return R.layout.x11play_selection;
    }
    @Override
    public void initViews(){
        tvTitle.setText(StringResources.getInstance().getString(544));
        tvRemoveNow.setText(StringResources.getInstance().getString(498));
        tvNotAgain.setText(StringResources.getInstance().getString(603));
        tvClose.setText(StringResources.getInstance().getString(589));
    }
    public ShareMovieDialog(Context context, boolean showNotAgain) {
        super(context, R.style.NoBackGroundDialog);
        this.hostContext = context;
        this.showNotAgain = showNotAgain;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
    }

    @OnClick({R.id.ihbe, R.id.ihne, R.id.igfy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Remove does not dismiss; the listener decides what happens next.
            case R.id.ihbe:
                if (listener != null) {
                    listener.onAction(ACTION_REMOVE);
                }
                break;
            case R.id.ihne:
                // The preference is written first, then the same ACTION_CLOSE as the plain close
                // option is reported.
                PrefUtils.putBoolean(hostContext, "IS_SHOW_SHARE_MOVIE_DIALOG", false);
                if (listener != null) {
                    listener.onAction(ACTION_CLOSE);
                }
                dismiss();
                break;
            case R.id.igfy:
                if (listener != null) {
                    listener.onAction(ACTION_CLOSE);
                }
                dismiss();
                break;
            // Clicks from any other id are ignored.
            default:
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
        // Integer division first: a 1080-pixel screen gives 216 * 4 = 864 pixels.
        lp.width = ScreenUtils.getScreenWidth(context) / 5 * 4;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        // Visibility is applied after super.show(); with the flag false the view is GONE and takes
        // no space.
        if (!showNotAgain) {
            tvNotAgain.setVisibility(View.GONE);
        }
    }

    // Consumes every key, so the Back key cannot close the dialog.
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
