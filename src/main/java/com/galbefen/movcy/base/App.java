/*
 * The application class named in the manifest. It keeps the process-wide statics that the rest of
 * the app reads: the application instance under its several getter names, the shared preference
 * store (prefs, preferences and settings are one store), the activity in the foreground, and the
 * flags that the splash, main and lock screens set about themselves.
 */
package com.galbefen.movcy.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class App extends Application {

    private static App instance;
    public static Context appContext;

    public static Prefs prefs;
    public static Prefs preferences;
    public static Prefs settings;

    /** The activity last resumed; null once it pauses. */
    public static Activity currentActivity;
    public static Activity mainActivity;
    public static boolean mainStarted;
    public static boolean splashDestroyed;
    public static boolean isLockScreenShowing;

    @Override
    public void onCreate() {
        super.onCreate();
        org.xutils.x.Ext.init(this);
        instance = this;
        appContext = this;
        prefs = preferences = settings = new Prefs(PreferenceManager.getDefaultSharedPreferences(this));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static App getInstance() {
        return instance;
    }

    public static App getApp() {
        return instance;
    }

    public static App i() {
        return instance;
    }

    public static App j() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    // The background video player while its service runs; the ad helper resumes it after an ad.
    private com.galbefen.movcy.newplayer.player.BasePlayer videoPlayer;

    public com.galbefen.movcy.newplayer.player.BasePlayer getVideoPlayer() {
        return videoPlayer;
    }

    public void setVideoPlayer(com.galbefen.movcy.newplayer.player.BasePlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    /**
     * The key-value store behind App.prefs: put stores a value by its own type.
     */
    public static class Prefs {
        private final SharedPreferences sp;

        Prefs(SharedPreferences sp) {
            this.sp = sp;
        }

        public boolean getBoolean(String key, boolean defValue) {
            return sp.getBoolean(key, defValue);
        }

        public String getString(String key) {
            return sp.getString(key, null);
        }

        public void putString(String key, String value) {
            sp.edit().putString(key, value).apply();
        }

        public void putBoolean(String key, boolean value) {
            sp.edit().putBoolean(key, value).apply();
        }

        public void put(String key, Object value) {
            SharedPreferences.Editor editor = sp.edit();
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else {
                editor.putString(key, String.valueOf(value));
            }
            editor.apply();
        }
    }
}
