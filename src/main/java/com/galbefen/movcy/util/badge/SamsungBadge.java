/*
 * Sends the count in a BADGE_COUNT_UPDATE broadcast that carries the app package and launch class
 * name.
 */
package com.galbefen.movcy.util.badge;

import android.content.Intent;

public class SamsungBadge extends BaseBadge{
    private static final String LAUNCHER_PACKAGE = "com.sec.android.app.launcher";

    @Override
    protected void setBadgeCount(int badgeCount) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count",badgeCount);
        intent.putExtra("badge_count_package_name", this.getAppPackage());
        intent.putExtra("badge_count_class_name", this.getLauncherClassName());
        this.sendBadgeIntent(intent);
    }

    /**
     * Case-insensitive match against either of two launcher package names; a null argument yields
     * false because equalsIgnoreCase returns false for null.
     */
    public static boolean isSamsungLauncher(String launcher) {
        return LAUNCHER_PACKAGE.equalsIgnoreCase(launcher)
                || "com.sec.android.app.twlauncher".equalsIgnoreCase(launcher);
    }

    @Override
    public String getLauncherPackage() {
        return LAUNCHER_PACKAGE;
    }
}
