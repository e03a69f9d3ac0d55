/*
 * Base for launcher badge senders. It holds the application context and supplies the app package,
 * the class name of the app's launch activity, and broadcast sending, while each subclass builds
 * its own intent in setBadgeCount and names its map key in getLauncherPackage.
 */
package com.galbefen.movcy.util.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galbefen.movcy.base.App;

/**
 * Subclasses capture the application context at construction, so App.getInstance() must be ready before any
 * badge is built.
 */
public abstract class BaseBadge {
    private Context context;

    public BaseBadge() {
        this.context = App.getInstance().getApplicationContext();
    }

    /**
     * Reads the component of the package's launch intent and substitutes the fixed fallback name
     * when its class name is empty.
     */
    protected String getLauncherClassName() {
        ComponentName name = this.context.getPackageManager().getLaunchIntentForPackage(this.getAppPackage()).getComponent();
        String className = name.getClassName();
        if(TextUtils.isEmpty(className)){
            className = "Aewu";
        }
        return className;
    }

    protected String getAppPackage() {
        return this.context.getPackageName();
    }

    public abstract String getLauncherPackage();

    protected abstract void setBadgeCount(int badgeNumber);

    protected void sendBadgeIntent(Intent intent) {
        this.context.sendBroadcast(intent);
    }
}
