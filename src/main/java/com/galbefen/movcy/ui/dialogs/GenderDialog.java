/*
 * Read-only dialog that shows a stored gender as one of two disabled checkboxes and reports close
 * or confirm to a GenderListener. Callers set the gender and the listener before showing.
 * applyGender reads gender only once, in onCreate, and both click handlers call the listener
 * without a null check before dismissing. show sizes the window to four fifths of the screen width
 * and centers it.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;

public class GenderDialog extends OldBaseDialog {
    @BindView(R.id.ifez)
    TextView tv_male;
    @BindView(R.id.iilh)
    TextView tv_female;
    @BindView(R.id.ierf)
    CheckBox cb_male;
    @BindView(R.id.ipwi)
    CheckBox cb_female;
    private GenderListener listener;
    /**
     * 1 checks cb_male and 2 checks cb_female; 0, the default, or any other value leaves both
     * boxes unchecked.
     */
    private int gender;

    public GenderDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.u15strewed_settings;
    }

    private void applyGender() {
        // Both boxes are disabled so the user cannot change the displayed choice.
        cb_male.setClickable(false);
        cb_male.setEnabled(false);

        cb_female.setClickable(false);
        cb_female.setEnabled(false);

        switch (gender) {
            case 1:
                cb_male.setChecked(true);
                break;
            case 2:
                cb_female.setChecked(true);
                break;
        }

    }

    @Override
    public void refreshLabels() {
        tv_female.setText(StringResources.getInstance().getString(454));
        tv_male.setText(StringResources.getInstance().getString(374));
    }

    public void setListener(GenderListener listener) {
        this.listener = listener;
    }

    /**
     * Must be called before onCreate; later calls do not update the checkboxes.
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    @OnClick(R.id.ieab)
    public void onClose() {
        listener.onClosed();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyGender();
    }

    @OnClick(R.id.ihwa)
    public void onYes() {
        listener.onConfirmed();
        dismiss();
    }

    @Override
    public void show() {
        if (((Activity) context).isFinishing()) return;
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The division happens first: a 1080-pixel screen gives 1080/5 = 216, times 4 = 864, and a
        // 1084-pixel screen also gives 864 because the remainder is dropped.
        wl.width = ScreenUtils.getScreenWidth(context) / 5 * 4;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        window.setGravity(Gravity.CENTER);
    }

    public interface GenderListener {
        void onClosed();

        void onConfirmed();
    }
}
