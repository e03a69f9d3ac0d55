/*
 * Picks one launcher-badge sender the first time the class is used. It resolves which package
 * handles the default home intent, then asks each badge class's static matcher in turn, with
 * DefaultBadge as the fallback. The chosen sender goes into a static map keyed by its
 * getLauncherPackage value. updateAllBadges and resetAll then push a count to every sender in that
 * map.
 */
package com.galbefen.movcy.util.badge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.galbefen.movcy.base.App;

import java.util.HashMap;
import java.util.Map;

public class BadgeManager {
    /**
     * Keyed by launcher package, so a second sender with the same key would replace the first; the
     * static initializer puts one entry through initLauncherBadge.
     */
    static Map<String, BaseBadge> badges = new HashMap<String, BaseBadge>();

    static{
        // Runs at class load, so App.getInstance() must already have a context when BadgeManager is first
        // touched.
        initLauncherBadge();
    }

    public static void resetAll(){
        for(String pkg : badges.keySet()){
            BaseBadge badge = badges.get(pkg);
            badge.setBadgeCount(0);
        }
    }

    /**
     * Returns an empty string rather than null when no activity resolves as the default home
     * handler, and an empty name still goes through the matcher chain below.
     */
    private static String getHomePackage(Context context) {
        String homePackageName = "";
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        PackageManager packageManager = context.getPackageManager();
        final ResolveInfo res = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (res != null) {
            homePackageName = res.activityInfo.packageName;
        }
        return homePackageName;
    }

    private static void initLauncherBadge() {
        BaseBadge badge = null;
        String homePackageName = getHomePackage(App.getInstance().getApplicationContext());
        if (homePackageName != null) {

            // The first matcher that accepts the package wins, so the order of these checks
            // decides which sender a launcher gets.
            if (HomeScreenBadge.isHomeScreenLauncher(homePackageName))
                badge = new HomeScreenBadge();
            else if (NotificationNumBadge.isNotificationNumLauncher(homePackageName))
                badge = new NotificationNumBadge();
            else if (SamsungBadge.isSamsungLauncher(homePackageName))
                badge = new SamsungBadge();
            else if (BadgeCountBadge.isBadgeCountLauncher(homePackageName))
                badge = new BadgeCountBadge();
            else if (VivoBadge.isVivoLauncher(homePackageName))
                badge = new VivoBadge();
            else if (XiaomiBadge.isXiaomiLauncher(homePackageName))
                badge = new XiaomiBadge();
            else
                badge = new DefaultBadge();
            badges.put(badge.getLauncherPackage(), badge);
        }
    }

    /**
     * Works like resetAll but with the given count, and each sender decides how to encode that
     * count in its broadcast.
     */
    public static void updateAllBadges(Context context, int num){
        for(String pkg : badges.keySet()){
            BaseBadge badge = badges.get(pkg);
            badge.setBadgeCount(num);
        }
    }
}
