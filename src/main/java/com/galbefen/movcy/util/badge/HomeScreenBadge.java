/*
 * Badge for the Sony home launcher: the count goes out in its UPDATE_BADGE broadcast, shown only
 * while it is above zero.
 */
package com.galbefen.movcy.util.badge;

import android.content.Intent;

public class HomeScreenBadge extends BaseBadge {
    private static final String LAUNCHER_PACKAGE = "com.sonyericsson.home";

    @Override
    protected void setBadgeCount(int badgeCount) {
        Intent intent = new Intent("com.sonyericsson.home.action.UPDATE_BADGE");
        // SHOW_MESSAGE is false for zero or negative counts, which hides the badge, while the
        // count itself still travels as text in MESSAGE.
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", badgeCount > 0);
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", this.getLauncherClassName());
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", String.valueOf(badgeCount));
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", this.getAppPackage());
        this.sendBadgeIntent(intent);
    }

    /**
     * Matches only the one Sony package, ignoring case; a null launcher gives false.
     */
    public static boolean isHomeScreenLauncher(String launcher) {
        return LAUNCHER_PACKAGE.equalsIgnoreCase(launcher);
    }

    @Override
    public String getLauncherPackage() {
        return LAUNCHER_PACKAGE;
    }
}
