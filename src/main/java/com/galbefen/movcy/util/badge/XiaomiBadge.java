/*
 * Sends an application-message update that names the app's launch component in short flattened
 * form and carries the count as text rather than as an int.
 */
package com.galbefen.movcy.util.badge;

import android.content.ComponentName;
import android.content.Intent;

public class XiaomiBadge extends BaseBadge{
    private static final String LAUNCHER_PACKAGE = "com.miui.home";

    public static boolean isXiaomiLauncher(String launcherPackage){
        return LAUNCHER_PACKAGE.equalsIgnoreCase(launcherPackage);
    }

    @Override
    protected void setBadgeCount(int badgeCount) {
        ComponentName localComponentName = new ComponentName(this.getAppPackage(), this.getLauncherClassName());
        Intent localIntent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
        localIntent.putExtra("android.intent.extra.update_application_component_name", localComponentName.flattenToShortString());
        // The count is sent as a string clamped to 99, and zero or negative sends an empty string:
        // 5 becomes "5", 150 becomes "99", 0 becomes "".
        localIntent.putExtra("android.intent.extra.update_application_message_text", badgeCount > 0 ? (badgeCount > 99 ? "99" : String.valueOf(badgeCount)) : "");
        this.sendBadgeIntent(localIntent);
    }

    @Override
    public String getLauncherPackage() {
        return LAUNCHER_PACKAGE;
    }
}
