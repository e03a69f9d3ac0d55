/*
 * Sends the count with the app package and launch class, using the same action and extras as
 * DefaultBadge, and matches a single launcher package.
 */
package com.galbefen.movcy.util.badge;

import android.content.Intent;

public class VivoBadge extends BaseBadge{
    private static final String LAUNCHER_PACKAGE = "com.bbk.launcher2";

    /**
     * Case-insensitive comparison, so differently cased names still match and null never does.
     */
    public static boolean isVivoLauncher(String launcher){
        return LAUNCHER_PACKAGE.equalsIgnoreCase(launcher);
    }

    @Override
    protected void setBadgeCount(int i) {
        Intent localIntent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
        localIntent.putExtra("packageName", this.getAppPackage());
        localIntent.putExtra("className", this.getLauncherClassName());
        localIntent.putExtra("notificationNum", i);
        this.sendBadgeIntent(localIntent);
    }

    @Override
    public String getLauncherPackage() {
        return LAUNCHER_PACKAGE;
    }
}
