/*
 * Dialog docked at the bottom of the screen that shows an item's title and offers delete, with the
 * save and play rows hidden. The binding class routes all four clickable rows to onFunction; a tap
 * on delete calls back through DeleteCallback and then closes the dialog. Once shown, show()
 * stretches the window to the full screen width and docks it at the bottom.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ScreenUtils;

public class DeleteDialog extends BaseDialog {
    @BindView(R.id.ical)
    LinearLayout vRename;
    @BindView(R.id.ipnq)
    TextView tvname;
    @BindView(R.id.ingi)
    LinearLayout vYtb;
    @BindView(R.id.ilpg)
    LinearLayout vDelete;
    @BindView(R.id.iaoh)
    LinearLayout ll_save;
    @BindView(R.id.iqbu)
    LinearLayout ll_play;
    @BindView(R.id.invk)
    TextView tvDescRename;
    @BindView(R.id.iggz)
    TextView tv_desc_delete;
    DeleteCallback listener;
    private final String title;
    private final int type;
    private final int position;
    private String source;

    public DeleteDialog(Context context, String source,String title,int type,int position) {
        super(context, R.style.NoBackGroundDialog);
        this.source=source;
        this.type=type;
        this.position=position;
        this.title=title;
        // Window features must be requested before any content is set, so this runs in the
        // constructor, ahead of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void initViews() {
        // Both labels come from StringResources by numeric key rather than from the layout text.
        tvDescRename.setText(StringResources.getInstance().getString(535));
        tv_desc_delete.setText(StringResources.getInstance().getString(661));
    }

    public void setCallback( DeleteCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GONE removes the save and play rows from the layout, not just from view, so they take up
        // no space.
        ll_save.setVisibility(View.GONE);
        ll_play.setVisibility(View.GONE);
        tvname.setText(title);
    }

    @OnClick({R.id.iqbu,R.id.ilpg,R.id.iaoh,R.id.ical})
    public void onFunction(View v){
        // listener is called without a null check, so setCallback must run before delete can be
        // tapped. The rename and save ids fall through and do nothing, and play only dismisses.
        int id=v.getId();
        switch (id){
            case R.id.ilpg:
                listener.onDelete();
                dismiss();
                break;
            case R.id.iqbu://播放

                dismiss();
                break;
        }
    }

    /**
     * The cast below needs an Activity context, or it throws ClassCastException. The animation,
     * width and gravity are applied after super.show(), so they act on the window as shown.
     */
    @Override
    public void show() {
        // Don't show the dialog while the activity that created it is finishing
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        // Set size of dialog
        Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);

        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width becomes the full screen width; the height is left as the window already has it.
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        this.getWindow().setAttributes(layoutParams);
        // Set gravity
        window.setGravity(Gravity.BOTTOM);

    }

    @Override
    public int getLayoutId() {
        return R.layout.w22left_invalid;
    }

    /**
     * The caller implements this and sets it with setCallback; onDelete fires on a delete tap,
     * before the dialog is dismissed.
     */
    public interface DeleteCallback{
        void onDelete();

    }
}
