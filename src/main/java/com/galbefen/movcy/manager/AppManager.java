/*
 * Keeps a static list of activities so that groups of them can be finished at once. Callers add
 * and remove entries through addActivity and removeActivity, and duplicates are ignored. finishAll
 * finishes every listed activity, and finishSpecifiedActivities only the sign-in and sign-up
 * screens; both skip activities already finishing. Finishing does not take an activity off the
 * list; only removeActivity does.
 */
package com.galbefen.movcy.manager;

import android.app.Activity;

import com.galbefen.movcy.mvc.activity.EmailLoginActivity;
import com.galbefen.movcy.mvc.activity.EmailSignUpActivity;
import com.galbefen.movcy.mvc.activity.WelcomeSignInActivity;
import com.galbefen.movcy.mvc.activity.SignInActivity;

import java.util.ArrayList;
import java.util.List;

public class AppManager {
    private static List<Activity> activities = new ArrayList<>();

    /**
     * The contains check keeps each activity in the list at most once.
     */
    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    /**
     * Skips an activity that is already finishing, so repeated calls finish it only once.
     */
    public static void finishActivity(Activity activity) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    // Finishes the sign-in / sign-up related activities
    public static void finishSpecifiedActivities() {
        // The four type tests are separate, and finishActivity skips activities already finishing,
        // so an activity matching several types is still finished once.
        for (Activity activity : activities) {
            if (activity instanceof SignInActivity) {
                finishActivity(activity);
            }
            if (activity instanceof EmailLoginActivity) {
                finishActivity(activity);
            }
            if (activity instanceof WelcomeSignInActivity) {
                finishActivity(activity);
            }
            if (activity instanceof EmailSignUpActivity) {
                finishActivity(activity);
            }
        }
    }

}
