/*
 * Binds TimerDialog's radio group, six radio buttons, stop checkbox and title from a source view
 * into the dialog's package-private fields. No click handlers are wired here, because TimerDialog
 * attaches its own listeners in setupTimerOptions. unbind clears the fields once and throws on a
 * second call.
 */
package com.galbefen.movcy.ui.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class TimerDialog_ViewBinding implements Unbinder {
    private TimerDialog target;

    @UiThread
    public TimerDialog_ViewBinding(TimerDialog target) {
        // Uses the window's decor view, which must contain all nine ids. Each lookup throws if its
        // id is missing or its view has a different type.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TimerDialog_ViewBinding(TimerDialog target, View source) {
        this.target = target;

        target.radio_gpl = Utils.findRequiredViewAsType(source, R.id.igyw, "field 'radio_gpl'", RadioGroup.class);
        target.radio_timer_off = Utils.findRequiredViewAsType(source, R.id.ieen, "field 'radio_timer_off'", RadioButton.class);
        target.radio_timer_ten = Utils.findRequiredViewAsType(source, R.id.iqga, "field 'radio_timer_ten'", RadioButton.class);
        target.radio_timer_twenty = Utils.findRequiredViewAsType(source, R.id.ingy, "field 'radio_timer_twenty'", RadioButton.class);
        target.radio_timer_thirty = Utils.findRequiredViewAsType(source, R.id.iiqq, "field 'radio_timer_thirty'", RadioButton.class);
        target.radio_timer_sixty = Utils.findRequiredViewAsType(source, R.id.ihgy, "field 'radio_timer_sixty'", RadioButton.class);
        target.radio_timer_custom = Utils.findRequiredViewAsType(source, R.id.ipka, "field 'radio_timer_custom'", RadioButton.class);
        target.radio_stop_end = Utils.findRequiredViewAsType(source, R.id.irep, "field 'radio_stop_end'", CheckBox.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.ihwp, "field 'tv_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TimerDialog target = this.target;
        // A null target shows that unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the fields are cleared; listeners attached by TimerDialog stay on the views.
        target.radio_gpl = null;
        target.radio_timer_off = null;
        target.radio_timer_ten = null;
        target.radio_timer_twenty = null;
        target.radio_timer_thirty = null;
        target.radio_timer_sixty = null;
        target.radio_timer_custom = null;
        target.radio_stop_end = null;
        target.tv_title = null;
    }
}
