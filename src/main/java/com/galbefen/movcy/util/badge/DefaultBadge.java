/*
 * Broadcasts the count together with the app package and launch class under a generic
 * notification-number action, and registers under the key "OtherBadge" in BadgeManager.
 */
package com.galbefen.movcy.util.badge;

import android.content.Intent;

public class DefaultBadge extends BaseBadge {

    @Override
    protected void setBadgeCount(int badgeCount) {
        Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
        intent.putExtra("packageName", this.getAppPackage());
        intent.putExtra("className", this.getLauncherClassName());
        intent.putExtra("notificationNum", badgeCount);
        this.sendBadgeIntent(intent);
    }

    @Override
    public String getLauncherPackage() {
        return "OtherBadge";
    }
}
