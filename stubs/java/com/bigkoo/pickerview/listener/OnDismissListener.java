package com.bigkoo.pickerview.listener;

/**
 * Stand-in for Android-PickerView's OnDismissListener (not served by a registry here), under the
 * shortened method name that the app's code overrides: a is called when the picker closes.
 */
public interface OnDismissListener {
    void a(Object o);
}
