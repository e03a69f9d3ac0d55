/*
 * Shows a centred dialog four fifths of the screen wide with two rows; a tap calls the
 * ChoiceListener's onClose2 or onYes2 and then dismisses. After binding, initViews sets the labels
 * and onCreate sets the by-location row's visibility.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.fragment.HomeFragment;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;

/**
 * Two-choice dialog. The by-location row doubles as the close button and is hidden when
 * HomeFragment.byLocationFlag is 0.
 */
public class RadioMoreDialog extends BaseDialog {

    public RadioMoreDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @BindView(R.id.ifrf)
    View ly_by_location;

    private void updateLocationVisibility() {
        // Only a flag of exactly 0 hides the row; every other value, negative ones included,
        // shows it.
        if (HomeFragment.byLocationFlag == 0) {
            ly_by_location.setVisibility(View.GONE);
        } else {
            ly_by_location.setVisibility(View.VISIBLE);
        }
    }

    @BindView(R.id.iilh)
    TextView tv_female;
    @BindView(R.id.ifez)
    TextView tv_male;

    /**
     * Runs once the views are bound; both labels come from StringResources by index.
     */
    @Override
    public void initViews() {
        tv_female.setText(StringResources.getInstance().getString(356));
        tv_male.setText(StringResources.getInstance().getString(364));
    }

    /**
     * Must be set before either row is tapped, because both click handlers call it without a null
     * check.
     */
    private ChoiceListener listener;

    public void setListener(ChoiceListener listener) {
        this.listener = listener;
    }

    private int position;

    public void setPosition(int position) {
        this.position = position;
    }

    @OnClick(R.id.ifrf)
    public void onClose() {
        listener.onClose2();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per instance after binding, so a change to HomeFragment.byLocationFlag afterwards is
        // not reflected while the dialog stays alive.
        updateLocationVisibility();
    }

    @OnClick(R.id.iauv)
    public void onYes() {
        listener.onYes2();
        dismiss();
    }

    @Override
    public void show() {
        // The context is cast to Activity, so a dialog built on another kind of context throws
        // here; if the activity is finishing, no dialog is shown.
        if (((Activity) context).isFinishing()) return;
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Divides before multiplying: on a 1079 px screen, 1079 / 5 = 215, and 215 * 4 = 860 px.
        lp.width = ScreenUtils.getScreenWidth(context) / 5 * 4;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    @Override
    public int getLayoutId() {
        return R.layout.a15primary_shape;
    }

    /**
     * Implemented by the caller: onClose2 runs for the by-location row and onYes2 for the other
     * row.
     */
    public interface ChoiceListener {
        void onClose2();

        void onYes2();
    }
}
