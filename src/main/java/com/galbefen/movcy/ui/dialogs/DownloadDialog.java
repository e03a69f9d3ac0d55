/*
 * Shows a centred download prompt whose title, download and close labels come from
 * StringResources. Each button press is forwarded to the DownloadDialogListener, and then the
 * dialog dismisses. onCreate turns off cancelling on outside touches and installs the dialog as
 * its own key listener. Because onKey consumes every key, the back key cannot close the dialog, so
 * the two buttons are the only way out. onCreate also reports a show event, and show sizes the
 * window to four fifths of the screen width unless the host Activity is finishing.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;

public class DownloadDialog extends BaseDialog implements DialogInterface.OnKeyListener {

    @BindView(R.id.igfy)
    TextView tvClose;
    private Activity activity;
    private DownloadDialogListener listener;

    public DownloadDialog(Context context, DownloadDialogListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
    }

    @BindView(R.id.ihwp)
    TextView tvTitle;

    @Override
    public void initViews() {
        tvTitle.setText(StringResources.getInstance().getString(90));
        tvDownload.setText(StringResources.getInstance().getString(177));
        tvClose.setText(StringResources.getInstance().getString(589));
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @OnClick(R.id.igfy)
    public void onClose() {
        // The listener is told before dismiss runs, and a null listener still lets the dialog
        // close.
        if (listener != null) listener.onClose();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        init();
        // Dialog.onCreate runs only on the first show of an instance, so showing the same dialog
        // again reports nothing further.
        PointReporter.reportDownloadDialogShow();
    }

    @BindView(R.id.ikpa)
    TextView tvDownload;

    @OnClick(R.id.ikpa)
    public void onDownload() {
        if (listener != null) listener.onDownload();
        dismiss();
    }

    @Override
    public void show() {
        if (((Activity) context).isFinishing()) return;
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(context) / 5 * 4;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    private void init() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.l9cellular_line;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }

    public interface DownloadDialogListener {
        void onDownload();

        void onClose();
    }
}
