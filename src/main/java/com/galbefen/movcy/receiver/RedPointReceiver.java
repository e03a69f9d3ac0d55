/*
 * Receives the "com.galbefen.movcy.REDPOINT" broadcast that MainActivity registers it for (sent when
 * a red-point marker is written) and passes it on over the RxBus as HOME_RED_POINT, on which
 * MainActivity reloads its red points.
 */
package com.galbefen.movcy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galbefen.movcy.data.bean.EventNames;
import com.shapps.mintubeapp.event.RxBus;

public class RedPointReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        RxBus.getInstance().post(EventNames.HOME_RED_POINT);
    }
}
