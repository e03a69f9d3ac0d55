/*
 * Shows an update notice whose title, text and button labels all come from the given data bean, in
 * a centered dialog that ignores outside touches and consumes every key. The update button opens
 * the bean's link without closing the dialog. What the cancel button does depends on the bean's
 * status. With status 2 it dismisses, and the text is also recolored. With any other status the
 * dialog stays open, and when the host is MainActivity, cancel opens the link just as update does.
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
import com.galbefen.movcy.data.bean.ShareInfoResponse;
import com.galbefen.movcy.ui.activity.MainActivity;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StoragePaths;

public class UpdateNoticeDialog extends BaseDialog implements DialogInterface.OnKeyListener {

    @BindView(R.id.ihau)
    TextView tv_update;
    @BindView(R.id.iqep)
    TextView tv_txt;
    @BindView(R.id.iqhq)
    TextView tv_cancel;
    @BindView(R.id.ihwp)
    TextView tv_title;

    private Context context;


    /**
     * Must not be null, because initViews and both buttons read it without a check.
     */
    private ShareInfoResponse.DataBean.GdNstllBean data;



    /**
     * The context is used for resources, the MainActivity check and opening links. show() also
     * needs context to be an Activity.
     */
    public UpdateNoticeDialog(Context context, ShareInfoResponse.DataBean.GdNstllBean data) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.data = data;
    }

    @Override
    public void initViews() {
        // Each text is taken as it is from the bean; a null value shows as empty text.
        tv_txt.setText(data.getText());
        tv_title.setText(data.getTitle());
        tv_update.setText(data.getUpdate());
        tv_cancel.setText(data.getCancel());
        // The same status check decides cancel below: with status 2 the text is recolored and
        // cancel closes the dialog.
        if (data.getStatus() == 2)
            tv_txt.setTextColor(context.getResources().getColor(R.color.coh));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside touches are ignored here, and onKey consumes every key, so cancel with status 2
        // is the only way this class closes the dialog.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
    }

    @Override
    public void show() {
        // Returns without showing when the host Activity is finishing.
        if(((Activity)context).isFinishing()){
            return;
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        int width = ScreenUtils.getScreenWidth(context);
        // The division happens first: 1080/5*4 = 864.
        layoutParams.width = width/5*4;
        layoutParams.height = -2;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public int getLayoutId() {
        return R.layout.h0policy_fired;
    }

    // Consumes every key, so the back key cannot close the dialog.
    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return true;
    }

    @OnClick({R.id.ihau, R.id.iqhq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ihau://update
                // Opens the link but leaves the dialog showing.
                StoragePaths.openUrl(context, data.getLink());
                break;
            case R.id.iqhq://cancel
                // Example: status 2 dismisses. Status 1 with a MainActivity host opens the link
                // and stays open. Status 1 with any other host does nothing.
                if (data.getStatus() == 2)
                    dismiss();
                else {
                    if (context instanceof MainActivity)
                        StoragePaths.openUrl(context, data.getLink());
                }
                break;
        }
    }
}
