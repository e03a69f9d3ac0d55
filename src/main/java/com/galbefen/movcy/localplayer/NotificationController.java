/*
 * Puts an attached service into the foreground with a silent, ongoing notification and takes it
 * out again on release. The single shared instance keeps the current service between the two
 * calls.
 */
package com.galbefen.movcy.localplayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.AppContext;

/**
 * @desc: 本地播放服务的前台通知 (keeps PlayService in the foreground while it is attached)
 */
public class NotificationController {
    private static final int NOTIFICATION_ID = 123;
    private static final NotificationController INSTANCE = new NotificationController();
    private Service service;

    public static NotificationController getInstance() {
        return INSTANCE;
    }

    public void attach(Service service) {
        this.service = service;
        // The channel id and the notification title are the same string: the app name with "s"
        // appended.
        String channelId = AppContext.getString(R.string.app_name) + "s";
        // Channels exist only from Android O on; on older versions NotificationCompat ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        Notification notification = new NotificationCompat.Builder(service, channelId)
                .setSmallIcon(R.drawable.e5pouches_desc)
                .setContentTitle(channelId)
                .setOngoing(true)
                .build();
        // A second attach replaces the stored service and posts again under the same id.
        service.startForeground(NOTIFICATION_ID, notification);
    }

    public void release() {
        if (service != null) {
            // Passing true also removes the notification. Clearing service makes a repeated
            // release do nothing.
            service.stopForeground(true);
            service = null;
        }
    }
}
