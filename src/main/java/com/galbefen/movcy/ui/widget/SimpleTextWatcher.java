/*
 * The text watcher that search boxes hand to ClearEditText.setListener; callers override the
 * three TextWatcher methods they need.
 */
package com.galbefen.movcy.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

public interface SimpleTextWatcher extends TextWatcher {

    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    default void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    default void afterTextChanged(Editable s) {
    }
}
