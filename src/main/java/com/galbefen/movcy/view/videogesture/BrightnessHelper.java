/*
 * Reads the system screen brightness (0 to 255) that the players start a brightness gesture
 * from.
 */
package com.galbefen.movcy.view.videogesture;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

public class BrightnessHelper {

    private final ContentResolver resolver;

    public BrightnessHelper(Context context) {
        resolver = context.getContentResolver();
    }

    /** The system brightness, or 255 when the setting can't be read. */
    public int getBrightness() {
        try {
            return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return 255;
        }
    }
}
