/*
 * Offers play, download, add-next and close actions for one link in a centered dialog that ignores
 * outside touches and consumes every key, so only its buttons close it. Each button calls the
 * matching listener method when a listener is set and then dismisses. The link passed to the
 * constructor is shown as the description in onCreate, and the four button labels come from
 * StringResources in initViews.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;

public class PlayOptionsDialog extends BaseDialog implements DialogInterface.OnKeyListener {

    @BindView(R.id.iqrv)
    TextView tvPlay;
    @BindView(R.id.igfy)
    TextView tvClose;
    @BindView(R.id.ikpa)
    TextView tvDownload;

    @BindView(R.id.ilvh)
    TextView tvAddNext;

    @BindView(R.id.ihwp)
    TextView tvDesc;

    /**
     * Holds the linkUrl from the constructor and is shown unchanged as the description; a null
     * value shows as empty text.
     */
    private String text;
    private Activity activity;


    /**
     * May be null; every button still dismisses when it is.
     */
    private OnPlayActionListener listener;


    public interface OnPlayActionListener {
        void onPlay();
        void onClose();
        void onDownload();
        void onAddNext2();
    }



    public PlayOptionsDialog(Context context, String linkUrl, OnPlayActionListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
        this.text = linkUrl;
    }

    private void bindDescription() {
        tvDesc.setText(text);
    }

    @Override
    public void initViews() {
        // Labels are fetched by numeric key on each call, and the close label uses the same key,
        // 589, as the close label in HydraxSelectDialog.
        tvDownload.setText(StringResources.getInstance().getString(137));
        tvPlay.setText(StringResources.getInstance().getString(11));
        tvAddNext.setText(StringResources.getInstance().getString(61));
        tvClose.setText(StringResources.getInstance().getString(589));
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @OnClick(R.id.ilvh)
    public void onAddNext() {
        if (listener != null) {
            // The listener is called before dismiss(), so the dialog is still showing while it
            // runs.
            listener.onAddNext2();
        }
        dismiss();
    }

    @OnClick(R.id.igfy)
    public void onClose() {
        if (listener != null) {
            listener.onClose();
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With onKey consuming every key and outside touches ignored, the four buttons are the
        // only way to close the dialog.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        // bindDescription uses tvDesc, so it must run after the views are bound.
        bindDescription();
    }


    @OnClick(R.id.ikpa)
    public void onDownload() {
        if(null != listener){
            listener.onDownload();
        }
        dismiss();
    }

    @OnClick(R.id.iqrv)
    public void onPlay(){
        if(null != listener){
            listener.onPlay();
        }
        dismiss();
    }

    @Override
    public void show() {
        // Returns without showing, and without touching the window, when the host Activity is
        // finishing.
        if(((Activity)context).isFinishing()){
            return;
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        int width = ScreenUtils.getScreenWidth(context);
        // The division happens first: a 1440-pixel width gives 1440/5*4 = 1152.
        layoutParams.width = width/5*4;
        // -2 is WRAP_CONTENT, so the height follows the content.
        layoutParams.height = -2;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public int getLayoutId() {
        return R.layout.c15days_horizon;
    }

    // Consumes every key, so the back key cannot close the dialog.
    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return true;
    }
}
