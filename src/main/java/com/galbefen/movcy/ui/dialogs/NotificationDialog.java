/*
 * Shows a confirm/cancel dialog with a title, a description and a yes-button label. It can also
 * send DownloadFileService an action to show or close a notification. Texts stored by the
 * four-argument constructor are applied in show() once the window is up; the one-argument
 * constructor leaves them null, so the layout text stays. Button clicks call the ConfirmListener
 * given to setListener and then dismiss. The two notification methods only send intents and do not
 * touch the dialog window.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.downservice.DownloadFileService;
import com.galbefen.movcy.util.ScreenUtils;

public class NotificationDialog extends BaseDialog {

    @BindView(R.id.ihwp)
    TextView tv_title;
    @BindView(R.id.ipaz)
    TextView tv_yes;
    @BindView(R.id.iawg)
    TextView cb_downloadding_select;
    private ConfirmListener        listener;
    private String                            title;
    private String                            description;
    private String                            yesText;
    public NotificationDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    public NotificationDialog(Context context,String title,String description,String yesText) {
        super(context, R.style.NoBackGroundDialog);
        this.title=title;
        this.description=description;
        this.yesText=yesText;
    }
    @Override
    public int getLayoutId() {
        return R.layout.m8timeout_back;
    }

    @Override
    public void initViews() {

    }

    /**
     * Null or empty values are skipped, keeping whatever text the view already shows.
     */
    private void updateTexts() {
        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }
        if(!TextUtils.isEmpty(description)){
            // The description is shown in cb_downloadding_select.
            cb_downloadding_select.setText(description);
        }
        if(!TextUtils.isEmpty(yesText)){
            tv_yes.setText(yesText);
        } 
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * show noti
     */
    public  void showNotification(){
        // Starts the download service with a show action; the dialog need not be visible for this.
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.setAction("ACTION_SHOW_Notification");
        // From API 26 the service is started with startForegroundService, and a service started
        // that way must call startForeground soon after; older versions use a plain start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);}
        else {
            context.startService(intent);
        }

    }
/**
 * close noti
 */
    public  void closeNotification(){

        // Same start path as showNotification, with the close action instead.
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.setAction("ACTION_close_Notification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);}
        else {
            context.startService(intent);
        }

    }
    @OnClick(R.id.ibfq)
    public void onClose() {
        // setListener must have been called before either button is clicked, since listener is
        // used directly here and in onYes.
        listener.onCancel();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCanceledOnTouchOutside(false);


    }

    @OnClick(R.id.ipaz)
    public void onYes() {
        listener.onConfirm();
        dismiss();
    }

    @Override
    public void show() {

        // The context must be an Activity; a finishing one skips showing.
        if (((Activity) context).isFinishing()) {
            return;
        }
        // super.show() creates the dialog on its first call, so onCreate has already run when
        // updateTexts is reached at the end of this method.
        super.show();
        Window        dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Int arithmetic divides first: a 720-pixel width gives 720/5=144, times 4 is 576.
        lp.width=ScreenUtils.getScreenWidth(context)/5*4;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        updateTexts();
    }

    public interface ConfirmListener {

        void onConfirm();

        void onCancel();
    }
}
