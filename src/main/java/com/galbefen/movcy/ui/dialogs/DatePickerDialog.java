/*
 * Shows a centred dialog holding a DatePicker that starts on today's date. onCreate seeds the
 * picker from the current Calendar. show sizes the window to four fifths of the screen width after
 * the dialog appears, and returns without showing when the host Activity is finishing. Callers
 * register a DatePickerListener through setListener.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.ScreenUtils;

import java.util.Calendar;

public class DatePickerDialog extends BaseDialog {
    @BindView(R.id.ijbi)
    DatePicker dp_datepicker;
    private DatePickerListener listener;

    public DatePickerDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    public void initViews() {
    }

    /**
     * Seeds the picker with today's date in the device's default time zone. Calendar.MONTH is
     * zero-based, as DatePicker.init expects, so March arrives as 2 and is passed on unchanged.
     */
    private void initDatePicker() {
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH);
        int curDay = c.get(Calendar.DAY_OF_MONTH);
        dp_datepicker.init(curYear, curMonth, curDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            }
        });
    }

    public void setListener(DatePickerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, because initDatePicker dereferences dp_datepicker, which has
        // to be bound by then.
        initDatePicker();
    }

    @Override
    public void show() {
        if (((Activity) context).isFinishing()) return;
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The division runs before the multiplication in integer arithmetic, so a 1080-pixel
        // screen gives 1080 / 5 * 4 = 864.
        lp.width = ScreenUtils.getScreenWidth(context) / 5 * 4;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    @Override
    public int getLayoutId() {
        return R.layout.b4platform_durations;
    }

    public interface DatePickerListener {
        void onConfirm();

        void onCancel();
    }
}
