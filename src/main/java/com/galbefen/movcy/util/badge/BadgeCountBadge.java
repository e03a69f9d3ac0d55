/*
 * Badge for the LG launcher, which takes the same BADGE_COUNT_UPDATE broadcast as Samsung's.
 */
package com.galbefen.movcy.util.badge;

import android.content.Intent;

public class BadgeCountBadge extends BaseBadge {
    private static final String LAUNCHER_PACKAGE = "com.lge.launcher2";

    @Override
    protected void setBadgeCount(int badgeCount) {
        // Uses the same action and extras that Samsung's launcher takes; the package and launcher
        // class extras name the app icon the count belongs to.
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", badgeCount);
        intent.putExtra("badge_count_package_name", this.getAppPackage());
        intent.putExtra("badge_count_class_name", this.getLauncherClassName());
        this.sendBadgeIntent(intent);
    }

    /**
     * True for either of two LG package names compared without case, and false for null;
     * getLauncherPackage reports only the first.
     */
    public static boolean isBadgeCountLauncher(String launcher) {
        return LAUNCHER_PACKAGE.equalsIgnoreCase(launcher) || "com.lge.launcher".equalsIgnoreCase(launcher);
    }

    @Override
    public String getLauncherPackage() {
        return LAUNCHER_PACKAGE;
    }
}
