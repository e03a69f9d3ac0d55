/*
 * A centered dialog with one text field for entering a new name. Callers set the starting name and
 * a RenameListener before the dialog is first created. onCreate prefills the field with the
 * trimmed name. The yes and close views, wired by RenameDialog_ViewBinding, pass the typed text or
 * a cancel to the listener and then dismiss. show sizes the window to four fifths of the screen
 * width, and two further methods send show or close actions to DownloadFileService.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.downservice.DownloadFileService;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;

public class RenameDialog extends BaseDialog {

    @BindView(R.id.ihwp)
    TextView tv_title;
    @BindView(R.id.ipaz)
    TextView tv_yes;
    @BindView(R.id.ibfq)
    TextView tv_cloae;
    @BindView(R.id.iqjw)
    EditText ed_name;

    /**
     * Read in onCreate, so setName has to be called before the dialog is first shown.
     */
    private String name;
    private RenameListener listener;

    public RenameDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }


    @Override
    public void initViews() {
        // Every label is looked up in StringResources by number; the title and the field hint use
        // the same key.
        tv_yes.setText(StringResources.getInstance().getString(619));
        tv_cloae.setText(StringResources.getInstance().getString(589));
        tv_title.setText(StringResources.getInstance().getString(553));
        ed_name.setHint(StringResources.getInstance().getString(553));
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setListener(RenameListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.p25rosary_aspect;
    }

    @OnClick(R.id.ipaz)
    public void onYes() {
        // The text goes out untrimmed and unchecked, so the listener can receive an empty string
        // or surrounding spaces.
        listener.onConfirm(ed_name.getText().toString());
        dismiss();
    }

    // 启动服务
    public void startNotificationService() {
        // The intent targets DownloadFileService and carries only an action string, which the
        // service reads to decide what to do.
        Intent serviceIntent = new Intent(context , DownloadFileService.class);
        serviceIntent.setAction("ACTION_SHOW_Notification");
        // From Android O onward the service is started through startForegroundService; older
        // versions use plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }

    // 启动服务
    public void stopNotificationService() {
        // Built the same way as startNotificationService; only the action string differs.
        Intent serviceIntent = new Intent(context , DownloadFileService.class);
        serviceIntent.setAction("ACTION_close_Notification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }

    @OnClick(R.id.ibfq)
    public void onClose() {
        listener.onCancel();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prefilling is skipped while the field is still unbound.
        if (ed_name != null) {
            // A name that is only whitespace leaves the field empty with its hint showing.
            // Otherwise the trimmed text is set and the cursor placed after it, so "  song "
            // becomes "song" with the cursor at 4.
            if (!TextUtils.isEmpty(name.trim())) {
                ed_name.setText(name.trim());
                ed_name.setSelection(name.trim().length());
            }
        }

    }

    @Override
    public void show() {
        // context is cast to Activity, so the dialog must be built with an Activity. Nothing is
        // shown when that activity is already finishing.
        if (((Activity) context).isFinishing()) {
            return;
        }
        // 设置宽度
        super.show();
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Integer division runs first: a 1080-pixel screen gives 1080 / 5 = 216, times 4 = 864
        // pixels wide, with the height fitted to the content.
        lp.width = ScreenUtils.getScreenWidth(context) / 5 * 4;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        window.setGravity(Gravity.CENTER);
    }

    public interface RenameListener {
        void onConfirm(String name);
        void onCancel();
    }
}
