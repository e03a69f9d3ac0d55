/*
 * Boolean setters for auto-play, red-point visibility, one-month subscription and enabled state,
 * plus save-success and reset callbacks.
 */
package com.galbefen.movcy.mvp.view;

public interface ToggleSettingsView extends BaseView {
    void setAutoPlay(boolean autoPlay);
    void setRedPointVisible(boolean redPointEnable);
    void onSubOneMonthEnable(boolean subOneMonthEnable);
    void onSaveSuccess();
    void onReset();
    void setEnabled(boolean enabled);
}
