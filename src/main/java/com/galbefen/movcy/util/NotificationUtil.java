/*
 * Whether the app may post notifications, and opening its notification settings.
 */
package com.galbefen.movcy.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

public class NotificationUtil {

    public static boolean isNotificationEnabled(Context context) {
        // Reads the system's per-app notification switch through the compat library rather than
        // the platform manager directly.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isEnabled(Context context) {
        return isNotificationEnabled(context);
    }

    /** The app's notification settings page. */
    public static void openNotificationSettings(Context context) {
        Intent intent;
        // API 26 and later have a page for just the app's notifications, chosen by the package
        // extra; earlier versions get the app's general details page, addressed by a "package:"
        // URI instead.
        if (Build.VERSION.SDK_INT >= 26) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        }
        // The new-task flag lets a non-Activity context, such as the application context, start
        // the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openSettings(Context context) {
        openNotificationSettings(context);
    }

    /** True when the SIM's country differs from the phone's locale country. */
    public static boolean isOverseas(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String sim = tm == null ? null : tm.getSimCountryIso();
        // A missing telephony service or an empty SIM country gives false; otherwise case is
        // ignored, so a SIM "us" matches a locale "US" and gives false.
        return !TextUtils.isEmpty(sim) && !sim.equalsIgnoreCase(ScreenUtils.getCountry());
    }
}
