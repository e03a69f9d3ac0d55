/*
 * Android service that ties player notifications and event delivery to its own lifetime. onCreate
 * registers it with EventBus and attaches PlayerNotifier and NotificationController; onDestroy
 * undoes the registration and releases the notification controller. startPlayService launches it
 * with an action. The stop action halts the PlayerController singleton and clears both
 * notification helpers.
 */
package com.galbefen.movcy.localplayer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

public class PlayService extends Service {

    private static final String TAG = "Service";
  

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new PlayBinder whose getService returns this instance.
        return new PlayBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate: " + PlayService.class.getSimpleName());
        EventBus.getInstance().register(this);
        PlayerNotifier.getInstance().attach(this);
        NotificationController.getInstance().attach(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        NotificationController.getInstance().release();
        super.onDestroy();
    }

    /**
     * 启动 PlayService
     */
    public static void startPlayService(Context context, String action) {
        Intent intent = new Intent(context, PlayService.class);
        intent.setAction(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "com.galbefen.movcy.ACTION_STOP":
                    releasePlayback();
                    break;
            }
        }
        // START_NOT_STICKY: if the system kills the process, the service is not recreated until it
        // is started again.
        return START_NOT_STICKY;
    }

    // 释放播放器及通知
    private void releasePlayback() {
        // stop() pauses a playing track, releasing focus and the headset receiver, before
        // resetting the MediaPlayer.
        PlayerController.getInstance().stop();
        NotificationController.getInstance().release();
        PlayerNotifier.getInstance().cancel();
    }

  

    /**
     * 用于提供 Service 实例
     */
    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

}
