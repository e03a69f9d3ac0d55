/*
 * Shows a centered dialog with three mutually exclusive options and a report button. Picking an
 * option checks it, unchecks the other two and enables the report button. Pressing report maps the
 * checked option to 1, 2 or 3, passes that number to the listener set through setListener and
 * closes the dialog. Labels come from StringResources in initViews, and show sizes the window once
 * it is displayed.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;

public class ChoiceDialog extends BaseDialog {
    /**
     * These are the three options. Clicks arrive on the separate views igcc, iiwu and iiwp rather
     * than on these buttons, so onClickListeners sets their checked state itself.
     */
    @BindView(R.id.ijql)
    RadioButton rdbt1;
    @BindView(R.id.ijqb)
    RadioButton rdbt2;
    @BindView(R.id.ijpv)
    RadioButton rdbt3;

    /**
     * The report button is also a click target, and it is enabled as soon as any option is chosen.
     */
    @BindView(R.id.ilbs)
    TextView tvReport;

    @BindView(R.id.ilvw)
    TextView tv_4;
    @BindView(R.id.iqhq)
    TextView tv_cancel;
    @BindView(R.id.ilwc)
    TextView tv_3;
    @BindView(R.id.ilwg)
    TextView tv_2;
    @BindView(R.id.ilwr)
    TextView tv_1;
    @BindView(R.id.ihwp)
    TextView tv_title;

    @Override
    public void initViews() {
        tv_4.setText(StringResources.getInstance().getString(144));
        tvReport.setText(StringResources.getInstance().getString(447));
        tv_cancel.setText(StringResources.getInstance().getString(589));
        tv_3.setText(StringResources.getInstance().getString(349));
        tv_2.setText(StringResources.getInstance().getString(592));
        tv_1.setText(StringResources.getInstance().getString(249));
        tv_title.setText(StringResources.getInstance().getString(468));
    }

    public ChoiceDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    /**
     * Each option branch sets all three buttons explicitly, so exactly one stays checked whatever
     * the previous state was.
     */
    @OnClick({R.id.igcc, R.id.iiwu, R.id.iiwp, R.id.ilbs, R.id.iqhq})
    public void onClickListeners(View v) {
        switch (v.getId()) {
            case R.id.igcc:
                rdbt1.setChecked(true);
                rdbt2.setChecked(false);
                rdbt3.setChecked(false);
                tvReport.setEnabled(true);
                break;
            case R.id.iiwu:
                rdbt2.setChecked(true);
                rdbt1.setChecked(false);
                rdbt3.setChecked(false);
                tvReport.setEnabled(true);
                break;
            case R.id.iiwp:
                rdbt3.setChecked(true);
                rdbt2.setChecked(false);
                rdbt1.setChecked(false);
                tvReport.setEnabled(true);
                break;
            case R.id.ilbs:
                // The type defaults to 1, so a report with nothing checked is sent as type 1. For
                // example, with only rdbt3 checked the result is 3.
                int reportType = 1;
                if (rdbt1.isChecked()) {
                    reportType = 1;
                } else if (rdbt2.isChecked()) {
                    reportType = 2;
                } else if (rdbt3.isChecked()) {
                    reportType = 3;
                }
                // With no listener set the choice is dropped, but the dialog still closes.
                if (listener != null) {
                    listener.onReportSelected(reportType);
                }
                dismiss();
                break;
            case R.id.iqhq:
                // The isShowing guard keeps cancel from dismissing a dialog that is already gone.
                if (isShowing()) {
                    dismiss();
                }
                break;
        }

    }

    ChoiceListener listener;

    public void setListener(ChoiceListener choiceListener) {
        this.listener = choiceListener;
    }

    public interface ChoiceListener {
        void onReportSelected(int id);
    }

    @Override
    public void show() {
        // The cast requires an Activity context. A finishing Activity gets no dialog, so no window
        // is attached to a screen that is going away.
        if (((Activity) context).isFinishing()) return;
        super.show();
        Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Integer math gives 90% of the screen width. For example, 1080 px gives 1080*9/10 = 972
        // px.
        lp.width = ScreenUtils.getScreenWidth(context) * 9 / 10;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public int getLayoutId() {
        return R.layout.h4state_header;
    }
}
