/*
 * For the screen tests: gives the test device its ANDROID_ID (the app sends it as its device number),
 * lets Retrofit reply on the main thread as on a phone,
 * and fetches the numbered UI text from the content server, saved the way MainActivity saves it, so
 * that screens show their real labels and messages.
 */
package com.galbefen.movcy.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Window;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.StringResources;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

public final class ServerTexts {

    public static void load() throws InterruptedException {
        // Retrofit hands replies to the main thread only where it sees Android's VM, as on a phone.
        System.setProperty("java.vm.name", "Dalvik");
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086");
        final File file = StringResources.getTextFile();
        MovieDataManager.fetchMultiLangText(new ApiCallback3() {
            @Override
            public void onSuccess(int code, String result) {
                FileUtil.saveText(result, file.getParent() + File.separator, file.getName());
                StringResources.getInstance().reload();
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
        waitFor(() -> StringResources.getInstance().isLoaded());
    }

    /**
     * Starts the main screen (intent may be null) and waits until the server's switches have recreated it, as
     * they do on a first start, however late their reply comes; the controller then holds the latest instance.
     */
    public static ActivityController<MainActivity> startMain(Intent intent) throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent);
        MainActivity first = main.get();
        main.setup();
        waitFor(() -> main.get() != first);
        return main;
    }

    /** Runs the main looper until the condition holds (at most 15 s), as the app's callbacks arrive there. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            // the main clock moves with the wait, so list animations end as on a phone
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger put down and lifted on the middle of a view that shows in window, as on a phone,
     * after the screen is scrolled to the view as a user would.
     */
    public static void touch(Window window, View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        window.getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a shown TextView under view reads text. */
    public static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** The first shown TextView under view that reads text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private ServerTexts() {
    }
}
