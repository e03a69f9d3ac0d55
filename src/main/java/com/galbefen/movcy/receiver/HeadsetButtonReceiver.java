/*
 * Logs each broadcast it receives under the "headSet" tag and does nothing else with the Intent.
 */
package com.galbefen.movcy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class HeadsetButtonReceiver extends BroadcastReceiver {
    private Context appContext;

    public HeadsetButtonReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("headSet","HeadsetButtonReceiver："+"onReceive");
    }
}
