/*
 * Built from platform NumberPickers in an AlertDialog, this picker shows at most two wheels, where
 * the library draws its own wheels and supports a third linked column: the third label given to Y
 * is dropped, and onOptionsSelect always gets 0 as the third index.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;

import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView (not served by a registry here): a dialog with
 * two linked wheels (the second column is the list at the first column's choice) that reports the
 * chosen indices to OnOptionsSelectListener when confirmed. Items show their toString(). The app's
 * code calls the builder and picker under the shortened names of its build: p0 title, i0 submit
 * text, S cancel text, e0 first selection, Y column labels, M build, F set the linked lists, v show,
 * t dismiss listener; the colour, size and style setters are accepted and the platform look is kept.
 */
public class OptionsPickerView {
    private final Builder builder;
    private List<?> options1;
    private List<? extends List<?>> options2;
    private OnDismissListener onDismissListener;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void F(List<?> options1Items, List<? extends List<?>> options2Items) {
        options1 = options1Items;
        options2 = options2Items;
    }

    public OptionsPickerView t(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public void v() {
        Context context = builder.context;
        final NumberPicker first = new NumberPicker(context);
        final NumberPicker second = new NumberPicker(context);
        first.setWrapSelectorWheel(builder.cyclic);
        second.setWrapSelectorWheel(builder.cyclic);
        fill(first, options1, builder.option1);
        fill(second, options2.get(first.getValue()), builder.option2);
        first.setOnValueChangedListener((picker, oldVal, newVal) -> fill(second, options2.get(newVal), 0));
        final LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        addColumn(row, first, builder.label1);
        addColumn(row, second, builder.label2);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(builder.title)
                .setView(row)
                .setPositiveButton(builder.submitText, (d, which) ->
                        builder.listener.onOptionsSelect(first.getValue(), second.getValue(), 0, row))
                .setNegativeButton(builder.cancelText, null)
                .create();
        dialog.setOnDismissListener(d -> {
            if (onDismissListener != null) {
                onDismissListener.a(OptionsPickerView.this);
            }
        });
        dialog.show();
    }

    private static void fill(NumberPicker picker, List<?> items, int selected) {
        String[] names = new String[Math.max(1, items.size())];
        for (int i = 0; i < items.size(); i++) {
            names[i] = String.valueOf(items.get(i));
        }
        if (items.isEmpty()) {
            names[0] = "";
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(Math.min(selected, names.length - 1));
    }

    private static void addColumn(LinearLayout row, NumberPicker picker, String label) {
        row.addView(picker);
        if (label != null && !label.isEmpty()) {
            TextView text = new TextView(row.getContext());
            text.setText(label);
            row.addView(text);
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private String submitText = "OK";
        private String cancelText = "Cancel";
        private String label1, label2;
        private int option1, option2;
        private boolean cyclic;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder p0(String title) {
            this.title = title;
            return this;
        }

        public Builder i0(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder S(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder e0(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        public Builder N(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder Y(String label1, String label2, String label3) {
            this.label1 = label1;
            this.label2 = label2;
            return this;
        }

        public Builder Q(int color) {
            return this;
        }

        public Builder T(int value) {
            return this;
        }

        public Builder W(int color) {
            return this;
        }

        public Builder g0(int size) {
            return this;
        }

        public Builder m0(int color) {
            return this;
        }

        public Builder n0(int color) {
            return this;
        }

        public Builder R(int color) {
            return this;
        }

        public Builder h0(int color) {
            return this;
        }

        public Builder j0(int color) {
            return this;
        }

        public Builder P(int color) {
            return this;
        }

        public OptionsPickerView M() {
            return new OptionsPickerView(this);
        }
    }
}
