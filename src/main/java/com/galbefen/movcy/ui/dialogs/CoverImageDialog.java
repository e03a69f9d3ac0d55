/*
 * Shows a cover image in a centered dialog that is four fifths of the screen wide and as tall as
 * the window, loading the image from the URL given at construction each time show() runs. Clicking
 * the image notifies the optional listener and then dismisses. Clicking the close icon or the root
 * layout reports an event and dismisses, and touching outside the window also cancels the dialog.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.galbefen.movcy.R;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;

public class CoverImageDialog extends BaseDialog {
    private Context context;
    @BindView(R.id.ifab)
    RelativeLayout lay_root;
    @BindView(R.id.iqqi)
    ImageView ivClose;
    /**
     * Optional and null until setListener is called; a cover click then only dismisses.
     */
    private OnCoverClickListener listener;
    @BindView(R.id.ikpw)
    ImageView ivCover;
    /**
     * Passed to ImageLoader on every show(), so each showing loads the image again.
     */
    private String imageUrl;
    /**
     * The host must be an Activity, because show() casts context to one.
     */
    public CoverImageDialog(Context context,String imageUrl) {
        super(context, R.style.NoBackGroundDialog);
        this.imageUrl = imageUrl;
        this.context = context;
    }

    public interface OnCoverClickListener{
        void onCoverClick();
    }

    public void setListener(OnCoverClickListener listener){
        this.listener = listener;
    }

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.e23change_forecasts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the other dialogs here, touches outside the window cancel this one.
        setCanceledOnTouchOutside(true);
    }

    @OnClick({R.id.ikpw, R.id.iqqi, R.id.ifab})
    public void onViewClicked(View view) {
        switch (view.getId()){
            // The root layout and the close icon share one path: both report the same event code
            // and close.
            case R.id.ifab:
            case R.id.iqqi:
                PointReporter.reportKidEventG(2);
                dismiss();
                break;
            case R.id.ikpw:
                // The listener runs before dismiss(), so the dialog is still showing while it
                // runs.
                if (listener != null){
                    listener.onCoverClick();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // Returns without showing or resizing anything when the host Activity is finishing.
        if(((Activity)context).isFinishing()){
            return;
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        int width = ScreenUtils.getScreenWidth(context);
        // The division happens first. A 1080-pixel screen gives 1080/5*4 = 864, and a 1082-pixel
        // screen gives 216*4 = 864 as well, because the remainder is dropped.
        layoutParams.width = width / 5 * 4;
        // -1 is MATCH_PARENT, so the window fills the screen height.
        layoutParams.height = -1;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        // Loads the cover into ivCover at high priority on every show, after the window has been
        // resized.
        ImageLoader.loadImage(context,ivCover,imageUrl,Priority.HIGH);
    }
}
