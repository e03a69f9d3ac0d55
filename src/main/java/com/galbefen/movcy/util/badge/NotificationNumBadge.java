/*
 * Badge for the HTC launcher: the count goes out in its SET_NOTIFICATION broadcast, keyed by the
 * app's launch component.
 */
package com.galbefen.movcy.util.badge;

import android.content.ComponentName;
import android.content.Intent;

public class NotificationNumBadge extends BaseBadge {
    private static final String LAUNCHER_PACKAGE = "com.htc.launcher";

    @Override
    protected void setBadgeCount(int badgeCount) {
        Intent intent = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
        intent.putExtra("com.htc.launcher.extra.COMPONENT",
                new ComponentName(this.getAppPackage(), this.getLauncherClassName()).flattenToShortString());
        intent.putExtra("com.htc.launcher.extra.COUNT", badgeCount);
        this.sendBadgeIntent(intent);
    }

    public static boolean isNotificationNumLauncher(String launcher) {
        return LAUNCHER_PACKAGE.equalsIgnoreCase(launcher);
    }

    @Override
    public String getLauncherPackage() {
        return LAUNCHER_PACKAGE;
    }
}
