/*
 * Offers one link choice in a centered dialog that can only be left through its two buttons,
 * because outside touches are ignored and every key event is consumed. The select button picks the
 * first non-empty link among four candidates and passes it to the listener together with a type
 * code. The close button notifies the listener instead, and both buttons then dismiss. Label texts
 * come from StringResources by numeric key: the description and select label are set in onCreate,
 * and the close label in initViews.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;

public class HydraxSelectDialog extends BaseDialog implements DialogInterface.OnKeyListener {

    @BindView(R.id.igfy)
    TextView tv_close;
    @BindView(R.id.ibpo)
    TextView tv_Hydrax;
    @BindView(R.id.ihwp)
    TextView tvDesc;


    @BindView(R.id.inlp)
    LinearLayout ly_Hydrax_view;

    private Activity activity;

    /**
     * May be null; both buttons still dismiss when it is.
     */
    private OnHydraxActionListener listener;
    private String title;
    /**
     * onAddNext checks hydraxLink, webLink, videoLink and musicLink in that order, and the first
     * non-empty one wins.
     */
    private String hydraxLink;
    private String webLink;
    private String videoLink;
    private String musicLink;

    public interface OnHydraxActionListener {

        void onSelect(String selectedLink, int doType);

        void onClose();
    }


    /**
     * None of the links is checked here. All four may be null or empty, and in that case selecting
     * reports an empty link with type 0.
     */
    public HydraxSelectDialog(Context context, String title, String hydraxLink, String webLink, String videoLink, String musicLink, OnHydraxActionListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
        this.title = title;
        this.webLink = webLink;
        this.videoLink = videoLink;
        this.musicLink = musicLink;
        this.hydraxLink = hydraxLink;
    }


    private void bindTexts() {
        tvDesc.setText(StringResources.getInstance().getString(696));
        tv_Hydrax.setText(StringResources.getInstance().getString(360));
    }

    @Override
    public void initViews() {
        tv_close.setText(StringResources.getInstance().getString(589));

    }


    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @OnClick(R.id.ibpo)
    public void onAddNext() {

        if (listener != null) {
            // Passes the first non-empty link, Hydrax first, with its type code.
            String link = "";
            // This stays 0, with an empty link, when all four links are null or empty, since
            // TextUtils.isEmpty treats null and empty text alike. Example: with hydraxLink null
            // and webLink set, the result is type 1 with webLink, even if videoLink is also set.
            int doType = 0;
            if (!TextUtils.isEmpty(hydraxLink)) {
                doType = 5;
                link = hydraxLink;
            } else if (!TextUtils.isEmpty(webLink)) {
                doType = 1;
                link = webLink;
            } else if (!TextUtils.isEmpty(videoLink)) {
                doType = 4;
                link = videoLink;
            } else if (!TextUtils.isEmpty(musicLink)) {
                doType = 2;
                link = musicLink;
            }
            listener.onSelect(link,doType);
        }
        // Dismisses after the listener returns, whether or not a listener is set.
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
        // Outside touches do nothing here, and onKey consumes every key, so the two buttons are
        // the only way to close the dialog.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        // bindTexts dereferences tvDesc and tv_Hydrax, so it has to run after they are bound;
        // earlier it would throw a NullPointerException.
        bindTexts();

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
        // The division happens first: a 720-pixel width gives 720/5*4 = 576.
        layoutParams.width = width/5*4;
        // -2 is WRAP_CONTENT, so the height follows the content.
        layoutParams.height = -2;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public int getLayoutId() {
        return R.layout.z9quote_rest;
    }

    // Consumes every key, so the back key cannot close the dialog.
    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return true;
    }
}
