/*
 * Shows a centered prompt that starts all downloads and cannot be cancelled. Its start button sets
 * status 1 on the three download managers, then refreshes and notifies each one, and closes. Its
 * close button only closes. Back presses and outside taps are blocked, so those two buttons are
 * the only way out.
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
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.downservice.movieservice.TvDownloadManager;
import com.galbefen.movcy.util.DownloadHelper;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;

public class StartAllDownloadDialog extends BaseDialog implements DialogInterface.OnKeyListener {

    @BindView(R.id.inlf)
    TextView tv_start_all;

    @BindView(R.id.igfy)
    TextView tvClose;

    @BindView(R.id.ihwp)
    TextView tvDesc;

    private Activity activity;


    public StartAllDownloadDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    public void initViews() {
        tv_start_all.setText(StringResources.getInstance().getString(189));
        tvDesc.setText(StringResources.getInstance().getString(190));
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
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with onKey consuming every key, this leaves the two buttons as the only way to
        // dismiss the dialog.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        initViews6();
    }

    @OnClick(R.id.inlf)
    public void onDownload() {
        //开始所有下载
        DownloadHelper.getInstance().setAllStatus(1);
        DownloadManager2.getInstance().updateAllStatus(1);
        TvDownloadManager.getInstance().updateAllStatus(1);
        // Refresh and notify come after all three status updates, so anything they redraw already
        // sees status 1.
        DownloadHelper.getInstance().refreshAll();
        DownloadManager2.getInstance().notifyChanged();
        TvDownloadManager.getInstance().refreshAndNotify();
        // Closes once the calls return; the dialog does not wait on any download.
        dismiss();
    }


    @Override
    public void show() {
        // Requires an Activity context, and a finishing Activity gets no dialog.
        if (((Activity) context).isFinishing()) return;
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dividing first truncates. For example, 1081 px gives 1081/5 = 216, and 216*4 = 864 px,
        // about 80% of the screen.
        lp.width = (ScreenUtils.getScreenWidth(context) / 5) * 4;
        // Height follows the content; only the width is fixed.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }


    private void initViews6() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.x19open_gentlest;
    }

    // 消费所有按键事件，返回键不会关闭对话框
    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return true;
    }
}
