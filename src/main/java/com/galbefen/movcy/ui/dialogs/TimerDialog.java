/*
 * A full-width sleep-timer chooser with off, four preset minute counts, a custom hour/minute
 * picker and a has_stop checkbox. Choices are saved through PrefUtils. "timer_flag" (0–5) records
 * which button to re-check next time, and "TIME_SLEEP" holds the duration. A start or stop string
 * event is then posted on RxBus. onCreate first restores the checked state and listeners, then
 * builds the hour and minute lists and the picker. selectedTimer remembers the last choice so
 * dismiss can report it through PointReporter.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.galbefen.movcy.R;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.data.bean.TimeOption;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.DateFormatter;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.shapps.mintubeapp.event.RxBus;

import java.util.ArrayList;
import java.util.List;

public class TimerDialog extends BaseDialog {
    @BindView(R.id.igyw)
    RadioGroup radio_gpl;
    @BindView(R.id.ieen)
    RadioButton radio_timer_off;
    @BindView(R.id.iqga)
    RadioButton radio_timer_ten;
    @BindView(R.id.ingy)
    RadioButton radio_timer_twenty;
    @BindView(R.id.iiqq)
    RadioButton radio_timer_thirty;
    @BindView(R.id.ihgy)
    RadioButton radio_timer_sixty;
    @BindView(R.id.ipka)
    RadioButton radio_timer_custom;
    @BindView(R.id.irep)
    CheckBox radio_stop_end;
    @BindView(R.id.ihwp)
    TextView tv_title;

    private OptionsPickerView picker;
    /**
     * -1 means no choice yet. 1–5 stand for off, 10, 20, 30 and 60, and 6 for custom; dismiss
     * reads it to decide whether to report.
     */
    private int selectedTimer = -1;

    /**
     * Capacities match the loops in initOptions: 25 hour entries (0–24) and 61 minute entries
     * (0–60).
     */
    List<TimeOption> hours = new ArrayList<>(24 + 1);
    List<TimeOption> minutes = new ArrayList<>(60 + 1); //to let the minutes start from 0

    //for the timer switching
    List<List<TimeOption>> minutesPerHour = new ArrayList<>();

    public TimerDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
        // Requested in the constructor, before any content view is set, because Android rejects
        // window features requested after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.i12tearless_proxy;
    }

    private void showTimePicker() {
        (picker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                // option1 selects the hour entry; option2 selects the minute entry within that
                // hour's list.
                int hour = hours.get(option1).getTime();
                int minute = minutesPerHour.get(option1).get(option2).getTime();

                // A choice of 0 hours and 0 minutes is ignored: nothing is saved, reported or
                // posted.
                if (hour == 0 && minute == 0) {
                    return;
                }

                PrefUtils.putInt(context, "timer_flag", 5);
                long sleepTime = DateFormatter.hoursToSeconds(hour) + DateFormatter.minutesToSeconds(minute);
                // The custom choice is reported here with code 6, the duration, and 1 when
                // has_stop is set or 2 otherwise. dismiss skips selectedTimer 6, so it is not
                // reported twice.
                PointReporter.reportSleepTimer(6, PrefUtils.getBoolean(context, "has_stop", false) ? 1 : 2, sleepTime + "");
                // The duration is saved before START is posted, so a receiver that reads the
                // preference on the event finds the new value.
                PrefUtils.putLong(context, "TIME_SLEEP", sleepTime);
                RxBus.getInstance().post("TIME_SLEEP_TIME_START");
                showSleepToast(hour, minute);
            }
        })
                .p0("")
                .i0(StringResources.getInstance().getString(636))
                .S(StringResources.getInstance().getString(589))
                .Q(Color.WHITE)
                .T(17)
                .W(Color.LTGRAY)
                .e0(0, 0)
                .Q(Color.WHITE)
                .g0(14)
                .m0(Color.WHITE)
                .n0(Color.LTGRAY)
                .R(AppContext.getColor(R.color.cjs))
                .h0(AppContext.getColor(R.color.cjs))
                .j0(AppContext.getColor(R.color.cjs))
                .N(false)
                .Y(StringResources.getInstance().getString(279), StringResources.getInstance().getString(223), "")
                .P(0x66000000)
                .M())
                .F(hours, minutesPerHour);
        picker.t(new com.bigkoo.pickerview.listener.OnDismissListener() {
            @Override
            public void a(Object o) {

            }
        });
    }

    private void setupTimerOptions() {
        // All four preset labels use one format string, with the minute count filled in.
        radio_timer_ten.setText(String.format(StringResources.getInstance().getString(392), "10"));
        radio_timer_twenty.setText(String.format(StringResources.getInstance().getString(392), "20"));
        radio_timer_thirty.setText(String.format(StringResources.getInstance().getString(392), "30"));
        radio_timer_sixty.setText(String.format(StringResources.getInstance().getString(392), "60"));
        // Restores the checked button from timer_flag; a value outside 0–5 leaves none checked.
        // This runs before the group listener is attached, so restoring does not save anything or
        // close the dialog.
        int type = PrefUtils.getInt(context, "timer_flag", 0);
        switch (type) {
            case 0:
                radio_timer_off.setChecked(true);
                break;
            case 1:
                radio_timer_ten.setChecked(true);
                break;
            case 2:
                radio_timer_twenty.setChecked(true);
                break;
            case 3:
                radio_timer_thirty.setChecked(true);
                break;
            case 4:
                radio_timer_sixty.setChecked(true);
                break;
            case 5:
                radio_timer_custom.setChecked(true);
                break;
        }
        radio_gpl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's checked id rather than the checkedId argument. The custom
                // button matches no case but still reaches dismiss.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.ieen:
                        // Off sets timer_flag and TIME_SLEEP to 0 and posts STOP instead of
                        // starting a timer.
                        selectedTimer = 1;
                        PrefUtils.putInt(context, "timer_flag", 0);
                        PrefUtils.putLong(context, "TIME_SLEEP", 0);
                        RxBus.getInstance().post("TIME_SLEEP_TIME_STOP");
                        break;
                    case R.id.iqga:
                        selectedTimer = 2;
                        PrefUtils.putInt(context, "timer_flag", 1);
                        startSleepTimer(10);
                        break;
                    case R.id.ingy:
                        selectedTimer = 3;
                        PrefUtils.putInt(context, "timer_flag", 2);
                        startSleepTimer(20);
                        break;
                    case R.id.iiqq:
                        selectedTimer = 4;
                        PrefUtils.putInt(context, "timer_flag", 3);
                        startSleepTimer(30);
                        break;
                    case R.id.ihgy:
                        selectedTimer = 5;
                        PrefUtils.putInt(context, "timer_flag", 4);
                        startSleepTimer(60);
                        break;
                }
                // Any change of selection closes the dialog, and dismiss then reports the choice.
                dismiss();
            }
        });

        radio_timer_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set to 6 before dismiss, so dismiss skips its report for the custom path.
                selectedTimer = 6;
                // picker is built in initOptions during onCreate, so it is non-null once the
                // dialog has been created.
                if (picker != null) {
                    picker.v();
                    dismiss();
                }
            }
        });

        // The box is set from has_stop before its listener is attached, so restoring does not
        // write the preference back. Each later toggle saves immediately without closing the
        // dialog.
        final boolean hasStop = PrefUtils.getBoolean(context, "has_stop", false);
        radio_stop_end.setChecked(hasStop);
        radio_stop_end.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {
                PrefUtils.putBoolean(context, "has_stop", ischecked);
            }
        });
    }

    private void startSleepTimer(int minute) {
        // Stored as minute * 60: 10 gives 600 and 60 gives 3600, the same unit used by the custom
        // picker path.
        PrefUtils.putLong(context, "TIME_SLEEP", minute * 60);
        RxBus.getInstance().post("TIME_SLEEP_TIME_START");
        // Passes hour 0, so the toast shows "0" hours and the preset minute count.
        showSleepToast(0, minute);
    }

    private void showSleepToast(int hour, int minute) {
        // Only the picker path can pass 0 and 0, and it already returns earlier in that case.
        if (hour == 0 && minute == 0) {
            return;
        }
        ToastUtils.showLong(String.format(StringResources.getInstance().getString(420), "" + hour, "" + minute));
    }

    private void initOptions() {
        // Builds 61 entries for 0–60; each label is the number followed by one shared suffix
        // string.
        for (int i = 0; i < 60 + 1; i++) {
            TimeOption option = new TimeOption(i, i, i + StringResources.getInstance().getString(223));
            minutes.add(option);
        }

        for (int i = 0; i < 24 + 1; i++) {
            TimeOption option = new TimeOption(i, i, i + StringResources.getInstance().getString(279));
            hours.add(option);

            // The same minutes list instance is added once per hour, 25 times in all.
            minutesPerHour.add(minutes);
        }
        // The picker is built last because it is given both lists, which must be filled by then.
        showTimePicker();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Reports only presets and off (1–5). -1 means the dialog closed without a choice, and 6
        // was already reported by the picker callback.
        if (selectedTimer != 6 && selectedTimer != -1) {
            PointReporter.reportSleepTimer(selectedTimer, PrefUtils.getBoolean(context, "has_stop", false) ? 1 : 2, "");
        }
    }

    @Override
    public void initViews() {
        radio_timer_custom.setText(StringResources.getInstance().getString(635));
        radio_timer_off.setText(StringResources.getInstance().getString(413));
        tv_title.setText(StringResources.getInstance().getString(482));
        radio_stop_end.setText(StringResources.getInstance().getString(353));


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupTimerOptions runs before initOptions, so the custom button's listener exists before
        // the picker does and guards with a null check.
        setupTimerOptions();
        initOptions();
    }

    @Override
    public void show() {
        // Same Activity cast and finishing check as RenameDialog.show.
        if (((Activity) context).isFinishing()) {
            return;
        }
        // 设置宽度
        super.show();
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full screen width; the height stays as the layout sets it.
        lp.width = ScreenUtils.getScreenWidth(context);
        window.setAttributes(lp);

        window.setGravity(Gravity.CENTER);
        // Reported only when the dialog is actually shown, not on the early return.
        PointReporter.reportTimerDialogShown();
    }
}
